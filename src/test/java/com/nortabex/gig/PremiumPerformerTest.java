/*
 * Checks that the performer's Silver and Platinum purchase screens change nothing until the
 * payment screen reports success. buy signs in u1 as Not Verified, stores a charge of 100 per
 * 30-day period for the tier and opens the tier's screen from the verification page's button. It
 * adjusts the day count, then pays twice: once before answerForTest sets success, and once after.
 * pay clicks the pay button, builds the payment activity from the started intent and feeds that
 * activity's result code and intent back to the premium screen.
 */
package com.nortabex.gig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.flutterwave.raveandroid.RavePayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PremiumPerformerTest extends ScreenTest {

    @Test
    public void silverIsStoredOnlyWhenPaid() {
        // The charge collection name is passed exactly as the screen reads it.
        buy(R.id.buySilver, SilverPremiumPerformer.class, "SilverPremiumPerfomer", "Silver");
    }

    @Test
    public void platinumIsStoredOnlyWhenPaid() {
        buy(R.id.buyPerformerPlatinum, PlatinumPremiumPerformer.class, "PlatinumPremiumPerformer", "Platinum");
    }

    private void buy(int button, Class<? extends PremiumPerformer> screen, String charges, String tier) {
        signIn("u1", "u1@x.com");
        store("PerformerDetails/u1", fields("verificationStatus", "Not Verified"));
        // One charge document for the tier: 100 per period of 30 days, with no image.
        store(charges + "/c", fields("charge", 100, "period", 30, "imageUrl", null));
        PerformerVerification pv = Robolectric.buildActivity(PerformerVerification.class, new Intent().putExtra("performerName", "Ann")
                .putExtra("verification", "Not Verified").putExtra("performerPhone", "0244")).setup().get();
        idle();
        pv.findViewById(button).performClick();
        Intent next = shadowOf(pv).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        PremiumPerformer premium = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        assertEquals("100", ((TextView) premium.findViewById(R.id.premiumAmount)).getText().toString());
        premium.premiumDecreaseDays(null);
        premium.premiumIncreaseDays(null);
        // After one decrease and one increase the total shows 200, twice the charge of 100.
        assertEquals("200", ((TextView) premium.findViewById(R.id.premiumTotal)).getText().toString());

        pay(premium);
        assertEquals("Not Verified", read("PerformerDetails/u1").getString("verificationStatus"));
        // An unpaid attempt leaves the tier unchanged and creates no premium account document.
        assertFalse(read("PerformerDetails/u1/" + tier + " Premium Account/u1").exists());

        RavePayActivity.answerForTest(RavePayActivity.RESULT_SUCCESS);
        Intent rave = pay(premium);
        // The payment screen receives the total as a double, 200.0.
        assertEquals(200.0, rave.getDoubleExtra("amount", 0), 0);
        assertEquals(tier + " Premium-Per verification", rave.getStringExtra("narration"));
        assertEquals(tier, read("PerformerDetails/u1").getString("verificationStatus"));
        Calendar end = Calendar.getInstance();
        // Two periods of 30 days give 60, counted from today, so the stored endDate is today plus
        // 60 days in yyyy MM dd form.
        end.add(Calendar.DATE, 60);
        assertEquals(new SimpleDateFormat("yyyy MM dd").format(end.getTime()),
                read("PerformerDetails/u1/" + tier + " Premium Account/u1").getString("endDate"));
    }

    private static Intent pay(PremiumPerformer premium) {
        premium.findViewById(R.id.premiumPayButton).performClick();
        Intent raveIntent = shadowOf(premium).getNextStartedActivity();
        RavePayActivity rave = Robolectric.buildActivity(RavePayActivity.class, raveIntent).setup().get();
        // receiveResult hands the payment activity's result code and intent to the premium screen
        // as a returning activity result would.
        shadowOf(premium).receiveResult(raveIntent, shadowOf(rave).getResultCode(), shadowOf(rave).getResultIntent());
        idle();
        return raveIntent;
    }
}
