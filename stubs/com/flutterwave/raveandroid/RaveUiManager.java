/*
 * Collects the amount, currency and payer details as extras on one intent for RavePayActivity,
 * which initialize() starts for a result under request code 4199.
 */
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Flutterwave Rave payment SDK, a billing service that can't be had here. It
 * keeps what the screen sets, and initialize() opens the stand-in RavePayActivity, which answers
 * unpaid. The payment options and keys change nothing.
 */
public class RaveUiManager {

    static final int RAVE_REQUEST_CODE = 4199;

    private final Activity activity;
    private final Intent payment;

    public RaveUiManager(Activity activity) {
        this.activity = activity;
        this.payment = new Intent(activity, RavePayActivity.class);
    }

    public RaveUiManager setAmount(double amount) {
        payment.putExtra("amount", amount);
        return this;
    }

    public RaveUiManager setCurrency(String currency) {
        payment.putExtra("currency", currency);
        return this;
    }

    public RaveUiManager setEmail(String email) {
        payment.putExtra("email", email);
        return this;
    }

    public RaveUiManager setfName(String fName) {
        payment.putExtra("fName", fName);
        return this;
    }

    public RaveUiManager setlName(String lName) {
        payment.putExtra("lName", lName);
        return this;
    }

    public RaveUiManager setNarration(String narration) {
        payment.putExtra("narration", narration);
        return this;
    }

    public RaveUiManager setTxRef(String txRef) {
        payment.putExtra("txRef", txRef);
        return this;
    }

    /**
     * displayPhoneNumber is ignored here, while the Rave SDK uses it to decide whether the payment
     * form shows the phone number.
     */
    public RaveUiManager setPhoneNumber(String phoneNumber, boolean displayPhoneNumber) {
        payment.putExtra("phoneNumber", phoneNumber);
        return this;
    }

    public RaveUiManager setPublicKey(String publicKey) {
        return this;
    }

    public RaveUiManager setEncryptionKey(String encryptionKey) {
        return this;
    }

    public RaveUiManager acceptAccountPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptCardPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptMpesaPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptAchPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptGHMobileMoneyPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptUgMobileMoneyPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptZmMobileMoneyPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptRwfMobileMoneyPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptSaBankPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptUkPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptBankTransferPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptUssdPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptBarterPayments(boolean value) {
        return this;
    }

    public RaveUiManager acceptFrancMobileMoneyPayments(boolean value) {
        return this;
    }

    public RaveUiManager allowSaveCardFeature(boolean value) {
        return this;
    }

    public RaveUiManager onStagingEnv(boolean value) {
        return this;
    }

    public RaveUiManager showStagingLabel(boolean value) {
        return this;
    }

    public void initialize() {
        activity.startActivityForResult(payment, RAVE_REQUEST_CODE);
    }
}
