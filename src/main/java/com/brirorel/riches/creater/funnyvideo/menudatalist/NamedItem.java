/*
 * Serializable pair of an integer id and a name, of which only the name has a getter.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.io.Serializable;

public class NamedItem implements Serializable {
	private int id;
	private String name;

	public NamedItem(int id, String name) {
		this.id = id;
		this.name = name;
	}
	public String getName() {
		return name;
	}

}
