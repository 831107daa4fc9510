/*
 * Stand-in for com.firebase.client.FirebaseError (legacy realtime database client; see Firebase). The
 * in-memory tree never cancels a listener, so none is ever made.
 */
package com.firebase.client;

public class FirebaseError {

    private FirebaseError() {
    }
}
