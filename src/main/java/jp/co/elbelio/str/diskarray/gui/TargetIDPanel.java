/*
 * Builds the panel that sets the target ID mode of each controller of a disk array unit and
 * applies it. The panel holds two mode combos (CTL0 and CTL1), three radio buttons that choose
 * when the new setting takes effect, and a table of the combinations currently in force.
 * getTargetId reads each present controller's TargetId pair from dfu and records validController
 * and presentMode, and isReflectSupport depends on both. itemStateChanged sends reflect-button
 * changes to changeReflect and other radio changes to changeCtlPort. Combo changes go to the
 * superclass, and the mode is then mirrored between the two combos. okPressed turns the reserve
 * table into TargetIds stamped with the reflect status and writes them for each present
 * controller.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.TargetId;
import jp.co.elbelio.str.diskarray.TargetIdCombination;

/**
 * 「ホスト設定/アプリケーション情報設定」を行うクラス
 *
 */

public class TargetIDPanel extends WZTargetIDPanel implements ItemListener {

    /**
     * Index 0 is the CTL0 combo and index 1 the CTL1 combo; initializeKindCombos makes the combo
     * of a present controller the active kindCombo.
     */
    private TargetIdKindCombo[] kindCombos;
    /**
     * The array index is the reflect status returned by getReflectStatus; index 0 is the button
     * that isReflectNow excludes and that bundle mode disables.
     */
    private JRadioButton[] reflectButton;

    /**
     * Set by isSupport(ConmanMode); reset, checkParameter and resetReflect dereference it, so
     * isSupport must run before them.
     */
    private ConmanMode cm;
    private CButtonGroup bgroup;
    
    /**
     * Starts at -1, which matches none of the statuses 0 to 2 that changeReflect compares it with.
     */
    private int reflect = -1;
    /**
     * Mode of the valid controller's current TargetId, refreshed by each getTargetId call;
     * isReflectSupport requires it to be 64.
     */
    private int presentMode;

    
    
    /**
     * CSWの「設定方法」コンボボックスの親パネルを作成する
     *
     * @return 作成したJPanel
     */

    public JPanel createKindComboPanel(){
	JPanel newP = new JPanel();

	kindCombos = new TargetIdKindCombo[2];	
	kindCombos[0] = new TargetIdKindCombo();
	kindCombos[1] = new TargetIdKindCombo();

	CLabel[] cLabel = new CLabel[2];
	cLabel[0] = new CLabel(DiskArrayUtility.
			       getLabelStr("CTL0"));
	cLabel[1] = new CLabel(DiskArrayUtility.
			       getLabelStr("CTL1"));

	cLabel[0].setOpaque(false);
	cLabel[1].setOpaque(false);

	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	newP.setLayout(gridBag);

	c.insets = new Insets(1,4,1,4);

	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 0.0;
	c.weighty = 1.0;

	// Each label takes one cell with zero weight, and its combo takes the rest of the row with
	// REMAINDER, giving two label|combo rows.
	c.gridwidth = 1;
	gridBag.setConstraints(cLabel[0],c);
	newP.add(cLabel[0]);

	c.weightx = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridBag.setConstraints(kindCombos[0],c);
	newP.add(kindCombos[0]);

	c.weightx = 0.0;
	c.gridwidth = 1;
	gridBag.setConstraints(cLabel[1],c);
	newP.add(cLabel[1]);

	c.weightx = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridBag.setConstraints(kindCombos[1],c);
	newP.add(kindCombos[1]);

	newP.setOpaque(false);
	
	return newP;
    }

    
    /**
     * CSWで新しい情報設定を反映させるタイミングを選択するコンポーネントを作成します.
     *
     * @return 作成したJPanel
     */

    public JPanel createReflectPanel() {
	JPanel newP = new JPanel();

	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	// The order here fixes the status values 0, 1 and 2 and which button bundle mode disables.
	reflectButton = new CRadioButton[]{
	    new CRadioButton( DiskArrayUtility.getLabelStr("CHG_AF") ),
	    new CRadioButton( DiskArrayUtility.getLabelStr("ADD_NOW") ),
	    new CRadioButton( DiskArrayUtility.getLabelStr("CHG_NOW") ),
	};
	bgroup = new CButtonGroup();
	// All three buttons join bgroup, which resetReflect clears with deselectAll before selecting
	// again.
	for (int i=0; i<reflectButton.length; i++) {
	    bgroup.add(reflectButton[i]);
	    reflectButton[i].setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
	}
	c.weightx = 1.0;
	c.gridwidth = c.REMAINDER;

	CLabel label = new CLabel( DiskArrayUtility.getLabelStr("REFLECT_WAY") );
	
	JPanel panel = new JPanel();
	panel.setLayout( gridBag );
	c.anchor = c.NORTHWEST;
	c.weighty = 0.0;
	c.insets = new Insets( 0 , 10 , 0 , 0 );
	gridBag.setConstraints( reflectButton[0] , c);
	panel.add( reflectButton[0] );
	gridBag.setConstraints( reflectButton[1] , c);
	panel.add( reflectButton[1] );
	gridBag.setConstraints( reflectButton[2] , c);
	panel.add( reflectButton[2] );
	
	c.anchor = c.CENTER;
	
	String[] components = new String[1];
	Component[] cmp = new Component[1];
	components[0] = new String( DiskArrayUtility.getLabelStr( "REFLECT_WAY" ) );
	cmp[0] = panel;
	MakeTablePanel table = new MakeTablePanel();
	// makeTable takes parallel title and component arrays; here it builds a single titled row
	// holding the button panel.
	newP = table.makeTable(components, cmp);
	
	newP.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
	
	newP.setOpaque(false);
	
	return newP;
    }
    
    /**
     * CSWの「現在の設定」パネルを作成する
     *
     * @return 作成したJPanel
     */

    public JPanel createPresentPanel(){

	// Bound to dfu; reset(tids) refills it, and changeCtlPort reads its combinations to decide
	// which TIDs stay enabled.
	presentTable = new TargetIdTable(dfu);

	JPanel newP = new JPanel();
	JPanel lPanel = new JPanel();

	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	c.anchor = c.NORTH;
	c.weightx = 1.0;
	c.weighty = 1.0;

	lPanel.setLayout(gridBag);

	CScrollPane jsp = new CScrollPane(presentTable);

	c.gridwidth = c.REMAINDER;
	c.fill = c.BOTH;
	c.insets = new Insets(0,2,0,2);
	gridBag.setConstraints(jsp,c);
	lPanel.add(jsp);

	lPanel.setBackground( Color.white );

	newP = MakeTablePanel.makeVerticalPanel(DiskArrayUtility.
		getLabelStr("CURRENT_CONF"), lPanel, true);

	return newP;
    }


    /**
     * オブジェクトのステートを変更してほしいときに呼ぶ(<code>ItemListener</code>)
     *
     * @param ie 指定オブジェクトのイベント
     */

    public void itemStateChanged(ItemEvent ie){
	// A radio switch fires a deselect for the old button and a select for the new one, so handling
	// only SELECTED runs each handler once per change.
	if( ie.getStateChange() == ie.DESELECTED ){
	   return;
	}

	Object obj = ie.getSource();
	// Any radio that is not a reflect button is taken to be the port panel, which addAllListeners
	// registers only when reflect is supported on a non-fibre unit.
	if( obj instanceof JRadioButton ){
	    if( obj == reflectButton[0]
		|| obj == reflectButton[1]
		|| obj == reflectButton[2]){
		changeReflect();
	    }else{	    	
		changeCtlPort();
	    }
	}else{
	    super.itemStateChanged( ie );
	    // For each present controller i, its mode is copied onto combo 1-i. With only CTL1
	    // present, i=1 copies onto the empty combo 0, which setMode ignores. With both present, 0
	    // is copied to 1 and then 1 back to 0, leaving them equal.
	    for(int i = 0; i < kindCombos.length; i++){
		if( dfu.getUnitCondition(i) != null ){
		    kindCombos[1-i].setMode( kindCombos[i].getMode() );
		}
	    }
	}
    }

    /**
     * 「設定方法」の選択状態が変更されたときの動作
     * 
     * 選択状態によって<code>TargetIdPortPanel</code>や<code>TargetIdHlunPanel</code>
     * の有効/無効を変更する
     */

    public void changeKind(){
	((TargetIdPortPanel)dataPanels[1]).setReflectSupport( isReflectSupport() );
	// The port panel learns the reflect support before the superclass reacts to the new kind;
	// resetReflect then re-enables the buttons to match it.
	super.changeKind();
	resetReflect();
    }

    /**
     * CTLポートが選択されたときの動作
     * 
     * 選択状態によってTIDパネルの有効/無効を切り替える
     */

    public void changeCtlPort(){
	TargetIdTidPanel ttp = (TargetIdTidPanel)dataPanels[2];
	// Defaults to all false, so a fibre unit gets all 16 TIDs disabled.
	boolean[] enabledTid = new boolean[16];
	
	if(dfu.isFibre()){
	    ttp.changeEnabled(enabledTid);
	    return;
	}
	// When reflect is supported and button 0 is not selected, only TIDs already in the current
	// table for the chosen controller and port are enabled.
	if( isReflectSupport() && ! reflectButton[0].isSelected() ){
	    int[] selectedData = ((TargetIdPortPanel)dataPanels[1]).getSelectedData();
	    // The port value packs controller*2+port; for example, 3 gives controller 1 and port 1.
	    int controller = selectedData[0]/2;
	    int port = selectedData[0]%2;

	    TargetIdCombination[] comb = presentTable.getCombinationList();
	    for(int i = 0; i < comb.length; i++){
		TargetIdCombination targ = comb[i];
		if(targ.getController() == controller
		   && targ.getPORT() == port){
		    byte tid = targ.getT_ID();
		    // The range check keeps a negative or out-of-range byte from indexing past the 16
		    // entries.
		    if( tid >= 0 && tid < 16 ){
			enabledTid[tid] = true;		    	
		    }
		}		
	    }
	    ttp.changeEnabled(enabledTid);
	    return;
	}else{
	    // Otherwise all 16 TIDs are enabled.
	    for(int i = 0;i<enabledTid.length;i++){
		enabledTid[i]=true;
	    }
	    ttp.changeEnabled(enabledTid);
	}
    }

    
    /**
     * コンポーネントの内容を初期化する
     *
     * また、「設定方法」コンボボックスのタイプを設定する。
     *
     */

    public void reset(){
	// Runs first so that kindCombo points at a present controller's combo before the superclass
	// resets.
	initializeKindCombos();
	super.reset();
	if( cm.isBundleMode() ){
	    kindCombos[0].setEnabled( false );
	    kindCombos[1].setEnabled( false );
	}

    }

    /**
     * コンポーネントの内容を初期化する
     *
     * また、「設定方法」コンボボックスのタイプを設定する。
     *
     * @param tids 初期化に使う「指定者」コマンドの結果
     */

    public void reset(TargetId[][] tids){
	// Index 0 of each controller's pair is its current TargetId, which fills the present table;
	// index 1 is the new setting.
	presentTable.removeAll();
	for(int i = 0;i<2;i++){
	    if(tids[i] != null && tids[i][0] != null){
		presentTable.addCombinationList(tids[i][0].
						getCombinationList(dfu, i));
	    }
	}
	super.reset(tids);
	// Listeners are off while the CTL1 combo is set programmatically, so the setMode does not
	// trigger itemStateChanged; they come back at the end.
	removeAllListeners();

	if( tids[1] != null && tids[1][1] != null){
	    int mode = tids[1][1].getMode();
	    kindCombos[1].setMode( mode );
	}

	// Loading from a file is unavailable while a reflect-now button (1 or 2) is selected.
	fileloadButton.setEnabled( ! isReflectNow() );
	addAllListeners();
    }


    public TargetId[][] getTargetId(){
	TargetId[][] targetIds = new TargetId[2][2];
	for(int i = 0; i < targetIds.length; i++){
	    // An absent controller gets a null row; a present one's row is replaced by the unit's own
	    // pair.
	    if( dfu.getUnitCondition(i) != null ){
		targetIds[i] = dfu.getAllInfo().getTargetId(i);
	    }else{
		targetIds[i] = null;
	    }
	}
	
	// The first present controller becomes validController. At least one controller must be
	// present, since its row is dereferenced next.
	if( dfu.getUnitCondition(0) == null ){
	    validController = 1;
	}else{
	    validController = 0;
	}

	presentMode = targetIds[validController][0].getMode();

	return targetIds;
    }


    /**
     * Returns pairs of a copy of the current TargetId (index 0) and the file's entry for that
     * controller (index 1); absent controllers stay null.
     */
    public TargetId[][] getAutoLoadTargetId( String path ) throws DiskArrayException {
	TargetId[][] preTarget = getTargetId();
	TargetId[][] realTarget = new TargetId[2][];
	
	TargetId[] fileTarget = dfu.importTargetId(path);
	
	for(int i = 0; i < 2; i++){
	    if( preTarget[i] != null ){
		realTarget[i] = new TargetId[2];
		realTarget[i][0] = preTarget[i][0].copy();
		realTarget[i][1] = fileTarget[i];
	    }
	}

	return realTarget;
    }


    private void initializeKindCombos(){
	int used = 0;

	boolean fibreMode = dfu.isFibre();
	// With only CTL1 present, combo 0 is emptied and disabled and combo 1 is used. With only CTL0,
	// combo 1 is emptied. With both, combo 1 is filled but disabled, and combo 0 drives the mode
	// through itemStateChanged.
	if( dfu.getUnitCondition(0) == null || dfu.getUnitCondition(1) == null ){
	    if(dfu.getUnitCondition(0) == null ){
		used = 1;
		kindCombos[0].setEnabled( false );
		kindCombos[0].removeAllItems();
	    }else if( dfu.getUnitCondition(1) == null ){
		used = 0;
		kindCombos[1].setEnabled( false );
		kindCombos[1].removeAllItems();
	    }
	}else{
	    kindCombos[1].initialize( fibreMode );
	    kindCombos[1].setEnabled( false );
	}
	kindCombo = kindCombos[used];

    }

    /**
     * 指定のアプリケーションモードが対応しているか調べる.
     *
     * @param cm アプリケーションモードを指定する
     *
     * @return 対応している場合はtrue
     */

    public boolean isSupport( ConmanMode cm ){
	// swクラスのisSupportもチェック
	if( ! super.isSupport( cm ) ){ return false; }

	// Stored only after the superclass accepts the mode; bundle mode further requires revision
	// x5x8.
	this.cm = cm;
	if( cm.isBundleMode() &&
	    ! dfu.checkRevision( "x5x8" ) ){
		return false;
	    }
	return true;
    }

    public boolean isSupport(){
	// DF350 qualifies only when it is non-fibre and passes revision 0304; DF600 never qualifies;
	// other types always do.
	if( dfu.getDFType() == DFUnit.DF350 ){
	    if( dfu.isFibre() || ! dfu.checkRevision( "0304" ) ){ return false; }
	} else if( dfu.getDFType() == DFUnit.DF600 ){
	    return false;
	}
	return true;
    }

    public boolean isBundleSupport(){
	return true;
    }

    public boolean needFDCheck(){
	return true;
    }

    public String getRebootString(){
	return DiskArrayUtility.getConfirmStr("TARGET_TITLE");
    }

    /**
     * 装置の再起動が必要かをチェックする.
     *
     * @return 再起動が必要な場合は<code>true</code>,不要な場合は<code>false</code>
     */

    public boolean isNeedReboot(){
	// A reflect-now setting never needs a reboot; otherwise a reboot is needed only when
	// checkRevision("0502") is true.
	if( isReflectNow() ){ return false; }
	if( dfu.checkRevision( "0502" ) ){ return true; }
	return false;
    }


    /**
     * すべてのコンポーネント要素にリスナを登録する.
     *
     */
    
    public void addAllListeners(){
	super.addAllListeners();
	reflectButton[0].addItemListener(this);
	reflectButton[1].addItemListener(this);
	reflectButton[2].addItemListener(this);
	
	TargetIdPortPanel tpp = (TargetIdPortPanel)dataPanels[1];
	// Uses the same condition as removeAllListeners so the port listener is added and removed in
	// pairs.
	if( isReflectSupport() && ! dfu.isFibre() ){
	    tpp.addItemListener(this);
	}
    }
    
    /**
     * すべてのコンポーネント要素からリスナを取り除く.
     *
     */
    
    public void removeAllListeners(){
	super.removeAllListeners();
	reflectButton[0].removeItemListener(this);
	reflectButton[1].removeItemListener(this);
	reflectButton[2].removeItemListener(this);
	
	TargetIdPortPanel tpp = (TargetIdPortPanel)dataPanels[1];
	if( isReflectSupport() && ! dfu.isFibre() ){
	    tpp.removeItemListener(this);
	}
    }


    private boolean checkEnabledReflect(){
	for(int i = 0; i < reflectButton.length; i++){
	    if( reflectButton[i].isEnabled() ){ return true; }
	}
	return false;
    }



    /**
     * Returns null to go ahead or "FIBRE_CAN" to cancel. Bundle mode with no enabled reflect
     * button shows an error and cancels, and button 2 cancels unless the user confirms.
     */
    public String checkParameter(){
	JDialog parent = (JDialog)ConmanCommon.getParentDialog(this);

	if( cm.isBundleMode() ){
	    if( ! checkEnabledReflect() ){
		MessageDialog.displayError(parent,
					   "NOMAPPIG_NOTSET2");
		return "FIBRE_CAN";
	    }
	}

	if( reflectButton[2].isSelected() ){
	    String s = DiskArrayUtility.getConfirmStr("FIBRE_ON");
	   
	    int ansType = MessageDialog.inquiry(parent, s, MessageDialog.ICON_MODE_RESET);
		
	   
	    if( ansType != MessageDialog.OK_STATUS ){
		return "FIBRE_CAN";
	    }
	}
	return null;
    }

    public boolean okPressed(boolean overRide) throws DiskArrayException{
	// Mode comes from the active combo and status from the radio buttons, and each present
	// controller's TargetId is written with overRide.
	int mode = kindCombo.getMode();
	TargetId[] targetIds = TargetIdCombination.
	    getTargetId(reserveTable.getCombinationList(), mode);
	int status = getReflectStatus();
	for(int i = 0; i < targetIds.length; i++){
	    if( dfu.getUnitCondition(i) != null ){
		targetIds[i].setLuMapping(status);
		dfu.getAllInfo().
		    SetTargetId(i, targetIds[i], overRide);
	    }
	}
	return isNeedReboot();
    }

    public boolean isWizard(){
	return false;
    }


    /**
     * True only when the selected mode and presentMode are 64, the revision passes x5x8, and every
     * non-null TargetId in both controllers' pairs has mode 64. The getTargetId call inside also
     * refreshes presentMode.
     */
    private boolean isReflectSupport(){
	if( ( kindCombo.getMode() == 64 )
	    && dfu.checkRevision( "x5x8" )
	    && presentMode == 64 ){
	    TargetId[][] tIds = getTargetId();
	    for(int i = 0; i < tIds.length; i++){
		if( tIds[i] != null ){
		    for(int j = 0; j < tIds[i].length; j++){
			if( tIds[i][j] == null ){ continue; }
			if( tIds[i][j].getMode() != 64 ){
			    return false;
			}
		    }		    
		}
	    }
	    return true;
	}
	return false;
    }
    
    public int getReflectStatus(){
	// If no button is selected, the status stays 0.
	int status = 0;
	if( reflectButton[0].isSelected() ){
	    status = 0;
	}else if( reflectButton[1].isSelected() ){
	    status = 1;
	}else if( reflectButton[2].isSelected() ){
	    status = 2;
	}	
	return status;
    }

    public boolean isReflectNow(){
	return reflectButton[1].isSelected()
	    || reflectButton[2].isSelected();
    }

    
    private void resetReflect(){
	// All buttons follow isReflectSupport, and bundle mode then disables button 0. The first
	// enabled button is selected and the TID enabling recomputed; if none is enabled, none is
	// selected.
	boolean enabled = isReflectSupport();

	for(int i = 0; i < reflectButton.length; i++){
	    reflectButton[i].setEnabled( enabled );
	}

	if( cm.isBundleMode() ){ reflectButton[0].setEnabled( false ); }

	bgroup.deselectAll();
	for(int i = 0; i < reflectButton.length; i++){
	    if( reflectButton[i].isEnabled() ){
		reflectButton[i].setSelected( true );
		changeCtlPort();
		break;
	    }
	}
    }
    
    private void changeReflect(){
	// An unchanged status does nothing. Otherwise the data panels are cleared and the reserve
	// table is rebuilt from the unit's current TargetIds.
	if( getReflectStatus() == reflect ){ return; }
	for(int i = 0; i < dataPanels.length; i++){
	    dataPanels[i].initialize();
	}
        
	fileloadButton.setEnabled( ! isReflectNow() );
	
	displayReserveTable( getTargetId() );
    }


}
