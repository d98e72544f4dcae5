/*
 * Builds a maintenance panel with three sections in a labelled table: staging sizes for three RAID
 * rows, a next-prefetch percentage, and a host-access transfer-end value. createCenterPanel must
 * run first, because it creates the NumberFields that every other method reads or writes. reset
 * sets the RAID row labels from the features dfu reports and copies the current
 * PrefetchInformation from dfu's all-info into the fields. checkParameter range-checks the field
 * values. apply copies the held PrefetchInformation, writes the field values into the copy and
 * stores it back into dfu's all-info. apply dereferences prefetchinfo, which only reset and apply
 * set, so reset has to run before the first apply.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.PrefetchInformation;

/**
 * Prefetch・ステージングパネル
 */
public class PrefetchStagingPanel extends MaintePanel
{
    /**
     * raid1lab and raid5lab are created without text; reset fills them in from the RAID features
     * dfu reports as supported.
     */
    private JLabel raid0lab, raid1lab, raid5lab;    //  stageing
    private NumberField radi0txt, radi1txt, radi5txt;
                                                    //  prefetch
    private NumberField nexttxt, hosttxt;

    /**
     * prefetchinfo is the last loaded or applied snapshot, set by reset and replaced by apply;
     * newPrefetchinfo is the copy apply builds and stores.
     */
    private PrefetchInformation prefetchinfo;
    private PrefetchInformation newPrefetchinfo;

    /**
     * Builds the three sub-panels and passes them to MakeTablePanel with one heading each, then
     * lets the table fill the returned panel.
     */
    public JPanel createCenterPanel()
    {
        JPanel centerPanel   = new JPanel();
        JPanel leftPanel     = new JPanel();
        JPanel centerleftPanel  = new JPanel();
        JPanel rightPanel    = new JPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;  
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(2,4,2,4);  

        centerPanel.setLayout( gbl );

        leftPanel       = createStagingPanel();
        centerleftPanel = createNextPrefetchPanel();
        rightPanel      = createHostPanel();

        // table_bodyの準備
        String table_str[] = { DiskArrayUtility.getLabelStr("PREFETCH_STG"),
                               DiskArrayUtility.getLabelStr("NEXT_STG"),
                               DiskArrayUtility.getLabelStr("NUMBER_HOST")};
        // Keep this order matched with table_str, because each heading labels the panel at the
        // same index.
        Component table_var[] = { leftPanel, centerleftPanel, rightPanel };
        JPanel tablePanel = new MakeTablePanel().makeTable(table_str, table_var);
        // These constraints are reset after the sub-panels are built so that the table alone
        // stretches across the centre panel in both directions.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;  
        gbc.insets = new Insets(0,0,0,0);  

        gbl.setConstraints(tablePanel, gbc);
        centerPanel.add(tablePanel);

        return centerPanel;
    }

    /**
     * Stagingの領域を設定するパネル
     * @return Staging件数をセットしたpanel
     */
    public JPanel createStagingPanel()
    {
        // Lays out three rows of label, colon and field; the first two rows end in a spacer, and
        // the third ends in the NUMBER_SUB unit label.
        JPanel stagingPanel = new JPanel();

        // Only the RAID0 row gets fixed text here.
        raid0lab = new CLabel(DiskArrayUtility.getLabelStr("RAID0_C"));
        raid1lab = new CLabel();
        raid5lab = new CLabel();
        CLabel nsubstlab = new CLabel(DiskArrayUtility.getLabelStr("NUMBER_SUB"));
        CLabel coronlab = null;

        radi0txt = new NumberField(1);
        radi1txt = new NumberField(1);
        radi5txt = new NumberField(1);

        // The spacers take nsubstlab's preferred size (see below), so the fourth column is as wide
        // in every row as the unit label in the third row.
        JPanel bfspace0 = new JPanel();
        JPanel bfspace1 = new JPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;  
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10,5,5,5);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        stagingPanel.setLayout( gbl );

        raid0lab.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        raid1lab.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        raid5lab.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        nsubstlab.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        bfspace0.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        bfspace1.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        //raid0
        gbc.weightx = 0;
        // weightx 0 keeps the label and colon at their natural width, so any extra width goes to
        // the field, which has weightx 1 and HORIZONTAL fill.
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(raid0lab, gbc);
        stagingPanel.add(raid0lab);

        gbc.insets = new Insets(10,10,5,10);
        coronlab = new CLabel(DiskArrayUtility.getLabelStr("CORON"));
        gbl.setConstraints(coronlab, gbc);
        stagingPanel.add(coronlab);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10,15,5,5);
        gbc.weightx = 1.0;
        gbl.setConstraints(radi0txt, gbc);
        stagingPanel.add(radi0txt);

        gbc.insets = new Insets(10,5,5,5);
        // REMAINDER ends the row after the spacer; gridwidth is set back to 1 for the next row, or
        // every later cell would end a row of its own.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(bfspace0, gbc);
        stagingPanel.add(bfspace0);
        bfspace0.setPreferredSize(nsubstlab.getPreferredSize());

        //raid1
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(raid1lab, gbc);
        stagingPanel.add(raid1lab);

        coronlab = new CLabel(DiskArrayUtility.getLabelStr("CORON"));
        gbc.insets = new Insets(10,10,5,10);
        gbl.setConstraints(coronlab, gbc);
        stagingPanel.add(coronlab);

        gbc.insets = new Insets(10,15,5,5);
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(radi1txt, gbc);
        stagingPanel.add(radi1txt);

        gbc.insets = new Insets(10,5,5,5);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(bfspace1, gbc);
        stagingPanel.add(bfspace1);
        bfspace1.setPreferredSize(nsubstlab.getPreferredSize());

        //raid5
        gbc.insets = new Insets(10,5,10,5);
        // From here on gridwidth stays 1 and is never set to REMAINDER, so the RAID5 row and the
        // unit label share one row.
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(raid5lab, gbc);
        stagingPanel.add(raid5lab);

        coronlab = new CLabel(DiskArrayUtility.getLabelStr("CORON"));
        gbc.insets = new Insets(10,10,5,10);
        gbl.setConstraints(coronlab, gbc);
        stagingPanel.add(coronlab);

        gbc.insets = new Insets(10,15,10,5);
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(radi5txt, gbc);
        stagingPanel.add(radi5txt);

        //substitute
        gbc.insets = new Insets(25,5,10,5);
        // Still under gridwidth 1, so nsubstlab becomes the fourth cell of the RAID5 row, in the
        // column the spacers hold above; the top inset of 25 drops it below the field.
        gbl.setConstraints(nsubstlab, gbc);
        stagingPanel.add(nsubstlab);

         return(stagingPanel);
    }

    /**
     * Prefetch (次処理件数)を設定するパネル
     * @return Prefetch (次処理件数)をセットしたpanel
     */
    public JPanel createNextPrefetchPanel()
    {
        // Field, percent label and spacer sit in one row, because gridwidth is never set to
        // REMAINDER.
        JPanel npPanel = new JPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;  
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        npPanel.setLayout(gbl);

        // substitute
        CLabel nsubstlab = new CLabel(DiskArrayUtility.getLabelStr("NUMBER_SUB"));

        // next
        nexttxt = new NumberField(1);
        CLabel nextlab = new CLabel(DiskArrayUtility.getLabelStr("PERSENT"));

        gbc.insets = new Insets(4,5,4,5);
        gbl.setConstraints(nexttxt, gbc);
        npPanel.add(nexttxt);

        gbc.insets = new Insets(10,5,4,5);
        gbl.setConstraints(nextlab, gbc);
        npPanel.add(nextlab);
        // nsubstlab is never added; it only lends its preferred size, so this label is as wide as
        // the unit labels in the other two sections.
        nextlab.setPreferredSize(nsubstlab.getPreferredSize());

        JPanel bfspace = new JPanel();
        gbc.insets = new Insets(10,5,4,5);
        gbl.setConstraints(bfspace, gbc);
        npPanel.add(bfspace);
        bfspace.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        return(npPanel);
    }

    /**
     * ホストアクセス時の転送終了判定を設定するパネル
     * @return ホストアクセス時の転送終了判定をセットしたpanel
     */
    public JPanel createHostPanel()
    {
        // Field, NUMBER_SUB unit label and spacer sit in one row, laid out like the next-prefetch
        // section.
        JPanel hostPanel = new JPanel();
    
        hosttxt = new NumberField(1);

        CLabel substlab = new CLabel(DiskArrayUtility.getLabelStr("NUMBER_SUB"));

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;  
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        hostPanel.setLayout(gbl);

        gbc.insets = new Insets(4,5,4,5);
        gbl.setConstraints(hosttxt, gbc);
        hostPanel.add(hosttxt);

        gbc.insets = new Insets(20,5,4,5);
        gbl.setConstraints(substlab, gbc);
        hostPanel.add(substlab);

        JPanel bfspace = new JPanel();
        gbc.insets = new Insets(10,5,4,5);
        gbl.setConstraints(bfspace, gbc);
        hostPanel.add(bfspace);
        bfspace.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        return(hostPanel);
    }

    /**
     * Must run after createCenterPanel, since it writes into the labels and fields that method
     * creates.
     */
    public void reset()
    {
        // The checks run in order, so RaidC support wins over RaidA: if both are supported the
        // label becomes RAID1_AC; with neither it is plain RAID1.
        if ( dfu.isRaidCSupport()) {
            raid1lab.setText(DiskArrayUtility.getLabelStr("RAID1_AC"));
        } else if(dfu.isRaidASupport()) {
            raid1lab.setText(DiskArrayUtility.getLabelStr("RAID1_A"));
        } else {
            raid1lab.setText(DiskArrayUtility.getLabelStr("RAID1"));
        }

        if (dfu.isRaidBSupport()) {
            raid5lab.setText(DiskArrayUtility.getLabelStr("RAID5_B"));
        } else {
            raid5lab.setText(DiskArrayUtility.getLabelStr("RAID5_C"));
        }

        // This object is kept as prefetchinfo, because apply builds its copy from it.
        prefetchinfo = dfu.getAllInfo().getPrefetchInformation();
        radi0txt.setNumber(prefetchinfo.getRaid0Size());
        radi1txt.setNumber(prefetchinfo.getRaid1Size());
        radi5txt.setNumber(prefetchinfo.getRaid5Size());
        nexttxt.setNumber(prefetchinfo.getNext());
        hosttxt.setNumber(prefetchinfo.getHeadSize());
    }
    
    /**
     * Returns false only in the one mode that cmode's check names, and true in every other mode.
     */
    public boolean isSupport(ConmanMode cmode)
    {
        if (cmode.isFujitsuMode()) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * A fixed string, not looked up through getLabelStr like the other labels.
     */
    public String getTitle()
    {
        return "Prefetch Information";
    }

    /**
     * Left empty; the fields are loaded only by reset.
     */
    public void refresh() throws DiskArrayException
    {
    }

    /**
     * 入力値をチェックする。
     * @return 正常の場合はnull、異常の場合はメッセージ文字列を返す。
     */
    public String checkParameter()
    {
        // A NumberFormatException from any field returns at once, before any range is checked.
        int raid0Size = 0;
        int raid1Size = 0;
        int raid5Size = 0;
        int nexeInt = 0;
        int headInt = 0;

        try {
            raid0Size = radi0txt.getNumber();
            raid1Size = radi1txt.getNumber();
            raid5Size = radi5txt.getNumber();
            nexeInt = nexttxt.getNumber();
            headInt = hosttxt.getNumber();

        } catch (NumberFormatException ne) {
            return "INVALID_DATA";
        }
    
        // Both RAID0 and RAID1 sizes must lie in 0..0xffff (65535): 65535 passes, while 70000 or
        // -1 return INVALID_DATA.
        if (raid0Size < 0 || raid0Size > 0xffff) {
            return "INVALID_DATA";
        }
        if (raid1Size < 0 || raid1Size > 0xffff) {
            return "INVALID_DATA";
        }

        if (raid5Size < 0 || raid5Size > 0xffff) {
            return "INVALID_DATA";
        }

        // The next value is a percentage in 0..100, and the head value must fit 0..0xff (255): 100
        // passes, 101 fails, and a head of 256 fails. Every failure returns the same string, so
        // the caller cannot tell which field was wrong.
        if (nexeInt < 0 || nexeInt > 100) {
            return "INVALID_DATA";
        }

        if (headInt < 0 || headInt > 0xff) {
            return "INVALID_DATA";
        }

        return null;
    }

    /**
     * Ranges are not checked here; they live in checkParameter.
     */
    public boolean apply() throws DiskArrayException
    {
        // Works on a copy, so the object held in the all-info is not changed in place; this always
        // returns true.
        newPrefetchinfo = prefetchinfo.copy();
        int raid0Size = 0;
        int raid1Size = 0;
        int raid5Size = 0;
        int nexeInt   = 0;
        int headInt   = 0;

        raid0Size = radi0txt.getNumber();
        raid1Size = radi1txt.getNumber();
        raid5Size = radi5txt.getNumber();
        nexeInt = nexttxt.getNumber();
        headInt = hosttxt.getNumber();
    
        newPrefetchinfo.setRaid0Size(raid0Size);
        newPrefetchinfo.setRaid1Size(raid1Size);
        newPrefetchinfo.setRaid5Size(raid5Size);
        // setNexe writes the value that reset reads back through getNext.
        newPrefetchinfo.setNexe(nexeInt);
        newPrefetchinfo.setHeadSize(headInt);

        // Storing the copy and then keeping it as prefetchinfo makes the next apply start from the
        // values just applied.
        dfu.getAllInfo().setPrefetchInformation(newPrefetchinfo);
        prefetchinfo = newPrefetchinfo;

        return true;
    }
}
