/*
 * Draws one calendar cell on a Canvas: the day number near the top-right corner and, toward the
 * bottom, an icon and label for each game drawing that day. All sizes derive from the day font:
 * halfDayWidth is half the width of the digit 8 and halfTextHeight half the text line height, and
 * offsets are multiples of these. The third game can span adjacent cells, so its icon is chosen
 * from sfcLeft and sfcTotal as single, left end, middle or right end. Its one label is drawn from
 * the right-end cell and shifted back across the run. Each icon is decoded when drawn and recycled
 * straight after.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

import com.toucai.main.R;

public class CalendarCellDrawer {
    public Paint textPaint = new Paint(129);
    protected Rect bounds = null;
    protected Paint labelPaint = new Paint(129);
    protected int day = 1;
    int halfDayWidth;
    int halfTextHeight;
    protected int month;
    protected boolean visible = true;
    protected int year;
    private Context context;
    private int halfLabelWidth;
    private boolean hasDlt = false;
    private boolean hasSfc = false;
    private int sfcLeft = 0;
    private int sfcTotal = 0;
    private boolean hasSsq = false;

    public CalendarCellDrawer(CalendarCellData date, Rect bounds, float dayFontSize, Context context) {
        this(date, bounds, dayFontSize, false, context);
    }

    public CalendarCellDrawer(CalendarCellData data, Rect bounds, float dayFontSize, boolean bold, Context context) {
        this.context = context;
        this.hasSsq = data.isHasSsq();
        this.hasDlt = data.isHasDlt();
        this.hasSfc = data.isHasSfc();
        // The run position and length are copied only for the third game; otherwise both stay 0.
        if (this.hasSfc) {
            this.sfcLeft = data.getExtraA();
            this.sfcTotal = data.getExtraB();
        }
        this.year = data.year;
        this.month = data.month;
        this.day = data.day;
        this.bounds = bounds;
        this.textPaint.setTextSize(dayFontSize);
        this.textPaint.setColor(-16777216);
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        if (bold) {
            this.textPaint.setFakeBoldText(true);
        }
        // The digit 8 serves as a typical digit width; a measured 20 px gives 10.
        this.halfDayWidth = ((int) this.textPaint.measureText(String.valueOf(8))) / 2;
        // ascent() is negative, so its negation plus descent() is the full line height, which is
        // halved next and also used as the label text size.
        this.halfTextHeight = (int) (-this.textPaint.ascent() + this.textPaint.descent());
        this.halfTextHeight /= 2;
        this.labelPaint.setTextSize((float) this.halfTextHeight);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setColor(-1);
        // All three labels are offset by half this one label's width, so they share the same left
        // position.
        this.halfLabelWidth = ((int) this.labelPaint.measureText("大乐透")) / 2;
    }

    public void drawDay(Canvas canvas) {
        // The day number is right-aligned two digit-halves in from the right edge, with its
        // baseline one text line below the top.
        canvas.drawText(String.valueOf(this.day), (float) (this.bounds.right - (this.halfDayWidth * 2)), (float) (this.bounds.top + (this.halfTextHeight * 2)), this.textPaint);
        drawMarks(canvas);
    }

    protected void drawMarks(Canvas canvas) {
        if (this.hasSsq) {
            // The first two games use the same icon and label position, so the second one drawn
            // lands on top of the first.
            drawIcon(canvas, R.drawable.aicai_lottery_cal_cell_ssq, this.bounds.bottom - (this.halfTextHeight * 3), this.halfDayWidth, this.halfDayWidth);
            canvas.drawText("双色球", (float) (this.bounds.centerX() - this.halfLabelWidth), (float) (this.bounds.bottom - (this.halfTextHeight * 2)), this.labelPaint);
        }
        if (this.hasDlt) {
            drawIcon(canvas, R.drawable.aicai_lottery_cal_cell_dlt, this.bounds.bottom - (this.halfTextHeight * 3), this.halfDayWidth, this.halfDayWidth);
            canvas.drawText("大乐透", (float) (this.bounds.centerX() - this.halfLabelWidth), (float) (this.bounds.bottom - (this.halfTextHeight * 2)), this.labelPaint);
        }
        if (this.hasSfc) {
            // In a run of three cells, position 1 gets the left-end icon padded on the left, 2 the
            // middle icon with no padding, and 3 the right-end icon plus the label.
            if (this.sfcTotal == 1) {
                drawIcon(canvas, R.drawable.aicai_lottery_cal_cell_sfc, this.bounds.bottom - ((this.halfTextHeight * 3) / 2), this.halfDayWidth, this.halfDayWidth);
                canvas.drawText("胜负彩", (float) (this.bounds.centerX() - this.halfLabelWidth), (float) (this.bounds.bottom - (this.halfTextHeight / 2)), this.labelPaint);
            } else if (this.sfcLeft == 1) {
                drawIcon(canvas, R.drawable.aicai_lottery_cal_cell_sfc_l, this.bounds.bottom - ((this.halfTextHeight * 3) / 2), this.halfDayWidth, 0);
            } else if (this.sfcLeft == this.sfcTotal) {
                drawIcon(canvas, R.drawable.aicai_lottery_cal_cell_sfc_r, this.bounds.bottom - ((this.halfTextHeight * 3) / 2), 0, this.halfDayWidth);
                // The label moves left by half of (total − 1) cell widths to sit under the middle
                // of the run; a total of 3 with 100 px cells moves it 100 px.
                canvas.drawText("胜负彩", (float) ((this.bounds.centerX() - this.halfLabelWidth) - ((this.bounds.width() * (this.sfcTotal - 1)) / 2)), (float) (this.bounds.bottom - (this.halfTextHeight / 2)), this.labelPaint);
            } else {
                drawIcon(canvas, R.drawable.aicai_lottery_cal_cell_sfc_m, this.bounds.bottom - ((this.halfTextHeight * 3) / 2), 0, 0);
            }
        }
    }

    public void drawIcon(Canvas canvas, int resourceId, int top, int paddingLeft, int paddingRight) {
        Bitmap bitmap = loadBitmap(this.context, resourceId);
        // The whole bitmap is scaled into a box the cell's width minus paddings, starting at top
        // and four thirds of halfTextHeight tall.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(this.bounds.left + paddingLeft, top, this.bounds.right - paddingRight, top + ((this.halfTextHeight * 4) / 3)), this.labelPaint);
        bitmap.recycle();
    }

    public void drawIconRange(Canvas canvas, int resourceId, int top, int bottom, int left, int right) {
        Bitmap bitmap = loadBitmap(this.context, resourceId);
        // Same as drawIcon but with an explicit bottom instead of the fixed icon height.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(this.bounds.left + left, top, this.bounds.right - right, bottom), this.labelPaint);
        bitmap.recycle();
    }

    public int getYear() {
        return this.year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public String toString() {
        return String.valueOf(this.day) + "(" + this.bounds.toString() + ")";
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isHasSsq() {
        return this.hasSsq;
    }

    public boolean isHasDlt() {
        return this.hasDlt;
    }

    public boolean isHasSfc() {
        return this.hasSfc;
    }

    private Bitmap loadBitmap(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream stream = context.getResources().openRawResource(resourceId);
        try {
            return BitmapFactory.decodeStream(stream, (Rect) null, options);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                // The bitmap is already decoded; a failed close changes nothing for the caller.
            }
        }
    }
}
