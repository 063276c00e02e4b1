/*
 * Holds the organizer's main menu: five buttons, each starting another screen. Only the two
 * premium buttons pass data on, copying the organizer's name and phone from this activity's own
 * intent into the premium screen's intent.
 */
package com.nortabex.gig;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The organizer's main screen: buttons to their gigs, the premium plans, sponsored ads and the
 * high performers list.
 */
public class OrganizerDashboard extends AppCompatActivity {

    private TextView toolbar;
    private Button gigs, gold, platinum, ads, highPerformers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_dashboard);

        toolbar = findViewById(R.id.toolbarTextOrganizerDashboard);
        gigs = findViewById(R.id.organizerGigsButton);
        gold = findViewById(R.id.organizerGoldButton);
        platinum = findViewById(R.id.organizerPlatinumButton);
        ads = findViewById(R.id.organizerAdsButton);
        highPerformers = findViewById(R.id.organizerHighButton);

        // The bold face goes to the toolbar title and the light face to every button.
        Typeface nexaLight = Typeface.createFromAsset(getAssets(), "font/nexalight.otf");
        Typeface nexaBold = Typeface.createFromAsset(getAssets(), "font/nexabold.otf");
        toolbar.setTypeface(nexaBold);
        gigs.setTypeface(nexaLight);
        gold.setTypeface(nexaLight);
        platinum.setTypeface(nexaLight);
        ads.setTypeface(nexaLight);
        highPerformers.setTypeface(nexaLight);
    }

    /**
     * Starts the organizer's gig list with no extras; that screen finds the organizer's gigs from
     * the signed-in account.
     */
    public void openGigs(View view) {
        startActivity(new Intent(this, OrganizerGigs.class));
    }

    /**
     * Gold and Platinum share openPremium, so both receive the same two extras.
     */
    public void openGoldPremium(View view) {
        openPremium(GoldPremium.class);
    }

    public void openPlatinumPremium(View view) {
        openPremium(PlatinumPremium.class);
    }

    // The premium screens read the organizer's phone under "phone", not "organizerPhone".
    private void openPremium(Class<?> premium) {
        Intent intent = new Intent(this, premium);
        intent.putExtra("organizerName", getIntent().getStringExtra("organizerName"));
        // If this activity was started without organizerPhone, the premium screen receives null
        // under phone.
        intent.putExtra("phone", getIntent().getStringExtra("organizerPhone"));
        startActivity(intent);
    }

    /**
     * Sponsored ads and high performers get no extras.
     */
    public void openSponsoredAds(View view) {
        startActivity(new Intent(this, SponsoredAds.class));
    }

    public void openHighPerformers(View view) {
        startActivity(new Intent(this, HighPerformersAndOrganizer.class));
    }
}
