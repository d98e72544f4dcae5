/*
 * Modal dialog that shows a ShowResultDialogData as a table of headers and rows with a single
 * Close button. Construction builds the layout, then fills the table and sizes each column to its
 * widest text, giving the last column a minimum width that callers can override. When the window
 * opens, focus moves to Close; pressing it notifies an optional listener and then disposes the
 * dialog.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ShowResultDialog extends CDialog {
    /**
     * Callback for callers that need to know when Close is pressed; it runs before the dialog is
     * disposed.
     */
    public interface ShowResultDialogListener {
        void requestClose();
    };
    private ShowResultDialogListener listener;

    ShowResultDialogData data;
    private static final int DIALOG_SIZE_WIDTH = 400;
    private static final int DIALOG_SIZE_HEIGHT = 240;
    private static final String DIALOG_TITLE = "Result";

    /**
     * Minimum width in pixels for the last column; the constructors taking defaultStatusSize set
     * it before initialize, so reset already sees the new value.
     */
    private int defaultStatusSize = 360;
    CTablePanel resultTablePanel;
    JButton closeButton;

    // Start modal
    public ShowResultDialog(Frame parent, ShowResultDialogData data) {
        super(parent, true);
        initialize(data);
    }
    public ShowResultDialog(Dialog parent, ShowResultDialogData data) {
        super(parent, true);
        initialize(data);
    }

    // Options
    public ShowResultDialog(Frame parent, ShowResultDialogData data, int defaultStatusSize) {
        super(parent, true);
        this.defaultStatusSize = defaultStatusSize;
        initialize(data);
    }
    public ShowResultDialog(Dialog parent, ShowResultDialogData data, int defaultStatusSize) {
        super(parent, true);
        this.defaultStatusSize = defaultStatusSize;
        initialize(data);
    }

    private void initialize(ShowResultDialogData data) {
        this.data = data;
        // reset must follow layoutInit because it fills resultTablePanel, which layoutInit
        // creates.
        layoutInit();
        reset();

        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // Focus is requested later on the event queue so it takes effect after the window
                // has finished opening.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        closeButton.requestFocusInWindow();
                    }
                });
            }
        });
    }

    private void reset() {
        resultTablePanel.setTableHeaderItems(data.getHeaders());
        resultTablePanel.setDataObjects(data.getItems());

        // Set width
        JTable table = resultTablePanel.getTable();
        // Auto-resize is off so the computed widths are kept as set instead of being stretched or
        // shrunk to fit the viewport.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        int columns[] = new int[data.getHeaders().length];
        String headers[] = data.getHeaders();
        String items[][] = data.getItems();
        FontMetrics fontMetrics = table.getFontMetrics(table.getFont());
        // Each column gets the widest of its header and cells plus 10 pixels; only the last column
        // also starts from defaultStatusSize, so a header of 40 and widest cell of 200 give
        // max(360, 50, 210) = 360.
        for (int i = 0; i < columns.length; i++) {
            int columnMaxLength = 0;
            int summaryMaxLength = 0;
            int defaultWidht = 0;
            if (i == columns.length-1)
                defaultWidht = defaultStatusSize;

            columnMaxLength = fontMetrics.stringWidth(headers[i])+10;
            if (columnMaxLength > defaultWidht)
                defaultWidht = columnMaxLength;

            // Every row of items must have at least as many entries as there are headers, since
            // cells are read by header index.
            for (int j = 0; j < items.length; j++) {
                summaryMaxLength = fontMetrics.stringWidth(items[j][i])+10;
                if (summaryMaxLength > defaultWidht)
                    defaultWidht = summaryMaxLength;
            }

            columns[i] = defaultWidht;
        }
        resultTablePanel.setTableColumnWidthes(columns, false);
    }

    private void layoutInit() {
	setSize(DIALOG_SIZE_WIDTH, DIALOG_SIZE_HEIGHT);
	setTitle(DIALOG_TITLE);

	Container container = this.getContentPane();
	container.setLayout(new GridBagLayout());
	
	container.add(createTablePanel(), new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(4,2,2,4),0,0));
	container.add(createButtonPanel(), new GridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4,2,4,2),0,0));
    }

    private JPanel createTablePanel() {
	JPanel panel = new JPanel(new GridBagLayout());
	panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        resultTablePanel = new CTablePanel();
	panel.add(resultTablePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                           GridBagConstraints.NORTHWEST,
                                                           GridBagConstraints.BOTH,
                                                           new Insets(2, 2, 2, 2),
                                                           0, 0));
	return panel;
    }

    private JPanel createButtonPanel() {
	JPanel panel = new JPanel(new GridLayout(1,1,10, 4));
	
	closeButton = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));

	closeButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent actionEvent) {		
                    // The listener is optional; with none set, Close only disposes the dialog.
                    if (null != ShowResultDialog.this.listener)
                        ShowResultDialog.this.listener.requestClose();

		    cdispose();
		}
	    });

	panel.add(closeButton);
	return panel;
    }

    public void setShowResultDialogListener(ShowResultDialogListener listener) {
        this.listener = listener;
    }


}
