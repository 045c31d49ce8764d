// Stand-in for the danmaku library's XML parser: each <d p="time,mode,size,color,...">text</d> becomes an item.
package master.flame.danmaku.danmaku.parser.android;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        Object data = mDataSource == null ? null : mDataSource.data();
        if (data == null) {
            return result;
        }
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(new StringReader(data.toString()));
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(xml.getName())) {
                    continue;
                }
                String[] p = xml.getAttributeValue(null, "p").split(",");
                BaseDanmaku item = DanmakuFactory.createDanmaku(Integer.parseInt(p[1]));
                item.time = (long) (Float.parseFloat(p[0]) * 1000);
                item.textSize = Float.parseFloat(p[2]) * (getDisplayer().getDensity() - 0.6f);
                item.textColor = Integer.parseInt(p[3]) | 0xFF000000;
                // Unlike the library's parser, no text shadow color is derived from the text color
                // here.
                item.text = xml.nextText();
                result.addItem(item);
            }
        } catch (Exception e) {
            // a broken document keeps the items read before the fault
        }
        return result;
    }
}
