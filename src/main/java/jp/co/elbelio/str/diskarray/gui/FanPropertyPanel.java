/*
 * Read-only property panel for one fan that shows its number and status text in a two-row table
 * built by MakeTablePanel. createCenterPanel() builds disabled fields, puts the number and its
 * label into a sub-panel inside a position panel, puts the status into its own panel, and wraps
 * the finished table in an outer panel. One GridBagConstraints object is changed step by step and
 * registered for each component. GridBagLayout.setConstraints stores a copy, including its Insets,
 * so each component keeps the values that were current at its own call. The remaining overrides
 * are empty or return fixed strings.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class FanPropertyPanel extends PropertyPartsPanel {
	private int fanNumber;
	private MakeTablePanel base;
	private JPanel  allpanel;
	private JPanel  componentspanel;
	private JLabel fannumlabel;
	private NumberField fannumtx;
	private JTextField fanstatustx;
	private JPanel  fanpositionpanel;
	private JPanel  fannumpanel;
	private JPanel  fanstatuspanel;

	public FanPropertyPanel(Frame parent, int number, int status){
		super(parent, number, status);
		// The number is kept separately because createCenterPanel() writes it into the number
		// field as plain decimal text.
		this.fanNumber = number;
	}

	public JPanel createCenterPanel(){

		// コンポーネント設定開始
		// ************************************************
		// ファン番号入力欄
		// ************************************************
		fannumtx = new NumberField(20);
		// ************************************************
		// ファンステータス入力欄
		// ************************************************
		fanstatustx = new CTextField();
		// ************************************************
		// 書き込み不可の設定
		// ************************************************
		fannumtx.setEditable(false);
		fanstatustx.setEditable(false);
		// ************************************************
		// 入力不可の設定
		// ************************************************
		fannumtx.setEnabled(false);
		// Both fields are disabled as well as non-editable, so the panel only displays values.
		fanstatustx.setEnabled(false);
		// コンポーネント設定終了

		//panelLayout設定開始
		String[] labels = {
		DiskArrayUtility.getLabelStr( "PROPERTY_POS" ),
		DiskArrayUtility.getLabelStr( "PROPERTY_STAT" ),};
		// paramcons holds this Insets object itself, so the later edits to paramcons.insets also
		// change table_insets.
		Insets   table_insets = new Insets(0, 4, 0, 0);
		// This one GridBagLayout manages four panels; its constraint table is keyed by component,
		// so each panel is laid out from the entries of its own children.
		GridBagLayout       paramlayout   = new GridBagLayout();
		GridBagConstraints  paramcons     = new GridBagConstraints();
		paramcons.anchor                 = GridBagConstraints.WEST;
		paramcons.weightx                = 0.0d;
		paramcons.weighty                = 0.0d;
		paramcons.insets                 = table_insets;

		// ************************************************
		// ファン番号ラベル　設定開始
		// ************************************************
		fannumlabel = new CLabel(DiskArrayUtility.getLabelStr( "PROPERTY_FAN" ));

		//ファン番号　パネル
		fannumpanel = new JPanel();
		fannumpanel.setLayout(paramlayout);
		//ファン番号ラベル設定
		paramlayout.setConstraints(fannumlabel, paramcons);
		fannumpanel.add(fannumlabel);
		// 表示するファン番号の設定
		fannumtx.setText(Integer.toString(this.fanNumber));
		// ファン番号入力欄設定
		paramcons.fill = GridBagConstraints.NONE;
		// The number field is registered with weights of 1 and a right inset of 0, while the label
		// before it keeps weights of 0 and the original insets.
		paramcons.weightx = 1.0d;
		paramcons.weighty = 1.0d;
		paramcons.insets.right  = 0;
		paramlayout.setConstraints(fannumtx, paramcons);
		// ファン番号入力欄の設定完了
		fannumpanel.add(fannumtx);
		// *************************************************
		// ファン番号ラベル　設定終了
		// *************************************************

		// *************************************************
		//ファン位置　パネル　設定開始
		// *************************************************
		fanpositionpanel = new JPanel();
		paramcons.anchor                 = GridBagConstraints.WEST;
		// The top and bottom insets of 2 apply to fannumpanel inside the position panel, and also
		// to every component registered after it.
		paramcons.insets.top    = 2;
		paramcons.insets.bottom = 2;
		fanpositionpanel.setLayout(paramlayout);


		paramlayout.setConstraints(fannumpanel, paramcons);

		fanpositionpanel.add(fannumpanel);
		fannumpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		// *************************************************
		//ファン位置　パネル　設定終了
		// *************************************************

		// *************************************************
		//ファンステータス　パネル　設定開始
		// *************************************************
		// ファンステータス表示欄設定範囲
		paramcons.fill = GridBagConstraints.BOTH;
		// 欄の位置
		paramcons.anchor = GridBagConstraints.WEST;

		// 表示するファンステータスの設定
		fanstatustx.setText( getStatusString() );

		//ファンステータスパネルの設定
		fanstatuspanel = new JPanel();
		fanstatuspanel.setLayout(paramlayout);

		// The status field fills its panel with a right inset of 4, and it inherits the top and
		// bottom insets of 2 set earlier.
		paramcons.insets.right  = 4;
		paramlayout.setConstraints(fanstatustx, paramcons);
		// ファンステータス表示欄設定完了
		fanstatuspanel.add(fanstatustx);
		// *************************************************
		//ファンステータス　パネル　設定終了
		// *************************************************

		Component[] components = {
		fanpositionpanel,
		fanstatuspanel};
		componentspanel = new MakeTablePanel().makeTable(labels, components);

		// The finished table stretches horizontally from the top left, and its left and right
		// insets are reset to 0.
		paramcons.fill = GridBagConstraints.HORIZONTAL;
		paramcons.anchor = GridBagConstraints.NORTHWEST;

		paramcons.insets.left   = 0;
		paramcons.insets.right  = 0;

		allpanel = new JPanel();
		allpanel.setLayout(paramlayout);

		paramlayout.setConstraints(componentspanel, paramcons);

		allpanel.add(componentspanel);
		//panelLayout設定終了
		return allpanel;
	}

	/**
	 * An empty help key is returned, and the reset, edit-mode and button hooks below do nothing,
	 * because this panel has no editable state.
	 */
	public String getHelpKey(){
		return "";
	}

	public void reset(){
	}

	public void setEditMode( boolean isEdit ){
	}

	public String getTitle(){
		return "Fan";
	}
	public void resetButtonPressed() {
	}
	public void okButtonPressed() {
	}
}
