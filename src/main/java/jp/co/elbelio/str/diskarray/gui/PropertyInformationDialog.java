/*
 * Shows six Java and operating-system values taken from a Properties object in a read-only dialog
 * with one Close button. The constructor stores the properties and then builds the whole layout,
 * so the values are read once, at construction. main is a standalone launcher: it reads the system
 * properties and opens the dialog over a new JFrame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class PropertyInformationDialog extends CDialog {
    private Properties propInfo;
    
    /**
     * [内部メソッド] <BR>
     *
     * @param args (I-) 機能識別
     */
    public static void main(String[] args) {
        
        Object currentAction = null;

        //Obtain system properties.
        Properties pr = null;
        // If a security manager refuses access to the system properties, main prints "close" and
        // returns without creating any window.
        try {
            pr = System.getProperties();
        } catch (SecurityException se) {
            System.out.println("close");
            return;
        }
        
        JFrame jf = new JFrame();
        jf.setLocation(300, 300);
        
        // The owner JFrame is only positioned and never made visible; the dialog is placed at the
        // same screen point.
        PropertyInformationDialog pd = new PropertyInformationDialog(jf, pr); 
        pd.setLocation(300, 300);
        pd.setVisible(true);
    }
    
    /**
     * [Constructor] <BR>
     *
     *
     * @param owner         (I-) 親
     * @param propInfo      (I-) システムプロパティ情報
     */
    public PropertyInformationDialog(Frame owner, Properties propInfo){
        super(owner, true);
        
        setSize(430, 250);
        this.propInfo = propInfo;

        // layoutInit must run after propInfo is assigned, because it reads every displayed value
        // from it.
        layoutInit();
    }

    /**
     * [内部メソッド] <BR>
     * プロパティダイアログの表示
     */
    private void layoutInit() {
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        
        CButton ok = new CButton("Close");
        
        // vLabelName and vItemName are matched by index: label i is shown beside the value of
        // property key i. Both arrays must keep the same length and order. The text-field and
        // panel arrays take their length from these arrays.
        final String vLabelName[] = {
            "Java Version",
            "Java VM Version",
            "Java Classpath",
            "OS Name",
            "OS Architecture",
            "OS Version"};
        final String vItemName[] = {
            "java.version",
            "java.vm.specification.version",
            "java.class.path",
            "os.name",
            "os.arch",
            "os.version"};
        CTextField valueTextField[] = new CTextField[vLabelName.length];
        JPanel rightPanels[] = new JPanel[valueTextField.length];
        
        JPanel southPanel = new JPanel();
        MakeTablePanel tp = new MakeTablePanel();
        
        for (int i=0; i<valueTextField.length; ++i) {
            // Properties.getProperty returns null for a key that is absent, so a missing key hands
            // null to the CTextField.
            valueTextField[i] = new CTextField(propInfo.getProperty(vItemName[i]));
            valueTextField[i].setEditable(false);
            
            rightPanels[i] = new JPanel();
            // Each value sits alone in a one-cell GridLayout panel, which makeTable pairs with the
            // label at the same index.
            rightPanels[i].setLayout(new GridLayout(1, 1, 4, 4));
            rightPanels[i].add(valueTextField[i]);
        }
        southPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        southPanel.add(ok);
        
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Close only disposes the dialog through CDialog's cdispose; nothing is written
                // back to the properties.
                PropertyInformationDialog.this.cdispose();
            }
        });
        
        container.add("Center", tp.makeTable(vLabelName , rightPanels));
        container.add("South", southPanel);
    }
    
}
