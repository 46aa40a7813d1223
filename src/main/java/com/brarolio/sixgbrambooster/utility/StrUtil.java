package com.brarolio.sixgbrambooster.utility;

/** @description [Text helpers] */
public class StrUtil {

	/** @description [The number in the text, or 0 for empty or non-numeric text] */
	public static int parseInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
