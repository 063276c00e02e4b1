/*
 * Lets a signed-in organizer buy a platinum verification period and records it after payment.
 * onCreate starts an asynchronous read of the per-month charge into amountFromDB and shows an
 * initial 30 days. The plus and minus handlers step the period one 30-day month at a time, and the
 * total is recomputed as month times the charge. The charge is not kept in a field: every
 * calculation parses it back out of amountFromDB's text. payMoney opens the Rave payment screen
 * for the total shown. When that screen reports success, onActivityResult writes the "Platinum"
 * status and a start and end date record under the user's OrganizerDetails document.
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
import androidx.annotation.Nullable;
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

public class PlatinumPremium extends AppCompatActivity {
    private static final String TAG = "PlatinumPremium";

    //UI Elements
    private TextView toolbar, header;
    /**
     * amountFromDB holds the loaded charge as text, and total holds month times that charge; both
     * are parsed again wherever a number is needed.
     */
    private TextView amountFromDB, days, total, currencyLabel, daysLabel, totalLabel;

    private Button buyPlatinum;
    /**
     * numberOfDays and month change only in the two step handlers, always together, so
     * numberOfDays stays 30 times month, starting at 30 and 1.
     */
    private int numberOfDays = 30;
    private int month = 1;

    //Firebase Elements
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;

    //Others
    String refCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platinum_premium);

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();

        toolbar = findViewById(R.id.toolbarTextPlatinumPremium);
        buyPlatinum = findViewById(R.id.platinumPremiumPayButton);
        header = findViewById(R.id.platinumPremiumTextHeader);

        amountFromDB = findViewById(R.id.platinumPremiumDataAmount);
        days = findViewById(R.id.platinumPremiumDays);
        total = findViewById(R.id.platinumPremiumTotal);
        currencyLabel = findViewById(R.id.platinumPremiumCurrencyLabel);
        daysLabel = findViewById(R.id.platinumPremiumDaysLabel);
        totalLabel = findViewById(R.id.platinumPremiumTotalLabel);

        //Fonts
        Typeface typeface = Typeface.createFromAsset(getAssets(),"font/nexalight.otf");
        Typeface boldtypeFace = Typeface.createFromAsset(getAssets(), "font/nexabold.otf");
        toolbar.setTypeface(boldtypeFace);
        header.setTypeface(boldtypeFace);

        amountFromDB.setTypeface(typeface);
        days.setTypeface(typeface);
        total.setTypeface(typeface);
        currencyLabel.setTypeface(boldtypeFace);
        daysLabel.setTypeface(boldtypeFace);
        totalLabel.setTypeface(boldtypeFace);
        buyPlatinum.setTypeface(boldtypeFace);


        // The days text is set before the watcher is attached, so this first update does not run
        // onTextChanged, which parses amountFromDB before the charge may have arrived.
        getAmountFromDB();
        days.setText(String.valueOf(numberOfDays));
        days.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each days.setText in the step handlers lands here. The total comes from month,
                // not from the parsed days: month 3 and a charge of 200 show " 600". If
                // amountFromDB's text is not yet a number, parseInt throws.
                int number = Integer.parseInt(s.toString());
                int amount = Integer.parseInt(amountFromDB.getText().toString());
                // The leading space stays in total, but Double.parseDouble in payMoney trims
                // whitespace, so " 600" still reads as 600.0.
                total.setText(" " + (month * amount));
                Log.i(TAG, "beforeTextChanged: " + number);
                Log.i(TAG, "beforeTextChanged: " +amount );
                Log.i(TAG, "beforeTextChanged: " + (amount));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Reads the charge collection. Each document overwrites amountFromDB and total, so the last
     * document returned sets the charge. Because month can already be above 1 if the user tapped
     * plus first, the total uses the current month, e.g. month 2 and charge 150 give 300.
     */
    private void getAmountFromDB() {
        db.collection("PlatinumPremium")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {

                        for (DocumentSnapshot documentSnapshot : task.getResult()){
                            // The charge is parsed through toString, so a whole number works, but
                            // a fractional stored value such as 150.5 throws NumberFormatException
                            // outside the try below.
                            int charge = Integer.parseInt(documentSnapshot.get("charge").toString());
                            Log.d(TAG, String.valueOf(charge));
                            amountFromDB.setText(String.valueOf(charge));
                            //convert to integer object for manipulation
                            try {
                               // Reparses the text just written. The catch only covers this line's
                               // parse.
                               total.setText(String.valueOf(month * Integer.parseInt(amountFromDB.getText().toString())));
                            } catch(NumberFormatException error){
                                Log.i(TAG, "onCreate: " + error);
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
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
     * Steps down one month. The reset only applies when stepping down from one month (30 days
     * becomes 0, month becomes 0, then both are restored to 30 and 1), so the period never goes
     * below 30 days. The total is not set here; days.setText fires the watcher, which recomputes
     * it from the new month.
     */
    public void platinumPremiumDecreaseDays(View view) {
        numberOfDays -= 30;
        --month;
        if (numberOfDays < 30 && month < 1) {
            numberOfDays = 30;
            month = 1;
        }
        days.setText(String.valueOf(numberOfDays));
    }

    /**
     * Steps up one month, e.g. with a charge of 200, 30 days at month 1 becomes 60 days at month 2
     * and a total of 400. The days.setText that follows fires the watcher, which writes the total
     * again with a leading space.
     */
    public void platinumPremiumIncreaseBtn(View view) {
        numberOfDays += 30;
        ++month;
        total.setText(String.valueOf(month * Integer.parseInt(amountFromDB.getText().toString())));
        days.setText(String.valueOf(numberOfDays));
    }

    /**
     * The only guard is an empty total. Before the charge has loaded, total holds whatever the
     * layout gave it.
     */
    public void payMoney(View view) {
        //check if UI are empty
        if (total.getText().toString().isEmpty()){
            Toast.makeText(this, "Empty budget!", Toast.LENGTH_SHORT).show();
        } else {
            //Generate ref code
            refCode = UUID.randomUUID().toString();
            // This needs a signed-in user; getCurrentUser returns null otherwise, and getEmail
            // would then throw.
            String email = mAuth.getCurrentUser().getEmail();
            // Both extras come from the launching intent and are null if absent; organizerName
            // also becomes part of the transaction reference.
            String organizerName = getIntent().getStringExtra("organizerName");
            String phone = getIntent().getStringExtra("phone");
            Log.d(TAG, "onComplete: " + organizerName + " " + phone);
            // Charges the total in GHS, enabling only card, Ghana mobile money, bank transfer and
            // barter payments. initialize launches the Rave payment activity, whose outcome
            // returns through onActivityResult.
            new RaveUiManager(this).setAmount(Double.parseDouble(total.getText().toString()))
                    .setCurrency("GHS")
                    .setEmail(email)
                    .setfName("Organizer")
                    .setlName(organizerName)
                    .setNarration("Platinum Premium verification") //title
                    .setPublicKey("YOUR_FLUTTERWAVE_PUBLIC_KEY")
                    .setEncryptionKey("YOUR_FLUTTERWAVE_ENCRYPTION_KEY")
                    .setTxRef("PlatinumOrg-"+organizerName+"-"+refCode)
                    .setPhoneNumber(phone, true)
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 4199: request code of the Rave payment screen
        if (requestCode == 4199 && data != null) {
            // The payment screen's "response" extra is shown in the toast for every outcome.
            String message = data.getStringExtra("response");
            // On success, both Firestore writes start back to back and do not wait on each other.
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
            // Other request codes, and a Rave result without data, go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets verificationStatus on the user's OrganizerDetails document. A Firestore update fails if
     * that document does not exist, and the failure listener then logs the message.
     */
    private void updateVerificationStatus() {
        db.collection("OrganizerDetails")
                .document(mAuth.getUid())
                .update("verificationStatus", "Platinum")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.d(TAG, "Status updated");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, e.getMessage());
                    }
                });
    }
    private void calculateRatingRunningDays() {
        // The pattern "yyyy MM dd" is used both to cut the time off today and to format the end
        // date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM dd");
        try {
            // Formatting and then parsing drops the time of day, leaving midnight of today in the
            // device's default time zone.
            Date formattedDate  = simpleDateFormat.parse(simpleDateFormat.format(new Date()));

            //InDays
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(formattedDate);
            // The period is read from the days text at success time, e.g. 90 after two increases.
            // Calendar.add rolls over month and year ends as needed.
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days.getText().toString()));
            String endDate = simpleDateFormat.format(calendar.getTime());

            // set writes a fixed document keyed by the user id, so a later purchase replaces the
            // earlier record instead of adding a new one. The start is stored as Date.toString
            // text, while the end uses the "yyyy MM dd" form.
            db.collection("OrganizerDetails")
                    .document(mAuth.getUid())
                    .collection("Platinum Premium Account")
                    .document(mAuth.getUid())
                    .set(new PlatinumPremiumOrg(String.valueOf(formattedDate), endDate))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d("rating:", "Success");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                    });
        } catch (ParseException e){
            e.printStackTrace();
        }
    }
}
