/*
 * Checks the launch path. The launcher opens ChargeBoosterAskEnableActivity, which on the first
 * launch waits for the user. Once Enable is tapped, it stores the charge booster as enabled,
 * finishes and starts HomeActivity. On the next launch the prompt finishes during setup and starts
 * home straight away.
 */
package com.brarolio.sixgbrambooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.ui.ChargeBoosterAskEnableActivity;
import com.brarolio.sixgbrambooster.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchAsksToEnableTheChargeBoosterAndLaterLaunchesGoHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ChargeBoosterAskEnableActivity.class.getName(), launch.getComponent().getClassName());

        ChargeBoosterAskEnableActivity prompt =
                Robolectric.buildActivity(ChargeBoosterAskEnableActivity.class, launch).setup().get();
        assertFalse(prompt.isFinishing());
        // Taps the view showing the enable string. Screens.tap also drains the main looper, so the
        // stored flag and the started intent are in place before the checks.
        Screens.tap(prompt.getWindow().getDecorView(), app.getString(R.string.enable));
        assertTrue(SharDatabase.isEnableChargeBooster());
        assertTrue(prompt.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ChargeBoosterAskEnableActivity again =
                Robolectric.buildActivity(ChargeBoosterAskEnableActivity.class, launch).setup().get();
        // Built again from the same launch intent, the prompt now finishes without waiting for a
        // tap.
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
