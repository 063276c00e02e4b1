/*
 * Covers the performer verification screen, the sponsored ads slider, the high performers screen
 * and the slider adapter. Tier prices are stored as documents that the verification screen reads
 * into public fields. The ads screen builds its slide list from the ImageAd collection.
 */
package com.nortabex.gig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.MeasureSpec.*;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.nortabex.gig.adapter.SliderAdapter;
import com.nortabex.gig.models.SlideItem;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import java.util.*;

public class VerificationAndAdsTest extends ScreenTest {

    /**
     * One document per tier collection, holding the charge, the period in days and an image URL
     * that may be null.
     */
    private void tier(String tier, int charge, int period, String url) {
        store(tier + "/t", fields("charge", charge, "period", period, "imageUrl", url));
    }

    @Test
    public void verificationShowsTiersAndOpensEachPremiumScreen() {
        tier("SilverPremiumPerfomer", 50, 30, "file:///s");
        // The gold tier's image URL is stored as null and must come back as null in goldImageUrl.
        tier("GoldPremiumPerformer", 100, 60, null);
        tier("PlatinumPremiumPerformer", 150, 90, "file:///p");
        PerformerVerification a = Robolectric.buildActivity(PerformerVerification.class,
                new Intent().putExtra("performerName", "Ann").putExtra("performerPhone", "0244")).setup().get();
        idle();
        assertArrayEquals(new int[]{50, 30, 100, 60, 150, 90},
                new int[]{a.silverCost, a.silverDays, a.goldCost, a.goldDays, a.platinumCost, a.platinumDays});
        assertArrayEquals(new String[]{"file:///s", null, "file:///p"},
                new String[]{a.silverImageUrl, a.goldImageUrl, a.platinumImageUrl});

        int[] buttons = {R.id.buySilver, R.id.buyGold, R.id.buyPerformerPlatinum};
        Class<?>[] screens = {SilverPremiumPerformer.class, GoldPremiumPerformer.class, PlatinumPremiumPerformer.class};
        // Each buy button starts its own premium screen and forwards the performer's name and
        // phone extras.
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("Ann 0244", next.getStringExtra("performerName") + " " + next.getStringExtra("performerPhone"));
        }
    }

    @Test
    public void sponsoredAdsShowImageAdsInQueryOrder() {
        SponsoredAds a = Robolectric.buildActivity(SponsoredAds.class).setup().get();
        idle();
        // With no ads stored, the list is empty and the slider has no child views.
        assertEquals(0, a.imageList.size() + a.sliderView.getChildCount());

        store("ImageAd/b", fields("imageUrl", "file:///b"));
        // a is written after b but is listed first, so the slides follow the query's order rather
        // than the order of writes.
        store("ImageAd/a", fields("imageUrl", "file:///a"));
        ActivityController<SponsoredAds> screen = Robolectric.buildActivity(SponsoredAds.class).setup();
        a = screen.get();
        idle();
        List<SlideItem> ads = a.imageList;
        assertEquals("2 file:///a file:///b", ads.size() + " " + ads.get(0).getImageUrl() + " " + ads.get(1).getImageUrl());
        // After the first start the slider holds one child view. Only after stop and start does
        // its adapter report both ads.
        assertEquals(1, a.sliderView.getChildCount());
        screen.stop().start();
        idle();
        assertEquals(2, a.sliderView.getSliderAdapter().getCount());
    }

    @Test
    public void highPerformersShowsTitleAndBackCloses() {
        HighPerformersAndOrganizer a = Robolectric.buildActivity(HighPerformersAndOrganizer.class).setup().get();
        TextView title = a.findViewById(R.id.toolbarTextHighToolbar);
        assertEquals("High Performers and Organizers", title.getText().toString());
        ((ViewGroup) title.getParent()).getChildAt(0).performClick();
        // Clicking the title's first sibling in the toolbar, its back control, must finish the
        // screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void sliderAdapterBindsSlidesAndDoublesNearTheEnd() {
        HighPerformersAndOrganizer a = Robolectric.buildActivity(HighPerformersAndOrganizer.class).setup().get();
        ViewPager2 pager = new ViewPager2(a);
        a.setContentView(pager);
        // A mutable copy is used because the adapter's count grows past the two items given.
        List<SlideItem> items = new ArrayList<>(Arrays.asList(new SlideItem(null), new SlideItem("file:///s")));
        pager.setAdapter(new SliderAdapter(items, pager));
        int size = makeMeasureSpec(1000, EXACTLY);
        pager.measure(size, size);
        // Measuring and laying out binds the first pages. With only two slides, binding is already
        // near the end, and the count then reads 4, double the slides.
        pager.layout(0, 0, 1000, 1000);
        idle();
        assertEquals(4, pager.getAdapter().getItemCount());
    }
}
