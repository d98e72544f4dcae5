/*
 * Builds a non-modal dialog that shows the drive table of one DFUnit and highlights drives
 * matching a selection made elsewhere. The constructor stores the owning frame and unit, then
 * layoutInit assembles a title bar, a vertically scrolled DiskDriveTable2 and a close button.
 * Closing through the window frame or the button sets the closed flag and asks the owning frame to
 * refresh its menu, so callers can poll isClosed to learn the dialog has been dismissed. The
 * hilight overloads turn a selection (raid groups, a drive view object or an ArrayViewerListener)
 * into calls on driveTable, which is created during construction.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DriveLocation;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class DriveConfigurationDialog extends CDialog
{
    // /////////////////////////////////////////////////////////////
    // 変数定義
    // /////////////////////////////////////////////////////////////
    /** UnitDetailFrameBaseオブジェクト */
    private UnitDetailFrameBase uframe;

    /** DFUnitオブジェクト */
    private DFUnit dfu;
    
    /** ドライブテーブル */
    private DiskDriveTable driveTable;

    /** 閉じるボタン */
    private JButton closeButton;
    
    /**
     * Set to true by both close paths and never cleared in this class; isClosed exposes it so the
     * owning frame can tell whether this dialog instance has been dismissed.
     */
    private boolean closed = false;

    // -----------------------------------------------------------------------
    // コンストラクタ
    // -----------------------------------------------------------------------
    /**
     * DriveConfigurationDialogのコンストラクタ。
     * <P>
     * 引数で受け取ったuframeをこのオブジェクトのプライベート変数に設定する。dfuに関しても同様に処理する。
     * <BR>
     * 次にレイアウトの初期化( layoutInit() )を行う。
     * 
     * @param parent
     *            このダイアログの親
     * @param uframe
     *            UnitDetailFrameBaseオブジェクト
     * @param dfu
     *            DFUnitオブジェクト
     * @see DFUnit
     */
    public DriveConfigurationDialog(Frame parent, UnitDetailFrameBase uframe, DFUnit dfu)
    {
        // Passing false makes the dialog non-modal, so the parent frame stays usable while the
        // dialog is open.
        super(parent, false); // non-modal
        this.uframe = uframe;
        // Both fields must be set before layoutInit runs, because createDrivePanel builds the
        // table from dfu and the close handlers call uframe.
        this.dfu = dfu;

        // レイアウトの初期化
        layoutInit();
    }// DriveConfigurationDialog();

    // -----------------------------------------------------------------------
    // レイアウトの初期化
    // -----------------------------------------------------------------------
    /**
     * レイアウトの初期化を行う。
     * <P>
     * ウィンドウのサイズ( setSize() )、タイトル( DriveConfigurationDialog )を設定し、
     * AWTコンポーネント(Button)の大きさのレイアウト(BorderLayout)を
     * 形成する領域(Container)を設定する。
     * 
     */
    private void layoutInit()
    {
        // Fixed initial size of 496 by 520 pixels; BorderLayout hands any extra space to the
        // CENTER drive panel.
        setSize(496, 520);
        
        this.setTitle("Drive Configuration");
        // コンテナとして、コンテントペインを取得する。
        Container pane = getContentPane();
        pane.setLayout(new BorderLayout());
        
        pane.add(BorderLayout.NORTH, createTitlePanel());
        pane.add(BorderLayout.CENTER, createDrivePanel());
        pane.add(BorderLayout.SOUTH, createButtonPanel());
        
        // イベント化
        addWindowListener
        ( new WindowListener()
            {
                public void windowActivated(WindowEvent e) {}

                public void windowClosed(WindowEvent e) {}

                public void windowDeactivated(WindowEvent e) {}

                public void windowDeiconified(WindowEvent e) {}

                public void windowIconified(WindowEvent e) {}

                public void windowOpened(WindowEvent e) {}

                // ---------------------------------------------------------------
                // ウィンドウを閉じた場合、閉じた状態にして
                // メニューを更新する。
                // ---------------------------------------------------------------
                public void windowClosing(WindowEvent e)
                {
                    // Only the closing request is handled. The flag is set before refreshMenu
                    // runs, so any isClosed query made during the menu refresh already returns
                    // true.
                    closed = true;
                    uframe.refreshMenu();
                }
            }
        );
    }// layoutInit()

    // -----------------------------------------------------------------------
    // タイトルパネルの設定
    // -----------------------------------------------------------------------
    /**
     * タイトルパネルの生成を行う。
     * <P>
     * 
     * @return タイトルパネルのオブジェクト(JPanel)
     */
    private JPanel createTitlePanel()
    {
        JPanel titlePanel = new JPanel(new GridBagLayout());

        JLabel title = new CLabel(CIcon.getCIcon("colorbar.jpg"));

        title.setHorizontalAlignment(JLabel.LEFT);
        title.setHorizontalTextPosition(JLabel.RIGHT);
        title.setText("Drive Configuration");
        title.setFont(ConmanCommon.getTitleFont14());
        // Column 0, row 0, one cell, with weightx 1.0 so the title label stretches across the
        // dialog width, anchored west, with 3 px top, 2 px left and 4 px right insets.
        GridBagConstraints gc = new GridBagConstraints
            (
                0, 0, 1, 1, 
                1.0, 0, 
                GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL,
                new Insets(3, 2, 0, 4), 0, 0
            );

        titlePanel.add(title, gc);

        return titlePanel;
    }// createTitlePanel()


    /**
     * Creates the drive table, keeps it in driveTable for the hilight and reset methods, and wraps
     * it in a scroll pane that never scrolls horizontally.
     */
    private JPanel createDrivePanel()
    {
        JPanel drivePanel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        drivePanel.setLayout(gridBagLayout);
        
        driveTable = new DiskDriveTable2(dfu);
        // reset runs before getPreferredSize is read on the following lines, so the holder panel
        // is sized from the table as it is after the reset.
        driveTable.reset();

        JPanel tablePanel2 = new JPanel();
        tablePanel2.setLayout(new BorderLayout());
        // Copying the table's preferred size onto the holder panel makes the scroll pane start out
        // large enough to show the whole table.
        tablePanel2.setPreferredSize(driveTable.getPreferredSize());
        
        CScrollPane sPane = new CScrollPane
                (
                    driveTable, 
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
                );
        
        JScrollBar vertical = sPane.getVerticalScrollBar();

        // 縦スクロールバーを末尾に移動する
        vertical.setValue(vertical.getMaximum());
        vertical.setValue(vertical.getMaximum());


        vertical.setMinimumSize(new Dimension(500, 110));
        
        tablePanel2.add(sPane);

        gc.weightx = 1.0;
        gc.weighty = 1.0;
        gc.insets = new Insets(2, 2, 2, 2);
        // Weights of 1.0 in both directions with fill BOTH let the table panel grow and shrink
        // with the dialog.
        gc.fill = GridBagConstraints.BOTH;
        gridBagLayout.setConstraints(tablePanel2, gc);
        drivePanel.add(tablePanel2);
        
        return drivePanel;
    }
    
    // -----------------------------------------------------------------------
    // ボタン表示パネルの設定
    // -----------------------------------------------------------------------
    /**
     * ボタン表示パネルの生成を行う。
     * <P>
     * <BR>
     * 
     * @return 構築済みのボタン表示パネル<br>
     *         javax.swing.JPanel<br>
     */
    private JPanel createButtonPanel()
    {
        JPanel buttonPanel = new JPanel(new FlowLayout());

        closeButton = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));

        closeButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    closed = true;
                    // The flag is set first, then the dialog is disposed through cdispose, and
                    // only then is the owning frame's menu refreshed.
                    cdispose();
                    uframe.refreshMenu();
                }
            });

        buttonPanel.add(closeButton);

        return buttonPanel;
    }// createButtonPanel()
    
    public boolean isClosed()
    {
        return closed;
    }
    
    public void hilight(RaidGroup[] rgs)
    {
        driveTable.hilight(rgs);
    }
    
    /**
     * A null or empty drive location list clears any highlight instead of passing an empty array
     * to the table.
     */
    public void hilight(DFViewObjDrive dfo)
    {
        DriveLocation[] drvLocs = dfo.getDriveLocations();
        if ((null == drvLocs) || (drvLocs.length <= 0))
            hilightClear();
        else
            driveTable.hilight(drvLocs);
    }
    
    /**
     * ハイライト解除
     *
     */
    public void hilightClear()
    {
        driveTable.hilightClear();
    }
    
    /**
     * Dispatches on the view object the listener holds: raid group and logical unit views
     * highlight raid groups, drive views highlight drive locations, and anything else clears the
     * highlight, including null, because instanceof is false for null.
     */
    public void hilight(ArrayViewerListener avl)
    {
        DFViewObj dfo = avl.getDFViewObj();

        if ((dfo instanceof DFViewObjRG) || (dfo instanceof DFViewObjLU))
        {
            RaidGroup[] rgs = null;
            // A selected raid group takes precedence; the selected logical units are consulted
            // only when no raid group is selected.
            RaidGroup rg = avl.getSelectedRG();

            if (null != rg)
            {
                rgs = new RaidGroup[1];
                rgs[0] = rg;
            }
            else
            {
                LogicalUnit[] lus = avl.getSelectedLUs();
                if ((null != lus) && (lus.length != 0))
                {
                    // Each LU is mapped to its raid group by number, and indexOf skips groups
                    // already collected. Example: LUs in groups 0, 0 and 2 give the array [group
                    // 0, group 2] in first-seen order.
                    Vector tmp = new Vector();
                    for (int i = 0; i < lus.length; i++)
                    {
                        RaidGroup tmpRG = dfu.getRaidGroup( lus[ i ].getRGNo() );
                        if (-1 == tmp.indexOf( tmpRG ))
                            tmp.addElement( tmpRG );
                    }
                    rgs = new RaidGroup[tmp.size()];
                    for (int i = 0; i < tmp.size(); i++)
                        rgs[i] = (RaidGroup)tmp.elementAt( i );
                }
            }
            // rgs is still null here when neither a raid group nor any LU is selected, and that
            // null is passed on to driveTable.hilight.
            hilight(rgs);
        }
        else if (dfo instanceof DFViewObjDrive)
            hilight( (DFViewObjDrive)dfo );
        else
            hilightClear();
    }
    
    public void reset()
    {
        driveTable.reset();
    }
}
