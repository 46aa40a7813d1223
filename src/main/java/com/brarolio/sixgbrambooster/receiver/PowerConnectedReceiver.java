package com.brarolio.sixgbrambooster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.ui.ChargeBoosterActivity;

/** @description [Opens the charge screen when the charger is
 * plugged in while the app is not in front] */
public class PowerConnectedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharDatabase.openDataBase(context);

		if (!SharDatabase.isAppActive()) {
			Intent chargeBooster = new Intent(context, ChargeBoosterActivity.class);
			chargeBooster.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chargeBooster);
		}
	}
}
