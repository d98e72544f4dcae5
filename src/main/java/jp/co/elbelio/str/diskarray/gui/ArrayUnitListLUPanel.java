/*
 * Lists logical units in a table, either all of them or only those of one RAID group, with
 * capacity, RAID group, level, default and current controller, unit type and status. Clicking the
 * LUN, controller or status header calls toggleSort, which updates sort_type and order_type and
 * then rebuilds the rows for the remembered RAID group through resetCommon, getLuItems and doSort.
 * getLuItems records each row's LU number in lu_nos. The selection, icon, property and select
 * methods use lu_nos to map rows to LUs. Several rows can be selected at once, and the property
 * panel for a selection is chosen by the kind of the first selected LU.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

public class ArrayUnitListLUPanel extends ArrayUnitListPanel 
implements IconicTableCellRendererListener, PropertyPartsHandler,
SortTableHeaderRendererListener {
    /**
     * LU number of each table row, in row order, rebuilt with every row list.
     */
    private int[] lu_nos;
    /**
     * RAID group the list is filtered to, where -1 means all LUs; it is kept so a sort toggle can
     * rebuild the same list.
     */
    private int rg_no;

    /**
     * Current sort column, one of the SORT_TYPE constants.
     */
    private int sort_type = SORT_TYPE_LUN;
    public static final int SORT_TYPE_LUN = 0;
    public static final int SORT_TYPE_CCTL = 1;
    public static final int SORT_TYPE_DCTL = 2;
    public static final int SORT_TYPE_STATUS = 3;

    /**
     * Current sort direction; StatusComparator also reads it each time it compares.
     */
    private int order_type = ORDER_TYPE_LARGER;
    public static final int ORDER_TYPE_LARGER = 0;
    public static final int ORDER_TYPE_SMALLER = 1;

    public ArrayUnitListLUPanel( DFUnit dfu ) {
        super( dfu );
    }

    protected void layoutInit() {

        // The sortable headers are 0 (LUN), 4 (default controller), 5 (current controller) and 7
        // (status). These indexes must match getHeaderIconName and the column order in list_head.
        listTable.getTableHeader().addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent e ) {
                int col = listTable.getTableHeader().columnAtPoint( e.getPoint() );
                if ( 0 == col ) {
                    toggleSort( SORT_TYPE_LUN );
                } else if ( 4 == col ) {
                    toggleSort( SORT_TYPE_DCTL );
                } else if ( 5 == col ) {
                    toggleSort( SORT_TYPE_CCTL );
                } else if ( 7 == col ) {
                    toggleSort( SORT_TYPE_STATUS );
                }
            }
        } );
        if ( listTable instanceof CTable ) {
            SortTableHeaderRenderer sthr = ((CTable)listTable).getCustomTableHeaderRenderer();
            if(null != sthr){
                sthr.setSortTableHeaderRendererListener(this);
            }
        }

        // Nine columns; getLuItems fills only the first eight, so the last column stays blank.
        Object list_head[] = {
                DiskArrayUtility.getLabelStr( "ARRAY_UNIT_LUN" ),
                DiskArrayUtility.getLabelStr( "ARRAY_UNIT_CAPA" ),
                DiskArrayUtility.getLabelStr( "ARRAY_UNIT_RG" ),
                DiskArrayUtility.getLabelStr( "ARRAY_UNIT_RG_LEVEL" ),
                DiskArrayUtility.getLabelStr( "ARRAY_UNIT_D_CTL" ),
                DiskArrayUtility.getLabelStr( "ARRAY_UNIT_C_CTL" ),
                DiskArrayUtility.getLabelStr( "ARRAY_UNIT_UNIT_TYPE" ),
                DiskArrayUtility.getLabelStr( "ARRAY_UNIT_STATUS" ),
                "",		//これは空白列
        };

        DefaultTableModel tableModel = new DefaultTableModel( list_head, 0 );

        listTable.setModel( tableModel );

        this.resetListColumnSize( new TableColumnSizeRenderer() {
            public int getSize( int col ) {
                // One width per column in header order, with -1 for the blank column.
                int w[] = { 60, 80, 88, 114, 57, 57, 57, 480, -1 };
                return w[col];
            }
            public boolean isResizable( int col ) {
                return true;
            }
        } );

        IconicTableCellRenderer iconicRenderer = new IconicTableCellRenderer();
        iconicRenderer.setCellRendererListener( this );
        TableColumnModel tcm = listTable.getColumnModel();
        tcm.getColumn( 0 ).setCellRenderer( iconicRenderer );

        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcm.getColumn( 1 ).setCellRenderer( tcr );
        tcm.getColumn( 2 ).setCellRenderer( tcr );
        tcm.getColumn( 4 ).setCellRenderer( tcr );
        tcm.getColumn( 5 ).setCellRenderer( tcr );
        // Columns 1, 2, 4 and 5 share one renderer object, so setting the alignment after
        // assigning it still right-aligns all four.
        tcr.setHorizontalAlignment( SwingConstants.RIGHT );
    }

    /**
     * Allows several rows to be selected; getSelectedObject then returns the LU numbers of all of
     * them.
     */
    protected boolean isEnableMultiSelection(){
        return true;
    }

    public void reset( int rgNo ) {
        // Only reset moves the scroll position back; sort toggles keep it.
        this.initializeScrollBarPosition();
        resetCommon( rgNo );
    }

    protected void resetCommon( int rgNo ) {
        // The group is remembered so that toggleSort rebuilds the same filtered list.
        this.rg_no = rgNo;
        setDataObjects( getLuItems( rg_no ) );
        listTable.getTableHeader().repaint();
    }

    public String getHeaderIconName( int col ) {
        boolean currFlag = false;
        switch ( col ) {
        case 0:	//LUN
            currFlag = ( SORT_TYPE_LUN == sort_type );
            break;
        case 4:	//当CTL
            currFlag = ( SORT_TYPE_DCTL == sort_type );
            break;
        case 5:	//現CTL
            currFlag = ( SORT_TYPE_CCTL == sort_type );
            break;
        case 7:	//ステータス
            currFlag = ( SORT_TYPE_STATUS == sort_type );
            break;
        default:
            //非対照
            return null;
        }

        if ( currFlag ) {
            if ( ORDER_TYPE_LARGER == order_type ) {
                return "sort-up.jpg";
            } else {
                return "sort-down.jpg";
            }

        } else {
            return "sort-nop.jpg";
        }
    }

    public void toggleSort( int type ) {
        // Clicking the sorted column switches it from LARGER to SMALLER once; any other click
        // starts again at LARGER.
        if ( ORDER_TYPE_LARGER == order_type && type == sort_type ) {
            order_type = ORDER_TYPE_SMALLER;
        } else {
            order_type = ORDER_TYPE_LARGER;
        }
        sort_type = type;
        resetCommon( rg_no );
    }

    /**
     * Returns LUs in display order. LUN with LARGER returns the input array itself, and LUN with
     * SMALLER returns a reversed copy. The controller sorts group LUs whose controller is 0 or 1
     * in key order and keep the input order within each group. The status sort orders a copy with
     * StatusComparator.
     */
    public LogicalUnit[] doSort( LogicalUnit[] lus ) {
        int count = lus.length;
        LogicalUnit[] result = new LogicalUnit[count];

        if ( sort_type == SORT_TYPE_LUN &&
                ORDER_TYPE_SMALLER == order_type ) {
            //降順
            for ( int i=0; i < count; i++ ) {
                result[i] = lus[count-1-i];
            }
        }else if ( sort_type == SORT_TYPE_CCTL ) {
            // For example, current controllers 1, 0, 1 for LUs 3, 4, 5 give 4, 3, 5 for LARGER and
            // 3, 5, 4 for SMALLER.
            int[] key = new int[2];
            if ( ORDER_TYPE_LARGER == order_type ) {
                key[0] = 0;
                key[1] = 1;
            } else {
                key[0] = 1;
                key[1] = 0;
            }

            int cnt = 0;
            for ( int i=0; i < key.length; i++ ) {
                for ( int j=0; j < count; j++ ) {
                    if ( key[i] == lus[j].getCurrentCtl() ) {
                        result[cnt] = lus[j];
                        cnt++;
                    }
                }
            }
        } else if ( sort_type == SORT_TYPE_DCTL ) {
            int[] key = new int[2];
            if ( ORDER_TYPE_LARGER == order_type ) {
                key[0] = 0;
                key[1] = 1;
            } else {
                key[0] = 1;
                key[1] = 0;
            }

            int cnt = 0;
            for ( int i=0; i < key.length; i++ ) {
                for ( int j=0; j < count; j++ ) {
                    if ( key[i] == lus[j].getDefaultCtl() ) {
                        result[cnt] = lus[j];
                        cnt++;
                    }
                }
            }
        } else if ( sort_type == SORT_TYPE_STATUS ) {
            StatusComparator comparator = new StatusComparator();
            // A copy is sorted so the array passed in keeps its original order.
            System.arraycopy( lus, 0, result, 0, lus.length );
            Arrays.sort( result, comparator );
        } else {
            //昇順
            result = lus;
        }
        return result;
    }

    private Object[][] getLuItems( int rgNo ) {
    	
    	// Writes the requested group to the application log on every rebuild, sort toggles
    	// included.
    	DiskArrayUtility.putAppLog( "List Logical Unit: rg=" + rgNo);
        LogicalUnit[] lus = dfu.getLogicalUnits();
        int allLuNum = 0;
        // With -1 every LU is counted; otherwise only the LUs in the group are counted. This sizes
        // the row arrays before sorting.
        if ( -1 == rgNo ){
            allLuNum = lus.length;
        } else {
            for ( int i=0; i < lus.length; i++ ) {
                if ( rgNo == lus[i].getRGNo() ) {
                    allLuNum++;
                }
            }
        }
        // All LUs are sorted first and the group filter is applied afterwards, so the filtered
        // rows keep the sorted order.
        LogicalUnit[] sortedLus = doSort( lus );

        Object[][] luItems = new Object[allLuNum][8];
        lu_nos = new int[allLuNum];
        int count = 0;
        for(int i=0; i < sortedLus.length; i++){
            if ( -1 == rgNo || rgNo == sortedLus[i].getRGNo() ) {
                RaidGroup rg = dfu.getRaidGroup( sortedLus[i].getRGNo() );

                luItems[count][0] = StringTools.toNumberString( sortedLus[i].getNo(), 4);
                luItems[count][1] = dfu.getUtility().blockToFloatedAutoUnitString( sortedLus[i].getIntegratedCapacity() );
                luItems[count][2] = StringTools.toNumberString( sortedLus[i].getRGNo(), 2);

                // An LU whose RAID group is not found shows an empty level.
                luItems[count][3] = (null != rg) ? rg.getLevelCombiString() : "";

                luItems[count][4] = Long.toString(sortedLus[i].getDefaultCtl());
                luItems[count][5] = Long.toString(sortedLus[i].getCurrentCtl());
                luItems[count][6] = sortedLus[i].getUnitTypeString();
                luItems[count][7] = sortedLus[i].statusToString();

                // Keeps lu_nos aligned with the row just written.
                lu_nos[count] = sortedLus[i].getNo();
                count++;
            }
        }
        return luItems;
    }

    public DFViewObj getSelectedObject() {
        int ix[] = getSelectedTableIndex( listTable );
        if ( ix == null ) {
            return null;
        } else {
            // Maps every selected row to its LU number; for example, rows 0 and 2 of a list
            // showing LUs 7, 3, 9 give [7, 9].
            int[] no = new int[ix.length];
            for ( int i=0; i < no.length; i++ ) {
                no[i] = lu_nos[ix[i]];
            }
            return  new DFViewObjLU( no );
        }
    }

    /**
     * Gives the column 0 icon for the row's LU; the header row (-1) and rows past the end of
     * lu_nos get none.
     */
    public String getIconName( int col, int row, boolean isSelected, boolean isFocused ) {
        if ( 0 == col && -1 != row ) {
            if ( row >= lu_nos.length ) {
                return null;
            }
            return dfu.getLUListIconName( lu_nos[row], isFocused );
        }
        return null;
    }

    public void showingProperty( MouseEvent e ) {
        // No property menu is shown without a selection.
        if ( getSelectedObject() == null ) {
            return;
        }
        new PropertyMouseHandler( this, dfu.getConmanMode() ).mousePressed( e );
    }

    public PropertyPartsPanel getPropertyPartsPanel( Frame frame ) {
        PropertyPartsPanel ppp = null;
        // The panel is chosen from the first selected LU only: the coupling panel first, then the
        // snapshot panel, then the plain LU panel. The method returns null when nothing is
        // selected.
        if ( getSelectedObject() instanceof DFViewObjLU ) {
            LogicalUnit lu = dfu.getLuforNum(((DFViewObjLU)getSelectedObject()).getLUNos()[0] );
            if(lu.isCoupling()){
                ppp = new CouplingLuPropertyPanel( frame, dfu, lu );
            }
            else{
            	if(lu.isSnapshot()){
            		ppp = new SnapshotLuPropertyPanel( frame, dfu, lu );
            	}
            	else{
            		ppp = new LuPropertyPanel( frame, dfu, lu );
            	}
            }
        }

        return ppp;
    }

    public int getPartsStatus() {
        return 2;
    }

    public CAction[] getPopupActions(){
        return null;
    }

    public void selectAllLU(){
    	// The focus owner is cleared before the selection changes, and focus is requested for the
    	// table at the end.
    	KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
        // Every row is selected, and then any LU for which isChild, isSnapshotVvol or
        // isSnapshotPoolLU holds, or isVisibleLU is false, is deselected.
        listTable.selectAll();
        for(int i=0; i < lu_nos.length; i++){
            LogicalUnit lu = dfu.getLuforNum(lu_nos[i]);
            if(lu.isChild()){
                listTable.removeRowSelectionInterval(i, i);
            }
            else if(!lu.isVisibleLU()){
                listTable.removeRowSelectionInterval(i, i);
            }
            else if(lu.isSnapshotVvol()){
                listTable.removeRowSelectionInterval(i, i);
            }
            else if(lu.isSnapshotPoolLU()){
                listTable.removeRowSelectionInterval(i, i);
            }
        }
        listTable.requestFocus();
    }

    public void selectLastLU(){
    	KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();

        // Selects the row of the LU given by getLastLU; if that LU is not in the current list, the
        // selection is left unchanged.
        int lastLU = dfu.getAllInfo().getLastLU();
        for(int i=0; i < lu_nos.length; i++){
            if(lu_nos[i] == lastLU){
                listTable.setRowSelectionInterval(i, i);
                break;
            }
        }
        listTable.requestFocus();
    }

    /**
     * Selects the first row showing LU num and changes nothing if that LU is not listed. Unlike
     * the other select methods, it does not touch focus.
     */
    public void selectLU(int num){
        for(int i=0; i < lu_nos.length; i++){
            if(num == lu_nos[i]){
                listTable.setRowSelectionInterval(i, i);
                break;
            }
        }
    }

    /**
     * Orders LUs by status text with digits removed, so statuses that differ only in numbers
     * compare equal: "A 10%" and "A 90%" both become "A %". The text comparison is reversed for
     * SMALLER.
     */
    private class StatusComparator implements Comparator {
        public int compare( Object obj1, Object obj2 ) {
            LogicalUnit lu1 = (LogicalUnit)obj1;
            LogicalUnit lu2 = (LogicalUnit)obj2;

            String s1, s2; //状態を比較するために数値を除去する
            s1 = lu1.statusToString().replaceAll("\\d", "");
            s2 = lu2.statusToString().replaceAll("\\d", "");

            //降順の場合は比較を逆にする
            int ret = (ORDER_TYPE_LARGER == order_type) ? s1.compareToIgnoreCase( s2 ) : s2.compareToIgnoreCase( s1 );

            //状態が同じならLU番号で比較する
            if ( 0 == ret ) {
                // Ties go to the lower LU number in both directions; for example, LU 3 against LU
                // 7 gives -4.
                ret = lu1.getNo() - lu2.getNo();
            }

            // The result is clamped to -1, 0 or 1, so the -4 above becomes -1.
            if ( ret > 0 ) {
                ret = 1;
            } else if ( ret < 0 ) {
                ret = -1;
            }
            return ret;
        }
        public boolean equals( Object obj ) {
            return super.equals( obj );
        }
    }

	/**
	 * Gives the same overlays as the LDEV guard list: the alert icon name, plus the quick-format
	 * icon while the LU is quick formatting, or else an empty string.
	 */
	public String[] getOverIconNames(int col, int row, boolean isSelected, boolean isFocused){
		if(0 == col && -1 != row){
			if ( row >= lu_nos.length ) {
				return null;
			}
			LogicalUnit lu = dfu.getLuforNum(lu_nos[row]);
			String alertIconName = dfu.getLDEVGuardListIconName(lu_nos[row]);
			String qfIconName = "";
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
