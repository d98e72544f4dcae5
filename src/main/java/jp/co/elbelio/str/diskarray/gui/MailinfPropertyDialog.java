/*
 * Shows a modal dialog for viewing or editing a short block of additional mail text for a named
 * disk array. A caller first runs layoutInit(mode), which stores the mode and builds the title,
 * the form and the button row, and then runs reset(inf, name) to fill the read-only name field and
 * the text area. In mode 0 the text is greyed and read-only, Delete is disabled and only Close is
 * offered; any other mode offers OK and Cancel. OK checks the text and, if it passes, stores it as
 * the value that getMailAddInformation returns, while syncObject keeps the button handlers from
 * running at the same time.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class MailinfPropertyDialog extends CDialog implements ActionListener {
    private DFUnit dfu;
    private String arrayname;

    private CTextField nametext;
    private CTextArea inf_area;
    private CButton OKButton;
    private JButton deleteButton;
    private JCheckBox lineCheck;
    private String infString;
    private int mode;

    private Container pane;

    /**
     * Lock taken by the button handlers, so that the visibility check and the change that follows
     * it happen as one step.
     */
    private Object syncObject = new Object();

    public MailinfPropertyDialog(Dialog parent) {
        super(parent, true);

    }

    /**
     * Rebuilds the whole content pane, and removeAll on a second call clears what the previous
     * build added. The size is set first because createCenterPanel sizes the scroll pane from it.
     */
    public void init() {
        setSize(496, 412);
        setTitle(getTitle());

        if (pane != null) {
            pane.removeAll();
        }
        pane = getContentPane();
        pane.setLayout(new BorderLayout());

        JPanel c;

        c = createTitlePanel();
        pane.add(BorderLayout.NORTH, c);

        c = createCenterPanel();
        pane.add(BorderLayout.CENTER, c);

        c = createSouthPanel();
        pane.add(BorderLayout.SOUTH, c);
    }

    private int getTitleLengthtoDraw() {
        String[] strary = new String[2];
        strary[0] = DiskArrayUtility.getLabelStr("DFNAME");
        strary[1] = DiskArrayUtility.getLabelStr("MAIL_ADDED2");
        return ConmanCommon.getStringMaxLengthofFont(strary);
    }

    private String getInformationString() {
        return infString;
    }

    /**
     * OK stores the text only when the dialog is showing and the text passes checkInfoString. A
     * failed check returns before disposing, so the dialog stays open for correction. Cancel,
     * Close and a valid OK all reach cdispose, so after Cancel infString still holds the value
     * given to reset.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("MAIL_OK")) {
            synchronized (syncObject) {
                if (!isVisible()) {
                    return;
                }
                String inf = inf_area.getText();
                if (!checkInfoString(inf)) {
                    return;
                }
                infString = inf;
            }
        }
        synchronized (syncObject) {
            cdispose();
        }
    }

    private String crToCrlf(String stringIn) {
        int length = stringIn.length();
        char bufferOut[] = new char[length + 10];
        int index = 0;

        for (int forIndex = 0; forIndex < length; ++forIndex) {
            char c = stringIn.charAt(forIndex);
            if (index + 1 >= bufferOut.length) {
                char newBuffer[] = new char[bufferOut.length * 2];
                System.arraycopy(bufferOut, 0, newBuffer, 0, index);
                bufferOut = newBuffer;
            }
            if (c == '\n') {
                bufferOut[index++] = '\r';
            }
            bufferOut[index++] = c;
        }

        return new String(bufferOut, 0, index);
    }

    private String crlfToCr(String stringIn) {
        String stringOut = "";
        int length = stringIn.length();

        for (int forIndex = 0; forIndex < stringIn.length(); ++forIndex) {
            char c = stringIn.charAt(forIndex);
            if (c != '\r') {
                stringOut = stringOut + c;
            }
        }

        return stringOut;
    }

    /**
     * First rejects text longer than 64 bytes in the platform default encoding, then rejects any
     * character outside 0x20..0x7e, and each failure shows its own message. For example, 65
     * letters fail the length test, while a short text with a line break (0x0a) fails the
     * character test.
     */
    private boolean checkInfoString(String s) {
        if (s.getBytes().length > 64) {
            MessageDialog.displayError(this, "INVALID_DATA");
            return false;
        }

        // only printable ASCII characters are accepted
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                MessageDialog.displayError(this, "INJUSTICE_ERR");
                return false;
            }
        }
        return true;
    }

    /**
     * Clears only the text area; infString changes only if OK is pressed afterwards.
     */
    public void deleteAction() {
        synchronized (syncObject) {
            if (!isVisible()) {
                return;
            }
            inf_area.setText("");
        }
    }

    public String getHelpKey() {
        return "";
    }

    /**
     * The same fixed title is used for the window and for the label in the title panel.
     */
    public String getTitle() {
        return "Mail Additional Information";
    }

    private JPanel createTitlePanel() {
        GridBagLayout gbl;
        GridBagConstraints gbc;
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        gbc.weighty = 0.0;
        gbc.insets = new Insets(3, 0, 0, 4);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        JPanel top = new JPanel();
        top.setLayout(gbl);
        gbc.weightx = 1.0;

        JLabel titleLabel = new CLabel(CIcon.getCIcon("colorbar.jpg"));
        titleLabel.setText(getTitle());
        titleLabel.setHorizontalAlignment(JLabel.LEFT);
        titleLabel.setHorizontalTextPosition(JLabel.RIGHT);
        gbl.setConstraints(titleLabel, gbc);
        top.add(titleLabel);
        titleLabel.setFont(ConmanCommon.titleDialog14);
        titleLabel.setFont(ConmanCommon.getTitleFont14());
        return top;
    }

    /**
     * Builds the two form rows: the read-only name field, and the mail text area with its Delete
     * button. Both panels share one GridBagLayout and one constraints object, so each
     * setConstraints call captures the values set just before it.
     */
    private JPanel createCenterPanel() {
        JPanel nameAreaPanel = new JPanel();
        JPanel informationAreaPanel = new JPanel();

        deleteButton = new CButton(DiskArrayUtility.getLabelStr("DELETE"));

        nametext = new CTextField();
        inf_area = new CTextArea();

        inf_area.setLineWrap(true);
        inf_area.setEditable(true);

        // Mode 0 is the view-only case: the area cannot be edited, and setOpaque makes its grey
        // background show.
        if (mode == 0) {
            inf_area.setEditable(false);
            inf_area.setBackground(Color.lightGray);
            inf_area.setOpaque(true);

        }

        inf_area.repaint();
        inf_area.setSelectionEnd(inf_area.getText().length());
        inf_area.setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
        inf_area.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // Ctrl+Shift+T inserts a tab character
        inf_area.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent event) {
                if (((event.getModifiers() & InputEvent.CTRL_MASK) != 0)
                        && ((event.getModifiers() & InputEvent.SHIFT_MASK) != 0)
                        && event.getKeyCode() == KeyEvent.VK_T) {
                    inf_area.append("\t");
                }
            }

            public void keyReleased(KeyEvent event) {
                return;
            }

            public void keyTyped(KeyEvent event) {
                return;
            }
        });

        GridBagLayout gbLayout = new GridBagLayout();
        nameAreaPanel.setLayout(gbLayout);
        informationAreaPanel.setLayout(gbLayout);

        GridBagConstraints gbConstrains = new GridBagConstraints();
        gbConstrains.fill = GridBagConstraints.HORIZONTAL;
        gbConstrains.anchor = GridBagConstraints.WEST;
        gbConstrains.insets = new Insets(2, 4, 2, 4);

        gbConstrains.weightx = 1.0;
        gbConstrains.weighty = 1.0;
        gbLayout.setConstraints(nametext, gbConstrains);
        nameAreaPanel.add(nametext);
        nametext.setEditable(false);

        gbConstrains.fill = GridBagConstraints.NONE;
        gbConstrains.gridwidth = GridBagConstraints.REMAINDER;
        lineCheck = new CCheckBox(DiskArrayUtility.getLabelStr("ONE_LINE"));
        lineCheck.setOpaque(false);


        gbConstrains.fill = GridBagConstraints.BOTH;

        gbConstrains.anchor = GridBagConstraints.NORTHWEST;

        gbConstrains.gridwidth = GridBagConstraints.REMAINDER;
        CScrollPane spane = new CScrollPane(inf_area);
        spane
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // The scroll pane's preferred height is half the dialog height set in init: 412 / 2 = 206
        // pixels.
        spane.setPreferredSize(new Dimension(spane.getPreferredSize().width,
                getSize().height / 2));
        gbLayout.setConstraints(spane, gbConstrains);
        informationAreaPanel.add(spane);

        JPanel deletePane = new JPanel();
        deletePane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        deletePane.add(deleteButton);
        deletePane.setOpaque(false);

        // The delete row gets weighty 0, so extra vertical space goes to the scroll pane above it.
        gbConstrains.weighty = 0.0;
        gbLayout.setConstraints(deletePane, gbConstrains);
        informationAreaPanel.add(deletePane);

        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                deleteAction();
            }
        });

        String[] nameLabelStr = new String[2];
        Component[] res = new Component[2];

        nameLabelStr[0] = DiskArrayUtility.getLabelStr("DFNAME");
        nameLabelStr[1] = DiskArrayUtility.getLabelStr("MAIL_ADDED2");
        res[0] = nameAreaPanel;
        res[1] = informationAreaPanel;

        // Labels and panels are matched by index: DFNAME labels the name row and MAIL_ADDED2
        // labels the text row.
        return new MakeTablePanel().makeTable(nameLabelStr, res, 1);
    }

    /**
     * Creates all three buttons and routes them to actionPerformed by their command strings. Only
     * Close is added in mode 0, and only OK and Cancel otherwise. OK takes Cancel's preferred size
     * so the two buttons match.
     */
    private JPanel createSouthPanel() {
        JPanel south = new JPanel();
        OKButton = new CButton(DiskArrayUtility.getLabelStr("MAIL_OK"));
        CButton CancelButton = new CButton(DiskArrayUtility
                .getLabelStr("MAIL_CANCEL"));
        CButton CloseButton = new CButton(DiskArrayUtility
                .getLabelStr("MAIL_CLOSE"));


        OKButton.addActionListener(this);
        CancelButton.addActionListener(this);

        CloseButton.addActionListener(this);

        OKButton.setActionCommand("MAIL_OK");
        CancelButton.setActionCommand("MAIL_CANCEL");

        CloseButton.setActionCommand("MAIL_CLOSE");
        south.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 4));

        if (mode == 0) {
            CloseButton.setFont(ConmanCommon.getDefaultFont2());
            south.add(CloseButton);
        } else {
            south.add(OKButton);
            south.add(CancelButton);
            OKButton.setPreferredSize(CancelButton.getPreferredSize());
        }
        return south;
    }

    public String getMailAddInformation() {
        return getInformationString();
    }

    /**
     * Must follow layoutInit, because resetEnable writes into components that init creates.
     */
    public void reset(String inf, String name) {
        this.infString = inf;
        this.arrayname = name;
        this.infString = inf;
        resetEnable();

    }

    /**
     * Copies the stored name and text into the fields, and in mode 0 also disables Delete.
     */
    private void resetEnable() {
        nametext.setText(arrayname);

        lineCheck.setSelected(true);
        lineCheck.setEnabled(false);
        inf_area.setText(getInformationString());

        if (mode == 0) {
            deleteButton.setEnabled(false);
        }

    }

    /**
     * mode is stored before init because createCenterPanel and createSouthPanel read it while
     * building.
     */
    public void layoutInit(int mode) {
        this.mode = mode;
        init();
    }
}
