/*
 * Detail option tab that reuses the layout of HGPropertyOptionPanel but reads and writes an
 * HGOptionInfo supplied by the caller instead of the unit. apply overwrites the option, option2
 * and option3 values from the two item panels, and reset loads the panels from the same object. It
 * skips both the apply confirmation and the completion message.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGOptionInfo;

public class HGPropertyOptionDetailPanel extends HGPropertyOptionPanel{
	protected HGOptionInfo hginfocopy;

    public HGPropertyOptionDetailPanel(Frame parent,DFUnit dfUnit,DFViewObjHGOption dfViewObj,
    		HGOptionInfo hginfocopy){
    	super(parent,dfUnit,dfViewObj);
    	this.hginfocopy = hginfocopy;
    }

    public boolean apply() throws DiskArrayException{
    	int ctlNo = dfViewObj.getCtlNo();
    	int portNo = dfViewObj.getPortNo();
    	int hgNo = dfViewObj.getHGNo();
    	// Unlike the additional-parameter tab, these values replace the stored ones, so bits left
    	// unselected in the panels are cleared.
    	hginfocopy.setOption(option1Panel.getSelectedItem());
    	hginfocopy.setOption2s(option2Panel.getSelectedConnectOptionItems());
    	hginfocopy.setOption3(option2Panel.getSelectedPortOptionItems());
    	return true;
    }

    public void reset() {
    	int ctlNo = dfViewObj.getCtlNo();
    	int portNo = dfViewObj.getPortNo();
    	int hgNo = dfViewObj.getHGNo();
    	// Selections come from the shared object, so edits made by other tabs that share it show
    	// up here.
    	option1Panel.setSelectedItem(hginfocopy.getOption());
    	option2Panel.setSelectConnectOption2Items(hginfocopy.getOption2s());
    	option2Panel.setSelectPortOptionItems(hginfocopy.getOption3());
    	//Port番号表示
   		portField.setText(DiskArrayUtility.getPortString(ctlNo,portNo));
    	//HG名表示
    	hgroupField.setText(dfUnit.getHGName(ctlNo,portNo,hgNo,true));

    }
    /**
     * 適用時に確認メッセージを出さずにtrueを返す
     */
    public boolean inquiryMessage(){
    	// Returns true, so apply proceeds without any confirmation dialog.
    	return true;
    }

    /**
     * 設定が完了した場合にメッセージを出す場合にtrueを返す
     */
    public boolean  needNormalEndMessage(){
    	return false;
    }

}
