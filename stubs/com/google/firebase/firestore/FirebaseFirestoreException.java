package com.google.firebase.firestore;

/** Stand-in for the Firestore SDK's error, given by the in-memory store (see FirebaseFirestore). */
public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
