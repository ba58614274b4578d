/*
 * Single-method callback through which a ball panel reports the toggled ball's view and index to
 * its owner.
 */
package unnamed;

import android.view.View;

/**
 * 选号面板（CustomBallPanel）的点击回调：选中或取消一个球之后调用，position 从 0 开始。
 */
public interface BallPanelListener {
	public void ballPanelClick(View panel, int position);
}
