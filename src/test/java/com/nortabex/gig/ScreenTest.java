package com.nortabex.gig;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every screen test starts from: an empty store, nobody signed in, and Picasso started as
 * its content provider would start it on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void startClean() {
        db.clearPersistence();
        FirebaseAuth.getInstance().signOut();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.nortabex.gig.com.squareup.picasso");
    }

    /** Runs what is queued on the main thread, where Task and snapshot listeners run. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void signIn(String uid, String email) {
        FirebaseAuth.getInstance().signInForTest(uid, email);
    }

    /** A document by its path, such as "Gigs/g1" or "PerformerDetails/u1/Gold Premium Account/u1". */
    protected DocumentReference doc(String path) {
        String[] parts = path.split("/");
        DocumentReference document = db.collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) {
            document = document.collection(parts[i]).document(parts[i + 1]);
        }
        return document;
    }

    protected void store(String path, Object data) {
        doc(path).set(data);
    }

    protected DocumentSnapshot read(String path) {
        return doc(path).get().getResult();
    }

    /** A document's fields from alternating names and values. */
    protected static Map<String, Object> fields(Object... namesAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            fields.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return fields;
    }
}
