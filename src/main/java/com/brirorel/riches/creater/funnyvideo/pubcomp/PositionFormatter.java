/*
 * Both methods turn a zero-based index into a one-based label, padded to at least two digits and
 * ending in "]". For example, 0 gives "01]", 9 gives "10]" and 99 gives "100]".
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

public class PositionFormatter {
	private static int limit = 99;
	
	public static String formatPositionLabel(int position) {
		String positionStr = String.valueOf(position + 1);
		while(positionStr.length() < 2) {
			positionStr = "0" + positionStr;
		}
		
		return "" + positionStr + "]";
	}

	public static String formatIndexLabel(int index) {
		String indexStr = String.valueOf(index + 1);
		while(indexStr.length() < 2) {
			indexStr = "0" + indexStr;
		}
		
		return "" + indexStr + "]";
	}
}
