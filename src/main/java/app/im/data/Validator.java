/*
 * Static checks for ids and text fields, where each returns true or false and almost every failure
 * writes a message to the shared lastError. Callers read getLastError right after a false result,
 * because a later failing check overwrites it and a success leaves the previous message in place.
 * Conditions are tested in order, and the first one that fails decides the message.
 */
package app.im.data;

import am.common.lib.storage.cache.Digest;
import app.emoticon.EmoticonText;

public final class Validator {
	private static String lastError;
	public static String getLastError() {
		return lastError;
	}

	public static void setLastError(String value) {
		lastError = value;
	}

	public static boolean isValidTeamId(long teamId) {
		boolean bReturnValue = true;
		
		if (teamId == 0) {
			lastError = "teamID不能为零";
			bReturnValue = false;
		}
		
		return bReturnValue;
	}
	
	/**
	 * "#CustomerService" is accepted before the pattern test, which would reject '#'. A string
	 * that contains only allowed characters can still fail on its length, such as a 33-character
	 * id.
	 */
	public static boolean isValidCustomUserId(String value) {
		boolean ret = false;
		
		if(value == null) {
			lastError = "customUserID不能为null";
		}
		else if(!(value instanceof String)) {
			lastError = "customUserID不是String类型";
		}
		else if(value.length() == 0) {
			lastError = "customUserID不能为空字符串";
		}
		else if(value.contains(" ")) {
			lastError = "customUserID不得包含空格";
		}
		else if (value.equals("#CustomerService")) {
			ret = true;
		}
		else if(!value.matches("^[a-zA-Z0-9_@.]+$")) {
			lastError = "customUserID只能由字母、数字、下划线或@符组成";
		}
		else if(value.length() > 32) {
			lastError = "customUserID长度不得超过32";
		}
		else {
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Same rules as isValidCustomUserId without the "#CustomerService" exception.
	 */
	public static boolean isValidCustomerServiceId(String value) {
		boolean ret = false;
		
		if(value == null) {
			lastError = "customerServiceID不能为null";
		}
		else if(!(value instanceof String)) {
			lastError = "customerServiceID不是String类型";
		}
		else if(value.length() == 0) {
			lastError = "customerServiceID不能为空字符串";
		}
		else if(value.contains(" ")) {
			lastError = "customerServiceID不得包含空格";
		}
		else if(!value.matches("^[a-zA-Z0-9_@.]+$")) {
			lastError = "customerServiceID只能由字母、数字、下划线或@符组成";
		}
		else if(value.length() > 32) {
			lastError = "customerServiceID长度不得超过32";
		}
		else {
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * A null value fails the instanceof test, so it is reported as not being a String. The empty
	 * string passes, and the limit is 40 characters.
	 */
	public static boolean isValidCustomUserInfo(String value) {
		boolean ret = false;
		if(!(value instanceof String)) {
			lastError = "customUserInfo不是String类型";
		}
		else if(value.length() > 40) {
			lastError = "customUserInfo长度不得超过40";
		}
		else {
			ret = true;			
		}		
	
		return ret;
	}
	
	/**
	 * Accepts 1 to 32 characters of any kind.
	 */
	public static boolean isValidPassword(String value) {
		boolean ret = false;
		if(value == null) {
			lastError = "password不能为null";
		}	
		else if(!(value instanceof String)) {
			lastError = "password不是String类型";
		}
		else if(value.length() > 32) {
			lastError = "password长度不得超过32";
		}
		else if(value.length() == 0) {
	  		lastError = "password不能为空字符串";
		}
		else {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Accepts 1 to 50000 characters.
	 */
	public static boolean isValidText(String value) {						
		boolean ret = false;
		if(value == null) {
			lastError = "text不能为null";
		}	
		else if(!(value instanceof String)) {
			lastError = "text不是String类型";
		}
		else if(value.length() == 0) {
	  		lastError = "text不能为空字符串";
		}
		else if(value.length() > 50000) {
			lastError = "text内容太长";
		}
		else {
			ret = true;
		}
		return ret;	
	}
	
	/**
	 * Unlike isValidText, the empty string passes here. Only null and more than 32 characters
	 * fail.
	 */
	public static boolean isValidShortText(String value) {
		boolean ret = false;
		if(value == null) {
			lastError = "text不能为null";
		}	
		else if(!(value instanceof String)) {
			lastError = "text不是String类型";
		}
		else if(value.length() > 32) {
			lastError = "text内容长度不能超过32";
		}
		else {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Null reports through EmoticonText.error() and leaves lastError unchanged. The empty string
	 * passes.
	 */
	public static boolean isValidReason(String value) {
		boolean ret = false;
		if(value == null) {
			EmoticonText.error();
		}	
		else if(!(value instanceof String)) {
			lastError = "reason不是String类型";
		}
		else if(value.length() > 32) {
			lastError = "reason内容长度不能超过32";
		}
		else {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * The key must be exactly 24 letters or digits; the empty case gets its own message before the
	 * length test.
	 */
	public static boolean isValidAppKey(String value) {
		boolean ret = false;
		if(value == null) {
			lastError = "appKey不能为null";
		}
		else if(!(value instanceof String)) {
			lastError = "appKey不是String类型";
		}
		else if(value.length() == 0) {
			lastError = "appKey不能为空字符串";
		}
		else if(value.length() != 24) {
			lastError = "非法appKey";
		}
		else if(!value.matches("^[a-zA-Z0-9]+$")) {
			lastError = "非法appKey";
		}
		else {
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Accepts 1 to 60 characters.
	 */
	public static boolean isValidFileId(String value) {
		boolean ret = false;
		if(value == null) {
			lastError = "fileID不能为null";
		}
		else if(!(value instanceof String)) {
			lastError = "fileID不是String类型";
		}
		else if(value.length() > 60) {
			lastError = "fileID长度不得超过60";
		}
		else if(value.length() == 0) {
	  		lastError = "fileID不能为空字符串";
		}
		else {
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Accepts at most 12 characters, such as the hex form of a team id, and Digest.toLong of the
	 * value must be positive.
	 */
	public static boolean isValidGroupId(String value) {
		boolean ret = false;
		if(value == null) {
			lastError = "groupID不能为null";
		}
		else if(!(value instanceof String)) {
			lastError = "groupID不是String类型";
		}
		else if(value.length() == 0) {
	  		lastError = "groupID不能为空字符串";
		}
		else if(value.length() > 64) {
			lastError = "非法groupID";
		}
		else if(value.length() > 12) {
			lastError = "非法groupID";
		}
		else if(Digest.toLong(value) <= 0) {
			lastError = "非法groupID";
		}
		else {
			ret = true;
		}
		
		return ret;	
	}
	
	/**
	 * Accepts 1 to 32 characters.
	 */
	public static boolean isValidGroupName(String value) {
		boolean ret = false;
		if(value == null) {
			lastError = "groupName不能为null";
		}
		else if(!(value instanceof String)) {
			lastError = "groupName不是String类型";
		}
		else if(value.length() == 0) {
	  		lastError = "groupName不能为空字符串";
		}
		else if(value.length() > 32) {
			lastError = "groupName长度不能超过32";
		}
		else {
			ret = true;
		}
		return ret;	
	}
}
