/*
 * Shows a list of accounts fetched from the server for the game id passed in the intent, and lets
 * the user pick one or open that account's web page. loadData requests page pageNo with 50 items
 * and hands the response to a callback handler. handleResult expects listBean to be set first; on
 * a success code it copies listBean's items into hmhrItems and refreshes the adapter. Tapping a
 * row stores the trimmed account in the static selectedAccount and finishes the host activity, and
 * the back paths clear it to null.
 */
package com.garreno.android.ui.hm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.bugtg.HmhrListitemBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.HmhrListCallback;
import unnamed.HmhrListHandler;
import unnamed.RequestParams;
import unnamed.AppUtils;

/**
 * 合买选择合伙人
 */
public class HMhrListUI extends BaseUI {
    /**
     * Backs the adapter by position; bindViewData replaces its whole content, so only the latest
     * response is ever shown.
     */
    protected Vector<HmhrListitemBean.Hmhrlistitem> hmhrItems = new Vector();
    public HmhrListitemBean listBean;
    private LayoutInflater inflater;
    private ProgressDialog progressDialog;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * Static, so the choice is still readable after this activity finishes; a row tap sets it and
     * both back paths reset it to null.
     */
    public static String selectedAccount;

    //页面当前请求的页数
    private int pageNo = 1;
    /**
     * Makes sure the progress dialog is only shown on the first loadData call and not on later
     * ones.
     */
    private boolean firstLoad = true;
    private String gameId;
    private Handler handler = new HmhrListCallback(this, hostActivity);

    // 供回调处理类读取加载框
    public static ProgressDialog getProgressDialog(HMhrListUI ui) {
        return ui.progressDialog;
    }

    // 供回调处理类设置加载框
    public static ProgressDialog setProgressDialog(HMhrListUI ui, ProgressDialog dialog) {
        ui.progressDialog = dialog;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_hmhr_list);
        Intent intent = getIntent();
        // Stays null if the extra is missing; it is passed straight into the list URL.
        this.gameId = intent.getStringExtra("Gameid");
        setup();
        initViews();

        // initViews must run before this so the adapter exists by the time a result is bound.
        loadData();
    }

    //初始化view
    public void initViews() {
        inflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(R.id.Hmhrgridview);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);

    }

    protected void loadData() {
        // Asks for page pageNo with a page size of 50.
        String url = HmhrListitemBean.getHmhrlistInfo(pageNo, 50, gameId);
        if (firstLoad) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
            firstLoad = false;
        }
        RequestParams params = new RequestParams(hostActivity, url,
                new HmhrListHandler(), handler, 12);
        netClient.submit(params);
    }

    //处理合买返回结果
    public void handleResult() {
        System.out.println("HmhrlistResult()");
        if (listBean != null) {
            String statusCode = listBean.getRespCode();
            // Codes other than these two change nothing, so the list keeps its old content.
            if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
                bindViewData();
            } else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
                AppUtils.showToast(hostActivity, "网络连接错误,获取数据失败");
                // A failed request steps the page back by one, but never below 1: pageNo 3 becomes
                // 2, and 1 stays 1.
                pageNo = pageNo == 1 ? 1 : (pageNo - 1);
            }
        } else {
            AppUtils.showToast(hostActivity, "网络连接错误,请稍候再试...");
            pageNo = pageNo == 1 ? 1 : (pageNo - 1);
        }
    }

    //绑定返回数据到控件
    private void bindViewData() {
        System.out.println("bindViewData()");
        // Clears before adding, so each result replaces the list instead of appending to it.
        hmhrItems.clear();
        hmhrItems.addAll(listBean.list);
        adapter.notifyDataSetChanged();
    }

    //返回
    public void btnBack_click(View v) {
        selectedAccount = null;
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            selectedAccount = null;
            finish();
            // Runs after finish() so the base class can release its resources while the screen
            // closes.
            cleanup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 自定义adapter
     */
    public class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hmhrItems.size();
        }

        @Override
        public Object getItem(int position) {
            return hmhrItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, because the items carry no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            System.out.println("getview" + hmhrItems.size());
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aicai_lottery_bet_hmhrb_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tvname);
                holder.lastPrizeView = (TextView) convertView.findViewById(R.id.tvlastjiang);
                holder.lastIssueView = (TextView) convertView.findViewById(R.id.tvlastrenqi);
                holder.historyAmountView = (TextView) convertView.findViewById(R.id.tvhistoryAmount);
                holder.followView = (TextView) convertView.findViewById(R.id.tvgendan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // elementAt throws if position is outside the vector, so the vector has to match
            // getCount at draw time.
            HmhrListitemBean.Hmhrlistitem i = hmhrItems.elementAt(position);
            System.out.println("position:" + position);
            holder.nameView.setText(i.getAccount());
            holder.lastPrizeView.setText(i.getTotalAmount());
            holder.lastIssueView.setText(i.getFamous());
            holder.historyAmountView.setText(i
                    .getHistoryAmount());
            // The listeners are set again on every call, because a recycled view would otherwise
            // keep the position of the row it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The account is read again when the row is clicked rather than when it was
                    // drawn, and trimmed before it is stored.
                    selectedAccount = hmhrItems.get(position).getAccount().trim();
                    hostActivity.finish();
                }
            });
            holder.followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String followAccount = hmhrItems.get(position).getEncodeAccount().trim();
                    // The web page is opened with the encoded account, not the plain one shown in
                    // the row.
                    String webUrl = AppConfig.mobileBaseUrl + "/b/famousView.do?account=" + followAccount + "&vt=5";
                    AppUtils.startActivityWithExtra(hostActivity, webUrl, "url", WebviewUI.class);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the row's text views so getView does not have to call findViewById on every scroll;
     * followView only gets a click listener and no text.
     */
    public final class ViewHolder {
        public TextView nameView;             //用户名
        public TextView lastPrizeView;   //上次奖金
        public TextView lastIssueView;
        public TextView historyAmountView;
        public TextView followView;   //跟单
    }
}
