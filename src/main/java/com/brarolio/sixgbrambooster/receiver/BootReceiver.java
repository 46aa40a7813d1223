/*
 * Handles any broadcast delivered to it. It opens SharDatabase first, since that class's static
 * fields start null, then calls A.startPowerConnectedReceiver() only when ENABLE_CHARGE_BOOSTER is
 * true.
 */
package com.brarolio.sixgbrambooster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.utility.A;

public class BootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SharDatabase.openDataBase(context);
		
		if(SharDatabase.isEnableChargeBooster()){
			A.startPowerConnectedReceiver();
		}		
	}

}
