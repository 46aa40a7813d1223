/*
 * Robolectric tests of the charge screen. A settings checkbox and the boot broadcast decide
 * whether a power-connected broadcast opens ChargeBoosterActivity. The screen itself shows RAM and
 * battery, kills other apps' background processes, and closes on a swipe. plugIn sends the power
 * broadcast, drains the main looper and reports which activity, if any, was started.
 */
package com.brarolio.sixgbrambooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.ui.ChargeBoosterActivity;
import com.brarolio.sixgbrambooster.ui.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChargeBoosterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void openDatabase() {
        // The receiver opens the database itself, but the tests set flags before any broadcast
        // arrives, so it is opened here first.
        SharDatabase.openDataBase(app);
    }

    /** Plugs the charger in; returns the screen the app opens, or null. */
    private String plugIn() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Screens.idle();
        // Takes the next pending start off the queue, so a later plugIn sees only starts that its
        // own broadcast caused.
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void settingsCheckboxStartsAndStopsTheChargeScreen() {
        // Ticked in an earlier process: no receiver is registered in this one.
        SharDatabase.setEnableChargeBooster(true);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // A stored true shows as a ticked box, even though no receiver is registered in this
        // process.
        assertTrue(((CheckBoxPreference) settings.findPreference("CHARGE_BOOSTER")).isChecked());

        // Clicking list position 0, the charge booster checkbox, unticks it and clears the stored
        // flag.
        settings.getListView().performItemClick(null, 0, 0);
        assertFalse(SharDatabase.isEnableChargeBooster());
        // After pause the app no longer counts as in front, yet plugging in opens nothing, because
        // unticking left no receiver.
        controller.pause();
        assertNull(plugIn());

        controller.resume();
        // Ticking again registers the receiver. While the screen is resumed the app counts as
        // active and nothing opens; after pause the charge screen opens.
        settings.getListView().performItemClick(null, 0, 0);
        assertTrue(SharDatabase.isEnableChargeBooster());
        assertNull(plugIn()); // the app is in front
        controller.pause();
        assertEquals(ChargeBoosterActivity.class.getName(), plugIn());
    }

    @Test
    public void bootStartsThePowerReceiverOnlyWhenEnabled() {
        // The app is marked as not in front, so only whether a receiver is registered decides the
        // outcome. With the flag off, boot registers nothing.
        SharDatabase.setAppActive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.idle();
        assertNull(plugIn());

        // With the flag on, the boot broadcast registers the receiver, so the next plug-in opens
        // the charge screen.
        SharDatabase.setEnableChargeBooster(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.idle();
        assertEquals(ChargeBoosterActivity.class.getName(), plugIn());
    }

    @Test
    public void chargeScreenShowsBatteryAndRamOptimizesAndClosesOnSwipe() throws Exception {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1 << 30 bytes free is 1048576 kB, and the stored total is 4194304 kB; each divided twice
        // by 1024 gives the 1.0 GB and 4.0 GB that the label shows.
        memory.availMem = 1L << 30;
        shadowOf(manager).setMemoryInfo(memory);
        // A single process of another app, which the screen's optimizing must kill.
        shadowOf(manager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.other", 2, new String[] {"com.other"})));
        SharDatabase.SetTotalMemory("4194304");

        ChargeBoosterActivity screen = Robolectric.buildActivity(ChargeBoosterActivity.class).setup().get();
        // The optimizing finishes later, so the test polls the main looper until its toast
        // appears.
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Memory optimized", ShadowToast.getTextOfLatestToast());
        assertEquals("com.other", shadowOf(manager).getBackgroundPackage());
        assertEquals("RAM: 1.0 GB / 4.0 GB", ((TextView) screen.findViewById(R.id.lbl_ram)).getText().toString());

        // Level 2 of scale 3 is 66.7 percent, and the label must show 66, so the figure is
        // truncated rather than rounded.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 2).putExtra(BatteryManager.EXTRA_SCALE, 3));
        Screens.idle();
        assertEquals("Battery: 66%", ((TextView) screen.findViewById(R.id.lbl_battery)).getText().toString());

        ImageView battery = (ImageView) screen.findViewById(R.id.img_battery);
        // Power going away and coming back swaps the battery icon between its not-charging and
        // charging drawables.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        Screens.idle();
        assertEquals(R.drawable.ic_nobatterycharge, shadowOf(battery.getDrawable()).getCreatedFromResId());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Screens.idle();
        assertEquals(R.drawable.ic_batterycharge, shadowOf(battery.getDrawable()).getCreatedFromResId());

        // A swipe from x 250 to 100 goes left and leaves the screen open; from 100 to 250 goes
        // right and finishes it.
        fling(screen, 250, 100);
        assertFalse(screen.isFinishing());
        fling(screen, 100, 250);
        assertTrue(screen.isFinishing());
    }

    private void fling(Activity screen, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Three events over 100 ms that move 150 px sideways and 80 px down, which the screen's
        // gesture handling must take as a fling.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 140, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 180, 0));
    }
}
