/*
 * Supplies ball cells to a number-picking grid, inflating one layout per cell or reusing a
 * recycled view. Each cell's button shows values[position]. When showMissing is on, a second row
 * shows labels[position] and both ball and row get the missing-value backgrounds; otherwise the
 * row is hidden.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.toucai.main.R;

/**
 * 选号面板（CustomBallPanel）的适配器：每格一个写着号码的球（R.id.btnBall）；showMissing 时球下方
 * 另有一行遗漏值（R.id.x115yiloubglayout / R.id.tv2，内容由 setLabels 给出）。
 * getItem 返回号码本身，面板用它拼出所选号码。
 */
public class BallAdapter extends BaseAdapter {
	private Context context;
	private String[] values;
	private String[] labels;
	/** 0 红球，1 蓝球 */
	private int colorMode;
	private boolean showMissing;
	private boolean x115Style;

	public BallAdapter(Context context, String[] values, int colorMode) {
		this(context, values, colorMode, false, false);
	}

	public BallAdapter(Context context, String[] values, int colorMode, boolean showMissing) {
		this(context, values, colorMode, showMissing, false);
	}

	public BallAdapter(Context context, String[] values, int colorMode, boolean showMissing, boolean x115Style) {
		this.context = context;
		this.values = values;
		this.colorMode = colorMode;
		this.showMissing = showMissing;
		this.x115Style = x115Style;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	@Override
	public int getCount() {
		// A null array gives an empty grid instead of failing.
		return values == null ? 0 : values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		// A recycled view keeps whatever state it last had, so both branches below set visibility
		// and background again rather than relying on inflate defaults.
		if (item == null) {
			item = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_ball_item, parent, false);
		}
		Button ball = (Button) item.findViewById(R.id.btnBall);
		ball.setText(values[position]);
		View missingLayout = item.findViewById(R.id.x115yiloubglayout);
		if (showMissing) {
			missingLayout.setVisibility(View.VISIBLE);
			TextView missing = (TextView) item.findViewById(R.id.tv2);
			// labels may be null or shorter than values; missing entries show as empty text, so 11
			// balls with 10 labels leave the last one blank.
			missing.setText(labels != null && position < labels.length ? labels[position] : "");
			ball.setBackgroundResource(x115Style ? R.drawable.aicai_lottery_n_redball_unselx115 : R.drawable.aicai_lottery_n_redball_unsel);
			missingLayout.setBackgroundResource(R.drawable.aicai_lottery_n_yilou_unselx115);
		} else {
			missingLayout.setVisibility(View.GONE);
			ball.setBackgroundResource(R.drawable.aicai_lottery_n_redball_unsel);
		}
		return item;
	}
}
