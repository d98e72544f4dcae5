/*
 * Swing tab that exports recorded performance monitoring data to CSV: the user picks a time
 * window, the items to output and a target directory, then starts the export. refresh loads the
 * measurement info, and drops it if either end time is invalid. reset then either fills and
 * enables the controls from that info or clears and disables them. Two sliders count minutes from
 * the recorded start and keep each other in order while writing into the date-time fields.
 * Pressing output runs checkParameter, which checks the fields against the recorded range,
 * collects the selected items from the tree into a PerformanceCSVInfo and hands it to a dialog
 * that performs the output.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.PerformanceCSVInfo;
import jp.co.elbelio.str.diskarray.PerformanceCSVOutputOpt;
import jp.co.elbelio.str.diskarray.PerformanceMngInfo;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.gui.CButton;
import jp.co.elbelio.str.diskarray.gui.CInputDirectoryPanel;
import jp.co.elbelio.str.diskarray.gui.CLabel;
import jp.co.elbelio.str.diskarray.gui.CTextField;
import jp.co.elbelio.str.diskarray.gui.CTitledBorder;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;
import jp.co.elbelio.str.diskarray.gui.MakeTablePanel;
import jp.co.elbelio.str.diskarray.gui.MessageDialog;

public class PerformanceOutCSVPanel extends PerformanceBasePanel implements
		PerformanceViewTreePanelListener, ActionListener, ChangeListener,
		PerformanceOutCSVCheckListListener {

	/**
	 * Measurement info loaded by refresh. Null means there is no usable data: reset then takes its
	 * disabled branch, stateChanged ignores slider moves and isMonDataExist returns false.
	 */
	private PerformanceMngInfo mngInfo = null;
	
	/**
	 * Epoch milliseconds of the recorded start, cut to the minute. Slider value 0 maps here, and
	 * both slider handlers add their minute count to this base.
	 */
	private long fromTimeMillis;
	/**
	 * Recorded end in epoch milliseconds; it is used only to size the slider range in reset.
	 */
	private long toTimeMillis;
	
	/**
	 * Read-only displays of the unit name and serial number taken from mngInfo.
	 */
	private CTextField uNameField;
	private CTextField serialField;
	
	private CLabel intervalLabel;
	private CLabel minDate;
	private CLabel minTime;
	private CLabel maxDate;
	private CLabel maxTime;
	/**
	 * Start and end of the export window that checkParameter reads. Slider moves rewrite them, but
	 * their contents are validated on their own terms.
	 */
	private PerformanceOutCSVDateTimeFieldPanel fromFieldPanel;
	private PerformanceOutCSVDateTimeFieldPanel toFieldPanel;
	private JSlider fromSlider;
	private JSlider toSlider;

	private CButton outputButton;
	
	/** TreePanel */
	private PerformanceOutCSVTreePanel treePanel;

	/** チェックリストパネル */
	private JPanel checkListPanel;

	/** CSV出力項目パネル */
	private JPanel outItemPanel;

	/** 出力先指定パネル */
	private CInputDirectoryPanel outDirPanel;
	
	
	/**
	 * コンストラクタ
	 * 
	 * @param parent
	 *            親Windowクラス
	 * @param dfu
	 *            ディスクアレイユニットクラス
	 */
	public PerformanceOutCSVPanel(PerformanceTabDialog parent, DFUnit dfu) {
		super(parent, dfu);
	}

	/**
	 * タイトル取得
	 */
	@Override
	public String getTitle() {
		return "Output CSV";
	}

	/**
	 * 対応ファームかどうか調査
	 * 
	 * @return 対応ファームの場合はtrueを返却
	 */
	@Override
	public boolean isSupport() {
		// 特に制限なし
		return true;
	}

	@Override
	public void layoutInit() {
		// Stacks the settings table, which takes all spare height, above the row holding the
		// output button.
		setLayout(new GridBagLayout());

		String labels[] = new String[1];
		labels[0] = DiskArrayUtility.getLabelStr("PFMOUTCSV_OUTPUT_CSV");
		// A table with a single labelled row that wraps the whole settings panel.
		Component[] comps = { createOutputCSVPanel() };
		JPanel panel1 = new MakeTablePanel().makeTable(labels, comps);

		JPanel panel2 = createOutputButtonPanel();

		// The 16-pixel bottom inset separates the table from the button row.
		this.add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2,
				2, 16, 2), 0, 0));
		this.add(panel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0,
				0, 0, 0), 0, 0));

	}

	/**
	 * テーブルメイクデータ作成
	 * @return 出力CSVパネル
	 */
	private JPanel createOutputCSVPanel() {
		JPanel outputCSVPanel = new JPanel(new GridBagLayout());

		JPanel panel0, panel1, panel2, panel3;

		// 表範囲パネルを設定
		panel0 = createInfoPanel();

		// 出力時間パネルを設定
		panel1 = createTimePanel();

		// 出力項目パネルを設定
		panel2 = createOutItemPanel();

		// 出力先指定パネルを設定
		panel3 = createOutFilePanel();

		outputCSVPanel.add(panel0, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 2,
				2, 2), 0, 0));
		outputCSVPanel.add(panel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 2,
				2, 2), 0, 0));
		// Only the output-item section has weighty 1.0, so the tree and the check list absorb any
		// vertical growth.
		outputCSVPanel.add(panel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 2,
				2, 2), 0, 0));
		outputCSVPanel.add(panel3, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 2,
				2, 2), 0, 0));

		return outputCSVPanel;
	}

	/**
	 * 出力形式の表範囲設定
	 * @return panel
	 */
	private JPanel createInfoPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		CLabel unameLabel;
		CLabel serialLabel;

		unameLabel = new CLabel(DiskArrayUtility
			.getLabelStr("PFMOUTCSV_UNIT_NAME"));
		// The unit name and serial fields are disabled because reset fills them from mngInfo; they
		// are not user input.
		uNameField = new CTextField(20);
		uNameField.setEnabled(false);

		serialLabel = new CLabel(DiskArrayUtility
			.getLabelStr("PFMOUTCSV_SERIAL_NO"));
		serialField = new CTextField(20);
		serialField.setEnabled(false);

		panel.add(unameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));
		panel.add(uNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));

		panel.add(serialLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));
		panel.add(serialField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));

		return panel;
	}

	/**
	 * 出力時間設定
	 * @return panel
	 */
	private JPanel createTimePanel() {

		CLabel fromLabel;
		CLabel toLabel;
		
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("PFMOUTCSV_OUTPUT_TIME")));
		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// Placeholder text with a blank interval, the same text the no-data branch of reset sets.
		// reset replaces it with the recorded interval.
		intervalLabel = new CLabel(DiskArrayUtility.getLabelStr("PFMOUTCSV_INT_TIME")+" : "+" "+DiskArrayUtility.getLabelStr("PFMOUTCSV_INT_LABEL_MIN"));
		
		fromLabel = new CLabel(DiskArrayUtility.getLabelStr("PFMOUTCSV_TIME_FROM"));
		fromFieldPanel = new PerformanceOutCSVDateTimeFieldPanel();
		toLabel = new CLabel(DiskArrayUtility.getLabelStr("PFMOUTCSV_TIME_TO"));
		toFieldPanel = new PerformanceOutCSVDateTimeFieldPanel();

		minDate = new CLabel();
		minTime = new CLabel();
		JPanel minTimePanel = new JPanel(new GridBagLayout());
		minTimePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		
		minTimePanel.add(minDate, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		minTimePanel.add(minTime, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		maxDate = new CLabel();
		maxTime = new CLabel();
		JPanel maxTimePanel = new JPanel(new GridBagLayout());
		maxTimePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		
		maxTimePanel.add(maxDate, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		maxTimePanel.add(maxTime, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Each slider starts with the default JSlider range. reset later sets the range to the
		// measured span in minutes, with from at the low end and to at the high end.
		fromSlider = new JSlider();
		fromSlider.setValue(fromSlider.getMinimum());
		fromSlider.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		// Both sliders report to stateChanged, which routes each event by its source.
		fromSlider.addChangeListener(this);
		toSlider = new JSlider();
		toSlider.setValue(toSlider.getMaximum());
		toSlider.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		toSlider.addChangeListener(this);

		panel.add(intervalLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));
		// The start and end labels sit in columns 2 and 3, above the left and right ends of the
		// sliders that span those columns.
		panel.add(minTimePanel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));
		panel.add(maxTimePanel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));
		panel.add(fromLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));
		panel.add(fromFieldPanel, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2,
				2, 2), 0, 0));
		panel.add(toLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));
		panel.add(toFieldPanel, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2,
				2, 2), 0, 0));
		panel.add(fromSlider, new GridBagConstraints(2, 1, 2, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,
				2, 2, 2), 0, 0));
		panel.add(toSlider, new GridBagConstraints(2, 2, 2, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,
				2, 2, 2), 0, 0));

		return panel;
	}

	/**
	 * チェンジイベントハンドラ．<br>
	 * スライダの変化をとらえる．<br>
	 * 
	 * @param event
	 *            発生したChangeEvent
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		// Events are ignored while no data is loaded, so the setValue calls in the no-data branch
		// of reset do not drive the handlers.
		if (null != mngInfo) {
			if (this.fromSlider == event.getSource()) {
				fromSliderChanged();

			} else if (this.toSlider == event.getSource()) {
				toSliderChanged();

			}
		}
	}

	/**
	 * 開始時刻変更ハンドラ．<br>
	 */
	public void fromSliderChanged() {
		
		// Example: with a recorded start of 10:00 and a slider value of 90, the result is start +
		// 90 × 60000 ms = 11:30. The cast to long comes before the multiply, because an int
		// product would overflow past about 35,791 minutes.
		int from = this.fromSlider.getValue();
		// スライダのDelta値は,分単位
				
		long timeMillis = (long)from * 60000L + fromTimeMillis;

		GregorianCalendar gCal = new GregorianCalendar();
		gCal.setTimeInMillis(timeMillis);
		
		this.fromFieldPanel.reset(gCal);
		
		// toTimeより大きければ、追随して変更する。
		int to = this.toSlider.getValue();
		// Pushes the end slider along when the start passes it. That fires toSliderChanged, which
		// updates the end field; its own check then finds the two values equal, so the calls do
		// not loop.
		if (to < from) {
			this.toSlider.setValue(from);
		}
	}
	
	/**
	 * 終了時刻変更ハンドラ．<br>
	 */
	public void toSliderChanged() {
		// The end slider also counts from fromTimeMillis, because both sliders share the range
		// 0..delta measured from the recorded start.
		int to = toSlider.getValue();
		// スライダのDelta値は,分単位
				
		long timeMillis = (long)to * 60000L + fromTimeMillis;
		
		GregorianCalendar gCal = new GregorianCalendar();
		gCal.setTimeInMillis(timeMillis);
		
		gCal.setTimeInMillis(timeMillis);

		this.toFieldPanel.reset(gCal);
		
		// fromTimeより小さければ、追随して変更する。
		int from = this.fromSlider.getValue();
		// The mirror of the start handler: moving the end below the start drags the start slider
		// down to it.
		if (to < from) {
			this.fromSlider.setValue(to);
		}
	}

	/**
	 * 出力項目の作成
	 * @return panel
	 */
	private JPanel createOutItemPanel() {
		outItemPanel = new JPanel(new GridBagLayout());
		outItemPanel.setBorder(new CTitledBorder(DiskArrayUtility
			.getLabelStr("PFMOUTCSV_OUTPUT_ITEM")));
		outItemPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// The tree is built with whatever mngInfo holds at layout time; updateTreePanel later
		// hands it the current value. Registering the listener routes tree selections to
		// treeSelectChanged.
		treePanel = new PerformanceOutCSVTreePanel(dfu, mngInfo);
		
		treePanel.setTreePanelListener(this);
		
		// Stays empty until a tree node with an item card is selected.
		checkListPanel = new JPanel(new GridBagLayout());
		checkListPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		outItemPanel.add(treePanel, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,
				2, 2, 2), 0, 0));
		outItemPanel.add(checkListPanel, new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,
				2, 2, 2), 0, 0));

		return outItemPanel;
	}

	/**
	 * 出力先ディレクトリの設定
	 * @return panel
	 */
	private JPanel createOutFilePanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel
			.setBorder(new CTitledBorder(DiskArrayUtility
				.getLabelStr("PFMOUTCSV_OUTPUT_DIR")));
		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		outDirPanel = new CInputDirectoryPanel(false, ConmanCommon.COMP_RIGHTBACKCOLOR, 64);

		panel.add(outDirPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2,
				0, 2), 0, 0));

		return panel;
	}

	/**
	 * 出力ボタンの作成
	 * @return panel
	 */
	private JPanel createOutputButtonPanel() {
		JPanel panel = new JPanel(new GridBagLayout());

		outputButton = new CButton(DiskArrayUtility
			.getLabelStr("PFMOUTCSV_OUTPUT"));
		outputButton.addActionListener(this);
		// actionPerformed checks for this command string.
		outputButton.setActionCommand("output");

		panel.add(outputButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2,
				2, 2), 0, 0));

		return panel;
	}

	/**
	 * ツリーの選択変更に応じて右側のチェックリストパネルを切り替える
	 */
	@Override
	public void treeSelectChanged(PerformanceViewTreeNode node) {
		// 既設のものを削除する
		checkListPanel.removeAll();

		// リストが選択された時だけ次の処理を行う
		if ((!(node instanceof PerformanceViewTreeNodeSubsystem)) &&
				(!(node instanceof PerformanceViewTreeNodeCTL))) {
			// Subsystem and CTL nodes fall outside this branch, so selecting them only clears the
			// right side. Any other node supplies a card of checkboxes that is shown at full size.
			PerformanceOutCSVItemPanel outCSVItemPanel = node.getCard();
			checkListPanel.add(outCSVItemPanel, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			outCSVItemPanel.addCheckListListner(this);
		} 
		// Relays out and repaints the panel after its children were swapped.
		checkListPanel.updateUI();
	}
	

	/**
	 * モニタ情報取得＆更新
	 */
	@Override
	public void refresh() throws DiskArrayException {
		
		// ファイルから測定情報を読み込みます。
		DiskArrayUtility.putAppLog("DF_PerformanceInputMngFile");
		// Loads the measurement info from the monitoring data directory; a DiskArrayException goes
		// up to the caller.
		mngInfo = dfu.performanceInputMngFile(PerformanceViewDefinitions.MONITORING_DATA_DIRECTORY);
		
		// 有効な時間がなければnullにする

		Boolean from, to; 
		
		// Both recorded endpoints must be valid dates. Otherwise mngInfo is cleared and reset
		// takes the disabled branch.
		from = mngInfo.getFromTime().isValidDateTime();
		to = mngInfo.getToTime().isValidDateTime();

		if ( !( from && to ) ) {
			mngInfo = null;
			return;
		}
		
		return;
	}
	
	@Override
	public boolean isSkippedErrCode(int errCode) {
		// Returns true only for the two codes below and false for every other code.
		boolean ret = false;
		switch(errCode) {
		// 測定が開始されていない状態の場合
		case 1366:
		case 1367:
			ret = true;
			break;
		}
		return ret;
	}

	
	/**
	 * パネルリセット
	 */
	@Override
	public void reset() {
		
		if (null != mngInfo) {
			// スライダ他のコンポーネントを有効にする。
			fromSlider.setEnabled(true);
			toSlider.setEnabled(true);
			fromFieldPanel.setEnableLocal(true);
			toFieldPanel.setEnableLocal(true);
			treePanel.setTreeEnabled(true);
			outDirPanel.setPanelEnabled(true);
			outputButton.setEnabled(true);
			
			GregorianCalendar fromGCal = mngInfo.getFromTime().getGregorianCalendarMinute();
			String fromYear = StringTools.toNumberString(fromGCal.get(Calendar.YEAR), 4);
			// Calendar.MONTH counts January as 0, hence the +1: March gives 2, which displays as
			// 3.
			String fromMonth = StringTools.toNumberString((fromGCal.get(Calendar.MONTH) + 1), 2);
			String fromDay = StringTools.toNumberString(fromGCal.get(Calendar.DAY_OF_MONTH), 2);
			String fromHour = StringTools.toNumberString(fromGCal.get(Calendar.HOUR_OF_DAY), 2);
			String fromMinute = StringTools.toNumberString(fromGCal.get(Calendar.MINUTE), 2);
			
			// Set before the slider range changes below, because those changes fire stateChanged,
			// which adds the slider minutes to this base.
			fromTimeMillis = fromGCal.getTimeInMillis();
	
			GregorianCalendar toGCal = mngInfo.getToTime().getGregorianCalendarMinute();
			
			String toYear = StringTools.toNumberString(toGCal.get(Calendar.YEAR), 4);
			String toMonth = StringTools.toNumberString((toGCal.get(Calendar.MONTH) + 1), 2);
			String toDay = StringTools.toNumberString(toGCal.get(Calendar.DAY_OF_MONTH), 2);
			String toHour = StringTools.toNumberString(toGCal.get(Calendar.HOUR_OF_DAY), 2);
			String toMinute = StringTools.toNumberString(toGCal.get(Calendar.MINUTE), 2);
			
			// 到達可能時間を抽出
			toTimeMillis = toGCal.getTimeInMillis();
			String unitName = mngInfo.getUnitName();
			String serial = mngInfo.getSerialNo();
			
			uNameField.setText(unitName);
			serialField.setText(serial);
	
			int delta;
			
			// スライダの設定(分単位)
			delta = (int)((toTimeMillis - fromTimeMillis) / 60000L);
			// With a zero span the slider would have no range. Forcing 1 keeps it usable, and
			// disabling the controls stops the user from choosing a minute beyond the data.
			if (0 == delta) {
				// 未測定時間の場合は強制的に1にする
				// ただし、それに応じてスライド画面のコンポーネントも無効にする
				delta = 1;
				fromSlider.setEnabled(false);
				toSlider.setEnabled(false);
				fromFieldPanel.setEnableLocal(false);
				toFieldPanel.setEnableLocal(false);
			}
			// The start slider goes to 0 and the end slider to delta; each setValue fires the
			// handlers, which rewrite the fields.
			fromSlider.setMinimum(0);
			fromSlider.setMaximum(delta);
			fromSlider.setValue(0);
			toSlider.setMinimum(0);
			toSlider.setMaximum(delta);
			toSlider.setValue(delta);
			
			// インターバル
			long interval = mngInfo.getIntervalTime();
	
			intervalLabel.setText(DiskArrayUtility.getLabelStr("PFMOUTCSV_INT_TIME")+" : "+interval+DiskArrayUtility.getLabelStr("PFMOUTCSV_INT_LABEL_MIN"));
			
			// Sets the fields to the exact recorded endpoints, overriding what the slider handlers
			// wrote. In the zero-span case the end slider at 1 would otherwise leave start + 1
			// minute in the end field.
			this.fromFieldPanel.reset(mngInfo.getFromTime().getGregorianCalendarMinute());
			this.toFieldPanel.reset(mngInfo.getToTime().getGregorianCalendarMinute());
	
			String dateSep = DiskArrayUtility.getLabelStr("PFMOUTCSV_DATE_SEPARATOR");
			String timeSep = DiskArrayUtility.getLabelStr("PFMOUTCSV_TIME_SEPARATOR");
			// The range labels under the time panel use localized date and time separators.
			minDate.setText(fromYear+dateSep+fromMonth+dateSep+fromDay);
			minTime.setText(fromHour+timeSep+fromMinute);
			maxDate.setText(toYear+dateSep+toMonth+dateSep+toDay);
			maxTime.setText(toHour+timeSep+toMinute);
		} else {
			uNameField.setText("");
			serialField.setText("");
			intervalLabel.setText(DiskArrayUtility.getLabelStr("PFMOUTCSV_INT_TIME")+" : "+" "+DiskArrayUtility.getLabelStr("PFMOUTCSV_INT_LABEL_MIN"));
			minDate.setText("");
			minTime.setText("");
			maxDate.setText("");
			maxTime.setText("");
			
			// Slider values are reset while mngInfo is null, so these changes reach no handler;
			// the fields are cleared directly instead.
			fromSlider.setValue(0);
			toSlider.setValue(toSlider.getMaximum());
			fromFieldPanel.initialize();
			toFieldPanel.initialize();
			fromSlider.setEnabled(false);
			toSlider.setEnabled(false);
			fromFieldPanel.setEnableLocal(false);
			toFieldPanel.setEnableLocal(false);
			treePanel.setTreeEnabled(false);
			outDirPanel.setPanelEnabled(false);
			outputButton.setEnabled(false);
		}
	}

	
	/**
	 * チェックロジック
	 * @return rc
	 */
	private PerformanceCSVInfo checkParameter() {

		GregorianCalendar fromGCal = this.fromFieldPanel.getGregorianCalendar();
		GregorianCalendar toGCal = this.toFieldPanel.getGregorianCalendar();
		
		GregorianCalendar minGCal = mngInfo.getFromTime().getGregorianCalendarMinute();
		GregorianCalendar maxGCal = mngInfo.getToTime().getGregorianCalendarMinute();
		
		// The four calendars are checked for null, and any null is reported as an invalid output
		// time before any comparison runs.
		if ((null == fromGCal) || (null == toGCal)
			|| (null == minGCal) || (null == maxGCal)){
			// エラーメッセージを表示
			MessageDialog.displayError(this, "PFMCSV_OUTPUT_TIME_INVALID");

			// 中断する
			return null;
		}
		// 入力値が範囲内に入っているか調べる
		if ((fromGCal.before(minGCal)) || (toGCal.after(maxGCal))) {
			// エラーメッセージを表示
			MessageDialog.displayError(this, "PFMCSV_OUTPUT_TIME_INVALID");
			
			long fromTime = toGCal.getTimeInMillis();
			long maxTime  = maxGCal.getTimeInMillis();
			long toTime   = fromGCal.getTimeInMillis();
			long minTime  = minGCal.getTimeInMillis();
			
			DiskArrayUtility.putAppLog("from="+toTime);
			DiskArrayUtility.putAppLog("min ="+minTime);
			DiskArrayUtility.putAppLog("to  ="+fromTime);
			DiskArrayUtility.putAppLog("max ="+maxTime);

			// 中断する
			return null;
		}
		
		// 開始時刻が終了時刻より後ならエラー
		if (fromGCal.after(toGCal)) {
			MessageDialog.displayError(this, "PFMCSV_OUTPUT_TIME_INVALID");
			return null;
		}
		
		// CSV出力情報
		PerformanceCSVInfo performanceOutCSVInfo = new PerformanceCSVInfo();
		
		// 開始時刻
		performanceOutCSVInfo.getFromTime().setGregorianCalendar(fromGCal);
		// 終了時刻
		performanceOutCSVInfo.getToTime().setGregorianCalendar(toGCal);

		// チェックリストにあるチェックしたものを入れる
		boolean isOutItemCheck = false;

		// Item selections are read for indexes 0 and 1 from the tree, and each index fills its own
		// output option in the result.
		for (int i = 0; i < 2; i++) {
			int portValue;
			int raidGroupValue;
			int luValue;
			int cacheValue;
			int cacheValue2;
			int backEndValue;
			int driveValue;
			int processorValue;
			int drvOpeValue;
			
			portValue = treePanel.getPort(i).getCard().getSelectedItems();
			raidGroupValue = treePanel.getRaidGroups(i).getCard().getSelectedItems();
			luValue = treePanel.getLu(i).getCard().getSelectedItems();
			cacheValue = treePanel.getCache(i).getCard().getSelectedItemsCache();
			cacheValue2 = treePanel.getCache(i).getCard().getSelectedItemsCache2();
			backEndValue = treePanel.getBackend(i).getCard().getSelectedItems();
			driveValue = treePanel.getDrive(i).getCard().getSelectedItems();
			processorValue = treePanel.getProcessor(i).getCard().getSelectedItems();
			drvOpeValue = treePanel.getDrvOpe(i).getCard().getSelectedItems();

			// The OR of all the values is nonzero exactly when at least one of them is, so a
			// single selected item under either index is enough.
			if (0 != (portValue | raidGroupValue | luValue | cacheValue | cacheValue2 |
						backEndValue | driveValue | processorValue | drvOpeValue)) {
				isOutItemCheck = true;
			}
			// Options are written for both indexes, including the all-zero ones.
			PerformanceCSVOutputOpt opt = performanceOutCSVInfo.getOutputOpt(i);
			
			opt.setPortValue(portValue);
			opt.setRgValue(raidGroupValue);
			opt.setLuValue(luValue);
			opt.setCacheValue(cacheValue);
			opt.setCache2Value(cacheValue2);
			opt.setBkEndValue(backEndValue);
			opt.setDriveValue(driveValue);
			opt.setProcessorValue(processorValue);
			opt.setdrvOpeValue(drvOpeValue);
		}
		if (!isOutItemCheck) {
			MessageDialog.displayError(this, "PFMCSV_OUTPUT_NO_SPECIFY");
			return null;
		}
		
		// 出力先ディレクトリの正当性
		String outDir;
		// Any exception from the directory panel ends the check with null, and this method shows
		// no dialog for it.
		try {
			outDir = outDirPanel.getInputDirectory();
		} catch (Exception ex) {
			return null;
		}

		// システム依存のファイル区切り文字列
		if (0 < outDir.length()) {
			String sep = System.getProperty("file.separator");
			if (!outDir.endsWith(sep)) {
				outDir += sep;
			}
		}
		
		// 出力先ディレクトリ
		performanceOutCSVInfo.setDirName(outDir);
		
		// Warns when the connected unit's serial differs from the serial stored in the loaded
		// data. Cancel aborts the output; any other answer continues.
		if (0 != this.dfu.getSerial().compareTo(
			this.mngInfo.getSerialNo())) {
			// SerialNoが一致しない場合は警告メッセージを出す
			String serialMsg = DiskArrayUtility.getConfirmStr("PFMCSV_DIFFER_SERIALNO_ATTENTION");
			if ( MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(parent, serialMsg, MessageDialog.ICON_MODE_NORMAL, MessageDialog.FOCUS_MODE_OK) ) {
				return null;
			}
		}

		return performanceOutCSVInfo;
	}

	
	/**
	 * 出力ボタン押下時の処理<br>
	 * CSV出力ダイアログを表示する。<br>
	 */
	private void outputButtonPressed() {
		
		// Null means a check failed or the user cancelled, and in that case nothing is shown from
		// here.
		PerformanceCSVInfo info = checkParameter();
		
		if (null != info) {
			PerformanceOutputCSVDialog outputCSVDialog = new PerformanceOutputCSVDialog(parent, dfu, info);
			// The output thread starts before setVisible, so the work is already running when the
			// dialog appears.
			outputCSVDialog.setLockMode(true); // ダイアログをロック
			outputCSVDialog.threadStart();
			outputCSVDialog.setVisible(true);
		}
	}

	/**
	 * アクションイベントハンドラ．<br>
	 * パネル内で発生したイベントのうち出力ボタン(outputButton)でのアクションをとらえる．<br>
	 * 
	 * @param event
	 *            発生したActionEvet
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Only the output button's command is handled; other action events are ignored.
		if ("output" == event.getActionCommand()) {
			this.outputButtonPressed();
		}
	}

	/**
	 * モニタ情報をクリアする
	 */
	@Override
	public void initializeData() {
		// Until refresh loads new data, reset takes its disabled branch and slider moves are
		// ignored.
		this.mngInfo = null;
	}

	/**
	 * モニタ情報が存在するかを調べる
	 */
	@Override
	public boolean isMonDataExist() {
		boolean bRet = false;
		
		if ( null != this.mngInfo ) bRet = true;
		
		return bRet;
	}

	/**
	 * ツリーの情報を更新する
	 */
	@Override
	public void updateTreePanel() {
		// The current info, which may be null, must be passed in before the model is rebuilt, so
		// the rebuild reads the new data.
		this.treePanel.setPerformanceMngInfo(this.mngInfo);
		this.treePanel.updateTreeModel();
	}
	
	@Override
	public void requestUpdateTree() {
		// Only repaints the tree; the model is not rebuilt here.
		this.treePanel.repaint();
	}

}
