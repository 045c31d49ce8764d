/*
 * Resolves the folder named emoticon under the SDK storage path, recomputed on every call.
 */
package am.ui.emoticon.resource;

import am.imsdk.util.SdkEnvironment;

import java.io.File;

/**
 * 表情图片和face.xml所在的目录
 */
public final class PictureItem {
    public static String getDirectory() {
        return new File(SdkEnvironment.getStoragePath(), "emoticon").getPath();
    }
}
