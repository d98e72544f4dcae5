package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGOptionInfo;

/**
 * Host group option 1 for display.
 */
public class ArrayUnitListOption1Panel extends ArrayUnitListPanel {
	
	/**
	 * Controller.
	 */
	protected int ctl_no;
	
	/**
	 * Port number.
	 */
	protected int port_no;
	
	/**
	 * Host group number.
	 */
	protected int hg_no;

	/**
	 * Field declaration.
	 * @param dfu DFUnit object
	 */
	public ArrayUnitListOption1Panel( DFUnit dfu ) {
		super( dfu );
	}

	/**
	 * Display host group option 1 of the specified host group.
	 * @param ctl_no Controller number
	 * @param port_no Port number
	 * @param hg_no Host group number
	 */
	public void reset( int ctl_no, int port_no, int hg_no ){
		
		// Get the table.
		this.ctl_no = ctl_no;
		this.port_no = port_no;
		this.hg_no = hg_no;
		HGOptionInfo info = dfu.getHGOptionInfo( ctl_no, port_no, hg_no );
		// removeAll is the Container method on the table; the rows themselves are replaced by
		// setModel below.
		listTable.removeAll();
		Object[] columnNames = {
				DiskArrayUtility.getLabelStr("HGOPT_COLUMN_OPTION1")
			};
		
		// Replace the model.
		DefaultTableModel newModel =
			new DefaultTableModel( getOpt1Items( info ), columnNames );
		listTable.setModel( newModel );
		
		// The model here has one column, so this list has one entry.
		TableColumnSizeRenderer renderer = new TableColumnSizeRenderer(){
			public int getSize( int index ){
				int[] cols = {
						-1
					};
				return cols[ index ];
			}
			public boolean isResizable( int index ){
				return true;
			}
		};
		resetListColumnSize( renderer );
	}
	
	/**
	 * Specify and display host group option 1.
	 * @param info Information handled in HGOptionInfo class
	 * @param myObj Host option object.Used for getting the selected port in ArrayUnitActionHGOption.
	 */
	public void reset( HGOptionInfo info, DFViewObjHGOption myObj ){
		
		// Get the table.
		this.ctl_no = myObj.getCtlNo();
		this.port_no = myObj.getPortNo();
		this.hg_no = myObj.getHGNo();
		// Unlike the other reset, this one does not call resetListColumnSize; all columns
		// auto-resize and the header is locked against resizing and reordering.
		listTable.removeAll();
		Object[] columnNames = {
				DiskArrayUtility.getLabelStr("HGOPT_COLUMN_OPTION1")
			};
		
		// Replace the model.
		DefaultTableModel newModel =
			new DefaultTableModel( getOpt1Items( info ), columnNames );
		listTable.setModel( newModel );
		listTable.getColumnModel().getColumn( 0 );
		listTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
		listTable.getTableHeader().setResizingAllowed( false );
		listTable.getTableHeader().setReorderingAllowed( false );
	}
	
	/**
	 * Create the display row for host group option 1.
	 * @param info Host group option information
	 * @return One row holding the option 1 mode label
	 */
	public Object[][] getOpt1Items( HGOptionInfo info ){
		// ctl_no, port_no and hg_no are used here only for this log line; the displayed value
		// depends only on info.
		DiskArrayUtility.putAppLog( "List Host Group Option1: ctl=" + ctl_no + ", port=" + port_no + ", hg=" + hg_no );
		
		int mode = info.getOption();
		
		String[][] rtn = new String[1][1];
		
		// Only 0, 2048, 4096 and 8192 have labels; any other value, such as 2048 + 4096 = 6144,
		// leaves the single cell null.
		switch( mode ){
		case 0:
			rtn[0][0] = DiskArrayUtility.getLabelStr("HGOPT_MODE1_STANDARD");
			break;
		case 2048:
			rtn[0][0] = DiskArrayUtility.getLabelStr("HGOPT_MODE1_VMS");
			break;
		case 4096:
			rtn[0][0] = DiskArrayUtility.getLabelStr("HGOPT_MODE1_WOLFPACK");
			break;
		case 8192:
			rtn[0][0] = DiskArrayUtility.getLabelStr("HGOPT_MODE1_TRESPASS");
			break;
		}
		
		return rtn;
	}
	
	/**
	 * Create a DFViewObj object that is currently selected.
	 * Returns null because there is no selection object.
	 * @return null always
	 */
	public DFViewObj getSelectedObject(){
		return null;
	}
}
