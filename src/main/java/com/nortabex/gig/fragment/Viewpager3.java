/*
 * Inflates the viewpager3 page and gives its header the bold font and its body text the light
 * font.
 */
package com.nortabex.gig.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortabex.gig.R;

public class Viewpager3 extends Fragment {
    private TextView header, writeup;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.viewpager3, container, false);
        header = v.findViewById(R.id.tryusHeader);
        writeup = v.findViewById(R.id.tryusWrite);

        // Fonts are read from the assets each time this view is created, while the fragment is
        // attached to its activity.
        Typeface nexa = Typeface.createFromAsset(getActivity().getAssets(), "font/nexalight.otf");
        Typeface nexaBold = Typeface.createFromAsset(getActivity().getAssets(), "font/nexabold.otf");
        header.setTypeface(nexaBold);
        writeup.setTypeface(nexa);
        return v;
    }
}
