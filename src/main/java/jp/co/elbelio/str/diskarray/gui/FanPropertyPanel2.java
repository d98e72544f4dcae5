/*
 * Builds a read-only property panel for one fan that shows its unit number, its number inside that
 * unit and a status string. The constructor only stores the fan number and the DFUnit.
 * createCenterPanel does the work: it splits the fan number with createFANNumber, then puts each
 * label and field pair into a small panel. It passes those panels and their row labels to
 * MakeTablePanel, which returns the table. The edit, OK and reset hooks are empty, so nothing on
 * this panel changes the fan.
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

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ファンのプロパティパネルクラスクラス
 */
public class FanPropertyPanel2 extends PropertyPartsPanel{

    /**
     * Position of the selected fan counted across all units; createFANNumber splits it into a unit
     * number and a fan number within that unit.
     */
    private int fanNumber;
    /**
     * Supplies the maximum fans per unit that createFANNumber divides by.
     */
    private DFUnit dfu;

    private MakeTablePanel base;

    //全体を管理するパネル
    private JPanel allpanel;

    //ベースとなるパネル
    private JPanel componentspanel;


    private JLabel fanunitlabel;
    private JLabel fannumlabel;

    private NumberField fanunittx;
    private NumberField fannumtx;
    private JTextField fanstatustx;

    //ファン配列を管理するパネル
    private JPanel fanpositionpanel;
    //ファンユニットを管理するパネル
    private JPanel fanunitpanel;
    //ファン番号を管理するパネル
    private JPanel fannumpanel;

    //ファン状態を管理するパネル
    private JPanel fanstatuspanel;


    /**
     * コンストラクタ
     * @param owner 親フレーム
     */
    public FanPropertyPanel2(Frame owner, int selectedFan, int totalwidth,DFUnit dfu){
        super(owner, selectedFan, totalwidth);
        this.fanNumber = selectedFan;
        this.dfu = dfu;
    }

    public String getHelpKey() {
        return "";
    }

    public String getTitle() {
        return "Fan";
    }

    public void setEditMode(boolean edit) {
    }

    public void okButtonPressed(){}
    public void resetButtonPressed(){}
    public void reset(){}


    /**
     * フレーム上部に配置されるコンポーネントの生成
     */
    public JPanel createCenterPanel() {

	//ファンユニット位置表示テキストフィールド
	fanunittx = new NumberField();
	//ファン位置表示テキストフィールド
	fannumtx = new NumberField();
	//ファンステータス表示コンポーネント
	fanstatustx = new CTextField();


	//編集できないようにする。
	fanunittx.setEditable(false);
	fannumtx.setEditable(false);
	fanstatustx.setEditable(false);


	// Disabling, on top of setEditable(false), also keeps the fields out of focus and draws them
	// in the disabled style.
	fanunittx.setEnabled(false);
	fannumtx.setEnabled(false);
	fanstatustx.setEnabled(false);


	//ラベル文字列格納用
	String[] labelstrtemp = new String[2];

	// ファン位置ラベル
	labelstrtemp[0] = DiskArrayUtility.getLabelStr("PROPERTY_POS");

	// ファンステータスラベル
	labelstrtemp[1] = DiskArrayUtility.getLabelStr("PROPERTY_STAT");

	//余白設定
	Insets insets = new Insets(0, 4, 0, 0);

	//レイアウト生成。
	GridBagLayout layout = new GridBagLayout();

	//アンカー位置設定へ
	GridBagConstraints constraints = new GridBagConstraints();
	//アンカー位置設定
	constraints.anchor = GridBagConstraints.WEST;
	// One GridBagLayout and one constraints object serve every panel below.
	// GridBagLayout.setConstraints stores a copy, including the Insets, so later changes only
	// reach components registered after them.
	constraints.weightx = 0;
	constraints.weighty = 0;
	constraints.insets = insets;


	fanunitlabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_FAN_UNIT"));
	fanunitpanel = new JPanel();
	fanunitpanel.setLayout(layout);

	layout.setConstraints(fanunitlabel, constraints);
	fanunitpanel.add(fanunitlabel);
	//テキストフィールド表示
	int[] array = createFANNumber();
	// array[0] is the unit number, formatted by StringTools.toNumberString with argument 2, while
	// array[1], the fan within the unit, is shown with plain Integer.toString.
	fanunittx.setText(StringTools.toNumberString(array[0],2));
	// The label keeps its natural size and the field takes the spare width of the row.
	constraints.fill = GridBagConstraints.BOTH;
	constraints.weightx = 1.0;
	layout.setConstraints(fanunittx,constraints);
	fanunitpanel.add(fanunittx);



	fannumlabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_FAN"));
	// Resets to the label settings, since the fill and weight left from the unit field would
	// otherwise be copied to this label.
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.weightx = 0;
	constraints.weighty = 0;
	
	fannumpanel = new JPanel();
	fannumpanel.setLayout(layout);
	
	layout.setConstraints(fannumlabel,constraints);
	fannumpanel.add(fannumlabel);
	//テキストフィールド表示
	fannumtx.setText(Integer.toString(array[1]));

	constraints.fill = GridBagConstraints.BOTH;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;

	layout.setConstraints(fannumtx,constraints);
	fannumpanel.add(fannumtx);


	fanpositionpanel = new JPanel();
	constraints.anchor = GridBagConstraints.WEST;
	// These changes go into the shared Insets object, so they also apply to the status field and
	// the outer table registered later.
	constraints.insets.top = 2;
	constraints.insets.bottom = 2;
	fanpositionpanel.setLayout(layout);
	layout.setConstraints(fanunitpanel,constraints);
	fanpositionpanel.add(fanunitpanel);
	fanunitpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

	// The right gap starts here, so the unit panel registered just before has none and the fan
	// panel and status field get 4 pixels.
	constraints.insets.right = 4;
	layout.setConstraints(fannumpanel,constraints);
	fanpositionpanel.add(fannumpanel);
	fannumpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        

	//アンカー位置設定	
	constraints.fill = GridBagConstraints.BOTH;
	constraints.anchor = GridBagConstraints.WEST;
	
	fanstatustx.setText(getStatusString());
	fanstatuspanel = new JPanel();
	fanstatuspanel.setLayout(layout);

	constraints.insets.right = 4;
	layout.setConstraints(fanstatustx,constraints);
	fanstatuspanel.add(fanstatustx);
        //ベースとなるテーブルにパネルを貼り付け。
	Component[] comptemp = new Component[2];
	comptemp[0] = fanpositionpanel;
	comptemp[1] = fanstatuspanel;
	
	// The row labels and components are passed side by side in the same order, position first and
	// status second, so both arrays must keep that order and length.
	componentspanel = new MakeTablePanel().makeTable(labelstrtemp,comptemp);

	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.anchor = GridBagConstraints.NORTHWEST;
	// Clears the side gaps so the table sits flush in allpanel; the top and bottom gaps of 2
	// remain.
	constraints.insets.left = 0;
	constraints.insets.right = 0;
	allpanel = new JPanel();
	allpanel.setLayout(layout);
	layout.setConstraints(componentspanel,constraints);
	allpanel.add(componentspanel);

	return allpanel;
    }

    /**
     * ファンユニット番号、ファン番号の生成
     */
    private int[] createFANNumber(){
	// Fans per unit, used as both divisor and modulus below.
	int unit = dfu.getMaxFanPerUnit();
	int[] result = new int[2];
	// Example: with 4 fans per unit, fanNumber 6 gives unit 1 and fan 2, and fanNumber 3 gives
	// unit 0 and fan 3; zero or a negative number gives 0 and 0.
	if(fanNumber > 0){
	    result[0] = fanNumber / unit;
	    result[1] = fanNumber % unit;
	}else{
	    result[0] = 0;
	    result[1] = 0;
	}
	return result;
    }
}
