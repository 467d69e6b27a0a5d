/*
 * Mutable static state shared process-wide: network status and new-version flags, both starting
 * false.
 */
package com.melbetia.minidrip.util;

public class Runtime {
	
	public static boolean NetStatus = false;
	public static int NetType;
	public static String NetTypeName;
	
	public static boolean hasNewVersion = false;	
}
