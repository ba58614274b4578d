/*
 * Handles message 1, whose obj is an ExtendInfoBean holding a list of string maps. On a success
 * code it copies the note, link and "gameSelect" values of entries whose gameId matches the UI's
 * lot id, then applies the link and detail URL to the popup control if its content view exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.bet.x115.X115CenterUI;

import java.util.ArrayList;
import java.util.HashMap;

public class X115NoteHandler extends Handler
{
	final X115CenterUI centerUi;

	public X115NoteHandler(X115CenterUI ui)
	{
		centerUi = ui;
	}

	@Override
	public void handleMessage(Message msg)
	{

		switch (msg.what)
		{
		case 1:
			ExtendInfoBean noteBean = (ExtendInfoBean) msg.obj;
			if (noteBean != null)
			{
				try
				{
					if (AppConfig.statusCode0000.equals(noteBean.respCode))
					{
						ArrayList<HashMap<String, String>> tempList = noteBean.getList();
						if (tempList != null && !tempList.isEmpty())
						{
							// Every matching entry overwrites the three fields, so the last match
							// wins; if none match, the earlier values stay and are still applied
							// to the popup.
							for (HashMap<String, String> map : tempList)
							{
								String gameId = map.get("gameId");
								if (gameId != null && gameId.equalsIgnoreCase(X115CenterUI.getLotId(centerUi)))
								{
									X115CenterUI.setTrendText(centerUi, map.get("note"));
									X115CenterUI.setLinkUrl(centerUi, map.get("link"));
									X115CenterUI.setDetailUrl(centerUi, map.get("gameSelect"));
								}
							}
							if (X115CenterUI.getPopControl(centerUi) != null && X115CenterUI.getPopControl(centerUi).getContentView() != null)
							{
								X115CenterUI.applyPopLink(centerUi, X115CenterUI.getPopControl(centerUi), X115CenterUI.getLinkUrl(centerUi),
										X115CenterUI.getDetailUrl(centerUi));
							}
						}
					}
				}
				catch (Exception e)
				{
					Log.e("X115NoteHandler", "Failed to apply note list", e);
				}
			}
			break;
		}
	}
}
