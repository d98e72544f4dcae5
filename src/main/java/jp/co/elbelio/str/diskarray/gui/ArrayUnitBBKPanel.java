/*
 * Shows the BBK component list under a title bar with white text on a dark background, and passes
 * refresh and selection clearing on to the list. Call layoutInit first, because it creates the
 * list that the other methods use.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ArrayUnit BBK Panel
 */
public class ArrayUnitBBKPanel extends ArrayUnitContentPanel
{
  /**
   * Null until layoutInit runs.
   */
  private ArrayUnitListBBKPanel listPanel;	//一覧

  /**
   *作成
   */
  public ArrayUnitBBKPanel(ArrayUnitPanelBase activeController)
  {
    super(activeController);
  }

  /**
   * 一覧パネルとタイトルラベルを配置する．
   */
  public void layoutInit(){
    // リスト作成
    listPanel = new ArrayUnitListBBKPanel(dfUnit);

    JPanel title = new JPanel(new BorderLayout());
    JLabel label = new CLabel(DiskArrayUtility.getLabelStr("COMPONENT_BBK"));
    label.setForeground(Color.white);
    title.add(label,BorderLayout.CENTER);
    title.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
    setLayout(new BorderLayout());
    setBackground(Color.white);
    add(title, BorderLayout.NORTH);
    add(listPanel, BorderLayout.CENTER);
  }

  /**
   * リセット処理
   */
  public void reset(){
    // Takes no argument; the list refreshes from the unit it was built with.
    listPanel.reset();
  }
  /**
   * リスト選択を解除
   */
  public void clearSelection(){
    listPanel.clearSelection();
  }
}
