/*
 * Holds one buyer's contact details (name, address, code, phone and email) plus an integer default
 * marker. The id is fixed at construction, and every field except the marker is set only there.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.bean;

import java.io.Serializable;
import java.util.UUID;

public class BuyerInfo implements Serializable {

	private String id;

	private String buyerName;
	private String buyerAddr;
	private String buyerCode;
	private String buyerTel;
	private String buyerEmail;
	private int defaultFlag;

	public BuyerInfo(String id, String name, String buyerAddr, String buyerCode,
			String buyerTel, String buyerEmail) {
		// A null id gets a fresh random UUID string, so every instance ends up with a non-null id;
		// a supplied id is kept as is.
		this.id = (null == id) ? UUID.randomUUID().toString() : id;
		
		this.buyerName = name;
		this.buyerAddr = buyerAddr;
		this.buyerCode = buyerCode;
		this.buyerTel = buyerTel;
		this.buyerEmail = buyerEmail;
	}

	public String getId() {
		return this.id;
	}

	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
	
	public String getBuyerName() {
		return buyerName;
	}

	public String getBuyerAddr() {
		return buyerAddr;
	}

	public String getBuyerCode() {
		return buyerCode;
	}

	public String getBuyerTel() {
		return buyerTel;
	}

	public String getBuyerEmail() {
		return buyerEmail;
	}

	public int getDefaultFlag() {
		return this.defaultFlag;
	}

	/**
	 * Only the exact value 1 counts as default. The flag starts at 0 until setDefaultFlag runs,
	 * and values such as 0, 2 or -1 all give false.
	 */
	public boolean isDefault() {
		return (1 == this.defaultFlag);
	}

	@Override
	public String toString() {
		return "BeanBuyerInfo [id=" + id+ ", buyerName=" + buyerName
				+ ", buyerAddr=" + buyerAddr + ", buyerCode=" + buyerCode
				+ ", buyerTel=" + buyerTel + ", buyerEmail=" + buyerEmail
				+ ", isDefault=" + defaultFlag + "]";
	}
}
