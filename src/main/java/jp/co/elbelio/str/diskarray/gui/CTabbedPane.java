/*
 * A tabbed pane with the default font whose change listener logs the selected tab's title. The
 * listener then finds the FunctionPanel behind the tab, either directly or wrapped in a
 * ParamAllPanel, calls its tabSelected, and finally requests focus for the pane.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * TabbedPaneのコンポーネントです。<br>
 * 
 *
 */
public class CTabbedPane extends JTabbedPane {
	private Dimension pref;

	/**
	 * コンストラクタ
	 */
	public CTabbedPane() {
		this(JTabbedPane.TOP);
	}

	/**
	 * コンストラクタ
	 * @param tabPlaceMent タブの配置
	 */
	public CTabbedPane(int tabPlaceMent) {
		super(tabPlaceMent);
		setFont(ConmanCommon.getDefaultFont());
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The index is -1 when no tab is selected, for example when there are no tabs;
				// returning here avoids calling getTitleAt(-1).
				if (getSelectedIndex() < 0)
					return;
				DiskArrayUtility.putAppLog("Selected Tab: "
						+ getTitleAt(getSelectedIndex()));
				Component selectedComponent = getSelectedComponent();
				FunctionPanel functionPanel = null;
				if (selectedComponent instanceof FunctionPanel) {
					functionPanel = (FunctionPanel) selectedComponent;
				} else if (selectedComponent instanceof ParamAllPanel) {
					functionPanel = ((ParamAllPanel) selectedComponent)
							.getFunctionPanel();
				}

				if (functionPanel != null) {
					functionPanel.tabSelected();
				}
				// Focus is requested even when the selected tab has no FunctionPanel.
				requestFocus();

			}

		});
	}

}
