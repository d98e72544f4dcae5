/*
 * Shows a read-only property page for one disk array unit: micro revision, serial, connection
 * type, and the IP address, subnet and gateway of up to two controllers. createCenterPanel builds
 * seven rows of disabled text fields and fills them through reset. It then hands row names and row
 * panels, index by index, to MakeTablePanel. reset reads only from the DFUnit given to the
 * constructor and must run after createCenterPanel has created the fields. The OK, reset-button
 * and edit-mode hooks do nothing, so no value here is written back.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class UnitInformationPropertyPanel extends PropertyPartsPanel {
    private DFUnit dfu;

    private CTextField microfield;
    private CTextField serialfield;
    private CTextField modefield;
    private CTextField[] ipfield;
    private CTextField[] subnetfield;
    private CTextField[] gatewayfield;

    public UnitInformationPropertyPanel(Frame parent, DFUnit dfu) {
        super(parent);
        this.dfu = dfu;
    }

    public JPanel createCenterPanel() {
        // Seven rows; panels.length-5 gives two columns, one per controller, matching the CTL0 and
        // CTL1 headers in row 3.
        JPanel[] panels = new JPanel[7];
        CLabel[] labels = new CLabel[panels.length-5];
        microfield = new CTextField();
        serialfield = new CTextField();
        modefield = new CTextField();
        ipfield = new CTextField[panels.length-5];
        subnetfield = new CTextField[panels.length-5];
        gatewayfield = new CTextField[panels.length-5];

        // One GridBagLayout serves every row panel and the outer panel; this works because
        // setConstraints stores its own copy per component, so later changes to mgcon leave
        // earlier components unchanged.
        GridBagLayout mg = new GridBagLayout();
        for (int cnt=0; cnt<panels.length; cnt++) {
            panels[cnt] = new JPanel();
            panels[cnt].setLayout(mg);
        }

        // 配置.
        microfield.setEnabled(false);
        serialfield.setEnabled(false);
        modefield.setEnabled(false);

        // Every field is disabled, so the page only displays values.
        for (int cnt=0; cnt<ipfield.length; cnt++) {
            ipfield[cnt] = new CTextField(1);
            ipfield[cnt].setEnabled(false);
            subnetfield[cnt] = new CTextField(1);
            subnetfield[cnt].setEnabled(false);
            gatewayfield[cnt] = new CTextField(1);
            gatewayfield[cnt].setEnabled(false);
        }

        labels[0] = new CLabel(DiskArrayUtility.getLabelStr("CTL0"));
        labels[1] = new CLabel(DiskArrayUtility.getLabelStr("CTL1"));

        GridBagConstraints mgcon = new GridBagConstraints();

        // 基本レイアウト設定.
        mgcon.weightx = 1.0;
        mgcon.weighty = 1.0;
        mgcon.anchor = GridBagConstraints.NORTHWEST;
        mgcon.fill = GridBagConstraints.HORIZONTAL;
        mgcon.insets = new Insets(2,4,2,4);
        mg.setConstraints(microfield, mgcon);
        panels[0].add(microfield);
        mg.setConstraints(serialfield, mgcon);
        panels[1].add(serialfield);
        mg.setConstraints(modefield, mgcon);
        panels[2].add(modefield);

        //設定値.
        for (int cnt=0; cnt<ipfield.length; cnt++) {
            JLabel label = labels[cnt];
            label.setOpaque(true);
            label.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
            label.setForeground(Color.white);
            label.setHorizontalTextPosition(SwingConstants.CENTER);

            // Header labels are centred and fill their cell, and the constraints go back to the
            // field settings before the field rows reuse mgcon.
            mgcon.insets = new Insets(0,4,0,4);
            mgcon.anchor = GridBagConstraints.CENTER;
            mgcon.fill = GridBagConstraints.BOTH;
            mg.setConstraints(labels[cnt], mgcon);
            panels[3].add(labels[cnt]);
            mgcon.insets = new Insets(2,4,2,4);
            mgcon.anchor = GridBagConstraints.NORTHWEST;
            mgcon.fill = GridBagConstraints.HORIZONTAL;
            mg.setConstraints(ipfield[cnt], mgcon);
            panels[4].add(ipfield[cnt]);
            mg.setConstraints(subnetfield[cnt], mgcon);
            panels[5].add(subnetfield[cnt]);
            mg.setConstraints(gatewayfield[cnt], mgcon);
            panels[6].add(gatewayfield[cnt]);
        }

        // Row names in the same order as panels: 0 revision, 1 serial, 2 connection mode, 3
        // controller headers, 4 IP, 5 subnet, 6 default gateway.
        String[] labelnames = new String[7];
        labelnames[0] = DiskArrayUtility.getLabelStr("MICRO_REVI");
        labelnames[1] = DiskArrayUtility.getLabelStr("SERIAL");
        labelnames[2] = DiskArrayUtility.getLabelStr("CONNECT_MODE");
        labelnames[3] = DiskArrayUtility.getLabelStr("CTL_NO");
        labelnames[4] = DiskArrayUtility.getLabelStr("IPADDRESS");
        labelnames[5] = DiskArrayUtility.getLabelStr("SUBNET");
        labelnames[6] = DiskArrayUtility.getLabelStr("DEF_G");
        Component[] panel = new Component[7];

        for (int cnt=0; cnt<panel.length; cnt++) {
            panel[cnt] = panels[cnt];
        }

        // 表示値を設定
        reset();

        JPanel table = new MakeTablePanel().makeTable(labelnames, panel);
        // Row 3 holds only the dark controller headers, so it takes the table's background for the
        // space around them.
        panels[3].setBackground(table.getBackground());

        JPanel mainpanel = new JPanel();
        mainpanel.setLayout(mg);
        mgcon.insets = new Insets(2,0,2,0);

        // テーブルをパネルに配置.
        mg.setConstraints(table, mgcon);
        mainpanel.add(table);

        return mainpanel;
    }

    /**
     * Ignored; the fields stay disabled whatever is passed.
     */
    public void setEditMode(boolean editable) {
    }

    /**
     * Throws NullPointerException if called before createCenterPanel, since the fields are created
     * there.
     */
    public void reset() {
        microfield.setText(dfu.getMicroRevision());
        serialfield.setText("");
        // The serial is cleared first and filled only when checkRevision accepts the given
        // revision string, so a stale serial never remains.
        if (dfu.checkRevision("0502")) {
            serialfield.setText(dfu.getSerial());
        }

        // 17: LAN接続
        if (dfu.getConnectionType() == DFUnit.CONNECTION_LAN) {
            modefield.setText(DiskArrayUtility.getLabelStr("LAN"));
        } else {
            modefield.setText(DiskArrayUtility.getLabelStr("RS232C"));
        }
        int count;
        // SINGLE_CONF fills one controller column and blanks the other; any other configuration
        // fills both. For a single unit, count is 1, index 0 gets IP, subnet and gateway, and
        // index 1 is set to empty strings.
        if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
            count = 1;
        } else {
            count = 2;
        }

        for (int cnt=0; cnt < count; cnt++) {
            ipfield[cnt].setText(dfu.getCurrentIP(cnt));
            subnetfield[cnt].setText(dfu.getCurrentSubnet(cnt));
            gatewayfield[cnt].setText(dfu.getGateway(cnt));
        }
        if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
            ipfield[1].setText("");
            subnetfield[1].setText("");
            gatewayfield[1].setText("");
        }
    }

    /**
     * The OK and reset buttons have no effect because nothing on this page is editable.
     */
    public void okButtonPressed() {
    }

    public void resetButtonPressed() {
    }

    public String getHelpKey() {
        return "";
    }

    public String getTitle() {
        return "Array Unit";
    }

}
