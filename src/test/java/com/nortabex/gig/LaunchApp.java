package com.nortabex.gig;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: does the launcher's part on Robolectric, the device here. It launches
 * the app's launcher activity as Android would, waits out the splash timer and prints the screen
 * the app opened. Run it with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.nortabex.gig");
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity launched = Robolectric.buildActivity(first, launcher).setup().get();
        System.out.println("Launched " + first.getSimpleName());
        Intent next = SplashTest.nextScreen(launched);
        String opened = next == null ? "nothing" : next.getComponent().getClassName().replace("com.nortabex.gig.", "");
        System.out.println("The app opened: " + opened);
    }
}
