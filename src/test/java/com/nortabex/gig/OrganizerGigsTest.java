/*
 * Exercises an organizer's gig list, edit screen and delete dialog under Robolectric. Before each
 * test, organizer o1 is signed in and two gigs are stored: g1 owned by o1 and g2 by o2. A list of
 * one row therefore shows that the list keeps only the signed-in organizer's gigs. open reaches
 * OrganizerGigs the way a user would, through the dashboard button and the intent it started, then
 * lets queued work run. row lays the list out so that its holders exist before a row is looked up.
 */
package com.nortabex.gig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nortabex.gig.models.PostGig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrganizerGigsTest extends ScreenTest {

    @Before
    public void gigs() {
        signIn("o1", "o@x.com");
        // Each pair is a gig id and its organizer ID.
        for (String[] g : new String[][]{{"g1", "o1"}, {"g2", "o2"}}) {
            store("Gigs/" + g[0], new PostGig(g[0], "T" + g[0], "d", "Accra", "Osu", "01/01/2030", "10:00",
                    "100", "2h", "2", g[1], "o@x.com", "Org", "Gold"));
        }
    }

    static View row(RecyclerView rv, int i) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    OrganizerGigs open() {
        OrganizerDashboard d = Robolectric.buildActivity(OrganizerDashboard.class).setup().get();
        d.findViewById(R.id.organizerGigsButton).performClick();
        // Builds the list screen from the dashboard's own started intent, so whatever extras the
        // dashboard set are passed on unchanged.
        OrganizerGigs g = Robolectric.buildActivity(OrganizerGigs.class, shadowOf(d).getNextStartedActivity()).setup().get();
        idle();
        return g;
    }

    @Test
    public void listsOwnGigsWhoseButtonsOpenClaimsAndSavingEdit() {
        OrganizerGigs g = open();
        RecyclerView rv = g.findViewById(R.id.organizerGigsRecyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        View r = row(rv, 0);
        assertEquals("Tg1", ((TextView) r.findViewById(R.id.ogigsTitle)).getText().toString());
        r.findViewById(R.id.oviewMore).performClick();
        // The row's view-more button starts a screen carrying the gig's ID.
        assertEquals("g1", shadowOf(g).getNextStartedActivity().getStringExtra("gigID"));
        r.findViewById(R.id.editGigsButton).performClick();
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals("o1", i.getStringExtra("organizerID"));
        // The edit screen is built from the intent the edit button started, so its form is filled
        // from that intent.
        EditGig e = Robolectric.buildActivity(EditGig.class, i).setup().get();
        idle();
        assertEquals("Tg1", ((EditText) e.findViewById(R.id.editGigTitle)).getText().toString());
        ((EditText) e.findViewById(R.id.editGigCity)).setText("Kumasi");
        e.findViewById(R.id.editGigSaveButton).performClick();
        idle();
        assertEquals("Kumasi", read("Gigs/g1").getString("gigCity"));
        // The untouched organizerName is still Org, so saving keeps the fields the form did not
        // change.
        assertEquals("Org", read("Gigs/g1").getString("organizerName"));
        assertTrue(e.isFinishing());
    }

    @Test
    public void emptyFieldSavesNothing() {
        // Builds EditGig directly with three extras. The form's time field is then cleared so the
        // save meets an empty field.
        Intent i = new Intent().putExtra("gigID", "g1").putExtra("organizerID", "o1").putExtra("gigTitle", "Tg1");
        EditGig e = Robolectric.buildActivity(EditGig.class, i).setup().get();
        idle();
        ((EditText) e.findViewById(R.id.editGigCity)).setText("Kumasi");
        ((EditText) e.findViewById(R.id.editGigTime)).setText("");
        e.findViewById(R.id.editGigSaveButton).performClick();
        idle();
        assertEquals("Empty field!", ShadowToast.getTextOfLatestToast());
        assertEquals("Accra", read("Gigs/g1").getString("gigCity"));
        // The screen stays open, and the stored city is still Accra, after the refused save.
        assertFalse(e.isFinishing());
    }

    @Test
    public void deleteRemovesGigOnlyOnYes() {
        OrganizerGigs g = open();
        RecyclerView rv = g.findViewById(R.id.organizerGigsRecyclerView);
        // Clicks No first, then Yes. The exists check at the top of the second pass proves that No
        // left the gig in place.
        for (int b : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertTrue(read("Gigs/g1").exists());
            row(rv, 0).findViewById(R.id.deleteGigsButton).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(b).performClick();
            idle();
        }
        assertFalse(read("Gigs/g1").exists());
        // After Yes, both the stored gig and its list row are gone.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
