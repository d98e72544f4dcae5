/*
 * Callback that a check list panel uses to ask its owner to redraw the tree.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

public interface PerformanceOutCSVCheckListListener{
	public void requestUpdateTree();
}
