package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGOptionInfo;

/**
 * Variant whose model, built once in layoutInit, has a 560-wide option column and a blank column;
 * reset refills it through setDataObjects instead of replacing the model.
 */
public class ArrayUnitListOption1PanelEx extends ArrayUnitListOption1Panel {

	public ArrayUnitListOption1PanelEx( DFUnit dfu ){
		super( dfu );
	}
	
	protected void layoutInit(){
		Object[] columnNames = {
				DiskArrayUtility.getLabelStr("HGOPT_COLUMN_OPTION1"),
				 ""
		};
		// Replace the model.
		DefaultTableModel newModel =
			new DefaultTableModel( columnNames, 0 );
		listTable.setModel( newModel );
		
		TableColumnSizeRenderer renderer = new TableColumnSizeRenderer(){
			public int getSize( int index ){
				int[] cols = {
						560,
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
	 * @param ctl_no Controller number
	 * @param port_no Port number
	 * @param hg_no Host group number
	 */
	public void reset( int ctl_no, int port_no, int hg_no ){
		
		// Initialize the scroll position.
		//
		initializeScrollBarPosition();
		
		// Get the table.
		this.ctl_no = ctl_no;
		this.port_no = port_no;
		this.hg_no = hg_no;
		HGOptionInfo info = dfu.getHGOptionInfo( ctl_no, port_no, hg_no );
		// The one-cell row fills only the option column; the blank column gets no data.
		setDataObjects( getOpt1Items( info ) );
	}
}
