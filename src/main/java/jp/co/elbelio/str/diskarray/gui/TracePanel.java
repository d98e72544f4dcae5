/*
 * Builds a maintenance panel that collects trace and dump output choices and, on apply, writes
 * controller trace, dump and configuration files into a chosen directory. createCenterPanel lays
 * out the controls: controller checkboxes, trace and dump checkboxes, two trace-information radio
 * buttons and an output path field. reset then sets defaults that depend on the unit's type,
 * configuration and revision. checkParameter must run before apply, because it validates the
 * selection and stores the controller choice in mode, which apply passes to the trace and dump
 * writers. apply chains the output stages, skipping later stages once one returns an exception,
 * and keeps that exception so getEndMessage and endApply can report it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class TracePanel extends MaintePanel implements ItemListener {

  private JCheckBox ctlCheck[];
  private JCheckBox infoSelectCheck[];
  private JRadioButton traceInfoCheck[];
  private JTextField outPathField;

  /**
   * Controller choices are bit flags, so DUAL_SELECT is 3 with both bits set; outputDumpFiles
   * tests each bit, and outputTraceFiles turns 1 or 2 into controller 0 or 1.
   */
  private final int CTL0_SELECT = 1;
  private final int CTL1_SELECT = 2;
  private final int DUAL_SELECT = CTL0_SELECT + CTL1_SELECT;
  /**
   * Reset to 0 on each checkParameter call and left at 0 when the selection is rejected; apply
   * reads it.
   */
  private int mode;
  /**
   * Outcome of the last apply: null on success, otherwise the exception from the failing stage,
   * read afterwards by getEndMessage and endApply.
   */
  private DiskArrayException exception = null;

  public JPanel createCenterPanel() {
    JPanel outPanel = new JPanel();

    JPanel inPanel[] = new JPanel[4];
    // One group makes the two trace-information radio buttons mutually exclusive.
    ButtonGroup group = new ButtonGroup();

    ctlCheck = new CCheckBox[2];
    infoSelectCheck = new CCheckBox[2];
    traceInfoCheck = new CRadioButton[2];
    outPathField = new CTextField();

    ctlCheck[0] = new CCheckBox(DiskArrayUtility.getLabelStr("CTL0"));
    ctlCheck[1] = new CCheckBox(DiskArrayUtility.getLabelStr("CTL1"));
    infoSelectCheck[0] = new CCheckBox(DiskArrayUtility.getLabelStr("TRACE"));
    infoSelectCheck[1] = new CCheckBox(DiskArrayUtility.getLabelStr("DUMP"));
    traceInfoCheck[0] = new CRadioButton(DiskArrayUtility.getLabelStr("CUR_MEM_INF"));
    traceInfoCheck[1] = new CRadioButton(DiskArrayUtility.getLabelStr("SYS_DRV_INF"));

    // All three arrays have two entries, so one loop over ctlCheck's length styles each control
    // and groups the radio buttons.
    for(int i=0;i<ctlCheck.length;i++){
      ctlCheck[i].setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR);
      infoSelectCheck[i].setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR);
      traceInfoCheck[i].setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR);
      group.add(traceInfoCheck[i]);
    }

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    gc.fill = gc.NONE;
    gc.anchor = gc.WEST;
    gc.weightx = 1;
    gc.weighty = 1;
    gc.insets = new Insets(2,4,2,4);
    
    for(int i=0;i<inPanel.length;i++){
      inPanel[i] = new JPanel();
      inPanel[i].setLayout(gridbag);
    }


    // REMAINDER ends the row after each component, so each pair stacks vertically in its
    // sub-panel; the same gridbag object lays out all four sub-panels.
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(ctlCheck[0], gc );
    inPanel[0].add(ctlCheck[0]);
    gridbag.setConstraints(ctlCheck[1], gc );
    inPanel[0].add(ctlCheck[1]);

    gridbag.setConstraints(infoSelectCheck[0], gc);
    inPanel[1].add(infoSelectCheck[0]);
    gridbag.setConstraints(infoSelectCheck[1], gc);
    inPanel[1].add(infoSelectCheck[1]);

    gridbag.setConstraints(traceInfoCheck[0], gc);
    inPanel[2].add(traceInfoCheck[0]);
    gridbag.setConstraints(traceInfoCheck[1], gc);
    inPanel[2].add(traceInfoCheck[1]);

    gc.fill = gc.HORIZONTAL;
    gc.gridwidth = 1;
    gridbag.setConstraints(outPathField, gc);
    inPanel[3].add(outPathField);

    String[] leftMessages = new String[4];
    Component[] compArray = new Component[4];

    leftMessages[0] = DiskArrayUtility.getLabelStr("CTL_INFO");
    leftMessages[1] = DiskArrayUtility.getLabelStr("OUTPUT_INFO");
    leftMessages[2] = DiskArrayUtility.getLabelStr("OUT_TRACE_INFO");
    leftMessages[3] = DiskArrayUtility.getLabelStr("FILE_INFO");

    for(int i=0;i<inPanel.length;i++){
      compArray[i] = inPanel[i];
    }

    // Labels and sub-panels go to MakeTablePanel as parallel arrays of four, so their orders must
    // stay aligned.
    MakeTablePanel table = new MakeTablePanel();
    outPanel = table.makeTable(leftMessages, compArray);

    // Toggling either output checkbox re-evaluates whether the trace-information radios are
    // usable.
    infoSelectCheck[0].addItemListener(this);
    infoSelectCheck[1].addItemListener(this);

    return outPanel;
  }

  public void reset() {
    enabledItems();
  }

  /**
   * Restores defaults: both controllers, trace output with the first information radio, no dump,
   * and an empty path. It then narrows these by unit.
   */
  private void enabledItems() {
    ctlCheck[0].setSelected(true);
    ctlCheck[1].setSelected(true);
    traceInfoCheck[0].setSelected(true);
    infoSelectCheck[0].setSelected(true);
    infoSelectCheck[1].setSelected(false);
    outPathField.setText("");

    // A single-controller unit keeps only CTL0 selected and locks both boxes, so checkParameter
    // yields CTL0_SELECT.
    if(dfu.getUnitConfig() == DFUnit.SINGLE_CONF){
      ctlCheck[0].setEnabled(false);
      ctlCheck[1].setEnabled(false);
      ctlCheck[1].setSelected(false);
    }

    // Dump output stays enabled only on a DF500 whose revision check against "0502" passes; every
    // other type disables it.
    if(dfu.getDFType() == DFUnit.DF500){
      if(!dfu.checkRevision("0502")){
        infoSelectCheck[1].setEnabled(false);
      }
    } else {
      infoSelectCheck[1].setEnabled(false);
    }
    enabledTraceInfo(true);
  }

  private void enabledTraceInfo(boolean enabled) {
    traceInfoCheck[0].setEnabled(enabled);
    traceInfoCheck[1].setEnabled(enabled);
  }

  /**
   * The trace-information radios follow the trace checkbox and are usable only while trace output
   * is selected.
   */
  public void itemStateChanged(ItemEvent event) {
    if(infoSelectCheck[0].isSelected()){
      enabledTraceInfo(true);
    } else {
      enabledTraceInfo(false);
    }
  }

  public String getTitle() {
    return "Trace";
  }

  public void refresh() throws DiskArrayException {
  }

  /**
   * Returns null when the selection is valid, otherwise a message key: SELECT_TRACE when neither
   * trace nor dump is chosen, CTL_NOTSELECT when no controller is. For example, only CTL1 ticked
   * gives mode 2.
   */
  public String checkParameter(){
    DiskArrayUtility.putAppLog("Trace Information: Information Output");

    mode = 0;
    boolean selectOK = false;
    if(!infoSelectCheck[0].isSelected()
      && !infoSelectCheck[1].isSelected()){
      return "SELECT_TRACE";
    }
    if(ctlCheck[0].isSelected() && ctlCheck[1].isSelected()){
      mode = DUAL_SELECT;
    } else {
      if(ctlCheck[0].isSelected()){
        mode = CTL0_SELECT;
      } else if(ctlCheck[1].isSelected()) {
        mode = CTL1_SELECT;
      } else {
        return "CTL_NOTSELECT";
      }
    }
    return null;
  }

  public boolean apply() throws DiskArrayException {
    exception = null;

    String outDir = outPathField.getText();
    if(outDir == null)outDir = "";

    // A non-empty path gets the platform separator appended so file names can be concatenated
    // directly, e.g. "out" becomes "out/" where the separator is "/"; an empty path stays empty,
    // so names are used as given.
    String fileSeparate = System.getProperty("file.separator");
    if(outDir != null && !outDir.endsWith(fileSeparate) && outDir.length() > 0){
      outDir += fileSeparate;
    }

    // VRS information is written only when every trace file succeeded.
    if(infoSelectCheck[0].isSelected()){
      exception = outputTraceFiles(mode, outDir);

      if(exception == null){
        exception = outputVrsInformation(outDir);
      }
    }

    if(exception == null && infoSelectCheck[1].isSelected()){
      exception = outputDumpFiles(mode, outDir);
    }

    // raidlu.txt and sysprm.txt are written for every DF500 after successful earlier stages,
    // whatever output was selected.
    if(exception == null && dfu.getDFType() == DFUnit.DF500){
      exception = outputConstituteFile(outDir);
    }

    return true;
  }


  /**
   * Empty when apply recorded an exception, otherwise the TRACE_END confirmation text.
   */
  public String getEndMessage(){
    String endMessage = "";

    if(exception == null){
      endMessage = DiskArrayUtility.getConfirmStr("TRACE_END");
    }
    return endMessage;
  }

  public void endApply(){
    if(exception != null){
      MessageDialog.display(getParent(), exception);
    } else {
      MessageDialog.display(getParent(), DiskArrayUtility.getConfirmStr("TRACE_END"));
    }
  }


  /**
   * Walks every trace index allowed for this unit and skips those getFileName rejects with null.
   * Mode 3 writes both controllers; mode 1 or 2 writes controller 0 or 1. Later files are still
   * attempted after a failure, and the first failing file's exception is returned.
   */
  private DiskArrayException outputTraceFiles(int mode ,String path){
    int infomation = 0;
    boolean currentTemp = false;
    boolean past = false;

    DiskArrayException exception = null;

    int maxCount = getTraceMaxCount();

    // The radio selection picks information 0 or 1 for the trace call; with neither selected it
    // stays 0.
    if(traceInfoCheck[0].isSelected()){
      infomation = 0;
    } else if(traceInfoCheck[1].isSelected()){
      infomation = 1;
    }

    for(int i = 0 ; i < maxCount ; i ++){
      int kind_no = i;
      String fileName = getFileName(kind_no);
      int kind = getKind(kind_no);

      if(fileName != null){
        DiskArrayException tempException = null;

        // Both controllers are written; a controller 1 failure replaces a controller 0 failure for
        // this file.
        if(mode == DUAL_SELECT){
          tempException = putTraceData(infomation, kind, 0, fileName, path);
          DiskArrayException retException = putTraceData(infomation, kind, 1, fileName, path);
          if(retException != null)tempException = retException;
        } else {
          tempException = putTraceData(infomation, kind, mode - 1, fileName, path);
        }

        if(exception == null)exception = tempException;
      }
    }
    return exception;
  }

  /**
   * Appends the controller suffix, so "s1host" for controller 1 becomes "s1host.01", and returns
   * the call's exception instead of throwing it.
   */
  private DiskArrayException putTraceData(int information, int kind_no, int controller_no, String fileName, String path){
    DiskArrayException exception = null;

    fileName += ("." + "0" + controller_no);

    try {
      dfu.getUtility().DF_CreateTraceFile(dfu, information, kind_no, controller_no, path + fileName);
    } catch(DiskArrayException de){
      exception = de;
    }
    return exception;
  }

  /**
   * Writes one trace2 file per entry allowed by getVrsMaxCount, continues after failures and
   * returns the last one. With the single kind 0, getTrace2Filename(0) gives "vrs".
   */
  private DiskArrayException outputVrsInformation(String path){
    DiskArrayException exception = null;
    int information = 0;
    int kind_no = 1;

    int maxCount = getVrsMaxCount();

    for(int i = 0 ; i < maxCount ; i ++){
      try {
        int kind = getTrace2Kind(i);
        String fileName = getTrace2Filename(kind);

        DiskArrayUtility.putAppLog("trace2 out: " + fileName);

        dfu.getUtility().DF_CreateTraceFile2(dfu, kind, path + fileName);
      } catch(DiskArrayException de){
        exception = de;
      }
    }
    return exception;
  }

  /**
   * Zero entries, and so no VRS output, unless the revision check against "x5x8" passes.
   */
  private int getVrsMaxCount(){
    int result = 0;

    if(dfu.checkRevision("x5x8")){
      result = vrsKinds.length;
    }

    return result;
  }

  private int getTrace2Kind(int index){
    return vrsKinds[index];
  }

  private String getTrace2Filename(int index){
    return vrsfileNames[index];
  }

  private DiskArrayException outputDumpFiles(int mode, String path){
    DiskArrayException exception = null;
    // mode is a bit mask: bit 0 selects CTL0, bit 1 selects CTL1
    for(int i=0;i<2;i++){
      // For mode 3, both i=0 (mask 1) and i=1 (mask 2) match, writing ctlfdump.00 and ctlfdump.01;
      // mode 2 writes only ctlfdump.01. A failure does not stop the other controller, and the last
      // failure is returned.
      int ret = mode & (i + 1);
      if(ret == i + 1){
        String fileName = "ctlfdump.0" + i;
        try {
          dfu.getUtility().DF_OutputAutoDump(dfu, i, path + fileName);
        } catch(DiskArrayException de){
          exception = de;
        }
      }
    }
    return exception;
  }

  /**
   * A raidlu.txt failure skips sysprm.txt. The last argument to outputSystemParameter is 1 in
   * non-English mode and 0 in English mode.
   */
  private DiskArrayException outputConstituteFile(String dir) {
    DiskArrayException exception = null;
    try{
      dfu.outputRaidLu(dir + "raidlu.txt");

      int isJaMode = 0;
      if(!ConmanMode.isEnglishMode())isJaMode = 1;

      dfu.outputSystemParameter(dir + "sysprm.txt", 1, isJaMode);
    } catch(DiskArrayException de){
      exception = de;
    }
    return exception;
  }

  private static String appLogMessage[] = {
      "Interrupt"
      ,"HostCommand"
      ,"DriveCommand"
      ,"Module"
      ,"SSB"
      ,"Error Display"
      ,"Obstacle"
      ,"Down"
      ,"Drive Detache"
      ,"LU Change"
      ,"SVP Panel"
      ,"Job"
      ,"Link Service Command"};

  /**
   * Row 0 maps a trace index to the kind code sent to the unit, e.g. index 4 gives 5 and index 11
   * gives 4, and serves fileNames rows 0 and 1 by index. Row 1 pairs with fileNames row 2 when
   * isCommonSupport holds.
   */
  private static final int kinds[][] = {
    {
      0
      ,1
      ,2
      ,3
      ,5
      ,6
      ,7
      ,8
      ,11
      ,9
      ,10
      ,4
      ,13
      ,12
      ,14
      ,15
      ,16
      ,17
      ,18
      ,19
      ,20
      ,21
      ,22
      ,23
      ,24
      ,25
      ,26
      ,27
      ,28
      ,29
      ,30
    },{
      0xFF
      ,0xFE
      ,0x1B
      ,0x1C
    }
  };

  /**
   * Returns the base file name for a trace index, or null to skip it. The link trace (index 12)
   * needs link service support. DF500 indexes 25 to 30 need their revision checks unless common
   * support applies. Types other than DF500 and DF400 drop indexes 9 and 10, and drop 8 without
   * drive-detach support. Any exception also yields null.
   */
  private String getFileName(int kind_no) {
    try {
      if(kind_no == 12 && ! dfu.isLinkServiceTraceSupport()){
        return null;
      }
      if(dfu.getDFType() == DFUnit.DF500){
        int index = 1;
        // Common support switches to the four-name row, matching the kinds[1] count returned by
        // getTraceMaxCount.
        if(isCommonSupport()){
          index = 2;
        } else {
          if(kind_no == 25 && !dfu.checkRevision("0503"))return null;
          if(kind_no == 26 && !dfu.checkRevision("0504"))return null;
          if(kind_no == 27 && !dfu.checkRevision("0504"))return null;
          if(kind_no == 28 && !dfu.checkRevision("0504"))return null;
          if(kind_no == 29 && !dfu.checkRevision("x5x9")) return null;
          if(kind_no == 30 && !dfu.checkRevision("x5x9")) return null;
        }
        return fileNames[index][kind_no];
      } else if(dfu.getDFType() == DFUnit.DF400){
        return fileNames[0][kind_no];
      } else {
        if(kind_no == 8 && ! dfu.isDriveDetachedTraceSupport()) return null;
        if(kind_no == 9) return null;
        if(kind_no == 10) return null;
        return fileNames[0][kind_no];
      }
    } catch(Exception e){
    }
    return null;
  }

  private static final int vrsKinds[]
      = {0};

  private static final String vrsfileNames[] = {
      "vrs"
  };


  /**
   * Row 0 has 13 names for non-DF500 units, row 1 has 31 for DF500 without common support, and row
   * 2 has 4 for DF500 with it; getTraceMaxCount returns these same counts.
   */
  private static final String fileNames[][] = {
    {
      "Inter"
      , "Host"
      , "Drv"
      , "Module"
      , "Ssb"
      , "Err"
      , "Fail"
      , "Down"
      , "Detach"
      , "Luc"
      , "Svptrc"
      , "Job"
      , "Link"
    }
    ,{
      "s1inter"
      , "s1host"
      , "s1drv"
      , "s1module"
      , "s1ssb"
      , "s1err"
      , "s1fail"
      , "s1down"
      , "s1detach"
      , "s1luc"
      , "s1onope"
      , "s1job"
      , "s1link"
      , "s1hard"
      , "s1fend"
      , "s1bobs"
      , "s1blink"
      , "s1bmodu"
      , "s1fcint"
      , "s1fcmodu"
      , "s1premf"
      , "s1gijif"
      , "s1easyf"
      , "s1preof"
      , "s1beasyf"
      , "s1ses"
      , "s1share"
      , "s1msgcom"
      , "s1msgfls"
      , "s1tcptrc"
      , "s1serial"
    }, {
      "s1pcktrc"
      , "s1flstrc"
      , "s1msgcom"
      , "s1msgfls"
    }
  };

  /**
   * Loop bound for outputTraceFiles, equal to the length of the name row getFileName uses: 4, 31
   * or 13.
   */
  private int getTraceMaxCount(){
    int result = 0;

    if(dfu.getDFType() == DFUnit.DF500){
      if(isCommonSupport()){
        result = kinds[1].length;
      } else {
        result = 31;
      }
    } else {
      result = 13;
    }
    return result;
  }

  /**
   * Revision check against "x5xD"; when it holds, kinds[1] and fileNames[2] replace the per-type
   * rows.
   */
  private boolean isCommonSupport(){
    return dfu.checkRevision("x5xD");
  }

  private int getKind(int kind_no) {
    int index = 0;

    if(isCommonSupport()){
      index = 1;
    }

    return kinds[index][kind_no];
  }

  /**
   * Unsupported for unit types numbered DF600 and above.
   */
  public boolean isSupport(ConmanMode mode){
    boolean ret = true;

    if(dfu.getDFType()>=DFUnit.DF600){
      ret = false;
    }
    return ret;
  }
}
