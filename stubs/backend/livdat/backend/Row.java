package livdat.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One JSON object of the replacement backend: a reply, a stored record or a seed entry. */
class Row extends LinkedHashMap<String, Object> {

    Row(Object... keysAndValues) {
        add(keysAndValues);
    }

    Row(Map<String, ?> from) {
        putAll(from);
    }

    Row add(Object... keysAndValues) {
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            put(String.valueOf(keysAndValues[i]), value == null ? "" : value);
        }
        return this;
    }

    String str(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value).trim();
    }

    int num(String key) {
        String value = str(key);
        return value.matches("-?\\d{1,9}") ? Integer.parseInt(value) : 0;
    }

    long lng(String key) {
        String value = str(key);
        return value.matches("-?\\d{1,18}") ? Long.parseLong(value) : 0L;
    }

    boolean on(String key) {
        return !str(key).equalsIgnoreCase("false");
    }

    Row row(String key) {
        Object value = get(key);
        return value instanceof Row r ? r : new Row();
    }

    List<Row> rows(String key) {
        List<Row> out = new ArrayList<>();
        if (get(key) instanceof List<?> list) {
            for (Object item : list) {
                if (item instanceof Row r) {
                    out.add(r);
                }
            }
        }
        return out;
    }
}
