/*
 * Carries one product as ProductApi parses it from a server reply: prices, shipping fee, score
 * terms, stock and sales, images and selectable properties. Identity is the id alone, and equals
 * and hashCode both follow it. The page count is attached after construction rather than passed
 * in.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {

	private String id;
	private String name;
	private float priceOri;// 原价格
	private float priceNow;// 现价格
	private float priceMail;// 邮费
	private int scoreSupport;// 是否支持积分交易，=1支持，其余为不支持
	private int scoreMuch;// 该商品需花费多少积分
	private int store;// 库存
	private int sellCount;// 销售量
	private String logo;
	private String introduce;
	/**
	 * Raw list that ProductApi fills with URL strings; the constructor stores it and the getter
	 * returns that same list, not a copy.
	 */
	private ArrayList logos;// 商品logo链接列表，有多张图片
	/**
	 * Raw list holding Property objects when built by ProductApi.
	 */
	private ArrayList properties;// 商品属性列表
	/**
	 * Not a constructor argument and left out of toString; ProductApi copies the reply's page
	 * count onto every product of that page.
	 */
	private int pageCount;// 总页数

	public Product(String id, String name, float priceOri, float priceNow,
			float priceMail, int scoreSupport, int scoreMuch, int store,
			int sellCount, String logo, String introduce, ArrayList logos,
			ArrayList properties) {
		this.id = id;
		this.name = name;
		this.priceOri = priceOri;
		this.priceNow = priceNow;
		this.priceMail = priceMail;
		this.scoreSupport = scoreSupport;
		this.scoreMuch = scoreMuch;
		this.store = store;
		this.sellCount = sellCount;
		this.logo = logo;
		this.introduce = introduce;
		this.logos = logos;
		this.properties = properties;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getPriceOri() {
		return priceOri;
	}

	public float getPriceNow() {
		return priceNow;
	}

	/**
	 * Compares ids only, so two products with the same id but different prices or stock are equal,
	 * and two products whose ids are both null are equal too.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		Product other = (Product) o;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public float getPriceMail() {
		return priceMail;
	}

	public int getScoreSupport() {
		return scoreSupport;
	}
	
	public boolean isSupported() {
		return (1 == getScoreSupport());
	}

	/**
	 * Hashes only the id to stay consistent with equals; a null id hashes to 31 (31 * 1 + 0).
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	public int getScoreMuch() {
		return scoreMuch;
	}

	public int getStore() {
		return store;
	}

	public int getSellCount() {
		return sellCount;
	}

	public String getLogo() {
		return logo;
	}

	public String getIntroduce() {
		return introduce;
	}

	public ArrayList getLogos() {
		return logos;
	}

	public ArrayList getProperties() {
		return properties;
	}

	@Override
	public String toString() {
		return "BeanProduct [id=" + id + ", name=" + name + ", priceOri="
				+ priceOri + ", priceNow=" + priceNow + ", priceMail="
				+ priceMail + ", scoreSupport=" + scoreSupport
				+ ", scoreMuch=" + scoreMuch + ", store=" + store
				+ ", sellCount=" + sellCount + ", logo=" + logo
				+ ", introduce=" + introduce + ", logos=" + logos
				+ ", properties=" + properties + "]";
	}
}
