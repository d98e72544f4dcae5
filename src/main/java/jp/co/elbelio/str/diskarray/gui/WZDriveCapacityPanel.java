/*
 * Shows and edits six drive capacity rows for a wizard step. Row 0 is a read-only text field. Rows
 * 1 to 5 each have a combo of fixed sizes plus None and Manual, and a hex text field that opens
 * only for Manual. layoutInit builds the grid and ends by calling getWizard, which loads the
 * capacity object from wparam and maps each stored value to a combo choice or to hex text.
 * setWizard maps the combos back into the same object and hands it to wparam, while combo changes
 * reach stateChangeforComboBox through itemStateChanged.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZDriveCapacity;

public class WZDriveCapacityPanel extends WizardFunctionPanel implements
		ItemListener {

	/**
	 * Displays capacity index 0 only; setWizard never writes this index back.
	 */
	private JTextField row0Field;
	/**
	 * Combo i edits capacity index i + 1 and is paired with rowField[i + 1].
	 */
	private JComboBox rowCombo[];
	/**
	 * Index 0 is always disabled; indexes 1 to 5 hold hexadecimal capacities and become editable
	 * only when their combo shows Manual.
	 */
	private JTextField rowField[];
	/**
	 * Combo choices in item order; getWizard and setWizard both compare against these entries by
	 * index, so the order and text of indexes 0 to 6 must stay in step with the capacity mapping
	 * in both methods.
	 */
	private String comboStr[];
	/**
	 * ディスク容量の機能オブジェクト
	 */
	private WZDriveCapacity wzdrvcapacity;

	/**
	 * Builds the six-row table and must run before getWizard, because getWizard fills the fields
	 * and combos created here.
	 */
	public void layoutInit() {
		row0Field = new CTextField(19);
		rowCombo = new CComboBox[5];
		rowField = new CTextField[6];
		comboStr = new String[7];
		JLabel label[] = new JLabel[6];
		JLabel rowLabel[] = new JLabel[6];
		JPanel panelx[] = new JPanel[6];
		JPanel panely[] = new JPanel[6];
		JPanel driveTablePane = new JPanel();
		comboStr[0] = "4";
		comboStr[1] = "9";
		comboStr[2] = "18";
		comboStr[3] = "36";
		comboStr[4] = "72";
		comboStr[5] = "None";
		comboStr[6] = "Manual";

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;

		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.weightx = 0;
		gbc.weighty = 1;

		String value;
		for (int i = 0; i < 6; i++) {
			value = "ROW" + i;
			rowField[i] = new CTextField(20);
			label[i] = new CLabel("GB");
			rowLabel[i] = new CLabel(DiskArrayUtility.getLabelStr(value));
			panelx[i] = new JPanel();
			panelx[i].setLayout(gb);
			panely[i] = new JPanel();
			panely[i].setLayout(new FlowLayout(FlowLayout.LEFT));
		}

		// Five combos for rows 1 to 5; the panel listens to each, so every selection change
		// updates that row's text field.
		for (int i = 0; i < 5; i++) {
			rowCombo[i] = new CComboBox();
			rowCombo[i].addItem(comboStr[0]);
			rowCombo[i].addItem(comboStr[1]);
			rowCombo[i].addItem(comboStr[2]);
			rowCombo[i].addItem(comboStr[3]);
			rowCombo[i].addItem(comboStr[4]);
			rowCombo[i].addItem(comboStr[5]);
			rowCombo[i].addItem(comboStr[6]);
			rowCombo[i].setEditable(false);
			rowCombo[i].addItemListener(this);
		}

		/************************* row0の処理 ************************/
		this.setLayout(new GridLayout(2, 1, 5, 5));
		driveTablePane.setLayout(new GridLayout(6, 1, 1, 1));

		// row0の処理
		// row0ラベル
		gbc.gridwidth = 1;
		gb.setConstraints(rowLabel[0], gbc);
		panelx[0].add(rowLabel[0]);
		rowLabel[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// row0テキスト
		gbc.gridwidth = 1;
		// ipadx is set only around the value cell and reset to 0 after it, because the one
		// constraints object is reused for every cell.
		gbc.ipadx = 7;
		gb.setConstraints(row0Field, gbc);
		panelx[0].add(row0Field);
		gbc.ipadx = 0;

		// row0単位
		gbc.gridwidth = 1;
		gb.setConstraints(label[0], gbc);
		panelx[0].add(label[0]);
		label[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// row0その他
		gbc.gridwidth = 1;
		gb.setConstraints(rowField[0], gbc);
		panelx[0].add(rowField[0]);

		panely[0].add(panelx[0]);
		driveTablePane.add(panely[0]);
		panelx[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		panely[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		// row0の編集を不可能に設定
		rowField[0].setBackground(Color.lightGray);
		rowField[0].setEnabled(false);

		/******************* row1 ～ row5の処理 ******************/
		for (int i = 1; i < 6; i++) {
			// row1～row5のラベル
			gbc.gridwidth = 1;
			gb.setConstraints(rowLabel[i], gbc);
			panelx[i].add(rowLabel[i]);
			rowLabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			// row1～row5のコンボボックス
			gbc.ipadx = 7;
			// Combos take the row 0 text field's preferred size so the value column lines up;
			// after the loop, row0Field takes the first combo's size back.
			rowCombo[i - 1].setPreferredSize(row0Field.getPreferredSize());
			gbc.gridwidth = 1;
			gb.setConstraints(rowCombo[i - 1], gbc);
			panelx[i].add(rowCombo[i - 1]);
			gbc.ipadx = 0;

			// row1～row5の単位
			gbc.gridwidth = 1;
			gb.setConstraints(label[i], gbc);
			panelx[i].add(label[i]);
			label[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			// row1～row5のその他
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gb.setConstraints(rowField[i], gbc);
			panelx[i].add(rowField[i]);

			panely[i].add(panelx[i]);
			driveTablePane.add(panely[i]);
			panelx[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			panely[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}
		row0Field.setPreferredSize(rowCombo[0].getPreferredSize());

		// The whole six-row table becomes a single labelled cell of the shared table builder, with
		// an X padding size of 160.
		Component c[] = new Component[1];
		String label1[] = new String[1];
		c[0] = driveTablePane;
		label1[0] = DiskArrayUtility.getLabelStr("CAP_BA_CL");
		MakeTablePanel mtpanelfirst = new MakeTablePanel();
		mtpanelfirst.setPaddingSizeX(160);
		JPanel pane = mtpanelfirst.makeTable(label1, c);
		this.add(pane);
		// ウィザードの値をパネルに表示する
		getWizard();
	}

	/**
	 * ウィザード適用可能か調べる。
	 * 
	 * @return このクラスが持つ機能がウィザード対応ならtrue。
	 */
	public boolean isWZSupport() {
		// True only for DF types that compare below DF500.
		if (dfu.getDFType() < DFUnit.DF500) {
			return true;
		}
		return false;
	}

	/**
	 * ウィザード階層での名前を返す。
	 * 
	 * @return ウィザード階層に表示するテキスト
	 */
	public String getWZTitleString() {
		return "Drive Setting";
	}

	/**
	 * ヘルプキーを取得する。
	 * 
	 * @return ヘルプキーを示す文字列。
	 */
	public String getHelpKey() {
		return null;
	}

	/**
	 * ヘルプ用のタイトルを取得する。
	 * 
	 * @return ヘルプ用のタイトルを示す文字列。
	 */
	public String getTitle() {
		return null;
	}

	/**
	 * ウィザードからデータを取得する。
	 */
	public void getWizard() {
		// Loads the capacity object that setWizard later changes and passes back, so setWizard
		// relies on this call having run first.
		wzdrvcapacity = wparam.getDriveCapacity();
		// Row 0 maps the known capacity values to their combo labels, 0 to None, and anything else
		// to uppercase hexadecimal; for example, 255 shows as FF.
		if (wzdrvcapacity.getDriveCapacity(0) == 8284439L) {
			row0Field.setText("4");
		} else if (wzdrvcapacity.getDriveCapacity(0) == 17171159L) {
			row0Field.setText("9");
		} else if (wzdrvcapacity.getDriveCapacity(0) == 35090419L) {
			row0Field.setText("18");
		} else if (wzdrvcapacity.getDriveCapacity(0) == 70010627L) {
			row0Field.setText("36");
		} else if (wzdrvcapacity.getDriveCapacity(0) == 140066231L) {
			row0Field.setText("72");
		} else if (wzdrvcapacity.getDriveCapacity(0) == 0L) {
			row0Field.setText("None");
		} else {
			row0Field.setText(Long.toString(wzdrvcapacity.getDriveCapacity(0),
					16).toUpperCase());
		}
		for (int i = 0; i < 5; i++) {
			// Each of indexes 1 to 5 selects the combo entry for its value; a value outside the
			// list selects Manual and shows its hex text.
			if (wzdrvcapacity.getDriveCapacity(i + 1) == 8284439L) {
				// 初期選択と同じ項目でも選択イベントを発生させる
				rowCombo[i].setSelectedItem(comboStr[1]);
				rowCombo[i].setSelectedItem(comboStr[0]);
			} else if (wzdrvcapacity.getDriveCapacity(i + 1) == 17171159L) {
				rowCombo[i].setSelectedItem(comboStr[1]);
			} else if (wzdrvcapacity.getDriveCapacity(i + 1) == 35090419L) {
				rowCombo[i].setSelectedItem(comboStr[2]);
			} else if (wzdrvcapacity.getDriveCapacity(i + 1) == 70010627L) {
				rowCombo[i].setSelectedItem(comboStr[3]);
			} else if (wzdrvcapacity.getDriveCapacity(i + 1) == 140066231L) {
				rowCombo[i].setSelectedItem(comboStr[4]);
			} else if (wzdrvcapacity.getDriveCapacity(i + 1) == 0L) {
				rowCombo[i].setSelectedItem(comboStr[5]);
			} else {
				rowCombo[i].setSelectedItem(comboStr[6]);
				// Needed when the combo already showed Manual, because selecting the same item
				// again fires no event to open the field.
				rowField[i + 1].setEditable(true);
				rowField[i + 1].setText(Long.toString(wzdrvcapacity
						.getDriveCapacity(i + 1), 16).toUpperCase());
			}
		}
	}

	/**
	 * ウィザードにデータを設定する。
	 * 
	 * @return ウィザードの設定が成功したならtrue。失敗したならfalse。
	 */
	public boolean setWizard() throws DiskArrayException {
		boolean value = true;

		// Only indexes 1 to 5 are written; index 0 keeps the value loaded by getWizard.
		for (int i = 0; i < 5; i++) {
			try {
				if (rowCombo[i].getSelectedItem().equals(comboStr[0])) {
					wzdrvcapacity.setDriveCapacity(i + 1, 8284439L);
				} else if (rowCombo[i].getSelectedItem().equals(comboStr[1])) {
					wzdrvcapacity.setDriveCapacity(i + 1, 17171159L);
				} else if (rowCombo[i].getSelectedItem().equals(comboStr[2])) {
					wzdrvcapacity.setDriveCapacity(i + 1, 35090419L);
				} else if (rowCombo[i].getSelectedItem().equals(comboStr[3])) {
					wzdrvcapacity.setDriveCapacity(i + 1, 70010627L);
				} else if (rowCombo[i].getSelectedItem().equals(comboStr[4])) {
					wzdrvcapacity.setDriveCapacity(i + 1, 140066231L);
				} else if (rowCombo[i].getSelectedItem().equals(comboStr[5])) {
					wzdrvcapacity.setDriveCapacity(i + 1, 0L);
				} else {
					// Manual entries are parsed as hexadecimal; empty or non-hex text throws
					// NumberFormatException and ends in the catch below.
					long cap = Long.parseLong(rowField[i + 1].getText(), 16);
					// Values wider than 32 bits are rejected; for example, text 100000000 parses
					// to 4294967296 and shows INVALID_DATA, while rows handled earlier in this
					// loop are already stored.
					if (cap > 0xffffffffL) {
						MessageDialog.displayError(parent, "INVALID_DATA");
						return false;
					} else {
						wzdrvcapacity.setDriveCapacity(i + 1, cap);
					}
				}
			} catch (NumberFormatException e) {
				MessageDialog.displayError(parent, "INVALID_DATA");
				return false;
			}

			// Called after every row, so the returned flag comes from the call made after the
			// final row.
			value = wparam.setDriveCapacity(wzdrvcapacity);
		}
		return value;
	}

	public boolean equals() {
		return true;
	}

	public void reset() {
	}

	/**
	 * A selection change delivers both a deselect and a select event here; stateChangeforComboBox
	 * reads the current selection, so both calls leave the same result.
	 */
	public void itemStateChanged(ItemEvent e) {
		try {
			Object obj = e.getSource();
			for (int i = 0; i < 5; i++) {
				if (obj == rowCombo[i]) {
					stateChangeforComboBox(i);
				}
			}
		} catch (OutOfMemoryError memory) {
			java.lang.System.out.println("Out of Memory");
		}
	}

	/**
	 * Manual opens the row's text field on a white background; every other choice locks it grey
	 * and clears it, so no stale hex text remains.
	 */
	private void stateChangeforComboBox(int i) {
		if (rowCombo[i].getSelectedItem().equals(comboStr[6])) {
			rowField[i + 1].setEditable(true);
			rowField[i + 1].setBackground(java.awt.Color.white);
		} else {
			rowField[i + 1].setEditable(false);
			rowField[i + 1].setBackground(Color.lightGray);
			rowField[i + 1].setText("");
		}

	}
}
