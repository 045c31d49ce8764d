/*
 * Holds drawable resource ids: one default icon id given as a raw number, and an ordered array of
 * head drawables indexed 0 to 19.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import com.brirorel.riches.creater.funnyvideo.R;

public final class ResourceIds {
	public final static Integer defaultIconId = 2130837642;
	
	// 20 preset avatars
	public final static Integer[] emptyIds = {
			R.drawable.head1, R.drawable.head2, R.drawable.head3, R.drawable.head4, R.drawable.head5, R.drawable.head6, R.drawable.head7, R.drawable.head8, R.drawable.head9, R.drawable.head10,
			 R.drawable.head11, R.drawable.head12, R.drawable.head13, R.drawable.head14, R.drawable.head15, R.drawable.head16, R.drawable.head17, R.drawable.head18, R.drawable.head19, R.drawable.head20};
}
