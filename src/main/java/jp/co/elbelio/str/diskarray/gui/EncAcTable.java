/*
 * Shows one of three grids of part buttons for a DFUnit, chosen by type, with EncAcTableModel
 * supplying the rows. reset rebuilds the model, pins the column widths and, under the Metal look
 * and feel, sizes the header to its font. editCellAt routes mouse presses on button cells to a
 * PropertyMouseHandler.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * AC・ENC・Fanの状態を示すテーブルです．
 */
public class EncAcTable extends CTable {
    private DFUnit dfu;
    private int type;

    public EncAcTable(DFUnit dfu, int type) {
        super();
        this.dfu = dfu;
        this.type = type;
        TableCellRenderer tcr = new ConmanTableCellRenderer();
        // The Object class is looked up once and cached in objectClass. Registering the renderer
        // for Object makes it apply to the model's JLabel columns, since JTable searches renderers
        // up the superclass chain.
        setDefaultRenderer((objectClass == null) 
            ? (objectClass = classForName("java.lang.Object"))
            : objectClass, tcr);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setRowSelectionAllowed(false);
        getTableHeader().setReorderingAllowed(false);
        reset();
    }

    public boolean editCellAt(int row, int column, EventObject e) {
        // Column 0 holds the unit label, so only cells from column 1 on are cast to
        // PropertyPartsButton. A press there goes to a new handler built with the unit's current
        // mode, then normal editing continues.
        if (column > 0) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) e;
                if (me.getID() == MouseEvent.MOUSE_PRESSED) {
                    Object obj = getValueAt(row, column);
                    PropertyPartsButton ud = (PropertyPartsButton) obj;
                    PropertyMouseHandler pm = new PropertyMouseHandler(ud, dfu.getConmanMode());
                    pm.mousePressed(me);
                }
            }
        }
        return super.editCellAt(row, column, e);
    }

    public boolean isRequestFocusEnabled() {
        return false;
    }
    
    /**
     * Row height stays at 36 pixels whatever setRowHeight was given.
     */
    public int getRowHeight() {
        return 36;
    }
    
    public void reset() {
        dfu.getUnitCondition();
        this.setModel(new EncAcTableModel(dfu, type));
        TableColumnModel tcm = getColumnModel();
        int totalHeight = 0;
        boolean isMetalLAF = UIManager.getLookAndFeel().getClass().getName().equals("javax.swing.plaf.metal.MetalLookAndFeel");
        int size = 44;
        for (int i=0; i<getColumnCount(); i++) {
            TableColumn tc = tcm.getColumn(i);
            // The first column is 24 pixels and the part columns 44, each pinned by equal
            // preferred, minimum and maximum widths.
            int colSize = (i==0) ? 24 : size;
            tc.setPreferredWidth(colSize);
            tc.setMinWidth(colSize);
            tc.setMaxWidth(colSize);
            if (isMetalLAF) {
                TableCellRenderer renderer = tc.getHeaderRenderer();
                if (renderer == null) {
                    renderer = getTableHeader().getDefaultRenderer();
                }
                // Under Metal, the header height becomes the tallest font height among the header
                // renderers' components.
                Component comp = renderer.getTableCellRendererComponent(this, tc.getHeaderValue(), false, false, -1, i);
                int height = comp.getFontMetrics(getFont()).getHeight();
                totalHeight = Math.max(totalHeight, height);
            }
        }
        if (isMetalLAF) {
            JTableHeader header = getTableHeader();
            Dimension dimension = header.getPreferredSize();
            dimension.height = totalHeight;
            header.setPreferredSize(dimension);
        }
        repaint();
    }

    static Class objectClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
