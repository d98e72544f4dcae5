/*
 * Edits the prefetch start position of the disk array's logical units and writes it back through
 * the DFUnit online tuning calls. Three parameter sets are kept: getOnpara holds the last values
 * read by execGet, pendingOnpara is a copy edited LU by LU while the per-LU mode is active, and
 * setOnpara is built by each apply method and sent by execSet. Four radio buttons choose how apply
 * builds setOnpara, and after each send refresh re-reads the unit and rebuilds pendingOnpara,
 * which discards unsent edits. setDFUnit must run before layoutInit, setDFUnit and setOnparam
 * before refresh, and refresh before init, because init's selection event reads pendingOnpara.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LUTuning;
import jp.co.elbelio.str.diskarray.OnlineTuningParam;
import jp.co.elbelio.str.diskarray.StringTools;

/** LUチューニングパラメタ設定パネル

 */
public
	class	TuningParamLUPanel
		extends FunctionPanel
		implements ActionListener,
					ItemListener
{
	/** file DFUnitクラスファイル */
	private DFUnit			dfu;

	/** file ユニット詳細フレーム */
	private UnitDetailFrameBase uframe;

	/** file 取得したオンラインチューニングパラメタ */
	private OnlineTuningParam getOnpara;

	/** file 設定値としてのオンラインチューニングパラメタ */
	private OnlineTuningParam setOnpara;

	/** file 編集中のオンラインチューニングパラメタ */
	private OnlineTuningParam pendingOnpara;

	/** file 直前に選択されていたLU番号 (-1: 保存しない) */
	private int			preLun = -1;

	/** file プリフェッチ有効チェックボックス */
	private CCheckBox	chkPrefetch;

	/** file プリフェッチ開始位置 スライダ値表示テキストフィールド */
	private CTextField	valPreStart;

	/** file 親ダイアログ TuningParamTabDialog */
	private TuningParamTabDialog	parentDialog;

	/**************************************************
	 * FunctionPanel Interface
	 **************************************************/
	/**
	 	@return タイトル
	 */
	public
	String	getTitle()
	{
		return "Logical Unit";
	}

	/**
	 	@return HTMLファイル上のヘルプファイルキー
	 */
	public
	String	getHelpKey()
	{
		return "";
	}

	/**
	 	レイアウトの初期化
	  	<br>	1.「すべてのLUに一律に設定」ボタンラジオボタン/テキストフィールド
	  	<br>	2.スライダ
	  	<br>	3.「LUごとに設定」ボタン・LU番号選択コンボボックス
	  	<br>	4.「一覧」「実行」ボタン
	 */
	public
	void	layoutInit()
	{
		// create objects
		GridBagLayout	gbl = new GridBagLayout();
		GridBagConstraints	gbc = new GridBagConstraints();
		setLayout( gbl );

		gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		//*** center panel ***
		JPanel centerPanel = createCenterPanel();
		// REMAINDER ends the row after each component, so the center panel and the button row
		// below it stack in one column; NORTH keeps the center panel at the top when there is
		// extra height.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add( centerPanel, gbc );

		//*** createSouth ***
		JPanel b = createSouth();
		// The button row keeps its preferred size and sits at the lower right of its cell.
		gbc.anchor = GridBagConstraints.SOUTHEAST;
		gbc.fill = GridBagConstraints.NONE;
		add( b, gbc );
	}

	/**
	 	layoutInit()<br>	で呼ばれる。コントロールパネルを生成する。<br>
	  	1.「すべてのLUに一律に設定」ボタンラジオボタン/テキストフィールド<br>
	  	2.スライダ<br>
	  	3.「LUごとに設定」コンボボックス<br>
	  	を生成する。
	 	@return 上部パネル
	 */
	public
	JPanel	createCenterPanel()
	{
		JPanel centerPanel = new JPanel();
		{
			// create objects
			GridBagLayout	gbl = new GridBagLayout();
			GridBagConstraints	gbc = new GridBagConstraints();
			centerPanel.setLayout( gbl );

			// add components
			gbc = new GridBagConstraints();
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;

			JPanel p = createParamPanel();
			centerPanel.add( p, gbc );
		}
		return centerPanel;
	}

	/**
	 * 上部コントロールパネル生成
	 * @return 上部コントロールパネル
	 */
	public
	JPanel	createSelPanel()
	{
		JPanel controlPanel = new JPanel();
		{
			// LU names are built for indices 0 to getMaxLU()-1, so a combo box's selected index is
			// the LU number the apply methods use; dfu must be set before this runs.
			String[] luNameTexts = new String[ dfu.getMaxLU() ];
			for(int i = 0; i < dfu.getMaxLU(); ++ i)
			{
				luNameTexts[i] = StringTools.toNumberString( i, 4 );
			}

			controlPanel.setLayout( new GridBagLayout() );
			GridBagConstraints gbc = new GridBagConstraints();

			gbc.anchor = GridBagConstraints.WEST;

			//Row 1 オールLUに一律に設定
			gbc.gridheight = 1;gbc.gridwidth = 1;gbc.weightx = 1.0;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 0.0;
			// Row 1: a single setting for all LUs, with no further input.
			btnAllDefault = new CRadioButton( DiskArrayUtility.getLabelStr("TUNING_ALL_DEFAULT") );
			btnAllDefault.addItemListener( this );
			btnAllDefault.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			controlPanel.add( btnAllDefault,gbc );

			//Row 2 指定LUに一律に設定　LU
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 0.0;
			// Row 2: the button handled by applyOneDefault, which targets the LU chosen in
			// luDefault.
			btnOneDefault = new CRadioButton( DiskArrayUtility.getLabelStr("TUNING_DEFAULT") );
			btnOneDefault.addItemListener( this );
			btnOneDefault.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			controlPanel.add( btnOneDefault, gbc );

			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.weightx = 1.0;
			luDefault = new CComboBox( luNameTexts );
			controlPanel.add( luDefault, gbc );


			//Row 3　LU指定する
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.weightx = 0.0;
			// Row 3: a text field of LUs parsed by applyMultiLU, which gives every listed LU the
			// same prefetch start.
			btnMultiLU = new CRadioButton( DiskArrayUtility.getLabelStr("TUNING_MULTI_LU") );
			btnMultiLU.addItemListener( this );
			btnMultiLU.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			controlPanel.add( btnMultiLU, gbc );

			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.weightx = 1.0;
			lusField = new CTextField( 30 );
			controlPanel.add( lusField, gbc );

			//Row 4 LUごとに設定
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.weightx = 0.0;
			// Row 4: per-LU editing; luCurrent also reports item events, so switching LU saves and
			// loads values through changeLuCurrent.
			btnEachLU = new CRadioButton( DiskArrayUtility.getLabelStr("TUNING_EACH_LU") );
			btnEachLU.addItemListener( this );
			btnEachLU.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			controlPanel.add( btnEachLU, gbc );

			gbc.gridx = 1;
			gbc.gridy = 3;
			gbc.weightx = 1.0;
			luCurrent = new CComboBox( luNameTexts );
			luCurrent.addItemListener( this );
			controlPanel.add( luCurrent, gbc );

			// The group makes the four modes exclusive, so selecting one deselects the previous
			// one, and that DESELECTED event is what itemStateChanged uses for btnEachLU.
			ButtonGroup bg = new ButtonGroup();
			bg.add( btnAllDefault );
			bg.add( btnOneDefault );
			bg.add( btnMultiLU );
			bg.add( btnEachLU );
		}
		return controlPanel;
	}

	/**
	  * 設定方法・プリフェッチ開始位置の表パネルを生成
	  */
	public
	JPanel	createParamPanel()
	{
		JPanel parampanel = new JPanel();
		String[]	labels;
		Component[]	comps;
		MakeTablePanel	mtp;
		labels = new String[]{ DiskArrayUtility.getLabelStr("TUNING_SETTING_METHOD"), DiskArrayUtility.getLabelStr("TUNING_PREFETCH_START")
								};
		// Each component is paired with the label at the same index to form one table row.
		comps = new Component[]{	createSelPanel(), createPrefetchStartPanel() };
		GridBagLayout	gbl = new GridBagLayout();
		parampanel.setLayout( gbl );
		mtp = new MakeTablePanel();
		JPanel tablePanel = mtp.makeTable( labels, comps );
		parampanel.add( tablePanel );
		GridBagConstraints	gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets( 2, 4, 2, 4 );

		// These values replace the ones set just above before they are applied, so the table fills
		// the panel from the top left with no insets.
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets( 0, 0, 0, 0 );
		// The constraints are attached after the add call; GridBagLayout reads them when it lays
		// out the panel.
		gbl.setConstraints( tablePanel, gbc );

		return parampanel;
	}

	/**
	 * 「一覧」「実行」ボタンパネルを生成
	 **/
	private
	JPanel	createSouth()
	{
		// Each key serves both as the label lookup key and as the action command that
		// actionPerformed compares against.
		String[] strs = new String[]{ "TUNING_LIST", "APPLY" };
		CButton[] buttons = new CButton[ strs.length ];
		for(int i = 0; i < buttons.length; ++ i)
		{
			String name = DiskArrayUtility.getLabelStr( strs[i] );
			CButton b = new CButton( name );
			b.setActionCommand( strs[i] );
			b.addActionListener( this );
			buttons[i] = b;
		}

		JPanel p1 = new JPanel();
		// One row with two equal cells and 8-pixel gaps.
		p1.setLayout( new GridLayout( 1, 2, 8, 8 ) );
		for(int i = 0; i < buttons.length; ++ i)
		{
			p1.add( buttons[i] );
		}
		return p1;
	}

	/**
	 * 機能をサポートするかどうかを返します。
	 **/
	public
	boolean	isSupport()
	{
		return true;
	}

	/**
	 * Text of LU numbers, parsed against getMaxLU() in applyMultiLU; it is editable only in that
	 * mode.
	 */
	private CTextField lusField;
	private CRadioButton btnAllDefault;
	private CRadioButton btnOneDefault;
	private CRadioButton btnMultiLU;
	private CRadioButton btnEachLU;
	/**
	 * LU chosen for the single-LU setting; its index is the LU number.
	 */
	private CComboBox luDefault;
	/**
	 * LU whose values are shown in per-LU mode; changing it saves the previous LU and loads the
	 * new one.
	 */
	private CComboBox luCurrent;

	/**
	 * Prefetch start in percent, 0 to 100; a disabled prefetch is stored as 255 rather than as a
	 * slider value.
	 */
	private JSlider sldrPreStart;

	/**
	 *	プリフェッチ開始位置(%)パネルを生成
	 **/
	private
	JPanel	createPrefetchStartPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout( new GridBagLayout() );

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;

		gbc.weighty = 1.0;
		// The listener refers to sldrPreStart, which is created further down; this works because
		// the listener only runs on later state changes.
		chkPrefetch = new CCheckBox( DiskArrayUtility.getLabelStr("TUNING_PREFETCH_ENABLE") );
		chkPrefetch.addItemListener
		( new ItemListener()
			{
				public
				void	itemStateChanged( ItemEvent ev )
				{
					// Checking prefetch enables the slider at a default of 50; unchecking disables
					// it and sets 0, which getLUParam then stores as 255.
					if( ev.getStateChange() == ItemEvent.SELECTED )
					{
						sldrPreStart.setEnabled( true );
						sldrPreStart.setValue( 50 );
					}
					else
					if( ev.getStateChange() == ItemEvent.DESELECTED )
					{
						sldrPreStart.setEnabled( false );
						sldrPreStart.setValue( 0 );
					}
				}
			}
		);

		gbc.weightx = 0.0;
		gbc.insets = new Insets(4,5,4,5);
		panel.add( chkPrefetch, gbc );
		chkPrefetch.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		gbc.weightx = 0.0;
		valPreStart = new CTextField( 10 );
		// Read-only: it only mirrors the slider through the change listener below.
		valPreStart.setEditable( false );
		panel.add( valPreStart, gbc );

		gbc.weightx = 0.0;
		gbc.insets = new Insets(10,5,4,5);
		panel.add( new CLabel( DiskArrayUtility.getLabelStr("PERSENT") ), gbc );

		gbc.weightx = 1.0;
		gbc.insets = new Insets(4,5,4,5);
		// Range 0 to 100, with labelled major ticks at 0, 50 and 100.
		sldrPreStart = new JSlider( 0, 100 );
		sldrPreStart.setPaintTicks( true );
		sldrPreStart.setMajorTickSpacing( 50 );
		sldrPreStart.setMinorTickSpacing( 10 );
		sldrPreStart.setPaintLabels( true );
		sldrPreStart.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		sldrPreStart.addChangeListener
		( new ChangeListener()
			{
				public
				void	stateChanged( ChangeEvent ev )
				{
					// This fires only when the value actually changes, which is why setLUParam
					// also writes the text itself.
					valPreStart.setText( String.valueOf( sldrPreStart.getValue() ) );
				}
			}
		);
		panel.add( sldrPreStart, gbc );

		return panel;
	}

	/**************************************************
	 * FunctionPanel Interface
	 **************************************************/
	public
	void	setDFUnit( DFUnit dfu )
	{
		this.dfu = dfu;
	}

	/**
	 	ユニット詳細フレームを設定
	 */
	public
	void	setUframe( UnitDetailFrameBase uframe )
	{
		this.uframe = uframe;
	}

	/**
	 * 表示の更新
	 *   - getOnparamをコピーしpendingOnparamとする
	 * @return 成功可否
	 */
	public
	boolean	refresh()
	{
		// On a failed read, pendingOnpara is left as it was.
		if( !execGet() )
		{
			return false;
		}

		// 編集に使用する pendingOnpara を生成
		pendingOnpara = getOnpara.duplicate();
		return true;
	}

	/**
	 * 復帰可能時点(execGet直後)まで編集変更をリセットする
	 */
	private
	void	reset()
	{
		// pendingOnpara に getOnpara をコピー
		pendingOnpara = getOnpara.duplicate();
	}

	/**
	 * 初期選択:「LUごとに設定」、LU 0
	 */
	public
	void	init()
	{
		// Selecting the button fires itemStateChanged, which runs selectEachLU and reads
		// pendingOnpara, so refresh must have succeeded first.
		btnEachLU.setSelected( true );
		luCurrent.setSelectedIndex( 0 );
		// preLun now matches the shown LU, so the next switch saves the display into LU 0.
		preLun = 0;
	}

	/**************************************************
	 * ActionListener Interface
	 **************************************************/

	/**
	 * ボタン押下イベント
	 */
	public
	void	actionPerformed( ActionEvent ev )
	{
		// Dialogのクローズ等の排他用同期オブジェクトと同期 (dislog.close中のボタンイベント無視)
		synchronized( parentDialog.getSyncObject() )
		{
			if( !parentDialog.isVisible() ) return;

			// The command is one of the keys set by createSouth; any other command is ignored.
			String cmd = ev.getActionCommand();
			if( cmd == "APPLY" )
			{
				apply();
			}
			else
			if( cmd == "TUNING_LIST" )
			{
				listParam();
			}
		}
	}

	/**
	 *********************************************************************
	 * applyボタン : 実行
	 *********************************************************************
	 **/
	private
	void	apply()
	{
		// Closing the window is blocked while the chosen apply runs its confirmation and API
		// calls, and the previous close operation is restored afterwards.
		int close = parent.getDefaultCloseOperation();
		parent.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );

		// The ButtonGroup allows at most one selected mode; if none is selected, nothing is sent.
		if( btnAllDefault.isSelected() )
		{
			applyAllDefault();
		}
		else
		if( btnOneDefault.isSelected() )
		{
			applyOneDefault();
		}
		else
		if( btnMultiLU.isSelected() )
		{
			applyMultiLU();
		}
		else
		if( btnEachLU.isSelected() )
		{
			applyEachLU();
		}

		parent.setDefaultCloseOperation( close );
	}

	/**
	 * すべてのLUに一律に設定 apply処理
	 */
	private
	void	applyAllDefault()
	{
		// confirm
		String	msg = DiskArrayUtility.getConfirmStr("TUNING_ALLLU_DEFAULT");
		// Cancelling the confirmation returns before anything is built or sent.
		if( MessageDialog.inquiry( parent, msg ) != MessageDialog.OK_STATUS )
		{
			return;
		}

		// make setOnparam
		OnlineTuningParam	p = new OnlineTuningParam();
		// DefMode 3 with SetMode 0 is the request for all LUs; the object starts fresh, and no
		// read values are copied into it.
		p.setDefMode( 3 );
		p.setSetMode( 0 );
		setOnpara = p;

		// execute
		if( execSet() )
		{
			// The success message appears only when the set succeeded; the re-read below runs
			// either way.
			MessageDialog.display( this, DiskArrayUtility.getConfirmStr("END_SET") );
		}
		// refresh re-reads the unit and replaces pendingOnpara; if that read fails, the dialog is
		// disposed because no current values are available to show.
		if( !refresh() )
		{
			// get失敗
			MessageDialog.displayError( this, "ERROR_CLOSE_TUNING" );
			((CDialog)parent).cdispose();
		}
	}

	/**
	 * 指定LUに一律に設定 apply処理
	 */
	private
	void	applyOneDefault()
	{
		// confirm
		int lun = luDefault.getSelectedIndex();
		String msg = DiskArrayUtility.getConfirmStr("TUNING_LU_DEFAULT");
		// The XXX placeholder in the confirmation text is replaced by the selected LU number.
		msg = StringTools.replace( msg, "XXX", StringTools.toNumberString( lun, 4 ) );
		if( MessageDialog.inquiry( parent, msg ) != MessageDialog.OK_STATUS )
		{
			return;
		}

		// make setOnparam
		OnlineTuningParam	p = new OnlineTuningParam();
		// DefMode 2 targets the single LU given by setDefLun.
		p.setDefMode( 2 );
		p.setSetMode( 0 );
		p.setDefLun( lun );
		setOnpara = p;

		// execute
		if( execSet() )
		{
			MessageDialog.display( this, DiskArrayUtility.getConfirmStr("END_SET") );
		}
		if( !refresh() )
		{
			// get失敗
			MessageDialog.displayError( this, "ERROR_CLOSE_TUNING" );
			((CDialog)parent).cdispose();
		}
	}

	/**
	 * LU指定する apply処理
	 */
	private
	void	applyMultiLU()
	{
		// check lus format
		int[] luArray = DiskArrayUtility.parseLUString( lusField.getText(), dfu.getMaxLU() );
		// parseLUString marks an invalid string with -1 in the first element; otherwise element i
		// is 1 when LU i was listed.
		if( luArray[0] == -1 )
		{
			MessageDialog.displayError( this, "INVALID_DATA" );
			return ;
		}

		// 無入力チェック (parse時は無入力エラーにならないため)
		if( lusField.getText().length() == 0 )
		{
			MessageDialog.displayError( this, "INVALID_DATA" );
			return ;
		}

		// 入力値範囲チェック
		if( chkPrefetch.isSelected() )
		{
			int	value = sldrPreStart.getValue();
			// The check runs only when prefetch is on, since the off state is encoded as 255
			// below.
			if( !( 0 <= value && value <= 100 ) )
			{
				MessageDialog.displayError( this, "INVALID_DATA" );
				return ;
			}
		}

		// 編集用の取得したオンラインチューニングパラメタを取得
		// make setOnparam
		OnlineTuningParam p = getOnpara.duplicate();
		// DefMode 0 is the mode used whenever per-LU values are filled in, here and in
		// applyEachLU.
		p.setDefMode( 0 );
		p.setSetMode( 0 );

		int	preStart;
		if( chkPrefetch.isSelected() )
		{
			preStart = sldrPreStart.getValue();
		}
		else
		{
			// 255 is the value this panel uses for a disabled prefetch, and setLUParam reads it
			// back the same way.
			preStart = 255;
		}

		// 指定されたLUに一律に設定として取り込み
		for(int i = 0; i < luArray.length; ++ i)
		{
			// Example: with luArray {1,0,1,0}, LUs 0 and 2 get preStart, while LUs 1 and 3 keep
			// their read values.
			if( luArray[i] == 1 )
			{
				p.getLu( i ).setPreStart( preStart );
			}
		}

		setOnpara = p;

		// execute
		if( execSet() )
		{
			MessageDialog.display( this, DiskArrayUtility.getConfirmStr("END_SET") );
		}
		if( !refresh() )
		{
			// get失敗
			MessageDialog.displayError( this, "ERROR_CLOSE_TUNING" );
			((CDialog)parent).cdispose();
		}
	}

	/**
	 * LUごとに設定 apply処理
	 */
	private
	void	applyEachLU()
	{
		// 表示値(luCurrent.getSelectedIndex())を編集中パラメタに取り込み
		int lun = luCurrent.getSelectedIndex();
		// The shown LU's values are saved only on a switch, so they are pulled into pendingOnpara
		// here before the copy.
		getLUParam( lun );

		// The duplicate supplies every field outside the LU array; the loop below then overwrites
		// each LU with its edited copy.
		OnlineTuningParam	p = getOnpara.duplicate();  // 取得パラメタ複製
		p.setDefMode( 0 );
		p.setSetMode( 0 );

		LUTuning dest[] = p.getLus();

		for(int i = 0; i < dest.length; ++ i)
		{
			// pendingOnpara must have at least as many LUs as dest; both start as duplicates of
			// getOnpara.
			dest[i].copy( pendingOnpara.getLu( i ) ); // LU単位複写
		}

		setOnpara = p;

		// execute
		if( execSet() )
		{
			MessageDialog.display( this, DiskArrayUtility.getConfirmStr("END_SET") );
		}
		if( !refresh() )
		{
			// get失敗
			MessageDialog.displayError( this, "ERROR_CLOSE_TUNING" );
			((CDialog)parent).cdispose();
		}
	}

	/**
	 * 編集パラメタの値を表示に反映する (255: プリフェッチ無効)
	 */
	private
	void	setLUParam( int lun )
	{
		int preStart = pendingOnpara.getLu(lun).getPreStart();
		// 255 means prefetch is disabled; for example, 30 checks the box and sets both the slider
		// and the text to 30.
		if( preStart == 255 )
		{
			// Setting the checkbox fires its listener first, which enables the slider at 50 or
			// disables it at 0, so the explicit slider calls that follow decide the final state.
			chkPrefetch.setSelected( false );
			sldrPreStart.setEnabled( false );
			sldrPreStart.setValue( 0 );
		}
		else
		{
			chkPrefetch.setSelected( true );
			sldrPreStart.setEnabled( true );
			sldrPreStart.setValue( preStart );
			// The slider's change listener does not fire when the value is unchanged, so the text
			// is set here as well.
			valPreStart.setText( String.valueOf( sldrPreStart.getValue() ) );
		}
	}

	/**
	 * 表示値を編集パラメタに取り込む
	 */
	private
	void	getLUParam( int lun )
	{
		// This writes into pendingOnpara in place; nothing is sent until applyEachLU.
		LUTuning lut = pendingOnpara.getLu( lun );
		if( chkPrefetch.isSelected() == false )
		{
			lut.setPreStart( 255 );
		}
		else
		{
			lut.setPreStart( sldrPreStart.getValue() );
		}
	}

	/**************************************************
	 * ItemListener Interface
	 **************************************************/
	public void itemStateChanged( ItemEvent ev )
	{
		// Only the five controls registered with this listener are dispatched here; the prefetch
		// checkbox has its own listener.
		if( ev.getStateChange() == ItemEvent.SELECTED )
		{
			if( ev.getSource() == btnAllDefault )
			{
				selectAllDefault();
			}
			if( ev.getSource() == btnOneDefault )
			{
				selectOneDefault();
			}
			if( ev.getSource() == btnMultiLU )
			{
				selectMultiLU();
			}
			if( ev.getSource() == btnEachLU )
			{
				selectEachLU();
			}
			if( ev.getSource() == luCurrent )
			{
				changeLuCurrent();
			}
		}
		else
		if( ev.getStateChange() == ItemEvent.DESELECTED )
		{
			// Leaving per-LU mode discards its unsent edits, and preLun -1 makes the next
			// changeLuCurrent skip saving the display into pendingOnpara.
			if( ev.getSource() == btnEachLU )
			{
				// 復帰可能時点(execGet直後)まで編集変更をリセットする
				pendingOnpara = getOnpara.duplicate();
				preLun = -1;
			}
		}
	}

	/**
	 * Each select method enables only the inputs its mode's apply method reads and clears the
	 * rest; luCurrent goes back to 0, and preLun is set to match.
	 */
	private
	void	selectAllDefault()
	{
		luDefault.setEnabled( false );
		luDefault.setSelectedIndex( 0 );
		lusField.setEditable( false );
		lusField.setText( "" );
		luCurrent.setEnabled( false );
		luCurrent.setSelectedIndex( 0 );
		preLun = 0;
		// Prefetch is not part of this mode's request, so the controls are cleared and locked.
		chkPrefetch.setEnabled( false );
		chkPrefetch.setSelected( false );
		sldrPreStart.setEnabled( false );
		sldrPreStart.setValue( 0 );
	}
	private
	void	selectOneDefault()
	{
		luDefault.setEnabled( true );
		lusField.setEditable( false );
		lusField.setText( "" );
		luCurrent.setEnabled( false );
		luCurrent.setSelectedIndex( 0 );
		preLun = 0;
		chkPrefetch.setEnabled( false );
		chkPrefetch.setSelected( false );
		sldrPreStart.setEnabled( false );
		sldrPreStart.setValue( 0 );
	}
	private
	void	selectMultiLU()
	{
		luDefault.setEnabled( false );
		luDefault.setSelectedIndex( 0 );
		lusField.setEditable( true );
		luCurrent.setEnabled( false );
		luCurrent.setSelectedIndex( 0 );
		preLun = 0;
		// Multi-LU starts with prefetch on at 50, the same default the checkbox listener uses.
		chkPrefetch.setEnabled( true );
		chkPrefetch.setSelected( true );
		sldrPreStart.setEnabled( true );
		sldrPreStart.setValue( 50 );
	}
	private
	void	selectEachLU()
	{
		luDefault.setEnabled( false );
		luDefault.setSelectedIndex( 0 );
		lusField.setEditable( false );
		lusField.setText( "" );
		luCurrent.setEnabled( true );
		// luCurrent keeps its index, and the shown LU's stored values are loaded from
		// pendingOnpara.
		chkPrefetch.setEnabled( true );
		sldrPreStart.setEnabled( true );

		// 表示値を更新する
		setLUParam( luCurrent.getSelectedIndex() );
	}
	private
	void	changeLuCurrent()
	{
		// -1 means the display holds no edits for any LU, for example right after leaving per-LU
		// mode.
		if( preLun != -1 )
		{
			// 変更前の表示値を保存
			getLUParam( preLun );
		}
		int lun = luCurrent.getSelectedIndex();

		// 変更後の表示値を取得
		setLUParam( lun );


		// Example: showing LU 0 and picking LU 3 stores the display into LU 0, shows LU 3's
		// values, and sets preLun to 3.
		preLun = lun;
	}

	/**************************************************
	 * 一覧　表示
	 **************************************************/
	private
	void	listParam()
	{
		// The list shows getOnpara, the last values read from the unit, not the unsent edits in
		// pendingOnpara.
		TuningParamLUList dialog = new TuningParamLUList( parent, dfu );
		dialog.setLUTunings( getOnpara.getLus() );
		dialog.reset();

		// 常にロックモードで表示
		dialog.setLockMode( true );

		dialog.setVisible( true );
	}

	/**************************************************
	 * API実行
	 **************************************************/
	/**
	 * setOnlineTuningParamでチューニングパラメタ設定
	 */
	private
	boolean	execSet()
	{
		// callAPI returns a boolean that the apply methods treat as success; execSet sends
		// whatever setOnpara holds, so each apply method builds it first.
		return new WaitUtil( parent ).callAPI
		( new APIRunner()
			{
				public void runAPI() throws DiskArrayException
				{
					dfu.setOnlineTuningParam( setOnpara );
				}
			}
		);
	}

	/**
	 * getOnlineTuningParamでチューニングパラメタ取得
	 */
	private
	boolean	execGet()
	{
		return new WaitUtil( parent ).callAPI
		( new APIRunner()
			{
				public void runAPI() throws DiskArrayException
				{
					// copy fills the object supplied through setOnparam in place, so getOnpara
					// must be set before the first refresh.
					getOnpara.copy( dfu.getOnlineTuningParam() );
				}
			}
		);
	}

	/**
	 * 取得値の格納先を設定
	 */
	public
	void	setOnparam( OnlineTuningParam p )
	{
		// The object is kept by reference, and execGet fills it.
		getOnpara = p;
	}

	/**
	 * 親ダイアログ TuningParamTabDialog を設定
	 */
	public
	void	setParentDialog( TuningParamTabDialog d )
	{
		// actionPerformed synchronizes on this dialog and checks its visibility, so it must be set
		// before any button can be pressed.
		parentDialog = d;
	}
}
