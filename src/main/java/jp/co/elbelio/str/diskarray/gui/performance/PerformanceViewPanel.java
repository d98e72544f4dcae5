/*
 * Runs a background performance-monitoring loop for a disk array unit and shows the results as a
 * table and a live chart. layoutInit must run first because it creates the two sub-panels that
 * every other method uses. The user picks an object in the tree and selects 1 to 8 table rows.
 * startButtonPressed asks for confirmation, and pfmProcessStart then starts a worker thread whose
 * run() drives autoPfmStatisProcessExec. Each interval that loop reads a raw sample, turns a
 * baseline/current pair into one graph point in a fixed 51-slot buffer, and posts the table and
 * chart refresh to the Swing event thread. pfmProcessEnd sets cancelFlag and notifies the waiting
 * loop so it stops at its next check.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.DFTime;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.PerformanceAll;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphInfo;
import jp.co.elbelio.str.diskarray.PerformanceMngInfo;
import jp.co.elbelio.str.diskarray.PerformanceOutputGraphInfo;
import jp.co.elbelio.str.diskarray.gui.ConmanAppletBase;
import jp.co.elbelio.str.diskarray.gui.MessageDialog;
import jp.co.elbelio.str.diskarray.gui.MyFocusTraversalPolicy;

/**
 * Graph tab of the performance dialog: collects performance data periodically
 * and shows it as table and chart.
 */
public class PerformanceViewPanel extends PerformanceBasePanel
									implements	PerformanceViewTreePanelListener, Runnable {
	
	/**
	 * Worker thread created in pfmProcessStart with this panel as its Runnable; pfmProcessEnd
	 * drops the reference but does not join it.
	 */
	private Thread autoThread;
	/**
	 * Controller number of the tree node last selected; updateYAxis compares it with the
	 * controller the graph target was last built for.
	 */
	private int tblViewCtl;
	/**
	 * Object-kind code set in treeSelectChanged: 0 port, 1 logical unit, 2 cache, 3 processor, 4
	 * back-end, 5 drive, 6 drive operation, 7 RAID groups, 8 single RAID group. Subsystem and
	 * controller nodes leave the previous value in place.
	 */
	private int tblViewObj;
	
	private PerformanceViewSelectInfoPanel selectInfoPanel;
	
    private PerformanceViewMainPanel       mainPanel;    
	
    /**
     * Monitoring interval in minutes
     */
    private int intervalTime;
      
    /**
     * Stop request read by the monitoring loop after each wait. pfmProcessEnd sets it, and so does
     * any fatal error; the loop clears it at each start.
     */
    private boolean cancelFlag = false;
    
    /**
     * Latest raw sample, one entry per controller (indices 0 and 1). After a skippable fetch error
     * it is replaced by a two-slot array of nulls.
     */
    private PerformanceAll[] wpfmAll;
    
    /**
     * Baseline sample per controller; each graph point is computed from this baseline and
     * pfmStatisAfterData.
     */
    private PerformanceAll[] pfmStatisBeforeData;
    
    /**
     * Current sample per controller, filled only when both it and the baseline were fetched
     * without a skip error.
     */
    private PerformanceAll[] pfmStatisAfterData;
    
    /**
     * Up to 51 graph points, oldest first; addGraphInfoData shifts everything down one slot once
     * all 51 are filled.
     */
    private PerformanceCollectGraphInfo[] graphInfos;
    
    /**
     * Parallel to graphInfos; true marks a placeholder point recorded when no real difference
     * could be computed.
     */
    private boolean[] isSkipped;

    /**
     * Number of filled slots, from 0 to 51; the newest point is always at nextDataIdx-1 when the
     * value is nonzero.
     */
    private int nextDataIdx;
    
    /**
     * Timestamp in milliseconds for each slot, parallel to graphInfos; 0 marks an empty slot and
     * yields a blank X-axis label.
     */
    private long[] getTimeMillis;

    /**
     * True from pfmProcessStart until run() finishes; while set, treeSelectChanged keeps the start
     * button disabled.
     */
    private boolean isMonitoring = false;
    
    /**
     * Describes what the chart plots (object kind, controller, graph item, Y maximum, selected
     * numbers); initializeGraphTarget refills it from the panels.
     */
    private PerformanceViewGraphTarget graphTarget;
    
    /**
     * Copied from the option panel in outputInitializeData at each start; outputMonitoringData
     * writes only when it is true.
     */
    private boolean saveMonData = false;
    
    private Object syncObject = new Object();
    
	/**
	 * @param parent
	 * @param dfu
	 */
	public PerformanceViewPanel(PerformanceTabDialog parent, DFUnit dfu) {
		// The two-slot arrays hold one entry per controller. The 51-slot arrays form the point
		// buffer, and 51 must match the literal bounds used in updateDataIdx, addGraphInfoData,
		// clearDataSource and the reset loop in autoPfmStatisProcessExec.
		super(parent, dfu);
		this.pfmStatisBeforeData = new PerformanceAll[2];
		this.pfmStatisAfterData  = new PerformanceAll[2];
		this.graphTarget         = new PerformanceViewGraphTarget(dfu);
		this.graphInfos          = new PerformanceCollectGraphInfo[51];
		this.getTimeMillis       = new long[51];
		this.isSkipped           = new boolean[51];
	}
	
	public String getTitle() {
		return "Graph";
	}
	
	/**
	 * Reports the tab as supported for every unit, with no check against dfu.
	 */
	public boolean isSupport() {
		return true;
	}
	
	public void layoutInit() {
		// Clearing existing children lets layoutInit run again without stacking a second copy of
		// the panels.
		removeAll();
	
		setLayout(new BorderLayout());
		
		add(BorderLayout.CENTER, createCenterPanel());
		// createCenterPanel must run first because it assigns mainPanel. The listener is
		// registered before a row is selected below, so a selection event from the tree panel can
		// reach treeSelectChanged.
		mainPanel.getPfmTreePanel().setTreePanelListener(this);        
		
       	// Needs both sub-panels to exist, since the traversal order refers to components inside
       	// them.
       	setFocusSetting();
    	
    	/* Tree Expanded */
    	JTree tree = mainPanel.getPfmTreePanel().getTree();
    	// Expands rows 0 and 1 first so that row 2 exists as a visible row before it is selected.
    	tree.expandRow(0);
    	tree.expandRow(1);
    	tree.setSelectionRow(2);
	}
	
	private void setFocusSetting() {
    	// Tab focus follows the order of the add calls: tree (also the default), table, hour and
    	// minute fields, start and end buttons, graph item and graph button, Y-axis selector, then
    	// monitor table.
    	MyFocusTraversalPolicy traversalPolicy = new MyFocusTraversalPolicy();
    	
       	traversalPolicy.add(mainPanel.getPfmTreePanel().getTree());
       	traversalPolicy.setDefault(mainPanel.getPfmTreePanel().getTree());
    	
       	traversalPolicy.add(mainPanel.getPfmTablePanel());

       	traversalPolicy.add(selectInfoPanel.getHourTxt());
    	traversalPolicy.add(selectInfoPanel.getMinTxt());
    	traversalPolicy.add(selectInfoPanel.getButtonPanel().getStartButton());
    	traversalPolicy.add(selectInfoPanel.getButtonPanel().getEndButton());
    	
    	traversalPolicy.add(mainPanel.getSettingPanel().getGraphItem());
    	traversalPolicy.add(mainPanel.getSettingPanel().getGraphButton());
    	
    	traversalPolicy.add(mainPanel.getChartPanel().getYAxis());

    	traversalPolicy.add(selectInfoPanel.getMonitorTable());
    	
    	this.setFocusTraversalPolicy(traversalPolicy);
	}
	
	private JPanel createCenterPanel() {
        // Stacks three rows in one column: the selection panel at row 0, a separator at row 1, and
        // the main panel at row 2 spanning two rows. Only the main panel has nonzero weights, so
        // it alone takes extra space when the dialog grows.
        JPanel    centerPanel = new JPanel(new GridBagLayout());
        JSeparator sep        = null;
                        
        // Assigns the selectInfoPanel and mainPanel fields as a side effect; the rest of the class
        // relies on these fields being set here.
        selectInfoPanel = new PerformanceViewSelectInfoPanel(dfu, this);
        
        sep           = new JSeparator(JSeparator.HORIZONTAL);
        mainPanel     = new PerformanceViewMainPanel(dfu, this);
        
        /// CenterPanel
        centerPanel.add(selectInfoPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                                GridBagConstraints.NORTH, 
                                                                GridBagConstraints.BOTH,
                                                                new Insets(2, 2, 2, 2), 0, 0));    
        /* Separator */
        centerPanel.add(sep, new GridBagConstraints(0, 1, 1, 1, 0, 0,
        											GridBagConstraints.CENTER, 
        											GridBagConstraints.BOTH,
        											new Insets(2, 2, 2, 2), 0, 0));
        // MainPanel
        centerPanel.add(mainPanel, new GridBagConstraints(0, 2, 1, 2, 1, 1,
        												  GridBagConstraints.CENTER, 
        												  GridBagConstraints.BOTH,
        												  new Insets(2, 2, 2, 2), 0, 0));     

		return centerPanel;
	}	
	
	/**
	 * @return latest collected data, or null when none exists or it was skipped
	 */
	public PerformanceCollectGraphInfo getLatestData() {
		// No point has been stored yet, so there is no latest entry to inspect.
		if (0 == nextDataIdx) return null;
		if (false == isSkipped[nextDataIdx-1]) {
			return graphInfos[nextDataIdx-1];
		}
		return null;
	}
	
	/**
	 * @return whether the latest collected data was skipped
	 */
	public boolean getLatestSkipStatus() {
		// With an empty buffer there is nothing to report as skipped, so the answer is false.
		if (0 == nextDataIdx) return false;
		return isSkipped[nextDataIdx-1];
	}	
	
	/**
	 * Maps the node class to an object-kind code, points the table at that controller and kind,
	 * and reloads the graph-item choices. Subsystem, controller and unrecognised nodes change
	 * neither, keep resetViewId at 0 and make the table reset with true; subsystem and controller
	 * nodes also call setTablePanelVisible(false). Every selection hides the chart components and
	 * recomputes the start and graph button states.
	 */
	public void treeSelectChanged(PerformanceViewTreeNode selectedNode) {
		PerformanceViewTable    pfmTblPanel      = mainPanel.getPfmTablePanel();
		PerformanceViewDetailSettingPanel pfmSettingPanel = mainPanel.getPfmSettingPanel();
		PerformanceViewChartPanel2        pfmChartPanel   = mainPanel.getPfmChartPanel();
		int     selectedRowCount = 0;
		boolean visibleChart     = true;
		int     resetViewId      = 1;
		
		// Recorded for every node kind, including subsystem and controller nodes, before the
		// branch on the node class.
		tblViewCtl = selectedNode.getCtlNum();
		if(selectedNode instanceof PerformanceViewTreeNodeSubsystem){
			visibleChart = false;
			resetViewId  = 0;
		}else if(selectedNode instanceof PerformanceViewTreeNodeCTL){
			visibleChart = false;
			resetViewId  = 0;
		}else if(selectedNode instanceof PerformanceViewTreeNodeProcessor){
			tblViewObj = 3;
			pfmTblPanel.setTblViewObj(selectedNode.getCtlNum(), tblViewObj);
			pfmSettingPanel.reset(PerformanceViewDefinitions.GRAPH_ITEM_NAMES_PROCESSOR);
		}else if(selectedNode instanceof PerformanceViewTreeNodeCache){
			tblViewObj = 2;
			pfmTblPanel.setTblViewObj(selectedNode.getCtlNum(), tblViewObj);
			pfmSettingPanel.reset(PerformanceViewDefinitions.GRAPH_ITEM_NAMES_CACHE);	
		}else if(selectedNode instanceof PerformanceViewTreeNodePort){
			tblViewObj = 0;
			pfmTblPanel.setTblViewObj(selectedNode.getCtlNum(), tblViewObj);
			pfmSettingPanel.reset(PerformanceViewDefinitions.GRAPH_ITEM_NAMES_PORT_RG_LU);	
		}else if(selectedNode instanceof PerformanceViewTreeNodeBackend){
			tblViewObj = 4;
			pfmTblPanel.setTblViewObj(selectedNode.getCtlNum(), tblViewObj);
			pfmSettingPanel.reset(PerformanceViewDefinitions.GRAPH_ITEM_NAMES_BACKEND_DRV);	
		}else if(selectedNode instanceof PerformanceViewTreeNodeDrive){
			tblViewObj = 5;
			pfmTblPanel.setTblViewObj(selectedNode.getCtlNum(), tblViewObj);
			pfmSettingPanel.reset(PerformanceViewDefinitions.GRAPH_ITEM_NAMES_BACKEND_DRV);	
		}else if(selectedNode instanceof PerformanceViewTreeNodeDriveOpe){
			tblViewObj = 6;
			pfmTblPanel.setTblViewObj(selectedNode.getCtlNum(), tblViewObj);
			pfmSettingPanel.reset(PerformanceViewDefinitions.GRAPH_ITEM_NAMES_DRVOPR);	
		}else if(selectedNode instanceof PerformanceViewTreeNodeRAIDGroups){
			tblViewObj = 7;
			pfmTblPanel.setTblViewObj(selectedNode.getCtlNum(), tblViewObj);
			pfmSettingPanel.reset(PerformanceViewDefinitions.GRAPH_ITEM_NAMES_PORT_RG_LU);	
		}else if(selectedNode instanceof PerformanceViewTreeNodeRG){
			tblViewObj = 8;
			pfmTblPanel.setTblViewObj(selectedNode.getCtlNum(), tblViewObj);
			pfmTblPanel.setTblViewObjRG(((PerformanceViewTreeNodeRG)selectedNode).getRGNo());
			pfmSettingPanel.reset(PerformanceViewDefinitions.GRAPH_ITEM_NAMES_PORT_RG_LU);				
		}else if(selectedNode instanceof PerformanceViewTreeNodeLU){
			tblViewObj = 1;
			pfmTblPanel.setTblViewObj(selectedNode.getCtlNum(), tblViewObj);
			pfmSettingPanel.reset(PerformanceViewDefinitions.GRAPH_ITEM_NAMES_PORT_RG_LU);				
		}else{
			resetViewId  = 0;
		}

		pfmTblPanel.reset(0 == resetViewId);
		mainPanel.setTablePanelVisible(visibleChart);
		mainPanel.getChartPanel().setVisibleAllComponent(false);
		
		// check that the array provides the performance data this table needs
		int needPfmStatus = pfmTblPanel.getNeedPfmStatus();
		// The bitmask test passes only when every bit the table needs is present. For example, a
		// need of 0x3 against a status of 0x7 passes, but against 0x5 it fails because 0x5 & 0x3
		// is 0x1.
		boolean isExistPfmStatus = false;
		if ((dfu.getPerformanceStatus() & needPfmStatus) == needPfmStatus) {
			isExistPfmStatus = true;
		}
		
		selectedRowCount = pfmTblPanel.getSelectedRowCount();
		// Both buttons need a plot-capable node and 1 to 8 selected rows, the same limits
		// pfmProcessStart enforces. The graph button ignores isMonitoring, so it stays usable
		// during a run.
		if (visibleChart && 1 <= selectedRowCount && 8 >= selectedRowCount) {
			selectInfoPanel.setStartButtonEnabled(isExistPfmStatus & !isMonitoring);
			pfmSettingPanel.setGraphButtonEnabled(isExistPfmStatus);
		} else {
			selectInfoPanel.setStartButtonEnabled(false);
			pfmSettingPanel.setGraphButtonEnabled(false);
		} 	
	} 	
	
	/**
	 * Worker-thread body. When the loop returns, whether by cancel or by error, this restores the
	 * UI from the worker thread: the panels are told the run ended, the close button and window
	 * close are re-enabled, the parent is notified, and the applet interval goes back to 20.
	 */
	public void run() {
		autoPfmStatisProcessExec();
		// The flag passed tells the main panel whether the run ended without storing a single
		// point.
		mainPanel.pfmProcessEnd(nextDataIdx == 0);
		selectInfoPanel.pfmProcessEnd();
		
		parent.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		parent.closebutton.setEnabled(true);
		
		parent.pfmProcessEnd();
		isMonitoring = false;
		
		ConmanAppletBase pfmApplet = getMainPanel().getDFUnit().getConmanMode().getApplet();
		if (pfmApplet != null)
		{
			pfmApplet.setIntervalTime(20);
		}
	}
	
	/**
	 * Starts a run. An interval of 0 returns without any message, and a selection outside 1 to 8
	 * rows shows an error. Output initialization runs before any UI is locked, so a failure there
	 * leaves the dialog unchanged.
	 */
	public void pfmProcessStart() {
		intervalTime = selectInfoPanel.getIntervalTime();
		if (0 == intervalTime) return;
			
		if (1 > mainPanel.getPfmTablePanel().getSelectedRowCount()){
			MessageDialog.displayError(this, "PFMVIEW_ITEMCOUNT_ATTENTION_NOTSEL");		
			return;
		}
		if (8 < mainPanel.getPfmTablePanel().getSelectedRowCount()){
			MessageDialog.displayError(this, "PFMVIEW_ITEMCOUNT_ATTENTION");		
			return;
		}
		
		if (false == outputInitializeData()) {
			return;
		}
		
		// Closing the dialog is blocked for the length of the run; run() re-enables it when the
		// thread finishes.
		parent.closebutton.setEnabled(false);
		parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		/* BasePanel */
		selectInfoPanel.getButtonPanel().getEndButton().requestFocusInWindow();
		mainPanel.getPfmChartPanel().setVisibleAllComponent(false);
		
		/* SelectInfoPanel */
		selectInfoPanel.pfmProcessStart();
		
		/* MainPanel */
		mainPanel.pfmProcessStart();
		
		/* Graph Title */
		this.updateGraphTitle();
		
		// Set before the thread starts, so treeSelectChanged already sees a running monitor by the
		// time the worker begins.
		isMonitoring = true;
		
		/* Watch Thread */
		autoThread = new Thread(this);
		autoThread.start();
	}
	
	public void startButtonPressed() {
		// Starts at OK so that, when saving is on and neither clear question applies, the flow
		// goes straight to the start confirmation.
		int ret = MessageDialog.OK_STATUS;
		PerformanceOptionPanel  opPanel  = parent.getOptionPanel();
		PerformanceOutCSVPanel opCSVPanel = parent.getCSVPanel();

		// With saving enabled, the user may first be asked whether to discard saved CSV data (or,
		// if there is none, the current graph points), then must confirm the start. With saving
		// off, one dialog asks either to clear existing points or to start.
		if (true == opPanel.isSaveMonDataChecked()) {
			if (true == opCSVPanel.isMonDataExist()) {
				ret = MessageDialog.inquiry(parent , DiskArrayUtility.getConfirmStr("PFMVIEW_MONDATA_CLEAR_ATTENTION"), 
					                        MessageDialog.ICON_MODE_ATTENTION, MessageDialog.FOCUS_MODE_OK);
			} else if (0 < nextDataIdx) {
				ret = MessageDialog.inquiry(parent , DiskArrayUtility.getConfirmStr("PFMVIEW_GRAPH_CLEAR_ATTENTION"), 
					                        MessageDialog.ICON_MODE_ATTENTION, MessageDialog.FOCUS_MODE_OK);							    
			}
			if (MessageDialog.OK_STATUS == ret) {
				ret = MessageDialog.inquiry(parent , DiskArrayUtility.getConfirmStr("PFMVIEW_START_ATTENTION_WITHDATA"), 
	                                        MessageDialog.ICON_MODE_ATTENTION, MessageDialog.FOCUS_MODE_OK);				
			}
		} else {
			if (0 < nextDataIdx) {
				ret = MessageDialog.inquiry(parent , DiskArrayUtility.getConfirmStr("PFMVIEW_CLEAR_ATTENTION"), 
					                        MessageDialog.ICON_MODE_ATTENTION, MessageDialog.FOCUS_MODE_OK);
			} else {
				ret = MessageDialog.inquiry(parent , DiskArrayUtility.getConfirmStr("PFMVIEW_START_ATTENTION"), 
	                                        MessageDialog.ICON_MODE_ATTENTION, MessageDialog.FOCUS_MODE_OK);
			}
		}
		 
		// Any answer other than OK in any of the dialogs cancels the start.
		if (MessageDialog.OK_STATUS != ret) return;

		parent.pfmProcessStart();
	}
	
	public void pfmProcessEnd() {
		// Uses the same monitor the worker waits on, so notify wakes a pending wait at once and
		// the loop's following cancelFlag check ends the run. A cancel that arrives while the
		// worker is not waiting is seen only after the worker's next wait returns.
		synchronized(this) {
			cancelFlag = true;
			notify();
			autoThread = null;
		}
	}
		
	public void endButtonPressed() {
		parent.pfmProcessEnd();
	}
	
	private void updateDataIdx() {
		// The count saturates at 51. It must be called after addGraphInfoData, which writes at the
		// old count: with a count of 3 the point goes to slot 3 and the count becomes 4, while at
		// 51 the point goes to slot 50 and the count stays 51.
		if (51 > nextDataIdx) {
			nextDataIdx++;
		}
	}
	
	/**
	 * Stores one data point; once the buffer is full the oldest point is dropped.
	 * @param info
	 * @param isSkip
	 * @param getTimeMS
	 */
	private void addGraphInfoData(PerformanceCollectGraphInfo info, boolean isSkip, long getTimeMS) {
		// Until the buffer is full, the point goes into the next free slot without changing the
		// count. Once all 51 slots are filled, slots 1..50 move to 0..49 and the loop leaves idx
		// at 50 for the new point. For example, with t0..t50 stored, the result is t1..t50
		// followed by the new point.
		if (51 > nextDataIdx) {
			graphInfos[nextDataIdx] = info;
			isSkipped[nextDataIdx] = isSkip;
			getTimeMillis[nextDataIdx] = getTimeMS;
		} else {
			int idx = 0;
			for (idx=0; idx<50; idx++) {
				graphInfos[idx] = graphInfos[idx+1];
				isSkipped[idx] = isSkipped[idx+1];
				getTimeMillis[idx] = getTimeMillis[idx+1];
			}
			graphInfos[idx] = info;
			isSkipped[idx] = isSkip;
			getTimeMillis[idx] = getTimeMS;
		}
	}
	
	/**
	 * @throws DiskArrayException
	 */
	private void updateGraphInfos() throws DiskArrayException {
		// Builds one graph point from the baseline and current samples of both controllers and
		// appends it. On a fetch error the wait dialog is closed before the exception is rethrown,
		// so the caller only has to report it. The point's timestamp comes from the result's graph
		// for the unit's default registered controller, at time index 1.
		MessageDialog message2 = MessageDialog.waitStart2(parent);
		PerformanceCollectGraphInfo info = null;
		PerformanceOutputGraphInfo infoInput = new PerformanceOutputGraphInfo();
		
		for(int ctlNo=0; ctlNo<2; ctlNo++) {
			infoInput.setPreinfo(pfmStatisBeforeData[ctlNo],ctlNo);
			infoInput.setAfterinfo(pfmStatisAfterData[ctlNo], ctlNo);
		}
		try {
			info = dfu.getPerformanceOutputGraph(infoInput);
		} catch (DiskArrayException ex) {
			message2.waitStop();
			throw ex;
		}
		addGraphInfoData(info, false, info.getPerformanceCollectGraph(dfu.getDefaultRegisteredCTLNo()).getTime(1).getTimeMillis());
		updateDataIdx();
		message2.waitStop();
	}
	
	/**
	 * @param getTimeMS
	 */
	private void updateGraphInfosSkip(long getTimeMS) {
		// Appends a placeholder point that carries only a timestamp and is flagged as skipped, so
		// gaps keep their place on the time axis.
		MessageDialog message2 = MessageDialog.waitStart2(parent);
		addGraphInfoData(new PerformanceCollectGraphInfo(getTimeMS), true, getTimeMS);
		updateDataIdx();
		message2.waitStop();
	}
	
	private void initializeTable(){
		// Called from the worker thread, so the table reset is posted to the Swing event thread.
		SwingUtilities.invokeLater(
				new Runnable(){
					public void run(){
						mainPanel.getPfmTablePanel().reset(true);
					}
				});	
	}
	
	private void initializeChart(){
		// Clears the chart on the event thread and rebuilds it through displayChart(false), which
		// passes a point count of 0 rather than the stored count.
		SwingUtilities.invokeLater(
				new Runnable(){
					public void run(){
						mainPanel.getPfmChartPanel().clearChart();
						displayChart(false);
					}
				});	
	}
	
	private void updateView() {
		// Runs on the event thread: resets the table and then appends only the newest buffered
		// point to the chart.
		SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						mainPanel.getPfmTablePanel().reset(true);
						updateChart();
					}
			});
	}
		
	/**
	 * Monitoring loop: collects performance data every interval until cancelled.
	 */
	private void autoPfmStatisProcessExec() {
		// idx is reused by several loops. outidx counts recorded points only for the log lines.
		int idx = 0;
		int outidx = 0;

		// skip status of the baseline sample
		boolean skipstatus1 = false;
		// skip status of the current sample
		boolean skipstatus2 = false;
		// Ensures the chart is reset once, just before the first point of a run is shown.
		boolean canInitChart = false;
		long    startTime   = 0;
		long    endTime1    = 0;
		long    endTime2    = 0;
		long    intervalTime1 = 0;
		ConmanAppletBase   pfmApplet  = this.getMainPanel().getDFUnit().getConmanMode().getApplet();
		
		// Each run starts from an empty buffer, including the timestamps that clearDataSource
		// leaves in place.
		for(idx=0; idx<51; idx++) {
			graphInfos[idx] = null;
			isSkipped[idx] = false;
			getTimeMillis[idx] = 0;
		}
		nextDataIdx = 0;
		cancelFlag = false;
		
		// mark unregistered controllers
		int ctlCond = 0x0100007F;
		// Bit 31 is added when controller 0 is not registered and bit 30 when controller 1 is not;
		// the result is passed to every getPerformanceAll call.
		if(!dfu.isRegistController(0)) {
			ctlCond |= 0x80000000;
		}
		if(!dfu.isRegistController(1)) {
			ctlCond |= 0x40000000;
		}
		
		int statusAll = 0;
		int factCount = 0;
		// Converts minutes to milliseconds, for example 1 minute becomes 60000 ms. In the unit's
		// all mode the interval is fixed at 5000 ms whatever the user entered.
		long interval = intervalTime * 60 * 1000; 
		if (dfu.getConmanMode().isAllMode()) {
			interval = 5000;
		}
		
		int vpathInt = intervalTime;

		// Since pfmProcessStart rejects a 0 interval, this holds for any interval of one minute or
		// more and for the 5000 ms mode. The applet interval is set to the monitoring minutes plus
		// 1, and run() puts it back to 20 afterwards.
		if (pfmApplet != null && interval > 20)
		{
			pfmApplet.setIntervalTime(vpathInt + 1); 
		}	
		
		this.initializeTable();
		
		DiskArrayUtility.putAppLog("[Performance Monitor] -------- PROCESS START --------"); 
		DiskArrayUtility.putAppLog("[Performance Monitor] Interval Time:" + 
				                   interval +
				                   "msec");
		
		// The first fetch only sets the baseline and produces no point of its own.
		try {
			startTime = System.currentTimeMillis();
			DFTime actTime = new DFTime(startTime);
			wpfmAll = dfu.getPerformanceAll(ctlCond);
			skipstatus1 = false;
		} catch (DiskArrayException ex) {
			// A skippable error records the baseline as missing (skipstatus1) instead of ending
			// the run; any other error is shown and ends the run before anything is logged as
			// started.
			if (!isSkipError(ex.getCode())) {
				MessageDialog.display(this, ex);
				cancelFlag = true;
				return;
			}
			skipstatus1 = true;
			wpfmAll = new PerformanceAll[2];
			DiskArrayUtility.putAppLog("[Performance Monitor] DF_GetPerformanceAll SKIPPED ERROR : " + ex.getCode());
		}
		// Copied even when the fetch was skipped, in which case both baseline entries are null.
		pfmStatisBeforeData[0] = wpfmAll[0];
		pfmStatisBeforeData[1] = wpfmAll[1];
		endTime1 = System.currentTimeMillis();
		intervalTime1 = endTime1 - startTime;
		// When the first fetch took longer than one interval, one skipped point is recorded per
		// whole interval that passed, timestamped at the end of each. For example, with a 60000 ms
		// interval and a 130000 ms fetch, factCount is 2 and points go at start+60000 and
		// start+120000.
		if (intervalTime1 > interval) {
			DiskArrayUtility.putAppLog("[Performance Monitor] <Get> Over Interval Time (First Time)"); 
	
			factCount = ((Long)(intervalTime1 / interval)).intValue();
			for(idx=0; idx<factCount; idx++) {
				long getTimeMS = startTime + interval * (idx + 1);
				this.updateGraphInfosSkip(getTimeMS);
				
				// Initialization is posted before the first point's updateView, so the event
				// thread clears the chart before drawing it.
				if (!canInitChart){
					canInitChart = true;
					this.initializeChart();
				}
				
				this.updateView();
				try{
					outputMonitoringData();
				}catch (DiskArrayException ex){
					MessageDialog.display(parent, ex);
					cancelFlag = true;
					DiskArrayUtility.putAppLog("[Performance Monitor] Error!! --------- PROCESS END ---------"); 
					return;
				}

				DiskArrayUtility.putAppLog("[Performance Monitor] <SKIPPED> (index:" + 
										   outidx + 
										   ")"); 
				outidx++;
			}
	
			// Waits until the next interval boundary after the overrun. In the example,
			// (2+1)*60000-130000 leaves a 50000 ms wait, so the next fetch starts near
			// start+180000.
			intervalTime1 = (factCount+1)*interval - intervalTime1;
			if (intervalTime1 > 0) {
				synchronized(this) {
					try {
						DiskArrayUtility.putAppLog("[Performance Monitor] Wait Start (time:" + 
											   intervalTime1 + 
											   "msec)"); 
						wait(intervalTime1);			
						DiskArrayUtility.putAppLog("[Performance Monitor] Wait End"); 
					} catch(InterruptedException ex) {
						cancelFlag = true;
						DiskArrayUtility.putAppLog("[Performance Monitor] --------- PROCESS END ---------"); 
						return;
					}
				}
			}
		} else {
			DiskArrayUtility.putAppLog("[Performance Monitor] <Get> Within Interval Time (First Time)"); 
	
			// Waits out the rest of the interval, for example 60000-2000 leaves a 58000 ms wait
			// after a 2000 ms fetch.
			intervalTime1 = interval - intervalTime1;
			if (intervalTime1 > 0) {
				synchronized(this) {
					try {
						DiskArrayUtility.putAppLog("[Performance Monitor] Wait Start (time:" + 
											   intervalTime1 + 
											   "msec)"); 
						wait(intervalTime1);			
						DiskArrayUtility.putAppLog("[Performance Monitor] Wait End"); 
					} catch(InterruptedException ex) {
						cancelFlag = true;
						DiskArrayUtility.putAppLog("[Performance Monitor] --------- PROCESS END ---------"); 
						return;
					}
				}
			}
		}
		// Catches a cancel that arrived during the first wait, or one that was already set before
		// it.
		if (cancelFlag) {
			DiskArrayUtility.putAppLog("[Performance Monitor] --------- PROCESS END ---------"); 
			return;
		}
	
		while(true) {
			DiskArrayUtility.putAppLog("[Performance Monitor] LOOP (index:" + outidx + ")"); 
			try {
				// startTime marks the start of this interval; all timestamps and waits in this
				// iteration are measured from it.
				startTime = System.currentTimeMillis();
				wpfmAll = dfu.getPerformanceAll(ctlCond);
				skipstatus2 = false;
			} catch (DiskArrayException ex) {
				if (!isSkipError(ex.getCode())) {
					MessageDialog.display(this, ex);
					cancelFlag = true;
					DiskArrayUtility.putAppLog("[Performance Monitor] --------- PROCESS END ---------"); 
					return;
				}
				skipstatus2 = true;
				wpfmAll = new PerformanceAll[2];
				DiskArrayUtility.putAppLog("[Performance Monitor] DF_GetPerformanceAll SKIPPED ERROR : " + ex.getCode());
			}
			endTime1 = System.currentTimeMillis();
			intervalTime1 = endTime1 - startTime;
			if (!canInitChart){
				canInitChart = true;
				this.initializeChart();
			}
			// When the fetch itself took longer than one interval, the cycle is recorded only as
			// skipped points, and neither the baseline nor the skip flags change. factCount adds
			// one: 130000 ms against 60000 ms gives 3 points at start, start+60000 and
			// start+120000, then a wait of 3*60000-130000 = 50000 ms.
			if (intervalTime1 > interval) {
				DiskArrayUtility.putAppLog("[Performance Monitor] <Get> Over Interval Time"); 
	
				factCount = ((Long)(intervalTime1 / interval)).intValue() + 1;
				for(idx=0; idx<factCount; idx++) {
					this.updateGraphInfosSkip(startTime + interval * idx);
					this.updateView();
					try{
						outputMonitoringData();
					}catch (DiskArrayException ex){
						MessageDialog.display(parent, ex);
						cancelFlag = true;
						DiskArrayUtility.putAppLog("[Performance Monitor] Error!! --------- PROCESS END ---------"); 
						return;
					}
					DiskArrayUtility.putAppLog("[Performance Monitor] <SKIPPED> (index:" + 
											   outidx + 
											   ")"); 
					outidx++ ;
				}
	
				intervalTime1 = factCount*interval - intervalTime1;
				if (intervalTime1 > 0) {
					synchronized(this) {
						try {
							DiskArrayUtility.putAppLog("[Performance Monitor] Wait Start (time:" + 															
													   intervalTime1 + 
													   "msec)"); 
							wait(intervalTime1);			
							DiskArrayUtility.putAppLog("[Performance Monitor] Wait End"); 
						} catch(InterruptedException ex) {
							cancelFlag = true;
							DiskArrayUtility.putAppLog("[Performance Monitor] --------- PROCESS END ---------"); 
							return;
						}
					}
				}
			} else {
				DiskArrayUtility.putAppLog("[Performance Monitor] <Get> Within Interval Time"); 
	
				// A real point needs both the baseline and the current sample. After it is stored,
				// shown and written, the current sample becomes the baseline for the next
				// interval.
				if (!skipstatus1 && !skipstatus2) {
					pfmStatisAfterData[0] = wpfmAll[0];
					pfmStatisAfterData[1] = wpfmAll[1];
					try {
						this.updateGraphInfos();
						this.updateView();
						outputMonitoringData();
						DiskArrayUtility.putAppLog("[Performance Monitor] <FILEOUT> (index:" + 
												   outidx + 
												   ")"); 
						outidx++;
					} catch (DiskArrayException ex) {
						MessageDialog.display(this, ex);
						cancelFlag = true;
						return;
					}
					pfmStatisBeforeData[0] = pfmStatisAfterData[0];
					pfmStatisBeforeData[1] = pfmStatisAfterData[1];
				} else {
					// The skipped point is timestamped when the fetch finished rather than at an
					// interval boundary.
					this.updateGraphInfosSkip(endTime1);
					this.updateView();
					try{
						outputMonitoringData();
					}catch (DiskArrayException ex){
						MessageDialog.display(parent, ex);
						cancelFlag = true;
						DiskArrayUtility.putAppLog("[Performance Monitor] Error!! --------- PROCESS END ---------"); 
						return;
					}
					DiskArrayUtility.putAppLog("[Performance Monitor] <SKIPPED> (index:" + 
											   outidx + 
											   ")"); 
					outidx++;
					// current sample succeeded: it becomes the new baseline
					if(!skipstatus2) {
						// Clearing skipstatus1 lets the next successful fetch produce a real point
						// against this baseline.
						skipstatus1 = false;
						pfmStatisBeforeData[0] = wpfmAll[0];
						pfmStatisBeforeData[1] = wpfmAll[1];
					}
				}
				
				// Measured again from startTime so the time spent building and writing the point
				// counts too. An overrun adds one skipped point per whole interval passed, at
				// start+interval*(k+1), then waits to the next boundary; for example 130000 ms
				// against 60000 ms gives 2 points and a 50000 ms wait.
				endTime1 = System.currentTimeMillis();
				intervalTime1 = endTime1 - startTime;
				if (intervalTime1 > interval) {
					DiskArrayUtility.putAppLog("[Performance Monitor] <Out> Over Interval Time"); 
	
					factCount = ((Long)(intervalTime1 / interval)).intValue();
					for(idx=0; idx<factCount; idx++) {
						this.updateGraphInfosSkip(startTime + interval * (idx+1));
						this.updateView();
						try{
							outputMonitoringData();
						}catch (DiskArrayException ex){
							MessageDialog.display(parent, ex);
							cancelFlag = true;
							DiskArrayUtility.putAppLog("[Performance Monitor] Error!! --------- PROCESS END ---------"); 
							return;
						}
						DiskArrayUtility.putAppLog("[Performance Monitor] <SKIPPED> (index:" + 
												   outidx + 
												   ")"); 
						outidx++;
					}
	
					intervalTime1 = (factCount+1)*interval - intervalTime1;
					if(intervalTime1 > 0) {
						synchronized(this) {
							try {
								DiskArrayUtility.putAppLog("[Performance Monitor] Wait Start (time:" + 
														   intervalTime1 + 
														   "msec)"); 
								wait(intervalTime1);			
								DiskArrayUtility.putAppLog("[Performance Monitor] Wait End"); 
							} catch(InterruptedException ex) {
								cancelFlag = true;
								DiskArrayUtility.putAppLog("[Performance Monitor] --------- PROCESS END ---------"); 
								return;
							}
						}
					}
				} else {
					DiskArrayUtility.putAppLog("[Performance Monitor] <Out> Within Interval Time"); 
	
					// Waits whatever is left of this interval after fetching and processing.
					intervalTime1 = interval - intervalTime1;
					if(intervalTime1 > 0) {
						synchronized(this) {
							try {
								DiskArrayUtility.putAppLog("[Performance Monitor] Wait Start (time:" + 
														   intervalTime1 + 
														   "msec)"); 
								wait(intervalTime1);			
								DiskArrayUtility.putAppLog("[Performance Monitor] Wait End"); 
							} catch(InterruptedException ex) {
								cancelFlag = true;
								DiskArrayUtility.putAppLog("[Performance Monitor] --------- PROCESS END ---------"); 
								return;
							}
						}					
					}
				}
			}
			// Checked once per cycle after the wait, so pfmProcessEnd's notify ends the run here.
			if (cancelFlag) {
				DiskArrayUtility.putAppLog("[Performance Monitor] --------- PROCESS END ---------"); 
				return;
			}
		}
	}
			
	/**
	 * @param errorCode
	 * @return whether the error only skips the current sample
	 */
	private boolean isSkipError(int errorCode) {
		// The listed error codes make a fetch count as skipped, so monitoring continues with a
		// placeholder point; every other code stops the run.
		boolean isSkipError = false;
		switch (errorCode) {
			case 4098:
			case 393216:
			case 458752:
			case 17143296:
				isSkipError = true;
				break;
			default:
		}
		return isSkipError;
	}
	
	/**
	 * Copies the table's object kind and controller, the selected graph item and the chart's Y
	 * maximum into graphTarget, along with the numbers selected for that kind. Kinds 1 and 8 both
	 * use logical-unit numbers and kinds 5 and 6 both use drive numbers. Any other kind sets no
	 * numbers.
	 */
	private void initializeGraphTarget(){
		PerformanceViewDetailSettingPanel settingPanel = mainPanel.getPfmSettingPanel();
		PerformanceViewTable    tablePanel     = mainPanel.getPfmTablePanel();
		PerformanceViewChartPanel2 chartPanel2 = mainPanel.getPfmChartPanel();
		
		int     graphObj  = tablePanel.getViewObject();
		int     ctlNum    = tablePanel.getViewCtl();
		int     graphItem = settingPanel.getSelectedGraphItem();
		
		int[]   lunos     = null;
		int[]   portnos   = null;
		int[]   slotnos   = null;
		int[]   processors= null;    
		int[]   loopnos   = null; 
		int[][] driveunos = null;
		int[]   rgnos     = null;
		
		switch(graphObj){
			case 0:
				portnos = tablePanel.getSelectedPorts();
				break;
			case 1:
			case 8:
				lunos = tablePanel.getSelectedLUNs();
				break;
			case 2:
				slotnos = tablePanel.getSelectedCaches();
				break;
			case 3:
				processors = tablePanel.getSelectedProcessors();
				break;
			case 4:
				loopnos = tablePanel.getSelectedBackends();
				break;
			case 6:
			case 5:
				driveunos = tablePanel.getSelectedDrives();
				break;
			case 7:
				rgnos = tablePanel.getSelectedRaidGroups();
				break;
			default:
		}
		
		graphTarget.setObjectKind(graphObj);
		graphTarget.setCTLNo(ctlNum);
		graphTarget.setGraphKind(graphItem);
		graphTarget.setAxisY(chartPanel2.getSelectedYAxisValue());
		switch(graphObj){
			case 0:
				graphTarget.setPortNos(portnos);
				break;
			case 1:
			case 8:
				graphTarget.setLUNos(lunos);
				break;
			case 2:
				graphTarget.setSlotNos(slotnos);
				break;
			case 3:
				graphTarget.setProcessorNos(processors);
				break;
			case 4:
				graphTarget.setLoopNos(loopnos);
				break;
			case 6:
			case 5:
				graphTarget.setDriveNos(driveunos);
				break;
			case 7:
				graphTarget.setRGNos(rgnos);
				break;
			default:
		}
	}
	
	/**
	 * @param isGraphMode
	 */
	public void displayChart(boolean isGraphMode){        
		// Rebuilds the whole chart from the buffer. In graph mode all stored points are passed;
		// otherwise the count passed is 0. Each returned series is paired with the label at the
		// same index, and the X axis, data source and colours are applied before the components
		// are made visible.
		PerformanceViewChartPanel2 chartPanel2 = mainPanel.getPfmChartPanel();
		
		chartPanel2.clearChart();
		
		this.initializeGraphTarget();
		
		this.updateGraphTitle();
		chartPanel2.setGraphTitleVisible();
		chartPanel2.setAxisYMax(graphTarget.getAxisY());

		double[][] graphData = null;
		if (true == isGraphMode) {
			graphData = graphTarget.makeGraphData(graphInfos, isSkipped, nextDataIdx);
		} else {
			graphData = graphTarget.makeGraphData(graphInfos, isSkipped, 0);
		}
		
		String[] labels = graphTarget.getLabelString();
		if(null != graphData && null != labels){
			for(int idx=0; idx<graphData.length; ++idx){
				PerformanceViewChartPlotData plotData = new PerformanceViewChartPlotData(labels[idx], graphData[idx]);
				chartPanel2.addSeries(plotData);
			}
		}
		
		this.updateChartAxisX();
		chartPanel2.setDataSource();
		chartPanel2.setSeriesColor();
		
		chartPanel2.setVisibleAllComponent(true);
	}

	/**
	 * Returns "---" for any controller number other than 0 or 1.
	 */
	public String getGraphTitleCtl(){
		String strTitle = "---"; 
		
		switch (graphTarget.getCTLNo()) {
			case 0:
				strTitle = "CTL0";
				break;
			case 1:
				strTitle = "CTL1";
				break;
			default:
		}
		
		return strTitle;
	}
	
	public String getGraphTitleObj(){
		String strTitle = "---"; 
		int    objNo    = graphTarget.getObjectKind();
		int    itemNo   = graphTarget.getGraphKind();
		
		// Object codes match tblViewObj, and kinds 1 and 8 share the "Logical Unit" label. An
		// unknown item leaves only the object name, and an unknown object leaves "---". For
		// example, object 2 with item 3 gives "Cache - Physical Queue Usage Rate(%)".
		switch(objNo){
			case 0:
				strTitle = "Port";
				switch(itemNo){
					case 0:
						strTitle += " - IO Rate(IOPS)";
						break;
					case 1:
						strTitle += " - Read Rate(IOPS)";
						break;
					case 2:
						strTitle += " - Write Rate(IOPS)";
						break;
					case 3: // Read Hit Rate
						strTitle += " - Read Hit(%)";
						break;
					case 4: // Write Hit Rate
						strTitle += " - Write Hit(%)";
						break;
					case 5: // Trans Rate
						strTitle += " - Trans. Rate(MB/S)";
						break;
					case 6: // Read Trans Rate
						strTitle += " - Read Trans. Rate(MB/S)";
						break;
					case 7: // Write Trans Rate
						strTitle += " - Write Trans. Rate(MB/S)";
						break;
					default:			
				}
				break;
			case 1:
				strTitle = "Logical Unit";
				switch(itemNo){
					case 0:
						strTitle += " - IO Rate(IOPS)";
						break;
					case 1:
						strTitle += " - Read Rate(IOPS)";
						break;
					case 2:
						strTitle += " - Write Rate(IOPS)";
						break;
					case 3: // Read Hit Rate
						strTitle += " - Read Hit(%)";
						break;
					case 4: // Write Hit Rate
						strTitle += " - Write Hit(%)";
						break;
					case 5: // Trans Rate
						strTitle += " - Trans. Rate(MB/S)";
						break;
					case 6: // Read Trans Rate
						strTitle += " - Read Trans. Rate(MB/S)";
						break;
					case 7: // Write Trans Rate
						strTitle += " - Write Trans. Rate(MB/S)";
						break;
					default:			
				}
				break;
			case 2:
				strTitle = "Cache";
				switch(itemNo){
					case 0: // Write Pending Rate
						strTitle += " - Write Pending Rate(%)";
						break;
					case 1: // Clean Queue Usage Rate
						strTitle += " - Clean Queue Usage Rate(%)";
						break;
					case 2: // Middle Queue Usage Rate
						strTitle += " - Middle Queue Usage Rate(%)";
						break;
					case 3: // Physical Queue Usage Rate
						strTitle += " - Physical Queue Usage Rate(%)";
						break;
					case 4: // Total Queue Usage Rate
						strTitle += " - Total Queue Usage Rate(%)";
						break;			
					default:
				}
				break;
			case 3:
				strTitle = "Processor";
				switch(itemNo){
					case 0: // Usage
						strTitle += " - Usage(%)";
						break;
					default:			
				}
				break;
			case 4:
				strTitle = "Back-end";
				switch(itemNo){
					case 0:
						strTitle += " - IO Rate(IOPS)";
						break;
					case 1:
						strTitle += " - Read Rate(IOPS)";
						break;
					case 2:
						strTitle += " - Write Rate(IOPS)";
						break;
					case 3:
						strTitle += " - Trans. Rate(MB/S)";
						break;
					case 4:
						strTitle += " - Read Trans. Rate(MB/S)";
						break;
					case 5:
						strTitle += " - Write Trans. Rate(MB/S)";
						break;
					case 6:
						strTitle += " - Online Verify Rate (IOPS)";
						break;
					default:			
				}
				break;
			case 5:
				strTitle = "Drive";
				switch(itemNo){
					case 0:
						strTitle += " - IO Rate(IOPS)";
						break;
					case 1:
						strTitle += " - Read Rate(IOPS)";
						break;
					case 2:
						strTitle += " - Write Rate(IOPS)";
						break;
					case 3:
						strTitle += " - Trans. Rate(MB/S)";
						break;
					case 4:
						strTitle += " - Read Trans. Rate(MB/S)";
						break;
					case 5:
						strTitle += " - Write Trans. Rate(MB/S)";
						break;
					case 6:
						strTitle += " - Online Verify Rate (IOPS)";
						break;
					default:			
				}
				break;
				
			case 6:
				strTitle = "Drive Operation";
				switch(itemNo){
					case 0:
						strTitle += " - Operating Rate(%)";
						break;
					case 1:
						strTitle += " - Tag Count";
						break;
					default:			
				}
				break;
				
			case 7:
				strTitle = "RAID Groups";
				switch(itemNo){
					case 0:
						strTitle += " - IO Rate(IOPS)";
						break;
					case 1:
						strTitle += " - Read Rate(IOPS)";
						break;
					case 2:
						strTitle += " - Write Rate(IOPS)";
						break;
					case 3: // Read Hit Rate
						strTitle += " - Read Hit(%)";
						break;
					case 4: // Write Hit Rate
						strTitle += " - Write Hit(%)";
						break;
					case 5: // Trans Rate
						strTitle += " - Trans. Rate(MB/S)";
						break;
					case 6: // Read Trans Rate
						strTitle += " - Read Trans. Rate(MB/S)";
						break;
					case 7: // Write Trans Rate
						strTitle += " - Write Trans. Rate(MB/S)";
						break;
					default:			
				}
				break;
			case 8:
				strTitle = "Logical Unit";
				switch(itemNo){
					case 0:
						strTitle += " - IO Rate(IOPS)";
						break;
					case 1:
						strTitle += " - Read Rate(IOPS)";
						break;
					case 2:
						strTitle += " - Write Rate(IOPS)";
						break;
					case 3: // Read Hit Rate
						strTitle += " - Read Hit(%)";
						break;
					case 4: // Write Hit Rate
						strTitle += " - Write Hit(%)";
						break;
					case 5: // Trans Rate
						strTitle += " - Trans. Rate(MB/S)";
						break;
					case 6: // Read Trans Rate
						strTitle += " - Read Trans. Rate(MB/S)";
						break;
					case 7: // Write Trans Rate
						strTitle += " - Write Trans. Rate(MB/S)";
						break;
					default:			
				}
				break;
			default:
		}
		
		return strTitle;
	}
	
	public void updateGraphTitle(){
		// Joins the controller and object parts, for example "CTL0 - Port - IO Rate(IOPS)" for
		// controller 0, object 0, item 0, then resets the chart panel.
		String strTitle = PerformanceViewPanel.this.getGraphTitleCtl() 
						  + " - " 
						  + PerformanceViewPanel.this.getGraphTitleObj();
		
		mainPanel.getPfmChartPanel().setGraphTitle(strTitle);
		mainPanel.getPfmChartPanel().reset();
	}

	public void updateYAxis(){
		// Reads what graphTarget was last built for; the Y-axis choices are rebuilt only when the
		// tree selection or the graph item differs from it.
		int ctl   = graphTarget.getCTLNo();
		int obj   = graphTarget.getObjectKind();
		int item  = graphTarget.getGraphKind();
		int value = mainPanel.getSettingPanel().getSelectedGraphItem();
		// nothing to do while the target is unchanged
		if ((ctl == tblViewCtl) && (obj == tblViewObj) && (item == value)) return;
		mainPanel.getPfmChartPanel().setYAxisItems(this.getYAxisValues());
	}

	/**
	 * @return Y axis values for the current table view and graph item
	 */
	private int[] getYAxisValues() {
		// Picks the Y-axis value set from tblViewObj and the selected graph item; unknown
		// combinations return an empty array. For example, object 4 with item 6 yields the
		// back-end online-verify values.
		int     value = mainPanel.getPfmSettingPanel().getSelectedGraphItem();
		int[] axysVal = new int[0];
		
		switch(tblViewObj){
			case 0:
			case 1:
			case 7:
			case 8:			
				switch(value){
					case 0: 
					case 1: 
					case 2: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_PORT_RG_LU_IO_RD_WR_RATE;
						break;
					case 3: 
					case 4: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_PORT_RG_LU_RD_WR_HIT;
						break;
					case 5: 
					case 6: 
					case 7: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_PORT_RG_LU_TRANS_RATE;
						break;
				}
				break;
			case 2:
				switch(value){
					case 0: 
					case 1: 
					case 2: 
					case 3: 
					case 4: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_CACHE_USAGE_RATE;
						break;
				}
				break;
			case 3:
				switch(value){
					case 0: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_PROCESSOR_USAGE;
						break;
				}
				break;
			case 4:
				switch(value){
					case 0: 
					case 1: 
					case 2: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_BACKEND_IO_RD_WR_RATE;
						break;
					case 3: 
					case 4: 
					case 5: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_BACKEND_TRANS_RATE;
						break;
					case 6:
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_BACKEND_ONVERI_RATE;
						break;
				}
				break;
			case 5:
				switch(value){
					case 0: 
					case 1: 
					case 2: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_DRV_IO_RD_WR_RATE;
						break;
					case 3: 
					case 4: 
					case 5: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_DRV_TRANS_RATE;
						break;
					case 6:
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_DRV_ONVERI_RATE;
						break;
				}
				break;
			case 6:
				switch(value){
					case 0: 
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_DRVOPR_RATE;
						break;
					case 1:
						axysVal = PerformanceViewDefinitions.AXYS_VALUES_DRVOPR_TAG;
						break;
				}
				break;
		}
				
		return axysVal;
	}
	
	/**
	 * Adds the latest data point to the chart.
	 */
	public void updateChart(){
		// Does nothing until at least one point is stored, because the newest point is read from
		// slot nextDataIdx-1.
		if (1 > nextDataIdx ) return;

		PerformanceViewTreePanel          treePanel      = mainPanel.getPfmTreePanel();
		PerformanceViewDetailSettingPanel settingPanel   = mainPanel.getPfmSettingPanel();
		PerformanceViewChartPanel2        chartPanel2    = mainPanel.getPfmChartPanel();
		PerformanceViewTable              tablePanel     = mainPanel.getPfmTablePanel();
		
		// Only the newest point is appended, one value per series, by series index, so the series
		// order must match the one displayChart created.
		double[] plotData = graphTarget.makeOnePlotGraphData(graphInfos[nextDataIdx-1], isSkipped[nextDataIdx-1]);
		
		if(null != plotData){
			for(int idx=0; idx<plotData.length; ++idx){
				chartPanel2.addOnePlot(idx, plotData[idx]);
			}
		}

		/////// MainPanel
		this.updateChartAxisX();
		
		/////// SettingPanel
		settingPanel.setMonitoringStatus(true);
		// Re-enables the controls after a point is shown. Since true & x equals x, the graph
		// button follows only whether the table has a selection.
		settingPanel.getGraphItem().setEnabled(true);
		settingPanel.setGraphButtonEnabled((true & tablePanel.isTableSelected()));
				
		/////// TreePanel
		treePanel.setTreeEnabled(true);
		
		/////// TablePanel
		tablePanel.setEnabled(true);
	}
	
	/**
	 * Compares only the day of the year in the default time zone; the year itself is not compared.
	 */
	private boolean isSameDay(Date preDate, Date currentDate) {
		boolean result = false;
		
		Calendar preCal = new GregorianCalendar();
		preCal.setTime(preDate);
		int preDayOfYear   = preCal.get(Calendar.DAY_OF_YEAR); 
		Calendar currentCal = new GregorianCalendar();
		currentCal.setTime(currentDate);
		int currentDayOfYear = currentCal.get(Calendar.DAY_OF_YEAR);
		
		if (preDayOfYear == currentDayOfYear) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Builds the X axis labels; the date is shown at the start and for a few
	 * points after each day change.
	 */
	public void updateChartAxisX() {
		// Produces one label per buffer slot. An empty slot gets an empty string. A filled slot
		// gets a two-line HTML label "HH:mm<br>M/d" for the first five labels of the run and after
		// each day change, and plain "HH:mm" after that. For example, five points on one day get
		// dates and the sixth shows only the time.
		String[] timeStr = new String[getTimeMillis.length];
		int     tmpCnt  = 0;
		Date    nextDateObj = null;
		Date    beforeDateObj = null;
		
		for(int idx=0; idx<timeStr.length; ++idx){

			if(0 != getTimeMillis[idx]){
				nextDateObj = new Date(getTimeMillis[idx]);
				
				// For a slot after an empty one, while no reference day is set yet, the label gets
				// a date and no reference is stored. Otherwise the previous slot's time becomes
				// the reference day.
				if ( 0 != idx) {
					if (null == beforeDateObj) {
						if( 0 != getTimeMillis[idx-1]) {
							beforeDateObj = new Date(getTimeMillis[idx-1]);
						} else {
							timeStr[idx] = new SimpleDateFormat("'<html>'HH:mm'<br>'M/d'</html>'", Locale.US).format(nextDateObj);
							continue;
						}
					}
					
					SimpleDateFormat simpleDateFormat;
					// A day change moves the reference to this point and restarts the count, so
					// this label and the next four show the date.
					if(!isSameDay(beforeDateObj, nextDateObj)) {
						simpleDateFormat = new SimpleDateFormat("'<html>'HH:mm'<br>'M/d'</html>'", Locale.US);
						beforeDateObj = nextDateObj;
						tmpCnt = 0;
					} else if (5 > tmpCnt) {
						simpleDateFormat = new SimpleDateFormat("'<html>'HH:mm'<br>'M/d'</html>'", Locale.US);
					} else {
						simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
					}
					
					tmpCnt++;
					timeStr[idx] = simpleDateFormat.format(nextDateObj);
					continue;
				}
				
				timeStr[idx] = new SimpleDateFormat("'<html>'HH:mm'<br>'M/d'</html>'", Locale.US).format(nextDateObj);
				tmpCnt++;
			} else{
				// Once a reference day exists, empty slots also advance the count toward the five
				// dated labels.
				timeStr[idx] = "";	
				if(null != beforeDateObj){
					tmpCnt++;
				}
			}			
		}
		
		// Passes the count of stored points along with all 51 labels.
		mainPanel.getPfmChartPanel().updateAxisXPoints(timeStr, nextDataIdx);
	}
	
	public void clearDataSource(){
		// Drops all points and skip flags and sets the count to 0; timestamps are kept and are
		// cleared at the start of the next run.
		for(int idx=0; idx<51; ++idx){
			graphInfos[idx] = null;
			isSkipped[idx] = false;
		}
		
		nextDataIdx = 0;
	}
	
	public PerformanceViewMainPanel getMainPanel() {
		return mainPanel;
	}

	public PerformanceViewSelectInfoPanel getSelectInfoPanel() {
		return selectInfoPanel;
	}
	
	public Object getSyncObject() {
		return syncObject;
	}
	
	/**
	 * @return false when initializing the monitoring data output failed
	 */
	private boolean outputInitializeData() {
		
		// With saving off, nothing is initialized and the run may start.
		saveMonData = parent.getOptionPanel().isSaveMonDataChecked();
		if (false == saveMonData) {
			return true;
		}
		String unitname = null; 
		String microver = null;
		String serialno = null;
		unitname = dfu.getName();
		microver = dfu.getMicroRevision();
		serialno = dfu.getSerial();
				
		DiskArrayUtility.putAppLog("unitname = " + unitname);
		DiskArrayUtility.putAppLog("microver = " + microver);
		DiskArrayUtility.putAppLog("serialno = " + serialno);
				
		// Gathers the unit's identity, limits and controller registration (1 registered, 0 not)
		// plus the monitoring minutes. Cache and processor counts are fixed at 1.
		PerformanceMngInfo pfmmngInfo = new PerformanceMngInfo();
		pfmmngInfo.setUnitname(unitname);
		pfmmngInfo.setMicrover(microver);
		pfmmngInfo.setSerialno(serialno);
		pfmmngInfo.setDf_type(dfu.getDFType());
		pfmmngInfo.setDevice_type(dfu.getDeviceType());
		pfmmngInfo.setPortMaxCount(dfu.getMaxPort());
		pfmmngInfo.setRgMaxCount(dfu.getRGMaxCount());
		pfmmngInfo.setLuMaxCount(dfu.getMaxLU());
		pfmmngInfo.setCacheMaxCount(1);
		pfmmngInfo.setProcessorMaxCount(1);        
		
		pfmmngInfo.setHdd_hdu_count(dfu.getMaxDriveHDU());
		pfmmngInfo.setHdd_unit_count(dfu.getMaxDriveUnit());
		pfmmngInfo.setBackendMaxCount(dfu.getMaxLoopCount());
		pfmmngInfo.setCtlcond(dfu.getUnitConfig());
		pfmmngInfo.setCtl0(dfu.isRegistController(0) ? 1 : 0);
		pfmmngInfo.setCtl1(dfu.isRegistController(1) ? 1 : 0);
		pfmmngInfo.setIntervaltime(intervalTime);
		pfmmngInfo.setCfg(dfu.getAllInfo().getPerformanceStatus());

		MessageDialog message2 = MessageDialog.waitStart2(parent);
		DiskArrayUtility.putAppLog("DF_PerformanceDataInitialize");

		// On failure the wait dialog is closed, the error is shown and false is returned, so
		// pfmProcessStart stops before it locks the dialog.
		try{	
			dfu.performanceDataInitialize(PerformanceViewDefinitions.MONITORING_DATA_DIRECTORY, pfmmngInfo);
		} catch (DiskArrayException ex) {
			message2.waitStop();
			MessageDialog.display(parent, ex);
			cancelFlag = true;
			DiskArrayUtility.putAppLog("DF_PerformanceDataInitialize Error!!");
			return false;
		}
		message2.waitStop();
		return true;
	}
			
	/**
	 * Writes the latest data point when saving of monitoring data is enabled.
	 * @throws DiskArrayException
	 */
	private void outputMonitoringData() throws DiskArrayException {
				
		// Writes the newest slot, so every caller must first store the point and advance
		// nextDataIdx, as each call site in the monitoring loop does. A failure propagates to the
		// loop, which stops the run.
		if (true == saveMonData) {
		
			DiskArrayUtility.putAppLog("[Performance Monitor] DF_PerformanceDataOutput");
			dfu.performanceDataOutput(PerformanceViewDefinitions.MONITORING_DATA_DIRECTORY, this.graphInfos[nextDataIdx-1]);
								   
		}
	}
}
