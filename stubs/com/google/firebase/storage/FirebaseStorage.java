package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage, whose server can't be had here: files are kept under the app's
 * own files folder (see StorageReference).
 */
public class FirebaseStorage {

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
