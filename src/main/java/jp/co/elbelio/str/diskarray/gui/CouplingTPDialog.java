/*
 * Shows a small dialog for creating a coupling between a primary and a secondary LU, each
 * described by an LU number typed into a text field and a status picked from a five-entry list.
 * setCenterPanel builds the inputs and keeps references to them in fields, and setUnderPanel adds
 * OK and CANCEL buttons that route back to actionPerformed. On OK, the two numbers are parsed,
 * checkValue checks them and both list indices against the unit's LU limit, and a CouplingLU is
 * constructed from the four values. display shows the dialog and then returns execFlag, which
 * becomes true only when that OK path completes.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.CouplingLU;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class CouplingTPDialog extends CDialog implements ActionListener {
    
    private JTextField txtFdPri;
    private JTextField txtFdSec;
    private JComboBox  liPri;
    private JComboBox  liSec;
    private DFUnit dfu;
    /**
     * Starts false and is set only at the end of a successful OK; display returns it as the
     * outcome.
     */
    private boolean execFlag;  
    
    
    public CouplingTPDialog(Frame owner, DFUnit targetUnit){
        super(owner, false);
        setSize(360, 180);
        // The unit is kept so that checkValue can read its maximum LU count.
        this.dfu = targetUnit;
        setTitle("Create Coupling");
        
        layoutInit();
    }
    
    public void layoutInit() {

        Container c_root = getContentPane();
        JPanel c_up_panel = new JPanel();
        JPanel c_center_panel = new JPanel();
        JPanel c_under_panel;

        // setCenterPanel also stores the text fields and lists that actionPerformed reads, so it
        // has to run before any button can fire.
        c_center_panel = setCenterPanel();
        c_under_panel  = setUnderPanel();

        c_root.setLayout(new BorderLayout());

        c_root.add(c_center_panel, BorderLayout.CENTER);
        c_root.add(c_under_panel,  BorderLayout.SOUTH);


    }

    /**
     * Sets lock mode before showing the dialog, then reports whether the coupling was created.
     */
    public boolean display() {
        setLockMode(true);
        setVisible(true);
        
        return execFlag;
    }
    
    public JPanel setCenterPanel(){
        JPanel mainPanel = new JPanel();
        
        // actionPerformed passes on the selected index of each list, not its text, so the order of
        // these five labels fixes which status becomes index 0 to 4.
        String[] watchList = new String[5];
        watchList[0] = DiskArrayUtility.getLabelStr("UNDEFINE");   // undefine
        watchList[1] = DiskArrayUtility.getLabelStr("COUPLING_COPY2");  // copy
        watchList[2] = DiskArrayUtility.getLabelStr("COUPLING_PAIR2");  // pair
        watchList[3] = DiskArrayUtility.getLabelStr("COUPLING_PSUS2");  // psus
        watchList[4] = DiskArrayUtility.getLabelStr("COUPLING_PSUE2");   // psue
        
        // Both LU fields start at "0", which checkValue accepts whenever the unit's maximum LU is
        // at least 1.
        CTextField textFieldPri = new CTextField("0");
        CTextField textFieldSec = new CTextField("0");
        CComboBox listPri = new CComboBox(watchList);
        CComboBox listSec = new CComboBox(watchList);

        this.txtFdPri = textFieldPri;
        this.txtFdSec = textFieldSec;
        this.liPri = listPri; 
        this.liSec = listSec;
        
        // Both lists start on entry 0, so an untouched dialog submits status index 0 for both
        // sides.
        listPri.setSelectedItem(watchList[0]);
        listSec.setSelectedItem(watchList[0]);
        
        String[] labelStr = new String[4];
        labelStr[0] = DiskArrayUtility.getLabelStr("PRI_INFO3");  // Primary LU Number
        labelStr[1] = DiskArrayUtility.getLabelStr("PRI_INFO2");  // Primary Status
        labelStr[2] = DiskArrayUtility.getLabelStr("SEC_INFO3"); // Sec LU Number
        labelStr[3] = DiskArrayUtility.getLabelStr("SEC_INFO2"); // Sec Status
        
        Insets insets = new Insets(0, 4, 0, 0);
        JPanel[] comp = new JPanel[4];

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // One GridBagLayout and one constraints object are reused for every cell; setConstraints
        // stores its own copy of the constraints, so later changes to gbc do not alter components
        // already placed.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor= GridBagConstraints.NORTHWEST;

        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = insets;
        
        
        // 1-1
        comp[0] = new JPanel();
        comp[0].setLayout(gbl);
        // gbc.insets is the same object as insets, so this turns it into (0, 4, 0, 4); the repeats
        // below leave it unchanged.
        gbc.insets.right = 4;
        gbl.setConstraints(textFieldPri,gbc);
        comp[0].add(textFieldPri);
        
        // 1-2
        comp[1] = new JPanel();
        comp[1].setLayout(gbl);
        gbc.insets.right = 4;
        gbl.setConstraints(listPri,gbc);
        comp[1].add(listPri);
        
        // 2-1
        comp[2] = new JPanel();
        comp[2].setLayout(gbl);
        gbc.insets.right = 4;
        gbl.setConstraints(textFieldSec,gbc);
        comp[2].add(textFieldSec);
        
        // 2-2
        comp[3] = new JPanel();
        comp[3].setLayout(gbl);
        gbc.insets.right = 4;
        gbl.setConstraints(listSec,gbc);
        comp[3].add(listSec);
        

        // The four cells are built in the same order as the four labels in labelStr: primary
        // number, primary status, secondary number, secondary status.
        JPanel midPanel = new MakeTablePanel().makeTable(labelStr, comp);

        // Before wrapping the table, fill becomes horizontal-only and the side insets go back to
        // 0, so the table stretches in width without a margin.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor= GridBagConstraints.NORTHWEST;
        gbc.insets.left = 0;
        gbc.insets.right = 0;
       
        // adding
        JPanel dummyPanel = new JPanel();
        dummyPanel.setLayout(gbl);
        gbl.setConstraints(midPanel,gbc);
        dummyPanel.add(midPanel);

        return dummyPanel;
    }
    
    public JPanel setUnderPanel(){
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER,50,10));
        
        // The action commands are the untranslated keys, so actionPerformed can compare against
        // "OK" whatever the displayed label text is.
        String[] buttonName = { "OK","CANCEL" };
        
        CButton button1 = new CButton(  DiskArrayUtility.getLabelStr(buttonName[0])  );
        CButton button2 = new CButton(  DiskArrayUtility.getLabelStr(buttonName[1])  );

        button1.setActionCommand(buttonName[0]);
        button2.setActionCommand(buttonName[1]);
        button1.addActionListener(this);
        button2.addActionListener(this);

        panel.add(button1);
        panel.add(button2);

        // Gives OK the same preferred size as CANCEL so the two buttons match.
        button1.setPreferredSize(button2.getPreferredSize());

        return panel;

    }
    
    /**
     * Any command other than "OK" closes the dialog with execFlag left unchanged.
     */
    public void actionPerformed(ActionEvent ae) {
    
        if (ae.getActionCommand().equals("OK")) {
            int PriIndex = liPri.getSelectedIndex();
            int SecIndex = liSec.getSelectedIndex();
            int PriLU = 0;
            int SecLU = 0;
            
            // check value
            // bad value -> error message
            try {
                // A blank or non-numeric entry in either field, such as "" or "1a", shows
                // INVALID_DATA and returns with the dialog still open.
                PriLU = Integer.parseInt( txtFdPri.getText() );
                SecLU = Integer.parseInt( txtFdSec.getText() );
            } catch (NumberFormatException e) {
                MessageDialog.displayError(this, "INVALID_DATA");
                return;
            }
            
            
            if ( false == checkValue(PriIndex,SecIndex,PriLU,SecLU) ){
                MessageDialog.displayError(this, "INVALID_DATA");
                return;
            }
            
            // create the coupling from the entered values
            new CouplingLU(PriIndex,SecIndex,PriLU,SecLU);
            
            // setting finished
            MessageDialog.display(this, DiskArrayUtility.getConfirmStr("END_SET"));

            // The flag is set only after the completion message, and then the dialog is closed.
            execFlag = true;
            cdispose();
            
        }else{
            cdispose();
        }
        
    }
    
    /**
     * Status indices are accepted from 0 to 5 inclusive, so the -1 that getSelectedIndex gives
     * when nothing is selected is rejected. LU numbers must lie in 0 to getMaxLU()-1; for example,
     * with a maximum of 256, the value 255 passes and 256 fails.
     */
    private boolean checkValue(int PriIndex, int SecIndex, int PriLU, int SecLU) {
    
        // status index
        if(PriIndex < 0 || PriIndex > 5){
            return false;
        }
        
        // status index
        if(SecIndex < 0 || SecIndex > 5){
            return false;
        }
        
        if(PriLU < 0 || PriLU > (dfu.getMaxLU()-1)  ){
            return false;
        }
        
        if(SecLU < 0 || SecLU > (dfu.getMaxLU()-1)  ){
            return false;
        }
        
        return true;
    }
    
    

}
