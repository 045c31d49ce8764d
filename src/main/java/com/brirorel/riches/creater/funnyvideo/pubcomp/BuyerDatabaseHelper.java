/*
 * Supplies a SQLiteOpenHelper whose database file name and version 1 are fixed in the create
 * factory. Both lifecycle callbacks are empty, so opening the database through this helper runs no
 * schema statements.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BuyerDatabaseHelper extends SQLiteOpenHelper {
	
	public BuyerDatabaseHelper(Context context, String databaseName, int version,
			String tableName) {
		super(context, databaseName, null, version);
	}
	
	/**
	 * Callers use this factory instead of the constructor so every instance opens the same
	 * database file at the same version.
	 */
	public static BuyerDatabaseHelper create(Context context) {
		
		String tempName  = "rcdatabase_xcs";
		String tableName = "tb_buyer_info";
		int version = 1;
		
		return new BuyerDatabaseHelper(context, tempName, version, tableName);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		//doNothing
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		//doNothing
	}
}
