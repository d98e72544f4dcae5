/*
 * Lets the user edit which WWNs belong to one host group on one controller port, working on a
 * private copy of the unit's WWN and host-group data. The button handlers change that copy and
 * then call reset, which rebuilds both tables from it and refreshes the port and host-group
 * fields. apply writes a further copy back to the DFUnit, so nothing reaches the unit before that
 * call. The tables and buttons are only created in createCenterPanel, so it must run before reset
 * or any refresh. The two object arrays are refilled on every refresh and map each table row to
 * its WWN object.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGWWNObject;
import jp.co.elbelio.str.diskarray.WWNHGInformation;

/**
 * ホストグループパネルの設定変更用パネルです.
 */
public class HGPropertyWWNInfoPanel extends HGPropertyPanel implements ActionListener
{
  /** ホストグループのWWNリスト. */
  private JTable wwnListTableHG;
  /** ホストグループではないWWNリスト. */
  private JTable wwnListTableNotHG;
  /** WWN設定ボタン. */
  private JButton assignButton;
  /** WWN追加ボタン. */
  private JButton addWWNButton;
  /** WWN削除ボタン. */
  private JButton delWWNButton;
  /** WWN変更ボタン. */
  private JButton chgWWNButton;
  /** WWN情報の保存用オブジェクト. */
  private WWNHGInformation wwnInfo;
  /** ホストグループWWNオブジェクトの配列. */
  private HGWWNObject[] hgWWNObjects;
  /** ホストグループではないWWNオブジェクトの配列. */
  private HGWWNObject[] notHgWWNObjects;
  /** 「WWN設定」のアクションコマンド. */
  private final String ACTION_ASSIGN = "ASSIGN";
  /** 「WWN追加」のアクションコマンド. */
  private final String ACTION_ADD = "ADD";
  /** 「WWN変更」のアクションコマンド. */
  private final String ACTION_CHG = "CHG";
  /** 「WWN削除」のアクションコマンド. */
  private final String ACTION_DEL = "DEL";

  /** 選択されているノードの情報. */
  private DFViewObjHGWWN dfViewObj;

  /**
   * ホストグループ構成部のコンストラクタ.
   *
   * @param parent 親コンポーネント
   * @param dfUnit 編集対象のDFUnit
   * @param dfViewObj 選択されているノードの情報
   */
  public HGPropertyWWNInfoPanel(
    Frame parent, DFUnit dfUnit, DFViewObjHGWWN dfViewObj)
  {
    super(parent, dfUnit);
    this.dfViewObj = dfViewObj;

    // Editing a copy means the add, change, delete and reassign actions below leave the DFUnit
    // untouched until apply is called.
    this.wwnInfo     = dfUnit.getAllInfo().getWWNHGInformation().copy();

    // The arrays stay null until the first refresh fills them with the WWNs of the shown port and
    // host group.
    hgWWNObjects    = null;
    notHgWWNObjects = null;
  }

  /**
   * ユーザが行った設定の反映を行います.
   *
   * @return 設定に成功した場合にはtrue、失敗した場合にはfalse
   */
  public boolean apply() throws DiskArrayException
  {
    // A second copy is stored, so later edits in this panel do not reach what was applied. The
    // result is always true; a failure can only surface as a DiskArrayException.
    dfUnit.setWWNHGInformation(wwnInfo.copy());
    return true;
  }

  /**
   * コンポーネントのタイトルを返します.
   *
   * @return タイトルの文字列
   */
  public String getTitle()
  {
    return "WWN Information";
  }

  /**
   * リストの内容を更新します.
   */
  public void reset()
  {
    // The tables are rebuilt before the header fields are set; the controller, port and host-group
    // numbers come from the selected node each time.
    refreshTable();

    int ctlNo = dfViewObj.getCtlNo(), portNo = dfViewObj.getPortNo(), hgNo = dfViewObj.getHGNo();
    portField.setText(DiskArrayUtility.getPortString(ctlNo , portNo));
    hgroupField.setText(
      dfUnit.getHGName(ctlNo , portNo, hgNo, true));
  }

  /**
   * リストの内容と選択されている項目数を更新します.
   */
  private void refreshTable()
  {
    refreshHGTable();
    refreshNotHGTable();
  }

  /**
   * ホストグループ構成部のリストの内容と、選択されている項目数を更新します.
   */
  private void refreshHGTable()
  {
    int ctlNo = dfViewObj.getCtlNo(), portNo = dfViewObj.getPortNo(), hgNo = dfViewObj.getHGNo();
    // The array order is the table row order, which getSelectedWWNs relies on to map a selected
    // row back to its object.
    hgWWNObjects = wwnInfo.getCtl(ctlNo).getPort(portNo).getHGWWNs(hgNo);
    wwnListTableHG.removeAll();
    // The model is sized to the array and its cells are read-only, so a WWN can only be edited
    // through the add and change dialogs.
    DefaultTableModel tableModel = new DefaultTableModel(hgWWNObjects.length, 3) {
        public boolean isCellEditable(int row, int column) { return false; }
    };
    tableModel.setColumnIdentifiers(new String[] {
        DiskArrayUtility.getLabelStr("HGWWN_WWN_NAME"),
        DiskArrayUtility.getLabelStr("HGWWN_WWN_NODENAME"),
        DiskArrayUtility.getLabelStr("HGWWN_WWN_PORTNAME")});

    for (int i = 0; i < hgWWNObjects.length; i++) {
      tableModel.setValueAt(hgWWNObjects[i].getName(), i, 0);
      tableModel.setValueAt(hgWWNObjects[i].getNodename(), i, 1);
      tableModel.setValueAt(hgWWNObjects[i].getPortname(), i, 2);
    }

    wwnListTableHG.setModel(tableModel);
    // The name column is fixed at 170 pixels, and the two other columns share the remaining width
    // under AUTO_RESIZE_ALL_COLUMNS.
    TableColumn col = wwnListTableHG.getColumnModel().getColumn(0);
    col.setPreferredWidth(170);
    col.setMinWidth(170);
    col.setMaxWidth(170);

    wwnListTableHG.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
    wwnListTableHG.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    // Column resizing and reordering are blocked, so the header always shows name, node name and
    // port name in that order.
    wwnListTableHG.getTableHeader().setResizingAllowed(false);
    wwnListTableHG.getTableHeader().setReorderingAllowed(false);

    // The new model holds a new row set, so the add, change and delete states are worked out again
    // from the current selection.
    resetHGButtonState();
  }

  /**
   * ホストグループ未割り当て部のリストの内容と、選択されている項目数を更新します.
   */
  private void refreshNotHGTable()
  {
    int ctlNo = dfViewObj.getCtlNo(), portNo = dfViewObj.getPortNo();
    dfViewObj.getHGNo();
    // Unassigned WWNs belong to the whole port, not to a host group, so only the controller and
    // port numbers are used.
    notHgWWNObjects = wwnInfo.getCtl(ctlNo).getPort(portNo).getNotHGWWNs();
    wwnListTableNotHG.removeAll();
    DefaultTableModel tableModel = new DefaultTableModel(notHgWWNObjects.length, 3) {
        public boolean isCellEditable(int row, int column) { return false; }
    };
    tableModel.setColumnIdentifiers(new String[] {
        DiskArrayUtility.getLabelStr("HGWWN_WWN_NAME"),
        DiskArrayUtility.getLabelStr("HGWWN_WWN_NODENAME"),
        DiskArrayUtility.getLabelStr("HGWWN_WWN_PORTNAME")});

    for (int i = 0; i < notHgWWNObjects.length; i++) {
      tableModel.setValueAt(notHgWWNObjects[i].getName(), i, 0);
      tableModel.setValueAt(notHgWWNObjects[i].getNodename(), i, 1);
      tableModel.setValueAt(notHgWWNObjects[i].getPortname(), i, 2);
    }

    wwnListTableNotHG.setModel(tableModel);
    TableColumn col = wwnListTableNotHG.getColumnModel().getColumn(0);
    col.setPreferredWidth(170);
    col.setMinWidth(170);
    col.setMaxWidth(170);

    wwnListTableNotHG.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
    wwnListTableNotHG.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    wwnListTableNotHG.getTableHeader().setResizingAllowed(false);
    wwnListTableNotHG.getTableHeader().setReorderingAllowed(false);

    // The reassign button is re-evaluated for the same reason as the host-group buttons above.
    resetNotHGButtonState();
  }

  /**
   * WWN情報の設定用パネルを返します.
   *
   * @return WWN情報の設定用パネル
   */
  public JPanel createCenterPanel()
  {
    // Lays out three rows: the host-group list with its add, change and delete buttons, the
    // reassign button, and the unassigned list.
    JPanel tmpPanel = new JPanel(new GridBagLayout());
    tmpPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

    // ホストグループのリストパネルの作成.
    wwnListTableHG = new CTable();
    // Each change in selection re-enables or disables the add, change and delete buttons, so the
    // handlers only run for a valid selection.
    wwnListTableHG.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e)
        {
          resetHGButtonState();
        }
      }) ;

    JPanel hgListPanel = new JPanel(new GridBagLayout());
    JPanel listPanel = createTablePanel(DiskArrayUtility.getLabelStr("HGWWN_HGWWN"), wwnListTableHG);

    addWWNButton = new CButton(DiskArrayUtility.getLabelStr("HGWWN_ADDWWN"));
    addWWNButton.addActionListener(this);
    addWWNButton.setActionCommand(ACTION_ADD);
    chgWWNButton = new CButton(DiskArrayUtility.getLabelStr("HGWWN_CHGWWN"));
    chgWWNButton.addActionListener(this);
    chgWWNButton.setActionCommand(ACTION_CHG);
    delWWNButton = new CButton(DiskArrayUtility.getLabelStr("HGWWN_DELWWN"));
    delWWNButton.addActionListener(this);
    delWWNButton.setActionCommand(ACTION_DEL);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    buttonPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    buttonPanel.add(addWWNButton);
    buttonPanel.add(chgWWNButton);
    buttonPanel.add(delWWNButton);

    hgListPanel.add(
      listPanel, new GridBagConstraints(
        0, 0, 1, 1, 1.0, 1.0, 
        GridBagConstraints.NORTH, GridBagConstraints.BOTH, 
        new Insets(0, 0, 0, 0), 0, 0));
    // The button row has zero weight and no fill, so it keeps its natural size at the bottom right
    // while the list above takes the extra space.
    hgListPanel.add(
      buttonPanel, new GridBagConstraints(
        0, 1, 1, 1, 0.0, 0.0, 
        GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, 
        new Insets(2, 2, 2, 2), 0, 0));

    hgListPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    hgListPanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("HGWWN_HGWWN")));

    // 「再割当」ボタンのパネルの作成.
    JPanel buttonAssignPanel = createButtonPanel();

    // ホストグループ未割り当て部のリストパネルの作成.
    wwnListTableNotHG = new CTable();
    wwnListTableNotHG.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e)
        {
          resetNotHGButtonState();
        }
      }) ;
    JPanel notHGListPanel = createTablePanel(DiskArrayUtility.getLabelStr("HGWWN_NOTHGWWN"), wwnListTableNotHG);
    notHGListPanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("HGWWN_NOTHGWWN")));

    // The middle row has a vertical weight of 0, so when the panel is resized only the two lists
    // grow.
    tmpPanel.add(
      hgListPanel, new GridBagConstraints(
        0, 0, 1, 1, 1.0, 1.0, 
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
        new Insets(2, 0, 0, 0), 0, 0));
    tmpPanel.add(
      buttonAssignPanel, new GridBagConstraints(
        0, 1, 1, 1, 1.0, 0.0, 
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
        new Insets(0, 0, 0, 0), 0, 0));
    tmpPanel.add(
      notHGListPanel, new GridBagConstraints(
        0, 2, 1, 1, 1.0, 1.0, 
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
        new Insets(0, 0, 0, 0), 0, 0));

    // 選択パネルの作成
    JPanel portPanel = createShowPortPanel();
    JPanel hgPanel = createShowHGroupPanel();
    // The WWN panel is combined with the port and host-group display panels, each given the label
    // in the same position of titles.
    Component[] panels = { portPanel, hgPanel, tmpPanel};
    String[] titles = { DiskArrayUtility.getLabelStr("HG_PROPPANEL_PORT"),
                        DiskArrayUtility.getLabelStr("HG_PROPPANEL_HGROUP"),
                        DiskArrayUtility.getLabelStr("HGWWN_WWNINFO") };
    MakeTablePanel makePan = new MakeTablePanel();
    return makePan.makeTable( titles, panels, 2);
  }

  /**
   * WWNテーブルのパネルを返します.
   *
   * @param title テーブルに設定されるタイトル
   * @param table 設定されるテーブル
   * @return テーブルのパネル
   */
  public JPanel createTablePanel(String title, JTable table)
  {
    JPanel tmpPanel = new JPanel();
    tmpPanel.setLayout(new BorderLayout());
    tmpPanel.setBackground(Color.white);

    // The table sits in a scroll pane in the centre of a BorderLayout, so long lists scroll
    // instead of growing the panel.
    JScrollPane scrollPane = new CScrollPane(table);
    tmpPanel.add(scrollPane, BorderLayout.CENTER);

    new CLabel(title);

    JPanel listPanel = new JPanel(new GridBagLayout());

    listPanel.add(
      tmpPanel, new GridBagConstraints(
        0, 0, 1, 1, 1.0, 1.0, 
        GridBagConstraints.NORTH, GridBagConstraints.BOTH, 
        new Insets(0, 2, 2, 2), 0, 0));

    listPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

    // A monospaced font keeps the columns of WWN characters aligned from row to row.
    table.setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);
    // Only whole rows can be selected, which getSelectedWWNs depends on when it checks each row
    // index.
    table.setRowSelectionAllowed(true);
    table.setColumnSelectionAllowed(false);

    return listPanel;
  }

  /**
   * 「再割当」ボタンのパネルを返します.
   *
   * @return 「再割当」ボタンのパネル
   */
  public JPanel createButtonPanel()
  {
    JPanel tmpPanel = new JPanel(new FlowLayout());
    assignButton = new CButton(DiskArrayUtility.getLabelStr("HGWWN_ASSIGN"));
    assignButton.addActionListener(this);
    assignButton.setActionCommand(ACTION_ASSIGN);
    tmpPanel.add(assignButton);
    tmpPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

    return tmpPanel;
  }

  /**
   * 指定されたテーブルで選択されている項目のHGWWNObjectのテーブルインデックスを、配列にして返します.選択されていない場合は配列の長さが0になります.
   *
   * @param tbl 対象のテーブル
   * @param wwnObjects テーブルのインデックスと同じ順序のHGWWNObjectオブジェクトの配列
   * @return 選択されている項目のテーブルインデックスの配列
   */
  private int[] getSelectedWWNs(JTable tbl, HGWWNObject[] wwnObjects)
  {
    // Returns each selected object's own table index, not the row number. For example, with rows 0
    // to 3 and rows 1 and 3 selected, the result is the table indexes of objects 1 and 3, length
    // 2; with no selection it is an empty array.
    int tableIndexList[] = new int[128]; // テーブルから選択されたインデックスのリスト.
    int rowCount = tbl.getRowCount();
    ListSelectionModel selModel = tbl.getSelectionModel();

    int i = 0;
    for (int idx = 0; idx < rowCount; idx++) {
      if (selModel.isSelectedIndex(idx)) {
        tableIndexList[i++] = wwnObjects[idx].getTableIndex();
      }
    }

    int result[] = new int[i];
    // Copies only the filled part of the buffer, so the caller can use the array length as the
    // selection count.
    System.arraycopy(tableIndexList, 0, result, 0, i);

    return result;
  }

  /**
   * 再割当、追加、変更、削除ボタンのイベント処理を行います.
   *
   * @param ev 発生したイベント
   */
  public void actionPerformed(ActionEvent ev)
  {
    // Events are handled under the shared lock and are ignored once the parent dialog is hidden,
    // so a late click cannot change the copy after the dialog has closed.
    Object syncObject = getSyncObject();
    JDialog parentDialog = getParentDialog();
    synchronized(syncObject) {
      if (!parentDialog.isVisible()) {
        return;
      }
      // The commands compared here are the ones set on the buttons in createCenterPanel and
      // createButtonPanel.
      String cmd = ev.getActionCommand();
      if (cmd.equals(ACTION_ASSIGN)) {
        assignAction();
      } else if (cmd.equals(ACTION_ADD)) {
        addAction();
      } else if (cmd.equals(ACTION_CHG)) {
        chgAction();
      } else if (cmd.equals(ACTION_DEL)) {
        delAction();
      }
    }
  }

  /**
   * WWN設定時の処理を行います.
   */
  private void assignAction()
  {
    int ctlNo = dfViewObj.getCtlNo(), portNo = dfViewObj.getPortNo(), hgNo = dfViewObj.getHGNo();
    // Moves the selected unassigned WWNs into host group hgNo in the copy. The reassign button is
    // enabled only when at least one row is selected.
    int[] wwnList = getSelectedWWNs(wwnListTableNotHG, notHgWWNObjects);
    wwnInfo.getCtl(ctlNo).getPort(portNo).assignWWNs(hgNo, wwnList);
    reset();
  }

  /**
   * WWN追加時の処理を行います.
   */
  private void addAction()
  {
    int ctlNo = dfViewObj.getCtlNo(), portNo = dfViewObj.getPortNo(), hgNo = dfViewObj.getHGNo();

    // The dialog receives the port object of the working copy, so its changes land in wwnInfo. The
    // tables are rebuilt only when the dialog reports a normal end.
    HGSetWWNDialog dlg = new HGSetWWNDialog(
      ConmanCommon.getParentDialog(this), dfUnit, wwnInfo.getCtl(ctlNo).getPort(portNo),
      ctlNo, portNo, hgNo);

    dlg.setLockMode(true);
    dlg.setVisible(true);
    if (dlg.isNormalEnd()) {
      reset();
    }
  }

  /**
   * WWN変更時の処理を行います.
   */
  private void chgAction()
  {
    int ctlNo = dfViewObj.getCtlNo(), portNo = dfViewObj.getPortNo(), hgNo = dfViewObj.getHGNo();
    // Only the first selected index is used; resetHGButtonState enables the change button only
    // when exactly one row is selected.
    int[] wwnList = getSelectedWWNs(wwnListTableHG, hgWWNObjects);

    HGSetWWNDialog dlg = new HGSetWWNDialog(
      ConmanCommon.getParentDialog(this), dfUnit, wwnInfo.getCtl(ctlNo).getPort(portNo),
      ctlNo, portNo, hgNo, wwnList[0]);

    dlg.setLockMode(true);
    dlg.setVisible(true);
    if (dlg.isNormalEnd()) {
      reset();
    }
  }

  /**
   * WWN削除時の処理を行います.
   */
  private void delAction()
  {
    int ctlNo = dfViewObj.getCtlNo(), portNo = dfViewObj.getPortNo();
    // Detaches the selected WWNs from the host group in the copy; reset then rebuilds both tables
    // from the changed data.
    int[] wwnList = getSelectedWWNs(wwnListTableHG, hgWWNObjects);
    wwnInfo.getCtl(ctlNo).getPort(portNo).detachWWNs(wwnList);
    reset();
  }

  /**
   * 追加、変更、削除ボタンの押下制御を行います.
   */
  private void resetHGButtonState()
  {
    boolean add = false, chg = false, del = false;

    // ホストグループオブジェクトの配列の中から選択された要素を配列にします.
    int[] selectedList = getSelectedWWNs(wwnListTableHG, hgWWNObjects);

    // Change needs exactly one selected row and delete needs one or more. For example, with two
    // rows selected change is off and delete is on.
    if (0 != selectedList.length) {
      if (1 == selectedList.length) {
        chg = true;
      }
      del = true;
    }

    int ctlNo = dfViewObj.getCtlNo(), portNo = dfViewObj.getPortNo();
    // Add depends on the port's total WWN count, not on the selection: with 127 WWNs on the port
    // it is on, and with 128 it is off.
    if (wwnInfo.getCtl(ctlNo).getPort(portNo).getWwnCount() < 128) {
      add = true;
    }

    addWWNButton.setEnabled(add);
    chgWWNButton.setEnabled(chg);
    delWWNButton.setEnabled(del);
  }

  /**
   * 再割当ボタンの押下制御を行います.
   */
  private void resetNotHGButtonState()
  {
    boolean btnState = false;

    // ホストグループ未割り当てのWWNオブジェクトの配列の中から選択された要素を配列にします.
    int[] selectedList = getSelectedWWNs(wwnListTableNotHG, notHgWWNObjects);

    // Reassign is enabled whenever one or more unassigned WWNs are selected, with no limit on how
    // many.
    if (0 != selectedList.length) {
      btnState = true;
    }
    assignButton.setEnabled(btnState);
  }
}
