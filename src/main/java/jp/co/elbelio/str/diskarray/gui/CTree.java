/*
 * Tree that, whenever its UI is installed while the Windows XP style is active, swaps in a
 * BasicTreeUI subclass with its own row scrolling, ignoring the UI it was given.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class CTree extends JTree{

	public CTree() { super(); }

	public CTree(Object[] value) { super(value); }

	public CTree(Vector value) { super(value); }

	public CTree(Hashtable value) { super(value); }

	public CTree(TreeNode root) { super(root); }

	public CTree(TreeNode root, boolean asksAllowsChildren) { super(root, asksAllowsChildren); }

	public CTree(TreeModel newModel) { super(newModel); }

	public void setUI(TreeUI ui){
		if(ConmanCommon.isWindowsXPStyleActive()){
			ui = new FixedWindowsTreeUI();
		}
		super.setUI(ui);
	}

	private static class FixedWindowsTreeUI extends BasicTreeUI{

		/**
		 * For one row it scrolls to that row's bounds but keeps the current x and width, so only
		 * vertical scrolling happens. For several rows it walks down until a row's bottom passes
		 * beginRow's top plus the visible height. It then scrolls to the span from beginRow's top
		 * to that row's bottom. Example: with 20-pixel rows from y 0 and a visible height of 100,
		 * rows 0 to 9 stop at row 5, giving a span of height 120.
		 */
		protected void ensureRowsAreVisible(int beginRow, int endRow) {
			if(tree != null && beginRow >= 0
			   && endRow < getRowCount(tree)) {
				Rectangle visRect = tree.getVisibleRect();
				if(beginRow == endRow) {
					Rectangle scrollBounds = getPathBounds(tree,getPathForRow(tree,beginRow));

					if(scrollBounds != null) {
						scrollBounds.x = visRect.x;
						scrollBounds.width = visRect.width;
						tree.scrollRectToVisible(scrollBounds);
					}
				}
				else {
					Rectangle beginRect = getPathBounds(tree,
						getPathForRow(tree,beginRow));
					Rectangle endRect = beginRect;

					int minY = beginRect.y;
					int maxY = minY + visRect.height;

					for(int counter = beginRow + 1; counter <= endRow; counter++) {
						endRect = getPathBounds(tree,getPathForRow(tree,counter));

						if((endRect.y + endRect.height) > maxY) {
							// Jumping the counter to endRow ends the loop with endRect left at the
							// first row that overflows.
							counter = endRow;
						}
					}

					tree.scrollRectToVisible(new Rectangle(visRect.x,beginRect.y,1,
						(endRect.y + endRect.height) - beginRect.y));
				}
			}
		}
	}
}
