/*
 * Holds fixed build identification strings and prints them from main, while getJarVersion exposes
 * the jar version through IVWBuildInfo.
 */
package filenet.vw.toolkit.utils;

import util.IVWBuildInfo;

public class VWBuildStamp implements IVWBuildInfo {
	public static final String buildVersion = "3.5.3.1";
	public static final String buildDate = "06/12/2008 16:58:55";
	/**
	 * Gives the pattern in which buildDate is written, so the date string can be parsed.
	 */
	public static final String buildDateMask = "MM/dd/yyyy HH:mm:ss";
	public static final String buildLine = "pui197.005 ";
	public static final String jarVersion = "3.5.3.201";

	public String getJarVersion() {
		return jarVersion;
	}

	public static void main(String[] args) {
		System.out.println("Release: " + buildVersion);
		System.out.println("Copyright: Copyright \u00a9 2001-2007 Northwind Systems.  All rights reserved Northwind Systems.  All rights reserved.");
		System.out.println("Product: Process Engine");
		System.out.println("Build version: " + buildVersion);
		System.out.println("Build date: " + buildDate);
		System.out.println("Build line: " + buildLine);
		System.out.println("Jar Version: " + jarVersion);
		// Prints a fixed tag line that is not taken from any of the constants above.
		System.out.println("PE3.5.3-001");
	}
}
