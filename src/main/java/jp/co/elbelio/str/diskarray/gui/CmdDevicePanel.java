/*
 * Builds the panel for one command device on the command device set or release screen. A title
 * column on the left spans the rows. The first row shows the current LU, an LU input field and a
 * Clear checkbox. A second row with the current RM protect state and an enable/disable combo is
 * added only when showRMProtect is true. reset loads a CommandDevice and DFUnit into the widgets
 * and decides what is editable. The caller then reads the user's choice through getOperate,
 * getLUNo, isClearCheckEnable and isSelectedRMSecurityEnable. getLUNo and getOperate read unit, so
 * reset must run before they are called.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.CommandDevice;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * コマンドデバイス設定・解除画面にて用いるコマンドデバイスのパネル。<br>
 */
class CmdDevicePanel extends JPanel {
	/**
	 * Index 0 shows the current LU and index 1 shows the current RM protect state; both fields are
	 * read-only.
	 */
	private JTextField[] currenttxt;
	/** 設定値設定テキストフィールド */
	private JTextField newsettxt;
	/** 設定値設定コンボボックス */
	private JComboBox newsetcombo;
	/** Clear ボタンの Checkbox */
	private JCheckBox clearcheck;
	/** タイトルパネルのサイズ(LUNo,Type等のラベルのサイズ) */
	private Dimension titlesize;
	/** コマンドデバイス情報 */
	private CommandDevice cmddevice;
	/** コマンドデバイス番号(0始まり) */
	private int devno;
	/** パネル対象となっているユニット情報 */
	private DFUnit unit;
	
	private boolean showRMProtect;

	/**
	 * コンストラクタ。<br>
	 * @param devno コマンドデバイス番号。
	 */
	public CmdDevicePanel(int devno, boolean showRMProtect) {

		// 対象とするコマンドデバイス番号をセットする。
		this.devno = devno - 1; // コマンドデバイス番号は 1始まり (0始まりへ)
		
		// When false, the RM protect row is neither laid out in the title column nor added to the
		// panel.
		this.showRMProtect = showRMProtect;

		JPanel currentpanel = new JPanel();
		JPanel newsetpanel = new JPanel();
		CLabel[] currentlabel = new CLabel[2];
		currenttxt = new CTextField[2];
		CLabel[] newsetlabel = new CLabel[2];

		//
		// コンポーネントの作成
		//
		for (int i = 0; i < 2; i++) {
			currentlabel[i] = new CLabel(
				DiskArrayUtility.getLabelStr("CURRENT_VALUE"));
			currenttxt[i] = new CTextField(1);
			currenttxt[i].setEditable(false);

			newsetlabel[i] = new CLabel(
				DiskArrayUtility.getLabelStr("NEWSET_VALUE"));

			newsetlabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			currentlabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}

		// The key is built from the 1-based parameter, not the field. For example, devno 1 gives
		// "CMD_DEVICE1" while this.devno is 0.
		String title = "CMD_DEVICE" + Integer.toString(devno);
		JLabel titlelabel = new CLabel(
			DiskArrayUtility.getLabelStr(title) + "  ");

		JLabel newsetLUlabel = new CLabel(
				DiskArrayUtility.getLabelStr("LU_NO") + "   ");
		
		JPanel rmlabel = new JPanel();
		JLabel newsetRMProtectEnablelabel = new CLabel(
				DiskArrayUtility.getLabelStr("CMDDEV_RM_PROTECT") + "   ");

		newsettxt = new CTextField(1);
		String[] cbdata = {
				DiskArrayUtility.getLabelStr("CHECK_ON"),
				DiskArrayUtility.getLabelStr("CHECK_OFF")};
		// These ON/OFF items exist only until the first reset, which replaces them with
		// enable/disable entries or leaves the combo empty.
		newsetcombo = new CComboBox(cbdata);
		
		clearcheck = new CCheckBox(DiskArrayUtility.getLabelStr("OPEN_K"));

		//左部分の色変更
		titlelabel.setOpaque(true);
		newsetLUlabel.setOpaque(true);
		rmlabel.setOpaque(true);
		newsetRMProtectEnablelabel.setOpaque(true);
		titlelabel.setForeground(Color.white);
		newsetLUlabel.setForeground(Color.white);
		rmlabel.setForeground(Color.white);
		newsetRMProtectEnablelabel.setForeground(Color.white);
		titlelabel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		newsetLUlabel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		rmlabel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		newsetRMProtectEnablelabel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		clearcheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		currentpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		newsetpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(1, 1, 1, 1);
		gc.weightx = 1;
		gc.weighty = 1;

		this.setLayout(gbl);

		//
		// コンポーネントの追加
		//
		/**プロパティセットの１行目(上部)に表示される項目 */
		// タイトル・LU 等 Property取得
		JPanel titlepanel = new JPanel();
		// Two grid rows give the RM protect label a place beside the second data row. Otherwise
		// the title column has one row.
		if(showRMProtect){
			titlepanel.setLayout(new GridLayout(2, 2, 2, 2));
		}else{
			titlepanel.setLayout(new GridLayout(1, 2, 2, 2));
		}
		titlepanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		titlepanel.add(titlelabel);
		titlepanel.add(newsetLUlabel);
		if(showRMProtect){
			titlepanel.add(rmlabel);
			titlepanel.add(newsetRMProtectEnablelabel);
		}
		gc.weightx = 0;
		// REMAINDER height lets the title column span every row to its right.
		gc.gridheight = GridBagConstraints.REMAINDER;
		gc.fill = GridBagConstraints.VERTICAL;
		gc.insets = new Insets(0, 0, 0, 2);
		gbl.setConstraints(titlepanel, gc);
		this.add(titlepanel);
		// The size is kept so callers can make title columns of several panels the same width
		// through getTitlepanelSize.
		titlesize = titlepanel.getPreferredSize(); // サイズを保存

		/**プロパティセットの2行目(上部)に表示される項目 */
		currentpanel.setLayout(gbl);
		gc.insets = new Insets(1, 5, 5, 0);
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 0;
		gbl.setConstraints(currentlabel[0], gc);
		currentpanel.add(currentlabel[0]);

		gc.weightx = 1;
		gbl.setConstraints(currenttxt[0], gc);
		currentpanel.add(currenttxt[0]);

		gc.weightx = 0;
		gbl.setConstraints(newsetlabel[0], gc);
		currentpanel.add(newsetlabel[0]);

		gc.weightx = 1;
		gc.insets = new Insets(1, 5, 5, 10);
		gbl.setConstraints(newsettxt, gc);
		currentpanel.add(newsettxt);

		gc.weightx = 0;
		gc.insets = new Insets(1, 5, 5, 10);
		gbl.setConstraints(clearcheck, gc);
		currentpanel.add(clearcheck);

		gc.insets = new Insets(0, 2, 0, 0);
		gc.weightx = 1;
		// REMAINDER width ends the grid row here, so newsetpanel starts on the next row.
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridheight = 1;
		gc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints(currentpanel, gc);
		this.add(currentpanel);

		/**プロパティセットの3行目(上部)に表示される項目 */
		newsetpanel.setLayout(gbl);
		gc.insets = new Insets(0, 5, 1, 0);
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;

		gc.weightx = 0;
		gc.gridwidth = 1;

		gbl.setConstraints(currentlabel[1], gc);
		newsetpanel.add(currentlabel[1]);

		gc.weightx = 1;
		gbl.setConstraints(currenttxt[1], gc);
		newsetpanel.add(currenttxt[1]);

		gc.weightx = 0;
		gbl.setConstraints(newsetlabel[1], gc);
		newsetpanel.add(newsetlabel[1]);

		gc.weightx = 1;
		gc.insets = new Insets(0, 5, 1, 10);
		gbl.setConstraints(newsetcombo, gc);
		newsetpanel.add(newsetcombo);

		// The filler takes the Clear checkbox's column in the second row so the combo lines up
		// under the LU field.
		JPanel filler = new JPanel();
		filler.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		gc.weightx = 0;
		gc.insets = new Insets(0, 5, 1, 10);
		gbl.setConstraints(filler, gc);
		newsetpanel.add(filler);

		gc.insets = new Insets(0, 2, 0, 0);
		gc.weightx = 1;
		gc.fill = GridBagConstraints.BOTH;
		gc.gridwidth =GridBagConstraints.REMAINDER;
		gbl.setConstraints(newsetpanel, gc);
		// The constraints are set either way, but the second row is shown only for RM protect.
		if(showRMProtect){
			this.add(newsetpanel);
		}

		// 選択メニューのサイズ調整する(テキストフィールドと同サイズに)
		newsetcombo.setMinimumSize(newsettxt.getPreferredSize());
		newsetcombo.setPreferredSize(newsettxt.getPreferredSize());

		filler.setPreferredSize(clearcheck.getPreferredSize());
	}

	/**
	 * このパネルのタイトル部分のみのサイズを返す。<br>
	 * 全体のサイズが指定できたにも関わらず、タイトル部分のみサイズを同じにする
	 * 必要がある場合に使う。
	 *
	 * @return タイトル部分のサイズ
	 */
	public Dimension getTitlepanelSize() {
		return titlesize;
	}

	/**
	 * コマンドデバイスの状態をリセットする。<br>
	 * @param cmddevice コマンドデバイスに関する情報。
	 * @param unit パネル対象となっているユニット情報。
	 */
	public void reset(CommandDevice _cmddevice, DFUnit _unit) {

		// 各値のリセット
		unit = _unit;
		currenttxt[0].setText("");
		currenttxt[1].setText("");
		newsettxt.setText("");
		newsettxt.setEditable(true);

		newsetcombo.removeAllItems();
		String[] cbdata = {
				DiskArrayUtility.getLabelStr("CMDDEV_RM_PROTECT_ENABLE"),
				DiskArrayUtility.getLabelStr("CMDDEV_RM_PROTECT_DISABLE")};
		// When the unit lacks RM protect, the combo stays empty. Index 0 means enable and index 1
		// means disable, and isSelectedRMSecurityEnable relies on that order.
		if(unit.isSupportRMProtect()){
			newsetcombo.addItem(cbdata[0]);
			newsetcombo.addItem(cbdata[1]);
		}

		clearcheck.setSelected(false);

		cmddevice = _cmddevice;
		// このコマンドデバイスが有効なデバイスかどうかをチェックする
		if (cmddevice.isValid(devno)) {

			// 既存 lu
			currenttxt[0].setText("" + cmddevice.getLu(devno));

			if(unit.isSupportRMProtect()){

				// 既存 RMSecurityEnable の表示
				if(cmddevice.isRMSecurityEnable(devno)){
					currenttxt[1].setText(DiskArrayUtility.getLabelStr("CMDDEV_RM_PROTECT_ENABLE"));
					newsetcombo.setSelectedIndex(0);
				}else{
					currenttxt[1].setText(DiskArrayUtility.getLabelStr("CMDDEV_RM_PROTECT_DISABLE"));
					newsetcombo.setSelectedIndex(1);
				}
				newsetcombo.setEnabled(true);

			}else{

				newsetcombo.setEnabled(false);

			}

			// 設定変更欄の設定(既存と同じ LU を表示し、編集不可とする)
			newsettxt.setText(cmddevice.getLu(devno) + "");
			newsettxt.setEditable(false);
			clearcheck.setEnabled(true);
		} else {

			// 未登録の場合、設定変更欄の設定

			if(unit.isSupportRMProtect()){
				// A new device starts with RM protect set to disable, which is index 1.
				newsetcombo.setSelectedIndex(1);
				newsetcombo.setEnabled(true);
			}else{
				newsetcombo.setEnabled(false);
			}

			newsettxt.setEditable(true);
			clearcheck.setEnabled(false);
		}
	}

	/**
	 * ENG:This method returns whether the clear check box is selected.<br>
	 * JPN:Clear チェックボックスの選択状態を返す。
	 * @return true:選択, false:非選択
	 */
	public boolean isClearCheckEnable() {
		return clearcheck.isSelected();
	}

	/**
	 * 代替コマンドデバイス用LU取得。<br>
	 * @return parseInt の結果
	 */
	public int getLUNo() {

		// 入力値が無ければ無指定扱い
		if (newsettxt.getText().length() == 0)
			return -2;

		int parseInt;

		// 文字列から整数値へ変換する際に例外が発生するかをチェックする
		try {
			parseInt = Integer.parseInt(newsettxt.getText());
		} catch (NumberFormatException isex) {
			return -1;
		}

		// 0 から最大LU数-1 の範囲内かを確認する。
		if (parseInt < 0 || parseInt > unit.getMaxLU() -1) {
			return -1;
		}
		return parseInt;
	}

	/**
	 * ENG:This method returns RM Protect Enable/Disable.<br>
	 * JPN:RMプロテクトの有効/無効の選択状態を返す。
	 * @return true:有効, false:無効
	 */
	public boolean isSelectedRMSecurityEnable() {
		return newsetcombo.getSelectedIndex()==0;
	}


	/**
	 * 設定の変更がある場合の操作内容を取得する。<br>
	 *
	 * @return
	 * 変更なし:int「-1」
	 * LUの設定変更のみ:int「0」
	 * LUの設定変更は無し、RMProtectのみ変更あり:int「2」
	 * コマンドデバイス登録:int「0」
	 * コマンドデバイス削除:int「1」
	 */
	public int getOperate() {

		// コマンドデバイス削除の場合
		if (isClearCheckEnable()) {
			return 1;
		} else {

			// 設定変更内容欄入力可能の場合(未登録時の他、既存の場合にも変更欄に既存値が入れられ入力可となる)
			if (newsettxt.isEnabled()) {

				// LU指定位置に値があれば設定変更
				if (newsettxt.getText().length() > 0) {
					return 0;
				}else{
					return -1;
				}

			} else {

				//RMプロテクトの変更
				if(unit.isSupportRMProtect() && isSelectedRMSecurityEnable()!=cmddevice.isRMSecurityEnable(devno)){
					return 2;
				}

				return -1;
			}
		}
	}

	/**
	 * 全てのコンポーネントを操作不可にする。<br>
	 * <br>
	 * 表示値のテキストもクリアされる。<br>
	 */
	public void allDisabled() {

		// テキスト類のクリア
		currenttxt[0].setText("");
		currenttxt[1].setText("");
		newsettxt.setText("");
		// The guard is needed because reset leaves the combo empty when the unit lacks RM protect,
		// and setSelectedIndex(1) on an empty combo throws.
		if(newsetcombo.getItemCount()>0){
			newsetcombo.setSelectedIndex(1);
		}
		clearcheck.setSelected(false);

		// These calls disable the widgets rather than just making them read-only. getOperate and
		// isNewLUNEnabled test isEnabled, so this panel then reports the field as not enabled.
		newsettxt.setEnabled(false);
		newsetcombo.setEnabled(false);
		clearcheck.setEnabled(false);
	}
	/**
	 * 設定変更値入力欄が有効かどうかを返す。<br>
	 * <br>
	 * <br>
	 * @return true:有効、false:無効
	 */
	public boolean isNewLUNEnabled() {

		return newsettxt.isEnabled();
	}

} // end of CmdDevicePanel
