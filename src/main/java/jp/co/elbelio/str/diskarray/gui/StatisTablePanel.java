/*
 * Builds a statistics sheet whose headers and data cells all come from overridable getters, so a
 * subclass describes a table and this class lays it out with GridBagConstraints. layoutInit copies
 * the counts from the getters into fields, then adds the title, the corner label, the row labels,
 * the column labels and the data cells to dataSheet, and finally places dataSheet under the title.
 * The constructor does not build anything, so the caller must call layoutInit once the subclass
 * can answer its getters. Column and row labels stretch over cells whose neighbouring item name is
 * null, giving merged headers.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/** <p>データテーブルのシート部分を描画するクラスです。</p>
 *  <p>保持するデータ情報</p>
 *  <p>保持する表示情報名称</p>
 *  <p>保持する表示項目間隔情報</p>
 **/
public class StatisTablePanel extends JPanel{

	/**
	 * Holds the corner, the row and column labels and the data cells; layoutInit adds it to this
	 * panel at grid (0,1), under the title at (0,0).
	 */
	private JPanel     dataSheet   = new JPanel ( );    // データシート
	private GridBagLayout panelLayout = new GridBagLayout ( );    // 描画用レイアウト
	private Font       font      = new Font("Dialog", Font.PLAIN, 12);

	private static final Color labelColor = new Color( 0x00, 0x00, 0x80 );
	private static final Color panelColor = new Color( 0xc0, 0xc0, 0xff );

	/**
	 * Row and column counts are filled only by layoutInit, and the set* methods read them, so
	 * calling those methods directly before layoutInit sees zeros.
	 */
	private int        rowItemCount;
	private int        columnItemCount;
	private int        showRowLimit;
	private int        showColumnLimit;

	private int        showRowCount;
	private int        showColumnCount;

	public StatisTablePanel() {
		super();
	}

	/**
	 * The counts must be cached before any set* call because each of those methods reads the
	 * fields rather than the getters.
	 */
	protected void layoutInit(){
		String            dataTitle;

		setLayout ( panelLayout );

		dataSheet.setLayout ( panelLayout );

		dataTitle =  this.getTitle();

		rowItemCount    = this.getRowItemCount();
		columnItemCount = this.getColumnItemCount();

		showRowCount    = this.getShowRowCount();
		showColumnCount = this.getShowColumnCount();

		showRowLimit    = this.getShowRowLimit();
		showColumnLimit = this.getShowColumnLimit();

		// The default getTitle returns an empty string, not null, so a title label is added unless
		// a subclass returns null.
		if ( null != dataTitle ) {
			setTitleLabel ( dataTitle );
		}
		// The corner cell exists only when there are both row label columns and column label rows
		// to meet at.
		if ( ( rowItemCount > 0 ) && ( columnItemCount > 0 ) ) {
			setCornerLabel ( );
		}
		if ( rowItemCount > 0 ) {
			setRowItemLabel ( );
		}
		setColumnItemLabel ( );
		setOutputField ( );
		add( dataSheet, getConstraints(dataSheet,0,1));
	}

	/**
	 *Titleのラベルを設定する
	 */
	public void setTitleLabel ( String title ) {
		JLabel titleLabel = new CLabel( title );
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		titleLabel.setIcon(CIcon.getCIcon("colorbar.jpg"));
		setTitleFont (titleLabel);
		this.add(titleLabel, getConstraints(titleLabel,0,0));
	}

	/**
	 * Both font methods are empty here; setColumnFont receives the header row and column so a
	 * subclass can style single labels.
	 */
	public void setTitleFont(JLabel label){
	}

	public void setColumnFont(JLabel label,int row,int column){
	}

	public void setTitleLabel2 ( String title ) {
		JLabel titleLabel = new CLabel( );
		ImageIcon icon = null;

		// Any failure to load the icon is swallowed, leaving a title label without an icon.
		try {
      titleLabel.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/colorbar.gif")));
		}
		catch (Exception e) {

		}
		titleLabel.setText( title );
		ConmanCommon.getTitleFont14();
		this.add(titleLabel, getConstraints(titleLabel,0,0));
	}

	/**
	 * コラムとローの交わる始まり部分を配置する
	 */
	public void setCornerLabel () {
		JLabel headLabel;

		headLabel = new CLabel( getCornerItem() );
		headLabel.setOpaque ( true );
		headLabel.setBackground ( labelColor );
		headLabel.setForeground ( Color.white );
		// The corner sits at (0,0), one column wide and columnItemCount rows tall, so it covers
		// the full height of the column header block.
		dataSheet.add(headLabel, getConstraints(headLabel,0,0,1,columnItemCount,false));
	}

	/**
	 * Rowに設定されるラベルを追加します。
	 */
	public void setRowItemLabel () {
		int    skipCount;

		// Labels go in column rowItem and row row+columnItemCount, below the column headers. A
		// null name means the cell belongs to the label above, so skipCount counts the following
		// nulls up to showRowLimit to set the height. Example: names "A", null, null, "B" give "A"
		// a height of 3 and "B" a height of 1.
		for ( int row=0 ; row < showRowCount ; row++ ) {

			for ( int rowItem=0 ; rowItem < rowItemCount ; rowItem++ ) {

				String rowItemName = getRowItem(row,rowItem);
				if ( null == rowItemName ) continue;

				JLabel rowLabel = new CLabel( rowItemName );

				rowLabel.setOpaque ( true );
				rowLabel.setBackground ( labelColor );
				rowLabel.setForeground ( Color.white );
				rowLabel.setHorizontalAlignment(getRowItemTextHAlignment());
				rowLabel.setVerticalAlignment(getRowItemTextVAlignment());
				rowLabel.setFont(ConmanCommon.getDefaultFont2());

				skipCount = 1;
				for ( int item=row+1 ; item < showRowLimit ; item++ ) {
					if ( null != getRowItem(item,rowItem) ) break;
					skipCount++;
				}
				// isSpan is true, so the label gets horizontal padding that widens it to
				// getRowItemWidth.
				dataSheet.add ( rowLabel, getConstraints (rowLabel,rowItem,row+columnItemCount,1,skipCount,true) );
			}
		}
	}

	/**
	 * Columnに設定されるラベルを追加します
	 */
	public void setColumnItemLabel () {
		int     skipCount;

		// Labels go in row row and column column+rowItemCount, to the right of the row label
		// columns. Null names merge with the label to their left, in the same way as row labels
		// but across columns.
		for ( int row=0 ; row < columnItemCount ; row++ ) {

			for ( int column=0 ; column < showColumnLimit ; column++ ) {

				String columnItemName = getColumnItem(row,column);
				if ( null == columnItemName) continue;

				JLabel columnLabel = new CLabel( columnItemName );

				columnLabel.setOpaque ( true );
				columnLabel.setBackground ( labelColor );
				columnLabel.setForeground ( Color.white );
				columnLabel.setHorizontalAlignment(getColumnItemTextHAlignment());
				columnLabel.setVerticalAlignment(getColumnItemTextVAlignment());
				this.setColumnFont ( columnLabel, row, column );

				// Columns from showColumnCount up to showColumnLimit stay in the grid to keep its
				// width, but they are transparent and blank. Example: count 2 and limit 4 show two
				// labelled columns and two empty ones.
				if(showColumnCount <= column){
					columnLabel.setOpaque(false);
					columnLabel.setText("");
				}
				skipCount = 1;
				for ( int item=column+1 ; item < showColumnLimit ; item++ ) {
					if ( null != getColumnItem(row,item) ) break;
					skipCount++;
				}
				dataSheet.add ( columnLabel, getConstraints ( columnLabel, column+rowItemCount, row, skipCount, 1, false ) );
			}
		}
	}

	/**
	 * Statisticalのpanelを追加します。
	 */
	public void setOutputField () {

		JPanel        outputField;

		// Each cell wraps what getComponentAt returns: a JPanel is used as it is, a JScrollPane
		// fills a BorderLayout panel, and anything else sits left-aligned in a FlowLayout panel.
		// Columns past showColumnCount get an empty transparent panel instead. getComponentAt is
		// still called for those columns.
		for ( int row=0 ; row < showRowCount ; row++ ) {
			for ( int column = 0 ; column < showColumnLimit ; column++ ) {
				Component component = getComponentAt( row, column );
				if(showColumnCount <= column){
					outputField = new JPanel();
					outputField.setOpaque(false);
				}else{
					if( component instanceof JPanel ){
						outputField = (JPanel)component;
					}else if(component instanceof JScrollPane){
						outputField = new JPanel(new BorderLayout());
						outputField.add( component, BorderLayout.CENTER );
					}else{
						outputField = new JPanel(new FlowLayout(FlowLayout.LEFT));
						outputField.add( component );
					}
					outputField.setBackground ( panelColor );
				}
				// The constraints are taken from the wrapped component, not from outputField, so
				// the component's type decides the cell's weightx.
				dataSheet.add ( outputField, getConstraints(component, column+rowItemCount, row+columnItemCount )  );
			}
		}
	}

	private GridBagConstraints getConstraints(Component comp,int x, int y,boolean isSpan){
		return getConstraints(comp,x,y,1,1,isSpan);
	}

	private GridBagConstraints getConstraints(Component comp,int x, int y){
		return getConstraints(comp,x,y,1,1,false);
	}

	/**
	 * Every cell fills its area with weighty 1. Labels get weightx 0 so spare width goes to data
	 * cells, which get weightx 1. With isSpan, ipadx is getRowItemWidth minus the text width in
	 * 12-point Dialog. Example: width 100 and text 40 pixels wide give 60 pixels of padding; text
	 * wider than that width gives a negative pad.
	 */
	private GridBagConstraints getConstraints(Component comp,int x, int y,int width,int height,boolean isSpan){
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx      = x;
		gbc.gridy      = y;
		gbc.gridwidth  = width;
		gbc.gridheight = height;
		gbc.weighty    = 1;
		gbc.anchor     = GridBagConstraints.CENTER;
		gbc.fill       = GridBagConstraints.BOTH;
		// getInsets is overridden below, so every cell uses 2 pixels on each side, and Swing also
		// uses the same value as this panel's own insets.
		gbc.insets     = this.getInsets();
		if(comp instanceof JLabel){
			gbc.weightx    = 0;
			String text = ((JLabel)comp).getText();
			gbc.ipadx = isSpan ? this.getRowItemWidth()-this.getFontMetrics(font).stringWidth(text) : 0;
		}else{
			gbc.weightx    = 1;
			gbc.ipadx = 0;
		}
		gbc.ipady      = 0;

		return gbc;
	}

	/**
	 * By default the table has one row label column, one column label row, and one shown row and
	 * column. getComponentAt returns a new text field on every call. Subclasses override these
	 * methods to describe the real table.
	 */
	public String      getTitle(){ return ""; }
	public int         getRowItemCount(){ return 1; }
	public int         getColumnItemCount(){ return 1; }
	public int         getShowRowLimit() { return 1; }
	public int         getShowColumnLimit() { return 1; }
	public int         getShowRowCount() { return 1; }
	public int         getShowColumnCount() { return 1; }
	public int         getRowItemWidth() { return 100; }
	public int         getRowItemTextHAlignment() {return SwingConstants.LEFT; }
	public int         getRowItemTextVAlignment() {return SwingConstants.CENTER; }
	public int         getColumnItemTextHAlignment() {return SwingConstants.LEFT; }
	public int         getColumnItemTextVAlignment() {return SwingConstants.CENTER; }
	public String      getCornerItem(){ return ""; }
	/**
	 * From the callers, getRowItem takes (data row, label column) and getColumnItem takes (label
	 * row, data column).
	 */
	public String      getRowItem( int item, int ind ){ return ""; }
	public String      getColumnItem( int item, int ind) { return ""; }
	public Component   getComponentAt( int row, int column){ return new CTextField(10); }
	public Insets      getInsets() { return new Insets(2,2,2,2); }
	public void setFieldData(int row, int column, String value) {
		return;
	}
	public void setFieldData(int row, int column, int value) {
		return;
	}

}
