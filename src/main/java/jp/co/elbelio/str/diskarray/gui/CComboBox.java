/*
 * Combo box built on a model in every case, made opaque and given the MonoSpaced default font.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class CComboBox extends JComboBox {
  static {
    UIManager.put("ComboBox.disabledForeground", Color.black);
  }

  public CComboBox(ComboBoxModel aModel) {
    initialize(aModel);
  }

  public CComboBox(final Object items[]) {
    this.initialize(new DefaultComboBoxModel(items));
  }

  public CComboBox(Vector items) {
    this.initialize(new DefaultComboBoxModel(items));
  }

  public CComboBox() {
    this.initialize(new DefaultComboBoxModel());
  }

  private void initialize(ComboBoxModel aModel) {
    setModel(aModel);
    setOpaque(true);
    setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
  }
  
  /**
   * An IndexOutOfBoundsException from the superclass is swallowed, then the selection is cleared
   * to -1 either way.
   */
  public void removeAllItems() {
    try {
      super.removeAllItems();
    } catch (IndexOutOfBoundsException e) {}
    setSelectedIndex(-1);
  }
}
