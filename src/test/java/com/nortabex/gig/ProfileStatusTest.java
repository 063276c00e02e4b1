/*
 * Checks the performer dashboard's profile and status tabs against stored documents. dashboard
 * signs in p1, starts the dashboard with name and phone extras and clicks a tab, idling after each
 * step so Firestore reads reach the fragments. texts and badge read back labels and the drawable
 * resource an image was loaded from. The profile test then picks a picture: the upload rewrites
 * performerImageUrl, and the dashboard restarts only while the profile is still showing.
 */
package com.nortabex.gig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.MeasureSpec.*;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.nortabex.gig.fragment.Profile;
import com.nortabex.gig.models.PostPerformer;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.io.*;
import java.nio.file.Files;
import java.util.function.Supplier;

public class ProfileStatusTest extends ScreenTest {

    private PerformerDashboard dashboard(int tab) {
        signIn("p1", "ann@x.com");
        PerformerDashboard d = Robolectric.buildActivity(PerformerDashboard.class, new Intent()
                .putExtra("performerName", "Ann").putExtra("performerPhone", "0244")).setup().get();
        idle();
        d.findViewById(tab).performClick();
        idle();
        return d;
    }

    private static String texts(View v, int... ids) {
        String s = "";
        for (int id : ids) {
            s += ((TextView) v.findViewById(id)).getText() + "|";
        }
        return s;
    }

    /**
     * Robolectric's drawable shadow keeps the resource id the drawable was created from, so a
     * badge can be compared with R.drawable.gold.
     */
    private static int badge(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void profileShowsPerformerOpensVerificationAndUploadsPicture() throws Exception {
        // a performer with no document yet keeps the layout's defaults
        assertEquals("", ((TextView) dashboard(R.id.performerProfileButton).findViewById(R.id.rating)).getText().toString());
        // The image argument is null and the tier is Gold, which the rating label shows as text
        // and the pRating image shows as the gold drawable.
        store("PerformerDetails/p1", new PostPerformer("p1", "Ann", "ann@x.com", "0244", "Singer", "Sings jazz", null, "Gold"));
        PerformerDashboard d = dashboard(R.id.performerProfileButton);
        Profile profile = (Profile) d.getSupportFragmentManager().findFragmentById(R.id.performerFragmentContainer);
        View v = profile.getView();
        assertEquals("Ann|ann@x.com|Singer|Sings jazz|Gold|", texts(v, R.id.pUsername, R.id.pEmail, R.id.skill, R.id.pDescription, R.id.rating));
        assertEquals(R.drawable.gold, badge(v, R.id.pRating));

        v.findViewById(R.id.verifyButton).performClick();
        Intent verify = shadowOf(d).getNextStartedActivity();
        assertEquals(PerformerVerification.class.getName(), verify.getComponent().getClassName());
        assertEquals("Ann 0244", verify.getStringExtra("performerName") + " " + verify.getStringExtra("performerPhone"));

        // as pickers do; a file: URI breaks setImageURI on Java 17
        final byte[] bytes = {1, 2, 3};
        Uri picked = Uri.parse("content://p/1");
        // The supplier returns a fresh stream on each call, so every open of the URI reads all
        // three bytes again, including the second upload below.
        shadowOf(d.getContentResolver()).registerInputStreamSupplier(picked, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                return new ByteArrayInputStream(bytes);
            }
        });
        // Request code 1 with RESULT_OK and the picked URI is taken as a chosen picture. After
        // idle, the stored URL is a file URI whose file holds the same three bytes.
        profile.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        Uri url = Uri.parse(read("PerformerDetails/p1").getString("performerImageUrl"));
        assertEquals("file", url.getScheme());
        assertArrayEquals(bytes, Files.readAllBytes(new File(url.getPath()).toPath()));
        // the dashboard is restarted once, with its own intent
        assertFalse(d.isDestroyed());
        assertTrue(d.isFinishing());
        assertSame(d.getIntent(), shadowOf(d).getNextStartedActivity());
        assertNull(shadowOf(d).getNextStartedActivity());

        // the user leaves the profile before the upload is done: the picture is saved all the same
        d = dashboard(R.id.performerProfileButton);
        ((Profile) d.getSupportFragmentManager().findFragmentById(R.id.performerFragmentContainer))
                .onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        d.findViewById(R.id.performerStatusButton).performClick();
        idle();
        // The URL differs from the first upload's, so the second picture was written, and with the
        // profile already left the dashboard is not restarted.
        assertNotEquals(url, Uri.parse(read("PerformerDetails/p1").getString("performerImageUrl")));
        assertFalse(d.isFinishing());
    }

    /**
     * Stores only the fields the status list reads: title, owning performer, tier and status.
     */
    private void claim(String id, String title, String performer, String tier, String status) {
        store("ClaimsPortfolio/" + id, fields("gigTitle", title, "performerID", performer, "verification", tier, "status", status));
    }

    @Test
    public void statusListsOwnClaimsZToAWithOrganizerTier() {
        claim("c1", "Alpha", "p1", "Gold", "Accepted");
        claim("c2", "Zulu", "p1", "Not Verified", "Pending");
        claim("c3", "Mike", "p2", "Gold", "Pending");
        RecyclerView list = dashboard(R.id.performerStatusButton).findViewById(R.id.statusRecyclerView);
        // An exact measure and layout make the list create and bind its rows; without layout,
        // findViewHolderForAdapterPosition would find no holders.
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // c3 belongs to p2 and is left out. Zulu comes before Alpha because the titles are listed
        // in descending order.
        assertEquals(2, list.getAdapter().getItemCount());
        View zulu = list.findViewHolderForAdapterPosition(0).itemView;
        View alpha = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Zulu|Pending|Alpha|Accepted|", texts(zulu, R.id.portfolioGigsTitle, R.id.status)
                + texts(alpha, R.id.portfolioGigsTitle, R.id.status));
        // A Not Verified claim shows its tier as text with no badge. A Gold claim hides the text
        // and shows the gold badge.
        assertTrue(zulu.findViewById(R.id.portfolioVerificationText).isShown());
        assertFalse(zulu.findViewById(R.id.portfolioVerificationImage).isShown());
        assertFalse(alpha.findViewById(R.id.portfolioVerificationText).isShown());
        assertEquals(R.drawable.gold, badge(alpha, R.id.portfolioVerificationImage));
    }
}
