/*
 * Table panel whose column 0 holds Boolean check boxes. The model types that column as Boolean,
 * the table lets only that column be edited, and setDataObjects reinstalls a check-box renderer on
 * it after each fill. Callers read the ticks back with getCheckStatusAll or isSomeItemChecked.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

@SuppressWarnings({"serial"})
public class CCheckedTablePanel extends CTablePanel {
	
	// Boolean cells are drawn with a separate centred JCheckBox, coloured from the table's
	// selection colours or its normal colours. Any other value falls back to this instance as it
	// stands.
	static class ButtonRenderer extends JCheckBox implements TableCellRenderer {
		private CCheckedTablePanel panel;
		private JCheckBox renderer;

		ButtonRenderer(CCheckedTablePanel panel) {
			this.panel = panel;
			this.renderer = new JCheckBox();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			if (value instanceof Boolean) {
				renderer.setHorizontalAlignment(JLabel.CENTER);
				if (isSelected) {
					renderer.setForeground(table.getSelectionForeground());
					renderer.setBackground(table.getSelectionBackground());
				} else {
					renderer.setForeground(table.getForeground());
					renderer.setBackground(table.getBackground());
				}
				this.setText(value == null ? "" : value.toString());
				boolean selected = ((value == null) ? false : ((Boolean) value).booleanValue());
				renderer.setSelected(selected);

				return renderer;
			}

			return this;
		}
	}

	// Lazily filled cache of Boolean.class, shared by every model instance and filled by loadClass
	// on first use.
	private static Class _class_Boolean;
	
	private static class CustomTableModel extends DefaultTableModel {
		private final CCheckedTablePanel panel;
		
		private CustomTableModel(CCheckedTablePanel panel) {
			super();
			this.panel = panel;
		}
		/**
		 * Column 0 reports Boolean so that JTable picks its Boolean check-box editor for it. Other
		 * columns keep the inherited answer, which is Object.
		 */
		public Class getColumnClass(int columnIndex) {
			if(0 == columnIndex)
				return null == _class_Boolean ? (_class_Boolean=loadClass("java.lang.Boolean")) : _class_Boolean;
			return super.getColumnClass(columnIndex);
		}
	}
	
	public CCheckedTablePanel() {
		super();
	}

	protected void layoutInit() {
		this.setLayout(new GridBagLayout());
		
		table = new CTable() {
			// Only the check column is editable, whatever the model says.
			public boolean isCellEditable(int row, int col) {
				if(0 == col) {
					return true;
				}
				return false;
			}
		};
		scrPane = new CScrollPane(table);

		setLayout(new GridBagLayout());
		this.add(scrPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);

		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);

		table.getTableHeader().setReorderingAllowed(false);

		CustomTableModel tableModel = new CustomTableModel(this);
		table.setModel(tableModel);
	}

	// The renderer is set after the superclass call, on whatever column 0 the column model then
	// holds. An empty column model makes getColumn throw.
	public void setDataObjects(Object[][] objects) {
		super.setDataObjects(objects);
		
		TableColumnModel allColumn = table.getColumnModel();
		TableColumn c = allColumn.getColumn(0);
		c.setCellRenderer(new ButtonRenderer(this));
	}

	// Reads column 0 from the model for each row index. A cell that is not a Boolean leaves false
	// in its slot, and an empty table gives an empty array.
	public boolean[] getCheckStatusAll() {
		int rowCount = table.getRowCount();
		boolean[] result = new boolean[rowCount];
		TableModel model = table.getModel();
		for (int i = 0; i < rowCount; i++) {
			Object obj = model.getValueAt(i, 0);
			if (obj instanceof Boolean) {
				Boolean b = (Boolean) obj;
				result[i] = b.booleanValue();
			}
		}
		return result;
	}

	// Returns true as soon as one row is ticked, and false for an empty table.
	public boolean isSomeItemChecked() {
		boolean result = false;
		boolean[] allStatus = getCheckStatusAll();
		for (int i = 0; i < allStatus.length; i++) {
			if (allStatus[i]) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	// Returns the model's own data vector, so changes to it raise no table events. The cast needs
	// the DefaultTableModel that layoutInit installs.
	public Vector getTableData() {
		return ((DefaultTableModel)table.getModel()).getDataVector();
	}
	
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
