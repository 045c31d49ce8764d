/*
 * Holds one entry's fields as the raw strings they were split into, with no parsing or checking at
 * construction. Only compareTo reads a field as a number, so sorting a list of entries orders them
 * by time. An entry whose time is not numeric makes the sort throw NumberFormatException.
 */
package com.brirorel.riches.creater.funnyvideo.play;

/**
 * The eight comma-separated fields of one template entry's "p" attribute. Entries sort by their
 * time, read as a number of seconds.
 */
class DanmakuEntry implements Comparable<DanmakuEntry> {
    private final String time;
    private final String mode;
    private final String fontSize;
    private final String color;
    private final String timestamp;
    private final String pool;
    private final String userHash;
    private final String rowId;

    DanmakuEntry(String time, String mode, String fontSize, String color, String timestamp, String pool, String userHash, String rowId) {
        this.time = time;
        this.mode = mode;
        this.fontSize = fontSize;
        this.color = color;
        this.timestamp = timestamp;
        this.pool = pool;
        this.userHash = userHash;
        this.rowId = rowId;
    }

    @Override
    public int compareTo(DanmakuEntry other) {
        // Parses both times on every comparison. For example, Double.compare(2.5, 10.0) is
        // negative, so "2.5" sorts before "10" even though it comes after it as text.
        return Double.compare(Double.parseDouble(this.time), Double.parseDouble(other.time));
    }

    String getTime() {
        return this.time;
    }

    String getMode() {
        return this.mode;
    }

    String getFontSize() {
        return this.fontSize;
    }

    String getColor() {
        return this.color;
    }

    String getTimestamp() {
        return this.timestamp;
    }

    String getPool() {
        return this.pool;
    }

    String getUserHash() {
        return this.userHash;
    }

    String getRowId() {
        return this.rowId;
    }
}
