/*
 * Holds one order's product, price, points, buyer and status fields as the constructor receives
 * them. Prices and points stay as strings. Only getGoodsAmount does arithmetic on them. Several
 * getters use names that differ from the fields they return: getTitle gives name, getDesc gives
 * introduce, getDiscount gives scoreMuch and getImageUrl gives logo.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单, one row of get_goodsorder in its field order. Prices arrive as numeric strings.
 */
public class GoodsOrder implements Serializable {

	private String orderId;
	private String id;
	private String name;
	private String priceOri;
	private String priceNow;
	private String priceMail;
	private String scoreMuch;
	private String logo;
	private String introduce;
	private String properties;
	private String buyerName;
	private String buyerAddr;
	private String buyerCode;
	private String buyerTel;
	private String buyerEmail;
	private String scoreSupport;
	private int status;// 0 待发货, 1 已发货, 2 已完成
	private int store;
	private int sellCount;
	private int counts;// 购买数量
	private ArrayList logos;

	public GoodsOrder(String orderId, String id, String name, String priceOri, String priceNow,
			String priceMail, String scoreMuch, String logo, String introduce, String properties,
			String buyerName, String buyerAddr, String buyerCode, String buyerTel, String buyerEmail,
			String scoreSupport, int status, int store, int sellCount, int counts, ArrayList logos) {
		this.orderId = orderId;
		this.id = id;
		this.name = name;
		this.priceOri = priceOri;
		this.priceNow = priceNow;
		this.priceMail = priceMail;
		this.scoreMuch = scoreMuch;
		this.logo = logo;
		this.introduce = introduce;
		this.properties = properties;
		this.buyerName = buyerName;
		this.buyerAddr = buyerAddr;
		this.buyerCode = buyerCode;
		this.buyerTel = buyerTel;
		this.buyerEmail = buyerEmail;
		this.scoreSupport = scoreSupport;
		this.status = status;
		this.store = store;
		this.sellCount = sellCount;
		this.counts = counts;
		this.logos = logos;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return name;
	}

	public String getDesc() {
		return introduce;
	}

	/**
	 * Returns the current price priceNow, not the original price.
	 */
	public String getPrice() {
		return priceNow;
	}

	/** 商品金额: unit price times quantity. */
	public String getGoodsAmount() {
		// For example, priceNow "12.5" and counts 2 give "25.0". A null or non-numeric priceNow
		// makes Float.valueOf throw instead.
		return String.valueOf(Float.valueOf(priceNow) * counts);
	}

	public String getShippingFee() {
		return priceMail;
	}

	public int getQuantity() {
		return counts;
	}

	/** Points-supported goods show the points they take as the discount. */
	public boolean hasDiscount() {
		// Only the exact string "1" counts. null, "0" or any other value returns false.
		return "1".equals(scoreSupport);
	}

	public String getDiscount() {
		return scoreMuch;
	}

	public int getStatus() {
		return status;
	}

	public String getImageUrl() {
		return logo;
	}
}
