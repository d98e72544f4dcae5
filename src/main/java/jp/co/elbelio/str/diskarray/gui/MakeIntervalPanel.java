/*
 * Builds a panel with an image on the left and, to its right, a labeled table row holding one
 * component, optionally followed by a second component underneath. The constructors only store the
 * label and components. setLayout() takes no arguments, so it overloads rather than overrides
 * JPanel.setLayout(LayoutManager). It assembles and returns a new JPanel from the stored state and
 * adds nothing to this panel itself.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * コンポーネントをラベルとともにパネルに配置
 *
 */

public class MakeIntervalPanel extends JPanel{

	/** ラベルの文字 */
	private String[] title;
	/** 表示するコンポーネント */
	private Component[] comp;
	/** 表示する２つ目のコンポーネント（複数あるが、次画面のみだからこれでいい） */
	private Component comp2;

	/**
	 * コンストラクタ
	 * @param label ラベルに表示する文字
	 * @param c 表示するコンポーネント
	 */
	public MakeIntervalPanel(String label,Component c) {
		super();
		// The single label and component are wrapped in one-element arrays because
		// MakeTablePanel.makeTable takes parallel arrays of titles and components.
		title = new String[1];
		title[0] = label;
		comp = new Component[1];
		comp[0] = c;
		// A null second component makes setLayout add nothing below the table row.
		this.comp2 = null;
	}

	/**
	 * コンストラクタ
	 * @param label ラベルに表示する文字
	 * @param c 表示するコンポーネント
	 * @param comp2 表示する２つ目のコンポーネント
	 */
	public MakeIntervalPanel(String label,Component c,Component comp2) {
		super();
		title = new String[1];
		title[0] = label;
		comp = new Component[1];
		comp[0] = c;
		this.comp2 = comp2;
	}
	/**
	 * 左にアイコン、上にラベル、下にコンポーネントとなるようにパネルに貼り付ける
	 * @return パネル
	 */
	public JPanel setLayout() {
		JPanel newpanel = new JPanel();
		JLabel ic = new CLabel();
		JPanel paddingpanel = new JPanel();
		GridBagLayout gridbag=new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets( 0, 0, 0, 0 );
		gbc.weightx = 1.0d;
		gbc.weighty = 1.0d;
		newpanel.setLayout(gridbag);
		//Windowアイコン
		Icon tmp =null ;
		// If loading the image throws, the exception is swallowed. The label is still added
		// without an icon, so the left column stays in the layout.
		try {
			tmp = CIcon.getCIcon("splash/Wizard.jpg");
			ic.setIcon(tmp);
			ic.setHorizontalAlignment(SwingConstants.RIGHT);
			ic.setVerticalAlignment(SwingConstants.TOP);
		}catch(Exception e) {
		}
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.gridwidth=1;
		// A weightx of 0 keeps the icon column at its natural width, so extra horizontal space
		// goes to the table column.
		gbc.weightx = 0;
		gbc.insets = new Insets(3,2,0,2);
		// The icon spans every row, including the comp2 row.
		gbc.gridheight=GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ic,gbc);
		newpanel.add(ic);

		//テキストフィールドの場合
		gbc.weightx = 1.0d;
		paddingpanel = (new MakeTablePanel()).makeTable(title, comp);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// ipadx 300 adds 300 pixels of internal padding to the table's width, so the row stays
		// wide even when its content is narrow.
		gbc.ipadx= 300;
		gbc.insets = new Insets(2,0,0,0);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.weighty = 0;
		gbc.gridheight=1;
		gridbag.setConstraints(paddingpanel,gbc);
		newpanel.add(paddingpanel);
		if (comp2 != null) {
			// comp2 reuses the table's HORIZONTAL fill, ipadx 300 and zero weighty; only the
			// insets change.
			gbc.insets = new Insets(4,2,0,0);
			gbc.gridwidth=GridBagConstraints.REMAINDER;
			gridbag.setConstraints(comp2,gbc);
			newpanel.add(comp2);
		}
		return newpanel;
	}
}
