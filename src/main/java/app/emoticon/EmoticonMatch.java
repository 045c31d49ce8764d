package app.emoticon;

/**
 * start and end are inclusive indexes of the opening and closing braces.
 */
final class EmoticonMatch {// 表情在文本中的位置
    private EmoticonText em;
    int end;
    String key;
    int start;

    public EmoticonMatch(EmoticonText paramEX, int paramInt1, int paramInt2, String paramString) {
        this.start = paramInt1;
        this.end = paramInt2;
        this.key = paramString;
    }
}
