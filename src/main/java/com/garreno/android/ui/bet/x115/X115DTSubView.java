/*
 * Drives the dan-tuo betting screen: two ball panels, tagged "dan" and "tuo", both report taps to
 * this view. ballPanelClick checks each tap against the other panel and against the size limits,
 * then rebuilds danList or tuoList from that panel's current values. clearSelection turns the two
 * list sizes and the play type into a bet count and a money total on parentUI. getSubViewContent
 * checks those counts for each play type before submitBet packs the panel values for BetConfirmUI.
 * initState writes danNumText, so it needs the views from initPanels, and resetSubView runs it
 * again to rebuild both lists.
 */
package com.garreno.android.ui.bet.x115;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.CustomBallPanel;
import com.garreno.android.ui.control.CustomBallScroll2;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BallAdapter;
import unnamed.LotteryCodes;
import unnamed.PlayTypeHelper;

/**
 * 胆拖视图
 */
public class X115DTSubView extends X115SubView {
	/**
	 * Holds the hint text that refreshDanLimit writes for the allowed dan count.
	 */
	public TextView danNumText;
	/**
	 * Turns the dan count, tuo count and play type into a bet count inside clearSelection.
	 */
	public PlayTypeHelper betCalculator = new PlayTypeHelper();
	/**
	 * Most dan balls allowed for the current play type. ballPanelClick rejects any tap beyond it.
	 * It stays 0 until refreshDanLimit matches a play type.
	 */
	public int danLimit = 0;

	public X115DTSubView(Context ctx) {
		super(ctx);
		// initState reads parentUI.betCenter.playType and writes danNumText, so both must exist by
		// this point.
		initState();
	}

	@Override
	public void initPanels() {
		// yaoView is hidden on this screen and X115PTSubView makes it visible, so switching
		// between the two screens toggles it.
		this.parentUI.betCenter.bottomControl.yaoView.setVisibility(View.GONE);
		this.rootView = this.inflater.inflate(R.layout.aicai_lottery_x115_dan, null);
		this.danPanel = (CustomBallPanel) rootView.findViewById(R.id.ballPanel1);
		this.tuoPanel = (CustomBallPanel) rootView.findViewById(R.id.ballPanel2);
		this.danNumText = (TextView) rootView.findViewById(R.id.tvdanmaNum);
		// 胆码面板的初始化
		this.danPanel.setNumColumns(6);
		// Both panels pass this view as their listener, and this tag is the only thing
		// ballPanelClick uses to tell them apart.
		this.danPanel.setTag("dan");
		this.danAdapter = new BallAdapter(context, danValues, 0, true, true);
		this.danAdapter.setLabels(danLabels);
		this.danPanel.init(context, danValues.length, 0, this, true);
		this.danPanel.setAdapter(this.danAdapter);
		this.danPanel.clearSelection();
		// 拖码面板的初始化
		this.tuoPanel.setNumColumns(6);
		this.tuoPanel.setTag("tuo");
		this.tuoAdapter = new BallAdapter(context, tuoValues, 0, true, true);
		this.tuoAdapter.setLabels(tuoLabels);
		this.tuoPanel.init(context, tuoValues.length, 0, this, true);
		this.tuoPanel.setAdapter(this.tuoAdapter);
		this.tuoPanel.clearSelection();

		// 设置事件响应监听器
		((CustomBallScroll2) this.rootView).addPanel(danPanel);
		((CustomBallScroll2) this.rootView).addPanel(tuoPanel);
		((CustomBallScroll2) this.rootView).setListener(this.parentUI.betCenter.trendPullDownView.slideHelper);
	}

	/**
	 * Maps play type to dan limit: 39 gives 2, 44 gives 1, 45 gives 3, 40 gives 4, 41 gives 5, 42
	 * gives 6 and 43 gives 7. Any other type leaves danLimit at its previous value. The hint then
	 * reads "可选1个" for a limit of 1, or a range otherwise, so a limit of 3 gives "可选1~3个".
	 */
	private void refreshDanLimit() {
		if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_39)) {
			danLimit = 2;
		} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_44)) {
			danLimit = 1;
		} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_45)) {
			danLimit = 3;
		}else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_40)) {
			danLimit = 4;
		}else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_41)) {
			danLimit = 5;
		}else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_42)) {
			danLimit = 6;
		}else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_43)) {
			danLimit = 7;
		}
		String msgText = "";
		if (danLimit == 1) {
			msgText = "可选1个";
		} else {
			msgText = "可选1~" + danLimit + "个";
		}
		danNumText.setText(msgText);

	}

	@Override
	public void ballPanelClick(View view, int row) {
		// The tag is the one set on each panel in initPanels.
		String tag = (String) view.getTag();
		int i = 0;
		if ("dan".equals(tag)) {
			// A number may sit in only one panel. If the tapped dan ball is already a tuo ball,
			// the tap is undone and the lists are left as they were.
			if (tuoPanel.isBallSelected(row)) {
				danPanel.clearBall(row);
				String msg = context.getString(R.string.aicai_lottery_tuoma) + "已选中该号码";
				AppUtils.showToast((Context) parentUI, msg);
				return;
			} else {
				// Splitting an empty selection yields one blank element, and the isNonBlank filter
				// below drops it.
				danSplit = danPanel.getSelectedValues(" ").split(" ");
			}

			// This check runs before the list is rebuilt, so on rejection danList keeps its
			// previous contents. Example: with danLimit 2 and three balls selected, 3 > 2, so the
			// tapped ball is cleared and the toast names 2.
			if (danSplit.length > danLimit) {
				danPanel.clearBall(row);
				String msg = context.getString(R.string.aicai_lottery_danma) + context.getString(R.string.aicai_lottery_xuanzhe_bunen) + danLimit + "个";
				AppUtils.showToast(context, msg);
				return;
			}

			// danList is emptied and refilled from the panel's current values, so it mirrors the
			// panel instead of tracking single taps.
			danList.clear();
			for (int p = danList.size() - 1; p > 0; --p) {
				danList.remove(p);
			}
			if (danSplit.length > 0) {
				for (i = 0; i < danSplit.length; i++) {
					if (AppUtils.isNonBlank(danSplit[i])) {
						danList.add(danSplit[i]);
					}
				}
			}
		} else if ("tuo".equals(tag)) {
			if (danPanel.isBallSelected(row)) {
				tuoPanel.clearBall(row);
				String msg = context.getString(R.string.aicai_lottery_danma) + "已选中该号码";
				AppUtils.showToast((Context) parentUI, msg);
				return;
			} else {
				tuoSplit = tuoPanel.getSelectedValues(" ").split(" ");
			}

			// The tuo side has a fixed cap of 10 whatever the play type.
			if (tuoSplit.length > 10) {
				tuoPanel.clearBall(row);
				String msg = context.getString(R.string.aicai_lottery_tuoma) + context.getString(R.string.aicai_lottery_xuanzhe_bunen) + "10" + "个";
				AppUtils.showToast(context, msg);
				return;
			}

			tuoList.clear();
			for (int p = tuoList.size() - 1; p > 0; --p) {
				tuoList.remove(p);
			}
			if (tuoSplit.length > 0) {
				for (i = 0; i < tuoSplit.length; i++) {
					if (AppUtils.isNonBlank(tuoSplit[i])) {
						tuoList.add(tuoSplit[i]);
					}
				}
			}
		}
		// clearSelection recomputes the totals from both lists, and it is reached only when the
		// tap was accepted.
		clearSelection();
	}

	/**
	 * A bet count is computed only when both lists are non-empty; otherwise the count and money
	 * are zero. Money is the count times AppConfig.twoInt, so a positionCount of 6 gives 6 ×
	 * twoInt. The footer and betCenter then receive the dan and tuo counts, in that order.
	 */
	@Override
	public void clearSelection() {
		// 胆码数量
		int danCount = danList.size();
		// 拖码数量
		int tuoCount = tuoList.size();

		if (danCount > 0 && tuoCount > 0) {
			parentUI.selectedCount = betCalculator.positionCount(danCount, tuoCount, parentUI.betCenter.playType);
			parentUI.selectedMoney = parentUI.selectedCount * AppConfig.twoInt;
			parentUI.betCenter.bottomControl.setSelectedCount(parentUI.selectedCount, parentUI.selectedMoney);
		} else {
			parentUI.selectedCount = 0;
			parentUI.selectedMoney = 0;
		}

		// 更新投注表单信息
		parentUI.betCenter.bottomControl.setSelectedCount(parentUI.selectedCount, parentUI.selectedMoney);
		// 设置状态信息
		int[] stateArray = { danCount, tuoCount };
		parentUI.betCenter.updateSelectionState(stateArray);
	}

	@Override
	public String getSubViewContent() {
		// Returns null when the selection is valid; otherwise it returns the same message it shows
		// as a toast.
		String errMsg = null;
		// danError is -1 when no dan ball is chosen, 0 when the dan count is fine, and otherwise
		// the limit that was exceeded. tuoError is 1 for more than 10 tuo balls and -1 for fewer
		// than 2.
		int danError = -1;
		int tuoError = 0;
		// The bet-count bounds are checked first, so a count under 2 or over 10000 is the only
		// thing reported.
		if (parentUI.selectedCount > 10000) {
			errMsg = context.getString(R.string.aicai_lottery_zhushu_zuiduo) + "10000" + context.getString(R.string.aicai_lottery_zhu);
		} else if (parentUI.selectedCount < 2) {
			errMsg = "胆拖至少选2注";
		} else {
			int danCount = danList.size();
			int tuoCount = tuoList.size();

			// Each branch applies the same dan ceiling as refreshDanLimit, and a dan count of zero
			// leaves danError at -1. Example: type 39 with 1 dan and 1 tuo gives danError 0 and
			// tuoError -1, which produces the tuo minimum message.
			if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_39)) {// 必须选择1～2个
				if (danCount > 2) {
					danError = 2;
				} else {
					if (danCount >= 1) {
						if (tuoCount > 10) {
							danError = 0;
							tuoError = 1;
						} else if (tuoCount < 2) {
							danError = 0;
							tuoError = -1;
						} else {
							danError = 0;
						}
					}
				}
			} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_44)) {// 必须选择1个
				if (danCount > 1) {
					danError = 1;
				} else {
					if (danCount >= 1) {
						if (tuoCount > 10) {
							danError = 0;
							tuoError = 1;
						} else if (tuoCount < 2) {
							danError = 0;
							tuoError = -1;
						} else {
							danError = 0;
						}
					}
				}
			} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_45)) {// 必须选择1-3个
				if (danCount > 3) {
					danError = 3;
				} else {
					if (danCount >= 1) {
						if (tuoCount > 10) {
							danError = 0;
							tuoError = 1;
						} else if (tuoCount < 2) {
							danError = 0;
							tuoError = -1;
						} else {
							danError = 0;
						}
					}
				}
			} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_40)) {// 必须选择1-4个
				if (danCount > 4) {
					danError = 4;
				} else {
					if (danCount >= 1) {
						if (tuoCount > 10) {
							danError = 0;
							tuoError = 1;
						} else if (tuoCount < 2) {
							danError = 0;
							tuoError = -1;
						} else {
							danError = 0;
						}
					}
				}

			} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_41)) {// 必须选择1-5个
				if (danCount > 5) {
					danError = 5;
				} else {
					if (danCount >= 1) {
						if (tuoCount > 10) {
							danError = 0;
							tuoError = 1;
						} else if (tuoCount < 2) {
							danError = 0;
							tuoError = -1;
						} else {
							danError = 0;
						}
					}
				}

			} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_42)) {// 必须选择1-6个
				if (danCount > 6) {
					danError = 6;
				} else {
					if (danCount >= 1) {
						if (tuoCount > 10) {
							danError = 0;
							tuoError = 1;
						} else if (tuoCount < 2) {
							danError = 0;
							tuoError = -1;
						} else {
							danError = 0;
						}
					}
				}

			} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_43)) {// 必须选择1-7个
				if (danCount > 7) {
					danError = 7;
				} else {
					if (danCount >= 1) {
						if (tuoCount > 10) {
							danError = 0;
							tuoError = 1;
						} else if (tuoCount < 2) {
							danError = 0;
							tuoError = -1;
						} else {
							danError = 0;
						}
					}
				}

			} else {
				// Play types not listed skip the dan and tuo checks entirely.
				danError = 0;
			}

			if (danError > 0) {
				errMsg = context.getString(R.string.aicai_lottery_danma) + context.getString(R.string.aicai_lottery_xuanzhe_bunen) + danError
						+ context.getString(R.string.aicai_lottery_ssc_5);
			}
			if (danError < 0) {
				errMsg = context.getString(R.string.aicai_lottery_danma) + context.getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1"
						+ context.getString(R.string.aicai_lottery_ssc_5);
			}
			// The tuo message is assigned after the dan message, so it replaces the dan message
			// when both apply.
			if (tuoError > 0) {
				errMsg = context.getString(R.string.aicai_lottery_tuoma) + context.getString(R.string.aicai_lottery_xuanzhe_bunen) + "10"
						+ context.getString(R.string.aicai_lottery_ssc_5);

			} else if (tuoError < 0) {
				errMsg = context.getString(R.string.aicai_lottery_k3_tishi1) + "2" + context.getString(R.string.aicai_lottery_ssc_5)
						+ context.getString(R.string.aicai_lottery_tuoma);
			}
		}
		if (errMsg != null) {
			AppUtils.showToast((Context) parentUI, errMsg);
		}
		return errMsg;
	}

	@Override
	public void refreshSubView() {

	}

	@Override
	public void updateSubView() {
		// The listener waits for layout before restoring a selection from the launching intent.
		LinearLayout layParent = (LinearLayout) this.rootView.findViewById(R.id.subLayout);
		layParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Intent inText = parentUI.getIntent();
				// selBall is read as space-separated dan values, then "#", then space-separated
				// tuo values, for example "01 02#05 06 07".
				String selBall = inText.getStringExtra("selBall");

				try {
					// A null extra throws here, and one without "#" throws at selSplit[1]. Both
					// are swallowed: dan values already restored stay, and clearSelection still
					// runs.
					String[] selSplit = selBall.split("#");

					if (AppUtils.isNonBlank(selSplit[0])) {
						
						String[] dan = selSplit[0].split(" ");
						danPanel.selectValues(dan);
						// Empties danList before appending the restored values so they are not
						// counted twice.
						setSubViewMode(1);
						int len = dan.length;
						for (int p = 0; p < len; p++) {
							danList.add(dan[p]);
						}

					}
					if (AppUtils.isNonBlank(selSplit[1])) {
						
						String[] tuo = selSplit[1].split(" ");
						tuoPanel.selectValues(tuo);
						setSubViewMode(2);
						int len = tuo.length;
						for (int s = 0; s < len; s++) {
							tuoList.add(tuo[s]);
						}
					}

				} catch (Exception e) {
				}
				clearSelection();
				// The listener removes itself after its first pass, so the restore happens only
				// once.
				layParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void setSubViewOptions(HashMap<String, String[]> options) {
		// Passes the "pt" array to both panels' setMissingText. A missing or empty array leaves
		// the panels unchanged.
		String ptArray[] = (String[]) options.get("pt");
		if (this.danPanel != null && ptArray != null && ptArray.length > 0) {
			this.danPanel.setMissingText(ptArray);
		}
		if (this.tuoPanel != null && ptArray != null && ptArray.length > 0) {
			this.tuoPanel.setMissingText(ptArray);
		}
	}

	@Override
	public void submitBet() {
		// Builds seven strings in a fixed order: lottery type, play type, unit label, count,
		// money, a space-separated "dan#tuo" display, and a context of playType "%" dan "#" tuo
		// ";" with commas inside each part, such as "…%01,02#05,06,07;".
		ArrayList<String> inputValues = new ArrayList<String>();
		inputValues.add(parentUI.betCenter.lotteryType);
		inputValues.add(parentUI.betCenter.playType);
		inputValues.add(parentUI.unitLabel);
		inputValues.add(String.valueOf(parentUI.selectedCount)); // 注数
		inputValues.add(String.valueOf(parentUI.selectedMoney)); // 金额
		inputValues.add(danPanel.getSelectedValues(" ") + "#" + tuoPanel.getSelectedValues(" ")); // 号码
		String inputContext = parentUI.betCenter.playType + "%" + danPanel.getSelectedValues(",") + "#" + tuoPanel.getSelectedValues(",") + ";";
		inputValues.add(inputContext);
		AppUtils.startActivityWithStringList(parentUI, BetConfirmUI.class, "inputValues", inputValues);
		// 清空缓存
		danSplit = null;
		tuoSplit = null;
	}

	@Override
	public void setSubViewMode(int mode) {
		// Mode 1 empties danList and mode 2 empties tuoList; any other value does nothing.
		switch (mode) {
		case 1:
			danList.clear();
			break;
		case 2:
			tuoList.clear();
			break;
		}
	}

	@Override
	public void resetSubView() {
		if (danPanel != null) {
			danPanel.clearSelection();
		}
		if (danSplit != null) {
			danSplit = null;
		}
		if (tuoPanel != null) {
			tuoPanel.clearSelection();
		}
		if (tuoSplit != null) {
			tuoSplit = null;
		}

		// After the panels and caches are cleared, the parent's totals are reset before the state
		// is rebuilt.
		parentUI.resetSelection();

		// 重新初始化视图状态
		initState();
	}

	/**
	 * Re-reads the play type so danLimit and the hint follow the current type. It then replaces
	 * both lists with new empty Vectors.
	 */
	public void initState() {
		this.refreshDanLimit();
		danList = new Vector<String>();
		tuoList = new Vector<String>();
	}
}
