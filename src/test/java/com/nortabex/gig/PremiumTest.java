/*
 * Walks each paid upgrade screen from its shown price to a stored purchase. open stores a charge
 * of 200 for the tier and an unverified user u1. pay presses the pay button and plays the payment
 * screen's answer back as the activity result. bought checks the new tier on u1 and the dated
 * account document under it. The day count moves in steps of 30, never below 30, and the total is
 * the charge times the number of 30-day periods.
 */
package com.nortabex.gig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.flutterwave.raveandroid.RavePayActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import java.text.SimpleDateFormat;
import java.util.*;

public class PremiumTest extends ScreenTest {

    /**
     * The charge and status are stored before the screen is built because the screen reads them
     * while starting, and idle lets those reads land. The extra keys differ per screen, such as
     * organizerName and phone here or performerName and performerPhone for the performer screen.
     */
    private Activity open(Class<? extends Activity> screen, String charges, String users, String name, String phone) {
        signIn("u1", "u1@x.com");
        store(charges + "/c", fields("charge", 200));
        store(users + "/u1", fields("verificationStatus", "Not Verified"));
        Activity a = Robolectric.buildActivity(screen, new Intent().putExtra(name, "Ann").putExtra(phone, "0244")).setup().get();
        idle();
        return a;
    }

    private static void shows(Activity a, String want, int... ids) {
        String s = "";
        for (int id : ids) {
            s += ((TextView) a.findViewById(id)).getText().toString().trim() + " ";
        }
        assertEquals(want, s.trim());
    }

    /**
     * findViewsWithText matches any view whose text contains the string, ignoring case, and only
     * the first match in tree order is pressed. If nothing matches, v.get(0) throws
     * IndexOutOfBoundsException.
     */
    private static void click(Activity a, String text) {
        ArrayList<View> v = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
        v.get(0).performClick();
    }

    /**
     * The answer is set before the click because RavePayActivity reads it when it is created.
     * Building that screen from the started intent makes it finish with the answer. receiveResult
     * then hands the code and response back to the screen, and idle lets the screen's writes
     * finish before the caller reads them.
     */
    private static Intent pay(Activity a, int payButton, int answer) {
        RavePayActivity.answerForTest(answer);
        a.findViewById(payButton).performClick();
        ShadowActivity.IntentForResult s = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("Ann 0244", s.intent.getStringExtra("lName") + " " + s.intent.getStringExtra("phoneNumber"));
        ShadowActivity rave = shadowOf(Robolectric.buildActivity(RavePayActivity.class, s.intent).setup().get());
        shadowOf(a).receiveResult(s.intent, rave.getResultCode(), rave.getResultIntent());
        idle();
        return s.intent;
    }

    /**
     * The expected end date is built the same way as today plus the days bought, formatted yyyy MM
     * dd. The start date only has to exist.
     */
    private void bought(String users, String tier, String account, int days) {
        assertEquals(tier, read(users + "/u1").getString("verificationStatus"));
        String p = users + "/u1/" + account + "/u1";
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, days);
        assertEquals(new SimpleDateFormat("yyyy MM dd").format(end.getTime()), read(p).getString("endDate"));
        assertNotNull(read(p).getString("startDate"));
    }

    @Test
    public void goldPremiumCountsMonthsAndBuysGoldOnlyWhenPaid() {
        int[] ids = {R.id.goldPremiumDataAmount, R.id.goldPremiumDays, R.id.goldPremiumTotal};
        Activity a = open(GoldPremium.class, "GoldPremium", "OrganizerDetails", "organizerName", "phone");
        shows(a, "200 30 200", ids);
        // Minus at 30 days changes nothing. Plus, plus, minus then goes 30, 60, 90, 60 days, so
        // the total is 200 × 2 = 400.
        click(a, "-");
        shows(a, "200 30 200", ids);
        click(a, "+");
        click(a, "+");
        click(a, "-");
        shows(a, "200 60 400", ids);

        // The cancelled payment still carried the 400 amount, but it must leave the status
        // unchanged and write no account document.
        assertEquals(400.0, pay(a, R.id.goldPremiumPayButton, RavePayActivity.RESULT_CANCELLED).getDoubleExtra("amount", 0), 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CANCELLED"));
        assertEquals("Not Verified", read("OrganizerDetails/u1").getString("verificationStatus"));
        assertFalse(read("OrganizerDetails/u1/Gold Premium Account/u1").exists());

        pay(a, R.id.goldPremiumPayButton, RavePayActivity.RESULT_SUCCESS);
        bought("OrganizerDetails", "Gold", "Gold Premium Account", 60);
    }

    @Test
    public void platinumAndPerformerGoldAreBoughtWhenPaid() {
        Activity a = open(PlatinumPremium.class, "PlatinumPremium", "OrganizerDetails", "organizerName", "phone");
        shows(a, "200 30 200", R.id.platinumPremiumDataAmount, R.id.platinumPremiumDays, R.id.platinumPremiumTotal);
        pay(a, R.id.platinumPremiumPayButton, RavePayActivity.RESULT_SUCCESS);
        bought("OrganizerDetails", "Platinum", "Platinum Premium Account", 30);

        a = open(GoldPremiumPerformer.class, "GoldPremiumPerformer", "PerformerDetails", "performerName", "performerPhone");
        shows(a, "200 30 200", R.id.goldPremiumDataAmountPer, R.id.goldPremiumDaysPer, R.id.goldPremiumTotalPer);
        pay(a, R.id.goldPremiumPayButtonPer, RavePayActivity.RESULT_SUCCESS);
        bought("PerformerDetails", "Gold", "Gold Premium Account", 30);
    }
}
