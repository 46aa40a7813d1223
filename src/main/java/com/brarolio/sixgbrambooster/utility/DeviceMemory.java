package com.brarolio.sixgbrambooster.utility;

/** @description [Memory figures as readable text] */
public class DeviceMemory {

	private static final String[] UNITS = { "KB", "MB", "GB", "TB" };

	/** @description [A size in kB as text such as "1.9 GB"; si counts
	 * 1000 to the next unit instead of 1024] */
	public static String formatSize(float size, boolean si) {
		int step = si ? 1000 : 1024;
		int unit = 0;
		while (size >= step && unit < UNITS.length - 1) {
			size /= step;
			unit++;
		}
		return String.format("%.1f %s", size, UNITS[unit]);
	}
}
