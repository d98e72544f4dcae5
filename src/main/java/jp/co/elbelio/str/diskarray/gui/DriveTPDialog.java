/*
 * Dialog titled Drive Status Test that shows a DriveTable for one unit in a scroll pane, with a
 * Close button at the bottom whose handler calls cdispose.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Unitを表すCDialogを表現するクラスです。
 *
 */
public class DriveTPDialog extends CDialog {
    private DriveTable dTable;
    private DFUnit unit;
    private Container pane;
    private boolean execFlg;

	/**
	 * コンストラクタ
	 */
	public DriveTPDialog(Frame parent, DFUnit unit) {
		super(parent, true);
		setSize(650,500);
		this.unit = unit;
		layoutInit();
	}

	/**
	 * レイアウトの初期化
	 */
	public void layoutInit() {
		JPanel buttonPanel = new JPanel();
		// pane is null on the first call from the constructor; a repeat call clears the old
		// content before rebuilding it.
		if (pane != null) {
			pane.removeAll();
		}
		pane = getContentPane();
		pane.setLayout(new BorderLayout());

        // The table is built from the unit stored by the constructor, which therefore sets unit
        // before calling layoutInit.
        dTable = new DriveTable(unit);
        CScrollPane scrollPane = new CScrollPane(dTable);
        pane.add("Center", scrollPane);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        JButton closeButton = new JButton(DiskArrayUtility.getLabelStr("CLOSE"));

		buttonPanel.add(closeButton);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					cdispose();
			}
		});

		pane.add("South", buttonPanel);

		this.setTitle("Drive Status Test");

	}

	public String getIconName() {
		return null;
	}

	public String getDisableIconName() {
		return null;
	}
}
