/*
 * Builds a Swing property panel that either shows an existing logical unit or lets the user create
 * or enlarge one, with fields for the LU number, status, default controller, size, RAID group, an
 * optional unit type and, for parent or child units in show mode, the related LU numbers. setMode
 * must be called before createCenterPanel, because the layout, the size controls and their
 * listeners all branch on the mode; createCenterPanel must run before reset and apply, which fill
 * and read the widgets it creates. In create and expand modes, createExecutePanel computes the
 * usable capacity once into rgCapacity, which then bounds the sliders, the focus checks, the first
 * unit chosen in reset and the range check in apply. Sizes can be given in blocks, MB or GB; a
 * radio button picks the active unit, and listeners keep each unit's slider and text field in
 * step. apply builds a LogicalUnit from the inputs, sends an add or expand request through dfu,
 * then reloads the LU information.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.Option;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * 論理ユニットルート表示（３）兼論理ユニット作成画面（３）パネル
 * @see     NumberField
 */
public class LuPropertyPanel extends PropertyPartsPanel implements ActionListener, ItemListener {
    private DFUnit dfu;
    private LogicalUnit lu;
    private NumberField lunoField;              //LU番号
    private JTextField  statusField;            //ステータス
    private DCControllerPanel ctlPanel;         //デフォルトＣＴＬパネル
    private NumberField groupField;             //ＲＧ番号
    private NumberField groupRemainField;       //ＲＧ残り容量
    private JLabel groupRemainLabel;            //ＲＧ残り容量コメント
    private NumberField sizeField;              //LUサイズ
    private NumberField sizeMbField;            //LUサイズ
    private NumberField sizeGbField;            //LUサイズ
    /**
     * In create and expand modes this slider holds a block count divided by increased: a position
     * v stands for v*increased+1 blocks, so position 0 means one block.
     */
    private JSlider slider;                     //論理ユニットサイズ スライダ
    private JSlider sliderMb;                   //論理ユニットサイズ スライダ
    private JSlider sliderGb;                   //論理ユニットサイズ スライダ
    private JRadioButton[] kindCheck;           //サイズ種別チェックラジオボタン
    private JTextField unifiedField;            //拡張ビュー用の親LU番号
    private JTextArea  unifiedArea;             //拡張ビュー用の子LU番号
    private javax.swing.JTextField typeField;   //ユニットタイプフィールド
    public static final int INT_MAX  = Integer.MAX_VALUE;
    public static final int INT_MAX2 = -394967296;
//----------------------------------------------
//   フィールド
//----------------------------------------------
    private int     mode;                       //ゲットしたのが作成用ゲットか参照ゲット化を表す
    private long luMaxCapacity;                 //LU最大サイズ
    /**
     * Largest size in blocks the user may enter, set in createExecutePanel; it stays 0 in show
     * mode because that method is not run there.
     */
    private long rgCapacity;                    //自由容量
    private long rgRestCapacity;                //ＲＧ残り容量
    /**
     * Number of blocks per block-slider step, chosen in createExecutePanel so that the slider
     * maximum fits in an int.
     */
    private int increased = 1;                  //スライダーの増分
    public static final int SHOW_MODE = 0;      //表示モード定数
    public static final int CREATE_MODE = 1;    //ＬＵ領域作成モード定数
    public static final int EXPAND_MODE = 2;    //ＬＵ拡張モード定数
//----------------------------------------------
//   コンストラクタ
//----------------------------------------------
/**
  * コンストラクタ<br>
  */
  public LuPropertyPanel(Frame frame, DFUnit dfu, LogicalUnit lu){
    super(frame);
    this.dfu = dfu;
    this.lu = lu;
  }


//----------------------------------------------
//   public
//----------------------------------------------
/**
  * 中央パネルを作成する
  */
  public JPanel createCenterPanel(){

    // Builds the labelled table of all rows; the unit-type row is added only when the unit
    // supports unit types, and the parent/child rows only in extended view.
    GridBagLayout       layout = new GridBagLayout();
    GridBagConstraints  constraints = new GridBagConstraints();
    constraints.anchor= GridBagConstraints.NORTHWEST;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;

    //各パネルの生成
    JPanel panel = new JPanel();
    panel.setLayout(layout);
    JPanel groupPanel1 = new JPanel();
    JPanel[] panels = new JPanel[2];


    //コンポーネントの生成
    unifiedField = new CTextField();
    unifiedArea = new CTextArea();
    // The parent and child LU widgets are configured and wrapped only in extended view; panels
    // stays empty otherwise and is read only under the same condition below.
    if (isExtendView()) {
      unifiedField.setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
      unifiedField.setEditable(false);
      unifiedField.setBackground(Color.lightGray);
      unifiedArea.setLineWrap(true);
      unifiedArea.setWrapStyleWord(true);
      unifiedArea.setBorder(new BevelBorder(BevelBorder.LOWERED));
      unifiedArea.setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
      unifiedArea.setEditable(false);
      unifiedArea.setOpaque(true);
      JScrollPane scroll = new CScrollPane(unifiedArea);
      scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      Component[] unifiedComps = {unifiedField, scroll};
      panels[0] = MakeTablePanel.createGeneralPanel(unifiedComps[0]);
      panels[1] = MakeTablePanel.createGeneralPanel(unifiedComps[1], 1);
    }
    ctlPanel = new DCControllerPanel(this.lu, this.dfu);
    lunoField = new NumberField();
    statusField = new CTextField();
    // A unit that is being created has no status yet, so the field is left blank in create mode.
    if(mode == CREATE_MODE){statusField.setText("");}else{statusField.setText(lu.statusToString());}

    statusField.setEditable(false);
    statusField.setBackground(Color.lightGray);
    JPanel groupPanel2 = new JPanel();
    groupField = new NumberField();
    groupRemainField = new NumberField();
    groupRemainField.setEditable(false);
    JLabel rgRemainLavel = new CLabel(DiskArrayUtility.getLabelStr("RG_REMAIN"));
    groupRemainLabel = new CLabel(DiskArrayUtility.getLabelStr("UNIT_GBS"));
    groupPanel2.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    rgRemainLavel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    groupRemainLabel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

    JPanel statusPanel = MakeTablePanel.createGeneralPanel(statusField, 1);
    JPanel lunoPanel = MakeTablePanel.createGeneralPanel(lunoField, 2);
    // Must come after lunoField, groupField and ctlPanel exist, because createExecutePanel calls
    // setEditMode, which touches all three.
    JPanel sizeInfoPanel = createSizePanel();

    //ＲＧ選択パネルの配置
    groupPanel2.setLayout(new GridBagLayout());
    groupPanel2.add(rgRemainLavel, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(2,5,0,0),0,0));
    groupPanel2.add(groupRemainField, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(2,5,0,0),0,0));
    groupPanel2.add(groupRemainLabel, new GridBagConstraints(2,0,GridBagConstraints.REMAINDER,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5,7,0,0),0,0));

    groupPanel1.setLayout(new GridBagLayout());
    groupPanel1.add(groupField, new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5),0,0));

    JPanel space = new JPanel();
    space.setOpaque(false);
    groupPanel1.add(space, new GridBagConstraints(1,0,GridBagConstraints.REMAINDER,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5),0,0));
    //RG残りサイズラベルは、表示モード以外のとき
    if(mode!=SHOW_MODE){groupPanel1.add(groupPanel2, new GridBagConstraints(0,1,GridBagConstraints.REMAINDER,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, new Insets(0,5,5,5),0,0));}

    //項目数は拡張ビューとユニットタイプ対応で変わる
    int count;
    // Rows 0 to 4 are fixed; the unit type adds row 5 and extended view adds two rows at the end.
    // For example, extended view with unit type gives 8 rows: 0-4, type at 5, parent at 6, child
    // at 7; without unit type the parent and child take 5 and 6.
    if(isExtendView()) {
      count = dfu.isSupportUnitType() ? 8 : 7;
    } else {
      count = dfu.isSupportUnitType() ? 6 : 5;
    }
    String[] fontPanelName = new String[count];
    Component[] centerFontPanel = new Component[count];
    fontPanelName[0] = DiskArrayUtility.getLabelStr("LU_NO");
    fontPanelName[1] = DiskArrayUtility.getLabelStr("STATUS");
    fontPanelName[2] = DiskArrayUtility.getLabelStr("CTL_SEL");
    if(mode == EXPAND_MODE) {
      fontPanelName[3] = DiskArrayUtility.getLabelStr("CAP_BA_EX");
    } else {
      fontPanelName[3] = DiskArrayUtility.getLabelStr("SIZE");
    }
    fontPanelName[4] = DiskArrayUtility.getLabelStr("RG");
    centerFontPanel[0] = lunoPanel;
    centerFontPanel[1] = statusPanel;
    centerFontPanel[2] = ctlPanel;
    centerFontPanel[3] = sizeInfoPanel;
    centerFontPanel[4] = groupPanel1;

    if(dfu.isSupportUnitType()){
      typeField = new CTextField(5);
      if(mode == CREATE_MODE) {
         // In create mode the unit type is taken from the LU's RAID group, and shows empty if that
         // group is not found.
         RaidGroup rg = dfu.getRaidGroup(lu.getRGNo());
         typeField.setText(rg == null ? "" : rg.getUnitTypeString());
      } else {
         typeField.setText(lu.getUnitTypeString());
      }
      typeField.setEditable(false);
      JPanel ruleUnitTypePanel = MakeTablePanel.createGeneralPanel(typeField, 2);

      fontPanelName[5] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE");
      centerFontPanel[5] = ruleUnitTypePanel;
    }
    MakeTablePanel mTPanel = new MakeTablePanel();
    constraints.fill = GridBagConstraints.HORIZONTAL;

    // 親子LUの表示時は拡張ビューです
    if(isExtendView()) {
      // Extended view uses MakeTablePanel2 and BOTH fill so the child LU text area can grow in
      // both directions.
      constraints.fill = GridBagConstraints.BOTH;
      mTPanel = new MakeTablePanel2(1);
      fontPanelName[fontPanelName.length - 2] = DiskArrayUtility.getLabelStr("LU_PARENTS");
      centerFontPanel[centerFontPanel.length - 2] = panels[0];
      fontPanelName[fontPanelName.length - 1] = DiskArrayUtility.getLabelStr("LU_CHILD");
      centerFontPanel[centerFontPanel.length - 1] = panels[1];
    }
    JPanel layoutPanel =  mTPanel.makeTable(fontPanelName, centerFontPanel);
    constraints.insets = new Insets(2,0,0,0);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(layoutPanel, constraints);
    panel.add(layoutPanel);
    return panel;
  }

/**
  * サイズパネルを作成する<br>
  */
  public JPanel createSizePanel(){
    // The three fields and sliders are created here so that both layouts can use them; in create
    // and expand modes createExecutePanel replaces all three sliders with range-specific ones.
    JPanel sizePanel= null;
    kindCheck = new CRadioButton[3];
    kindCheck[0] = new CRadioButton(DiskArrayUtility.getLabelStr("BLOCK_SEL"));
    kindCheck[1] = new CRadioButton(DiskArrayUtility.getLabelStr("MB_SEL"));
    kindCheck[2] = new CRadioButton(DiskArrayUtility.getLabelStr("GB_SEL"));
    sizeField = new NumberField();
    sizeMbField = new NumberField();
    sizeGbField = new NumberField();
    slider = new JSlider();
    sliderMb = new JSlider();
    sliderGb = new JSlider();

    if (mode != SHOW_MODE) { sizePanel = createExecutePanel(); } else { sizePanel = createViewerPanel();  }
    return sizePanel;
  }

/**
  * コントロールを作成する<br>
  */
  private JPanel createExecutePanel() {
    // Computes the usable capacity, sizes the three sliders to it, wires slider and field
    // listeners, and lays out GB, MB and block rows in that order, each with a radio button, a
    // text field, a range label and a slider line.
    JPanel sizePanel = new JPanel();       //サイズ指定パネル
    JPanel blockPanel = new JPanel();      //ブロックスライダ
    JPanel mByteSizePanel = new JPanel();  //ＭＢスライダ
    JPanel gByteSizePanel = new JPanel();  //ＧＢスライダ
    //Check group
    ButtonGroup group = new ButtonGroup();
    // All three radio buttons share one ButtonGroup, so only one can be selected at a time, and
    // each change reaches itemStateChanged.
    for (int i = 0; i < kindCheck.length; i++) {
      kindCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
      kindCheck[i].addItemListener(this);
      group.add(kindCheck[i]);
    }

    //ＲＧオブジェクトの取得
    RaidGroup rgObj = dfu.getRaidGroup(lu.getRGNo());

    if(rgObj == null) { rgRestCapacity = 0; luMaxCapacity = 0; } else { rgRestCapacity = rgObj.getRest(); luMaxCapacity = rgObj.getLuMaxCapa(); }
    // On DF600 and newer units the usable size is also capped by the RAID group's LU maximum. When
    // expanding, the cap is the maximum minus the current size; for example, rest 10,000, maximum
    // 8,000 and current size 3,000 give min(10,000, 5,000) = 5,000 blocks.
    if(dfu.getDFType() >= DFUnit.DF600) {
      if(mode == CREATE_MODE) {  //＜＜新規の時＞＞
        if( rgRestCapacity > luMaxCapacity) { rgCapacity = luMaxCapacity; } else { rgCapacity = rgRestCapacity; }
      }else {  //＜＜拡張の時＞＞
        //ＬＵ最大容量から現在のＬＵサイズを引いた分
        long luRestCap = luMaxCapacity - lu.getCapacity();
        if( rgRestCapacity > luRestCap) { rgCapacity = luRestCap; } else { rgCapacity = rgRestCapacity; }
      }
    }else { rgCapacity = rgRestCapacity; }

    //スライダはint範囲なので、大きな容量では増分を大きくする
      if(rgCapacity<=INT_MAX){increased = 1;}
      else if(rgCapacity<=3900000000L){increased = 2;} else{increased=3;
        while((rgCapacity-1L)/increased+(rgCapacity-1L)%increased > INT_MAX){increased++;}}

  JLabel rgRemainBlock, blockValue, blockSlider;           //ブロック
  JLabel mByteUni, mByteSize, mBMax;                       //ＭＢ
  JLabel gByteUni, gByteSize, gByteMax;                    //ＧＢ
  String listsrgbase2  = DiskArrayUtility.getLabelStr("BLOCK2");
  String listsrgbase3  = DiskArrayUtility.getLabelStr("BLOCK3");

  // A zero or negative capacity, including a missing RAID group, falls to the else branch, which
  // builds 0..0 sliders and makes the inputs read-only.
  if(rgCapacity > 0L){

    rgRemainBlock = new CLabel(DiskArrayUtility.getLabelStr("BLOCK1") + rgCapacity + listsrgbase2);
    blockValue= new CLabel(DiskArrayUtility.getLabelStr("1BLOCK"));
    blockSlider = new CLabel(rgCapacity + listsrgbase3);
    // Adding the remainder makes the top position reach at least rgCapacity; the listener clamps
    // any overshoot. With 3,000,000,002 blocks and step 2, the maximum is 1,500,000,000 + 1, which
    // maps to 3,000,000,003 and is clamped to 3,000,000,002.
    slider = new JSlider(JSlider.HORIZONTAL,0,(int)((rgCapacity-1L)/increased+(rgCapacity-1L)%increased),0);
    slider.setPaintTicks(true);
    setEditMode(true);

    int mBSize1 = (int)dfu.getUtility().blockToMByte(rgCapacity);
    int gBSize1 = (int)dfu.getUtility().blockToGByte(rgCapacity);
    // When the capacity is under one GB, the GB slider is fixed at 0..0; otherwise it runs from 1
    // to the whole number of GB. The MB slider below follows the same rule.
    if( gBSize1 == 0) {
         gByteSize = new CLabel("0"+DiskArrayUtility.getLabelStr("UNIT_GB"));
         gByteUni = new CLabel(DiskArrayUtility.getLabelStr("UNIT_GB")+"(0-0)");
         sliderGb = new JSlider(JSlider.HORIZONTAL,0,0,0);
    }else {
         gByteSize = new CLabel("1"+DiskArrayUtility.getLabelStr("UNIT_GB"));
         gByteUni = new CLabel(DiskArrayUtility.getLabelStr("UNIT_GBS")+"(1-"+gBSize1+")");
         sliderGb = new JSlider(JSlider.HORIZONTAL,1,gBSize1,1);
    }
    if( mBSize1 == 0) {
        mByteSize = new CLabel("0"+DiskArrayUtility.getLabelStr("UNIT_MB"));
        mByteUni = new CLabel(DiskArrayUtility.getLabelStr("UNIT_MB")+"(0-0)");
        sliderMb = new JSlider(JSlider.HORIZONTAL,0,0,0);
    }else {
        mByteSize = new CLabel("1"+DiskArrayUtility.getLabelStr("UNIT_MB"));
        mByteUni = new CLabel(DiskArrayUtility.getLabelStr("UNIT_MBS")+"(1-"+mBSize1+")");
        sliderMb = new JSlider(JSlider.HORIZONTAL,1,mBSize1,1);
    }
    mBMax = new CLabel(mBSize1+DiskArrayUtility.getLabelStr("UNIT_MBS"));
    sliderMb.setPaintTicks(true);
    gByteMax = new CLabel(gBSize1+DiskArrayUtility.getLabelStr("UNIT_GBS"));
    sliderGb.setPaintTicks(true);
    setEditMode(true);

  }else{  //空き容量が無い場合

     rgRemainBlock = new CLabel(DiskArrayUtility.getLabelStr("BLOCK0") + "0" + listsrgbase2);
     blockValue= new CLabel(DiskArrayUtility.getLabelStr("0BLOCK"));
     blockSlider = new CLabel("0" + listsrgbase3);
     slider = new JSlider(JSlider.HORIZONTAL,0,0,0);    //論理ユニットサイズ スライダ
     slider.setPaintTicks(true);
     setEditMode(false);

    mByteUni  = new CLabel(DiskArrayUtility.getLabelStr("UNIT_MB")+"(0-0)");
    mByteSize  = new CLabel("0"+DiskArrayUtility.getLabelStr("UNIT_MB"));
    mBMax = new CLabel("0"+DiskArrayUtility.getLabelStr("UNIT_MBS"));

    sliderMb = new JSlider(JSlider.HORIZONTAL,0,0,0);
    sliderMb.setPaintTicks(true);

    gByteUni = new CLabel(DiskArrayUtility.getLabelStr("UNIT_GB")+"(0-0)");
    gByteSize = new CLabel("0"+DiskArrayUtility.getLabelStr("UNIT_GB"));
    gByteMax = new CLabel("0"+DiskArrayUtility.getLabelStr("UNIT_GBS"));
    sliderGb = new JSlider(JSlider.HORIZONTAL,0,0,0);
    sliderGb.setPaintTicks(true);

    setEditMode(false);
  }

    GridBagLayout     layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;

    // スライダイベント処理
    slider.addChangeListener(
      new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          long inputSize;
          // The cast to long comes before the multiply, so positions above half the int range with
          // a step of 2 or more do not overflow.
          inputSize = (long)slider.getValue()*increased+1;
          if(rgCapacity < inputSize) {inputSize = rgCapacity;}
          sizeField.setNumber(inputSize);
        }
      }
    );
    // スライダイベント処理ＭＢ
    sliderMb.addChangeListener(
      new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          int inputSize;
          inputSize = sliderMb.getValue();
          sizeMbField.setNumber(inputSize);
        }
      }
    );
    // スライダイベント処理ＧＢ
    sliderGb.addChangeListener(
      new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          int inputSize;
          inputSize =sliderGb.getValue() ;
          sizeGbField.setNumber(inputSize);
        }
      }
    );

    // フィールドのイベント処理
    sizeField.addFocusListener(new FocusListener(){
        public void focusGained(FocusEvent ev){    }
        public void focusLost(FocusEvent ev){
          long l;
          try {  l = sizeField.getLongNumber();} catch(NumberFormatException e){return;}
          if(l < 1 || l > rgCapacity) {return;}
          setBlockSize(l);
        }
     }
    );
    // フィールドのイベント処理ＭＢ
    sizeMbField.addFocusListener(new FocusListener(){
        public void focusGained(FocusEvent ev){   }
        public void focusLost(FocusEvent ev){
          long l;
          try {  l = sizeMbField.getNumber();} catch(NumberFormatException e){return;}
          // Valid MB and GB entries only move the slider; the slider's change listener then writes
          // the whole number back into the field.
          if(l < 1 || l > dfu.getUtility().blockToMByte(rgCapacity)) {  return; }
          sliderMb.setValue((int)l);
        }
     }
    );

    // フィールドのイベント処理ＧＢ
    sizeGbField.addFocusListener(new FocusListener(){
        public void focusGained(FocusEvent ev){    }
        public void focusLost(FocusEvent ev){
          long l;
          try {  l = sizeGbField.getNumber(); } catch(NumberFormatException e){  return; }
          if(l  < 1 || l  > dfu.getUtility().blockToGByte(rgCapacity)) {  return; }
          sliderGb.setValue((int)l);
        }
     }
    );



    blockPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    rgRemainBlock.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     blockValue.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     blockSlider.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
               slider.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
    mByteSizePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     mByteUni.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     mByteSize.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     mBMax.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     sliderMb.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     gByteSizePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     gByteUni.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     gByteSize.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     gByteMax.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
     sliderGb.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

    // One GridBagLayout serves all four panels; setConstraints stores a copy of the constraints
    // for each component, so changing the shared constraints object afterward does not affect
    // components already placed.
    sizePanel.setLayout(layout);
    blockPanel.setLayout(layout);
    mByteSizePanel.setLayout(layout);
    gByteSizePanel.setLayout(layout);


    //LUサイズパネルの配置
                                                            /* GB の部分 */
    constraints.gridwidth = 1; //ＧＢ１行目ラジオボタン
      constraints.weightx = 1.0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.insets = new Insets(2,5,0,0);
      constraints.weightx=0.0;
      layout.setConstraints(kindCheck[2], constraints);
      sizePanel.add(kindCheck[2]);

      constraints.weightx = 1.0;
      layout.setConstraints(sizeGbField, constraints);
      sizePanel.add(sizeGbField);

      constraints.weightx=0.0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(5,7,0,0);
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      layout.setConstraints(gByteUni, constraints);
      sizePanel.add(gByteUni);
 //GB スライダ
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.gridwidth = 1;
      constraints.insets = new Insets(5,5,0,0);
    layout.setConstraints(gByteSize, constraints);
    gByteSizePanel.add(gByteSize);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1;
    constraints.insets = new Insets(2,5,0,0);
    layout.setConstraints(sliderGb, constraints);
    gByteSizePanel.add(sliderGb);
    constraints.weightx = 0;
    constraints.insets = new Insets(5,5,0,10);
    layout.setConstraints(gByteMax, constraints);
    gByteSizePanel.add(gByteMax);
    constraints.weightx = 1;
    constraints.insets = new Insets(0,0,0,0);
      constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(gByteSizePanel, constraints);
    sizePanel.add(gByteSizePanel);

                                                            /* MB の部分 */
    constraints.gridwidth = 1; //ＭＢ２行目ラジオボタン
      constraints.weightx = 1.0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.insets = new Insets(2,5,0,0);
      constraints.weightx=0.0;
      layout.setConstraints(kindCheck[1], constraints);
      sizePanel.add(kindCheck[1]);

      constraints.weightx = 1.0;
      layout.setConstraints(sizeMbField, constraints);
      sizePanel.add(sizeMbField);

      constraints.weightx=0.0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(5,7,0,0);
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      layout.setConstraints(mByteUni, constraints);
      sizePanel.add(mByteUni);
//MB スライダ
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0;
    constraints.gridwidth = 1;
    constraints.insets = new Insets(5,5,0,0);
    layout.setConstraints(mByteSize, constraints);
    mByteSizePanel.add(mByteSize);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1;
    constraints.insets = new Insets(2,5,0,0);
    layout.setConstraints(sliderMb, constraints);
    mByteSizePanel.add(sliderMb);
    constraints.weightx = 0;
    constraints.insets = new Insets(5,5,0,10);
    layout.setConstraints(mBMax, constraints);
    mByteSizePanel.add(mBMax);
    constraints.weightx = 1;
    constraints.insets = new Insets(0,0,0,0);
      constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(mByteSizePanel, constraints);
    sizePanel.add(mByteSizePanel);
                                                            /* BLOCK の部分 */
    constraints.gridwidth = 1; //ＢＬＯＣＫ３行目ラジオボタン
      constraints.weightx = 1.0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.insets = new Insets(2,5,0,0);
      constraints.weightx=0.0;
      layout.setConstraints(kindCheck[0], constraints);
      sizePanel.add(kindCheck[0]);

      constraints.weightx = 1.0;
      layout.setConstraints(sizeField, constraints);
      sizePanel.add(sizeField);
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(5,7,0,0);
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
    layout.setConstraints(rgRemainBlock, constraints);
    sizePanel.add(rgRemainBlock);
//ブロック
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx=0.0;
      constraints.gridwidth = 1;
      constraints.insets = new Insets(5,5,0,0);
    layout.setConstraints(blockValue, constraints);
    blockPanel.add(blockValue);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.insets = new Insets(2,5,0,0);
    layout.setConstraints(slider, constraints);
    blockPanel.add(slider);
    constraints.weightx = 0;
    constraints.insets = new Insets(5,5,0,10);
    layout.setConstraints(blockSlider, constraints);
    blockPanel.add(blockSlider);
    constraints.weightx = 1;
    constraints.insets = new Insets(0,0,0,0);
      constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(blockPanel, constraints);
    sizePanel.add(blockPanel);

    return sizePanel;
  }

/**
  * 表示パネルを作成する<br>
  */
  private JPanel createViewerPanel(){
    // Show mode uses plain GB, MB and block fields with unit labels and no sliders, radio buttons
    // or listeners, so values written by reset stay as set.
    JPanel showPanel = new JPanel();
    GridBagLayout       layout = new GridBagLayout();
    GridBagConstraints  constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(5,5,5,5);

    showPanel.setLayout(layout);
    String[] settings = new String[]{
          DiskArrayUtility.getLabelStr("UNIT_GBS")
          ,DiskArrayUtility.getLabelStr("UNIT_MBS")
          ,DiskArrayUtility.getLabelStr("BLOCK3")
    };
    JLabel  comps[] = new JLabel[settings.length];
    Component  coms[] = new Component[settings.length];
    coms[0] = sizeGbField;
    coms[1] = sizeMbField;
    coms[2] = sizeField;

    for(int i=0;i < comps.length; i++){
      comps[i] = new CLabel(settings[i]);
      constraints.gridwidth = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      layout.setConstraints(coms[i],constraints);
      showPanel.add(coms[i]);

      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx=0.0;
      layout.setConstraints(comps[i], constraints);
      showPanel.add(comps[i]);
    }
    return showPanel;
  }

/**
  * アクションイベント
  */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if(command.equals("LUN") || command.equals("SIZE")) {
    }
  }

/**
  * ヘルプキーを返す<br>
  * このクラス専用のヘルプキーを返します。
  * @return String  ヘルプキー名
  */
    public String getHelpKey(){
        return "";
    }

/**
  * タイトルを返す
  */
  public String getTitle(){
    // In extended view the title adds the name from one fixed entry of the unit's option list;
    // otherwise it is just "Logical Unit".
    if((lu.isParent() || lu.isChild()) && mode == SHOW_MODE) {
      Option[] ops = (dfu.getAllInfo()).getOptions();
      return "Logical Unit : " + ops[6].getNameOption();
    }
    return "Logical Unit";
  }


/**
  * リセットする<br>
  * 各コンポーネントの初期化と、フィールドの初期化をします。
  */
  public void reset(){

    // setBlockSize runs last among the three size setters so that, in create and expand modes, the
    // block controls are left enabled and the MB and GB ones disabled until a radio button is
    // chosen below.
    lunoField.setText( lu.getLUName() );
    ctlPanel.reset();
    setMBSize(0L);
    setGBSize(0L);
    if(mode != SHOW_MODE) { setBlockSize(1) ;}
    else {
         setBlockSize( lu.getIntegratedCapacity() ); }

    // The RAID group number is formatted to two digits and shown read-only.
    groupField.setText( StringTools.toNumberString(lu.getRGNo(),2) );

    // The LU number can be edited only when creating, and only on units for which
    // checkRevision("x5x9") is true.
    if(mode == CREATE_MODE && dfu.checkRevision("x5x9")) {
      lunoField.setEnabled( true );
    } else {
      lunoField.setEnabled( false );
    }
    statusField.setEnabled(false);
    groupField.setEnabled(false);
    ctlPanel.setControllerEnabled(mode == CREATE_MODE);

    if(mode == SHOW_MODE) {
      sizeField.setEnabled(false);
      slider.setEnabled(false);
      sizeMbField.setEnabled(false);
      sliderMb.setEnabled(false);
      sizeGbField.setEnabled(false);
      sliderGb.setEnabled(false);
      kindCheck[0].setEnabled(false);
      kindCheck[1].setEnabled(false);
      kindCheck[2].setEnabled(false);
      // setMBSize and setGBSize re-enable their own field and slider, so those controls are
      // disabled again right after; the sliders are zeroed, and because show mode has no listeners
      // the field text stays as set.
      this.setMBSize(lu.getIntegratedCapacity());
      this.setGBSize(lu.getIntegratedCapacity());
      sliderGb.setEnabled(false);
      sizeGbField.setEnabled(false);
      sliderGb.setValue(0);
      sliderMb.setEnabled(false);
      sizeMbField.setEnabled(false);
      sliderMb.setValue(0);
      sizeField.setEnabled(false);
      slider.setEnabled(false);
      slider.setValue(0);
    }
    else {
      sizeField.setText("1");
      sizeMbField.setText("1");
      sizeGbField.setText("1");
       boolean gbEnable, mbEnable, blockEnable;
       //空き容量で選べる最大の単位を初期選択にする
          if(dfu.getUtility().blockToGByte(rgCapacity) >= 1) {
            kindCheck[2].setSelected(true);
            gbEnable = mbEnable = blockEnable = true;
          } else {
            if(dfu.getUtility().blockToMByte(rgCapacity) >= 1) {
                kindCheck[1].setSelected(true);
                gbEnable = false;
                mbEnable = blockEnable = true;
            } else {
              if(rgCapacity > 0) {  kindCheck[0].setSelected(true);
                gbEnable = mbEnable = false; blockEnable = true;
              } else {
                gbEnable = mbEnable = blockEnable = false;
                sizeField.setEnabled(false);
                slider.setEnabled(false);
                sizeMbField.setEnabled(false);
                sliderMb.setEnabled(false);
                sizeGbField.setEnabled(false);
                sliderGb.setEnabled(false);
              }
            }
          }
          kindCheck[0].setEnabled(blockEnable);
          kindCheck[1].setEnabled(mbEnable);
          kindCheck[2].setEnabled(gbEnable);
    }

        // A parent shows its own number and its sub-LUNs; a child looks up its parent with
        // getLuforNum and shows the parent's number and that parent's sub-LUNs.
        if( isExtendView()) {
          if( lu.isParent()) {
            String str = getChildString(lu.getSubLuns());
            unifiedArea.setText(str);
            unifiedField.setText(StringTools.toNumberString(lu.getNo(), 4));
          } else if(lu.isChild()) {
            String str = getChildString(dfu.getLuforNum(lu.getParentNo()).getSubLuns());
            unifiedArea.setText(str);
            unifiedField.setText(StringTools.toNumberString(lu.getParentNo(), 4));
          } else { unifiedArea.setText("None"); unifiedField.setText("None"); }
        }
    // Always called, but the remaining-capacity row is on screen only outside show mode.
    showRGRemainSize();
  }
  /**
   * Formats each number to four places with StringTools and joins them with commas, with no
   * trailing comma; an empty array gives an empty string.
   */
  public String getChildString(int[] children) {
    String str = "";
    for(int i = 0; i < children.length; i++) {
      str += StringTools.toNumberString(children[i], 4);
      if(i != children.length - 1) {
        str += ",";
      }
    }
    return str;
  }
/**
  * デフォルトコントローラを返す<br>
  */
  private int getDefaultController(){
    return ctlPanel.getDefaultController();
  }

/**
  * ブロックサイズを設定する<br>
  */
  private void setBlockSize(long size){
    // Maps a block count back to a slider position with (size-1)/increased; for example, 5 blocks
    // with step 2 gives position 2. The text is then set to the exact size, because the slider
    // listener writes only the rounded value. The block controls always end up enabled, and
    // outside show mode the MB and GB controls are disabled.
    if(size < 0) { sizeField.setText("0"); } else { int p = (int)((size - 1)/increased); slider.setValue(p); sizeField.setText(Long.toString(size)); }
    if(mode != SHOW_MODE) {
      sliderMb.setEnabled(false);
      sizeMbField.setEnabled(false);
      sliderGb.setEnabled(false);
      sizeGbField.setEnabled(false);
    }
    slider.setEnabled(true);
    sizeField.setEnabled(true);
  }

/**
  * ＭＢのサイズを設定する<br>
  */
  private void setMBSize(long size){
    // size is in blocks: the field shows the fractional MB string and the slider the whole MB
    // count. Outside show mode the block and GB controls are disabled; in show mode the block
    // slider is zeroed. The MB controls always end up enabled.
    if(size < 0) { sizeMbField.setText("0.0");} else {
      if(size == 0) {
        sizeMbField.setText("0.0");
        sliderMb.setValue(0);
      } else {
        sizeMbField.setText(dfu.getUtility().blockToFloatedMByteString(size));
        int p = (int)dfu.getUtility().blockToMByte( size);
        sliderMb.setValue(p);
      }
    }

    if(mode != SHOW_MODE) {
      slider.setEnabled(false);
      sizeField.setEnabled(false);
      sliderGb.setEnabled(false);
      sizeGbField.setEnabled(false);
    } else {slider.setValue(0);}
    sliderMb.setEnabled(true);
    sizeMbField.setEnabled(true);
  }

/**
  * ＧＢのサイズを設定する<br>
  */
  private void setGBSize(long size){
    // Same as setMBSize but in GB: the field shows the fractional GB string, the slider the whole
    // GB count, and the block and MB controls are disabled outside show mode.
    if(size < 0) { sizeGbField.setText("0.0"); } else {
      if(size == 0) {
        sizeGbField.setText("0.0");
        sliderGb.setValue(0);
      } else {
        sizeGbField.setText(dfu.getUtility().blockToFloatedGByteString(size));
        int p = (int)dfu.getUtility().blockToGByte(size);
        sliderGb.setValue(p);
      }
    }
    if(mode != SHOW_MODE) {
      slider.setEnabled(false);
      sizeField.setEnabled(false);
      sliderMb.setEnabled(false);
      sizeMbField.setEnabled(false);
    } else {slider.setValue(0);}
    sliderGb.setEnabled(true);
    sizeGbField.setEnabled(true);
  }


  /* 容量の選択方式が変更された時に呼ばれる */
  public void itemStateChanged(ItemEvent e){
    // Reads the current state of the three buttons rather than the event, so the deselect and
    // select events a button change fires both produce the same result. The chosen unit's controls
    // are enabled and the others are disabled and reset to one unit; the block slider is reset to
    // position 0, which means one block.
    if( kindCheck[0].isSelected() ){//ブロック
      sizeField.setEnabled(true);
      slider.setEnabled(true);
      sizeMbField.setEnabled(false);
      sliderMb.setEnabled(false);
      sliderMb.setValue(1);
      sizeMbField.setText("1");
      sizeGbField.setEnabled(false);
      sliderGb.setEnabled(false);
      sliderGb.setValue(1);
      sizeGbField.setText("1");
    }
    if( kindCheck[1].isSelected() ) { //ＭＢ
            sizeField.setEnabled(false);
            slider.setEnabled(false);
            slider.setValue(0);
            sizeField.setText("1");
            sizeMbField.setEnabled(true);
            sliderMb.setEnabled(true);
            sizeGbField.setEnabled(false);
            sliderGb.setEnabled(false);
            sliderGb.setValue(1);
            sizeGbField.setText("1");
          }
          if( kindCheck[2].isSelected() ) { //ＧＢ
            sizeField.setEnabled(false);
            slider.setEnabled(false);
            slider.setValue(0);
            sizeField.setText("1");
            sizeMbField.setEnabled(false);
            sliderMb.setEnabled(false);
            sizeMbField.setText("1");
            sliderMb.setValue(1);
            sizeGbField.setEnabled(true);
            sliderGb.setEnabled(true);
    }
  }

/**
  * 設定を適用します<br>
  */
  public  boolean apply() throws DiskArrayException{
    // LU number, RAID group and size are read first; a parse failure or any exception while
    // building the unit shows INVALID_DATA and returns false before any request is sent.
    LogicalUnit lun;
    //値を原データから取得して保持しておきます
    try{
      int lunnum = lunoField.getNumber();

      //LU番号チェック
      if(lunnum < 0 || lunnum > this.dfu.getMaxLU()-1) {
        MessageDialog.displayError(getBaseFrame(), "INVALID_DATA");
        return false;
      }
      int rgnum = groupField.getNumber();

      //サイズ入力チェック
      long sizeBlock;
      long sizeBlock3;
      long sizeInputCheck;
      // sizeBlock is the size converted to blocks and checked against rgCapacity; sizeBlock3 and
      // sizeInputCheck keep the entered value and the maximum in the chosen unit.
      if(kindCheck[0].isSelected()) {
        sizeBlock = sizeField.getLongNumber();
        sizeBlock3 = sizeBlock;
        sizeInputCheck = this.rgCapacity;
      } else {
        if(kindCheck[1].isSelected()) {
          sizeBlock = DiskArrayUtility.mByteToBlock(sizeMbField.getLongNumber());
          sizeBlock3 = sizeMbField. getLongNumber();
          sizeInputCheck = dfu.getUtility().blockToMByte(rgCapacity);
        } else {
          sizeBlock = DiskArrayUtility.gByteToBlock(sizeGbField.getLongNumber());
          sizeBlock3 = sizeGbField.getLongNumber();
          sizeInputCheck = dfu.getUtility().blockToGByte(rgCapacity);
        }
      }
      if(sizeBlock < 1 || sizeBlock > this.rgCapacity) {
        MessageDialog.displayError(getBaseFrame(), "INVALID_DATA");
        return false;
      }

      //PreLU番号は０、セルピッチは５１２
      int  prelu = 0;
      int cellPitch = 512;
      int ctl = getDefaultController();
      //最大値が指定された場合はサイズ０で渡す
      if(sizeBlock3 == sizeInputCheck ) { sizeBlock = 0;}

      //ユニットオブジェクトの生成
          lun = new LogicalUnit(lunnum, rgnum, prelu, sizeBlock, ctl, cellPitch);

    }catch(Exception ex){
      MessageDialog.displayError(getBaseFrame(), "INVALID_DATA");
      return false;
    }

    //通信を開始します
    if(mode == CREATE_MODE) {
      // A DiskArrayException from the add or expand request is not caught here and propagates to
      // the caller.
      dfu.addLogicalUnit(lun);
    } else {
      dfu.expandLogicalUnit(lun.getNo(), lun.getCapacity());
    }

    //LU情報を再取得します
    try {
      // If the reload fails, the error is shown and, when the owning frame is a
      // UnitDetailFrameBase, that frame is closed through errorClose; the method then returns
      // false even though the request was already sent.
      dfu.getAllInfo().regetLU();
      return true;
    } catch(DiskArrayException ex) {
      MessageDialog.display(getBaseFrame(), ex);
      if(getBaseFrame() instanceof UnitDetailFrameBase) {
          ((UnitDetailFrameBase)getBaseFrame()).errorClose(getBaseFrame(), "ERROR_CLOSE_GET");
      }
      return false;
    }
  }

/**
  * 編集モードをセットします<br>
  * モード変更リクエストがあった時に呼ばれます。
  * @param mode  モード
  */
  public void setEditMode(boolean mode) {
    // The parameter shadows the mode field: it means editable, while this.mode is the panel mode,
    // so the controller choice opens only when the panel is editable and creating. Editable fields
    // get a white background and read-only ones light gray.
    lunoField.setEditable(mode);
    ctlPanel.setControllerEnabled(mode && this.mode==CREATE_MODE);
    sizeField.setEditable(mode);
    groupField.setEditable(mode);
    slider.setEnabled(mode);
          if(mode){
            lunoField.setBackground(Color.white);
            sizeField.setBackground(Color.white);
            groupField.setBackground(Color.white);
      }
      else
          {lunoField.setBackground(Color.lightGray);
            sizeField.setBackground(Color.lightGray);
            groupField.setBackground(Color.lightGray);
      }
  }

  /**
   * 今のモードを返します<br>
   * @return    SHOW_MODE/CREATE_MODE/EXPAND_MODE
   */
    public int getMode() {
      return mode;
    }

  /**
   * モードを設定します<br>
   * @param   mode  SHOW_MODE/CREATE_MODE/EXPAND_MODE
   */
    public void setMode(int mode) {
      // Has to be called before createCenterPanel; changing the mode later does not rebuild the
      // widgets or their listeners.
      this.mode = mode;
    }

    /**
     * Extended view applies only in show mode, and only to a unit that is a parent or a child.
     */
    private boolean isExtendView() {
      if((lu.isParent() || lu.isChild()) && (mode == SHOW_MODE)) {
        return true;
      }
      return false;
    }

    /**
     * Uses the RAID group's remaining space (rgRestCapacity), not the capped rgCapacity. Zero or
     * less shows 0.0 MB, under one whole GB shows fractional MB, and anything else shows
     * fractional GB.
     */
    protected void showRGRemainSize(){
      //ＲＧ残りサイズの表示
      long remain = rgRestCapacity;
      if(remain <= 0)
           {groupRemainField.setText("0.0"); groupRemainLabel.setText(DiskArrayUtility.getLabelStr("UNIT_MBS"));} else if(dfu.getUtility().blockToGByte(remain) < 1)//1GB未満はMB表示
           {groupRemainField.setText(dfu.getUtility().blockToFloatedMByteString(remain)); groupRemainLabel.setText(DiskArrayUtility.getLabelStr("UNIT_MBS"));} else {groupRemainField.setText(dfu.getUtility().blockToFloatedGByteString(remain)); groupRemainLabel.setText(DiskArrayUtility.getLabelStr("UNIT_GBS"));}
    }

}
