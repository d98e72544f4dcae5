package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Host LUN設定のTarget Panelを定義する
 */
public class TargetIdLunPanel extends TargetIdDataPanel implements MouseListener, FocusListener {

	/**
	 * 選択されたコンボボックスの種類
	 */
	protected int kind;

	/**
	 * LUN上限値
	 */
	protected int LU_MAX = 0;

	/**
	 * LUN入力欄
	 */
	protected NumberField lunField;

	/**
	 * LUN リスト
	 */
	protected JList lunList;

	/**
	 * 表示リスト
	 */
	protected DefaultListModel model;

	private CScrollPane jsp;

	/**
	 * データ選択用のパネルを作成する
	 *
	 * @return
	 * 選択パネル
	 */
	public JPanel createDataPanel(){
		// 全体表示用パネル作成
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1,1));

		// 表示用リスト作成
		lunList = new JList(model);
		lunList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lunList.setFont(ConmanCommon.getDefaultFont());

		// リスト表示用のパネル作成
		jsp  = new CScrollPane(lunList);
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// Only DF type 3 gets the direct-entry field and the listeners, so lunField is null on
		// every other type and the listener methods below are only wired up here.
		if(dfu.getDFType() == DFUnit.DF600){
			// 直接入力可能
			// 直接入力用テキストボックスの作成
			lunField = new NumberField();
			// This replaces the GridLayout set above so the field can sit above the list.
			panel.setLayout(new BorderLayout());

			// 表示用のパネル、直接入力用のパネル貼り付け
			panel.add(lunField,BorderLayout.NORTH);
			panel.add(jsp,BorderLayout.CENTER);

			// マウスリスナー、フォーカスリスナーを貼り付け
			addMouseListenerCustom(this);
			addFocusListenerCustom(this);

		}else{
			panel.add(jsp);
		}

		// Disable設定
		enableSet();

		return panel;
	}

	/**
	 * 選択されている値を取得する
	 *
	 * @return
	 * 選択されている値
	 */
	public int [] getSelectedData(){
		int selectedArray[] = new int[1];
		// The list holds 0 to LU_MAX-1 in order, so the index equals the LUN; -1 means nothing is
		// selected or entered.
		selectedArray[0] = lunList.getSelectedIndex();
		// 直接入力されたLUNを使用する
		if(selectedArray[0] < 0 && lunField != null){
			selectedArray[0] = lunField.getUNumber();
		}

		return selectedArray;
	}

	/**
	 * SCROLL PANE表示するかどうか判定する
	 *
	 * @return
	 * true : SCROLL PANE表示する
	 * false : SCROLL PANE表示しない
	*/
	public boolean needScrollPane(){
		return false;
	}
	/**
	 * 選択データ一覧のタイトルを取得する
	 *
	 * @return
	 * タイトル
	 */
	public String getDataListTitle(){
		return DiskArrayUtility.getLabelStr("LUN");
	}

	/**
	 * 画面種類を設定する
	 *
	 * @param kind
	 * 画面種類
	 */
	public void setKind(int kind){
		this.kind = kind;
		// DF type 0 caps the list at 16 LUNs for every kind. Any kind other than 0, 128 or 64
		// keeps the previous LU_MAX, which starts at 0 and gives an empty list.
		if(dfu.getDFType()==DFUnit.DF350){
			LU_MAX = 16;
		}else{
			if(kind == 0){
				LU_MAX = 16;
			}else if(kind == 128){
				LU_MAX = 16;
			}else if(kind == 64){
				LU_MAX = dfu.getMaxLU();
			}
		}


		// 表示リストのModel作成
		model = new DefaultListModel();

		String work;

		// LUN 一覧作成
		for(int i=0 ; i<LU_MAX ; i++){
			// 1桁の場合は、頭に空白を詰める
			if(i < 10){
				work = " "+String.valueOf(i);
			}else{
				work = String.valueOf(i);
			}
			model.addElement(work);
		}
	}

	/**
	 * 画面種類に応じてリストの選択可否を設定する
	 */
	public void enableSet(){

		// Reads kind, so setKind must be called before this.
		if(kind == 0){
			lunList.setEnabled(false);

		}else{
			lunList.setEnabled(true);

		}

	}

	/**
	 * チェックボックスのリストの高さを返す。
	 * @return リストの高さ
	 */
	public int getCheckboxSize(){
		return lunList.getFixedCellHeight();
	}

	/**
	 * Panelの初期化を行う。
	 *
	 */
	public void panelInitialize(){
		// 選択有無を選択されていない状態にする
		ListSelectionModel lsm = lunList.getSelectionModel();
		lsm.clearSelection();
		lunList.setSelectionModel(lsm);

		// スクロールバーを一番上にする
		jsp.getVerticalScrollBar().setValue(0);
	}

	// MouseListener
	/**
	 * マウスアダプタ登録
	 *
	 * @param action
	 *
	 */
	public void addMouseListenerCustom(MouseListener action){
		lunList.addMouseListener(action);
	}

	public void mouseClicked(MouseEvent e){
	}

	public void mouseEntered(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
	}

	public void mousePressed(MouseEvent e){
	}

	public void mouseReleased(MouseEvent e){

		// フォーカスLUN入力欄をはずす。
		lunList.requestFocus();

		// Copies the clicked LUN into the entry field, and clears the field when the click left
		// nothing selected.
		String s = (String)lunList.getSelectedValue();
		if(null==s){
			lunField.setText("");
		}else{
			lunField.setNumber(Integer.parseInt(s.trim()));
		}
	}

	/**
	 * フォーカスアダプタ登録
	 *
	 * @param action
	 *
	 */
	public void addFocusListenerCustom(FocusListener action){
		lunField.addFocusListener(action);

	}

	/*
	 * FocusListener
	 * (非 Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent arg0) {
		// Typing in the field clears the list selection, so the list and the field never show two
		// different LUNs.
		lunList.clearSelection();
	}

	/*
	 * FocusListener
	 * (非 Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent arg0) {
		// do nothing
	}

}
