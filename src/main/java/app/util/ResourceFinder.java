/*
 * Resolves resource ids by name: styleable entries come from reflection on the app's R$styleable
 * class, and other types from Resources.getIdentifier.
 */
package app.util;

import android.content.Context;

/**
 * 按名字查找应用的资源ID；styleable按应用R类中的成员查找
 */
public final class ResourceFinder {
    public static int getResourceId(Context context, String type, String name) {
        if ("styleable".equals(type)) {
            Object value = getStyleable(context, name);
            // Gives 0 when the field is missing or holds an int[] array instead of an index.
            return value instanceof Integer ? (Integer) value : 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int[] getStyleableArray(Context context, String type, String name) {
        Object value = getStyleable(context, name);
        // type is ignored; a missing field or one that isn't an array gives an empty array.
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    private static Object getStyleable(Context context, String name) {
        try {
            // Any failure, such as a missing class or field, yields null.
            return Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
