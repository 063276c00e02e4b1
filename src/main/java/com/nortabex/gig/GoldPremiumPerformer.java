/*
 * Runs the performer's Gold Premium purchase: the monthly charge is fetched from the
 * GoldPremiumPerformer collection, the length changes in 30-day steps, and months times charge is
 * paid through the Flutterwave Rave checkout. The plus and minus handlers share the day and month
 * counters, and a TextWatcher on the days view recalculates the total each time they rewrite it.
 * Every total calculation parses the charge view, so the fetch must finish first. A success result
 * from checkout sets the performer's verificationStatus to Gold and stores start and end dates
 * under the performer's document.
 */
package com.nortabex.gig;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class GoldPremiumPerformer extends AppCompatActivity {

    private static final String TAG = "GoldPremiumPerformer";
    private TextView toolbar, header,days,total,currencyLabel,daysLabel,totalLabel;
    private TextView amountFromDB;
    private Button buyGold;
    /**
     * Moved together by the step handlers so numberOfDays stays 30 times month, for example 2
     * months gives 60 days. month prices the purchase and the days text dates its end.
     */
    private int numberOfDays = 30, month = 1;

    private FirebaseAuth mAuth;
    private FirebaseFirestore db;

    /**
     * Holds a new random UUID per payment attempt, appended to the transaction reference to keep
     * it unique.
     */
    String refCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_premium_performer);

        mAuth = FirebaseAuth.getInstance();
        db= FirebaseFirestore.getInstance();

        toolbar = findViewById(R.id.toolbarTextGoldPremiumPer);
        buyGold = findViewById(R.id.goldPremiumPayButtonPer);
        header = findViewById(R.id.goldPremiumTextHeaderPer);
        amountFromDB = findViewById(R.id.goldPremiumDataAmountPer);
        days = findViewById(R.id.goldPremiumDaysPer);
        total = findViewById(R.id.goldPremiumTotalPer);
        currencyLabel = findViewById(R.id.goldPremiumCurrencyLabelPer);
        daysLabel = findViewById(R.id.goldPremiumDaysLabelPer);
        totalLabel = findViewById(R.id.goldPremiumTotalLabelPer);

        Typeface typeface = Typeface.createFromAsset(getAssets(),"font/nexalight.otf");
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(),"font/nexabold.otf");

        toolbar.setTypeface(boldTypeface);
        header.setTypeface(boldTypeface);
        amountFromDB.setTypeface(typeface);
        days.setTypeface(typeface);
        total.setTypeface(typeface);
        currencyLabel.setTypeface(boldTypeface);
        daysLabel.setTypeface(boldTypeface);
        totalLabel.setTypeface(boldTypeface);
        buyGold.setTypeface(boldTypeface);

        // The fetch is asynchronous, and its listener runs later on the main thread, so the charge
        // view holds its layout text for the rest of onCreate.
        getAmountFromDB();

        //calculate days
        days.setText(String.valueOf(numberOfDays));
        // Attached after the initial 30 is written, so that write does not recompute the total
        // before a charge exists. getAmountFromDB sets the first total instead.
        days.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The day count is read only for the logs below. The total uses month and the
                // charge view's text, which must parse as a whole number.
                int numDays = Integer.parseInt(s.toString());
                int chargeAmount = Integer.parseInt(amountFromDB.getText().toString());

                // For example, month 3 with charge 40 writes " 120". The leading space is
                // harmless, because Double.parseDouble in payMoney trims it.
                total.setText(" " + (month * chargeAmount));

                Log.i(TAG, "beforeTextChanged: " + numDays);
                Log.i(TAG, "beforeTextChanged: " + chargeAmount);
                Log.i(TAG, "beforeTextChanged: " + chargeAmount );
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


    }

    private void getAmountFromDB() {

        // Loops over every document returned, each overwriting the charge view. The last document
        // therefore decides the price, and an empty collection leaves the views unchanged.
        db.collection("GoldPremiumPerformer").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {

                for(DocumentSnapshot documentSnapshot : task.getResult()){

                    // The stored value goes through toString and parseInt. 40 parses, but 40.0
                    // throws NumberFormatException before the try below is reached.
                    int amount = Integer.parseInt(documentSnapshot.get("charge").toString());
                    Log.d(TAG, String.valueOf(amount));
                    amountFromDB.setText(String.valueOf(amount));


                    try
                    {
                        // Writes the one-month total here, since the TextWatcher reacts only to
                        // later edits of the days view.
                        total.setText(String.valueOf(month * Integer.parseInt(amountFromDB.getText().toString())));
                    }
                    catch(NumberFormatException nfe)
                    {
                        Log.i(TAG, "onCreate: " + nfe);
                    }


                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // Logs only; the views keep their previous text.
                Log.d(TAG, e.getMessage());

            }
        });

    }

    public void backToMain(View view) {
        // Ends this activity and returns to the one beneath it.
        finish();
    }

    /**
     * Removes one 30-day month. Going below the minimum, as from 30/1 to 0/0, is reset to 30 and
     * 1, so at least one month is always bought. The new days text fires the TextWatcher, which
     * recalculates the total.
     */
    public void goldPremiumDecreaseDaysPer(View view) {

        numberOfDays = numberOfDays - 30;
        month = month - 1;

        if(numberOfDays < 30 && month < 1){
            numberOfDays = 30;
            month = 1;
        }

        days.setText(String.valueOf(numberOfDays));

    }

    /**
     * Adds one month, for example from 60/2 to 90/3, and writes the total immediately. Setting the
     * days text then triggers the TextWatcher, which rewrites the same total with a leading space.
     */
    public void goldPremiumIncreaseDaysPer(View view) {

        numberOfDays = numberOfDays + 30;
        month = month + 1;

        total.setText(String.valueOf(month * Integer.parseInt(amountFromDB.getText().toString())));
        days.setText(String.valueOf(numberOfDays));

    }

    public void payMoney(View view) {

        // Blocks checkout while the total view has no text to charge.
        if(total.getText().toString().isEmpty()){
            Toast.makeText(this, "Empty budget!", Toast.LENGTH_SHORT).show();
        }else {

            refCode = UUID.randomUUID().toString();
            // The current user is dereferenced directly, so a signed-in performer is required.
            String email = mAuth.getCurrentUser().getEmail();
            // Name and phone are read from the launching Intent's extras, under the keys
            // performerName and performerPhone.
            String performerName = getIntent().getStringExtra("performerName");
            String performerPhone = getIntent().getStringExtra("performerPhone");

            // Builds and starts the Rave checkout charging the total in Ghana cedis, with card,
            // Ghana mobile money, bank transfer and barter allowed. The reference GoldPer-, the
            // performer name, a dash and the UUID differs on each attempt. The result arrives in
            // onActivityResult.
            new RaveUiManager(this)
                    .setAmount(Double.parseDouble(total.getText().toString()))
                    .setCurrency("GHS")
                    .setEmail(email)
                    .setfName("Performer")
                    .setlName(performerName)
                    .setNarration("Gold Premium-Per verification")
                    .setPublicKey("YOUR_FLUTTERWAVE_PUBLIC_KEY")
                    .setEncryptionKey("YOUR_FLUTTERWAVE_ENCRYPTION_KEY")
                    .setTxRef("GoldPer-" + performerName + "-" + refCode)
                    .setPhoneNumber(performerPhone,true)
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

            String message = data.getStringExtra("response");

            // Both Firestore writes start together on success with no ordering between them. Any
            // failure is only logged, and the toast is shown either way.
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {

                updateVerificationStatus();
                calculateRatingRunningDays();
                Toast.makeText(this, "SUCCESS " + message, Toast.LENGTH_SHORT).show();

            }
            else if (resultCode == RavePayActivity.RESULT_ERROR) {
                Toast.makeText(this, "ERROR " + message, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "ERROR: " + message);

            }
            else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                Toast.makeText(this, "CANCELLED " + message, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "CANCELLED: " + message);

            }
        } else {
            // Any other request code, or a missing data Intent, goes to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateVerificationStatus() {

        // update touches only verificationStatus in PerformerDetails/{uid} and fails if that
        // document is absent. The completion listener logs "Status updated" whether or not it
        // succeeded.
        db.collection("PerformerDetails").document(mAuth.getUid())
                .update("verificationStatus","Gold").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d(TAG, "Status updated");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getMessage());
            }
        });

    }

    private void calculateRatingRunningDays() {

        // Round-tripping through a date-only pattern strips the time, leaving local midnight of
        // today as the start.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd");
        try
        {
            Date currentDate = sdf.parse(sdf.format(new Date()));

            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(currentDate);
            // Adds the days now shown, so with 60 days the end is 60 days after today's midnight.
            rightNow.add(Calendar.DATE,Integer.parseInt(days.getText().toString()));

            // The end is saved as yyyy MM dd text, but the start is saved via Date.toString, so
            // the formats differ.
            String endDate = sdf.format(rightNow.getTime());

            // Writes a PlatinumPremiumOrg record with the start and end to
            // PerformerDetails/{uid}/Gold Premium Account/{uid}. set overwrites any earlier period
            // there.
            db.collection("PerformerDetails").document(mAuth.getUid())
                    .collection("Gold Premium Account").document(mAuth.getUid()).set(new PlatinumPremiumOrg(String.valueOf(currentDate), endDate))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d("rating:", "Success");
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d(TAG, e.getMessage());
                }
            });

        }
        catch ( ParseException ex ) {
            // Only re-parsing the just-formatted date could throw here. The trace is printed, and
            // nothing is written.
            ex.printStackTrace();
        }


    }
}
