/*
 * Drives the launch flow and the ad hooks on Robolectric. The splash screen is built, its recorded
 * screen size is checked, and the scheduler is idled across the 3-second mark. Each of three
 * screens is then clicked and backed out of, and the log lines under the tag "StartAppAd" are read
 * back.
 */
package com.pelvarel.WomenShararaPhotoSuitNew;

import static com.pelvarel.WomenShararaPhotoSuitNew.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelvarel.WomenShararaPhotoSuitNew.activity.SplashActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.StartActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import util.ScreenMetrics;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherRecordsTheScreenAndOpensStartActivityAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Setting up the splash is enough for ScreenMetrics to hold the display's width and
        // height.
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels, ScreenMetrics.width);
        assertEquals(splash.getResources().getDisplayMetrics().heightPixels, ScreenMetrics.height);
        // At 2.9 s nothing has started yet, and peekNextStartedActivity leaves the queue
        // untouched. The next 0.1 s reaches exactly 3 s, and getNextStartedActivity then takes
        // StartActivity off the queue.
        idleFor(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(100);
        assertEquals(StartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * True when any "StartAppAd" log line equals the message exactly, e.g. "showAd TextActivity",
     * which StartAppAd.showAd builds from the class's simple name.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("StartAppAd").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void backGoesToTheAdSdkFirstAndTheAdButtonReopensTheScreenWithAnAd() throws Exception {
        grantStorage();
        for (Class<? extends Activity> screen : new Class[]{StartActivity.class, MainActivity.class, TextActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The ad button starts the same screen class again and logs showAd. Back then logs
            // onBackPressed and finishes the screen.
            activity.findViewById(R.id.ad_button).performClick();
            assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(logged("showAd " + screen.getSimpleName()));
            activity.onBackPressed();
            assertTrue(logged("onBackPressed " + screen.getSimpleName()));
            assertTrue(activity.isFinishing());
        }
    }
}
