/*
 * Looks up the _data column for a content URI through the content resolver and returns the value
 * from the first row.
 */
package am.uikit.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 从媒体库查询内容URI对应的文件路径
 */
public final class MediaPathResolver {
    public static String queryPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs, null);
            // Null comes back when the query gives no cursor or no rows, or when any exception is
            // thrown, including a missing _data column; the cursor is closed in every case.
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
