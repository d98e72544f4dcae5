/*
 * Read-only property view for the UPS that shows a single status text in a one-column table built
 * by MakeTablePanel. The status comes from the value passed to the constructor through the base
 * class. reset, okButtonPressed, resetButtonPressed and setEditMode do nothing, because nothing
 * here can be edited.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * UPSプロパティ表示画面.
 */
public class UPSPropertyPanel extends PropertyPartsPanel {

    private MakeTablePanel base;

    /** 全項目を含むパネル. */
    private JPanel allpanel;

    /** テーブルのまとまりを持つパネル. */
    private JPanel componentspanel;

    /** UPSステータス. */
    private JTextField UPSstatustx;
    private JPanel UPSstatuspanel;

    /**
     * Constructor.
     */
    public UPSPropertyPanel(Frame frame, int status) {
	// Passes 0 as the flag argument to the base class along with the given status.
	super(frame, 0, status);	//フラグは0固定
    }

    public JPanel createCenterPanel() {
	//テーブルカラム名
	String[] titlename = {
	    DiskArrayUtility.getLabelStr("PROPERTY_STAT")};

	//UPSステータス
	UPSstatustx = new CTextField();

	//有効・無効の設定
	UPSstatustx.setEditable(false);
	// The field is both non-editable and disabled, so the user cannot change or focus it.
	UPSstatustx.setEnabled(false);

	//GridBagConstraintsでの初期設定
	Insets pos = new Insets(2, 4, 2, 4);
	GridBagLayout gb = new GridBagLayout();
	// The same layout and constraints serve both the status panel and allpanel; setConstraints
	// stores a clone, so changing gbc later does not affect components already placed.
	GridBagConstraints gbc = new GridBagConstraints();

	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbc.insets = pos;

	// Fills the field with the base class text for the status given at construction.
	UPSstatustx.setText(getStatusString());

	//UPSstatustxのパネル
	UPSstatuspanel = new JPanel();
	UPSstatuspanel.setLayout(gb);

	gbc.fill = GridBagConstraints.BOTH;
	gb.setConstraints(UPSstatustx, gbc);
	UPSstatuspanel.add(UPSstatustx);	

	//コンポーネントとカラム名が入っているテーブルをひとつのパネルにする．
	Component[] items = {UPSstatuspanel};
	// One column title paired with one component, the panel that wraps the status field.
	componentspanel = new MakeTablePanel().makeTable(titlename, items);

	//全項目パネル
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.weightx = 1;
	gbc.weighty = 1;
	// This changes pos, the Insets held by gbc; the status field keeps its own 4-pixel insets
	// because its constraints were cloned earlier.
	gbc.insets.left = 0;
	gbc.insets.right = 0;

	allpanel = new JPanel();
	allpanel.setLayout(gb);
	gb.setConstraints(componentspanel, gbc);
	allpanel.add(componentspanel);

	return allpanel;
    }

    /**
     * ヘルプキーワード取得.
     *
     * @return ヘルプキーワード
     */
    public String getHelpKey() {
	return "";
    }

    /**
     * 画面タイトル取得.
     *
     * @return タイトル
     */
    public String getTitle() {
	return "UPS";
    }

    public void reset() {
    }

    public void okButtonPressed() {
    }

    public void resetButtonPressed() {
    }

    public void setEditMode(boolean from) {
    }
}
