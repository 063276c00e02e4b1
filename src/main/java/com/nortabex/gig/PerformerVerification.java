/*
 * Shows a performer the three paid verification tiers and sends them to the screen for the tier
 * they pick. onCreate binds the views and fonts, then starts three separate Firestore reads, one
 * per tier collection, without waiting on any of them. Each callback fills only its own tier's
 * cost, period and image URL fields and loads that tier's picture with Picasso, so the reads can
 * finish in any order. Until a read succeeds, its int fields stay 0 and its URL stays null. The
 * three buy methods take a View, the signature used for layout click handlers, and copy the
 * performer name, verification and phone extras from the launching intent into the intent for the
 * chosen tier screen.
 */
package com.nortabex.gig;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.squareup.picasso.Picasso;

public class PerformerVerification extends AppCompatActivity {
    //UI Elements
    private Button buyPlatinum, buyGold, buySilver;
    private TextView toolbar;
    private ImageView silverImage, goldImage, platinumImage;

    private static final String TAG = "PerformerVerification";

    private FirebaseAuth mAuth;
    private FirebaseFirestore db;

    /**
     * Written only by the tier callbacks below, on the main thread where Firestore delivers its
     * listeners.
     */
    String silverImageUrl, platinumImageUrl, goldImageUrl;
    /**
     * Parsed from each document's "charge" through toString and Integer.parseInt, so a stored
     * whole number such as 50 parses, but a fractional value such as 50.5 throws
     * NumberFormatException inside the callback, and a missing field throws NullPointerException.
     */
    int silverCost, goldCost, platinumCost;
    /**
     * Read from each document's "period" field in the same way as the costs, with the same failure
     * cases.
     */
    int silverDays, goldDays, platinumDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performer_verification);

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();

        toolbar = findViewById(R.id.toolbarTextPerformerVerifyAccount);
        buyPlatinum = findViewById(R.id.buyPerformerPlatinum);
        buyGold = findViewById(R.id.buyGold);
        buySilver = findViewById(R.id.buySilver);

        silverImage = findViewById(R.id.performerSilImage);
        goldImage = findViewById(R.id.performerGoldImage);
        platinumImage = findViewById(R.id.performerPlatImage);

        //Fonts
        Typeface typeface = Typeface.createFromAsset(getAssets(),"font/nexalight.otf");
        Typeface boldtypeFace = Typeface.createFromAsset(getAssets(), "font/nexabold.otf");
        // The bold face goes on the toolbar and on all three buy buttons.
        toolbar.setTypeface(boldtypeFace);
        buyPlatinum.setTypeface(boldtypeFace);
        buyGold.setTypeface(boldtypeFace);
        buySilver.setTypeface(boldtypeFace);

        // Each call returns at once, and its result arrives later in its own listener, so onCreate
        // finishes before any tier image is shown.
        getSilverImage();
        getGoldImage();
        getPlatinumImage();
    }

    /**
     * Reads every document in the platinum collection. The loop overwrites the fields for each
     * document, so if several documents exist the last one returned wins, and Picasso is asked to
     * load into the same ImageView once per document.
     */
    private void getPlatinumImage() {
        //Reference
        db.collection("PlatinumPremiumPerformer")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // When the task fails, the loop is skipped here and the failure listener
                        // below logs the exception message.
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                platinumCost = Integer.parseInt(documentSnapshot.get("charge").toString());
                                platinumDays = Integer.parseInt(documentSnapshot.get("period").toString());
                                platinumImageUrl = documentSnapshot.getString("imageUrl");
                                Picasso.get().load(platinumImageUrl).into(platinumImage);
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "onFailure: " + e.getMessage());
                    }
                });
    }

    /**
     * Works the same way as getPlatinumImage, but fills the gold fields and image from the gold
     * collection.
     */
    private void getGoldImage() {
        //Reference
        db.collection("GoldPremiumPerformer")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                goldCost = Integer.parseInt(documentSnapshot.get("charge").toString());
                                goldDays = Integer.parseInt(documentSnapshot.get("period").toString());
                                goldImageUrl = documentSnapshot.getString("imageUrl");
                                Picasso.get().load(goldImageUrl).into(goldImage);
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "onFailure: " + e.getMessage());
                    }
                });
    }

    /**
     * Works the same way as getPlatinumImage, but fills the silver fields and image from the
     * silver collection.
     */
    private void getSilverImage(){
        //Reference
        db.collection("SilverPremiumPerfomer")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                           for (DocumentSnapshot documentSnapshot : task.getResult()){
                               silverCost = Integer.parseInt(documentSnapshot.get("charge").toString());
                               silverDays = Integer.parseInt(documentSnapshot.get("period").toString());
                               silverImageUrl = documentSnapshot.getString("imageUrl");
                               Picasso.get().load(silverImageUrl).into(silverImage);
                           }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "onFailure: " + e.getMessage());
                    }
                });
    }

    /**
     * Closes this screen, returning to whatever activity lies under it in the back stack.
     */
    public void backToMain(View view) {
        finish();
    }
    // Go to platinum premium
    public void buyPlatinumAccount(View view) {
        // The extras are read at click time from the intent that started this screen; a missing
        // extra comes back null and is forwarded as null.
        String name = getIntent().getStringExtra("performerName");
        String verification =  getIntent().getStringExtra("verification");
        String phone =  getIntent().getStringExtra("performerPhone");

        // The application context is only used to name the target class; startActivity is called
        // on this activity, so the tier screen opens in the current task.
        Intent intent = new Intent(getApplicationContext(), PlatinumPremiumPerformer.class);
        intent.putExtra("performerName", name);
        intent.putExtra("verification", verification);
        intent.putExtra("performerPhone", phone);
        startActivity(intent);
    }

    /**
     * Forwards the same three extras as buyPlatinumAccount, but to the gold screen.
     */
    public void buyGoldAccount(View view) {
        String name = getIntent().getStringExtra("performerName");
        String verification =  getIntent().getStringExtra("verification");
        String phone =  getIntent().getStringExtra("performerPhone");
        //go to gold premium
        Intent intent = new Intent(getApplicationContext(), GoldPremiumPerformer.class);
        intent.putExtra("performerName", name);
        intent.putExtra("verification", verification);
        intent.putExtra("performerPhone", phone);
        startActivity(intent);
    }

    /**
     * Forwards the same three extras as buyPlatinumAccount, but to the silver screen.
     */
    public void buySilverAccount(View view) {
        String name = getIntent().getStringExtra("performerName");
        String verification =  getIntent().getStringExtra("verification");
        String phone =  getIntent().getStringExtra("performerPhone");
        //go to silver premium activity
        Intent intent = new Intent(getApplicationContext(), SilverPremiumPerformer.class);
        intent.putExtra("performerName", name);
        intent.putExtra("verification", verification);
        intent.putExtra("performerPhone", phone);
        startActivity(intent);
    }
}
