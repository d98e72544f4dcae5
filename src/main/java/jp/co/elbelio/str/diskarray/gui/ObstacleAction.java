/*
 * Wraps the refresh menu and toolbar command, keyed REFRESH_M. It starts watching through the
 * frame with watchStart(true). The command is hidden in bundle mode, and it is offered only when
 * the unit viewer, if there is one, holds at least one DFUnit.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class ObstacleAction extends CAction {
	//******************************************************************************
	//	メンバー定義
	//******************************************************************************
	/** アプリケーションの親 */
	private ConmanFrame parent;
	/** ユニット表示部 */
	private UnitViewer viewer;
	//******************************************************************************
	//	コンストラクタ
	//******************************************************************************
    /**
     * Contstructor
     */
    public ObstacleAction(ConmanFrame parent, UnitViewer viewer) {
		this.parent = parent;
		this.viewer = viewer;

		initialize();
	}
	// ******************************************************************************
	//	メソッド定義（CAction)
	// ******************************************************************************
	public String getMenuKey() {
		return "REFRESH_M";
	}
	public String getTooltipKey() {
		return "REFRESH_M";
	}
	public String getIconName() {
		return "tools/a12Refresh-up.jpg";
	}
	public String getDisableIconName() {
		return "tools/a12Refresh-x.jpg";
	}
	public void actionPerformed2(ActionEvent e) {
       // This passes true, while the watch button in ObstacleButtonPanel calls watchStart(false).
       parent.watchStart(true);
	}
	public boolean isVisible(ConmanMode mode) {
    	return !mode.isBundleMode();
	}
	public boolean isSupport(ConmanMode mode){
		// When a viewer is present, support also requires a non-null, non-empty DFUnit array.
		// Without a viewer, only the bundle-mode check applies.
		if(viewer != null){
			DFUnit[] dfunits = viewer.getDFUnits();
			return (dfunits != null && dfunits.length > 0) && !mode.isBundleMode();
		}
		return (!mode.isBundleMode());
	}
	
	
	
}
