/*
 * Callback through which TabAdapter asks whether a tab switch may proceed.
 */
package unnamed;

public interface TabClickListener
{

	public boolean tabClick(int oldIndex, int newIndex);

}
