/*
 * Holds one cached emoticon page: the inflated view and the icon buttons that
 * EmotionPanel.createPage fills in.
 */
package app.emoticon;

import android.view.View;

import java.util.ArrayList;

final class EmotionPageHolder {
	View view;
	ArrayList buttons;
	private EmotionPanel panel;

	private EmotionPageHolder(EmotionPanel panel) {
	}

	EmotionPageHolder(EmotionPanel panel, byte marker) {
		this(panel);
	}
}
