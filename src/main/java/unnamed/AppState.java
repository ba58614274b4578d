/*
 * Holds process-wide static state that any code can read or replace: the current login, a shared
 * string map and an activity list.
 */
package unnamed;

import android.app.Activity;

import com.garreno.android.data.user.LoginBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppState {
    public static LoginBean loginUser;// 当前用户
    public static HashMap<String, String> extras = new HashMap<String, String>();//全局变量
    public static List<Activity> activities = new ArrayList<Activity>();
}
