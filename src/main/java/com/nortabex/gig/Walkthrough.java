/*
 * Shows four intro pages in a ViewPager2 that the user swipes through; the adapter creates each
 * page's fragment on demand from its position.
 */
package com.nortabex.gig;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.nortabex.gig.fragment.Viewpager1;
import com.nortabex.gig.fragment.Viewpager2;
import com.nortabex.gig.fragment.Viewpager3;
import com.nortabex.gig.fragment.Viewpager4;

/**
 * First-run intro: the four intro pages in a swipeable pager. The last page's button leaves for
 * Login.
 */
public class Walkthrough extends AppCompatActivity {

    private ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);

        viewPager = findViewById(R.id.walkthroughPager);
        // FragmentStateAdapter may drop off-screen pages and call createFragment again, so each
        // call returns a new instance.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Positions 0 to 2 map to the first three pages; default covers position 3 and any
                // other value, returning the fourth.
                switch (position) {
                    case 0:
                        return new Viewpager1();
                    case 1:
                        return new Viewpager2();
                    case 2:
                        return new Viewpager3();
                    default:
                        return new Viewpager4();
                }
            }

            @Override
            public int getItemCount() {
                // Must match the pages the switch returns; with 5, position 4 would show a second
                // copy of the fourth page.
                return 4;
            }
        });
    }
}
