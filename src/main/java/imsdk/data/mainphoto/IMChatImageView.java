/*
 * Adds no behaviour to ImageView; the AttributeSet constructor is the one used when the view is
 * inflated from layout XML.
 */
package imsdk.data.mainphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 聊天中全屏查看图片的视图
 */
public class IMChatImageView extends ImageView {
    public IMChatImageView(Context context) {
        super(context);
    }

    public IMChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
