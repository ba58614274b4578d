/*
 * Shows a grid of ball cells that the user toggles by touch, with an enlarged popup of the touched
 * number that follows the finger. The panel claims every touch and turns each point into a 1-based
 * cell position, using the cell size cached in onLayout. On release it flips that cell between its
 * selected and unselected look, records the change in selectedValues and notifies the listener.
 * One of the init overloads must run before the first touch, because init allocates
 * selectedValues, sets the listener and inflates the popup view. The remaining public methods
 * read, set or clear the same selectedValues array and restyle the matching child views.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.BallPanelListener;

public class CustomBallPanel extends GridView {

    // /////////////////////////////////////////////////////////////////////
    // Fields
    private BallPanelListener listener;
    /**
     * Used to create each PopupWindow and to decode the zoom bitmap used for popup placement.
     */
    private Context context;
    /**
     * Size in pixels of the first child, cached on each layout; touch mapping treats every cell as
     * having this size.
     */
    private int itemWidth;
    private int itemHeight;
    private int panelWidth;
    private int panelHeight;
    /**
     * Cells per row, by integer division of panel width by item width: a 480-pixel panel of
     * 96-pixel cells gives 5.
     */
    private int columnCount;
    /**
     * 1-based column and row of the latest touch point; showPopup and updatePopup read them to
     * place the popup.
     */
    private int column;
    private int row;
    /**
     * One slot per adapter position: null means unselected, otherwise it holds the button text
     * recorded when the cell was selected.
     */
    private String[] selectedValues;
    private int itemCount;
    /**
     * 1-based cell of the current press; values outside 1..itemCount mean the finger is not on a
     * cell.
     */
    private int position;
    private int newPosition;
    /**
     * True while a popup is showing for the current press.
     */
    private boolean pressed = false;
    /**
     * Set when the popup was closed because the finger left the cells, so that entering a valid
     * cell again opens a fresh popup.
     */
    private boolean hidePending = false;
    /**
     * The open popup, or null when none is open; CustomBallScroll2 also dismisses and clears it
     * directly.
     */
    public PopupWindow pw;
    private LinearLayout popupLayout;
    private TextView popupText;
    /**
     * Chooses the drawables; values other than 0 and 1 match none of the style branches.
     */
    private int colorMode = 0;//code-red0 code-blue1
    /**
     * When true, each cell's extra layout and tv2 label are restyled along with the button; only
     * the five-argument init sets it.
     */
    private boolean showMissing = false;

    // /////////////////////////////////////////////////////////////////////
    // Constructors

    public CustomBallPanel(Context context) {
        super(context);
        this.context = context;
    }

    public CustomBallPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // /////////////////////////////////////////////////////////////////////
    // Methods
    /**
     * 放在 CustomBallScroll2（ScrollView）里时高度不受限，GridView 只量一行；此时按全部行量高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits,
        // so the size must fit in the other 30; AT_MOST with that size lets GridView measure every
        // row.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        // Sizes are read after the superclass has placed the children. With no child,
        // getChildAt(0) is null and the exception is swallowed, and a zero item width also lands
        // in the catch; either way the earlier values stay.
        try {
            this.itemWidth = this.getChildAt(0).getWidth();
            this.itemHeight = this.getChildAt(0).getHeight();
            this.panelWidth = this.getWidth();
            this.panelHeight = this.getHeight();

            this.columnCount = this.panelWidth / this.itemWidth;
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event keeps the child buttons from handling touches, so selection is
        // decided only in onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float tx = event.getX();
        float ty = event.getY();
        float rawX = event.getRawX();
        float rawY = event.getRawY();

        // 1-based column and row of the touched cell
        this.column = (int) Math.ceil(tx / this.itemWidth);
        this.row = (int) Math.ceil(ty / this.itemHeight);
        // ceil maps a point exactly on the left or top edge to 0, so that case is raised to 1; a
        // negative coordinate stays at 0 or below and gives a position outside the valid range.
        if (this.column == 0 && tx >= 0) {
            this.column = 1;
        }
        if (this.row == 0 && ty >= 0) {
            this.row = 1;
        }
        
        Button button;
        LinearLayout missingLayout;
        TextView tvdraw;
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Row-major, 1-based: with columnCount 5 and 100x80 cells, a touch at (250, 170) gives
            // column 3, row 3 and position 3 + 5*2 = 13, which is adapter index 12.
            this.position = this.column + this.columnCount * (this.row - 1);
            if (this.position >= 1 && this.position <= this.itemCount) {
                String txt = getItemAtPosition(position - 1).toString();
                showPopup(tx, rawX, ty, rawY, txt);

                this.pressed = true;
                this.hidePending = false;
            }
            break;
        // Nothing happens while the finger stays in the same cell. Moving to another valid cell
        // inside the panel moves the popup, or re-opens it after a dismissal. Moving past the last
        // item or out of the panel closes the popup and sets hidePending.
        case MotionEvent.ACTION_MOVE:
            this.newPosition = this.column + this.columnCount * (this.row - 1);
            if (tx >= 0 && tx <= panelWidth && ty >= 0 && ty <= panelHeight) {
                if (this.newPosition >= 1 && this.newPosition <= this.itemCount) {
                    if (this.newPosition != this.position) {
                        this.position = this.newPosition;
                        if (this.hidePending) {
                            String txt = getItemAtPosition(this.position - 1)
                                    .toString();
                            showPopup(tx, rawX, ty, rawY, txt);

                            this.pressed = true;
                            this.hidePending = false;
                        }
                        else if (this.pressed) {
                            String txt = getItemAtPosition(this.position - 1)
                                    .toString();
                            updatePopup(tx, rawX, ty, rawY, this.itemWidth,this.itemHeight, txt);
                        }
                    }
                }
                else {
                    if (this.newPosition != this.position) {
                        this.position = this.newPosition;
                        if (this.pressed) {
                            dismissPopup();
                            this.pressed = false;
                            this.hidePending = true;
                        }
                    }
                }
            }
            else {
                if (this.newPosition != this.position) {
                    this.position = this.newPosition;
                    if (this.pressed) {
                        dismissPopup();
                        this.pressed = false;
                        this.hidePending = true;
                    }
                }
            }
            break;
        // Release toggles the cell held in position from DOWN or MOVE, not one worked out from
        // this event's point; the bounds check only requires the release itself to be inside the
        // panel.
        case MotionEvent.ACTION_UP:
            if (this.pressed) {
                dismissPopup();
                this.pressed = false;
            }
            if (tx >= 0 && tx <= panelWidth && ty >= 0 && ty <= panelHeight) {
                if (this.position >= 1 && this.position <= this.itemCount) {
                    // The child index is used as the adapter index here, which matches only while
                    // the first child is item 0.
                    View item = getChildAt(this.position - 1);
                    if (item != null) {
                        button = (Button) item.findViewById(R.id.btnBall);
                        // A non-null slot means the cell is selected now, so this branch restores
                        // the unselected look and empties the slot.
                        if (this.selectedValues[this.position - 1] != null) {
                            if (colorMode == 0) {
                                if(this.showMissing){
                                    missingLayout = (LinearLayout) item.findViewById(R.id.x115yiloubglayout);
                                    tvdraw=(TextView)item.findViewById(R.id.tv2);
                                    tvdraw.setTextColor(getResources().getColor(R.color.aicai_lottery_n_txtgray));
                                    button.setBackgroundDrawable(getResources() .getDrawable(R.drawable.aicai_lottery_n_redball_unselx115));
                                    button.setTextColor(getResources() .getColor(R.color.aicai_lottery_n_txtblack));
                                    missingLayout.setBackgroundDrawable(getResources() .getDrawable(R.drawable.aicai_lottery_n_yilou_unselx115));
                                } else {
                                    button.setBackgroundDrawable(getResources() .getDrawable(R.drawable.aicai_lottery_n_redball_unsel));
                                    button.setTextColor(getResources() .getColor(R.color.aicai_lottery_n_txtblack));
                                }
                            }
                            else if (colorMode == 1) {
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_n_redball_unsel));
                                button.setTextColor(getResources() .getColor(R.color.aicai_lottery_n_txtblack));
                            }
                            this.selectedValues[this.position - 1] = null;
                        } else {
                            // Selecting stores the button text, which is what the selection
                            // queries test for non-null.
                            button.setTextColor(getResources()
                                    .getColor(R.color.aicai_lottery_white));
                            if (colorMode == 0){
                                if(this.showMissing){
                                    missingLayout = (LinearLayout) item.findViewById(R.id.x115yiloubglayout);
                                    tvdraw=(TextView)item.findViewById(R.id.tv2);
                                    button.setBackgroundDrawable(getResources() .getDrawable(R.drawable.aicai_lottery_n_redball_selx115));
                                    missingLayout.setBackgroundDrawable(getResources() .getDrawable(R.drawable.aicai_lottery_n_yilou_selx115));
                                } else {
                                    button.setBackgroundDrawable(getResources() .getDrawable(R.drawable.aicai_lottery_n_redball_sel));
                                }
                            }
                            else if (colorMode == 1)
                                button.setBackgroundDrawable(getResources() .getDrawable(R.drawable.aicai_lottery_n_blueball_sel));
                            this.selectedValues[this.position - 1] = button.getText().toString();
                        }
                        // Called for both selecting and deselecting, with the 0-based index; the
                        // listener is whatever init received.
                        this.listener.ballPanelClick(this,
                                this.position - 1);
                    }
                }
            }
            break;
        }
        return true;
    }

    /**
     * Resets selection for a new item count and inflates the single popup layout that every popup
     * reuses; showMissing keeps its earlier value. Earlier selections are dropped without
     * restyling the cells.
     */
    public void init(Context context, int itemCount, int colorMode, BallPanelListener listener) {

        this.listener = listener;
        this.colorMode = colorMode;

        LayoutInflater inflater = LayoutInflater.from(context);

        this.itemCount = itemCount;
        this.selectedValues = new String[itemCount];
        for (int i = 0; i < itemCount; i++) {
            this.selectedValues[i] = null;
        }

        this.popupLayout = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_ballpanel_pop, null);
        this.popupText = (TextView) this.popupLayout.findViewById(R.id.tvPop);

    }
    
    /**
     * Same as the four-argument init, but also sets showMissing, which switches styling to the
     * variant that restyles each cell's extra layout and label.
     */
    public void init(Context context, int itemCount, int colorMode, BallPanelListener listener, boolean showMissing) {

        this.listener = listener;
        this.colorMode = colorMode;
        this.showMissing = showMissing;

        LayoutInflater inflater = LayoutInflater.from(context);

        this.itemCount = itemCount;
        this.selectedValues = new String[itemCount];
        for (int i = 0; i < itemCount; i++) {
            this.selectedValues[i] = null;
        }

        this.popupLayout = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_ballpanel_pop, null);
        this.popupText = (TextView) this.popupLayout.findViewById(R.id.tvPop);

    }

    /**
     * Each call builds a new PopupWindow around the shared popupLayout and replaces pw;
     * onTouchEvent calls it only on ACTION_DOWN or after a dismissal during MOVE.
     */
    public void showPopup(float tx, float rawx, float ty, float rawy,
            String txt) {
        pw = new PopupWindow(context); 
        pw.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));// transparent background
        pw.setWidth(LayoutParams.WRAP_CONTENT); 
        pw.setHeight(LayoutParams.WRAP_CONTENT);
        this.popupText.setText(txt);
        if (colorMode == 0) {
            this.popupText.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_n_zoomin_red));
        }
        else if (colorMode == 1)
            this.popupText.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_n_zoomin_blue));

        // The popup size comes from the red zoom drawable in both colour modes.
        Bitmap zoomBg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.aicai_lottery_n_zoomin_red);
        // rawx - tx is the panel's left edge on screen; adding (column - 1) cells gives the
        // touched cell's left edge, and half the extra bitmap width is subtracted to centre the
        // popup over the cell.
        int popupX = (int) (rawx - tx + (column - 1) * this.itemWidth)
                - (zoomBg.getWidth() - this.itemWidth) / 2;
        // rawy - ty is the panel's top edge; the popup's bottom lands on the touched cell's top.
        // Example: panel top 300, cell height 80, row 3 and bitmap height 160 give 300 + 80 - 80 =
        // 300, so the popup spans 300..460 and the cell starts at 300 + 2*80 = 460.
        int popupY = (int) (rawy - ty - (2 - row) * this.itemHeight)
                - (zoomBg.getHeight() - this.itemHeight);

        pw.setContentView(this.popupLayout);
        pw.showAtLocation(this.popupText, Gravity.TOP | Gravity.LEFT, popupX, popupY);
    }

    /**
     * Does nothing when no popup is open; setting pw to null tells both showPopup callers and
     * CustomBallScroll2 that none is open.
     */
    public void dismissPopup() {
        if (pw != null) {
            pw.dismiss();
            pw = null;
        }
    }

    /**
     * Moves the open popup to the current cell, using showPopup's placement formula, and changes
     * its text; it never creates a popup when pw is null.
     */
    public void updatePopup(float tx, float rawx, float ty, float rawy,
            int cellWidth, int cellHeight, String txt) {
    	this.popupText.setText(txt);
    	
        Bitmap zoomBg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.aicai_lottery_n_zoomin_red);
        int popupX = (int) (rawx - tx + (column - 1) * this.itemWidth)
                - (zoomBg.getWidth() - this.itemWidth) / 2;
        int popupY = (int) (rawy - ty - (2 - row) * this.itemHeight)
                - (zoomBg.getHeight() - this.itemHeight);

        if (pw != null)
            pw.update(popupX, popupY, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * Joins the adapter items of the selected positions in ascending order, not the stored button
     * text, with mark between them. deleteCharAt removes one trailing character, so a longer mark
     * leaves part of itself at the end. Example: items "01" and "03" with "," give "01,03"; no
     * selection gives an empty string.
     */
    public String getSelectedValues(String mark) {

        StringBuffer selected = new StringBuffer("");
        for (int i = 0; i < this.itemCount; i++) {
            if (this.selectedValues[i] != null) {
                selected.append(this.getItemAtPosition(i).toString() + mark);
            }
        }
        if (selected.length() > 0)
            selected.deleteCharAt(selected.length() - 1);
        return selected.toString();
    }

    /**
     * Takes a 0-based adapter index; an index outside 0..itemCount-1 throws.
     */
    public boolean isPositionSelected(int position) {
        return (this.selectedValues[position] != null);
    }

    public int countSelected() {

        int count = 0;
        for (int i = 0; i < this.itemCount; i++) {
            if (this.selectedValues[i] != null)
                count++;
        }
        return count;
    }

    /**
     * Passes each stored non-null text to the style method, where a non-null argument means the
     * unselected look, then empties the slot. Slots whose cell has no child view keep their value.
     */
    public void clearSelection() {

        LinearLayout missingLayout;
        for (int i = 0; i < this.itemCount; i++) {
            View item = this.getChildAt(i);
            if (item != null) {
            	if(this.showMissing){
            		Button button = (Button) item.findViewById(R.id.btnBall);
                	missingLayout = (LinearLayout) item.findViewById(R.id.x115yiloubglayout);
                    TextView tvdraw=(TextView)item.findViewById(R.id.tv2);
                	if (this.selectedValues[i] != null) {
                		updateMissingStyle(button, this.selectedValues[i],missingLayout,tvdraw);
                		this.selectedValues[i] = null;
                	}
            	}else{
            		Button button = (Button) item.findViewById(R.id.btnBall);
            		if (this.selectedValues[i] != null) {
            			updateBallStyle(button, this.selectedValues[i]);
            			this.selectedValues[i] = null;
                }
                }
            }
        }
    }
    

    /**
     * A non-null txt draws the unselected look and null draws the selected one; txt is only tested
     * for null. Both modes share one unselected drawable, while selection uses red for mode 0 and
     * blue for mode 1.
     */
    public void updateBallStyle(Button button,String txt){
    	if (txt != null)
        {
            if (colorMode == 0)
            {
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_n_redball_unsel));
                button.setTextColor(getResources().getColor(R.color.aicai_lottery_n_txtblack));
            }

            else if (colorMode == 1)
            {
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_n_redball_unsel));
                button.setTextColor(getResources().getColor(R.color.aicai_lottery_n_txtblack));
            }
        }
        else
        {
            button.setTextColor(getResources().getColor(R.color.aicai_lottery_white));
            if (colorMode == 0)
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_n_redball_sel));

            else if (colorMode == 1)
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_n_blueball_sel));
        }
    }
    
    /**
     * Uses updateBallStyle's null rule for cells with the extra layout and label; only mode 0
     * changes drawables, and in other modes selecting just turns the button text white.
     */
    public void updateMissingStyle(Button button,String txt,LinearLayout missingLayout,TextView tvdraw){
        if (txt != null)
        {
            if (colorMode == 0)
            {
            	tvdraw.setTextColor(getResources().getColor(R.color.aicai_lottery_n_txtgray));
                button.setBackgroundDrawable(getResources() .getDrawable(R.drawable.aicai_lottery_n_redball_unselx115));
                button.setTextColor(getResources() .getColor(R.color.aicai_lottery_n_txtblack));
                missingLayout.setBackgroundDrawable(getResources() .getDrawable(R.drawable.aicai_lottery_n_yilou_unselx115));
            }
        }
        else
        {
            button.setTextColor(getResources().getColor(R.color.aicai_lottery_white));
            if (colorMode == 0) {
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_n_redball_selx115));
                missingLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_n_yilou_selx115));
            }
            
        }
        
    }

    /**
     * Selects every cell whose trimmed button text equals some trimmed entry of values, testing
     * each value against each cell. Cells already selected are restyled again, the listener is not
     * called, and selections matching no value stay selected.
     */
    public void selectValues(String[] values) {
    	LinearLayout missingLayout;
        for (int i = 0; i < values.length; i++) {

            for (int j = 0; j < this.itemCount; j++) {
                View item = this.getChildAt(j);
                if (item != null) {
                    Button button;
            		if(this.showMissing){
            			button = (Button) item.findViewById(R.id.btnBall);
            			String strString=button.getText().toString();
            			missingLayout = (LinearLayout) item.findViewById(R.id.x115yiloubglayout);
            			TextView tvdraw=(TextView)item.findViewById(R.id.tv2);
                    	if(strString.trim().equals(values[i].trim())){
                    		updateMissingStyle(button, null,missingLayout,tvdraw);
                    		this.selectedValues[j] =  button.getText().toString();
                    	}
                    }else{
                    	button = (Button) item.findViewById(R.id.btnBall);
                	    if (button.getText().toString().trim().equals(values[i].trim())) {
                            updateBallStyle(button, null);
                            this.selectedValues[j] = button.getText().toString();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Writes values[i] into the tv2 label of child i between a fixed prefix and suffix; entries
     * past the last child are skipped, because getChildAt returns null there.
     */
    public void setMissingText(String[] values) {
        for (int i = 0; i < values.length; i++) {
            View item = this.getChildAt(i);
            if (item != null) {
               TextView tvdraw=(TextView)item.findViewById(R.id.tv2);
               tvdraw.setText("漏"+ values[i] +"期");
            }
        }
    }
    
    /**
     * Single-cell form of clearSelection for a 0-based position; nothing changes when the cell is
     * unselected or has no child view.
     */
    public void clearBall(int position) {

        View item = this.getChildAt(position);
        LinearLayout missingLayout;
        if (item != null) {
        	if(this.showMissing){
        		Button button = (Button) item.findViewById(R.id.btnBall);
            	missingLayout = (LinearLayout) item.findViewById(R.id.x115yiloubglayout);
                TextView tvdraw=(TextView)item.findViewById(R.id.tv2);
            	if (this.selectedValues[position] != null) {
            		updateMissingStyle(button, this.selectedValues[position],missingLayout,tvdraw);
            		this.selectedValues[position] = null;
            	}
        	}else{
        		Button button = (Button) item.findViewById(R.id.btnBall);
        		if (this.selectedValues[position] != null) {
        			updateBallStyle(button, this.selectedValues[position]);
        			this.selectedValues[position] = null;
            }
            }
        }
    }
    
    /**
     * Same test as isPositionSelected.
     */
    public boolean isBallSelected(int position) {
        return (this.selectedValues[position] != null);
    }
}
