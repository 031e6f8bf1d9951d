// Stand-in for the Firebase Realtime Database's reference: a path into the in-memory FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /** Writes a value, a map of a child's keys and values, or null to remove it. */
    public void setValue(Object value) {
        // Writes at once and returns nothing, unlike Firebase, which returns a Task that completes
        // later.
        database.write(path, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener);
    }
}
