// Stand-in for the Firebase Realtime Database's error, which ChildEventListener.onCancelled takes;
// the in-memory database never cancels.
package com.google.firebase.database;

public class DatabaseError {
}
