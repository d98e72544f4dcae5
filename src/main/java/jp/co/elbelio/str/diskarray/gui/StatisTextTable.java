/*
 * Shows a grid of read-only NumberField cells, with a title label at the left of each row and
 * header labels across the top. An optional upper header row groups the headers, which are
 * repeated once under each upper header. The constructor passes all label texts through
 * ConmanCommon.getLabelStrings before layoutInit builds the grid. The fields start empty: reset
 * writes the numbers, and setDisabledColumn and setDisabledRow blank them until the next reset.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StatisTextTable extends JPanel {

  private NumberField[][] field;
  private static String[] defaultPreHeaders = { "CTL0", "CTL1" };
  private JLabel[] headerLabels;
  private JLabel[] titleLabels;

 /**
   * オブジェクトを生成します.
   */
  public StatisTextTable(String[] headers, String[] titles, int[][] values) {
    // Passing null for the upper headers gives a single header row.
    this(headers, titles, values, (String[])null);
  }

  /**
   * ２段組ヘッダーのオブジェクトを生成します.
   * CTL0, CTL1 を上段のヘッダーとして並べます。
   */
  public StatisTextTable(String[] headers, String[] titles, int[][] values, boolean defPreHeader) {
    // Either boolean value selects the default CTL0/CTL1 upper headers.
    this(headers, titles, values, defaultPreHeaders);
  }

  public StatisTextTable(String[] headers, String[] titles, int[][] values, String[] preHeaders) {
    String[] label = null;
    label = ConmanCommon.getLabelStrings(headers);
    titles = ConmanCommon.getLabelStrings(titles);

    if( preHeaders != null ){
  		preHeaders = ConmanCommon.getLabelStrings(preHeaders);
  	}

    layoutInit(label, titles, values, preHeaders);
  }
  /**
   * レイアウトの構築を行います.
   */
  public void layoutInit(String[] headers, String[] titles, int[][] values, String[] preHeaders) {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = c.NORTHWEST;
    c.insets = new Insets(0, 0, 2, 2);
    c.weightx = 0;
    c.weighty = 0;
    c.anchor  = GridBagConstraints.CENTER;
    c.fill    = GridBagConstraints.BOTH;

    setLayout(layout);

    // The headers are laid out once for each upper header, or once when there are none.
    int preHeaderCount = 1;
    if (preHeaders != null) preHeaderCount = preHeaders.length;


    // 左上の隅
    JLabel corner = createTitleLabel("");
    c.gridx = 0; c.gridy = 0;
    // When there is an upper header row, the corner is two rows tall so it lines up with both
    // header rows.
    if (preHeaders == null)
      c.gridheight = 1;
    else
      c.gridheight = 2;
    layout.setConstraints(corner, c);
    add(corner);
    c.gridheight = 1;

    // 上部の拡張ヘッダ
    if (preHeaders != null) {
      // Each upper header spans headers.length columns, starting at column 1. Example: with 2
      // headers, CTL0 covers columns 1–2 and CTL1 covers columns 3–4.
      c.gridx = 1; c.gridy = 0;
      for (int i = 0; i < preHeaders.length; i++) {
        JLabel l = createTitleLabel(preHeaders[i]);
      	l.setHorizontalAlignment(SwingConstants.CENTER);
        c.gridwidth = headers.length;
        layout.setConstraints(l, c);
        add(l);
        c.gridx = c.gridx + headers.length;
      }
      // Only when an upper header row exists do the plain headers move down to row 1.
      c.gridy++;
      c.gridwidth = 1;
    }

    // 通常ヘッダ
    headerLabels = new JLabel[headers.length * preHeaderCount];
    // gridx is increased before each add, so the headers start at column 1, next to the corner.
    // Labels are stored at pre*headers.length+i, in the order they appear on screen.
    c.gridx = 0;
    for (int pre = 0; pre < preHeaderCount; pre++) {
      for (int i = 0; i < headers.length; i++) {
        JLabel l = createTitleLabel(headers[i]);
      	l.setHorizontalAlignment(SwingConstants.CENTER);
        c.gridx++;
        layout.setConstraints(l, c);
        add(l);
        headerLabels[pre * headers.length + i] = l;
      }
    }

    // データ
    titleLabels = new JLabel[titles.length];
    // The field size comes from values, so values needs at least one row, and titles may not have
    // more entries than values has rows, because row j reads values[j].
    field = new NumberField[values.length][values[0].length];
    for (int j = 0; j < titles.length; j++) {
      JLabel l = createTitleLabel(titles[j]);
      c.weightx = 0;
      c.gridx = 0;
      // Each title starts a new grid row. Data cells get weightx 1 so they take the spare width,
      // while titles keep weightx 0.
      c.gridy = c.gridy + 1;
      c.fill    = GridBagConstraints.BOTH;
      c.anchor  = GridBagConstraints.CENTER;
      layout.setConstraints(l, c);
      add(l);
      titleLabels[j] = l;
      for (int i = 0; i < values[j].length; i++) {
        c.weightx = 1;
        c.gridx++;
        JPanel p = createDataPanel(values, j, i);
        layout.setConstraints(p, c);
        add(p);
      }
    }
  }

  /**
   * 指定されたタイトルに応じたラベル部品を生成します.
   */
  private JLabel createTitleLabel(String title) {
    // Two spaces on each side give the text room inside its dark background.
    CLabel    l = new CLabel("  " + title + "  ");
    l.setOpaque(true);
    l.setForeground(Color.white);
    l.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
    return l;
  }

  /**
   * 指定されたデータに応じたデータ部品を生成します.
   */
  private JPanel createDataPanel(int[][] values, int row, int col) {
    JPanel p = new JPanel();
    p.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);

    GridBagConstraints c = new GridBagConstraints();
    c.anchor = c.NORTHWEST;
    c.insets = new Insets(2, 2, 2, 2);
    c.weightx = 1;
    c.weighty = 1;
    c.anchor  = GridBagConstraints.CENTER;
    c.fill    = GridBagConstraints.BOTH;

    // The field is registered in field[row][col] but given no value here; numbers appear only
    // after reset.
    NumberField f = new NumberField();
    f.setEditable(false);
    field[row][col] = f;
    layout.setConstraints(f, c);
    p.add(f);
    return p;
  }

  /**
   * 表示を初期化します.
   */
  public void reset(int[][] values) {
    // Only the shape of values is walked, so it must not be larger than the field array in either
    // direction.
    for (int j = 0; j < values.length; j++) {
      for (int i = 0; i < values[j].length; i++) {
        field[j][i].setUNumber(values[j][i]);
      }
    }
  }

  /**
   * 列を無効にします.
   */
  public void setDisabledColumn(int i) {
    // Blanks column i in every row; a later reset fills it again.
    for (int j = 0; j < field.length; j++) {
      field[j][i].setText("");
    }
  }

  /**
   * 行を無効にします.
   */
  public void setDisabledRow(int j) {
    for (int i = 0; i < field[j].length; i++) {
      field[j][i].setText("");
    }
  }

  public JLabel getTitleLabel(int i) {
    return titleLabels[i];
  }

  public JLabel getHeaderLabel(int i) {
    return headerLabels[i];
  }

  /**
   * テストします.
   */
  public static void main(String args[]) {
    // Builds a demo frame with 2 headers, 3 titles and 4 values per row, so each data row extends
    // past the header row.
    String[] headers = { "CTL0", "CTL1" };
    String[] titles = { "CACHE_MOD", "CHK_PASSWD", "CURRENT_CONF" };

    int[][] values = {
      { 0, 1, 2, 3 },
      { 2, 3, 4, 5 },
      { 4, 5, 6, 7 },
    };

    StatisTextTable v2 = new StatisTextTable(headers, titles, values);

    JFrame f = new JFrame();
    f.setBounds(50, 50, 500, 500);
    f.getContentPane().add(v2);
    f.setVisible(true);
  }

}
