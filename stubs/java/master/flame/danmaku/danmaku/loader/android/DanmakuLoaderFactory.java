// Stand-in for the danmaku library's loader factory: the "bili" loader reads the whole stream as UTF-8 text.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    /** Returns the text loader for TAG_BILI and null for any other tag. */
    public static ILoader create(String tag) {
        // Only the bili tag gets a loader here; the library also has an acfun tag with its own
        // loader, which this stub answers with null.
        return TAG_BILI.equalsIgnoreCase(tag) ? new TextLoader() : null;
    }

    private static class TextLoader implements ILoader, IDataSource<String> {
        private String text;

        @Override
        public void load(InputStream stream) throws IllegalDataException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                text = out.toString("UTF-8");
            } catch (IOException e) {
                throw new IllegalDataException(e);
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public IDataSource<?> getDataSource() {
            return this;
        }

        @Override
        public String data() {
            return text;
        }
    }
}
