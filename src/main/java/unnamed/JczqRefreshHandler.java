/*
 * Reloads the JczqCenterUI view on every message, whatever its what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.jczq.JczqCenterUI;

public class JczqRefreshHandler extends Handler
{
    final JczqCenterUI ui;

    public JczqRefreshHandler(JczqCenterUI ui)
    {
        super();
        this.ui = ui;
    }

    // 处理消息
    @Override
    public void handleMessage(Message msg)
    {
        JczqCenterUI.reloadView(ui);
    }
}
