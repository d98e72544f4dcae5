/*
 * Additional Parameters tab for one host group. It works on an HGOptionInfo supplied by the
 * caller, not on the unit: apply merges the item panel's selection into that object, and reset
 * shows its special mode along with the port and host-group names. createCenterPanel builds
 * itemPanel, which apply and reset both use, so it must run first.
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

public class HGPropertyOptionAdditionalParamPanel extends HGPropertyPanel{
	protected HGOptionAdditionalItemPanel itemPanel;
	private DFViewObjHGOption dfViewObj;
	protected HGOptionInfo hginfocopy;

    public HGPropertyOptionAdditionalParamPanel(Frame parent,DFUnit dfUnit,DFViewObjHGOption dfViewObj,
    		HGOptionInfo hginfocopy){
    	super(parent,dfUnit);
    	this.dfViewObj = dfViewObj;
    	this.hginfocopy = hginfocopy;
    }

    public boolean apply() throws DiskArrayException{
    	int ctlNo = dfViewObj.getCtlNo();
    	int portNo = dfViewObj.getPortNo();
    	int hgNo = dfViewObj.getHGNo();
    	int option1;//option1を反映させる。
    	// The panel builds an HGOptionInfo from its selection, starting from the current option
    	// value.
    	HGOptionInfo t = itemPanel.getSelectedHGOption(hginfocopy.getOption());
    	// The first option is replaced outright by the panel's value.
    	option1 = t.getOption();
    	hginfocopy.setOption(option1);
    	int high = hginfocopy.getOption2High();
    	int low = hginfocopy.getOption2Low();
    	// The option2 and option3 words are ORed, so bits can be set here but never cleared; for
    	// example, an old high word of 0b0100 with a selected 0b0001 gives 0b0101.
    	high = high | t.getOption2High();
    	low = low | t.getOption2Low();
    	hginfocopy.setOption2High(high);
    	hginfocopy.setOption2Low(low);
    	hginfocopy.setOption3(hginfocopy.getOption3() | t.getOption3());
    	// The special mode id is overwritten, not merged.
    	int specialModeId = t.getSpecialModeId();
    	hginfocopy.setSpecialModeId(specialModeId);
    	return true;
    }
    /**
     * このオプションの名称を取得する
     */
    public String getTitle() {
    	return "Additional Parameters";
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
    	// Only the special-mode selection is restored here; the other option words are not shown
    	// on this tab.
    	itemPanel.setSelectSpecialItems(hginfocopy.getSpecialModeId());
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
    	itemPanel = new HGOptionAdditionalItemPanel(dfUnit);
     	Component[] components = new Component[3];
     	String[] items = new String[3];
     	components[0] = portPanel;
     	components[1] = hGroupPanel;
     	components[2] = itemPanel;
     	items[0] = DiskArrayUtility.getLabelStr("HG_PROPPANEL_PORT");
     	items[1] = DiskArrayUtility.getLabelStr("HG_PROPPANEL_HGROUP");
     	items[2] = DiskArrayUtility.getLabelStr("HOST_CONNECT_ITEM");
     	// Port, host group and item panel are laid out as labelled rows in that order.
     	JPanel tablePanel = (new MakeTablePanel()).makeTable(items, components);
     	JPanel tempPanel = new JPanel();
    	JPanel panel = new JPanel(new BorderLayout());//表す用パネル
    	panel.add(tablePanel,BorderLayout.NORTH);
    	// The empty centre panel takes the leftover space, so the labelled table stays at its
    	// preferred height at the top.
    	panel.add(tempPanel,BorderLayout.CENTER);
     	return panel;
    }

    /**
     * 設定が完了した場合にメッセージを出す場合にtrueを返す
     */
    public boolean  needNormalEndMessage(){
    	// Returns false, so no completion message is shown for this tab.
    	return false;
    }

}
