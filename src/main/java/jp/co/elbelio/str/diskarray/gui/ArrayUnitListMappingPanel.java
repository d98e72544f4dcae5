package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LuMappingCombination;

/**
 * This is the class that displays a list of Mapping.
 *
 */
public class ArrayUnitListMappingPanel extends ArrayUnitListPanel {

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
	public ArrayUnitListMappingPanel( DFUnit dfu ) {
		super( dfu );
	}

	/**
	 * Initialize the layout.
	 */
	protected void layoutInit(){
		Object[] columnNames = {
				DiskArrayUtility.getLabelStr("HG_MAPPING_LUN"),
				DiskArrayUtility.getLabelStr("HG_MAPPING_HLUN"),
				DiskArrayUtility.getLabelStr("HG_MAPPING_CAPA"),
				DiskArrayUtility.getLabelStr("HG_MAPPING_CCTL"),
				""
			};
		
		// Replace the model.
		DefaultTableModel newModel =
			new DefaultTableModel( columnNames, 0 );
		listTable.setModel( newModel );
		
		TableColumnSizeRenderer renderer = new TableColumnSizeRenderer(){
			public int getSize( int index ){
				// One width per model column, LUN through CCTL plus the blank column; this list
				// and the column names must stay the same length.
				int[] cols = {
						140,		// LUN
						140,		// H-LUN
						140,		// Capacity
						140,		// CCTL
						-1
					};
				return cols[ index ];
			}
			public boolean isResizable( int index ){
				return true;
			}
		};
		resetListColumnSize( renderer );
		
		// The table cell drawing on columns 2 to 4 is right-justified.
		TableColumnModel colModel = listTable.getColumnModel();
		DefaultTableCellRenderer colRenderer = new DefaultTableCellRenderer();
		colRenderer.setHorizontalAlignment( SwingConstants.RIGHT );
		// Zero-based: 1 to 3 are H-LUN, Capacity and CCTL, while LUN and the blank last column
		// keep the default renderer. One renderer instance serves all three.
		for( int index=1; index<4; index++ ){
			colModel.getColumn( index ).
				setCellRenderer( colRenderer );
		}
		
	}
	
	/**
	 * Update the mapping list.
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
		setDataObjects( getMapItems() );
	}
	
	/**
	 * Builds the mapping rows for the host group stored by reset; before any reset the controller,
	 * port and host group numbers are all 0. Row contents come from
	 * LuMappingCombination.createDisplayDataAll.
	 */
	public Object[][] getMapItems(){
		DiskArrayUtility.putAppLog( "List Mapping: ctl=" + ctl_no + ", port=" + port_no + ", hg=" + hg_no );
		LuMappingCombination[] lmCombs = dfu.getAllInfo().
			getLuMapping().
			getLuMappingCtlInfo( ctl_no ).
			getLuMappingPortInfo( port_no ).
			getLuMappingHGInfo( hg_no ).
			getLuMappingCombinations();
		
		return LuMappingCombination.createDisplayDataAll( dfu, lmCombs );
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
