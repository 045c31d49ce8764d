/*
 * Builds a danmaku XML file for an item on a background thread and hands a stream over it to the
 * callback. It first publishes the capped text list to DanmakuFetcher.danmakuList, which releases
 * waiting filter tasks. It then reads display attributes from the bundled raw template, sorts
 * them, and pairs the i-th attribute set with the i-th text. The callback gets an open stream on
 * danmaku.xml in the cache directory, or null when no file was produced.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menudatalist.ListItemBean;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class DanmakuLoadTask implements Runnable {
    private final ListItemBean item;
    private final Context context;
    private final StreamLoadedCallback callback;

    DanmakuLoadTask(ListItemBean item, Context context, StreamLoadedCallback callback) {
        this.item = item;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileInputStream fileInputStream = null;
        ArrayList texts = DanmakuFetcher.buildDanmakuTexts(this.item, true);
        // Set before the template is read, so DanmakuFilterTask can proceed as soon as the texts
        // exist.
        DanmakuFetcher.danmakuList = texts;
        ArrayList danmakuLines = new ArrayList();
        BufferedReader reader = null;
        // Reads the bundled danmaku template and keeps the sorted "p" attributes of its entries.
        try {
            ArrayList entries = new ArrayList();
            reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.comments)));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Only single-line entries count. A line like <d p="a,b,c,d,e,f,g,h">x</d> yields
                // the eight fields between the first quote and the closing "> of the tag. The
                // template's own text is dropped, and entries with any other field count are
                // skipped.
                if (line.startsWith("<d p=\"") && line.endsWith("</d>")) {
                    String[] parts = line.substring(line.indexOf("\"") + 1, line.indexOf("\">")).split(",");
                    if (parts.length == 8) {
                        entries.add(new DanmakuEntry(parts[0], parts[1], parts[2], parts[3], parts[4], parts[5], parts[6], parts[7]));
                    }
                }
            }
            // Sorted by DanmakuEntry's natural order, so texts are matched with attributes in that
            // order.
            Collections.sort(entries);
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                DanmakuEntry entry = (DanmakuEntry) iterator.next();
                danmakuLines.add(new StringBuilder(String.valueOf(entry.getTime())).append(",").append(entry.getMode()).append(",").append(entry.getFontSize()).append(",").append(entry.getColor()).append(",").append(entry.getTimestamp()).append(",").append(entry.getPool()).append(",").append(entry.getUserHash()).append(",").append(entry.getRowId()).toString());
            }
        } catch (Exception e2) {
            // Any read or parse failure leaves danmakuLines empty, because that list is filled
            // only after the whole template is read and sorted.
            Logger.logException(e2);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        // The file is written only when there is an attribute set for every text; otherwise
        // fileInputStream stays null. With no texts, the file holds only the header.
        if (danmakuLines.size() >= texts.size()) {
            StringBuilder xmlBuilder = new StringBuilder();
            xmlBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            xmlBuilder.append("<i>");
            xmlBuilder.append("<chatserver>chat.bilibili.com</chatserver>");
            xmlBuilder.append("<chatid>2962351</chatid>");
            xmlBuilder.append("<mission>0</mission>");
            // Matches the 1500 entries buildDanmakuTexts produces while loading.
            xmlBuilder.append("<maxlimit>1500</maxlimit>");
            xmlBuilder.append("<source>k-v</source>");
            for (int i = 0; i < texts.size(); i++) {
                // cleanText has already removed '<', '>' and '&', so the texts go in as element
                // content without escaping.
                xmlBuilder.append("<d p=\"" + ((String) danmakuLines.get(i)) + "\">" + ((String) texts.get(i)) + "</d>");
            }
            xmlBuilder.append("</i>");
            BufferedWriter writer = null;
            File cacheFile = new File(context.getCacheDir(), "danmaku.xml");
            // The old file is removed first, and removed again if writing fails, so a stale file
            // from an earlier run is not opened after a failed write.
            cacheFile.delete();
            try {
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cacheFile)));
                writer.write(xmlBuilder.toString());
                writer.flush();
            } catch (Exception e6) {
                Logger.logException(e6);
                cacheFile.delete();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e5) {
                        Logger.logException(e5);
                    }
                }
            }
            if (cacheFile.exists()) {
                try {
                    fileInputStream = new FileInputStream(cacheFile);
                } catch (FileNotFoundException e9) {
                    Logger.logException(e9);
                }
            }
        }
        // The stream is not closed here. The callback receives it open, or null when no file was
        // made.
        if (callback != null) {
            callback.onStreamLoaded(fileInputStream);
        }
    }
}
