/*
 * View subclass with only a private constructor, so no other class can create one.
 */
package app.chat;

import android.content.Context;
import android.view.View;

public final class EmptyView extends View {

	private EmptyView(Context context) {
		super(context);
	}
}
