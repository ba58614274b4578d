/*
 * Fills a twelve-item adapter for a CarAnimationView, where each row shows a car icon looked up by
 * resource name and a bold-italic two-digit car number. Row views are recycled through a holder
 * kept as the view's tag. Each getView call also stores that holder in carView.viewHolder, so that
 * field always points at the row most recently bound. When the car view reports it is revealed,
 * each bound label also gets a fade animation queued on it.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreno.android.ui.bet.luckycar.kjanimation.CarAnimationView;
import com.toucai.main.R;

/**
 * 车号适配器
 */
public class CarNumberAdapter extends BaseAdapter {

    /**
     * Supplies the context, the shared viewHolder field, the reveal flag and the fade animation
     * that getView and animateText use.
     */
    final CarAnimationView carView;

    public CarNumberAdapter(CarAnimationView carView) {
        this.carView = carView;
    }

    @Override
    public int getCount() {
        // Fixed at twelve, so positions 0 to 11 stand for car numbers 1 to 12.
        return 12;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when there is no recycled view, and passes no parent to inflate.
            view = LayoutInflater
                    .from(CarAnimationView.contextOf(carView))
                    .inflate(R.layout.aicai_lottery_luckycar_kjcar_item, null);
            carView.viewHolder = new CarAnimationView.ViewHolder();
            carView.viewHolder.icon = (ImageView) view
                    .findViewById(R.id.ivCar);
            carView.viewHolder.label = (TextView) view
                    .findViewById(R.id.tvNum);
            // The typeface is loaded from the asset again on every inflation, but not when a
            // recycled view is rebound.
            carView.viewHolder.label.setTypeface(Typeface.createFromAsset(
                    CarAnimationView.contextOf(carView).getAssets(), "fonts/font_reinforced.ttf"));
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            view.setTag(carView.viewHolder);
        }
        // Reads the holder back from the tag for both new and recycled views, so
        // carView.viewHolder matches the view being bound.
        carView.viewHolder = (CarAnimationView.ViewHolder) view.getTag();
        // Builds the drawable name from the one-based number: position 0 gives
        // "aicai_lottery_lucky_car_no1" and position 11 gives "aicai_lottery_lucky_car_no12".
        String resName = "aicai_lottery_lucky_car_no" + (i + 1);
        int resId = CarAnimationView.contextOf(carView)
                .getResources()
                .getIdentifier(
                        resName,
                        "drawable",
                        CarAnimationView.contextOf(carView)
                                .getPackageName());
        carView.viewHolder.icon.setImageResource(resId);

        // 设定车号文本显示样式
        SpannableString spannableString = SpannableString.valueOf(String
                .format("%02d", (i + 1)));
        // The text is formatted with "%02d", so position 4 shows "05". The span covers the whole
        // two-character string.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        carView.viewHolder.label.setText(spannableString);
        // The fade plays only while the view reports revealed. Otherwise the label just shows its
        // text.
        if (CarAnimationView.isRevealed(carView)) {
            // 车号文本渐现动画
            animateText(carView.viewHolder.label);
        }

        return view;
    }

    /**
     * 车号渐入渐出动画
     */
    private void animateText(final TextView textView) {
        // Posting queues the animation start on the label's message queue, so it begins after
        // getView has returned the row.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.startAnimation(CarAnimationView.fadeAnimationOf(carView));
            }
        });
    }

}
