/*
 * Builds and drives the Swing form for one RAID group on a disk array unit, either showing it,
 * defining a new one or expanding an existing one. The mode and the drive-select flag must be set
 * before createCenterPanel, since both decide which widgets exist. reset must come after
 * createCenterPanel, since it fills and enables widgets that only that method creates. apply reads
 * the fields through getCreateRG, checks them against the unit, and then adds or expands the group
 * through the unit's info object. itemStateChanged keeps the chosen level and level detail
 * consistent with driveCountBase, which selectDrive sets from the drives the user picked.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 *
 * 使い方　このクラスは<b>２つの独立して使う</b>ことも出来る
 * 　　　　１つはSHOW_MODEでRGの情報を表示するのみ
 * 　　　　もう一つはCREATE_MODEでRGの新規作成情報として表示する。
 */

public class RGPropertyPanel extends PropertyPartsPanel implements ItemListener {

    /**
     * Unit the group belongs to. Its type picks the layout in createCenterPanel, and it is used to
     * validate the group in getCreateRG and to commit it in apply.
     */
    private DFUnit dfu;
    /**
     * Group currently shown. It is replaced by reset(RaidGroup), by a confirmed drive selection
     * and by apply; apply stores the result of getCreateRG, so a failed validation leaves null
     * here.
     */
    private RaidGroup rg;

    /**
     * Every widget below is created anew by each call of createCenterPanel or createCenterPanel2,
     * so reset must run after any rebuild.
     */
    private NumberField groupField;
    private RaidLevelCombo levelCombo;
    private RaidLevelDetailChoice levelDetailCombo;
    private NumberField unitField;
    private NumberField hduField;
    private NumberField widthField;
    private NumberField depthField;
    /**
     * Only created by createCenterPanel2 when the mode is not CREATE_MODE; in every other case it
     * stays null, which is why reset checks it before use.
     */
    private JTextField typeField;

    private JButton selectDriveButton;

    /**
     * Holds one of SHOW_MODE, CREATE_MODE or EXPAND_MODE. It is read both while building the
     * layout and in reset, getCreateRG and apply.
     */
    private int mode;
    public static final int SHOW_MODE = 0;
    public static final int CREATE_MODE = 1;
    public static final int EXPAND_MODE = 2;

    /**
     * When true, the layout gets a drive-select button, and reset leaves the start and size fields
     * alone because selectDrive fills them.
     */
    private boolean selectDrive = false;

    //駆動個数からの設定の場合、一時的に現時点でのディスクの個数を保持するための変数
    private int driveCountBase;


    /**
     * Only stores references; no widget exists until createCenterPanel runs.
     */
    public RGPropertyPanel(Frame parent, DFUnit dfu, RaidGroup rg){
        super(parent);
        this.dfu = dfu;
        this.rg = rg;
    }

    public void setSelectDrive(boolean newSelectDrive) {
        selectDrive = newSelectDrive;
    }

    /**
     * Layout used for DF600 units. CREATE_MODE gets four label/content rows; every other mode gets
     * a fifth row holding the read-only unit type field.
     */
    private JPanel createCenterPanel2() {
        String[] labelStrings;
        if(getMode()==CREATE_MODE){
            labelStrings = new String[4];
            labelStrings[0] = DiskArrayUtility.getLabelStr("RGP_GROUP");
            labelStrings[1] = DiskArrayUtility.getLabelStr("RGP_LEVEL");
            labelStrings[2] = DiskArrayUtility.getLabelStr("RGP_HDU_COMB");
            labelStrings[3] = DiskArrayUtility.getLabelStr("RGP_DRIVECONF");
        }
        else{
            labelStrings = new String[5];
            labelStrings[0] = DiskArrayUtility.getLabelStr("RGP_GROUP");
            labelStrings[1] = DiskArrayUtility.getLabelStr("RGP_LEVEL");
            labelStrings[2] = DiskArrayUtility.getLabelStr("RGP_HDU_COMB");
            labelStrings[3] = DiskArrayUtility.getLabelStr("RGP_DRIVECONF");
            labelStrings[4] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE");
        }

        // The level detail choice comes from a factory on the unit, so its contents can differ by
        // unit.
        levelCombo = new RaidLevelCombo(dfu);
        levelDetailCombo = RaidLevelDetailChoice.create(dfu);
        groupField = new NumberField();
        unitField = new NumberField();
        hduField = new NumberField();
        widthField = new NumberField();
        depthField = new NumberField();

        // contentPanels is given the same length as labelStrings above (4 or 5), so each label
        // lines up with one content panel in the table.
        JPanel contentPanels[];
        if(getMode()==CREATE_MODE){
            contentPanels = new JPanel[4];
        }
        else{
            contentPanels = new JPanel[5];
            typeField = new CTextField(5);
        }

        for (int i = 0; i < contentPanels.length; i++) {
            contentPanels[i] = new JPanel();
            contentPanels[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        }

        //次の３つを左詰めに表示したいのでFlowを使う
        contentPanels[0].setLayout(new FlowLayout(FlowLayout.LEFT));
        contentPanels[1].setLayout(new FlowLayout(FlowLayout.LEFT));
        contentPanels[2].setLayout(new FlowLayout(FlowLayout.LEFT));

        contentPanels[0].add(groupField);
        contentPanels[1].add(levelCombo);
        contentPanels[2].add(levelDetailCombo);


        // Start position box: unit number and HDU number side by side in one GridBag row.
        JPanel startPanel = new JPanel();
        startPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        startPanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("RGP_START2")));
        GridBagLayout gbl = new GridBagLayout();
        startPanel.setLayout(gbl);
        startPanel.add( new CLabel(DiskArrayUtility.getLabelStr("UNIT_NO")),
                        new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.NONE,
                                new Insets(0, 4, 0, 0), 0, 0));
        startPanel.add(unitField,
                       new GridBagConstraints(1, 0, 1, 1, 0, 0,
                              GridBagConstraints.WEST,
                              GridBagConstraints.NONE,
                              new Insets(0, 4, 2, 0), 0, 0));
        startPanel.add( new CLabel(DiskArrayUtility.getLabelStr("HDU_NO")),
                       new GridBagConstraints(2, 0, 1, 1, 0, 0,
                              GridBagConstraints.WEST,
                              GridBagConstraints.NONE,
                              new Insets(0, 10, 0, 0), 0, 0));
        startPanel.add(hduField,
                       new GridBagConstraints(3, 0, 1, 1, 0, 0,
                              GridBagConstraints.WEST,
                              GridBagConstraints.NONE,
                              new Insets(0, 4, 2, 0), 0, 0));
        // The blank label in column 4 has weightx 1, so it takes all extra width and keeps the two
        // fields packed to the left.
        startPanel.add(new CLabel(" "),
                       new GridBagConstraints(4, 0, 1, 1, 1, 0,
                              GridBagConstraints.WEST,
                              GridBagConstraints.NONE,
                              new Insets(0, 0, 0, 0), 0, 0));


        // Size box: width and depth on two rows. The fields carry weightx 1 and BOTH fill, so they
        // stretch while their labels keep their natural size.
        JPanel sizePanel = new JPanel();
        sizePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        sizePanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("RGP_SIZE2")));
        GridBagLayout gbl2 = new GridBagLayout();
        sizePanel.setLayout(gbl2);

        sizePanel.add( new CLabel(DiskArrayUtility.getLabelStr("PARITY_GRP1")+DiskArrayUtility.getLabelStr("PARITY_GRP2")),
                   new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        sizePanel.add( widthField,
                   new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                          GridBagConstraints.BOTH, new Insets(0, 16, 4, 24), 0, 0));
        sizePanel.add( new CLabel(DiskArrayUtility.getLabelStr("PARITY_NUM1")+DiskArrayUtility.getLabelStr("PARITY_NUM2")),
                   new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        sizePanel.add( depthField,
                   new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
                          GridBagConstraints.BOTH, new Insets(0, 16, 2, 24), 0, 0));

        //３つを縦に並べる
        contentPanels[3].setLayout(new GridBagLayout());
        // gridy is post-incremented for each added box. With the button present the rows are
        // button 0, start 1 and size 2; without it they are start 0 and size 1.
        int gridy = 0;
        if(selectDrive){
            //選択ボタン
            selectDriveButton = new CButton(DiskArrayUtility.getLabelStr("RG_SELECT_DRIVE"));
            selectDriveButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    selectDrive();
                }
            });

            contentPanels[3].add(selectDriveButton,
                              new GridBagConstraints(0, gridy++, 1, 1,0 ,0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(4, 4, 2, 2),
                                    0, 0));
        }
        contentPanels[3].add(startPanel, new GridBagConstraints(0, gridy++, 1, 1, 1, 0,
                          GridBagConstraints.WEST,
                          GridBagConstraints.BOTH,
                          new Insets(2, 2, 0, 2),
                          0, 0));
        contentPanels[3].add(sizePanel, new GridBagConstraints(0, gridy++, 1, 1, 1, 0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.BOTH,
                                                          new Insets( 0, 2, 2, 2),
                                                          0, 0));

        //パラメータ編集時のみRGタイプを表示させる
        if(getMode()!=CREATE_MODE){
            // Index 4 exists only outside CREATE_MODE, which is the same condition under which
            // typeField was created.
            contentPanels[4].setLayout(new FlowLayout(FlowLayout.LEFT));
            contentPanels[4].add(typeField);
        }

        JPanel jpanel = new JPanel();
        jpanel.setLayout(new BorderLayout());

        // The empty panel in CENTER takes the remaining height, so the table in NORTH stays at its
        // preferred height at the top.
        JPanel table2 = new MakeTablePanel().makeTable(labelStrings, contentPanels);
        JPanel button2 = new JPanel();

        jpanel.add(table2, BorderLayout.NORTH);
        jpanel.add(button2, BorderLayout.CENTER);

        return jpanel;
    }

    /**
     * Any unit type other than DF600 gets a simpler five-row form: start position as one flow row
     * and size as a two-row GridBag.
     */
    public JPanel createCenterPanel() {
        if(dfu.getDFType()==DFUnit.DF600){
            return createCenterPanel2();
        }
        // These are label keys, not text; they are translated through getLabelStr in the loop
        // further down.
        String[] labelStrings = {"RGP_GROUP", "RGP_LEVEL", "RGP_HDU_COMB", "RGP_START", "RGP_SIZE"};

        levelCombo = new RaidLevelCombo(dfu);
        levelDetailCombo = RaidLevelDetailChoice.create(dfu);
        groupField = new NumberField();
        unitField = new NumberField();
        hduField = new NumberField();
        widthField = new NumberField();
        depthField = new NumberField();

        JPanel contentPanels[] = new JPanel[5];
        for (int i = 0; i < contentPanels.length; i++) {
            contentPanels[i] = new JPanel();
            contentPanels[i].setLayout(new FlowLayout(FlowLayout.LEFT));
        }

        contentPanels[0].add(groupField);
        contentPanels[1].add(levelCombo);
        contentPanels[2].add(levelDetailCombo);

        contentPanels[3].add(new CLabel(DiskArrayUtility.getLabelStr("UNIT_NO")));
        contentPanels[3].add(unitField);
        contentPanels[3].add(new CLabel(DiskArrayUtility.getLabelStr("HDU_NO")));
        contentPanels[3].add(hduField);

        GridBagLayout gbl = new GridBagLayout();
        contentPanels[4].setLayout(gbl);

        // One constraints object is reused for all four cells. GridBagLayout.setConstraints stores
        // a copy, so each later change affects only components added after it.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 4, 2, 24);
        gbc.weighty = 1.0;

        contentPanels[4].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        CLabel label2 = new CLabel(DiskArrayUtility.getLabelStr("PARITY_GRP1")+DiskArrayUtility.getLabelStr("PARITY_GRP2"));
        gbc.weightx = 0.0;
        gbc.gridwidth = 1;
        gbl.setConstraints(label2, gbc);
        contentPanels[4].add(label2);

        gbc.weightx = 1.0;
        // REMAINDER ends the row after the width field, so the depth label starts on a new row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(widthField, gbc);
        contentPanels[4].add(widthField);

        CLabel label3 = new CLabel(DiskArrayUtility.getLabelStr("PARITY_NUM1")+DiskArrayUtility.getLabelStr("PARITY_NUM2"));
        gbc.weightx = 0.0;
        gbc.gridwidth = 1;
        gbl.setConstraints(label3, gbc);
        contentPanels[4].add(label3);

        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER ;
        gbl.setConstraints(depthField, gbc);
        contentPanels[4].add(depthField);

        String[] labelStrings2 = new String[labelStrings.length];
        for (int i = 0; i < labelStrings2.length; i++) {
            labelStrings2[i] = DiskArrayUtility.getLabelStr(labelStrings[i]);
        }

        JPanel table2 = new MakeTablePanel().makeTable(labelStrings2, contentPanels);

        JPanel panel = new JPanel();
        GridBagLayout gbl2 = new GridBagLayout();
        panel.setLayout(gbl2);
        GridBagConstraints gbc2 = new GridBagConstraints();

        gbc2.weightx=1.0;
        // With the select button present, the table gets weighty 0 and the button gets weighty 1.
        // The button then absorbs the extra height below the table and anchors to its top right;
        // without the button, the table takes that weight itself.
        gbc2.weighty=(selectDrive ? 0.0: 1.0);
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.anchor=GridBagConstraints.NORTHWEST;
        gbc2.gridwidth=GridBagConstraints.REMAINDER;
        gbc2.insets=new Insets(2, 0, 0, 0);

        gbl2.setConstraints(table2, gbc2);
        panel.add(table2);
        if(selectDrive){
            //選択ボタン
            selectDriveButton = new CButton(DiskArrayUtility.getLabelStr("RG_SELECT_DRIVE"));
            panel.add(selectDriveButton,
                              new GridBagConstraints(0,1,
                                                1,1,
                                                0,1,
                                                GridBagConstraints.NORTHEAST,
                                                GridBagConstraints.NONE,
                                                new Insets(4, 4, 4, 4),
                                                0,0));
            selectDriveButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    selectDrive();
                }
            });
        }
        return panel;

    }

    /**
     * Runs under the shared sync object and does nothing if the parent dialog is hidden. It shows
     * a SelectDriveDialog in lock mode and acts only when the user confirms with OK. The returned
     * group then replaces rg, and its width becomes the drive count base for later level checks.
     */
    public void selectDrive() {
        synchronized (getSyncObject()){

            if(!getParentDialog().isVisible()){
                return;
            }
            SelectDriveDialog selectDialog = new SelectDriveDialog(ConmanCommon.getParentDialog(this), dfu, true);
            selectDialog.setLockMode(true);
            selectDialog.setVisible(true);
            if(!selectDialog.isOkay()){
                return;
            }
            rg = selectDialog.getNewRG();
            setDriveCountBase(rg.getWidth());
            // The detail choice goes back to its first entry, because a new drive set can make the
            // previous detail invalid.
            levelDetailCombo.setSelectedIndex(0);
            // A returned group with zero width or zero depth has no usable layout, so the four
            // fields are cleared rather than filled with zeros.
            if(rg.getWidth()==0 || rg.getDepth()==0){
                unitField.setText("");
                hduField.setText("");
                widthField.setText("");
                depthField.setText("");
            }
            else{
                unitField.setText(StringTools.toNumberString(rg.getRow(),2));
                hduField.setText(StringTools.toNumberString(rg.getPort(),2));
                widthField.setText(StringTools.toNumberString(rg.getWidth(),2));
                depthField.setText(StringTools.toNumberString(rg.getDepth(),2));
            }
        }
    }

    /**
     * Summary layout of four labeled rows: three empty text fields and a separate panel, each in
     * its own left-aligned flow panel. Each translated label gets a leading space.
     */
    public JPanel createPalletPanel() {
        CTextField fieldRGName = new CTextField(10);
        CTextField fieldLeft = new CTextField(20);
        CTextField fieldLevel = new CTextField(20);
        JPanel fieldLU = createLUPanel();

        String[] labelStrings = {"RGP_NAME", "RGP_STATUS", "RGP_LEVEL", "RGP_LU"};
        Component components[] = {fieldRGName, fieldLeft, fieldLevel, fieldLU};

        int maxCount = labelStrings.length;

        JPanel contentPanels[] = new JPanel[maxCount];
        String labelStrings2[] = new String[maxCount];

        for (int i = 0; i < labelStrings2.length; i++) {
            labelStrings2[i] = " " +DiskArrayUtility.getLabelStr(labelStrings[i]);
            contentPanels[i] = new JPanel();
            contentPanels[i].setLayout(new FlowLayout(FlowLayout.LEFT));
            contentPanels[i].add(components[i]);
        }

        return new MakeTablePanel().makeTable(labelStrings2, contentPanels);
    }

    private JPanel createLUPanel() {
        JPanel panel = new JPanel();
        panel.setBackground(Color.red);

        return panel;
    }

    public String getHelpKey(){
        return "";
    }

    public String getTitle() {
        return "RAID Group";
    }

    /**
     * Swaps in a different group and refreshes every widget from it.
     */
    public void reset(RaidGroup newRG) {
        rg = newRG;
        reset();
    }
    /**
     * Item listeners are removed first so that the selection changes made here do not reach
     * itemStateChanged; they are added back only at the end. Calling this before createCenterPanel
     * fails, because the widgets do not exist yet.
     */
    public void reset() {

        levelCombo.removeItemListener(this);
        levelDetailCombo.removeItemListener(this);
        groupField.setText(StringTools.toNumberString(rg.getNo(), 2));

        // In drive-select mode these four fields are owned by selectDrive, so reset does not
        // overwrite them.
        if(!selectDrive){
            unitField.setText(StringTools.toNumberString(rg.getRow(),2));
            hduField.setText(StringTools.toNumberString(rg.getPort(),2));
            widthField.setText(StringTools.toNumberString(rg.getWidth(),2));
            depthField.setText(StringTools.toNumberString(rg.getDepth(),2));
        }
        if(typeField!=null){
            typeField.setText(rg.getUnitTypeString());
        }

        levelCombo.initialize();
        levelCombo.selectItem(rg);
        // The group number is never editable in any mode.
        groupField.setEnabled(false);
        // SHOW_MODE disables everything and builds the detail choice from the group itself.
        if(getMode()==SHOW_MODE){
            levelDetailCombo.initialize(rg);
            levelCombo.setEnabled(false);
            levelDetailCombo.setEnabled(false);
            unitField.setEnabled(false);
            hduField.setEnabled(false);
            widthField.setEnabled(false);
            depthField.setEnabled(false);
            if(typeField!=null){
                typeField.setEnabled(false);
            }
        }
        else if(getMode()==CREATE_MODE){
            levelDetailCombo.initialize(5);
            levelCombo.setEnabled(true);
            levelDetailCombo.setEnabled(true);
            unitField.setEnabled(true);
            hduField.setEnabled(true);
            widthField.setEnabled(true);
            depthField.setEnabled(true);
        }
        else{
            levelDetailCombo.initialize(rg);
            levelCombo.setEnabled(false);
            levelDetailCombo.setEnabled(false);
            unitField.setEnabled(false);
            hduField.setEnabled(false);
            widthField.setEnabled(false);
            depthField.setEnabled(true);

            if(typeField!=null){
                typeField.setEnabled(false);
            }
        }

        levelCombo.addItemListener(this);
        levelDetailCombo.addItemListener(this);
    }

    public void setEditMode(boolean b) {
    }


    public void setMode(int newMode){
        mode = newMode;
    }
    public int getMode(){
        return mode;
    }

    /**
     * Parses all six values. A parse failure shows INVALID_DATA and returns null. A negative HDU
     * or unit number, or a width or depth of 0 or less, shows NOT_RG_CREATE and returns null. For
     * example, width 3 and depth 0 is rejected before the unit is ever consulted.
     */
    public RaidGroup getCreateRG() {
        int rgNo = 0;
        int raidLevel = 0;
        int hduNo = 0;
        int unitNo = 0;
        int width = 0;
        int depth = 0;

        try {
            rgNo = groupField.getNumber();
            raidLevel = levelCombo.getLevel();
            hduNo = hduField.getNumber();
            unitNo = unitField.getNumber();
            width = (widthField.getNumber());
            depth = (depthField.getNumber());
        } catch (Exception e) {
            MessageDialog.displayError(this,"INVALID_DATA");
            return null;
        }

        //システム構成上の可能性を調べることが出来るのでここで実行する
        if (hduNo < 0 || unitNo < 0 || width    <= 0 || depth <= 0) {
            MessageDialog.displayError(this,"NOT_RG_CREATE");
            return null;
        }

        //新規作成時は既存RG番号を除外しない
        int rgNoCheck;
        // CREATE_MODE passes -1 as the group number to checkCreateRG; other modes pass the group's
        // own number.
        if(mode==CREATE_MODE){
          rgNoCheck = -1;
        }
        else{
          rgNoCheck = rgNo;
        }

        //作成できない構成かどうかを調べる
        if(dfu.checkCreateRG(hduNo, unitNo,width,depth,rgNoCheck)){
            MessageDialog.displayError(this,"NOT_RG_CREATE");
            return null;
        }

        return new RaidGroup(rgNo, raidLevel, hduNo, unitNo, width, depth);
    }

    /**
     * Returns false if validation fails or the user cancels the RAID 0 prompt. Otherwise it
     * commits the group to the unit, rereads the group list and returns true. Exceptions from the
     * commit propagate to the caller.
     */
    public boolean apply() throws DiskArrayException {

        // 作成OKの場合
        rg = getCreateRG();

        if(rg==null){
            return false;
        }

        // 1 is the value of CREATE_MODE. Only a new group at level 0 needs an explicit OK from the
        // user.
        if(1 == mode && rg.getLevel()==0){
        //OK/Cancelダイアログの表示
        int option = MessageDialog.inquiry(ConmanCommon.getParentDialog(this),
                               DiskArrayUtility.getConfirmStr("CONFIRM_ADD_RAID0"));

        if (option != MessageDialog.OK_STATUS) {
            return false;
        }
        }

        // Every mode other than CREATE_MODE goes down the expand path, including SHOW_MODE if
        // apply is called there.
        if(mode==CREATE_MODE){
            dfu.getAllInfo().addRaidGroup(rg);
        }
        else{
            dfu.getAllInfo().expandRaidGroup(rg);
        }
        // Rereads the groups after the change, so later reads of the unit reflect the commit.
        dfu.getAllInfo().regetRG();

        return true;
    }

    /**
     * @param newDriveCountBase The driveCountBase to set.
     */
    public void setDriveCountBase(int newDriveCountBase) {
        // Drive count that level and detail choices are checked against; selectDrive sets it to
        // the selected group's width.
        driveCountBase = newDriveCountBase;
    }

    /**
     * RAIDレベルまたは詳細の選択時に、駆動個数との整合性を調べる。
     * 整合しない場合にはエラーメッセージを表示する。
     */
    public void itemStateChanged(ItemEvent e) {
        // Each selection change raises a DESELECTED event for the old item and a SELECTED event
        // for the new one. Only the SELECTED event is handled, so each change is processed once.
        if (e.getStateChange()==ItemEvent.DESELECTED){
            return;
        }
        //選択された状態の場合だけ処理する

        boolean isLastOK;
        if (e.getStateChange()!=ItemEvent.SELECTED){
            return;
        }
        // The source decides the branch: a RaidLevelCombo means the level changed; anything else
        // is treated as a change of the level detail.
        if (e.getSource() instanceof RaidLevelCombo){
            //レベルの

            //変更の場合には一旦イベントを無視して食い違いがないかどうかを調べる
            levelCombo.removeItemListener(this);
            // The listener is detached while check runs, so any selection change made during the
            // check does not re-enter this method.
            isLastOK = levelCombo.check(driveCountBase);
            levelCombo.addItemListener(this);
            if(isLastOK){
                //レベルから設定のイベント
                int selectedLevel = levelCombo.getLevel();
                // The detail choices are rebuilt for the new level only when the level fits the
                // drive count.
                levelDetailCombo.initialize(selectedLevel);
            }
        }
        else{
            //RG Levelの詳細で変更した場合

            if(driveCountBase>0){
                // setWidthDepth derives width and depth from the drive count and writes them into
                // the two fields. When the count is 0 or less, no drives have been chosen, so the
                // change is accepted as it is.
                isLastOK = levelDetailCombo.setWidthDepth(driveCountBase, widthField, depthField);
            }
            else {
                isLastOK = true;
            }
        }

        //エラーの時にメッセージを出力する
        if(!isLastOK){
            // The error dialog is shown from a new thread, so the item event handler returns
            // without waiting for the dialog.
            new Thread(){
                public void run(){
                    MessageDialog.displayError(RGPropertyPanel.this,"NG_RGLEVEL");
                }
            }.start();
        }
    }
}
