/*
 * Shows the AC component list under a title bar with white text on a dark background, and passes
 * refresh and selection clearing on to the list. layoutInit must run first, because it creates the
 * list that reset and clearSelection use.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ArrayUnit AC Panel
 */
public class ArrayUnitACPanel extends ArrayUnitContentPanel
{
  /**
   * Null until layoutInit runs.
   */
  private ArrayUnitListACPanel listPanel;	//一覧

  /**
   *作成
   */
  public ArrayUnitACPanel(ArrayUnitPanelBase activeController)
  {
    super(activeController);
  }

  /**
   * 一覧パネルとタイトルラベルを配置する．
   */
  public void layoutInit(){
    // リスト作成
    listPanel = new ArrayUnitListACPanel(dfUnit);

    JPanel title = new JPanel(new BorderLayout());
    JLabel label = new CLabel(DiskArrayUtility.getLabelStr("COMPONENT_AC"));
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
  public void reset(DFViewObjAC ac){
    // The AC view object goes straight to the list, which does the actual refresh.
    listPanel.reset(ac);
  }
  /**
   * リスト選択を解除
   */
  public void clearSelection(){
    listPanel.clearSelection();
  }
}
