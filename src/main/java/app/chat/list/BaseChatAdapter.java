/*
 * Base list adapter that holds the settings, inflater, view-id list and input callback used when
 * binding chat rows, plus a square image box sized from the screen. The constructor measures the
 * display through readDisplaySize and stores half its width, capped at 500, in static fields.
 * Every adapter instance and computeScale therefore see the value set by the last construction
 * that had an Activity context. Subclasses supply getCount, getItem and getView and read the
 * protected fields directly.
 */
package app.chat.list;

import app.emoticon.EmoticonText;
import app.chat.ChatViewHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import imsdk.views.IMChatView;
import imsdk.views.IMChatView.OnHeadPhotoClickListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseChatAdapter extends BaseAdapter {
    /**
     * ChatAdapter.bindItem uses this flag to show or hide the sender-name views; the timestamp
     * view is always hidden there.
     */
    protected boolean showTimestamp;
    protected boolean showAvatar;
	protected int avatarRadius;
	protected Context context;
	protected EmoticonText imageLoader;
	/**
	 * Resource ids that ChatAdapter reads by index: 0 is the row layout, and 1 to 21 are the views
	 * inside it.
	 */
	protected ArrayList viewIds;
	protected LayoutInflater inflater;
	protected Handler handler = new Handler();
	protected View.OnTouchListener touchListener = new ChatTouchListener(this);
	/**
	 * Row position whose voice animation should run; -1 means none.
	 */
	protected int playingPosition = -1;
	protected OnHeadPhotoClickListener headPhotoClickListener;
	protected static int maxImageWidth = 200;
	protected static int maxImageHeight = 200;
	protected IMChatView chatView;
	protected PopupWindow popupWindow;
	protected View popupContent;
    protected ChatViewHelper callback;
    protected AnimationDrawable voiceAnimation;
    /**
     * ChatAdapter fills this with a photo message's content type mapped to its row position while
     * that photo has no cached bitmap.
     */
    public HashMap positionMap;

    public static void reset() {
    }

    /**
     * Fills size through Display.getSize called by reflection. If that method is absent it falls
     * back to getWidth and getHeight; on other reflection errors it prints the trace and leaves
     * size unchanged.
     */
    private static void readDisplaySize(Display display, Point size) {
        try {
            Class cls = Class.forName("android.graphics.Point");
            Method method = Display.class.getMethod("getSize", new Class[] {
                cls
            });
            method.invoke(display, new Object[] {
                size
            });
        } catch (NoSuchMethodException e) {
            int width = display.getWidth();
            int height = display.getHeight();
            size.set(width, height);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public BaseChatAdapter(Context context, EmoticonText imageLoader, ArrayList viewIds, boolean showTimestamp, boolean showAvatar, int avatarRadius, ChatViewHelper callback) {
    	// With a null context only EmoticonText.error() runs, so inflater, positionMap and the
    	// other settings stay unset.
    	if (context == null) {
    		EmoticonText.error();
    	} else {
    		if (context instanceof Activity) {
    			final Activity activity = (Activity)context;
                final WindowManager w = activity.getWindowManager();
                // Seeded with the current limits, so if measuring fails the width becomes half the
                // old limit, e.g. 200 gives 100.
                Point d = new Point(maxImageWidth, maxImageHeight);
                final Display display = w.getDefaultDisplay();
                BaseChatAdapter.readDisplaySize(display, d);
	    		final int MAX_WIDTH = 500;
                // Example: a 1080-pixel-wide display gives 540, which is capped to a 500×500 box;
                // a 720-pixel display gives 360×360. Height always mirrors width.
                final int width = d.x / 2;
                if (width > MAX_WIDTH) {
                    maxImageWidth = MAX_WIDTH;
                    maxImageHeight = MAX_WIDTH;
                } else {
                	maxImageWidth = width;
                	maxImageHeight = width;
    			}
    		}

    		this.context = context;
    		this.inflater = LayoutInflater.from(context);
    		this.imageLoader = imageLoader;
            this.showTimestamp = showTimestamp;
            this.showAvatar = showAvatar;
            this.avatarRadius = avatarRadius;
            this.viewIds = viewIds;
            this.callback = callback;
            positionMap = new HashMap();
    	}
    }
    
	/**
	 * 計算縮放比例，使圖片不超過最大寬高
	 */
	protected static float computeScale(int origWidth, int origHeight) {
		// Starting at 1 means images already inside the box are never enlarged, and a non-positive
		// limit disables that axis. Example with a 360 box: 1000×400 gives 360/400 = 0.9 from the
		// height, then min(0.36, 0.9) = 0.36, so 360×144.
		float scale = 1;
		int reqWidth = maxImageWidth;
		int reqHeight = maxImageHeight;

		if (reqHeight > 0 && origHeight > reqHeight) {
			scale = (float) reqHeight / origHeight;
		}

		if (reqWidth > 0 && origWidth > reqWidth) {
			scale = Math.min((float) reqWidth / origWidth, scale);
		}

		return scale;
	}
	
    public final void setAvatarRadius(int radius) {
    	this.avatarRadius = radius;
    }
    
    public final void setHeadPhotoClickListener(OnHeadPhotoClickListener listener) {
        headPhotoClickListener = listener;
    }
    
    public final void setShowTimestamp(boolean showTimestamp) {
    	this.showTimestamp = showTimestamp;
    }

    public final void setShowAvatar(boolean showAvatar) {
    	this.showAvatar = showAvatar;
    }    
    
    @Override
    public long getItemId(int position) {
        return position;
    }
}
