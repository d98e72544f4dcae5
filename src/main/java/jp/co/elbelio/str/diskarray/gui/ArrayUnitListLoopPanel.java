package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * This is the class that displays a list of loops.
 *
 */
public class ArrayUnitListLoopPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {
	
	private DFViewObjLoop[] listObj;
	
	/**
	 * Field declaration.
	 * @param dfu DFUnit object
	 */
	public ArrayUnitListLoopPanel( DFUnit dfu ){
		super( dfu );
	}
	
	/**
	 * Return the name of the icon corresponding to the specified row / column of the table.
	 * Only the first column is displayed with an icon.
	 * Return value is null other than the first column.
	 * @param column Column number
	 * @param row Row number
	 * @param focused Whether or not is in focus
	 * @param selected Whether it is selected
	 * @return Icon name
	 *   If the cell does not have an icon, return null; if there are no rows yet, return ""
	 */
	public String getIconName( int column, int row, boolean focused, boolean selected ){
		if( null == listObj ) return "";
		
		// Row -1 has no list entry and gets no icon; any other row must be below listObj.length.
		if( 0 == column && -1 != row ){
			String iconBase = listObj[ row ].getIconBaseName( dfu );
			String icon_name;
			
			if( selected ){
				icon_name = iconBase + "-SEL.jpg";
			} else {
				icon_name = iconBase + "-NOTSEL.jpg";
			}
			
			return icon_name;
		}else{
			return null;
		}
	}
	
	/**
	 * Initialize the layout.
	 */
	protected void layoutInit(){
		Object[] columnNames = {
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_LOOP_PATH"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_LOOP"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"),
				""
			};
		
		// Specifies the column name of the table.
		//
		DefaultTableModel newModel =
			new DefaultTableModel( columnNames, 0 );
		listTable.setModel( newModel );
		
		// Specify a renderer that specifies the contents of the cell and its icon.
		//
		IconicTableCellRenderer render = new IconicTableCellRenderer();
		render.setCellRendererListener( this );
		
		TableColumn column = listTable.getColumnModel().getColumn( 0 );
		column.setCellRenderer( render );
		
		render.setHorizontalAlignment( SwingConstants.CENTER );
		
		TableColumnSizeRenderer tableSize = new TableColumnSizeRenderer(){
			public int getSize( int index ){
				int[] width = {
						20,
						120,
						120,
						300,
						-1,	// 'Dummy column for perfect 0'
					};
				return width[ index ];
			}
			public boolean isResizable( int index ){
				// The 20-wide icon column cannot be resized; the others can.
				return 0!=index;
			}
		};
		resetListColumnSize( tableSize );
	}
	
	/**
	 * Update the loop list.
	 */
	public void reset(){
		
		// Initialize the scroll position.
		//
		initializeScrollBarPosition();
		
		// Replace the model.
		setDataObjects( getTableItems() );
	}
	
	/**
	 * Create a table list.
	 * @return Rows of the loop table
	 */
	private Object[][] getTableItems(){
		initializeListObj();
		// Column 0 stays null because the icon renderer draws it from getIconName; the fifth,
		// blank column gets no data.
		Object[][] rtn = new Object[ listObj.length ][ 4 ];
		
		for( int index=0; index<rtn.length; index++ ){
			rtn[ index ][ 1 ] = listObj[ index ].getPathNoString();
			rtn[ index ][ 2 ] = listObj[ index ].getLoopNoString();
			rtn[ index ][ 3 ] = listObj[ index ].getStatus( dfu );
		}
		return rtn;
	}
	
	/**
	 * A list of objects corresponding to each row of the table is created.
	 */
	private void initializeListObj(){
		
		int pathCount = dfu.getMaxLoopPathCount();
		int loopCount = dfu.getMaxLoopLoopCount();
		
		// Sized by getMaxLoopCount: the number of loops with a nonzero status must not exceed it,
		// or the stores below throw.
		int[] pathNos = new int[ dfu.getMaxLoopCount() ];
		int[] loopNos = new int[ dfu.getMaxLoopCount() ];
		int countReal = 0;
		for( int index1=0; index1<pathCount; index1++ ){
			for( int index2=0; index2<loopCount; index2++ ){
				// Loops whose status is 0 get no row.
				if( dfu.getLoopStatus( index1, index2 ) != 0 ){
					pathNos[ countReal ] = index1;
					loopNos[ countReal ] = index2;
					countReal++;
				}
			}
		}
		
		listObj = new DFViewObjLoop[ countReal ];
		countReal = 0;
		// Rows are filled in reverse scan order. Example: found (path, loop) = (0,0), (0,1), (1,0)
		// gives rows (1,0), (0,1), (0,0).
		for( int index=listObj.length-1; index>=0; index-- ){
			listObj[ countReal++ ] = new DFViewObjLoop( pathNos[ index ], loopNos[ index ] );
		}
	}
}
