/*
 * Shows every logical unit in a table of guard settings (access level, capacity, SVOL, retention
 * term, mode), which can be sorted by clicking the LUN, attribute, SVOL or mode header. A header
 * click calls toggleSort, which updates the shared sort_type and order_type fields and rebuilds
 * the rows through resetCommon, getListObjects and doSort. getListObjects stores the sorted LU
 * numbers in lu_nos. getSelectedObject and the icon callbacks read lu_nos to map a table row back
 * to its LU, so the array must be rebuilt together with the rows. Guard data is looked up by using
 * the LU number as an index into the LuGuard array.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.LuGuard;
import jp.co.elbelio.str.diskarray.StringTools;

public class ArrayUnitListLDEVGuardPanel extends ArrayUnitListPanel 
implements IconicTableCellRendererListener, SortTableHeaderRendererListener {

	/**
	 * LU number of each table row, in row order; getListObjects rewrites it on every rebuild.
	 */
	private int[] lu_nos;
	/**
	 * Column currently sorted, one of the SORT_TYPE constants; doSort and getHeaderIconName both
	 * read it.
	 */
	private int sort_type = SORT_TYPE_LUN;
	public static final int SORT_TYPE_LUN = 0;
	public static final int SORT_TYPE_ATTR = 1;
	public static final int SORT_TYPE_SVOL = 2;
	public static final int SORT_TYPE_MODE = 3;

	/**
	 * Direction of the current sort: LARGER places keys from 0 upward, SMALLER reverses that
	 * order.
	 */
	private int order_type = ORDER_TYPE_LARGER;
	public static final int ORDER_TYPE_LARGER = 0;
	public static final int ORDER_TYPE_SMALLER = 1;

	public ArrayUnitListLDEVGuardPanel(DFUnit dfu){
		super(dfu);
	}

	protected void layoutInit(){

		// Only header columns 0, 1, 3 and 5 are sortable, and clicks on any other column are
		// ignored. These indexes must match the cases in getHeaderIconName.
		listTable.getTableHeader().addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				int col = listTable.getTableHeader().columnAtPoint(e.getPoint());
				if(0 == col){
					toggleSort(SORT_TYPE_LUN);
				}
				else if(1 == col){
					toggleSort(SORT_TYPE_ATTR);
				}
				else if(3 == col){
					toggleSort(SORT_TYPE_SVOL);
				}
				else if(5 == col){
					toggleSort(SORT_TYPE_MODE);
				}
			}
		});
		// Registers this panel so the header renderer asks getHeaderIconName for each column's
		// sort icon.
		if(listTable instanceof CTable){
			SortTableHeaderRenderer sthr = ((CTable)listTable).getCustomTableHeaderRenderer();
			if(null != sthr){
				sthr.setSortTableHeaderRendererListener(this);
			}
		}

		// Seven columns; the rows from getListObjects fill only the first six, so the trailing
		// blank column stays empty.
		Object list_head[] ={
				DiskArrayUtility.getLabelStr("LDEVGUARD_LIST_LUN"),
				DiskArrayUtility.getLabelStr("LDEVGUARD_LIST_ATTR"),
				DiskArrayUtility.getLabelStr("LDEVGUARD_LIST_CAP"),
				DiskArrayUtility.getLabelStr("LDEVGUARD_LIST_SVOL"),
				DiskArrayUtility.getLabelStr("LDEVGUARD_LIST_RTERM"),
				DiskArrayUtility.getLabelStr("LDEVGUARD_LIST_MODE"),
				"",		//これは空白列
				};

		DefaultTableModel tableModel = new DefaultTableModel(list_head, 0);

		listTable.setModel(tableModel);

		IconicTableCellRenderer iconicRenderer = new IconicTableCellRenderer();
		iconicRenderer.setCellRendererListener(this);
		TableColumnModel tcm = listTable.getColumnModel();
		tcm.getColumn(0).setCellRenderer(iconicRenderer);

		// One width per column in header order; the final -1 belongs to the blank column.
		this.resetListColumnSize(new TableColumnSizeRenderer(){
			public int getSize(int col){
				int w[] = {60, 100, 90, 70, 120, 120, -1};
				return w[col];
			}
			public boolean isResizable(int col){
				return true;
			}
		});

		DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
		tcr.setHorizontalAlignment(SwingConstants.RIGHT);

		tcm.getColumn(2).setCellRenderer(tcr);    //容量
		tcm.getColumn(4).setCellRenderer(tcr);    //保護終了日時
	}

	public void reset(){
		// Only reset moves the scroll bar back to its start; toggleSort rebuilds through
		// resetCommon and keeps the position.
		this.initializeScrollBarPosition();
		resetCommon();
	}

	protected void resetCommon(){
		setDataObjects(getListObjects());
		// The header is repainted so the sort arrows follow the new sort_type and order_type.
		listTable.getTableHeader().repaint();
	}

	public String getHeaderIconName(int col){
		boolean currFlag = false;
		switch(col){
		case 0:	//LUN
			currFlag = (SORT_TYPE_LUN == sort_type);
			break;
		case 1:	//属性
			currFlag = (SORT_TYPE_ATTR == sort_type);
			break;
		case 3:	//SVOL
			currFlag = (SORT_TYPE_SVOL == sort_type);
			break;
		case 5:	//モード
			currFlag = (SORT_TYPE_MODE == sort_type);
			break;
		default:
			//非対照
			return null;
		}

		// Only the sorted column gets a direction arrow; the other sortable columns get the
		// neutral icon.
		if(currFlag){
			if(ORDER_TYPE_LARGER == order_type){
				return "sort-up.jpg";
			}
			else{
				return "sort-down.jpg";
			}
		}
		else{
			return "sort-nop.jpg";
		}
	}

	public void toggleSort(int type){
		// Clicking the sorted column while it is LARGER switches it to SMALLER. Any other click,
		// including a third click on the same column or a click on a new column, starts again at
		// LARGER. For example, LUN, LUN, LUN gives LARGER, SMALLER, LARGER.
		if(ORDER_TYPE_LARGER == order_type && type == sort_type){
			order_type = ORDER_TYPE_SMALLER;
		}
		else{
			order_type = ORDER_TYPE_LARGER;
		}
		sort_type = type;
		resetCommon();
	}

	public Object[][] getListObjects(){
		LogicalUnit[] lus = dfu.getLogicalUnits();

		int all_lu_num = 0;
		// LU numbers are taken in the order returned by getLogicalUnits, and doSortLUN treats that
		// order as LARGER.
		lu_nos = new int[lus.length];
		for(int i=0; i < lus.length; i++){
			lu_nos[all_lu_num] = lus[i].getNo();
			all_lu_num++;
		}

		lu_nos = doSort(lu_nos);

		Object[][] lu_items = null;
		String[][] lu_list = new String[all_lu_num][6];

		LuGuard[] guards = dfu.getAllInfo().getLuGuardInformation().getLuGuards();
		for(int i=0; i < all_lu_num; i++){
			// The guard array is indexed by LU number, not by row.
			LuGuard guard = guards[lu_nos[i]];
			
			lu_list[i][0] = StringTools.toNumberString(lu_nos[i], 4);
			lu_list[i][1] = guard.getAccessLevelString();
			lu_list[i][2] = guard.getCapacityString(dfu.getConmanMode());
			lu_list[i][3] = guard.getSVOLString();
			lu_list[i][4] = guard.getRetentionTermString();
			lu_list[i][5] = guard.getModeString();
		}

		return lu_list;
	}

	private int[] doSort(int lun[]){
		if(SORT_TYPE_LUN == sort_type){
			return doSortLUN(lun);
		}
		else if(SORT_TYPE_ATTR == sort_type){
			return doSortAttr(lun);
		}
		else if(SORT_TYPE_SVOL == sort_type){
			return doSortSVOL(lun);
		}
		else{
			return doSortMode(lun);
		}
	}

	private int[] doSortLUN(int lun[]){
		//LUN 昇順
		int count = lun.length;
		int[] result = new int[count];
		// LARGER returns the input array itself; SMALLER returns a reversed copy, so [0, 1, 5]
		// becomes [5, 1, 0].
		if(ORDER_TYPE_LARGER == order_type){
			result = lun;
		}
		else{
			//降順
			for(int i=0; i < count; i++){
				result[i] = lun[count-1-i];
			}
		}
		return result;
	}

	/**
	 * Groups LUs by access level ID in key order and keeps the incoming order inside each group;
	 * an LU is placed only when its ID equals one of the keys 0 to 3. For example, LUs 5, 6, 7, 8
	 * with IDs 2, 0, 2, 1 give 6, 8, 5, 7 for LARGER and 5, 7, 8, 6 for SMALLER.
	 */
	private int[] doSortAttr(int lun[]){

		int count = lun.length;
		int[] result = new int[count];

		int[] key = new int[4];
		if(ORDER_TYPE_LARGER == order_type){
			key[0] = 0;
			key[1] = 1;
			key[2] = 2;
			key[3] = 3;
		}
		else{
			key[0] = 3;
			key[1] = 2;
			key[2] = 1;
			key[3] = 0;
		}

		int cnt = 0;
		LuGuard[] guards = dfu.getAllInfo().getLuGuardInformation().getLuGuards();
		for(int i=0; i < key.length; i++){
			for(int j=0; j < count; j++){
				if(guards[lun[j]].getAccessLevelID() == key[i]){
					result[cnt] = lun[j];
					cnt++;
				}
			}
		}
		return result;
	}

	/**
	 * Groups LUs the same way as doSortAttr, using SVOL IDs 0 to 2.
	 */
	private int[] doSortSVOL(int lun[]){
		int count = lun.length;
		int[] result = new int[count];

		int[] key = new int[3];
		if(ORDER_TYPE_LARGER == order_type){
			key[0] = 0;
			key[1] = 1;
			key[2] = 2;
		}
		else{
			key[0] = 2;
			key[1] = 1;
			key[2] = 0;
		}

		int cnt = 0;
		LuGuard[] guards = dfu.getAllInfo().getLuGuardInformation().getLuGuards();
		for(int i=0; i < key.length; i++){
			for(int j=0; j < count; j++){
				if(guards[lun[j]].getSVOLID() == key[i]){
					result[cnt] = lun[j];
					cnt++;
				}
			}
		}
		return result;
	}

	/**
	 * Groups LUs the same way as doSortAttr, using mode IDs 0 to 3.
	 */
	private int[] doSortMode(int lun[]){
		int count = lun.length;
		int[] result = new int[count];

		int[] key = new int[4];
		if(ORDER_TYPE_LARGER == order_type){
			key[0] = 0;
			key[1] = 1;
			key[2] = 2;
			key[3] = 3;
		}
		else{
			key[0] = 3;
			key[1] = 2;
			key[2] = 1;
			key[3] = 0;
		}

		int cnt = 0;
		LuGuard[] guards = dfu.getAllInfo().getLuGuardInformation().getLuGuards();
		for(int i=0; i < key.length; i++){
			for(int j=0; j < count; j++){
				if(guards[lun[j]].getModeID() == key[i]){
					result[cnt] = lun[j];
					cnt++;
				}
			}
		}
		return result;
	}

	public DFViewObj getSelectedObject(){
		int ix[] = getSelectedTableIndex(listTable);
		if(ix == null){
			return null;
		}
		else{
			// Only the first selected row is used.
			return  new DFViewObjLDEVGuardLU(lu_nos[ix[0]]);
		}
	}

	public String getIconName(int col, int row, boolean isSelected, boolean isFocused){
		if(0 == col && -1 != row){
			// Returns no icon for a row index past the end of lu_nos.
			if ( row >= lu_nos.length ) {
				return null;
			}
			return dfu.getLUListIconName(lu_nos[row], isFocused);
		}
		return null;
	}

	public String[] getOverIconNames(int col, int row, boolean isSelected, boolean isFocused){
		if(0 == col && -1 != row){
			if ( row >= lu_nos.length ) {
				return null;
			}
			LogicalUnit lu = dfu.getLuforNum(lu_nos[row]);
			String alertIconName = dfu.getLDEVGuardListIconName(lu_nos[row]);
			String qfIconName = "";
			// The quick-format overlay is added only while the LU is quick formatting; otherwise
			// the second entry is an empty string.
			if(null != lu && lu.isProcessQuickFormatting()){
				qfIconName = "lu/16/LU16-QUICKFORMAT.jpg";
			}

			return new String[]{
					alertIconName,
					qfIconName,
			};
		}
		else{
			return null;
		}
	}
}
