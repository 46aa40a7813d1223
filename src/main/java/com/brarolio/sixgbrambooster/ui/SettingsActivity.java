/*
 * Preference screen for the charge booster toggle, kept in step with SharDatabase. The checkbox
 * starts from SharDatabase's flag. Each click copies PresDatabase's flag back into SharDatabase
 * and calls A.startPowerConnectedReceiver or A.stopPowerConnectedReceiver to match. Resume and
 * pause set and clear the same app-active flag that HomeActivity uses.
 */
package com.brarolio.sixgbrambooster.ui;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.brarolio.sixgbrambooster.R;
import com.brarolio.sixgbrambooster.database.PresDatabase;
import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.utility.A;

public class SettingsActivity extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        SharDatabase.openDataBase(this);
        // Both stores must be open before the flags below are read.
        PresDatabase.openDataBase(this);

        // The casts below require the CHARGE_BOOSTER entry in R.xml.settings to be a
        // CheckBoxPreference.
        Preference preference = findPreference("CHARGE_BOOSTER");

        if (SharDatabase.isEnableChargeBooster())
            ((CheckBoxPreference) preference).setChecked(true);
        else
            ((CheckBoxPreference) preference).setChecked(false);

        Preference cBPref = findPreference("CHARGE_BOOSTER");
        cBPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference arg0) {
                if (PresDatabase.isEnableChargeBooster()) {
                    SharDatabase.setEnableChargeBooster(true);
                    A.startPowerConnectedReceiver();
                } else {
                    SharDatabase.setEnableChargeBooster(false);
                    A.stopPowerConnectedReceiver();
                }

                // Returning false marks the click as not consumed, so the framework goes on with
                // its default handling.
                return false;
            }
        });
    }

    protected void onResume() {
        super.onResume();
        SharDatabase.setAppActive(true);
    }

    public void onPause() {
        super.onPause();
        SharDatabase.setAppActive(false);
    }


}
