/*
 * Edits the LU mapping of one host group. The user picks a LUN and one or more HLUNs in two data
 * panels, and the add action merges the new pairs into the reserved table. apply then sends the
 * reserved table's combinations to dfUnit, together with ctlFlag. reset fills both the reserved
 * and the current table from the unit's mapping, so the current table keeps the state read from
 * the unit while the reserved table collects edits. inquiryMessage calls decideCtlFlag, which
 * compares the two tables and chooses the flag that apply uses. createCenterPanel must run before
 * reset, addAction or the check-box handler, because it creates the tables, data panels and check
 * box they use.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LuMappingCombination;
import jp.co.elbelio.str.diskarray.LuMappingHGInfo;

public class HGPropertyMappingPanel extends HGPropertyPanel implements ActionListener,ItemListener{
    /**
     * Holds pending edits: add and delete change it, and apply converts its combinations into the
     * mapping sent to the unit.
     */
    protected HGLuMappingTable reserveMappingTable;
    /**
     * Filled only in reset from the unit's mapping and never edited here; decideCtlFlag compares
     * it with the reserved table.
     */
    protected HGLuMappingTable currentMappingTable;
    protected JButton deleteButton;
    protected LuMappingHGInfo mappingInfo;
    /**
     * Empty template that addAction copies, so each merge starts from no entries.
     */
    protected LuMappingHGInfo nullMappingInfo;
    /**
     * Index 0 is the LUN panel that supplies iLun values and index 1 is the HLUN panel;
     * getMappingCombinations relies on this order.
     */
    protected TargetIdDataPanel[] dataPanels;
    /**
     * Passed to setHGLuMapping in apply; decideCtlFlag sets it to 1 or 3 from the table
     * comparison.
     */
    protected int ctlFlag;
    private DFViewObjHGMapping dfViewObj;
    private JCheckBox mapguardCheck;
    /**
     * コンストラクタ
     * @param parent 親フレーム
     * @param dfUnit
     * @param dfViewObj
     */
    public HGPropertyMappingPanel(Frame parent,DFUnit dfUnit,DFViewObjHGMapping dfViewObj){
    	super(parent, dfUnit);
    	this.dfViewObj = dfViewObj;
    	// The empty template is built once here, before any add action can copy it.
    	makeNullMappingInfo();
    	//CTLフラグの初期値は3
    	ctlFlag = 3;
    }

    /**
     * 設定を適用する
     */
    public boolean apply() throws DiskArrayException {
    	// ctlFlag is the value chosen by the last decideCtlFlag run from inquiryMessage, or 3 if
    	// that never ran.
    	dfUnit.getAllInfo().setHGLuMapping
    	(dfViewObj.getCtlNo(),dfViewObj.getPortNo(),dfViewObj.getHGNo(),ctlFlag,
    	 LuMappingCombination.
    	 createLuMappingHGInfo
    	(reserveMappingTable.getCombinationList()));

    	return true;
    }

    /**
     * このオプションの名称を取得する
     */
    public String getTitle() {
    	return "Mapping";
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
    	// mappingInfo is taken from the unit's mapping tree, walked by controller, port and host
    	// group.
    	mappingInfo = dfUnit.getAllInfo().getLuMapping()
    	.getLuMappingCtlInfo(ctlNo).getLuMappingPortInfo(portNo).
    	getLuMappingHGInfo(hgNo).copy();
    	// Each table is cleared before loading, so repeated resets do not pile up rows, and both
    	// tables start with the same combinations.
    	reserveMappingTable.removeAll();
    	reserveMappingTable.addCombinationList(mappingInfo.
    			getLuMappingCombinations());
    	currentMappingTable.removeAll();
    	currentMappingTable.addCombinationList(mappingInfo.
    			getLuMappingCombinations());
    	//Port番号表示
    	portField.setText(DiskArrayUtility.getPortString(ctlNo,portNo));
    	//HG名表示
    	hgroupField.setText(dfUnit.getHGName(ctlNo,portNo,hgNo,true));

    	// The mapping-guard option is only usable when the unit supports it;
    	// getMappingCombinations checks that support again, so guard skipping stays off on such
    	// units.
    	if(dfUnit.isSupportMappingGuard()){
    		mapguardCheck.setEnabled(true);
    	}else{
    		mapguardCheck.setEnabled(false);
    	}
    }

    /**
     * パネルの作成を行いそのパネルを返す
     */
    public JPanel createCenterPanel() {

    	//下側パネル
    	JPanel innerDataPanel = new JPanel();
    	innerDataPanel.setLayout(new GridLayout(1,3,4,4));
    	innerDataPanel.setMinimumSize(new Dimension(200,10));
    	// The order of these two panels fixes the meaning of selecteds[0] and selecteds[1] in
    	// getMappingCombinations.
    	dataPanels = new TargetIdDataPanel[2];
    	dataPanels[0] = new HGMappingLunPanel();
    	dataPanels[1] = new HGMappingHLunPanel();
    	for(int i = 0; i < dataPanels.length; i++){
    		innerDataPanel.add(dataPanels[i]);
    		dataPanels[i].setDFUnit(dfUnit);
    		dataPanels[i].setKind(1);
    		dataPanels[i].layoutInit();
    	}

    	JPanel innerAddPanel = new JPanel();
    	// The plus button sends the "add" command, which actionPerformed routes to addAction.
    	JButton addButton = new CButton(CIcon.getCIcon("plusbutton.jpg"));
    	addButton.setPreferredSize(new Dimension(30,42));
    	innerAddPanel.add(addButton);
    	addButton.setActionCommand("add");
    	addButton.addActionListener(this);

    	JPanel tableInnerPanel = new JPanel();
    	tableInnerPanel.setLayout (new GridLayout (1, 2, 4, 4));
    	JPanel reserveMappingTablePanel = createReserveMappingTablePanel();
    	JPanel currentMappingTablePanel = createCurrentMappingTablePanel();
    	tableInnerPanel.add(reserveMappingTablePanel);
    	reserveMappingTablePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    	tableInnerPanel.add(currentMappingTablePanel);
    	currentMappingTablePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

    	JPanel innerPanel = new JPanel();//内側の基本パネル
    	innerPanel.setLayout(new GridBagLayout());
    	// Data panels, add button and tables share one GridBag row, and only the tables get
    	// horizontal weight, so they take extra width while the button keeps its preferred size.
    	innerPanel.add(innerDataPanel,new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,
	    		0.0D,1.0D,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0));
    	innerPanel.add(innerAddPanel,new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,
	    		0.0D,1.0D,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
    	innerPanel.add(tableInnerPanel,new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,
	    		1.0D,1.0D,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0));

    	// コンポーネントを揃えるためのGridBagPanel
    	JPanel portPanel = createShowPortPanel();
    	JPanel hGroupPanel = createShowHGroupPanel();

    	String[] items = new String []{
    			DiskArrayUtility.getLabelStr("HG_PROPPANEL_PORT"),
    			DiskArrayUtility.getLabelStr("HG_PROPPANEL_HGROUP")
    	};
    	Component[] components = new Component[2];
    	components[0] = portPanel;
    	components[1] = hGroupPanel;
    	JPanel tablesPanel = (new MakeTablePanel()).makeTable(items, components);

    	//マップガードの設定部分
    	JPanel mguardPanel = new JPanel();
    	mguardPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	// mapguardCheck is created here, and reset and getMappingCombinations call it, so this
    	// panel must be built before those run.
    	mapguardCheck = new CCheckBox(DiskArrayUtility.getLabelStr("HG_MAPPING_DLG_MAPGUARD"));
    	mapguardCheck.setMargin(new Insets(0,0,0,0));
    	mapguardCheck.addItemListener(this);
    	mguardPanel.add(mapguardCheck);


    	JPanel panel = new JPanel(new BorderLayout());     // 返したいパネル
    	panel.add(tablesPanel,BorderLayout.NORTH);
    	panel.add(innerPanel,BorderLayout.CENTER);
    	panel.add(mguardPanel,BorderLayout.SOUTH);

    	return panel;

    }



    /**
     * リザーブ設定一覧パネルを作成する
     */
    public JPanel createReserveMappingTablePanel(){
    	reserveMappingTable = new HGLuMappingTable(dfUnit);
    	// Multiple-interval selection lets one delete press remove several reserved rows.
    	reserveMappingTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Only the reserved table gets a delete button; the current table has none.
		deleteButton = new CButton( DiskArrayUtility.getLabelStr("DELETE"));
		deleteButton.addActionListener(this);
		deleteButton.setActionCommand("delete");

    	JPanel panel1 = new JPanel();
    	JPanel panel2 = new JPanel();
    	JPanel scrollPanel = new JPanel();
    	GridBagLayout gbl = new GridBagLayout();
    	GridBagConstraints gbc = new GridBagConstraints();

    	// コンポーネントを揃えるため
    	gbc.anchor = GridBagConstraints.NORTH;
    	gbc.weightx = 1.0D;
    	gbc.weighty = 1.0D;

    	panel1.setLayout(gbl);
    	// Both panels share one GridBagLayout; setConstraints stores a copy of gbc, so the later
    	// changes to gbc affect only components registered after them.
    	panel2.setLayout(gbl);


    	//Panel1 に設定
    	CScrollPane scrollPane = new CScrollPane(reserveMappingTable);

    	gbc.gridwidth = GridBagConstraints.REMAINDER;
    	gbc.fill = GridBagConstraints.BOTH;
    	gbc.insets = new Insets(0,2,0,2);
    	gbl.setConstraints(scrollPane, gbc);
    	panel2.add(scrollPane);
    	panel2.setBackground(Color.white);
    	gbl.setConstraints(panel2, gbc);

    	panel1.add(panel2);
    	panel1.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

    	// The delete button sits to the right at its own size, and its zero vertical weight leaves
    	// the extra height to the scroll pane.
    	gbc.insets = new Insets(2,2,2,2);
    	gbc.anchor = GridBagConstraints.EAST;
    	gbc.fill = GridBagConstraints.NONE;
    	gbc.weighty = 0.0D;
    	gbl.setConstraints(deleteButton, gbc);
    	panel1.add(deleteButton);

    	return MakeTablePanel.makeVerticalPanel(DiskArrayUtility.getLabelStr("RESERVED_CONF"),panel1 , true);
    }

    /**
     * アプライ設定一覧パネルを作成する
     */
    public JPanel createCurrentMappingTablePanel(){
    	currentMappingTable = new HGLuMappingTable(dfUnit);

    	JPanel panel1 = new JPanel();
     	JPanel scrollPanel = new JPanel();
    	GridBagLayout gbl = new GridBagLayout();
    	GridBagConstraints gbc = new GridBagConstraints();

    	// コンポーネントを揃えるため
    	gbc.anchor = GridBagConstraints.NORTH;
    	gbc.weightx = 1.0D;
    	gbc.weighty = 1.0D;

    	panel1.setLayout(gbl);


    	//Panel1 に設定
    	CScrollPane scrollPane = new CScrollPane(currentMappingTable);
    	gbc.gridwidth = GridBagConstraints.REMAINDER;
    	gbc.fill = GridBagConstraints.BOTH;
    	gbc.insets = new Insets(0,2,0,2);
    	gbl.setConstraints(scrollPane, gbc);
    	panel1.add(scrollPane);
    	panel1.setBackground(Color.white);

    	return MakeTablePanel.makeVerticalPanel(DiskArrayUtility.getLabelStr("CURRENT_CONF"),panel1, true);
    }


    /**
     * ActionPerformedイベントを処理する
     */
    public void actionPerformed(ActionEvent e) {
		// Events are handled under the shared sync object and ignored while the parent dialog is
		// hidden.
		synchronized (this.getSyncObject()) {
			JDialog dialog = this.getParentDialog();
			if (!dialog.isVisible())
				return;

	    	String cmd = e.getActionCommand();

	    	if(cmd.equals("add")){
	    		addAction();
	    	}else if(cmd.equals("delete")){
	    		// Delete acts only on the reserved table; the unit is unchanged until apply.
	    		reserveMappingTable.deleteItems();
	    	}

		}

    }

    /**
     * アドオンボタンを押した時の処理を行う
     */
    public void addAction(){
    	// Rebuilds the reserved list from an empty copy: the existing reserved pairs first, then
    	// the new pairs, and shows the result.
    	LuMappingHGInfo t = nullMappingInfo.copy();
    	LuMappingCombination[][] mappings = new LuMappingCombination[2][];

    	//現在の設定
    	mappings[0] = reserveMappingTable.getCombinationList();
    	//追加分
    	mappings[1] = createMappingCombinationList();

    	for(int i = 0; i < mappings.length; i++){
    		LuMappingCombination[] combinations = mappings[i];
    		for(int j = 0; j < combinations.length; j++){
    			int hLun = combinations[j].getHLun();
    			int iLun = combinations[j].getILun();
    			t.add(hLun,iLun);
    		}
    	}
    	displayReserveTable(t);
    }

    /**
     * Lun 対 iLunの組み合わせ一覧を取得する
     *
     */
    public LuMappingCombination[] createMappingCombinationList(){
    	// Reads the selected LUNs from panel 0 and the selected HLUNs from panel 1, then pairs
    	// them.
    	int[][] selecteds = new int[2][];
    	for(int i = 0; i < selecteds.length; i++){
    		selecteds[i] = dataPanels[i].getSelectedData();
    	}
    	return getMappingCombinations(selecteds);
    }
    /**
     * Lun対iLunの組み合わせの配列を取得する
     */
    public LuMappingCombination[] getMappingCombinations(int[][] selecteds){
    	// Only the first selected iLun is used; each HLUN gets the next usable iLun in turn. For
    	// example, with LUN {5}, HLUNs {0,1,2}, maxLU 8 and no guard, the pairs are (0,5), (1,6)
    	// and (2,7).
    	int[] ilunTable = selecteds[0];
    	int[] hLunTable = selecteds[1];
    	LuMappingCombination[] mappings = new LuMappingCombination[hLunTable.length];
    	int count = 0;
    	// A negative first LUN entry is read as no LUN selected and gives an empty result.
    	if(ilunTable[0] < 0){
    		return new LuMappingCombination[0];
    	}else{
    		int iLun = ilunTable[0];
    		int hLun;
    		int checkedCount = 0;
    		for(int i = 0; i < hLunTable.length; i++){
    			hLun = hLunTable[i];
	    		mappings[count] = new LuMappingCombination(hLun,iLun);
	    		count++;
	    		// マップガードが有効なiLunを飛ばして次のiLunを探す
	    		while(checkedCount < dfUnit.getMaxLU()){
	    			iLun++;
	    			checkedCount++;
	    			// The iLun wraps to 0 past the last LU, so a run that starts near the end
	    			// continues at the start.
	    			if(iLun >= dfUnit.getMaxLU()){
	    				iLun = 0;
	    			}
	    			// The search stops at the first iLun not guarded by mapping guard, or after
	    			// one step when guard is unsupported or unchecked; the starting iLun itself is
	    			// never checked here.
	    			if(!dfUnit.isSupportMappingGuard() ||
	    					!mapguardCheck.isSelected() ||
	    					!dfUnit.getAllInfo().getMappingGuardList().isLumapGuardEnableByIndex(iLun)){
	    				break;
	    			}
	    		}
	    		// Once every LU has been stepped through, the pair just added is kept and the
	    		// remaining HLUNs are dropped.
	    		if(checkedCount >= dfUnit.getMaxLU()){
	    			break;
	    		}
    		}
    	}
    	// Trims the array to the pairs actually built, since the loop can stop before every HLUN
    	// is used.
    	LuMappingCombination results[] = new LuMappingCombination[count];
    	for(int i = 0; i < count; i++){
    		results[i] =mappings[i];

    	}
    	return results;

    }
    /**
     * 空のLuMappingHGInfoを作成する
     */
    public void makeNullMappingInfo(){
    	// Repeat calls keep the existing template.
    	if(null != nullMappingInfo) return;
    	nullMappingInfo = new LuMappingHGInfo();
    	nullMappingInfo.clear();
    }

    /*
     * 設定一覧に表示する
     */
    public void displayReserveTable(LuMappingHGInfo t){
    	reserveMappingTable.removeAll();
    	reserveMappingTable.addCombinationList(t.getLuMappingCombinations());
    }

    /**
     *	ItemLisntener  インターフェイス用 Checkboxが選択された場合に呼ばれる
     *
     */
    public void itemStateChanged(ItemEvent e) {
    	// Toggling the guard check refreshes only the LUN panel's list; the HLUN panel is left as
    	// it is.
    	dataPanels[0].setLunListDataByMapguardCheckStatus(mapguardCheck.isSelected());
    }

    /**
     * 適用時に確認メッセージを出す。
     */
    public boolean inquiryMessage(){
    	// The flag must be decided before the user confirms, because apply uses ctlFlag right
    	// after.
    	decideCtlFlag();
    	int rtn = 0;
    	boolean result = false;
    	//Apply 確認メッセージ
    	String message = DiskArrayUtility.getConfirmStr("HG_MAPPING_SET");
    	rtn = MessageDialog.inquiry(ConmanCommon.getParentDialog(this),message);
    	//Yesの場合

    	if(MessageDialog.OK_STATUS == rtn){
    		//x6x3/E の機種は確認なしで設定する。
    		if(dfUnit.checkRevision("x6x3/E")){
    			result = true;
    		//それ以外は今まで通り
    		}else{
        		//CTLフラグが1の場合
        		if(1 == ctlFlag){
        			message = DiskArrayUtility.getConfirmStr("RESET_HGROUP");
        			rtn = MessageDialog.inquiry(ConmanCommon.getParentDialog(this),message,
        					MessageDialog.ICON_MODE_RESET);
        			if(MessageDialog.OK_STATUS == rtn){
        				result = true;
        			}
        		//Ctlフラグが3の場合
        		}else if(3 == ctlFlag){
        			result = true;
        		}
    		}
    	}
    	return result;
    }
    /**
     * CTLフラグを決定する
     */
    public void decideCtlFlag(){
    	// Comparison result 0 or 2 gives flag 1 and result 1 gives flag 3; any other result leaves
    	// ctlFlag as it was.
    	int t = LuMappingCombination.compareLuMappingCombinations
    	(currentMappingTable.getCombinationList(), reserveMappingTable.getCombinationList()) ;
    	switch(t){
    	case 0:
    		ctlFlag = 1;
    		break;
    	case 1:
    		ctlFlag = 3;
    		break;
    	case 2:
    		ctlFlag = 1;
    		break;
    	}
    }

}
