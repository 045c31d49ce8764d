/*
 * Holds one selectable product attribute with its list of allowed values. ProductApi builds it
 * from the product reply, and nothing here changes it after construction.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Property implements Serializable {

	private String propertyId;// 属性id
	private String propertyName;// 属性名称
	/**
	 * Raw list that ProductApi fills with PropertyValue objects.
	 */
	private ArrayList propertyValues;// 属性值列表

	public Property(String propertyId, String propertyName,
			ArrayList propertyValues) {
		this.propertyId = propertyId;
		this.propertyName = propertyName;
		this.propertyValues = propertyValues;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public ArrayList getPropertyValues() {
		return propertyValues;
	}

	@Override
	public String toString() {
		return "BeanProperty [propertyId=" + propertyId + ", propertyName="
				+ propertyName + ", propertyValues=" + propertyValues + "]";
	}

}
