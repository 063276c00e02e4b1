/*
 * Shows every claim made on one gig, chosen by the gigID extra, through OffersAdapter with a live
 * query. isPermissionGranted gates phone calls, and checkEmails accepts a performer. checkEmails
 * rereads the gig's claims once and marks the matching ones, and the live list then shows the new
 * status.
 */
package com.nortabex.gig;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.nortabex.gig.adapter.OffersAdapter;
import com.nortabex.gig.models.PostGigClaim;

/**
 * Lists the claims on one gig live. From a claim's respond dialog the organizer can call the
 * performer or accept them.
 */
public class ViewOffer extends AppCompatActivity {

    private static final String TAG = "ViewOffer";
    private FirebaseFirestore db;
    private RecyclerView recyclerView;
    private OffersAdapter adapter;
    private TextView toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_offer);

        db = FirebaseFirestore.getInstance();
        // gigID is the only filter: each ClaimsPortfolio document whose gigID equals it is listed,
        // whichever performer made it.
        String gigID = getIntent().getStringExtra("gigID");

        toolbar = findViewById(R.id.toolbarTextViewOffer);
        toolbar.setTypeface(Typeface.createFromAsset(getAssets(), "font/nexabold.otf"));
        recyclerView = findViewById(R.id.offersRecyclerView);

        Query query = db.collection("ClaimsPortfolio").whereEqualTo("gigID", gigID);
        FirestoreRecyclerOptions<PostGigClaim> options = new FirestoreRecyclerOptions.Builder<PostGigClaim>()
                .setQuery(query, PostGigClaim.class).build();

        // The activity is passed both as the context and as the object the adapter holds for
        // callbacks.
        adapter = new OffersAdapter(this, options, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening is limited to the visible lifetime; stopping in onStop detaches the snapshot
        // listener.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    /** Asks for CALL_PHONE (request code 143) when it is missing; the user then taps call again. */
    public boolean isPermissionGranted() {
        // Returns true at once when CALL_PHONE is already held. Otherwise it returns false right
        // after requesting, without waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 143);
        return false;
    }

    /** Accepts the performer with this email for this gig: their claim's status becomes Accepted. */
    public void checkEmails(final String performerEmail, String gigID) {
        // This is a one-time get, not the live query: every claim on the gig is read and compared
        // by email in the app.
        db.collection("ClaimsPortfolio").whereEqualTo("gigID", gigID).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                for (DocumentSnapshot claim : task.getResult()) {
                    // Comparing from the argument side means a claim with no performerEmail simply
                    // fails the match. If the same performer has several claims on this gig, each
                    // one is set to Accepted; other claims are left as they are.
                    if (performerEmail.equals(claim.getString("performerEmail"))) {
                        // Each matching claim is updated by its own id; the list's live query then
                        // shows the new status.
                        db.collection("ClaimsPortfolio").document(claim.getId()).update("status", "Accepted")
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.d(TAG, e.getMessage());
                                    }
                                });
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getMessage());
            }
        });
    }

    public void backToMain(View view) {
        finish();
    }
}
