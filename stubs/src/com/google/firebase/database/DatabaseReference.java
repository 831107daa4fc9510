/*
 * Stand-in for com.google.firebase.database.DatabaseReference (see FirebaseDatabase): a location in
 * the tree shared with com.firebase.client.
 */
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class DatabaseReference {

    private final Firebase location;

    DatabaseReference(Firebase location) {
        this.location = location;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(location.child(pathString));
    }

    public void removeValue() {
        location.setValue(null);
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
