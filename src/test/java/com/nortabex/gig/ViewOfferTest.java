/*
 * Checks the offers screen for gig g1 against three stored claims. Only the two claims on g1 are
 * listed, accepting changes that one claim alone, and calling a performer first asks for the phone
 * permission. The setup builds the screen, lays out its list and keeps the first row, Kofi's.
 * respond opens that row's response dialog for the tests to press.
 */
package com.nortabex.gig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortabex.gig.models.PostGigClaim;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ViewOfferTest extends ScreenTest {

    ViewOffer v;
    View row;

    @Before
    public void claims() {
        // c3 is Kofi's claim on another gig.
        for (String[] c : new String[][]{{"c1", "g1", "Kofi", "k@x.com", "Gold"},
                {"c2", "g1", "Ama", "a@x.com", "Not Verified"}, {"c3", "g2", "Kofi", "k@x.com", "Gold"}}) {
            // Each claim is Pending, with performer id p plus the name and phone 055; c[4] is the
            // performer's tier.
            store("ClaimsPortfolio/" + c[0], new PostGigClaim(c[1], "T", "d", "Accra", "Osu", "01/01/2030", "10:00",
                    "100", "2h", "2", "o1", "o@x.com", "Org", "Gold", "p" + c[2], c[2], c[3], "055", "Drums", null, c[4], "Pending"));
        }
        v = Robolectric.buildActivity(ViewOffer.class, new Intent().putExtra("gigID", "g1")).setup().get();
        idle();
        RecyclerView rv = v.findViewById(R.id.offersRecyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Layout gives the list its view holders; without it, findViewHolderForAdapterPosition
        // returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        row = rv.findViewHolderForAdapterPosition(0).itemView;
    }

    Dialog respond() {
        row.findViewById(R.id.respond).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsGigClaimsAndAcceptMarksOnlyThatClaim() {
        assertEquals("Kofi", ((TextView) row.findViewById(R.id.offerPerformerName)).getText().toString());
        assertEquals("Gold", ((TextView) row.findViewById(R.id.offersVerificationText)).getText().toString());
        // Ama's row hides the badge; reused for Kofi's Gold claim it shows it again
        RecyclerView rv = v.findViewById(R.id.offersRecyclerView);
        // Binding position 0 into Ama's holder checks that binding sets the badge's visibility
        // both ways, so a reused row keeps no hidden state.
        RecyclerView.ViewHolder ama = rv.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, ama.itemView.findViewById(R.id.verificationImage).getVisibility());
        rv.getAdapter().bindViewHolder(ama, 0);
        assertEquals(View.VISIBLE, ama.itemView.findViewById(R.id.verificationImage).getVisibility());
        respond().findViewById(R.id.acceptPerformerButton).performClick();
        idle();
        // c2 is on the same gig and c3 belongs to the same performer, yet both stay Pending.
        assertEquals("Accepted", read("ClaimsPortfolio/c1").getString("status"));
        assertEquals("Pending", read("ClaimsPortfolio/c2").getString("status"));
        assertEquals("Pending", read("ClaimsPortfolio/c3").getString("status"));
    }

    @Test
    public void callAsksPermissionFirstThenDialsAndCloseDismisses() {
        Dialog d = respond();
        d.findViewById(R.id.callPerformerButton).performClick();
        // Only the permission request is started.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(v).getNextStartedActivity().getAction());
        assertNull(shadowOf(v).getNextStartedActivity());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(v).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(143, shadowOf(v).getLastRequestedPermission().requestCode);
        // Once the permission is granted, the same button starts the call directly, to tel: plus
        // the claim's phone 055.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        d.findViewById(R.id.callPerformerButton).performClick();
        Intent call = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:055", call.getDataString());
        d.findViewById(R.id.responseCloseButton).performClick();
        assertFalse(d.isShowing());
    }
}
