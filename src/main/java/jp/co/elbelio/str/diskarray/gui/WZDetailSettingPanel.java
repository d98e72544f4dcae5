/*
 * Wizard page that asks whether to go on to detailed settings with a YES/NO radio pair, YES
 * selected by default. getNext and setWizard both read the YES button: getNext reports whether to
 * move to the next page, and setWizard passes the same answer to setDetailSetting. reset does
 * nothing, so a choice survives a reset.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * 詳細設定の有無をユーザーに入力させるパネル。
 *
 */
public class WZDetailSettingPanel extends WizardFunctionPanel {
	
    // ~ Instance fields --------------------------------------------------------------------------------------------------

	/**
	 * 詳細設定の有無
	 */
	private JRadioButton[] settingCheck;

	
    // ~ Methods ----------------------------------------------------------------------------------------------------------

	/**
	 * 画面設定処理を行う。
	 */
	public void layoutInit() {
		
		String[] buttonTitle = new String[2];
		
		int n = 0;

		settingCheck = new JRadioButton[2];
		new CLabel();

		JPanel panelBlock = new JPanel();
		JPanel detailSetPanel = new JPanel();
		JPanel[] buttonPanel = new JPanel[2];
		
		this.setLayout(new GridLayout(1,1,0,0));

		
		// Two rows, YES above NO, with 5-pixel gaps between them.
		panelBlock.setLayout(new GridLayout(2, 1, 5, 5));
		

		ButtonGroup buttonGroup = new ButtonGroup(); 

		buttonTitle[0] = "YES";
		buttonTitle[1] = "NO";
		

		// Index 0 is YES and index 1 is NO; getNext and setWizard rely on index 0 being YES.
		for(n = 0;n < 2; n++) {
			buttonPanel[n] = new JPanel();
			buttonPanel[n].setLayout(new FlowLayout(FlowLayout.LEFT));

			settingCheck[n] = new CRadioButton(DiskArrayUtility.getLabelStr(buttonTitle[n]));
			buttonGroup.add(settingCheck[n]);
			buttonPanel[n].add(settingCheck[n]);
			panelBlock.add(buttonPanel[n]);
			
			settingCheck[n].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			buttonPanel[n].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		}

		// YES is preselected, so a user who leaves the page untouched goes on to the detailed
		// settings.
		settingCheck[0].setSelected(true);
		
		MakeIntervalPanel makePanel = new MakeIntervalPanel(
				    DiskArrayUtility.getLabelStr("DETAILSET_INF"),panelBlock);
		this.add(makePanel.setLayout());

	}

	/**
	 * このパネルがWizardをサポートしているか返す。
	 * @return 常にtrueを返す。
	 */
	public boolean isWZSupport() {
		return true;
	}

	/**
	 * Wizardのリストにて表示するタイトル名を渡す。
	 * @return Table Titleの文字列
	 */
	public String getWZTitleString() {
		return "Detailed Settings";
	}

	/**
	 * ヘルプファイル文字列に使用する文字列を返す。
	 *
	 * @return ヘルプファイルに使用する文字列。
	 */
	public String getHelpKey() {
		return null;
	}

	/**
	 * タイトル文字列に使用する文字列を返す。
	 *
	 * @return タイトルに使用する文字列。
	 */
	public String getTitle() {
		return null;
	}

	/**
	 * データ互換性を返す。
	 *
	 * @return 互換性があるのでtrueを返す。
	 */
	public boolean equals() {
		return true;
	}
	
	/**
	 * 次ページに進むか進まないかを返す。
	 */
	public boolean getNext() {
		// With only two buttons in one group, anything other than YES means NO.
		if(settingCheck[0].isSelected()) {
			return true;
		}
		return false;
	}

	/**
	 * 各コンポーネントの値を元にWizardのパラメータを更新する。
	 */
	public boolean setWizard() throws DiskArrayException {
		// Always returns true; the answer itself goes to setDetailSetting.
		if(settingCheck[0].isSelected()) {
			setDetailSetting(true);
		}else {
			setDetailSetting(false);
		}
		return true;
	}
	
	/**
	 * リセット処理（何もしない）。
	 */
	public void reset() {
	}
}
