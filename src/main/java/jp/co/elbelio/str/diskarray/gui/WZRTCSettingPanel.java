/*
 * Wizard page for setting the array's clock, either from values typed in (manual) or from the
 * local clock (auto). In manual mode the fields are filled from the machine time passed to
 * setTime. In auto mode a background thread rewrites the fields every second with the current
 * time, until rtcThread is cleared or replaced. The radio buttons switch between the two modes
 * through itemStateChanged. setWizard stops the ticking and records the mode; for manual input it
 * validates the fields through checkParameter, which also computes settingTime, and getTime then
 * returns that value, or null in auto mode.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFTime;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

public class  WZRTCSettingPanel extends WizardFunctionPanel implements ItemListener, Runnable {

    final static int MODE_MANUAL =0;
    final static int MODE_AUTO   =1;
 
 
 
    /**
     * Index 0 selects manual entry and index 1 selects auto. They share one ButtonGroup, and
     * manual is selected first.
     */
    protected JRadioButton[] setMethodCheck;
    protected JTextField yearField;
    protected JTextField monthField;
    protected JTextField dayField;
    protected JTextField hourField;
    protected JTextField minuteField;
    protected JTextField secondField;

    /**
     * Time given through setTime and shown when manual mode is chosen; while it is null the fields
     * are blank.
     */
    protected DFTime machineTime;          // GUIが必要とする
    /**
     * Computed by checkParameter from the manual input and returned by getTime.
     */
    protected DFTime settingTime;
  
    /**
     * Current ticker thread. run keeps going only while this field still refers to its own thread,
     * so setting it to null stops the ticking.
     */
    protected Thread rtcThread = null;
    /**
     * Stays at MODE_MANUAL (0) until setWizard records the chosen mode.
     */
    protected int mode;                    // モード
  
  
  /**
   * Builds the method row and the date and time rows, then fills the fields for the initially
   * selected manual mode. If setTime has not been called yet, the fields start blank.
   */
  public void layoutInit() {
    setMethodCheck = new JRadioButton[2];

    yearField = new CTextField(10);        
    monthField = new CTextField(6);
    dayField = new CTextField(6);
    hourField = new CTextField(6);
    minuteField = new CTextField(6);
    secondField = new CTextField(6);

    setLayout(new BorderLayout());

    setMethodCheck[0] = new CRadioButton(DiskArrayUtility.getLabelStr("DRV_RES"));
    setMethodCheck[1] = new CRadioButton(DiskArrayUtility.getLabelStr("AUTO"));

    setMethodCheck[0].addItemListener( this);
    setMethodCheck[1].addItemListener( this);
    
    JPanel p[] = new JPanel[3];

    for(int i=0;i<p.length;i++){
     p[i]=new JPanel();
	 p[i].setLayout(new FlowLayout(FlowLayout.LEFT));
     p[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    }

    ButtonGroup bg = new ButtonGroup();
    bg.add(setMethodCheck[0]);
    bg.add(setMethodCheck[1]);
    setMethodCheck[0].setSelected(true);

    for(int i=0;i<2;i++) {
      p[0].add(setMethodCheck[i]);
	  setMethodCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    }
    // The first two labels separate the date fields and the last two separate the time fields.
    JLabel l1[] = new JLabel[4];
    for(int i=0;i<l1.length;i++) {
      if(i<2) {
		l1[i] = new CLabel(DiskArrayUtility.getLabelStr("SRA"));
	  } else {
		l1[i] = new CLabel(DiskArrayUtility.getLabelStr("CORON"));
	  }
	}
	
	p[1].add(yearField);
	p[1].add(l1[0]);
	p[1].add(monthField);
	p[1].add(l1[1]);
	p[1].add(dayField);

	p[2].add(hourField);
	p[2].add(l1[2]);
	p[2].add(minuteField);
	p[2].add(l1[3]);
	p[2].add(secondField);

    MakeTablePanel mtp = new MakeTablePanel();
    mtp.setPaddingSizeX(160);

    this.add("North",mtp.makeTable(
	new String[]{	DiskArrayUtility.getLabelStr("METHOD"),
			DiskArrayUtility.getLabelStr("DATE"),
			DiskArrayUtility.getLabelStr("TIME"),
	},new Component[] {
			p[0],
			p[1],
			p[2],
	}));

    reset();
    getWizard();
    getManualValue();	
  }

  // アイテムが変化したときの処理
    public void itemStateChanged(ItemEvent e){
		// Deselection also fires an event, so only the button that became selected acts. Any
		// exception is swallowed.
		try {
		    Object o = e.getSource();
		    if ( o == setMethodCheck[0] && setMethodCheck[0].isSelected() ) {
			getManualValue();
		    } else if ( o == setMethodCheck[1] && setMethodCheck[1].isSelected() ) {
			getAutoValue();
	   	    }
		} catch (  Exception E ) {
		}
	}
 	
	// should return whether this panel has Wizard Support functionality
	public boolean isWZSupport() {
		return true;
	}
	
	// should return the String used for Wizard Selector Tree
	public String getWZTitleString() {
		return "RTC Setting";	// this string is not localized
	}

	// should return the HelpKey
	public String getHelpKey() {
	    return null;
	}


	public String getTitle() {
	    return null;
	}

	/**
	 * Stops the auto ticker first so the fields stop changing. In manual mode, a failed check
	 * shows an error and returns false.
	 */
	public boolean setWizard() throws DiskArrayException {
		ThreadStop();
		if( setMethodCheck[0].isSelected() ) {
			mode = MODE_MANUAL;
			if(checkParameter()!=null) {
				MessageDialog.displayError(parent, "INVALID_DATA");
				return false;
			}
		} else {
			mode = MODE_AUTO;
		}
		
		return true;
	}
	public boolean equals() {
		return true;
	}
	public void getWizard() {
		// 何もしない
	}

	// manual.
	public void getManualValue() {
		// Stopping the ticker first keeps it from overwriting the values written below.
		ThreadStop();
		if( machineTime == null ) {
			yearField.setText("");
			monthField.setText("");
			dayField.setText("");
			hourField.setText("");
			minuteField.setText("");
			secondField.setText("");
		} else {
			setCalenderTimes(machineTime);
		}
		setEnabledAll( true );
	}

	// auto
	public void getAutoValue() {
		// Starts a ticker only when none is recorded, so repeated auto selections do not add
		// threads. The fields are disabled while the ticker runs.
		if( rtcThread == null ) {
			setEnabledAll( false );
			rtcThread = new Thread( this );
			rtcThread.start();
		}
	}

	/**
	 * Compares rtcThread with its own thread on each pass. Once ThreadStop clears the field, or a
	 * new thread takes its place, the old loop ends after its current sleep.
	 */
	public void run() {
		Thread me = Thread.currentThread();	// 自分のスレッドを取得
		GregorianCalendar c = null;

		// スレッドが変わるまで実行するループ
		while( rtcThread == me ) {
			// 秒単位
			c = new GregorianCalendar();
			// ウィンドウのyyyy/mm/dd hh:mm:sシートを設定
			setCalenderTimes(new DFTime(c.getTimeInMillis()));
			try {
				// 1秒停止
				rtcThread.sleep(1000);
			} catch( InterruptedException e ) { }
		}
	}

	// setCalenderTimes
	public void setCalenderTimes(DFTime c) {
		yearField.setText(Integer.toString(c.getYear()));
		monthField.setText(StringTools.fitLength(Integer.toString(c.getMon()),2,2));
		dayField.setText(StringTools.fitLength(Integer.toString(c.getMday()),2,2));
		hourField.setText(StringTools.fitLength(Integer.toString(c.getHour()),2,2));
		minuteField.setText(StringTools.fitLength(Integer.toString(c.getMin()),2,2));
		secondField.setText(StringTools.fitLength(Integer.toString(c.getSec()),2,2));
	}

	// set all parameter 
	public void setEnabledAll( boolean b ) {
		yearField.setEnabled( b );
		monthField.setEnabled( b );
		dayField.setEnabled( b );
		hourField.setEnabled( b );
		minuteField.setEnabled( b );
		secondField.setEnabled( b );
	}

	// check parameter
	public String checkParameter() {
		// Returns null when auto mode is chosen or the input is acceptable, and otherwise the key
		// "INVALID_DATA". Manual checks run in this order: lengths (the year exactly four
		// characters, the others at most two), non-ASCII characters, parsing, field ranges, then a
		// calendar round trip.
		int year,month,day,hour,minute,second;
	
		// 自動の場合
		if( setMethodCheck[1].isSelected() ) {
			return null;

		// 手動
		} else {
			// 入力不良チェック
			if( yearField.getText().length() != 4 ||
		    	monthField.getText().length() > 2 ||
				dayField.getText().length() > 2 ||
				hourField.getText().length() > 2 ||
				minuteField.getText().length() > 2 ||
				secondField.getText().length() > 2 ) {
				return "INVALID_DATA";
			}
			// Textfield文字列チェック
			// 数値と各フィールド範囲のチェックを行う
			if( !isInputTextFieldCheck() ) {		// 不正文字が混じっているので終了
				return "INVALID_DATA";
			}
			// An empty field passes the length check but fails here, as does any non-digit ASCII
			// character.
			try {
				year=Integer.parseInt(yearField.getText());
				month=Integer.parseInt(monthField.getText());
				day=Integer.parseInt(dayField.getText());
				hour=Integer.parseInt(hourField.getText());
				minute=Integer.parseInt(minuteField.getText());
				second=Integer.parseInt(secondField.getText());
			} catch(NumberFormatException e) {	// 数値以外が入力されている
				return "INVALID_DATA";
			}
			// yearの場合は1990年～2089年の範囲
			if( year < 1990 || year > 2089 ) {
				return "INVALID_DATA";
			}
			// monthの場合は1～12の範囲
			if( month < 1 || month > 12 ) {
				return "INVALID_DATA";
			}
			// dayの場合は1～31の範囲
			if( day < 1 || day > 31 ) {
				return "INVALID_DATA";
			}
			// hourの場合は0～23の範囲
			if( hour < 0 || hour > 23 ) {
				return "INVALID_DATA";
			}
			// minuteの場合は0～59の範囲
			if( minute < 0 || minute > 59 ) {
				return "INVALID_DATA";
			}
			// secondの場合は0～59の範囲
			if( second < 0 || second > 59 ) {
				return "INVALID_DATA";
			}

			// 有効な日付か
			GregorianCalendar c = new GregorianCalendar(year,month-1,day,hour,minute,second);

			settingTime = new DFTime(c.getTimeInMillis());

			// GregorianCalendar is lenient by default, so 2021-02-30 becomes 2 March. Comparing
			// the fields read back from settingTime with the entered ones rejects such rolled-over
			// dates.
			if(settingTime.getYear()!=year || settingTime.getMon()!=month ||
				settingTime.getMday()!=day || settingTime.getHour()!=hour ||
				settingTime.getMin()!=minute || settingTime.getSec()!=second) {
				return "INVALID_DATA";
   			}
			// 大丈夫のはずである。
			return null;
		}
	}

  public boolean isInputTextFieldCheck() {
	if( !isNumberDisableCheck( yearField.getText() ) ) {
		return false;
	}
	if( !isNumberDisableCheck( monthField.getText() ) ) {
		return false;
	}
	if( !isNumberDisableCheck( dayField.getText() ) ) {
		return false;
	}
	if( !isNumberDisableCheck( hourField.getText() ) ) {
		return false;
	}
	if( !isNumberDisableCheck( minuteField.getText() ) ) {
		return false;
	}
	if( !isNumberDisableCheck( secondField.getText() ) ) {
		return false;
	}
	return true;
  }

  /**
   * Rejects any character above 127. Integer.parseInt accepts non-ASCII Unicode digits such as
   * full-width ones, so this check keeps them out of the parsed values.
   */
  public boolean isNumberDisableCheck( String b ) {
	char c[] = new char[b.length()];
	c = b.toCharArray();
	for( int i=0 ; i<b.length() ; i++ ) {
		if( c[i] > 127 ) {
			return false;
		}
	}
	return true;
  }

  /**
   * Only clears the reference. The running thread notices on its next loop check, up to about a
   * second later.
   */
  public void ThreadStop() {
	if( rtcThread != null ) {
		rtcThread = null;
	}
  }

  // Auto mode's ticking ends once the panel leaves its window, as the window is disposed.
  public void removeNotify() {
	ThreadStop();
	super.removeNotify();
  }
  	// reset
	public void reset() {
	}
	
	// specify machine's date and time
	public void setTime(DFTime machineTime) {
		this.machineTime=machineTime;
	}
	
	// get specified date and time (null in auto mode)
	public DFTime getTime() {
		// Meaningful after setWizard, which sets mode and, through checkParameter, settingTime;
		// before that the mode is manual and settingTime may still be null.
		if( mode == MODE_AUTO ) {
			return null;
		}
		return settingTime;
	}
}
