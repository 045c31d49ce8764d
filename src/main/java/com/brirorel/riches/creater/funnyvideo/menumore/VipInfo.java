/*
 * Serializable value holder for VIP page data: a details URL and a float price, both set once in
 * the constructor and never changed. toString labels them BeanVip and xiaoyouPrice.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import java.io.Serializable;

public class VipInfo implements Serializable {
    private String detailsUrl;
    private float price;

    public VipInfo(String url, float price) {
        this.detailsUrl = url;
        this.price = price;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "BeanVip [detailsUrl=" + detailsUrl + ", xiaoyouPrice=" + price
                + "]";
    }
}
