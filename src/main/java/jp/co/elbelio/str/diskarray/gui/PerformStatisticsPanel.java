/*
 * Parameter panel for the unit's performance-statistics setting, a bitmask with one bit per item,
 * shown as seven checkboxes. Three parallel arrays, indexed by checkbox position, give each item's
 * bit, label and minimum revision. reset enables boxes by revision and ticks those whose bit is
 * set. checkParameter rebuilds the mask from the boxes and asks for confirmation when it is
 * nonzero. okPressed writes the mask and calls reset again.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class PerformStatisticsPanel extends ParamPanel{

    /**
     * Bits are not in index order: index 4 is 32, index 5 is 64 and index 6 is 16. For example, a
     * status of 19 (1+2+16) ticks boxes 0, 1 and 6.
     */
    private static final int[]    PFM_BIT_ARRAY = {
        1,  // ポート構成情報
        2,  // ＬＵ管理情報
        4,  // キャッシュ統計情報
        8,  // MPU統計情報
        32, // ドライブ統計情報
        64, // ドライブ個別統計情報
        16  // バックエンドドライブ稼動情報
    };

    private static final String[] PFM_TITLE_ARRAY = {
        DiskArrayUtility.getLabelStr("PFM_STC_PORTINFO"),   // ポート構成情報
        DiskArrayUtility.getLabelStr("PFM_STC_LUINFO"),     // ＬＵ管理情報
        DiskArrayUtility.getLabelStr("PFM_STC_CACHE"),      // キャッシュ統計情報
        DiskArrayUtility.getLabelStr("PFM_STC_PROCESSOR"),  // プロセッサ統計情報
        DiskArrayUtility.getLabelStr("PFM_STC_DRIVE"),      // ドライブ統計情報
        DiskArrayUtility.getLabelStr("PFM_STC_DRIVE_OPR"),  // ドライブ個別
        DiskArrayUtility.getLabelStr("PFM_STC_BACKEND")     // ﾊﾞｯｸｴﾝﾄﾄﾞﾗｲﾌﾞ
    };

    // minimum microcode revision per item ("" = always supported)
    private static final String[] PFM_SUPMICRO_ARRAY = {
        "",       // ポート構成情報
        "",     // ＬＵ管理情報
        "", // キャッシュ統計情報
        "x6x7/A",	// プロセッサ統計情報
        "x6x7/A",      // ドライブ統計情報
        "x6x7/A",//ドライブ個別統計情報
        "x6x7/A",//ﾊﾞｯｸｴﾝﾄﾄﾞﾗｲﾌﾞ稼動情報
    };
    private ScrollableCheckBoxPanel checkPanel;
    private int pfmStatus;

    public String getTitle(){
        return "Performance Statistics";
    }

    public void layoutInit() {

        JPanel pane = new JPanel(new GridBagLayout());

        checkPanel = new ScrollableCheckBoxPanel(PFM_TITLE_ARRAY);
        Dimension dim = checkPanel.getPreferredSize();
        // Keeps the preferred width but fixes the height at 300 pixels.
        dim.height = 300;
        checkPanel.setPreferredSize(dim);

        pane.add(checkPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                   GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(2, 2, 2, 2),
                                                   0, 0));

        String[] system_name = {
            DiskArrayUtility.getLabelStr("PFM_STC_TITLE")
        };
        Component comps[] = {
            pane
        };
        MakeTablePanel makeTable = new MakeTablePanel();

        JPanel centerPanel = makeTable.makeTable(system_name,comps);
        setLayout(new GridBagLayout());
        add(centerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                GridBagConstraints.NORTH,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 0, 0, 0),
                                                0, 0));

        // Filler with weighty 1 takes the leftover vertical space, which keeps the table at the
        // top.
        add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 0, 0, 0),
                                                0, 0));

        reset();
    }

    public void reset(){
        pfmStatus = dfu.getPerformanceStatus();

        boolean flag = false;
        // An item with an empty revision string is always enabled; any other item is enabled only
        // when its revision check passes.
        for(int i = 0; i < PFM_SUPMICRO_ARRAY.length; i++){
            String supmicro = PFM_SUPMICRO_ARRAY[i];
            if(supmicro.equals("")){
                flag = true;
            }else{
                flag = dfu.checkRevision(supmicro);
            }
            checkPanel.setCheckBoxEnabled(i,flag);
        }

        for(int j = 0; j < PFM_BIT_ARRAY.length; j++){
            // Each entry is a single bit, so this amounts to testing whether that bit is set.
            if((pfmStatus & PFM_BIT_ARRAY[j]) == PFM_BIT_ARRAY[j]){
                checkPanel.selectCheckBox(j, true);
            }else{
                checkPanel.selectCheckBox(j, false);
            }
        }
    }

    public String checkParameter() {
        pfmStatus = 0;
        // For example, selecting boxes 0 and 4 gives 1 | 32 = 33.
        for(int i = 0; i < PFM_BIT_ARRAY.length; i++){
            if(checkPanel.isCheckBoxSelected(i)){
                pfmStatus = pfmStatus | PFM_BIT_ARRAY[i];
            }
        }
    	// A mask of zero returns null with no confirmation dialog. Cancelling the dialog returns
    	// the cancel key instead.
    	if(0 != pfmStatus) {
        	String cstr = DiskArrayUtility.getConfirmStr("SET_PERFORMSTATIS");
        	int reply = MessageDialog.inquiry(parent, cstr);
    		if(MessageDialog.CANCEL_STATUS == reply){
    			return "PARAMPANEL_APPLY_CANCELED";
    		}
    	}

        return null;
    }

    /**
     * Calling reset after the write re-reads the status from the unit, so the boxes show what the
     * unit now reports.
     */
    public boolean okPressed(boolean key_flg) throws DiskArrayException {
        dfu.setPerformanceStatus(pfmStatus);
        reset();
        return false;
    }

    /**
     * Only DF600 units are supported. On a 600H, the fourth character of the micro revision must
     * not be '4', which assumes the string has at least four characters. Other DF600 units need
     * the "x6x3/E" revision check to pass.
     */
    public boolean isSupport() {
        boolean ret = false;
        switch(dfu.getDFType()){
        case DFUnit.DF600:
            if(dfu.is600H()){
                char c = dfu.getMicroRevision().charAt(3);
                ret = c != '4';
            }else if(dfu.checkRevision("x6x3/E")){
                ret=true;
            }
            break;
        default:
            break;
        }
        return ret;
    }
    public String getHelpKey() {
        return "";
    }
}
