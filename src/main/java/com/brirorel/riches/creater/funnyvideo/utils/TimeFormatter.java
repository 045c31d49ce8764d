/*
 * Formats millisecond durations as zero-padded HH:MM:SS text and shortens long titles.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

public class TimeFormatter {

	public synchronized static String formatDuration(final long milliseconds) {
		long ms = milliseconds;
		// Milliseconds are truncated to whole seconds: 3725999 gives 3725 s, i.e. 1 h, 2 min, 5 s,
		// printed as "01:02:05". Hours of 100 or more simply get more digits.
		int intDuration = (int) (ms / 1000);
		int hr = intDuration / 3600;
		int mn = (intDuration - (hr * 3600)) / 60;
		int sc = (intDuration - (hr * 3600) - (mn * 60));
		String hours = String.valueOf(hr);
		String min = String.valueOf(mn);
		String sec = String.valueOf(sc);

		hours = hr < 10 ? "0" + hr : hours;
		min = mn < 10 ? "0" + mn : min;
		sec = sc < 10 ? "0" + sc : sec;

		return "" + hours + ":" + min + ":" + sec;
	}
	
	public static String ellipsize(String songTitle, int maxLength) {
        String newSongTitle = songTitle;
        // Null or short titles come back unchanged. A longer one keeps its first maxLength
        // characters plus "..", so "Hello World" with 5 gives "Hello..".
        if (songTitle != null && songTitle.length() > maxLength) {
            newSongTitle = "";
            for (int i = 0; i < maxLength && i < songTitle.length(); i++) {
                newSongTitle += songTitle.substring(i, i + 1);
            }
            newSongTitle += "..";
        }
        return newSongTitle;
    }
}
