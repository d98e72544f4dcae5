package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGWWNObject;

/**
 * Panel that lists the WWNs logged in to a port.
 */
public class ArrayUnitListLoginedWWNPanel extends ArrayUnitListPanel {

	/**
	 * Controller.
	 */
	private int ctl_no;
	
	/**
	 * Port number.
	 */
	private int port_no;
	
	/**
	 * WWN index.
	 * Array whose index is the display position and whose value is the actual index
	 */
	private int[] wwn_indexes;
	
	/**
	 * Field declaration.
	 * @param dfu DFUnit object
	 */
	public ArrayUnitListLoginedWWNPanel( DFUnit dfu ) {
		super( dfu );
	}
	
	/**
	 * Determine whether multiple selection is possible.
	 * @return Return true because multiple selection is supported.
	 */
	protected boolean isEnableMultiSelection(){
		return true;
	}

	/**
	 * Initialize the layout.
	 */
	protected void layoutInit(){
		Object[] columnNames = {
				DiskArrayUtility.getLabelStr("HGWWN_WWN_NAME"),
				DiskArrayUtility.getLabelStr("HGWWN_WWN_NODENAME"),
				DiskArrayUtility.getLabelStr("HGWWN_WWN_PORTNAME"),
				""
			};
		DefaultTableModel newModel =
			new DefaultTableModel( columnNames, 0 );
		listTable.setModel( newModel );
		
		// resize the column size.
		//
		TableColumnSizeRenderer renderer = new TableColumnSizeRenderer(){
			public int getSize( int columnIndex ){
				// One width per model column, in the same order; adding a column without a width
				// here makes size[columnIndex] throw.
				int[] size = {
						200, 
						180, 
						180,
						-1 // 'Dummy column for perfect 0'
					};
				return size[ columnIndex ];
			}
			public boolean isResizable( int columnIndex ){
				return true;
			}
		};
		resetListColumnSize( renderer );
	}
	
	/**
	 * Update the logged-in WWN list.
	 * @param ctl_no Controller number
	 * @param port_no Port number
	 */
	public void reset( int ctl_no, int port_no ){
		
		// Initialize the scroll position.
		//
		initializeScrollBarPosition();
		
		// Replace the model.
		this.ctl_no = ctl_no;
		this.port_no = port_no;
		
		setDataObjects( getWwnItems() );
	}
	
	/**
	 * Create the logged-in WWN data.
	 * @return Two-dimensional array for WWN display
	 */
	public Object[][] getWwnItems(){
		DiskArrayUtility.putAppLog( "List Logined WWN: ctl=" + ctl_no + ", port=" + port_no );
		HGWWNObject[] hgWwnObjs = dfu.getAllInfo().getWWNHGInformation().getCtl( ctl_no ).getPort( port_no ).getLoginedWWNs();
		// Three cells per row; the fourth, blank-titled column of the model gets no data.
		String[][] rtn = new String[hgWwnObjs.length][ 3 ];
		
		// Rebuilt with the rows so that position i holds the table index of the WWN shown in
		// display row i.
		wwn_indexes = new int[hgWwnObjs.length];
		
		for( int index=0; index<rtn.length; index++ ){
			rtn[index][ 0 ] = hgWwnObjs[index].getName();
			rtn[index][ 1 ] = hgWwnObjs[index].getNodename();
			rtn[index][ 2 ] = hgWwnObjs[index].getPortname();
			wwn_indexes[ index ] = hgWwnObjs[ index ].getTableIndex();
		}
		return rtn;
	}
	
	/**
	 * Create a DFViewObj object that is currently selected.
	 * @return DFViewObj object corresponding to the selected row
	 */
	public DFViewObj getSelectedObject(){
		int[] rows = getSelectedTableIndex( listTable );
		// Without a selection no DFViewObjHGLoginedWWN is built and null is returned.
		if( rows == null ){
			return null;
		}
		
		// Map the selected display rows to WWN table indexes.
		int[] rows_converted = new int[ rows.length ];
		for( int index=0; index<rows_converted.length; index++ ){
			// Display rows only mean something against the list last built by getWwnItems; a row
			// at or past wwn_indexes.length throws.
			rows_converted[ index ] = wwn_indexes[ rows[ index ] ];
		}
		
		
		return new DFViewObjHGLoginedWWN( ctl_no, port_no, rows_converted );
	}
}
