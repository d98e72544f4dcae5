/*
 * Menu and popup action that opens the LU tuning parameter dialog for one unit; it is visible only
 * for DF600 units and enabled only under the conditions in isSupport.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class TuningParamAction extends CAction {

  private DFUnit dfu;
  private UnitDetailFrameBase uframe;

  public TuningParamAction(UnitDetailFrameBase uframe,DFUnit dfu) {
    this.uframe = uframe;
    this.dfu = dfu;
    initialize();
  }

  public String getMenuKey(){
    return "TUNING_PARAM";
  }

  /**
   * The dialog is built first; if it reports an error state it is disposed instead of shown.
   */
  public void actionPerformed2(ActionEvent e) {
    TuningParamTabDialog tuning = new TuningParamTabDialog(uframe, dfu);
    if(!tuning.isErrorState()){
      tuning.setVisible(true);
    } else {
      tuning.cdispose();
    }
  }

  public String getTooltipKey(){
    return getMenuKey();
  }

  public String getIconName(){
    return "";
  }

  public String getDisableIconName(){
    return "";
  }

  public boolean isSupport(ConmanMode mode){
    // Enabled only when the revision check against "x652" passes, bit value 8 is set in
    // getStateRGLU's result (state 12 passes, 4 fails), and no format is queued.
    boolean ret = (dfu.checkRevision("x652")
                    && ((getStateRGLU(mode) & 8)
                        == 8)
                    && !dfu.isFormattingQueue());
    return ret;
  }

  public boolean isPopupSupport(ConmanMode mode){
    return isSupport(mode);
  }

  public boolean isVisible(ConmanMode mode){
    if(dfu.getDFType() == DFUnit.DF600){
      return true;
    }
    return false;
  }

  public boolean isPopupVisible(ConmanMode mode){
    return isVisible(mode);
  }
}
