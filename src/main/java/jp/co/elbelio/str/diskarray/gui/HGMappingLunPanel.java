/*
 * Target-LUN panel for mapping: fills a list model with LU numbers, validates the typed LUN, and
 * can hide LUs whose mapping guard is on.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.DefaultListModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.MappingGuardList;

public class HGMappingLunPanel extends TargetIdLunPanel {
	/**
	 * 種類の設定。
	 * @param kind 種類
	 */
	public void setKind(int kind) {
		this.kind = kind;

		// Only the DF600 type takes the limit from the unit; other types keep the inherited
		// LU_MAX.
		if(dfu.getDFType()==DFUnit.DF600) {
			LU_MAX = dfu.getMaxLU();
		}
		
		// 初期化
		model = new DefaultListModel<String>();
		for (int i = 0; i < LU_MAX; i++) {
			String text;

			if (i < 10) {
				text = " " + String.valueOf(i);
			} else {
				text = String.valueOf(i);
			}

			model.addElement(text);
		}
	}

	public void enableSet() {
		if (kind == 1) {
			lunList.setEnabled(true);
		} else {
			lunList.setEnabled(false);
		}
	}

	// LUN番号を返します。範囲外の時はエラーを表示し-1を返します。
	public int[] getSelectedData() {
		int[] data = new int[1];
		try {
			data[0] = lunField.getNumber();
		} catch (NumberFormatException e) {
			data[0] = -1;
		}

		// LUN範囲外の時
		if (0 <= data[0] && LU_MAX > data[0]) {
			// ok
		} else {
			MessageDialog.displayError(this.getParent(), "INVALID_DATA");
			data[0] = -1;
		}
		return data;
	}

	// guardがONの時には、onのものは表示しない。
	public void setLunListDataByMapguardCheckStatus(boolean guardOn) {
		model.removeAllElements();
		MappingGuardList list = dfu.getAllInfo().getMappingGuardList();
		// Uses the unit's LU count, not LU_MAX; when guardOn is true, LUs with the guard enabled
		// are left out; the typed value is cleared.
		for (int i = 0; i < dfu.getMaxLU(); i++) {
			if (guardOn == false || 
				(guardOn == true && list.isLumapGuardEnableByIndex(i) == false)) 
			{ //OFF時，ON時且つGUARDOFF
				String text;
				if (i < 10) {
					text = " " + String.valueOf(i);
				} else {
					text = String.valueOf(i);
				}
				model.addElement(text);
			}
		}
		lunField.setText("");
	}
}
