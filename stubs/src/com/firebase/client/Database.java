/*
 * The shared in-memory tree behind the stand-ins for com.firebase.client and
 * com.google.firebase.database (the realtime database server can't be had). One tree per process,
 * children kept in the database's key order; listeners get the state at attach time and then every
 * change below their path, each event posted to the main looper.
 */
package com.firebase.client;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

final class Database {

    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final int[] lastRandChars = new int[12];
    private static long lastPushTime;
    private static Database instance;

    /**
     * The whole tree lives only in this process's memory, so its data is lost when the process
     * ends and no other device ever sees it, whereas the real database keeps data on its server
     * and syncs it to every client.
     */
    private final TreeMap<String, Object> root = new TreeMap<String, Object>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<Registration>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final class Registration {
        final String path;
        final ChildEventListener childListener;
        final ValueEventListener valueListener;
        Object last;
        boolean removed;

        Registration(String path, ChildEventListener childListener, ValueEventListener valueListener) {
            this.path = path;
            this.childListener = childListener;
            this.valueListener = valueListener;
        }
    }

    static synchronized Database get() {
        if (instance == null) {
            instance = new Database();
        }
        return instance;
    }

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(segment);
            }
        }
        return sb.toString();
    }

    /** Keys of 20 characters: 8 for the time in ms, 12 random ones counted up within the same ms. */
    static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] time = new char[8];
        for (int i = 7; i >= 0; i--) {
            time[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandChars[i] == 63) {
                lastRandChars[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandChars[i]++;
            }
        }
        StringBuilder key = new StringBuilder(20).append(time);
        for (int i = 0; i < 12; i++) {
            key.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return key.toString();
    }

    /**
     * Path segments are stored exactly as given, with no check on the characters the real database
     * forbids in keys, such as '.', '#', '$', '[' and ']', which the real client rejects with an
     * exception.
     */
    synchronized void write(String path, Object value) {
        Object node = toNode(value);
        if (path.isEmpty()) {
            root.clear();
            if (node instanceof TreeMap) {
                root.putAll((TreeMap<String, Object>) node);
            }
        } else if (node == null) {
            remove(root, path.split("/"), 0);
        } else {
            String[] segments = path.split("/");
            TreeMap<String, Object> parent = root;
            for (int i = 0; i < segments.length - 1; i++) {
                Object child = parent.get(segments[i]);
                if (!(child instanceof TreeMap)) {
                    child = new TreeMap<String, Object>(KEY_ORDER);
                    parent.put(segments[i], child);
                }
                parent = (TreeMap<String, Object>) child;
            }
            parent.put(segments[segments.length - 1], node);
        }
        for (Registration registration : new ArrayList<Registration>(registrations)) {
            if (related(registration.path, path)) {
                Object now = copy(find(root, registration.path));
                dispatch(registration, registration.last, now);
                registration.last = now;
            }
        }
    }

    /**
     * No access rules apply here, so no listener's onCancelled is ever called, unlike the real
     * database, which cancels a listener that loses permission to read its location.
     */
    synchronized void listen(String path, ChildEventListener childListener, ValueEventListener valueListener, boolean once) {
        Registration registration = new Registration(path, childListener, valueListener);
        registration.last = copy(find(root, path));
        if (childListener != null) {
            dispatch(registration, null, registration.last);
        } else {
            postValue(registration, registration.last);
        }
        if (!once) {
            registrations.add(registration);
        }
    }

    synchronized void unlisten(String path, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.path.equals(path) && (registration.childListener == listener || registration.valueListener == listener)) {
                registration.removed = true;
                registrations.remove(i);
            }
        }
    }

    static Object find(Object node, String path) {
        if (path.isEmpty()) {
            return node;
        }
        for (String segment : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map) node).get(segment);
        }
        return node;
    }

    /** A plain copy for DataSnapshot.getValue: nested nodes become LinkedHashMaps. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        // A node whose keys are array indices still comes back as a Map here, while the real
        // client gives such a node back as a List when it is read as a generic value.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            map.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    private void dispatch(final Registration registration, Object before, final Object after) {
        if (registration.valueListener != null) {
            if (!Objects.equals(before, after)) {
                postValue(registration, after);
            }
            return;
        }
        final Map<String, Object> old = children(before);
        final Map<String, Object> current = children(after);
        String previous = null;
        for (final Map.Entry<String, Object> entry : current.entrySet()) {
            final String previousKey = previous;
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            if (!old.containsKey(entry.getKey())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!registration.removed) {
                            registration.childListener.onChildAdded(snapshot, previousKey);
                        }
                    }
                });
            } else if (!old.get(entry.getKey()).equals(entry.getValue())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!registration.removed) {
                            registration.childListener.onChildChanged(snapshot, previousKey);
                        }
                    }
                });
            }
            previous = entry.getKey();
        }
        for (Map.Entry<String, Object> entry : old.entrySet()) {
            if (!current.containsKey(entry.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!registration.removed) {
                            registration.childListener.onChildRemoved(snapshot);
                        }
                    }
                });
            }
        }
    }

    private void postValue(final Registration registration, Object value) {
        int slash = registration.path.lastIndexOf('/');
        String key = registration.path.isEmpty() ? null : registration.path.substring(slash + 1);
        final DataSnapshot snapshot = new DataSnapshot(key, value);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!registration.removed) {
                    registration.valueListener.onDataChange(snapshot);
                }
            }
        });
    }

    private static Map<String, Object> children(Object node) {
        return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static boolean remove(TreeMap<String, Object> node, String[] segments, int index) {
        if (index == segments.length - 1) {
            node.remove(segments[index]);
        } else {
            Object child = node.get(segments[index]);
            if (child instanceof TreeMap && remove((TreeMap<String, Object>) child, segments, index + 1)) {
                node.remove(segments[index]);
            }
        }
        return node.isEmpty();
    }

    private static Object copy(Object node) {
        if (!(node instanceof TreeMap)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<String, Object>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** Stored form: TreeMap for a node, String, Boolean, Long or Double for a leaf; empty is null. */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        TreeMap<String, Object> node = new TreeMap<String, Object>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                Object child = toNode(item);
                if (child != null) {
                    node.put(String.valueOf(index), child);
                }
                index++;
            }
        } else {
            // Any other object is refused here, while the real client turns a plain Java object
            // into a node through its public fields and getters.
            throw new IllegalArgumentException("Can't store a " + value.getClass().getName());
        }
        return node.isEmpty() ? null : node;
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value < Integer.MIN_VALUE || value > Integer.MAX_VALUE ? null : (int) value;
    }
}
