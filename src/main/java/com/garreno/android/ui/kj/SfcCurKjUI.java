/*
 * Shows a pull-to-refresh list of recent draw results for one lottery type taken from the
 * launching intent, and opens the draw detail screen when a row is tapped. onCreate reads the
 * intent, sends the first page request and attaches an adapter that draws rows straight from the
 * shared bulletins vector. Header refresh resets to page 1 and empties the list before requesting
 * again, while footer refresh requests whatever page is current. Replies go to the handler built
 * with this activity, and static getters and setters let code that holds an instance reach the
 * private list state.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.BulletinListHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.SfcCurKjCallback;

/**
 * 胜负彩 近期开奖
 */
public class SfcCurKjUI extends BaseUI  implements PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {
    
    private ListView listView;
    private CurKjListAdapter listAdapter;
    private ProgressDialog progressDialog;
    private BulletinListBean bulletinBean;
    /**
     * Rows come from this vector by position. clearBulletins empties it and notifies the adapter
     * so the list and the data stay in step.
     */
    private Vector<BulletinListBean.BulletinItem> bulletins = new Vector<BulletinListBean.BulletinItem>();
    private String term;// 开奖期号
    private String lotteryType;// 彩种类型
    private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    // 列表刷新所需
    private PullToRefreshView refreshView;
    /**
     * Page number sent with each request, with 10 rows per page. A header refresh puts it back to
     * 1; otherwise it changes only through setPageIndex.
     */
    private int pageIndex = 1;
    /**
     * Limits the progress dialog to the first request; it is cleared right after the dialog is
     * shown, so later requests run without one.
     */
    private boolean firstLoad = true;
    
    private ToBetLinearLayout toBetButton;

    /**
     * Built with this activity and passed into every request that loadBulletins submits, so
     * replies are delivered here.
     */
    private Handler handler = new SfcCurKjCallback(this, this); 

    /**
     * Each static accessor takes the activity as an explicit argument, and each setter returns the
     * value it stored.
     */
    public static int setPageIndex(SfcCurKjUI context, int pageIndex) {
        context.pageIndex = pageIndex;
        return pageIndex;
    }
    public static ProgressDialog setProgressDialog(SfcCurKjUI context, ProgressDialog progressDialog) {
        context.progressDialog = progressDialog;
        return progressDialog;
    }
    public static BulletinListBean setBulletinBean(SfcCurKjUI context, BulletinListBean bulletinBean) {
        context.bulletinBean = bulletinBean;
        return bulletinBean;
    }
    public static PullToRefreshView getRefreshView(SfcCurKjUI context) {
        return context.refreshView;
    }
    public static ProgressDialog getProgressDialog(SfcCurKjUI context) {
        return context.progressDialog;
    }
    public static BulletinListBean getBulletinBean(SfcCurKjUI context) {
        return context.bulletinBean;
    }
    public static Vector<BulletinListBean.BulletinItem> getBulletins(SfcCurKjUI context) {
        return context.bulletins;
    }
    public static int getPageIndex(SfcCurKjUI context) {
        return context.pageIndex;
    }
    public static CurKjListAdapter getListAdapter(SfcCurKjUI context) {
        return context.listAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_sfc_cur_kj);
        setup();
        // This activity is both listener, so a pull from either end lands in onHeaderRefresh or
        // onFooterRefresh.
        refreshView = (PullToRefreshView)findViewById(R.id.refreshKJSZC);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        
        // lotteryType has to be read before the first request and the bet button, since both use
        // it.
        readIntent();
        CenterTitleControl title = (CenterTitleControl) findViewById(R.id.title_szcCurKJ);
        title.addKjTitleWithButton("近期开奖", "", this);

        // The request goes out before the list adapter exists; the adapter only reads
        // bulletins when the list draws, so the order is kept as is.
        loadBulletins(lotteryType);
        

        listView = (ListView) findViewById(R.id.lvKJSZC);
        listAdapter = new CurKjListAdapter();
        listView.setAdapter(listAdapter);
        
        toBetButton = (ToBetLinearLayout) findViewById(R.id.toBetButton);
        toBetButton.setBetTarget(lotteryType);
        
        AppUtils.showGuideDialogOnce(hostActivity, "sfcgg");
        
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reload is posted to the refresh view's queue, so it runs after the current callback
        // returns rather than inside it.
        refreshView.post(new Runnable() {

            @Override
            public void run() {
                // The reset happens before clearing and loading so the new request asks for page
                // 1. For example, after paging to 3, a header pull requests page 1 again.
                pageIndex = 1;
                clearBulletins();
                
                loadBulletins(lotteryType);
            }
        });

    }
    
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.post(new Runnable() {

            @Override
            public void run() {
                
                // Unlike the header refresh, neither the page number nor the list is touched here,
                // so the request uses whatever pageIndex holds now.
                loadBulletins(lotteryType);
            }
        });
    }
    
    /**
     * Drops the parsed reply and every row, then notifies the adapter so the list shows empty
     * until new data arrives. It needs listAdapter, so it only works once onCreate has created it.
     */
    public void clearBulletins() {
        if (bulletinBean != null) {
            bulletinBean = null;
        }
        bulletins.clear();
        listAdapter.notifyDataSetChanged();
    }

    private void readIntent() {
        Intent intent = getIntent();
        lotteryType = intent.getStringExtra(KJListUI.LOTTERY_EXTRA);
        term = intent.getStringExtra(KJListUI.TERM_EXTRA);
    }
    
    /**
     * Builds the URL for one lottery type from the current pageIndex and a page size of 10. It
     * then submits the request through netClient with a fresh parser and the activity handler, and
     * returns without waiting.
     */
    private void loadBulletins(String lottery) {
        final String url = BulletinListBean.getBulletinOneTypeListURL(lottery, pageIndex, 10);

        BulletinListHandler bulletinHandler = new BulletinListHandler();
        RequestParams params = new RequestParams(this, url, bulletinHandler, handler, 7);
        netClient.submit(params);

        if (firstLoad) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
            firstLoad = false;
        }
    }
    
    

    /**
     * Each row shows the item's term and the first token of its result. When the item's type
     * equals the 胜负彩 code, the row also gets 14 ball views.
     */
    public class CurKjListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public CurKjListAdapter() {
            inflater = LayoutInflater.from(SfcCurKjUI.this);
        }

        @Override
        public int getCount() {
            return bulletins.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = inflater.inflate(R.layout.aicai_lottery_kj_sfc_item, null);
            TextView textView = (TextView) (rowView.findViewById(R.id.tvKJCurTerm));
            textView.setText(bulletins.get(position).getLuckyBlueBall());
            TextView timeView = (TextView) (rowView.findViewById(R.id.tvTime));
            // Only the text before the first space is shown; a result with no space is shown
            // whole.
            timeView.setText(bulletins.get(position).getResult().split(" ")[0]);
            
            LinearLayout horScrollLinear = (LinearLayout) rowView.findViewById(R.id.horScrollLinear);
            
            // Splits on runs of commas and vertical bars, so "3,1|0" gives three entries and
            // "3,,1" gives two with no empty one between.
            Pattern pattern= Pattern.compile("[,|]+"); 
            final BulletinListBean.BulletinItem item = bulletins.get(position);
            
            final String[] result = pattern.split(item.getId());
            
            // A null open time becomes an empty string, which never equals the code. Such rows get
            // no balls, and their click passes an empty type.
            final String type = item.getOpenTime() != null ? item.getOpenTime() : "";
            if (type.equals(LotteryCodes.SHENG_FU_CAI)) {
                // Reads result[0] through result[13], so for this type the id must split into at
                // least 14 entries.
                for (int i = 0; i < 14; i++) {
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_kj_cur14_ball, null);
                    TextView tv = (TextView) view.findViewById(R.id.tvCur14KJBall);
                    tv.setText(result[i]);
                    // Rows after the first draw their balls in orange on a transparent background;
                    // the first row keeps the layout's own look.
                    if (position != 0) {
                        ((TextView) (view.findViewById(R.id.tvCur14KJBall)))
                                .setTextColor(hostActivity.getResources().getColor(R.color.aicai_lottery_e_bottom_orange));
                        ((TextView) (view.findViewById(R.id.tvCur14KJBall))).setBackgroundResource(android.R.color.transparent);
                    }
                    horScrollLinear.addView(view);
                }
            }
            
            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens SfcKjCenterUI with this row's type as the lottery extra and its
                    // getLuckyBlueBall value as the term extra, the two values
                    // SfcKjCenterUI.readIntent reads back.
                    AppUtils.startActivityWithTwoExtras(SfcCurKjUI.this, type, KJListUI.LOTTERY_EXTRA, item.getLuckyBlueBall(), KJListUI.TERM_EXTRA, SfcKjCenterUI.class);
                }
            });
            return rowView;
        }

    }
}
