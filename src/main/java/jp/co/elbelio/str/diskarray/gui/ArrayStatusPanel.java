/*
 * Builds and refreshes a status view for one array unit. The upper rear-side block holds
 * controllers, the path, enclosure tables, fans and loops. The lower front-side block holds UPS,
 * battery and a clickable drive table. layoutInit creates every part and keeps the status-bearing
 * ones in fields, and reset later refetches drive information and asks each kept part to refresh
 * itself. The rear block must be built before the front block, because building it records the fan
 * panel size and creates the enclosure tables that the front block reuses.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.SoftBevelBorder;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.DiskDriveInformation;
import jp.co.elbelio.str.diskarray.DriveReconstructInformation;
import jp.co.elbelio.str.diskarray.RGDrive;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.UnitCondition;

/**
 * アレイの状態表示パネル
 */

public class ArrayStatusPanel extends FunctionPanel
{
  /**
   * Source of the unit, its conditions and its disk drives, and also the owner used to find the
   * parent frame and to show error messages.
   */
  protected UnitDetailFrameBase uframe;			// 対象監視対象ユニット

  //////////////////////////////////////////////////
  // 監視対象ユニットの状態
  private UnitCondition ucond; 			// アレイユニットの状態

  /**
   * Indexed [row][col] with the same coordinates the drive table passes to its click listener;
   * reset replaces the whole array, and the listener reads the field at click time, so it sees the
   * latest copy.
   */
  protected DiskDriveInformation driveInformations[][];//ディスクドライブの情報
  /**
   * Created in createDrivePanel and refreshed by reset, so layoutInit must have run before the
   * first reset.
   */
  protected DiskDriveTable driveTable;	                  //ディスクドライブ管理テーブル

  //////////////////////////////////////////////////
  // ARRAYの状態表示可能なパーツ群
  protected EncAcTable encAcTable[];
  /**
   * Two entries, created in createControllerPanel and refreshed at indexes 0 and 1 by reset.
   */
  protected PropertyPartsButton controllerButtons[];
  /**
   * Filled only by the base createFanPanel; an override that creates no fan buttons leaves it
   * null, and that subclass must then also replace reset.
   */
  private PropertyPartsButton fanButtons[];
  /**
   * Four entries kept in screen order from top to bottom; entry i shows loop 3 - i.
   */
  protected PropertyPartsButton loopButtons[];
  protected PropertyPartsButton batteryButton;
  private PropertyPartsButton upsButton;
  /**
   * Set by createPathPanel or by an override of it, so reset refreshes whichever button type was
   * created.
   */
  protected PropertyPartsButton pathButton;

  /**
   * Preferred size of the fan panel, recorded in createControllerPanel and copied onto the battery
   * panel in createDrivePanel; it is null until the controller panel exists.
   */
  private Dimension panelsize;

  /**
   * コンストラクタ
   */
  public ArrayStatusPanel(UnitDetailFrameBase uframe)
  {
    super();
    this.uframe = uframe;
    uframe.getDFUnit();
    UnitCondition ucond[] = uframe.getUnitConditions();

    // Uses the first unit condition that is not null, checking index 0 and then index 1; if both
    // are null the field ends up null.
    if(ucond[0] != null)
      this.ucond = ucond[0];
    else
      this.ucond = ucond[1];
  }

  /**
   * 初期化処理
   */
  public void layoutInit(){
    // パーツグラフィック描画パネルと位置パネルの幅を揃える
    // パーツ位置指定文字列の幅と揃えることで，
    // ドライブ本体のグラフィック位置を調整をする
    int wTitleLabel = getTitleLengthtoDraw();

    // Each title is a label key that is replaced in place by its display string before the array
    // goes to MakeTablePanel.
    String[] rearTitle = {"REAR_SIDE"};
    for (int titleIndex = 0; titleIndex < rearTitle.length; titleIndex++) {
      rearTitle[titleIndex] = DiskArrayUtility.getLabelStr(rearTitle[titleIndex]);
    }

    // ******* リア面上 ******* //
    JPanel parts[] = new JPanel[1];
    // Must run before createDrivePanel below, because it sets panelsize and creates encAcTable,
    // and the drive panel reads both.
    parts[0] = createControllerPanel();

    MakeTablePanel mktab = new MakeTablePanel();
    mktab.setTitleLabelSize(wTitleLabel);
    JPanel rear = mktab.makeTable(rearTitle, parts);

    // ******* フロント面下 ******* //
    String[] frontTitle = {"FRONT_SIDE"};
    for (int titleIndex = 0; titleIndex < frontTitle.length; titleIndex++) {
      frontTitle[titleIndex] = DiskArrayUtility.getLabelStr(frontTitle[titleIndex]);
    }

    JPanel _drivePanel = createDrivePanel();
    JPanel disk[] = new JPanel[1];
    disk[0] = _drivePanel;

    mktab = new MakeTablePanel();
    mktab.setTitleLabelSize(wTitleLabel);
    JPanel front = mktab.makeTable(frontTitle, disk);

    // ******* セットアップ ******* //

    // パーツ設置面上下の高さを合わせる
    parts[0].setPreferredSize(disk[0].getPreferredSize());

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    setLayout(gbl);

    // リア面とフロント面を重ねるパネル
    JPanel mainPanel = new JPanel();
    // Two rows with the rear block above the front block, a 5 px horizontal gap and a 2 px
    // vertical gap; GridLayout gives both rows the same height.
    mainPanel.setLayout(new GridLayout(2, 1, 5, 2));
    mainPanel.add(rear);
    mainPanel.add(front);
    // A single GridBag cell with full weight and BOTH fill lets the stacked block take all the
    // space this panel gets.
    gbc.weightx = 1d;
    gbc.weighty = 1d;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(mainPanel, gbc);
    add(mainPanel);
  }

  /**
   * 上段コントローラーパネルの作成
   */
  private JPanel createControllerPanel(){
    // One GridBagLayout instance serves _upperParts, _controllerParts and _upper. This works
    // because setConstraints stores a copy of gbc for each component, so gbc can be changed freely
    // between calls.
    GridBagConstraints gbc;

    // 1段上のコントローラーパネル作成
    JPanel _upperParts = new JPanel();
    JPanel _controllerParts = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    gbc = new GridBagConstraints();
    _upperParts.setLayout(gbl);
    // Starting constraints: each cell takes extra width but no extra height and is placed one
    // column to the right of the previous cell.
    gbc.weightx = 1d;
    gbc.weighty = 0d;
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;

    // コントローラーのセットアップ
    PropertyPartsButton _part = null;
    _controllerParts.setLayout(gbl);
    controllerButtons = new PropertyPartsButton[2];
    // Both controllers sit side by side, each with weightx 1, so they share the width of
    // _controllerParts equally.
    for (int i = 0; i < 2; i++) {
      _part = new ControllerButton(dfu, i);
      controllerButtons[i] = _part;
      gbl.setConstraints(_part, gbc);
      _controllerParts.add(_part);
    }
    // From here on, the gbc settings apply to the containers placed in _upperParts, not to the
    // controller buttons.
    gbc.insets = new Insets(1, 1, 4, 4);
    gbc.fill = GridBagConstraints.BOTH;
    gbl.setConstraints(_controllerParts, gbc);
    _upperParts.add(_controllerParts);

    // Path表示
    JPanel pathPanel = createPathPanel();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(1, 0, 4, 4);
    // REMAINDER ends the first row after the path panel, and weightx 0 keeps that panel at its
    // preferred width so the controllers get the extra width.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 0d;
    gbl.setConstraints(pathPanel, gbc);
    _upperParts.add(pathPanel);

    // Enc表示パネル(コントローラ下に置く)
    gbc.fill = GridBagConstraints.BOTH;
    // Second row: the enclosure tables take the cells left of the last column, reach to the bottom
    // and carry full weight in both directions.
    JPanel encPart = createPartsPanel(ucond);
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.weightx = 1d;
    gbc.weighty = 1d;
    gbc.insets = new Insets(0, 1, 1, 4);
    gbl.setConstraints(encPart, gbc);
    _upperParts.add(encPart);

    // Loop表示パネル
    JPanel loop = new JPanel();
    // The fans sit above the loop buttons with a 4 px gap, and the loop panel in CENTER takes the
    // remaining height.
    loop.setLayout(new BorderLayout(0, 4));
    loop.setOpaque(false);

    // Fan表示パネル
    JPanel _fanParts = createFanPanel();
    loop.add(BorderLayout.NORTH, _fanParts);

    //LoopPanel
    JPanel loopPanel = createLoopPanel();
    loop.add(BorderLayout.CENTER, loopPanel);

    // The fan and loop column closes the second row at its natural width but grows in height with
    // the row.
    gbc.weightx = 0d;
    gbc.weighty = 1d;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.insets = new Insets(0, 0, 1, 4);
    gbl.setConstraints(loop, gbc);
    _upperParts.add(loop);

    loopPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    _fanParts.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    _controllerParts.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    pathPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

    // Fan表示パネルのサイズを覚えておく：下段のBattery表示で利用
    panelsize = _fanParts.getPreferredSize();

    // _upper wraps _upperParts with 3 px insets, and the background colour given to _upperParts
    // shows through the gaps that its children's insets leave.
    JPanel _upper = new JPanel();
    _upper.setLayout(gbl);
    // セパレータ用パネル(空パネル)
    _upperParts.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    gbc.insets = new Insets(3, 3, 3, 3);
    gbc.weightx = 1d;
    gbc.weighty = 1d;
    gbl.setConstraints(_upperParts, gbc);
    _upper.add(_upperParts);

    return _upper;
  }

  /**
   * 通常の装置は、EncAc表示は2つ横並び
   */
  protected JPanel createPartsPanel(UnitCondition ucond){
    JPanel ret = new JPanel();
    ret.setLayout(new GridLayout(1,2));

    // EncAcテーブルを生成
    encAcTable = new EncAcTable[2];
    // Both tables are created and stored even when only one is shown, because createDrivePanel on
    // a 500L unit places encAcTable[1] in the lower block.
    for (int i = 0; i < 2; i++) {
      encAcTable[i] = new EncAcTable(uframe.getDFUnit(), i);

      CScrollPane ptp = new CScrollPane(encAcTable[i], ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      ptp.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
      // Setting the value to the maximum lets the scroll bar clamp it to the last visible
      // position, so the table opens scrolled to its end.
      ptp.getVerticalScrollBar().setValue(ptp.getVerticalScrollBar().getMaximum());
      ptp.getVerticalScrollBar().setValue(ptp.getVerticalScrollBar().getMaximum());
      ptp.getVerticalScrollBar().setValue(ptp.getVerticalScrollBar().getMaximum());
      // A zero preferred size keeps the table's content height from driving the layout; the pane's
      // size then comes from the grid and GridBag weights.
      ptp.setPreferredSize(new Dimension(0, 0));

      // 500LではEnc0のみここに表示する(Enc1はドライブパネル側)
      if((!dfu.is500L()) || (i==0)){
        ret.add(ptp);
      }
    }

    return ret;
  }

  /**
   * Loop表示パネルの作成
   */
  private JPanel createLoopPanel(){
    JPanel _loop = new JPanel();
    // Four rows of equal height with 4 px gaps.
    _loop.setLayout(new GridLayout(4, 1, 4, 4));

    // ドライブ増設Loop4つをつなぐ表示パネル
    loopButtons = new PropertyPartsButton[4];
    for (int i = 0; i < 4; i++) {
      // Loop numbers run in reverse so the highest loop is on top: i = 0 gets loop 3 and i = 3
      // gets loop 0.
      LoopButton lpb = new LoopButton(dfu, 3 - i);
      loopButtons[i] = lpb;
      _loop.add(lpb);
    }
    return _loop;
  }

  /**
   * 通常の装置は、FAN表示は2つ横並び
   */
  protected JPanel createFanPanel(){
    JPanel _fanPanel = new JPanel();
    // Two fan buttons in one row with a 25 px gap; this panel's preferred size is later copied
    // onto the battery panel.
    _fanPanel.setLayout(new GridLayout(1,2,25,2));

    fanButtons = new PropertyPartsButton[2];

    // FANボタンを挿入
    PropertyPartsButton _fan = null;
    for (int i = 0; i < 2; i++) {
      _fan = new FanButton(dfu, i);
      fanButtons[i] = _fan;
      _fanPanel.add(_fan);
    }
    return _fanPanel;
  }

  /**
   * Pathパネルを作成
   */
  protected JPanel createPathPanel(){
    JPanel ret = new JPanel();
    // A single-cell grid stretches the path button to fill the panel.
    ret.setLayout(new GridLayout(1, 1, 5, 5));

    // Path表示パネル挿入
    pathButton = new PathButton(dfu);
    ret.add(pathButton);

    ret.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    return ret;
  }

  /**
   * ドライブパネルの生成
   */
  private JPanel createDrivePanel(){
    // Uses its own GridBagLayout, separate from the one in createControllerPanel, and reads the
    // panelsize and encAcTable values set there.
    GridBagConstraints gbc;

    // ドライブパネル作成処理：データ取得と上下レイアウト
    JPanel _lowerParts = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    gbc = new GridBagConstraints();
    _lowerParts.setLayout(gbl);
    // First row: the UPS panel and then the battery panel. Later rows hold the drive table and, on
    // 500L units, the second enclosure table.
    gbc.weightx = 1d;
    gbc.weighty = 0d;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;

    // UPS表示
    JPanel _upsPanel = null;
    _upsPanel = new JPanel();
    _upsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    _upsPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

    // UPSボタン
    upsButton = new UPSButton(dfu);
    gbc.insets = new Insets(1, 1, 4, 4);
    gbc.fill = GridBagConstraints.BOTH;
    gbl.setConstraints(_upsPanel, gbc);
    _lowerParts.add(_upsPanel);

    // BATT表示
    JPanel _batteryPanel = new JPanel();
    _batteryPanel.setLayout(new GridLayout(1, 1));
    _batteryPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

    batteryButton = new BatteryButton(dfu);
    // REMAINDER closes the first row at the battery panel, and with weightx 0 and fill NONE it
    // keeps the size copied from panelsize, so the UPS panel on its left takes the extra width.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(1, 0, 4, 4);
    _batteryPanel.add(batteryButton);
    gbc.weightx = 0d;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(_batteryPanel, gbc);
    // Fan表示パネルと同じサイズにする：panelsize利用
    _batteryPanel.setPreferredSize(panelsize);
    _lowerParts.add(_batteryPanel);

    // ドライブ表示
    // ドライブ情報(ドライブポジションに対応する状態)の取得
    driveTable = new DiskDriveTable(dfu);
    RaidGroup[] raidGroups = dfu.getRaidGroups();
    DiskDrive[] drives = uframe.getDiskDrives();
    RGDrive[][] rgdrives = RGDrive.createRGDrives(dfu, drives, raidGroups);
    driveInformations = dfu.getDiskDriveAllInformation();
    driveTable.initializeArray(rgdrives);

    driveTable.setDiskDriveCellListener(
      new DiskDriveCellListener() {
        // Opens a property dialog for the clicked drive, passing the mouse click count as the
        // dialog mode.
        public void cellSelected(
            DiskDriveButton button, MouseEvent e, int row, int col) {

          Frame parentFrame = ConmanCommon.getParentFrame(uframe);

          int mode = e.getClickCount();
          PropertyDialog frame = PropertyDialog.getPropertyPallet(
              parentFrame, mode, uframe.getConmanMode());

          // getPropertyPallet can return null, and then the click does nothing.
          if (frame == null) {
            return;
          }
          DriveReconstructInformation reconInfo = null;
          // ステータス10のドライブは再構築情報を取得する
          if( button.getDiskDrive().getStatus() == DiskDrive.DATA_RECONSTRUCTION ){
            // If reading the reconstruction details fails, the error is shown and no dialog opens;
            // for any other drive status reconInfo stays null.
            try{
              reconInfo = dfu.getDriveReconst(row, col);
            }catch(DiskArrayException ex){
              MessageDialog.display(uframe, ex);
              return;
            }
          }
          //プロパティ設定
          frame.layoutInit(new DiskDrivePropertyPanel(
              parentFrame,
              button.getDiskDrive(),
              driveInformations[row][col],
              reconInfo));
          frame.setVisible(true);
        }
      });

    // ドライブ情報を格納するパネル(左下の位置）
    JPanel diskP = new JPanel();
    diskP.setLayout(new GridLayout(1, 1));

    CScrollPane scp = new CScrollPane(driveTable,
                                      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    // 推奨サイズをゼロにしておく．
    scp.setPreferredSize(new Dimension(0, 0));
    // Opens the drive table scrolled to its end, in the same way as the enclosure tables.
    scp.getVerticalScrollBar().setValue(scp.getVerticalScrollBar().getMaximum());
    scp.getVerticalScrollBar().setValue(scp.getVerticalScrollBar().getMaximum());
    scp.getVerticalScrollBar().setValue(scp.getVerticalScrollBar().getMaximum());
    diskP.add(scp);

    // 下段の左(対象ユニット)
    gbc.anchor = GridBagConstraints.WEST;
    gbc.ipadx = 0;
    gbc.weightx = 1d;
    gbc.weighty = 1d;

    // On a 500L unit the drive table takes one column so the second enclosure table can sit to its
    // right; on other units it spans the whole row.
    if(dfu.is500L()){
      gbc.gridwidth = 1;
      gbc.insets = new Insets(0, 1, 1, 4);
    }else{
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.insets = new Insets(0, 1, 1, 4);
    }
    gbc.fill = GridBagConstraints.BOTH;
    gbl.setConstraints(diskP, gbc);

    gbc.fill = GridBagConstraints.BOTH;
    scp.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    _lowerParts.add(diskP);

    // Needs encAcTable[1], which createPartsPanel creates for every unit but adds to the upper
    // block only for units that are not 500L.
    if(dfu.is500L()){
      // 下段の右
      JPanel enc = new JPanel();
      enc.setLayout(new GridLayout(1, 1));
      // weightx 0 leaves all extra width to the drive table.
      gbc.weightx = 0d;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      // Enc1表示用パネル(右下)
      CScrollPane scp2 = new CScrollPane(encAcTable[1],
                                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

      scp2.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
      scp2.getVerticalScrollBar().setValue(scp2.getVerticalScrollBar().getMaximum());
      scp2.getVerticalScrollBar().setValue(scp2.getVerticalScrollBar().getMaximum());
      scp2.getVerticalScrollBar().setValue(scp2.getVerticalScrollBar().getMaximum());
      scp2.setPreferredSize(new Dimension(0, 0));
      enc.add(scp2);
      gbc.insets = new Insets(0, 0, 1, 4);
      gbl.setConstraints(enc, gbc);
      _lowerParts.add(enc);
    }

    // Same wrapping as in createControllerPanel: 3 px insets around _lowerParts, with its
    // background showing between its children.
    JPanel _lower = new JPanel();
    _lower.setLayout(gbl);
    // セパレータ用パネル(空パネル)
    _lowerParts.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    gbc.insets = new Insets(3, 3, 3, 3);
    gbc.weightx = 1d;
    gbc.weighty = 1d;
    gbl.setConstraints(_lowerParts, gbc);
    _lower.add(_lowerParts);

    return _lower;
  }

  /**
   * ヘルプキーを返す
   */
  public String getHelpKey(){
    return "ARRAY_STATUS";
  }

  /**
   * okPressedメソッド
   */
  public boolean okPressed(boolean apply) {
    // Always reports success; the panel applies no values.
    return true;
  }

  /**
   * タイトルラベル部のパネルの幅に使う文字長を返す
   */
  private int getTitleLengthtoDraw(){
    // Returns the rendered width of the wider of the two localized titles, which layoutInit uses
    // for both title columns.
    String border[] = { DiskArrayUtility.getLabelStr("REAR_SIDE"),
      DiskArrayUtility.getLabelStr("FRONT_SIDE")};
    return ConmanCommon.getStringMaxLengthofFont(border);
  }

  /**
   * タイトルを返す．
   */
  public String getTitle() {
    return "Component Status";
  }

  /** リセット処理
   *  Diskのステータス変更通知を受けて呼び出す
   */
  public void reset() {

    DiskArrayUtility.putAppLog("ArrayStatus.reset()");

    // Refetched on the calling thread before the UI work is queued, so the drive click listener
    // reads the new data.
    driveInformations = dfu.getDiskDriveAllInformation();

    // The component refreshes run later on the event dispatch thread, and they assume layoutInit
    // has filled every field used here.
    EventQueue.invokeLater(
      new Runnable() {
        public void run() {
          int i;

          driveTable.reset();

          // The bound of 2 matches the enclosure tables, controllers and fans created by the base
          // layout.
          for (i = 0; i<2; i++) {
            encAcTable[i].reset();
            controllerButtons[i].reset();
            fanButtons[i].reset();
          }
          for (i = 0; i<4; i++) {
            loopButtons[i].reset();
          }
          batteryButton.reset();
          pathButton.reset();
        }
      });
  }
}
