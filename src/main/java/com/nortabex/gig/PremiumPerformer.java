/*
 * Runs a performer's premium purchase for the tier a subclass names. onCreate shows 30 days and
 * calls getAmountFromDB, which reads the monthly charge; the two day buttons move the period in
 * steps of 30 days and recompute the total as months times charge. payMoney opens the Rave
 * checkout for that total. On success, onActivityResult writes the tier to verificationStatus and
 * stores the period's start and end in the tier's subcollection. The day buttons and payMoney read
 * the charge and total back from their TextViews, so they rely on the charge having loaded.
 */
package com.nortabex.gig;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.flutterwave.raveandroid.RavePayActivity;
import com.flutterwave.raveandroid.RaveUiManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.nortabex.gig.models.PlatinumPremiumOrg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * A performer buying one premium tier, as GoldPremiumPerformer does for Gold: the monthly charge
 * from the tier's collection, months of 30 days, payment through Rave, then the tier and its
 * period stored on PerformerDetails/{uid}. Each subclass names its tier, collection and layout.
 */
public abstract class PremiumPerformer extends AppCompatActivity {

    private static final String TAG = "PremiumPerformer";
    /**
     * Set once by the subclass constructor and fixed for the activity's life; chargeCollection is
     * the collection holding the charge document.
     */
    private final String tier, chargeCollection;
    private final int layout;
    private TextView toolbar, header, days, total, currencyLabel, daysLabel, totalLabel;
    private TextView amountFromDB;
    private Button pay;
    /**
     * The two always move together, with numberOfDays equal to month times 30, so 2 months means
     * 60 days.
     */
    private int numberOfDays = 30, month = 1;

    private FirebaseAuth mAuth;
    private FirebaseFirestore db;

    /** tier is also the start of the narration, the txRef and the subcollection ("Silver Premium Account"). */
    protected PremiumPerformer(String tier, String chargeCollection, int layout) {
        this.tier = tier;
        this.chargeCollection = chargeCollection;
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();

        toolbar = findViewById(R.id.premiumToolbarText);
        pay = findViewById(R.id.premiumPayButton);
        header = findViewById(R.id.premiumTextHeader);
        amountFromDB = findViewById(R.id.premiumAmount);
        days = findViewById(R.id.premiumDays);
        total = findViewById(R.id.premiumTotal);
        currencyLabel = findViewById(R.id.premiumCurrencyLabel);
        daysLabel = findViewById(R.id.premiumDaysLabel);
        totalLabel = findViewById(R.id.premiumTotalLabel);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/nexalight.otf");
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "font/nexabold.otf");

        toolbar.setTypeface(boldTypeface);
        header.setTypeface(boldTypeface);
        amountFromDB.setTypeface(typeface);
        days.setTypeface(typeface);
        total.setTypeface(typeface);
        currencyLabel.setTypeface(boldTypeface);
        daysLabel.setTypeface(boldTypeface);
        totalLabel.setTypeface(boldTypeface);
        pay.setTypeface(boldTypeface);

        getAmountFromDB();
        // The days label is set at once, while the charge and total appear only when the read
        // completes.
        days.setText(String.valueOf(numberOfDays));
    }

    private void getAmountFromDB() {
        db.collection(chargeCollection).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                // Every document in the collection is read and each one overwrites the labels, so
                // with several documents the last one returned sets the charge. The charge field's
                // text must parse as a whole number.
                for (DocumentSnapshot documentSnapshot : task.getResult()) {
                    int amount = Integer.parseInt(documentSnapshot.get("charge").toString());
                    amountFromDB.setText(String.valueOf(amount));
                    // Total is months times charge; with a charge of 50 and one month it shows 50.
                    total.setText(String.valueOf(month * amount));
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

    /**
     * Stepping down from one month gives 0 days and 0 months. Both are then below the floor and
     * are reset to 30 and 1, so the period never drops below one month.
     */
    public void premiumDecreaseDays(View view) {
        numberOfDays = numberOfDays - 30;
        month = month - 1;

        if (numberOfDays < 30 && month < 1) {
            numberOfDays = 30;
            month = 1;
        }

        // The charge is read back from its label, which must hold the loaded whole number for
        // parseInt to succeed.
        total.setText(String.valueOf(month * Integer.parseInt(amountFromDB.getText().toString())));
        days.setText(String.valueOf(numberOfDays));
    }

    /**
     * There is no upper limit: from 30 days and 1 month, two taps give 90 days and 3 months, and a
     * charge of 50 gives a total of 150.
     */
    public void premiumIncreaseDays(View view) {
        numberOfDays = numberOfDays + 30;
        month = month + 1;

        total.setText(String.valueOf(month * Integer.parseInt(amountFromDB.getText().toString())));
        days.setText(String.valueOf(numberOfDays));
    }

    public void payMoney(View view) {
        // Only an empty total is rejected; the amount sent is whatever number the total label
        // shows.
        if (total.getText().toString().isEmpty()) {
            Toast.makeText(this, "Empty budget!", Toast.LENGTH_SHORT).show();
        } else {
            // A random UUID makes each transaction reference different, even for repeated payments
            // by the same performer. The reference reads as SilverPer- followed by the name, a
            // hyphen and the UUID.
            String refCode = UUID.randomUUID().toString();
            String email = mAuth.getCurrentUser().getEmail();
            // Name and phone come from this activity's intent extras performerName and
            // performerPhone; the email comes from the signed-in account.
            String performerName = getIntent().getStringExtra("performerName");
            String performerPhone = getIntent().getStringExtra("performerPhone");

            // Charges in GHS and enables only card, Ghana mobile money, bank transfer and Barter
            // payments. The checkout's result comes back through onActivityResult.
            new RaveUiManager(this)
                    .setAmount(Double.parseDouble(total.getText().toString()))
                    .setCurrency("GHS")
                    .setEmail(email)
                    .setfName("Performer")
                    .setlName(performerName)
                    .setNarration(tier + " Premium-Per verification")
                    .setPublicKey("YOUR_FLUTTERWAVE_PUBLIC_KEY")
                    .setEncryptionKey("YOUR_FLUTTERWAVE_ENCRYPTION_KEY")
                    .setTxRef(tier + "Per-" + performerName + "-" + refCode)
                    .setPhoneNumber(performerPhone, true)
                    .acceptAccountPayments(false)
                    .acceptCardPayments(true)
                    .acceptMpesaPayments(false)
                    .acceptAchPayments(false)
                    .acceptGHMobileMoneyPayments(true)
                    .acceptUgMobileMoneyPayments(false)
                    .acceptZmMobileMoneyPayments(false)
                    .acceptRwfMobileMoneyPayments(false)
                    .acceptSaBankPayments(false)
                    .acceptUkPayments(false)
                    .acceptBankTransferPayments(true)
                    .acceptUssdPayments(false)
                    .acceptBarterPayments(true)
                    .acceptFrancMobileMoneyPayments(false)
                    .allowSaveCardFeature(false)
                    .onStagingEnv(false)
                    .showStagingLabel(true)
                    .initialize();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4199 is the Rave payment request code
        if (requestCode == 4199 && data != null) {
            // Only a success result changes stored data; error and cancel just show and log the
            // response. A different request code, or no data, is passed to the superclass.
            String message = data.getStringExtra("response");

            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                // The two writes are started independently and neither waits for the other. Either
                // can fail alone, and a failure is only logged.
                updateVerificationStatus();
                calculateRatingRunningDays();
                Toast.makeText(this, "SUCCESS " + message, Toast.LENGTH_SHORT).show();
            } else if (resultCode == RavePayActivity.RESULT_ERROR) {
                Toast.makeText(this, "ERROR " + message, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "ERROR: " + message);
            } else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                Toast.makeText(this, "CANCELLED " + message, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "CANCELLED: " + message);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateVerificationStatus() {
        // update() changes just verificationStatus and fails if PerformerDetails/{uid} does not
        // exist.
        db.collection("PerformerDetails").document(mAuth.getUid())
                .update("verificationStatus", tier).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // onComplete runs on failure too, so this line is logged whether or not the update
                // succeeded.
                Log.d(TAG, "Status updated");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getMessage());
            }
        });
    }

    /** Stores today and today plus the chosen days, in the same forms GoldPremiumPerformer stores. */
    private void calculateRatingRunningDays() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd");
        try {
            // Formatting and then parsing with a date-only pattern drops the time of day, leaving
            // today's midnight.
            Date currentDate = sdf.parse(sdf.format(new Date()));

            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(currentDate);
            // Adds the chosen days as calendar days, so 60 days ends 60 days after today, rolling
            // over months and years as needed.
            rightNow.add(Calendar.DATE, Integer.parseInt(days.getText().toString()));

            String endDate = sdf.format(rightNow.getTime());

            // The start is stored as Date.toString() text, while endDate uses the yyyy MM dd
            // pattern. Every tier stores its period as a PlatinumPremiumOrg under
            // PerformerDetails/{uid}/{tier} Premium Account/{uid}, overwriting any earlier period
            // for that tier.
            db.collection("PerformerDetails").document(mAuth.getUid())
                    .collection(tier + " Premium Account").document(mAuth.getUid())
                    .set(new PlatinumPremiumOrg(String.valueOf(currentDate), endDate))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d(TAG, "Period stored");
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d(TAG, e.getMessage());
                }
            });
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }
}
