/*
 * Modal dialog that asks which source statistics should come from, using two radio buttons inside
 * a captioned table panel plus OK and cancel buttons. actionPerformed turns the choice into an int
 * in select and disposes the dialog. The caller then reads it through getSelected. The value stays
 * -1 on cancel, or when the dialog closes without a button press.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * 統計情報の出力対象を選択するダイアログです。
 */
public class StatisBootDialog extends CDialog implements ActionListener {
	private CRadioButton nowCheck;
	private CRadioButton offCheck;
	/**
	 * Holds -1 until OK is pressed with an option selected.
	 */
	private int select = -1;

	public StatisBootDialog(JFrame ma) {
		super(ma,true);
		setLockMode(true);
		layoutinit();
	}

	public void layoutinit() {
		JPanel infoPanel = new JPanel();
		CLabel head = new CLabel(
					DiskArrayUtility.getConfirmStr("STATIS_BOOT"));
		ButtonGroup group = new ButtonGroup();
		nowCheck = new CRadioButton(DiskArrayUtility.getLabelStr("CUR_MEM_INF"));
		offCheck = new CRadioButton(DiskArrayUtility.getLabelStr("SYS_DRV_INF"));
		nowCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		offCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		group.add(nowCheck);
		group.add(offCheck);

		// The current-memory option is preselected, so OK normally yields 0 or 1.
		nowCheck.setSelected(true);

		GridBagLayout inner = new GridBagLayout();
		infoPanel.setLayout(inner);

		GridBagConstraints infoc = new GridBagConstraints();
		infoc.weightx = 1.0;
		infoc.weighty = 0.0;
		infoc.anchor = GridBagConstraints.NORTHWEST;
		infoc.fill = GridBagConstraints.NONE;
		// REMAINDER puts each component on its own row.
		infoc.gridwidth = GridBagConstraints.REMAINDER;

		infoc.insets = new Insets(2,4,2,4);

		inner.setConstraints(nowCheck, infoc);
		infoPanel.add(nowCheck);
		inner.setConstraints(offCheck, infoc);
		infoPanel.add(offCheck);

		Component[] components = new Component[1];
		components[0] = infoPanel;
		String[] captions= new String[1];
		captions[0] = DiskArrayUtility.getLabelStr("STATIS_OUTPUT");

		JPanel mainPanel = new MakeTablePanel().makeTable(captions,components);

		// パネルを作成
		JPanel buttonPanel = createButtonPanel();

		// セパレータ
		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);

		Container contentPane = getContentPane();

		// The same GridBagLayout also lays out the content pane. Its constraints are stored per
		// component, so the radio button entries and the entries below do not clash.
		contentPane.setLayout(inner);

		// 内側パネルと同じ制約を引き継いで使用する
		GridBagConstraints c = infoc;

		// head
		c.weighty = 0.0;
		// c is the same object as infoc, so settings carry forward and each block changes only
		// what differs. setConstraints stores a copy, so the radio buttons keep their constraints.
		c.fill = GridBagConstraints.HORIZONTAL;
		inner.setConstraints(head, c);
		contentPane.add(head);

		// Main Panel
		c.weighty = 1.0;
		// With weighty 1.0 and BOTH fill, the main panel takes all extra vertical space.
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(2,0,2,0);
		inner.setConstraints(mainPanel, c);
		contentPane.add(mainPanel);

		// seperator
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2,0,2,0);
		inner.setConstraints(separator, c);
		contentPane.add(separator);

		// パネルを設定
		c.insets = new Insets(2,4,2,4);
		// The button panel keeps the weighty of 0 from the separator block, so it does not grow.
		c.fill = GridBagConstraints.BOTH;
		inner.setConstraints(buttonPanel, c);
		contentPane.add(buttonPanel);

		setTitle(getTitle());
		if(ConmanMode.isIrix()){
			// Irix gets a taller dialog, 167 pixels instead of 135.
			setSize(400,167);
		}else{
			setSize(400,135);
		}
	}

	/**
	 * ボタンを生成し、画面にセットします。
	 * @return JPanelを返します。
	 */
	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		CButton okbutton = new CButton(DiskArrayUtility.getLabelStr("STATIS_BOOT_OK"));
		CButton noButton = new CButton(DiskArrayUtility.getLabelStr("STATIS_BOOT_CAN"));

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));

		// OKボタンの幅をキャンセルボタンの幅に合わせる
		okbutton.setPreferredSize(noButton.getPreferredSize());

		// ボタンを画面にセット
		buttonPanel.add(okbutton);
		buttonPanel.add(noButton);

		// コマンド定義
		okbutton.addActionListener(this);
		noButton.addActionListener(this);

		// actionPerformed tells the two buttons apart by these command strings.
		okbutton.setActionCommand("OK");
		noButton.setActionCommand("CANCEL");

		return buttonPanel;
	}

	/**
	 * ボタン押下時の処理を行います。
	 */
	public void actionPerformed(ActionEvent ae){
		String command = ae.getActionCommand();
		// OK maps the current-memory option to 0, the system-drive option to 1, and no selection
		// to -1. CANCEL gives -1. Any other command returns without closing.
		if (command.equals("OK")) {
			if (nowCheck.isSelected()) {
				select = 0;
			} else if (offCheck.isSelected()) {
				select = 1;
			} else {
				select = -1;
			}
		} else if (command.equals("CANCEL")) {
			select = -1;
		} else {
			return;
		}
		// The dialog is disposed only after select is set, so a caller reading getSelected after
		// the modal dialog returns sees the final value.
		this.cdispose();
	}

	/**
	 * タイトルを取得します。
	 */
	public String getTitle() {
		return "Statistical Information";
	}

	/**
	 * statisBootの出力対象を取得します。
	 * @return -1:キャンセル,  0:nowCheck選択, 1:offCheck選択
	 */
	public int getSelected() {
		return select;
	}
}
