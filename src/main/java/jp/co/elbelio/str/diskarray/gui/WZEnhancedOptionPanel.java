/*
 * Shows the wizard page that edits a disk array's enhanced options as checkboxes and maps each box
 * to one bit of four option words. The page is built in layoutInit, which creates the boxes, shows
 * only those the unit type allows, then calls EnabledSet and reset. reset copies the option words
 * from wparam into the boxes. setWizard writes the boxes back into those same word objects,
 * changing only the bits this page owns, and sends them through wparam. The unit object dfu
 * decides which rows are shown, which boxes are enabled and which bits are written.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZEnhancedOption;

public class WZEnhancedOptionPanel extends WizardFunctionPanel
{
    /**
     * Each box stands for one bit. reset and setWizard must use the same bit for a box, or the
     * page would show one option and write a different one.
     */
    private JCheckBox multipathCoCheck;
    private JCheckBox multipathArCheck;
    private JCheckBox procomCheck;
    private JCheckBox reStCheck;
    private JCheckBox reInCheck;
    private JCheckBox turboLuCheck;
    private JCheckBox UaSuppressCheck;
    private JCheckBox nxhostCheck;
    private JCheckBox autoReconstCheck;
    private JCheckBox writeThrouthCheck;
    private JCheckBox luChangeCheck;
    private JCheckBox multiStreamCheck;
    private JCheckBox multiStreamWriteCheck;
    private JCheckBox multiStreamReadCheck;
    private JCheckBox highSpeedSeqWriteCheck;
    private JCheckBox shadowImgIoSwitchCheck;
    private JCheckBox synchronizeCacheExeCheck;
    private JCheckBox synchronizeCacheInvCheck;
    private JCheckBox sgiCheck;
    private JCheckBox portCheck;
    private JCheckBox raid3Check;

    /* 一覧 */
    private JPanel commonlistpanel;

    /* Enhanced Option格納用 */
    private WZEnhancedOption wz_en_option;
    /**
     * Holds the second set of option words (common option 2 and fibre option 2). Like
     * wz_en_option, it is reloaded from wparam by reset and written back by setWizard.
     */
    private WZEnhancedOption wz_en_option2;

    /* エラーフラグ */
    private boolean errorflag;
    private String error_msg;


    /**
     * Builds the panel. The checkbox fields are created here, so they stay null until this runs,
     * and EnabledSet and reset must not be called before it.
     */
    public void layoutInit()
    {
        JPanel checkPanel = new JPanel();
        JPanel rightPanel = new JPanel();
        JPanel downRightPanel1 = new JPanel();
        JPanel downRightPanel2 = new JPanel();
        commonlistpanel = new ScrollablePanel();

        /* チェックボックス */
        multipathCoCheck = new CCheckBox(DiskArrayUtility.getLabelStr("MULTIPATH_C"));
        multipathArCheck = new CCheckBox(DiskArrayUtility.getLabelStr("MULTIPATH_A"));
        procomCheck      = new CCheckBox(DiskArrayUtility.getLabelStr("PROCOM"));
        reStCheck        = new CCheckBox(DiskArrayUtility.getLabelStr("REPORT_STA"));
        reInCheck        = new CCheckBox(DiskArrayUtility.getLabelStr("REPORT_INQ"));
        turboLuCheck       = new CCheckBox(DiskArrayUtility.getLabelStr("TURBO_LU_WAR"));
        UaSuppressCheck = new CCheckBox(DiskArrayUtility.getLabelStr("UA_SUPPRESS"));
        nxhostCheck = new CCheckBox(DiskArrayUtility.getLabelStr("NX_HOST_M"));

        autoReconstCheck = new CCheckBox(DiskArrayUtility.getLabelStr("AUTO_RECONST_M"));
        writeThrouthCheck = new CCheckBox(DiskArrayUtility.getLabelStr("WRITE_THROUGH_M"));
        luChangeCheck = new CCheckBox(DiskArrayUtility.getLabelStr("LU_CHANGE_MODE"));
        multiStreamCheck = new CCheckBox(DiskArrayUtility.getLabelStr("MULTI_STREAM"));
        multiStreamWriteCheck = new CCheckBox(DiskArrayUtility.getLabelStr("MULTI_STREAM_WRITE"));
        multiStreamReadCheck = new CCheckBox(DiskArrayUtility.getLabelStr("MULTI_STREAM_READ"));
        highSpeedSeqWriteCheck = new CCheckBox(DiskArrayUtility.getLabelStr("HIGHSPEED_SEQ_WRITE_MODE"));
        shadowImgIoSwitchCheck = new CCheckBox(DiskArrayUtility.getLabelStr("SHADOW_IMG_IO_SWITCH_CHECK"));
        synchronizeCacheExeCheck = new CCheckBox(DiskArrayUtility.getLabelStr("SYNCHRONIZE_CACHE_EXE"));
        synchronizeCacheInvCheck = new CCheckBox(DiskArrayUtility.getLabelStr("SYNCHRONIZE_CACHE_INV"));

        /* Fibreオプション */
        sgiCheck = new CCheckBox(DiskArrayUtility.getLabelStr("SGI_MOD"));
        portCheck = new CCheckBox(DiskArrayUtility.getLabelStr("PORT_ID_TA"));
        raid3Check = new CCheckBox(DiskArrayUtility.getLabelStr("RAID3_M"));
        // The boxes in the common list get a white background to match the white scroll list. The
        // fibre boxes and their panels take the right-hand column colour.
        multipathCoCheck.setBackground(Color.white);
        multipathArCheck.setBackground(Color.white);
        procomCheck.setBackground(Color.white);
        reStCheck.setBackground(Color.white);
        reInCheck.setBackground(Color.white);
        turboLuCheck.setBackground(Color.white);

        UaSuppressCheck.setBackground(Color.white);
        nxhostCheck.setBackground(Color.white);
        autoReconstCheck.setBackground(Color.white);
        writeThrouthCheck.setBackground(Color.white);
        luChangeCheck.setBackground(Color.white);
        multiStreamCheck.setBackground(Color.white);
        multiStreamWriteCheck.setBackground(Color.white);
        multiStreamReadCheck.setBackground(Color.white);
        highSpeedSeqWriteCheck.setBackground(Color.white);
        shadowImgIoSwitchCheck.setBackground(Color.white);
        synchronizeCacheExeCheck.setBackground(Color.white);
        synchronizeCacheInvCheck.setBackground(Color.white);
        downRightPanel1.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        downRightPanel2.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        sgiCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        portCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        raid3Check.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor =GridBagConstraints.NORTHWEST;
        c.insets = new Insets(15, 5, 0, 2);
        c.weightx = 1.0;
        c.weighty = 1.0;

        setLayout(new GridLayout(2, 1, 5, 5));
        // The grid needs one row per box added below: 12 common boxes, or 18 on DF600 units, where
        // six more rows are appended.
        int commonCnt = 12;
        if(dfu.getDFType() == DFUnit.DF600) commonCnt = 18;
        commonlistpanel.setLayout(new GridLayout(commonCnt, 1, 5, 5));
        checkPanel.setLayout(gridbag);
        rightPanel.setLayout(new GridLayout(2, 1, 5, 5));
        downRightPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        downRightPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        commonlistpanel.setBackground(Color.white);

        commonlistpanel.add(multipathCoCheck);
        commonlistpanel.add(reInCheck);
        commonlistpanel.add(procomCheck);
        commonlistpanel.add(reStCheck);
        commonlistpanel.add(multipathArCheck);
        commonlistpanel.add(turboLuCheck);
        commonlistpanel.add(UaSuppressCheck);
        commonlistpanel.add(nxhostCheck);
        commonlistpanel.add(autoReconstCheck);
        commonlistpanel.add(writeThrouthCheck);
        commonlistpanel.add(luChangeCheck);
        commonlistpanel.add(multiStreamCheck);

        // The six extra rows are added only on DF600. On other unit types these boxes are still
        // created, and EnabledSet and reset still refer to them, but they never appear on screen.
        if(dfu.getDFType() == DFUnit.DF600){
            commonlistpanel.add(multiStreamWriteCheck);
            commonlistpanel.add(multiStreamReadCheck);

            commonlistpanel.add(highSpeedSeqWriteCheck);
            commonlistpanel.add(shadowImgIoSwitchCheck);
            commonlistpanel.add(synchronizeCacheExeCheck);
            commonlistpanel.add(synchronizeCacheInvCheck);
        }

        // The list scrolls vertically when its rows exceed the 120-pixel box. The scroll unit is
        // one checkbox height plus the grid's 5-pixel gap, so each arrow click moves exactly one
        // row.
        CScrollPane commonScrollPanel = new CScrollPane(commonlistpanel);
        commonScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        commonScrollPanel.setMinimumSize(new Dimension(300, 120));
        /* 1行分ずつスクロールさせる */
        commonScrollPanel.getVerticalScrollBar().setUnitIncrement((int)multipathCoCheck.getPreferredSize().getHeight() + 5);
        JPanel baseScrollPanel  = new JPanel();
        baseScrollPanel.setLayout(new GridLayout(1, 1, 0, 0));
        baseScrollPanel.add(commonScrollPanel);
        baseScrollPanel.setBackground(Color.white);
        baseScrollPanel.setPreferredSize(new Dimension(300, 120));

        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(baseScrollPanel, c);
        checkPanel.add(baseScrollPanel);

        downRightPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        downRightPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        /* RAID3は無条件で表示 */
        downRightPanel1.add(raid3Check);

        rightPanel.add(downRightPanel1);
        rightPanel.add(downRightPanel2);
        // The two panels become the two sections of the table, in the same order as the two titles
        // below.
        Component[]modepanel = {checkPanel, rightPanel};
        String[]titlestr = {DiskArrayUtility.getLabelStr("SCSI_OPT"),
                            DiskArrayUtility.getLabelStr("FIBRE_OPT")};
        MakeTablePanel table = new MakeTablePanel();
        table.setPaddingSizeX(250);
        JPanel tmpPanel = table.makeTable(titlestr, modepanel);
        add("North", tmpPanel);
        JPanel test = new JPanel();
        add(test);
        // EnabledSet runs before reset. Enabling depends only on dfu, and reset only changes the
        // selection state, so a disabled box still shows the value read from the unit.
        EnabledSet();
        reset();
    }

    /**
     *  WizardFunctionPanelの実装部
     */
    public boolean isWZSupport(){ return true;}

    public String getWZTitleString()
    {
        return DiskArrayUtility.getLabelStr("WZ_OPTION2");
    }

    /**
     * The page supplies no help key and no title of its own.
     */
    public String getHelpKey(){ return null;}
    public String getTitle()  { return null;}

    /**
     * チェック状態を拡張オプションに反映して設定します。
     */
    public boolean setWizard() throws DiskArrayException
    {
        
        // The common option word is read back from the stored object, so bits that no box on this
        // page controls are kept as they are. The 0x800 bit is cleared and rewritten only on units
        // that are neither 600H nor 600AT. On those two types the bit passes through unchanged and
        // reStCheck is ignored. Example: on another unit type with 0x0F01 stored, the mask is
        // 0x7F00, so clearing leaves 0x0001. Selecting only multipathCo and turboLu then gives
        // 0x4201.
        int option = wz_en_option.getCommonOption();
        int tmp = 0;
        if (!(dfu.is600H() || dfu.is600AT())){
            tmp = 0x800;
        }

        // 0x5400 is 0x4000|0x1000|0x400. The mask also covers 0x2000, 0x200 and 0x100.
        option &= ~(0x5400|tmp|0x2000|0x200|0x100);

        /* 拡張オプションの設定 */
        if(multipathCoCheck.isSelected()){
            option |= 0x4000;
        }

        if(multipathArCheck.isSelected()){
            option |= 0x400;
        }


        if(procomCheck.isSelected()){
            option |= 0x1000;
        }

        // This uses the same condition as tmp above, so the 0x800 bit is set only when it was also
        // cleared.
        if(!dfu.is600H() && !dfu.is600AT()){
            if(reStCheck.isSelected()){
            option |= 0x800;
            }
        }

        if(reInCheck.isSelected()){
            option |= 0x2000;
        }

        if(turboLuCheck.isSelected()){
            option |= 0x200;
        }

        if(UaSuppressCheck.isSelected()){
            option |= 0x100;
        }

        wz_en_option.setCommonOption(option);

        /* Fibreオプション */
        option = wz_en_option.getFibreOption();
        // Only bits 0x80 (sgiCheck) and 0x40 (portCheck) of the fibre word are replaced. These
        // boxes are disabled on DF500-and-later and on non-fibre units, so there their stored
        // state is written back unchanged.
        option &= ~0xc0;
        if(sgiCheck.isSelected()){
            option |= 0x80;
        }
        if(portCheck.isSelected()){
            option |= 0x40;
        }
        wz_en_option.setFibreOption(option);
  
        /*************** WZ2EnOption *****************/
        /*  Commonオプション2  */
        option = wz_en_option2.getCommonOption2();
        
        // Each wk value adds a bit to the clear mask only when the unit supports the matching box.
        // Unsupported bits keep their stored value instead of being cleared.
        int wk1 = 0;
        if(dfu.getDFType() == DFUnit.DF600 && dfu.checkRevision("x6x1/M")){
            wk1 = (0x200 | 0x400);
        }

        int wk2 = 0;
        if (dfu.isSupportHSSeqWriteMode())
            wk2 = 0x80;

        int wk3 = 0;
        if (dfu.isSupportSIImgIOSwitchMode())
            wk3 = 0x40;

        int wk4 = 0;
        int wk5 = 0;
        if (dfu.isSupportSyncCacheMode()) {
            wk4 = 0x20;
            wk5 = 0x10;
        }


        // Example: on a unit with none of the optional support, the mask is 0xF800, so a stored
        // 0xFFFF becomes 0x07FF. Then only the five upper boxes can set bits again. With every
        // support present, 0xFFF0 is cleared instead.
        option &= ~(0xf800|tmp|wk1|wk2|wk3|wk4|wk5);

        /* 拡張オプションの設定 */
        if(nxhostCheck.isSelected()){
            option |= 0x8000;
        }
        if(autoReconstCheck.isSelected()){
            option |= 0x4000;
        }
        if(writeThrouthCheck.isSelected()){
            option |= 0x2000;
        }
        if(luChangeCheck.isSelected()){
            option |= 0x1000;
        }
        if(multiStreamCheck.isSelected()){
            option |= 0x800;
        }

        // These conditions must match the ones used for the clear mask above. Otherwise a bit
        // could be set without having been cleared first, or cleared with no way to set it again.
        if(dfu.getDFType() == DFUnit.DF600 && dfu.checkRevision("x6x1/M")){
            if(multiStreamWriteCheck.isSelected()){
                option |= 0x400;
            }
            if(multiStreamReadCheck.isSelected()){
                option |= 0x200;
            }
        }

        if (dfu.isSupportHSSeqWriteMode()) {
            if(highSpeedSeqWriteCheck.isSelected()){
                option |= 0x80;
            }
        }

        if (dfu.isSupportSIImgIOSwitchMode()) {
            if(shadowImgIoSwitchCheck.isSelected()){
                option |= 0x40;
            }
        }

        if (dfu.isSupportSyncCacheMode()) {
            if(synchronizeCacheExeCheck.isSelected()){
                option |= 0x20;
            }

            if(synchronizeCacheInvCheck.isSelected()){
                option |= 0x10;
            }

        }

        wz_en_option2.setCommonOption2(option);

        /* Fibreオプション2 */
        option = wz_en_option2.getFibreOption2();
        // The RAID3 bit of fibre option 2 is rewritten only on DF500. On every other type the word
        // is stored back unchanged.
        if(DFUnit.DF500 == dfu.getDFType()){
            option &= ~0x80;
            if(raid3Check.isSelected()){
                option |= 0x80;
            }
        }

        wz_en_option2.setFibreOption2(option);

        /* オプション設定処理の実行 */
        errorflag = false;
        // Both words are sent through wparam. The second is sent only if the first call returned
        // true, and the method returns false if either call fails.
        errorflag = wparam.setEnhancedOption(wz_en_option);

        if(errorflag){
            errorflag = wparam.setEnhancedOption2(wz_en_option2);
        }

        return errorflag;
    }

    /**
     * Takes no argument, so it does not override Object.equals. It always reports true.
     */
    public boolean equals(){ return true;}

    /**
     * リセットメソッド
     */
    public void reset(){
   
        // Each call replaces both stored option objects with the ones wparam returns now, and
        // setWizard later writes into whatever objects were loaded here. For the common, fibre and
        // upper option-2 bits, a box is only ever set to selected. A clear bit leaves that box in
        // its current state.
        int tmp = 0;

        wz_en_option  = wparam.getEnhancedOption();
        wz_en_option2 = wparam.getEnhancedOption2();

        /*  Commonオプション  */
        tmp= wz_en_option.getCommonOption();
        if((tmp & 0x4000) != 0) {
            multipathCoCheck.setSelected(true);
        }
        if((tmp & 0x400) != 0) {
            multipathArCheck.setSelected(true);
        }
        if((tmp & 0x1000) != 0) {
            procomCheck.setSelected(true);
        }
        // This is the same 600H/600AT rule that setWizard uses for the 0x800 bit, so reStCheck is
        // loaded only on units where its bit is written back.
        if(!dfu.is600H() && !dfu.is600AT()){
            if((tmp & 0x800) != 0) {
                reStCheck.setSelected(true);
            }
        }
        if((tmp & 0x2000) != 0) {
            reInCheck.setSelected(true);
        }
        if((tmp & 0x200) != 0){
            turboLuCheck.setSelected(true);
        }

        if((tmp & 0x100) != 0) {
            UaSuppressCheck.setSelected(true);
        }

        /*  Fibreオプション */
        tmp = wz_en_option.getFibreOption();
        if((tmp & 0x80) != 0) {
                sgiCheck.setSelected(true);
        }
        if((tmp & 0x40) != 0) {
            portCheck.setSelected(true);
        }

        /*  WZ2Commonオプション */
        tmp = wz_en_option2.getCommonOption2();
        if((tmp & 0x8000) != 0) {
            nxhostCheck.setSelected(true);
        }
        if((tmp & 0x4000) != 0) {
            autoReconstCheck.setSelected(true);
        }
        if((tmp & 0x2000) != 0) {
            writeThrouthCheck.setSelected(true);
        }
        if((tmp & 0x1000) != 0) {
            luChangeCheck.setSelected(true);
        }
        if((tmp & 0x800) != 0) {
            multiStreamCheck.setSelected(true);
        }
        // These boxes are set from their bits in both directions, but only under the same support
        // conditions that setWizard uses to write them.
        if(dfu.getDFType() == DFUnit.DF600 && dfu.checkRevision("x6x1/M")){
            multiStreamWriteCheck.setSelected((tmp & 0x400) != 0);
            multiStreamReadCheck.setSelected((tmp & 0x200) != 0);
        }
        if (dfu.isSupportHSSeqWriteMode()) {
            highSpeedSeqWriteCheck.setSelected((tmp & 0x80) != 0);
        }

        if (dfu.isSupportSIImgIOSwitchMode()) {
            shadowImgIoSwitchCheck.setSelected((tmp & 0x40) != 0);
        }

        if (dfu.isSupportSyncCacheMode()) {
            synchronizeCacheExeCheck.setSelected((tmp & 0x20) != 0);
            synchronizeCacheInvCheck.setSelected((tmp & 0x10) != 0);
        }


        /*  WZ2Fibreオプション2 */
        tmp = wz_en_option2.getFibreOption2();
        // As in setWizard, the RAID3 bit is read only on DF500 units.
        if(DFUnit.DF500 == dfu.getDFType()){
            if((tmp & 0x80) != 0) {
                raid3Check.setSelected(true);
            }
        }

    }

    /**
     *  モデル別のEnabled処理部
     */
    public void EnabledSet()
    {
        /* チェックボックスの文字非表示 */
        String nullstr = "                             ";
        // This relies on unit types comparing numerically, so DF500 and any larger type code take
        // this branch. The texts of four boxes are replaced with spaces instead of being removed,
        // so each box keeps its width in the layout. Each step below only disables boxes, and
        // nothing re-enables them, so later checks add to earlier ones no matter the order.
        if (dfu.getDFType() >= DFUnit.DF500){
            UaSuppressCheck.setText(nullstr);
            reInCheck.setText(nullstr);
            sgiCheck.setText(nullstr);
            portCheck.setText(nullstr);

            if (!dfu.checkRevision("x5x9")) {
                autoReconstCheck.setEnabled(false);
                writeThrouthCheck.setEnabled(false);
                raid3Check.setEnabled(false);
            }

            // NX host mode depends on the firmware revision rules in isNxSupport.
            if (!this.isNxSupport()) {
                nxhostCheck.setEnabled(false);
            }
            if (!dfu.checkRevision("x5xE/M")) {
                luChangeCheck.setEnabled(false);
            }
            if (!dfu.checkRevision("x5xE/Q")) {
                multiStreamCheck.setEnabled(false);
            }
        }

        if (dfu.getDFType() >= DFUnit.DF500)
            UaSuppressCheck.setEnabled(false);

        if (!dfu.isFibre()){
            sgiCheck.setEnabled(false);
            portCheck.setEnabled(false);
            raid3Check.setEnabled(false);
        }

        if (DFUnit.SINGLE_CONF == dfu.getUnitConfig()){
            portCheck.setEnabled(false);
        }

        if (dfu.getDFType() >= DFUnit.DF500){
            reInCheck.setEnabled(false);
            sgiCheck.setEnabled(false);
            portCheck.setEnabled(false);
        }

        // On DF600 the multipath and RAID3 boxes are always disabled. The two multi-stream
        // direction boxes stay enabled only with revision x6x1/M, the same revision setWizard and
        // reset check.
        if (DFUnit.DF600 == dfu.getDFType()) {
            multipathCoCheck.setEnabled(false);
            multipathArCheck.setEnabled(false);
            raid3Check.setEnabled(false);

            if(!dfu.checkRevision("x6x1/M")){
                multiStreamWriteCheck.setEnabled(false);
                multiStreamReadCheck.setEnabled(false);
            }
        }
        
        /*
         * SeqWrite Mode
         */
        if (!dfu.isSupportHSSeqWriteMode())
            highSpeedSeqWriteCheck.setEnabled(false);


        /*
         * Shadow Image IO Switch
         */
        if (!dfu.isSupportSIImgIOSwitchMode())
            shadowImgIoSwitchCheck.setEnabled(false);

        /*
         * Synchronize Cache
         */
        if (!dfu.isSupportSyncCacheMode()) {
            synchronizeCacheExeCheck.setEnabled(false);
            synchronizeCacheInvCheck.setEnabled(false);
        }


        // reStCheck is disabled on exactly the unit types where setWizard and reset ignore its
        // 0x800 bit.
        if (dfu.is600H() || dfu.is600AT()) {
            reStCheck.setEnabled(false);
        }
    }

    /**
     * NXホストモードに対応しているかどうか調べます。
     */
    private boolean isNxSupport() {
        // Returns true when the x5x7 check passes and then either the x5x8 check fails or the
        // x5x8xA check passes. Every other combination returns false.
        if (dfu.checkRevision("x5x7")) {
            if ((dfu.checkRevision("x5x8"))) {
                if (dfu.checkRevision("x5x8xA")) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }
}
