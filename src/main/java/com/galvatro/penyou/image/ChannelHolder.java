/*
 * Stores one global string that any thread can set and read.
 */
package com.galvatro.penyou.image;

/**
 * The class name of the activity in front ("" before any has resumed); a paused activity leaves
 * its name with "_onPause" added.
 */
public class ChannelHolder {

	/**
	 * volatile, so a value set on one thread is seen by reads on any other thread.
	 */
	private static volatile String channel = "";

	public static String getChannel() {
		return channel;
	}

	public static void setChannel(String channel) {
		ChannelHolder.channel = channel;
	}
}
