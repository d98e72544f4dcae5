/*
 * Shows a byte array as an editable hex dump in a 19-column table. Column 0 draws the row's
 * offset, columns 1 to 16 hold one two-digit hex byte each, column 17 stays blank, and column 18
 * shows the row's bytes as text. setBinary rebuilds every row from bytes, and getBinary reads the
 * hex cells back into bytes. In both, the marker "@@" sits in the cell just after the last byte,
 * so each end knows where the data stops. A cell edit goes through editCellAt, which copies the
 * old value into column 0 of that row as a backup, and then editingStopped, which pads and checks
 * the new value and either keeps it or restores the backup.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class ViewArea extends JTable
//===================================================================
{
  /**
   * Set when a cell edit or insert changes the data, and cleared whenever setBinary, getBinary or
   * clearBinary runs; its value is passed to the parent BinaryEditor's title.
   */
  private  boolean edited              = false;
  private  DefaultTableColumnModel cmodel;
  private  DefaultTableModel       model;
  private  TableCellEditor         cEditor;
  private  BinaryEditor            be;
  /**
   * One empty string for each of the 19 columns, used as the template for every row added by
   * incRow and clearBinary.
   */
  private  String[] newRowData = {"", "", "", "", "", "", "",
                                  "", "", "", "", "", "", "",
                                  "", "", "", "", ""};

  private  String[] tableData  = {""};

  private static final int ADDR_SIZE        = 60;
  private static final int CELL_SIZE        = 22;
  private static final int ASCI_SIZE        = 140;
  private static final int HEX              = 16;
  private static final int ADDRESS_LENGTH   = 6;
  private static final int DATA_SIZE        = 2;
  private static final int FONT_SIZE        = 13;
  private static final int HEAD             = 1;
  private static final int TAIL             = 17;
  private static final int ASCII            = 19;
  /**
   * Marks the cell right after the last byte; getBinary and getEOFColumn scan the last row until
   * they reach it, so that row must hold it.
   */
  private static final String END_MARK      = "@@";

  ViewArea(BinaryEditor be)
  //-----------------------------------------------------------------
  {
    // Starts with one row of 19 columns; initLayout puts the end marker in its first byte cell, so
    // a new view shows empty data.
    super(1,   // row
          19); // column

    this.be = be;
    initLayout();

  }

  public BinaryEditor getParentWindow()
  //-----------------------------------------------------------------
  {
    return be;
  }

  private void initLayout()
  //-----------------------------------------------------------------
  {
    setColumnSelectionAllowed(false);
    setRowSelectionAllowed(false);
    setCellSelectionEnabled(true);
    setFont(new Font("MonoSpaced", Font.PLAIN, FONT_SIZE));
    setValueAt(END_MARK, 0, HEAD);

    getTableHeader().setResizingAllowed(false);
    getTableHeader().setReorderingAllowed(false);
    // The JTable(rows, columns) constructor builds default models, so these casts hold; model is
    // kept for the row adds and removes done elsewhere.
    cmodel = (DefaultTableColumnModel) getColumnModel();
    model  = (DefaultTableModel)getModel();

    for (int i = 0; i < getColumnCount(); i++) {

      TableColumn column = cmodel.getColumn(i);
      // Column 0 gets a fixed width and the offset renderer, column 18 a wider fixed width for the
      // text, and every other column only a minimum width; every column gets the header renderer.
      if ( i == 0 ) {

        column.setCellRenderer(new AddressRenderer(this));
        column.setMinWidth(ADDR_SIZE);
        column.setMaxWidth(ADDR_SIZE);
       }
      else if ( i == 18) {

        column.setMinWidth(ASCI_SIZE);
        column.setMaxWidth(ASCI_SIZE);
      } else {
        column.setMinWidth(CELL_SIZE);
      }

      column.setHeaderRenderer(new HeaderRenderer(this));
    }

    // Fits the columns to the table width once, then turns auto-resize off so the widths set here
    // are no longer stretched or shrunk with the table.
    sizeColumnsToFit(0);
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  }

  /**
   * Draws column 0 from the row index rather than the cell value, so the backup value that
   * editCellAt stores in that cell never shows.
   */
  static class AddressRenderer extends DefaultTableCellRenderer
  //===================================================================
  {

    private final ViewArea viewArea;

    AddressRenderer(ViewArea area)
    //-----------------------------------------------------------------
    {
      viewArea = area;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    //-----------------------------------------------------------------
    {
      setBackground(Color.lightGray);
      setValue(viewArea.getAddress(row * ViewArea.HEX));
      setHorizontalAlignment(SwingConstants.CENTER);
      setFont(new Font("MonoSpaced",
                       Font.PLAIN,
                       ViewArea.FONT_SIZE));

      return this;
    }
  }

  public  String getAddress(int address)
  //-----------------------------------------------------------------
  {
    String str  = Integer.toHexString(address);
    String addr = "";

    int    i;
    // Left-pads the lowercase hex form with zeros. For row 3 the address is 48, str is "30" and
    // addlen is 6 - 2 = 4, giving "000030".
    int    addlen = ADDRESS_LENGTH - str.length() % ADDRESS_LENGTH;

    for (i = 0; i < addlen; i++) {
      addr = addr + "0";
    }

    addr = addr + str;

    return addr;
  }

  /**
   * Supplies column titles by column index: offsets +0 to +f over the hex cells, an empty title
   * over the spacer column and a digit row over the text column.
   */
  static class HeaderRenderer extends DefaultTableCellRenderer
  //===================================================================
  {
    String[] columnNames;
    private final ViewArea viewArea;

    HeaderRenderer(ViewArea view)
    //-----------------------------------------------------------------
    {
      viewArea     = view;
      columnNames  = new String[] {"address", "+0", "+1", "+2", "+3",
                                              "+4", "+5", "+6", "+7",
                                              "+8", "+9", "+a", "+b",
                                              "+c", "+d", "+e", "+f",
                                              "",
                                              "0123456789abcdef"};
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    //-----------------------------------------------------------------
    {
      if ( column == 0)
        setBackground(Color.white);
      setText((columnNames[column]));
      setFont(new Font("MonoSpaced", Font.PLAIN, FONT_SIZE));
      setBackground(Color.green);
      setForeground(Color.blue);
      setHorizontalAlignment(SwingConstants.CENTER);

      return this;
    }
  }

  /**
   * Rebuilds the whole table from bin: all rows are removed, hex pairs are laid out 16 to a row,
   * the end marker goes after the last byte, and column 18 of each row gets that row's bytes as
   * text. The edited flag is cleared at the end, so callers that change data must set it
   * afterwards.
   */
  public void setBinary(byte[] bin)
  //-----------------------------------------------------------------
  {
    String data                 = changeString(bin);
    int    length               = data.length();

    int    row                  = -1;
    int    column               = 1;

    byte[] asc                  = new byte[1];

    initTable();
    // column runs from 1 to 16. After the 16th byte it becomes 17, and 17 % 16 == 1 resets it to
    // 1, so the next pair opens a new row. With 20 bytes, rows 0 and 1 are made and row 1 holds 4
    // pairs.
    for (int i = 0; i < length; i += DATA_SIZE) {
      if (column == 1)
        row = incRow(row);

      setValueAt(data.substring(i, i + DATA_SIZE), row, column);

      column++;

      if (column % HEX == 1)
        column = 1;
    }

    // Empty input still needs one row to hold the end marker, which gives "@@" at row 0, column 1.
    if (length == 0)
      row = incRow(row);

    if (length > 0) {
      row = getRowCount() - 1;
      // Finds the first empty cell in the last row. With 20 bytes, row 1 has columns 1 to 4
      // filled, so the marker goes in column 5. With exactly 16 bytes, the scan reaches the blank
      // column 17, so a new row is added and the marker goes in its column 1.
      for (column = 1; ! getValueAt(row, column).equals(""); column++) ;
      if (column == TAIL) {
        row = incRow(row);
        column = 1;
      }
    }
    setValueAt(END_MARK, row, column);
    int length1 = bin.length;
    int loop = length1 / HEX;
    int end = length1 % HEX;
    String rowText = "";
    int textColumn=18;
    int i;
    // Each byte becomes a one-byte String in the platform default charset. Full rows of 16 are
    // filled first, then the remaining bytes, possibly none, go into row i. For 20 bytes, loop is
    // 1 and end is 4, so row 0 gets 16 characters and row 1 gets 4.
    for(i=0;i<loop;i++){
    	for(int j=0;j<HEX;j++){
    		asc[0] = bin[j+i*HEX];
    		rowText = rowText + new String(asc);
    	}
    	setValueAt(rowText, i, textColumn);
    	rowText = "";
    }
    for(int j=0;j<end;j++){
    	asc[0] = bin[j+i*HEX];
    	rowText = rowText + new String(asc);
    }
    setValueAt(rowText,i,textColumn);
    clearEdited();
  }

  /**
   * Joins the hex cells of every row but the last, then the last row's cells up to the end marker,
   * and converts that hex text to bytes. It relies on the marker being in the last row, and it
   * clears the edited flag.
   */
  public byte[] getBinary()
  //-----------------------------------------------------------------
  {
    byte[] binary;
    int rc = getRowCount();
    int col= TAIL;
    int row;
    String str = "";
    for (row = 0 ; row < rc - 1; row++){
    	for ( int i=HEAD;i<col;i++)
    		str = str + getValueAt(row, i);
    }
    for(int i = HEAD; ! getValueAt(row,i).equals(END_MARK);i++)
    	str = str + getValueAt(row, i);
    clearEdited();

    binary = changeByte(str);
    return binary;

  }

  /**
   * Inserts the bytes from insertData before the selected byte cell. The table is read back with
   * getBinary, a new array is built as prefix, inserted bytes and rest, and setBinary redraws it.
   * With no selection, or with the offset column selected, the bytes go at offset 0.
   */
  public void setInsertBinary(String insertData)
  //-----------------------------------------------------------------
  {
    int row = getSelectedRow();
    // Selecting column 3 (offset +2) gives col 2.
    int col = getSelectedColumn() - 1; // for Address Columns

    // An odd-length hex string gets a trailing 0, so "abc" inserts the bytes ab and c0.
    byte[] insbyte = changeByte(controlLength(insertData));
    byte[] binary  = getBinary();
    byte[] newBin;
    int insLength;
    int binLength;
    int i, j;
    int position;

    if (row < 0 || col < 0) {
      row = 0;
      col = 0;
    }

    // Nothing is inserted when the spacer or text column is selected, or an empty cell past the
    // end marker. The marker cell itself is not empty, so selecting it appends at the end.
    if (col >= HEX || getValueAt(row, col + HEAD).equals(""))
      return;
    if (binary == null)
      newBin = insbyte;
    else {
      insLength = insbyte.length;
      binLength = binary.length;
      newBin = new byte[insLength + binLength];
      // Byte offset of the selected cell. Row 1, col 2 gives 16 + 2 = 18, so bytes 0 to 17 stay in
      // place, the inserted bytes follow, then the old bytes from 18 on.
      position = row * HEX + col;

      for (i = 0; i < position; i++ )
        newBin[i] = binary[i];
      for (j = 0; j < insLength; j++) {
        newBin[i] = insbyte[j];
        i++;
      }
      for (j = position; j < binLength; j++) {
        newBin[i] = binary[j];
        i++;
      }
    }
    // setBinary clears the edited flag, so the flag is set again only after the redraw.
    setBinary(newBin);
    setEdited();

    be.setTitle(be.getFileName(), isEdited());
  }

  /**
   * Resets the view to one empty row with the end marker in its first byte cell, and puts no file
   * name in the title.
   */
  public void clearBinary()
  //-----------------------------------------------------------------
  {
    initTable();
    clearEdited();
    model.addRow(newRowData);
    setValueAt(END_MARK, 0, HEAD);

    be.setTitle("", isEdited());
  }

  /**
   * Parses hex text two characters at a time into bytes, adding a trailing 0 first if the length
   * is odd. Values above 127 wrap to negative bytes, so "ff" becomes 255 and then -1. Any non-hex
   * character throws NumberFormatException, which editingStopped uses to reject input.
   */
  public byte[] changeByte(String str) throws NumberFormatException
  //-----------------------------------------------------------------
  {
    int slen = str.length();
    byte[] bytedata;
    int data;

    if (slen % DATA_SIZE == 1) {
      str = str + "0";
      slen++;
    }

    bytedata = new byte[slen / DATA_SIZE];

    for (int i = 0; i < bytedata.length; i++) {
      bytedata[i] = new Integer(0).byteValue();
    }

    for (int i = 0; i < slen; i += DATA_SIZE) {
      data = Integer.parseInt(str.substring(i, i + DATA_SIZE), HEX);
      bytedata[i / DATA_SIZE] = new Integer(data).byteValue();

    }

    return bytedata;
  }

  /**
   * Turns bytes into lowercase hex, two characters each. Masking with 0xff maps -1 to 255, giving
   * "ff", and values under 16 get a leading 0, so 10 becomes "0a".
   */
  public String changeString(byte[] data)
  //-----------------------------------------------------------------
  {
    String str = "";
    int len;
    int tmp;

    len = data.length;

    for (int i = 0; i < len; i++) {
      tmp = new Byte(data[i]).intValue() & 0xff;
      if ( tmp < HEX)
        str = str + "0" ;

      str = str + Integer.toHexString(tmp) ;
    }

    return str;
  }

  /**
   * Refuses edits on the offset column, the spacer and text columns, and, in the last row, on the
   * end marker cell and every cell after it. Before an edit starts, it copies the cell's value
   * into column 0 of the same row, where editingRevert finds it. Edits started by the keyboard
   * also blank the cell, so the typed keys replace the old value.
   */
  public boolean editCellAt(int row, int column, EventObject anEvent)
  //-----------------------------------------------------------------
  {
    if (anEvent instanceof MouseEvent) {
      if ( column == 0)
        return false;

      if ( column > 16)
        return false;

      if ( row == getRowCount() - 1 && column >= getEOFColumn())
        return false;

      setValueAt( getValueAt(row, column), row, 0);
      return super.editCellAt(row, column, anEvent);

    } else {
      if ( column  == 0)
        return false;

      if ( column > TAIL - HEAD)
        return false;

      if ( row == getRowCount() - 1 && column >= getEOFColumn())
        return false;

      setValueAt(getValueAt(row, column), row, 0);
      setValueAt("", row, column);

      return super.editCellAt(row, column, anEvent);
    }

  }

  public void editingStopped(ChangeEvent e)
  //-----------------------------------------------------------------
  {

    // Row and column are read before calling super, because ending the edit clears the editing
    // position.
    int row    = getEditingRow();
    int column = getEditingColumn();
    String bef;

    super.editingStopped(e);

    bef = (String) getValueAt(row, column);
    String pad = "0";
    String padded = "";

    int beflen = bef.length();

    // Only one or two characters are kept; a single character gets a leading 0, so "a" is stored
    // as "0a".
    if (beflen > DATA_SIZE || beflen <= 0) {
      editingRevert(row, column);
    } else {
      try {
        if ( beflen == 1) {
          padded = pad + bef;
          setValueAt(padded, row, column);
          bef = padded;
        }
        // A round trip through changeByte and changeString checks the text. "0A" comes back as
        // "0a", which matches when case is ignored, while "zz" throws and is reverted. The flag
        // and title are updated only on the first change.
        if ( changeString(changeByte(bef)).equalsIgnoreCase(bef) && ! isEdited()) {
          setEdited();
          be.setTitle(be.getFileName(), isEdited());
        }
      } catch (NumberFormatException n ) {
        editingRevert(row, column);
      }
    }
  }

  public void editingCanceled(ChangeEvent e)
  //-----------------------------------------------------------------
  {
    // Read before super for the same reason as in editingStopped.
    int row    = getEditingRow();
    int column = getEditingColumn();

    super.editingCanceled(e);

    editingRevert(row, column);
  }

  /**
   * Restores the value that editCellAt saved in column 0.
   */
  public void editingRevert(int row, int column)
  //-----------------------------------------------------------------
  {
    setValueAt(getValueAt(row, 0), row, column);
  }

  public void setEditingAt(int row, int column)
  //-----------------------------------------------------------------
  {
    setEditingColumn(column);
    setEditingRow(row);
  }

  public String controlLength(String in)
  //-----------------------------------------------------------------
  {
    if (in.length() % DATA_SIZE == 1)
      in = in + "0";

    return in;
  }

  /**
   * Removes row 0 once for each existing row; rc is read first because the count drops as rows go.
   */
  public void initTable()
  //-----------------------------------------------------------------
  {
    int rc = getRowCount();
    for (int i = 0; i < rc; i++)
      model.removeRow(0);
  }

  /**
   * Appends a blank row and returns the next row index; setBinary starts from -1, so its first
   * call yields 0.
   */
  public int incRow(int row)
  //-----------------------------------------------------------------
  {
    model.addRow(newRowData);
    row = row + 1;
    return row;
  }

  public boolean isEdited()
  //-----------------------------------------------------------------
  {
    return edited;
  }
  public void setEdited()
  //-----------------------------------------------------------------
  {
    edited = true;
  }
  public void clearEdited()
  //-----------------------------------------------------------------
  {
    edited = false;
  }

  /**
   * Column of the end marker in the last row; editCellAt blocks that column and every column after
   * it.
   */
  public int getEOFColumn()
  //-----------------------------------------------------------------
  {
    int row = getRowCount() - 1;
    int column;

    for (column = HEAD; ! getValueAt(row, column).equals(END_MARK); column++) ;

    return column;
  }

}
