/*
 * Builds the Restore Options tab that edits a unit's drive restoration settings: restoration mode,
 * timing, interval, unit size and dynamic sparing. layoutInit builds the widgets and then calls
 * reset, which loads the unit's DiskDriveRestoration from dfu and sets the buttons and
 * slider/field pairs, or disables everything when none is stored. Each slider and its number field
 * mirror each other through stateChanged and focusLost. checkParameter validates the fields and
 * fills newDiskdrive from a copy of the loaded settings, and okPressed hands that object back to
 * dfu, so checkParameter must run before okPressed.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskDriveRestoration;

/**
 * ドライブリストア制御設定のGUI
 *
 */
public class DriveRestorationPanel extends ParamPanel implements ChangeListener, FocusListener {
	private JDialog parent;
	private int df_type = 0;
	private int driverestoration;
	/**
	 * Settings loaded by reset; null means the unit has none, which disables the whole panel.
	 */
	private DiskDriveRestoration diskdrive;
	/**
	 * Indexed so that buttons 0, 1 and 2 match mode values 0, 1 and 2 in reset.
	 */
	private JRadioButton[] modebutton;
	/**
	 * Button 0 pairs with restoration value 0x80 and button 1 with 0, in both reset and
	 * checkParameter.
	 */
	private JRadioButton[] timingbutton;
	/**
	 * Buttons 0, 1 and 2 pair with dynamic sparing values 0, 0x10 and 0x30 in reset.
	 */
	private JRadioButton[] dsbutton;
	private JSlider intervalsl, sizesl;
	private NumberField intervaltx, sizetx;
	private JLabel sizemin, sizemax, sizew;
	/**
	 * Edited copy assigned only by checkParameter, after its null check on diskdrive passes; null
	 * until then.
	 */
	private DiskDriveRestoration newDiskdrive;

	public void layoutInit() {
		JPanel pane;
		// 1つのpaneに設定
		pane = createDriveRestPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		setLayout(gbl);
		gbl.setConstraints(pane, gbc);
		add(pane);

		// reset must come last, since it reads the buttons, sliders and fields that
		// createDriveRestPanel creates.
		reset();
	}

	/**
	 * 設定をdiskdriverestorationに反映
	 *
	 * @return 常にfalse
	 */
	public boolean okPressed(boolean isTap) throws DiskArrayException {
		// Hands over the object checkParameter built; if checkParameter has not yet reached its
		// copy step this is null.
		dfu.getAllInfo().setDiskDriveRestoration(newDiskdrive);
		// Keeps the local reference in step with what dfu now holds until the next reset reloads
		// it.
		diskdrive = newDiskdrive;
		return false;
	}

	/**
	 * ParamTabbedPaneに表示する名前を返す
	 *
	 * @return 名前
	 */
	public String getFunctionName() {
		return "Drive Restoration Control";
	}

	/**
	 * タブの名前を返す
	 *
	 * @return 名前
	 */
	public String getTabName() {
		return "Restore Options";
	}

	/**
	 * ヘルプ用のキーを返す
	 *
	 * @return 名前
	 */
	public String getHelpKey() {
		return "";
	}

	/**
	 * タイトルを返す
	 *
	 * @return 名前
	 */
	public String getTitle() {
		return "Restore Options";
	}

	/**
	 * ドライブリストア制御設定のパネルを作成
	 *
	 * @return パネル
	 */
	private JPanel createDriveRestPanel() {
		JPanel drivemode;
		JPanel driveopp;
		JPanel datasize;
		JPanel interval;
		JPanel dinamic;
		drivemode = createDriveModePanel();
		driveopp = createDriveOppPanel();
		// The data size panel must be built before the interval panel, which copies the sizes of
		// sizesl and sizemax so both rows line up.
		datasize = createDataRestPanel();
		interval = createIntervalPanel();
		dinamic = createDinamicSparelingPanel();
		String subHead[] = new String[5];
		subHead[0] = DiskArrayUtility.getLabelStr("DRV_RES_MOD");
		subHead[1] = DiskArrayUtility.getLabelStr("DRV_RES_TIM");
		subHead[2] = DiskArrayUtility.getLabelStr("INTERV_TI_C");
		subHead[3] = DiskArrayUtility.getLabelStr("PROCESS");
		subHead[4] = DiskArrayUtility.getLabelStr("DYNAMIC_SP");
		// Headings and panels pair by index, so the table shows the interval row before the data
		// size row even though they are built the other way round.
		Component subPanel[] = new Component[5];
		subPanel[0] = drivemode;
		subPanel[1] = driveopp;
		subPanel[2] = interval;
		subPanel[3] = datasize;
		subPanel[4] = dinamic;
		JPanel basePanel = new MakeTablePanel().makeTable(subHead, subPanel);
		// Listeners are attached only here, after both sub-panels have created their sliders and
		// fields.
		sizesl.addChangeListener(this);
		sizetx.addFocusListener(this);
		intervalsl.addChangeListener(this);
		intervaltx.addFocusListener(this);
		return basePanel;
	}

	/**
	 * ドライブリストア制御ドライブモードのパネル設定
	 *
	 * @return パネル
	 */
	private JPanel createDriveModePanel() {
		JPanel basepanel = new JPanel();
		ButtonGroup bgroup = new ButtonGroup();
		modebutton = new JRadioButton[3];
		modebutton[0] = new CRadioButton(DiskArrayUtility.getLabelStr("BACK_GROUND"));
		modebutton[1] = new CRadioButton(DiskArrayUtility.getLabelStr("INTERL_NORM"));
		modebutton[2] = new CRadioButton(DiskArrayUtility.getLabelStr("INTERL_PRIO"));
		basepanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
		for (int i = 0; i < 3; i++) {
			bgroup.add(modebutton[i]);
			basepanel.add(modebutton[i]);
			modebutton[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}
		return basepanel;
	}

	/**
	 * ドライブリストア制御タイミングのパネル設定
	 *
	 * @return パネル
	 */
	private JPanel createDriveOppPanel() {
		JPanel basepanel = new JPanel();
		ButtonGroup bgroup = new ButtonGroup();
		timingbutton = new JRadioButton[2];
		timingbutton[0] = new CRadioButton(DiskArrayUtility.getLabelStr("DRV_RES"));
		timingbutton[1] = new CRadioButton(DiskArrayUtility.getLabelStr("AUTOMATIC"));
		basepanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
		for (int i = 0; i < 2; i++) {
			bgroup.add(timingbutton[i]);
			basepanel.add(timingbutton[i]);
			timingbutton[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}
		return basepanel;
	}

	/**
	 * 動的スペア制御ドライブモードのパネル設定
	 *
	 * @return パネル
	 */
	private JPanel createDinamicSparelingPanel() {
		JPanel basepanel = new JPanel();
		JPanel dspanel = new JPanel();
		ButtonGroup bgroup = new ButtonGroup();
		dsbutton = new JRadioButton[3];
		dsbutton[0] = new CRadioButton(DiskArrayUtility.getLabelStr("EXECUTE_WRO"));
		dsbutton[1] = new CRadioButton(DiskArrayUtility.getLabelStr("EXECUTE_WR"));
		dsbutton[2] = new CRadioButton(DiskArrayUtility.getLabelStr("NOT_EXE"));
		dspanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
		for (int i = 0; i < 3; i++) {
			bgroup.add(dsbutton[i]);
			dspanel.add(dsbutton[i]);
			dsbutton[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}
		GridBagLayout gbl = new GridBagLayout();
		basepanel.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(dspanel, gbc);
		basepanel.add(dspanel);
		dspanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		return basepanel;
}

	/**
	 * データリストア制御ドライブモードの設定
	 *
	 * @return パネル
	 */
	private JPanel createDataRestPanel() {
		JPanel basepanel = new JPanel();
		sizemin = new CLabel(DiskArrayUtility.getLabelStr("RESTO_SIZEMIN"));
		sizemax = new CLabel(DiskArrayUtility.getLabelStr("RESTO_SIZEMAX"));
		sizew = new CLabel(DiskArrayUtility.getLabelStr("X_32B"));
		// Range 1 to 2047 counts units of 32, matching the X_32B label; checkParameter multiplies
		// by 32, so 2047 is stored as 65504.
		sizesl = new JSlider(JSlider.HORIZONTAL, 1, 2047, 1);
		sizetx = new NumberField();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.0;
		gbc.weighty = 1.0;
		basepanel.setLayout(gbl);
		gbc.weightx = 1.0;
		gbc.insets = new Insets(2, 4, 2, 2);
		gbl.setConstraints(sizetx, gbc);
		basepanel.add(sizetx);
		gbc.weightx = 0.0;
		gbc.insets = new Insets(2, 0, 2, 0);
		gbl.setConstraints(sizew, gbc);
		basepanel.add(sizew);
		gbc.insets = new Insets(2, 12, 2, 0);
		gbl.setConstraints(sizemin, gbc);
		basepanel.add(sizemin);
		gbc.insets = new Insets(2, 0, 2, 0);
		gbc.weightx = 1.0;
		gbl.setConstraints(sizesl, gbc);
		basepanel.add(sizesl);
		sizesl.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		gbc.insets = new Insets(2, 0, 2, 4);
		gbc.weightx = 0.0;
		gbl.setConstraints(sizemax, gbc);
		basepanel.add(sizemax);
		return basepanel;
	}

	/**
	 * インターバルタイムの設定
	 *
	 * @return パネル
	 */
	private JPanel createIntervalPanel() {
		JPanel basepanel = new JPanel();
		JPanel fillpanel = new JPanel();
		CLabel intervalmin = new CLabel(DiskArrayUtility.getLabelStr("RESTO_0MS"));
		JLabel intervalmax = new CLabel(DiskArrayUtility.getLabelStr("RESTO_2550MS"));
		CLabel intervalw = new CLabel(DiskArrayUtility.getLabelStr("X_10MS"));
		// Range 0 to 255 with start value 10; checkParameter passes the value to setIntervalTime
		// unscaled.
		intervalsl = new JSlider(JSlider.HORIZONTAL, 0, 255, 10);
		intervaltx = new NumberField(5);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(2, 4, 2, 4);
		gbc.weightx = 0.0;
		gbc.insets = new Insets(2, 4, 2, 4);
		basepanel.setLayout(gbl);
		gbc.insets = new Insets(2, 4, 2, 2);
		gbl.setConstraints(intervaltx, gbc);
		basepanel.add(intervaltx);
		gbc.insets = new Insets(2, 0, 2, 0);
		gbl.setConstraints(intervalw, gbc);
		basepanel.add(intervalw);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(2, 12, 2, 0);
		gbl.setConstraints(intervalmin, gbc);
		basepanel.add(intervalmin);
		gbc.anchor = GridBagConstraints.WEST;
		// Gives both sliders the same sizes as sizesl, which must already exist.
		intervalsl.setPreferredSize(sizesl.getPreferredSize());
		intervalsl.setMinimumSize(sizesl.getMinimumSize());
		intervalsl.setMaximumSize(sizesl.getMaximumSize());
		gbc.insets = new Insets(2, 0, 2, 0);
		gbl.setConstraints(intervalsl, gbc);
		basepanel.add(intervalsl);
		intervalsl.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		intervalmax.setPreferredSize(sizemax.getPreferredSize());
		intervalmax.setMinimumSize(sizemax.getMinimumSize());
		intervalmax.setMaximumSize(sizemax.getMaximumSize());
		gbc.insets = new Insets(2, 0, 2, 4);
		gbl.setConstraints(intervalmax, gbc);
		basepanel.add(intervalmax);
		// Only the trailing fill panel takes extra width, keeping the interval controls packed at
		// the left.
		gbc.weightx = 1.0;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(fillpanel, gbc);
		basepanel.add(fillpanel);
		fillpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		return basepanel;
	}

	/**
	 * ドライブリストア設定を復元
	 */
	public void reset() {
		diskdrive = dfu.getAllInfo().getDiskDriveRestoration();
		// With no stored settings every control is disabled and the size controls greyed, and the
		// method returns before filling any value.
		if (diskdrive == null) {
			for (int i = 0; i < 3; i++) {
				modebutton[i].setEnabled(false);
			}
			for (int i = 0; i < 2; i++) {
				timingbutton[i].setEnabled(false);
			}
			for (int i = 0; i < 3; i++) {
				dsbutton[i].setEnabled(false);
			}
			intervalsl.setEnabled(false);
			intervaltx.setEnabled(false);
			intervaltx.setEditable(false);
			sizesl.setEnabled(false);
			sizetx.setEnabled(false);
			sizetx.setEditable(false);
			sizesl.setBackground(Color.lightGray);
			sizetx.setBackground(Color.lightGray);
			return;
		}

		// Mode values other than 0, 1 or 2 leave no mode button selected.
		driverestoration = diskdrive.getMode();
		if (driverestoration == 0) {
			modebutton[0].getModel().setSelected(true);
		} else {
      		if (driverestoration == 1) {
			    modebutton[1].getModel().setSelected(true);
			} else {
				if (driverestoration == 2) {
				    modebutton[2].getModel().setSelected(true);
				}
			}
		}
		driverestoration = diskdrive.getRestoration();
		// 0x80 selects the first timing button and 0 the automatic one; any other value selects
		// neither.
		if (driverestoration == 0x80) {
		    timingbutton[0].getModel().setSelected(true);
		} else {
			if (driverestoration == 0) {
			    timingbutton[1].getModel().setSelected(true);
			}
		}
//		interval
		int dd = 10;
		if (diskdrive != null) {
			dd = diskdrive.getIntervalTime();
		}
		intervaltx.setText(Integer.toString(dd));
		intervalsl.setValue(dd);
//		unitsize
		int dr = 1;
		if (diskdrive != null) {
		    // Converts the stored size to slider units by integer division, e.g. 96 gives 3, while
		    // 16 gives 0 and is raised to the slider minimum 1.
		    dr = diskdrive.getUnitSize() / 32;
			if(dr < 1) {
				dr =1;
			}
		}
		sizetx.setText(Integer.toString(dr));
		sizesl.setValue(dr);
//		DynamicSparing
		if (isDynamicSpearingSupport()) {
		// Filled only when the unit supports dynamic sparing; 0, 0x10 and 0x30 pick buttons 0, 1
		// and 2, and other values pick none.
		driverestoration = diskdrive.getDynamicSparing();
		if (driverestoration == 0) {
			dsbutton[0].getModel().setSelected(true);
		} else if (driverestoration == 0x10) {
			dsbutton[1].getModel().setSelected(true);
		} else if (driverestoration == 0x30) {
			dsbutton[2].getModel().setSelected(true);
		}
		}
		// The priority interleave button stays visible but disabled on units without that support.
		if (!isInterleavPrioritySupport()) {
			modebutton[2].setEnabled(false);
		}
		if (!isDynamicSpearingSupport()) {
			// Without dynamic sparing support, all three buttons are disabled and each model is
			// asked to drop its selection.
			ButtonModel[] models = new ButtonModel[3];
			for (int i = 0; i < 3; i ++) {
				models[i] = dsbutton[i].getModel();
				dsbutton[i].setEnabled(false);
				models[i].setSelected(false);
			}
		}
	return;
	}

	/**
	 * インターバルタイムとデータリストア制御のサイズのスライドバーに変化があったとき
	 */
	public void stateChanged(ChangeEvent e) {
		JSlider tmpsl = (JSlider) e.getSource();
		// Copies the slider value into its paired field as the user drags; focusLost does the
		// reverse.
		if (tmpsl == intervalsl) {
			int dd = intervalsl.getValue();
			intervaltx.setText(Integer.toString(dd));
		} else if (tmpsl == sizesl) {
			int dr = sizesl.getValue();
			sizetx.setText(Integer.toString(dr));
		}
		return;
	}

	/**
	 * 入力された値が正常かをチェック
	 *
	 * @return 正常ならnull、異常なら文字列
	 */
	public String checkParameter() {
		// Without stored settings there is nothing to apply, so Apply ends silently.
		if (diskdrive == null) {
			return "FIBRE_CAN";
		}
		// A fresh copy is made on every call that gets this far, so edits reach diskdrive only
		// through okPressed, and even a failed check replaces newDiskdrive.
		newDiskdrive = diskdrive.copy();
		String ret = null;
        int sizeval = 0;
        int intval = 0;

        try {
			// Both fields are parsed before any range check, so text such as "12a" returns
			// INVALID_DATA with no setter called.
			sizeval = Integer.parseInt(sizetx.getText());
			intval = Integer.parseInt(intervaltx.getText());
        } catch (NumberFormatException ex) {
        	return "INVALID_DATA";
        }
		// Ranges repeat the slider limits; e.g. a size of 2048 or an interval of 256 returns
		// INVALID_DATA.
		if ((sizeval < 1) || (sizeval > 2047)) {
			ret = "INVALID_DATA";
		} else if ((intval < 0) || (intval > 255)) {
			ret = "INVALID_DATA";
		} else {
			newDiskdrive.setIntervalTime(intval);
			// Converts back from slider units, e.g. 3 becomes 96.
			newDiskdrive.setUnitSize(sizeval * 32);
			// If no button in a group is selected, that group's setter is skipped and newDiskdrive
			// keeps whatever copy() produced for it.
			if (modebutton[0].isSelected()) {
				newDiskdrive.setMode(DiskDriveRestoration.MODE_BACKGROUND);
			} else {
				if (modebutton[1].isSelected()) {
					newDiskdrive.setMode(DiskDriveRestoration.MODE_INTERLEAVE_NORMAL);
				} else {
					if (modebutton[2].isSelected()) {
						newDiskdrive.setMode(DiskDriveRestoration.MODE_INTERLEAVE_PRIORITY);
					}
				}
			}
			// Button 1 maps to RESTORATION_AUTO and button 0 to RESTORATION_NON_AUTO.
			if (timingbutton[1].isSelected()) {
				newDiskdrive.setRestoration(DiskDriveRestoration.RESTORATION_AUTO);
			} else {
				if (timingbutton[0].isSelected()) {
					newDiskdrive.setRestoration(DiskDriveRestoration.RESTORATION_NON_AUTO);
				}
			}
			if (dsbutton[0].isSelected()) {
				newDiskdrive.setDynamicSparing(DiskDriveRestoration.SPARING_ONLINE_VERIFY);
			} else {
				if (dsbutton[1].isSelected()) {
					newDiskdrive.setDynamicSparing(DiskDriveRestoration.SPARING_R_W);
				} else {
					if (dsbutton[2].isSelected()) {
						newDiskdrive.setDynamicSparing(DiskDriveRestoration.SPARING_NO_EXECUTE);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * テキストフィールドにフォーカスが入った時の処理何もしない
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * テキストフィールドからフォーカスが抜けたときの処理
	 */
	public void focusLost(FocusEvent e) {
		// Only the two number fields register this listener, so the cast holds.
		JTextField txtf = (JTextField) e.getSource();
		int val = 1;
		if (txtf == intervaltx) {
			try {
				// Unparsable text returns without touching the slider; checkParameter later
				// rejects the same text.
				val = Integer.parseInt(intervaltx.getText());
			} catch (NumberFormatException ex) {
				return;
			}
			// Out-of-range numbers leave the slider unchanged; an in-range setValue that changes
			// the value fires stateChanged, which rewrites the field.
			if ((val >= 0) && (val <= 255)) {
				intervalsl.setValue(val);
			}
		} else if (txtf == sizetx) {
			try {
				val = Integer.parseInt(sizetx.getText());
			} catch (NumberFormatException ex) {
				return;
			}
			if ((val >= 1) && (val <= 2047)	) {
				sizesl.setValue(val);
				}
		}
		return;
	}

	/**
	 * DynamicSparingがサポートされているかどうか
	 * サポート = true/未サポート = false
	 * @return boolean
	 */
	private boolean isDynamicSpearingSupport() {
		// DF350 units need checkRevision to accept "0304"; every other type counts as supported.
		if (dfu.getDFType() == DFUnit.DF350) {
			if (dfu.checkRevision("0304")) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 優先インターリーブ制御がサポートされているかどうか
	 * サポート = true/未サポート = false
	 * @return boolean
	 */
	private boolean isInterleavPrioritySupport() {
		// DF400 needs checkRevision to accept "0406", any type with a value at or above DF500
		// qualifies, and all others do not.
		if (dfu.getDFType() == DFUnit.DF400) {
			if (dfu.checkRevision("0406")) {
				return true;
			}
		} else if (dfu.getDFType() >= DFUnit.DF500) {
			return true;
		}
		return false;
	}
}
