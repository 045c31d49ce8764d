/*
 * Keeps buyer addresses, saved products and chat messages in three SQLite tables opened through
 * BuyerDatabaseHelper. Each public method that touches the database follows one pattern: it
 * creates a fresh helper, takes a writable database, does its work and ends with closeResources,
 * which closes the cursor, the database and the helper and nulls both fields. Because those fields
 * are shared and reset on every call, one call must finish before the next starts on the same
 * instance. saveBuyer reads the list first and then reopens the database itself. Products are
 * stored as Java-serialized blobs, and everything else as plain columns.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatMessage;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.BuyerInfo;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class DbManager {
	/**
	 * This field and dbHelper hold only the connection of the call in progress; they are null
	 * between calls.
	 */
	private SQLiteDatabase database;
	private BuyerDatabaseHelper dbHelper;
	private Context context;
	
	public DbManager(Context context){
		this.context = context;
		createTables();
	}
	
	/**
	 * Accepts a null cursor for write-only calls, and the null checks make a second call harmless.
	 */
	private void closeResources(Cursor cursor){
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		if(database!=null && database.isOpen()){
			database.close();
			database = null;
		}
		if(dbHelper!=null){
			dbHelper.close();
			dbHelper = null;
		}
	}
	
	//创建数据表
	private void createTables(){
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		database.execSQL("create table IF NOT EXISTS tb_buyer_info (id nvarchar(36),buyerName nvarchar(50),buyerAddr nvarchar(200),buyerCode nvarchar(50),buyerTel nvarchar(20),buyerEmail nvarchar(50),isDefault int(2), insertTime long,data1 nvarchar(200),data2 nvarchar(200),data3 nvarchar(200),data4 nvarchar(200),data5 nvarchar(200))");
		database.execSQL("create table IF NOT EXISTS tb_product_store (id nvarchar(36),userName nvarchar(50),beanProduct blob,addTime long,data1 nvarchar(200),data2 nvarchar(200),data3 nvarchar(200),data4 nvarchar(200),data5 nvarchar(200))");
		database.execSQL("CREATE TABLE IF NOT EXISTS tb_chat_record (id NVARCHAR(36),myUname NVARCHAR(50),otherUname NVARCHAR(50),content TEXT,msgTime LONG,msgType INT(2),isSent INT(2),isRead INT(2),data1 NVARCHAR(200),data2 NVARCHAR(200),data3 NVARCHAR(200),data4 NVARCHAR(200),data5 NVARCHAR(200))");
		closeResources(null);
	}
	
	/**
	 * Returns a BuyerInfo for every row, newest insertTime first, with the isDefault column copied
	 * into each object's default flag. An empty table gives an empty list.
	 */
	public ArrayList getBuyerList(){
		ArrayList a = new ArrayList();
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query("tb_buyer_info", new String[]{"id","buyerName","buyerAddr","buyerCode","buyerTel","buyerEmail","isDefault","insertTime"}, null, null, null, null, "insertTime DESC");
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String buyerName = cursor.getString(cursor.getColumnIndex("buyerName"));
			String buyerAddr = cursor.getString(cursor.getColumnIndex("buyerAddr"));
			String buyerCode = cursor.getString(cursor.getColumnIndex("buyerCode"));
			String buyerTel = cursor.getString(cursor.getColumnIndex("buyerTel"));
			String buyerEmail = cursor.getString(cursor.getColumnIndex("buyerEmail"));
			int isDefault = cursor.getInt(cursor.getColumnIndex("isDefault"));
			BuyerInfo b = new BuyerInfo(id,buyerName,buyerAddr,buyerCode,buyerTel,buyerEmail);
			b.setDefaultFlag(isDefault);
			a.add(b);
		}
		closeResources(cursor);
		return a;
	}
	/**
	 * Deserializes each beanProduct blob back into a Product, newest addTime first. A row whose
	 * blob cannot be read or cast is logged and left out, so the list can be shorter than the
	 * table. The database is opened with the context argument, not the field.
	 */
	public ArrayList getProductList(Context context) {
		ArrayList a = new ArrayList();
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query("tb_product_store", new String[]{"id","userName","beanProduct","addTime"}, null, null, null, null, "addTime DESC");
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String userName = cursor.getString(cursor.getColumnIndex("userName"));
			byte[] beanProduct = cursor.getBlob(cursor.getColumnIndex("beanProduct"));
			long addTime = cursor.getLong(cursor.getColumnIndex("addTime"));
			Product p = null;
			ObjectInputStream ois=null;
			try {
				ois = new ObjectInputStream(new ByteArrayInputStream(beanProduct));
				p = (Product)ois.readObject();
				a.add(p);
			}catch (Exception e) {
				Logger.logException(e);
			}finally{
				if(ois!=null){
					try {
						ois.close();
					} catch (IOException e) {
						Logger.logException(e);
					}
				}
			}
		}
		closeResources(cursor);
		return a;
	}
	public boolean saveProduct(Context context,Product d){//return false if serialization failed
		byte[] productBytes = null;
		ByteArrayOutputStream baos=null;
		ObjectOutputStream oos = null;
		try {
			baos=new ByteArrayOutputStream();
			oos=new ObjectOutputStream(baos);
			// The whole Product object graph is written, so the blob can be read back only while
			// Product stays serializable in a compatible form.
			oos.writeObject(d);
			oos.flush();
			baos.flush();
			productBytes = baos.toByteArray();
		}catch (Exception e) {
			Logger.logException(e);
		}finally{
			if(baos!=null){
				try {
					baos.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
			if(oos!=null){
				try {
					oos.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		}
		// Each call inserts a new row, so saving the same product twice leaves two rows. The row
		// id comes from the product, and a missing user name is stored as an empty string.
		if(productBytes!=null){
			String userName = UserPrefs.getUserName(context);
			if(TextUtils.isEmpty(userName)){
				userName = "";
			}
			dbHelper = BuyerDatabaseHelper.create(context);
			database = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("id", d.getId());
			values.put("userName", userName);
			values.put("beanProduct", productBytes);
			values.put("addTime", System.currentTimeMillis());
			database.insert("tb_product_store", null, values);
			closeResources(null);
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Deletes every row whose id matches the product's id, including duplicates left by repeated
	 * saves.
	 */
	public void removeProduct(Context context, Product d){
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		database.delete("tb_product_store", "id=?", new String[]{d.getId()});
		closeResources(null);
	}
	/**
	 * Loads and deserializes the full product list and tests it with contains, so the result
	 * depends on Product's equals. A row that fails to deserialize can never match.
	 */
	public boolean containsProduct(Context context, Product d){
		boolean dbContains = false;
		ArrayList bb = getProductList(context);
		if(bb.contains(d)){
			dbContains = true;
		}
		return dbContains;
	}
	/**
	 * Reads the current list only to count it. The first buyer saved is always made the default,
	 * while later buyers keep the flag from the object. Other rows' flags are not touched here;
	 * setDefaultBuyer is what clears them.
	 */
	public void saveBuyer(BuyerInfo b){
		ArrayList existBuyers = getBuyerList();
		int isDefault = 0;
		if(existBuyers.size()==0){
			isDefault = 1;
		}else{
			isDefault = b.getDefaultFlag();
		}
		// getBuyerList closed and nulled the connection, so it has to be opened again here.
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", b.getId());
		values.put("buyerName", b.getBuyerName());
		values.put("buyerAddr", b.getBuyerAddr());
		values.put("buyerCode", b.getBuyerCode());
		values.put("buyerTel", b.getBuyerTel());
		values.put("buyerEmail", b.getBuyerEmail());
		values.put("isDefault", isDefault);
		values.put("insertTime", System.currentTimeMillis());
		database.insert("tb_buyer_info", null, values);
		closeResources(null);
	}
	/**
	 * Works as delete then insert, so the row gets a new insertTime and moves to the top of
	 * getBuyerList. For example, if this buyer is the only row, the delete empties the table and
	 * saveBuyer then sets isDefault to 1 whatever the object's flag says.
	 */
	public void updateBuyer(BuyerInfo b){
		deleteBuyer(b);
		saveBuyer(b);
	}
	/**
	 * A null argument deletes all buyers rather than none.
	 */
	public void deleteBuyer(BuyerInfo b){
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		if(b==null){
			database.delete("tb_buyer_info", null, null);
		}else{
			database.delete("tb_buyer_info", "id=?", new String[]{b.getId()});
		}
		closeResources(null);
	}
	/**
	 * Of the spare columns, only data1 is stored. msgTime is taken from the message, not from the
	 * clock.
	 */
	public void saveChatRecord(ChatMessage mm){
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", mm.getId());
		values.put("myUname", mm.getMyUname());
		values.put("otherUname", mm.getOtherUname());
		values.put("content", mm.getContent());
		values.put("data1", mm.getData1());
		values.put("msgTime", mm.getMsgTime());
		values.put("msgType", mm.getMsgType());
		values.put("isSent", mm.getIsSent());
		values.put("isRead", mm.getIsRead());
		database.insert("tb_chat_record", null, values);
		closeResources(null);
	}
	/**
	 * Sets both flags on the row with this id; an unknown id updates nothing.
	 */
	public void updateChatStatus(String id, int isSent, int isRead){
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		ContentValues vv = new ContentValues();
		vv.put("isSent", isSent);
		vv.put("isRead", isRead);
		database.update("tb_chat_record", vv, "id=?", new String[]{id});
		closeResources(null);
	}
	/**
	 * Marks as read every message stored with this exact myUname and otherUname pair, whatever its
	 * sent state.
	 */
	public void markChatRead(String userName, String contactName){
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		ContentValues vv = new ContentValues();
		vv.put("isRead", 1);
		database.update("tb_chat_record", vv, "myUname=? and otherUname=?", new String[]{userName, contactName});
		closeResources(null);
	}
	//get all chat records of a user, newest first
	public ArrayList getChatHistory(String userName){
		ArrayList a = new ArrayList();
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		// Filters on myUname alone, so messages with every contact come back together. Each
		// ChatMessage gets the argument as its own name rather than a value read from the column.
		Cursor cursor = database.query("tb_chat_record", new String[]{"id","myUname","otherUname","content","msgTime","msgType","isSent","isRead","data1"}, "myUname=?", new String[]{userName}, null, null, "msgTime DESC");
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String otherUname = cursor.getString(cursor.getColumnIndex("otherUname"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			long msgTime = cursor.getLong(cursor.getColumnIndex("msgTime"));
			int msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
			int isSent = cursor.getInt(cursor.getColumnIndex("isSent"));
			int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
			String data1 = cursor.getString(cursor.getColumnIndex("data1"));
			ChatMessage mm = new ChatMessage(id, userName,otherUname,content,data1, msgTime, msgType, isSent, isRead);
			a.add(mm);
		}
		closeResources(cursor);
		return a;
	}
	//get chat records for one dialog
	public ArrayList getConversation(String userName, String friendName, boolean bEarlyFirst){
		ArrayList a = new ArrayList();
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		String orderBy = bEarlyFirst? "msgTime ASC" : "msgTime DESC";
		// Both names must match the stored columns exactly; rows stored with the names the other
		// way round are not returned.
		Cursor cursor = database.query("tb_chat_record", new String[]{"id","myUname","otherUname","content","msgTime","msgType","isSent","isRead","data1"}, "myUname=? and otherUname=?", new String[]{userName, friendName}, null, null, orderBy);
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			long msgTime = cursor.getLong(cursor.getColumnIndex("msgTime"));
			int msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
			int isSent = cursor.getInt(cursor.getColumnIndex("isSent"));
			int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
			String data1 = cursor.getString(cursor.getColumnIndex("data1"));
			ChatMessage mm = new ChatMessage(id, userName, friendName, content, data1, msgTime, msgType, isSent, isRead);
			a.add(mm);
		}
		closeResources(cursor);
		return a;
	}
	/**
	 * Clears the flag on every buyer first and then sets it on buyerId, so at most one row ends up
	 * as the default. Running the two statements in the other order would clear the new default
	 * too. An unknown id leaves no default at all.
	 */
	public void setDefaultBuyer(String buyerId){
		dbHelper = BuyerDatabaseHelper.create(context);
		database = dbHelper.getWritableDatabase();
		String setIsDefaultSql = "update tb_buyer_info set isDefault='1' where id=?";
		String resetIsDefaultSql = "update tb_buyer_info set isDefault='0'";
		database.execSQL(resetIsDefaultSql);
		database.execSQL(setIsDefaultSql, new Object[]{buyerId});
		closeResources(null);
	}
}
