/*
 * Checks screen-to-screen navigation under Robolectric. click presses a view, asserts that the
 * next started activity is the expected class and returns that intent for further checks. The
 * tests cover the walkthrough's signup button opening Login and closing the walkthrough, and the
 * organizer dashboard's five buttons along with the name and phone extras two of them pass. They
 * also cover the performer dashboard's fragment swaps and its two outgoing buttons.
 */
package com.nortabex.gig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.nortabex.gig.fragment.Home;
import com.nortabex.gig.fragment.Profile;
import com.nortabex.gig.fragment.Status;
import com.nortabex.gig.models.PostPerformer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NavigationTest extends ScreenTest {

    static Intent click(Activity a, int id, Class<?> next) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own start. If nothing was started, the next line throws NullPointerException.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void introLastButtonOpensLoginAndClosesIntro() {
        Walkthrough w = Robolectric.buildActivity(Walkthrough.class).setup().get();
        ((ViewPager2) w.findViewById(R.id.walkthroughPager)).setCurrentItem(3, false);
        idle();
        Intent login = click(w, R.id.signup, Login.class);
        assertTrue(w.isFinishing());
        // Building Login from the returned intent checks that the next screen can start with it.
        Robolectric.buildActivity(Login.class, login).setup();
    }

    @Test
    public void organizerDashboardOpensEachScreenWithNameAndPhone() {
        Intent in = new Intent().putExtra("organizerName", "Ama").putExtra("organizerPhone", "024");
        OrganizerDashboard d = Robolectric.buildActivity(OrganizerDashboard.class, in).setup().get();
        click(d, R.id.organizerGigsButton, OrganizerGigs.class);
        Intent gold = click(d, R.id.organizerGoldButton, GoldPremium.class);
        Intent platinum = click(d, R.id.organizerPlatinumButton, PlatinumPremium.class);
        for (Intent i : new Intent[]{gold, platinum}) {
            assertEquals("Ama", i.getStringExtra("organizerName"));
            // The premium screens receive the phone under the key "phone", although the dashboard
            // itself received it as "organizerPhone".
            assertEquals("024", i.getStringExtra("phone"));
        }
        click(d, R.id.organizerAdsButton, SponsoredAds.class);
        click(d, R.id.organizerHighButton, HighPerformersAndOrganizer.class);
    }

    @Test
    public void performerDashboardOpensOnHomeAndSwapsFragments() {
        signIn("p1", "p@x.com");
        // The dashboard is given a stored profile for the signed-in user before it is built.
        store("PerformerDetails/p1", new PostPerformer("p1", "Kofi", "p@x.com", "055", "Drums", "d", null, "Gold"));
        PerformerDashboard d = Robolectric.buildActivity(PerformerDashboard.class).setup().get();
        idle();
        // Home is the starting fragment. Each button then replaces it, and the home button brings
        // Home back.
        assertTrue(shown(d) instanceof Home);
        d.findViewById(R.id.performerStatusButton).performClick();
        idle();
        assertTrue(shown(d) instanceof Status);
        d.findViewById(R.id.performerProfileButton).performClick();
        idle();
        assertTrue(shown(d) instanceof Profile);
        d.findViewById(R.id.performerHomeButton).performClick();
        idle();
        assertTrue(shown(d) instanceof Home);
        click(d, R.id.performerAdsButton, SponsoredAds.class);
        click(d, R.id.performerHighButton, HighPerformersAndOrganizer.class);
    }

    /**
     * Returns whichever fragment currently sits in the container, so each instanceof check sees
     * the latest swap.
     */
    static Fragment shown(PerformerDashboard d) {
        return d.getSupportFragmentManager().findFragmentById(R.id.performerFragmentContainer);
    }
}
