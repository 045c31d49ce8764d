/*
 * Keeps a static registry of emoticons read from face.xml in the emoticon folder. init copies the
 * default assets only when face.xml is missing, then load parses it. parseFaceXml fills a local
 * map in document order and replaces both name maps only after the whole parse succeeds. It then
 * decodes each image into bitmapCache, which is keyed by file name. All of this state is static
 * and shared by every caller.
 */
package am.ui.emoticon.resource;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 表情登记表：face.xml里每个<face name="{名字}" file="文件名"/>登记一个表情，图片放在PictureItem目录下
 */
public final class ImageLoader {
    // 文件名 -> 图片
    public static HashMap bitmapCache = new HashMap();
    // 文本中显示的宽高，由第一张加载的图片决定
    public static int width;
    public static int height;
    // 表情面板按钮的宽高
    public static int cacheWidth;
    public static int cacheHeight;

    // 表情名 -> 文件名，按face.xml中的顺序
    private static LinkedHashMap emoticonNames = new LinkedHashMap();
    // 序号 -> 表情名
    private static LinkedHashMap nameMap = new LinkedHashMap();

    /**
     * Returns the live map, not a copy; a later parse assigns a new map, so a reference taken
     * earlier keeps the old entries.
     */
    public static LinkedHashMap getEmoticonNames() {
        return emoticonNames;
    }

    /**
     * Keys are Integer indexes 0, 1, 2 in face.xml order; like getEmoticonNames this hands out the
     * live map.
     */
    public static LinkedHashMap loadNameMap() {
        return nameMap;
    }

    /**
     * Becomes true once a parse has registered at least one face; init relies on it to skip
     * reparsing.
     */
    public static boolean isLoaded() {
        return emoticonNames.size() > 0;
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap loadBitmap(String fileName) {
        return BitmapFactory.decodeFile(new File(PictureItem.getDirectory(), fileName).getPath());
    }

    // 读取face.xml，登记表情并加载图片；格式不对时返回false
    public static boolean parseFaceXml(InputStream input) {
        // Parsing into a local map means a failing parse leaves the current registry untouched.
        LinkedHashMap names = new LinkedHashMap();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only face start tags count, and entries missing either attribute are skipped. A
                // duplicate name keeps its first position but takes the later file: a→x then a→y
                // leaves a→y.
                if (event == XmlPullParser.START_TAG && "face".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String file = parser.getAttributeValue(null, "file");
                    if (name != null && file != null) {
                        names.put(name, file);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the name maps and the cache stay exactly as they were.
            return false;
        }
        // A well-formed file with no faces still replaces both maps with empty ones, so isLoaded
        // becomes false.
        emoticonNames = names;
        nameMap = new LinkedHashMap();
        for (Object name : names.keySet()) {
            // The size before each put is the next index: the first name gets 0, the second gets
            // 1.
            nameMap.put(nameMap.size(), name);
            String file = (String) names.get(name);
            // Names that share a file decode it only once. A file that fails to decode is not
            // cached and is tried again on the next parse.
            if (bitmapCache.get(file) == null) {
                Bitmap bitmap = loadBitmap(file);
                if (bitmap != null) {
                    bitmapCache.put(file, bitmap);
                }
            }
        }
        return names.size() > 0;
    }

    // 未加载时从表情目录的face.xml加载；目录中还没有face.xml时先放入默认表情
    public static void init(Context context) {
        // If an earlier load found no faces, this check lets the next init try again.
        if (isLoaded()) {
            return;
        }
        File faceXml = new File(PictureItem.getDirectory(), "face.xml");
        // An existing face.xml and its images are left as they are.
        if (!faceXml.exists()) {
            copyDefaults(context);
        }
        load(faceXml);
    }

    /**
     * Unlike init, this always copies the assets and reparses. Bitmaps already cached under a file
     * name are kept, so a replaced image with the same name still shows the old bitmap.
     */
    public static void initDefaults(Context context) {
        copyDefaults(context);
        load(new File(PictureItem.getDirectory(), "face.xml"));
    }

    private static void load(File faceXml) {
        if (faceXml.exists()) {
            try {
                FileInputStream input = new FileInputStream(faceXml);
                parseFaceXml(input);
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 把应用assets/emoticon下的默认表情复制到表情目录
    private static void copyDefaults(Context context) {
        if (context == null) {
            return;
        }
        AssetManager assets = context.getAssets();
        try {
            String[] files = assets.list("emoticon");
            File directory = new File(PictureItem.getDirectory());
            directory.mkdirs();
            // A null listing copies nothing.
            for (int i = 0; files != null && i < files.length; i++) {
                InputStream in = assets.open("emoticon/" + files[i]);
                try {
                    FileOutputStream out = new FileOutputStream(new File(directory, files[i]));
                    try {
                        byte[] buffer = new byte[4096];
                        // The loop ends on -1 at end of stream and also on a zero-length read.
                        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            // The catch sits outside the loop, so one failing file stops the remaining copies;
            // files already written stay in place.
            e.printStackTrace();
        }
    }
}
