/*
 * Shows a banner ad and a live list of the signed-in performer's claims from the ClaimsPortfolio
 * collection. onCreateView loads the ad and builds the adapter through setRecyclerView. onStart
 * and onStop then start and stop the adapter's snapshot listener, so the adapter must exist before
 * onStart runs.
 */
package com.nortabex.gig.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.nortabex.gig.R;
import com.nortabex.gig.adapter.StatusAdapter;
import com.nortabex.gig.models.PostGigClaim;

public class Status extends Fragment {
    RecyclerView recyclerView;
    private FirebaseFirestore db;
    private CollectionReference portfolio;
    private FirebaseAuth mAuth;
    private StatusAdapter adapter;
    private AdView mAdView;
    private static final String TAG = "Status";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_status, container, false);
        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();


        // The Mobile Ads SDK is initialised with an empty completion callback; the ad request
        // below does not wait for it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = v.findViewById(R.id.statusAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = v.findViewById(R.id.statusRecyclerView);
        // portfolio must be set before setRecyclerView, which builds its query from it.
        portfolio = db.collection("ClaimsPortfolio");
        setRecyclerView();
        return v;
    }

    private void setRecyclerView(){
        // Keeps only documents whose performerID equals the current uid and orders them by
        // gigTitle descending, e.g. "Wedding" before "Birthday".
        Query query = portfolio.orderBy("gigTitle", Query.Direction.DESCENDING).whereEqualTo("performerID", mAuth.getUid());
        FirestoreRecyclerOptions<PostGigClaim> options = new FirestoreRecyclerOptions.Builder<PostGigClaim>()
                .setQuery(query, PostGigClaim.class).build();

        adapter = new StatusAdapter(getActivity(), options);
        // Item changes do not alter the RecyclerView's own size, so it skips re-measuring itself
        // when the list changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Snapshot updates reach the list only between here and onStop, so changes show while the
        // fragment is started.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }

}
