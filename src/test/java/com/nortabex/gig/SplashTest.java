/*
 * Checks where the splash screen leads. On a first run it opens the walkthrough, and it opens
 * login when nobody is signed in or the signed-in user has no stored details. Otherwise it opens
 * the dashboard for the stored performer or organizer whose document matches the signed-in uid,
 * with that user's tier, name, email and phone as extras.
 */
package com.nortabex.gig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nortabex.gig.models.PostOrganizer;
import com.nortabex.gig.models.PostPerformer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends ScreenTest {

    /** The screen a started splash screen opens once its timer has run out (null if none). */
    static Intent nextScreen(Activity splash) throws InterruptedException {
        Intent next = null;
        // Each round sleeps 100 ms of real time before running the main looper. The wait ends at
        // the first started intent, or after 100 rounds, about ten seconds, with null.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    private static Intent screenAfterSplash() throws InterruptedException {
        return nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /**
     * Writes version_code 1 into startUpPref before the splash starts, so the splash skips the
     * walkthrough as it does on a later start.
     */
    private static void returningUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("startUpPref", Context.MODE_PRIVATE)
                .edit().putInt("version_code", 1).commit();
    }

    @Test
    public void firstRunOpensWalkthroughThenLoginWithNobodySignedInOrAnUnknownUser() throws Exception {
        // The first splash leaves its start-up mark in the shared preferences, so the second
        // splash in the same test goes straight to login.
        assertEquals(Walkthrough.class.getName(), screenAfterSplash().getComponent().getClassName());
        assertEquals(Login.class.getName(), screenAfterSplash().getComponent().getClassName());
        // x1 has neither a performer nor an organizer document, so being signed in still leads to
        // login.
        signIn("x1", "x@example.com");
        assertEquals(Login.class.getName(), screenAfterSplash().getComponent().getClassName());
    }

    @Test
    public void signedInPerformerGetsPerformerDashboard() throws Exception {
        returningUser();
        signIn("p2", "ama@example.com");
        // Another performer is stored first, so the dashboard extras must come from p2's own
        // document, not from the first one found.
        store("PerformerDetails/p1", new PostPerformer("p1", "Kofi", "kofi@example.com", "020", "Drums", "", null, "Silver"));
        store("PerformerDetails/p2", new PostPerformer("p2", "Ama", "ama@example.com", "024", "Vocals", "", null, "Gold"));

        Intent next = screenAfterSplash();
        assertEquals(PerformerDashboard.class.getName(), next.getComponent().getClassName());
        assertEquals("Gold", next.getStringExtra("verification"));
        assertEquals("Ama", next.getStringExtra("performerName"));
        assertEquals("ama@example.com", next.getStringExtra("performerEmail"));
        assertEquals("024", next.getStringExtra("performerPhone"));
    }

    @Test
    public void signedInOrganizerGetsOrganizerDashboardWithDetails() throws Exception {
        returningUser();
        signIn("o2", "esi@example.com");
        // A performer and a second organizer are stored as well, so the organizer dashboard must
        // be chosen from o2's own document.
        store("PerformerDetails/p1", new PostPerformer("p1", "Kofi", "kofi@example.com", "020", "Drums", "", null, "Silver"));
        store("OrganizerDetails/o1", new PostOrganizer("o1", "Yaw", "yaw@example.com", "026", "Gold"));
        store("OrganizerDetails/o2", new PostOrganizer("o2", "Esi", "esi@example.com", "027", "Platinum"));

        Intent next = screenAfterSplash();
        assertEquals(OrganizerDashboard.class.getName(), next.getComponent().getClassName());
        assertEquals("Platinum", next.getStringExtra("verification"));
        assertEquals("Esi", next.getStringExtra("organizerName"));
        assertEquals("esi@example.com", next.getStringExtra("organizerEmail"));
        assertEquals("027", next.getStringExtra("organizerPhone"));
    }
}
