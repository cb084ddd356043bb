/*
 * SQLite store of the accounts that have logged in, one row per user name. update inserts or
 * overwrites a row and stamps it with the current time. getAllSessions reads the rows back newest
 * first, so the last saved account leads the list. Both methods are synchronized on the single
 * shared helper.
 */
package cn.lm.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.entry.Session;

/**
 * 保存登录过的账号, 最近登录的在前
 */
public class UserDataBase extends SQLiteOpenHelper {

    private static final String TABLE = "lm_user";
    private static UserDataBase instance;

    private UserDataBase(Context context) {
        super(context, "lm_sdk_user.db", null, 1);
    }

    /**
     * Keeps the application context rather than the caller's, so an Activity passed here is not
     * held for the life of the process.
     */
    public static synchronized UserDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataBase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_name is the primary key, which is what lets update replace an existing account
        // instead of adding a second row.
        db.execSQL("CREATE TABLE " + TABLE + " (user_name TEXT PRIMARY KEY, password TEXT, user_id TEXT,"
                + " mobile TEXT, email TEXT, login_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 更新或加入账号, 并置为最近登录
     */
    public synchronized void update(Session session) {
        if (session != null && TextUtils.isEmpty(session.userName)) {
            // 只带改动字段(如新密码): 保存调用方已更新的当前会话
            session = CallbackResultService.mSession;
        }
        // After the fallback, a null or nameless session is dropped without writing; this includes
        // the case where there is no current session at all.
        if (session == null || TextUtils.isEmpty(session.userName)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("user_name", session.userName);
        values.put("password", session.password);
        values.put("user_id", session.sessionId);
        values.put("mobile", session.mobile);
        values.put("email", session.email);
        // Re-saving an account refreshes this stamp. For example, saving A, then B, then A again
        // gives the order A, B.
        values.put("login_time", System.currentTimeMillis());
        // CONFLICT_REPLACE removes the old row with the same user_name and inserts this one, so
        // every column is rewritten from the session rather than kept.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized Session[] getAllSessions() {
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "login_time DESC");
        Session[] sessions = new Session[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            // Only the five stored columns are restored; the other Session fields keep their
            // defaults.
            Session session = new Session();
            session.userName = cursor.getString(cursor.getColumnIndex("user_name"));
            session.password = cursor.getString(cursor.getColumnIndex("password"));
            session.sessionId = cursor.getString(cursor.getColumnIndex("user_id"));
            session.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            session.email = cursor.getString(cursor.getColumnIndex("email"));
            sessions[i] = session;
        }
        cursor.close();
        return sessions;
    }
}
