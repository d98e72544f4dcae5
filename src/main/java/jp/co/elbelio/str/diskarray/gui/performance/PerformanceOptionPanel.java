/*
 * Builds the Option page of the performance tab dialog as one labelled row holding a single check
 * box that records whether monitor data should be saved. layoutInit must run before
 * isSaveMonDataChecked, pfmProcessStart or pfmProcessEnd, because the check box field is only
 * created by createOutputMonitorDataPanel, which layoutInit calls. The start and end hooks disable
 * the box while monitoring runs and enable it again afterwards.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.CCheckBox;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;
import jp.co.elbelio.str.diskarray.gui.MakeTablePanel;

public class PerformanceOptionPanel extends PerformanceBasePanel{
	// モニタデータ保存の有無
	JCheckBox saveMonData;

	public PerformanceOptionPanel(PerformanceTabDialog parent, DFUnit dfu){
		super(parent, dfu);
	}

	public String getTitle(){
		return "Option";
	}

	/**
	 * Returns true, unlike the base default, so this page counts as supported.
	 */
	public boolean isSupport(){
		return true;
	}

	public void layoutInit(){
		setLayout(new GridBagLayout());
		int i=0;

		String labelStr[] = new String[1];
		labelStr[i++] = DiskArrayUtility.getLabelStr("PFMOPT_OUTPUT_MONITOR_DATA");
		// The counter is reset to 0 so that the component array is filled from the same index as
		// the label array.
		i=0;

		Component[] comps = new Component[1];
		comps[i++] = createOutputMonitorDataPanel();

		// Weights of 1.0 with a NORTH anchor and HORIZONTAL fill keep the table at the top and
		// stretched across the width, and the bottom inset of 16 leaves space below it.
		add(new MakeTablePanel().makeTable(labelStr, comps),
		    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 16, 2), 0, 0));
	}

	public JPanel createOutputMonitorDataPanel(){
		JPanel panel = new JPanel(new GridLayout());

		saveMonData = new CCheckBox(DiskArrayUtility.getLabelStr("PFMOPT_SAVE_MONITOR_DATA"));
		saveMonData.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		panel.add(saveMonData);
		return panel;
	}

	/**
	*. モニタデータ保存のチェックボックスがオンであるかチェックする
	*. @return 選択されていれば、true を返す
	*/
	public boolean isSaveMonDataChecked() {
		return saveMonData.isSelected();
	}

	/**
	*. 性能モニタ処理開始時の処理を行う
	*. 処理を行うコンポーネントのEnableを切断する
	*/
	public void pfmProcessStart() {
		saveMonData.setEnabled(false);
	}

	/**
	*. 性能モニタ処理終了時の処理を行う
	*. 処理を行うコンポーネントのEnableを戻す
	*/
	public void pfmProcessEnd() {
		saveMonData.setEnabled(true);
	}

}
