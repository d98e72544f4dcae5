/*
 * Lets the user edit the array's online verify settings: a test on/off check box, an idling time
 * of 0 to 30 held in both a slider and a number field, a button that restores 10, and a
 * skip-verify ON/OFF choice. layoutInit builds the widgets and then calls reset, which loads the
 * current OnlineVerify from dfu and shows it. The slider and the field are kept in step through
 * stateChanged and focusLost. checkParameter validates the input and builds newVerifyValue from a
 * copy of the loaded value. okPressed stores that object, so checkParameter must succeed before
 * okPressed is called.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.OnlineVerify;

public class OnlineVerifyPanel
	extends ParamPanel implements ChangeListener,ActionListener, FocusListener{

	/**
	 * Settings as last loaded by reset or stored by okPressed; checkParameter copies it so that
	 * fields this panel does not edit carry over.
	 */
	OnlineVerify verifyValue;

	private JPanel allpanel;
	private JPanel testpanel;
	private JPanel timepanel;
	private JPanel timedummy;

	private JCheckBox check;
	private JSlider slider;
	/**
	 * The three enable flags are cleared together for DF600 in layoutInit. A false flag means the
	 * control gets no listener, reset leaves it alone, and it is shown disabled and blanked.
	 */
	private boolean sliderEnable = true;
	private JButton button;
	private boolean buttonEnable = true;

	private NumberField idlTimeField;
	private boolean idlTimeFieldEnable = true;

	private JLabel second;		//"秒"
	private JLabel defsecond;

	private JLabel label1;
	private JLabel label2;

	/**
	 * Radio index 0 means skip verify ON and 1 means OFF; createSkipVerifyPanel assigns this
	 * field.
	 */
	private RadioButtonPanel skipVerifyPanel;

	/**
	 * Built by checkParameter and read by okPressed; it stays null until checkParameter first
	 * succeeds.
	 */
	private OnlineVerify newVerifyValue;

	public void layoutInit(){
		/* 機種別設定	*/
		if(dfu.getDFType() == DFUnit.DF600){
			sliderEnable = false;
			idlTimeFieldEnable = false;
			buttonEnable = false;
		}
		allpanel = new JPanel();
		testpanel = new JPanel();
		timepanel = new JPanel();
		timedummy = new JPanel();

		/* パネルコンテンツの生成	*/
		check = new CCheckBox(DiskArrayUtility.getLabelStr("ONV_ENABLE"));
		second = new CLabel(DiskArrayUtility.getLabelStr("SECOND"));
		defsecond = new CLabel(DiskArrayUtility.getLabelStr("0_10SECOND"));
		label1 = new CLabel(DiskArrayUtility.getLabelStr("0SECOND"));
		label2 = new CLabel(DiskArrayUtility.getLabelStr("30SECOND"));

		idlTimeField = new NumberField("10",6);

		// The range 0 to 30 matches the bounds that focusLost and checkParameter accept, and 10 is
		// the value the button restores.
		slider = new JSlider(0,30,10);
		button = new CButton(DiskArrayUtility.getLabelStr("NORMAL_BACK"));

		/* チェックボックスパネルのレイアウト	*/
		testpanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,2));
		testpanel.add(check);
		check.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		/* slidertable作成 */
		Insets deftextins = new Insets(0,4,0,4);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.fill		= GridBagConstraints.NONE;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.weightx	= 0;
		gbc.weighty	= 1;
		gbc.insets	= new Insets(2,4,2,4);

		timepanel.setLayout(gbl);

		// idlTime text
		//-------------
		//
		gbc.insets  = new Insets(2,4,2,2);
		gbl.setConstraints(idlTimeField,gbc);
		timepanel.add(idlTimeField);

		// second label
		//-------------
		//
		gbc.insets  = new Insets(2,0,2,0);
		gbl.setConstraints(second,gbc);
		timepanel.add(second);

		// 0 label
		//-------------
		gbc.insets  = new Insets(2,12,2,0);
		gbl.setConstraints(label1,gbc);
		timepanel.add(label1);

		// slider
		gbc.insets  = new Insets(2,0,2,0);
		gbl.setConstraints(slider,gbc);
		timepanel.add(slider);
		slider.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// 30 label
		//-------------

		gbc.insets  = new Insets(2,0,2,4);
		gbl.setConstraints(label2,gbc);
		timepanel.add(label2);
		// (0.10秒) label
		//-------------

		gbc.insets  = new Insets(2,0,2,4);
		gbl.setConstraints(defsecond,gbc);
		timepanel.add(defsecond);

		gbc.insets  = new Insets(2,4,2,4);
		gbl.setConstraints(button,gbc);
		timepanel.add(button);
		//-------------

		gbc.weightx  = 1.0;
		gbc.insets  = new Insets(0,0,0,0);
		gbl.setConstraints(timedummy,gbc);
		timepanel.add(timedummy);
		timedummy.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		/* パネル配置	*/
		String strs[] = new String [2];
		strs[0] = DiskArrayUtility.getLabelStr("ONV_TEST");
		strs[1] = DiskArrayUtility.getLabelStr("IDLING_TIME");
		Component comps[] = new Component[2];
		comps[0] = testpanel;
		comps[1] = timepanel;
		allpanel = new MakeTablePanel().makeTable(strs,comps);

		// This local name hides the field: it is the table wrapper returned by
		// createSkipVerifyPanel, while the field holds the RadioButtonPanel inside it.
		JPanel skipVerifyPanel = createSkipVerifyPanel();

		setLayout(gbl);
		add(allpanel,
			new GridBagConstraints(
				0,					//x
				0,					//y
				1,					//width
				1,					//height
				1.0,				//weightx
				0.0,				//weighty
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0,0,0,0),	//top,left,bottom,right
				0,					//dummy IPadx information
				0 					//dummy IPady information
			)
		);

		add(skipVerifyPanel,
			new GridBagConstraints(
				0,					//x
				1,					//y
				1,					//width
				1,					//height
				1.0,				//weightx
				1.0,				//weighty
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(12,0,0,0),	//top,left,bottom,right
				0,					//dummy IPadx information
				0 					//dummy IPady information
			)
		);

		// set width
		Dimension d1 = allpanel.getComponent(0).getPreferredSize();

		// Gives the skip-verify table's first child the preferred width of the first child of the
		// online-verify table, so both share that width; it is applied only when that child is a
		// JPanel.
		Component c = skipVerifyPanel.getComponent(0);
		Dimension d2 = c.getPreferredSize();
		d2.width = d1.width;
		if (c instanceof JPanel) {
			((JPanel)c).setPreferredSize(d2);
		}

		// event listener
		if (sliderEnable) {
			slider.addChangeListener(this);
		}
		if (buttonEnable) {
			button.addActionListener(this);
			button.setActionCommand("init");
		}
		if (idlTimeFieldEnable) {
			idlTimeField.addFocusListener(this);
		}
		// reset runs after the flags are set, so for DF600 it skips the slider and the field. The
		// slider is then forced to 0 without the field following, because no change listener was
		// attached.
		reset();
		if (!sliderEnable) {
			slider.setEnabled(false);
			slider.setValue(0);
		}
		if (!idlTimeFieldEnable) {
			idlTimeField.setEnabled(false);
			idlTimeField.setText("");
		}
		if (!buttonEnable) {
			button.setEnabled(false);
		}
	}

	/**
	 * Builds the skip-verify radio pair with index 0 selected, stores it in the field, and wraps
	 * it in a one-row titled table.
	 */
	private JPanel createSkipVerifyPanel() {
		String[] radioButtons = { DiskArrayUtility.getLabelStr("VERIFY_OPTION_SKIP_VERIFY_ON"), DiskArrayUtility.getLabelStr("VERIFY_OPTION_SKIP_VERIFY_OFF") };
		skipVerifyPanel = new RadioButtonPanel(radioButtons, 0);

		String title[] = { DiskArrayUtility.getLabelStr("VERIFY_OPTION_SKIP_VERIFY") };
		Component comps[] = { skipVerifyPanel };
		return new MakeTablePanel().makeTable(title, comps);
	}

	public String getHelpKey(){return "";}

	public String getTitle(){return "Online Verify";}

	/**
	 * Copies each slider move into the text field; it is registered only when the slider is
	 * enabled.
	 */
	public void stateChanged(ChangeEvent e) {
		int intval = slider.getValue();
		changeSliderValue(intval);
	}

	/**
	 * Sets 10 in both controls under the shared sync object, only while parent is visible. Setting
	 * the slider fires stateChanged, which writes 10 to the field again.
	 */
	public void actionPerformed(ActionEvent e) {
		synchronized (this.getSyncObject()) {
			if (parent.isVisible() == false) {
				return;
			}

			changeSliderValue(10);
			changeListValue(10);
		}
	}

	private void changeSliderValue(int value) {
		idlTimeField.setText(String.valueOf(value));
	}

	private void changeListValue(int value) {
		slider.setValue(value);
	}


	public void focusGained(FocusEvent e) {}

	/**
	 * Non-numeric text is ignored, and values outside 0 to 30 leave the slider as it was, so
	 * checkParameter can reject them later. When the slider value does change, stateChanged
	 * rewrites the field; for example, typing 07 while the slider shows 10 leaves 7.
	 */
	public void focusLost(FocusEvent e) {

		// textFieldがフォーカスを失ったときのみ発生。
		JTextField fld = (JTextField)e.getSource();
		if (fld == idlTimeField) {
			int number;
			try {
				number  = Integer.parseInt(idlTimeField.getText());
			} catch(NumberFormatException ne){
				return;
			}
			if (0 <= number && number <= 30) {
				slider.setValue(number);
			}
		}
	}


	/**
	 * Reloads verifyValue from dfu and shows it, discarding unsaved edits. Without skip-verify
	 * support, the radio pair is disabled and given index -1.
	 */
	public void reset() {
		verifyValue = dfu.getAllInfo().getOnlineVerify();
		check.setSelected(verifyValue.isTest());
		if (sliderEnable) {
			slider.setValue(verifyValue.getIdling());
		}
		if (idlTimeFieldEnable) {
			idlTimeField.setText(Integer.toString(verifyValue.getIdling()));
		}

		if (dfu.isSupportSkipVerify()) {
			skipVerifyPanel.setEnabled(true);
			skipVerifyPanel.selectRadioButton(verifyValue.isSkipVerifyON() ? 0 : 1);
		} else {
			skipVerifyPanel.setEnabled(false);
			skipVerifyPanel.selectRadioButton(-1);
		}
	}

	/**
	 * Returns null when the input is valid, and otherwise the key "INVALID_DATA". When the field
	 * is disabled, val stays 0 and passes. If skip verify is unsupported, the copied value keeps
	 * its old setting.
	 */
	public String checkParameter() {

		int val = 0;
		if (idlTimeFieldEnable) {
			try {
				val = Integer.parseInt(idlTimeField.getText());
			} catch(NumberFormatException ne){
				return "INVALID_DATA";
			}
		}

		//入力値チェック
		if(val < 0 || val > 30){
			return "INVALID_DATA";
		}

		newVerifyValue = verifyValue.copy();
		newVerifyValue.setTest(check.isSelected());
		newVerifyValue.setIdling(val);

		if (dfu.isSupportSkipVerify()) {
			boolean skipVerifyON = skipVerifyPanel.getSelectedRadioButton() == 0;
			newVerifyValue.setSkipVerifyON(skipVerifyON);
		}

		return null;
	}

	/**
	 * Stores the value from the last successful checkParameter and makes it the baseline for later
	 * copies; it always returns false.
	 */
	public boolean okPressed(boolean debug) throws DiskArrayException {
		dfu.getAllInfo().setOnlineVerify(newVerifyValue);

		verifyValue = newVerifyValue;
		return false;
	}

}
