/*
 * Keeps app settings in one private preference file behind static getters and setters.
 * openDataBase must run first, because every other method reads the static ShPre or PreEditor
 * fields, which stay null until then. Each setter puts one key on the shared editor and commits it
 * at once, so the value is on disk when the setter returns.
 */
package com.brarolio.sixgbrambooster.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.brarolio.sixgbrambooster.utility.GlobalVariables;

/**
 * @description [Shared Database is used to manage
 * the preference of the app we can save the settings of the app
 * here].
 */
public class SharDatabase {

	private static SharedPreferences ShPre;
	/**
	 * One editor is reused for every write. Because each setter commits right after its put, no
	 * pending change carries over to the next call.
	 */
	private static Editor PreEditor;

	/** @description [Used to open database with the context] */
	public static void openDataBase(Context context) {
		ShPre = context.getSharedPreferences(GlobalVariables.strShareDataName, Context.MODE_PRIVATE);
		PreEditor = ShPre.edit();
		setPreferences(ShPre, PreEditor);
	}

	/** @description [Set preference and preferences editor] */
	public static void setPreferences(SharedPreferences pref, Editor mPreEditor) {

		// Whatever pair is passed here is used by all later getters and setters; openDataBase
		// passes the pair it has just built.
		ShPre = pref;
		PreEditor = mPreEditor;
	}

	/** @description [Writes the default value of every key
	 * and commits them].*/
	public static void createDataBase() {

        // Overwrites every key, not just missing ones: calling it after a purchase sets
        // IS_AD_REMOVED back to false.
        PreEditor.putBoolean("APP_ACTIVE", true);
		PreEditor.putBoolean("CHARGE_BOOSTER_FIRST_RUN", false);
		PreEditor.putBoolean("ENABLE_CHARGE_BOOSTER", false);
		PreEditor.putBoolean("IS_AD_REMOVED", false);
		PreEditor.putBoolean("FIRST_RUN", false);
		PreEditor.putString("TOTAL_MEMORY", "");
		PreEditor.putBoolean("RATE_BUTTON_CLICK", false);
		PreEditor.commit();

	}

    public static boolean isAppActive() {
        // Defaults to true, unlike the other flags, so a file where this key was never written
        // reads as active.
        return ShPre.getBoolean("APP_ACTIVE", true);
    }

    public static void setAppActive(boolean isActive) {
        PreEditor.putBoolean("APP_ACTIVE", isActive);
        PreEditor.commit();
    }


    public static boolean isChargeBoosterFirstRun() {
		return ShPre.getBoolean("CHARGE_BOOSTER_FIRST_RUN", false);
	}

	public static void setChargeBoosterFirstRun(boolean isFirstRun) {
		PreEditor.putBoolean("CHARGE_BOOSTER_FIRST_RUN", isFirstRun);
		PreEditor.commit();
	}

	public static boolean isEnableChargeBooster() {
		return ShPre.getBoolean("ENABLE_CHARGE_BOOSTER", false);
	}

	public static void setEnableChargeBooster(boolean value) {
		PreEditor.putBoolean("ENABLE_CHARGE_BOOSTER", value);
		PreEditor.commit();
	}

	public static boolean isAdRemoved() {
		return ShPre.getBoolean("IS_AD_REMOVED", false);
	}

	public static void setAdRemoved(boolean value) {
		PreEditor.putBoolean("IS_AD_REMOVED", value);
		PreEditor.commit();
	}

	public static boolean getFirstRun() {
		return ShPre.getBoolean("FIRST_RUN", false);
	}

	public static void setFirstRun(boolean value) {
		PreEditor.putBoolean("FIRST_RUN", value);
		PreEditor.commit();
	}

	public static String GetTotalMemory() {
		
		return ShPre.getString("TOTAL_MEMORY", "");
	}

	public static void SetTotalMemory(String memory) {
	
		PreEditor.putString("TOTAL_MEMORY", memory);
		PreEditor.commit();
	}
	
	
	public static boolean getRateButtonClick() {
		return ShPre.getBoolean("RATE_BUTTON_CLICK", false);
	}

	public static void setRateButtonClick(boolean value) {
		PreEditor.putBoolean("RATE_BUTTON_CLICK", value);
		PreEditor.commit();
	}

}
