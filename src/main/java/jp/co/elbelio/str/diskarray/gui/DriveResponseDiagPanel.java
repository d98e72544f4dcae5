/*
 * Provides a maintenance panel for the unit's drive response diagnosis setting: one of three modes
 * chosen by radio button, a threshold choice and, on units of type DFUnit.DF600 or higher, a SATA
 * drive flag. refresh loads the current DriveResponseDiag from dfu into drvResponseDiag, reset
 * copies it into the controls, and apply writes the controls into a copy, sends it, then reloads
 * the setting and calls reset. While the no-operation button is selected, the threshold combo and
 * SATA checkbox are cleared and disabled, and their earlier values are kept in the two backup
 * fields so they can be restored when another mode is chosen.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DriveResponseDiag;

/**
 * ドライブ応答遅延対策タスク
 * <br><br>
 */
public class DriveResponseDiagPanel extends MaintePanel implements ItemListener
{
    /**
     * Null until refresh succeeds; while it is null, reset leaves the controls unchanged and apply
     * sends nothing.
     */
    private DriveResponseDiag drvResponseDiag = null;

    private CComboBox thresholdCombo;
    private CRadioButton nopRadio, messageRadio, dynaSpareRadio;
    private CCheckBox isCoverSataChk;
    private final String[] thresItemStrs =
    {
        DiskArrayUtility.getLabelStr("DRVRESPO_THRES_VALUE_1_5"),
        DiskArrayUtility.getLabelStr("DRVRESPO_THRES_VALUE_2"),
        DiskArrayUtility.getLabelStr("DRVRESPO_THRES_VALUE_4"),
        DiskArrayUtility.getLabelStr("DRVRESPO_THRES_VALUE_8")
    };

    /**
     * Parallel to thresItemStrs: combo index i shows label i and sends value i. For example, the
     * default index 1 shows the DRVRESPO_THRES_VALUE_2 label and sends 0.
     */
    private final int[] thresItemValues = { 1, 0, 2, 3 };

    private final int DEFAULT_SELECTED_THRES_IDX = 1;

    /**
     * While the no-operation button is selected, these hold the combo index and checkbox state to
     * restore once another mode is chosen.
     */
    private int selectedThresIdxBkup = DEFAULT_SELECTED_THRES_IDX;
    private boolean coverSataChkBkup = false;

    // -----------------------------------------------------------------------
    // コンストラクタ
    // -----------------------------------------------------------------------
    public DriveResponseDiagPanel()
    {
        super();
    }

    // -----------------------------------------------------------------------
    // タイトル
    // -----------------------------------------------------------------------
    public String getTitle()
    {
        return "Drive Response Diagnosis";
    }

    // -----------------------------------------------------------------------
    // センターパネルの生成
    // -----------------------------------------------------------------------
    public JPanel createCenterPanel()
    {
        String[] componentStrKey = new String[] { "DRVRESPO_RESPONSE_DECREASE_LABEL" };
        Component[] components = new Component[]
        {
            createDriveDiagPanel()
        };

        String[] componentStr = new String[componentStrKey.length];
        for (int i = 0; i < componentStrKey.length; i++)
            componentStr[i] = DiskArrayUtility.getLabelStr(componentStrKey[i]);

        // テーブルを作成
        MakeTablePanel table = new MakeTablePanel();

        return table.makeTable(componentStr, components);
    }

    // -----------------------------------------------------------------------
    // 各レコードの設定
    // -----------------------------------------------------------------------
    private JPanel createDriveDiagPanel()
    {
        nopRadio = new CRadioButton(DiskArrayUtility.getLabelStr("DRVRESPO_RADIO_NOP"));
        nopRadio.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        messageRadio = new CRadioButton(DiskArrayUtility.getLabelStr("DRVRESPO_RADIO_MESSAGE"));
        messageRadio.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        dynaSpareRadio = new CRadioButton(DiskArrayUtility.getLabelStr("DRVRESPO_RADIO_DYNASPARE"));
        dynaSpareRadio.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        ButtonGroup bg = new ButtonGroup();
        bg.add(nopRadio);
        bg.add(messageRadio);
        bg.add(dynaSpareRadio);

        // The listener is only on nopRadio, so it fires when that button becomes selected or
        // deselected; switching directly between the message and dynamic spare buttons does not
        // call it.
        nopRadio.addItemListener(this); // NOPを選択した場合はコンボボックスを無効化の為

        CLabel detectCriterionLabel = new CLabel(DiskArrayUtility.getLabelStr("DRVRESPO_DETECT_CRITERION"));

        CLabel normalResponseLabel = new CLabel(DiskArrayUtility.getLabelStr("DRVRESPO_NORMAL_RESPONSE"));
        thresholdCombo = new CComboBox(thresItemStrs);
        Dimension comboBoxDim = thresholdCombo.getPreferredSize();
        // Forces the combo width to 64 px and keeps its preferred height.
        comboBoxDim.width = 64;
        thresholdCombo.setPreferredSize(comboBoxDim);
        // On a new panel this is the default index 1.
        thresholdCombo.setSelectedIndex(selectedThresIdxBkup);
        CLabel timesLabel = new CLabel(DiskArrayUtility.getLabelStr("DRVRESPO_THRES_TIMES"));

        isCoverSataChk = new CCheckBox(DiskArrayUtility.getLabelStr("DRVRESPO_COVER_SATA_DRIVE"));
        isCoverSataChk.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        // For unit type 2, the checkbox is hidden but still added to the layout.
        if (2 == dfu.getDFType())
            isCoverSataChk.setVisible(false);

        // Layout: the three radios occupy rows 0 to 2 spanning three columns, the indented
        // checkbox is in row 3, the criterion label in row 4, and row 5 holds the label, the combo
        // and the times label in columns 0 to 2.
        JPanel driveDiagPanel = new JPanel(new GridBagLayout());
        driveDiagPanel.add(nopRadio, new GridBagConstraints
            (
                0, 0,                       // 位置 x, y
                3, 1,                       // スパン x, y
                1, 0,                       // 重み x, y
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 2, 0, 2),
                0, 0
            )
        );
        driveDiagPanel.add(messageRadio, new GridBagConstraints
            (
                0, 1,                       // 位置 x, y
                3, 1,                       // スパン x, y
                1, 0,                       // 重み x, y
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 2, 0, 2),
                0, 0
            )
        );
        driveDiagPanel.add(dynaSpareRadio, new GridBagConstraints
            (
                0, 2,                       // 位置 x, y
                3, 1,                       // スパン x, y
                1, 0,                       // 重み x, y
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 2, 0, 2),
                0, 0
            )
        );
        driveDiagPanel.add(isCoverSataChk, new GridBagConstraints
            (
                0, 3,                       // 位置 x, y
                3, 1,                       // スパン x, y
                1, 0,                       // 重み x, y
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 15, 5, 2),
                0, 0
            )
        );
        driveDiagPanel.add(detectCriterionLabel, new GridBagConstraints
            (
                0, 4,                       // 位置 x, y
                3, 1,                       // スパン x, y
                1, 0,                       // 重み x, y
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 20, 2, 2),
                0, 0
            )
        );
        driveDiagPanel.add(normalResponseLabel, new GridBagConstraints
            (
                0, 5,                       // 位置 x, y
                1, 1,                       // スパン x, y
                0, 0,                       // 重み x, y
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 25, 2, 2),
                0, 0
            )
        );
        driveDiagPanel.add(thresholdCombo, new GridBagConstraints
            (
                1, 5,                       // 位置 x, y
                1, 1,                       // スパン x, y
                0, 0,                       // 重み x, y
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 16, 2, 2),
                0, 0
            )
        );
        // Only this last column has weightx 1, so extra width goes to the right of the times label
        // and the row 5 controls stay grouped on the left.
        driveDiagPanel.add(timesLabel, new GridBagConstraints
            (
                2, 5,                       // 位置 x, y
                1, 1,                       // スパン x, y
                1, 0,                       // 重み x, y
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 2, 2, 2),
                0, 0
            )
        );

        return driveDiagPanel;
    }

    // -----------------------------------------------------------------------
    // reset
    // -----------------------------------------------------------------------
    public void reset()
    {
        // The controls change only when data has been loaded and isModeThresValid returns true;
        // otherwise they keep their current state.
        if ((null != drvResponseDiag) && (drvResponseDiag.isModeThresValid()))
        {
            // Modes 0, 1 and 2 select the matching radio button, and any other value falls back to
            // the no-operation button. Changing the no-operation button here runs itemStateChanged
            // synchronously, which updates the backups and enabled states before the lines below
            // overwrite the combo index and backup.
            switch (drvResponseDiag.getMode())
            {
                case 0:
                {
                    nopRadio.setSelected(true);
                    break;
                }
                case 1:
                {
                    messageRadio.setSelected(true);
                    break;
                }
                case 2:
                {
                    dynaSpareRadio.setSelected(true);
                    break;
                }
                default:
                {
                    nopRadio.setSelected(true);
                    break;
                }
            }

            // Looks up the stored threshold in thresItemValues. For example, a threshold of 2
            // gives index 2, and a value not in the table keeps the default index 1.
            int thresIdx = DEFAULT_SELECTED_THRES_IDX;
            if (!nopRadio.isSelected())
            {
                int threshold = drvResponseDiag.getThreshold();
                for (int i = 0; i < thresItemValues.length; i++)
                {
                    if (thresItemValues[i] == threshold)
                    {
                        thresIdx = i; // リストの添字を求める
                        break;
                    }
                }
                selectedThresIdxBkup = thresIdx;
            }
            else
            {
                // With no operation selected, the combo is cleared with index -1, and the backup
                // goes back to the default so that choosing another mode later shows index 1.
                selectedThresIdxBkup = DEFAULT_SELECTED_THRES_IDX;
                thresIdx = -1;
            }
            thresholdCombo.setSelectedIndex(thresIdx);

            if (isCoverSATADriveEnable())
            {
                coverSataChkBkup = false;

                // A sata_diag of 1 means checked and any other value means unchecked; the box
                // shows that value only when the mode is not no operation.
                if (1 == drvResponseDiag.getSata_diag())
                    coverSataChkBkup = true;
                else
                    coverSataChkBkup = false;
                
                if (nopRadio.isSelected())
                    isCoverSataChk.setSelected(false);
                else
                    isCoverSataChk.setSelected(coverSataChkBkup);
            }
        }
    }

    // -----------------------------------------------------------------------
    // isSupport
    // -----------------------------------------------------------------------
    public boolean isSupport(ConmanMode mode)
    {
        // The mode argument is not used. Unit type 2 requires the revision check "x5xK", type 3
        // requires "x6x9/M", and every other type is unsupported.
        if (2 == dfu.getDFType())
        {
            if (dfu.checkRevision("x5xK"))
                return true;
            else
                return false;
        }
        else if (3 == dfu.getDFType())
        {
            if (dfu.checkRevision("x6x9/M"))
                return true;
            else
                return false;
        }
        else
            return false;
    }

    // -----------------------------------------------------------------------
    // リフレッシュ
    // -----------------------------------------------------------------------
    @Override
    public void refresh() throws DiskArrayException
    {
        // Replaces the loaded setting with the unit's current one; reset must follow to show it in
        // the controls.
        drvResponseDiag = dfu.getDriveResponseDiag();
    }

    // -----------------------------------------------------------------------
    // コマンド実行
    // -----------------------------------------------------------------------
    @Override
    public boolean apply() throws DiskArrayException
    {
        if (null != drvResponseDiag)
        {
            // Edits go into the object returned by copy(), and drvResponseDiag is only replaced by
            // the reload after the send.
            DriveResponseDiag tmp = drvResponseDiag.copy();

            int valid = 1;
            int mode = 0;
            int thresholdIndex = 0;

            // The valid flag is always written as 1.
            tmp.setValid(valid);

            // mode stays 0 when the no-operation button is selected, which matches how reset maps
            // 0, 1 and 2 back to the buttons.
            if (messageRadio.isSelected())
                mode = 1;
            else if (dynaSpareRadio.isSelected())
                mode = 2;
            tmp.setMode(mode);

            // With no operation selected, a threshold of 0 is sent; otherwise the combo index is
            // mapped through thresItemValues, so index 0 sends 1 and index 3 sends 3.
            if (!nopRadio.isSelected())
            {
                int currentThresholdIdx = thresholdCombo.getSelectedIndex();
                thresholdIndex = thresItemValues[currentThresholdIdx];
            }
            tmp.setThreshold(thresholdIndex);

            // sata_diag is written only for unit types of DFUnit.DF600 or higher; for other types
            // the copy keeps the value copy() gave it.
            if (isCoverSATADriveEnable())
            {
                int sata_diag = 0;
                if (isCoverSataChk.isSelected())
                    sata_diag = 1;

                tmp.setSata_diag(sata_diag);
            }

            // Logs the valid flag, mode and threshold sent; sata_diag is not logged.
            DiskArrayUtility.putAppLog("DF_SetDriveResponseDiag");
            DiskArrayUtility.putAppLog(" Valid             = " + valid);
            DiskArrayUtility.putAppLog(" MessageReportMode = " + mode);
            DiskArrayUtility.putAppLog(" ThresholdIndex    = " + thresholdIndex);

            // 変更
            dfu.setDriveResponseDiag(tmp);

            // 実際に設定された値に反映するために取得しなおし後、reset
            drvResponseDiag = dfu.getDriveResponseDiag();
            // Shows the reloaded values, so the panel displays what the unit actually stored
            // rather than what was entered.
            reset();
        }

        // Returns true even when nothing was sent because no setting had been loaded.
        return true;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // NOPが選択された場合はコンボボックスを無効化する
        boolean selected = nopRadio.isSelected();

        if (selected)
        {
            // Saves the combo index before clearing it, so it can be restored when the
            // no-operation button is deselected.
            selectedThresIdxBkup = thresholdCombo.getSelectedIndex();
            thresholdCombo.setSelectedIndex(-1);

            if (isCoverSATADriveEnable())
            {
                coverSataChkBkup = isCoverSataChk.isSelected();
                isCoverSataChk.setSelected(false);
            }
        }
        else
        {
            thresholdCombo.setSelectedIndex(selectedThresIdxBkup);

            if (isCoverSATADriveEnable())
                isCoverSataChk.setSelected(coverSataChkBkup);
        }
        // The checkbox and combo are enabled only while a mode other than no operation is
        // selected.
        if (isCoverSATADriveEnable())
            isCoverSataChk.setEnabled(!selected);
        thresholdCombo.setEnabled(!selected);
    }

    private boolean isCoverSATADriveEnable()
    {
        boolean enable = false;
        // The SATA controls are used only when the unit type is at least the DFUnit.DF600
        // constant.
        if (dfu.getDFType() >= DFUnit.DF600)
            enable = true;
        return enable;
    }
}
