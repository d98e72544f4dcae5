/*
 * A Swing window for turning RGQL text from the left text area into SQL and running that SQL
 * against the database. The ">" button passes the source text to RGQLManager.getSQLQuery and shows
 * the result in the middle area, with curly braces removed. "Run Query" then runs whatever the
 * middle area holds on the current Hibernate session's connection and fills the table below. The
 * File menu items share filePath to load and save the source text. A caret listener on the source
 * area feeds an undo buffer that the Edit menu walks through, and the inUndo flag keeps those
 * replays from being recorded again.
 */
package com.lanvilin.rgql.convertor;

import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.rgql.RGQLManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

public class RgqlToSqlConvertor extends JFrame {
	private static final long serialVersionUID = 8679755773765907422L;
	private JPanel ContextPanel = null;
	private JTextArea SourceTextArea = null;
	private JTextArea ResultTextArea = null;
	private JTable queryResultTable = null;
	private DefaultTableModel rsTableModel = null;
	private JButton RunButton = null;
	private JButton RunQueryButton = null;
	private JScrollPane SourceScrollPane = null;
	private JScrollPane ResultScrollPane = null;
	private JScrollPane QueryResultScrollPane = null;

	public RgqlToSqlConvertor() {
		super();
		initialize();
	}

	/**
	 * The content panel is built before the menu bar, so the source area's caret listener refers
	 * to menu items that only exist once getMenubar has run; it relies on no caret event arriving
	 * before this method returns.
	 */
	private void initialize() {
		this.setSize(new Dimension(1280, 720));

		getContentPane().add(getContextPanel());
		this.setJMenuBar(getMenubar());
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	private JMenuItem openMenuItem = null;
	private JMenuItem saveMenuItem = null;
	private JMenuItem saveAsMenuItem = null;
	private JCheckBox autoSaveCheckBox = null;
	private JMenuItem undoMenuItem = null;
	private JMenuItem redoMenuItem = null;

	/**
	 * Builds the File and Edit menus and stores their items in fields, because the listeners here
	 * and in getSourceTextArea enable, disable or click them later.
	 */
	private JMenuBar getMenubar()
	{
		JMenuBar menuBar = new JMenuBar();

		// create the File menu
		JMenu fileMenu = new JMenu("File");
		{
			//	Open
			{
				openMenuItem = new JMenuItem("Open...");
				KeyStroke ctrlO =
						KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
				openMenuItem.setAccelerator(ctrlO);
				openMenuItem.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						JFileChooser fileChooser = new JFileChooser();
						int returnVal = fileChooser.showOpenDialog(RgqlToSqlConvertor.this);
						if (returnVal == JFileChooser.APPROVE_OPTION)
						{
							File file = fileChooser.getSelectedFile();
							// filePath is set before the read, so Save targets the chosen path
							// from here on.
							filePath = file.getAbsolutePath();
							try
							{
								// A successful open enables Save and Auto save, which stay
								// disabled until some path is known.
								SourceTextArea.setText(StringToStreamCovertor.convertToString(new FileInputStream(filePath)));
								saveMenuItem.setEnabled(true);
								autoSaveCheckBox.setEnabled(true);
							}
							catch (FileNotFoundException e1)
							{
								e1.printStackTrace();
							}
						}
					}
				});
				fileMenu.add(openMenuItem);
			}

			// save
			{
				saveMenuItem = new JMenuItem("Save");
				KeyStroke ctrlS =
						KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
				saveMenuItem.setAccelerator(ctrlS);
				saveMenuItem.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// With no path yet, Save does not write anything; it switches itself and
						// Auto save off instead.
						if (filePath != null)
						{
							InputStream convertToInputStream = StringToStreamCovertor
									.convertToInputStream(SourceTextArea.getText());
							StringToStreamCovertor.inputStreamToFile(convertToInputStream, filePath);
						}
						else
						{
							saveMenuItem.setEnabled(false);
							autoSaveCheckBox.setEnabled(false);
						}
					}
				});
				fileMenu.add(saveMenuItem);
			}

			// Save As
			{
				saveAsMenuItem = new JMenuItem("Save As...");
				KeyStroke ctrlN =
						KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
				// Save As is bound to Ctrl+N, not Ctrl+S, which Save already uses.
				saveAsMenuItem.setAccelerator(ctrlN);
				saveAsMenuItem.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						JFileChooser fileChooser = new JFileChooser();
						int returnVal = fileChooser.showSaveDialog(RgqlToSqlConvertor.this);
						if (returnVal == JFileChooser.APPROVE_OPTION)
						{
							File file = fileChooser.getSelectedFile();
							filePath = file.getAbsolutePath();
							InputStream convertToInputStream = StringToStreamCovertor
									.convertToInputStream(SourceTextArea.getText());
							// Writes the text, then keeps the new path so later Save and auto-save
							// calls write to the same file.
							StringToStreamCovertor.inputStreamToFile(convertToInputStream, filePath);
							saveMenuItem.setEnabled(true);
							autoSaveCheckBox.setEnabled(true);
						}
					}
				});
				fileMenu.add(saveAsMenuItem);
			}

			// save is disabled initially
			saveMenuItem.setEnabled(false);

			// When ticked, every recorded edit and every undo or redo calls
			// saveMenuItem.doClick(), so the file follows the text area.
			autoSaveCheckBox = new JCheckBox("Auto save");
			fileMenu.add(autoSaveCheckBox);
			autoSaveCheckBox.setEnabled(false);
		}
		menuBar.add(fileMenu);

		//	create the Edit menu
		JMenu editMenu = new JMenu("Edit");
		{
			{
				undoMenuItem = new JMenuItem("Undo");
				KeyStroke ctrlZ =
						KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
				undoMenuItem.setAccelerator(ctrlZ);
				undoMenuItem.setEnabled(false);
				undoMenuItem.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// inUndo makes the caret listener skip the caret event that setText below
						// causes, so restoring a snapshot is not pushed back into the buffer.
						inUndo = true;
						if (undoBuffer.size() != 0)
						{
							// Index 0 holds the newest snapshot, so undo moves to a higher index.
							// For example, with buffer ["ab","a"] and location 0, undo moves to 1
							// and shows "a"; at the last index it stays put and shows the same
							// snapshot again.
							if (undoLocation < undoBuffer.size() - 1)
							{
								undoLocation++;
							}
							SourceTextArea.setText(undoBuffer.get(undoLocation));
						}
						else
						{
							SourceTextArea.setText("");
						}
						if (undoBuffer.size() == 0)
						{
							undoMenuItem.setEnabled(false);
							redoMenuItem.setEnabled(false);
						}
						if (autoSaveCheckBox.isSelected())
						{
							saveMenuItem.doClick();
						}
						inUndo = false;

					}
				});
				editMenu.add(undoMenuItem);
			}

			{
				redoMenuItem = new JMenuItem("Redo");
				KeyStroke ctrlY =
						KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
				redoMenuItem.setAccelerator(ctrlY);
				redoMenuItem.setEnabled(false);
				redoMenuItem.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						inUndo = true;
						if (undoBuffer.size() != 0)
						{
							// Redo walks back toward index 0, the newest snapshot, and stops
							// there.
							if (undoLocation > 0)
							{
								undoLocation--;
							}
							SourceTextArea.setText(undoBuffer.get(undoLocation));
						}
						else
						{
							SourceTextArea.setText("");
						}
						if (undoBuffer.size() == 0)
						{
							undoMenuItem.setEnabled(false);
							redoMenuItem.setEnabled(false);
						}
						if (autoSaveCheckBox.isSelected())
						{
							saveMenuItem.doClick();
						}
						inUndo = false;
					}
				});
				editMenu.add(redoMenuItem);
			}
		}
		menuBar.add(editMenu);

		return menuBar;
	}

	/**
	 * Stacks three rows top to bottom: source area, ">" button and SQL area side by side, then the
	 * Run Query button, then the result table.
	 */
	private JPanel getContextPanel()
	{
		if (ContextPanel == null)
		{
			ContextPanel = new JPanel();
			ContextPanel.setLayout(new BoxLayout(ContextPanel, BoxLayout.PAGE_AXIS));
			Box box1 = Box.createHorizontalBox();
			Box box2 = Box.createHorizontalBox();
			box1.add(getSourceScrollPane());
			box1.add(getRunButton());
			box1.add(getResultScrollPane());
			box2.add(getRunQuaryButton());
			ContextPanel.add(box1);
			ContextPanel.add(box2);
			ContextPanel.add(getQueryResultScrollPane());
		}
		return ContextPanel;
	}

	/**
	 * Path used by Save and auto-save; null until a file is opened or saved through Save As.
	 */
	private String filePath = null;
	/**
	 * Text snapshots, newest at the index where the caret listener inserts, which is the current
	 * undoLocation.
	 */
	private List<String> undoBuffer = new ArrayList<String>(100);
	/**
	 * Current position in undoBuffer; only the undo and redo actions change it, and the caret
	 * listener inserts new snapshots at this index.
	 */
	private int undoLocation = 0;
	private boolean inUndo = false;

	private JTextArea getSourceTextArea()
	{
		if (SourceTextArea == null)
		{
			SourceTextArea = new JTextArea();
			SourceTextArea.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					// Caret events come from cursor moves as well as edits; the text comparison
					// below keeps a plain cursor move from adding a duplicate snapshot.
					if (!inUndo)
					{
						if (autoSaveCheckBox.isSelected())
						{
							saveMenuItem.doClick();
						}
						String text = SourceTextArea.getText();
						if (undoBuffer.size() != 0)
						{
							// The comparison ignores case, so a change that only alters letter
							// case is not recorded as a new snapshot.
							if (!undoBuffer.get(undoLocation).equalsIgnoreCase(text))
							{
								// Inserting at undoLocation shifts older snapshots one index up.
								// For example, ["a"] with location 0 becomes ["ab","a"] after
								// typing "b".
								undoBuffer.add(undoLocation, text);
							}
						}
						else
						{
							undoBuffer.add(undoLocation, text);
						}
						undoMenuItem.setEnabled(true);
						redoMenuItem.setEnabled(true);
					}
				}
			});
		}
		return SourceTextArea;
	}

	private JTextArea getResultTextArea()
	{
		if (ResultTextArea == null)
		{
			ResultTextArea = new JTextArea();
		}
		return ResultTextArea;
	}

	private JTable getQueryResultTable()
	{
		if (queryResultTable == null)
		{
			// runQuery uses rsTableModel directly, so this getter must run first; getContextPanel
			// calls it during construction. The model starts with one empty cell.
			rsTableModel = new DefaultTableModel(1, 1);
			queryResultTable = new JTable(rsTableModel);
		}
		return queryResultTable;
	}

	private JButton getRunButton()
	{
		if (RunButton == null)
		{
			RunButton = new JButton();
			RunButton.setMinimumSize(new Dimension(50, 20));
			// Width is fixed at 50 while height may stretch, so the button stays a narrow strip
			// between the two text areas.
			RunButton.setMaximumSize(new Dimension(50, 4000));
			RunButton.setText(">");
			RunButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					convertRQGL();
				}
			});
		}
		return RunButton;
	}

	private JButton getRunQuaryButton()
	{
		if (RunQueryButton == null)
		{
			RunQueryButton = new JButton();
			RunQueryButton.setMaximumSize(new Dimension(4000, 20));
			RunQueryButton.setText("Run Query");
			RunQueryButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					runQuery();
				}
			});
		}
		return RunQueryButton;
	}

	private void convertRQGL() {
        String rgql = SourceTextArea.getText();
        // The conversion runs inside a TransactionScope, which the finally block closes even when
        // getSQLQuery throws.
        TransactionScope s = new TransactionScope();

        try {
            String result = RGQLManager.getSQLQuery(rgql);

            // strip the curly braces from the generated SQL
            result = result.replaceAll("\\{", "");
            // Both brace kinds are removed wherever they appear, so "{a} = {b}" becomes "a = b".
            result = result.replaceAll("\\}", "");

            ResultTextArea.setText(result);
        } finally {
            s.close();
        }
    }

	/**
	 * Runs the text of the SQL area as a query, replaces the table's columns and rows with the
	 * results, and reports SQL errors in a dialog.
	 */
	private void runQuery()
	{
		TransactionScope s = new TransactionScope();
		PreparedStatement statement = null;
		ResultSet rs = null;
		try
		{
			// Uses the JDBC connection of the current Hibernate session, which is opened within
			// the TransactionScope created above.
			Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();
			statement = con.prepareStatement(ResultTextArea.getText());
			// Fetch size 500 is set on both the statement and the result set, so rows arrive in
			// batches of up to 500.
			statement.setFetchSize(500);
			rs = statement.executeQuery();
			rs.setFetchSize(500);
			// If reading rows fails, the rows added so far stay in the table, the error is shown,
			// and the repaints below still run.
			try
			{
				List<String> columnNames = new ArrayList<String>();
				int columnCount = rs.getMetaData().getColumnCount();
				for (int i = 1; i <= columnCount; i++)
				{
					// Headers take the form table.label, for example "orders.id"; a driver that
					// gives an empty table name yields ".id".
					columnNames.add(rs.getMetaData().getTableName(i) + "." + rs.getMetaData().getColumnLabel(i));
				}
				rsTableModel.setColumnIdentifiers(columnNames.toArray(new Object[] {}));
				// Old rows are cleared only after the new headers are set, so a failure while
				// reading metadata leaves the previous rows in place.
				rsTableModel.setRowCount(0);

				// rs.next() is evaluated before the count check, so at most 1000 rows are added
				// and any further rows are never shown.
				for (int count = 0; rs.next() && count < 1000; count++)
				{
					List<String> row = new ArrayList<String>();
					for (int i = 1; i <= columnCount; i++)
					{
						String str = rs.getString(i);
						// SQL NULL is shown as the text "N/A", so it cannot be told apart from a
						// stored "N/A" value.
						if (str == null)
						{
							str = "N/A";
						}
						row.add(str);
					}
					rsTableModel.addRow(row.toArray(new Object[] {}));
				}
			}
			catch (java.sql.SQLException e)
			{
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, e.getMessage(), "Run Query", JOptionPane.ERROR_MESSAGE);
			}
			// The header is repainted separately because the column identifiers changed.
			queryResultTable.getTableHeader().repaint();
			queryResultTable.repaint();
			QueryResultScrollPane.repaint();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage(), "Run Query", JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			try
			{
				if (rs != null)
				{
					rs.close();
				}
			}
			catch (Throwable ignore)
			{
				/* failures on close are ignored */
			}
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (Throwable ignore)
			{
				/* failures on close are ignored */
			}
			// The result set and statement are closed first, and failures there are ignored, so
			// the TransactionScope is always closed last.
			s.close();
		}
	}

	private JScrollPane getSourceScrollPane()
	{
		if (SourceScrollPane == null)
		{
			SourceScrollPane = new JScrollPane();
			SourceScrollPane.setMaximumSize(new Dimension(1000, 4000));
			SourceScrollPane.setViewportView(getSourceTextArea());
		}
		return SourceScrollPane;
	}

	private JScrollPane getResultScrollPane()
	{
		if (ResultScrollPane == null)
		{
			ResultScrollPane = new JScrollPane();
			ResultScrollPane.setMaximumSize(new Dimension(1000, 4000));
			ResultScrollPane.setViewportView(getResultTextArea());
		}
		return ResultScrollPane;
	}

	private JScrollPane getQueryResultScrollPane()
	{
		if (QueryResultScrollPane == null)
		{
			QueryResultScrollPane = new JScrollPane();
			QueryResultScrollPane.setMaximumSize(new Dimension(4000, 250));
			// Size, preferred size and maximum size are all set to 250 high, so the BoxLayout
			// keeps the result table at that height while the boxes above take the rest of the
			// height.
			QueryResultScrollPane.setSize(new Dimension(4000, 250));
			QueryResultScrollPane.setPreferredSize(new Dimension(4000, 250));
			QueryResultScrollPane.setViewportView(getQueryResultTable());
		}
		return QueryResultScrollPane;
	}

	/**
	 * Builds the window on the calling thread and shows it; closing it exits the JVM because of
	 * EXIT_ON_CLOSE.
	 */
	public static void main(String[] args) {
		RgqlToSqlConvertor app = new RgqlToSqlConvertor();
		app.setVisible(true);
	}
}
