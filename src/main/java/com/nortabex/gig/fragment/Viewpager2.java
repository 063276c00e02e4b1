/*
 * Inflates the viewpager2 page and gives its header the bold font and its body text the light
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

public class Viewpager2 extends Fragment {
    private TextView header, writeup;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.viewpager2, container, false);
        header = v.findViewById(R.id.interestingHeader);
        writeup = v.findViewById(R.id.interestingWrite);

        // Fonts are read from the assets each time the view is created; getActivity() is non-null
        // here because the fragment is attached.
        Typeface nexa = Typeface.createFromAsset(getActivity().getAssets(), "font/nexalight.otf");
        Typeface nexaBold = Typeface.createFromAsset(getActivity().getAssets(), "font/nexabold.otf");
        header.setTypeface(nexaBold);
        writeup.setTypeface(nexa);
        return v;
    }
}
