/*
 * Shows a mostly static screen whose only setup in code is applying the bold asset font to its
 * toolbar title; its back handler simply closes it.
 */
package com.nortabex.gig;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HighPerformersAndOrganizer extends AppCompatActivity {

    private TextView toolbarTextHighToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_performers_and_organizer);

        Typeface typeface = Typeface.createFromAsset(getAssets(),"font/nexalight.otf");
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(),"font/nexabold.otf");

        toolbarTextHighToolbar = findViewById(R.id.toolbarTextHighToolbar);

        toolbarTextHighToolbar.setTypeface(boldTypeface);

    }

    /**
     * Closes this screen and returns to the activity beneath it.
     */
    public void backToMain(View view) {
        finish();
    }
}
