package com.google.firebase.auth;

import androidx.annotation.Nullable;

/**
 * Stand-in for Firebase Authentication, a sign-in service that can't be had here. Nobody is
 * signed in until a test's own call to signInForTest; no screen of the app signs in.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @Nullable
    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }

    /** For tests only: signs a user in, as the sign-in service would. */
    public void signInForTest(String uid, String email) {
        currentUser = new FirebaseUser(uid, email);
    }
}
