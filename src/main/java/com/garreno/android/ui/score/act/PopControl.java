/*
 * Popup window with two content modes, both built in code. showLeagueFilter fills a grid of
 * leagues whose confirm button hands the checked names to the FilterConfirmListener.
 * showChoicePopup and showChoiceList fill a grid of labels whose clicks go to the
 * ItemSelectListener, with the default position highlighted. The show methods only set content,
 * size, focus and background; the caller still has to display the window. The matching listener
 * must be set before the user confirms or taps an item.
 */
package com.garreno.android.ui.score.act;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.data.score.bf.LeagueBean;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.LeagueFilterAdapter;

/**
 * Both listener fields are called without a null check, so each must be set through its setter
 * before the matching button or item can be clicked.
 */
public class PopControl extends PopupWindow {
    private FilterConfirmListener confirmListener;
    private LayoutInflater inflater;
    private ItemSelectListener selectListener;
    private int selectedPosition;
    private Context context;

    public PopControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public PopControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public PopControl(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 设置样式
     */
    public int itemLayoutRes;

    /**
     * A null list is replaced by an empty one, so the adapter always gets a list and the grid just
     * shows no leagues.
     */
    public void showLeagueFilter(ArrayList<LeagueBean> leagueList) {
        // 设置PopupWindow外部区域是否可触摸
        setOutsideTouchable(true);
        // 1、设定布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.aicai_lottery_score_filter_dialog, null);

        // 2、设定组件事件
        GridView searchGridView = (GridView) contentView.findViewById(R.id.search_gv);

        final LeagueFilterAdapter adapter = new LeagueFilterAdapter(context);
        if (leagueList == null) {
            leagueList = new ArrayList<LeagueBean>();
        }
        adapter.setLeagues(leagueList);
        searchGridView.setAdapter(adapter);

        // qxBtn checks every league and fxBtn inverts each league's check state; both work only
        // through the adapter.
        contentView.findViewById(R.id.qxBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.checkAll();
            }
        });
        // 反选
        contentView.findViewById(R.id.fxBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.toggleAll();
            }
        });
        // 确认
        contentView.findViewById(R.id.comfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> checkedLeagueNames = adapter.getCheckedLeagueNames();
                // Confirming with nothing checked shows a toast and keeps the window open;
                // otherwise the names are passed on and the window closes.
                if (checkedLeagueNames == null || checkedLeagueNames.isEmpty()) {
                    AppUtils.showShortToast(context, "请至少选择一个");
                } else {
                    confirmListener.onConfirm(checkedLeagueNames);
                    dismiss();
                }
            }
        });

        // 3、触摸时关闭
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                dismiss();
                return false;
            }
        });
        // 4、填充布局
        setContentView(contentView);
        // A background drawable is set together with focusable, so the window can be dismissed by
        // touches outside and by the back key; width and height fill the screen.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 展示弹出窗口，传入数据和列数
     * 
     * @param lables
     *            数据
     * @param numColumns
     *            列表数
     */
    public void showChoicePopup(final String[] lables, int numColumns, int defaultSelectedPosition) {
        // 设置PopupWindow外部区域是否可触摸
        setOutsideTouchable(true);
        // Used only by ChoiceAdapter to highlight one row; clicks do not change it, because the
        // window closes straight after a click.
        selectedPosition = defaultSelectedPosition;
        // 1、设定布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.aicai_lottery_popwindow_gridview, null);
        // 2、设定组件事件
        View view = contentView.findViewById(R.id.linearTouch);
        // 按下时直接消亡
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on linearTouch closes the window at once.
                dismiss();
                return false;
            }
        });
        GridView gv = (GridView) contentView.findViewById(R.id.gvPop);

        ChoiceAdapter adapter = new ChoiceAdapter(lables);
        gv.setAdapter(adapter);
        gv.setNumColumns(numColumns);

        // 绑定点击事件
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The label passed on comes from the same array the adapter shows, so position and
                // label always match.
                selectListener.onItemSelected(position, lables[position]);
                dismiss();
            }
        });
        // 3、填充布局
        setContentView(contentView);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * 展示弹出窗口，传入数据和列数
     * 
     * @param arrayList
     *            数据
     * @param numColumns
     *            列表数
     */
    public void showChoiceList(Vector<String> arrayList, int numColumns, int defaultSelectedPosition) {
        // Copies the vector into an array of the same size; for example, three strings become
        // lables[0..2] and the grid gets three items.
        String lables[] = arrayList.toArray(new String[arrayList.size()]);
        showChoicePopup(lables, numColumns, defaultSelectedPosition);
    }

    /**
     * 设定选择菜单的接口，包括接收字符串及关闭方式
     */
    public interface ItemSelectListener {
        void onItemSelected(int position, String label);
    }

    /**
     * 设置点击事件监视器
     * 
     * @param listener
     */
    public void setItemSelectListener(ItemSelectListener listener) {
        selectListener = listener;
    }

    /**
     * 设定筛选的确认后的事件
     */
    public interface FilterConfirmListener {
        /**
         * 返回选择的联赛
         * 
         * @param leagueNames
         */
        void onConfirm(ArrayList<String> leagueNames);
    }

    /**
     * 设定筛选的确认后的事件
     * 
     * @param listener
     */
    public void setFilterConfirmListener(FilterConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * 为选择提供的内部列表适配器
     *
     */
    class ChoiceAdapter extends BaseAdapter {
        /**
         * Holds the labels array as passed in; getCount and getView read it directly.
         */
        private String[] lables;

        public ChoiceAdapter(String[] lables) {
            this.lables = lables;
        }

        @Override
        public int getCount() {
            return lables.length;
        }

        @Override
        public Object getItem(int position) {
            return lables[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 判断缓存中有的话直接取用，否则重新赋值
            if (convertView == null) {
                // A positive itemLayoutRes overrides the default row layout. Any layout used must
                // contain tvContent whose parent is a LinearLayout, because both casts below rely
                // on that.
                int layoutRes = (itemLayoutRes > 0 ? itemLayoutRes : R.layout.aicai_lottery_popwindow_gv_item);

                convertView = inflater.inflate(layoutRes, null);
                TextView tvDefault = (TextView) convertView.findViewById(R.id.tvContent);
                // Keep the item's own background and text colours so a reused row can be restored.
                convertView.setTag(new Object[] { ((View) tvDefault.getParent()).getBackground(),
                        tvDefault.getTextColors() });
                ((TextView) convertView.findViewById(R.id.tvContent)).setText("" + lables[position]);
            } else {
                ((TextView) convertView.findViewById(R.id.tvContent)).setText("" + lables[position]);
            }

            // 选中的位置改变样式
            if (position == selectedPosition) {
                ((LinearLayout) convertView.findViewById(R.id.tvContent).getParent())
                        .setBackgroundResource(R.drawable.aicai_lottery_kj_dcsf_fu);
                ((TextView) convertView.findViewById(R.id.tvContent)).setTextColor(convertView.getResources().getColor(
                        R.color.aicai_lottery_white));
            } else {
                // Rows that are not selected are always restored from the saved tag, since
                // convertView may be a row that was highlighted earlier.
                Object[] defaults = (Object[]) convertView.getTag();
                ((LinearLayout) convertView.findViewById(R.id.tvContent).getParent())
                        .setBackgroundDrawable((Drawable) defaults[0]);
                ((TextView) convertView.findViewById(R.id.tvContent)).setTextColor((ColorStateList) defaults[1]);
            }
            return convertView;
        }
    }
}
