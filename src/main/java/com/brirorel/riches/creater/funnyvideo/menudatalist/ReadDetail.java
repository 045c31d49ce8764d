/*
 * Holds one content entry of a ReadItem: its content string plus a type code, where 1 means text
 * and 2 means image, and any other code is neither. It also keeps a reference to its owning item.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.io.Serializable;

public class ReadDetail implements Serializable {
    
    final ReadItem bean;
    
    private String content;
    private int type;

    public ReadDetail(ReadItem bean, int type, String content) {
        this.bean = bean;
        this.type = type;
        this.content = content;
    }
    
    public String getContent() {
        return content;
    }
    
    public boolean isText() {
        return (type == 1);
    }
    
    public boolean isImage() {
        return (type == 2);
    }
}
