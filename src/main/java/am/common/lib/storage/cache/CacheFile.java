/*
 * Saves a subclass's instance fields as one UTF-8 JSON object in a file under the SDK storage
 * path, and loads them back, using reflection. Subclasses set mLocalFileName in their constructors
 * and may also register directories and renamed, ignored or forced fields; callers then use
 * saveFile or readFromFile. saveFile runs savedFields through writeFields and toJson, and
 * readFromFile runs the same fields through readFields and fromJson, so both directions pick the
 * same fields under the same names. Lists, maps and enums are given JSON shapes that fromJson
 * recognises on the way back. I/O and JSON failures are caught, passed to EmoticonText.error() and
 * turned into a false return.
 */
package am.common.lib.storage.cache;

import am.imsdk.util.SdkEnvironment;
import app.emoticon.EmoticonText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存文件：存放在SDK存储目录下，子类的成员变量以JSON保存和读取。
 * 目录和文件名各有一个短的编码名(mLocalFileName)和一个可读名(mDecryptedLocalFileName)，路径用编码名。
 */
public abstract class CacheFile {
    protected String mLocalFileName = "";
    protected String mDecryptedLocalFileName = "";
    protected int mLevel;
    protected boolean mIsStreamData;

    /**
     * Path segments below the storage root, in order. Entries may be "" as padding from setAt;
     * these are skipped when the path is built.
     */
    private final ArrayList<String> mDirectories = new ArrayList<String>();
    private final ArrayList<String> mDecryptedDirectories = new ArrayList<String>();
    // 成员名 -> 保存时使用的名字
    private final HashMap<String, String> mRenameFields = new HashMap<String, String>();
    /**
     * Field names left out of saving and loading. savedFields checks this list only at the top
     * level; nested forced objects do not use it.
     */
    private final ArrayList<String> mIgnoreFields = new ArrayList<String>();
    /**
     * Field names saved even when isPlainType rejects their type. Such an object is written as a
     * nested JSON object of its own plain fields.
     */
    private final ArrayList<String> mForceFields = new ArrayList<String>();

    // 生成本地文件名，无法生成时返回false
    public boolean generateLocalFullPath() {
        // Subclasses may override this to build the name. The base version only checks that
        // mLocalFileName is non-empty, so isLocalFileExist, removeFile, saveFile and readFromFile
        // bail out when it is null or "".
        return mLocalFileName != null && mLocalFileName.length() > 0;
    }

    protected final void addDirectory(String directory) {
        mDirectories.add(directory);
    }

    protected final void addDecryptedDirectory(String directory) {
        mDecryptedDirectories.add(directory);
    }

    protected final void setDirectory(String directory, int index) {
        setAt(mDirectories, directory, index);
    }

    protected final void setDecryptedDirectory(String directory, int index) {
        setAt(mDecryptedDirectories, directory, index);
    }

    /**
     * Pads the list with "" up to index, so a deeper level can be set before the earlier ones. For
     * example, index 2 on an empty list adds "" at 0 and 1 and puts the value at 2; the path then
     * gains only that one directory.
     */
    private static void setAt(ArrayList<String> list, String value, int index) {
        while (list.size() <= index) {
            list.add("");
        }
        list.set(index, value);
    }

    protected final void addRenameField(String fieldName, String savedName) {
        mRenameFields.put(fieldName, savedName);
    }

    protected final void addIgnoreField(String fieldName) {
        mIgnoreFields.add(fieldName);
    }

    protected final void addForceField(String fieldName) {
        mForceFields.add(fieldName);
    }

    // 完整路径：存储目录/各级目录/文件名，所在目录不存在时创建
    public final String getLocalFullPath() {
        File file = new File(SdkEnvironment.getStoragePath());
        // Empty entries from setAt padding are skipped, so they add no path level.
        for (String directory : mDirectories) {
            if (directory.length() > 0) {
                file = new File(file, directory);
            }
        }
        // The directory is created here rather than at write time, so every caller that only asks
        // for the path also creates its directory.
        EmoticonText.ensureDirectory(file.getPath());
        // With mLocalFileName "ICF" and no directories, this gives <storage path>/ICF.
        return new File(file, mLocalFileName).getPath();
    }

    public final boolean isLocalFileExist() {
        // The name is checked first because getLocalFullPath does not check it. isFile also
        // rejects a directory that has the same name.
        return generateLocalFullPath() && new File(getLocalFullPath()).isFile();
    }

    public boolean removeFile() {
        if (!generateLocalFullPath()) {
            EmoticonText.error();
            return false;
        }
        // Returns the result of File.delete, so a missing file gives false without calling
        // EmoticonText.error().
        return new File(getLocalFullPath()).delete();
    }

    public boolean saveFile() {
        if (!generateLocalFullPath()) {
            EmoticonText.error();
            return false;
        }
        try {
            JSONObject json = new JSONObject();
            // true selects the top-level rules: savedFields, renames and the ignore list.
            writeFields(this, json, true);
            // Encoded as UTF-8 to match the decoding in readFromFile.
            return protectedWriteToFile(json.toString().getBytes("UTF-8"), getLocalFullPath());
        } catch (Exception e) {
            e.printStackTrace();
            EmoticonText.error();
            return false;
        }
    }

    public boolean readFromFile() {
        if (!generateLocalFullPath()) {
            return false;
        }
        File file = new File(getLocalFullPath());
        if (!file.isFile()) {
            return false;
        }
        try {
            // The buffer is sized from the file length. The loop is needed because one read may
            // return fewer bytes than asked for; it stops early at end of stream.
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int offset = 0;
            while (offset < bytes.length) {
                int count = in.read(bytes, offset, bytes.length - offset);
                if (count < 0) {
                    break;
                }
                offset += count;
            }
            in.close();
            // A cast or parse failure in readFields throws partway through. Fields already
            // assigned keep their new values, the rest keep their old ones, and false is returned.
            readFields(this, new JSONObject(new String(bytes, "UTF-8")), true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            EmoticonText.error();
            return false;
        }
    }

    protected final boolean protectedWriteToFile(byte[] bytes, String path) {
        File file = new File(path);
        // Creates the parent directory when the path has one, so paths not built by
        // getLocalFullPath also work. The stream overwrites any existing file.
        if (file.getParentFile() != null) {
            EmoticonText.ensureDirectory(file.getParent());
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            EmoticonText.error();
            return false;
        }
    }

    // 需要保存的成员：子类中非static、非transient的成员；CacheFile自己的成员除外
    private List<Field> savedFields(Object target) {
        ArrayList<Field> fields = new ArrayList<Field>();
        // Walks from the runtime class up to, but not into, CacheFile, so the bookkeeping fields
        // declared in CacheFile are never saved.
        for (Class<?> c = target.getClass(); c != null && c != CacheFile.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || mIgnoreFields.contains(field.getName())) {
                    continue;
                }
                // Non-plain types are dropped unless forced. Forcing a field whose type is already
                // plain changes nothing.
                if (!isPlainType(field.getType()) && !mForceFields.contains(field.getName())) {
                    continue;
                }
                // setAccessible lets private subclass fields be read and written.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Decides which types are stored directly or through toJson's list, map and enum shapes. Any
     * other type, such as a boxed Character or a custom class, is saved only when forced.
     */
    private static boolean isPlainType(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || List.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type)
                || type == JSONObject.class || type == JSONArray.class || type.isEnum();
    }

    private void writeFields(Object target, JSONObject json, boolean top) throws Exception {
        // The top level uses the subclass rules. Nested forced objects take every plain field of
        // their class hierarchy, with no ignore or rename lists.
        List<Field> fields = top ? savedFields(target) : plainFields(target);
        for (Field field : fields) {
            Object value = field.get(target);
            // Null fields are left out. On reading, their key is absent, so the field keeps its
            // constructor value.
            if (value == null) {
                continue;
            }
            // Renames apply only at the top level. For example, addRenameField("mUid", "u") writes
            // the value under "u".
            String name = top && mRenameFields.containsKey(field.getName()) ? mRenameFields.get(field.getName()) : field.getName();
            json.put(name, toJson(value));
        }
    }

    private void readFields(Object target, JSONObject json, boolean top) throws Exception {
        List<Field> fields = top ? savedFields(target) : plainFields(target);
        for (Field field : fields) {
            String name = top && mRenameFields.containsKey(field.getName()) ? mRenameFields.get(field.getName()) : field.getName();
            // An absent key leaves the field untouched. Final fields are written but never
            // assigned on reading.
            if (!json.has(name) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            Object value = json.get(name);
            Class<?> type = field.getType();
            // A parsed JSON number may be any Number subclass, so each numeric field is converted
            // through Number rather than cast.
            if (type == long.class || type == Long.class) {
                field.set(target, ((Number) value).longValue());
            } else if (type == int.class || type == Integer.class) {
                field.set(target, ((Number) value).intValue());
            } else if (type == double.class || type == Double.class) {
                field.set(target, ((Number) value).doubleValue());
            } else if (type == float.class || type == Float.class) {
                field.set(target, ((Number) value).floatValue());
            } else if (type == boolean.class || type == Boolean.class) {
                // A boolean field needs a JSON boolean; any other stored value throws
                // ClassCastException.
                field.set(target, (Boolean) value);
            } else if (type == String.class) {
                field.set(target, value.toString());
            } else if (type.isEnum()) {
                // Enums are saved by name(), so a renamed constant makes valueOf throw when
                // reading an older file.
                field.set(target, Enum.valueOf((Class<Enum>) type, value.toString()));
            } else if (List.class.isAssignableFrom(type)) {
                // fromJson returns an ArrayList here. A field declared as another List class
                // cannot be assigned it and throws.
                field.set(target, (ArrayList) fromJson(value));
            } else if (Map.class.isAssignableFrom(type)) {
                // The map comes back as a HashMap whose integer keys and values are widened to
                // Long, whatever the declared generic types are.
                field.set(target, (HashMap) fromJson(value));
            } else if (type == JSONObject.class || type == JSONArray.class) {
                field.set(target, value);
            } else if (value instanceof JSONObject) {
                // 强制保存的对象成员
                Object member = field.get(target);
                // The existing member object is filled in place. A null member is skipped because
                // no instance is created for it.
                if (member != null) {
                    readFields(member, (JSONObject) value, false);
                }
            }
        }
    }

    /**
     * Field selection for nested forced objects: every non-static, non-transient plain field up
     * the whole hierarchy, including any declared in CacheFile.
     */
    private static List<Field> plainFields(Object target) {
        ArrayList<Field> fields = new ArrayList<Field>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && isPlainType(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    // 列表存为JSON数组，Map存为[键, 值]对的数组，以保留键的类型
    private Object toJson(Object value) throws Exception {
        // List items are converted recursively, so lists of enums, maps or objects are stored too.
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List) value) {
                array.put(toJson(item));
            }
            return array;
        } else if (value instanceof Map) {
            JSONArray array = new JSONArray();
            Iterator iterator = ((Map) value).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                JSONArray pair = new JSONArray();
                pair.put(toJson(entry.getKey()));
                pair.put(toJson(entry.getValue()));
                array.put(pair);
            }
            JSONObject map = new JSONObject();
            map.put("map", array);
            return map;
        } else if (value instanceof Enum) {
            // Saved by constant name, matching Enum.valueOf in readFields.
            return ((Enum) value).name();
        } else if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        // Any other object becomes a JSON object of its plain fields, through plainFields.
        JSONObject object = new JSONObject();
        writeFields(value, object, false);
        return object;
    }

    /**
     * Reverses toJson for lists and maps and widens integers. Objects without a "map" array are
     * returned unchanged.
     */
    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        } else if (value instanceof JSONObject && ((JSONObject) value).optJSONArray("map") != null) {
            JSONArray array = ((JSONObject) value).getJSONArray("map");
            HashMap map = new HashMap();
            for (int i = 0; i < array.length(); i++) {
                JSONArray pair = array.getJSONArray(i);
                map.put(fromJson(pair.get(0)), fromJson(pair.get(1)));
            }
            return map;
        } else if (value instanceof Integer) {
            // Integers are widened to Long so whole numbers always read back with one type. For
            // example, the key 1 from the map example returns as 1L.
            return Long.valueOf(((Integer) value).longValue());
        }
        return value;
    }
}
