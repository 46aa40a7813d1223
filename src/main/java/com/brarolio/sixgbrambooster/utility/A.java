package com.brarolio.sixgbrambooster.utility;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.brarolio.sixgbrambooster.receiver.PowerConnectedReceiver;

/**
 * @description [The application class. It gives the running
 * application to the static helpers and holds the receiver
 * that opens the charge screen when the charger is plugged in].
 */
public class A extends Application {

	private static A app;
	private PowerConnectedReceiver powerConnectedReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	/** @description [Returns the running application] */
	public static A app() {
		return app;
	}

	/** @description [Registers the power connected receiver once] */
	public static void startPowerConnectedReceiver() {
		if (app.powerConnectedReceiver == null) {
			app.powerConnectedReceiver = new PowerConnectedReceiver();
			app.registerReceiver(app.powerConnectedReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
		}
	}

	/** @description [Unregisters the power connected receiver if it is registered] */
	public static void stopPowerConnectedReceiver() {
		if (app.powerConnectedReceiver != null) {
			app.unregisterReceiver(app.powerConnectedReceiver);
			app.powerConnectedReceiver = null;
		}
	}
}
