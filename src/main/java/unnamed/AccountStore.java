/*
 * Saves one login record per username: it looks up the username, updates the row when one exists
 * and inserts otherwise.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * 本地保存登录账户（用户名、密码、记住密码、自动登录），存放在 NotesDao 的表里
 */
public class AccountStore {
	private Context context;

	public AccountStore(Context context) {
		this.context = context;
	}

	public void save(String username, String userpwd, String learnPwd, String isAutoLogin) {
		NotesDao dao = new NotesDao(context);
		try {
			dao.open();
			Cursor cursor = dao.queryByUsername(username);
			boolean exists = cursor != null && cursor.getCount() > 0;
			// Only the row count is needed, so the cursor is closed before writing.
			if (cursor != null) {
				cursor.close();
			}
			if (exists) {
				dao.updateNote(username, userpwd, learnPwd, isAutoLogin);
			} else {
				dao.insertNote(username, userpwd, learnPwd, isAutoLogin);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The DAO is closed even after a failed query or write. Exceptions are printed but not
			// rethrown, so the caller cannot tell whether saving worked.
			dao.close();
		}
	}
}
