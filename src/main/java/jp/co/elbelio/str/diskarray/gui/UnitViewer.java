/*
 * Callbacks a unit display host offers: reloading units, group filtering, selection lookup and
 * repainting a unit's image.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

public interface UnitViewer {

	public void reset();
	public String getSelectedGroup();
	public void selectGroup(String group);
	public DFUnit getSelectedDFUnit();
	public DFUnit[] getDFUnits();
	public void repaintImage(int curr, DFUnit unit);

}
