/*
 * Opens the app's SQLite database, creates its six tables on first use and migrates a version 1
 * schema to version 2. One shared instance, returned by getInstance, holds a single open
 * SQLiteDatabase for the process. Every data method passes straight through to that handle, so it
 * only works on a constructed instance. Callers supply the table names, column values and where
 * clauses; nothing here checks them.
 */
package com.jalvano.bodyguard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "jalvano.db";
    public static final int DB_VERSION = 2;

    /**
     * The database is opened at construction, which runs onCreate or onUpgrade right away if
     * needed. If the writable open throws, a read-only handle is kept instead, and later insert,
     * update or delete calls then fail at the SQLite level.
     */
    public DBHelper(Context context) throws SQLiteException {
        super(context, DB_NAME, null, DB_VERSION);
        try {
            mDb = this.getWritableDatabase();
        } catch (Exception exe) {
            mDb = this.getReadableDatabase();
        }
        mContext = context;
    }

    /**
     * The singleton and its context are static, so they outlive any Activity. The Context passed
     * to the first getInstance call is the one held from then on.
     */
    public static DBHelper mInstance = null;
    SQLiteDatabase mDb = null;
    static Context mContext = null;

    /**
     * Synchronized so two threads racing on the first call cannot build two helpers that each hold
     * their own database handle. Later calls ignore their context argument.
     */
    public static synchronized DBHelper getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE devices (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "account_admin VARCHAR(200),device_id VARCHAR(200),devName VARCHAR(200),sim_code VARCHAR(200)," +
                "qr_code  VARCHAR(200),head_image_receipt  VARCHAR(200),dev_group  VARCHAR(200))");
        // loc_his_table, safe_zone_table, table_interaction and table_store name their primary key
        // "id"; devices uses "_id" and logs_table uses "logid". Callers must match these names in
        // their where clauses.
        db.execSQL("CREATE TABLE loc_his_table(id INTEGER PRIMARY KEY AUTOINCREMENT,did INTEGER," +
                "address TEXT,latitude REAL,longitude REAL,audiopath TEXT,audiolen INTEGER,start INTEGER," +
                "end INTEGER,range INTEGER,battery INTEGER,signal INTEGER)");
        db.execSQL("CREATE TABLE safe_zone_table(id INTEGER PRIMARY KEY AUTOINCREMENT,id_device INTEGER," +
                "safezoneId INTEGER,safe_level INTEGER,address TEXT,section_name NTEXT,date_in INTEGER," +
                "date_out INTEGER,latitude REAL,longitude REAL,radius INTEGER,effactive_day INTEGER)");
        db.execSQL("CREATE TABLE table_interaction(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "did TEXT,acc_user TEXT,dateTime INTEGER,text NTEXT,audiopath NTEXT,feedback TEXT,len INTEGER," +
                "token TEXT,nativeTime INTEGER,isread INTEGER)");
        db.execSQL("CREATE TABLE logs_table(logid INTEGER PRIMARY KEY AUTOINCREMENT,devid TEXT," +
                "type TEXT,title TEXT,dateTime INTEGER,message TEXT,isRead INTEGER,token_log TEXT," +
                "latitude INTEGER,longitude INTEGER,battery INTEGER,address TEXT,range INTEGER,signal INTEGER)");
        db.execSQL("CREATE TABLE table_store(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "did  TEXT,  storeDate TEXT,istore INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The switch keys on the stored version only. A version 1 database gains the acc_user
        // column; a fresh version 2 database already has it from onCreate. Because case 1 ends in
        // break, any step added for a later version would need the cases to fall through for old
        // databases to receive every step.
        switch (oldVersion) {
            case 1:
                db.execSQL("ALTER TABLE table_interaction ADD acc_user TEXT;");
                break;
            case 2:
                break;
        }
    }

    /**
     * Returns the new row's id, or -1 if SQLiteDatabase.insert reports a failure.
     */
    public long insert(String table, ContentValues values) {
        return mDb.insert(table, null, values);
    }

    /**
     * No GROUP BY or HAVING can be given. The caller owns the returned Cursor and must close it.
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String sortOrder) {
        Log.i("************", "this is query");
        return mDb.query(table, columns, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Returns the number of rows removed; a null whereClause removes every row.
     */
    public long delete(String table, String whereClause, String[] whereArgs) {
        return mDb.delete(table, whereClause, whereArgs);
    }

    public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDb.update(table, values, whereClause, whereArgs);
    }

    /**
     * A null where clause deletes every row of the named table and returns how many were removed;
     * the table itself stays.
     */
    public long deleteAllData(String tablename) {
        return mDb.delete(tablename, null, null);
    }
    /**
     * Runs one statement with no result; malformed SQL throws an SQLException to the caller.
     */
    public void execSql(String sql) {
        mDb.execSQL(sql);
    }
    public Cursor rawQuery(String sql, String[] selectionArgs){
        return mDb.rawQuery(sql, selectionArgs);
    }
}
