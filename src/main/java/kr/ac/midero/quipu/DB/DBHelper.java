/*
 * Manages the local SQLite file uosCoupon.db, which holds one Interior table of shop coupons per
 * user, with Used set to 0 for unused and 1 for used. Every method takes an open database from the
 * caller and filters or tags rows by userId, so different users' coupons share the table. The
 * Select methods return open cursors that the caller must close.
 */
package kr.ac.midero.quipu.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		// Schema version 1; onUpgrade is empty, so raising this number would leave the existing
		// table unchanged.
		super(context, "uosCoupon.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Interior (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"nameOfShop TEXT NOT NULL,"+ 
				"tel TEXT,"+ 
				"address TEXT,"+ 
				"description TEXT,"+ 
				"imageAddress INTEGER,"+ 
				"Used INTEGER," +
				"userId TEXT)");
	}
	//사용자고유 번호 |상점이름|상점전화번호|상점주소|상점정보|뒷면픽션 이름 |사용여부|유저 고유 아이디
	//_id |nameOfShop |tel |address |description |imageAddress |Used|userId
	
	public Cursor Select(SQLiteDatabase db , String userId) {
		Cursor c = db.rawQuery("SELECT * FROM Interior WHERE userId = ?",new String[]{String.valueOf(userId)});	
        return c;
	}
	public Cursor Select(SQLiteDatabase db , int used , String userId) {
		// used is joined into the SQL as an integer, and userId is bound as a parameter.
		Cursor c = db.rawQuery("SELECT * FROM Interior WHERE Used = "+used+" AND userId = ?",new String[]{String.valueOf(userId)});	
        return c;
	}
	public void Insert(SQLiteDatabase db, String tableName,  String nameOfShop,String tel,String address,
			String description,int imageAddress,int used,String userId)    {
		// tableName is joined into the SQL text, and null for the first column lets AUTOINCREMENT
		// assign _id. String.valueOf turns a null argument into the text "null".
		db.execSQL("INSERT INTO "+tableName+" VALUES (null,?,?,?,?,?,?,?)",
				new Object[]{String.valueOf(nameOfShop), String.valueOf(tel), String.valueOf(address), String.valueOf(description),
				imageAddress, used, String.valueOf(userId)});	
		
	}
	public void DeletBy_id(SQLiteDatabase db, int _id,String userId) {
		db.execSQL("DELETE FROM Interior WHERE _id =" +_id +  " AND userId = ?;", new Object[]{String.valueOf(userId)});
	}
	public void UseCoupon(SQLiteDatabase db, int _id,String userId){
		db.execSQL("UPDATE Interior SET Used = 1 WHERE _id="+_id+" AND userId = ?;", new Object[]{String.valueOf(userId)});
	}
	public void ReGetCoupon(SQLiteDatabase db, String nameOfShop,String userId){
		db.execSQL("UPDATE Interior SET Used = 0 WHERE nameOfShop=? AND userId = ?;", new Object[]{String.valueOf(nameOfShop), String.valueOf(userId)});
	}
	/**
	 * Returns true when at least one row exists for this shop name and user.
	 */
	public boolean checkOverlap(SQLiteDatabase db, String name,String userId) {
		
        Cursor c = db.rawQuery("SELECT * FROM Interior WHERE nameOfShop =? AND userId = ?;",new String[]{String.valueOf(name), String.valueOf(userId)});
        
        int row_num=c.getCount();
		c.close();
        if(row_num==0){
//        	상호 중복 없음 수집가능~~
        	return false;
        }
	       	return true;		
		
	}
	/**
	 * position is a zero-based index into this user's rows in query order (no ORDER BY); for
	 * example, position 2 returns the _id of the third row. A position at or past the row count,
	 * including an empty result, leaves the cursor past the end, so getInt throws.
	 */
	public int getPositionsId(SQLiteDatabase db,int position,String userId) {
		Cursor c = db.rawQuery("SELECT * FROM Interior WHERE userId = ?",new String[]{String.valueOf(userId)});
		c.moveToFirst();
        for(int i=0; i<position;i++)
        	c.moveToNext();
        int _id = c.getInt(0);
		c.close();
		return _id;
	}
	/**
	 * Uses the Used value of the last matching row. If no row matches, used stays 1 and the method
	 * returns true; for example, rows with Used 0 then 1 give true.
	 */
	public boolean checkUsed(SQLiteDatabase db, String nameOfShop,String userId) {
		Cursor c = db.rawQuery("SELECT used FROM Interior WHERE nameOfShop= ? AND userId = ?",new String[]{String.valueOf(nameOfShop), String.valueOf(userId)});
		int used = 1;
        while (c.moveToNext())
        	used=c.getInt(0);
		c.close();
//		used=0은 아직 사용 하지 않은 쿠폰
//		used=1은 사용한 쿠폰
		if(used!=1)
			return false;
		return true;
	}
	
	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
	}
}
