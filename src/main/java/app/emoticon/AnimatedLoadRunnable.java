/*
 * Runs on a background thread started by setAnimatedText. For each emoticon match it builds an
 * AnimatedDrawable inside an ImageSpan over a new SpannableString of the same text. The file named
 * by each match key is read with GifDecoder. A read result of 0 adds every decoded frame with its
 * own delay; any other result loads one bitmap and shows it as a single 1000 ms frame. The
 * finished drawables are registered in the owner's animations map under its lock, then a
 * TextApplyRunnable is posted through the handler to swap the spans in.
 */
package app.emoticon;

import am.ui.emoticon.resource.ImageLoader;
import am.ui.emoticon.resource.PictureItem;

import am.imsdk.net.request.RequestCallback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

final class AnimatedLoadRunnable implements Runnable {
    private EmoticonText em;
    private final String text;
    private final List spans;
    private final TextView textView;
    private final Handler handler;
    private final int selection;

    AnimatedLoadRunnable(EmoticonText em, String text, List spans, TextView textView, Handler handler, int selection) {
        this.em = em;
        this.text = text;
        this.spans = spans;
        this.textView = textView;
        this.handler = handler;
        this.selection = selection;
    }

    public final void run() {
        SpannableString spannableString = new SpannableString(this.text);
        List animatedDrawables = new ArrayList();

        for (int i = 0; i < this.spans.size(); i++) {

            AnimatedDrawable animatedDrawable = new AnimatedDrawable(this.textView);
            GifDecoder gifDecoder = new GifDecoder();

            FileInputStream fn = null;
            try {
                // If the file is missing, the stack trace is printed and fn stays null, which is
                // still passed to read.
                fn = new FileInputStream(new File(PictureItem.getDirectory(),((EmoticonMatch) this.spans.get(i)).key));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            int r = gifDecoder.read(fn);
            String key = ((EmoticonMatch) this.spans.get(i)).key;
            // A read result of 0 takes the multi-frame path; every other result falls back to
            // loading a single still bitmap.
            if (r == 0) {// 如果是动态图片
                Bitmap gifBitmap = (Bitmap) ImageLoader.bitmapCache.get(key);
                BitmapDrawable bitmapDrawable;
                // Frame 0 is reused from the shared bitmapCache when present, so only frames 1
                // onward come from the decoder.
                if (gifBitmap != null) {// 已经加载到了内存中的话，从内存中拿过来
                    bitmapDrawable = new BitmapDrawable(gifBitmap);
                } else {// 如果还没有放在内存的话，那么就取第一帧放在内存中
                    Bitmap bitmap1 = gifDecoder.getFrame(0);
                    bitmapDrawable = new BitmapDrawable(bitmap1);
                    // Caches frame 0 under the key so applySpans and later runs can reuse it.
                    ImageLoader.bitmapCache.put(key, bitmap1);
                }
                animatedDrawable.addFrame(bitmapDrawable, gifDecoder.getDelay(0));
                // Frames after the first are pulled in order with nextFrame; for a 3-frame GIF
                // this adds frame 0, then two nextFrame results with the delays of frames 1 and 2.
                for (int n = 1; n < gifDecoder.getFrameCount(); n++){// 添加其余帧
                    animatedDrawable.addFrame(new BitmapDrawable(gifDecoder.nextFrame()), gifDecoder.getDelay(n));
                }
            } else {
                try {
                    Bitmap gifBitmap = (Bitmap) ImageLoader.bitmapCache.get(key);
                    BitmapDrawable bitmapDrawable;
                    if (gifBitmap != null) {
                        bitmapDrawable = new BitmapDrawable(gifBitmap);
                    } else {
                        Bitmap bitmap1 = ImageLoader.loadBitmap(key);
                        bitmapDrawable = new BitmapDrawable(bitmap1);
                        ImageLoader.bitmapCache.put(key, bitmap1);
                    }
                    // A non-GIF image becomes a one-frame drawable lasting 1000 ms; any exception
                    // here is swallowed, which leaves this drawable without frames.
                    animatedDrawable.addFrame(bitmapDrawable, 1000);
                } catch (Exception e) {
                }
            }
            
            // Uses the size that applySpans recorded from the first bitmap it loaded, so every
            // emoticon is drawn at one size.
            animatedDrawable.setBounds(0, 0, ImageLoader.width, ImageLoader.height);
            animatedDrawable.setOneShot(false);
            // end holds the index of '}', so end + 1 covers the whole token; for "{ab}" starting
            // at 0 the span covers indices 0 to 4.
            spannableString.setSpan(new ImageSpan(animatedDrawable, ImageSpan.ALIGN_BOTTOM), ((EmoticonMatch) this.spans.get(i)).start, 1 + ((EmoticonMatch) this.spans.get(i)).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            animatedDrawables.add(animatedDrawable);
            // Returns without registering or posting anything once the view shows different text,
            // for example after the user has edited it.
            if (!this.textView.getText().toString().equals(this.text))
                return;
        }
        
        // animations is also read and cleared from setAnimatedText, stopAnimating and stopAll, all
        // of which synchronize on this same map.
        synchronized (em.animations) {
            em.animations.put(this.textView, animatedDrawables);
        }
        
        // The runnable runs 50 ms later on the handler's thread and checks the text again before
        // applying the spans.
        this.handler.postDelayed(new TextApplyRunnable(this, this.textView, this.text, spannableString, this.selection, animatedDrawables), 50L);
        if (em.listener != null) {
            RequestCallback callback = em.listener;
        }
    }
}
