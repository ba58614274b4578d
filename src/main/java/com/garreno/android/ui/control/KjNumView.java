/*
 * Draws a result's numbers as outlined circles with each number centered inside, in one horizontal
 * row centered in the view. numberText holds groups split by "|", and each group is a
 * comma-separated list. The second group uses highlightColor for two lottery codes, and everything
 * else uses normalColor. Only the five-argument constructor sets the size, text, code and paint
 * that onDraw uses.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 历史详情画号码球
 */
public class KjNumView extends View {

    private String[] rows;
    private int highlightColor = 0xFF3B77E7; //第二组号码的高亮色
    private int normalColor = 0xFFFF4444; //其他号码的默认颜色
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private String numberText;
    private String lotteryCode;

    public KjNumView(Context context) {

        super(context);
    }

    public KjNumView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public KjNumView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    public KjNumView(Context context, String lottery, int scrWidth, int viewHeight, String drawNum) {

        super(context);
        this.viewWidth = scrWidth;
        this.viewHeight = viewHeight;
        this.numberText = drawNum;
        this.lotteryCode = lottery;
        this.paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (AppUtils.isNonBlank(this.numberText)) {

            this.rows = numberText.split("\\|");

            //图形球号码球总数
            int ballNum = 0;
            for (int x = 0; x < this.rows.length; x++) {
                ballNum += this.rows[x].split(",").length;
            }

            //单个球占位宽度
            int testBall = AppUtils.dpToPx(40);

            //计算开始位置
            int xStart = (this.viewWidth - testBall * ballNum) / 2 - testBall / 2;
            
            int yStart = this.viewHeight / 2;
            
            // The radius is the ball width divided by 2.6, for example 120 / 2.6 = 46 px, which
            // leaves a gap between neighbouring circles.
            int tr = (int) (testBall / 2.6); 

            // 获取FontMetrics
            this.paint.setTextSize(AppUtils.dpToPx(14));
            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            // 计算文字height的居中的y点坐标
            int pyBaseline = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2;
            // The baseline sits a third of the text height (plus 2 px) below the vertical center,
            // which places the digits near the middle of the circle.
            int pySpan = pyBaseline / 3;
            pyBaseline = yStart + pySpan;
            

			for (int x = 0; x < this.rows.length; x++) {
				String[] rowNum = this.rows[x].split(",");
				for (int y = 0; y < rowNum.length; y++) {
					// Blank entries are skipped and do not move xStart.
					if (AppUtils.isNonBlank(rowNum[y])) {
						xStart = xStart + testBall;
						this.paint.setTextAlign(Paint.Align.CENTER);
						this.paint.setAntiAlias(true);
						this.paint.setTextSize(AppUtils.dpToPx(14));
						
						if (x == 1) {	//第二组号码按彩种标色
							if (LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryCode) || LotteryCodes.DA_LE_TOU.equals(lotteryCode)) {
								this.paint.setColor(this.highlightColor);
							} else {
								this.paint.setColor(this.normalColor);
							}
						} else {
							this.paint.setColor(this.normalColor);
						}

						//画球线圈
						this.paint.setStyle(Paint.Style.STROKE);
						this.paint.setStrokeWidth(AppUtils.dpToPxFloat(1.4f));
						canvas.drawCircle(xStart, yStart, tr, this.paint);
						
						//画球内文字
						this.paint.setStyle(Paint.Style.FILL);
						this.paint.setStrokeWidth(AppUtils.dpToPx(1));
						canvas.drawText(rowNum[y], xStart, pyBaseline, this.paint);
					}
				}

			}

        }
    }
}
