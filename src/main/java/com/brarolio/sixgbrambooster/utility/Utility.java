package com.brarolio.sixgbrambooster.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brarolio.sixgbrambooster.database.SharDatabase;

/** @description [Memory figures and store links] */
public class Utility {

	/** @description [The free RAM in kB] */
	public static float GetMemory() {
		ActivityManager manager = (ActivityManager) A.app().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem / 1024f;
	}

	/** @description [Opens the maker's apps in the store] */
	public static void moreApps(Context context) {
		openStore(context, "market://search?q=pub:Brarolio");
	}

	/** @description [Opens this app's page in the store and records that the user rated] */
	public static void rateApp(Context context) {
		SharDatabase.setRateButtonClick(true);
		openStore(context, "market://details?id=" + context.getPackageName());
	}

	private static void openStore(Context context, String address) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
