/*
 * Events that SlidingPanelTouchListener reports as its panel moves and settles.
 */
package unnamed;

public interface SlidePanelCallback {

    public void onBottomShown();

    public void onTopShown();

    public void onMoveStart();

    public void onMoveEnd();
}
