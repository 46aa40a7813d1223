package com.brarolio.sixgbrambooster.utility;

/** @description [Values shared by the whole app] */
public class GlobalVariables {

	/** @description [Name of the preference file of SharDatabase] */
	public static String strShareDataName = "RamBoosterData";
}
