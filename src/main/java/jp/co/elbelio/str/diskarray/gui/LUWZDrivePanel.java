/*
 * Wizard panel that lets the user pick disk drives and turns that choice into a new RAID group.
 * layoutInit builds one of two drive table types depending on the unit model and places it in a
 * scroll pane. next reads the new group from whichever table was built, stores it as the wizard's
 * target through the base class, and moves on to panel 3. layoutInit must run before next, and the
 * wizard dialog must already be set so that setTargetRG can reach it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 *RAIDグループ作成用のドライブ選択パネル。
 */
public class LUWZDrivePanel extends LUWZBasePanel
{
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                                  コンストラクターインタフェース
    //
    ///////////////////////////////////////////////////////////////////////////////////////

    /**<p>Synopsis: public LUWZDrivePanel(DFUnit newdfu)</p>
     *<p/>
     * @param newdfu ストレージシステムのデータ構造体
     */
    public LUWZDrivePanel(DFUnit newdfu) {
        super(newdfu);
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                          パネルやタイトルの取得
    //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    public int getNumber(){
        // This is panel 2 of the wizard, so the inherited back() returns 1.
        return PANEL_NUMBER;
    }
    
    public String getTitle() {
        return "Create RAID Group Wizard";
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                         レイアウト
    //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    //レイアウト
    public void layoutInit() {
        GridBagLayout gb = new GridBagLayout();
        setLayout(gb);
        GridBagConstraints gc = new GridBagConstraints();
        JPanel diskTablePanel = new JPanel();
        JTable selectTable = null;
        //ドライブテーブル
        if (dfu.getDFType() == DFUnit.DF600) {
            driveTable = null;
            driveTable2 = new SelectedDiskDriveTable2(dfu);
            driveTable2.reset();
            selectTable = driveTable2;
        } else {
            driveTable = new SelectedDiskDriveTable(dfu);
            driveTable2 = null;
            driveTable.reset();
            selectTable = driveTable;
        }
        //JTableを貼るパネル
        diskTablePanel = new JPanel();
        diskTablePanel.setLayout(new BorderLayout());
        diskTablePanel.setPreferredSize(selectTable.getPreferredSize());
        
        //スクロールバーを最大値に設定するパネル
        JScrollPane scrollPane =
            new CScrollPane(
                selectTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        // The vertical bar is moved to its maximum so the view starts at the end of the table.
        JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
        scrollBar.setValue( scrollBar.getMaximum() );
        
        //どんどんと進めて最大値まで
        scrollBar.setValue( scrollBar.getMaximum() );
        diskTablePanel.add(scrollPane);
        
        JPanel dtf = MakeTablePanel.makeVerticalPanel(
            "Select Disk Drive", diskTablePanel);
        
        gc.weightx = 1.0D;
        gc.weighty = 1.0D;
        // The titled panel fills both directions and takes the rest of its row.
        gc.fill = GridBagConstraints.BOTH;
        gc.insets = new Insets(0, 0, 0, 0);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(dtf, gc);
        
        add(dtf);
    }
    
    //選択ドライブから作成したRaidGroupを設定する。
    public int next() {
        RaidGroup newrg = null;
        if(null != driveTable2) {
            newrg = driveTable2.getNewRG();
        } else {
            newrg = driveTable.getNewRG();
        }
        // The group is stored in the wizard dialog through the base class, so later panels read it
        // with getTargetRG.
        setTargetRG(newrg);
        // Returns panel 3, the one after this panel's number 2.
        return 3;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                                フィールド
    //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    //ドライブ選択テーブル
    private SelectedDiskDriveTable driveTable;
    private SelectedDiskDriveTable2 driveTable2;

    static final int PANEL_NUMBER = 2;

}
