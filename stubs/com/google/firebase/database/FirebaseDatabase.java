// Stand-in for the Firebase Realtime Database (not served here, and its server can't be had): an
// in-memory tree of maps whose child listeners hear each added child on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, List<ChildEventListener>> listeners = new HashMap<>();
    /**
     * Kept only in memory and never sent to a server.
     */
    private Object root;

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void listen(String path, ChildEventListener listener) {
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        TreeMap<String, Object> children = children(root, path);
        for (String key : children.keySet()) {
            added(listener, children, key);
        }
    }

    synchronized void unlisten(ChildEventListener listener) {
        listeners.values().forEach(list -> list.remove(listener));
    }

    synchronized void write(String path, Object value) {
        Object before = root;
        root = put(root, path.split("/"), 0, value);
        for (Map.Entry<String, List<ChildEventListener>> entry : listeners.entrySet()) {
            TreeMap<String, Object> was = children(before, entry.getKey());
            TreeMap<String, Object> now = children(root, entry.getKey());
            // Only keys new at this path are announced; changed, removed and moved children never
            // reach a listener here, unlike Firebase.
            for (String key : now.keySet()) {
                if (!was.containsKey(key)) {
                    for (ChildEventListener listener : entry.getValue()) {
                        added(listener, now, key);
                    }
                }
            }
        }
    }

    /** Copies the maps along the path, so that the old root stays as it was; empty maps go. */
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value instanceof Map ? new TreeMap<>((Map<?, ?>) value) : value;
        }
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(copy.remove(keys[i]), keys, i + 1, value);
        if (child != null) {
            copy.put(keys[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static TreeMap<String, Object> children(Object node, String path) {
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
    }

    private static void added(ChildEventListener listener, TreeMap<String, Object> children, String key) {
        DataSnapshot snapshot = new DataSnapshot(children.get(key));
        String previous = children.lowerKey(key);
        new Handler(Looper.getMainLooper()).post(() -> listener.onChildAdded(snapshot, previous));
    }
}
