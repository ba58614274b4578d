/*
 * Keeps a local SQLite table of the matches the user follows, with one row per matchBetId and
 * bollType pair, through FocusDbHelper. Each public method opens its own database handle and
 * closes it before returning, so no call leaves a connection open for the next. addFocus calls
 * isFocused first, which closes its handle before addFocus opens a writable one, so a pair already
 * stored is never inserted twice. getFocusedMatchIds reads every row of one bollType and joins
 * their ids with underscores.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FocusDao {

    /**
     * FocusDao never keeps an SQLiteDatabase between calls; it asks this helper for one each time.
     */
    private FocusDbHelper dbHelper;

    public FocusDao(Context context) {
        dbHelper = new FocusDbHelper(context);
    }

    public boolean isFocused(String matchBetId,String bollType) {
        boolean hasFound = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.query("scorefocuslist", null,
                    "matchBetId=? and bollType=?", new String[] { matchBetId,bollType }, null,
                    null, null);
            // moveToFirst is true only when the query matched at least one row, and that is all
            // this method reports.
            hasFound = cursor.moveToFirst();
            cursor.close();
            db.close();
        }
        return hasFound;
    }

    public boolean addFocus(String matchBetId,String boolType) {

        boolean success = false;
        long id = 0;

        if (!isFocused(matchBetId,boolType)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("matchBetId", matchBetId);
                values.put("bollType", boolType);
                id = db.insert("scorefocuslist", "matchBetId=? and bollType=?", values);
                db.close();
            }
            // SQLiteDatabase.insert returns -1 when the row could not be written, otherwise the
            // new row id.
            success = id != -1;
        }

        return success;
    }

    public boolean removeFocus(String matchBetId,String boolType) {
        boolean success = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int records = db.delete("scorefocuslist",
                    "matchBetId=? and bollType=?", new String[] { matchBetId ,boolType});
            success = records > 0;
            db.close();
        }
        return success;
    }

    public String getFocusedMatchIds(String boolType) {
        StringBuilder matchBetId = new StringBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        boolean error = false;
        if (db.isOpen()) {
            Cursor cursor = db.query("scorefocuslist", null, "bollType=?", new String[]{boolType}, null,
                    null, null);
            error = appendMatchIds(matchBetId, db, cursor);
        }
        // For stored ids "12" and "34" the builder holds "12_34_", and cutting off the last
        // character gives "12_34"; with no rows the method returns "".
        return error ? "" : matchBetId.substring(0, matchBetId.length() - 1);
    }

    private boolean appendMatchIds(StringBuilder matchBetId,
                                   SQLiteDatabase db, Cursor cursor) {
        boolean error = true;
        // An empty result counts as an error, so the caller returns "" instead of cutting a
        // character from an empty builder.
        if (cursor.getCount() < 1) {
            cursor.close();
            db.close();
            error = true;
        } else {
            // A new cursor sits before the first row, so moveToNext visits every row, and each id
            // is followed by "_".
            while (cursor.moveToNext()) {
                matchBetId.append(cursor.getString(cursor
                        .getColumnIndex("matchBetId")));
                matchBetId.append("_");
            }
            cursor.close();
            db.close();
            error = false;
        }
        return error;
    }

}
