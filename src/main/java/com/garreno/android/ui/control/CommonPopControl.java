/*
 * Builds full-screen grid popups of choices and reports the chosen cell through
 * ItemSelectedListener. Each show method inflates a layout, makes a touch on it dismiss the
 * window, fills one or more GridViews, and sets content, background, focus and full-screen size.
 * None of them displays the window, so the caller shows it afterwards. Click handlers call the
 * listener with no null check and then dismiss, so setItemSelectedListener must run first. The
 * inner adapters read the control's selectedIndex, popStyle, youhuiMode, inflater and context each
 * time they draw a cell, so changing those fields affects cells drawn later.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

import com.toucai.main.R;

import java.util.Vector;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 自定义popwindow控件。
 */
public class CommonPopControl extends PopupWindow {
    /**
     * Replaced by setItemSelectedListener. The most recently set listener receives clicks from
     * whichever popup was built, including popups built before it was set.
     */
    private ItemSelectedListener itemSelectedListener;
    /**
     * Used by the inner adapters to inflate cells. The show methods inflate their own layouts
     * through LayoutInflater.from(context) instead.
     */
    private LayoutInflater inflater;
    /**
     * Fallback highlight for the adapters. An adapter whose selectedPosition is still -2 copies
     * this value on its first getView. Only showVectorPopup, showVectorPopupWithFlag and
     * showArrayPopup set it.
     */
    private int selectedIndex;
    /**
     * Needed by the adapters for the AppUtils colour and background lookups, so it must be set
     * before any cell is drawn.
     */
    private Context context;
    // 弹出风格
    public int popStyle = 0;// 普通样式
    /**
     * popStyle 1 switches TextGridAdapter to the shadow2 item and sel2 highlight backgrounds, and
     * any other value keeps the default. When youhuiMode is true, the cell at position 2 gets the
     * youhui tab backgrounds on its TextView. The one exception is that a selected cell under
     * popStyle 1 still takes sel2. Both fields are read at draw time by every TextGridAdapter of
     * this control.
     */
    public boolean youhuiMode = false;// 优惠样式
    /**
     * Points at the tvInfo view of the last popup built by showX115Popup or showXyscPopup, so a
     * caller can change its text. The other show methods leave it as it was.
     */
    public TextView infoView;

    /**
     * Each constructor keeps the context and an inflater made from it, because the adapters need
     * both before any cell is drawn.
     */
    public CommonPopControl(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public CommonPopControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public CommonPopControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Single grid over the Vector's strings. The adapter gets an array copy made by toArray, while
     * the click handler reads the label from the Vector itself.
     */
    public void showVectorPopup(final Vector<String> items, int numCols, int selectIndex) {
        this.setOutsideTouchable(true);
        // Set before the adapter exists because the one-argument TextGridAdapter takes its
        // highlight from this field when it first draws. For example, selectIndex 3 highlights the
        // fourth cell.
        this.selectedIndex = selectIndex;
        View contentView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_popwindow_gridview, null);
        // Any touch event on this view dismisses the window, a press included. Returning false
        // leaves the event unconsumed, so other handling still runs.
        contentView.findViewById(R.id.linearTouch).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonPopControl.this.dismiss();
                return false;
            }
        });
        GridView gridView = (GridView) contentView.findViewById(R.id.gvPop);
        TextGridAdapter adapter = new TextGridAdapter(items.toArray(new String[0]));
        gridView.setAdapter(adapter);
        gridView.setNumColumns(numCols);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Reports the grid position and the label at that position. For example, clicking
                // cell 0 of ["A","B"] gives (0, "A").
                itemSelectedListener.onItemSelected(position, items.get(position));
                CommonPopControl.this.dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * This works like showVectorPopup, but with the position-2 tab styling switched by youhui.
     */
    public void showVectorPopupWithFlag(final Vector<String> items, int numCols, int selectIndex, boolean youhui) {
        this.setOutsideTouchable(true);
        this.selectedIndex = selectIndex;
        // The mode stays set on the instance, so later popups from this control keep the
        // position-2 styling until another call changes it.
        youhuiMode = youhui;
        View contentView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_popwindow_gridview, null);

        contentView.findViewById(R.id.linearTouch).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonPopControl.this.dismiss();
                return false;
            }
        });

        GridView gridView = (GridView) contentView.findViewById(R.id.gvPop);
        // Uses the one-argument adapter, so the highlight again comes from selectedIndex and the
        // position-2 styling reads youhuiMode when the cells are drawn.
        TextGridAdapter adapter = new TextGridAdapter(items.toArray(new String[0]));
        gridView.setAdapter(adapter);
        gridView.setNumColumns(numCols);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                itemSelectedListener.onItemSelected(position, items.get(position));
                CommonPopControl.this.dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * Same as the Vector variant but over an array. The adapter and the click handler hold the
     * same array object, so the reported label is the one the cell displays.
     */
    public void showArrayPopup(final String[] items, int numCols, int selectIndex) {
        this.setOutsideTouchable(true);
        this.selectedIndex = selectIndex;
        View contentView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_popwindow_gridview, null);
        contentView.findViewById(R.id.linearTouch).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonPopControl.this.dismiss();
                return false;
            }
        });
        GridView gridView = (GridView) contentView.findViewById(R.id.gvPop);
        TextGridAdapter adapter = new TextGridAdapter(items);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(numCols);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                itemSelectedListener.onItemSelected(position, items[position]);
                CommonPopControl.this.dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * Uses a caller-supplied adapter and a different layout. selectedIndex is not touched here, so
     * any highlight is up to that adapter. The reported label is
     * adapter.getItem(position).toString(), so getItem must return non-null for any cell that can
     * be clicked.
     */
    public void showAdapterPopup(int numCols, final BaseAdapter adapter) {
        this.setOutsideTouchable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_x115_trend_switch_gridview, null);
        contentView.findViewById(R.id.linearTouch).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonPopControl.this.dismiss();
                return false;
            }
        });
        GridView gridView = (GridView) contentView.findViewById(R.id.gvPop);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(numCols);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                itemSelectedListener.onItemSelected(position, adapter.getItem(position).toString());
                CommonPopControl.this.dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * Two grids share one index space: 0 to 6 for the pick-any options and 7 to 9 for the front
     * options. checkedFlags needs at least ten entries, read at indices 0 to 9, and true switches
     * that cell to the _jj backgrounds. numCols applies to both grids.
     */
    public void showX115Popup(boolean[] checkedFlags, int numCols,
            int selectIndex, String token) {
        final String[] items = { "任选二", "任选三", "任选四", "任选五", "任选六", "任选七", "任选八" };
        // The flag values are copied now, so later changes to the caller's checkedFlags do not
        // affect this popup's cells.
        final boolean[] pickAnyFlags = { checkedFlags[0], checkedFlags[1],
                checkedFlags[2], checkedFlags[3], checkedFlags[4],
                checkedFlags[5], checkedFlags[6] };
        // Holds one tip per item, empty where there is none. CheckGridAdapter shows the tip line
        // only for non-blank entries and indexes tips by position, so this array must be as long
        // as items.
        final String[] tips = { "(中奖概率最高)", "", "", "(奖金最高)", "", "", "(新手最爱)" };

        final String[] frontItems = { "前一", "前二", "前三" };
        final boolean[] frontFlags = { checkedFlags[7], checkedFlags[8],
                checkedFlags[9] };
        this.setOutsideTouchable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_popwindow_x115_gridview, null);
        infoView = (TextView) contentView.findViewById(R.id.tvInfo);
        contentView.findViewById(R.id.linearTouch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonPopControl.this.dismiss();
                return false;
            }
        });
        GridView pickAnyGrid = (GridView) contentView.findViewById(R.id.gvPop1);
        // Any selectIndex of 7 or more gives this grid -1, which matches no position, so nothing
        // is highlighted here. For example, selectIndex 4 highlights "任选六".
        if (selectIndex < 7) {
            CheckGridAdapter adapter = new CheckGridAdapter(pickAnyFlags, items, selectIndex, tips);
            pickAnyGrid.setAdapter(adapter);
        } else {
            CheckGridAdapter adapter = new CheckGridAdapter(pickAnyFlags, items, -1, tips);
            pickAnyGrid.setAdapter(adapter);
        }
        pickAnyGrid.setNumColumns(numCols);
        pickAnyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The position in this grid already equals the combined index, so no offset is
                // added.
                itemSelectedListener.onItemSelected(index, items[index]);
                CommonPopControl.this.dismiss();
            }
        });
        GridView frontGrid = (GridView) contentView.findViewById(R.id.gvPop2);
        // Values of 10 or more fall to the else branch like values below 7, and highlight nothing
        // in this grid.
        if (selectIndex >= 7 && selectIndex < 10) {
            // The second grid shares one index space with the first. For example, selectIndex 8
            // highlights cell 1 of frontItems ("前二").
            CheckGridAdapter adapter = new CheckGridAdapter(frontFlags, frontItems, selectIndex - 7);
            frontGrid.setAdapter(adapter);
        } else {
            CheckGridAdapter adapter = new CheckGridAdapter(frontFlags, frontItems, -1);
            frontGrid.setAdapter(adapter);
        }
        frontGrid.setNumColumns(numCols);
        frontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int index, long id) {
                // Adds 7 so the caller gets the combined index. For example, clicking "前三" (cell
                // 2) reports 9.
                itemSelectedListener.onItemSelected(7 + index, frontItems[index]);
                CommonPopControl.this.dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * The combined index order is items, then otherItems, then singleItems. For example, with 4 items and 3
     * otherItems, selectIndex 5 is otherItems cell 1 and selectIndex 8 is singleItems cell 1.
     */
    public void showJczqPopup(final String[] items, final String[] singleItems,
            final String[] otherItems, int numCols, int selectIndex, String token) {
        this.setOutsideTouchable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_popwindow_jczq_gridview, null);
        contentView.findViewById(R.id.linearTouch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonPopControl.this.dismiss();
                return false;
            }
        });
        GridView passGrid = (GridView) contentView.findViewById(R.id.gvPop1);

        // Negative selectIndex also takes this branch. -1 highlights nothing, but -2 would make
        // the adapter fall back to the control's selectedIndex field when it draws.
        if (selectIndex < items.length) {
            TextGridAdapter adapter = new TextGridAdapter(items, selectIndex);
            passGrid.setAdapter(adapter);
        } else {
            TextGridAdapter adapter = new TextGridAdapter(items, -1);
            passGrid.setAdapter(adapter);
        }
        passGrid.setNumColumns(numCols);
        passGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                itemSelectedListener.onItemSelected(index, items[index]);
                CommonPopControl.this.dismiss();
            }
        });
        GridView otherGrid = (GridView) contentView.findViewById(R.id.gvPop3);
        // otherItems的选中序号紧接在items之后
        if (selectIndex >= items.length && selectIndex < items.length + otherItems.length) {
            TextGridAdapter adapter = new TextGridAdapter(otherItems, selectIndex - items.length);
            otherGrid.setAdapter(adapter);
        } else {
            TextGridAdapter adapter = new TextGridAdapter(otherItems, -1);
            otherGrid.setAdapter(adapter);
        }
        // All three grids use the same numCols.
        otherGrid.setNumColumns(numCols);
        otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Positions in the otherItems grid are reported after all of items. This keeps the
                // callback index in the same space as selectIndex.
                itemSelectedListener.onItemSelected(items.length + index, otherItems[index]);
                CommonPopControl.this.dismiss();
            }
        });
        GridView singleGrid = (GridView) contentView.findViewById(R.id.gvPop2);
        // An empty singleItems hides both its title and its grid, and no click handler is attached.
        // With no singleItems, the highest index is items.length + otherItems.length - 1.
        if (singleItems.length <= 0) {
            contentView.findViewById(R.id.tvDanGuan).setVisibility(View.GONE);
            singleGrid.setVisibility(View.GONE);
        } else {
            // With the LAN_CAI token the single-bet title reads "热点玩法". Other tokens keep the
            // layout's own title text.
            if (LotteryCodes.LAN_CAI.equals(token)) {
                TextView tvDangGuan = (TextView) contentView.findViewById(R.id.tvDanGuan);
                tvDangGuan.setText("热点玩法");
            }

            // Every index at or beyond items plus otherItems is treated as a singleItems index. The
            // subtraction turns it back into a cell number.
            if (selectIndex >= items.length + otherItems.length) {
                // For example, with 4 items and 3 otherItems, selectIndex 9 becomes cell 2 here.
                TextGridAdapter adapter = new TextGridAdapter(singleItems, selectIndex - items.length - otherItems.length);
                singleGrid.setAdapter(adapter);
            } else {
                TextGridAdapter adapter = new TextGridAdapter(singleItems, -1);
                singleGrid.setAdapter(adapter);
            }
            singleGrid.setNumColumns(numCols);
            singleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int index, long id) {
                    // Reported positions for singleItems come after both items and otherItems, for example
                    // 4 + 3 + index.
                    itemSelectedListener.onItemSelected(items.length + index
                            + otherItems.length, singleItems[index]);
                    CommonPopControl.this.dismiss();

                }
            });

        }
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * 带复选标记的网格类。
     */
    class CheckGridAdapter extends TextGridAdapter {
        /**
         * Parallel to items by position. true picks the _jj variant of each background.
         */
        boolean[] checkedFlags;
        /**
         * Null when the three-argument constructor is used, and then no tip line is shown for any
         * cell.
         */
        String[] tips;// tooltips

        public CheckGridAdapter(boolean[] checkedFlags, String[] items, int selectedIndex, String[] tips) {
            super(items, selectedIndex);
            this.tips = tips;
            this.checkedFlags = checkedFlags;
        }

        public CheckGridAdapter(boolean[] checkedFlags, String[] items, int selectedIndex) {
            super(items, selectedIndex);
            this.checkedFlags = checkedFlags;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a fresh cell gets a holder. Recycled cells are reused as they are and reset
            // below, since this adapter always tags them with a GridViewHolder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aicai_lottery_popwindow_gv_item_x115, null);
                GridViewHolder holder = new GridViewHolder();
                holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
                holder.infoView = (TextView) convertView.findViewById(R.id.tvContentInfo);
                convertView.setTag(holder);
            }

            GridViewHolder holder = (GridViewHolder) convertView.getTag();
            holder.contentView.setText("" + items[position]);
            // Hidden first so a recycled cell that showed a tip loses it when this position has
            // none.
            holder.infoView.setVisibility(View.GONE);
            if (tips != null && AppUtils.isNonBlank(tips[position])) {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(tips[position]);
            }
            // -2 means no selection was given, and the control's selectedIndex is used instead.
            // Both constructors here pass their argument through, so this applies only when -2 is
            // passed explicitly.
            if (selectedPosition == -2) {
                selectedPosition = selectedIndex;
            }
            // Every cell first gets the unchecked-style background chosen by its flag. The
            // selected case below overrides it.
            if (checkedFlags[position]) {
                AppUtils.setViewBackgroundRes(convertView, R.drawable.aicai_lottery_bet_playtype_uncheckbg_jj, context);
            } else {
                AppUtils.setViewBackgroundRes(convertView, R.drawable.aicai_lottery_bet_playtype_uncheckbg, context);
            }
            // The selected cell gets the sel2 frame on its inner LinearLayout, a check background
            // chosen by its flag, and white text in both lines.
            if (position == selectedPosition) {
                ((LinearLayout) (convertView.findViewById(R.id.tvContent).getParent())).setBackgroundResource(R.drawable.aicai_lottery_pop_sel2);
                if (checkedFlags[position]) {
                    AppUtils.setViewBackgroundRes(convertView, R.drawable.aicai_lottery_bet_playtype_checkbg_jj, context);
                } else {
                    AppUtils.setViewBackgroundRes(convertView, R.drawable.aicai_lottery_bet_playtype_checkbg, context);
                }

                AppUtils.setTextColorRes(holder.contentView, R.color.aicai_lottery_whitelabelTxt, context);
                AppUtils.setTextColorRes(holder.infoView, R.color.aicai_lottery_whitelabelTxt, context);
            }
            return convertView;
        }
    }

    /**
     * Variant for the tip grid. It ignores convertView and inflates a new cell on every call, so
     * nothing from a previous position carries over. Text is always white, and selection only
     * changes the background.
     */
    class CheckedTipGridAdapter extends TextGridAdapter {
        boolean[] checkedFlags;
        String[] tips;

        public CheckedTipGridAdapter(boolean[] checkedFlags,
                String[] contents, int selectedIndex, String[] tips) {
            super(contents, selectedIndex);
            this.tips = tips;
            this.checkedFlags = checkedFlags;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.aicai_lottery_popwindow_gv_item_x115, null);
            TextView tvContentView = (TextView) convertView.findViewById(R.id.tvContent);
            TextView tvInfoView = (TextView) convertView.findViewById(R.id.tvContentInfo);
            tvContentView.setText("" + items[position]);
            tvInfoView.setVisibility(View.GONE);
            if (tips != null && AppUtils.isNonBlank(tips[position])) {
                tvInfoView.setVisibility(View.VISIBLE);
                tvInfoView.setText(tips[position]);
            }

            AppUtils.setTextColorRes(tvContentView, R.color.aicai_lottery_white, context);
            AppUtils.setTextColorRes(tvInfoView, R.color.aicai_lottery_white, context);
            // Four backgrounds are used: xysc1 plain, xysc3 checked, xysc2 selected, and xysc4
            // selected and checked.
            if (checkedFlags[position]) {
                AppUtils.setViewBackgroundRes(convertView, R.drawable.aicai_lottery_bet_playtype_xysc3, context);
            } else {
                AppUtils.setViewBackgroundRes(convertView, R.drawable.aicai_lottery_bet_playtype_xysc1, context);
            }

            // This adapter has no -2 fallback, so selectedPosition stays exactly as constructed,
            // and a negative value highlights nothing.
            if (position == selectedPosition) {
                if (checkedFlags[position]) {
                    AppUtils.setViewBackgroundRes(convertView, R.drawable.aicai_lottery_bet_playtype_xysc4, context);
                } else {
                    AppUtils.setViewBackgroundRes(convertView, R.drawable.aicai_lottery_bet_playtype_xysc2, context);
                }

            }
            return convertView;
        }
    }

    /**
     * 点选网格类。
     */
    class TextGridAdapter extends BaseAdapter {
        /**
         * -2 means not yet resolved: getView replaces it with the control's selectedIndex the
         * first time it runs. -1 matches no position, so nothing is highlighted.
         */
        protected int selectedPosition = -2;
        protected String[] items;

        /**
         * Leaves selectedPosition at -2, so the highlight comes from the control's selectedIndex
         * when the first cell is drawn.
         */
        public TextGridAdapter(String[] items) {
            this.items = items;
        }

        public TextGridAdapter(String[] items, int selectedPosition) {
            this.items = items;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // popStyle 1 only changes the background of newly inflated cells. Recycled cells keep
            // whatever background they were created with.
            // A cell last drawn as selected is inflated afresh so its highlight does not carry over.
            if (convertView == null || Boolean.TRUE.equals(convertView.getTag())) {
                convertView = inflater.inflate(R.layout.aicai_lottery_popwindow_gv_item, null);
                if (popStyle == 1) {
                    convertView.setBackgroundResource(R.drawable.aicai_lottery_pop_item_click_shadow2);
                }
                ((TextView) convertView.findViewById(R.id.tvContent)).setText("" + items[position]);
            } else {
                ((TextView) convertView.findViewById(R.id.tvContent)).setText("" + items[position]);
            }

            if (selectedPosition == -2) {
                selectedPosition = selectedIndex;
            }

            if (position == selectedPosition) {
                if (popStyle == 1) {
                    ((LinearLayout) (convertView.findViewById(R.id.tvContent).getParent())).setBackgroundResource(R.drawable.aicai_lottery_pop_sel2);
                } else {
                    // In youhui mode the position-2 cell puts its tab background on the TextView
                    // itself rather than on the parent layout.
                    if (youhuiMode && position == 2) {
                        ((TextView) (convertView.findViewById(R.id.tvContent)))
                                .setBackgroundResource(R.drawable.aicai_lottery_youhui_tab_sel);
                    } else {
                        ((LinearLayout) (convertView.findViewById(R.id.tvContent).getParent())).setBackgroundResource(R.drawable.aicai_lottery_n_hm_grid_red);
                    }
                }
                AppUtils.setTextColorRes((TextView) convertView.findViewById(R.id.tvContent), R.color.aicai_lottery_white, context);
                // Only selected cells get this tag. Unselected freshly inflated cells keep a null
                // tag and stay available for reuse.
                convertView.setTag(Boolean.TRUE);
            } else {
                // Unselected cells are changed only in the youhui case at position 2. Otherwise
                // their text and layout stay as inflated or recycled.
                if (youhuiMode && position == 2) {
                    ((TextView) (convertView.findViewById(R.id.tvContent)))
                            .setBackgroundResource(R.drawable.aicai_lottery_youhui_tab_unsel);
                }
            }

            return convertView;
        }
    }

    /**
     * position is in the popup's combined index space where it has one, as in showX115Popup and
     * showJczqPopup. token is the cell's label, or for showXyscPopup its tip text.
     */
    public interface ItemSelectedListener {
        void onItemSelected(int position, String token);
    }

    /**
     * Holder used only by CheckGridAdapter, stored as the cell's tag so a recycled cell skips the
     * view lookups.
     */
    static class GridViewHolder {
        TextView contentView;
        TextView infoView;
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * items and checkedFlags need an entry for every cell. The grid must have at most four cells,
     * because the adapter and the click handler both read tips by cell index. selectIndex is used
     * as given, and -1 highlights nothing.
     */
    public void showXyscPopup(String[] items, boolean[] checkedFlags, int numCols, int selectIndex) {
        final String[] tips = { "(猜第一名的号码)", "(猜前三名任意一个号码)", "(猜冠军车辆的形态)", "(猜冠军车辆的颜色)" };
        this.setOutsideTouchable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_popwindow_xysc_gridview, null);
        infoView = (TextView) contentView.findViewById(R.id.tvInfo);

        contentView.findViewById(R.id.linearTouch).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonPopControl.this.dismiss();
                return false;
            }
        });
        GridView gridView = (GridView) contentView.findViewById(R.id.gvPop1);
        CheckedTipGridAdapter adapter = new CheckedTipGridAdapter(checkedFlags, items, selectIndex, tips);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(numCols);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The reported string is the tip text, not the item label. For example, clicking
                // cell 1 reports "(猜前三名任意一个号码)".
                itemSelectedListener.onItemSelected(index, tips[index]);
                CommonPopControl.this.dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }
}
