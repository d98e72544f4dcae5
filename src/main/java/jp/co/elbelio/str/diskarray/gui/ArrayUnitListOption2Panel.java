package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGOptionInfo;
import jp.co.elbelio.str.diskarray.HGOptionList;

/**
 * Host group option 2 display target.
 */
public class ArrayUnitListOption2Panel extends ArrayUnitListPanel {
	
	/**
	 * Controller.
	 */
	private int ctl_no;
	
	/**
	 * Port number.
	 */
	private int port_no;
	
	/**
	 * Host group number.
	 */
	private int hg_no;

	/**
	 * Field declaration.
	 * @param dfu DFUnit object
	 */
	public ArrayUnitListOption2Panel( DFUnit dfu ) {
		super( dfu );
	}

	/**
	 * Area layout initialization.
	 * Host group option 2 / Value
	 */
	protected void layoutInit(){
		Object[] columnNames = {
				DiskArrayUtility.getLabelStr("HGOPT_COLUMN_OPTION2"),
				DiskArrayUtility.getLabelStr("HGOPT_COLUMN_VALUE"),
				 ""
			};
		
		// Replace the model.
		DefaultTableModel newModel =
			new DefaultTableModel( columnNames, 0 );
		listTable.setModel( newModel );
		
		TableColumnSizeRenderer renderer = new TableColumnSizeRenderer(){
			public int getSize( int index ){
				// One width per model column: option, value and the blank column.
				int[] cols = {
						400,
						160,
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
	 * Update the option 2 list of the specified host group.
	 * @param ctl_no Controller number
	 * @param port_no Port number
	 * @param hg_no Host group number
	 */
	public void reset( int ctl_no, int port_no, int hg_no ){
		
		// Initialize the scroll position.
		//
		initializeScrollBarPosition();
		
		// Replace the model.
		this.ctl_no = ctl_no;
		this.port_no = port_no;
		this.hg_no = hg_no;
		setDataObjects( getOpt2Items() );
	}
	
	/**
	 * Create a display table.
	 * @return Option 2 rows followed by port option rows
	 */
	public Object[][] getOpt2Items(){
		DiskArrayUtility.putAppLog( "List Host Group Option2: ctl=" + ctl_no + ", port=" + port_no + ", hg=" + hg_no );
		
		
		// Fetched fresh on every call, using the numbers stored by reset.
		HGOptionInfo info = dfu.getHGOptionInfo( ctl_no, port_no, hg_no );
		
		int[] opt2 = info.getOption2s();
		int opt3 = info.getOption3();
		
		String[][] opt2items = HGOptionList.getAllConnectOption2List( dfu, opt2 );
		String[][] opt3items = HGOptionList.getAllConnectPortOptionList( opt3 );
		
		// Unify the table.
		//
		int length1 = opt2items.length;
		int length2 = opt3items.length;
		// The preallocated inner arrays are discarded: arraycopy stores the source row references,
		// so rtn shares its rows with opt2items and opt3items.
		String[][] rtn = new String[ length1 + length2 ][ 2 ];
		System.arraycopy( opt2items, 0, rtn, 0, length1 );
		// Port option rows follow the option 2 rows. Example: 5 option 2 rows and 3 port option
		// rows give 8 rows, with the port options at positions 5 to 7.
		System.arraycopy( opt3items, 0, rtn, length1, length2 );
		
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
