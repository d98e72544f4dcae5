/*
 * Shows a live table of logical-unit format progress and polls the unit until its format queue
 * drains. The constructors build the layout and then start a background thread running run(). That
 * thread shows the list it was given, waits 2 s, then fetches a fresh list every 10 s while the
 * queue is still formatting. Polling stops when the queue empties, when a fetch throws (failed is
 * set) or when a close path clears resetThread. The Close button and window closing wait for any
 * in-flight fetch and set closed, so run() does not dispose the dialog a second time.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.FormatStatus;
import jp.co.elbelio.str.diskarray.FormatStatusList;
import jp.co.elbelio.str.diskarray.StringTools;

public class LUFormatQueueStatusDialog extends CDialog implements Runnable {

	/**
	 * Owner window passed to MessageDialog when a poll fails.
	 */
	private Window parent = null;
	private DFUnit dfu = null;
	private JButton closeButton = null;

	private JTable statusTable = null;
	private DefaultTableModel tableModel = null;
	/**
	 * Starts as the caller's list and is replaced by each successful poll; reset() does nothing
	 * while it is null.
	 */
	private FormatStatusList statusList = null;

	/**
	 * Set only when getFormatStatusList throws inside run().
	 */
	private boolean failed = false;
	/**
	 * Set by both close paths; run() checks it so it only calls cdispose itself when the user has
	 * not already closed the dialog.
	 */
	private boolean closed = false;

	/**
	 * Doubles as the stop flag: run() keeps polling while this is non-null, and endResetThread()
	 * sets it to null.
	 */
	private Thread resetThread = null;
	/**
	 * True only while getFormatStatusList is executing, so endResetThread() can wait until the
	 * call returns.
	 */
	private boolean nowCallingAPI = false;

	/**
	 * Lazily filled by the table model's getColumnClass and shared by all instances.
	 */
	static Class progressBarClass;

	public LUFormatQueueStatusDialog(Frame _parent, DFUnit _dfu, FormatStatusList _statusList) {

		super(_parent, true);
		parent = _parent;
		dfu = _dfu;
		statusList = _statusList;

		initialize();

		return;
	}




	public LUFormatQueueStatusDialog(Dialog _parent, DFUnit _dfu, FormatStatusList _statusList) {

		super(_parent, true);
		parent = _parent;
		dfu = _dfu;
		statusList = _statusList;

		initialize();

		return;
	}




	/**
	 * Layout must come first because the thread's first reset() writes into tableModel, which
	 * createStatusPanel creates.
	 */
	private void initialize() {

		layoutInit();
		startResetThread();

		return;
	}




	private void layoutInit() {

		setSize(580, 420);
		setTitle("Logical Unit Format Status Information");
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());

		cp.add(createTitlePanel(), BorderLayout.NORTH);
		cp.add(createStatusPanel(), BorderLayout.CENTER);
		cp.add(createButtonPanel(), BorderLayout.SOUTH);

		// Closing from the title bar stops polling and marks the dialog closed like the Close
		// button, but does not call cdispose here.
		addWindowListener(
				  new WindowListener() {
					  public void windowActivated(WindowEvent e) {}
					  public void windowClosed(WindowEvent e) {}
					  public void windowDeactivated(WindowEvent e) {}
					  public void windowDeiconified(WindowEvent e) {}
					  public void windowIconified(WindowEvent e) {}
					  public void windowOpened(WindowEvent e) {}
					  public void windowClosing(WindowEvent e) {
						endResetThread();
						closed = true;
					  }
				  }
				  );

		return;
	}


	private JPanel createTitlePanel() {

		JPanel panelSub = new JPanel(new GridBagLayout());
		JLabel lblTitle = new CLabel(CIcon.getCIcon("colorbar.jpg"));
		lblTitle.setHorizontalAlignment(SwingConstants.LEFT);
		lblTitle.setHorizontalTextPosition(SwingConstants.RIGHT);
		lblTitle.setText("Logical Unit Format Status");
		lblTitle.setFont(ConmanCommon.getTitleFont14());
		panelSub.add(lblTitle,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
											,GridBagConstraints.WEST
											,GridBagConstraints.HORIZONTAL
											,new Insets(3, 2, 0, 4), 0, 0));

		return panelSub;
	}




	private JPanel createStatusPanel() {

		statusTable = new CTable();
		CScrollPane spTable = new CScrollPane(statusTable);
		JPanel panelTbl = new JPanel(new GridBagLayout());
		panelTbl.add(spTable, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
													,GridBagConstraints.NORTHWEST
													,GridBagConstraints.BOTH
													,new Insets(2, 2, 2, 2), 0, 0));

		String[] tabTitle = {DiskArrayUtility.getLabelStr("LUFMTST_PROGRESS")};
		Component[] tabPanel = {panelTbl};

		tableModel = new DefaultTableModel() {
			public boolean isCellEditable(int row, int col) {return false;}

			// Column 1 reports JProgressBar as its class; the class is loaded once and cached in
			// progressBarClass.
			public Class getColumnClass(int columnIndex) {
				if (1 == columnIndex)
					return progressBarClass == null?
						(progressBarClass = loadClass("javax.swing.JProgressBar")): progressBarClass;
				else
					return super.getColumnClass(columnIndex);
			}
		};

		String[] titleList = {DiskArrayUtility.getLabelStr("LUFMTST_TABLE_LUN")
							 ,DiskArrayUtility.getLabelStr("LUFMTST_TABLE_PERCENT")
							 ,DiskArrayUtility.getLabelStr("LUFMTST_TABLE_STATUS")};
		tableModel.setColumnIdentifiers(titleList);

		statusTable.setModel(tableModel);

		TableColumnModel colModel = statusTable.getColumnModel();

		TableColumn column = colModel.getColumn(0);
		column.setPreferredWidth(40);
		column.setMinWidth(40);
		column.setMaxWidth(60);

		column = colModel.getColumn(2);
		column.setPreferredWidth(200);
		column.setMinWidth(200);
		column.setMaxWidth(220);

		// The column is found by its header text, which is the second title, so the renderer lands
		// on column 1 where reset() stores the bars.
		statusTable.getColumn(DiskArrayUtility.getLabelStr("LUFMTST_TABLE_PERCENT"))
					.setCellRenderer(new ProgressBarCellRenderer());

		statusTable.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
		statusTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		statusTable.getTableHeader().setResizingAllowed(false);
		statusTable.getTableHeader().setReorderingAllowed(false);
		statusTable.setCellSelectionEnabled(false);
		statusTable.setRowSelectionAllowed(false);

		return new MakeTablePanel().makeTable(tabTitle, tabPanel);
	}




	private JPanel createButtonPanel() {

	   JPanel panel  = new JPanel(new FlowLayout());
	   closeButton = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));
	   closeButton.addActionListener(
		   new ActionListener() {
			   public void actionPerformed(ActionEvent ae) {
					endResetThread();
					closed = true;

					cdispose();
			   }
		   }
	   );
	   panel.add(closeButton);

	   return panel;
	}




	/**
	 * Guarded so a second call while a thread reference exists does not start another poller.
	 */
	private void startResetThread () {

		if (null == resetThread){
			DiskArrayUtility.putAppLog("[Format Status] Start Reset Thread.");

			resetThread = new Thread(this);
			resetThread.start();
		}

		return;
	}




	/**
	 * Runs on the caller's thread, polling every 100 ms until no fetch is in progress, then clears
	 * the reference so run() leaves its loop at the next check.
	 */
	private void endResetThread() {

		DiskArrayUtility.putAppLog("[Format Status] End Reset Thread.");

		while( nowCallingAPI ){
			try{
				Thread.sleep(100);
			}catch( Exception ee ){}
		}

		resetThread = null;

		return;
	}




	/**
	 * Writes rows by index: an existing row i is overwritten, and a row is appended when the list
	 * is longer than the table. Rows past the end of a shorter list are left as they were, so a
	 * 3-row table given 2 statuses keeps row 2.
	 */
	private void reset(){

		DiskArrayUtility.putAppLog("[Format Status] Reset.");

		if (null == statusList) return;

		FormatStatus[] statuses = statusList.getFormatStatus();

		for (int i=0; i<statuses.length; i++){
			FormatStatus status = statuses[i];

			// A new bar per row and refresh, ranged 0 to 100, so getFixedPercent of 45 shows as
			// 45%.
			JProgressBar prgrsBar  = new JProgressBar(0, 100);
			prgrsBar.setValue(status.getFixedPercent());
			prgrsBar.setBorderPainted(false);

			String sLun = StringTools.toNumberString(status.getLUN(), 4);
			// Row i is missing when rowCount < i+1; with 2 rows and i = 2 the status is appended
			// as a third row.
			if (tableModel.getRowCount()<i+1){

				Object[] obj = new Object[3];
				obj[0] = sLun;
				obj[1] = prgrsBar;
				obj[2] = status.getStatusString();

				tableModel.addRow(obj);

			}
			else {
				tableModel.setValueAt(sLun, i, 0);
				tableModel.setValueAt(prgrsBar, i, 1);
				tableModel.setValueAt(status.getStatusString(), i, 2);
			}
		}

		return;
	}





	public boolean isFailed() {
		return failed;
	}




	public boolean isClosed() {
		return closed;
	}




	/**
	 * Runs on the thread started from the constructor and shows the given list before the first
	 * fetch.
	 */
	public void run() {
		reset();

		try{
			// Fixed 2 s pause between showing the initial list and the first fetch; an interrupt
			// just ends the pause early.
			Thread.sleep(2000);
		}catch( Exception e ){}

		while(resetThread != null) {
			try {
				nowCallingAPI = true;
				statusList = dfu.getFormatStatusList();
				nowCallingAPI = false;
			} catch (DiskArrayException e) {
				nowCallingAPI = false;
				failed = true;
				MessageDialog.display(parent, e);
				break;
			}

			// Only a queue that is still formatting is redrawn and waited on for 10 s; otherwise
			// the loop ends without redrawing.
			if( statusList.isFormattingQueue() ){
				reset();
				try{
					Thread.sleep( 10 * 1000 );
				}catch( Exception e ){}
			}
			else{
				break;
			}
		}

		// When polling ends on its own, the thread closes the dialog; if the user already closed
		// it, nothing more is done.
		if (! closed) {
			cdispose();
		}
	}




	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so getColumnClass needs
	 * no throws clause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}






	/**
	 * Returns the JProgressBar stored in the cell, recoloured to the table's colours. A null cell
	 * yields null, and any other value is drawn with this renderer's own empty bar.
	 */
	private class ProgressBarCellRenderer extends JProgressBar implements TableCellRenderer {





		public ProgressBarCellRenderer() {

		}




		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ){

			if ( null == value ) return null;

			if( value instanceof JProgressBar ) {
				JProgressBar pBar = (JProgressBar) value;
				pBar.setForeground(table.getForeground());
				pBar.setBackground(table.getBackground());
				return pBar;
			}

			return this;
		}
	}
}
