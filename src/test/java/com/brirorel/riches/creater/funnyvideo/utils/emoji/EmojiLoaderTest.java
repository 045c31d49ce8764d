/*
 * Checks that EmojiLoader turns known bracketed tokens in a text view into image spans and leaves
 * unknown ones as plain text. Of the four tokens in the sample, only the first two are expected to
 * become pictures, each span covering exactly its token.
 */
package com.brirorel.riches.creater.funnyvideo.utils.emoji;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiLoaderTest {

	/**
	 * Returns no spans while the view holds plain, unspanned text, so the await below can poll
	 * before the conversion happens.
	 */
	private static ImageSpan[] spans(TextView view) {
		CharSequence text = view.getText();
		return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class) : new ImageSpan[0];
	}

	@Test
	public void knownTokensBecomePicturesAndOthersStayText() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView view = new TextView(activity);
		activity.setContentView(view);
		new EmojiLoader(activity).setEmojiText(view, "好[bq/01]看[dc/21][xx/01][bq/27]", 1);
		// The pictures are set after setEmojiText returns, so the test waits for the first span
		// before counting.
		await(() -> spans(view).length > 0);
		ImageSpan[] spans = spans(view);
		assertEquals(2, spans.length);
		Spanned text = (Spanned) view.getText();
		assertEquals("[bq/01]", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
		assertEquals("[dc/21]", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
	}
}
