/*
 * Robolectric tests of the home screen: the free RAM label and the total stored on the first run,
 * the boost flow through HomeResultActivity, the drop-down menu items, the rate dialog on back,
 * the remove-ads purchase and the top ads row. Before each test the activity manager reports 1 GiB
 * free. After each test no billing item counts as owned. The helpers open the menu from the
 * settings icon, tap a row by its text and return the next started intent.
 */
package com.brarolio.sixgbrambooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.ui.AboutActivity;
import com.brarolio.sixgbrambooster.ui.HomeActivity;
import com.brarolio.sixgbrambooster.ui.HomeResultActivity;
import com.brarolio.sixgbrambooster.ui.SettingsActivity;
import com.brarolio.sixgbrambooster.ui.TopActionbarAdsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    @Before
    public void oneGigabyteFree() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1 << 30 bytes, which the labels show as 1.0 GB.
        memory.availMem = 1L << 30;
        shadowOf(manager).setMemoryInfo(memory);
    }

    @After
    public void nothingOwned() {
        // The owned item is held in a static field of IabHelper, so it is cleared here to keep it
        // out of the next test.
        IabHelper.setOwnedSku(null);
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private ViewGroup openMenu(Activity screen) {
        screen.findViewById(R.id.imgHomeScreenSettings).performClick();
        // The popup's content view holds one child per menu row.
        return (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Chooses a menu item; returns the intent it started, or null. */
    private Intent choose(Activity screen, String item) {
        Screens.tap(openMenu(screen), item);
        // A row's click closes the popup before the test reads the next start.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeShowsFreeRamOfTheTotalStoredOnTheFirstRun() throws Exception {
        home();
        // The second field on the first line of /proc/meminfo is MemTotal in kB, and the first run
        // must store exactly this text.
        String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1];
        assertEquals(memTotal, SharDatabase.GetTotalMemory());

        // A total that is already stored is kept on later runs. The label shows 1.0 GB free of
        // 4194304 kB, which is 4.0 GB.
        SharDatabase.SetTotalMemory("4194304");
        HomeActivity home = home();
        assertEquals("4194304", SharDatabase.GetTotalMemory());
        assertEquals("Free: 1.0 GB / 4.0 GB", ((TextView) home.findViewById(R.id.tvRamInfo)).getText().toString());
    }

    @Test
    public void boostKillsOtherAppsReportsAndReenablesTheButton() throws Exception {
        String own = app.getPackageName();
        // Another app is listed first and this app last. A kill of this app would replace
        // com.other as the reported background package, so the later check proves that only the
        // other app was killed.
        shadowOf(manager).setProcesses(Arrays.asList(
                new RunningAppProcessInfo("com.other", 2, new String[] {"com.other"}),
                new RunningAppProcessInfo(own, 1, new String[] {own})));
        HomeActivity home = home();
        Button boost = (Button) home.findViewById(R.id.btn_boost);
        boost.performClick();
        // The button stays disabled until the result screen returns.
        assertFalse(boost.isEnabled());

        // Home starts the result screen for a result. The test builds that screen from the same
        // intent and later delivers the result by hand.
        Intent boosting = shadowOf(home).getNextStartedActivityForResult().intent;
        HomeResultActivity result = Robolectric.buildActivity(HomeResultActivity.class, boosting).setup().get();
        View shown = result.findViewById(R.id.layout_result);
        // Polls until the boosting work swaps the boosting layout for the result layout.
        Screens.idleUntil(() -> shown.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.layout_boosting).getVisibility());
        assertEquals("com.other", shadowOf(manager).getBackgroundPackage());
        // The result text expected for this run is the memory-already-good string.
        assertEquals(app.getString(R.string.home_activity_memoryisalreadygood),
                ((TextView) result.findViewById(R.id.lbl_result)).getText().toString());

        Screens.tap(shown, app.getString(R.string.close));
        assertTrue(result.isFinishing());
        // Even a cancelled result re-enables the boost button.
        shadowOf(home).receiveResult(boosting, Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertTrue(boost.isEnabled());
    }

    @Test
    public void menuOpensItsScreensAndStorePagesAndExits() {
        HomeActivity home = home();
        // The hardware menu key opens the same popup as the settings icon, with six rows while ads
        // are not removed.
        home.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(6, ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildCount());

        assertEquals(SettingsActivity.class.getName(), choose(home, "Settings").getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), choose(home, "About").getComponent().getClassName());
        // More Apps and Rate Us open store addresses. Rate Us also carries FLAG_ACTIVITY_NEW_TASK,
        // which Utility.openStore adds to both.
        assertEquals("market://search?q=pub:Brarolio", choose(home, "More Apps").getDataString());
        Intent rate = choose(home, "Rate Us");
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Exit finishes home and starts it again with an EXIT extra; a home built from that intent
        // finishes itself at once.
        Intent exit = choose(home, "Exit");
        assertTrue(home.isFinishing());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertTrue(Robolectric.buildActivity(HomeActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void backAsksForARatingUntilTheUserRated() {
        HomeActivity home = home();
        // The first back before any rating shows the rate dialog; Cancel closes it and finishes
        // home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_alertrate_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());

        home = home();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowDialog.getLatestDialog();
        // OK opens this app's store page, the same address that Utility.rateApp opens after
        // storing that the user rated. So the next back finishes at once.
        dialog.findViewById(R.id.btn_alertrate_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        // The latest dialog is still the old one, which proves no new dialog was created.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void removeAdsUnpaidKeepsTheAdsAndAnOwnedPurchaseHidesThem() {
        HomeActivity home = home();
        // Without ownership the purchase fails, so nothing starts, nothing is stored, and the ad
        // and all six rows stay.
        assertNull(choose(home, "Remove Ads"));
        assertFalse(SharDatabase.isAdRemoved());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        assertEquals(6, openMenu(home).getChildCount());

        // queryInventoryAsync now reports remove_ads as owned. A fresh home hides the ad and the
        // top ads row and drops the Remove Ads row, leaving five rows with More Apps first.
        IabHelper.setOwnedSku("remove_ads");
        home = home();
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.linear_topactionbar_ads).getVisibility());
        ViewGroup menu = openMenu(home);
        assertEquals(5, menu.getChildCount());
        assertEquals("More Apps", ((TextView) menu.getChildAt(0)).getText().toString());

        // Other screens with the top bar also hide the ads row once the purchase is known.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.linear_topactionbar_ads).getVisibility());
    }

    @Test
    public void adsRowOpensTheNativeAdScreen() {
        // The top bar's ads row starts TopActionbarAdsActivity, and a screen built from that
        // intent shows its ad view.
        home().findViewById(R.id.linear_topactionbar_ads).performClick();
        Intent ads = shadowOf(app).getNextStartedActivity();
        assertEquals(TopActionbarAdsActivity.class.getName(), ads.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(TopActionbarAdsActivity.class, ads).setup().get()
                .findViewById(R.id.adView).isShown());
    }
}
