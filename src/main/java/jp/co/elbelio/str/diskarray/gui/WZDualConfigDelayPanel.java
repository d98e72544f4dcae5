/*
 * Edits the dual-configuration serial number and delay time for a wizard step, using the
 * WZDualConfig object held by the WZDualConfigPanel given to the constructor. layoutInit builds a
 * two-row table and then calls reset, which loads that object and enables or disables fields by DF
 * type and firmware revision check. setWizard validates the fields, writes them into the same
 * object and passes it to wparam.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZDualConfig;

public class WZDualConfigDelayPanel extends WizardFunctionPanel {

	private NumberField delayField;

	private JTextField serialField;

	/**
	 * ウィザードパラメータのデュアルコンフィグレーション情報
	 */
	private WZDualConfig wzdualconfig;

	private WZDualConfigPanel wzdcp;

	/**
	 * reset reads the dual-config object from this panel each time it runs.
	 */
	public WZDualConfigDelayPanel(WZDualConfigPanel wzdcp) {
		this.wzdcp = wzdcp;
	}

	public void layoutInit() {
		this.setLayout(new BorderLayout());

		this.add("North", createNorthPanel());
		// reset must follow createNorthPanel because it writes into the fields created there.
		reset();
	}

	private JPanel createNorthPanel() {
		JPanel panel = new JPanel();

		JPanel delayx[] = new JPanel[2];

		JLabel sLabel = new CLabel(DiskArrayUtility.getLabelStr("DELAY_SECOND"));

		for (int i = 0; i < delayx.length; i++) {
			delayx[i] = new JPanel();
			delayx[i].setLayout(new FlowLayout(FlowLayout.LEFT));
		}

		delayField = new NumberField(25);
		serialField = new CTextField(25);

		// 行毎のパネルに部品を配置
		delayx[0].add(serialField);
		delayx[1].add(delayField);
		delayx[1].add(sLabel);

		Component c[] = new Component[2];
		String label1[] = new String[2];

		label1[0] = DiskArrayUtility.getLabelStr("SERIAL");
		label1[1] = DiskArrayUtility.getLabelStr("DELAY");
		c[0] = delayx[0];
		c[1] = delayx[1];

		MakeTablePanel mtpanelfirst = new MakeTablePanel();

		return mtpanelfirst.makeTable(label1, c);
	}

	/**
	 * ウィザード適用可能か調べる。
	 * 
	 * @return このクラスが持つ機能がウィザード対応ならtrue。常にtrue。
	 */
	public boolean isWZSupport() {
		return true;
	}

	/**
	 * ウィザードでの表示名を取得する。
	 * 
	 * @return ウィザード階層表示用の文字列
	 */
	public String getWZTitleString() {
		return "Common 1";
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

	public boolean equals() {
		return true;
	}

	/**
	 * ウィザードにデータ設定
	 */
	public boolean setWizard() throws DiskArrayException {
		String serial = serialField.getText();
		int serialLength = serial.length();
		// The serial must be empty or exactly four characters; for example, 123 fails here, while
		// 0123 goes on to the checks below.
		if (serialLength == 0 || serialLength == 4 ) {
			// OK
		} else {
			MessageDialog.displayError(getParent(), "INVALID_DATA");
			return false;
		}
		
		if (serial.equals("0000")) {
			// 0は使用できない。
			MessageDialog.displayError(getParent(), "INVALID_DATA");
			return false;
		}

		// Non-digit characters give INJUSTICE_ERR instead of INVALID_DATA; for example, 12a4 stops
		// at the letter a.
		for (int i=0; i<serialLength; i++) {
			char c = serial.charAt(i);
			
			if (c< '0' || c > '9') {
				MessageDialog.displayError(getParent(), "INJUSTICE_ERR");
				return false;
			}
		}
		// Above DF500, reset clears and locks the field, so the empty serial passes the checks
		// above and nothing is written.
		if (dfu.getDFType() <= DFUnit.DF500) {
			wzdualconfig.setSerial(serialField.getText());
		}

		// Uses the same revision test as reset, which disables the delay field under the same
		// condition.
		if (!dfu.checkRevision("x5x9")) {
			// Delay非対応のリビジョンではDelayを設定しない
			return wparam.setDualConfig(wzdualconfig);
		}

		// The -1 start value never reaches the config, because a parse failure returns early.
		int delay = -1;
		try {
			delay=delayField.getNumber();
		} catch (NumberFormatException ne) {
			MessageDialog.displayError(this, "INVALID_DATA");
			return false;
		}
		// Delay is accepted only from 0 to 60 inclusive.
		if (delay < 0 || delay>60) {
			MessageDialog.displayError(getParent(), "INVALID_DATA");
			return false;
		}

		wzdualconfig.setDelayTime(delay);
		return wparam.setDualConfig(wzdualconfig);
	}

	public void reset() {
		wzdualconfig = wzdcp.getDualConfig();

		// 型番による描画の切り替え
		if (dfu.getDFType() <= DFUnit.DF500) {
			serialField.setText(wzdualconfig.getSerial());
		} else {
			serialField.setText("");
			serialField.setEnabled(false);
			serialField.setEditable(false);
		}

		// FW RevisionによってDelayの有効・無効を切り替える
		if (!dfu.checkRevision("x5x9")) {
			delayField.setEnabled(false);
		} else {
			delayField.setNumber(wzdualconfig.getDelayTime());
		}
	}
}
