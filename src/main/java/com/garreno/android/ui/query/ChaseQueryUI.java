/*
 * Shows a user's chase plans as a paged list with pull-to-refresh, switching between two states
 * with two tab buttons. queryData builds a request URL from the page number PN, a page size of 10,
 * the query screen's period days and selectState, and submits it with ChaseListHandler and
 * chaseHandler. chaseListResult reads chaseListBean by response code and, on success, setValues
 * appends the new page to data and to the parallel listItem row maps, which ChaseListAdapter
 * renders. A pull from the header restarts at page 1, while a pull from the footer increments PN
 * and appends the next page. Tapping a row opens a detail screen chosen from that row's item in
 * data.
 */
package com.garreno.android.ui.query;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.query.ChaseListBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.ChaseListHandler;
import unnamed.ChaseQueryCallback;
import unnamed.LotteryCodes;
import unnamed.RequestParams;

public class ChaseQueryUI extends QueryFragmentUI implements
        PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {

    /** 追号列表数据 **/
    private Vector<ChaseListBean.ChaseItem> data = new Vector<ChaseListBean.ChaseItem>();
    /** 头部选择描述 **/
    private String[] state = { "1", "2" };
    /**
     * Extra key under which the row click passes the string list to the detail screens.
     */
    public static final String ChasePlanNo = "ChasePlanNo";

    /** 选择状态 **/
    private String selectState = state[0];

    /** 正在追 **/
    private TextView chaseingBtn;
    /** 追号结束 **/
    private TextView chaseoverBtn;

    /** 列表上下拉刷新view **/
    public PullToRefreshView pullToRefreshView;

    /** 列表 **/
    public ListView list;

    /**
     * 追号查询数据
     */
    public ChaseListBean chaseListBean;
    /**
     * 追号查询数据处理适配器
     */
    public ChaseListAdapter listAdapter;

    /** 列表数据 **/
    private ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();

    /**
     * One-based page number sent by queryData; it is reset to 1 by both clear methods and
     * incremented only by onFooterRefresh.
     */
    public int PN = 1;

    /** 数据回调 **/
    private BaseResponseHandler chaseHandler = new ChaseQueryCallback(this,
            queryUI);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept in a field because ChaseListAdapter.getView inflates its rows with it.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.aicai_lottery_userchase,
                container, false);
        initView(view);
        setClickListener();
        // Starts with the first tab highlighted, which matches the initial selectState of
        // state[0].
        setFocus(chaseingBtn);
        return view;
    }

    /**
     * 初始化UI
     * 
     * @param view
     */
    private void initView(View view) {
        pullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.pullToRefreshView);
        // 设置可以上下拉刷新
        pullToRefreshView.setOnHeaderRefreshListener((PullToRefreshView.HeaderRefreshListener) this);
        pullToRefreshView.setOnFooterRefreshListener((PullToRefreshView.FooterRefreshListener) this);

        chaseingBtn = (TextView) view.findViewById(R.id.userchaseing);

        chaseoverBtn = (TextView) view.findViewById(R.id.userchaseover);
        list = (ListView) view.findViewById(R.id.userbet_zhLV);

        // The adapter reads listItem directly, so changes to the rows only appear after
        // notifyDataSetChanged.
        listAdapter = new ChaseListAdapter();

        this.list.setAdapter(listAdapter);
        chaseingBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                userChase_chaseIngClick(v);
            }
        });

        chaseoverBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                userChase_chaseEndClick(v);
            }
        });
    }

    /**
     * Clears the bean, data and the row maps together, and PN goes back to 1, so the next query
     * starts from page 1 with click positions aligned with rows.
     */
    @Override
    public void clearAllData() {
        this.chaseListBean = null;
        data.clear();
        listItem.clear();
        PN = 1;
        // Guarded because this may run before onCreateView has created the adapter.
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryData() {
        // Dismissing before showing keeps only one progress dialog when queries overlap, for
        // example a tab tap during a pull refresh.
        dismissDialog();
        showDialog();
        // With PN 3 this asks for the third page of 10 items in the current state.
        String url = ChaseListBean.getChaseListURL(PN, 10, queryUI.getPeriodDays(),
                selectState);

        ChaseListHandler orderHandler = new ChaseListHandler();
        RequestParams params = new RequestParams(queryUI, url, orderHandler,
                chaseHandler, 22);
        netConnect.submit(params);
    }

    /**
     * Results are handled by response code: success appends the page, the error code shows a
     * network toast, the login code opens LoginUI, and any other code does nothing. A null bean
     * also shows the network toast.
     */
    public final void chaseListResult() {
        if (this.chaseListBean != null) {
            String status = this.chaseListBean.getRespCode();
            if (status.equalsIgnoreCase(AppConfig.statusCode0000)) {
                setValues();
            } else if (status.equalsIgnoreCase(AppConfig.statusCode9999)) {
                AppUtils.showToast(queryUI,
                        queryUI.getString(R.string.aicai_lottery_NET_ERROR));
            } else if (status.equalsIgnoreCase(AppConfig.statusCode1111)) {
                AppUtils.startActivityWithExtra(queryUI, DesktopUI.subModelKey,
                        "lotterytype",
                        LoginUI.class);
            }
        } else {
            AppUtils.showToast(queryUI,
                    queryUI.getString(R.string.aicai_lottery_NET_ERROR));
        }
    }

    /**
     * 列表刷新监听
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Posted to the view's queue so that the clear and the requery run after the current touch
        // event has finished.
        pullToRefreshView.post(new Runnable() {
            @Override
            public void run() {
                clearDataBeforeQuery();
                // 重新请求数据
                queryData();
            }
        });
    }

    /**
     * 列表底部滑动加载监听
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pullToRefreshView.post(new Runnable() {
            @Override
            public void run() {
                // For example, after the first page PN goes from 1 to 2, so the next request
                // fetches items 11 to 20 and setValues appends them after the existing rows.
                PN++;
                queryData();
            }
        });
    }

    /** 设置列表每个item的的监听 **/
    private void setClickListener() {
        this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(final AdapterView<?> arg0, final View v,
                    final int position, final long arg3) {
                ArrayList<String> stringBundle = new ArrayList<String>();
                // The position indexes data directly, which is valid because setValues builds
                // listItem rows in the same order as data.
                stringBundle.add(data.elementAt(position).getGameId());
                stringBundle.add(data.elementAt(position).getIssueCount());

                // The trimmed amount decides which detail screen opens and is also passed as the
                // third string.
                String amount = data.get(position).getAmount().trim();
                stringBundle.add(amount);

                if ((LotteryCodes.FIFTEEN_PICK_FIVE.equals(amount))
                        || ("105".equals(amount))
                        || (AppUtils.isFc3dLottery(amount))) {
                    AppUtils.startActivityWithStringList(queryUI,
                            ChaseDetailUI.class, ChaseQueryUI.ChasePlanNo,
                            stringBundle);
                } else {
                    AppUtils.startActivityWithStringList(queryUI,
                            ChaseDetailUnSzcUI.class,
                            ChaseQueryUI.ChasePlanNo, stringBundle);
                }
            }
        });
    }

    /**
     * 改变列表数据
     */
    private void setValues() {
        // Only the newly appended range is turned into rows. With 10 items already loaded and a
        // page of 10 added, preSize is 10 and curSize is 20, so maps are built for indices 10 to
        // 19.
        int preSize = data.size();
        data.addAll(this.chaseListBean.getChaseItemDetail());
        int curSize = data.size();
        if (curSize - preSize > 0) {
            for (int i = preSize; i < curSize; i++) {
                ChaseListBean.ChaseItem sItem = data.elementAt(i);

                // Each map stores item values under the keys that getView reads, so the two sides
                // must use the same key strings.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("WinStatus", sItem.getFinishCount());
                map.put("CZ", sItem.getChaseStatus());
                map.put("Account", sItem.getPlanNo());
                map.put("FinishCount", sItem.getFinishAmount());
                map.put("IssueCount", sItem.getTime());
                map.put("FinishAmount", sItem.getTerm());
                map.put("Amount", sItem.getChaseType());
                map.put("Time", sItem.getStatus());
                map.put("PlanNO", sItem.getGameId());
                listItem.add(map);
            }
            // 通知list view 发生改变
            listAdapter.notifyDataSetChanged();
        } else {
            // An empty page leaves the list as it was and shows a no-data toast, including when
            // the footer pull runs past the last page.
            AppUtils.showToast(queryUI,
                    queryUI.getString(R.string.aicai_lottery_NO_DATA));
        }
    }

    /** 设置焦点view **/
    public void setFocus(final View view) {
        // Both tabs are reset to unselected before the given view is marked, so exactly one of
        // them ends up highlighted when it is passed one of the two tabs.
        AppUtils.setViewBackgroundDrawable(chaseingBtn,
                R.drawable.aicai_lottery_n_tab_unsel, queryUI);
        AppUtils.setViewBackgroundDrawable(chaseoverBtn,
                R.drawable.aicai_lottery_n_tab_unsel, queryUI);
        AppUtils.setViewBackgroundDrawable(view,
                R.drawable.aicai_lottery_n_tab_sel, queryUI);
    }

    /**
     * 正在追号按钮触发事件
     * 
     * @param view
     */
    public void userChase_chaseIngClick(final View view) {
        // Clearing before the state changes makes the list restart at page 1 instead of appending
        // rows from the other state.
        clearDataBeforeQuery();
        selectState = state[0];
        queryData();
        setFocus(chaseingBtn);
    }

    public void userChase_chaseEndClick(final View view) {
        clearDataBeforeQuery();
        selectState = state[1];
        queryData();
        setFocus(chaseoverBtn);
    }

    /**
     * 请求新数据之前清理数据
     */
    private void clearDataBeforeQuery() {
        // Unlike clearAllData, this keeps chaseListBean and assumes the adapter already exists.
        data.clear();
        listItem.clear();
        listAdapter.notifyDataSetChanged();
        PN = 1;
    }

    /**
     * 列表数据适配器
     */
    class ChaseListAdapter extends BaseAdapter {
        public ChaseListAdapter() {
        }

        /**
         * The row count follows listItem rather than data, because the rows are built from the
         * maps.
         */
        public int getCount() {
            return listItem.size();
        }

        public Object getItem(final int index) {
            // Returns the position itself, not the row map, and the click handler does not use it.
            return index;
        }

        public long getItemId(final int arg0) {
            return arg0;
        }

        public View getView(final int position, View convertView,
                final ViewGroup parent) {
            ViewHolder holder = null;// 视图容器
            // Reuses recycled row views and their cached TextViews, so each row is inflated and
            // searched with findViewById only once.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.aicai_lottery_userbet_dg_item, null);
                holder.lotteryType = (TextView) convertView
                        .findViewById(R.id.tvCZ);
                holder.deadTime = (TextView) convertView
                        .findViewById(R.id.tvDeadTime);
                holder.account = (TextView) convertView
                        .findViewById(R.id.tvAccount);
                holder.amount = (TextView) convertView
                        .findViewById(R.id.tvAmount);
                holder.planNo = (TextView) convertView
                        .findViewById(R.id.tvPlanNO);
                holder.winStatus = (TextView) convertView
                        .findViewById(R.id.tvWinStatus);
                holder.finishCount = (TextView) convertView
                        .findViewById(R.id.tvFinishCount);
                holder.issueCount = (TextView) convertView
                        .findViewById(R.id.tvIssueCount);
                holder.finishAmount = (TextView) convertView
                        .findViewById(R.id.tvFinishAmount);
                holder.statusImg = (TextView) convertView
                        .findViewById(R.id.tvStatusImg);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            // Guards against an empty list, because listItem.get would throw if the data were
            // cleared while a row was still bound.
            if ((listItem != null) && (listItem.size() > 0)) {
                HashMap<String, String> map = listItem.get(position);
                holder.lotteryType.setText(map.get("CZ"));
                holder.deadTime.setText(map.get("Time"));
                String status = map.get("WinStatus");
                // The status is matched against string resources in a fixed order: two exact
                // matches and two substring matches. Both substring cases get red text and the win
                // image, and every other status falls back to label colour with a transparent
                // image.
                if (status
                        .equalsIgnoreCase(getString(R.string.aicai_lottery_wkj))) {
                    holder.winStatus.setTextColor(queryUI.getResources()
                            .getColor(R.color.aicai_lottery_labelTxt));

                    holder.statusImg
                            .setBackgroundResource(R.color.aicai_lottery_touming);
                } else if (status
                        .contains(getString(R.string.aicai_lottery_ypj))) {
                    holder.winStatus.setTextColor(queryUI.getResources()
                            .getColor(R.color.aicai_lottery_redTxt));
                    holder.statusImg
                            .setBackgroundResource(R.drawable.aicai_lottery_haswin);
                } else if (status
                        .equalsIgnoreCase(getString(R.string.aicai_lottery_wzj))) {
                    holder.winStatus.setTextColor(queryUI.getResources()
                            .getColor(R.color.aicai_lottery_stateTxt));
                    holder.statusImg
                            .setBackgroundResource(R.color.aicai_lottery_touming);
                } else if (status
                        .contains(getString(R.string.aicai_lottery_yzj))) {
                    holder.winStatus.setTextColor(queryUI.getResources()
                            .getColor(R.color.aicai_lottery_redTxt));
                    holder.statusImg
                            .setBackgroundResource(R.drawable.aicai_lottery_haswin);
                } else {
                    holder.winStatus.setTextColor(queryUI.getResources()
                            .getColor(R.color.aicai_lottery_labelTxt));
                    holder.statusImg
                            .setBackgroundResource(R.color.aicai_lottery_touming);
                }

                // Every bound row overwrites all fields, so no text from a recycled view is left
                // behind.
                holder.winStatus.setText(status);
                holder.account.setText(map.get("Account"));
                holder.amount.setText(map.get("Amount"));
                holder.planNo.setText(map.get("PlanNO"));
                holder.finishAmount.setText(map.get("FinishAmount"));
                holder.finishCount.setText(map.get("FinishCount"));
                holder.issueCount.setText(map.get("IssueCount"));

            }
            return convertView;

        }
    }

    /**
     * Caches one row's TextViews in the row view's tag.
     */
    public final class ViewHolder {
        public TextView lotteryType;
        public TextView deadTime;
        public TextView account;
        public TextView amount;
        public TextView planNo;
        public TextView winStatus;
        public TextView finishCount;
        public TextView finishAmount;
        public TextView issueCount;
        public TextView statusImg;
    }
}
