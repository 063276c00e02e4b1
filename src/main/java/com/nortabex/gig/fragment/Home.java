/*
 * Lists every document in Gigs through GigsAdapter with a live query that runs while the fragment
 * is started. checkGigExpiry receives a gig's fields, refuses gigs whose start has passed, and
 * otherwise opens a details dialog. The dialog's claim button reads the signed-in performer's
 * PerformerDetails document and joins those fields with the gig's into a PostGigClaim with status
 * Pending. storeClaim then adds it to ClaimsPortfolio and closes the dialog on success.
 */
package com.nortabex.gig.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.nortabex.gig.R;
import com.nortabex.gig.adapter.GigsAdapter;
import com.nortabex.gig.models.PostGig;
import com.nortabex.gig.models.PostGigClaim;
import com.nortabex.gig.models.PostPerformer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The performer's first page: every gig in "Gigs", live. "View more" on a gig that has not passed
 * shows its details, from where the performer claims it into ClaimsPortfolio.
 */
public class Home extends Fragment {
    private RecyclerView recyclerView;
    private FirebaseFirestore db;
    private FirebaseAuth mAuth;
    private GigsAdapter adapter;
    private static final String TAG = "Home";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Services and the adapter are made here, so they are recreated each time the fragment's
        // view is rebuilt.
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();

        recyclerView = v.findViewById(R.id.homeRecyclerView);
        // There is no filter or order: the whole Gigs collection is listed, past gigs included,
        // and expiry is only checked when a gig is opened.
        FirestoreRecyclerOptions<PostGig> options = new FirestoreRecyclerOptions.Builder<PostGig>()
                .setQuery(db.collection("Gigs"), PostGig.class).build();
        // Given the activity as context and this fragment as the object it calls back.
        adapter = new GigsAdapter(getActivity(), options, this);
        // Declares that the list's own size does not change with its contents, which lets
        // RecyclerView skip remeasuring it on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener runs only between onStart and onStop, so the list catches up when the
        // fragment becomes visible again.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    /**
     * Called by GigsAdapter's "view more". A date and time that do not parse throw before anything
     * is shown.
     */
    public void checkGigExpiry(final String gigID, final String gigTitle, final String description, final String gigCity,
                               final String gigLocation, final String date, final String time, final String gigAmount,
                               final String sessionDuration, final String performerNeeded, final String organizerID,
                               final String organizerEmail, final String organizerName, final String verification) throws ParseException {
        // The date and time strings are joined with a space and must together match dd/MM/yyyy
        // HH:mm. The parser is lenient by default, so a day of 32 rolls into the next month
        // instead of failing.
        Date gigDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(date + " " + time);
        // The gig's start is compared with the current moment: a gig starting later today is still
        // shown, and one that started a minute ago is refused.
        if (gigDate.before(new Date())) {
            Toast.makeText(getActivity(), "This gig has expired", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new dialog is built on every call; nothing is reused between gigs.
        final Dialog details = new Dialog(getActivity());
        details.setContentView(R.layout.gig_details_dialog);

        TextView title = details.findViewById(R.id.detailsTitle);
        TextView descriptionText = details.findViewById(R.id.detailsDescription);
        TextView city = details.findViewById(R.id.detailsCity);
        TextView location = details.findViewById(R.id.detailsLocation);
        TextView dateText = details.findViewById(R.id.detailsDate);
        TextView timeText = details.findViewById(R.id.detailsTime);
        TextView amount = details.findViewById(R.id.detailsAmount);
        TextView session = details.findViewById(R.id.detailsSession);
        TextView needed = details.findViewById(R.id.detailsPerformerNeeded);
        TextView organizer = details.findViewById(R.id.detailsOrganizerName);
        Button claim = details.findViewById(R.id.claimGigButton);
        Button close = details.findViewById(R.id.closeDetailsButton);

        Typeface nexaLight = Typeface.createFromAsset(getActivity().getAssets(), "font/nexalight.otf");
        Typeface nexaBold = Typeface.createFromAsset(getActivity().getAssets(), "font/nexabold.otf");
        title.setTypeface(nexaBold);
        descriptionText.setTypeface(nexaLight);
        city.setTypeface(nexaLight);
        location.setTypeface(nexaLight);
        dateText.setTypeface(nexaLight);
        timeText.setTypeface(nexaLight);
        amount.setTypeface(nexaLight);
        session.setTypeface(nexaLight);
        needed.setTypeface(nexaLight);
        organizer.setTypeface(nexaLight);
        claim.setTypeface(nexaBold);
        close.setTypeface(nexaBold);

        // The dialog shows the values passed in, not a fresh read of the gig.
        title.setText(gigTitle);
        descriptionText.setText(description);
        city.setText(gigCity);
        location.setText(gigLocation);
        dateText.setText(date);
        timeText.setText(time);
        amount.setText(gigAmount);
        session.setText(sessionDuration);
        needed.setText(performerNeeded);
        organizer.setText(organizerName);

        claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The performer's data is read at claim time, so the claim records their current
                // name, skill, image and verification status.
                db.collection("PerformerDetails").document(mAuth.getUid()).get()
                        .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                            @Override
                            public void onSuccess(DocumentSnapshot documentSnapshot) {
                                PostPerformer performer = documentSnapshot.toObject(PostPerformer.class);
                                // Gig values come first, then performer values, then the status,
                                // in PostGigClaim's constructor order. Every new claim starts as
                                // Pending, which ViewOffer later changes to Accepted.
                                PostGigClaim gigClaim = new PostGigClaim(gigID, gigTitle, description, gigCity, gigLocation,
                                        date, time, gigAmount, sessionDuration, performerNeeded, organizerID, organizerEmail,
                                        organizerName, verification, performer.getPerformerID(), performer.getPerformerName(),
                                        performer.getPerformerEmail(), performer.getPerformerPhone(), performer.getPerformerSkill(),
                                        performer.getPerformerImageUrl(), performer.getVerificationStatus(), "Pending");
                                storeClaim(gigClaim, details);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        });
            }
        });

        // Closing writes nothing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                details.dismiss();
            }
        });

        // The layout's own white background shows instead of the default dialog frame.
        details.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown only after both listeners are set, so the claim and close buttons work from the
        // first tap.
        details.show();
    }

    private void storeClaim(PostGigClaim gigClaim, final Dialog details) {
        // document() with no id makes a new auto-id document, so each successful claim is a
        // separate record, and claiming the same gig twice creates two claims.
        db.collection("ClaimsPortfolio").document().set(gigClaim)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The dialog closes only on success. After a failure it stays open with
                        // only a log entry, so the performer can tap claim again.
                        Toast.makeText(getActivity(), "Gig claimed", Toast.LENGTH_SHORT).show();
                        details.dismiss();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, e.getMessage());
                    }
                });
    }
}
