/*
 * Tabbed statistics dialog for one unit: layoutInit builds the unit-name header, an empty tab pane
 * backed by fourteen statistic panels and a close button. reset then hands each panel the unit,
 * this dialog and fresh statistics, and adds as tabs only the panels that support the current
 * mode. layoutInit must run before reset, since reset walks the panels array and tab pane it
 * creates; reset can be repeated on the same dialog. The close button logs the selected tab's
 * title before disposing.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StatisticalInformation;

/**
 * 統計情報（タブ）ダイアログ。
 * 
 */
public class StatisTabDialog extends CDialog implements ActionListener {

	private JTabbedPane tab;

	/**
	 * Unit whose name is shown, which every panel receives in reset, and which writes the close
	 * log.
	 */
	private DFUnit dfu;

	/**
	 * Filled by createTabPanel; reset skips null slots.
	 */
	private StatisticalPanel[] panels;

	/**
	 * コンストラクタ。
	 * 
	 * @param parent
	 *            親フレーム
	 * @param unit
	 *            DFUnit
	 */
	public StatisTabDialog(JFrame parent, DFUnit unit) {
		super(parent, true);

		dfu = unit;
	}

	/**
	 * レイアウトを行います。
	 */
	public void layoutInit() {

		Container cp = getContentPane();

		// 一旦すべて消します。
		cp.removeAll();

		// レイアウト
		cp.setLayout(new BorderLayout(10, 5));

		// This empty panel is replaced at once by the one createNorthPanel returns.
		JPanel tab1 = new JPanel();

		tab1 = createNorthPanel();
		cp.add(BorderLayout.NORTH, tab1);

		// プロパティに応じて増やしてゆく。
		tab = createTabPanel();
		// createTabPanel also assigns the tab field; the pane starts empty and gets tabs only in
		// reset.
		cp.add(BorderLayout.CENTER, tab);

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout());
		btnPanel.add(createButtonPanel());
		cp.add(BorderLayout.SOUTH, btnPanel);

		setTitle("Statistical Information");
	}

	/**
	 * 統計情報のセット
	 */
	public void reset(StatisticalInformation si, ConmanMode conmanmode) {

		// Clears the tabs of a previous call, then rebuilds them in array order; isSupport is
		// checked only after a panel has the unit and statistics. Requires at least one supported
		// panel, since the first tab is looked up at the end.
		setSize(750, 540);

		// タブをリセットします。
		if (tab != null) {
			tab.removeAll();
		}

		// パネルの調整。
		for (int i = 0; i < panels.length; i++) {
			StatisticalPanel p = panels[i];
			if (p == null) {
				continue;
			}

			p.setDFUnit(dfu);
			p.setDialog(this);
			p.setStatisticalInformation(si);

			// サポートか否かの判定。
			if (!p.isSupport(conmanmode)) {
				continue;
			}

			p.layoutInit0();
			p.reset();
			tab.add(p.getTitle(), p);

		}
		// 最初のタブを表示状態にします。
		tab.getComponentAt(0).setVisible(true);

	}

	/**
	 * アレイ名を表示するパネルを生成
	 */
	private JPanel createNorthPanel() {
		CLabel label;
		JTextField tf;

		JPanel panel = new JPanel(new GridBagLayout());

		label = new CLabel(DiskArrayUtility.getLabelStr("ARRAY_SYS"));
		tf = new CTextField(20);

		// Under applet boot the left inset is 4 and the field stretches horizontally; otherwise
		// the inset is 7 and the field keeps its 20-column width.
		if (ConmanCommon.isAppletBoot()) {
			panel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(6, 4, 0, 2), 0, 0));

			panel.add(tf, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(6, 2, 0, 4), 0, 0));

		} else {
			panel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(6, 7, 0, 2), 0, 0));

			panel.add(tf, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(6, 2, 0, 4), 0, 0));

		}

		String str = dfu.getName();
		// The name field is display-only.
		tf.setEnabled(false);
		tf.setText(str);

		return panel;
	}

	/**
	 * タブパネル
	 */
	private JTabbedPane createTabPanel() {
		// Fourteen slots, all filled below; HostCommandPanel and CommandExecutionPanel each appear
		// twice, constructed with true and with false.
		panels = new StatisticalPanel[14];

		int i = 0;
		panels[i++] = new StatisticalControllerPanel();
		panels[i++] = new HostCommandPanel(true);
		panels[i++] = new HostCommandPanel(false);
		panels[i++] = new CommandExecutionPanel(true);
		panels[i++] = new CommandExecutionPanel(false);
		panels[i++] = new StatisticalCacheLoadPanel();
		panels[i++] = new StatisticalDriveRestorationPanel();
		panels[i++] = new StatisticalCacheMemoryPanel();
		panels[i++] = new StatisticalDriveObstaclePanel();
		panels[i++] = new StatisticalHspcPanel();
		panels[i++] = new StatisticalDdmaPanel();
		panels[i++] = new StatisticalHdmaPanel();
		panels[i++] = new StatisticalDualIFPanel();
		panels[i++] = new StatisticalThresholdPanel();

		tab = new CTabbedPane();

		return tab;
	}

	/**
	 * ボタンを配したパネルを生成
	 */
	private JPanel createButtonPanel() {
		JButton btn;
		JPanel panel = new JPanel();
		// The grid has room for two buttons though only CLOSE is created; each button's action
		// command is its label key and this dialog handles it.
		panel.setLayout(new GridLayout(1, 2, 10, 5));
		String buttonStr[] = { "CLOSE" };
		String str;
		for (int i = 0; i < buttonStr.length; i++) {
			str = buttonStr[i];
			btn = new CButton(DiskArrayUtility.getLabelStr(str));
			btn.setFont(ConmanCommon.getDefaultFont2());
			btn.setActionCommand(str);
			btn.addActionListener(this);
			panel.add(btn);
		}
		return panel;
	}

	public String getFunctionName() {
		return "Statistical";
	}

	/**
	 * イベント処理（actionPerformed）
	 */
	public void actionPerformed(ActionEvent ev) {

		// With no selected tab, or one that is not a FunctionPanel, the command is dropped before
		// logging or closing. Otherwise it logs, for example, "Statistical CLOSE: " plus the tab
		// title, then disposes on CLOSE.
		String cmd = ev.getActionCommand();

		Component c = tab.getSelectedComponent();
		if (!(c instanceof FunctionPanel)) {
			return;
		}
		FunctionPanel panel = (FunctionPanel) c;

		String msg = "Statistical " + cmd + ": "
				+ panel.getTitle();
		dfu.putAppLog(msg);

		if (cmd.equals("CLOSE")) {
			cdispose();
		} else if (cmd.equals("HELP")) {
		}
	}

}
