/*
 * Modal dialog with one text field over OK and CANCEL buttons. Either button stores the result and
 * disposes the dialog, which fires windowClosed for the listener that InsertAction adds. Only OK
 * copies the field's text; every other way out leaves the result empty, so callers check for an
 * empty string.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * InsertDialog<br>
 * <br>
 * 
 * 挿入する文字列を入力するモーダルダイアログ<br>
 * 
 */
public class InsertDialog extends JDialog implements ActionListener {

	// 入力欄
	private JTextField tfiStr;
	// 入力値
	private String strInput = "";

	/**
	 * 【生成時の処理】
	 * 
	 */
	public InsertDialog(JFrame f, String strTitle) {
		// モーダルダイアログ
		super(f, strTitle, true);

		// Components are built before the size is set; a fresh dialog is made for each insert, so
		// the stored input starts empty.
		init();
		setSize(200, 120);
	}

	public void init() {
		JPanel jpnl = new JPanel(); // ボタン用
		JButton btnOK = new JButton("OK");
		JButton btnCancel = new JButton("CANCEL");
		tfiStr = new JTextField();

		Container ptable = getContentPane();
		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

		gc.weightx = 1.0;
		gc.weighty = 1.0;
		// Gives the field and the button row ten pixels of space on the left and right.
		gc.insets = new Insets(0, 10, 0, 10);

		ptable.setLayout(grid);

		jpnl.setLayout(new GridLayout(1, 2, 5, 5));

		setBackground(Color.lightGray);

		gc.fill = GridBagConstraints.HORIZONTAL;
		// REMAINDER ends the row, so the field and the button panel sit on separate rows.
		gc.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(tfiStr, gc);
		ptable.add(tfiStr);

		jpnl.add(btnOK);
		jpnl.add(btnCancel);
		grid.setConstraints(jpnl, gc);
		ptable.add(jpnl);

		// These strings are compared in actionPerformed, so a change here must also be made there.
		btnOK.setActionCommand("OK");
		btnCancel.setActionCommand("CANCEL");

		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				// Closing from the title bar only disposes, keeping the empty input that was
				// stored at creation.
				dispose();
			}

		});
	}

	/**
	 * OK・CANCELボタン押下時の処理
	 * 
	 */
	public void actionPerformed(ActionEvent ae) {
		String strCmd = ae.getActionCommand();

		// Reset first so that CANCEL returns an empty string, not text left from an earlier press.
		strInput = "";
		if (strCmd.equals("OK")) {

			strInput = tfiStr.getText();
		}

		// Disposing is what fires windowClosed, the point at which the caller reads the input.
		dispose();
	}

	/**
	 * 入力値を取得する
	 */
	public String getInputStirng() {
		return strInput;
	}

}
