/*
 * Stand-in for com.firebase.client.DataSnapshot (legacy realtime database client; see Firebase): an
 * immutable copy of one location of the in-memory tree.
 */
package com.firebase.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** Nodes come back as Maps (nested nodes as Maps too); null when the location is empty. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(Database.toPlain(value));
    }

    public boolean hasChild(String path) {
        return Database.find(value, Database.normalize(path)) != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map) value).size() : 0;
    }
}
