/*
 * Menu action that opens the Fibre Channel Test dialog for one unit. It is offered only in
 * all-mode and only for fibre units, and never in popup menus. Each use builds a new dialog with
 * lock mode off.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * Fibre Channel Test画面を開くアクション
 */
public class FibreTPAction extends CAction {
	private UnitDetailFrameBase udframe;
	private DFUnit unit;
	
	public FibreTPAction(UnitDetailFrameBase udframe, DFUnit unit) {
		this.udframe = udframe;
		this.unit = unit;
		initialize();
	}

    public String getMenuKey(){ return "FIBRE_TP"; }
    public String getTooltipKey(){ return ""; }
    public String getIconName(){ return ""; }
    public String getDisableIconName(){ return ""; }

    /**
     * Both conditions are needed, and isVisible and isMenuVisible just follow this result, so an
     * unsupported action is also hidden.
     */
    public boolean isSupport(ConmanMode cm) {
		if (!cm.isAllMode()){
		    return false;
		}
		if (!unit.isFibre()){
		    return false;
		}

		return true;
    }

    public boolean isPopupSupport(ConmanMode cm) { return false; }

    public boolean isVisible(ConmanMode cm) { return isSupport(cm); }

    public boolean isMenuVisible(ConmanMode cm) { return isVisible(cm); }

    public void actionPerformed2(ActionEvent ev) {
    	FibreTPDialog dialog = new FibreTPDialog(udframe, unit);
    	dialog.setLockMode(false);
		dialog.setVisible(true);    	
    }
}
