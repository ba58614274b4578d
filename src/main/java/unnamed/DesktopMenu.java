/*
 * Drives the desktop screen's popup menu and copies lottery term and stop status into the
 * LotteryItem entries of desktopController. requestCurrentTerms and requestTermInfo post network
 * requests whose replies go to DesktopHandler. applyTermStatus then reads
 * AppConfig.currentTermMap, fills AppConfig.cachedNumbersMap with stopped lotteries, shows corner
 * badge views and extends the group order lists, and updateTermInfo copies termBeans into the
 * items. desktopController must be assigned before either of those two methods runs. While any
 * corner badge is shown, a background thread posts messages 10 and 20 to the handler until
 * stopRefresh.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.explain.AboutusUI;
import com.garreno.android.ui.explain.HelpUI;
import com.garreno.android.ui.explain.SettingUI;
import com.garreno.android.ui.user.ToucailoginWebviewUI;
import com.garreno.android.ui.user.UserRegisUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class DesktopMenu
{
	public static final int[] loggedInMenuIcons = { R.drawable.aicai_lottery_zhuxiao, R.drawable.aicai_lottery_set,
		R.drawable.aicai_lottery_banzhu, R.drawable.aicai_lottery_guanyu, R.drawable.aicai_lottery_tuichu };
	public static final int[] loggedOutMenuIcons = { R.drawable.aicai_lottery_login, R.drawable.aicai_lottery_zhuc,
		R.drawable.aicai_lottery_set, R.drawable.aicai_lottery_banzhu, R.drawable.aicai_lottery_guanyu, R.drawable.aicai_lottery_tuichu };
	/**
	 * Starts as the five-icon logged-in set; the menu grid's count and click ids follow whichever
	 * array is assigned here.
	 */
	public int[] menuIcons = loggedInMenuIcons;
	public LotterySortConfig desktopController; // 图标和彩种相关信息
	private DesktopUI desktop;
	public PopupWindow popupMenu; // 弹窗菜单

	public HashMap<String, CurrentTermBean> termBeans;
	public AllCurrentTermBean allTermBean;
	public AllCurrentTermBean lastAllTermBean;

	// 保存产生的右上角图标和状态
	public String szcLotteryId = "20003";
	public String gpcLotteryId = "20004";
	public String stopCheckKey = "10005";
	/**
	 * Holds the badge views already made visible, keyed by lottery id, so each view is looked up
	 * and shown only once.
	 */
	public HashMap<String, View> rightViews = new HashMap<String, View>();
	/**
	 * Maps lottery ids to the view resource ids of their corner badges; filled by
	 * bindRightViewIds.
	 */
	public HashMap<String, Integer> rightViewIds = new HashMap<String, Integer>();

	/**
	 * Lottery ids whose corner view was shown, mapped to their smallIcon value; a non-empty map
	 * starts the refresh thread.
	 */
	public HashMap<String, String> iconStatusMap = new HashMap<String, String>();

	private RefreshThread refreshThread;
	/**
	 * Receives the request replies with codes 18 and 2 and the timer messages 10 and 20.
	 */
	private Handler handler = new DesktopHandler(this);

	public DesktopMenu(DesktopUI desktop)
	{
		this.desktop = desktop;
	}

	// 根据彩种ID绑定右上角图标的位置
	public void bindRightViewIds()
	{
		// applyTermStatus calls this before its badge loop, since a lottery id with no entry here
		// never gets a corner view.
		rightViewIds.put(szcLotteryId, R.id.desk_szc_right);
		rightViewIds.put(gpcLotteryId, R.id.desk_gpc_right);
		rightViewIds.put(LotteryCodes.JING_CAI_ZU_QIU, R.id.imgAward_JCZQ);
		rightViewIds.put(LotteryCodes.LAN_CAI, R.id.imgAward_JCLQ);
		rightViewIds.put(LotteryCodes.BEIJING_SINGLE, R.id.imgAward_BJDC);
		rightViewIds.put(LotteryCodes.SHENG_FU_CAI, R.id.imgAward_SF14);
		rightViewIds.put(LotteryCodes.SHENG_FU_GUO_GUAN, R.id.desk_sfgg_right);
	}

	// 获取彩种的期次信息
	public void requestTermInfo()
	{
		String url = AppUtils.buildRequestUrl(AppConfig.openBaseUrl
			+ AppConfig.gameIssueListPath, AppConfig.zeroValue);
		ResponseParser parser = new ResponseParser();
		// The reply is parsed by ResponseParser and delivered to handler with message code 18.
		RequestParams params = new RequestParams(desktop, url, parser, handler, 18);
		desktop.netClient.submit(params);
	}

	// 获取彩种状态
	public void requestCurrentTerms()
	{

		// Uses the same empty-map guard as applyTermStatus, so no request is sent once any stopped
		// lottery has been cached.
		if (AppConfig.cachedNumbersMap.isEmpty())
		{
			String url = AppUtils.buildRequestUrl(AppConfig.openBaseUrl + AppConfig.gameStopTypePath, AppConfig.zeroValue);
			RequestParams params = new RequestParams(desktop, url, new ResponseParser(), handler, 2);
			desktop.netClient.submit(params);
		}
	}

	// 根据彩种的停售状态配置图标
	public void applyTermStatus()
	{
		// 若是已经初始化过彩种状态则不再请求和解析数据
		if (!AppConfig.cachedNumbersMap.isEmpty() || AppConfig.currentTermMap == null)
		{
			// The map only acts as the done marker once a pass has stored a stopped lottery in it;
			// a pass that finds none leaves it empty, and the next call runs the whole body again.
			return;
		}
		// 绑定右上角图标
		bindRightViewIds();
		// Reset to true on each pass; only the stopCheckKey entry can turn it off.
		AppConfig.vibrateEnabled = true;
		Set<String> lotteryIds = AppConfig.currentTermMap.keySet();
		for (String lotteryId : lotteryIds)
		{
			CurrentTermBean termBean = AppConfig.currentTermMap.get(lotteryId);
			// For stopCheckKey any stopType other than "0" disables vibrateEnabled and skips the
			// rest of the loop for that id, so it is never cached or badged.
			if (stopCheckKey.equals(lotteryId) && !"0".equals(termBean.getStopType()))
			{
				AppConfig.vibrateEnabled = false;
				continue;
			}
			// Stop types "1" and "2" store the pair {stopType, desc} under the lottery id, and the
			// chase-number lottery is also removed from firstGroupOrder.
			if ("1".equals(termBean.getStopType()) || "2".equals(termBean.getStopType()))
			{
				String stopInfo[] =
				{ termBean.getStopType(), termBean.getDesc() };
				AppConfig.cachedNumbersMap.put(lotteryId, stopInfo);
				if (LotterySortConfig.chaseNumberId.equals(lotteryId))
				{
					desktopController.firstGroupOrder.remove(LotterySortConfig.chaseNumberId);
				}
			}
			LotteryItem lotteryItem = desktopController.lotteryItems.get(lotteryId);
			// The chase-number lottery must have a LotteryItem when its desc is non-blank, as the
			// item is used here without a null check.
			if (LotterySortConfig.chaseNumberId.equals(lotteryId) && AppUtils.isNonBlank(termBean.getDesc()))
			{
				lotteryItem.suffix = "  " + termBean.getDesc();
			}
			// A badge needs a non-blank smallIcon, iconStatus "0" and one of the three tag values;
			// any other icon is ignored.
			if (AppUtils.isNonBlank(termBean.smallIcon) && "0".equals(termBean.iconStatus))
			{
				if (LotterySortConfig.hotTag.equals(termBean.smallIcon) || LotterySortConfig.jjTag.equals(termBean.smallIcon) || LotterySortConfig.sfcTag.equals(termBean.smallIcon))
				{
					// Only lotteries outside isKnownLotteryId get a separate corner view; if
					// deskView has no such view, the id is not added to iconStatusMap.
					if (!isKnownLotteryId(lotteryId))
					{
						if (rightViewIds.get(lotteryId) != null && rightViews.get(lotteryId) == null)
						{
							View tempView = desktop.deskView.findViewById(rightViewIds.get(lotteryId));
							if (tempView != null)
							{
								iconStatusMap.put(lotteryId, termBean.smallIcon);
								tempView.setVisibility(View.VISIBLE);
								rightViews.put(lotteryId, tempView);
							}
						}
					}

					// Every qualifying lottery that has an item, known or not, takes the tag as
					// its badgeType.
					if (lotteryItem != null)
					{
						lotteryItem.badgeType = termBean.smallIcon;
					}
				}
			}
		}// for

		if (!iconStatusMap.isEmpty())
		{
			// 角标动画
			startRefresh();
		}

		// Selection ids equal to the three group ids are appended to the matching order list, and
		// special ids take their name from index 0 of their vector. Afterwards each
		// extraLotteryIds entry present in the map is appended to recentIds in extraLotteryIds
		// order.
		if (!AppConfig.gameSelectionMap.isEmpty())
		{
			Set<String> gameSelections = AppConfig.gameSelectionMap.keySet();
			for (String lotteryId : gameSelections)
			{
				if (lotteryId.equals(LotterySortConfig.lotteryGroupId))
				{
					desktopController.firstGroupOrder.add(lotteryId);
				} else if (lotteryId.equals(LotterySortConfig.lotteryGroupAltId))
				{
					desktopController.secondGroupOrder.add(lotteryId);
				} else if (lotteryId.equals(LotterySortConfig.playTypeId))
				{
					desktopController.thirdGroupOrder.add(lotteryId);
				}
				if (desktopController.isSpecialId(lotteryId))
				{
					Vector<String> vector = AppConfig.gameSelectionMap.get(lotteryId);
					LotteryItem item = desktopController.lotteryItems.get(lotteryId);
					if (item != null)
					{
						item.name = vector.get(0);
					}
					// Only a five-element vector whose index 4 is "0" sets the corner icon from
					// index 3. Index 0 is always used as the row name.
					if (item != null && vector.size() == 5 && AppUtils.isNonBlank(vector.get(3)) && "0".equals(vector.get(4)))
					{
						item.badgeType = vector.get(3);
					}
				}
			}

			for (String lotteryId : desktopController.extraLotteryIds)
			{
				if (AppConfig.gameSelectionMap.containsKey(lotteryId))
				{
					desktopController.recentIds.add(lotteryId);
				}
			}
		}
	}
	
	/**
	 * True for the fixed set of lottery codes listed below or any id AppUtils.isFastLottery
	 * accepts; applyTermStatus uses it to keep those ids from getting a corner view.
	 */
	public boolean isKnownLotteryId(String lotteryId)
	{
		return LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryId) ||
			LotteryCodes.DA_LE_TOU.equals(lotteryId)  ||
			LotteryCodes.PAI_LIE_3.equals(lotteryId)  ||
			LotteryCodes.PAI_LIE_5.equals(lotteryId)  ||
			LotteryCodes.FC_3D.equals(lotteryId)  ||
			LotteryCodes.EXTRA_NUMBER_LOTTERY.equals(lotteryId)  ||
			LotteryCodes.QI_LE_CAI.equals(lotteryId)  ||
			AppUtils.isFastLottery(lotteryId);
	}

	// 给桌面图标设置期次信息
	public void updateTermInfo()
	{
		// A null termBeans does nothing, and ids with no LotteryItem are skipped; each matching
		// item gets the term number, the trimmed deadline and the prize pool.
		if (termBeans != null)
		{
			Set<String> keys = termBeans.keySet();

			for (String key : keys)
			{
				CurrentTermBean currentTerm = termBeans.get(key);

				LotteryItem tempItem = desktopController.lotteryItems.get(key);
				if (tempItem != null)
				{
					tempItem.termNumber = currentTerm.getPeriodicalNum();
					tempItem.deadline = formatDeadline(currentTerm.getDeadLine());
					tempItem.prizePool = currentTerm.getPrizePool();// 奖池金额
				}
			}
		}
	}

	// 去掉截止时间中的年份
	public String formatDeadline(String deadline)
	{
		// Values longer than ten characters lose their first five, so "YYYY-MM-DD hh:mm" becomes
		// "MM-DD hh:mm"; blank values and values of ten or fewer characters are returned
		// unchanged.
		if (AppUtils.isNonBlank(deadline) && deadline.length() > 10)
		{
			return deadline.substring(5);
		} else
		{
			return deadline;
		}
	}

	// 菜单的点击事件
	public void onMenuItemClicked(int iconId)
	{
		switch (iconId)
		{
		case R.drawable.aicai_lottery_login:
		case R.drawable.aicai_lottery_zhuxiao:
			// The login and logout icons share this branch: when AppUtils.isRespSuccess() is true
			// the user is logged out, otherwise the login web view opens.
			if (AppUtils.isRespSuccess())
			{
				desktop.loginView.logout();
			} else
			{
				AppUtils.startActivityByClass(desktop, ToucailoginWebviewUI.class);
			}
			break;

		case R.drawable.aicai_lottery_zhuc:
			AppUtils.startActivityByClass(desktop, UserRegisUI.class);
			break;

		case R.drawable.aicai_lottery_set:
			AppUtils.startActivityByClass(desktop, SettingUI.class);
			break;

		case R.drawable.aicai_lottery_banzhu:
			AppUtils.startActivityByClass(desktop, HelpUI.class);
			break;

		case R.drawable.aicai_lottery_guanyu:
			AppUtils.startActivityByClass(desktop, AboutusUI.class);
			break;

		case R.drawable.aicai_lottery_tuichu:
			desktop.exitApp();
			break;
		}
	}

	// 创建弹窗菜单
	public void createPopupMenu()
	{
		View popView = LayoutInflater.from(desktop).inflate(
			R.layout.aicai_lottery_popmenu, null);

		GridView gridViewMenu = (GridView) popView.findViewById(R.id.gridViewMenu);
		gridViewMenu.setAdapter(new MenuAdapter());

		popupMenu = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ColorDrawable cd = new ColorDrawable(
			desktop.getResources().getColor(R.color.aicai_lottery_touming));
		popupMenu.setBackgroundDrawable(cd);
		popupMenu.setOutsideTouchable(true);
	}

	/**
	 * Lays out one ImageView per entry of menuIcons in the popup grid; each click runs
	 * onMenuItemClicked with that icon id and then dismisses popupMenu.
	 */
	class MenuAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return menuIcons.length;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int iconId = 0;
			if (convertView == null)
			{
				ImageView iconImg = new ImageView(desktop);
				convertView = iconImg;
				// On a fresh view a non-positive entry leaves iconId at 0, which matches no case
				// in onMenuItemClicked, so clicking it only dismisses the popup.
				if (menuIcons[position] > 0)
				{
					iconId = menuIcons[position];
					iconImg.setImageResource(menuIcons[position]);
				} else
				{
					iconImg.setImageResource(0);
				}
			} else
			{
				((ImageView) convertView).setImageResource(menuIcons[position]);
				iconId = menuIcons[position];
			}

			final int clickedIconId = iconId;
			convertView.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					onMenuItemClicked(clickedIconId);
					popupMenu.dismiss();
				}
			});

			return convertView;
		}

	}

	public void startRefresh()
	{
		// Each call builds a new thread; stopRefresh only stops the one last stored in
		// refreshThread.
		refreshThread = new RefreshThread();
		refreshThread.start();
	}

	public void stopRefresh()
	{
		if (refreshThread != null)
		{
			// The flag is read only at the top of the loop, so the thread may post up to two more
			// messages and sleep up to 800 ms before it ends.
			refreshThread.running = false;
			refreshThread = null;
		}
	}

	class RefreshThread extends Thread
	{
		public volatile boolean running = true;

		@Override
		public void run()
		{

			// Any exception, such as an interrupt during sleep, ends the loop without notice.
			try
			{
				while (running)
				{
					// Each cycle posts 10, waits 400 ms, posts 20 and waits again, giving the
					// handler an 800 ms two-step cycle.
					handler.sendEmptyMessage(10);

					Thread.sleep(400);

					handler.sendEmptyMessage(20);

					Thread.sleep(400);
				}
			} catch (Exception e)
			{
			}
		}
	}
}
