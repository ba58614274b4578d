/*
 * Shows a grid of string items in a full-width popup and remembers which item was picked last. The
 * choice is persisted through TrackAndAmountUtils under the key sp_hm_cz as a lottery code:
 * saveSelection maps a grid position to a code, and restoreSelection maps the stored code back to
 * a position. Both tables must therefore list the same codes in the same order. showItems restores
 * the highlight, builds the grid and sizes the popup from the item and column counts. A click
 * dismisses the popup, saves the choice and reports the position to the DropDownItemListener.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.TrackAndAmountUtils;
import unnamed.LotteryCodes;

public class CustomDropDown extends PopupWindow implements AdapterView.OnItemClickListener{
	private GridView gridView;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Must be set through setItemListener before any item is clicked, because onItemClick calls it
	 * without a null check.
	 */
	private DropDownItemListener itemClickListener;
	/**
	 * Static, so the highlighted position is shared by every CustomDropDown instance. It changes
	 * only in restoreSelection, not when an item is clicked.
	 */
	private static int selectedIndex = 0;
	// 间隔：5dp换算成像素
	int spacing = 5*AppConfig.densityDpi/160;
	
	public CustomDropDown(Context context) {
		super(context);
		this.context = context;
	}
	
	public CustomDropDown(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CustomDropDown(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void showItems(String[] items,int column){
		// The highlight is read from storage on every showItems call, so a choice saved by an
		// earlier click appears the next time the grid opens. A stored code that matches none of
		// the known codes leaves selectedIndex at its previous value.
		restoreSelection(TrackAndAmountUtils.getTrackValue(context, "sp_hm_cz"));
		// hidden listener
		View.OnClickListener listener = new View.OnClickListener(){
			// Tapping the area around the grid (linearHMDrop) closes the popup.
			public void onClick(View v) {
				dismiss();
			}
		};
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.aicai_lottery_dropdown, null);
		gridView = (GridView)v.findViewById(R.id.dropdownGrid);
		gridView.setNumColumns(column);
		gridView.setAdapter(new DropDownAdapter(items));
		gridView.setOnItemClickListener(this);
		v.findViewById(R.id.linearHMDrop).setOnClickListener(listener);
		// Must run after gridView is assigned, because applySpacing works on it.
		applySpacing();
		this.setContentView(v);
		// focus
		this.setFocusable(true);
		// The row count is rounded up: 14 items in 3 columns give ceil(4.67) = 5 rows. The string
		// round trip only turns both ints into doubles, so that the division is not integer
		// division.
		double rows = Math.ceil(Double.parseDouble(items.length+"")/Double.parseDouble(column+""));
		// ddh:所有行的高度（含每行一个间隔） topi:顶部边距
		int ddh = (int) (rows)*(50*AppConfig.densityDpi/160+spacing);
		int topi = 30*AppConfig.densityDpi/160 + 10;
		// Worked example at densityDpi 320: spacing is 10 and each row is 100 + 10 = 110 px, so 5
		// rows give ddh 550; topi is 60 + 10 = 70; the height is 550 + 10 + 70 = 630 px. The
		// integer divisions truncate, so at densityDpi 240 spacing is 7, from 7.5.
		int height = ddh+spacing+topi;
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(height);
		// Color 0 is fully transparent, so only the inflated layout is drawn.
		this.setBackgroundDrawable(new ColorDrawable(0));
	}
	
	/**
	 * Maps a stored lottery code to its grid position, ignoring case. code must not be null,
	 * because equalsIgnoreCase is called on it.
	 */
	public void restoreSelection(String code){
		if(code.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_01)){
			selectedIndex = 0;
		}else if(code.equalsIgnoreCase(LotteryCodes.DOUBLE_COLOR_BALL)){
			selectedIndex = 1;
		}else if(code.equalsIgnoreCase(LotteryCodes.DA_LE_TOU)){
			selectedIndex = 2;
		}else if(code.equalsIgnoreCase(LotteryCodes.FC_3D)){
			selectedIndex = 3;
		}else if(code.equalsIgnoreCase(LotteryCodes.PAI_LIE_3)){
			selectedIndex = 4;
		}else if(code.equalsIgnoreCase(LotteryCodes.PAI_LIE_5)){
			selectedIndex = 5;
		}else if(code.equalsIgnoreCase(LotteryCodes.LAN_CAI)){
			selectedIndex = 6;
		}else if(code.equalsIgnoreCase(LotteryCodes.JING_CAI_ZU_QIU)){
			selectedIndex = 7;
		}else if(code.equalsIgnoreCase(LotteryCodes.BEIJING_SINGLE)){
			selectedIndex = 8;
		}else if(code.equalsIgnoreCase(LotteryCodes.REN_XUAN_9)){
			selectedIndex = 9;
		}else if(code.equalsIgnoreCase(LotteryCodes.SHENG_FU_CAI)){
			selectedIndex = 10;
		}else if(code.equalsIgnoreCase(LotteryCodes.QI_LE_CAI)){
			selectedIndex = 11;
		}else if(code.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_12)){
			selectedIndex = 12;
		}else if(code.equalsIgnoreCase(LotteryCodes.SHENG_FU_GUO_GUAN)){
			selectedIndex = 13;
		}
	}
	
	/**
	 * 间隔
	 */
	public void applySpacing() {
		// The same pixel spacing is used between rows, between columns and as padding on all
		// sides. n rows need n - 1 gaps plus top and bottom padding, n + 1 spacings in all, which
		// matches what showItems adds to the height.
		gridView.setVerticalSpacing(spacing);
		gridView.setHorizontalSpacing(spacing);
		gridView.setPadding(spacing, spacing, spacing, spacing);
	}
	
	/**
	 * Adapter over the raw string array; the position also serves as the item id.
	 */
	class DropDownAdapter extends BaseAdapter{
		private String[] items;
		
		public DropDownAdapter(String[] items){
			this.items = items;
		}

		public int getCount() {
			return items.length;
		}

		public Object getItem(int position) {
			return items[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			if (convertView == null) {
				v = inflater.inflate(R.layout.aicai_lottery_dropdown_item, null);
				TextView itemView = (TextView) v.findViewById(R.id.dropdownItem);
				// On first inflation, the item's original background and text colors are stored in
				// its tag, so that a recycled view that was highlighted can be put back to its
				// unselected look.
				itemView.setTag(new Object[]{itemView.getBackground(), itemView.getTextColors()});
				((TextView) v.findViewById(R.id.dropdownItem)).setText(items[position] + "");
			} else {
				v = convertView;
				((TextView) v.findViewById(R.id.dropdownItem)).setText(items[position] + "");
			}
			// Only the position equal to the static selectedIndex gets the red background and
			// white text.
			if(position == selectedIndex){
				((TextView) v.findViewById(R.id.dropdownItem)).setBackgroundResource(R.drawable.aicai_lottery_n_hm_grid_red); 
				((TextView) v.findViewById(R.id.dropdownItem)).setTextColor(context.getResources().getColor(R.color.aicai_lottery_white)); 
			}else{
				TextView itemView = (TextView) v.findViewById(R.id.dropdownItem);
				// The tag saved at inflation restores the default look and undoes any highlight
				// the view carries from an earlier position.
				Object[] defaults = (Object[]) itemView.getTag();
				itemView.setBackgroundDrawable((Drawable) defaults[0]);
				itemView.setTextColor((ColorStateList) defaults[1]);
			}
			return v;
		}
		
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dismisses first, then stores the code for the clicked position, then notifies the
		// listener with the raw position.
		dismiss();
		saveSelection(position);
		itemClickListener.onDropDownItemClick(position);
	}
	
	/**
	 * Writes the lottery code for a grid position; positions outside 0 to 13 store nothing. Must
	 * stay in the same order as restoreSelection.
	 */
	public void saveSelection(int position){
        switch(position){
        case 0:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.LOTTERY_CODE_01);
            break;
        case 1:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.DOUBLE_COLOR_BALL);
            break;
        case 2:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.DA_LE_TOU);
            break;
        case 3:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.FC_3D);
            break;
        case 4:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.PAI_LIE_3);
            break;
        case 5:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.PAI_LIE_5);
            break;
        case 6:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.LAN_CAI);
            break;
        case 7:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.JING_CAI_ZU_QIU);
            break;
        case 8:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.BEIJING_SINGLE);
            break;
        case 9:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.REN_XUAN_9);
            break;
        case 10:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.SHENG_FU_CAI);
            break;
        case 11:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.QI_LE_CAI);
            break;
        case 12:
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.LOTTERY_CODE_12);
        	break;
        case 13: 
        	TrackAndAmountUtils.putTrackValue(context,"sp_hm_cz", LotteryCodes.SHENG_FU_GUO_GUAN);
        	break;
        default:
        	break;
        }
	}
	
	public void setItemListener(DropDownItemListener listener){
		itemClickListener = listener;
	}
	
	public interface DropDownItemListener{
		/**
		 * Receives the clicked grid position, not the lottery code.
		 */
		public void onDropDownItemClick(int position);
	}
}
