/*
 * Provides a maintenance panel that sends one drive operation to the unit for the drive given by a
 * unit number and an HDU number. createCenterPanel builds a labelled table holding five mutually
 * exclusive command radio buttons and the two number fields, and reset selects the first command
 * and empties the fields. checkParameter validates the numbers against the unit's limits, and
 * apply turns the selected button index into a mode value through toAPI and passes it to
 * dfu.setDriveMode. comChecks, unitField and hduField are created by createCenterPanel, so reset,
 * checkParameter and apply rely on it having run first.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

// ********************************************************************************
// * DriveMaintePanel
// ********************************************************************************
public class DriveMaintePanel extends MaintePanel
{
    /**
     * One button per command key, in the order of checkStrKey; that position is the index apply
     * uses to look up toAPI.
     */
    private JRadioButton[] comChecks;
    private NumberField unitField, hduField;

    // -----------------------------------------------------------------------
    // コンストラクタ(DriveMaintePanelのコンストラクタ)
    // -----------------------------------------------------------------------
    public DriveMaintePanel()
    {
        super();
    }
    
    // -----------------------------------------------------------------------
    // タイトル(DriveMaintePanelのタイトル)
    // -----------------------------------------------------------------------
    public String getTitle()
    {
        return "Drive Maintenance";
    }

    // -----------------------------------------------------------------------
    // センターパネルの生成
    // -----------------------------------------------------------------------
    public JPanel createCenterPanel()
    {
        // コンポーネントの名称
        String[] componentStrKey = { "DRIVE_MAINTE", "DRIVE_SPECIF" };
        // Built in the same order as componentStrKey, so each label key pairs with the component
        // at the same index when makeTable lays them out.
        Component[] components =
        { 
            createCommandPanel(),
            createPositionPanel()
        };

        // Turns each label key into its display string before building the table.
        String[] componentStr = new String[componentStrKey.length];
        for (int i = 0; i < componentStrKey.length; i++)
            componentStr[i] = DiskArrayUtility.getLabelStr(componentStrKey[i]);

        // テーブルを作成
        MakeTablePanel table = new MakeTablePanel();

        return table.makeTable(componentStr, components);
    } // createCenterPanel()

    // -----------------------------------------------------------------------
    // 制御パネルの生成
    // -----------------------------------------------------------------------
    private JPanel createCommandPanel()
    {
        String[] checkStrKey = { "SLASH", "REBILD", "COPYBACK", "DINAMIC_SPRING", "SYSTEMCOPY" };
        // コマンド選択ボタン
        comChecks = new JRadioButton[checkStrKey.length];
        // The ButtonGroup allows at most one command to be selected at a time.
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < comChecks.length; i++)
        {
            comChecks[i] = new CRadioButton(DiskArrayUtility.getLabelStr(checkStrKey[i]));
            group.add(comChecks[i]);
        }

        comChecks[0].setFont(ConmanCommon.getDefaultFont2(Font.BOLD));

        GridBagLayout gridbag2 = new GridBagLayout();
        GridBagConstraints c2 = new GridBagConstraints();
        c2.weightx = 1.0;
        c2.weighty = 1.0;
        c2.anchor = GridBagConstraints.WEST;
        c2.fill = GridBagConstraints.NONE;
        // REMAINDER ends the row after each button, and gridx 1 keeps every button in the same
        // column, so the buttons stack one per row.
        c2.gridwidth = GridBagConstraints.REMAINDER; //end row
        c2.gridx = 1; //to finish row
        c2.insets = new Insets(2, 8, 2, 4);

        JPanel comPanel = new JPanel();
        comPanel.setLayout(gridbag2);
        for (int i = 0; i < comChecks.length; i++)
        {
            JRadioButton check = comChecks[i];
            check.setOpaque(false);
            gridbag2.setConstraints(check, c2);
            comPanel.add(check);
        }
        return comPanel;
    }

    private JPanel createPositionPanel()
    {
        // コンポーネント
        GridBagLayout gridBagLayoutM = new GridBagLayout();
        GridBagConstraints gcM = new GridBagConstraints();

        gcM.weightx = 0.0;
        gcM.weighty = 1.0;
        gcM.anchor = GridBagConstraints.WEST;
        gcM.fill = GridBagConstraints.NONE;
        gcM.insets = new Insets(2, 8, 2, 50);

        JPanel posPanel = new JPanel();
        posPanel.setLayout(gridBagLayoutM);

        CLabel unitLabel = new CLabel(DiskArrayUtility.getLabelStr("UNIT_NO"));
        gcM.weightx = 0.0;
        // The label takes a single cell, and the field after it uses REMAINDER, so each label and
        // field pair forms one row: the unit row, then the HDU row.
        gcM.gridwidth = 1;
        gridBagLayoutM.setConstraints(unitLabel, gcM);
        posPanel.add(unitLabel);

        unitField = new NumberField(10);
        gcM.weightx = 1.0;
        gcM.gridwidth = GridBagConstraints.REMAINDER;
        gridBagLayoutM.setConstraints(unitField, gcM);
        posPanel.add(unitField);

        CLabel hduLabel = new CLabel(DiskArrayUtility.getLabelStr("HDU_NO"));
        gcM.weightx = 0.0;
        gcM.gridwidth = 1;
        gridBagLayoutM.setConstraints(hduLabel, gcM);
        posPanel.add(hduLabel);

        hduField = new NumberField(10);
        gcM.weightx = 1.0;
        gcM.gridwidth = GridBagConstraints.REMAINDER;
        gridBagLayoutM.setConstraints(hduField, gcM);
        posPanel.add(hduField);

        return posPanel;
    }// createPositionPanel()

    // -----------------------------------------------------------------------
    // リフレッシュ
    // -----------------------------------------------------------------------
    public void refresh()
    {
        // 何もしない
    }

    // -----------------------------------------------------------------------
    // reset
    // -----------------------------------------------------------------------
    public void reset()
    {
        // Restores the panel's initial state: the first command is selected and both position
        // fields are emptied.
        comChecks[0].setSelected(true);

        unitField.setText("");
        hduField.setText("");
    }

    // -----------------------------------------------------------------------
    // checkParameter
    // -----------------------------------------------------------------------
    public String checkParameter()
    {
        // Returns the string INVALID_DATA for a bad position, or null when the position is
        // accepted.
        int unit = unitField.getUNumber();
        int hdu = hduField.getUNumber();
        // Both numbers must lie in 0 to max minus 1; for example, with getMaxDriveUnit returning
        // 4, unit 3 passes and unit 4 is rejected. A unit of DF type 3 also rejects the single
        // position unit 0, HDU 14 unless is600AT returns true.
        if ((unit < 0) || (unit >= dfu.getMaxDriveUnit())
                || (hdu < 0) || (hdu >= dfu.getMaxDriveHDU()))
            return "INVALID_DATA";
        else if ( (3==dfu.getDFType()) && (0==unit) && (14==hdu) && (! dfu.is600AT()) )
            return "INVALID_DATA";
        else
            return null;
    }

    // 描画順に影響がある配列なので注意
    private static int[] toAPI = new int[]
    { 
        6 + 1, 6, 2, 1, 0 
    };

    // -----------------------------------------------------------------------
    // apply
    // -----------------------------------------------------------------------
    public boolean apply() throws DiskArrayException
    {
        int unit = unitField.getUNumber();
        int hdu = hduField.getUNumber();
        // k stays -1 if no button is selected, and apply then returns false without calling dfu.
        int k = -1;
        for (int i = 0; i < comChecks.length; i++)
        {
            if (comChecks[i].isSelected())
            {
                k = i;
                break;
            }
        }
        if (k == -1)
            return false;

        // toAPI is indexed by button position, so the index must match the order of checkStrKey;
        // for example, index 0 sends mode 7, index 2 sends 2 and index 4 sends 0.
        int mode = toAPI[k];

        // Any DiskArrayException from setDriveMode propagates out of apply, so true is returned
        // only after the call completes.
        dfu.setDriveMode(unit, hdu, mode);
        return true;
    }
}
