/*
 * Main screen: it shows free against total RAM on a progress wheel, launches HomeResultActivity to
 * boost, and asks for a rating on back. On first run it reads total memory from /proc/meminfo into
 * SharDatabase, and each later RAM figure divides live free memory by that stored total. While the
 * screen is resumed, a Timer refreshes the wheel and the ad visibility once a second through the
 * main-thread Handler, and onPause stops it. The boost button stays disabled from the launch of
 * the result screen until onActivityResult enables it again.
 */
package com.brarolio.sixgbrambooster.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolio.sixgbrambooster.R;
import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.menu.ActionBarAppActivity;
import com.brarolio.sixgbrambooster.utility.DeviceMemory;
import com.brarolio.sixgbrambooster.utility.RunScript;
import com.brarolio.sixgbrambooster.utility.StrUtil;
import com.brarolio.sixgbrambooster.utility.Utility;
import com.brarolio.sixgbrambooster.wheel.ProgressWheel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends ActionBarAppActivity {

    private Handler handler;
    private Dialog altDialogRate;
    private Button btnRateOk;
    private Button btnRateCancel;
    private ProgressWheel prgWheel;
    private TextView tvRamInfo;
    private TextView tvStatus;
    private AdView adView;
    private Button btnBoost;

    private MyTimerTask myTask = null;
    private Timer myTimer = null;

    /**
     * Request code that ties onActivityResult to the boost launch.
     */
    private int ACTIVITY_ACTION_CODE_1 = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //Finish the activity if it was started with the EXIT extra
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }

        //Open databases
        SharDatabase.openDataBase(this);

        //Check whether ads are removed
        if (SharDatabase.isAdRemoved() != true) {
            processADMOB();
        } else {
            hideAds();
        }

        handler = new Handler();

        prgWheel = (ProgressWheel) findViewById(R.id.radial_view);
        tvRamInfo = (TextView) findViewById(R.id.tvRamInfo);
        tvStatus = (TextView) findViewById(R.id.tvStatus);

        //First initial boot
        if (SharDatabase.getFirstRun() != true) {
            // The first line of /proc/meminfo looks like "MemTotal:  3000000 kB". Splitting on
            // runs of whitespace gives p[1] = "3000000", which is stored as text and reused as the
            // total on every later launch.
            String[] lines = RunScript.runIt("cat /proc/meminfo").split("\n");
            String[] p = lines[0].split("[\\s]+");
            int totalMemory = StrUtil.parseInt(p[1]);
            SharDatabase.SetTotalMemory(String.valueOf(totalMemory));
            SharDatabase.setFirstRun(true);
        }

        //Register button
        btnBoost = (Button) findViewById(R.id.btn_boost);
        btnBoost.setOnClickListener(btnBoostListener);

        calculateRAM();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result screen has closed: refresh the wheel, then re-enable the button through the
        // handler.
        if (requestCode == ACTIVITY_ACTION_CODE_1) {
            calculateRAM();
            handler.post(handlerForEndBoosting);
        }
    }

    private View.OnClickListener btnBoostListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Disabled so that repeated taps don't start the result screen again while it is open.
            buttonState(false);
            startActivityForResult(new Intent(HomeActivity.this, HomeResultActivity.class), ACTIVITY_ACTION_CODE_1);
        }
    };

    private void buttonState(boolean state) {
        btnBoost.setEnabled(state);
    }

    private Runnable handlerForEndBoosting = new Runnable() {
        public void run() {
            buttonState(true);
        }
    };

    /**
     * Any exception leaves the label and the wheel as they were.
     */
    private void calculateRAM() {
        try {
            //Get memory
            float ramFreeSpaceFloat = Utility.GetMemory();

            //Get total memory space
            float ramTotalSpaceFloat = StrUtil
                    .parseInt(SharDatabase.GetTotalMemory());

            // This is the free share plus 1. For example, free 1500000 of total 3000000 gives
            // 150000000 / 3000000 = 50, and then 51.
            int intRamPercentage = (int) ((int) (100.0F * ramFreeSpaceFloat) / ramTotalSpaceFloat) + 1;

            //Format information
            String ramFreeSpaceString = DeviceMemory.formatSize(ramFreeSpaceFloat, false);
            String ramTotalSpaceString = DeviceMemory.formatSize(ramTotalSpaceFloat, false);

            //Display information
            tvRamInfo.setText(getString(R.string.home_activity_free) + ": " + ramFreeSpaceString + " / "
                    + ramTotalSpaceString);

            //Map the percentage onto the wheel's degrees
            int progressRamValue = ((intRamPercentage * 361) / 100);
            // Continuing the example, 51 * 361 / 100 = 184 in integer arithmetic.
            prgWheel.setProgress(progressRamValue);
            prgWheel.setText(intRamPercentage + "%");
        } catch (Exception e) {
        }
    }

    private int getRAMPercentage() {
        //Get memory
        float ramFreeSpaceFloat = Utility.GetMemory();

        //Get total memory space
        float ramTotalSpaceFloat = StrUtil.parseInt(SharDatabase.GetTotalMemory());

        return (int) ((int) (100.0F * ramFreeSpaceFloat) / ramTotalSpaceFloat);

    }

    private void startTimer() {
        handler = new Handler();

        //initialize the TimerTask's job
        myTask = new MyTimerTask();

        myTimer = new Timer();
        // The first refresh comes 10 seconds after resume and then every second, on the Timer's
        // own thread.
        myTimer.schedule(myTask, 10000L, 1000L);
    }

    private void stopTimer() {
        try {
            //stop the timer, if it's not already null
            if (myTimer != null) {
                // A cancelled Timer can't be scheduled again, so it is dropped here and startTimer
                // builds a new one on each resume.
                myTimer.cancel();
                myTimer.purge();
                myTimer = null;
            }

            //stop the TimerTask, if it's not already null
            if (myTask != null) {
                myTask.cancel();
                myTask = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the Timer thread, so it posts the view updates to the main-thread handler.
     */
    class MyTimerTask extends TimerTask {
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    calculateRAM();
                    hideAds();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
        hideAds();
        try
        {
            // Marks the app as active in SharDatabase; onPause clears the flag.
            SharDatabase.setAppActive(true);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
        SharDatabase.setAppActive(false);
    }

    public void AlertOnExit() {
        // Rating dialog. OK calls Utility.rateApp and only dismisses, leaving this screen open;
        // Cancel dismisses and finishes. Because the dialog is cancelable, back just closes it.
        altDialogRate = new Dialog(this, R.style.FullHeightDialog);
        altDialogRate.setContentView(R.layout.ui_rateus);
        altDialogRate.setCancelable(true);

        btnRateOk = (Button) altDialogRate.findViewById(R.id.btn_alertrate_ok);
        btnRateCancel = (Button) altDialogRate.findViewById(R.id.btn_alertrate_cancel);

        btnRateOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utility.rateApp(HomeActivity.this);
                altDialogRate.dismiss();
            }
        });

        btnRateCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                altDialogRate.dismiss();
                finish();
            }
        });

        altDialogRate.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // check if the event was the Back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Until SharDatabase reports that the rate button was clicked, back shows the rating
            // dialog instead of leaving. Returning true keeps the default back handling from
            // finishing the activity.
            if (SharDatabase.getRateButtonClick() != true) {
                AlertOnExit();
            } else {
                finish();
            }
            return true;
        }

        //Default case
        return super.onKeyDown(keyCode, event);
    }

    //Open menu settings
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // check if the event was the Menu button 
            View myView = findViewById(R.id.imgHomeScreenSettings);
            // The hardware menu key opens the inherited popup menu, anchored on the settings icon.
            openPopUpMenu(myView);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void processADMOB() {
        adView = (AdView) findViewById(R.id.adView);
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads a default ad request into the banner; this is called only when ads are not
        // removed.
        adView.loadAd(adRequest);
    }

    /**
     * Hides both the banner and the top action-bar ad container. It runs again on resume and on
     * every timer tick, so the ads go away once the flag is set.
     */
    private void hideAds() {
        //Check whether ads are removed
        if (SharDatabase.isAdRemoved()) {
            AdView layout = (AdView) findViewById(R.id.adView);
            layout.setVisibility(View.GONE);

            LinearLayout liOut = (LinearLayout) findViewById(R.id.linear_topactionbar_ads);
            liOut.setVisibility(View.GONE);
        }
    }
}
