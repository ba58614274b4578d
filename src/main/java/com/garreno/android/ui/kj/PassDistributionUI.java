/*
 * Loads and lists the betting distribution of one order. onCreate reads game id, issue and order
 * number, and optionally the bet type and team list, then sets the column headers. It then submits
 * a network request that carries a PassDistributionCallback handler. The static accessors let
 * outside code holding an instance reach the dialog, bet type, adapter and the two private row
 * builders. Those builders append maps to the shared rows list that DistributionAdapter reads. Bet
 * type "1" gives match rows (teams, score, result, plan content); any other value gives three
 * "x/y" columns headed 3, 1 and 0.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.kj.DistributionListBean;
import com.garreno.android.data.kj.LotteryInfoBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.DistributionListHandler;
import unnamed.PassDistributionCallback;
import unnamed.RequestParams;

public class PassDistributionUI extends BaseUI {
    private CenterTitleControl titleControl;


    private ListView listView;
    private DistributionAdapter adapter;

    /**
     * Row store filled by addDistributionRow and addSfcRow and read by position in the adapter.
     * Each map has "no" plus either "3", "1", "0" or the match keys.
     */
    private ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

    private String header1Text;
    private String header2Text;
    private String header3Text;
    private TextView title1View;
    private TextView title2View;
    private TextView title3View;

    /**
     * ss is scratch, rebuilt for each highlighted cell in getView. span is the single red
     * foreground span created in initVews and attached to each of them.
     */
    SpannableString ss;
    ForegroundColorSpan span;

    private String gameId;
    private String issueNumber;
    private String orderNumber;
    private ProgressDialog progressDialog;
    /**
     * Stays "" when the screen is launched with plain extras, so only a Bundle carrying BET_TYPE
     * "1" selects the match layout.
     */
    private String betType = "";
    /**
     * Indexed by addSfcRow with a zero-based sequence. It is replaced only when the screen is
     * launched with a Bundle.
     */
    private Vector<LotteryInfoBean.TeamInfo> sfcTeams = new Vector<LotteryInfoBean.TeamInfo>();

    /**
     * Lets requestList show the progress dialog on its first call only.
     */
    private boolean isFirstRequest = true;

    /**
     * These static helpers expose private fields and methods to outside code that holds an
     * instance of this screen.
     */
    public static ProgressDialog getProgressDialog(PassDistributionUI ui) {
        return ui.progressDialog;
    }
    public static ProgressDialog setProgressDialog(PassDistributionUI ui, ProgressDialog dialog) {
        ui.progressDialog = dialog;
        return dialog;
    }
    public static String getBetType(PassDistributionUI ui) {
        return ui.betType;
    }
    /**
     * The row builders behind these forwarders only append to rows and do not notify the adapter
     * themselves.
     */
    public static void forwardSfcRow(PassDistributionUI ui, String planContent, int seq) {
        ui.addSfcRow(planContent, seq);
    }
    public static void forwardDistributionRow(PassDistributionUI ui, DistributionListBean.DistributionItem item, int seq) {
        ui.addDistributionRow(item, seq);
    }
    public static DistributionAdapter getAdapter(PassDistributionUI ui) {
        return ui.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aicai_lottery_kj_pass_distribution);
        setup();
        // bundleReader must come before setupTitles and requestList, which use betType and the ids
        // it sets. initVews must come before setupTitles, which configures the header views that
        // initVews finds.
        bundleReader();
        initVews();
        setupTitles();
        requestList();
    }

    private void initVews() {
        title1View = (TextView) findViewById(R.id.title1);
        title2View = (TextView) findViewById(R.id.title2);
        title3View = (TextView) findViewById(R.id.title3);
        // Created once from a resource colour and reused for the leading number of every
        // highlighted three-column cell.
        span = new ForegroundColorSpan(getResources().getColor(R.color.aicai_lottery_bf_red));

        titleControl = (CenterTitleControl) findViewById(R.id.title_distribution);
        titleControl.addKjTitle("投注分布详情", this);

        listView = (ListView) findViewById(R.id.lvDistribution);
        adapter = new DistributionAdapter();
        listView.setAdapter(adapter);
    }

    private void setupTitles() {
        // Match mode uses weights 0.8, 1.1 and 1.0, the same values getView gives duizhenLayout,
        // col1View and col0View, so each header sits over its cells. The other mode splits the
        // width evenly.
        if ("1".equals(betType)) {
            header1Text = "对阵";
            header2Text = "彩果";
            header3Text = "方案内容";

            title1View.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f));
            title2View.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.1f));
            title3View.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        } else {
            header1Text = "3";
            header2Text = "1";
            header3Text = "0";

            title1View.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            title2View.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            title3View.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        title1View.setText(header1Text);
        title2View.setText(header2Text);
        title3View.setText(header3Text);
    }

    private void bundleReader() {
        // 获取从前一屏传过来的Bundle
        Intent recDataIntent = getIntent();
        // PassDetailUI sends a Bundle under BUNDLE_KEY for bet type "1" and three top-level string
        // extras otherwise. A missing Bundle selects the second form.
        Bundle recDataBundle = recDataIntent.getBundleExtra(PassDetailUI.BUNDLE_KEY);

        if (null != recDataBundle) {
            this.sfcTeams = (Vector<LotteryInfoBean.TeamInfo>) recDataBundle.getSerializable(PassListUI.SFC_TEAMS);
            this.gameId = recDataBundle.getString(PassListUI.GAME_ID);
            this.issueNumber = recDataBundle.getString(PassListUI.ISSUE_NUMBER);
            this.orderNumber = recDataBundle.getString(PassListUI.ORDER_NUMBER);
            this.betType = recDataBundle.getString(PassListUI.BET_TYPE);
        } else {
            // In a plain-extra launch, betType and sfcTeams keep their initial values of "" and an
            // empty Vector.
            this.gameId = recDataIntent.getStringExtra(PassListUI.GAME_ID);
            this.issueNumber = recDataIntent.getStringExtra(PassListUI.ISSUE_NUMBER);
            this.orderNumber = recDataIntent.getStringExtra(PassListUI.ORDER_NUMBER);
        }
    }

    private void requestList() {
        String url = DistributionListBean.getDistributionListURL(gameId, issueNumber, orderNumber);
        DistributionListHandler handler = new DistributionListHandler();
        // The URL is built from the three ids. A DistributionListHandler and this screen's Handler
        // are passed with it, and the trailing 7 is passed through as given.
        RequestParams params = new RequestParams(hostActivity, url, handler, this.handler, 7);
        netClient.submit(params);

        // Shown after the request is submitted. The final true makes the dialog cancelable, and
        // clearing the flag stops repeat calls from stacking dialogs.
        if (isFirstRequest) {
            progressDialog = ProgressDialog.show(hostActivity, "",
                    getString(R.string.aicai_lottery_connection), true, true);
            this.isFirstRequest = false;
        }
    }

    /**
     * Field initialisers run at construction, so this handler already exists when onCreate reaches
     * requestList.
     */
    private Handler handler = new PassDistributionCallback(this, this);

    /**
     * Stores seq unchanged as "no", whereas addSfcRow adds one. Keys "3", "1" and "0" each hold
     * two formatOdds results joined by "/". For example, "5(2)" and "40" give "5/40", while a
     * blank first value gives "--/40", which getView leaves uncoloured.
     */
    private void addDistributionRow(DistributionListBean.DistributionItem item, int seq) {

        HashMap<String, String> row = new HashMap<String, String>();


        row.put("no", "" + seq);

        row.put("3", formatOdds(item.getWinPlanRate()) + "/" + formatOdds(item.getAllPlanNum()));
        row.put("1", formatOdds(item.getWinPlanNum()) + "/" + formatOdds(item.getLivePlanRate()));
        row.put("0", formatOdds(item.getAllPlanRate()) + "/" + formatOdds(item.getLivePlanNum()));

        rows.add(row);
    }

    /**
     * seq is a zero-based index into sfcTeams and is displayed as seq + 1. The row copies the team
     * names, final score and result from that entry, alongside the given plan content.
     */
    private void addSfcRow(String planContent, int seq) {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("no", "" + (seq + 1));

        LotteryInfoBean.TeamInfo info = this.sfcTeams.get(seq);
        String caiguo = info.getFinalResult();

        row.put("homeTeam", info.getHomeTeam());
        row.put("guestTeam", info.getGuestTeam());
        row.put("score", info.getFinalScore());
        row.put("caiguo", caiguo);
        row.put("planContent", planContent);

        rows.add(row);
    }

    /**
     * Blank, "*" and the literal text "null" become "--". Other values are cut before the first
     * "(", so "2.35(1)" yields "2.35", and values without a bracket pass through unchanged.
     */
    private String formatOdds(String odds) {
        if (!AppUtils.isNonBlank(odds) || "*".equals(odds) || "null".equals(odds)) {
            odds = "--";
        } else {
            if (odds.contains("(")) {
                odds = odds.substring(0, odds.indexOf("("));
            }
        }

        return odds;
    }

    /**
     * Caches a row's views on its tag so recycled rows skip findViewById. scoreDefaultColors keeps
     * the score view's inflated colours so a row turned red can be restored.
     */
    static class ViewHolder {
        TextView noView;
        LinearLayout duizhenLayout;
        TextView col3View;
        TextView col1View;
        TextView col0View;

        TextView homeTeamView;
        TextView guestTeamView;
        TextView scoreView;
        ColorStateList scoreDefaultColors;
    }

    public class DistributionAdapter extends BaseAdapter {
        DistributionAdapter() {}

        @Override
        public int getCount() {
            return rows.size();
        }

        /**
         * Returns the position itself, not the row map, because getView reads rows directly.
         */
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
            ViewHolder holder = null;
            if (convertView == null) {
                //这里就是没有实例化过，正好用我们的初始化数据来实例化,第一次都会走这个
                convertView = LayoutInflater.from(hostActivity).inflate(
                        R.layout.aicai_lottery_kj_pass_distribution_item, null);
                holder = new ViewHolder();
                holder.noView = (TextView) convertView.findViewById(R.id.tvNo);
                holder.col3View = (TextView) convertView.findViewById(R.id.tv3);
                holder.col1View = (TextView) convertView.findViewById(R.id.tv1);
                holder.col0View = (TextView) convertView.findViewById(R.id.tv0);

                holder.duizhenLayout = (LinearLayout) convertView.findViewById(R.id.duizhen);
                holder.homeTeamView = (TextView) convertView.findViewById(R.id.homeTeam);
                holder.guestTeamView = (TextView) convertView.findViewById(R.id.guestTeam);
                holder.scoreView = (TextView) convertView.findViewById(R.id.score);
                // Captured once at inflation, before any red is applied, so it holds the layout's
                // own colours.
                holder.scoreDefaultColors = holder.scoreView.getTextColors();
                convertView.setTag(holder);
            } else {//如果有缓存的话，就不再新实例化，有多少个缓存就走多少次
                holder = (ViewHolder) convertView.getTag();
            }

            // Even positions get the light tint and odd positions white. This is set on every bind
            // because a recycled view keeps its last colour.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#F5F8F9"));
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }
            HashMap<String, String> row = rows.get(position);

            String no = row.get("no");

            holder.noView.setText(no);

            // Match mode hides col3View, shows duizhenLayout, and uses col1View for the result and
            // col0View for the plan content, with weights matching setupTitles.
            if ("1".equals(betType)) {
                holder.duizhenLayout.setVisibility(View.VISIBLE);
                holder.col3View.setVisibility(View.GONE);

                String homeTeam = rows.get(position).get("homeTeam");
                String guestTeam = rows.get(position).get("guestTeam");
                String score = rows.get(position).get("score");
                String caiguo = rows.get(position).get("caiguo");
                String planContent = rows.get(position).get("planContent");

                holder.duizhenLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f));
                holder.col1View.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.1f));
                holder.col0View.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                holder.homeTeamView.setText(homeTeam);
                holder.guestTeamView.setText(guestTeam);

                // A recycled row may still be red from an earlier score, so the blank case
                // restores scoreDefaultColors along with the VS text.
                if (AppUtils.isNonBlank(score)) {
                    holder.scoreView.setText(score);
                    holder.scoreView.setTextColor(getResources().getColor(R.color.aicai_lottery_redTxt));
                } else {
                    holder.scoreView.setText("VS");
                    holder.scoreView.setTextColor(holder.scoreDefaultColors);
                }

                holder.col1View.setText(caiguo);
                // Each occurrence of the result is wrapped in a red font tag, then commas become
                // spaces, and Html.fromHtml renders the markup. For example, result "3" in "3,1,0"
                // shows a red 3 followed by 1 and 0. The tag text contains no comma, so the
                // replace only touches separators.
                if (planContent.contains(caiguo)) {
                    planContent = planContent.replace(caiguo, "<font color='#ff4445'>" + caiguo + "</font>");
                }
                planContent = planContent.replace(",", " ");
                holder.col0View.setText(Html.fromHtml(planContent));
            } else {
                holder.col3View.setVisibility(View.VISIBLE);
                holder.duizhenLayout.setVisibility(View.GONE);
                holder.col3View.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                holder.col1View.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                holder.col0View.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));


                String content3 = rows.get(position).get("3");
                String content0 = rows.get(position).get("0");
                String content1 = rows.get(position).get("1");

                // Content starting with "--" had a blank first value and is shown plain. Otherwise
                // the characters before "/" get the shared red span, so "12/40" shows 12 in red.
                // The 1 and 0 columns below follow the same rule.
                if (!content3.startsWith("--")) {
                    //实例化Span 并且更改其对应的字符颜色
                    ss = new SpannableString(content3);
                    ss.setSpan(span, 0, content3.indexOf("/"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.col3View.setText(ss);
                } else {
                    holder.col3View.setText(content3);
                }

                if (!content1.startsWith("--")) {
                    //实例化Span 并且更改其对应的字符颜色
                    ss = new SpannableString(content1);
                    ss.setSpan(span, 0, content1.indexOf("/"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.col1View.setText(ss);
                } else {
                    holder.col1View.setText(content1);
                }
                if (!content0.startsWith("--")) {
                    //实例化Span 并且更改其对应的字符颜色
                    ss = new SpannableString(content0);
                    ss.setSpan(span, 0, content0.indexOf("/"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.col0View.setText(ss);
                } else {
                    holder.col0View.setText(content0);
                }
            }
            return convertView;
        }
    }
}
