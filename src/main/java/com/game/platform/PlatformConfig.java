/*
 * Holds one mutable global debug switch, false unless code sets it.
 */
package com.game.platform;

public class PlatformConfig {
	public static boolean isDebugMode = false;
}
