/*
 * Shows a date and time as five borderless text fields in one row (year, separator, month,
 * separator, day, space, hour, separator, minute) and converts between them and a
 * GregorianCalendar. reset fills the fields from a calendar, and getGregorianCalendar reads them
 * back, returning null when any field is not an integer or the values do not form a real date. The
 * fields are created in layoutInit, which the constructor calls, and every other method relies on
 * them. setEnableLocal and initialize act on all five fields together.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.gui.CLabel;
import jp.co.elbelio.str.diskarray.gui.CTextField;

public class PerformanceOutCSVDateTimeFieldPanel extends JPanel{
	private DateTimeTextField yearFieldTx;
	private DateTimeTextField monthFieldTx;
	private DateTimeTextField dateFieldTx;
	private DateTimeTextField hourFieldTx;
	private DateTimeTextField minFieldTx;

	public PerformanceOutCSVDateTimeFieldPanel(){
		layoutInit();
	}

	public void layoutInit(){
		CLabel lTx;
		CLabel sTx1;
		CLabel sTx2;
		CLabel lTx2;

		setLayout(new GridBagLayout());

		setBackground(Color.white);
		setBorder(BorderFactory.createBevelBorder((javax.swing.border.BevelBorder.LOWERED),
						 							Color.white,
	                                                Color.lightGray,
	                                                Color.black,
	                                                Color.gray));

		// Column counts size the fields: 5 columns for the year and 3 for each two-digit part.
		yearFieldTx = new DateTimeTextField(this, 5);
		monthFieldTx = new DateTimeTextField(this, 3);
		dateFieldTx = new DateTimeTextField(this, 3);
		hourFieldTx = new DateTimeTextField(this, 3);
		minFieldTx = new DateTimeTextField(this, 3);

		lTx = new CLabel(DiskArrayUtility.getLabelStr("PFMOUTCSV_DATE_SEPARATOR"));
		// The date separator text is needed between year and month and again between month and
		// day, so it gets two labels, because a Swing component can sit in only one place.
		sTx1 = new CLabel(DiskArrayUtility.getLabelStr("PFMOUTCSV_DATE_SEPARATOR"));

		sTx2 = new CLabel(" "); //space 1 word

		lTx2 = new CLabel(DiskArrayUtility.getLabelStr("PFMOUTCSV_TIME_SEPARATOR"));

		// Grid columns 0 to 8 on row 0 alternate between fields and separators; the separator
		// labels from the label resources get 2-pixel side insets, and the fields and the space
		// label get none.
		this.add(yearFieldTx,
				 new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 0, 0, 0), 0, 0));
		this.add(lTx,
				 new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 2, 0, 2), 0, 0));
		this.add(monthFieldTx,
				 new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 0, 0, 0), 0, 0));
		this.add(sTx1,
				 new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 2, 0, 2), 0, 0));
		this.add(dateFieldTx,
				 new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 0, 0, 0), 0, 0));
		this.add(sTx2,
				 new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 0, 0, 0), 0, 0));
		this.add(hourFieldTx,
				 new GridBagConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 0, 0, 0), 0, 0));
		this.add(lTx2,
				 new GridBagConstraints(7, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 2, 0, 2), 0, 0));
		this.add(minFieldTx,
				 new GridBagConstraints(8, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Passes digit counts of 4 for the year and 2 for the other parts to setNumber.
	 */
	public void reset(GregorianCalendar gs){
		yearFieldTx.setNumber(gs.get(GregorianCalendar.YEAR), 4);
		// Calendar.MONTH is zero-based, so 1 is added, and January (0) is shown as month 1.
		monthFieldTx.setNumber((gs.get(GregorianCalendar.MONTH) + 1), 2);
		dateFieldTx.setNumber(gs.get(GregorianCalendar.DAY_OF_MONTH), 2);
		hourFieldTx.setNumber(gs.get(GregorianCalendar.HOUR_OF_DAY), 2);
		minFieldTx.setNumber(gs.get(GregorianCalendar.MINUTE), 2);
		this.repaint();
	}

	public GregorianCalendar getGregorianCalendar(){
		GregorianCalendar gs = null;

		int year = yearFieldTx.getNumber();
		int mon = monthFieldTx.getNumber();
		int date = dateFieldTx.getNumber();
		int hour = hourFieldTx.getNumber();
		int min = minFieldTx.getNumber();
		// Seconds are not shown, so the resulting calendar always has second 0.
		int sec = 0;

		// getNumber returns -1 for text that does not parse, so -1 in any field marks the input
		// invalid; the range checks below test each field alone and do not catch a day that is too
		// large for its month.
		if( (year == -1 || mon == -1 || date == -1 || hour == -1 || min == -1 || sec == -1) ){
			// int値に変換できなければ無効値
			return null;
		}
		else if( 9999 < year ){
			// 年が4桁を越えたら無効値
			return null;
		}
		else if(mon < 1 || 12 < mon){
			// 月が1-12の範囲外なら無効値
			return null;
		}
		else if(date < 1 || 31 < date){
			// 日が1-31の範囲外なら無効値
			return null;
		}
		else if(hour < 0 || 23 < hour){
			// 時間が0-23の範囲外なら無効値
			return null;
		}
		else if(min < 0 || 59 < min){
			// 分が0-59の範囲外なら無効値
			return null;
		}

		// The month is made zero-based again for the calendar constructor.
		gs = new GregorianCalendar(year, mon-1, date, hour, min, sec);
		// With leniency off, a day of 30 in month 2 passes the range checks but is not rolled over
		// into the next month; getTime computes the fields and throws IllegalArgumentException,
		// and the catch turns that into null.
		gs.setLenient(false);
		try{
			gs.getTime();
		}
		catch (IllegalArgumentException e){
			gs = null;
		}
		return gs;
	}

	/**
	 * Enables or disables all five fields together, with a light grey panel background while
	 * disabled and white otherwise.
	 */
	public void setEnableLocal(boolean enabled){
		yearFieldTx.setEnabled(enabled);
		monthFieldTx.setEnabled(enabled);
		dateFieldTx.setEnabled(enabled);
		hourFieldTx.setEnabled(enabled);
		minFieldTx.setEnabled(enabled);
		if( !enabled ){
			setBackground(Color.lightGray);
		}
		else{
			setBackground(Color.white);
		}
	}

	/**
	 * Clears every field; until each one is filled again, getGregorianCalendar returns null,
	 * because empty text does not parse.
	 */
	public void initialize(){
		yearFieldTx.setText("");
		monthFieldTx.setText("");
		dateFieldTx.setText("");
		hourFieldTx.setText("");
		minFieldTx.setText("");
	}

	/**
	 * Text field with an empty border and a white background, applied the same way by all four
	 * constructors, so the fields blend into the panel's bevelled border.
	 */
	static class DateTimeTextField extends CTextField{
		private final PerformanceOutCSVDateTimeFieldPanel owner;

		public DateTimeTextField(PerformanceOutCSVDateTimeFieldPanel owner){
			super();
			this.owner = owner;
			setBorder(BorderFactory.createEmptyBorder());
			setBackground(Color.white);
		}

		public DateTimeTextField(PerformanceOutCSVDateTimeFieldPanel owner, String text){
			super(text);
			this.owner = owner;
			setBorder(BorderFactory.createEmptyBorder());
			setBackground(Color.white);
		}

		public DateTimeTextField(PerformanceOutCSVDateTimeFieldPanel owner, int columns){
			super(columns);
			this.owner = owner;
			setBorder(BorderFactory.createEmptyBorder());
			setBackground(Color.white);
		}

		public DateTimeTextField(PerformanceOutCSVDateTimeFieldPanel owner, String text, int columns){
			super(text, columns);
			this.owner = owner;
			setBorder(BorderFactory.createEmptyBorder());
			setBackground(Color.white);
		}

		/**
		 * Parses the whole text as a decimal int; empty, null or non-numeric text, including text
		 * with surrounding spaces, gives -1.
		 */
		public int getNumber(){
			//入力がnull, 空の場合を想定
			int num;
			String text = this.getText();
			try{
				num = Integer.parseInt(text);
			}
			catch (NumberFormatException e){
				return -1;
			}
			return num;
		}

		public void setNumber(int number, int digit){
			String numText;
			// StringTools.toNumberString is given the digit count passed in, for example 4 for the
			// year.
			numText = StringTools.toNumberString(number, digit);

			this.setText(numText);
		}


	}
}
