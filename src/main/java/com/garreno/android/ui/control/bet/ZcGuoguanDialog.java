/*
 * Dialog that lists pass-type names four per row so the user can choose one or more of them on a
 * BetConfirmJjcUI. showItems copies the incoming flags, inflates the layout and wires the confirm
 * and cancel buttons. Tapping an item toggles its copied flag and restyles the button. confirm()
 * needs at least one selection; it then gives the flags to ui.ggChecked, sets the bottom-bar text
 * and refreshes the amounts from ui.calculateBet(). Cancel closes the dialog without touching ui.
 */
package com.garreno.android.ui.control.bet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.toucai.main.R;

import unnamed.AppUtils;

/**
 * 竞彩-双选过关对话框
 */
public class ZcGuoguanDialog extends Dialog {

    public BetConfirmJjcUI ui;
    public Context context;
    public LinearLayout contentView;
    public ListView listView;
    public int pageCount;
    public GuoguanAdapter adapter;
    public LayoutInflater inflater;
    public String[] items;
    public boolean[] checked;
    /**
     * Names per row, matching the four buttons item_name1 to item_name4 that getView fills.
     */
    public int columns = 4;

    public ZcGuoguanDialog(Context context) {
        super(context);
        this.context = context;
    }

	public ZcGuoguanDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public ZcGuoguanDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public void showItems(BetConfirmJjcUI ui, String[] items, boolean[] checkedFlags) {
		 this.ui = ui;
		 this.items = items;
		 // 复制一份选中状态
		 if (checkedFlags != null && checkedFlags.length > 0) {
			 int length = checkedFlags.length;
			 this.checked = new boolean[length];
			 for (int i = 0; i < length; i++) {
				 this.checked[i] = checkedFlags[i];
			 }
		 }
		 inflater = LayoutInflater.from(context);
		 contentView = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_zcguoguan_dialog, null);
         addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         // With cancelling turned off, the back key does not close the dialog. Only the cancel
         // button or a successful confirm closes it.
         setCancelable(false);
         listView = (ListView) contentView.findViewById(R.id.gglistView);
         if (this.items != null && this.items.length > 0) {
        	 // Example: 6 items gives 6 / 4 = 1 with remainder 2, so there are 2 rows. The second
        	 // row shows items 4 and 5, and its last two slots are invisible.
        	 pageCount = this.items.length / columns;
        	 if (this.items.length % columns > 0) {
        		 pageCount++;
        	 }
        	 adapter = new GuoguanAdapter();
        	 listView.setAdapter(adapter);
         }
         
         View comfirmBtn = contentView.findViewById(R.id.comfirmBtn);
         comfirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
         
         View cancleBtn = contentView.findViewById(R.id.cancelBtn);
		 cancleBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
		});
	}
	
	/**
	 * 确定选择的过关
	 */
	public void confirm() {
		 // With no items there is nothing to choose, so the dialog just closes.
		 if (items == null || items.length == 0) {
        	 dismiss();
        	 return;
         }
		 int checkCount = 0;
		 String showName = "";  // 选中显示的信息
		 // Example: with items A, B and C, and A and C checked, checkCount ends at 2 and showName
		 // holds only "A". Below it becomes "A...".
		 for (int i = 0, count = items.length; i < count; i++) {
			if (checked[i]) {
				checkCount++;
				if (checkCount == 1) {
					showName += items[i];
				}
			}
		 }
		 if (checkCount > 0) {
			 if (checkCount > 1) {
				 showName += "...";
			 }
			 // ui receives this dialog's own array, not a copy. calculateBet is called only after
			 // this assignment, so the amounts reflect the new selection.
			 ui.ggChecked = checked;
			 ui.bottomControl.setGgText(showName);
			 ui.bottomControl.updateAmounts(ui.calculateBet());
			 dismiss();
		 } else {
			 AppUtils.showToast(context, "请先选择一个过关,再点击确定");
		 }
	}

	public class GuoguanAdapter extends BaseAdapter {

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
			// convertView is unused, so each row is freshly inflated, and its buttons start from
			// the item layout's defaults.
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_zcguoguan_item, null);
			final Button button = (Button) layout.findViewById(R.id.item_name1);
			final int index = position * columns;
			button.setText(items[index]);
			// Only checked items are restyled when bound. Unchecked ones keep the layout look,
			// while a deselecting tap sets the "up" drawable and green text.
			if (checked[index]) {
	            AppUtils.setViewBackgroundDrawable(button, R.drawable.aicai_lottery_jczq_spf_down2,context);
	            AppUtils.setTextColorRes(button, R.color.aicai_lottery_white, context);
			}
			button.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						if (checked[index]) {
							checked[index] = false;
							AppUtils.setViewBackgroundDrawable(v, R.drawable.aicai_lottery_dialog_btn_up, context);
							AppUtils.setTextColorRes(button, R.color.aicai_lottery_jczq_duizhen_text_green, context);
						} else {
							checked[index] = true;
							AppUtils.setViewBackgroundDrawable(v, R.drawable.aicai_lottery_jczq_spf_down2, context);
							AppUtils.setTextColorRes(button, R.color.aicai_lottery_white, context);
						}
					}
			});
			
			Button button2 = (Button) layout.findViewById(R.id.item_name2);
			bindButton(position * columns + 1, button2);
			
			Button button3 = (Button) layout.findViewById(R.id.item_name3);
			bindButton(position * columns + 2, button3);
			
			Button button4 = (Button) layout.findViewById(R.id.item_name4);
			bindButton(position * columns + 3, button4);
			return layout;
		}
		
		public void bindButton(final int position, final Button button) {
			// Only the final row can have slots past the last name. INVISIBLE keeps the
			// four-column spacing.
			if (position >= items.length) {
				button.setVisibility(View.INVISIBLE);
			} else {
				if (checked[position]) {
		            AppUtils.setViewBackgroundDrawable(button, R.drawable.aicai_lottery_jczq_spf_down2,context);
		            AppUtils.setTextColorRes(button, R.color.aicai_lottery_white, context);
				}
				button.setText(items[position]);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (checked[position]) {
							checked[position] = false;
							AppUtils.setViewBackgroundDrawable(v, R.drawable.aicai_lottery_dialog_btn_up, context);
							AppUtils.setTextColorRes(button, R.color.aicai_lottery_jczq_duizhen_text_green, context);
						} else {
							checked[position] = true;
							AppUtils.setViewBackgroundDrawable(v, R.drawable.aicai_lottery_jczq_spf_down2, context);
							AppUtils.setTextColorRes(button, R.color.aicai_lottery_white, context);
						}
					}
				});
			}
		}
	}
}
