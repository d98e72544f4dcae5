/*
 * Frames an HGPropertyPanel with a title bar above it and OK and Cancel buttons below, and runs
 * the panel's update when OK is pressed. The constructor builds the empty frame through
 * layoutInit(); layoutInit(HGPropertyPanel) then installs a panel, takes the title from it and
 * hands it this dialog and the shared lock object. On OK, okAction asks the panel to confirm, runs
 * its apply through WaitUtil and closes the dialog when that succeeds; Cancel sets the cancel flag
 * and closes. cancelFlag starts true and only a successful apply clears it, so isCancel tells
 * callers afterwards whether an update went through.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class HGPropertyDialog extends CDialog implements ActionListener
{
	/** 画面に配置するコンポーネント（プロパティ情報） */
	private HGPropertyPanel       contentPanel;
	/** 表示部品配置パネル */
	private JPanel                centerPanel;

	/** ボタン配置パネル */
	private JButton[]              commonButtons;

	/** タイトル表示部品 */
	private JLabel                 titleLabel;
	/** キャンセルフラグ */
	private boolean               cancelFlag = true;

	/** 編集モードフラグ */
	private boolean               editMode = true;

	/** 画面の状態とダイアログの状態を同期させるためのロックオブジェクト */
	private Object syncObject = new Object();

	/** ****************************************************************************/
	/** [機  能] コンストラクタ                                                    */
	/** [解  説] 親ダイアログを保持しない                                          */
	/** [引  数] frame 親フレーム                                                  */
	/** ****************************************************************************/
	public HGPropertyDialog( Frame frame )
	{
		// editMode keeps its default of true, so the OK button starts enabled.
		super(frame, true);
		initialize();
	}

	/** ****************************************************************************/
	/** [機  能] コンストラクタ                                                    */
	/** [解  説] 親フレームを保持しない                                            */
	/** [引  数] dialog 親ダイアログ                                               */
	/** ****************************************************************************/
	public HGPropertyDialog( Dialog dialog )
	{
		super(dialog, true);
		initialize();
	}

	/** ****************************************************************************/
	/** [機  能] コンストラクタ                                                    */
	/** [解  説] 親ダイアログを保持しない。表示モードを指定する。                  */
	/** [引  数] frame 親フレーム                                                  */
	/** [引  数] editMode 編集モード                                               */
	/** ****************************************************************************/
	public HGPropertyDialog( Frame frame, boolean editMode )
	{
		super(frame, true);
		// Must be assigned before initialize, because initialize builds the buttons and
		// createButtonPanel reads editMode to enable or disable OK.
		this.editMode = editMode;
		initialize();
	}

	/** ****************************************************************************/
	/** [機  能] コンストラクタ                                                    */
	/** [解  説] 親フレームを保持しない。表示モードを指定する。                    */
	/** [引  数] dialog 親ダイアログ                                               */
	/** [引  数] editMode 編集モード                                               */
	/** ****************************************************************************/
	public HGPropertyDialog( Dialog dialog, boolean editMode )
	{
		super(dialog, true);
		this.editMode = editMode;
		initialize();
	}

	/** ****************************************************************************/
	/** [機  能] 初期化処理                                                        */
	/** [解  説] 各種初期処理を実行する                                            */
	/** [引  数] なし                                                              */
	/** [戻り値] なし                                                              */
	/** ****************************************************************************/
	private void initialize()
	{
		// コンポーネント初期化
		layoutInit();
		// Dialog 関連の処理ハンドラ登録
		setCDialogHandler( new CDialogHandler()
		{
			// Dialog 終末時の処理 . 特に処理なし
			public void dialogClosed( boolean isOK ) { }
		});
	}

	/** ****************************************************************************/
	/** [機  能] プロパティ Dialog 取得                                            */
	/** [解  説] プロパティダイアログを返す                                        */
	/** [引  数] window 親コンポーネント                                             */
	/** [戻り値] プロパティ Dialog                                                 */
	/** ****************************************************************************/
	public static HGPropertyDialog getPropertyDialog(Window window)
	{
		// Creates a new dialog on every call. Any window that is not a Frame is cast to Dialog, so
		// any other Window subtype throws ClassCastException.
		HGPropertyDialog dialog = null;

		// プロパティダイアログ取得
		if( window instanceof Frame )
		{
			dialog = new HGPropertyDialog( (Frame)window );
		}
		else
		{
			dialog = new HGPropertyDialog( (Dialog)window );
		}
		return dialog;
	}

	/** ****************************************************************************/
	/** [機  能] プロパティ Dialog 取得                                            */
	/** [解  説] プロパティダイアログを返す。表示モードを指定する                 */
	/** [引  数] window 親コンポーネント                                             */
	/** [引  数] editMode 編集モード                                               */
	/** [戻り値] プロパティ Dialog                                                 */
	/** ****************************************************************************/
	public static HGPropertyDialog getPropertyDialog(Window window, boolean editMode)
	{
		HGPropertyDialog dialog = null;

		// プロパティダイアログ取得
		if( window instanceof Frame )
		{
			// Same choice of parent type as the one-argument form, with editMode passed through to
			// the constructor.
			dialog = new HGPropertyDialog( (Frame)window, editMode );
		}
		else
		{
			dialog = new HGPropertyDialog( (Dialog)window, editMode );
		}
		return dialog;
	}


	/** ****************************************************************************/
	/** [機  能] コンポーネント初期化                                              */
	/** [解  説] Dialog内にコンポーネントを追加する                                */
	/** [引  数] なし                                                              */
	/** [戻り値] なし                                                              */
	/** ****************************************************************************/
	public void layoutInit()
	{
		// The dialog opens at a fixed 640x480 size.
		setSize(640,480);
		Container contentPane = getContentPane();
		contentPane.setLayout( new BorderLayout() );

		JPanel    upPanel = new JPanel();

		// 設定
		contentPane.add( "North", createNorthPanel() );

		// コンテントの設定
		centerPanel = new JPanel();
		centerPanel.setLayout( new BorderLayout() );
		// The center area starts empty and is filled by layoutInit(HGPropertyPanel).
		contentPane.add( "Center", centerPanel );

		// ボタンパネルは固定位置
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new FlowLayout() );
		// The FlowLayout wrapper keeps the button grid at its preferred size, centered along the
		// bottom, instead of stretching it.
		buttonPanel.add( createButtonPanel() );
		contentPane.add( "South", buttonPanel );
	}


	/** ****************************************************************************/
	/** [機  能] コンポーネント初期化                                              */
	/** [解  説] Dialog内にコンポーネントを追加する                                */
	/** [引  数] contentPanel パネル                                               */
	/** [戻り値] なし                                                              */
	/** ****************************************************************************/
	public void layoutInit(HGPropertyPanel contentPanel)
	{
		this.contentPanel = contentPanel;
		// Removing the old content first lets the same dialog be reloaded with another panel or
		// cleared with null.
		centerPanel.removeAll();

		if( null == contentPanel )
		{
			// Null clears the title and leaves the center empty; contentPanel is now null, so a
			// later OK runs no update.
			DiskArrayUtility.putAppLog("HGPropertyDialog clear");
			titleLabel.setText("");
			titleLabel.setFont( ConmanCommon.getDefaultFont("dialog", Font.BOLD, 2) );
		}
		else
		{
			String title = contentPanel.getTitle();
			DiskArrayUtility.putAppLog("HGPropertyDialog open: " + title );
			titleLabel.setText(title);
			titleLabel.setFont( ConmanCommon.getTitleFont14() );

			// In this branch the edit mode is handed over before the panel builds its components,
			// the title bar text is read after the build, and reset runs after the panel is added
			// to the center.
			contentPanel.setEditMode( this.editMode );
			contentPanel.layoutInit();
			this.setTitle( this.contentPanel.getTitleBarString() );
			centerPanel.add(contentPanel);
			contentPanel.reset();
			contentPanel.setParentDialog(this);
			// The panel gets the same lock that actionPerformed holds while handling OK and
			// Cancel, so the panel can coordinate with that handling.
			contentPanel.setSyncObject( syncObject );
		}

		// 画面を再描画する
		repaint();
	}

	/** ****************************************************************************/
	/** [機  能] 北側パネル作成                                                    */
	/** [解  説] Dialog の北側 Panel 作成部品                                      */
	/**           タイトル表示部品の配置を行う                                                              */
	/** [引  数] なし                                                              */
	/** [戻り値] JPanel 北側 Panel                                                    */
	/** ****************************************************************************/
	public JPanel createNorthPanel()
	{
		JPanel panel = new JPanel();
		GridBagLayout lay = new GridBagLayout();
		GridBagConstraints gbcon = new GridBagConstraints();

	    gbcon.weighty = 0.0;
		gbcon.insets = new Insets( 3, 2, 0, 4 );
		gbcon.fill = GridBagConstraints.HORIZONTAL;
		gbcon.anchor = GridBagConstraints.WEST;

		panel.setLayout( lay );

		gbcon.weightx = 1.0;
		// The label shows the icon with the title text to its right; weightx 1.0 with horizontal
		// fill stretches it across the top.
		titleLabel = new CLabel(CIcon.getCIcon("colorbar.jpg"));
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		titleLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		lay.setConstraints( titleLabel, gbcon );
		panel.add(titleLabel);

		return panel;
	}

	/** ****************************************************************************/
	/** [機  能] OK,Cancelボタンなどの途中作成                                     */
	/** [解  説] OK,Cancelボタンなどの作成パネルを作成する                         */
	/** [引  数] なし                                                              */
	/** [戻り値] JPanel ボタン作成パネル                                              */
	/** ****************************************************************************/
	public JPanel createButtonPanel()
	{
		JPanel panel = new JPanel();

		// Each key serves both as the label lookup key and as the action command that
		// actionPerformed compares against.
		String[] keys = new String[] {
			"OK", "CANCEL"
		};
		int len = keys.length;
		commonButtons = new JButton[len];
		// GridLayout ignores the column count when the row count is non-zero, so the two buttons
		// form one row of two with a 10-pixel gap.
		panel.setLayout( new GridLayout(1, 3, 10, 4) );
		for( int i=0; i<len; ++i)
		{
			String keyData = keys[i];
			commonButtons[i] = new CButton( DiskArrayUtility.getLabelStr(keyData) );
			commonButtons[i].setActionCommand( keyData );
			commonButtons[i].addActionListener(this);
			panel.add(commonButtons[i]);
		}

		// Index 0 is OK, so outside edit mode only Cancel is usable.
		commonButtons[0].setEnabled( editMode );

		return panel;
	}

	/** ****************************************************************************/
	/** [機  能] ボタン操作時の処理                                                */
	/** [解  説] ボタン操作に応じて、処理を実行する                                */
	/** [引  数] evt ActionEvent                                                   */
	/** [戻り値] なし                                                              */
	/** ****************************************************************************/
	public void actionPerformed(ActionEvent evt)
	{
		String cmd = evt.getActionCommand();
		if(cmd.equals("OK"))
		{
			synchronized(syncObject)
			{
				// An OK event that arrives after the dialog is hidden is ignored, and the return
				// also skips re-enabling the buttons below.
				if( isVisible() )
				{
					okAction();
				}
				else
				{
					// 非表示の場合はボタン状態を変更しない
					return;
				}
			}
		}
		else if(cmd.equals("CANCEL"))
		{
			synchronized(syncObject)
			{
				cancelAction();
			}
		}

		// Re-enables both buttons, which okAction disables while the update runs; this also covers
		// a failed update that leaves the dialog open.
		for( int i=0; i<commonButtons.length; ++i)
		{
			commonButtons[i].setEnabled(true);
		}
	}

	/** ****************************************************************************/
	/** [機  能] OKボタン操作時の処理                                              */
	/** [解  説] 各選択情報の確認及び更新作業依頼を行う。問題がなければダイアロ    */
	/**           グをクローズする。問題があれば，クローズしない                   */
	/** [引  数] なし                                                              */
	/** [戻り値] なし                                                              */
	/** ****************************************************************************/
	private void okAction()
	{
		// ダイアログが閉じないようにする
		int defaultCloseOperation = getDefaultCloseOperation();
		// Blocks the window close box during confirmation and update; the refused-confirmation
		// path and the failed-update path restore the saved operation.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// A refused confirmation keeps the dialog open with cancelFlag true. When contentPanel is
		// null, the confirmation is skipped and the else branch runs.
		if( null != contentPanel &&  false == contentPanel.inquiryMessage() )
		// アップデート実行問い合わせ
		{
			// 問い合わせで中止された場合
			cancelFlag = true;
			setDefaultCloseOperation(defaultCloseOperation);
		}
		else
		{
			for( int i=0; i<commonButtons.length; ++i)
			{
				commonButtons[i].setEnabled(false);
			}

			// アップデートを実行する
			if ( null != contentPanel )
			{
				// アップデート実行
				boolean success = new WaitUtil(this).callAPI(
                 new APIRunner()
                 {
                 	public void runAPI()
                 		throws DiskArrayException
                 	{
                 		// cancelFlag is cleared only when apply returns true. If callAPI still
                 		// reports success while apply returned false, the dialog closes below with
                 		// cancelFlag true, so isCancel returns true.
                 		if( contentPanel.apply() )
                    {
                    	// 更新処理に成功した場合のみキャンセル扱いを解除する
                    	cancelFlag = false;
                    }
                  }
                 });

				// ダイアログ終了
				if( success )
				{
					// An optional completion message is shown, with this dialog as its parent,
					// before the dialog is disposed.
					if( contentPanel.needNormalEndMessage() )
					{
						MessageDialog.display(this,
							DiskArrayUtility.getConfirmStr( contentPanel.getNormalEndMessage()));
					}
					cdispose();
				}
				else
				{
					// On failure the dialog stays open and the close box works again.
					setDefaultCloseOperation(defaultCloseOperation);
				}
			}
		}
	}

	/** ****************************************************************************/
	/** [機  能] キャンセルボタン操作時の処理                                      */
	/** [解  説] キャンセルフラグを設定し、ダイアログをクローズする                */
	/** [引  数] なし                                                              */
	/** [戻り値] なし                                                              */
	/** ****************************************************************************/
	private void cancelAction()
	{
		// Marks the result as cancelled whatever the earlier state was, then disposes the dialog.
		cancelFlag = true;
		cdispose();
	}

	/** ****************************************************************************/
	/** [機  能] キャンセル操作の判定                                              */
	/** [解  説] キャンセル操作されたかの判定結果を返す                            */
	/** [引  数] なし                                                              */
	/** [戻り値] ブーリアン キャンセルボタンが押された場合，およびダイアログのクロ */
	/**           ーズボタンが押された場合のみ，trueを、なければfalseを返す         */
	/** ****************************************************************************/
	public boolean isCancel()
	{
		// True unless a successful apply cleared it; for example, opening the dialog and closing
		// it without pressing OK leaves the initial true.
		return cancelFlag;
	}
}
