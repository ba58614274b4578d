/*
 * Shows a popup grid of filter names, three per list row, with the selection kept in a boolean
 * array parallel to the names. showWithItems stores the caller's arrays, works out the row count
 * and wires the buttons. "Select all" sets every flag, "invert" flips every flag, and both then
 * redraw the list from the flags. Confirm joins the selected names with "|" into ui.extraParams
 * and reloads the match page with that filter; with nothing selected it shows a toast and stays
 * open. Each item tap flips its flag in place.
 */
package com.garreno.android.ui.control.bet;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import unnamed.AppUtils;

/**
 * 足彩--赛选过滤 Popwindow 弹出框
 */
public class ZcFilterPop extends PopupWindow {

    public BetSubJjcUI ui;
    public Context context;
    public LinearLayout contentView;
    public ListView listView;
    /**
     * Number of list rows, equal to items.length divided by columns and rounded up.
     */
    public int pageCount;
    public FilterAdapter adapter;
    public LayoutInflater inflater;
    public String[] items;
    public boolean[] checked;
    /**
     * Names per row. This must stay 3, because getView fills exactly btnItem1, btnItem2 and
     * btnItem3.
     */
    public int columns = 3;

    public ZcFilterPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ZcFilterPop(Context context) {
        super(context);
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public void showWithItems(BetSubJjcUI ui, String[] items, boolean[] checked) {
        this.ui = ui;
        this.items = items;
        // The caller's array is kept as a reference, not copied, so every tap changes the caller's
        // flags at once, even if the popup is later closed without confirming. The array needs at
        // least items.length entries.
        this.checked = checked;
        inflater = LayoutInflater.from(context);
        contentView = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_zcfilter_dialog, null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        listView = (ListView) contentView.findViewById(R.id.listView);

        // With null or empty items no adapter is set, and the confirm, select-all and invert
        // handlers return early.
        if (this.items != null && this.items.length > 0) {
            // Example: 7 items gives 7 / 3 = 2 with remainder 1, so there are 3 rows and the last
            // row holds only item 6.
            pageCount = this.items.length / columns;
            if (this.items.length % columns != 0) {
                pageCount++;
            }
            adapter = new FilterAdapter();
            listView.setAdapter(adapter);
        }

        View overlay = contentView.findViewById(R.id.comfirmBtn);
        overlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ZcFilterPop.this.items == null || ZcFilterPop.this.items.length == 0) {
                    dismiss();
                    return;
                }
                BetSubJjcUI ui = ZcFilterPop.this.ui;
                // Rebuilt from scratch on each confirm, so the new filter replaces any earlier one
                // instead of extending it.
                ui.extraParams = new StringBuffer("");
                for (int x = 0, count = ZcFilterPop.this.items.length; x < count; x++) {
                    if (ZcFilterPop.this.checked[x]) {
                        ui.extraParams.append(ZcFilterPop.this.items[x] + "|");
                    }
                }
                // Example: with items A, B and C, and A and C checked, the buffer holds "A|C|";
                // dropping the last character leaves "A|C".
                if (ui.extraParams.length() > 1) {
                    ui.extraParams.deleteCharAt(ui.extraParams.length() - 1);
                    dismiss();
                    // The popup is closed and the UI cleared before the reload request carries the
                    // joined names.
                    ui.clearAll();
                    ui.loadMatchPageWithDate(ui.currentIssue, ui.pageIndex, "1", ui.extraParams.toString());

                } else {
                    AppUtils.showToast(context, "请选择一个,再点确定");
                }
            }
        });

        View qxBtn = contentView.findViewById(R.id.qxBtn);
        qxBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ZcFilterPop.this.items == null || ZcFilterPop.this.items.length == 0) {
                    return;
                }
                for (int x = 0, count = ZcFilterPop.this.items.length; x < count; x++) {
                    if (!ZcFilterPop.this.checked[x]) {
                        ZcFilterPop.this.checked[x] = true;
                    }
                }
                // Each row's getView rebuilds its buttons from the updated flags, so this refresh
                // is what makes the new selection visible.
                adapter.notifyDataSetChanged();
            }
        });

        View fxBtn = contentView.findViewById(R.id.fxBtn);
        fxBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ZcFilterPop.this.items == null || ZcFilterPop.this.items.length == 0) {
                    return;
                }
                for (int x = 0, count = ZcFilterPop.this.items.length; x < count; x++) {
                    ZcFilterPop.this.checked[x] = !ZcFilterPop.this.checked[x];
                }
                adapter.notifyDataSetChanged();
            }
        });

        // 取消
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Maps list row p to items p*3, p*3+1 and p*3+2. getItem and getItemId simply return the row
     * position.
     */
    public class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pageCount;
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
            // convertView is ignored and a new row is inflated on each call, so every button
            // starts from the layout's default look and no state carries over from a recycled row.
            LinearLayout layout = (LinearLayout) inflater
                    .inflate(R.layout.aicai_lottery_zcfilter_item, null);
            
            Button button = (Button) layout.findViewById(R.id.btnItem1);
            // The first column needs no range check: a row below pageCount always satisfies
            // position*3 < items.length.
            final int index = position * columns;
            button.setText(items[index]);
            // Only unchecked buttons are restyled when bound; checked ones keep the background the
            // item layout gives them.
            if (!checked[index]) {
                setButtonState(button, false);
            }
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checked[index]) {
                        checked[index] = false;
                        setButtonState(v, false);
                    } else {
                        checked[index] = true;
                        setButtonState(v, true);
                    }
                }
            });

            button = (Button) layout.findViewById(R.id.btnItem2);
            bindButton(position * columns + 1, button);

            button = (Button) layout.findViewById(R.id.btnItem3);
            bindButton(position * columns + 2, button);

            return layout;
        }

        public void bindButton(final int position, Button button) {
            // Only the final row can have slots past the last name. INVISIBLE keeps their space,
            // so the columns stay aligned.
            if (position >= items.length) {
                button.setVisibility(View.INVISIBLE);
            } else {
                if (!checked[position]) {
                    setButtonState(button, false);
                }
                button.setText(items[position]);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        checked[position] = !checked[position];
                        setButtonState(v, checked[position]);
                    }
                });
            }
        }

        /**
         * Uses the "down" drawable for a selected item and the "up" drawable for an unselected
         * one.
         */
        public void setButtonState(View view, boolean checkedState) {
            if (checkedState) {
            	AppUtils.setViewBackgroundDrawable(view, R.drawable.aicai_lottery_dialog_btn_down, context);
            } else {
            	AppUtils.setViewBackgroundDrawable(view, R.drawable.aicai_lottery_dialog_btn_up, context);
            }
        }
    }
}
