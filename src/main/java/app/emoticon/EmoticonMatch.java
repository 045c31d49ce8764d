/*
 * Records one matched emoticon: start at '{', the inclusive end at '}', and the mapped key.
 */
package app.emoticon;

final class EmoticonMatch {// 表情在文本中的位置
    private EmoticonText em;
    int end;
    String key;
    int start;

    public EmoticonMatch(EmoticonText owner, int start, int end, String key) {
        this.start = start;
        this.end = end;
        this.key = key;
    }
}
