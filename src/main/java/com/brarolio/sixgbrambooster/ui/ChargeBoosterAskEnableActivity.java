/*
 * A one-time prompt to enable the charge booster; each of its exits (enable, close, back) opens
 * HomeActivity. A SharDatabase flag records that the prompt was shown, and on later launches
 * onCreate forwards straight to HomeActivity without inflating the layout.
 */
package com.brarolio.sixgbrambooster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brarolio.sixgbrambooster.R;
import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.utility.A;

public class ChargeBoosterAskEnableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The prompt is shown on the first launch only; later launches go straight on.
        SharDatabase.openDataBase(this);
        if (SharDatabase.isChargeBoosterFirstRun()) {
            moveToNextActivity();
            finish();
            // Returning here keeps the layout from being set on an activity that is already
            // finishing.
            return;
        }
        // The flag is set before the layout appears, so leaving through back also counts as having
        // seen the prompt.
        SharDatabase.setChargeBoosterFirstRun(true);

        setContentView(R.layout.activity_charge_booster_ask_enable);
    }

    public void enableChargeBooster(View v) {
        SharDatabase.openDataBase(this);
        SharDatabase.setEnableChargeBooster(true);
        // The stored flag is saved before A.startPowerConnectedReceiver is called and the app
        // moves on.
        A.startPowerConnectedReceiver();
        moveToNextActivity();
        finish();
    }

    public void closeWindow(View v) {
        moveToNextActivity();
        finish();
    }

    private void moveToNextActivity() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; HomeActivity is then started so back also continues into
        // the app.
        super.onBackPressed();
        moveToNextActivity();
    }
}
