/*
 * Supplies do-nothing defaults for the panels of the performance tab dialog, so a subclass
 * overrides only the hooks it needs. The constructor stores the dialog and the unit in protected
 * fields for subclasses to use.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;

public class PerformanceBasePanel extends JPanel{
	protected DFUnit dfu = null;
	protected PerformanceTabDialog parent = null;
	
	public PerformanceBasePanel(PerformanceTabDialog parent, DFUnit dfu){
		this.parent = parent;
		this.dfu = dfu;
	}

	public void layoutInit(){}
	public void reset(){}
	/**
	 * Defaults to false, so a subclass that does not override this reports itself as not
	 * supported.
	 */
	public boolean isSupport(){return false;}
	public String getTitle(){return "";}
	public void refresh() throws DiskArrayException{};
	public boolean isSkippedErrCode(int errCode){return false;}
	// 性能モニタ処理開始時の処理を記述する
	public void pfmProcessStart(){}
	// 性能モニタ処理終了時の処理を記述する
	public void pfmProcessEnd(){}

	public void initializeData(){}
	public boolean isMonDataExist(){return false;}
	public void updateTreePanel(){}
}
