/*
 * Callback a table panel uses to report header clicks by column index and to fetch each header's
 * icon file name.
 */
package jp.co.elbelio.str.diskarray.gui;

public interface CTablePanelListener
{
	public void headerClicked(int column);

	public String getHeaderIconFileName(int column);
}
