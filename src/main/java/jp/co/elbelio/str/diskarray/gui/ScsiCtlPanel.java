/*
 * Edits the SCSI port transfer rate for one controller (0 or 1) of a disk array.
 * SCSIRatePanelPanelSet, also reached through reset, loads a sync-control object, either as a copy
 * of the unit's live info or from the wizard parameters, fills the port list and shows the board
 * type and rate of port 0. Choosing a port reloads type and rate, and choosing a rate writes its
 * code into the held object for the current port. pushokcheck sends that object to the unit, and
 * setWizard copies its rates back into the wizard parameters. Labels and codes are paired by index
 * through rateSt and SyncRate.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.SyncControl;
import jp.co.elbelio.str.diskarray.WZSyncControl;
import jp.co.elbelio.str.diskarray.WizardParam;

/*************************************************************************/
/* ScsiCtlPanelクラス */
/*************************************************************************/
class ScsiCtlPanel extends JPanel implements ItemListener{

 private DFUnit dfu;

 private int Ctl;
 private int IF_Board;
 private int rate;
 private int portno;
 /**
  * Rate code for each rateSt index, filled by SCSIRatePanelPanelSet with 0 to 7 for a live unit or
  * with the wizard's codes, so rateSt[i] always corresponds to SyncRate[i].
  */
 private int[] SyncRate;

 /**
  * Null until SCSIRatePanelPanelSet finds data; while it is null, combo events are ignored.
  */
 SyncControl SyncconGet = null;
 SyncControl SyncconCopy = null;
 private WizardParam wparam;

 JPanel ctlpanel;
 JPanel portpanel;
 JPanel typepanel;
 JPanel ratepanel;

 JLabel typelabel;

 JComboBox portcombo;
 JComboBox ratecombo;



 String[] portSt  = {"Port A           ",
                     "Port B           ",
                     "Port C           ",
                     "Port D           "};
 String[] rateSt  = {" ",
                     "ASYNC",
                     "5(10)MB/S",
                     "10(20)MB/S",
                     "13(26)MB/S",
                     "20(40)MB/S",
                     "33(66)MB/S",
                     "40(80)MB/S"};

 /**
  * Placeholder lists shown until SCSIRatePanelPanelSet repopulates the combos.
  */
 String[] portSt2  = {" ",
                      "Port A           "};
 String[] rateSt2  = {" ",
                      "40(80)MB/S"};


 public ScsiCtlPanel(int Ctl,DFUnit dfu,WizardParam wparam){
  this.wparam = wparam;
  this.dfu = dfu;
  this.Ctl = Ctl;
  this.SyncRate = new int[8];

  // rateSt is per instance, so the localized label replaces entry 0 only for this panel; later
  // comparisons must use this array rather than a literal.
  rateSt[0] = DiskArrayUtility.getLabelStr("RATE_STANDARD");

  portpanel = new JPanel();
  typepanel = new JPanel();
  ratepanel = new JPanel();

  typelabel = new CLabel();

  portcombo = new CComboBox(portSt2);
  ratecombo = new CComboBox(rateSt2);

  portcombo.addItemListener(this);
  ratecombo.addItemListener(this);

  // One GridBagLayout serves this panel and the three cell panels; setConstraints copies gbc for
  // each component, so later changes to gbc do not alter components already added.
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints gbc = new GridBagConstraints();
  gbc.weightx = 1;
  gbc.weighty = 1;

  this.setLayout(gridbag);

  portpanel.setLayout(gridbag);
  typepanel.setLayout(gridbag);
  ratepanel.setLayout(gridbag);


  if(Ctl==0){
    this.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL0")));
  }else{
    this.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL1")));
  }

  String[] titlePnl = {DiskArrayUtility.getLabelStr("PORT_S"),DiskArrayUtility.getLabelStr("BOARD_TYPE"),DiskArrayUtility.getLabelStr("RATE")};

  // title label width follows the localized title strings
  MakeTablePanel mt = new MakeTablePanel();
  mt.setPaddingSizeX(0);
  mt.setTitleLabelSize(getTitleLengthtoDraw());
  // Titles and cell panels are paired by position: port, board type, rate.
  JPanel jPnl = mt.makeTable(titlePnl, new Component[]{portpanel,typepanel,ratepanel}, 1, false);

  gbc.anchor = GridBagConstraints.NORTHWEST;
  gbc.fill   = GridBagConstraints.HORIZONTAL;
  gridbag.setConstraints(jPnl, gbc);
  add(jPnl);


  gbc.anchor = GridBagConstraints.NORTHWEST;
  gbc.insets = new Insets(2,5,2,0);
  gridbag.setConstraints(portcombo, gbc);
  portpanel.add(portcombo);


  gridbag.setConstraints(typelabel, gbc);
  typepanel.add(typelabel);

  // Sizes the rate combo like the port combo, as measured with the placeholder port text, so the
  // two columns line up.
  ratecombo.setPreferredSize(portcombo.getPreferredSize());

  gbc.anchor = GridBagConstraints.NORTHWEST;
  gbc.insets = new Insets(2,5,2,0);
  gridbag.setConstraints(ratecombo, gbc);
  ratepanel.add(ratecombo);
 }

 //get the table title maximum length for drawing(AUTO LAYOUT)
 private int getTitleLengthtoDraw(){
      String[] titlePnl = {DiskArrayUtility.getLabelStr("PORT_S"),
		       DiskArrayUtility.getLabelStr("BOARD_TYPE"),
		       DiskArrayUtility.getLabelStr("RATE")};
      return ConmanCommon.getStringMaxLengthofFont(titlePnl);
 }

 /**********************************************************/
 /*  itemStateChanged  */
 /**********************************************************/
 public void itemStateChanged(ItemEvent e){
  int n;
  try{
   // Item events fire while the combos are filled in the constructor and in SCSIRatePanelPanelSet;
   // returning here keeps them from reaching a missing control object.
   if(SyncconGet==null)return;

   if(e.getSource()==portcombo){

    n =portcombo.getSelectedIndex();
    // With no selection the index is -1, and port 0 is used instead.
    if(n != -1){
       portno =n;
    }else{
       n=0;
       portno =n;
    }

    IF_Board = SyncconGet.getBoardType(n);
    rate =SyncconGet.getRate(n);
    rateComboSet(IF_Board,rate);

   }else{
    // After removeAllItems the combo is empty and getSelectedItem returns null, so this check must
    // come before the equals calls. Events raised while rateComboSet refills the list also pass
    // through here and may store the first listed rate until setSelectedItem picks the stored one.
    if(ratecombo.getItemCount()==0){
    }else if(ratecombo.getSelectedItem().equals(rateSt[0])){
     // Example: selecting "10(20)MB/S" (index 3) stores code 3 for a live unit and 25 in wizard
     // mode.
     SyncconGet.setRate(portno,SyncRate[0]);
    }else if(ratecombo.getSelectedItem().equals(rateSt[1])){
     SyncconGet.setRate(portno,SyncRate[1]);
    }else if(ratecombo.getSelectedItem().equals(rateSt[2])){
     SyncconGet.setRate(portno,SyncRate[2]);
    }else if(ratecombo.getSelectedItem().equals(rateSt[3])){
     SyncconGet.setRate(portno,SyncRate[3]);
    }else if(ratecombo.getSelectedItem().equals(rateSt[4])){
     SyncconGet.setRate(portno,SyncRate[4]);
    }else if(ratecombo.getSelectedItem().equals(rateSt[5])){
     SyncconGet.setRate(portno,SyncRate[5]);
    }else if(ratecombo.getSelectedItem().equals(rateSt[6])){
     SyncconGet.setRate(portno,SyncRate[6]);
    }else if(ratecombo.getSelectedItem().equals(rateSt[7])){
     SyncconGet.setRate(portno,SyncRate[7]);
    }
   }
  }catch(OutOfMemoryError oome){
   System.out.println("Out of Memory");
  }

 }

 /**********************************************************/
 /* SCSIパネル作成  */
 /**********************************************************/
 public void SCSIRatePanelPanelSet(){

  // Controller 1 has nothing to edit on a single-controller unit.
  if((dfu.isSingle()) && (Ctl == 1)){
   AllDisable();
   return;
  }

  // Outside the wizard, a controller with no unit condition is shown disabled.
  if((wparam==null) && (dfu.getUnitCondition(Ctl)==null)) {
   AllDisable();
   return;
  }

  if(wparam == null) {
   // Edits go to the result of copy(), and the unit's info is changed only when pushokcheck hands
   // SyncconGet back.
   SyncconCopy =(dfu.getAllInfo().getSyncControl(Ctl));
   SyncconGet = SyncconCopy.copy();
   SyncRate[0]=0;
   SyncRate[1]=1;
   SyncRate[2]=2;
   SyncRate[3]=3;
   SyncRate[4]=4;
   SyncRate[5]=5;
   SyncRate[6]=6;
   SyncRate[7]=7;
  } else {
   SyncconGet = new WZSyncControl();
   SyncconGet =  wparam.getSyncControl(Ctl);
   SyncRate[0]=0;
   // Wizard mode uses a different code for each label but keeps the index order of rateSt.
   SyncRate[1]=255;
   SyncRate[2]=50;
   SyncRate[3]=25;
   SyncRate[4]=18;
   SyncRate[5]=12;
   SyncRate[6]=11;
   SyncRate[7]=10;
  }
  if(SyncconGet != null) {

   AllEnable();

   // Port entries and the port-0 rate are loaded only when the unit type allows editing; otherwise
   // the combos keep their previous items but are disabled.
   if(SCSIRatePanelEnabledSet()){
    portcombo.removeAllItems();

    // The list length comes from the unit, and the index selected later is the port number passed
    // to getBoardType and getRate.
    for (int i = 0; i < dfu.getMaxPort(); i++) {
     portcombo.addItem(portSt[i]);
    }
    int bType =SyncconGet.getBoardType(0);
    IF_Board = bType;
    int r = SyncconGet.getRate(0);
    rate = r;
    rateComboSet(IF_Board,rate);
   }
  } else {
   AllDisable();
  }
 }

 /**********************************************************/
 /** reset  */
 /**********************************************************/
 public void reset(){
  SCSIRatePanelPanelSet();
 }

 /**********************************************************/
 /** Apply  */
 /**********************************************************/
 public boolean pushokcheck(boolean act) throws DiskArrayException {

  boolean apply = act;

  // With no unit condition nothing is sent, yet the call still returns true; otherwise act is
  // passed unchanged to setSyncControl.
  if(dfu.getUnitCondition(Ctl)==null)return true;

  dfu.getAllInfo().setSyncControl(Ctl, SyncconGet, apply);

  return true;
 }

 /**********************************************************/
 /** SCSIパネルの有効/無効を指示します    */
 /**　true  ：有効                    */
 /**  false ：無効                    */
 /**********************************************************/
 public boolean SCSIRatePanelEnabledSet(){
  // Returns false and disables both combos for DF350 units and fibre units, which overrides the
  // AllEnable call made just before it.
  if(dfu.getDFType()==DFUnit.DF350 || dfu.isFibre()){
   portcombo.setEnabled(false);
   ratecombo.setEnabled(false);
   typelabel.setText("          ");

   return false;
  }else{
   return true;
  }
 }
 /**********************************************************/
 /**  ボードタイプ,レートコンボセット   */
 /**********************************************************/
 public void rateComboSet(int n,int r){
   // Board type 0 gets a blank entry plus the top rate label and is disabled; types 1 and 2 get
   // the six-entry list; any other type gets the eight-entry list.
   if(n==0){
     typelabel.setText(DiskArrayUtility.getLabelStr("NONE"));
     ratecombo.removeAllItems();
     createRateCombo(1);
     ratecombo.setEnabled(false);
   }else if(n==1){
     typelabel.setText(DiskArrayUtility.getLabelStr("SINGLE"));
     ratecombo.removeAllItems();
     createRateCombo(6);
     ratecombo.setEnabled(true);
   }else if(n==2){
     typelabel.setText(DiskArrayUtility.getLabelStr("DIFF"));
     ratecombo.removeAllItems();
     createRateCombo(6);
     ratecombo.setEnabled(true);
   }else{
     typelabel.setText(DiskArrayUtility.getLabelStr("ULTRA2"));
     ratecombo.removeAllItems();
     createRateCombo(8);
     ratecombo.setEnabled(true);
   }

   // The stored code is matched back to its label. If no code matches, or the label was left out
   // by createRateCombo, the selection stays on whatever entry was chosen while the list was
   // filled.
   if(r==(SyncRate[0])){
     ratecombo.setSelectedItem(rateSt[0]);
   }else if(r==(SyncRate[1])){
     ratecombo.setSelectedItem(rateSt[1]);
   }else if(r==(SyncRate[2])){
     ratecombo.setSelectedItem(rateSt[2]);
   }else if(r==(SyncRate[3])){
     ratecombo.setSelectedItem(rateSt[3]);
   }else if(r==(SyncRate[4])){
     ratecombo.setSelectedItem(rateSt[4]);
   }else if(r==(SyncRate[5])){
     ratecombo.setSelectedItem(rateSt[5]);
   }else if(r==(SyncRate[6])){
     ratecombo.setSelectedItem(rateSt[6]);
   }else if(r==(SyncRate[7])){
     ratecombo.setSelectedItem(rateSt[7]);
   }

 }

 /**********************************************************/
 /** ウイザード用パラメータのセット    */
 /**********************************************************/
  public boolean setWizard() throws DiskArrayException {

   // Needs wizard mode with SCSIRatePanelPanelSet already run so that SyncconGet is set; four
   // ports are copied whatever getMaxPort returns.
   WZSyncControl get = wparam.getSyncControl(Ctl);

   for(int i = 0; i < 4; i++) {
    rate =SyncconGet.getRate(i);
    // Only codes found in SyncRate are copied; any other value leaves the wizard's entry for that
    // port as it was.
    if(rate == SyncRate[0]) {
     get.setRate(i,SyncRate[0]);
    } else if(rate == SyncRate[1]) {
     get.setRate(i,SyncRate[1]);
    } else if(rate == SyncRate[2]) {
     get.setRate(i,SyncRate[2]);
    } else if(rate == SyncRate[3]) {
     get.setRate(i,SyncRate[3]);
    } else if(rate == SyncRate[4]) {
     get.setRate(i,SyncRate[4]);
    } else if(rate == SyncRate[5]) {
     get.setRate(i,SyncRate[5]);
    } else if(rate == SyncRate[6]) {
     get.setRate(i,SyncRate[6]);
    } else if(rate == SyncRate[7]) {
     get.setRate(i,SyncRate[7]);
    }

   }

   return wparam.setSyncControl(Ctl,get);
  }

 /**********************************************************/
 /** コンポーネントを全て無効にします。    */
 /**********************************************************/
 public void AllDisable(){
  // Each combo is left with one blank entry and disabled, and the board type text is blanked.
  portcombo.removeAllItems();
  portcombo.addItem("       ");
  portcombo.setEnabled(false);
  ratecombo.removeAllItems();
  ratecombo.addItem("       ");
  ratecombo.setEnabled(false);
  typelabel.setText("             ");

 }

 /**********************************************************/
 /** コンポーネントを全て有効にします。    */
 /**********************************************************/
 public void AllEnable(){
  portcombo.setEnabled(true);
  ratecombo.setEnabled(true);
 }

 /**********************************************************/
 /**  コンボボックス内容判別   */
 /**********************************************************/
 private void createRateCombo(int num){
  // num 1 adds a blank and rateSt[7]. On DF500, the six-entry list skips index 4 (giving 0, 1, 2,
  // 3, 5) and the eight-entry list skips 4 and 6 (giving 0, 1, 2, 3, 5, 7); for other unit types
  // those two lists add no entries.
  if(num==1){
   ratecombo.addItem("       ");
   ratecombo.addItem(rateSt[7]);
  }else if(num==6){
   for (int i = 0; i<6 ; i++){
    if(dfu.getDFType()==DFUnit.DF500){
     if(i!=4){
      ratecombo.addItem(rateSt[i]);
     }
    }
   }
  }else if(num==8){
   for (int i = 0; i<8 ; i++){
    if(dfu.getDFType()==DFUnit.DF500){
     if(i!=4 && i!=6){
      ratecombo.addItem(rateSt[i]);
     }
    }
   }
  }
 }

}
