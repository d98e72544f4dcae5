/*
 * Builds and runs a Swing dialog that collects performance data from a disk-array unit and writes
 * it to text files. The user chooses a source (statistical data or performance-monitor data), the
 * items and index ranges to collect, an output directory, and either manual or automatic mode.
 * Start first calls reset() to clear the selection arrays and the need bit mask, then rebuilds
 * them from the form. In manual mode Start takes a baseline snapshot, and each Get press fetches a
 * new snapshot, writes the baseline and the new snapshot together, then makes the new one the next
 * baseline. Automatic mode hands every selection to PerformanceAutoDialog instead. max_count and
 * max_figure, which the file numbering and the automatic count limit depend on, are set only by
 * preActionPerformed and stay 0 until it runs.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFTime;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.PerformanceAll;
import jp.co.elbelio.str.diskarray.PerformanceOutputInfo;
import jp.co.elbelio.str.diskarray.StatisticalCommand;
import jp.co.elbelio.str.diskarray.StringTools;

/*
 * 性能モニタダイアログ.
 */
public class PerformanceDialog2 extends FunctionDialog implements ActionListener, ItemListener {
	/**
	 * Unit being monitored; every limit, status flag, revision check and data fetch in this dialog
	 * goes through it.
	 */
	private DFUnit dfu;

	private JButton getbutton;
	private NumberField hourtxt;
	private NumberField minitstxt;
	private NumberField counttxt;
	private JButton startbutton;
	private JButton stopbutton;
	private JButton closebutton;

	private JCheckBox concatnationCheck; //連結する
	private JRadioButton[] selectinfoButton; //取得する情報を選択

	/**
	 * One flag per controller index 0 and 1; setAqController sets an entry to 1 when that
	 * controller is registered.
	 */
	private byte[] aqCtls;
	private JCheckBox portInfoCheck; //Port情報
	/**
	 * Four port flags allocated by reset; when port info is selected, the first dfu.getMaxPort()
	 * entries are set to 1.
	 */
	private byte[] aqPortNos;

	private JCheckBox rgInfoCheck; //RG情報
	private JTextField rgInfoField;
	/**
	 * Ninety RG flags, where 1 marks an RG to collect; filled by checkOutputRGField.
	 */
	private byte[] aqRGs;

	private JCheckBox luInfoCheck; //LU情報
	private JTextField luSpecifyField;
	/**
	 * LU flags, 2048 entries, filled by checkOutputLuField; both the statistical and the
	 * performance-monitor paths use it.
	 */
	private byte[] luIndex;

	private JCheckBox cacheInfoCheck; //キャッシュの使用率
	/**
	 * 0 or 1; set to 1 only when cache info is requested.
	 */
	private int aqCache;

	private JCheckBox processorInfoCheck; //プロセッサの稼働率
	private int aqProcessor;

	private JCheckBox driveInfoCheck; //Drive情報
	private JTextField driveInfoField;
	/**
	 * Drive flags indexed [unit][HDU], as the fill loop for an empty field shows (first index
	 * bounded by getMaxDriveUnit, second by getMaxDriveHDU).
	 */
	private byte[][] aqDrives;

	private JCheckBox driveOprInfoCheck; //Drive稼働率情報
	private JTextField driveOprInfoField;
	private byte[][] aqDriveOprs;

	private JCheckBox backendInfoCheck; //Backend情報
	private JTextField backendInfoField;
	/**
	 * Eight backend flags, flattened path-major from a 4 path by 2 loop grid by
	 * checkOutputBackendField.
	 */
	private byte[] aqBackends;

	private JList getInfoList;
	private JTextField dirField;
	private JButton dirViewbutton;
	private JRadioButton[] methodButton; //マニュアルと自動選択

	/**
	 * Latest result of dfu.getPerformanceData; only entries 0 and 1 are copied out of it.
	 */
	private StatisticalCommand[] statisCmd;
	/**
	 * Baseline pair for the next statistical write; replaced by the after pair once a write
	 * succeeds.
	 */
	private StatisticalCommand[] statisBeforeData;
	private StatisticalCommand[] statisAfterData;

	/**
	 * Same before/after scheme as the statistical fields above, for data fetched with
	 * dfu.getPerformanceAll(need).
	 */
	private PerformanceAll[] pfmAll;
	private PerformanceAll[] pfmStatisBeforeData;
	private PerformanceAll[] pfmStatisAfterData;

	/**
	 * Zero-padded counter, max_figure digits wide, that becomes the suffix of the next
	 * non-concatenated manual file name.
	 */
	private String fileCnt = "00000";
	/**
	 * Bare file name, without the directory, that the next Get writes; chosen by
	 * setStatisFileCount or setPfmStatisFileCount after each snapshot.
	 */
	private String manualFileName = null;
	/**
	 * hourTime, minTime and count are set only by checkInputFieldAuto and read only by
	 * autoProcessStart.
	 */
	private int hourTime = 0;
	private int minTime = 0;
	private int count = 0;

	private boolean allMode = false;
	/**
	 * Sequence number handed to the writer for each manual output; starts at 1 and grows after
	 * every successful write.
	 */
	private int manualCnt = 1; //Manualモードのカウント
	private String outputDir = null;
	/**
	 * Bit mask of requested data: 1 port, 2 LU, 4 cache, 8 processor, 0x10 backend, 0x20 drive,
	 * 0x40 drive operation, 0x1000000 RG, and 0x80000000 or 0x40000000 when controller 0 or 1 is
	 * unregistered. It is only ever ORed into, so reset must zero it before each validation.
	 */
	private int need = 0;

	/**
	 * MANUAL/AUTOMATIC index methodButton, and STATIS/PFMSTATIS index selectinfoButton; both pairs
	 * double as the values passed to setButtonState, setAqInfoStatus and
	 * setIntervalCntFieldStatus.
	 */
	private static final int MANUAL = 0;
	private static final int AUTOMATIC = 1;
	private static final int STATIS = 0;
	private static final int PFMSTATIS = 1;
	//テキストフィールドのテキストをバックアップ
	private String bk_luFieldText = "";
	private String bk_rgFieldText = "";
	private String bk_driveFieldText = "";
	private String bk_driveOprFieldText = "";
	private String bk_backendFieldText = "";
	/**
	 * These defaults match the initial texts "0", "1" and "1" put into the interval and count
	 * fields by createAqMethodPanel.
	 */
	private String bk_intervalHFieldText = "0";
	private String bk_intervalMFieldText = "1";
	private String bk_countFieldText = "1";
	//スレッドの排他制御に使う
	private Object syncObject = new Object();

	//最大ファイル数
	private long max_count = 0;

	/**
	 * Number of decimal digits in max_count, used as the zero-padding width of file numbers; for
	 * example max_count 1000 gives 4.
	 */
	private int max_figure = 0;

	/**
	 * Only stores its arguments; the components are built later by layoutInit.
	 */
	public PerformanceDialog2(Frame frame, DFUnit dfu, boolean allMode) {
		super(frame, dfu);
		this.dfu = dfu;
		this.allMode = allMode;

		setTitle("Performance");
	}

	/**
	 * Creates all components and then applies the initial state. The order matters: reset and
	 * setButtonSize need the buttons, and selecting the STATIS and MANUAL radio buttons fires
	 * itemStateChanged, which touches the item checkboxes and the interval fields. Those must
	 * already exist, and the selection also sets their starting enabled state and text.
	 */
	public void layoutInit() {
		// Irix gets 32 extra pixels of height; the layout is otherwise identical.
		if (ConmanMode.isIrix()) {
			setSize(520, 602);
		} else {
			setSize(520, 570);
		}

		Container contentPane = getContentPane();
		contentPane.removeAll();
		contentPane.setLayout(new BorderLayout());

		contentPane.add(BorderLayout.NORTH, createTitlePanel());
		contentPane.add(BorderLayout.CENTER, createCenterPanel());
		contentPane.add(BorderLayout.SOUTH, createButtonPanel());

		setButtonSize();
		reset();
		selectinfoButton[STATIS].setSelected(true);
		//パフォーマンスモニタを実行していない場合は無効
		if (!dfu.isPfmStatisSupport()) {
			selectinfoButton[PFMSTATIS].setEnabled(false);
		} else {
			// A status of 0 has none of the bits tested by the is*CollectStart methods set, so
			// nothing could be collected from this source.
			if (0 == dfu.getPerformanceStatus()) {
				selectinfoButton[PFMSTATIS].setEnabled(false);
			}
		}
		methodButton[MANUAL].setSelected(true);
	}

	/**
	 * Stacks the info/method table, the Start/Get/Stop row and an empty filler panel. Only the
	 * filler has weighty 1.0, so spare height collects below the controls.
	 */
	private JPanel createCenterPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		JPanel aqmode2 = new JPanel();
		JPanel aqmode3 = new JPanel();
		JPanel aqmode4 = new JPanel();
		JPanel buttonPanel = new JPanel();
		JPanel aqInfo = createAqInfoPanel();
		JPanel method = createAqMethodPanel();
		String[] titleMsgs = new String[] {
			DiskArrayUtility.getLabelStr("PFM_AQINFO"),DiskArrayUtility.getLabelStr("PFM_AQMETHOD")
		};
		Component[] content = new Component[] {
			aqInfo,method
		};
		JPanel mainInfo = new MakeTablePanel().makeTable(titleMsgs, content);
		JPanel aqButton = createAqButtonPanel();

		panel.add(mainInfo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		panel.add(aqButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		panel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		return panel;
	}

	/**
	 * Rows 0, 2 and 3 are used; gridy 1 is left empty and GridBagLayout collapses it.
	 */
	private JPanel createAqInfoPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(createSelectInfoPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		panel.add(createItemPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(createInfoLabelPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0), 0, 0));
		return panel;
	}

	private JPanel createSelectInfoPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		ButtonGroup infoButton = new ButtonGroup();
		// The dialog itself listens to both buttons, so choosing a source runs setAqInfoStatus
		// through itemStateChanged.
		selectinfoButton = new CRadioButton[2];

		String[] buttonMsg = {
			DiskArrayUtility.getLabelStr("PFM_STATIS"),												//統計情報
			DiskArrayUtility.getLabelStr("PFM_PFMSTATIS") //パフォーマンスモニタ情報
		};

		for (int i = 0; i < selectinfoButton.length; i++) {
			selectinfoButton[i] = new CRadioButton(buttonMsg[i]);
			selectinfoButton[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			infoButton.add(selectinfoButton[i]);
			selectinfoButton[i].setMargin(new Insets(0, 0, 0, 10));
			selectinfoButton[i].addItemListener(this);
			panel.add(selectinfoButton[i]);
		}
		return panel;
	}

	/**
	 * Gives each item checkbox the shared background, zero margin and the given listener.
	 */
	public JCheckBox createFieldRelatedCheckBox(String str, ItemListener flistener) {
		JCheckBox buf = new CCheckBox(str);
		buf.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		buf.setMargin(new Insets(0, 0, 0, 0));
		buf.addItemListener(flistener);
		return buf;
	}

	/**
	 * Lays out the eight item rows, 0 to 7, in two columns. Every checkbox listener refreshes the
	 * collected-data list. Rows that have a range field also save the field text when the box is
	 * unchecked and put it back when it is checked again.
	 */
	private JPanel createItemPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		portInfoCheck = createFieldRelatedCheckBox(DiskArrayUtility.getLabelStr("PFM_PORTINFO"), new ItemListener() {					//Port情報
			public void itemStateChanged(ItemEvent evt) {
				setInfoLabel();
			}
		});
		panel.add(portInfoCheck, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 0), 0, 0));

		rgInfoField = new CTextField();
		rgInfoCheck = createFieldRelatedCheckBox(DiskArrayUtility.getLabelStr("PFM_RGINFO"), new ItemListener() {					//RG情報
			public void itemStateChanged(ItemEvent evt) {
				// The backup works only on a real enabled-state transition. Example: unchecking
				// with "0-3" in the field saves "0-3" and blanks the field, and checking again
				// restores "0-3". If the field was already in the new state, for example after
				// setAqInfoStatus enabled it directly, nothing is saved or restored.
				boolean preEnabled = rgInfoField.isEnabled();	//チェックがはずされたときにfieldのバックアップ
				boolean nowEnabled = false;
				// An item event is either SELECTED or DESELECTED, so the nested test only repeats
				// the default of false.
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					nowEnabled = true;
				} else {
					if (evt.getStateChange() == ItemEvent.DESELECTED) {
						nowEnabled = false;
					}
				}
				if (preEnabled && !nowEnabled) {
					bk_rgFieldText = rgInfoField.getText();
					rgInfoField.setText("");
				}
				if (!preEnabled && nowEnabled) {
					rgInfoField.setText(bk_rgFieldText);
				}
				rgInfoField.setEnabled(nowEnabled);
				setInfoLabel();

			}
		});

		panel.add(rgInfoCheck, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 0), 0, 0));
		panel.add(rgInfoField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 2, 0), 0, 0));

		luSpecifyField = new CTextField();
		// Same save, restore and enable sequence as the RG row, using bk_luFieldText.
		luInfoCheck = createFieldRelatedCheckBox(DiskArrayUtility.getLabelStr("PFM_LUINFO"), new ItemListener() {					//LU情報
			public void itemStateChanged(ItemEvent evt) {
				boolean preEnabled = luSpecifyField.isEnabled();	//チェックがはずされたときにfieldのバックアップ
				boolean nowEnabled = false;
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					nowEnabled = true;
				} else {
					if (evt.getStateChange() == ItemEvent.DESELECTED) {
						nowEnabled = false;
					}
				}
				if (preEnabled && !nowEnabled) {
					bk_luFieldText = luSpecifyField.getText();
					luSpecifyField.setText("");
				}
				if (!preEnabled && nowEnabled) {
					luSpecifyField.setText(bk_luFieldText);
				}
				luSpecifyField.setEnabled(nowEnabled);
				setInfoLabel();
			}
		});

		panel.add(luInfoCheck, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 0), 0, 0));
		panel.add(luSpecifyField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 2, 0), 0, 0));

		cacheInfoCheck = createFieldRelatedCheckBox(DiskArrayUtility.getLabelStr("PFM_CACHEINFO"), new ItemListener() {					//キャッシュ使用率
			public void itemStateChanged(ItemEvent evt) {
				setInfoLabel();
			}
		});
		panel.add(cacheInfoCheck, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 0), 0, 0));

		processorInfoCheck = createFieldRelatedCheckBox(DiskArrayUtility.getLabelStr("PFM_PROCESSORINFO"), new ItemListener() {					//プロセッサの稼働率
			public void itemStateChanged(ItemEvent evt) {
				setInfoLabel();
			}
		});
		panel.add(processorInfoCheck, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 0), 0, 0));

		driveInfoField = new CTextField();
		// Same sequence as the RG row, backed by bk_driveFieldText.
		driveInfoCheck = createFieldRelatedCheckBox(DiskArrayUtility.getLabelStr("PFM_DRIVEINFO"), new ItemListener() {					//Drive情報
			public void itemStateChanged(ItemEvent evt) {
				boolean preEnabled = driveInfoField.isEnabled();	//チェックがはずされたときにfieldのバックアップ
				boolean nowEnabled = false;
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					nowEnabled = true;
				} else {
					if (evt.getStateChange() == ItemEvent.DESELECTED) {
						nowEnabled = false;
					}
				}
				if (preEnabled && !nowEnabled) {
					bk_driveFieldText = driveInfoField.getText();
					driveInfoField.setText("");
				}
				if (!preEnabled && nowEnabled) {
					driveInfoField.setText(bk_driveFieldText);
				}
				driveInfoField.setEnabled(nowEnabled);
				setInfoLabel();
			}
		});

		panel.add(driveInfoCheck, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 0), 0, 0));
		panel.add(driveInfoField, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 2, 0), 0, 0));

		driveOprInfoField = new CTextField();
		// Same sequence as the RG row, backed by bk_driveOprFieldText.
		driveOprInfoCheck = createFieldRelatedCheckBox(DiskArrayUtility.getLabelStr("PFM_DRIVEOPRINFO"), new ItemListener() {					//Drive稼働率情報
			public void itemStateChanged(ItemEvent evt) {
				boolean preEnabled = driveOprInfoField.isEnabled();	//チェックがはずされたときにfieldのバックアップ
				boolean nowEnabled = false;
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					nowEnabled = true;
				} else {
					if (evt.getStateChange() == ItemEvent.DESELECTED) {
						nowEnabled = false;
					}
				}
				if (preEnabled && !nowEnabled) {
					bk_driveOprFieldText = driveOprInfoField.getText();
					driveOprInfoField.setText("");
				}
				if (!preEnabled && nowEnabled) {
					driveOprInfoField.setText(bk_driveOprFieldText);
				}
				driveOprInfoField.setEnabled(nowEnabled);
				setInfoLabel();
			}
		});

		panel.add(driveOprInfoCheck, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 0), 0, 0));
		panel.add(driveOprInfoField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 2, 0), 0, 0));

		backendInfoField = new CTextField();
		// Same sequence as the RG row, backed by bk_backendFieldText.
		backendInfoCheck = createFieldRelatedCheckBox(DiskArrayUtility.getLabelStr("PFM_BACKENDINFO"), new ItemListener() {					//Backend情報
			public void itemStateChanged(ItemEvent evt) {
				boolean preEnabled = backendInfoField.isEnabled();	//チェックがはずされたときにfieldのバックアップ
				boolean nowEnabled = false;
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					nowEnabled = true;
				} else {
					if (evt.getStateChange() == ItemEvent.DESELECTED) {
						nowEnabled = false;
					}
				}
				if (preEnabled && !nowEnabled) {
					bk_backendFieldText = backendInfoField.getText();
					backendInfoField.setText("");
				}
				if (!preEnabled && nowEnabled) {
					backendInfoField.setText(bk_backendFieldText);
				}
				backendInfoField.setEnabled(nowEnabled);
				setInfoLabel();
			}
		});
		panel.add(backendInfoCheck, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 0), 0, 0));
		panel.add(backendInfoField, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));

		return panel;
	}

	/**
	 * The list is held to 56 pixels high and scrolls; setInfoLabel refills its model.
	 */
	private JPanel createInfoLabelPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		JLabel getDataLabel = new CLabel(DiskArrayUtility.getLabelStr("PFM_INFOLABEL"));
		getDataLabel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);//収集データ

		DefaultListModel model = new DefaultListModel();
		getInfoList = new JList(model);
		getInfoList.setFont(ConmanCommon.getDefaultFont());
		JScrollPane scrollPane = new CScrollPane(getInfoList);
		Dimension dim = scrollPane.getPreferredSize();
		dim.height = 56;
		scrollPane.setPreferredSize(dim);

		panel.add(getDataLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
		panel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 8, 2, 2), 0, 0));

		return panel;
	}

	/**
	 * Rebuilds the list of data kinds that the checked items will produce, as the union of each
	 * item's label indexes, in label order. Example: on the statistical source only LU is checked,
	 * giving indexes 0, 1 and 2. Checking drive on the monitor source adds 0, 3, 4 and 6.
	 */
	private void setInfoLabel() {

		String[] label = new String[] {
			DiskArrayUtility.getLabelStr("PFM_LABEL_CMDCNT"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_CMDHIT"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_HIT"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_IORATE"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_TRANSRATE"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_CACHE"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_ONVERI_CMD_CNT"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_PROCESSOR_OPR_RATE"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_DRIVE_OPR_RATE"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_DRIVE_LOAD"),
			DiskArrayUtility.getLabelStr("PFM_LABEL_CACHE_USAGE_RATE")
		};
		boolean[] getData = new boolean[label.length];
		for (int i = 0; i < getData.length; i++) {
			getData[i] = false;
		}
		if (portInfoCheck.isSelected()) {
			getData[0] = true;
			getData[1] = true;
			getData[2] = true;
			getData[3] = true;
			getData[4] = true;
		}
		if (rgInfoCheck.isSelected()) {
			getData[0] = true;
			getData[1] = true;
			getData[2] = true;
			getData[3] = true;
			getData[4] = true;
		}
		if (luInfoCheck.isSelected()) {
			getData[0] = true;
			getData[1] = true;
			getData[2] = true;
			// LU adds I/O rate and transfer rate only when the performance-monitor source is
			// selected.
			if (selectinfoButton[PFMSTATIS].isSelected()) {
				getData[3] = true;
				getData[4] = true;
			}

		}
		if (cacheInfoCheck.isSelected()) {
			getData[5] = true;
			// The cache usage-rate label depends on the same dfu.checkRevision test that gates the
			// RG, processor, drive, drive-operation and backend items.
			if (dfu.checkRevision("x6x7/A")) {
				getData[10] = true;
			}
		}
		if (processorInfoCheck.isSelected()) {
			getData[7] = true;

		}
		if (driveInfoCheck.isSelected()) {
			getData[0] = true;
			getData[3] = true;
			getData[4] = true;
			getData[6] = true;
		}

		if (driveOprInfoCheck.isSelected()) {

			getData[8] = true;
			getData[9] = true;
		}

		if (backendInfoCheck.isSelected()) {
			getData[0] = true;
			getData[3] = true;
			getData[4] = true;
			getData[6] = true;
		}

		// The model is emptied first, so items unchecked since the last call drop out of the list.
		DefaultListModel model = (DefaultListModel) getInfoList.getModel();
		model.removeAllElements();
		for (int i = 0; i < getData.length; i++) {
			if (getData[i] == true) {
				model.addElement(label[i]);
			}
		}

	}

	/**
	 * Five rows: concatenation option, output directory, manual/automatic choice, interval in
	 * hours and minutes, and collection count.
	 */
	private JPanel createAqMethodPanel() {
		JPanel panel = new JPanel(new GridLayout(5, 1, 2, 2));
		JPanel[] dialogPanel = new JPanel[5];
		for (int i = 0; i < dialogPanel.length; i++) {
			dialogPanel[i] = new JPanel();
			dialogPanel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			dialogPanel[i].setOpaque(false);
		}

		dialogPanel[0].setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
		JLabel dirModeLabel = new CLabel(DiskArrayUtility.getLabelStr("OUTPUT_FILE_MODE"));
		//連結する
		concatnationCheck = new CCheckBox(DiskArrayUtility.getLabelStr("CONCATENATION"));
		concatnationCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		dialogPanel[0].add(dirModeLabel);
		dialogPanel[0].add(concatnationCheck);

		dialogPanel[1].setLayout(new GridBagLayout());
		JLabel dirLabel = new CLabel(DiskArrayUtility.getLabelStr("PFM_OUTPUT_DIRECTORY"));

		dirField = new CTextField();
		// Fixes the preferred size at its initial value, so a long path typed or chosen later does
		// not widen the layout.
		dirField.setPreferredSize(dirField.getPreferredSize());
		dirViewbutton = new ReferButton(DiskArrayUtility.getLabelStr("PFM_FILE_REFER"));

		dialogPanel[1].add(dirLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 2), 0, 0));
		dialogPanel[1].add(dirField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
		// The browse button is placed only outside applet boot, but its listener and command are
		// set either way.
		if (!ConmanCommon.isAppletBoot()) {
			dialogPanel[1].add(dirViewbutton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
		}
		dirViewbutton.addActionListener(this);
		dirViewbutton.setActionCommand("dirview");

		dialogPanel[2].setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));

		ButtonGroup methodButtonGroup = new ButtonGroup();

		methodButton = new CRadioButton[2];
		String[] methodMsg = new String[] {
			DiskArrayUtility.getLabelStr("MANUAL"), DiskArrayUtility.getLabelStr("AUTO")										//自動
		};
		for (int i = 0; i < methodButton.length; i++) {
			methodButton[i] = new CRadioButton(methodMsg[i]);
			methodButton[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			methodButtonGroup.add(methodButton[i]);
			methodButton[i].setMargin(new Insets(0, 0, 0, 10));
			methodButton[i].addItemListener(this);
			dialogPanel[2].add(methodButton[i]);
		}

		dialogPanel[3].setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));

		JLabel ilabel = new CLabel(DiskArrayUtility.getLabelStr("INTERV_TI"));
		JLabel hlabel = new CLabel(DiskArrayUtility.getLabelStr("HOUR_SP"));
		JLabel mlabel = new CLabel(DiskArrayUtility.getLabelStr("MINITS_P"));
		hourtxt = new NumberField();
		minitstxt = new NumberField();
		dialogPanel[3].add(ilabel);
		dialogPanel[3].add(hourtxt);
		hourtxt.setText("0");
		dialogPanel[3].add(hlabel);
		dialogPanel[3].add(minitstxt);
		minitstxt.setText("1");
		dialogPanel[3].add(mlabel);

		GridBagLayout gridBag = new GridBagLayout();
		dialogPanel[4].setLayout(gridBag);
		GridBagConstraints constraints = new GridBagConstraints();

		JLabel clabel = new CLabel(DiskArrayUtility.getLabelStr("GET_COUNT"));
		JLabel kiroku = new CLabel(DiskArrayUtility.getLabelStr("CNT"));

		counttxt = new NumberField();
		constraints.weightx = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		// The same constraints object is reused for all three components, so each spans the
		// remaining rows of this one-row panel.
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(0, 4, 0, 2);

		gridBag.setConstraints(clabel, constraints);

		// The count field and its trailing label share the spare width 0.4 to 0.6.
		constraints.weightx = 0.4;
		constraints.gridx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		gridBag.setConstraints(counttxt, constraints);

		constraints.weightx = 0.6;
		constraints.gridx = 2;

		gridBag.setConstraints(kiroku, constraints);

		dialogPanel[4].add(clabel);
		dialogPanel[4].add(counttxt);
		counttxt.setText("1");
		dialogPanel[4].add(kiroku);

		for (int i = 0; i < dialogPanel.length; i++) {
			panel.add(dialogPanel[i]);
		}

		return panel;
	}

	/**
	 * Get and Stop start disabled; setButtonState enables them only while a manual collection is
	 * in progress.
	 */
	private JPanel createAqButtonPanel() {							//ボタンパネル
		JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
		p.setOpaque(false);

		startbutton = new CButton(DiskArrayUtility.getLabelStr("START"));
		getbutton = new CButton(DiskArrayUtility.getLabelStr("GET_DATA"));
		stopbutton = new CButton(DiskArrayUtility.getLabelStr("PFM_STOP"));

		stopbutton.setActionCommand("stop");
		getbutton.setActionCommand("manual");
		startbutton.setActionCommand("start");
		stopbutton.addActionListener(this);
		getbutton.addActionListener(this);
		startbutton.addActionListener(this);

		p.add(startbutton);
		p.add(getbutton);
		p.add(stopbutton);

		boolean disableFlag = false;
		getbutton.setEnabled(disableFlag);
		stopbutton.setEnabled(disableFlag);

		return p;
	}

	/**
	 * Holds only Close, whose enabled state setButtonState uses as the guard for closing.
	 */
	private JPanel createButtonPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));

		closebutton = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));
		closebutton.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
		closebutton.setActionCommand("close");
		closebutton.addActionListener(this);

		p.add(closebutton);

		return p;
	}

	/**
	 * タイトルパネルの作成
	 * @return　JPanel
	 */
	private JPanel createTitlePanel() {
		JLabel iconLabel;
		JPanel titlePanel;

		GridBagLayout titlePanelGridBag = new GridBagLayout();
		GridBagConstraints titleConstraints = new GridBagConstraints();
		titleConstraints.weighty = 0.0;
		titleConstraints.insets = new Insets(3, 2, 0, 4);
		titleConstraints.fill = GridBagConstraints.HORIZONTAL;
		titleConstraints.anchor = GridBagConstraints.WEST;
		titlePanel = new JPanel();
		titlePanel.setLayout(titlePanelGridBag);

		titleConstraints.weightx = 1.0;
		iconLabel = new CLabel(CIcon.getCIcon("colorbar.jpg"));
		iconLabel.setText("Performance");
		iconLabel.setHorizontalAlignment(SwingConstants.LEFT);//左ぞろえ
		iconLabel.setHorizontalTextPosition(SwingConstants.RIGHT);//テキストはアイコンの右
		titlePanelGridBag.setConstraints(iconLabel, titleConstraints);
		titlePanel.add(iconLabel);
		iconLabel.setFont(ConmanCommon.titleDialog14);
		iconLabel.setFont(ConmanCommon.getTitleFont14());

		return titlePanel;
	}

	/**
	 * All three action buttons take Get's preferred size so they line up evenly.
	 */
	private void setButtonSize() {
		Dimension dim2 = getbutton.getPreferredSize();
		stopbutton.setPreferredSize(dim2);
		startbutton.setPreferredSize(dim2);
		getbutton.setPreferredSize(dim2);
	}

	/**
	 * DF500 units use a different menu key; every other type uses "UNIT_MANAG".
	 */
	public String getMenuKey() {
		if (DFUnit.DF500 == dfu.getDFType()) {
			return "PFM_OUT_FILE_MENU";
		}
		return "UNIT_MANAG";
	}

	public String getIconName() {
		return "tools/C01Performance-Up.jpg";
	}

	public String getDisableIconName() {
		return "tools/C01Performance-x.jpg";
	}

	public String getFunctionName() {
		return "Performance";
	}

	public String getTooltipString() {
		return DiskArrayUtility.getLabelStr("PFM_OUT_FILE_TOOLTIP");
	}

	/**
	 * Each command runs while holding syncObject, so two handlers never run at the same time.
	 * Close disposes only when its button is enabled, so it does nothing during a collection. The
	 * other commands are ignored once the dialog is no longer visible.
	 */
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();

		if (cmd.equals("close")) {
			synchronized (syncObject) {
				if (closebutton.isEnabled()) {
					cdispose();
				}
			}
		} else if (cmd.equals("start")) {
			synchronized (syncObject) {
				if (isVisible()) {
					pfmProcessStart();
				} else {
					return;
				}
			}
		} else if (cmd.equals("stop")) {
			synchronized (syncObject) {
				if (isVisible()) {
					pfmProcessStop();
				} else {
					return;
				}
			}
		} else if (cmd.equals("manual")) {
			synchronized (syncObject) {
				if (isVisible()) {
					manualProcessExec();
				} else {
					return;
				}
			}
		} else if (cmd.equals("dirview")) {
			synchronized (syncObject) {
				if (isVisible()) {
					dirView();
				} else {
					return;
				}
			}
		}
	}

	/**
	 * Runs reset first so that need and the selection arrays start at zero. It then validates, in
	 * order, the items, the output directory and, for automatic mode, the interval and count. Any
	 * failure shows an error and returns with the controls untouched. Only after every check
	 * passes are the controls locked and collection started.
	 */
	private void pfmProcessStart() {
		reset();
		int method;
		if (methodButton[0].isSelected()) {
			method = MANUAL;
		} else {
			method = AUTOMATIC;
		}

		// A non-null result is a message key, either "PFM_ITEM_NOTSELECT" or "INVALID_DATA".
		String errMsgKey = checkAqInfo();
		if (null != errMsgKey) {
			MessageDialog.displayError(this, errMsgKey);
			return;
		}

		if (!checkOutputDirectory()) {
			return;
		}

		if (AUTOMATIC == method) {
			if (!checkInputFieldAuto()) {
				return;
			}
		}

		// With MANUAL this leaves Get and Stop enabled and everything else locked; with AUTOMATIC
		// all collection controls are locked.
		setButtonState(false, method);
		if (MANUAL == method) {
			manualProcessStart();
		} else {
			autoProcessStart();
		}
	}

	/**
	 * Reads the three numeric fields into hourTime, minTime and count. It rejects a non-numeric
	 * value, a zero interval, a count of zero or less, hours outside 0–23, minutes outside 0–59,
	 * or a count above max_count. Example: 0 hours 0 minutes is rejected, while 1 hour 30 minutes
	 * with count 5 passes when max_count is at least 5.
	 */
	private boolean checkInputFieldAuto() {
		try {
			hourTime = hourtxt.getNumber();
			minTime = minitstxt.getNumber();
			count = counttxt.getNumber();
		} catch (NumberFormatException ex) {
			MessageDialog.displayError(this, "INVALID_DATA");
			return false;
		}

		if (((hourTime == 0) && (minTime == 0)) || (count <= 0)) {
			MessageDialog.displayError(this, "INVALID_DATA");
			return false;
		}
		//時間・分の範囲とファイル数のチェック
		if (hourTime > 23 || hourTime < 0 || minTime > 59 || minTime < 0 || count > max_count) {
			MessageDialog.displayError(this, "INVALID_DATA");
			return false;
		}
		return true;
	}

	/**
	 * On the monitor source setAqController runs even when the item check returned an error key;
	 * pfmProcessStart then stops and the next Start's reset clears what it set.
	 */
	private String checkAqInfo() {
		String result = null;

		if (selectinfoButton[STATIS].isSelected()) { //統計情報

			result = checkAqStatisInfo();
		} else {  //パフォーマンスモニタ使用
			result = checkAqPfmStatisInfo();
			setAqController();
		}
		return result;
	}

	/**
	 * The statistical source needs the LU box checked; setAqInfoStatus(STATIS) checks it and keeps
	 * the other items off.
	 */
	private String checkAqStatisInfo() {
		if (!luInfoCheck.isSelected()) {
			return "PFM_ITEM_NOTSELECT";
		} //収集項目を選択してください
		if (!checkOutputLuField()) {
			return "INVALID_DATA";
		}
		return null;
	}

	/**
	 * Requires at least one item, then validates each checked item's range field and ORs that
	 * item's bit into need. It returns "INVALID_DATA" at the first bad field, so bits for earlier
	 * items stay set until the next reset.
	 */
	private String checkAqPfmStatisInfo() {
		boolean portInfo = portInfoCheck.isSelected();
		boolean rgInfo = rgInfoCheck.isSelected();
		boolean luInfo = luInfoCheck.isSelected();
		boolean cacheInfo = cacheInfoCheck.isSelected();
		boolean processorInfo = processorInfoCheck.isSelected();
		boolean driveInfo = driveInfoCheck.isSelected();
		boolean driveOprInfo = driveOprInfoCheck.isSelected();
		boolean backendInfo = backendInfoCheck.isSelected();

		if (!portInfo && !luInfo && !cacheInfo && !rgInfo && !driveInfo && !driveOprInfo && !backendInfo && !processorInfo) {

			return "PFM_ITEM_NOTSELECT";
		} //収集項目を選択してください

		if (portInfo) {
			need |= 1;
			// The loop is bounded by dfu.getMaxPort(), while reset allocates four entries.
			for (int i = 0; i < dfu.getMaxPort(); i++) {
				aqPortNos[i] = 1;
			}

		}
		if (rgInfo) {
			if (!checkOutputRGField()) {
				return "INVALID_DATA";
			} //表示するRG#が不正です
			need |= 0x1000000;
		}
		if (luInfo) {
			if (!checkOutputLuField()) {
				return "INVALID_DATA";
			} //表示するLU#が不正です
			need |= 2;
		}
		if (cacheInfo) {
			need |= 4;
			aqCache = 1;
		}
		if (processorInfo) {
			need |= 8;
			aqProcessor = 1;
		}
		if (driveInfo) {
			if (!checkOutputDriveField()) {
				return "INVALID_DATA";
			} //表示するDrive#が不正です
			need |= 0x20;
		}
		if (driveOprInfo) {
			if (!checkOutputDriveOprField()) {
				return "INVALID_DATA";
			} //表示するDrive#が不正です
			need |= 0x40;
		}
		if (backendInfo) {
			if (!checkOutputBackendField()) {
				return "INVALID_DATA";
			} //表示するBackend#が不正です
			need |= 0x10;
		}
		return null;
	}

	/**
	 * Empty text selects every LU from 0 to getMaxLU() - 1 in a fresh 2048-entry array; with
	 * getMaxLU() of 512, for example, entries 0–511 become 1. Other text is parsed with getMaxLU()
	 * - 1 as the highest allowed index. Any parse exception leaves a single 0xff byte in luIndex
	 * and returns false.
	 */
	private boolean checkOutputLuField() {
		String text = luSpecifyField.getText();
		if (text.equals("")) {
			luIndex = new byte[2048];
			for (int i = 0; i < dfu.getMaxLU(); i++) {
				luIndex[i] = (byte) 1;
			}
			return true;
		} else {
			byte[] bLuIndex2 = new byte[]{(byte) 0xff};
			try {
				// Passes the 2048-entry array size and the highest allowed index to the parser.
				luIndex = StringTools.parseOneDimensionByte(text, 2048, dfu.getMaxLU() - 1, (byte) 0, (byte) 1);
				return true;
			} catch (Exception ex) {
			}

			luIndex = bLuIndex2;
			return false;
		}
	}

	/**
	 * Same scheme as the LU field: 90 entries, with getRGMaxCount() - 1 as the highest index.
	 */
	private boolean checkOutputRGField() {
		String text = rgInfoField.getText();
		if (text.equals("")) {
			aqRGs = new byte[90];
			for (int i = 0; i < dfu.getRGMaxCount(); i++) {
				aqRGs[i] = (byte) 1;
			}
			return true;
		} else {
			byte[] bRGIndex2 = new byte[]{(byte) 0xff};
			try {
				aqRGs = StringTools.parseOneDimensionByte(text, 90, dfu.getRGMaxCount() - 1, (byte) 0, (byte) 1);
				return true;
			} catch (Exception ex) {
			}

			aqRGs = bRGIndex2;
			return false;
		}
	}

	/**
	 * Empty text flags every unit and HDU within the unit's limits in a [30][15] array. Otherwise
	 * the parser gets the HDU size and limit before the unit size and limit. On DF600 units that
	 * are not AT it also gets 14 and 0 as extra offsets, and afterwards entry [0][14] is cleared
	 * even when the empty-field fill had set it.
	 */
	private boolean checkOutputDriveField() {
		String text = driveInfoField.getText();
		byte[][] bDriveIndex2 = new byte[][]{{(byte) 0xff}, {(byte) 0xff}};//スロット以外情報
		if (text.equals("")) {
			aqDrives = new byte[30][15];
			for (int i = 0; i < dfu.getMaxDriveUnit(); i++) {
				for (int j = 0; j < dfu.getMaxDriveHDU(); j++) {
					aqDrives[i][j] = (byte) 1;
				}
			}
		} else {
			//スロット以外情報
			int off1stHdu = -1;
			// -1 for both values unless the DF600 non-AT case below assigns 14 and 0.
			int off2ndHdu = -1;
			if (dfu.getDFType() == DFUnit.DF600 && !dfu.is600AT()) {
				off1stHdu = 14;
				off2ndHdu = 0;
			}
			try {
				aqDrives = StringTools.parseTwoDimensionByte(text, 15, 30, dfu.getMaxDriveHDU() - 1, dfu.getMaxDriveUnit() - 1, (byte) 0, (byte) 1, off1stHdu, off2ndHdu);
			} catch (Exception ex) {

				aqDrives = bDriveIndex2;
				return false;
			}
		}
		//スロット以外の0
		if (dfu.getDFType() == DFUnit.DF600 && !dfu.is600AT()) {
			aqDrives[0][14] = 0x00;
		}

		return true;
	}

	/**
	 * Identical to checkOutputDriveField, but fills aqDriveOprs for the drive-operation item.
	 */
	private boolean checkOutputDriveOprField() {
		String text = driveOprInfoField.getText();
		byte[][] bDriveOprIndex2 = new byte[][]{{(byte) 0xff}, {(byte) 0xff}};//スロット以外情報
		if (text.equals("")) {
			aqDriveOprs = new byte[30][15];
			for (int i = 0; i < dfu.getMaxDriveUnit(); i++) {
				for (int j = 0; j < dfu.getMaxDriveHDU(); j++) {
					aqDriveOprs[i][j] = (byte) 1;
				}
			}
		} else {
			//スロット以外情報
			int off1stHdu = -1;
			int off2ndHdu = -1;
			if (dfu.getDFType() == DFUnit.DF600 && !dfu.is600AT()) {
				off1stHdu = 14;
				off2ndHdu = 0;
			}
			try {
				aqDriveOprs = StringTools.parseTwoDimensionByte(text, 15, 30, dfu.getMaxDriveHDU() - 1, dfu.getMaxDriveUnit() - 1, (byte) 0, (byte) 1, off1stHdu, off2ndHdu);
			} catch (Exception ex) {

				aqDriveOprs = bDriveOprIndex2;
				return false;
			}
		}
		//スロット以外の0
		if (dfu.getDFType() == DFUnit.DF600 && !dfu.is600AT()) {
			aqDriveOprs[0][14] = 0x00;
		}
		return true;
	}

	/**
	 * Fills a 4 path by 2 loop grid, either everywhere within getMaxLoopPathCount by
	 * getMaxLoopLoopCount when the text is empty, or from parsing. It then flattens the grid into
	 * aqBackends at path * 2 + loop; for example path 2 loop 1 lands at index 5. On a parse
	 * failure aqBackends becomes a single 0xff byte.
	 */
	private boolean checkOutputBackendField() {
		String text = backendInfoField.getText();
		byte[] bBackendIndex2 = new byte[]{(byte) 0xff};
		byte[][] bBackendIndex3 = new byte[4][2];//4つのPath 2つのLoop
		int MaxLoopPathCount = dfu.getMaxLoopPathCount();
		int MaxLoopLoopCount = dfu.getMaxLoopLoopCount();
		if (text.equals("")) {
			for (int i = 0; i < MaxLoopPathCount; i++) {
				for (int j = 0; j < MaxLoopLoopCount; j++) {
					bBackendIndex3[i][j] = (byte) 1;
				}
			}
		} else {
			//ErrorCheck
			try {
				// Loop dimensions come first here (size 2, limit MaxLoopLoopCount - 1), then
				// paths, and no offsets are passed.
				bBackendIndex3 = StringTools.parseTwoDimensionByte(text, 2, 4, MaxLoopLoopCount - 1, MaxLoopPathCount - 1, (byte) 0, (byte) 1, -1, -1);
			} catch (Exception ex) {
				aqBackends = bBackendIndex2;
				return false;
			}
		}
		//変換
		aqBackends = new byte[8];
		for (int i = 0; i < aqBackends.length; i++) {
			aqBackends[i] = 0x00;
		}

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 2; j++) {
				aqBackends[i * 2 + j] = bBackendIndex3[i][j];
			}
		}

		return true;
	}

	/**
	 * For controllers 0 and 1, a registered controller gets its aqCtls flag and an unregistered
	 * one sets its exclusion bit in need. getpfmDFTime later reads the controller 0 bit.
	 */
	private void setAqController() {
		if (!dfu.isRegistController(0)) { //未登録のコントローラはフラグで除外
			need |= 0x80000000;
		} else {
			aqCtls[0] = (byte) 1;
		}
		if (!dfu.isRegistController(1)) {
			need |= 0x40000000;
		} else {
			aqCtls[1] = (byte) 1;
		}
	}

	/**
	 * Stores the field text in outputDir. Text that fails the ASCII check is rejected. Outside
	 * applet boot, non-empty text must name an existing directory. An empty value skips those
	 * checks, leaving file names with no directory prefix. A missing trailing separator is
	 * appended, so "/tmp/out" becomes "/tmp/out/" on a "/" system.
	 */
	private boolean checkOutputDirectory() {
		outputDir = dirField.getText();
		if (outputDir == null) {
			outputDir = "";
		}
		//全角文字チェック
		if (!StringTools.isStringCheckAscii(outputDir)) {
			MessageDialog.displayError(this, "NOT_FULL_SIZE");
			return false;
		}
		if (!ConmanCommon.isAppletBoot() && outputDir.length() > 0) {
			File f = new File(outputDir);
			if (!f.exists()) {
				MessageDialog.displayError(this, "NOT_DIRECTORY");
				return false;
			}
			if (!f.isDirectory()) {
				MessageDialog.displayError(this, "NOT_DIRECTORY");
				return false;
			}
		}
		String separator = System.getProperty("file.separator");
		if (outputDir != null && !outputDir.endsWith(separator) && outputDir.length() > 0) {
			outputDir = new StringBuffer().append(outputDir).append(separator).toString();
		}
		return true;
	}

	/**
	 * The first manual snapshot is only a baseline; nothing is written until Get is pressed.
	 */
	private void manualProcessStart() {
		if (selectinfoButton[STATIS].isSelected()) {
			//統計情報から
			getStatisStartData();
		} else {
			//パフォーマンスモニタから
			getPfmStatisStartData();
		}
	}

	/**
	 * On a fetch error the wait dialog is closed, the error shown and the controls unlocked. On
	 * success entries 0 and 1 become the baseline, the first file name is chosen and focus moves
	 * to Get.
	 */
	private void getStatisStartData() {
		MessageDialog m = MessageDialog.waitStart2(this);
		try {
			statisCmd = dfu.getPerformanceData();
		} catch (DiskArrayException ex) {
			m.waitStop();
			MessageDialog.display(this, ex);
			setButtonState(true, 0);
			return;
		}
		m.waitStop();
		statisBeforeData[0] = statisCmd[0];
		statisBeforeData[1] = statisCmd[1];
		//自動的に作成していく
		setStatisFileCount();
		getbutton.requestFocus();
	}

	/**
	 * Same as getStatisStartData, but fetches only the data kinds flagged in need.
	 */
	private void getPfmStatisStartData() {
		MessageDialog m = MessageDialog.waitStart2(this);
		try {
			pfmAll = dfu.getPerformanceAll(need);
		} catch (DiskArrayException ex) {
			m.waitStop();
			MessageDialog.display(this, ex);
			setButtonState(true, 0);
			return;
		}
		m.waitStop();
		pfmStatisBeforeData[0] = pfmAll[0];
		pfmStatisBeforeData[1] = pfmAll[1];
		//自動的に作成してゆく
		setPfmStatisFileCount();
		getbutton.requestFocus();
	}

	/**
	 * Passes the validated selections and the interval settings to PerformanceAutoDialog; the
	 * statistical form receives only the LU flags. Afterwards the controls are unlocked and every
	 * selection is reset, so the next Start begins clean.
	 */
	private void autoProcessStart() {
		if (selectinfoButton[STATIS].isSelected()) {
			CDialog pfmOut = new PerformanceAutoDialog(this, dfu, luIndex, concatnationCheck.isSelected(), outputDir, hourTime, minTime, count, max_figure, allMode);
			pfmOut.setLockMode(true);
			pfmOut.setVisible(true);
		} else {
			CDialog pfmOut = new PerformanceAutoDialog(this, dfu, aqCtls, aqPortNos, luIndex, aqCache, aqRGs, aqBackends, aqDrives, aqDriveOprs, aqProcessor, need, concatnationCheck.isSelected(), outputDir, hourTime, minTime, count, max_figure, allMode);
			pfmOut.setLockMode(true);
			pfmOut.setVisible(true);
		}

		setButtonState(true, 1);
		reset();
	}

	/**
	 * Ends a manual session without writing; reset drops the baseline and restarts numbering at 0.
	 */
	private void pfmProcessStop() {
		reset();
		setButtonState(true, 0);
	}

	private void manualProcessExec() {
		if (selectinfoButton[STATIS].isSelected()) {
			// 統計情報から
			manualStatisProcessExec();
		} else {
			// パフォーマンスモニタから
			manualPfmStatisProcessExec();
		}
	}

	/**
	 * Fetches a new pair and writes it with the baseline pair to outputDir plus manualFileName.
	 * Concatenation is 1 only when the box is checked and this is not the first write. Example:
	 * the first Get (manualCnt 1) passes 0, the second passes 1. On any error the controls are
	 * unlocked, which ends the manual session with the baseline unchanged.
	 */
	private void manualStatisProcessExec() {

		MessageDialog m = MessageDialog.waitStart2(this);
		try {
			statisCmd = dfu.getPerformanceData();
		} catch (DiskArrayException ex) {
			m.waitStop();
			MessageDialog.display(this, ex);
			setButtonState(true, 0);
			return;
		}

		statisAfterData[0] = statisCmd[0];
		statisAfterData[1] = statisCmd[1];
		try {
			//書き込み
			int concatnation;
			if (concatnationCheck.isSelected() && 1 != manualCnt) {
				concatnation = 1;
			} else {
				concatnation = 0;
			}
			dfu.putSpecifyLUPerformance(new StringBuffer().append(outputDir).append(manualFileName).toString(), statisBeforeData[0], statisAfterData[0], statisBeforeData[1], statisAfterData[1], manualCnt, luIndex, concatnation);
		} catch (DiskArrayException ex) {
			m.waitStop();
			MessageDialog.display(this, ex);
			setButtonState(true, 0);
			return;
		}
		// On success the wait dialog stays up through the write and is closed here.
		m.waitStop();
		manualCnt++;
		//メッセージ内容
		manualCompleteMessage(statisAfterData[0].getDFTime().getTimeString(), manualFileName);
		statisBeforeData[0] = statisAfterData[0];
		statisBeforeData[1] = statisAfterData[1];
		setStatisFileCount();
		getbutton.requestFocus();
	}

	/**
	 * Same flow as manualStatisProcessExec, but built around PerformanceOutputInfo. Here the
	 * append or overwrite mode follows the checkbox alone, without regard to manualCnt.
	 */
	private void manualPfmStatisProcessExec() {

		MessageDialog m = MessageDialog.waitStart2(this);
		try {
			pfmAll = dfu.getPerformanceAll(need);
		} catch (DiskArrayException ex) {
			m.waitStop();
			MessageDialog.display(this, ex);
			setButtonState(true, 0);
			return;
		}

		pfmStatisAfterData[0] = pfmAll[0];
		pfmStatisAfterData[1] = pfmAll[1];

		try {
			PerformanceOutputInfo info = new PerformanceOutputInfo();
			info.setCtl(aqCtls);

			// Both controller slots, 0 and 1, get their before and after data.
			for (int i = 0; i < 2; i++) {
				info.setPreinfo(pfmStatisBeforeData[i], i);
				info.setAfterinfo(pfmStatisAfterData[i], i);
			}

			info.setPortNo(aqPortNos);
			info.setRG(aqRGs);
			info.setLu(luIndex);
			info.setCache(aqCache);
			info.setProcessor(aqProcessor);
			info.setDrive(aqDrives);
			info.setDriveOprRate(aqDriveOprs);
			info.setBackend(aqBackends);
			info.setFileName(new StringBuffer().append(outputDir).append(manualFileName).toString());
			info.setCount(manualCnt);
			if (concatnationCheck.isSelected()) {
				info.setMode(PerformanceOutputInfo.PERFORM_MODE_ADD);
			} else {
				info.setMode(PerformanceOutputInfo.PERFORM_MODE_OVER);
			}
			//出力
			dfu.PerformanceOutputAll(info);

		} catch (DiskArrayException ex) {
			m.waitStop();
			MessageDialog.display(this, ex);
			setButtonState(true, 0);
			return;
		}
		m.waitStop();
		manualCnt++;
		// getpfmDFTime picks the slot of a registered controller for the reported time.
		manualCompleteMessage(getpfmDFTime(pfmStatisAfterData).getTimeString(), manualFileName);
		pfmStatisBeforeData[0] = pfmStatisAfterData[0];
		pfmStatisBeforeData[1] = pfmStatisAfterData[1];
		setPfmStatisFileCount();
		getbutton.requestFocus();
	}

	/**
	 * The message is the completion text, a blank line, the data time, then the file-name caption
	 * followed by the name.
	 */
	private void manualCompleteMessage(String time, String filename) {
		MessageDialog.display(this,
				new StringBuilder()
						.append(DiskArrayUtility.getConfirmStr("END_FILE_OUT"))
						.append('\n').append('\n').append(time)
						.append('\n').append(DiskArrayUtility.getConfirmStr("PFM_OUTPUT_FILENAME"))
						.append(filename).toString());
	}

	/**
	 * Uses entry 1 when the 0x80000000 bit shows controller 0 is unregistered, otherwise entry 0.
	 */
	private DFTime getpfmDFTime(PerformanceAll[] pAll) {
		int use = 0;
		if (0 != (need & 0x80000000)) {
			use = 1;
		}
		return pAll[use].getDFTime();
	}

	//自動で作成されるファイル名
	private void setStatisFileCount() {

		// The prefix depends on the unit configuration: "pfms" for single and "pfmd" for dual; any
		// other configuration leaves the name unchanged. With concatenation the name is fixed and
		// the counter goes back to 0. Otherwise the name takes the current counter, which then
		// advances; for example with max_figure 4, "0000" gives pfms0000.txt and the counter
		// becomes "0001".
		if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
			if (concatnationCheck.isSelected()) {
				manualFileName = "pfms.txt";
				fileCnt = StringTools.toNumberString(0, max_figure);
			} else {
				manualFileName = new StringBuffer().append("pfms").append(fileCnt).append(".txt").toString();
				fileCnt = getFileCountDetail(fileCnt); //ここでFull判断
				if (fileCnt.length() == 0) {
					return;
				}
			}
		} else if (dfu.getUnitConfig() == DFUnit.DUAL_CONF) {
			if (concatnationCheck.isSelected()) {
				manualFileName = "pfmd.txt";
				fileCnt = StringTools.toNumberString(0, max_figure);
			} else {
				manualFileName = new StringBuffer().append("pfmd").append(fileCnt).append(".txt").toString();
				fileCnt = getFileCountDetail(fileCnt); //ここでFull判断
				if (fileCnt.length() == 0) {
					return;
				}
			}
		}

	}

	//パフォーマンスモニタ
	private void setPfmStatisFileCount() {
		// Same naming as setStatisFileCount with the prefix "pfm", for every unit configuration.
		if (concatnationCheck.isSelected()) {
			manualFileName = "pfm.txt";
			fileCnt = StringTools.toNumberString(0, max_figure);
		} else {
			manualFileName = new StringBuffer().append("pfm").append(fileCnt).append(".txt").toString();
			fileCnt = getFileCountDetail(fileCnt); //ここでFull判断
			if (fileCnt.length() == 0) {
				return;
			}
		}
	}

	/**
	 * Returns the next counter value as a max_figure-digit string. Text that is not a number
	 * counts as 0. Numbers run from 0 to max_count - 1 and then wrap; for example with max_count
	 * 100, "098" gives "099" and "099" gives "000".
	 */
	private String getFileCountDetail(String count) {
		int num = 0;
		try {
			num = Integer.parseInt(count);
		} catch (NumberFormatException ex) {
		}
		if (num + 1 >= max_count) {
			num = 0;
		} else {
			num++;
		}
		return StringTools.toNumberString(num, max_figure);
	}

	/**
	 * Starts a fresh session: the counter goes to 0 and manualCnt to 1, need is zeroed, every
	 * selection array is reallocated at its fixed size, outputDir is cleared, and new empty
	 * before/after arrays are made so no earlier baseline is reused.
	 */
	private void reset() {
		fileCnt = StringTools.toNumberString(0, max_figure);
		manualCnt = 1;
		need = 0;
		aqCtls = new byte[2];
		for (int i = 0; i < aqCtls.length; i++) {
			aqCtls[i] = 0x00;
		}
		aqPortNos = new byte[4];
		for (int i = 0; i < aqPortNos.length; i++) {
			aqPortNos[i] = 0x00;
		}
		luIndex = new byte[2048];
		for (int i = 0; i < luIndex.length; i++) {
			luIndex[i] = 0x00;
		}
		aqCache = 0;
		aqRGs = new byte[90];
		for (int i = 0; i < aqRGs.length; i++) {
			aqRGs[i] = 0x00;
		}
		aqProcessor = 0;
		aqDrives = new byte[30][15];
		for (int i = 0; i < aqDrives.length; i++) {
			for (int j = 0; j < aqDrives[i].length; j++) {
				aqDrives[i][j] = 0x00;
			}
		}
		aqDriveOprs = new byte[30][15];
		for (int i = 0; i < aqDriveOprs.length; i++) {
			for (int j = 0; j < aqDriveOprs[i].length; j++) {
				aqDriveOprs[i][j] = 0x00;
			}
		}

		aqBackends = new byte[8];
		for (int i = 0; i < aqBackends.length; i++) {
			aqBackends[i] = 0x00;
		}
		outputDir = null;
		statisBeforeData = new StatisticalCommand[2];
		statisAfterData = new StatisticalCommand[2];

		pfmStatisBeforeData = new PerformanceAll[2];
		pfmStatisAfterData = new PerformanceAll[2];
	}

	/**
	 * Returns false under either of the two mode flags checked here, or while the unit reports a
	 * formatting queue.
	 */
	public boolean isSupport(ConmanMode mode) {
		if (mode.isFujitsuMode()) {
			return false;
		}
		if (mode.isBundleMode()) {
			return false;
		}
		if (dfu.isFormattingQueue()) {
			return false;
		}
		return true;
	}

	/**
	 * The menu entry is hidden only in bundle mode.
	 */
	public boolean isMenuVisible(ConmanMode mode) {
		if (mode.isBundleMode()) {
			return false;
		}

		return true;
	}

	/**
	 * flag true means idle and editable, false means collecting. Get and Stop are enabled only for
	 * a manual collection in progress. Item boxes on the monitor source follow the unit's
	 * collection bits, and each range field follows its box. The interval fields change only for
	 * AUTOMATIC, so in manual mode they keep the disabled state itemStateChanged gave them.
	 */
	private void setButtonState(boolean flag, int method) {
		if (!flag && method == 0) { //ManualModeのとき
			getbutton.setEnabled(true);
			stopbutton.setEnabled(true);
		} else {
			getbutton.setEnabled(false);
			stopbutton.setEnabled(false);
		}
		startbutton.setEnabled(flag);

		// While collecting, the window's own close control does nothing, matching the disabled
		// Close button.
		setDefaultCloseOperation(flag ? JFrame.DISPOSE_ON_CLOSE
				: JFrame.DO_NOTHING_ON_CLOSE);
		closebutton.setEnabled(flag);
		if (startbutton.isEnabled()) {
			startbutton.requestFocus();
		}

		if (selectinfoButton[PFMSTATIS].isSelected()) {
			luInfoCheck.setEnabled(flag && isLUCollectStart());
			portInfoCheck.setEnabled(flag && isPortCollectStart());
			cacheInfoCheck.setEnabled(flag && isCacheCollectStart());
			rgInfoCheck.setEnabled(flag && isRGCollectStart());
			processorInfoCheck.setEnabled(flag && isProcessorCollectStart());
			driveInfoCheck.setEnabled(flag && isDriveCollectStart());
			driveOprInfoCheck.setEnabled(flag && isDriveOprCollectStart());
			backendInfoCheck.setEnabled(flag && isBackendCollectStart());
		} else {
			luInfoCheck.setEnabled(flag);
		}
		luSpecifyField.setEnabled(luInfoCheck.isEnabled() && luInfoCheck.isSelected());
		rgInfoField.setEnabled(rgInfoCheck.isEnabled() && rgInfoCheck.isSelected());
		driveInfoField.setEnabled(driveInfoCheck.isEnabled() && driveInfoCheck.isSelected());
		driveOprInfoField.setEnabled(driveOprInfoCheck.isEnabled() && driveOprInfoCheck.isSelected());
		backendInfoField.setEnabled(backendInfoCheck.isEnabled() && backendInfoCheck.isSelected());

		concatnationCheck.setEnabled(flag);
		dirField.setEnabled(flag);
		dirViewbutton.setEnabled(flag);
		for (int i = 0; i < methodButton.length; i++) //ラジオボタンの状態を変える
		{
			methodButton[i].setEnabled(flag);
		}

		selectinfoButton[0].setEnabled(flag);
		boolean pfmStatis = false;
		if (dfu.isPfmStatisSupport()) {
			if (0 != dfu.getPerformanceStatus()) {
				pfmStatis = true;

			}
		}
		// The non-short-circuit & on two booleans gives the same result as &&.
		selectinfoButton[PFMSTATIS].setEnabled(flag & pfmStatis);

		if (AUTOMATIC == method) {
			hourtxt.setEnabled(flag);
			minitstxt.setEnabled(flag);
			counttxt.setEnabled(flag);
		}
	}

	/**
	 * The statistical source forces LU on and every other item off. The monitor source enables and
	 * checks exactly the items whose collection bit is set. The setSelected calls fire the
	 * per-item listeners, which save or restore field text. The explicit setEnabled calls after
	 * them then fix each field's final state.
	 */
	private void setAqInfoStatus(int type) {
		if (STATIS == type) {
			portInfoCheck.setEnabled(false);
			portInfoCheck.setSelected(false);
			rgInfoCheck.setEnabled(false);
			rgInfoCheck.setSelected(false);
			rgInfoField.setEnabled(false);
			luInfoCheck.setEnabled(true);
			luInfoCheck.setSelected(true); //かならず選択されている
			luSpecifyField.setEnabled(true);
			cacheInfoCheck.setEnabled(false);
			cacheInfoCheck.setSelected(false);
			processorInfoCheck.setEnabled(false);
			processorInfoCheck.setSelected(false);
			driveInfoCheck.setEnabled(false);
			driveInfoCheck.setSelected(false);
			driveInfoField.setEnabled(false);
			driveOprInfoCheck.setEnabled(false);
			driveOprInfoCheck.setSelected(false);
			driveOprInfoField.setEnabled(false);
			backendInfoCheck.setEnabled(false);
			backendInfoCheck.setSelected(false);
			backendInfoField.setEnabled(false);
		} else {
			portInfoCheck.setEnabled(isPortCollectStart());
			portInfoCheck.setSelected(portInfoCheck.isEnabled());
			rgInfoCheck.setEnabled(isRGCollectStart());
			rgInfoCheck.setSelected(rgInfoCheck.isEnabled());
			rgInfoField.setEnabled(rgInfoCheck.isEnabled());
			luInfoCheck.setEnabled(isLUCollectStart());
			luInfoCheck.setSelected(luInfoCheck.isEnabled());
			luSpecifyField.setEnabled(luInfoCheck.isEnabled());
			cacheInfoCheck.setEnabled(isCacheCollectStart());
			cacheInfoCheck.setSelected(cacheInfoCheck.isEnabled());
			processorInfoCheck.setEnabled(isProcessorCollectStart());
			processorInfoCheck.setSelected(processorInfoCheck.isEnabled());
			driveInfoCheck.setEnabled(isDriveCollectStart());
			driveInfoCheck.setSelected(driveInfoCheck.isEnabled());
			driveInfoField.setEnabled(driveInfoCheck.isEnabled());
			driveOprInfoCheck.setEnabled(isDriveOprCollectStart());
			driveOprInfoCheck.setSelected(driveOprInfoCheck.isEnabled());
			driveOprInfoField.setEnabled(driveOprInfoCheck.isEnabled());
			backendInfoCheck.setEnabled(isBackendCollectStart());
			backendInfoCheck.setSelected(backendInfoCheck.isEnabled());
			backendInfoField.setEnabled(backendInfoCheck.isEnabled());

		}
		setInfoLabel();
	}

	/**
	 * Port collection is reported by bit 1 of the unit's performance status.
	 */
	private boolean isPortCollectStart() {
		if (0 == (dfu.getPerformanceStatus() & 1)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * LU collection is reported by bit 2.
	 */
	private boolean isLUCollectStart() {

		if (0 == (dfu.getPerformanceStatus() & 2)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Cache collection is reported by bit 4 and, unlike the items below, has no revision check.
	 */
	private boolean isCacheCollectStart() {
		if (0 == (dfu.getPerformanceStatus() & 4)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Needs the revision check and the same bit 2 as LU, so RG is available only together with LU.
	 */
	private boolean isRGCollectStart() {
		if (!dfu.checkRevision("x6x7/A")) {
			return false;
		}
		if (0 == (dfu.getPerformanceStatus() & 2)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Needs the revision check and bit 8.
	 */
	private boolean isProcessorCollectStart() {
		if (!dfu.checkRevision("x6x7/A")) {
			return false;
		}
		if (0 == (dfu.getPerformanceStatus() & 8)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Needs the revision check and bit 0x20.
	 */
	private boolean isDriveCollectStart() {
		if (!dfu.checkRevision("x6x7/A")) {
			return false;
		}
		if (0 == (dfu.getPerformanceStatus() & 0x20)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Needs the revision check and bit 0x40.
	 */
	private boolean isDriveOprCollectStart() {
		if (!dfu.checkRevision("x6x7/A")) {
			return false;
		}
		if (0 == (dfu.getPerformanceStatus() & 0x40)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Needs the revision check and bit 0x10.
	 */
	private boolean isBackendCollectStart() {
		if (!dfu.checkRevision("x6x7/A")) {
			return false;
		}
		if (0 == (dfu.getPerformanceStatus() & 0x10)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * MANUAL disables the hour, minute and count fields after saving and blanking their text;
	 * AUTOMATIC re-enables them with the saved text. Example: switching to manual with 0, 5 and 10
	 * saves those values, and switching back restores them. Text is only touched on a real
	 * enabled-state change.
	 */
	private void setIntervalCntFieldStatus(int flg)
	{
		boolean status;
		if (MANUAL == flg) {
			status = false;
		} else {
			status = true;
		}

		boolean preEnabled = hourtxt.isEnabled(); //無効化されるときにfieldのバックアップ
		boolean nowEnabled = status;
		if (preEnabled && !nowEnabled) {
			bk_intervalHFieldText = hourtxt.getText();
			hourtxt.setText("");
		}
		if (!preEnabled && nowEnabled) {
			hourtxt.setText(bk_intervalHFieldText);
		}
		hourtxt.setEnabled(nowEnabled);

		preEnabled = minitstxt.isEnabled(); //無効化されるときにfieldのバックアップ
		nowEnabled = status;
		if (preEnabled && !nowEnabled) {
			bk_intervalMFieldText = minitstxt.getText();
			minitstxt.setText("");
		}
		if (!preEnabled && nowEnabled) {
			minitstxt.setText(bk_intervalMFieldText);
		}
		minitstxt.setEnabled(nowEnabled);

		preEnabled = counttxt.isEnabled(); //無効化されるときにfieldのバックアップ
		nowEnabled = status;
		if (preEnabled && !nowEnabled) {
			bk_countFieldText = counttxt.getText();
			counttxt.setText("");
		}
		if (!preEnabled && nowEnabled) {
			counttxt.setText(bk_countFieldText);
		}
		counttxt.setEnabled(nowEnabled);

	}

	/**
	 * Only SELECTED events are handled; the deselection event of the other button in each group is
	 * ignored, and the newly selected button's event does the work.
	 */
	public void itemStateChanged(ItemEvent ie) {
		if (ie.getStateChange() == ItemEvent.SELECTED) {
			if (ie.getSource() == selectinfoButton[STATIS]) {
				setAqInfoStatus(STATIS);
			}
			if (ie.getSource() == selectinfoButton[PFMSTATIS]) {
				setAqInfoStatus(PFMSTATIS);
			}
			if (ie.getSource() == methodButton[MANUAL]) { //各フィールドも
				setIntervalCntFieldStatus(MANUAL);
			}
			if (ie.getSource() == methodButton[AUTOMATIC]) { //各フィールドも
				setIntervalCntFieldStatus(AUTOMATIC);
			}
		}
	}

	/**
	 * The chooser starts in the current directory and allows directories only. The chosen
	 * directory's canonical path goes into the field; if that lookup throws IOException, the field
	 * is set to an empty string.
	 */
	private void dirView() {
		CFileChooser folderChooser = new CFileChooser(".");
		folderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		folderChooser.setDialogTitle(DiskArrayUtility.getLabelStr("PFM_DIRVIEW_TITLE")); //ディレクトリを選択してください
		int val = folderChooser.showOpenDialog(this);

		if (val == JFileChooser.APPROVE_OPTION) {
			File folder = folderChooser.getSelectedFile(); //選択されたディレクトリ
			if (folder != null) {
				String name = "";
				try {
					name = folder.getCanonicalPath();
				} catch (IOException ex) {
				}
				dirField.setText(name);
			}

		}
	}

	/**
	 * Reads the unit's file-count limit and derives max_figure from its digit count; for example
	 * 99999 gives 5. On failure it shows the error on the parent window and returns false, leaving
	 * both values unchanged.
	 */
	public boolean preActionPerformed(ActionEvent e) {
		try {
			max_count = dfu.getUtility().DF_GetPfmFileMaxCount();

			max_figure = new Long(max_count).toString().length();

		} catch (DiskArrayException ex) {
			MessageDialog.display(this.getParent(), ex);
			return false;
		}
		return true;
	}
}
