/*
 * On the UI thread, sets the inline controller's parser: null when no stream arrived, otherwise
 * the Bili or empty parser built by parseStream; message 0 waits on this field.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.io.InputStream;

class ParserAssigner implements Runnable {
    private final InputStream stream;
    final ParserCallback owner;

    ParserAssigner(ParserCallback owner, InputStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public void run() {
        if (this.stream == null) {
            this.owner.owner.parser = null;
        } else {
            this.owner.owner.parser = DanmakuPlayerController.parseStream(this.owner.owner, this.stream);
        }
    }
}
