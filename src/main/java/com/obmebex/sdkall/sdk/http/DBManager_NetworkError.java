/*
 * Keeps a small SQLite log of network error records in the table tb_networkerrors of
 * networkerror.db. The constructor opens a writable database through DBHelper_NetworkError, and
 * that one handle serves inserts, deletes and reads until closeDB. Inserts stop once ten rows
 * exist, so stored records must be deleted, singly by id or all at once, to make room.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obmebex.sdkall.sdk.entity.NetworkError;

import java.util.ArrayList;

public class DBManager_NetworkError
{
    public static final String db_name = "networkerror";
    private SQLiteDatabase db;
    private DBHelper_NetworkError helper;

    public DBManager_NetworkError(Context context)
    {
        helper = new DBHelper_NetworkError(context,db_name + ".db");
        db = helper.getWritableDatabase();
    }

    //新增网络异常记录
    public void add(NetworkError ne) throws Exception
    {
        // A null record or database makes this a no-op. Rows are counted first, and with ten or
        // more stored the record is dropped silently, so inserts through this method never take
        // the table past ten rows.
        if(null != ne && null != db)
        {
            String sql = "SELECT * FROM tb_networkerrors";
            Cursor cursor = db.rawQuery(sql,null);
            int count = cursor.getCount();
            cursor.close();
            if(count >=10)
            {
                return;
            }
            db.beginTransaction();
            try
            {
                // The null fills the first column, and the four values fill the remaining columns
                // in table order: time, action, code, status.
                db.execSQL("INSERT INTO tb_networkerrors VALUES(null, ?, ?, ?, ?)",
                                            new Object[]{ne.ntime, ne.naction, ne.ncode, ne.nstatus});
                db.setTransactionSuccessful();
            }
            finally {
                // endTransaction commits only if setTransactionSuccessful ran; an exception from
                // execSQL rolls back and still reaches the caller.
                db.endTransaction();
            }
        }
    }

    public void closeDB()
    {
        if(db != null)
        {
            db.close();
        }
    }

    public int deleteAll()
    {
        if(db != null)
        {
            // A null where clause deletes every row; the result is the number removed, or 0 when
            // the database is missing.
            return db.delete("tb_networkerrors",null,null);
        }
        else
        {return 0;}
    }

    public int deleteById(String id)
    {
        if(db != null)
        {
            String sql = "nid=?";
            String [] paraArray =  {String.valueOf(id)};
            return db.delete("tb_networkerrors",sql,paraArray);
        }
        // -1 marks a missing database, distinct from 0 rows matched.
        return -1;
    }

    //查询网络错误记录
    public ArrayList<NetworkError> queryNetworkErrors()
    {
        // Stays null when the table is empty, so callers must check for null rather than an empty
        // list.
        ArrayList<NetworkError> result = null;
        if(db != null)
        {
            String sql = "SELECT * FROM tb_networkerrors";
            Cursor cursor = db.rawQuery(sql,null);
            if(cursor != null&&cursor.getCount() >0)
            {
                result = new ArrayList<NetworkError>();
                while(cursor.moveToNext())
                {
                    NetworkError ne = new NetworkError();
                    // Every column, including the id, is read as a string.
                    ne.nid = cursor.getString(cursor.getColumnIndex("nid"));
                    ne.ntime = cursor.getString(cursor.getColumnIndex("ntime"));
                    ne.naction = cursor.getString(cursor.getColumnIndex("naction"));
                    ne.ncode = cursor.getString(cursor.getColumnIndex("ncode"));
                    ne.nstatus = cursor.getString(cursor.getColumnIndex("nstatus"));
                    result.add(ne);
                }
            }
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return result;
    }
}
