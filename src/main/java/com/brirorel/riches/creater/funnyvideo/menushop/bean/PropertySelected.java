/*
 * Records the value a shopper chose for one property; buyProduct turns each into a name:value;
 * pair, using the name and value but not the id.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.bean;

import java.io.Serializable;

public class PropertySelected implements Serializable {

	private String propertyId;
	private String propertyName;
	private String propertyValue;

	public PropertySelected(String propertyId, String propertyName,
			String propertyValue) {
		this.propertyId = propertyId;
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	/**
	 * Equality uses propertyId only, so choosing Red and then Blue for the same property gives
	 * equal objects, and a HashSet or a list remove treats them as one.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		PropertySelected other = (PropertySelected) o;
		if (propertyId == null) {
			if (other.propertyId != null)
				return false;
		} else if (!propertyId.equals(other.propertyId))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the id alone to match equals.
		result = prime * result
				+ ((propertyId == null) ? 0 : propertyId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "BeanPropertySelected [propertyId=" + propertyId
				+ ", propertyName=" + propertyName + ", propertyValue="
				+ propertyValue + "]";
	}

}
