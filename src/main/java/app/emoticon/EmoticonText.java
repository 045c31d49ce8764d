/*
 * Replaces brace-delimited tokens in a string with emoticon images on a TextView, looking each
 * token up in the name map from ImageLoader. setEmoticonText and setAnimatedText scan the text for
 * tokens, and applySpans puts static image spans in place at once. setAnimatedText also stops the
 * view's previous animations and, when the mode, the threshold and the updating flag allow, starts
 * an AnimatedLoadRunnable thread. The view-keyed animations map is shared with those threads and
 * guarded by synchronizing on it. The remaining static helpers print stack frames and append log
 * entries to files under the SDK storage path.
 */
package app.emoticon;

import am.ui.emoticon.resource.ImageLoader;
import am.ui.emoticon.resource.PictureItem;

import am.imsdk.net.request.RequestCallback;
import am.imsdk.util.SdkEnvironment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EmoticonText
{
    /**
     * The values 1 and 2 stop setAnimatedText from starting animated loading; any other value
     * allows it.
     */
    private int mode;
    /**
     * The largest number of matches in one text for which animation is started; with 9, a text
     * with 10 emoticons stays static.
     */
    private int threshold;
    private HashMap emoticons;
    RequestCallback listener;
    
    /**
     * True only while stopAnimating clears the map, and setAnimatedText starts no new load while
     * it is set.
     */
    private boolean updating;
    /**
     * LinkedHashMap from a TextView to the list of AnimatedDrawables shown in it; every access in
     * the shown code synchronizes on the map.
     */
    Map animations;
    
    public EmoticonText() {
        this(9);
    }
    
    public EmoticonText(int threshold) {
        this.threshold = 9;
        // Keys are full tokens including the braces; values are file names under
        // PictureItem.getDirectory().
        this.emoticons = ImageLoader.getEmoticonNames();
        this.listener = null;
        this.animations = new LinkedHashMap();
        this.threshold = threshold;
    }
    
    public final void setEmoticonText(TextView textView, String text) {
        // Text lacking either a '{' or a '}' skips the scan and is set as plain text.
        if ((text.indexOf('{') >= 0) && (text.indexOf('}') >= 0)) {
            List list = new ArrayList();
            for (int i = 0; i < text.length();) {
                i = text.indexOf('{', i);
                if (i == -1) {
                    break;
                }
                // An unknown token advances i by only one, so inner braces are tried again: in
                // "{a{b}" the scan tests "{a{b}" and then "{b}".
                int j = text.indexOf('}', i + 1);
                if (j == -1) {
                    break;
                }
                String token = text.substring(i, j + 1);
                if (emoticons.containsKey(token)) {
                    list.add(new EmoticonMatch(this, i, j, (String) emoticons.get(token)));
                    // A hit jumps past the closing brace, together with the increment below, so
                    // matches never overlap.
                    i = j;
                }
                ++i;
            }
            if (list.size() != 0) {
                applySpans(textView, text, list);
                return;
            }
        }
        textView.setText(text);
    }
    
    public final void setAnimatedText(TextView textView, String text, Handler handler) {
        // Stops and forgets any animation already running in this view before its text is
        // replaced.
        synchronized (animations) {
            List list = (List) animations.get(textView);
            if (list != null) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ((AnimatedDrawable) iterator.next()).stop();
                }
                animations.remove(textView);
            }
        }
        // Captured before the text is cleared so the cursor can be restored once the new text is
        // in place.
        int selection = textView.getSelectionStart();
        
        textView.setText("");
        
        if ((text.indexOf('{') >= 0) && (text.indexOf('}') >= 0)) {
            List list = new ArrayList();
            for (int i = 0; i < text.length();) {
                i = text.indexOf('{', i);
                if (i == -1) {
                    break;
                }
                int j = text.indexOf('}', i + 1);
                if (j == -1) {
                    break;
                }
                String token = text.substring(i, j + 1);
                if (emoticons.containsKey(token)) {
                    list.add(new EmoticonMatch(this, i, j, (String) emoticons.get(token)));
                    i = j;
                }
                i++;
            }
            if (list.size() == 0) {
                // When no token is known, the plain text and the saved cursor are applied later
                // through the view's message queue.
                textView.post(new SelectionTextRunnable(this, textView, text, selection));
                return;
            }
            
            int count = list.size();
            // Static images appear at once; the thread started below replaces them with animated
            // drawables.
            applySpans(textView, text, list);
            
            // Animation starts only for at most threshold matches, with mode neither 1 nor 2, and
            // while stopAnimating is not clearing the map.
            if ((count <= threshold) && (mode != 1) && (mode != 2) && (!updating)) {
                new Thread(new AnimatedLoadRunnable(this, text, list, textView, handler, selection)).start();
            }
            return;
        }
        textView.setText(text);
    }

    
    public final void stopAnimating() {
        synchronized (animations) {
            if (animations.size() > 0) {
                // The flag is set and cleared inside the lock, and only when the map had entries.
                updating = true;
                Iterator iterator = animations.keySet().iterator();
                while (iterator.hasNext()) {
                    List list = (List) animations.get((TextView) iterator.next());
                    if (list != null) {
                        Iterator iterator1 = list.iterator();
                        while (iterator1.hasNext())
                            ((AnimatedDrawable) iterator1.next()).stop();
                    }
                }
                animations.clear();
                updating = false;
            }
            return;
        }   
    }
    
    public final void stopAll()
    {
        synchronized (animations) {
            Iterator iterator = animations.keySet().iterator();
            while (iterator.hasNext()) {
                List list = (List) animations.get((TextView) iterator.next());
                if (list != null) {
                    Iterator iterator1 = list.iterator();
                    while (iterator1.hasNext())
                        ((AnimatedDrawable) iterator1.next()).stop();
                }
            }
            animations.clear();
            // Also empties the shared bitmap cache, so later calls to applySpans reload the images
            // from disk.
            ImageLoader.bitmapCache.clear();
        }   
    }
    
    public final void setMode(int mode) {
        this.mode = mode;
    }
    
    public final void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    private void setListener(RequestCallback listener) {
        this.listener = listener;
    }
    
    // 根据文本中的表情设置图片
    private static void applySpans(TextView view, String text, List spans) {
        SpannableString spannableString = null;
        FileInputStream in = null;
        view.setText(text);

        spannableString = new SpannableString(text);

        int count = spans.size();
        // Read after the plain text is set and used to restore the EditText cursor once the
        // spannable text has replaced it.
        int selection = view.getSelectionStart();

        view.setText(spannableString);

        // 设置光标会跟着改变
        if ((view instanceof EditText))
            ((EditText) view).setSelection(selection);

        for (int k = 0; k < count; ++k) {
            String key = ((EmoticonMatch) spans.get(k)).key;

            Bitmap bitmap = (Bitmap) ImageLoader.bitmapCache.get(key);
            // On a cache miss the key's file is decoded, and the bitmap is stored in the cache for
            // later calls.
            if (bitmap == null) {
                in = null;
                try {
                    in = new FileInputStream(new File(PictureItem.getDirectory(), key));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                GifDecoder gifDecoder = new GifDecoder();
                gifDecoder.setCacheEnabled(true);
                int r = gifDecoder.read(in);
                if (r == 0) {
                    // For a GIF only the decoder's current bitmap is kept as the static image.
                    bitmap = gifDecoder.getBitmap();
                    // The first bitmap loaded while height is still 0 fixes ImageLoader.width and
                    // height for every emoticon drawn afterwards.
                    if (ImageLoader.height == 0) {
                        ImageLoader.height = bitmap.getHeight();
                        ImageLoader.width = bitmap.getWidth();
                    }
                  
                    ImageLoader.bitmapCache.put(key, bitmap);
                } else {
                    // Fallback for files that GifDecoder cannot read; any exception is swallowed
                    // and bitmap keeps its earlier value.
                    try {
                        bitmap = ImageLoader.loadBitmap(key);
                        if (ImageLoader.height == 0) {
                            ImageLoader.height = bitmap.getHeight();
                            ImageLoader.width = bitmap.getWidth();
                        }
                        ImageLoader.bitmapCache.put(key, bitmap);
                    } catch (Exception ex) {
                    }
                }
            }

            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            // Each static drawable gets the same fixed bounds, whatever the size of its own
            // bitmap.
            drawable.setBounds(0, 0, ImageLoader.width, ImageLoader.height);
            // end is inclusive, hence end + 1.
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), ((EmoticonMatch) spans.get(k)).start, 1 + ((EmoticonMatch) spans.get(k)).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Sets the text again now that every span has been attached to the string.
        view.setText(spannableString);
    }

    private static void logValue(byte value) {
        // Prints the caller's frame, then the value to logcat under tag IMSDK and to standard
        // output.
        printFrame(4);
        Log.d("IMSDK", "" + (int) value);
        System.out.println("" + (int) value);
    }

    private static void logValue(float value) {
        printFrame(4);
        Log.d("IMSDK", "" + value);
        System.out.println("" + value);
    }

    private static void logValue(long value) {
        printFrame(4);
        Log.d("IMSDK", "" + value);
        System.out.println("" + value);
    }

    private static void logValue(boolean value) {
        printFrame(4);
        Log.d("IMSDK", "" + value);
        System.out.println("" + value);
    }

    public static void printValue(int value) {
        // Unlike the logValue overloads, writes only to standard output and not to logcat.
        printFrame(4);
        System.out.println("" + value);
    }

    public static void ensureDirectory(String path) {
        File file = new File(path);
        // Creates the directory and its parents when it is missing or is not a directory, and logs
        // an error if mkdirs fails.
        if ((!file.exists() || !file.isDirectory()) && !file.mkdirs()) {
            error();
        }
    }

    private static boolean isDirectory(String path) {
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    // 一个调用位置的描述，用于日志文件
    private static String describeFrame(StackTraceElement frame) {
        // Each field ends with a CRLF so the entry reads one field per line in the log file.
        return "File:" + frame.getFileName() + "  \r\n---"
                + "Line:" + frame.getLineNumber() + "  \r\n---"
                + "Class:" + frame.getClassName() + "  \r\n---"
                + "Method:" + frame.getMethodName() + "  \r\n  \r\n";
    }

    // 写入日志文件；isError 为 true 时写入错误日志并同时输出到控制台
    private static void writeLog(String message, boolean isError) {
        // The pattern uses hh, a 12-hour clock with no AM/PM marker.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String trace = format.format(new Date()) + "  \r\n  \r\n" + describeFrame(stack[4]);
        // Records frame 4 and at most frames 5 through 8, so up to five frames, stopping early if
        // the stack is shorter.
        for (int i = 5; i <= 8 && i < stack.length; i++) {
            trace = trace + describeFrame(stack[i]);
        }
        String path;
        if (isError) {
            path = getErrorLogPath();
        } else {
            path = getLogPath();
        }
        File file = new File(path);
        // A missing file is created together with its parent directories, and a failure to create
        // them ends the call. An IOException is only printed, and writing is still attempted.
        if (!file.exists()) {
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                System.err.println("create logfile path error! " + path);
                Log.d("IMSDK", "create logfile path error! " + path);
                return;
            }
            try {
                if (!file.createNewFile()) {
                    System.err.println("create logfile fail! ");
                    Log.d("IMSDK", "create logfile fail! ");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                System.err.println("create logfile error! " + e.getMessage());
                Log.d("IMSDK", "create logfile error! " + e.getMessage());
            }
        }
        FileWriter writer = null;
        try {
            // Opens in append mode, so entries accumulate across calls.
            writer = new FileWriter(path, true);
            writer.append("  \r\n");
            writer.append("  \r\n");
            writer.append("  \r\n");
            // A null message writes a blank line, as logLocation does to record only a position.
            if (message == null) {
                writer.append("  \r\n");
            } else {
                writer.append("---" + message + "  \r\n");
            }
            writer.append(trace);
            writer.append("  \r\n");
            writer.append("  \r\n");
            writer.append("  \r\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
        // Error entries are also echoed to standard error and to logcat.
        if (isError) {
            System.err.println(trace + " " + message);
            Log.d("IMSDK", trace + " " + message);
        }
    }

    public static void logIf(boolean enabled, String message) {
        if (enabled) {
            writeLog(message, false);
            SdkEnvironment.isLogEnabled();
        }
    }

    private static void logBytes(byte[] bytes) {
        String text = "";
        try {
            // Decodes the bytes as UTF-8 and logs an empty string if that charset is unsupported.
            text = new String(bytes, "UTF8");
        } catch (UnsupportedEncodingException e) {
        }
        writeLog(text, false);
    }

    public static void logInfo(String message) {
        SdkEnvironment.isLogEnabled();
    }

    private static void logDebug(String message) {
        SdkEnvironment.isLogEnabled();
    }

    public static String getErrorLogPath() {
        SdkEnvironment.isLogEnabled();
        // The error log is a fixed file name directly inside the SDK storage path, next to the
        // file from getLogPath.
        return new File(SdkEnvironment.getStoragePath(), "DEL").toString();
    }

    public static String getLogPath() {
        SdkEnvironment.isLogEnabled();
        return new File(SdkEnvironment.getStoragePath(), "DL").toString();
    }

    public static void log(String message) {
        writeLog(message, false);
        SdkEnvironment.isLogEnabled();
    }

    private static void printStack(int count) {
        for (int i = 0; i < count; i++) {
            // The index grows with i, so this prints count consecutive frames starting from the
            // same depth that printCaller uses.
            printFrame(i + 4);
        }
    }

    public static void error(String message) {
        // The same text goes to both the error log and the general log.
        writeLog("Error Occured! " + message, true);
        writeLog("Error Occured! " + message, false);
    }

    public static void error() {
        writeLog("Error Occured!", true);
        writeLog("Error Occured!", false);
    }

    public static void printCaller() {
        printFrame(4);
    }

    // 输出调用栈中指定位置的信息
    private static void printFrame(int index) {
        // The index counts from the top of the current thread's stack, so callers pass 4 to skip
        // the frames of these helpers.
        StackTraceElement frame = Thread.currentThread().getStackTrace()[index];
        String line = "File:" + frame.getFileName() + " Line:" + frame.getLineNumber()
                + " Class:" + frame.getClassName() + " Method:" + frame.getMethodName();
        System.out.println(line);
        Log.d("IMSDK", line);
    }

    private static void logLocation() {
        writeLog(null, false);
        printFrame(4);
    }

    private static String readErrorLog() {
        String content = "";
        try {
            FileReader fileReader = new FileReader(getErrorLogPath());
            BufferedReader reader = new BufferedReader(fileReader, 500);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    fileReader.close();
                    return content;
                }
                // Lines are rejoined with CRLF, so the returned text ends with a trailing line
                // break.
                content = content + line + "\r\n";
            }
        } catch (FileNotFoundException e) {
            // On a read failure the error is logged and an empty string is returned.
            error();
            log(e.toString());
            content = "";
        } catch (IOException e) {
            error();
            log(e.toString());
            content = "";
        }
        return content;
    }

    private static void deleteLogs() {
        // A failed delete, including one for a file that does not exist, calls error(), which
        // writes to both log files.
        if (!new File(getErrorLogPath()).delete()) {
            error();
        }
        if (!new File(getLogPath()).delete()) {
            error();
        }
    }
}
