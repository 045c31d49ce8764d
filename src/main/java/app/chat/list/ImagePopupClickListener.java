/*
 * Shows a loaded chat image full screen in a popup held by ChatAdapter. The popup and its content
 * view are created on the first click, sized to the display's pixels at that moment, and kept on
 * the adapter for later clicks. Each click refreshes the popup's focus, touch and background
 * settings, puts the bitmap into the imimg_image view and shows it. Clicks while the image has no
 * bitmap do nothing.
 */
package app.chat.list;

import app.image.cache.ImageFile;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.util.ResourceFinder;
import app.util.ViewFinder;

import imsdk.data.mainphoto.IMChatImageView;

final class ImagePopupClickListener implements View.OnClickListener {
    private ChatAdapter owner;
    private final ImageFile imageData;

    ImagePopupClickListener(ChatAdapter owner, ImageFile imageData) {
        this.owner = owner;
        this.imageData = imageData;
    }

    @Override
    public final void onClick(View view) {
        if (this.imageData.getBitmap() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) owner.context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            // If either field is missing, both are rebuilt, so the window always wraps the current
            // content view.
            if ((owner.popupWindow == null) || (owner.popupContent == null)) {
                owner.popupContent = owner.inflater.inflate(((Integer) owner.viewIds.get(32)).intValue(), null);
                owner.popupWindow = new PopupWindow(owner.popupContent, displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
            owner.popupWindow.setFocusable(true);
            owner.popupWindow.setOutsideTouchable(true);
            // Each click allocates a new screen-sized ALPHA_8 bitmap and sets it as the popup
            // background. Outside touches take effect together with this background drawable.
            Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ALPHA_8);
            owner.popupWindow.setBackgroundDrawable(new BitmapDrawable(owner.context.getResources(), bitmap));
            IMChatImageView imgImage = (IMChatImageView) ViewFinder.findView(owner.popupContent, ResourceFinder.getResourceId(owner.context, "id", "imimg_image"));
            imgImage.setImageBitmap(this.imageData.getBitmap());
            // Shown centred over owner.chatView's window with no offset.
            owner.popupWindow.showAtLocation(owner.chatView, Gravity.CENTER, 0, 0);
        }
    }
}
