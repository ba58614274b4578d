/*
 * Polls once a second while the UI's awaiting-refresh flag is set, logging the count on each pass.
 * Once incrementRefreshCount returns more than 5, it clears the flag, sends message 0 to the UI
 * handler, and the loop ends.
 */
package unnamed;

import com.garreno.android.ui.bet.jczq.JczqCenterUI;

public class CountdownThread extends Thread
{
    final JczqCenterUI ui;

    public CountdownThread(JczqCenterUI ui)
    {
        super();
        this.ui = ui;
    }

    @Override
    public void run()
    {
        while (JczqCenterUI.isAwaitingRefresh(ui))
        {
            AppUtils.logInfo((new StringBuilder()).append(JczqCenterUI.getRefreshCount(ui)).append(".........").append(JczqCenterUI.isAwaitingRefresh(ui)).toString());
            // Exceptions, including an interrupt during sleep, are swallowed and the loop keeps
            // running.
            try
            {
                JczqCenterUI.setAwaitingRefresh(ui, JczqCenterUI.incrementRefreshCount(ui) <= 5);
                if (!JczqCenterUI.isAwaitingRefresh(ui))
                {
                    JczqCenterUI.getUiHandler(ui).sendEmptyMessage(0);
                }
                Thread.sleep(1000L);
            }
            catch (Exception exception) { }
        }

    }
}
