/*
 * Draws a month grid of seven columns and seven rows: the top row holds Sunday-first weekday names
 * and the other six hold the weeks laid out by MonthDisplayHelper. rebuildCells turns the helper's
 * digits into CalendarCellData, marks lottery draw days from the GameCalendarListBean month map,
 * and numbers consecutive SFC days in each row. It then wraps each cell in a drawer subclass with
 * its bounds, and it runs after every measure, month change and data update. onDraw paints the
 * grid, the labels, today's highlight, the cells and a translucent overlay on the cell that
 * selectCellAt picks from touch coordinates.
 */
package com.garreno.android.ui.calendar.calendarctol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.View;

import com.garreno.android.data.GameCalendarListBean;
import com.toucai.main.R;

import java.util.Calendar;
import java.util.HashMap;

import unnamed.CalendarCellData;
import unnamed.CalendarCellDrawer;

public class CalendarView extends View {
  private static final String[] WEEKDAY_NAMES = { "周日", "周一", "周二", "周三", "周四",
      "周五", "周六" };
  /**
   * Static, so the size set by the most recently measured instance is used by every instance when
   * it rebuilds cells.
   */
  private static float cellTextSize;
  private Calendar calendar = null;
  /**
   * Cell of today's date when the shown month is the current month, otherwise null; set by
   * rebuildCells.
   */
  private CalendarCellDrawer todayCell = null;
  private CalendarCellDrawer selectedCell = null;
  private Paint backgroundPaint;
  private Paint todayPaint;
  private Paint selectedPaint;
  private Paint thickLinePaint;
  private Paint gridPaint;
  private Paint weekdayPaint;
  private MonthDisplayHelper monthHelper;
  /**
   * Six week rows by seven weekday columns, filled only by rebuildCells; onDraw draws every slot.
   */
  private CalendarCellDrawer[][] cells = new CalendarCellDrawer[6][7];
  private OnMonthChangeListener monthChangeListener;
  private int cellWidth;
  private int cellHeight;

  private GameCalendarListBean monthData;
  /**
   * Replaced from monthData whenever data is present, so the map given to the constructor is not
   * used to mark days.
   */
  private HashMap<String, HashMap<String, int[]>> monthMap;
  private Context context;

  public CalendarView(Context context) {
    this(context, null, null);
  }

  public CalendarView(Context context, AttributeSet attributes,
      HashMap<String, HashMap<String, int[]>> monthMap) {
    super(context, attributes);
    this.context = context;
    this.monthMap = monthMap;
    initPaints();
  }

  /**
   * Besides the paints, points monthHelper at today's year and month with Sunday as the first
   * column.
   */
  private void initPaints() {
    calendar = Calendar.getInstance();
    // Init MonthDisplayHelper that handles all the
    // heavy-lifting functionality
    monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH), Calendar.SUNDAY);
    // Init Paint(s)
    backgroundPaint = new Paint();
    todayPaint = new Paint();
    selectedPaint = new Paint();
    weekdayPaint = new Paint(Paint.ANTI_ALIAS_FLAG
        | Paint.SUBPIXEL_TEXT_FLAG);
    thickLinePaint = new Paint();
    gridPaint = new Paint();
    backgroundPaint.setColor(context.getResources().getColor(R.color.aicai_lottery_white));
    todayPaint.setColor(Color.RED);
    todayPaint.setAlpha(100);
    selectedPaint.setColor(Color.GRAY);
    selectedPaint.setAlpha(100);
    weekdayPaint.setColor(context.getResources().getColor(R.color.aicai_lottery_cal_week));
    thickLinePaint.setColor(context.getResources().getColor(R.color.aicai_lottery_cal_line));
    gridPaint.setColor(context.getResources().getColor(R.color.aicai_lottery_cal_line));
    thickLinePaint.setStrokeWidth(4f);
    gridPaint.setStrokeWidth(2f);

  }

  /**
   * 整理每个月的cell单元,并标出今天
   */
  private void rebuildCells() {
    CalendarCellData[][] cellData = new CalendarCellData[6][7];
    // Fill cellData
    for (int row = 0; row < cellData.length; row++) {
      int[] digits = monthHelper.getDigitsForRow(row);
      for (int col = 0; col < digits.length; col++) {
        // Months are stored 1-based: getMonth()+1 is the shown month, getMonth() the previous one
        // and getMonth()+2 the next; for March (helper month 2) these give 3, 2 and 4.
        if (monthHelper.isWithinCurrentMonth(row, col)) {
          cellData[row][col] = new CalendarCellData(monthHelper.getYear(),
              monthHelper.getMonth() + 1, digits[col], 0);
        } else if (row == 0) {
          cellData[row][col] = new CalendarCellData(monthHelper.getYear(),
              monthHelper.getMonth(), digits[col]);
        } else {
          cellData[row][col] = new CalendarCellData(monthHelper.getYear(),
              monthHelper.getMonth() + 2, digits[col], 1);
        }
        if (monthData != null) {
          markGameDays(cellData[row][col]);
        }
      }
    }

    // 统计每一行中本月连续有胜负彩的日期段
    if (monthData != null) {
      monthMap = monthData.getMonthMap();
      for (int row = 0; row < cellData.length; row++) {
        boolean first = true;
        int sfcCount = 0;
        int lastPink = 0;
        for (int col = 0; col < cellData[row].length; col++) {
          if (cellData[row][col].isHasSfc() && cellData[row][col].count == 0) {
            // lastPink keeps the run's first column so the settling loop can walk forward over the
            // run.
            if (first) {
              lastPink = col;
              first = false;
            }
            cellData[row][col]
                .setExtraA(++sfcCount);
            // 行末时结算当前连续段
            if (col == cellData[row].length - 1) {
              for (int i = 0; i < sfcCount; i++) {
                cellData[row][lastPink].setExtraB(sfcCount);
                lastPink++;
              }
            }
            continue;
          } else {
            for (int i = 0; i < sfcCount; i++) {
              cellData[row][lastPink].setExtraB(sfcCount);
              lastPink++;
            }
            first = true;
            lastPink = 0;
            sfcCount = 0;
          }
        }
      }
    }

    // Fill cells with cellData
    Calendar today = Calendar.getInstance();
    todayCell = null;
    // Stays 0 for any other month, and no day digit is 0, so todayCell stays null.
    int todayValue = 0;
    if (monthHelper.getYear() == today.get(Calendar.YEAR)
        && monthHelper.getMonth() == today.get(Calendar.MONTH)) {
      todayValue = today.get(Calendar.DAY_OF_MONTH);
    }
    // Starts one row down, below the weekday labels; each drawer gets a copy because bounds moves
    // on after every cell.
    Rect bounds = new Rect(getPaddingLeft(), cellHeight + getPaddingTop(),
        cellWidth + getPaddingLeft(), cellHeight * 2 + getPaddingTop());
    for (int row = 0; row < cells.length; row++) {
      for (int col = 0; col < cells[row].length; col++) {
        // Regular cells

        if (cellData[row][col].count == 0) {
          // With a Sunday-first layout, columns 0 and 6 are Sunday and Saturday.
          if (col == 0 || col == 6) {
            cells[row][col] = new WeekendCell(cellData[row][col], new Rect(
                bounds), cellTextSize);
          } else {
            cells[row][col] = new CalendarCellDrawer(cellData[row][col],
                new Rect(bounds), cellTextSize, context);
          }
        } else { // Previous/next month cells
          // Among non-zero counts, -1 is drawn as the previous month and any other value as the
          // next month.
          if (cellData[row][col].count == -1) {
            cells[row][col] = new PreviousMonthCell(cellData[row][col],
                new Rect(bounds), cellTextSize);
          } else {
            cells[row][col] = new NextMonthCell(cellData[row][col], new Rect(
                bounds), cellTextSize);
          }
        }
        bounds.offset(cellWidth, 0);
        if (cellData[row][col].day == todayValue && cellData[row][col].count == 0) {
          todayCell = cells[row][col];
        }
      }
      // Moves down one row and back to column 0.
      bounds.offset(0, cellHeight);
      bounds.left = getPaddingLeft();
      bounds.right = getPaddingLeft() + cellWidth;
    }
  }

  /**
   * 标定某天是否有游戏
   */
  public boolean markGameDays(CalendarCellData cellData) {
    String key = String.valueOf(cellData.year)
        + String.format("%02d", cellData.month);
    monthMap = monthData.getMonthMap();
    HashMap<String, int[]> data = monthMap.get(key);
    if (data != null) {
      int[] ssq = data.get(monthData.GAMEID_SSQ);
      for (int day : ssq) {
        if (day == cellData.day) {
          cellData.setHasSsq(true);
          break;
        }
      }
      int[] dlt = data.get(monthData.GAMEID_DLT);
      for (int day : dlt) {
        if (day == cellData.day) {
          cellData.setHasDlt(true);
          break;
        }
      }
      int[] sfc = data.get(monthData.GAMEID_SFC);
      for (int day : sfc) {
        if (day == cellData.day) {
          cellData.setHasSfc(true);
          return true;
        }
      }
    }
    return false;
  }

  public int getYear() {
    return monthHelper.getYear();
  }

  /**
   * Converts the helper's 0-based month to 1-based.
   */
  public int getMonth() {
    return monthHelper.getMonth() + 1;
  }

  /**
   * Cells are rebuilt before the redraw and the listener call, so listeners see the new month's
   * cells.
   */
  public void nextMonth() {
    monthHelper.nextMonth();
    rebuildCells();
    invalidate();
    if (monthChangeListener != null) {
      monthChangeListener.onMonthChanged();
    }
  }

  public void previousMonth() {
    monthHelper.previousMonth();
    rebuildCells();
    invalidate();
    if (monthChangeListener != null) {
      monthChangeListener.onMonthChanged();
    }
  }

  /**
   * Uses a square of at most 100 px unless a side is given EXACTLY; in that case the other side
   * copies it.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // Minimum widths
    final int minWidth = 100;
    final int minHeight = 100;

    // Incoming specs
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Final dimensions
    int width;
    int height;

    // Board width
    if (widthMode == MeasureSpec.EXACTLY) {
      // Must be this size
      width = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      // Can't be bigger than...
      width = minWidth <= widthSize ? minWidth : widthSize;
    } else {
      // Be whatever you want
      width = minWidth;
    }

    // Board height
    if (heightMode == MeasureSpec.EXACTLY) {
      // Must be this size
      height = heightSize;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      // Can't be bigger than...
      height = minHeight <= heightSize ? minHeight : heightSize;
    } else {
      // Be whatever you want
      height = minHeight;
    }

    // Re-evaluate board width based on board height
    if (widthMode != MeasureSpec.EXACTLY) {
      width = height;
    }

    // Re-evaluate board height based on board width
    if (heightMode != MeasureSpec.EXACTLY) {
      height = width;
    }

    // Final sanity checks
    if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
      width = widthSize;
    }
    if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
      height = heightSize;
    }

    // Calculate board cell width
    cellWidth = (width - getPaddingLeft() - getPaddingRight()) / 7;
    cellHeight = (height - getPaddingTop() - getPaddingBottom()) / 7;
    setMeasuredDimension(width, height);
    cellTextSize = cellHeight * 0.3f;
    weekdayPaint.setTextSize(cellHeight * 0.3f);
    // Cell bounds depend on the new cell size, so the cells are rebuilt here.
    rebuildCells();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Fill the background

    canvas.drawRect(getPaddingLeft(), getPaddingTop(), cellWidth * 7
        + getPaddingLeft(), cellHeight * 7 + getPaddingTop(), backgroundPaint);

    final Rect bounds = new Rect(getPaddingLeft(), getPaddingTop(),
        getPaddingLeft() + cellWidth, getPaddingTop() + cellHeight);
    int line = 0;
    // Draws the left edge of each column from below the header to the bottom, half a pixel left of
    // the cell edge.
    for (line = 0; line < 7; line++) {
      float x = line * cellWidth + getPaddingLeft();
      float startY = cellHeight + getPaddingTop();
      float endY = cellHeight * 7 + getPaddingTop();
      canvas.drawLine(x - 0.5f, startY, x - 0.5f, endY, gridPaint);
    }
    for (line = 1; line <= 7; line++) {
      float y = line * cellHeight + getPaddingTop();
      // The header's lower edge also gets a thick line, 2 px above the grid line.
      if (line == 1) {
        canvas.drawLine(getPaddingLeft(), y - 2, cellWidth * 7
            + getPaddingLeft(), y - 2, thickLinePaint);
      }
      canvas.drawLine(getPaddingLeft(), y - 0.5f, cellWidth * 7
          + getPaddingLeft(), y - 0.5f, gridPaint);
    }

    // Draw day labels
    for (String weekDayName : WEEKDAY_NAMES) {
      // Centers each name in its header cell: half the text width left of center, and half the
      // text height up from the cell bottom.
      final int weekdayLabelOffsetX = (int) (weekdayPaint
          .measureText(weekDayName) / 2);
      final int weekdayLabelOffsetY = (int) ((-weekdayPaint.ascent() + weekdayPaint
          .descent()) / 2);
      canvas.drawText(weekDayName, bounds.centerX() - weekdayLabelOffsetX,
          bounds.bottom - weekdayLabelOffsetY, weekdayPaint);
      bounds.offset(cellWidth, 0);
    }
    // Draw the background for today
    if (todayCell != null) {
      todayCell.textPaint.setColor(Color.WHITE);
      Rect todayBounds = todayCell.getBounds();
      todayCell.drawIconRange(canvas, R.drawable.aicai_lottery_cal_cell_today,
          todayBounds.top, todayBounds.bottom, 0, 0);
    }

    for (CalendarCellDrawer[] row : cells) {
      for (CalendarCellDrawer cell : row) {
        cell.drawDay(canvas);
      }
    }

    // Draw selected cell
    if (selectedCell != null) {
      Rect selectedBounds = selectedCell.getBounds();
      canvas.drawRect(selectedBounds.left, selectedBounds.top,
          selectedBounds.right, selectedBounds.bottom, selectedPaint);
    }
  }

  /**
   * 根据所选的XY坐标判断用户选择的单元格
   */
  public void selectCellAt(int x, int y) {
    x = x - getPaddingLeft();
    y = y - getPaddingTop();
    int row = y / cellHeight;
    int column = x / cellWidth;
    // 选择的是否是日期里面
    if (column < 0 || column >= 7 || row < 1 || row >= 7) {
      selectedCell = null;
      return;
    }

    // Subtract 1 from row because of the row with weekdays
    selectedCell = cells[row - 1][column];
  }

  public CalendarCellDrawer getSelectedCell() {
    return selectedCell;
  }

  public void setSelectedCell(CalendarCellDrawer selectedCell) {
    this.selectedCell = selectedCell;
  }

  /**
   * Sets a listener {@link OnMonthChangeListener} that gets called after the
   * month has changed.
   */
  public void setOnMonthChangeListener(OnMonthChangeListener listener) {
    monthChangeListener = listener;
  }

  /**
   * Sets and rebuild the cells according to the given month data
   */
  public void setMonthData(GameCalendarListBean month) {
    monthData = month;
    rebuildCells();
    invalidate();
  }

  /**
   * When month is changed a listener based on this interface gets notified.
   */
  public static interface OnMonthChangeListener {
    void onMonthChanged();
  }

  /**
   * Draws weekend day numbers in red.
   */
  class WeekendCell extends CalendarCellDrawer {

    public WeekendCell(CalendarCellData cellData, Rect bounds, float textSize) {
      super(cellData, bounds, textSize, CalendarView.this.context);
      textPaint.setColor(0xdddd0000);
    }
  }

  /**
   * Hides both the text and the label with zero alpha and marks the cell not visible.
   */
  class NextMonthCell extends CalendarCellDrawer {

    public NextMonthCell(CalendarCellData cellData, Rect bounds, float textSize) {
      super(cellData, bounds, textSize, CalendarView.this.context);
      textPaint.setAlpha(0);
      labelPaint.setAlpha(0);
      this.visible = false;
    }
  }

  /**
   * Hidden the same way as next-month cells: zero-alpha text and label, and not visible.
   */
  class PreviousMonthCell extends CalendarCellDrawer {

    public PreviousMonthCell(CalendarCellData cellData, Rect bounds,
        float textSize) {
      super(cellData, bounds, textSize, CalendarView.this.context);
      textPaint.setAlpha(0);
      labelPaint.setAlpha(0);
      this.visible = false;
    }
  }

}
