/*
 * Option tab that edits one host group's options on the unit. reset loads the option, option2 and
 * option3 values from dfUnit into two item panels. After two confirmations in inquiryMessage,
 * apply writes the selections back through setHGOptionInfo. createCenterPanel creates both item
 * panels, so it must run before reset or apply.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGOptionInfo;

public class HGPropertyOptionPanel extends HGPropertyPanel{
    protected HGOption1ItemPanel option1Panel;
    protected HGOption2ItemPanel option2Panel;
    protected DFViewObjHGOption dfViewObj;

    public HGPropertyOptionPanel(Frame parent,DFUnit dfUnit,DFViewObjHGOption dfViewObj){
    	super(parent, dfUnit);
    	this.dfViewObj = dfViewObj;
    }

    public boolean apply() throws DiskArrayException {
    	int ctlNo = dfViewObj.getCtlNo();
    	int portNo = dfViewObj.getPortNo();
    	int hgNo = dfViewObj.getHGNo();
    	// apply starts from a copy of the unit's current info, so fields not set below keep their
    	// values when the whole object is stored back.
    	HGOptionInfo hginfo = dfUnit.getHGOptionInfo(ctlNo,portNo,hgNo).copy();
    	hginfo.setOption(option1Panel.getSelectedItem());
    	hginfo.setOption2s(option2Panel.getSelectedConnectOptionItems());
    	hginfo.setOption3(option2Panel.getSelectedPortOptionItems());
    	// The unit's stored option info changes only through this call.
    	dfUnit.setHGOptionInfo(ctlNo,portNo,hgNo,hginfo);
    	return true;
    }


    /**
     * このオプションの名称を取得する
     */
    public String getTitle() {
    	return "Option (Detail)";
    }

    /**
     * リセットする
     *
     * コンストラクタとApply後に呼ばれる
     */
    public void reset() {
    	int ctlNo = dfViewObj.getCtlNo();
    	int portNo = dfViewObj.getPortNo();
    	int hgNo = dfViewObj.getHGNo();
    	// The panels show the unit's current values; any unapplied selection is lost.
    	HGOptionInfo t = dfUnit.getHGOptionInfo(ctlNo,portNo,hgNo);
    	option1Panel.setSelectedItem(t.getOption());
    	option2Panel.setSelectConnectOption2Items(t.getOption2s());
    	option2Panel.setSelectPortOptionItems(t.getOption3());
    	//Port番号表示
   		portField.setText(DiskArrayUtility.getPortString(ctlNo,portNo));
    	//HG名表示
    	hgroupField.setText(dfUnit.getHGName(ctlNo,portNo,hgNo,true));
    }

    /**
     * パネルの作成を行いそのパネルを返す
     */
    public JPanel createCenterPanel() {

    	// コンポーネントを揃えるためのGridBagPanel
    	JPanel portPanel = createShowPortPanel();
    	JPanel hGroupPanel = createShowHGroupPanel();
    	// Both option panels are created here, and apply and reset use them, so this method must
    	// run before either.
    	option1Panel = new HGOption1ItemPanel(dfUnit);
    	option2Panel = new HGOption2ItemPanel(dfUnit);
     	Component[] components = new Component[4];
     	String[] items = new String[4];
     	components[0] = portPanel;
     	components[1] = hGroupPanel;
     	components[2] = option1Panel;
     	components[3] = option2Panel;
     	items[0] = DiskArrayUtility.getLabelStr("HG_PROPPANEL_PORT");
     	items[1] = DiskArrayUtility.getLabelStr("HG_PROPPANEL_HGROUP");
     	items[2] = DiskArrayUtility.getLabelStr("HOST_CONNECT1");
     	items[3] = DiskArrayUtility.getLabelStr("HOST_CONNECT2");
     	JPanel tablePanel = (new MakeTablePanel()).makeTable(items, components);
     	// The empty centre panel takes the leftover space, so the labelled rows stay at the top.
     	JPanel tempPanel = new JPanel();
    	JPanel panel = new JPanel(new BorderLayout());//表す用パネル
    	panel.add(tablePanel,BorderLayout.NORTH);
    	panel.add(tempPanel,BorderLayout.CENTER);
     	return panel;
    }

    /**
     * 適用時に確認メッセージを出す
     */
    public boolean inquiryMessage(){
    	String message = DiskArrayUtility.getConfirmStr("HG_OPTION_SET");
    	// A return of 0 from either dialog is treated as a refusal. The first dialog confirms the
    	// option change, and the second warns of a host-group reset, so true needs both to pass.
    	if(0 == MessageDialog.inquiry(ConmanCommon.getParentDialog(this),message)) return false;
    	message = DiskArrayUtility.getConfirmStr("RESET_HGROUP");
    	if(0 == MessageDialog.inquiry(ConmanCommon.getParentDialog(this),message,1)) return false;
    	return true;
    }



}
