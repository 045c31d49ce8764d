/*
 * Decodes a whole GIF into an in-memory list of bitmaps: the first frame comes from BitmapFactory
 * and later ones are rendered with Movie every 100 ms. read must run first because it clears the
 * previous frames. The getters and nextFrame then walk that list, and every frame reports the same
 * delay.
 */
package app.emoticon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 表情GIF的解码：read返回0表示是可用的GIF，帧按每100毫秒取一帧
 */
public final class GifDecoder {
    private static final int FRAME_DELAY = 100;

    private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
    private boolean cacheEnabled;
    private int current;

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    // 0: 解码成功；1: 没有数据、不是GIF或无法解码
    public int read(InputStream input) {
        // Resetting first means a failed read leaves no frames from an earlier read.
        frames.clear();
        current = 0;
        if (input == null) {
            return 1;
        }
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = input.read(buffer); n > 0; n = input.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // The stream is closed on both success and failure, so the caller does not close it.
            input.close();
            data = out.toByteArray();
        } catch (IOException e) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            return 1;
        }
        // Only the GIF signature is checked; a stream under six bytes, including an empty one, is
        // rejected.
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return 1;
        }
        Bitmap first = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (first == null) {
            return 1;
        }
        frames.add(first);
        Movie movie = Movie.decodeByteArray(data, 0, data.length);
        if (movie != null && movie.duration() > FRAME_DELAY && movie.width() > 0 && movie.height() > 0) {
            // Frames are sampled at 100, 200 and so on below the duration: 350 ms adds three
            // frames for four in total, and 100 ms or less leaves only the first frame.
            for (int time = FRAME_DELAY; time < movie.duration(); time += FRAME_DELAY) {
                Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
                movie.setTime(time);
                movie.draw(new Canvas(frame), 0, 0);
                frames.add(frame);
            }
        }
        return 0;
    }

    public Bitmap getBitmap() {
        return getFrame(0);
    }

    public Bitmap getFrame(int index) {
        return index >= 0 && index < frames.size() ? frames.get(index) : null;
    }

    public int getDelay(int index) {
        return FRAME_DELAY;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap nextFrame() {
        // Advances before returning, so the first call gives frame 1. With a single frame it stays
        // at 0, and with no frames it returns null.
        current = (current + 1) % Math.max(1, frames.size());
        return getFrame(current);
    }
}
