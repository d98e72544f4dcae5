/*
 * Maintenance panel that shows and edits the unit's warning report mode, an int whose bits 1, 2, 4
 * and 8 are each tied to one ReportModePanel. refresh fetches the warning information from the
 * unit, and reset copies its bits into the panels. apply merges the panels' values back into the
 * mode and writes it to the unit. refresh must have succeeded before apply, since apply reads
 * warningInfo.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WarningInfo;

/**
 * Warning Information.
 */
public class WarningInfoPanel extends MaintePanel {
   
    private ReportModePanel[] repPanel;

    private WarningInfo warningInfo;
        
    /**
     * Builds one report mode panel per report bit.
     */
    public JPanel createCenterPanel() {
        // Each panel gets a label key and a single-bit mask; the fourth also gets a list of two
        // option labels.
        repPanel = new ReportModePanel[4];
        
        repPanel[0] = new ReportModePanel("WARNING_1",1);
        repPanel[1] = new ReportModePanel("WARNING_2",2);
        repPanel[2] = new ReportModePanel("THRESH_OVER",4);
                
        String[] list = { 
                "UNISYSLBL1",
                "UNISYSLBL2"
                };
        repPanel[3] = new ReportModePanel("UNISYS_M",8, list);
        
        String[] titles = new String[repPanel.length];
        for(int i = 0; i < repPanel.length; i++){
        	titles[i] = DiskArrayUtility.getLabelStr(repPanel[i].getTitle());
        }
        
        return new MakeTablePanel().makeTable(titles, repPanel);
    }

    public void reset() {
        // Without loaded information every panel is disabled; otherwise a panel is selected when
        // its bit is set, so mode 5 selects the panels with masks 1 and 4.
        if (warningInfo == null) {
            for (int i = 0; i < repPanel.length; i++) {
                repPanel[i].setEnabled(false);
            }
        } else {
            int modes = warningInfo.getReportMode();
            
            for (int i = 0; i < repPanel.length; i++) {
                repPanel[i].setSelected((modes & repPanel[i].getMask()) != 0);
            }
            
            // The fourth panel is disabled when the unit fails the revision check.
            if(!dfu.checkRevision("x5xD")){
            	repPanel[3].setEnabled(false);
            }
        }        
    }

    public boolean apply() throws DiskArrayException {
    	int report_mode = warningInfo.getReportMode();
    	
    	// replace each panel's bits, keep all other bits
        for (int i = 0; i < repPanel.length; i++) {
            // Example: report_mode 0x13 with panel values 1, 0, 4 and 0 becomes 0x15; bit 0x10
            // lies outside every mask and survives.
            int l = ~( repPanel[i].getMask() );
            report_mode &= l;
            report_mode |= repPanel[i].getValue();
        } 
               
        // A copy carries the new mode, so warningInfo stays unchanged until refresh reloads it
        // from the unit and reset shows the stored values.
        WarningInfo mrw = warningInfo.copy();
        mrw.setReportMode(report_mode);
        
        dfu.setWarningInformation(mrw);
                
        refresh();
        reset();
        return true;
    }

    public void refresh() throws DiskArrayException {
        // Cleared first, so if the fetch throws, warningInfo stays null and the next reset
        // disables the panels.
        warningInfo = null;
        warningInfo = dfu.getWarningInformation();
    }    
    
    public boolean isSupport(ConmanMode m) {
        return true;
    }

    public String getTitle() {
        return "Warning Information";
    }
}
