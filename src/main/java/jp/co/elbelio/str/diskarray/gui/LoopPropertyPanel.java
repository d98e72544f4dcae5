/*
 * Builds the read-only property view for one loop. createCenterPanel splits the loop number given
 * to the constructor into a path number and a loop number, and puts them with the status text into
 * disabled text fields. It then passes a position panel and a status panel to MakeTablePanel,
 * which arranges them as a table. One GridBagLayout and one GridBagConstraints object serve every
 * nested panel, so each step changes only the constraint fields it needs and keeps the rest from
 * earlier steps. The OK, reset and edit-mode hooks do nothing, so the panel only displays values.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class LoopPropertyPanel extends PropertyPartsPanel {
	/**
	 * createLoopNumber reads this copy to derive the path and loop numbers shown in the two text
	 * fields.
	 */
	private int loopNumber;

	private MakeTablePanel base;

	public JPanel allpanel;						// 全ての情報をテーブルにまとめて表示する為のパネル
	public JPanel componentspanel;				// fcアダプタの情報をテーブルに表示する為のパネル。
	
	// このクラスでのＧＵＩ部品の定義を始める
	private JLabel looppathlabel;				// 該当FCA
	private JLabel loopnumlabel;				// 該当FC
	
	private JTextField looppathtx;				// ループパスをテキスト領域に設定
	private JTextField loopnumtx;				// ループ何番かをテキスト領域に設定
	private JTextField loopstatustx;			// ステータス
	
	private JPanel looppathpanel;				// パス／番号ラベルとテキスト領域（パス）にセットするためのパネル（その1）
	private JPanel loopnumpanel;				// パス／番号ラベルとテキスト領域（番号）にセットするためのパネル（その2）
	
	private JPanel looppositionpanel;			// パス／ループの情報をテーブルにして表示するためのパネル
	private JPanel loopstatuspanel;				// ステータスの情報を表示する為のパネル
	
	
	//コンストラクタ
	public LoopPropertyPanel(Frame parent, int loopNumber, int index) {
		super(parent, loopNumber, index);
		this.loopNumber = loopNumber;
	}

    /**
     * センターパネルを作成する
     * 
     */
	public JPanel createCenterPanel(){

		// このクラスでの各ＧＵＩ部品を定義する
		//　テキスト領域を定義
		looppathtx = new CTextField();	
		loopnumtx = new CTextField();
        loopstatustx = new CTextField();
		
		//MakeTablePanel)からテーブル表を作る時に使う文字をリソースファイルから取得。
		String looppostit[] = {DiskArrayUtility.getLabelStr("PROPERTY_POS"), DiskArrayUtility.getLabelStr("PROPERTY_STAT")};	//最初の２つの文節を配列にして格納
				
		//テキスト領域、ラベルの設定
		looppathtx.setEditable(false);			//テキスト領域編集不可
		loopnumtx.setEditable(false);			//テキスト領域編集不可
		loopstatustx.setEditable(false);		//テキスト領域編集不可
		looppathtx.setEnabled(false);			//grayoutするには何故か２つ必要
		loopnumtx.setEnabled(false);
		loopstatustx.setEnabled(false);		
		
		// パス／ループ／ステータス表示のｘ，ｙ配置を決めるためのパディング
		Insets instemp = new Insets(0, 4, 0, 0);			
		GridBagLayout gb = new GridBagLayout(); 
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = instemp;					

		// ループパスに関する処理
		looppathlabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_PATH"));	// label追加
		looppathpanel = new JPanel();								// 該当するFCアダプタをセットするためのパネル
		looppathpanel.setLayout(gb);								// レイアウトはGridBag
		gb.setConstraints(looppathlabel, gbc);						// 配置設定を渡す
		looppathpanel.add(looppathlabel);							// 該当するFCアダプタラベルをセット
		
		// Example: loop number 5 gives path 2 (5 / 2) and loop 1 (5 % 2); loop number 4 gives path
		// 2 and loop 0.
		int[] pathloopnum = createLoopNumber();
		looppathtx.setText(Integer.toString(pathloopnum[0]));		// ループが所属するカード番号を設定
		// The label keeps weight 0, so this text field takes all extra width in the row.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gb.setConstraints(looppathtx, gbc);							// 配置を設定			
		looppathpanel.add(looppathtx);								// パス番号をセット

		// ループ番号に関する処理
		loopnumlabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_LOOP"));	// label追加
		// gbc still holds the text-field settings from the path row, so they are set back to the
		// label settings before the second row is built.
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		loopnumpanel = new JPanel();								// 該当するFCアダプタをセットするためのパネル
		loopnumpanel.setLayout(gb);									// レイアウトはGridBag
		gb.setConstraints(loopnumlabel, gbc);						// 配置設定を渡す
		loopnumpanel.add(loopnumlabel);								// 該当するFCアダプタラベルをセット		

		loopnumtx.setText(Integer.toString(pathloopnum[1]));		// FCの番号を設定
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gb.setConstraints(loopnumtx, gbc);		
		loopnumpanel.add(loopnumtx);
		
		// ループの物理的な配置に関するパネルの処理
		looppositionpanel = new JPanel();							// 該当するFCアダプタをセットするためのパネル
		gbc.anchor = GridBagConstraints.WEST;
		// gbc still carries fill BOTH and weights 1.0 from the loop-number field, so both row
		// panels stretch. The 2-pixel top and bottom gaps stay for every later setConstraints
		// call.
		gbc.insets.top = 2;											// 上下のパディングだけ２をセットする
		gbc.insets.bottom = 2;										// ダイアログの枠に一番近い要素はそれぞれ2ドットあける
		looppositionpanel.setLayout(gb);							// レイアウトはGridBag
		gb.setConstraints(looppathpanel, gbc);						// 配置設定を渡す
		looppositionpanel.add(looppathpanel);						// 該当するFCアダプタラベルをセット
		looppathpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);	// ズレた隙間を右側要素の色で濁すけどそれはズレが悪いせい

		// This right gap stays in effect for the status field and is cleared to 0 only before the
		// outer table is placed.
		gbc.insets.right = 4;										// ループ名称より右側に４ドット分あけるためのパディング		
		gb.setConstraints(loopnumpanel, gbc);			
		looppositionpanel.add(loopnumpanel);						// ループ名称ラベルをセット
		loopnumpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);	// ズレた隙間を右側要素の色で濁すけどそれはズレが悪いせい

		// loopのステータスに関する処理
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		loopstatustx.setText(getStatusString());					// ステータスを設定
		loopstatuspanel = new JPanel();
		loopstatuspanel.setLayout(gb);								// レイアウトはGridBag
		gb.setConstraints(loopstatustx, gbc);						// 配置設定を渡す
		loopstatuspanel.add(loopstatustx);							// ステータスをセット
		
		// 全てのパネルを整えていく
		Component[] panels = { looppositionpanel, loopstatuspanel };
		componentspanel = new MakeTablePanel().makeTable(looppostit, panels);      		// パネルをテーブル風にする処理を呼び出す

		// 全てのパディング、配列を設定する
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets.left = 0;										// ほかの要素はテーブルとアライメントを合わせる目的で左右のパディングを０にするのが前提
		gbc.insets.right = 0;
		
		// 最後に表の領域を返す
		allpanel = new JPanel();
		allpanel.setLayout(gb);
		gb.setConstraints(componentspanel, gbc);
		allpanel.add(componentspanel);									// テーブルをセット
	
		return (allpanel);
	}	

	/**
	 * ループの番号をセットする
	 * 
	 * @return 選択したループのパス情報、ループ番号を配列で返す
	 */

    private int[] createLoopNumber(){
        int[] exist_numlist = new int[2];					
        
		// Zero gives 0 and 0 in both branches. The else branch matters for negative input, where
		// Java division and remainder would give, for example, -1 and -1 for -3.
		if( loopNumber > 0 ){
			exist_numlist[0] = loopNumber / 2;			// パス情報
			exist_numlist[1] = loopNumber % 2;			// ループ番号
    	}else {
			exist_numlist[0] = 0; 						// パス情報
			exist_numlist[1] = 0;						// ループ番号
    	}
    	return exist_numlist;
    }     
	
    public String getHelpKey() {
        // An empty key is returned, so this panel has no help entry of its own.
        return "";
    }

    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.PropertyPartsPanel#getTitle()
     */
    public String getTitle() {
        // The title is a fixed string and is not taken from the resource file, unlike the labels.
        return "Loop";
    }    

    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.PropertyPartsPanel#okButtonPressed()
     */
    public void okButtonPressed() {
    }
    
    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.PropertyPartsPanel#resetButtonPressed()
     */
    public void resetButtonPressed() {
    }
    
    public void reset() {}

	public void setEditMode(boolean editMode) {
	}
}   // LoopPropertyPanel クラスの終了部分
