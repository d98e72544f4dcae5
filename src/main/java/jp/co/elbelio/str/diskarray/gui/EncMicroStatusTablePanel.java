/*
 * Displays one ENC's status rows in a read-only, single-selection JTable inside a scroll pane.
 * reset() stores the row objects and rewrites the table model from their getters. The icon column
 * holds no text; an IconicTableCellRenderer draws it and calls back getIconName and
 * getOverIconNames with a row index. Those callbacks index listObjectVector, so the vector and the
 * model rows must describe the same rows, which reset() keeps true by replacing both together.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class EncMicroStatusTablePanel extends JPanel implements IconicTableCellRendererListener {
    private int encNo;
    private JTable listTable;
    private JScrollPane sPane;

    /**
     * Row objects in table order. It starts empty, so renderer callbacks before the first reset()
     * return no icon.
     */
    Vector listObjectVector;   
    
    /**
     * Fixed pixel widths for the leading columns, by column index. initializeColumnSize fixes only
     * as many columns as this array has entries.
     */
    private static final int[] TABLE_COLUMN_SIZE = new int[] {
        20         ,80        ,80        ,80       ,80        ,80        ,80         
        };

    // Column indexes of the status table
    private static final int ENCMICRO_TABLE_COLUMN_ICON = 0;
    private static final int ENCMICRO_TABLE_COLUMN_UNIT = 1;
    private static final int ENCMICRO_TABLE_COLUMN_ENC_MAIN = 2;
    private static final int ENCMICRO_TABLE_COLUMN_ENC_BOOT = 3;
    private static final int ENCMICRO_TABLE_COLUMN_ENC_ECTL = 4;
    private static final int ENCMICRO_TABLE_COLUMN_SENC_RTR = 5;
    private static final int ENCMICRO_TABLE_COLUMN_SENC_SES = 6;
    private static final int ENCMICRO_TABLE_COLUMN_STATUS = 7;
    /**
     * Column count, which sizes both the header array and each data row.
     */
    private static final int ENCMICRO_TABLE_COLUMN_NUM = 8;

    public EncMicroStatusTablePanel(int encNo) {
        super();

        this.encNo = encNo;
        listObjectVector = new Vector();
        
        layoutInit();
    }
    /**
     * Rebuilds every cell from the given list, which must hold only EncMicroStatusObject elements.
     * Each row gets an empty icon cell plus the object's display strings. An empty list is turned
     * into null, so setDataObjects clears all rows.
     */
    public void reset(Vector listObjectVector) {
        this.listObjectVector = listObjectVector;
        
        int count = listObjectVector.size();
        Object[][] renewData = new String[count][ENCMICRO_TABLE_COLUMN_NUM];
        
        for(int i = 0; i < renewData.length; i++) {
            EncMicroStatusObject listObject =
                (EncMicroStatusObject)listObjectVector.elementAt(i);
            
            renewData[i][ENCMICRO_TABLE_COLUMN_ICON] = "";
            renewData[i][ENCMICRO_TABLE_COLUMN_UNIT] = listObject.getUnitString();
            renewData[i][ENCMICRO_TABLE_COLUMN_ENC_MAIN] = listObject.getRevEncMain();
            renewData[i][ENCMICRO_TABLE_COLUMN_ENC_BOOT] = listObject.getRevEncBoot();
            renewData[i][ENCMICRO_TABLE_COLUMN_ENC_ECTL] = listObject.getRevEncECTL();
            renewData[i][ENCMICRO_TABLE_COLUMN_SENC_RTR] = listObject.getRevSencRtr();
            renewData[i][ENCMICRO_TABLE_COLUMN_SENC_SES] = listObject.getRevSencSes();
            renewData[i][ENCMICRO_TABLE_COLUMN_STATUS] = listObject.getStatus();
        }
        
        if(0 == count) {
            renewData = null;
        }
        setDataObjects(renewData);
    }
    
    /**
     * Returns the row's base icon path plus "-SEL.jpg" or "-NOTSEL.jpg", so a selected CTU row
     * gives "parts/16/CTU-N-SEL.jpg". A row beyond the stored list, or an object with a null or
     * empty base name, yields an empty string.
     */
    public String getIconName(
        int column, int row, boolean focus, boolean selected) {
        if(listObjectVector.size() <= row) {
            return "";
        }
        
        EncMicroStatusObject pObj = (EncMicroStatusObject)listObjectVector.elementAt(row);
        String baseFileName = pObj.getIconFileNameBase();
        if(null == baseFileName) {
            return "";
        }
        
        if(baseFileName.length() == 0) {
            return "";
        }
        
        String name = "";
        if(selected == true) {
            name = baseFileName + "-SEL.jpg";
        }
        else {
            name = baseFileName + "-NOTSEL.jpg";
        }
        
        return name;
    }
    
    /**
     * Returns the row object's one-element overlay name array, or null for a row beyond the stored
     * list.
     */
    public String[] getOverIconNames(
        int column, int row, boolean focus, boolean selected) {
        if(listObjectVector.size() <= row) {
            return null;
        }
        EncMicroStatusObject object = (EncMicroStatusObject)listObjectVector.elementAt(row);
        return object.getOverIconFileName();
    }
    
    /**
     * The order matters: initializeTable creates the table and scroll pane, then createHeader
     * installs the model whose columns initializeColumnSize reads.
     */
    private void layoutInit() {

        setLayout(new BorderLayout());
        
        initializeTable();
        createHeader();
        initializeColumnSize();
        
        add(sPane, BorderLayout.CENTER);
        
        setBackground(Color.white);
    }
    
    private void createHeader() {
        Object[] symbols = new Object[ENCMICRO_TABLE_COLUMN_NUM];
        
        symbols[ENCMICRO_TABLE_COLUMN_ICON] = DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON");
        symbols[ENCMICRO_TABLE_COLUMN_UNIT] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_UNIT");
        symbols[ENCMICRO_TABLE_COLUMN_ENC_MAIN] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC_MAIN");
        symbols[ENCMICRO_TABLE_COLUMN_ENC_BOOT] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC_BOOT");
        symbols[ENCMICRO_TABLE_COLUMN_ENC_ECTL] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC_ECTL");
        symbols[ENCMICRO_TABLE_COLUMN_SENC_RTR] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_SENC_RTR");
        symbols[ENCMICRO_TABLE_COLUMN_SENC_SES] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_SENC_SES");
        symbols[ENCMICRO_TABLE_COLUMN_STATUS] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_STATUS");


        // The model starts with the eight header columns and no rows; reset() sets the row count
        // later.
        DefaultTableModel model = new DefaultTableModel(symbols, 0);
        listTable.setModel(model);
        IconicTableCellRenderer renderer = new IconicTableCellRenderer();
        renderer.setCellRendererListener(this);
        // Only the icon column gets the iconic renderer, with this panel as the source of its icon
        // names.
        listTable.getColumnModel().getColumn(ENCMICRO_TABLE_COLUMN_ICON).setCellRenderer(renderer);
        renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    }
    
    private void initializeTable() {
        // The anonymous subclass reports every cell as not editable, so the table never opens a
        // cell editor.
        listTable = new ArrayUnitTable() {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        
        sPane = new CScrollPane();
        
        sPane.getViewport().add(listTable, null);
        
        listTable.setShowHorizontalLines(true);
        listTable.setShowVerticalLines(true);
        listTable.setRowSelectionAllowed(true);
        listTable.setColumnSelectionAllowed(false);
        listTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    
    private void initializeColumnSize() {
        TableColumnModel tcModel = listTable.getColumnModel(); 
        for(int i = 0; i < TABLE_COLUMN_SIZE.length; i++) {
            TableColumn column = tcModel.getColumn(i); 
            int value = TABLE_COLUMN_SIZE[i];
            column.setPreferredWidth(value); 
            column.setMinWidth(value); 
            column.setMaxWidth(value);
            column.setResizable(false);
        }
        // Columns cannot be dragged, so the ENCMICRO_TABLE_COLUMN constants keep matching the
        // on-screen positions.
        listTable.getTableHeader().setReorderingAllowed(false);

    }

    /**
     * Clears the selection, then reuses the existing model. setRowCount adds or drops rows to
     * match dataList, and every cell is then overwritten. A null list just empties the model.
     */
    private void setDataObjects(Object[][] dataList) {
        listTable.clearSelection();

        DefaultTableModel model = (DefaultTableModel)listTable.getModel();
        
        if(null == dataList) {
            model.setRowCount(0);

            listTable.setModel(model);
            return;
        }

        model.setRowCount(dataList.length);

        for(int i = 0; i < dataList.length; i++) {
            for(int j = 0; j < dataList[i].length; j++) {
                model.setValueAt(dataList[i][j], i, j);
            }
        }
        listTable.setModel(model);
        return;
    }
}
