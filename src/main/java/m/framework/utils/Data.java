/*
 * Stateless holder for a static byte conversion.
 */
package m.framework.utils;

/**
 * 字节数据的工具方法
 */
public final class Data {
    // 字节转为小写十六进制文本，null得到空字符串
    public static String byteToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            // b & 0xff maps a negative byte into 0..255, so -1 prints as "ff", and %02x pads, so
            // 10 prints as "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
