package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's upload (see StorageReference): putFile copies the file before
 * it returns, so an upload is a finished Task of a TaskSnapshot.
 */
public class UploadTask {

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
