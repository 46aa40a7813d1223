package com.brarolio.sixgbrambooster.utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** @description [Runs shell commands] */
public class RunScript {

	/** @description [Runs the command through sh -c and returns
	 * its standard output, one line per line; empty if it cannot run] */
	public static String runIt(String command) {
		StringBuilder output = new StringBuilder();
		try {
			Process process = Runtime.getRuntime().exec(new String[] { "sh", "-c", command });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				output.append(line).append('\n');
			}
			reader.close();
			process.waitFor();
		} catch (Exception e) {
		}
		return output.toString();
	}
}
