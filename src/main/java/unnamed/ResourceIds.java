/*
 * Groups Android attribute resource ids from R.attr into int arrays of one, five and twelve
 * entries for a marquee view's custom attributes.
 */
package unnamed;

import com.toucai.main.R;

public final class ResourceIds {
    public static final class StyleableIds {
        /**
         * When such an array is passed to obtainStyledAttributes, values are read back by their
         * position in it, so reordering entries shifts every later index.
         */
        public static final int[] singleIds = new int[] {
            R.attr.mtmarquee_color
        };
        public static final int[] fiveIds = new int[] {
            R.attr.mtmarquee_textSize,
            R.attr.mtmarquee_step,
            R.attr.mtmarquee_frameInterval,
            R.attr.mtmarquee_direction,
            R.attr.mtmarquee_isOpenArc
        };
        public static final int[] twelveIds = new int[] {
        	R.attr.mtmarquee_start_left,
        	R.attr.mtmarquee_longitude,
        	R.attr.mtmarquee_latitude,
        	R.attr.mtmarquee_with,
        	R.attr.mtmarquee_height,
        	R.attr.mtmarquee_center_horizontal,
        	R.attr.mtmarquee_center_vertical,
        	R.attr.mtmarquee_right,
        	R.attr.mtmarquee_bottom,
        	R.attr.mtmarquee_relative_to_left_of,
        	R.attr.mtmarquee_relative_to_right_of,
        	R.attr.mtmarquee_relative_to_bottom_of
        };
    }
}
