/*
 * Reads the CHARGE_BOOSTER flag from the default shared preferences, not SharDatabase's file;
 * openDataBase must run first, as prefs starts null.
 */
package com.brarolio.sixgbrambooster.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PresDatabase {
	private static SharedPreferences prefs;
	
	public static void openDataBase(Context context){
		prefs =  PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static boolean isEnableChargeBooster(){
		return prefs.getBoolean("CHARGE_BOOSTER", false);
	}
}
