/*
 * Runs a boost and reports how much the free-memory share rose. The percentage before the boost is
 * taken on the main thread. A worker thread then posts the wheel spin, calls
 * CommonKill.GetRunningProcessesAndKill and System.gc, measures again and waits 2.5 seconds before
 * posting the result. The ad slot is loaded or hidden through the same Handler.
 */
package com.brarolio.sixgbrambooster.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolio.sixgbrambooster.R;
import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.utility.CommonKill;
import com.brarolio.sixgbrambooster.utility.StrUtil;
import com.brarolio.sixgbrambooster.utility.Utility;
import com.brarolio.sixgbrambooster.wheel.ProgressWheel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class HomeResultActivity extends AppCompatActivity {

    private Handler handler = null;
    private ProgressWheel prgWheel;
    /**
     * Free-memory percentages before and after the boost. The after value is written by the worker
     * thread and read only once handlerForStopBoosting runs.
     */
    private int intPreviousMemory = 0;
    private int intAfterMemory = 0;

    private TextView lbl_result;
    private RelativeLayout layout_result;
    private RelativeLayout layout_boosting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_result);

        handler = new Handler();

        prgWheel = (ProgressWheel) findViewById(R.id.radial_view);
        lbl_result = (TextView) findViewById(R.id.lbl_result);
        layout_result = (RelativeLayout) findViewById(R.id.layout_result);
        layout_boosting = (RelativeLayout) findViewById(R.id.layout_boosting);

        SharDatabase.openDataBase(this);

        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(handlerForManageAds);
                }
            });
            t.start();

        } catch (Exception e1) {
        }

        startBoosting();
    }

    private int getRAMPercentage() {
        //Get memory
        float ramFreeSpaceFloat = Utility.GetMemory();

        //Get total memory space
        float ramTotalSpaceFloat = StrUtil.parseInt(SharDatabase.GetTotalMemory());

        // Unlike HomeActivity.calculateRAM, this adds no +1: free 1500000 of 3000000 gives 50.
        return (int) ((int) (100.0F * ramFreeSpaceFloat) / ramTotalSpaceFloat);
    }

    private void startBoosting() {
        intPreviousMemory = getRAMPercentage();

        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Posted first so the wheel spins while the cleanup runs.
                    handler.post(handlerForStartBoosting);

                    CommonKill.GetRunningProcessesAndKill(true);
                    System.gc();

                    intAfterMemory = getRAMPercentage();

                    try {
                        // Holds the spinner for 2.5 seconds after the second reading. If the sleep
                        // is interrupted, the stack trace is printed and the result is still
                        // posted.
                        Thread.sleep(2500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    handler.post(handlerForStopBoosting);
                }
            });
            t.start();
        } catch (Exception e) {
        }

    }

    private Runnable handlerForStartBoosting = new Runnable() {
        public void run() {
            prgWheel.spin();
        }
    };


    private Runnable handlerForStopBoosting = new Runnable() {
        public void run() {
            prgWheel.stopSpinning();

            layout_boosting.setVisibility(View.GONE);

            // For example, 30% before and 42% after shows 12%; a gain of zero or less shows the
            // already-good message.
            int intMemoryDifference = intAfterMemory - intPreviousMemory;

            if (intMemoryDifference > 0)
                lbl_result.setText(getString(R.string.home_activity_memoryboost) + ": " + String.valueOf(intMemoryDifference) + "%");
            else
                lbl_result.setText(getString(R.string.home_activity_memoryisalreadygood));

            layout_result.setVisibility(View.VISIBLE);
        }
    };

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

    public void closeHomeResultWindow(View v) {
        // Finishing returns to HomeActivity, whose onActivityResult refreshes the RAM figures and
        // enables its boost button again.
        finish();
    }

    private void hideAds() {
        //Check whether ads are removed
        if (SharDatabase.isAdRemoved()) {
            NativeExpressAdView layout = (NativeExpressAdView) findViewById(R.id.adView);
            layout.setVisibility(View.GONE);
        }
    }
}
