package com.brarolio.sixgbrambooster.utility;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

/** @description [Frees memory by killing the background processes of other apps] */
public class CommonKill {

	/** @description [Kills the background processes of every package of every
	 * running app process; with excludeOwnApp this app's own package is spared] */
	public static void GetRunningProcessesAndKill(boolean excludeOwnApp) {
		ActivityManager manager = (ActivityManager) A.app().getSystemService(Context.ACTIVITY_SERVICE);
		String ownPackage = A.app().getPackageName();
		List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		for (RunningAppProcessInfo process : processes) {
			for (String packageName : process.pkgList) {
				if (!(excludeOwnApp && packageName.equals(ownPackage))) {
					manager.killBackgroundProcesses(packageName);
				}
			}
		}
	}
}
