/*
 * Inflates the viewpager4 page, styles its header and body with the bold and light fonts, and adds
 * a sign-up button. The button opens the Login screen and ends the host activity.
 */
package com.nortabex.gig.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortabex.gig.Login;
import com.nortabex.gig.R;

public class Viewpager4 extends Fragment {
    private Button signUpBtn;
    private TextView header, writeup;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.viewpager4, container, false);

        signUpBtn = v.findViewById(R.id.signup);
        header = v.findViewById(R.id.letsgoHeader);
        writeup = v.findViewById(R.id.letsgoWrite);

        // Fonts are read from the assets on each view creation, while the fragment is attached.
        Typeface nexa = Typeface.createFromAsset(getActivity().getAssets(), "font/nexalight.otf");
        Typeface nexaBold = Typeface.createFromAsset(getActivity().getAssets(), "font/nexabold.otf");
        header.setTypeface(nexaBold);
        writeup.setTypeface(nexa);

        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
                // Finishing the host activity removes the pager from the back stack, so Back from
                // Login does not return to these pages.
                getActivity().finish();
            }
        });

        return v;
    }
}
