/*
 * Stacks four option lists for one host group in a single GridBag column: overview, update
 * parameters, common options and probe command options. reset and clearSelection go to all four in
 * that order, and any selection change refreshes the detail frame's menu. getSelectedObject always
 * returns null, so nothing here is offered to the owner as the selection. Focusing the common or
 * probe list clears the other one.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

import javax.swing.JPanel;

public class ArrayUnitHGOptionPanel extends ArrayUnitContentPanel
	implements ArrayUnitListPanelListener{

	private ArrayUnitListOptionOverViewPanel optionOviewPanel;
	private ArrayUnitListSoptAddParamPanel addParamPanel;
	private ArrayUnitListOption1PanelEx option1Panel;
	private ArrayUnitListOption2Panel option2Panel;

	public ArrayUnitHGOptionPanel(ArrayUnitPanelBase arrayUnitPanel){
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		optionOviewPanel = new ArrayUnitListOptionOverViewPanel(dfUnit);
		addParamPanel = new ArrayUnitListSoptAddParamPanel(dfUnit);
		option1Panel = new ArrayUnitListOption1PanelEx(dfUnit);
		option2Panel = new ArrayUnitListOption2Panel(dfUnit);

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(layout);

		// 基本パラメータ設定
		c.fill = GridBagConstraints.BOTH;
		// Each row fills its cell and takes the full width; the weighty set before each row
		// decides how spare height is shared.
		c.weightx = 1.0;
		c.weighty = 0.1;

		setBackground(Color.white);

		// パネル組み込み
		// ホストグループオプション
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		// setConstraints stores a copy, so the same c can be changed and reused for the next row.
		layout.setConstraints(this.optionOviewPanel, c);

		//アップデートパラメータ
		c.weighty = 0.2;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		layout.setConstraints(this.addParamPanel, c);

		//共通オプション
		c.weighty = 0.1;
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		layout.setConstraints(this.option1Panel, c);

		//プローブコマンドオプション
		c.weighty = 0.6;
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		layout.setConstraints(this.option2Panel, c);

		// These calls pass no constraints, so each component uses the ones registered for it above
		// with setConstraints.
		add(this.optionOviewPanel);
		add(this.addParamPanel);
		add(this.option1Panel);
		add(this.option2Panel);

		// イベント設定
		optionOviewPanel.setListPanelListener(this);
		addParamPanel.setListPanelListener(this);
		option1Panel.setListPanelListener(this);
		option2Panel.setListPanelListener(this);

	}

	public void reset(int selectedControllerNo, int selectedPortNo, int selectedHGNo){
		optionOviewPanel.reset(selectedControllerNo, selectedPortNo, selectedHGNo);
		addParamPanel.reset(selectedControllerNo, selectedPortNo, selectedHGNo);
		option1Panel.reset(selectedControllerNo, selectedPortNo, selectedHGNo);
		option2Panel.reset(selectedControllerNo, selectedPortNo, selectedHGNo);
	}

	@Override
	public DFViewObj getSelectedObject(){
		// Always null, whatever the four lists hold.
		return null;
	}

	@Override
	public void clearSelection(){

		optionOviewPanel.clearSelection();
		addParamPanel.clearSelection();
		option1Panel.clearSelection();
		option2Panel.clearSelection();

	}

	@Override
	public void listItemSelectChanged(JPanel listPanel) {
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
	}

	@Override
	public void listFocused(JPanel listPanel) {
		// バタフライフォーカス設定
		if (listPanel instanceof ArrayUnitListOption1PanelEx) {
			option2Panel.clearSelection();
		}
		else if (listPanel instanceof ArrayUnitListOption2Panel) {
			option1Panel.clearSelection();
		}
	}

	@Override
	public void showingPopupMenu(JPanel listPanel, Point pos, DFViewObj objItem) {
		// Popup requests from all four lists are ignored.
		return;
	}
}
