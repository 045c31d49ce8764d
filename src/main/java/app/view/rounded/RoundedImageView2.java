/*
 * ImageView that draws its content clipped to a rounded rectangle and can load its bitmap from
 * ImageCache by file id. draw renders the normal view into an offscreen bitmap and paints an
 * opaque rounded rectangle into a second one. It then composites the first over the second with
 * SRC_IN, so only pixels inside the corners remain. The file id set by setFileID is used on the
 * next size change.
 */
package app.view.rounded;

import app.image.cache.ImageCache;
import app.image.cache.ScaledImageFile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView2 extends ImageView {
    private float mRoundness;
    private String mFileID;
    /**
     * Field initializers run after the super constructor and before init(), so the density is
     * ready when init sets the radius.
     */
    private final float mDensity = getContext().getResources().getDisplayMetrics().density;

    public RoundedImageView2(Context ctx) {
        super(ctx);
        init();
    }

    public RoundedImageView2(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init();
    }

    public RoundedImageView2(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init();
    }

    private void init() {
    	setCornerRadius(0f);
    }

    @Override protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        String imageId = mFileID;

        if (imageId != null && imageId.length() > 0) {
            final ScaledImageFile data = ImageCache.getInstance().getScaledImage(
                imageId, w, h);
            setImageBitmap(data.getBitmap());
        }
    }

    @Override public void draw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();

        // A view not yet measured draws normally, since a bitmap of zero size cannot be created.
        if (w <= 0 || h <= 0) {
            super.draw(canvas);
            return;
        }

        // Two full-size ARGB_8888 bitmaps are allocated on every draw.
        Bitmap rounded = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Bitmap input = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas roundedCanvas = new Canvas(rounded);
        Canvas inputCanvas = new Canvas(input);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF000000);

        super.draw(inputCanvas);

        roundedCanvas.drawARGB(0, 0, 0, 0);

        roundedCanvas.drawRoundRect(new RectF(0, 0, w, h), mRoundness, mRoundness, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        roundedCanvas.drawBitmap(input, 0, 0, paint);

        canvas.drawBitmap(rounded, 0, 0, new Paint());
    }

    public void setCornerRadius(float roundness) {
        if (roundness >= 90) {
            roundness = 90;
        } else if (roundness <= 0) {
            roundness = 0;
        }
        // Input is clamped to 0..90, then divided by 0.9 and scaled by density: 45 at density 2
        // gives 50 × 2 = 100 px, and 90 gives 100 dp.
        mRoundness = roundness / 0.9f * mDensity;
    }

    public float getCornerRadius() {
        // Returns the value after the division, e.g. 50 after setCornerRadius(45), not the value
        // passed in.
        return mRoundness / mDensity ;
    }

	public void setFileID(String remoteInternalId) {
		this.mFileID = remoteInternalId;
		
	}
}
