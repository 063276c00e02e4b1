/*
 * Shows the signed-in organizer's gigs in a list that follows the database live. onCreate builds a
 * query on Gigs filtered by organizerID equal to the current user's id and hands it to
 * OrganizerGigsAdapter, passing this activity as both context and callback target. The adapter
 * listens only between onStart and onStop. A confirmed delete removes Gigs/{gigID}, and the list
 * updates from the live query rather than from any local removal.
 */
package com.nortabex.gig;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.nortabex.gig.adapter.OrganizerGigsAdapter;
import com.nortabex.gig.models.PostGig;

/**
 * Lists the signed-in organizer's gigs live. Each card can open the gig's claims, edit it or
 * delete it after a confirmation dialog.
 */
public class OrganizerGigs extends AppCompatActivity {

    private static final String TAG = "OrganizerGigs";
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    private RecyclerView recyclerView;
    private OrganizerGigsAdapter adapter;
    private TextView toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_gigs);

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();

        toolbar = findViewById(R.id.toolbarTextOrganizerGigs);
        toolbar.setTypeface(Typeface.createFromAsset(getAssets(), "font/nexabold.otf"));
        recyclerView = findViewById(R.id.organizerGigsRecyclerView);

        // Only documents whose organizerID field equals the uid exactly are listed, so a gig saved
        // with a different organizerID never shows here.
        Query query = db.collection("Gigs").whereEqualTo("organizerID", mAuth.getUid());
        FirestoreRecyclerOptions<PostGig> options = new FirestoreRecyclerOptions.Builder<PostGig>()
                .setQuery(query, PostGig.class).build();

        // The activity is passed twice: once as the context, and once as the object the adapter
        // holds so it can reach methods such as openDeleteDialog.
        adapter = new OrganizerGigsAdapter(this, options, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts the snapshot listener, and without it the list stays empty. Stopping in
        // onStop keeps updates from arriving while the screen is hidden.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    /** Called by the adapter's delete button; the live query drops the deleted gig's card. */
    public void openDeleteDialog(final String gigID) {
        new AlertDialog.Builder(this)
                .setTitle("Delete gig")
                .setMessage("Are you sure you want to delete this gig?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The gig is deleted by id alone. Any failure, such as a refused write, is
                        // only logged, and the card stays.
                        db.collection("Gigs").document(gigID).delete().addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        });
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" only closes the dialog; nothing is written.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void backToMain(View view) {
        finish();
    }
}
