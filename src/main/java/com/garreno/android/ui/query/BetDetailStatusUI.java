/*
 * Shows a plan's status timeline as a list, using two intent extras: the current status index and
 * a stage count. initStatusData expands a stage count n into 2n-1 rows. Each row takes its key
 * from BetStatusView.statusNames and its text from BetStatusView.statusTips. StatusAdapter then
 * styles rows up to currentStatus as reached and later rows gray, hiding the connector line above
 * the first row and below the last. initStatusData runs before initLayout because the adapter's
 * count comes from statusTexts.
 */
package com.garreno.android.ui.query;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.BetStatusView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.ArrayList;

public class BetDetailStatusUI extends BaseUI {

  private LayoutInflater inflater;
  /**
   * After initStatusData this holds the row count 2n-1, not the stage count from the intent.
   */
  public int statusCount;
  private ArrayList<String> statusTexts = new ArrayList<String>();// 状态提示语List
  private ArrayList<String> statusKeys = new ArrayList<String>();// 状态key List,用于展现title
  /**
   * Row index of the current stage; rows 0 through this index use the reached style.
   */
  int currentStatus;// 当前状态

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.aicai_lottery_bet_detail_status);
    initStatusData();
    initLayout();
  }

  private void initStatusData() {
    // Both extras default to 0. A stage count of 0 gives -1 rows, so the loop never runs and the
    // list stays empty.
    currentStatus = getIntent().getIntExtra("currentStatusNum", 0);
    statusCount = getIntent().getIntExtra("statusNum", 0);

    // Three stages give 5 rows and two stages give 3 rows.
    statusCount = statusCount * 2 - 1;
    for (int i = 0; i < statusCount; i++) {

      // 共3项时最后一项取列表最后一个状态，共5项时最后一项取列表倒数第二个状态
      String key;
      // Most rows take the name at their own index. With 3 rows the last row takes the final name
      // in statusNames, and with 5 rows it takes the second-to-last, so 3 rows use indices 0 and 1
      // plus the last entry.
      if (statusCount == 3 && i == statusCount - 1) {
        key = BetStatusView.statusNames.get(BetStatusView.statusNames.size() - 1);
      } else if (statusCount == 5 && i == statusCount - 1) {
        key = BetStatusView.statusNames.get(BetStatusView.statusNames.size() - 2);
      } else {
        key = BetStatusView.statusNames.get(i);
      }
      statusKeys.add(key);
      statusTexts.add(BetStatusView.statusTips.get(key));
    }
  }

  private void initLayout() {
    setup();

    inflater = LayoutInflater.from(this);

    CenterTitleControl titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
    titleControl.addTitleNoRight("方案状态信息", hostActivity);

    ListView listView = (ListView) findViewById(R.id.lvBetStatus);
    StatusAdapter adapter = new StatusAdapter();
    listView.setAdapter(adapter);

  }

  /**
   * Caches each row's five child views in the row's tag so a recycled row skips the findViewById
   * lookups.
   */
  public final class ViewHolder {
    public LinearLayout lineUpView;
    public LinearLayout lineDownView;
    public TextView circleView;
    public TextView statusView;
    public TextView titleView;
  }

  class StatusAdapter extends BaseAdapter {

    public StatusAdapter() {
    }

    @Override
    public int getCount() {
      // statusTexts and statusKeys get one entry per loop pass, so either size gives the row
      // count.
      return statusTexts.size();
    }

    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // 某一项条目view的初始化
      if (convertView == null) {
        holder = new ViewHolder();

        convertView = inflater.inflate(R.layout.aicai_lottery_bet_detail_status_item, null);
        holder.circleView = ((TextView) convertView.findViewById(R.id.leftCircle));
        holder.lineDownView = ((LinearLayout) convertView.findViewById(R.id.leftLineDown));
        holder.lineUpView = ((LinearLayout) convertView.findViewById(R.id.leftLineUp));
        holder.titleView = ((TextView) convertView.findViewById(R.id.betStatusTitle));
        holder.statusView = ((TextView) convertView.findViewById(R.id.betStatus));

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // 当前状态>0时设置状态说明
      if (currentStatus > 0 && statusTexts != null && statusTexts.size() > 0) {
        // 设置状态说明
        holder.statusView.setText(statusTexts.get(position));
        holder.titleView.setText(statusKeys.get(position));
      }

      // 设置颜色等样式状态
      if (position <= currentStatus) {
        holder.statusView.setBackgroundResource(R.drawable.aicai_lottery_bet_detail_status_before);
        holder.circleView.setBackgroundResource(R.drawable.aicai_lottery_bet_detail_status_circle_before);
        // 当前状态不需要把下线条换颜色
        if (position != currentStatus) {
          holder.lineDownView.setBackgroundResource(R.color.aicai_lottery_detail_jjc_orange);
        } else {
          holder.lineDownView.setBackgroundResource(R.color.aicai_lottery_detail_jjc_status_gray);
        }
        holder.lineUpView.setBackgroundResource(R.color.aicai_lottery_detail_jjc_orange);
        holder.titleView.setTextColor(getResources().getColorStateList(R.color.aicai_lottery_detail_jjc_orange));
      } else {
        holder.statusView.setBackgroundResource(R.drawable.aicai_lottery_bet_detail_status_after);
        holder.circleView.setBackgroundResource(R.drawable.aicai_lottery_bet_detail_status_circle_after);
        holder.lineDownView.setBackgroundResource(R.color.aicai_lottery_detail_jjc_status_gray);
        holder.lineUpView.setBackgroundResource(R.color.aicai_lottery_detail_jjc_status_gray);
        holder.titleView.setTextColor(getResources().getColorStateList(R.color.aicai_lottery_detail_jjc_status_gray2));
      }

      // 恢复默认状态
      holder.lineUpView.setVisibility(View.VISIBLE);
      holder.lineDownView.setVisibility(View.VISIBLE);
      // 第一条的线长需要调整为只有下半边的
      if (position == 0) {
        holder.lineUpView.setVisibility(View.INVISIBLE);
      }
      // 最后一条的线长需要调整为只有上半边的
      if (position == statusTexts.size() - 1) {
        holder.lineDownView.setVisibility(View.INVISIBLE);
      }

      return convertView;
    }

  }
}
