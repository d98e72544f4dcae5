/*
 * Read-only panel showing the local port, remote port and status of two remote paths.
 * createCenterPanel builds one sub-panel per path, wraps both in a table and creates the fields.
 * reset fills them from the first array unit, so it must run after createCenterPanel. All fields
 * are disabled, so they only display values.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RvrfSrcArrayUnit;

public class PathPropertyPanel extends PropertyPartsPanel {
    /**
     * Index i*2 holds path i's local port and i*2+1 its remote port, so four fields cover two
     * paths.
     */
    private JTextField portField[];
    private JTextField statusField[];
    private DFUnit unit;

    public PathPropertyPanel(Frame parent, int status, DFUnit unit) {
        super(parent, 0, status);
        this.unit = unit;
    }

    public JPanel createCenterPanel(){
        int TXT_MAX = 4;
        int LABEL_MAX = 4;
        portField = new CTextField[TXT_MAX];
        statusField = new CTextField[2];
        JLabel[] localPortLabel = new JLabel[2];
        JLabel[] remotePortLabel = new JLabel[2];
        JLabel[] statusLabel = new JLabel[2];

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill    = GridBagConstraints.HORIZONTAL;
        gbc.anchor  = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets  = new Insets(2,4,2,4);

        // Both sub-panels and centerPanel share one GridBagLayout; constraints are stored per
        // component, so this works.
        JPanel[] panel = new JPanel[2];
        for(int i=0;i<2;i++){
            panel[i] = new JPanel();
            panel[i].setLayout(gb);
        }
        // Each pass builds two rows: local label and field, remote label and field (which ends the
        // row), then the status label and field.
        for(int i=0;i<2;i++){
            gbc.weightx = 0;
            gbc.gridwidth = 1;
            gbc.insets  = new Insets(4,2,2,4);
            localPortLabel[i] = new CLabel(DiskArrayUtility.getLabelStr("LOCAL_PORT"));
            gb.setConstraints(localPortLabel[i],gbc);
            panel[i].add(localPortLabel[i]);
            gbc.weightx = 1;
            gbc.insets  = new Insets(2,4,3,4);
            portField[i*2] = new CTextField(1);
            gb.setConstraints(portField[i*2], gbc);
            panel[i].add(portField[i*2]);
            gbc.weightx = 0;
            gbc.insets  = new Insets(4,3,2,4);
            remotePortLabel[i] = new CLabel(DiskArrayUtility.getLabelStr("REMOTE_PORT"));
            gb.setConstraints(remotePortLabel[i],gbc);
            panel[i].add(remotePortLabel[i]);
            gbc.weightx = 1;
            gbc.insets  = new Insets(2,4,2,4);
            portField[i*2+1] = new CTextField(1);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(portField[i*2+1], gbc);
            panel[i].add(portField[i*2+1]);
            gbc.weightx = 0;
            gbc.gridwidth = 1;
            gbc.insets  = new Insets(0,2,2,4);
            gbc.anchor = GridBagConstraints.EAST;
            gbc.fill = GridBagConstraints.NONE;
            statusLabel[i] = new CLabel(DiskArrayUtility.getLabelStr("STATUS"));
            gb.setConstraints(statusLabel[i],gbc);
            panel[i].add(statusLabel[i]);
            gbc.weightx = 1;
            // The status row is four columns wide (label, field, label, field). The status label
            // takes one column, so the field spans LABEL_MAX-1 = 3 columns.
            gbc.gridwidth = LABEL_MAX-1;
            gbc.insets  = new Insets(2,4,2,4);
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            statusField[i] = new CTextField(1);
            gb.setConstraints(statusField[i], gbc);
            panel[i].add(statusField[i]);

            // The status label is made opaque so its background colour is painted.
            statusLabel[i].setOpaque(true);
            statusLabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

            portField[i*2].setEnabled(false);
            portField[i*2+1].setEnabled(false);
            statusField[i].setEnabled(false);
        }
        String[] system_name = {DiskArrayUtility.getLabelStr("PATH0_INFO"),
                                DiskArrayUtility.getLabelStr("PATH1_INFO")};
        Component[] status_panel = {panel[0], panel[1]};
        MakeTablePanel makeTable = new MakeTablePanel();
        JPanel pathPanel = new JPanel();
        pathPanel = makeTable.makeTable(system_name,status_panel);
        gbc.fill    = GridBagConstraints.HORIZONTAL;
        gbc.anchor  = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(gb);
        gbc.insets = new Insets(0,0,0,0);
        gb.setConstraints(pathPanel,gbc);
        centerPanel.add(pathPanel);

        return centerPanel;
    }

    public String getTitle(){
        return "Remote Path";
    }

    /**
     * Ignores the flag; the fields stay disabled.
     */
    public void setEditMode(boolean flag){
    }

    /**
     * Both paths are read from array unit 0, using index i for path 0 and 1.
     */
    public void reset() {
        RvrfSrcArrayUnit rvrfArrayunit = unit.getAllInfo().getRvrfInfo().getRvrfArrayunit(0);
        for(int i=0;i<2;i++){
            // local port: controller number followed by port letter
            String localPort = "";
            // A port is the controller number followed by the letter for port 0 to 3 (A to D). For
            // example, controller 1 and port 2 give "1C". A port number outside 0 to 3 leaves only
            // the digits. An invalid unit leaves the field empty.
            if(rvrfArrayunit.isValid()){
                localPort += String.valueOf(rvrfArrayunit.getSelfCtl(i));
                if(rvrfArrayunit.getSelfPort(i) == 0){
                    localPort += "A";
                }else if(rvrfArrayunit.getSelfPort(i) == 1){
                    localPort += "B";
                }else if(rvrfArrayunit.getSelfPort(i) == 2){
                    localPort += "C";
                }else if(rvrfArrayunit.getSelfPort(i) == 3){
                    localPort += "D";
                }
            }
            portField[i*2].setText(localPort);
            // remote port: controller number followed by port letter
            String remotePort = "";
            if(rvrfArrayunit.isValid()){
                remotePort += String.valueOf(rvrfArrayunit.getOtherCtl(i));
                if(rvrfArrayunit.getOtherPort(i) == 0){
                    remotePort += "A";
                }else if(rvrfArrayunit.getOtherPort(i) == 1){
                    remotePort += "B";
                }else if(rvrfArrayunit.getOtherPort(i) == 2){
                    remotePort += "C";
                }else if(rvrfArrayunit.getOtherPort(i) == 3){
                    remotePort += "D";
                }
            }
            portField[i*2+1].setText(remotePort);

            // A status code outside 0 to 3 hits the default branch and leaves the field's previous
            // text in place.
            int path_sts = rvrfArrayunit.getPathStatus(i);
            switch(path_sts){
            case 0x00://不定
                statusField[i].setText(DiskArrayUtility.getLabelStr("UNDEFINE"));
                break;
            case 0x01://正常
                statusField[i].setText(DiskArrayUtility.getLabelStr("NORMAL"));
                break;
            case 0x02://DETACHED
                statusField[i].setText(DiskArrayUtility.getLabelStr("DETACHED"));
                break;
            case 0x03://DIAGNOSING
                statusField[i].setText(DiskArrayUtility.getLabelStr("DIAGNOSING"));
                break;
            default:
                break;
            }//switch
        }//for
    }
}
