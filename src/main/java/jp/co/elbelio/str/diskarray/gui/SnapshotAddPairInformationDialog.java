/*
 * Shows the logical units that can become a snapshot P-VOL, lets the user pick one and enter a
 * V-VOL LU number, and asks the disk array to create the V-VOL. The constructor builds the layout,
 * fills the table from dfUnit and prefills the LU field. The OK listener runs okAction, which
 * validates the input, asks for confirmation, creates the V-VOL and then re-reads LU data through
 * WaitUtil. Table rows line up with lu_nos, so a selected row index i gives the LU number
 * lu_nos[i]. After the dialog closes, callers read isNormalEnd, getPvolLun and getVvolLun.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * SnapshotPairInformationフレーム画面の
 * 「Add」ダイアログ画面
 */
public class SnapshotAddPairInformationDialog extends CDialog{
	/**
	 * フレーム
	 */
	protected Frame frame;
	/**
	 * DFユニット
	 */
	protected DFUnit dfUnit;


	////////////////////////Forms定義

	/**
	 * Forms:P-VOL一覧
	 */
	protected JTable listTable;
	/**
	 * Forms:一覧テーブルモデル
	 */
	private DefaultTableModel tableModel;
	/**
	 * Forms:V-VOLLUN
	 */
	private NumberField vvol_lunField;
	

	/*
	 * 変数
	 */
	/**
	 * lu_noのテーブル
	 */
	protected int[] lu_nos;
	/**
	 * 選択行
	 */
	protected int[] selected;
	/**
	 * V-VOLノンバー
	 */
	protected int vvol_lun;
	/**
	 * プールno
	 */
	private int pool_no;
	/**
	 * 同期処理用
	 */
	private Object syncObject = new Object();

	/*
	 * Button
	 */
	/**
	 * OKボタン
	 */
	private JButton okButton;
	/**
	 * キャンセルボタン
	 */
	private JButton cancelButton;
	
	/**
	 * 正常終了フラグ
	 */
	protected boolean normalEnd = false;

	/**
	 * コンストラクタ
	 * @param frame DFフレーム
	 * @param dfUnit DFユニット
	 */
	public SnapshotAddPairInformationDialog(Frame frame,DFUnit dfUnit){
		super(frame, true);
		this.frame = frame;
		this.dfUnit = dfUnit;
		
		normalEnd = false;
		// layoutInit is overridable, so a subclass version runs here before the subclass
		// constructor body, and it must not rely on fields the subclass sets later.
		layoutInit();
	}
	
	////////////////////////Layout定義
	/**
	 * レイアウト初期化の共通部分
	 */
	protected void layoutInit(){
		setSize(640, 300);
		setTitle("Add Pair Information");
		
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
	
		contentPane.add(BorderLayout.CENTER, createInfoPanel());
		contentPane.add(BorderLayout.SOUTH, createButtonPanel());
		// reset writes into vvol_lunField, so it must run after createInfoPanel has created that
		// field.
		reset();
	}
	
	
	////////////////////////Layout定義
	/**
	 * 情報入力パネル
	 * @return JPanel
	 */
	private JPanel createInfoPanel(){
		JPanel basePanel = new JPanel(new GridBagLayout());

		JPanel pvolInfoPanel = new JPanel(new GridBagLayout());
		JPanel pvolInfoPanel2 = new JPanel();
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message label takes a whole row
		// and the P-VOL table panel goes on the row below it.
		pvolInfoPanel.add(new CLabel(DiskArrayUtility.getConfirmStr("SNAPSHOT_ADD_PAIR_MSG")), new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1.0,1.0
				,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(2,4,2,4),0,0));
		
		pvolInfoPanel.add(createPvolInfoPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1.0,1.0
				,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(2,2,2,2),0,0));
	
		JPanel pairInfoPanel = createVvolInfoPanel();
	
		// Titles and components are passed in matching order: the P-VOL panel under the first
		// title and the V-VOL field panel under the second.
		String[] title = new String[]{DiskArrayUtility.getLabelStr("ARRAY_UNIT_P_VOL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_SNAPSHOT_IMAGE")				
				};
		
		Component[] obj ={pvolInfoPanel,pairInfoPanel};
		
		basePanel.add(new MakeTablePanel().makeTable(title, obj), new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1.0,1.0
				,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));



		return basePanel;
	}
	/**
	 * P-VOL情報入力パネル
	 * @return JPanel
	 */
	protected JPanel createPvolInfoPanel(){
		JPanel basePanel = new JPanel(new GridBagLayout());
		
		// Cells are made non-editable so a click only selects a row and cannot change the LU data
		// shown.
		listTable = new CTable(){
			public boolean isCellEditable(int row,int column){
				return false;
			}
		};
		JScrollPane scrollpane = new CScrollPane();
		scrollpane.getViewport().add(listTable, null);
		scrollpane.setMinimumSize(new Dimension(500, 210));
		basePanel.add(scrollpane, new GridBagConstraints(0,0,1,1,1.0,1.0
				,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		
		listTable.setShowHorizontalLines(true);
		listTable.setShowVerticalLines(true);
		listTable.setRowSelectionAllowed(true);
		listTable.setColumnSelectionAllowed(false);
		// Single selection means okAction and getPvolLun only ever need selected[0].
		listTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listTable.setRowSelectionAllowed(true);
		// This sets the dialog's own background, not the table's.
		this.setBackground(Color.white);

		String[] lunNames =new String[]{
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_LUN"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_CAPA"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG_LEVEL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_D_CTL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_C_CTL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_STATUS"),
				};
	    
		//P-VOLとして追加可能なLUのみ表示
		// LUリストを取得
		tableModel = new DefaultTableModel(getLuItems(), lunNames);
		// getLuItems fills lu_nos as a side effect while it builds these rows, so model row i and
		// lu_nos[i] describe the same LU.
		listTable.setModel(tableModel);
		
	    // Preferred widths below cover columns 0 to 6; the status column 7 keeps the default
	    // width.
	    TableColumnModel tcm = listTable.getColumnModel();
	    // 列幅のセット
	    tcm.getColumn(0).setPreferredWidth(53);
	    tcm.getColumn(1).setPreferredWidth(63);
	    tcm.getColumn(2).setPreferredWidth(88);
	    tcm.getColumn(3).setPreferredWidth(114);
	    tcm.getColumn(4).setPreferredWidth(47);
	    tcm.getColumn(5).setPreferredWidth(47);
	    tcm.getColumn(6).setPreferredWidth(47);
	    
		//横スクロールバー設定
		listTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    listTable.getTableHeader().setResizingAllowed(true);
	    // With auto-resize off, the columns keep their widths and the scroll pane scrolls
	    // sideways; reordering is off so view column indices stay the same as model indices.
	    listTable.getTableHeader().setReorderingAllowed(false);
	    //カスタマイズのレンダラ部
	    DefaultTableCellRenderer dcr = new DefaultTableCellRenderer();
	    tcm.getColumn(1).setCellRenderer(dcr);
	    tcm.getColumn(4).setCellRenderer(dcr);
	    tcm.getColumn(5).setCellRenderer(dcr);
	    // One renderer instance is shared by the capacity and both controller columns, so setting
	    // its alignment after assigning it still right-aligns all three.
	    dcr.setHorizontalAlignment(SwingConstants.RIGHT);
		return basePanel;
	}
	
	/**
	 * P-VOLとして追加可能なLU一覧を取得
	 * @return LUリスト
	 */
	private Object[][] getLuItems() {
		//用意
		LogicalUnit[] lus = dfUnit.getLogicalUnits();
		// The first pass collects eligible LU numbers into an array sized for every LU and counts
		// them in nums; the second pass builds exactly nums rows. For example, with five LUs where
		// 0, 2 and 4 are eligible, nums is 3 and lu_nos becomes {0, 2, 4}.
		int[] tempLuNos = new int[lus.length];
		//スナップショットのP-VOLとして追加可能なLUの一覧(lu_nosの元)を取得
		int nums = 0;
		for (int i = 0; i < lus.length; i++) {
			if(lus[i].isAddableAsSnapshotPvol(dfUnit)){
				tempLuNos[nums]=lus[i].getNo();
				nums++;
			}
		}
		
		// Eight columns, matching the eight headers in lunNames; with nums at 0 the table is empty
		// and OK reports SELECT_LU.
		Object[][] objs = new Object[nums][8];

		// count always equals i, so both index the same row.
		int count = 0;

		lu_nos = new int[nums];
		for (int i = 0; i < nums; i++) {
	
		    // The LU is looked up again by its number, and its RAID group is fetched through the
		    // group number stored on the LU.
		    LogicalUnit lu =dfUnit.getLuforNum(tempLuNos[i]);
		    RaidGroup rg = dfUnit.getRaidGroup(lu.getRGNo());
	
			objs[count][0] = StringTools.toNumberString(lu.getNo(),4);
		    objs[count][1] = lu.getIntegratedCapacityString(dfUnit.getConmanMode());
	    	objs[count][2] = StringTools.toNumberString(lu.getRGNo(),2);
		    objs[count][3] = rg.getLevelCombiString();
		    objs[count][4] = Integer.toString(lu.getDefaultCtl());
		    objs[count][5] = Integer.toString(lu.getCurrentCtl());
		    objs[count][6] = lu.getUnitTypeString();
		    objs[count][7] = lu.statusToString();
		
			count++;
			
			// Recording the LU number per row is what lets a selected row index be mapped back to
			// an LU later.
			lu_nos[i] = tempLuNos[i];
		}
		

		return objs;
	}
	
	/**
	 * V-VOLLUN情報入力パネル
	 * @return JPanel
	 */
	private JPanel createVvolInfoPanel(){
		JPanel basePanel = new JPanel();

		basePanel.setLayout(new GridBagLayout());
		// The field is kept in vvol_lunField so that reset can prefill it and okAction can read
		// it.
		vvol_lunField = new NumberField();
		
		basePanel = new MakeTablePanel(true).makeTable(
				new String[]{DiskArrayUtility.getLabelStr("LU_NO")}
				, new Component[]{vvol_lunField},false);
		
		this.vvol_lunField.setBackground(Color.white);
		
		return basePanel;
	}
	
	/**
	 * ボタンを生成
	 * OK/キャンセルボタンを追加
	 * OKボタン押下で、okボタンを実行
	 * キャンセルボタンで画面を閉じる
	 * @return ボットンパネル
	 */
	protected JPanel createButtonPanel(){
		JPanel panel = new JPanel(new FlowLayout());
		this.okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
		this.okButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e){
					// Both buttons lock syncObject, so an OK run and a cancel never overlap.
					synchronized(syncObject){
						// okAction may already have closed the dialog, so a later click while it
						// is hidden does nothing.
						if (!isVisible()) return; // 既に終了している場合、何もせず復帰
						// The current close operation is saved and replaced with
						// DO_NOTHING_ON_CLOSE, so the window's close control is ignored while
						// okAction runs.
						int defOpCloseType = getDefaultCloseOperation();
						// いったん閉じれないようにする
						setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
						// OKボタンを押したときの処理
						okAction();
						
						// This is restored once okAction returns, whether it succeeded or stopped
						// at a validation error or at the confirmation.
						setDefaultCloseOperation(defOpCloseType);
					}
				}
			}
		);
		this.cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		this.cancelButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e){
					synchronized(syncObject){
						cdispose();
					}
				}
			}
		);
		
		panel.add(this.okButton);
		panel.add(this.cancelButton);
		return panel;
	}
	/**
	 * 初期値をリセット
	 * データは外部で準備
	 */
	private void reset() {
		// Prefills the V-VOL field with dfUnit.getNextLu(); the user may overwrite it before
		// pressing OK.
		vvol_lunField.setText(String.valueOf(dfUnit.getNextLu()));
	}

	
	////////////////////////Button定義
	
	/*
	 * OKボタンを押下時の処理
	 */
	protected void okAction(){
		/*
		 * 次のフレームにLUを渡す
		 * 選択P-VOLLUN
		 */
		selected = listTable.getSelectedRows();
		// An empty selection is rejected before any other check.
		if(0 >= selected.length){
			//メッセージ作成、表示
			MessageDialog.displayError(this, "SELECT_LU");
			return;
		}
		//V-VOLのLUT
		vvol_lun = vvol_lunField.getUNumber();

		//LUNチェック
		if(vvol_lun < 0 || dfUnit.getMaxLU() <= vvol_lun){
			// The accepted range is 0 to getMaxLU() - 1; for example, with a maximum of 512, the
			// value 512 is rejected and 511 goes on to the existence check.
			MessageDialog.displayError(this, "INVALID_DATA");
			return;
		}

		// An LU number that is already defined cannot be used as the new V-VOL.
		if(dfUnit.isLUExisted(vvol_lun)){
			//メッセージ作成、表示
			MessageDialog.displayError(this, "ERR_LU_DEFINED");
			return;
		}


		// 実プール番号の解決
		pool_no = 0;


		// 確認メッセージ作成
		String lu_num = StringTools.toNumberString(lu_nos[selected[0]],4);
		String vlu_num = StringTools.toNumberString(vvol_lun,4);
		// The template's XXX is replaced with the P-VOL LU number and YYY with the V-VOL LU
		// number.
		String msg = StringTools.replace(DiskArrayUtility.getConfirmStr("SNAPSHOT_CREATE_VVOL_MSG"), "XXX", lu_num);
		msg = StringTools.replace(msg, "YYY", vlu_num);
		// 情報表示して、YES,NOの確認
		if(MessageDialog.inquiry(this, msg) == MessageDialog.CANCEL_STATUS) {
			return;
		}

		// 設定
		WaitUtil waitUtil = new WaitUtil(this);
		// API実行の表示
		if (!waitUtil.callAPI(new APIRunner() {
			// The runner reads pool_no, selected and vvol_lun from the dialog's fields, with
			// pool_no set to 0 just above. If callAPI returns false, okAction stops and the dialog
			// stays open.
			public void runAPI() throws DiskArrayException{
				dfUnit.createVVOL(pool_no, lu_nos[selected[0]], vvol_lun);
			}
		})) return;
		// 最新DF情報取得
		if (!waitUtil.callAPI(new APIRunner() {
			public void runAPI() throws DiskArrayException{
				dfUnit.getAllInfo().regetLU();
			}
		})) {
			// If re-reading the LU data fails after the V-VOL was created, the owner frame closes
			// through errorClose. The owner must be a UnitDetailFrameBase, or this cast throws
			// ClassCastException.
			UnitDetailFrameBase udf=(UnitDetailFrameBase)this.frame;
			udf.errorClose(this, "ERROR_CLOSE_GET");
			return;
		}
		// 正常終了
		MessageDialog.display(this, DiskArrayUtility.getConfirmStr("SET_OK"));
		
		
		// normalEnd is set only after both calls succeed and before the dialog is disposed.
		normalEnd = true;
		cdispose();
		return;
	}

	/**
	 * 設定結果を返す
	 */
	public boolean isNormalEnd(){
		// Stays false after a cancel or any failed or rejected attempt.
		return normalEnd;
	}

	/**
	 *  新たに作られるペアのP-VOLのLUNを返す
	 * @return int P-VOLのLUN
	 */
	public int getPvolLun(){
		// selected is null until okAction has run, so call this only after isNormalEnd returns
		// true.
		return lu_nos[selected[0]];
	}
	/**
	 * 新たに作られるペアのV-VOLのLUNを返す
	 * @return int V-VOLのLUN
	 */
	public int getVvolLun(){
		return vvol_lun;
	}

}
