package com.google.firebase.firestore;

/**
 * Stand-in for the Firestore SDK's settings: the in-memory store (see FirebaseFirestore) keeps
 * timestamps as they are given, so the settings hold nothing.
 */
public class FirebaseFirestoreSettings {

    public static class Builder {
        public Builder setTimestampsInSnapshotsEnabled(boolean enabled) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
