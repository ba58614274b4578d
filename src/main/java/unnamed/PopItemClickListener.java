/*
 * Callback that receives the index of the clicked item in a popup list.
 */
package unnamed;

/**
 * 弹窗列表项点击回调
 */
public interface PopItemClickListener {
    void popItemClick(int position);
}
