package com.google.firebase.firestore;

import androidx.annotation.Nullable;

/** Stand-in for the Firestore SDK's snapshot listener (see FirebaseFirestore). */
public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
