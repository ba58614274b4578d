/*
 * Shows a list of strings in a popup that wraps its content, and forwards item clicks by position
 * to a PopItemClickListener. showItems stores the items, resets checkedStates to one false entry
 * per item, and builds the ListView with PopItemAdapter, which reads both arrays. Any entry in
 * checkedStates that is set to true before its row is drawn gets the highlighted background. A
 * click does not dismiss the popup; that is left to the listener or the caller.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.PopItemClickListener;

public class CustomPopWindowControl extends PopupWindow implements AdapterView.OnItemClickListener{
	private ListView listView;
	public String[]items;
	private PopItemClickListener itemClickListener;
	
	public CustomPopWindowControl(Context context){
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Sets context and inflater like the single-argument constructor, which showItems needs.
	 */
	public CustomPopWindowControl(Context context,AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setItemClickListener(PopItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}
	
	public void showItems(String[] items){
		this.items = items;
		// A fresh array sized to the new items, all false, so it always matches getCount.
		checkedStates = new boolean[items.length];
		//view
		LinearLayout view = (LinearLayout)inflater.inflate(R.layout.aicai_lottery_pop_listview, null);
		listView = (ListView)view.findViewById(R.id.pop_listview);
		listView.setAdapter(new PopItemAdapter());
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setVerticalScrollBarEnabled(false);
		// With no divider, rows sit directly against each other.
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		this.setContentView(view);
		this.setFocusable(true);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Set by both constructors; showItems relies on inflater being non-null.
	 */
	public Context context;
	public LayoutInflater inflater;
	public boolean[] checkedStates;
	
	class PopItemAdapter extends BaseAdapter{
		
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

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call instead of reusing convertView, so a
			// highlighted background cannot carry over to another row.
			View v = inflater.inflate(R.layout.aicai_lottery_pop_item, null);
			if(checkedStates[position]){
				v.setBackgroundResource(R.drawable.aicai_lottery_jia_k3sel);
			}
			((TextView)v.findViewById(R.id.pop_item_txt)).setText(items[position]);
			return v;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The null check makes the listener optional; without one, clicks do nothing.
		if(null!=itemClickListener){
			itemClickListener.popItemClick(position);
		}
	}
}
