/*
 * Toolbar and menu action that opens the LU wizard at step 0 for the unit of a detail frame.
 * isSupport decides whether the action is offered, and actionPerformed2 refuses when the unit is
 * at its LU limit, otherwise shows the dialog and resets the frame when it closes.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * LUウィザード
 * @see jp.co.elbelio.str.diskarray.gui.LUWizardDialog
 */
public class LUWizardAction extends CAction {

	private UnitDetailFrameBase uframe;
	private DFUnit dfu;

	public LUWizardAction(UnitDetailFrameBase uframe) {
		this.uframe = uframe;
		dfu = uframe.getDFUnit();
		initialize();
	}

	/**
	 * @see jp.co.elbelio.str.diskarray.gui.CAction#getMenuKey()
	 */
	public String getMenuKey(){
		return "LUWIZ";
	}

	/**
	 * @see jp.co.elbelio.str.diskarray.gui.CAction#getTooltipKey()
	 */
	public String getTooltipKey(){
		return "LUWIZ";
	}

	/**
	 * @see jp.co.elbelio.str.diskarray.gui.CAction#getIconName()
	 */
	public String getIconName(){
		return "tools/d01LuWizard-up.jpg";
	}

	/**
	 * @see jp.co.elbelio.str.diskarray.gui.CAction#getDisableIconName()
	 */
	public String getDisableIconName(){
		return "tools/d01LuWizard-x.jpg";
	}

	/**
	 * @see jp.co.elbelio.str.diskarray.gui.CAction#isSupport(
	 *   jp.co.elbelio.str.diskarray.ConmanMode)
	 */
	public boolean isSupport(ConmanMode mode){
		// Two modes and a pending format queue rule the action out before the state bits are
		// tested.
		if(mode.isFujitsuMode() || mode.isBundleMode())return false;
		if(dfu.isFormattingQueue()){
			return false;
		}
		int stateRGLU = getStateRGLU(mode);

		//drive
		if((stateRGLU & 0xc) ==
			12){
			//LU と　RG がある
			return true;
		}
		
		return false;
	}

	/**
	 * LUW ダイアログ表示実行
	 * @see jp.co.elbelio.str.diskarray.gui.CAction#actionPerformed2(ActionEvent)
	 */
	public void actionPerformed2(ActionEvent e) {
		//LU Full Check
		if(dfu.getLogicalUnits().length >= dfu.getMaxLU()){
			//LU MAX
			MessageDialog.displayError(uframe,"LU_MAX_CREATE");
			return;
		}

		LUWizardDialog w = new LUWizardDialog(uframe,dfu);
		w.display(0);
		// The close handler is attached before setVisible so it is in place once the dialog is
		// shown.
		w.setCDialogHandler(new CDialogHandler() {
			public void dialogClosed(boolean apply){
				//LUW 終了動作
				uframe.reset();
			}
		});
		w.setVisible(true);
	}
}
