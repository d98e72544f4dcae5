/*
 * Shows and sets the queue error value (0 or 1) of mode page 0A for one LUN typed by the user.
 * Refresh validates the LUN and reads the page through Mode Sense. Apply validates the LUN and the
 * new value, asks for confirmation, writes with Mode Select, then reads the page again so the
 * display shows what the device reports. Both run from actionPerformed while holding the shared
 * sync object, with window closing and the close button blocked. Every device call is wrapped in a
 * wait dialog that is stopped before any result or error message is shown.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.ModeSelSns_Page0A;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ModeSelectPanel
 * Mode Select パラメータの設定処理
 */
public class ModeSelectPanel extends ParamPanel implements ActionListener
{
	/**
	 * LUN as typed in decimal. It is checked by checkPage0ALUN on every Refresh and Apply.
	 */
	private JTextField				lunField;
	/**
	 * Read-only display of the queue error value from the last successful Mode Sense. It is blank
	 * when that value is unknown.
	 */
	private JTextField				qErrCurField;
	/**
	 * The selected index is the value itself: index 0 means 0 and index 1 means 1.
	 */
	private JComboBox			qErrNewCombo;
	private JButton				refreshButton;
	private JButton				applyButton;

	/**
	 * Set on the two buttons as their action commands and matched in actionPerformed.
	 */
	private final String ACT_APPLY	= "APPLY";
	private final String ACT_REFRESH  = "REFRESH";
	/**
	 * 見出し名
	 * @return 
	 */
	public String getTitle(){
		return "Mode Select";
	}
	
	/**
	 * サポートチェック処理
	 * @return 
	 */
	public boolean isSupport(){
		return dfu.isSupportModeSelect0A();
	}
	
	/**
	 * レイアウト初期設定
	 */
	public void layoutInit(){
		String[]    titleStrs = {
									DiskArrayUtility.getLabelStr("MODESEL_PAGE0A"),
									};
		
		Component[] parts = {
									createPage0APanel(),
									};
		
		// titleStrs and parts are parallel arrays, one titled row per entry.
		JPanel dispPanel = new MakeTablePanel().makeTable( titleStrs, parts );
		// This empty panel takes all spare height (weighty 1.0), which keeps the page at the top
		// and the buttons at the bottom.
		JPanel tablePanel = new JPanel();
		
		setLayout( new GridBagLayout() );
		add( dispPanel,	new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		add( tablePanel,	new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		add( createButtonPanel(),	new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	}
	
	/**
	 * PAGE0A用のパネルクリエーション
	 * @return JPanel
	 */
	private JPanel createPage0APanel()
	{
		JPanel panel = new JPanel( new GridBagLayout() );

		CLabel			lunLabel = new CLabel( DiskArrayUtility.getLabelStr( "MODESEL_PAGE0A_LUN" ) );
		lunField		= new CTextField( 8 );
		
		CLabel			qErrCurLabel = new CLabel( DiskArrayUtility.getLabelStr( "MODESEL_PAGE0A_QERR_CUR" ) );
		qErrCurField	= new CTextField( 14 );
		// Disabled because it only reports the device value. The new value is chosen in the combo.
		qErrCurField.setEnabled( false );
		
		CLabel			qErrNewLabel = new CLabel( DiskArrayUtility.getLabelStr( "MODESEL_PAGE0A_QERR_NEW" ) );
		String[]	comboStr = { "0", "1" };
		qErrNewCombo = new CComboBox( comboStr );
		
		JPanel setLunPanel = new JPanel( new GridBagLayout() );
		JPanel pad1 = new JPanel();
		pad1.setOpaque( false );
		setLunPanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
		setLunPanel.add( lunLabel,	new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 4 ), 0, 0 ) );
		setLunPanel.add( lunField,	new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// The padding takes the extra width, so the label and field stay packed at the left.
		setLunPanel.add( pad1,		new GridBagConstraints( 2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		
		JPanel selectQErrPanel = new JPanel( new GridBagLayout() );
		selectQErrPanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
		selectQErrPanel.setBorder( new CTitledBorder( DiskArrayUtility.getLabelStr( "MODESEL_PAGE0A_QERR" ) ) );
		JPanel pad2 = new JPanel();
		pad2.setOpaque( false );
		selectQErrPanel.add( qErrCurLabel,	new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 4, 4, 4 ), 0, 0 ) );
		selectQErrPanel.add( qErrCurField,	new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 4, 12 ), 0, 0 ) );
		selectQErrPanel.add( qErrNewLabel,	new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 4, 4 ), 0, 0 ) );
		selectQErrPanel.add( qErrNewCombo,	new GridBagConstraints( 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 4, 0 ), 0, 0 ) );
		selectQErrPanel.add( pad2,	new GridBagConstraints( 4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 4, 0 ), 0, 0 ) );
		
		panel.add( setLunPanel,			new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 2, 2, 0, 0 ), 0, 0 ) );
		panel.add( selectQErrPanel,		new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
				
		
		
		// Gives the combo the same size as the current-value field so the row lines up.
		qErrNewCombo.setPreferredSize( qErrCurField.getPreferredSize() );

		return panel;
	}

	/**
	 * 「情報最新化」ボタン、「設定」ボタンパネル生成
	 * @return JPanel
	 */
	private JPanel createButtonPanel(){
		refreshButton = new CButton( DiskArrayUtility.getLabelStr("NEW_INFO_DISP") );
		refreshButton.addActionListener(this);
		refreshButton.setActionCommand( ACT_REFRESH );

		applyButton = new CButton(DiskArrayUtility.getLabelStr("APPLY"));
		applyButton.addActionListener(this);
		applyButton.setActionCommand( ACT_APPLY );

		JSeparator sep = new JSeparator( JSeparator.HORIZONTAL );
		JPanel subPanel = new JPanel( new GridBagLayout() );
		JPanel pan = new JPanel();
		pan.setOpaque( false );

		// The weighted spacer in column 0 pushes both buttons to the right.
		subPanel.add( pan,		 new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		subPanel.add( refreshButton,	     new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		subPanel.add( applyButton,	     new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 0 ), 0, 0 ) );

		JPanel mainPanel = new JPanel( new GridBagLayout() );
		mainPanel.add( sep,			new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		mainPanel.add( subPanel,		new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 6, 0, 3, 5 ), 0, 0 ) );

		return mainPanel;
	}
	
	/**
	 * 表示項目を初期状態に戻す（情報最新化を行わない）
	 * ParamPanelより継承したメソッド
	 * @param なし
	 * @return void
	 */
	public void reset(){
		DiskArrayUtility.putAppLog( "ModeSelectPanel:Reset." );
		// Nothing is read from the device here. Passing null blanks the current value and selects
		// 0 in the combo.
		lunField.setText( "" );
		resetPage0A( null );
	}
	
	/**
	 * PAGE0Aでの初期処理
	 * @param page0A [input] 現在のパラメータ
	 */
	private void resetPage0A( ModeSelSns_Page0A page0A )
	{
		DiskArrayUtility.putAppLog( "ModeSelectPanel:Reset Page 0A." );
		
		String qErrCur = "";
		int		qErrNew = 0;
		
		// A null page, or a queue error other than 0 or 1, leaves the current field blank and the
		// combo at 0. A value of 1 shows "1" and selects index 1.
		if( null != page0A )
		{
			switch( page0A.getQueueError() )
			{
				case 0:
					qErrCur = "0";
					qErrNew = 0;
					break;
				case 1:
					qErrCur = "1";
					qErrNew = 1;
					break;
				default:
					break;
			}
		}
		
		qErrCurField.setText( qErrCur );
		qErrNewCombo.setSelectedIndex( qErrNew );
	}
	
	/**
	 * ボタン押下時の処理（「情報最新化」「設定」）
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e){
		// Holding the sync object keeps this run from overlapping other work that uses the same
		// object. A hidden parent means the event is dropped.
		synchronized( getSyncObject() ){
			if( ! parent.isVisible() ) return;
			
			// The saved close operation is put back after the command, so the window cannot close
			// while a device call is running.
			int defCloseOp = parent.getDefaultCloseOperation();
			parent.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
			
			setCloseButtonEnabled( false );

			String command = e.getActionCommand();

			if( command.equals(ACT_REFRESH) ){
				refresh();
			} else if( command.equals(ACT_APPLY) ){
				apply();
			}

			parent.setDefaultCloseOperation( defCloseOp );
			setCloseButtonEnabled( true );
		} 
	}
	
	/**
	 * 最新情報の取得処理
	 */
	public void refresh()
	{
		DiskArrayUtility.putAppLog( "ModeSelectPanel:Refresh." );
		refreshPage0A();													// 現在のパラメータ表示
	}
	
	/**
	 * Page 0A情報の最新化処理
	 * @return true = 最新化成功。false = 指定したLUNが不正
	 */
	private boolean refreshPage0A()
	{
		DiskArrayUtility.putAppLog( "ModeSelectPanel:Refresh Page 0A." );
		
		int lun = checkPage0ALUN();
		// An invalid LUN also blanks the current value, so it cannot be mistaken for the new LUN's
		// setting.
		if( -1 == lun )
		{
			// LUN は不正
			MessageDialog.displayError( parent, "INVALID_DATA" );
			qErrCurField.setText( "" );
			
			return( false );
		}
		
		ModeSelSns_Page0A page0A	= null;
		// Every exit path below calls waitStop before showing a message or returning.
		MessageDialog		dlg	= MessageDialog.waitStart2( parent );
		try
		{
			page0A = dfu.getUtility().DF_ModeSensePage0A( dfu, lun );			// Mode Sense
		}
		catch( DiskArrayException de )
		{
			dlg.waitStop();
			MessageDialog.display( parent, de );
			qErrCurField.setText( "" );
			
			return( false );
		}
		dlg.waitStop();
		// resetPage0A also moves the combo to the value just read.
		resetPage0A( page0A );
		
		return( true );
	}
	
	/**
	 * パラメータの設定実行処理
	 */
	public void apply()
	{
		DiskArrayUtility.putAppLog( "ModeSelectPanel:Apply." );
		applyPage0A();													// パラメータ設定
	}
	
	/**
	 * PAGE0Aへのパラメータ設定処理
	 */
	private void applyPage0A()
	{
		DiskArrayUtility.putAppLog( "ModeSelectPanel:Apply Page 0A." );
		
		// パラメータチェック
		int lun = checkPage0ALUN();
		// The LUN is checked before the new value, and both are checked before the confirmation
		// appears.
		if( -1 == lun )
		{
			// LUN は不正
			MessageDialog.displayError( parent, "INVALID_DATA" );
			
			return;
		}
		
		ModeSelSns_Page0A	params = checkPage0AParameter();
		if( null == params )
		{
			// パラメータは不正
			MessageDialog.displayError( parent, "INVALID_DATA" );
			
			return;
		}
		
		// 確認メッセージは、問題なければここで出力
		if( MessageDialog.OK_STATUS != MessageDialog.inquiry( parent,
											DiskArrayUtility.getConfirmStr( "MODESEL_PAGE0A_CONFIRM" ),
											MessageDialog.ICON_MODE_ATTENTION, MessageDialog.FOCUS_MODE_OK ) )
		{
			return;
		}
		
		// 設定・取得ができなかった場合、エラーメッセージをそのまま出力。
		DiskArrayUtility.putAppLog( "ModeSelectPanel:Call API (lun:" + lun + ", qerr:" + params.getQueueError() + ")" );
		MessageDialog	dlg = MessageDialog.waitStart2( parent );
		try
		{
			// If Mode Select fails, the current field keeps its old text and no read-back is
			// tried.
			dfu.getUtility().DF_ModeSelectPage0A( dfu, lun, params );		// パラメータの設定
		}
		catch( DiskArrayException de )
		{
			dlg.waitStop();
			MessageDialog.display( parent, de );
			return;
		}
		
		ModeSelSns_Page0A	page0A = null;
		try
		{
			// The page is read back so the display shows the value the device actually holds
			// rather than the value that was sent.
			page0A = dfu.getUtility().DF_ModeSensePage0A( dfu, lun );		// パラメータの再取得
		}
		catch( DiskArrayException de )
		{
			dlg.waitStop();
			MessageDialog.display( parent, de );
			// The write may already have taken effect, but the value is unknown, so it is blanked
			// and SET_OK is not shown.
			qErrCurField.setText( "" );
			
			return;
		}
		dlg.waitStop();
		resetPage0A( page0A );
		
		MessageDialog.display( parent, DiskArrayUtility.getConfirmStr( "SET_OK" ) );
	}
	
	/**
	 * PAGE0Aのパラメータ(LUN)のチェック
	 * @return -1 = 不正なLUN
	 */
	private int checkPage0ALUN()
	{
		DiskArrayUtility.putAppLog( "ModeSelectPanel:Page0A LUN Check." );
		
		String lunStr = lunField.getText();
		// Non-digit text is rejected here. An empty field also ends as -1, either here or through
		// the parse below.
		if( ! StringTools.isStringAllNumeric( lunStr ) )
		{
			return( -1 );
		}
		
		int lun = -1;
		try
		{
			lun = Integer.parseInt( lunStr );
		}
		catch( NumberFormatException ne )
		{
			// Digits that overflow an int, such as "99999999999", land here.
			return( -1 );
		}
		int maxLun = dfu.getMaxLU();
		// The accepted range is 0 to maxLun minus 1. With maxLun 8, LUNs 0 to 7 pass and 8 gives
		// -1.
		if( 0 > lun || maxLun <= lun )
		{
			return( -1 );
		}
		
		return( lun );
	}
	
	/**
	 * PAGE0Aのパラメータ（設定パラメータ）のチェック
	 * @return 設定項目を設定したParameter情報
	 */
	private ModeSelSns_Page0A checkPage0AParameter()
	{
		DiskArrayUtility.putAppLog( "ModeSelectPanel:Page0A Parameter Check." );
		
		int queueError = -1;
		switch( qErrNewCombo.getSelectedIndex() )
		{
			case 0:
				queueError = 0;
				break;
			case 1:
				queueError = 1;
				break;
			// No selection (index -1) leaves queueError at -1, and the method returns null.
			default:
				break;
		}
		if( -1 == queueError )
		{
			return( null );
		}
		
		return( new ModeSelSns_Page0A( queueError ) );
	}
	
	/**
	 * ヘルプキー
	 * @return 空文字列
	 */
	public String getHelpKey(){
		return "";
	}
	
	/**
	 * @return false
	 */
	public boolean needApply(){
		// Always false for this panel.
		return false;
	}
	
	/**
	 * @return false
	 */
	public boolean needRefresh(){
		return false;
	}
	
	/**
	 * OK ( FILE->CLOSE ) 処理
	 * @return okPressed請求を受け入れたか  true 受け入れた
	 * @exception DiskArrayException 例外
	 */
	public boolean okPressed(boolean ok) throws DiskArrayException{
		// Closing is always accepted, and nothing is applied on close.
		return true;
	}
}
