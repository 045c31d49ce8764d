/*
 * Immutable key/value pair whose natural order is by key length; CacheStore uses it to order
 * request parameters before hashing.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

class StringPair implements Comparable {
	private String key;
	
	private String value;

	public StringPair(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	// longer keys sort first
	public int compareByLength(StringPair another) { 
        // Example: this "page" against "id" returns -1, so "page" sorts first. A null key, or an
        // argument to compareTo that is not a StringPair, throws.
        return another.getKey().length() > this.getKey().length() ? 1 : (another.getKey().length() < this.getKey().length() ? -1 : 0);
	}
	
	@Override
	public int compareTo(Object another) {
		return compareByLength((StringPair) another);
	}
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
	
}
