/*
 * Builds the tuning-parameter dialog for one disk-array unit: a header with the unit name in a
 * disabled text field, a tab pane with a system tab and a logical-unit tab, and a close button.
 * Both tabs get the same OnlineTuningParam and unit, and only the system tab also gets the
 * TuningParam. If either tab's refresh fails, errorState is set and layout stops before the tabs,
 * close button and title are added, so callers should check isErrorState after construction. The
 * close handler disposes the dialog while holding syncObject, which getSyncObject hands out so
 * other code can lock against disposal.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.OnlineTuningParam;
import jp.co.elbelio.str.diskarray.TuningParam;

/**
 * チューニングパラメータ設定ダイアログ.
 */

public class TuningParamTabDialog extends CDialog {
    private DFUnit dfu;
    private UnitDetailFrameBase uframe;
    private OnlineTuningParam onparam;
    private TuningParam offparam;
    /**
     * Set to true only by createTabPanel when a tab's refresh returns false; it is never reset.
     */
    private boolean errorState = false;
    /**
     * Lock held by the close button around cdispose; getSyncObject exposes it.
     */
    private Object syncObject = new Object();

    /**
     * public constructer.
     */
    public TuningParamTabDialog(UnitDetailFrameBase frame, DFUnit dfu) {
	super(frame, true);
	this.dfu = dfu;
	this.uframe = frame;
	this.onparam = new OnlineTuningParam();
	this.offparam = new TuningParam();
	// Runs last in the constructor because createTabPanel hands dfu, uframe and both parameter
	// objects to the tabs.
	layoutInit();
    }

    /**
     * セットアップエラー状態取得.
     *
     * @return セットアップエラー状態
     */
    public boolean isErrorState() {

	return this.errorState;
    }

    /**
     * 画面レイアウト設定.
     */
    private void layoutInit() {
	setSize(792, 573);
	Container container = getContentPane();
	container.setLayout(new BorderLayout(10,5));
	container.add(BorderLayout.NORTH, createHeaderPanel());
	CTabbedPane centerPanel = createTabPanel();
	// A null tab pane means a refresh failed, so the dialog is left with only the header and no
	// close button or title.
	if (centerPanel == null) {
	    return;
	}
	container.add(BorderLayout.CENTER, centerPanel);
	container.add(BorderLayout.SOUTH, createButtonPanel());
	setTitle("Tuning Parameter");
    }

    /**
     * ヘッダパネル領域生成.
     *
     * @return ヘッダパネル領域
     */
    private JPanel createHeaderPanel() {

	JPanel controlPanel = new JPanel(new GridBagLayout());

	//--- ラベル表示
	CLabel tunnigParamSystemLb =
		new CLabel(DiskArrayUtility.getLabelStr("ARRAY_SYS"));

	JTextField tunningParamSystemTx = new CTextField(20);
	String unitName = "";
	// Applet boot uses a left inset of 4 and lets the field fill horizontally; otherwise the inset
	// is 7 and the field keeps its preferred width.
	if (ConmanCommon.isAppletBoot()) {
	    controlPanel.add(tunnigParamSystemLb, new GridBagConstraints(
			 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			 GridBagConstraints.NONE, new Insets(6, 4, 0, 2), 0, 0));
	    controlPanel.add(tunningParamSystemTx, new GridBagConstraints(
			 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			 GridBagConstraints.HORIZONTAL, new Insets(6, 2, 0, 4),
			 0, 0));
	} else {
	    controlPanel.add(tunnigParamSystemLb, new GridBagConstraints(
			 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			 GridBagConstraints.NONE, new Insets(6, 7, 0, 2), 0, 0));
	    controlPanel.add(tunningParamSystemTx, new GridBagConstraints(
		 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		 GridBagConstraints.NONE, new Insets(6, 2, 0, 4), 0, 0));
	}
 	// Shown read-only, because the field is disabled on the next line.
 	unitName = dfu.getName();
	tunningParamSystemTx.setEnabled(false);
	tunningParamSystemTx.setText(unitName);
    
	return controlPanel;
    }

    /**
     * ダイアログボタン領域を生成.
     *
     * @return ダイアログボタン領域
     */
    private JPanel createButtonPanel() {
	JPanel buttonPanel = new JPanel();
	String button = "CLOSE";
	JButton closeButton =
		new CButton(DiskArrayUtility.getLabelStr(button));
	closeButton.setActionCommand(button);
	closeButton.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
	closeButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Locks the same object that getSyncObject returns, so disposal cannot overlap other code
		// locking on it.
		synchronized (syncObject) {
		    cdispose();
		}
	    }
	});

	buttonPanel.add(closeButton);
	return buttonPanel;
    }

    /**
     * タブパネル生成.
     *
     * @return タブパネル
     */
    private CTabbedPane createTabPanel() {
	CTabbedPane tabPanel = new CTabbedPane();
	// SYSTEMタブ設定.
	TuningParamSystemPanel system = new TuningParamSystemPanel();
	system.setParentDialog(this);
	system.setUframe(uframe);
	system.setDFUnit(dfu);
	system.setDialog(this);
	system.setOnparam(onparam);
	system.setOffparam(offparam);
	system.layoutInit();
	// The system tab is refreshed before the LU tab is built, so a failure here means the LU tab
	// is never created.
	if (!system.refresh()) {
	    errorState = true;
	    return null;
	}
	tabPanel.add(system.getTitle(), system);
	// LUタブ設定.
	TuningParamLUPanel lu = new TuningParamLUPanel();
	lu.setParentDialog(this);
	lu.setUframe(uframe);
	lu.setDFUnit(dfu);
	lu.setDialog(this);
	lu.setOnparam(onparam);
	lu.layoutInit();
	if (!lu.refresh()) {
	    errorState = true;
	    return null;
	}
	// init is called only after a successful refresh, and only on the LU tab.
	lu.init();
	tabPanel.add(lu.getTitle(), lu);
	return tabPanel;
    }

   public Object getSyncObject() {
	return syncObject;
   }

}
