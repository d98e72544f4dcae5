/*
 * Shows the ENC microprogram update screen. refresh() loads three values from the array: the read
 * (concatenated) microprogram information, the ENC status list and, on x6xA models only, the
 * auto-download option. reset() then copies them into the download panel, the replace panel and
 * the option field. The panel registers itself as listener of both internal panels and of the
 * download dialog, so their actions reach requestRead, requestClean, requestDownload,
 * requestReplace and completeDownload/canceledDownload. Those handlers update readInfo,
 * downloadInfo and downloadOpt and then reset the matching sub-panel. createCenterPanel must run
 * before reset or resetDownloadOptPanel, because both use the components it creates.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.ENCDownloadOption;
import jp.co.elbelio.str.diskarray.ENCMicroInformation;
import jp.co.elbelio.str.diskarray.ENCMicroRevision;
import jp.co.elbelio.str.diskarray.ENCStatusList;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ENC Micro Update を表示するためのパネルクラスです。
 */
public class EncMicroUpdatePanel extends MaintePanel
	implements EncMicroDownloadInternalPanel.EncMicroDownloadActionListener,
	EncMicroReplaceInternalPanel.EncMicroReplaceActionListener,
	EncMicroDownloadDialog.EncMicroDownloadProcessListener {

	/**
	 * Opens the ENC status dialog, which queries the array again on every click.
	 */
	JButton statusButton;
	JTextField downloadOptField; //!< 自動転送機能の状態を表示させるためのフィールド
	JButton changeOptButton; //!< 自動転送機能の状態を変更させるためのボタン
	EncMicroDownloadInternalPanel downloadPanel;
	EncMicroReplaceInternalPanel replacePanel;

	/**
	 * Null means no microprogram is available. isAlreadyRead and checkReadMicroprogram both treat
	 * null as "not read", which disables remove and download and refuses downloading.
	 */
	ENCMicroInformation readInfo;
	/**
	 * Null after a failed updateDownloadInfo, which makes resetReplacePanel disable replacing and
	 * pass a null revision.
	 */
	ENCStatusList downloadInfo;
	/**
	 * Stays null on models other than x6xA; resetDownloadOptPanel then blanks the field and
	 * disables the change button.
	 */
	ENCDownloadOption downloadOpt;


	/**
	 * Only loads data and never touches components; reset() must be called afterwards to show it.
	 */
	public void refresh() throws DiskArrayException{

		// DF-SMC:Read情報の取得
		try {
			readInfo = dfu.getUtility().DF_GetENCMicroInformation();
		} catch (DiskArrayException e) {
			// An ENC-not-read error is swallowed so the status list and option are still loaded;
			// any other DiskArrayException aborts refresh.
			if( !e.isENCNotReadError() ) {
				throw e;
			}
		}

		// DF-SMC:Download情報の取得
		downloadInfo = dfu.getUtility().DF_GetENCStatusList(dfu);

		//----自動転送ステータスの取得
		// x6xAモデルでのみ取得
		downloadOpt = null;
		// downloadOpt was cleared just above, so a non-x6xA model always ends with null here.
		if( dfu.checkRevision("x6xA") ){
			downloadOpt = dfu.getUtility().DF_GetENCDownloadOption( dfu );
		}
	}

	public String getTitle() {
		return "ENC Micro Update";
	}

	/**
	 * Depends on the components created by createCenterPanel, and on refresh having loaded data
	 * first.
	 */
	public void reset() {
		// 各インスタンスを初期化する
		downloadPanel.initialize();

		// 情報の再設定
		resetDownloadPanel();
		// Uses downloadInfo, so the replace state reflects the last status list that was fetched.
		resetReplacePanel();

		// ダウンロードオプションのリセット
		resetDownloadOptPanel();
	}

	/**
	 * ダウンロードオプションのステータスの取得、設定を行う。
	 */
	public void resetDownloadOptPanel(){
		// A non-null option gives enabled or disabled text and an active change button; null gives
		// an empty field and a disabled button.
		if(null != downloadOpt){
			String status;
			if(downloadOpt.isEnableAutoDownloadMode()){
				status = DiskArrayUtility.getLabelStr("ENCMICRO_OPT_ENABLE");
			}else{
				status = DiskArrayUtility.getLabelStr("ENCMICRO_OPT_DISABLE");
			}
			downloadOptField.setText(status);
			changeOptButton.setEnabled(true);
		}else{
			downloadOptField.setText("");
			changeOptButton.setEnabled(false);
		}
	}

	/**
	 * パネル情報をリセットします。
	 */
	private void resetDownloadPanel() {

		// Download Panelの再設定を行う
		downloadPanel.reset(readInfo);

		// 使用可否の設定
		boolean flag = isAlreadyRead();
		// Removing and downloading are allowed together, and only when readInfo is non-null.
		downloadPanel.setMicroRemovable(flag);
		downloadPanel.setMicroDownloadable(flag);
	}

	/**
	 * パネル情報をリセットします。
	 */
	private void resetReplacePanel() {

		// Replace Panelの再設定を行う
		ENCMicroRevision rev = null;
		// A missing status list sends a null revision to the replace panel, and
		// isAlreadyDownloaded then returns false.
		if(null != downloadInfo){
			rev = downloadInfo.getDownloadRev();
		}
		replacePanel.reset(rev);
		boolean flag = isAlreadyDownloaded();
		replacePanel.setMicroReplaceable(flag);
	}


	/**
	 * Grid layout: row 0 is the option table spanning both columns, row 1 has download on the left
	 * and replace on the right, and row 2 is the status button row spanning both columns.
	 */
	public JPanel createCenterPanel() {
		// ダウンロードオプションパネルの作成
		JPanel downloadOptPanel = createDownloadOptPanel();

		// パネルを配置する
		JPanel panel = new JPanel( new GridBagLayout() );


		// ダウンロードオプションパネルとDownload Panelの配置
		panel.add( downloadOptPanel ,new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
		    ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		panel.add( createDownloadPanel() ,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Replace Panelの作成
		panel.add( createReplacePanel() ,new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		panel.add( createStatusButtonPanel() ,new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
		    ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		return panel;
	}

	/**
	 * ダウンロードオプションの説明表示と、状態変更ボタンを含むパネルを作成します。
	 * @return ダウンロードオプションの説明表示と、状態変更ボタンを含むパネル
	 */
	private JPanel createDownloadOptPanel(){
		//==コンポーネントの作成
		//----ダウンロードオプション設定結果の表示フィールドの作成
		downloadOptField = new CTextField();
		// Display-only field; its text is set only by resetDownloadOptPanel.
		downloadOptField.setEnabled(false);
		//----幅設定
		Dimension size = downloadOptField.getPreferredSize();
		// Keeps the preferred height and forces a 100-pixel width.
		size.width = 100;
		downloadOptField.setPreferredSize( size );

		//----変更ボタンの生成
		changeOptButton = new CButton(DiskArrayUtility.getLabelStr("ENCMICRO_OPT_CHANGE"));
		changeOptButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				downloadOptAction();
			}
		});

		//==パネル作成
		JPanel mainPane = new JPanel(new GridBagLayout());
		// With weightx 1 the spacer takes all spare width, so the field and button stay packed to
		// the left.
		JPanel spacer = new JPanel();
		spacer.setOpaque(false);

		mainPane.add(downloadOptField, new GridBagConstraints(0,0, 1,1, 0,1,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets( 2,2,2,2 ), 0,0));
		mainPane.add(changeOptButton, new GridBagConstraints(1,0, 1,1, 0,1,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets( 2,4,2,2 ), 0,0));
		mainPane.add(spacer,
			new GridBagConstraints(2,0, 1,1, 1,1	,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets( 2,4,2,2 ), 0,0));

		// One title paired with one component gives a single-row table.
		String columns[] = {
			DiskArrayUtility.getLabelStr("ENCMICRO_OPT_TITLE")
		};
		Component components[] = { mainPane };
		MakeTablePanel makeTablePanel = new MakeTablePanel();
		return makeTablePanel.makeTable(columns, components);
	}


	/**
	 * ダウンロードオプションの変更を行います。
	 */
	private void downloadOptAction(){
		//----ダイアログ表示
		EncDownloadOptSetDialog dialog = new EncDownloadOptSetDialog(
			parent, dfu, downloadOpt);
		// The result is read after setVisible returns; if the dialog did not end normally,
		// downloadOpt and the field stay unchanged.
		dialog.setLockMode( true );
		dialog.setVisible(true);

		//==結果の取得
		//----正常に終了しているか
		if( dialog.isNormalEnd() ){
			// Takes the option as the dialog reports it after the change, rather than querying the
			// array again here.
			downloadOpt = dialog.getDownloadOptRefreshed();

			// パネルのリセット
			resetDownloadOptPanel();
		}
	}


	/**
	 * 本パネルをサポートしているモデルか判定します。
	 * @return 本パネルをサポートしているモデルか
	 */
	public boolean isSupport( ConmanMode mode ){
		// The mode argument is ignored; support depends only on the unit.
		return dfu.isSupportENCMicroDownloadView();
	}

	/**
	 * Download を表示します。
	 * @return ENC Micro Update を表示するパネル
	 */
	public JPanel createDownloadPanel() {
		// True for any unit that is not single, and passed to the internal panel's constructor.
		boolean flag = !( dfu.isSingle() );

		downloadPanel = new EncMicroDownloadInternalPanel(parent,dfu,flag);
		downloadPanel.setParentPanel(this);
		downloadPanel.setDownloadActionListener(this);
		downloadPanel.setBorder( new CTitledBorder(
			DiskArrayUtility.getLabelStr("ENCMICRO_GROUP_DOWNLOAD")) );

		return downloadPanel;
	}

	/**
	 * Replace を表示します。
	 * @return ENC Micro Update を表示するパネル
	 */
	public JPanel createReplacePanel() {
		boolean flag = !( dfu.isSingle() );

		replacePanel = new EncMicroReplaceInternalPanel(parent,dfu,flag);
		replacePanel.setParentPanel(this);
		replacePanel.setReplaceActionListener(this);
		replacePanel.setBorder( new CTitledBorder(
			DiskArrayUtility.getLabelStr("ENCMICRO_GROUP_REPLACE")));

		return replacePanel;
	}

	/**
	 * Status を表示します。
	 * @return ENC Micro Update を表示するパネル
	 */
	public JPanel createStatusButtonPanel() {
		// パネルの作成
		JPanel panel = new JPanel( new FlowLayout(FlowLayout.RIGHT,2,2) );

		// Refreshボタンの作成
		statusButton = new CButton( DiskArrayUtility.getLabelStr("ENCMICRO_BUTTON_DISPLAY_STATUS"));
		statusButton.setActionCommand("REFRESH");
		statusButton.addActionListener( new ActionListener () {
			public void actionPerformed(ActionEvent ae) {
				// Clicks are serialized on the shared sync object and ignored while the parent
				// window is hidden.
				synchronized ( getSyncObject() ) {
					if (!parent.isVisible())
						return;
					statusAction();
				}
			}
		});
		panel.add( statusButton );

		// 返す
		return panel;
	}

	/**
	 * Flow: confirm, choose a directory, concatenate the files there, then reload readInfo. Every
	 * exit after the concatenation starts resets the download panel. The confirmation text uses
	 * the overwrite variant when readInfo is already set.
	 */
	public void requestRead() {
		int ret;
		DiskArrayUtility.putAppLog("[EncMicroUpdate] Read start.");

		//==確認メッセージの選択
		String message = "";
		if(null == readInfo){
			message = DiskArrayUtility.getConfirmStr("ENCMICRO_READ_INQUIRY");
		}else{
			message = DiskArrayUtility.getConfirmStr(
				"ENCMICRO_READ_INQUIRY_OVERWRITE");
		}
		ret = MessageDialog.inquiry(parent,message);
		// Declining the confirmation or cancelling the directory dialog leaves all state and
		// panels untouched.
		if (ret != MessageDialog.OK_STATUS) {
			return;
		}

		//==ディレクトリ選択ダイアログの表示
		CInputDirectoryDialog dialog = new CInputDirectoryDialog(parent, "Input" ,
			DiskArrayUtility.getLabelStr("ENCMICRO_READ_INPUT_MESSAGE"));
		dialog.setVisible(true);

		//---キャンセルされたか
		if(!dialog.isOkPressed()){
			return;
		}
		//----読み込むディレクトリの取得
		String path = dialog.getDirectory();


		//==Read処理を呼び出す
		MessageDialog message2 = MessageDialog.waitStart2(parent);
		try {
			dfu.getUtility().DF_ENCMicroFileConcat(dfu,path);
		}catch (DiskArrayException e) {
			DiskArrayUtility.putAppLog("[EncMicroUpdate] Failed to read.");

			message2.waitStop();
			MessageDialog.display(parent,e);

			// A failed concatenation clears readInfo, so remove and download are disabled by the
			// reset that follows.
			readInfo = null;

			// ダイアログのリセット
			resetDownloadPanel();
			return;
		}

		//==読み込んだプログラム情報を取得する
		try {
			// If reading the information fails, updateReadInfo has already cleared readInfo; only
			// a log entry is written and no error dialog is shown.
			updateReadInfo();
		}catch (DiskArrayException e) {
			DiskArrayUtility.putAppLog("[EncMicroUpdate] Failed to get read micro.");

			message2.waitStop();

			// ダイアログのリセット
			resetDownloadPanel();
			return;
		}

		message2.waitStop();

		// ダイアログのリセット
		resetDownloadPanel();

		MessageDialog.display(parent,DiskArrayUtility.getConfirmStr("ENCMICRO_READ_COMPLETED"));
	}

	/**
	 * After confirmation, cancels the concatenated microprogram. readInfo is cleared whether the
	 * cancel succeeds or fails, so the download panel always ends disabled.
	 */
	public void requestClean() {

		int ret;

		DiskArrayUtility.putAppLog("[EncMicroUpdate] Clean start.");
		// 問い合わせを行う
		String message = DiskArrayUtility.getConfirmStr("ENCMICRO_CLEAN_INQUIRY");

		ret = MessageDialog.inquiry(parent,message);
		if (ret != MessageDialog.OK_STATUS) {
			return;
		}

		MessageDialog message2 = MessageDialog.waitStart2(parent);
		try {
			dfu.getUtility().DF_CancelENCMicroFileConcat();
		}catch (DiskArrayException e) {
			DiskArrayUtility.putAppLog("[EncMicroUpdate] Failed to clean.");
			message2.waitStop();
			MessageDialog.display(parent,e);

			readInfo = null;

			// ダイアログのリセット
			resetDownloadPanel();
			return;
		}
		readInfo = null;
		message2.waitStop();

		resetDownloadPanel();

		MessageDialog.display(parent,DiskArrayUtility.getConfirmStr("ENCMICRO_CLEAN_COMPLETED"));
	}

	/**
	 * Refuses a position of -1 and a read microprogram that does not match the unit, then asks for
	 * confirmation. It fetches the current download count and opens the download dialog with this
	 * panel as its listener; the result arrives in completeDownload or canceledDownload.
	 */
	public void requestDownload(int position) {

		int ret;

		DiskArrayUtility.putAppLog("[EncMicroUpdate] Download start.");

		// 引数が範囲内にあるかのチェックを行う
		if ( -1 == position ) {
			MessageDialog.displayError( parent, "INVALID_DATA" );
			return;
		}

		// マイクロプログラムの整合性のチェックを行う
		if ( !checkReadMicroprogram() ) {

			// 再Read指示のダイアログを出す
			MessageDialog.displayError( parent, "ENCMICRO_DOWNLOAD_INCONSISTENT_TYPE" );
			return ;
		}

		// 問い合わせを行う
		String message = DiskArrayUtility.getConfirmStr("ENCMICRO_DOWNLOAD_INQUIRY");

		ret = MessageDialog.inquiry(parent,message);
		if (ret != MessageDialog.OK_STATUS) {
			return;
		}

		// 最新のDownload数を取得する
		int allDownloadCount = 0;
		MessageDialog message2 = MessageDialog.waitStart2(parent);
		try{
			allDownloadCount = dfu.getUtility().DF_GetENCMicroDownloadCount(dfu);
		}catch (DiskArrayException e) {
			DiskArrayUtility.putAppLog("[EncMicroUpdate] Failed to get count.");
			message2.waitStop();
			MessageDialog.display(parent,e);

			return ;
		}
		message2.waitStop();

		// ダウンロードダイアログを作成する
		EncMicroDownloadDialog downDialog;
		// The freshly fetched count and the requested position go to the dialog together.
		downDialog = new EncMicroDownloadDialog(parent,dfu,allDownloadCount,position);
		downDialog.setEncMicroDownloadProcessListener( this );
		downDialog.setVisible(true);
	}

	/**
	 * After confirmation, replaces at the given position. It updates neither downloadInfo nor the
	 * replace panel afterwards.
	 */
	public void requestReplace(int position) {
		DiskArrayUtility.putAppLog("[EncMicroUpdate] Replace start.");
		int ret;

		// 問い合わせを行う
		String message = DiskArrayUtility.getConfirmStr("ENCMICRO_REPLACE_INQUIRY");
		// The XXX placeholder in the text becomes the position, so position 2 turns XXX into 2;
		// the completion message is built the same way.
		message = StringTools.replace(message,"XXX",String.valueOf(position));

		ret = MessageDialog.inquiry(parent,message);
		if (ret != MessageDialog.OK_STATUS) {
			return ;
		}

		MessageDialog message2 = MessageDialog.waitStart2(parent);
		try{
			dfu.getUtility().DF_ENCMicroReplace(dfu,position);

		}catch (DiskArrayException e) {
			DiskArrayUtility.putAppLog("[EncMicroUpdate] Failed to clean.");
			message2.waitStop();
			MessageDialog.display(parent,e);

			return ;
		}

		message2.waitStop();

		String message3 = DiskArrayUtility.getConfirmStr("ENCMICRO_REPLACE_COMPLETED");
		message3 = StringTools.replace(message3,"XXX",String.valueOf(position));
		MessageDialog.display(parent,message3);
	}

	/**
	 * Fetches a fresh status list into a local variable only; downloadInfo and the replace panel
	 * are not updated.
	 */
	public void statusAction(){
		MessageDialog message = null;

		//==ENCのステータスを取得
		ENCStatusList list = null;
		message = MessageDialog.waitStart2( parent );
		try{
			list = dfu.getUtility().DF_GetENCStatusList( dfu );
		}catch( DiskArrayException ex ){
			message.waitStop();
			MessageDialog.display( parent, ex );
			return;
		}
		message.waitStop();

		//==ステータス表示
		EncMicroStatusDialog dialog = new EncMicroStatusDialog( parent,
			dfu, list );
		dialog.setLockMode( true );
		dialog.setVisible( true );
	}


	/**
	 * 読み込み情報を更新します。<BR>
	 * @exception DiskArrayException
	 */
	private void updateReadInfo() throws DiskArrayException{
		// readInfo is cleared before rethrowing, so a failed reload never leaves stale information
		// behind.
		try {
			readInfo = dfu.getUtility().DF_GetENCMicroInformation();
		}catch ( DiskArrayException e ) {
			readInfo = null;
			throw e;
		}
	}

	/**
	 * ダウンロード情報を更新します。<BR>
	 * @exception DiskArrayException
	 */
	private void updateDownloadInfo() throws DiskArrayException{
		// Same rule for downloadInfo: null on failure, then the exception is rethrown.
		try {
			downloadInfo = dfu.getUtility().DF_GetENCStatusList(dfu);
		}catch ( DiskArrayException e ) {
			downloadInfo = null;
			throw e;
		}
	}

	/**
	 * EncMicroをRead Micro Programをしているかを調べます。<BR>
	 * @return 読み込み済みならばtrue
	 */
	private boolean isAlreadyRead(){

		if (null == readInfo) {
			return false;
		}

		return true;
	}

	/**
	 * EncMicroに対してDownloadを行っているかを調べます。<BR>
	 * @return Downloadを行っていればtrue
	 */
	private boolean isAlreadyDownloaded(){
		if (null == downloadInfo) {
			return false;
		}

		return downloadInfo.isDownloaded();
	}

	/**
	 * 読み込んだマイクロプログラムの整合性を調べます。<BR>
	 * @return 一致していればtrue
	 */
	private boolean checkReadMicroprogram(){
		// Refuses when nothing has been read, or when the DF type or device type differs from the
		// unit's.
		if( null == readInfo ){
			return false;
		}
		if( readInfo.getDfType() != dfu.getDFType() ){
			return false;
		}
		if( readInfo.getDeviceType() != dfu.getDeviceType() ){
			return false;
		}

		// MicroTypeの比較方法はモデルにより異なる

		// x6xA以外は以前の方法
		if( !dfu.checkRevision("x6xA") ){
			if( readInfo.getMicroType() != dfu.getInterMixType() ){
				return false;
			}
		}
		// x6xA以上
		else{
			int microType = readInfo.getMicroType();
			int interMixType = dfu.getInterMixType();

			// MicroType 3 はどちらにも適合し、それ以外は一致する場合のみ可
			if( !(3 == microType
				|| microType == interMixType) ){
				return false;
			}
		}
		return true;
	}

	/**
	 * No pending changes exist; each action on this panel takes effect when it runs, so apply has
	 * nothing to do.
	 */
	public boolean needApply() {
		return false;
	}

	public boolean apply() throws DiskArrayException {
		return true;
	}

	//========================================
	public void completeDownload() throws DiskArrayException {

		DiskArrayException downloadException = null;
		//==最新の情報を取得する
		try {
			updateDownloadInfo();
		} catch (DiskArrayException e) {
			downloadException = e;
		}

		// 情報のリフレッシュ
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				resetReplacePanel();
			}
		});

		// 後からエラー処理を行う
		if ( null != downloadException ) {
			throw downloadException;
		}
	}

	/**
	 * Same sequence as completeDownload: reload, queue the replace-panel reset, then rethrow any
	 * saved failure.
	 */
	public void canceledDownload() throws DiskArrayException {
		DiskArrayException downloadException = null;
		//==最新の情報を取得する
		try {
			updateDownloadInfo();
		} catch (DiskArrayException e) {
			downloadException = e;
		}

		// 情報のリフレッシュ
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				resetReplacePanel();
			}
		});

		// 後からエラー処理を行う
		if ( null != downloadException ) {
			throw downloadException;
		}
	}
}
