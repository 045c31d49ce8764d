/*
 * TextView that renders emoticon codes in its text, animated or static, once the face table has
 * been loaded from face.xml in the PictureItem directory. Both setters clear the text on null or
 * empty input, show the raw text when the table cannot be loaded, and otherwise pass the text to
 * one lazily created EmoticonText that both setters share.
 */
package imsdk.views;

import app.emoticon.EmoticonText;
import am.ui.emoticon.resource.ImageLoader;
import am.ui.emoticon.resource.PictureItem;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 封装了自适应于IM的静/动态表情逻辑
 */
public class IMEmotionTextView extends TextView {

	private Handler mHandler;
	private EmoticonText mGifEmotionUtils;
	private  Context mContext;
	public IMEmotionTextView(Context context) {
		super(context);
		// A Handler created here uses the constructing thread's looper and is what animated
		// rendering is given.
		mHandler = new Handler();
		mContext = context;
	}

	public IMEmotionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHandler = new Handler();
		mContext = context;
	}

	public IMEmotionTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mHandler = new Handler();
		mContext = context;
	}

	/**
	 * Returns true at once when ImageLoader already holds the table; otherwise it parses face.xml,
	 * and when the file is absent it stores false under "gifLoaded" in shared preferences and
	 * returns false.
	 */
	private boolean init(Context context) {
		boolean gifLoaded = true;
		if (ImageLoader.isLoaded() == false) {
			File file = new File(PictureItem.getDirectory(),
					"face.xml");
			if (file.exists()) {
				FileInputStream inputStream = null;
				try {
					inputStream = new FileInputStream(file);
					ImageLoader.parseFaceXml(inputStream);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				gifLoaded = false;
				context.getSharedPreferences("gifLoaded", Context.MODE_PRIVATE)
						.edit().putBoolean("gifLoaded", gifLoaded).commit();
			}
		}
		return gifLoaded;

	}

	/**
	 * 设置表情文本，可以表示emoticon代表的gif
	 */
	public void setGifEmotionText(String content)
	{
		if (content == null || "".equals(content)) {
			this.setText("");
		} else {
			if (init(mContext) == false) {
				this.setText(content);
			} else {

				if (mGifEmotionUtils == null) {
					mGifEmotionUtils = new EmoticonText(10);
				}
				mGifEmotionUtils.setAnimatedText(this, content, mHandler);
			}
		}
	}
	
	/**
	 * 设置表情文本，但是不可以表示emoticon代表的gif
	 */
	public void setStaticEmotionText(String content)
	{
		if (content == null || "".equals(content)) {
			this.setText("");
		} else {
			if (init(mContext) == false) {
				this.setText(content);
			} else {

				if (mGifEmotionUtils == null) {
					mGifEmotionUtils = new EmoticonText(10);
				}
				mGifEmotionUtils.setEmoticonText(this, content);
			}
		}
	}

}
