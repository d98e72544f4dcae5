/*
 * Dialog that lists the prefetch start setting of each logical unit from LUTuning data.
 * Construction builds a title, a read-only two-column table with one empty row per LU up to
 * getMaxLU, and a Close button. Callers must pass data through setLUTunings before calling reset,
 * which fills the LUN and prefetch cells from that array.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LUTuning;
import jp.co.elbelio.str.diskarray.StringTools;

public class TuningParamLUList extends CDialog {

  DFUnit dfu;

  CTable luTable;

  LUTuning luts[];

  public TuningParamLUList(JDialog window,DFUnit dfu) {
    super(window,true);
    // dfu is assigned before layoutInit because the table's row count comes from dfu.getMaxLU().
    this.dfu = dfu;
    layoutInit();
  }

  private void layoutInit(){
    setSize(792, 573);
    Container container = getContentPane();
    container.setLayout(new BorderLayout(10, 5));
    container.add(BorderLayout.NORTH, createTitlePanel());
    // The table sits in a scroll pane in the centre, so rows beyond the fixed dialog size scroll.
    container.add(BorderLayout.CENTER, createTablePanel());
    container.add(BorderLayout.SOUTH, createButtonPanel());

    setTitle("Logical Unit Tuning Parameter List");
  }

  private JPanel createTitlePanel() {
    JPanel titlePanel = new JPanel();
    titlePanel.setLayout(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.weightx = 1.0;
    gc.insets = new Insets(3, 2, 0, 4);
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.WEST;

    JLabel label = new CLabel(CIcon.getCIcon("colorbar.jpg"));
    label.setText("Logical Unit Tuning Parameter");
    label.setHorizontalAlignment(SwingConstants.LEFT);
    label.setHorizontalTextPosition(SwingConstants.RIGHT);
    label.setFont(ConmanCommon.titleDialog14);
    label.setFont(ConmanCommon.getTitleFont14());
    titlePanel.add(label, gc);
    return titlePanel;
  }

  private JPanel createButtonPanel(){
    JPanel buttonPanel = new JPanel();

    String buttonName = "CLOSE";

    JButton closebutton = new CButton(DiskArrayUtility.getLabelStr(buttonName));
    closebutton.setActionCommand(buttonName);
    closebutton.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
    // Close disposes the dialog through cdispose.
    closebutton.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent ae){
          cdispose();
        }
      }
    );

    buttonPanel.add(closebutton);

    return buttonPanel;
  }

  private JPanel createTablePanel(){
    String[] dummyCell;
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout(10, 10));

    luTable = new CTable();
    panel.add(new CScrollPane(luTable));

    // The anonymous model reports every cell as non-editable, so the list is display only.
    DefaultTableModel model = new DefaultTableModel(){
        public boolean isCellEditable(int row, int column) {
          return false;
        }
    };
    model.addColumn("LUN");
    model.addColumn(DiskArrayUtility.getLabelStr("TUNING_PREFETCH_START"));
    dummyCell = new String[2];
    dummyCell[0] = "";
    dummyCell[1] = "";
    // Rows are created up front so reset can write by index with setValueAt; this count matches
    // the range reset loops over.
    for(int i=0;i<dfu.getMaxLU();i++){
      model.addRow(dummyCell);
    }
    luTable.setModel(model);

    luTable.setShowHorizontalLines(true);
    luTable.setShowVerticalLines(true);
    luTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
    luTable.setRowSelectionAllowed(true);
    luTable.setRowHeight(20);
    luTable.getTableHeader().setReorderingAllowed(false);
    luTable.getTableHeader().setResizingAllowed(false);

    // One renderer is shared by both columns, so the right alignment set at the end applies to
    // both.
    DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();

    TableColumnModel tcm = luTable.getColumnModel();
    TableColumn col1 = tcm.getColumn(0);
    // Equal preferred, minimum and maximum widths fix each column, and header resizing is also
    // off.
    col1.setPreferredWidth(50);
    col1.setMinWidth(50);
    col1.setMaxWidth(50);
    col1.setCellRenderer(dtcr);

    TableColumn col2 = tcm.getColumn(1);
    col2.setPreferredWidth(200);
    col2.setMinWidth(200);
    col2.setMaxWidth(200);
    col2.setCellRenderer(dtcr);
    dtcr.setHorizontalAlignment(SwingConstants.RIGHT);
    return panel;
  }

  /**
   * Stores the array as given; reset reads entries 0 to getMaxLU()-1, so it must hold at least
   * that many.
   */
  public void setLUTunings(LUTuning[] newLuts){
    luts = newLuts;
  }

  /**
   * Fills each row: column 0 gets the LU index formatted by StringTools.toNumberString with 4, and
   * column 1 gets the prefetch start. For example, 30 shows as "30%", while 255 shows the
   * TUNING_LULIST_UNUSED label.
   */
  public void reset(){
    String msg;
    TableModel model = luTable.getModel();
    msg = DiskArrayUtility.getLabelStr("TUNING_LULIST_UNUSED");
    int nPrefetch;
    for(int i=0;i<dfu.getMaxLU();i++){
      model.setValueAt(StringTools.toNumberString(i,4),i,0);
      nPrefetch = luts[i].getPreStart();
      if(nPrefetch != 255){
        model.setValueAt(String.valueOf(nPrefetch) + "%",i,1);
      } else {
        model.setValueAt(msg,i,1);
      }
    }
  }


}
