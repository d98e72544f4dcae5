/*
 * Renders JTable cells through one reused label. A button value shows its selected icon or its
 * normal icon, according to the button's own selection state. A JLabel value lends its icon and
 * text, and any other value shows its toString text.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 選択状態を示す ImageIcon のアイテムを持つJTableに対して、選択時にImageIconも選択時に対応して表示するためのロジック.<br>
 * 
 */
public class ConmanTableCellRenderer implements TableCellRenderer {

  /**
   * 選択の有無に応じてIcon表現試せる JLabel
   */
  private JLabel label;

  /**
   * コンストラクター
   */
  public ConmanTableCellRenderer() {
    // This single label is returned for every cell, so each call must set both icon and text to
    // clear what the previous cell left.
    label = new CLabel("");
    label.setBackground(Color.white);
    label.setForeground(Color.black);
    label.setHorizontalAlignment(JLabel.CENTER);
  }

  /**
   * 選択の有無に応じてIcon表現を設定する
   * @param table JTableオブジェクト
   *        value  値
   *        isSelected Cell選択
   *        hasFocus フォーカスの有無
   *        row 行
   *        column 列
   * @return label
   */
  public Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row,
      int column) {
    Icon icon = null;
    String text = null;
    // A null value leaves icon and text null, giving an empty cell; the table's selection and
    // focus arguments are not used, so colors stay as set in the constructor.
    if (value != null) {
      if (value instanceof AbstractButton) {
        AbstractButton button = (AbstractButton) value;
        if (button.isSelected()) {
          icon = button.getSelectedIcon();
        } else {
          icon = button.getIcon();
        }
      } else if (value instanceof JLabel) {
        JLabel label = (JLabel) value;
        icon = label.getIcon();
        text = label.getText();
      } else {
        text = value.toString();
      }
    }

    // For a button value text stays null, so only the icon is shown.
    label.setIcon(icon);
    label.setText(text);
    return label;
  }

}
