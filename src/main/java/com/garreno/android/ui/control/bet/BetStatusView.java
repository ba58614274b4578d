/*
 * Draws a horizontal progress track for one bet. The constructor's status codes are mapped to a
 * stage name, and onDraw spaces circles evenly, joins them with lines, and colours them blue up to
 * the current stage and grey after it. Node labels come from even indices of statusNames and
 * labels between nodes from odd indices, so the list order is part of the layout. applyStatus must
 * run before drawing because it creates the paint and sets currentStatus, and only the
 * five-argument constructor calls it. onDraw also records the furthest blue index, which
 * openDetail passes to the detail screen.
 */
package com.garreno.android.ui.control.bet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garreno.android.ui.query.BetDetailStatusUI;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;

public class BetStatusView extends View {

	/**
	 * Order matters: on the four-step track, indices 0, 2, 4 and 6 are node labels and 1, 3 and 5
	 * are the waiting stages between them. Indices 7 and 8 are the end nodes of the three-step and
	 * two-step tracks.
	 */
	public static ArrayList<String> statusNames = new ArrayList<String>();
	/**
	 * Explanatory text keyed by each name in statusNames.
	 */
	public static HashMap<String, String> statusTips = null;
	static {
		statusNames.add("发起方案");
		statusNames.add("待出票");
		statusNames.add("出票成功");
		statusNames.add("待开奖");
		statusNames.add("开奖完成");
		statusNames.add("待派奖");
		statusNames.add("派奖完成");
		statusNames.add("方案开奖");
		statusNames.add("出票未成功");

		statusTips = new HashMap<String, String>();

		statusTips
				.put("发起方案", "您在投注页面选择的方案内容已经提交成功");
		statusTips
				.put("待出票",
						"系统已将您的方案下发中心的销售终端机，等待出票机出票");
		statusTips
				.put("出票成功",
						"您投注的方案已在中心的销售终端机实际打出了这张票,即这张票的销售数据计入了销售系统,成为了合法、有效、真实存在的票。");
		statusTips
				.put("待开奖", "等待彩票中心公布彩果，开奖数据，奖金等信息！");
		statusTips
				.put("开奖完成",
						"彩票中心已经开奖完成，公布了彩果，数据等信息，相关工作人员正在核对相关信息");
		statusTips
				.put("待派奖", "数据已核对，相关人员正在派发奖金");
		statusTips.put("派奖完成", "您中奖的奖金已经成功派发到您的购彩账户中");
		statusTips
				.put("方案开奖", "方案开奖已经完成，您的方案没有中奖");
		statusTips
				.put("出票未成功",
						"您的方案中心的销售终端机出票的过程中，由于某种原因，出票机未能成功出票，您的方案没有购买成功，投注资金会退回到您的购彩账户！");
	}

	int width = 0, height = 0;
	int statusCount = 4;
	int circleRadius = 10;
	int textOffset = 10;
	float labelWidth = 20;
	String currentStatus;
	Paint paint;
	/**
	 * Highest statusNames index drawn in the active colour. It is only ever raised, and stays 0
	 * until onDraw has run.
	 */
	int maxReachedIndex = 0;

	private Context context;

	public BetStatusView(Context context) {
		super(context);
	}

	public BetStatusView(Context context, int width, int height, String status,
			String subStatus) {
		super(context);

		this.context = context;
		this.height = height;
		this.width = width;
		applyStatus(status, subStatus);

	}

	public BetStatusView(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BetStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 调用方按父布局当时的宽高构造，父布局还没排好时为 0；排好后按自己的大小（同样留出 10dp）重算
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w - AppUtils.dpToPx(10);
		this.height = h;
	}

	int activeColor = 0xFF3B77E7;
	int inactiveColor = 0xFFC8C7CC;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(activeColor);
		for (int i = 0; i < statusCount; i++) {

			String statusName, statusFlowName = "";
			// The last node of a short track is taken from the end of the list. With statusCount 3
			// it is index 9 - 2 = 7 (方案开奖); with statusCount 2 it is index 8 (出票未成功). Every other
			// node uses index i * 2.
			if ((statusCount == 3 || statusCount == 2) && i == statusCount - 1)
				statusName = statusNames.get(statusNames.size()
						- (statusCount - 1));
			else
				statusName = statusNames.get(i * 2);

			// Nodes are spread so the first and last centres sit half a label width inside the
			// edges. For example, width 300, labelWidth 60 and four steps give x = 30, 110, 190
			// and 270.
			float x = labelWidth / 2
					+ ((width - labelWidth) * i / (statusCount - 1));
			float y = height / 2;

			float nextX = labelWidth / 2
					+ ((width - labelWidth) * (i + 1) / (statusCount - 1));

			if (i < statusCount - 1) {
				statusFlowName = statusNames.get(i * 2 + 1);

				// Stage names above the line are drawn only for a waiting stage (odd index) on the
				// four-step track. While the paint is still blue only the current stage is
				// labelled; once it is grey, every later stage is. indexOf returns -1 for 未中奖, and
				// -1 % 2 is -1, so that status never enters this branch.
				if (statusNames.indexOf(currentStatus.trim()) % 2 == 1
						&& statusCount == 4) {
					// if processing status
					if (paint.getColor() == activeColor) {
						if (i * 2 + 1 > maxReachedIndex)
							maxReachedIndex = i * 2 + 1;
						if (currentStatus.contains(statusFlowName))
							canvas.drawText(statusFlowName, x + (nextX - x) / 2, y
									- (int) (textOffset / 1.6), paint);
					} else {
						canvas.drawText(statusFlowName, x + (nextX - x) / 2, y
								- (int) (textOffset / 1.6), paint);
					}
				}

				// The segment leaving the current stage is drawn grey, then the colour is put back
				// so this node's circle and label stay blue.
				if (currentStatus.contains(statusName)
						|| currentStatus.contains(statusFlowName)) {
					paint.setColor(inactiveColor);
					canvas.drawLine(x, y, nextX, y, paint);
					paint.setColor(activeColor);
				} else
					canvas.drawLine(x, y, nextX, y, paint);
			}

			canvas.drawCircle(x, y, circleRadius, paint);
			// The no-win end node is split around x: the name is right-aligned in the current
			// colour and (未中奖) is left-aligned in grey. Centre alignment and blue are then
			// restored.
			if ("方案开奖".equals(statusName)) {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(statusName, x, y + circleRadius + textOffset,
						paint);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setColor(inactiveColor);
				canvas.drawText("(未中奖)", x, y + circleRadius + textOffset,
						paint);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setColor(activeColor);
			} else
				canvas.drawText(statusName, x, y + circleRadius + textOffset,
						paint);

			if (paint.getColor() == activeColor && i * 2 > maxReachedIndex)
				maxReachedIndex = i * 2;

			// From the node matching currentStatus onward everything is grey. For example, with
			// 待开奖, nodes 0 and 1 are blue and nodes 2 and 3 are grey.
			if (currentStatus.contains(statusName)
					|| currentStatus.contains(statusFlowName)) {
				paint.setColor(inactiveColor);
			}
		}
	}

	/**
	 * status 4 gives 出票未成功. status 3 with subStatus 1, 2 or 3 gives 待开奖, 未中奖 or 待派奖, and any other
	 * subStatus gives 派奖完成. Any other status, null included, gives 待出票. The stage then fixes
	 * statusCount (2, 3 or 4) and labelWidth, which is measured on the widest end label so that
	 * label is not clipped.
	 */
	private void applyStatus(String status, String subStatus) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(AppUtils.dpToPx(12));

		if ("4".equals(status))// 未出票
		{
			currentStatus = "出票未成功";
		} else if ("3".equals(status)) {
			if ("1".equals(subStatus))// 待开奖
			{
				currentStatus = "待开奖";
			} else if ("2".equals(subStatus)) {
				currentStatus = "未中奖";
			} else if ("3".equals(subStatus)) {
				currentStatus = "待派奖";
			} else {
				currentStatus = "派奖完成";
			}
		} else {
			currentStatus = "待出票";
		}

		labelWidth = paint.measureText("派奖完成");
		if (currentStatus.contains("出票未成功")) {
			statusCount = 2;
		} else {
			if (currentStatus.contains("未中奖")) {
				statusCount = 3;
				labelWidth = paint.measureText("派奖完成(未中奖)");
			} else
				statusCount = 4;
		}
		this.circleRadius = AppUtils.dpToPx(5);

		// calculate text offset
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Full text height plus 2 px. Labels are drawn this far below the circle edge, and stage
		// names sit textOffset / 1.6 above the line.
		textOffset = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
	}

	/**
	 * Given the cast, the context must be an Activity. currentStatusNum is maxReachedIndex, so it
	 * is 0 if the view has not drawn yet.
	 */
	public void openDetail() {
		Intent intent = new Intent((Activity) context, BetDetailStatusUI.class);
		intent.putExtra("currentStatusNum", maxReachedIndex);
		intent.putExtra("statusNum", statusCount);
		context.startActivity(intent);
	}
}
