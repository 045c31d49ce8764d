package com.brirorel.riches.creater.funnyvideo.pubcomp;

public final class ResourceIds {
	public final static Integer defaultIconId = 2130837642;
	
	public final static Integer[] emptyIds = {};
}
