/*
 * Drives the performer dashboard's home list under Robolectric, using signIn, store, idle and db
 * inherited from ScreenTest. Each test first calls open, which signs in user u1 with a Gold
 * profile, stores one gig per id, date and tier triple, builds the dashboard and lets queued work
 * run. row lays out the list so that a given row's view exists, and viewMore clicks that row's
 * button. The tests cover the tier badge, check that past or unreadable dates write no claim, and
 * check that a future gig's claim is stored as Pending and appears in the status list.
 */
package com.nortabex.gig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.nortabex.gig.models.PostGig;
import com.nortabex.gig.models.PostPerformer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ScreenTest {

    private PerformerDashboard dash;

    /** Gigs as id, date, tier; each text field holds its own name. */
    private void open(String... gigs) {
        signIn("u1", "u1@x.com");
        store("PerformerDetails/u1", new PostPerformer("u1", "performerName", "performerEmail", "performerPhone", "performerSkill", "d", null, "Gold"));
        // Reads the arguments three at a time. A count that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException on gigs[i + 1] or gigs[i + 2].
        for (int i = 0; i < gigs.length; i += 3) {
            store("Gigs/" + gigs[i], new PostGig(gigs[i], "gigTitle", "description", "gigCity", "gigLocation", gigs[i + 1], "10:00",
                    "gigAmount", "sessionDuration", "performerNeeded", "organizerID", "organizerEmail", "organizerName", gigs[i + 2]));
        }
        dash = Robolectric.buildActivity(PerformerDashboard.class).setup().get();
        // Lets work queued during setup run before any test reads the list.
        idle();
    }

    private View row(int i) {
        RecyclerView list = dash.findViewById(R.id.homeRecyclerView);
        // A RecyclerView creates view holders only during layout. Measuring and laying it out at a
        // fixed 1000 by 2000 size first is what makes the lookup below return a holder for the
        // visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Throws NullPointerException if position i has no holder, for example when it falls
        // outside the laid-out area.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private void viewMore(int i) {
        row(i).findViewById(R.id.viewMore).performClick();
        idle();
    }

    @Test
    public void gigsShowAsRowsWithTierBadge() {
        open("a", "01/01/2099", "Gold", "b", "01/01/2099", "Not Verified");
        ImageView badge = row(0).findViewById(R.id.verificationImage);
        // getCreatedFromResId compares which drawable resource the badge was set from, not its
        // pixels.
        assertEquals(R.drawable.gold, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row(1).findViewById(R.id.verificationImage).getVisibility());
        // the hidden badge's card, reused for a Gold gig, shows the badge again
        RecyclerView list = dash.findViewById(R.id.homeRecyclerView);
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(1);
        // Rebinds the holder of the hidden-badge row with position 0's Gold gig. This shows that
        // binding itself sets the badge visible again, rather than relying on a freshly made
        // holder.
        list.getAdapter().bindViewHolder(card, 0);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.verificationImage).getVisibility());
    }

    @Test
    public void pastOrUnreadableGigChangesNothing() {
        // Gig a's date is already past, and gig b's month "xx" cannot be read as dd/MM/yyyy.
        open("a", "01/01/2020", "Gold", "b", "01/xx/2099", "Gold");
        viewMore(0);
        assertEquals("This gig has expired", ShadowToast.getTextOfLatestToast());
        viewMore(1);
        // Still only one toast after clicking b, so the unreadable date shows neither a toast nor
        // a dialog.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(db.collection("ClaimsPortfolio").get().getResult().isEmpty());
    }

    @Test
    public void futureGigClaimIsStoredPendingAndListedInStatus() {
        // A Silver gig for the Gold performer, so the two tiers can be told apart in the stored
        // claim.
        open("a", "01/01/2099", "Silver");
        viewMore(0);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("organizerName", ((TextView) details.findViewById(R.id.detailsOrganizerName)).getText().toString());
        details.findViewById(R.id.claimGigButton).performClick();
        idle();
        assertEquals("Gig claimed", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isShowing());
        DocumentSnapshot claim = db.collection("ClaimsPortfolio").get().getResult().iterator().next();
        for (String field : ("gigTitle description gigCity gigLocation gigAmount sessionDuration performerNeeded organizerID"
                + " organizerEmail organizerName performerName performerEmail performerPhone performerSkill").split(" ")) {
            assertEquals(field, claim.getString(field));
        }
        // Joins seven fields into one string so a single assertion checks every value that is not
        // its own field name: gig id, date, time, the gig's Silver, performer u1, the performer's
        // Gold and Pending.
        assertEquals("a 01/01/2099 10:00 Silver u1 Gold Pending", claim.getString("gigID") + " " + claim.getString("date") + " "
                + claim.getString("time") + " " + claim.getString("verification") + " " + claim.getString("performerID") + " "
                + claim.getString("verificationStatus") + " " + claim.getString("status"));
        // Calls the handler directly with a null View. The count of one then shows the new claim
        // in the status list.
        dash.openStatus(null);
        idle();
        assertEquals(1, ((RecyclerView) dash.findViewById(R.id.statusRecyclerView)).getAdapter().getItemCount());
    }
}
