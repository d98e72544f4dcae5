/*
 * Builds and runs a modal settings dialog for error alerts: the alert interval in minutes, e-mail
 * notification (domain, SMTP server, sender, up to 20 recipients) and an external program with a
 * run mode. The call order matters. isSupport stores the ConmanMode. preActionPerformed loads the
 * current e-mail, program, interval and selected unit. layoutInit then builds the panels, fills
 * them from those values and disables the program controls in bundle mode. Every button reaches
 * actionPerformed, which dispatches on the action command under one lock. OK validates and writes
 * back the e-mail settings, then the program settings, then the interval, and closes only if every
 * step succeeds.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.EmailInfo;
import jp.co.elbelio.str.diskarray.ExProgramInfo;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * Serves as its own listener for every button, identified by action command, and for the recipient
 * list, whose selection is copied into the address field for editing.
 */
public class ErrorAlertModeDialog extends FunctionDialog implements ActionListener, ListSelectionListener{


    /**
     * Holds the alert interval in minutes; getIntervalValue accepts only 1 to 720 from it.
     */
    private NumberField intervalField;    // インターバル入力フィールド

    private JTextField domainField;    // ドメイン名称
    private JTextField serverField;    // メールサーバ名称
    private JTextField fromField;      // FROMアドレス(送信元メール)
    private JTextField sendField;      // SEND発行先リスト(送信先メール)
    private JTextField applField;      // アプリケーション(パス)

    private JButton    applBrowseButton; // 選択ボタン
    private JList      sendList;     // リスト
    private JCheckBox  mailCheck;
    private JCheckBox  applCheck;
    private JButton    addButton;
    private JButton    replButton;
    private JButton    delButton;
    private JButton    mailtestButton;
    private JButton    appltestButton;

    private JRadioButton firstCheck;
    private JRadioButton everyCheck;

    private JButton applyButton;
    private JButton closeButton;
    private JButton helpButton;

    private Icon   imageIcon;

    /**
     * Recipient addresses shown in sendList, with row i of the list showing element i, so list
     * indexes can be used directly on this vector; addAction caps it at 20 entries.
     */
    private Vector sendAddress;

    private EmailInfo emailInfo;
    private ExProgramInfo exprogramInfo;
    private DFUnit unit;

    /**
     * Loaded in preActionPerformed and only used to fill intervalField; okAction sends the field's
     * value directly and never updates this.
     */
    private int intervalTime = 0;

    /**
     * Set only by isSupport, and only outside bundle mode; setEnableItems and every device call
     * dereference it.
     */
    private ConmanMode conmanMode;

    /**
     * Lock shared by all button handlers so that two actions never run their bodies at the same
     * time.
     */
    private Object syncObj = new Object();

    public ErrorAlertModeDialog(Frame frame){
        super(frame);
    }

    //初期化
    public void layoutInit() {
        int x = 760;
        int y = 450;

        setSize(x, y);

        Container containPane = getContentPane();
        // Clearing the content pane first keeps a repeated layoutInit call from stacking a second
        // set of panels.
        containPane.removeAll();

        containPane.setLayout(new BorderLayout());

        // アイコンデータ読み込み
        imageIcon = CIcon.getCIcon("colorbar.jpg");
        // The icon must be loaded before the center panel is built, because both column titles are
        // created with it.
        containPane.add(BorderLayout.NORTH, createNorthPanel());
        containPane.add(BorderLayout.CENTER, createCenterPanel());
        containPane.add(BorderLayout.SOUTH, createSouthPanel());

        containPane.doLayout();

        // タイトル
        setTitle("Error Alert Mode");

        // Runs after the panels are built because it writes into fields those builders create; it
        // also needs the values from preActionPerformed.
        setErrorAlertModeValue();

        // Runs last so that the disabled state applies to controls that already hold their loaded
        // values.
        setEnableItems();
    }


    /**
     * Builds the interval row as the number field followed by a unit label; MakeTablePanel pairs
     * each label string with the component at the same index.
     */
    private JPanel createNorthPanel() {
        JPanel bottomPanel = new JPanel();
        JPanel westPanel = new JPanel();
        CLabel label = new CLabel(DiskArrayUtility.getLabelStr("MINITS"));
        intervalField = new NumberField(10);

        westPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        westPanel.add(intervalField);
        westPanel.add(label);

        // tablePanel設定
        String labelString[] = { DiskArrayUtility.getLabelStr("INTERV_TI") };
        Component compo[] = { westPanel };
        MakeTablePanel maketable = new MakeTablePanel();
        bottomPanel = maketable.makeTable(labelString,compo);
        return bottomPanel;

    }


    /**
     * GridLayout(1, 2) gives the mail and application columns equal width, side by side.
     */
    private JPanel createCenterPanel() {
        JPanel basePanel = new JPanel();
        basePanel.setLayout(new GridLayout(1, 2, 0, 0));
        basePanel.add(createMailPanel());
        basePanel.add(createApplPanel());
        return basePanel;
    }

    //下ボタンパネル
    private JPanel createSouthPanel(){
        JPanel container = new JPanel();
        JPanel buttonPanel = new JPanel();
        applyButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
        closeButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        helpButton  = new CButton(DiskArrayUtility.getLabelStr("HELP"));

        applyButton.setActionCommand("apply");
        applyButton.addActionListener(this);
        closeButton.setActionCommand("cancel");
        closeButton.addActionListener(this);
        helpButton.setActionCommand("help");
        helpButton.addActionListener(this);

        container.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.setLayout(new GridLayout(1, 3, 10, 10));
        buttonPanel.add(applyButton);
        buttonPanel.add(closeButton);
        container.add(buttonPanel);
        return container;
    }
    // Mailリストパネル作成
    private JPanel createMailPanel() {

        JPanel basePanel = new JPanel();
        JPanel labelPanel = new JPanel();
        JPanel mainMailPanel = new JPanel();
        JPanel contentsPanel=new JPanel();
        JPanel imagePanel1 = new JPanel();

        JLabel titleMail = new CLabel("E-Mail Setting",imageIcon, CLabel.LEFT );
        titleMail.setFont(ConmanCommon.titleDialog14);

        JPanel leftMailPanel[] = new JPanel[2];
        JPanel mailTerPanel[] = new JPanel[3];
        mailCheck  = new CCheckBox(DiskArrayUtility.getLabelStr("E_MAIL_ER"));
        addButton  = new CButton(DiskArrayUtility.getLabelStr("ADD"));
        replButton = new CButton(DiskArrayUtility.getLabelStr("CHANGE"));
        delButton  = new CButton(DiskArrayUtility.getLabelStr("DELETE"));
        mailtestButton = new CButton(DiskArrayUtility.getLabelStr("TEST"));


        sendList = new JList();

        domainField = new CTextField(30);
        serverField = new CTextField(30);
        fromField   = new CTextField(30);
        sendField   = new CTextField(30);

        CScrollPane sp = new CScrollPane(sendList);
        sendList.addListSelectionListener(this);
        sendList.setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
        sendList.setBackground(Color.white);
        sendList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // In English mode all three list buttons get a smaller font; otherwise only the add button
        // is resized.
        if(ConmanMode.isEnglishMode()){
            addButton.setFont(ConmanCommon.getDefaultFont2(-2, -1));
            replButton.setFont(ConmanCommon.getDefaultFont2(-2, -1));
            delButton.setFont(ConmanCommon.getDefaultFont2(-2, -1));
        }else{
            addButton.setFont(ConmanCommon.getDefaultFont2(-1));
        }
        leftMailPanel[0]  = new JPanel();
        leftMailPanel[1]  = new JPanel();


        // One layout and one constraints object serve several panels; setConstraints stores a
        // copy, so later changes to gc affect only components registered after the change.
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();

        gc.weightx=1.0;
        gc.weighty=1.0;
        gc.insets = new Insets( 2, 4, 2, 4 );

        for (int i = 0; i < mailTerPanel.length; i++){
            mailTerPanel[i] = new JPanel();
            mailTerPanel[i].setLayout(g);
        }

        basePanel.setLayout(g);
        labelPanel.setLayout(g);

        titleMail.setFont(ConmanCommon.getDefaultFont(Font.BOLD,4));
        contentsPanel.setLayout(g);
        leftMailPanel[0].setLayout(g);

        leftMailPanel[1].setLayout(new FlowLayout(FlowLayout.CENTER));
        mainMailPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        // Fixing minimum, preferred and maximum to 100x80 keeps the recipient list the same size
        // however many addresses it holds.
        sp.setMinimumSize(new Dimension(100, 80));
        sp.setPreferredSize(new Dimension(100,80));
        sp.setMaximumSize(new Dimension(100,80));

        GridBagLayout imageGrid1 = new GridBagLayout();
        imagePanel1.setLayout(imageGrid1);
        GridBagConstraints imageC1 = new GridBagConstraints();
        imageC1.weightx=0.0;
        imageC1.weighty=1.0;
        imageC1.fill = GridBagConstraints.NONE;
        imageC1.anchor = GridBagConstraints.NORTHWEST;
        imageC1.insets = new Insets(0, 0, 0, 0);
        imageGrid1.setConstraints(titleMail, imageC1);
        imagePanel1.add(titleMail);
        imageC1.weightx=1.0;
        imageC1.weighty=1.0;
        imageC1.fill = GridBagConstraints.BOTH;
        imageC1.anchor = GridBagConstraints.NORTHWEST;
        imageC1.insets = new Insets(0, 4, 0, 0);
        imageGrid1.setConstraints(mailCheck, imageC1);
        imagePanel1.add(mailCheck);

        // REMAINDER ends the row after each component, so the list, the field and the button row
        // stack vertically.
        gc.gridwidth=GridBagConstraints.REMAINDER;
        gc.fill=GridBagConstraints.BOTH;
        g.setConstraints(sp,gc);
        contentsPanel.add(sp);

        gc.fill=GridBagConstraints.HORIZONTAL;
        g.setConstraints(leftMailPanel[0],gc);
        contentsPanel.add(leftMailPanel[0]);

        gc.insets = new Insets( 2, 0, 2, 0 );
        g.setConstraints(sendField,gc);
        leftMailPanel[0].add(sendField);
        g.setConstraints(leftMailPanel[1],gc);
        leftMailPanel[0].add(leftMailPanel[1]);

        leftMailPanel[0].setOpaque(false);

        // mailボタンパネル
        leftMailPanel[1].add(addButton);
        leftMailPanel[1].add(replButton);
        leftMailPanel[1].add(delButton);

        leftMailPanel[1].setOpaque(false);

        addButton.addActionListener(this);
        addButton.setActionCommand("add");
        replButton.addActionListener(this);
        replButton.setActionCommand("replace");
        delButton.addActionListener(this);
        delButton.setActionCommand("delete");

        mainMailPanel.add(mailtestButton);
        mailtestButton.addActionListener(this);
        mailtestButton.setActionCommand("mailtest");

        gc.insets = new Insets( 2, 4, 2, 4 );

        gc.fill=GridBagConstraints.BOTH;
        gc.gridwidth=GridBagConstraints.REMAINDER;
        g.setConstraints(domainField, gc);
        mailTerPanel[0].add(domainField);
        g.setConstraints(serverField, gc);
        mailTerPanel[1].add(serverField);
        g.setConstraints(fromField, gc);
        mailTerPanel[2].add(fromField);

        // The labels and the components are matched by index and must stay the same length; the
        // empty first label leaves the title row unlabeled.
        String labelString2[] = { "",
                                DiskArrayUtility.getLabelStr("DOMAIN_N"),
                                DiskArrayUtility.getLabelStr("MAIL_SERV"),
                                DiskArrayUtility.getLabelStr("FROM_ADDR"),
                                DiskArrayUtility.getLabelStr("SENDTO") };
        Component compo2[] = { imagePanel1,
                              mailTerPanel[0],
                              mailTerPanel[1],
                              mailTerPanel[2],
                              contentsPanel};
        // tablePanel設定
        MakeTablePanel maketable2 = new MakeTablePanel();
        JPanel tableMail = new JPanel();
        tableMail=maketable2.makeTable(labelString2,compo2);
        gc.fill=GridBagConstraints.BOTH;
        gc.gridwidth=GridBagConstraints.REMAINDER;
        gc.insets = new Insets( 0, 0, 0, 4);
        g.setConstraints(tableMail,gc);
        labelPanel.add(tableMail);
        imagePanel1.setOpaque(false);


        gc.weighty=1.0;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.insets = new Insets( 2, 2, 4, 4 );
        gc.fill=GridBagConstraints.HORIZONTAL;

        g.setConstraints(mainMailPanel, gc);
        labelPanel.add(mainMailPanel);

        mainMailPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.weighty = 1.0;
        gc.insets = new Insets(0, 0, 0, 0);
        g.setConstraints(labelPanel, gc);
        basePanel.add(labelPanel);

        // 左外枠
        JPanel mailPanel1 = new JPanel();
        gc.weighty = 1.0;
        gc.insets = new Insets(2,2,10,2);
        g.setConstraints(mailPanel1,gc);
        return basePanel;
    }

    // Applリストパネル作成
    private JPanel createApplPanel() {

        JPanel basePanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        JPanel applPanel = new JPanel();
        JPanel labelPanel = new JPanel();
        JPanel mainApPanel = new JPanel();
        JPanel contentsPanel=new JPanel();
        JPanel imagePanel1 = new JPanel();

        JLabel titleAp = new CLabel("Application Setting",imageIcon, CLabel.LEFT );
        titleAp.setFont(ConmanCommon.titleDialog14);
        appltestButton = new CButton(DiskArrayUtility.getLabelStr("TEST"));
        applCheck  = new CCheckBox(DiskArrayUtility.getLabelStr("AP"));
        firstCheck = new CRadioButton(DiskArrayUtility.getLabelStr("AP_MODE_ONE"));
        everyCheck = new CRadioButton(DiskArrayUtility.getLabelStr("AP_MODE_TWO"));
        applField     = new CTextField();
        applBrowseButton = new CButton(DiskArrayUtility.getLabelStr("OBSDIALOG_APP_BROWSE"));
        applBrowseButton.setActionCommand("appbrowse");
        applBrowseButton.addActionListener(this);

        firstCheck.setFont(ConmanCommon.getDefaultFont2(-2));
        everyCheck.setFont(ConmanCommon.getDefaultFont2(-2));

        // Grouping makes the two mode buttons mutually exclusive; setErrorAlertModeValue always
        // selects one of them.
        ButtonGroup modeGroup = new ButtonGroup();
        modeGroup.add(firstCheck);
        modeGroup.add(everyCheck);

        firstCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        everyCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        GridBagLayout g = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();

        gc.weightx=1.0;
        gc.weighty=1.0;
        gc.insets = new Insets( 0, 0, 2, 0);

        applPanel.setLayout(g);
        basePanel.setLayout(g);
        buttonPanel.setLayout(new GridLayout(2,1,2,2));
        contentsPanel.setLayout(g);
        titleAp.setFont(ConmanCommon.getDefaultFont(Font.BOLD,4));

        GridBagLayout imageGrid2 = new GridBagLayout();
        imagePanel1.setLayout(imageGrid2);
        GridBagConstraints imageC2 = new GridBagConstraints();
        imageC2.weightx=0.0;
        imageC2.weighty=1.0;
        imageC2.fill = GridBagConstraints.NONE;
        imageC2.anchor = GridBagConstraints.NORTHWEST;
        imageC2.insets = new Insets(0, 0, 0, 0);
        imageGrid2.setConstraints(titleAp, imageC2);
        imagePanel1.add(titleAp);
        imageC2.weightx=1.0;
        imageC2.weighty=1.0;
        imageC2.fill = GridBagConstraints.BOTH;
        imageC2.anchor = GridBagConstraints.NORTHWEST;
        imageC2.insets = new Insets(0, 4, 0, 0);
        imageGrid2.setConstraints(applCheck, imageC2);
        imagePanel1.add(applCheck);

        buttonPanel.add(firstCheck);
        buttonPanel.add(everyCheck);
        mainApPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        mainApPanel.add(appltestButton);
        appltestButton.addActionListener(this);
        appltestButton.setActionCommand("application");
        gc.fill=GridBagConstraints.BOTH;
        gc.gridwidth=GridBagConstraints.REMAINDER;
        gc.insets=new Insets(2,4,2,4);
        g.setConstraints(applField, gc);
        contentsPanel.add(applField);

        // The browse button is added only when ConmanCommon.isAppletBoot() is false; otherwise the
        // path can only be typed.
        if(!ConmanCommon.isAppletBoot())
        {
            gc.anchor=GridBagConstraints.EAST;
            gc.fill=GridBagConstraints.NONE;
            g.setConstraints(applBrowseButton,gc);
            contentsPanel.add(applBrowseButton);
            gc.fill=GridBagConstraints.BOTH;
        }

        // Index-aligned with compo3: title row, mode row, command row.
        String labelString3[] = { "",
                                DiskArrayUtility.getLabelStr("AP_MODE"),
                                DiskArrayUtility.getLabelStr("AP_NAME") };
        Component compo3[] = { imagePanel1,buttonPanel,contentsPanel };
        // tablePanel設定

        MakeTablePanel maketable3 = new MakeTablePanel();
        JPanel tableAp = maketable3.makeTable(labelString3,compo3);

        imagePanel1.setOpaque(false);

        gc.insets = new Insets( 0, 2, 0, 0);
        g.setConstraints(tableAp, gc);
        applPanel.add(tableAp);

        gc.insets = new Insets( 2, 4, 10, 2 );
        gc.fill=GridBagConstraints.HORIZONTAL;
        g.setConstraints(mainApPanel, gc);
        applPanel.add(mainApPanel);


        mainApPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.weighty = 1.0;
        gc.insets = new Insets(0, 0, 0, 0);
        g.setConstraints(applPanel, gc);
        basePanel.add(applPanel);

        gc.weighty = 1.0;
        gc.insets = new Insets(2,2,10,2);
        g.setConstraints(labelPanel,gc);

        basePanel.add(labelPanel);

        return basePanel;
    }

    /**
     * Disables the application controls only in bundle mode; outside bundle mode it returns
     * without changing anything.
     */
    private void setEnableItems()
    {
        if(!conmanMode.isBundleMode()){
            return;
        }

        applField.setEnabled(false);
        applCheck.setEnabled(false);
        appltestButton.setEnabled(false);
        firstCheck.setEnabled(false);
        everyCheck.setEnabled(false);
    }



    public String getIconName(){
        return "tools/a01AlertOption-up.jpg";
    }

        public String getDisableIconName(){
        return "tools/a01AlertOption-x.jpg";
    }

    public String getFunctionName()
    {
        return "Error Alert Mode";
    }

    public String getTooltipString(){
        return DiskArrayUtility.getLabelStr("ERR_ALERT_MO");
    }

    /**
     * The menu key is the same key used to look up the tooltip label.
     */
    public String getMenuKey()
    {
        return "ERR_ALERT_MO";
    }

    /**
     * Loads the e-mail settings, program settings and alert interval in that order. At the first
     * DiskArrayException it shows the error and returns false, so later values are never fetched.
     * The selected unit is read last, without error handling.
     */
    public boolean preActionPerformed(java.awt.event.ActionEvent actionEvent)  {

        try{
            emailInfo = getEmailInfo(conmanMode);
        }catch(DiskArrayException e){
            MessageDialog.display(getParent(),e);
            return false;
        }

        try{
            exprogramInfo = getExProgramInfo(conmanMode);
        }catch(DiskArrayException e){
            MessageDialog.display(getParent(),e);
            return false;
        }

        try{
            intervalTime = ConmanCommon.getConmanFrame(this).getAlertInterval();
        }catch(DiskArrayException e){
            MessageDialog.display(getParent(),e);
            return false;
        }

        // Kept for mailtestAction, which sends the test through this unit even if the selection in
        // the main frame changes while the dialog is open.
        unit = ConmanCommon.getConmanFrame(this).getSelectedDFUnit();

        return true;
    }

    //caretUpdate
    public void caretUpdate(CaretEvent ce) {
    }

    //valueChanged
    public void valueChanged(ListSelectionEvent ce) {
        sendField.setText((String)sendAddress.get(sendList.getSelectedIndex()));
    }

    //ActionListener
    public void actionPerformed(ActionEvent ae) {
        String ac=ae.getActionCommand();
        if(ac.equals("apply")){

            synchronized(syncObj){
                if(!isVisible()){
                    return;
                }
                okAction();
            }

        }else if(ac.equals("help")){


        }else if(ac.equals("cancel")){

            synchronized(syncObj){
                cancelAction();
            }

        }else if(ac.equals("add")){

            synchronized(syncObj){
                if(!isVisible()){
                    return;
                }
                addAction();
            }

        }else if(ac.equals("replace")){

            synchronized(syncObj){
                if(!isVisible()){
                    return;
                }
                replaceAction();
            }
        }else if(ac.equals("delete")){
            synchronized(syncObj){
                if(!isVisible()){
                    return;
                }
                deleteAction();
            }
        }else if(ac.equals("mailtest")){
            synchronized(syncObj){
                if(!isVisible()){
                    return;
                }
                mailtestAction();
            }
        }else if(ac.equals("application")){
            synchronized(syncObj){
                if(!isVisible()){
                    return;
                }
                applitestAction();
            }
        }else if(ac.equals("appbrowse")){
            synchronized(syncObj){
                if(!isVisible()){
                    return;
                }
                browseApplicationPath();
            }
        }
    }

    /**
     * Opens a chooser at the working directory. On approval the field receives the canonical path,
     * or an empty string if resolving it throws IOException. Cancelling leaves the field
     * unchanged.
     */
    private void browseApplicationPath(){
        CFileChooser cfc = new CFileChooser(".");
        cfc.setDialogTitle("Application Name");
        int dialogValue = cfc.showOpenDialog(this);
        File file = null;
        if(dialogValue==CFileChooser.APPROVE_OPTION){
            file = cfc.getSelectedFile();
            if(file!=null){
                String filePath = "";
                try{
                    filePath = file.getCanonicalPath();
                }catch(IOException io){
                }
                applField.setText(filePath);
            }
        }
    }


    /**
     * Copies the loaded values into the controls. A program mode of 1 selects the first-time-only
     * button, and any other value selects the every-time button.
     */
    private void setErrorAlertModeValue() {

        // インターバルタイム
        intervalField.setText(Integer.toString(intervalTime));

        // メール通知設定

        mailCheck.setSelected(emailInfo.getSwitch());        // E-MAILタイプ
        domainField.setText(emailInfo.getDomainName());      // ドメイン名称
        serverField.setText(emailInfo.getSmtpName());        // メールサーバ名称
        fromField.setText(emailInfo.getFromAddr());          // FROMアドレス(送信元メール)
        sendAddress = emailInfo.getSendToList();             // SEND発行先リスト(送信先メール)
        sendList.setListData(sendAddress);


        // アプリケーション設定

        applCheck.setSelected(exprogramInfo.getSwitch());  // アプリケーションタイプ

        if(exprogramInfo.getMode()==1){
            firstCheck.setSelected(true);
        }else{
            everyCheck.setSelected(true);
        }

        applField.setText(exprogramInfo.getCommandLine());

    }

    /**
     * Clears the address field after a list edit so that the next entry starts empty.
     */
    private void setFieldValue(){
       sendField.setText("");
    }


    /**
     * Validates the e-mail settings strictly only when e-mail is enabled, and writes them before
     * the program settings are checked. If a later check fails, the e-mail write has already
     * happened and the dialog stays open. A DiskArrayException stops the remaining writes. Only a
     * run with no failure reaches cdispose.
     */
    private void okAction() {
        try
        {
           if(!checkMailInfo(mailCheck.isSelected()))
           {
            return;
           }

           resetMailInfo();
           conmanMode.getUtility().DF_SetEmailInfo(emailInfo);


           if(!checkApplicationInfo(applCheck.isSelected()))
           {
            return;
           }
           resetExProgramInfo();
           conmanMode.getUtility().DF_SetExProgramInfo(exprogramInfo);

           int value = getIntervalValue();
           if(value==-1){
               return;
           }
           conmanMode.getUtility().DF_SetAlertInterval(value);
        }
        catch(DiskArrayException e){
            MessageDialog.display(this, e);
            return;
        }

        this.cdispose();
    }

    private void cancelAction() {
        this.cdispose();
    }


    /**
     * Returns the message key for an invalid address, or null if the address passes. Besides
     * StringTools.lengthCheck, it rejects any address starting with '#'.
     */
    private String sendFieldCheck(){

        String address=sendField.getText();
        if(!StringTools.lengthCheck(address,1,99,33,126)){
            return "INVALID_DATA";
        }

        if(address.charAt(0)=='#'){
            return "INVALID_DATA";
        }

        return null;
    }

    /**
     * Rejects invalid input, and rejects input when the list already holds 20 entries; for
     * example, the 21st add shows MAX_OVER.
     */
    private void addAction(){

        String code = sendFieldCheck();
        if(code!=null){
            MessageDialog.displayError(this,code);
            return;
        }

        if(sendAddress.size()>=20){
            MessageDialog.displayError(this,"MAX_OVER");
            return;
        }

        // setListData replaces the model and clears the selection. Detaching the listener keeps
        // valueChanged from running while no row is selected, when getSelectedIndex returns -1.
        sendList.removeListSelectionListener(this);
        sendAddress.addElement(sendField.getText());
        sendList.setListData(sendAddress);

        setFieldValue();
        sendList.addListSelectionListener(this);
    }

    /**
     * Overwrites the selected entry with the field's text; a selection is required before
     * validation is attempted.
     */
    private void replaceAction(){

        int sindex = sendList.getSelectedIndex();

        if(sindex<=-1){
            MessageDialog.displayError(this,"SELECT_LIST");
            return;
        }

        String code = sendFieldCheck();
        if(code!=null){
            MessageDialog.displayError(this,"INVALID_DATA");
            return;
        }

        sendList.removeListSelectionListener(this);
        sendAddress.setElementAt(sendField.getText(), sendList.getSelectedIndex());
        sendList.setListData(sendAddress);

        setFieldValue();
        sendList.addListSelectionListener(this);
    }


    /**
     * The empty-list check comes first, so an empty list reports CANT_DELETE even when nothing is
     * selected.
     */
    private void deleteAction(){

        int sindex = sendList.getSelectedIndex();

        if(sendAddress.size()<=0){
            MessageDialog.displayError(this,"CANT_DELETE");
            return;
        }

        if(sindex<=-1){
            MessageDialog.displayError(this,"SELECT_LIST");
            return;
        }

        sendList.removeListSelectionListener(this);
        sendAddress.removeElementAt(sendList.getSelectedIndex());
        sendList.setListData(sendAddress);

        setFieldValue();
        sendList.addListSelectionListener(this);

    }

    // Mail通知 set
    private void resetMailInfo()
    {
        emailInfo.setSwitch(mailCheck.isSelected());
        emailInfo.setDomainName(domainField.getText());
        emailInfo.setSmtpName(serverField.getText());
        emailInfo.setFromAddr(fromField.getText());
        emailInfo.setSendToList(sendAddress);
    }


    /**
     * Always validates fully, as if e-mail were enabled, then writes the controls into emailInfo
     * before sending. A later cancel therefore leaves the edited values in this in-memory object,
     * but none are sent to the device by DF_SetEmailInfo.
     */
    private void mailtestAction(){

        if(!checkMailInfo(true))
        {
            return;
        }

        resetMailInfo();

         String subject = DiskArrayUtility.getLabelStr("SUBJECT_TEST");
         String message = DiskArrayUtility.getLabelStr("MAILMSG_TEST");

         try {
            sendEmailTest(unit, emailInfo, subject, message);
         }catch(DiskArrayException e) {
            MessageDialog.display(this,e);
            return;
         }
        MessageDialog.display(this,DiskArrayUtility.getConfirmStr("TEST_MAIL"));

    }

    /**
     * Validates the command line fully, copies the controls into exprogramInfo, then asks the
     * device to run the program. Failures are shown, but success gives no confirmation message.
     */
    private void applitestAction(){

        if(!checkApplicationInfo(true))
        {
            return;
        }

        resetExProgramInfo();
        try{
            executeProgramTest(exprogramInfo);
        }catch(DiskArrayException e){
            MessageDialog.display(this,e);
        }

    }

    /**
     * Stores 0 for every time and 1 for first time only. A loaded mode of 2 shows as every time
     * and would be saved back as 0.
     */
    private void resetExProgramInfo()
    {

        int mode = 0;

        // 毎回: 0, 初回のみ: 1
        if(everyCheck.isSelected()){
            mode = 0;
        }else{
            mode = 1;
        }

        exprogramInfo.setSwitch(applCheck.isSelected());
        exprogramInfo.setMode(mode);
        exprogramInfo.setCommandLine(applField.getText());

    }

    /**
     * With startFlag true, the text is always checked. With startFlag false, only non-empty text
     * is checked. For example, a disabled program with an empty field passes.
     */
    private boolean checkApplicationInfo(boolean startFlag)
    {
        String value = applField.getText();
        if((startFlag||(!startFlag&&value.length()!=0))&&!StringTools.lengthCheck(value,1,99)){
            MessageDialog.displayError(this,"INVALID_DATA");
            return false;
        }

        return true;
    }


    /**
     * Domain, server and sender follow the same rule as checkApplicationInfo: check always when
     * startFlag is set, otherwise only if non-empty. A leading '#' is rejected in each. The domain
     * is checked with an upper bound of 39 instead of 99.
     */
    private boolean checkMailInfo(boolean startFlag)
    {

        String value = domainField.getText();
        if(startFlag||(!startFlag&&value.length()!=0)){
            if(!StringTools.lengthCheck(value,1,39,33,127)){
                MessageDialog.displayError(this,"INVALID_DATA");
                return false;
            }
            if(value.charAt(0)=='#'){
                MessageDialog.displayError(this,"INVALID_DATA");
                return false;
            }
        }


        String vArray[] = new String[2];
        vArray[0] = serverField.getText();
        vArray[1] = fromField.getText();

        for(int i=0; i<vArray.length; i++){
            if(startFlag||(!startFlag&&vArray[i].length()!=0)){
                if(!StringTools.lengthCheck(vArray[i],1,99,33,127)){
                    MessageDialog.displayError(this,"INVALID_DATA");
                    return false;
                }
                if(vArray[i].charAt(0)=='#'){
                    MessageDialog.displayError(this,"INVALID_DATA");
                    return false;
                }
            }
        }


        // At least one recipient is required only when the check is strict; a disabled mail setup
        // may have an empty list.
        if(startFlag&&sendAddress.size()<1)
        {
            MessageDialog.displayError(this,"INVALID_DATA");
            return false;
        }

        return true;
    }

    /**
     * Returns the interval, or -1 after showing an error, which okAction treats as a stop signal.
     * The accepted range is 1 to 720 minutes, so 0 and 721 are both rejected.
     */
    private int getIntervalValue()
    {
        int index = 0;

        try{
            index = intervalField.getNumber();
        }catch(NumberFormatException ne){
            MessageDialog.displayError(this,"INVALID_DATA");
            return -1;
        }

        if(index<1||index>720){
            MessageDialog.displayError(this,"INVALID_DATA");
            return -1;
        }

        return index;
    }

    /**
     * Static, so callable without a dialog instance. Error code 0xA02 yields a new EmailInfo(null)
     * that skips fixToList; any other error propagates. Only objects read from the device get
     * fixToList.
     */
    public static EmailInfo getEmailInfo(ConmanMode conmanMode) throws DiskArrayException{

        EmailInfo emailInfo;

        try{
            emailInfo = conmanMode.getUtility().DF_GetEmailInfo();
        }catch(DiskArrayException e){

            if(e.getCode()==0xA02){
                return new EmailInfo(null);
            }
            throw e;
        }

        emailInfo.fixToList();

        return emailInfo;
    }


    public void sendEmailTest(DFUnit unit, EmailInfo emailInfo, String subject, String tmessage) throws DiskArrayException{
        conmanMode.getUtility().DF_SendEmailTest(unit, emailInfo, subject, tmessage);
    }

    /**
     * Error code 0x104 yields a default ExProgramInfo instead of an error; any other
     * DiskArrayException propagates to the caller.
     */
    public static ExProgramInfo getExProgramInfo(ConmanMode conmanMode) throws DiskArrayException{
        try{
            return conmanMode.getUtility().DF_GetExProgramInfo();
        }catch(DiskArrayException e){
            if(e.getCode()==0x104){
                return new ExProgramInfo();
            }
            throw e;
        }
    }

    public void executeProgramTest(ExProgramInfo exprogramInfo) throws DiskArrayException{
        conmanMode.getUtility().DF_ExecuteProgramTest(exprogramInfo);
    }

    /**
     * Returns false in bundle mode without storing the mode; otherwise stores it for later device
     * calls and returns true, so this call has a side effect that isMenuVisible lacks.
     */
    public boolean isSupport(ConmanMode conmanMode)
    {
        if(conmanMode.isBundleMode())
        {
            return false;
        }

        this.conmanMode = conmanMode;
        return true;
    }

    /**
     * Uses the same bundle-mode test as isSupport but stores nothing.
     */
    public boolean isMenuVisible(ConmanMode conmanMode){
        return !conmanMode.isBundleMode();
    }

    public boolean needWait()
    {
        return false;
    }
}
