/*
 * MD5 hex digests, parsing of hexadecimal group ids into long, and UTF-8 URL encoding and decoding
 * of text. Each method returns an empty string or 0 instead of throwing.
 */
package am.common.lib.storage.cache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要和编码：MD5十六进制摘要(本地文件名、上传的hash和vercode)，十六进制群组ID与long的互转，长文本的编码
 */
public final class Digest {

    // 本地文件名用的摘要
    public static String digest(String text) {
        try {
            return digest(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String digest(byte[] bytes) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : md5) {
                // Each byte is masked to 0..255 and printed as two lowercase hex digits, so the
                // 16-byte MD5 gives 32 characters; a byte of -1 gives "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    // 十六进制的群组ID转为long(Long.toHexString的逆运算)，无效时返回0
    public static long toLong(String hexId) {
        try {
            // The unsigned parse accepts up to 16 hex digits, so "ffffffffffffffff" gives -1, just
            // as Long.toHexString(-1) prints it. Null, empty or non-hex text returns 0, which
            // cannot be told apart from "0".
            return Long.parseUnsignedLong(hexId, 16);
        } catch (NumberFormatException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    // 长文本上传前的编码
    public static String encode(String text) {
        try {
            // Form encoding: spaces become "+" and non-ASCII characters become %XX of their UTF-8
            // bytes. decode reverses this.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
