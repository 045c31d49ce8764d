/*
 * Pairs a property value's id with its display text, as ProductApi parses them from each
 * propertyValues entry; only the text has a getter.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.bean;

import java.io.Serializable;

public class PropertyValue implements Serializable {

	private String id;// 属性值id
	private String value;// 属性值

	public PropertyValue(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "BeanPropertyValue [id=" + id + ", value=" + value + "]";
	}

}
