/*
 * Shows LUN to host-LUN mapping pairs in a read-only two-column Swing table. Column 0 holds the
 * LUN and column 1 the host LUN, both as decimal strings. Pairs enter through addCombinationList,
 * which skips a pair already present, and rows are dropped by deleteItems or replaced by
 * setCombinationList. getCombinationList parses the rows back into LuMappingCombination objects in
 * row order. The constructor installs the model before applying the display settings.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LuMappingCombination;

public class HGLuMappingTable extends CTable
{
	/**
	 * コンストラクタ
	 */
	public HGLuMappingTable( final DFUnit dfUnit )
	{
		dfu = dfUnit;

		DefaultTableModel model = newTargetTable();
		setModel( model );
		setInitializeTable();
	}

	/**
	 * 削除処理を行う
	 */
	public void deleteItems()
	{
    	int[] selectedRow = getSelectedRows();
        // With no row selected, an error dialog is shown and nothing is removed.
        if( selectedRow.length<= 0 )
        {
            MessageDialog.displayError( getParent(),"RESV_SEL_ERR" );
            return;
        }

        // Rows are removed from the last selected index to the first, so removing a higher row
        // never shifts a lower index still to be visited; for example, selection {1, 3} removes
        // row 3 and then row 1.
        for( int i = selectedRow.length - 1; i >= 0; i--)
        {
        	removeItem( selectedRow[i] );
        }
	}

	/**
	 * 指定したTableRowの要素から LuMappingCombination を生成する
	 * @param      i TableRow
	 * @return     要素から生成された LuMappingCombination
	 */
	protected LuMappingCombination createCombinationList( int i )
	{
		// The cells hold strings written by addCombinationList, so parseInt reads them back; the
		// constructor below takes the host LUN first and the LUN second.
		int iLun = Integer.parseInt((String)getValueAt( i , 0 ));
        int hLun = Integer.parseInt((String)getValueAt( i , 1 ));

        return new LuMappingCombination( hLun , iLun );
	}

	/**
	 * TABLEの各種設定を行います。
	 */
	protected void setInitializeTable()
	{
		setShowHorizontalLines( false );
		setShowVerticalLines   ( false );

		setSelectionMode  ( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		setRowSelectionAllowed( true );
		setColumnSelectionAllowed( false );

		setAlignmentX ( 0.5f );
		setFont       ( ConmanCommon.getDefaultFont() );


		getTableHeader().setResizingAllowed  (false );
		getTableHeader().setReorderingAllowed(false );
		setShowVerticalLines  (false );
		setShowHorizontalLines(false );

		setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        sizeColumnsToFit( JTable.AUTO_RESIZE_ALL_COLUMNS  );

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		// One right-aligned renderer serves every column, since every cell is registered under the
		// Object class.
		setDefaultRenderer( Object.class, renderer );
        renderer.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );

        setGridColor ( Color.white );
        setBackground( Color.white );

	}
	/**
	 * 受け取った値を新しいRowとしてTableのModelに追加します。
	 * @param  rowString Rowひとつ分の値
	 * @return Rowひとつ分の値を追加したModel
	 */
	protected DefaultTableModel displayInformation(String[][] rowString)
	{
		DefaultTableModel model = (DefaultTableModel)getModel();
		// Only the first row of the array is added; the callers in this class pass a one-row
		// array.
		model.addRow(rowString[0]);
		return model;

	}

	private DefaultTableModel newTargetTable()
	{
        // The model starts with zero rows and two columns, and every cell reports itself as
        // non-editable.
        DefaultTableModel model = new DefaultTableModel(0,2){
            public boolean isCellEditable(int row, int column){
                return false;
            }
        };

        Object[] columnNames = new Object[2];
        columnNames[0] = DiskArrayUtility.getLabelStr("HG_MAPPING_LUN");
        columnNames[1] = DiskArrayUtility.getLabelStr("HG_MAPPING_HLUN");

        model.setColumnIdentifiers(columnNames);

        return model;
    }

	/**
	 * 指定した配列のうち、まだ表示されていない組み合わせを追加します。
	 * @param Targets LuMappingCombinationの配列
	 */
	public void addCombinationList( LuMappingCombination[] Targets )
    {
        for(int i=0; i<Targets.length; i++)
        {
			addCombinationList(Targets[i]);
		}
	}

    private void addCombinationList( LuMappingCombination Target )
    {
        String rowString[][] = new String[1][2];
        rowString[0][0] = Integer.toString(Target.getILun());
        rowString[0][1] = Integer.toString(Target.getHLun());

        // An empty table takes the pair without a scan.
        if(getRowCount() == 0){
            displayInformation(rowString);
        }
        else{
            // 同じ組み合わせの行がなければ追加する
            int dothing = 0;
            // Each row that differs from the new pair in at least one column is counted, and the
            // pair is added only if every row differs. For example, with rows (1,0) and (2,1),
            // adding (1,0) counts 1 of 2 and is skipped, while (3,2) counts 2 and is appended.
            for(int j=0; j<getRowCount();j++){
                if((!rowString[0][0].equals(getValueAt(j,0)))
                        ||(!rowString[0][1].equals(getValueAt(j,1)))){
                    dothing++;
                }
            }
            if(getRowCount() == (dothing)){
                displayInformation(rowString);
            }
        }
    }

    /**
     * 表示されている組み合わせを返します。
     * @return  LuMappingCombinationの配列
     */
    public LuMappingCombination[] getCombinationList()
    {
        LuMappingCombination[] Targets = new LuMappingCombination[getRowCount()];
        for(int i=0; i<getRowCount(); i++){
            Targets[i] = createCombinationList(i);
        }

        return Targets;
    }

    /**
	 * 表示する組み合わせを設定します。
	 * @param Targets LuMappingCombinationの配列
	 */
    public void setCombinationList( LuMappingCombination[] Targets )
	{
		// New rows then come in only through the duplicate-checking path, so a pair repeated in
		// Targets appears once.
		removeAll();
		addCombinationList(Targets);
	}

    protected DFUnit dfu;
}
