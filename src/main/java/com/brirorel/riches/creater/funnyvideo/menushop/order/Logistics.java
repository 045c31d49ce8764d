package com.brirorel.riches.creater.funnyvideo.menushop.order;

import java.util.ArrayList;

/**
 * 物流信息 from get_wheregoods: company name and logo, waybill number, status and the TrackEvent list.
 */
public class Logistics {

	private String name;
	private String logo;
	private String mailNo;
	private String status;
	private ArrayList events;

	public Logistics(String name, String logo, String mailNo, String status, ArrayList events) {
		this.name = name;
		this.logo = logo;
		this.mailNo = mailNo;
		this.status = status;
		this.events = events;
	}

	public String getTitle() {
		return name;
	}

	/** The waybill number, shown through track_price_fmt. */
	public String getPrice() {
		return mailNo;
	}

	/** The delivery status, shown through shopping_count_fmt. */
	public String getCount() {
		return status;
	}

	public ArrayList getEvents() {
		return events;
	}

	public String getImageUrl() {
		return logo;
	}
}
