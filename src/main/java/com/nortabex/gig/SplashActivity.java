/*
 * Picks the first screen after launch. A timer thread waits, then a saved version code chooses
 * between the walkthrough and the sign-in check, and for a signed-in user a chain of Firestore
 * reads chooses the dashboard. The chain runs getPerformerID, then either getPerformerDetails and
 * signInPerformer, or getOrganizerDetails and getAllOrganizers. Each step starts the next one from
 * its completion callback, and later steps read the fields that earlier steps fill, so the order
 * can't be changed. Each branch that opens a screen also finishes this activity, so back does not
 * return to the splash.
 */
package com.nortabex.gig;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.QuerySnapshot;
import com.nortabex.gig.models.PostOrganizer;
import com.nortabex.gig.models.PostPerformer;

/**
 * Splash screen. After three seconds it sends a first run to Walkthrough and a user with no
 * sign-in to Login. A signed-in user goes to PerformerDashboard if their uid is among the
 * performer IDs, or else to OrganizerDashboard if it is among the organizer IDs, and otherwise,
 * or when a read fails, to Login.
 */
public class SplashActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private static final String TAG = "SplashActivity";
    private FirebaseFirestore db;
    private TextView powered;
    private TextView emalex;
    String performerID;
    String organizerID;
    private String performerVerificationValue;
    private String performerName;
    private String performerEmail;
    private String performerPhone;
    /**
     * IDs taken from every PerformerDetails document in query order; the organizer array below is
     * filled the same way from OrganizerDetails.
     */
    String[] performerAllDocs;
    String[] organizerAllDocs;
    private String organizerVerificationValue;
    private String organizerName;
    private String organizerEmail;
    private String organizerPhone;
    /**
     * Index of the uid's match in the ID array. It starts at 0 and is only assigned on a match, so
     * when nothing matches, the scans compare the uid against the first entry.
     */
    private int performerIndex;
    private int organizerIndex;
    // The splash timer, stopped when this screen is destroyed so a recreated screen's own timer
    // is the only one to navigate.
    private Thread thread;

    // variables for first time
    final String PREFS_NAME = "startUpPref";
    /**
     * Key for the version code stored at the last launch; reading it gives DOESNT_EXIST when
     * nothing has been stored yet, and that marks a first run.
     */
    final String PREF_VERSION_CODE_KEY = "version_code";
    final int DOESNT_EXIST = -1;
    String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Typeface lightFontStyle = Typeface.createFromAsset(getAssets(), "font/nexalight.otf");
        Typeface nexabold = Typeface.createFromAsset(getAssets(), "font/nexabold.otf");
        powered = findViewById(R.id.powered);
        emalex = findViewById(R.id.emalex);
        powered.setTypeface(lightFontStyle);
        emalex.setTypeface(nexabold);

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setTimestampsInSnapshotsEnabled(true)
                .build();
        db.setFirestoreSettings(settings);
        screenTimer();

    }

    @Override
    protected void onDestroy() {
        // Interrupting the sleeping timer makes sleep throw, so CheckFirstRun is skipped and the
        // destroyed screen opens nothing; if the timer has already finished, the interrupt has no
        // effect.
        thread.interrupt();
        super.onDestroy();
    }

    private void screenTimer(){
        thread = new Thread(){

            // Runs on the new thread, so CheckFirstRun and its startActivity calls happen off the
            // main thread, while the Firestore callbacks it sets up still arrive on the main
            // thread.
            public void run(){
                try {
                    sleep(3000);
                    CheckFirstRun();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Compares the stored code with the fixed current code 1: a stored 1 leads to the sign-in
     * check, and a stored -1 (nothing stored) leads to Walkthrough. The code 1 is written
     * afterwards, so the first launch stores 1 and the second launch takes the sign-in branch.
     */
    private void CheckFirstRun() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Get current version code
        int currentVersionCode = 1;

        // Get saved version code
        int savedVersionCode = prefs.getInt(PREF_VERSION_CODE_KEY, DOESNT_EXIST);

        // Check for first run or upgrade
        if (currentVersionCode == savedVersionCode){
                // With no signed-in user there is no uid to look up, so Login opens; the return
                // also skips the preference write, which would only store the same 1 again.
                if(mAuth.getCurrentUser() == null){
                    startActivity(new Intent(getApplicationContext(), Login.class));
                    finish();
                    return;
                }
                getPerformerID();
        }
        else if(savedVersionCode == DOESNT_EXIST){
            // This is the first run
            startActivity(new Intent(getApplicationContext(), Walkthrough.class));
            finish();

        }

        // Update the shared preferences with the current version code
        prefs.edit().putInt(PREF_VERSION_CODE_KEY, currentVersionCode).apply();

    }

    /**
     * Reads the whole PerformerDetails collection and checks whether the signed-in uid is among
     * the documents' performer IDs, instead of reading one document by uid.
     */
    private void getPerformerID(){
        uuid = mAuth.getCurrentUser().getUid();

        db.collection("PerformerDetails").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {

                // An unsuccessful task is left to the failure listener below, which opens Login.
                if(task.isSuccessful()){

                    QuerySnapshot snapshot = task.getResult();
                    // Sized to the document count, so each document's ID fills one slot.
                    performerAllDocs = new String[snapshot.size()];
                    int index = 0;

                    for(DocumentSnapshot documentSnapshot : snapshot){
                        PostPerformer performer = documentSnapshot.toObject(PostPerformer.class);
                        performerAllDocs[index] = performer.getPerformerID();
                        index++;
                    }

                    // After the loop, performerID holds the entry at performerIndex. With IDs [a,
                    // b, c] and uid b, performerIndex becomes 1 and performerID ends as b. With
                    // uid z nothing matches, the index stays 0 and performerID ends as a, which
                    // fails the test below. With an empty array the loop never runs and
                    // performerID stays null, which also fails.
                    for(int i = 0; i < performerAllDocs.length; i++){
                        if(performerAllDocs[i].equals(uuid)){
                            Log.d(TAG, "ID from comparing: " + performerAllDocs[i] );
                            performerIndex = i;

                        } else {
                            performerID = performerAllDocs[i];
                        }
                        performerID = performerAllDocs[performerIndex];

                    }
                    Log.d(TAG, "ID after loop: " + performerID);

                    // Only a match takes the performer path; everything else, including an empty
                    // collection, goes on to the organizer lookup.
                    if(uuid.equals(performerID)){
                        Log.d(TAG, "Welcome");

                        getPerformerDetails(uuid);

                    }
                    else {
                        Log.d(TAG, "Not found");

                        // The list scan starts once the details have arrived, so the organizer
                        // fields placed in the dashboard extras are filled.
                        getOrganizerDetails(uuid);
                    }

                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getMessage());
                startActivity(new Intent(getApplicationContext(), Login.class));
                finish();
            }
        });
    }

    /**
     * Reads the performer document whose ID is the uid itself and copies four string fields, each
     * null if the document lacks it, into the fields that signInPerformer sends on.
     */
    private void getPerformerDetails(String userID){
        db.collection("PerformerDetails").document(userID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if(task.isSuccessful()){
                    DocumentSnapshot snapshot = task.getResult();
                    performerVerificationValue = snapshot.getString("verificationStatus");
                    performerName = snapshot.getString("performerName");
                    performerEmail = snapshot.getString("performerEmail");
                    performerPhone = snapshot.getString("performerPhone");

                    signInPerformer();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getMessage());
                startActivity(new Intent(getApplicationContext(), Login.class));
                finish();
            }
        });
    }


    /**
     * Must run after getPerformerDetails has filled the four performer fields, because it passes
     * them to PerformerDashboard as extras under these keys.
     */
    private void signInPerformer(){
        Intent intent = new Intent(getApplicationContext(), PerformerDashboard.class);
        intent.putExtra("verification", performerVerificationValue);
        intent.putExtra("performerName", performerName);
        intent.putExtra("performerEmail", performerEmail);
        intent.putExtra("performerPhone", performerPhone);
        startActivity(intent);
        finish();
    }

    /**
     * The parameter shadows the organizerID field, which stays untouched here. The complete
     * listener runs on success and on failure, so getAllOrganizers is always called and the
     * organizer fields stay null when the read failed; this is why the failure listener only logs.
     */
    private void getOrganizerDetails(String organizerID){
        db.collection("OrganizerDetails").document(organizerID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if(task.isSuccessful()){
                    DocumentSnapshot snapshot = task.getResult();
                    organizerVerificationValue = snapshot.getString("verificationStatus");
                    organizerName = snapshot.getString("organizerName");
                    organizerEmail = snapshot.getString("organizerEmail");
                    organizerPhone = snapshot.getString("organizerPhone");

                }
                getAllOrganizers();
            }}).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getMessage());
            }
        });
    }

    /**
     * Reads the uid again and applies the same scan as getPerformerID to OrganizerDetails. With
     * IDs [p, q] and uid q, organizerID ends as q; with no match it ends as p and the check below
     * fails.
     */
    private void getAllOrganizers(){
        uuid = mAuth.getCurrentUser().getUid();

        db.collection("OrganizerDetails").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {

                if(task.isSuccessful()){

                    QuerySnapshot snapshot = task.getResult();
                    organizerAllDocs = new String[snapshot.size()];
                    int index = 0;

                    for(DocumentSnapshot documentSnapshot : snapshot){
                        PostOrganizer organizer = documentSnapshot.toObject(PostOrganizer.class);
                        organizerAllDocs[index] = organizer.getOrganizerID();
                        index++;
                    }

                    for(int i = 0; i < organizerAllDocs.length; i++){
                        if(organizerAllDocs[i].equals(uuid)){
                            Log.d(TAG, "ID from comparing: " + organizerAllDocs[i] );
                            organizerIndex = i;

                        } else {
                            organizerID = organizerAllDocs[i];
                        }
                        organizerID = organizerAllDocs[organizerIndex];

                    }
                    Log.d(TAG, "ID after loop: " + organizerID);

                    if(uuid.equals(organizerID)){
                        Log.d(TAG, "Welcome");

                        // The extras carry the values that getOrganizerDetails stored before this
                        // scan started.
                        Intent intent = new Intent(getApplicationContext(), OrganizerDashboard.class);
                        intent.putExtra("verification", organizerVerificationValue);
                        intent.putExtra("organizerName", organizerName);
                        intent.putExtra("organizerEmail", organizerEmail);
                        intent.putExtra("organizerPhone", organizerPhone);
                        Log.d(TAG, "onComplete: " + organizerVerificationValue + " "+ organizerName + " " + organizerEmail + " "+ organizerPhone);

                        startActivity(intent);
                        finish();

                    }
                    else {
                        // A uid in neither collection has no dashboard, so the user gets Login.
                        Log.d(TAG, "Not found");
                        startActivity(new Intent(getApplicationContext(), Login.class));
                        finish();
                    }

                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            // A failed listing of organizers also ends at Login.
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getMessage());
                startActivity(new Intent(getApplicationContext(), Login.class));
                finish();
            }
        });
    }

}
