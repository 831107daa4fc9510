/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (the realtime database server can't be
 * had): it reaches the same in-memory tree as the com.firebase.client stand-in.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(new com.firebase.client.Firebase(path));
    }
}
