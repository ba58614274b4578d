/*
 * Stores saved logins in a SQLite table with username, password, and remember, auto-login and
 * next-login flags, each held as text. Callers must call open before any insert, query or update,
 * and close when done. The helper creates the table, and on upgrade drops and recreates it,
 * discarding stored rows. insertNote and updateNote set nextlogin to 1, clearAutoLogin sets both
 * login flags to 0 on every row, and both queries return cursors already moved to their first row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotesDao {

	/**
	 * 数据库名称
	 */
	private static final String DATABASE_NAME = "data";

	/**
	 * Raising this number runs onUpgrade, which drops the notes table with all saved logins.
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * 表名称
	 */
	private static final String DATABASE_TABLE = "notes";

	/**
	 * SQLiteOpenHelper类的扩展
	 */
	static class NotesDbHelper extends SQLiteOpenHelper {

		NotesDbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Every column besides _id is NOT NULL, so insertNote returns false when any of its
			// strings is null.
			db.execSQL("create table notes ("
					+ "_id integer primary key autoincrement, "
					+ "username text not null, " + "userpwd text not null, "
					+ "learnpwd text not null, " + "nextlogin text not null, "
					+ "autologin text not null);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS notes");
			onCreate(db);
		}
	}

	private final Context context;

	/**
	 * SQLiteOpenHelper的一个子类
	 */
	private NotesDbHelper dbHelper;

	/**
	 * 表示可以执行读写的数据库
	 */
	private SQLiteDatabase database;

	/**
	 * 构造函数
	 * @param context
	 */
	public NotesDao(Context context) {
		this.context = context;
	}

	/**
	 * 打开数据库
	 * @return 表示可以执行读写的数据库
	 */
	public NotesDao open() throws SQLException {
		dbHelper = new NotesDbHelper(context);
		// The database stays null until open runs, so every other method needs open first.
		database = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * 插入新登录记录
	 * @param username
	 * @param userpwd
	 * @return
	 */
	public boolean insertNote(String username, String userpwd, String learnPwd, String isAutoLogin) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("username", username);
		initialValues.put("userpwd", userpwd);
		initialValues.put("learnpwd", learnPwd);
		initialValues.put("autologin", isAutoLogin);
		initialValues.put("nextlogin", "1");
		// insert returns the new row id, or -1 on failure, so any positive id counts as success;
		// no constraint stops a second row with the same username.
		return database.insert(DATABASE_TABLE, null, initialValues) > 0;
	}

	/**
	 * 根据用户名查询
	 * @param username
	 * @return
	 * @throws SQLException
	 */
	public Cursor queryByUsername(String username) throws SQLException {
		// A distinct query on username; moveToFirst's result is ignored, so for no match the
		// cursor is empty and callers must check its count.
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {
				"_id", "username", "userpwd" }, "username=?",
				new String[] { String.valueOf(username) }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * 点击登录按钮设置手机为记住登录，自动登录
	 * @param username
	 * @param userpwd
	 * @return
	 */
	public boolean updateNote(String username, String userpwd, String learnPwd, String isAutoLogin) {
		ContentValues args = new ContentValues();
		args.put("userpwd", userpwd);
		args.put("learnpwd", learnPwd);
		args.put("autologin", isAutoLogin);
		args.put("nextlogin", "1");
		// Returns true only if at least one row with this username changed; an unknown username
		// gives false and adds no row.
		return database.update(DATABASE_TABLE, args,
				"username=?", new String[] { String.valueOf(username) }) > 0;
	}

	/**
	 * 清除自动登录选项
	 * @return
	 */
	public boolean clearAutoLogin() {
		ContentValues args = new ContentValues();
		args.put("autologin", "0");
		args.put("nextlogin", "0");
		// A null where clause updates every row, so all saved users lose auto-login; an empty
		// table gives false.
		return database.update(DATABASE_TABLE, args,
				null, null) > 0;
	}

	/**
	 * 获取记住密码的登录
	 * @return
	 * @throws SQLException
	 */
	public Cursor queryAutoLoginUser(String username) throws SQLException {
		// Matches only rows whose learnpwd is the text 1, so users who did not keep their password
		// are not found.
		Cursor mCursor = database.query(
				true,
				DATABASE_TABLE,
				new String[] { "_id", "username", "userpwd" },
				"learnpwd='1' and username=?",
				new String[] { String.valueOf(username) }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;

	}

}
