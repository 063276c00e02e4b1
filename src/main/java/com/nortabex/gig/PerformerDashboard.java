/*
 * Hosts the performer's three pages in one container, swapping them in place when the Home, Status
 * or Profile button is tapped. The two other buttons start separate screens. Home is shown first
 * when the activity is created.
 */
package com.nortabex.gig;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.nortabex.gig.fragment.Home;
import com.nortabex.gig.fragment.Profile;
import com.nortabex.gig.fragment.Status;

/**
 * The performer's main screen: one fragment at a time (Home, Status or Profile) under buttons
 * that switch among them. Profile reads the performer extras SplashActivity put on this
 * activity's intent.
 */
public class PerformerDashboard extends AppCompatActivity {

    private TextView toolbar;
    private Button home, status, profile, ads, highPerformers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performer_dashboard);

        toolbar = findViewById(R.id.toolbarTextPerformerDashboard);
        home = findViewById(R.id.performerHomeButton);
        status = findViewById(R.id.performerStatusButton);
        profile = findViewById(R.id.performerProfileButton);
        ads = findViewById(R.id.performerAdsButton);
        highPerformers = findViewById(R.id.performerHighButton);

        // Bold for the toolbar title, light for the five buttons.
        Typeface nexaLight = Typeface.createFromAsset(getAssets(), "font/nexalight.otf");
        Typeface nexaBold = Typeface.createFromAsset(getAssets(), "font/nexabold.otf");
        toolbar.setTypeface(nexaBold);
        home.setTypeface(nexaLight);
        status.setTypeface(nexaLight);
        profile.setTypeface(nexaLight);
        ads.setTypeface(nexaLight);
        highPerformers.setTypeface(nexaLight);

        // Called on every creation, including after a configuration change, so Home replaces
        // whichever page the fragment manager restored.
        showFragment(new Home());
    }

    /**
     * replace() removes the current page from the container, and the transaction is not added to
     * the back stack, so Back leaves the activity instead of returning to the previous page.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.performerFragmentContainer, fragment)
                .commit();
    }

    /**
     * Each tap builds a new fragment, so a page is rebuilt even when it is already showing.
     */
    public void openHome(View view) {
        showFragment(new Home());
    }

    public void openStatus(View view) {
        showFragment(new Status());
    }

    public void openProfile(View view) {
        showFragment(new Profile());
    }

    public void openSponsoredAds(View view) {
        startActivity(new Intent(this, SponsoredAds.class));
    }

    public void openHighPerformers(View view) {
        startActivity(new Intent(this, HighPerformersAndOrganizer.class));
    }
}
