/*
 * Main window of the binary editor. It builds ten actions on one shared ViewArea, places them in a
 * menu bar and a toolbar with an offset combo box, and shows the area in a scroll pane. The window
 * title also holds the current file name: setTitle writes it after the separator, and getFileName
 * reads it back for the save and reload actions. The constructor that takes a file name loads that
 * file through LoadAction's reader before the window is shown.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.CFrame;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;

/**
 * バイナリーエディタ<br>
 * 
 * ViewAreaの初期化，メニューバー，ツールバーの生成<br>
 * 
 */
public class BinaryEditor extends CFrame {

	// ウィンドウサイズ
	private static final int WINDOW_SIZE_X = 610;
	private static final int WINDOW_SIZE_Y = 400;

	// 表示エリア
	private ViewArea viewArea = new ViewArea(this);

	// アクション一覧
	private BinaryAction[] acts;

	// ツールバー
	private JToolBar toolbar;
	private JMenu binmenu;

	// タイトル
	private static final String TITLE_NAME = "Binary Editer ";
	/**
	 * Separator between the fixed title text and the file name; getFileName splits the title on
	 * its first occurrence.
	 */
	private static final String TITLE_SPACE = " - ";
	// ラベルのキー
	private static final String TITLE_EDIT = "TITLE_EDIT";
	/**
	 * Label key whose translated text marks a window with no file; getFileName maps it back to an
	 * empty name.
	 */
	private static final String FILE_NONE = "FILE_NONE";

	/**
	 * 【生成時の処理】
	 * 
	 */
	public BinaryEditor() {
		super(TITLE_NAME + TITLE_SPACE + DiskArrayUtility.getLabelStr(FILE_NONE));

		layoutInit();
	}

	/**
	 * 【生成時の処理】
	 * 
	 * @param strFilename 開くファイル名
	 */
	public BinaryEditor(String strFilename) {
		// The title starts as "no file" and is replaced once loading has been attempted.
		super(TITLE_NAME + TITLE_SPACE + DiskArrayUtility.getLabelStr(FILE_NONE));

		layoutInit();

		// 表示するバイナリーデータを取得
		byte[] data;

		// Returns null for an empty file or a failed read, so the area then keeps its initial
		// content.
		data = getByteData(strFilename);

		if (data != null) {
			// バイナリーデータをViewAreaに渡す
			viewArea.setBinary(data);
		}

		// タイトルの設定
		this.setTitle(TITLE_NAME + TITLE_SPACE + strFilename);
	}

	/**
	 * ファイルからバイナリーデータを読み込む
	 * 
	 * @param strFilename
	 * @return
	 */
	private byte[] getByteData(String strFilename) {
		// 表示するバイナリーデータを取得
		byte[] data = null;

		// A LoadAction is built only to reuse the reader inherited from BinaryAction; its dialog
		// is never shown.
		LoadAction cbl = new LoadAction(viewArea);

		try {
			data = cbl.getByteData(strFilename);
		} catch (FileNotFoundException fne) {
			// Errors are reported on the console stream, and null is returned instead of an
			// exception.
			ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("NOT_FILE"));
		} catch (IOException ie) {
			ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("IO_ERROR"));
		}

		return data;

	}

	/**
	 * 【ウィンドウ初期化時の処理】<br>
	 * メニューバー，ツールバー，viewAreaの配置<br>
	 * ウィンドウ終了時の処理の登録<br>
	 */
	public void layoutInit() {
		// ウィンドウサイズのセット
		setSize(WINDOW_SIZE_X, WINDOW_SIZE_Y);

		// The actions must exist before the menu bar and the toolbar are built, since both index
		// into acts.
		acts = createActions();

		setJMenuBar(createMenuBar());
		// コンテントペインの取得
		Container clientArea = getContentPane();

		// コンポーネントの配置
		clientArea.setLayout(new BorderLayout());

		clientArea.add(createNorthPanel(), BorderLayout.NORTH);
		clientArea.add(createCenterPanel(), BorderLayout.CENTER);

		// ウィンドウ終了時はウィンドウを破棄する
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				// Closing releases only this window, so the editor can be opened from a larger
				// program without ending it.
				dispose();
			}

		});

	}

	/**
	 * メニューバーを生成する
	 * 
	 * @return
	 */
	private JMenuBar createMenuBar() {
		// JMenuBar生成
		JMenuBar menuBar = new JMenuBar();

		// ファイルメニュー
		String strFirst = DiskArrayUtility.getLabelStr("FILE_S");
		JMenu menuFile = new JMenu(strFirst);
		menuBar.add(menuFile);
		menuFile.setMnemonic(KeyEvent.VK_F);

		// Slots 1, 4 and 7 are null, so these calls add separators between groups of file actions.
		addAction(menuFile, acts[0]);
		addAction(menuFile, acts[1]);

		addAction(menuFile, acts[2]);
		addAction(menuFile, acts[3]);
		addAction(menuFile, acts[4]);

		addAction(menuFile, acts[5]);

		addAction(menuFile, acts[6]);
		addAction(menuFile, acts[7]);

		addAction(menuFile, acts[8]);

		// 編集メニュー
		String strFirstEdit = DiskArrayUtility.getLabelStr("EDIT_S");
		JMenu menuEdit = new JMenu(strFirstEdit);
		menuBar.add(menuEdit);
		menuEdit.setMnemonic(KeyEvent.VK_E);

		// The edit menu holds only InsertAction, slot 9.
		addAction(menuEdit, acts[9]);

		return menuBar;
	}

	/**
	 * アクションを生成する（nullはセパレータ）
	 * 
	 * @return アクション一覧
	 */
	public BinaryAction[] createActions() {
		// The size must cover every index used by createMenuBar and createNorthPanel, which reach
		// slot 9.
		int intCntAction = 10;

		BinaryAction[] newActions = new BinaryAction[intCntAction];

		int i = 0;

		// [0]:InitAction
		newActions[i++] = new InitAction(viewArea);
		// [1]:セパレータ
		newActions[i++] = null;

		// [2]:LoadAction
		newActions[i++] = new LoadAction(viewArea);
		// [3]:ReLoadAction
		newActions[i++] = new ReLoadAction(viewArea);
		// [4]:セパレータ
		newActions[i++] = null;

		// [5]:NameSaveAction
		newActions[i++] = new NameSaveAction(viewArea);

		// [6]:OverWriteAction
		newActions[i++] = new OverWriteAction(viewArea);
		// [7]:セパレータ
		newActions[i++] = null;

		// [8]:ExitAction
		newActions[i++] = new ExitAction(viewArea);

		// [9]:InsertAction
		newActions[i++] = new InsertAction(viewArea);

		return newActions;
	}

	/**
	 * メニューにアクションを追加する<br>
	 * アクションがnullの場合はセパレータを追加する
	 * 
	 * @param menu メニュー
	 * @param ba アクション
	 */
	private JMenuItem addAction(JMenu menu, BinaryAction ba) {

		JMenuItem item = null;
		// A null action becomes a separator and the method returns null, which no caller reads.
		if (ba != null) {
			// item生成
			item = menu.add(ba);	
			// 表示名の設定
			item.setText(DiskArrayUtility.getLabelStr(ba.getItemName())); 
			// ConmanCommon#getDefaultFont()
			item.setFont(ConmanCommon.getDefaultFont());
			// 使える
			item.setEnabled(true); 

		} else {
			menu.add(new JSeparator());
		}

		return item;
	}
	/**
	 * ツールバーを生成する
	 * 
	 * @return ツールバーの貼り付けられたパネル
	 */
	private JPanel createNorthPanel() {
		JPanel panel;
		BinaryAction[] acts2;

		panel = new JPanel();

		// ツールバー生成
		toolbar = new JToolBar();

		toolbar.setFloatable(true);

		// ツールバーに並べるアクション（nullはセパレータ）
		acts2 = new BinaryAction[8];

		int i = 0;
		// The toolbar shows, in order, init, load, overwrite, insert and exit, with separators
		// between groups.
		acts2[i++] = acts[0];
		acts2[i++] = acts[2];
		acts2[i++] = acts[6];		
		acts2[i++] = null;		

		acts2[i++] = acts[9];		

		acts2[i++] = null;		
		acts2[i++] = acts[8];		

		acts2[i++] = null;		

		// 必要ボタン数を算出
		int intButtonCount = 0;
		// Counts the real actions so the button array has no holes: here 8 slots give 5 buttons.
		for (int intIndex = 0; intIndex < acts2.length; intIndex++) {
			if (acts2[intIndex] != null) {
				intButtonCount++;
			}
		}

		// ボタンエリア生成
		JButton buttons[] = new JButton[intButtonCount];
		int intIndex2 = 0;
		for (int intIndex = 0; intIndex < acts2.length; intIndex++) {
			BinaryAction ba = acts2[intIndex];

			if (ba == null) {
				toolbar.addSeparator();

			} else {
				// intIndex2 moves only for actions, so buttons stays packed even where separators
				// are added.
				buttons[intIndex2] = toolbar.add(ba);

				String strPanelName = ba.getItemName();
				// 翻訳
				buttons[intIndex2].setText(DiskArrayUtility.getLabelStr(strPanelName));
				intIndex2++;
			}
		}

		// Called after every button has its label, so the sizes are computed from the translated
		// text.
		ConmanCommon.setAutoPreferredSize(buttons);

		OffsetComboBox cmbOffset = new OffsetComboBox(viewArea);
		toolbar.add(cmbOffset);

		panel.setLayout(new FlowLayout(FlowLayout.LEFT));

		panel.add(toolbar);

		return panel;
	}

	/**
	 * viewAreaを載せたスクロールペインを生成する
	 * 
	 * @return スクロールペイン
	 */
	private JScrollPane createCenterPanel() {
		return new JScrollPane(viewArea);
	}

	/**
	 * タイトルを設定する<br>
	 * ファイル名が空の場合はファイルなしの表示にする
	 * 
	 * @param strFileName ファイル名
	 * @param blnEdit 編集フラグ
	 */
	public void setTitle(String strFileName, boolean blnEdit) {
		String strBase = TITLE_NAME;

		if (blnEdit) {
			strBase += DiskArrayUtility.getLabelStr(TITLE_EDIT);
		}
		strBase += TITLE_SPACE;

		String strTitle = "";

		// With no name, the title is only the "no file" label, without the fixed prefix or the
		// edit mark.
		if (strFileName.equals("")) {
			strTitle = DiskArrayUtility.getLabelStr(FILE_NONE);
		} else {
			strTitle = strBase + strFileName;
		}

		super.setTitle(strTitle);
	}

	/**
	 * タイトルからファイル名を取得する
	 * 
	 * @return ファイル名（未設定時は空文字）
	 */
	public String getFileName() {
		// Relies on the title ending in the separator plus the name; everything after the first
		// separator is returned, e.g. "Binary Editer  - C:\data\x.bin" gives "C:\data\x.bin".
		String strTitle = getTitle();
		// 最初の区切り文字より後ろをファイル名とする
		int intPos = strTitle.indexOf(TITLE_SPACE);
		String strFilename = (intPos < 0) ? strTitle : strTitle.substring(intPos + TITLE_SPACE.length());

		// This matches both the bare label from setTitle and the constructors' "prefix - label"
		// title, so in both cases the name comes back empty.
		if (strFilename.equals(DiskArrayUtility.getLabelStr(FILE_NONE))) {
			strFilename = "";
		}

		return strFilename;
	}

	/**
	 * 起動
	 * 
	 * @param args 
	 */
	public static void main(String[] args) {

		new BinaryEditor().setVisible(true);
	}

}
