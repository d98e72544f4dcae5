/*
 * Shows a titled Hi-Copy pair list with a split-pair button below it, and listens to that list's
 * events. layoutInit builds the title bar, the list and the button row, then registers this panel
 * with the list. Each selection change refreshes the frame menu and re-evaluates whether the
 * button is enabled. A button press splits the pair of the selected Hi-Copy LU and reloads the
 * whole detail frame when the split ends normally.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ArrayUnitHiCopyPanel extends ArrayUnitContentPanel implements ArrayUnitListPanelListener {

	public ArrayUnitHiCopyPanel(ArrayUnitPanelBase arrayUnitPanel) {
		super(arrayUnitPanel);
	}

	/** HiCopyペアリスト */ private ArrayUnitListHiCopyPanel hcPanel;
	
	// ペア分離ボタン
	private JButton splitButton;

	// ペア分離同期用オブジェクト
	private Object syncObject = new Object();
	
	public void layoutInit() {

		// パネルのレイアウト定義
		JPanel p = new JPanel(new BorderLayout());
		JLabel title = new CLabel("Hi-Copy");
		title.setForeground(Color.white);
		p.add(title, BorderLayout.CENTER);
		p.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

		// Hi-Copyリストパネル取得
		hcPanel = new ArrayUnitListHiCopyPanel(dfUnit);
		
		// ペア分離ボタン
		JPanel splitPairButtonPanel = createSplitPairButtonPanel();
		
		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(p, BorderLayout.NORTH);
		add(hcPanel, BorderLayout.CENTER);
		add(splitPairButtonPanel, BorderLayout.SOUTH);

		hcPanel.setListPanelListener(this);
	}

	private JPanel createSplitPairButtonPanel() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		splitButton = new CButton(DiskArrayUtility.getLabelStr("HICOPY_SPLIT_PAIR"));
		splitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The handler holds syncObject for the whole split, so two clicks handled at once
				// on this panel run one after the other.
				synchronized (syncObject) {
					splitPairAction();
				}
			}
		});
		buttonPanel.add(splitButton);
		
		return buttonPanel;
	}
	
	private void splitPairAction() {
		
		DFViewObjHiCopyLU luObj = null;
		UnitDetailFrameBase frame = arrayUnitPanel.getUnitDetailFrame();

		// Only a Hi-Copy LU row can be split; any other selection, or none, leaves luObj null and
		// the method returns without doing anything.
		if (getSelectedObject() instanceof DFViewObjHiCopyLU) {
			luObj = (DFViewObjHiCopyLU) getSelectedObject();
		}

		if (null == luObj) {
			return;
		}
		
		// ペア分離処理コールとフレームリロード
		SplitHiCopyPairProc proc = new SplitHiCopyPairProc(frame, dfUnit, luObj.getLUNo());
		// The split work is started by the process constructor above, and isNormalEnd decides
		// whether the frame reloads; a split that does not end normally leaves the display
		// unchanged.
		if (proc.isNormalEnd()) {
			frame.reset();
		}
	}
	
	public DFViewObj getSelectedObject() {
		return hcPanel.getSelectedObject();
	}

	public void reset() {
		hcPanel.reset();
		resetSplitButton();
	}

	public void showingPopupMenu(JPanel source, Point p, DFViewObj obj) {
		if (null == obj) {
			return;
		}
		JPopupMenu popup = obj.getPopupMenu(arrayUnitPanel.getUnitDetailFrame(), dfUnit, arrayUnitPanel.getUnitDetailFrame().getConmanMode());
		popup.show(source, p.x, p.y);
	}

	public void clearSelection() {
		hcPanel.clearSelection();
	}

	public void listItemSelectChanged(JPanel source) {
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
		resetSplitButton();
	}

	public void listItemDoubleClicked(JPanel source) {
	}

	public void listFocused(JPanel source) {
	}

	/**
	 * The button starts enabled and each check can only turn it off. It ends enabled only when the
	 * frame is not in normal mode, a Hi-Copy LU is selected and the unit is not formatting.
	 */
	private void resetSplitButton() {
		boolean enable = true;
		ConmanMode mode = arrayUnitPanel.getUnitDetailFrame().getConmanMode();
		if (mode.isNormalMode()) {
			enable = false;
		}
		if (!(getSelectedObject() instanceof DFViewObjHiCopyLU)) {
			enable = false;
		}
		if (dfUnit.isFormattingQueue()) {
			enable = false;
		}
		splitButton.setEnabled(enable);
	}
}
