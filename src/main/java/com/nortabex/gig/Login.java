package com.nortabex.gig;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-in screen named by SplashActivity and the intro. It only shows its title; the code asks for
 * no sign-in here.
 */
public class Login extends AppCompatActivity {

    private TextView toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        toolbar = findViewById(R.id.toolbarTextLogin);
        toolbar.setTypeface(Typeface.createFromAsset(getAssets(), "font/nexabold.otf"));
    }
}
