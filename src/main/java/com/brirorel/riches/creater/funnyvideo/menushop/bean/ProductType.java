/*
 * Holds a product category's id, name and logo; only id has a getter, and toString prints all
 * three.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.bean;

import java.io.Serializable;

public class ProductType implements Serializable {

	private String id;
	private String name;
	private String logo;

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return "BeanProtype [id=" + id + ", name=" + name + ", logo=" + logo
				+ "]";
	}

}
