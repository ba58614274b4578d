/*
 * Creates and versions the SQLite file that FocusDao reads and writes, holding a single table of
 * followed matches keyed by matchBetId and bollType.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FocusDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "acpscorefocus.db";
    private static final int DATABASE_VERSION = 1;

    public FocusDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table scorefocuslist(id integer primary key autoincrement,matchBetId "
                + "varchar(20), bollType integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and builds it again, so every stored focus row is
        // lost on upgrade.
        db.execSQL("drop table scorefocuslist");
        onCreate(db);
    }
}
