/*
 * Screen that shows battery level, charging state and RAM use, and runs a process cleanup in the
 * background when it is created. Two broadcast receivers are registered in onCreate and removed in
 * onDestroy; they update the battery label and the plug icon. The worker threads never touch views
 * themselves: they post runnables to the main-thread Handler, which loads or hides the ad and
 * shows the "Memory optimized" toast. Touches go to a GestureDetector first, so a rightward fling
 * anywhere closes the screen.
 */
package com.brarolio.sixgbrambooster.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolio.sixgbrambooster.R;
import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.utility.CommonKill;
import com.brarolio.sixgbrambooster.utility.DeviceMemory;
import com.brarolio.sixgbrambooster.utility.StrUtil;
import com.brarolio.sixgbrambooster.utility.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class ChargeBoosterActivity extends AppCompatActivity {

    private Handler handler;
    private ImageView imgView = null;
    private TextView lblBatteryText = null;
    private TextView lblRAMText = null;

    private GestureDetector gestureDetector;
    private boolean onAdLeftApplication = false;

    /**
     * Fling limits in pixels and pixels per second: more than 120 px rightward, faster than 200
     * px/s horizontally, and no more than 250 px of vertical drift.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_booster);

        // The Handler is created on the main thread, so runnables posted from the worker threads
        // below run on the UI thread.
        handler = new Handler();

        imgView = (ImageView) findViewById(R.id.img_battery);
        lblBatteryText = (TextView) findViewById(R.id.lbl_battery);
        lblRAMText = (TextView) findViewById(R.id.lbl_ram);

        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so it is delivered as soon as the receiver
        // is registered and the battery label fills in without waiting for a change.
        registerReceiver(batteryReceiver, iFilter);

        // Add here the intents for that the receiver gets events
        registerReceiver(recevier, new IntentFilter(
                Intent.ACTION_POWER_CONNECTED));
        // The same receiver object handles both plug events and compares the action to pick the
        // icon.
        registerReceiver(recevier, new IntentFilter(
                Intent.ACTION_POWER_DISCONNECTED));

        SharDatabase.openDataBase(this);

        try {
            // This thread only posts handlerForManageAds, so the ad load itself runs on the main
            // thread.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(handlerForManageAds);
                }
            });
            t.start();
        } catch (Exception e) {
        }

        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The cleanup runs off the UI thread. The toast is posted once
                    // GetRunningProcessesAndKill returns, whatever that call did.
                    CommonKill.GetRunningProcessesAndKill(true);
                    handler.post(handlerForDisplayAfterMessage);
                }
            });

            t.start();
        } catch (Exception e) {
        }

        // This runs once, so the RAM label is not refreshed later on this screen.
        calculateRAM();

        // Gesture detection
        gestureDetector = new GestureDetector(new SwipeDetector());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(recevier);
        } catch (Exception e) {
        }
    }

    /**
     * Reads free memory from Utility.GetMemory and the total that SharDatabase keeps as text
     * (HomeActivity stores it on first run). Both are formatted with DeviceMemory.formatSize and
     * written as "label: free / total". Any exception leaves the label as it was.
     */
    private void calculateRAM() {
        try {

            //Get memory
            float ramFreeSpaceFloat = Utility.GetMemory();

            //Get total memory space
            float ramTotalSpaceFloat = StrUtil
                    .parseInt(SharDatabase.GetTotalMemory());

            int intRamPercentage = (int) ((int) (100.0F * ramFreeSpaceFloat) / ramTotalSpaceFloat) + 1;

            //Format information
            String ramFreeSpaceString = DeviceMemory.formatSize(ramFreeSpaceFloat, false);
            String ramTotalSpaceString = DeviceMemory.formatSize(ramTotalSpaceFloat, false);

            //Display information
            lblRAMText.setText(getString(R.string.home_activity_ram) + ": " + ramFreeSpaceString + " / "
                    + ramTotalSpaceString);

        } catch (Exception e) {
        }
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // With scale 200 and level 100 the ratio is 0.5 and the label shows 50%. If both
            // extras are missing, both default to -1, and the label reads 100%.
            float percentage = (float) level / (float) scale;
            int progress = (int) ((percentage) * 100);
            lblBatteryText.setText("Battery: " + progress + '%');
        }
    };

    // Broadcast Receiver to check status of PowerConnected intents
    private BroadcastReceiver recevier = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            // Show the charging state of the device
            if (intent.getAction().equalsIgnoreCase(
                    Intent.ACTION_POWER_CONNECTED))
                imgView.setImageResource(R.drawable.ic_batterycharge);

            else if (intent.getAction().equalsIgnoreCase(
                    Intent.ACTION_POWER_DISCONNECTED))
                imgView.setImageResource(R.drawable.ic_nobatterycharge);
        }

    };

    /**
     * Runs on the main thread through the handler. Unless ads are removed, it loads a default
     * request into the native ad view, and load failures are swallowed. Otherwise the view is
     * hidden.
     */
    private Runnable handlerForManageAds = new Runnable() {
        public void run() {
            if (SharDatabase.isAdRemoved() != true) {
                NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                try {
                    adView.loadAd(adRequest);

                } catch (Exception e) {
                }
            } else {
                hideAds();
            }
        }
    };

    private Runnable handlerForDisplayAfterMessage = new Runnable() {
        public void run() {
            // Message
            Toast.makeText(ChargeBoosterActivity.this, "Memory optimized",
                    Toast.LENGTH_SHORT).show();
        }
    };

    public void openSettings(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Only a left-to-right fling closes the screen. For example, start x=50, end x=300, drift 40
     * px and speed 900 px/s finishes the activity; the same motion from right to left gives a
     * negative difference and is ignored.
     */
    private class SwipeDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            boolean result = false;
            float diffY = e1.getY() - e2.getY();
            if (!(Math.abs(diffY) > SWIPE_MAX_OFF_PATH)) {
                if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    finish();
                    result = true;
                }
            }

            return result;
        }
    }

    //Override methods for swipe gesture
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before any child view, and when the detector reports
        // the event handled, dispatch stops there. The null check covers touches that arrive
        // before onCreate assigns the detector.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            //If the gestureDetector handles the event, a swipe has been executed and no more needs to be done.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    //Override methods for swipe gesture
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed are also fed to the detector.
        return gestureDetector.onTouchEvent(event);
    }

    private void hideAds() {
        //Check whether ads are removed
        if (SharDatabase.isAdRemoved()) {
            NativeExpressAdView layout = (NativeExpressAdView) findViewById(R.id.adView);
            layout.setVisibility(View.GONE);
        }
    }
}
