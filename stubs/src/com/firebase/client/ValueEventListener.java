/*
 * Stand-in for com.firebase.client.ValueEventListener (legacy realtime database client; see Firebase).
 */
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
