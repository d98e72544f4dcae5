/*
 * Shows host LUN mappings as a read-only table of strings with four columns (LUN, port, target ID,
 * host LUN) and converts between those rows and TargetIdCombination objects. addCombinationList
 * turns each combination into text, showing -1 as "--" and the target ID always as "--" on fibre
 * units, and skips rows that already exist. getCombinationList parses the text back, so the two
 * formats must stay in step.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.TargetIdCombination;

/**
 * TargetIDとLUNの設定をテーブル形式で表示する。<br>
 */
public class TargetIdTable extends CTable {

	private DFUnit dfu = null;

	/**
	 * データを設定する。
	 *
	 * @param dfu
	 */
	public TargetIdTable(DFUnit dfu){

		this.dfu = dfu;
		setModel(newTargetTable());
		setInitializeTable();

	}

	/**
	 * 選択されている行のデータを削除する。
	 *
	 */
	public void deleteItems(){
		// Rows are removed from the highest selected index down, because getSelectedRows lists
		// them in ascending order and removing a lower row first could shift the rows after it.
		int[] selecrows = getSelectedRows();

		if(selecrows.length <= 0){
			MessageDialog.displayError(this.getParent(),"RESV_SEL_ERR");
		}else{
			for(int i=selecrows.length-1; i>=0; i--){
				removeItem(selecrows[i]);
			}
		}
	}

	/**
	 * 指定された行のHost LUNなどの情報を返す。
	 *
	 * @param selrowNum
	 * @return
	 */
	private TargetIdCombination createCombinationList(int selrowNum){

		int lun = 0;
		String buff = ((String)getValueAt(selrowNum,0));
		if(buff.equals("--")){
			lun = -1;
		}else{
			lun = Integer.parseInt((String)getValueAt(selrowNum,0));
		}

		// A "--" target ID reads back as 15 on fibre units, the same fixed value TargetIdTidPanel
		// reports there, and as -1 on other units.
		int t_id = 0;
		buff = ((String)getValueAt(selrowNum,2));
		if(buff.equals("--")){
			if(dfu.isFibre()){
				t_id = 15;
			}else{
				t_id = -1;
			}
		}else{
			t_id = Integer.parseInt((String)getValueAt(selrowNum,2));
		}

		int h_lun = 0;
		buff = ((String)getValueAt(selrowNum,3));
		if(buff.equals("--")){
			h_lun = -1;
		}else{
			h_lun = Integer.parseInt((String)getValueAt(selrowNum,3));
		}

		int port=0;
		int controller = 0;
		buff = (String)getValueAt(selrowNum,1);

		// The port text is the controller digit followed by a letter: "1B" gives controller 1 and
		// port 1. Any first character other than '0' counts as controller 1, and a letter outside
		// A to D leaves port 0.
		if(buff.charAt(0) == '0'){
			controller = 0;
		}else{
			controller = 1;
		}

		if(buff.charAt(1) == 'A'){
			port = 0;
		}else if(buff.charAt(1) == 'B'){
			port = 1;
		}else if(buff.charAt(1) == 'C'){
			port = 2;
		}else if(buff.charAt(1) == 'D'){
			port = 3;
		}

		return new TargetIdCombination(controller, port, t_id, h_lun, lun);
	}

	private void setInitializeTable(){

 		setShowHorizontalLines(false);
 		setShowVerticalLines(false);
		setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(false);
		setAlignmentX(0.5f);
		setFont(ConmanCommon.getDefaultFont());


		getTableHeader().setResizingAllowed(false);
		getTableHeader().setReorderingAllowed(false);

		setShowVerticalLines(false);
		setShowHorizontalLines(false);
 		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
 		sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);

 		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
 		this.setDefaultRenderer(Object.class, cellRenderer);
 		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);

		setGridColor(Color.WHITE);
		setBackground(Color.WHITE);

	}

	private DefaultTableModel displayInformation(String[][] tmp){
		DefaultTableModel d = (DefaultTableModel)getModel();
		d.addRow(tmp[0]);
		return d;
	}

	private DefaultTableModel newTargetTable(){

		// The model starts with no rows and four columns; overriding isCellEditable makes every
		// cell read-only.
		DefaultTableModel c =  new DefaultTableModel(0,4){
			// 読み込みのみとする
			public boolean isCellEditable(int r, int c){
				return false;
			}

		};

		String[] header = new String[4];
		header[0] = DiskArrayUtility.getLabelStr("LUN");
		header[1] = DiskArrayUtility.getLabelStr("PORT");
		header[2] = DiskArrayUtility.getLabelStr("T_ID");
		header[3] = DiskArrayUtility.getLabelStr("H_LUN");
		c.setColumnIdentifiers(header);

		return c;

	}

	/**
	 * テーブルに情報を設定する。
	 *
	 * @param target
	 */
	public void addCombinationList(TargetIdCombination[] target){

		for(int i=0; i<target.length; i++){
			addCombinationList(target[i]);
		}

	}

	/**
	 * テーブルに情報を設定する。
	 *
	 * @param target
	 */
	private void addCombinationList(TargetIdCombination target){

		String[][] tmp = new String[1][4];

		tmp[0][0] = checkTargetIdString(target.getLUN());

		String alpa = null;

		switch(target.getPORT()){
		case 0:
			alpa = "A";
			break;
		case 1:
			alpa = "B";
			break;
		case 2:
			alpa = "C";
			break;
		case 3:
			alpa = "D";
			break;
		default:
			break;
		}

		int num = target.getController();

		tmp[0][1] = num+alpa;

		if(dfu.isFibre()){
			tmp[0][2] = "--";
		}else{
			tmp[0][2] = checkTargetIdString(target.getT_ID());
		}

		tmp[0][3] = checkTargetIdString(target.getH_LUN());


		if(getRowCount() == 0){
			displayInformation(tmp);
		}else{
			// count is the number of existing rows that differ in at least one column; the new row
			// is added only when it differs from all of them, so exact duplicates are dropped.
			int count = 0;
			for(int i=0; i<getRowCount(); i++){
				if( (!tmp[0][0].equals(getValueAt(i,0))) ||
					(!tmp[0][1].equals(getValueAt(i,1))) ||
					(!tmp[0][2].equals(getValueAt(i,2))) ||
					(!tmp[0][3].equals(getValueAt(i,3)))){
						count++;
				}
			}

			if(getRowCount() == count){
				displayInformation(tmp);
			}
		}

	}

	/**
	 * LUN、H_LUN、T_IDに-1が設定されている場合、"--"に置き換える。
	 *
	 * @param num
	 * @return
	 */
	private String checkTargetIdString(byte num){
		// The value is a byte, so only -1 is turned into "--"; e.g. 5 gives "5".
		String str = Byte.toString(num);
		if("-1".equals(str)){
			str = "--";
		}
		return str;
	}

	/**
	 * TableのTargetIDとLUNを取得する。
	 * @return
	 */
	public TargetIdCombination[] getCombinationList(){
		TargetIdCombination[] target = new TargetIdCombination[getRowCount()];

		for(int i=0; i<getRowCount(); i++){
			target[i] = createCombinationList(i);
		}

		return target;
	}

	/**
	 * TableのTargetIDとLUNを設定する局所的に使用する場合はaddCombinationListを使用すること。
	 * @param target TargetIDとLUNの組合せ
	 */
	public void setCombinationList(TargetIdCombination[] target){
		// 初期化
		removeAll();
		// Rows added here go through the same duplicate check as single additions.
		addCombinationList(target);
	}
}
