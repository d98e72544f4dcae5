/*
 * A variant of the array status panel that shows three enclosure tables in the upper block, uses a
 * different path button and puts hidden placeholders where the fans would be. Because the
 * placeholders create no fan buttons, reset is replaced by a version that skips fans and walks all
 * three enclosure tables. Unlike the base version, it runs those refreshes directly on the calling
 * thread.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.SoftBevelBorder;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.UnitCondition;

/**
 * アレイの状態表示パネル
 */

public class ArrayStatusPanelDF600 extends ArrayStatusPanel
{
  /**
   * コンストラクタ
   */
  public ArrayStatusPanelDF600(UnitDetailFrameBase uframe)
  {
    super(uframe);
  }

  /**
   * ダミーFAN表示(非表示のラベルで場所だけ確保する)
   */
  public JPanel createFanPanel(){
    // The hidden labels still count in GridLayout sizing, so the row keeps its space and
    // panelsize, which the battery panel copies, still reflects two fan-sized cells.
    JPanel _fanPanel = new JPanel();
    _fanPanel.setLayout(new GridLayout(1,2,25,2));

    for (int j = 0; j < 2; j++) {
      JLabel _fanLabel = new JLabel();
      _fanLabel.setIcon(CIcon.getCIcon("parts/FAN-D-NOTSEL.jpg"));
      // FAN NO-SEL表示の文字追加
      _fanLabel.setText(DiskArrayUtility.getLabelStr("FAN") + " 0");
      _fanLabel.setVisible(false);
      _fanPanel.add(_fanLabel);
    }
    return _fanPanel;
  }

  /**
   * DF600は通常の装置と異なり、EncAcが3つ横並び
   **/
  public JPanel createPartsPanel(UnitCondition ucond){
    JPanel ret = new JPanel();
    // With rows fixed at 1, GridLayout ignores the column count and places all three tables side
    // by side.
    ret.setLayout(new GridLayout(1,2));

    // EncAcテーブルを3つ生成
    encAcTable = new EncAcTable[3];
    // All three tables are added; unlike the base method, there is no 500L check here.
    for (int i = 0; i < 3; i++) {
      encAcTable[i] = new EncAcTable(uframe.getDFUnit(), i);
      CScrollPane ptp = new CScrollPane(encAcTable[i],
                           ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                           ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      ptp.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
      ptp.getVerticalScrollBar().setValue(ptp.getVerticalScrollBar().getMaximum());
      ptp.getVerticalScrollBar().setValue(ptp.getVerticalScrollBar().getMaximum());
      ptp.getVerticalScrollBar().setValue(ptp.getVerticalScrollBar().getMaximum());
      ptp.setPreferredSize(new Dimension(0, 0));
      ret.add(ptp);
    }
    return ret;
  }

  /**
   * Pathパネルの作成
   */
  public JPanel createPathPanel(){
    JPanel ret = new JPanel();
    ret.setLayout(new GridLayout(1, 1, 5, 5));

    // Path表示パネル挿入
    pathButton = new PathButton2(dfu);
    ret.add(pathButton);

    ret.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    return ret;
  }

  /**
   * リセット処理
   */
  public void reset() {

    DiskArrayUtility.putAppLog("ArrayStatus.reset()");

    driveInformations = dfu.getDiskDriveAllInformation();

    driveTable.reset();

    // fanButtons is never filled in this class, so fans are left out, and the enclosure loop runs
    // to 3 to match createPartsPanel.
    for (int i = 0; i<2; i++) {
      controllerButtons[i].reset();
    }
    for (int i = 0; i<3; i++) {
      encAcTable[i].reset();
    }
    for (int i = 0; i<4; i++) {
      loopButtons[i].reset();
    }
    batteryButton.reset();
    pathButton.reset();
  }
}
