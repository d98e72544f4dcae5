/*
 * Parameter panel for the backend auto-diagnosis threshold of a disk array unit. layoutInit builds
 * a one-row table holding a three-column text field, then calls reset, which takes a copy of the
 * unit's drive response diagnosis info and shows its threshold. checkParameter accepts only values
 * from 1 to 255 and then asks the user to confirm. okPressed writes the typed value into the
 * working copy and stores that copy back into the unit's info. isSupport reports whether the unit
 * supports the threshold setting.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DriveResponseDiag;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * Backend Diagnosisパネル
 */
public class BackendDiagnosisPanel extends ParamPanel {

    /**
     * Number of label and component rows passed to the table; the titles and components arrays are
     * sized by it.
     */
    private static final int COMPORNENT_NUM = 1;

    /** autodiagcount入力箇所 */
    private JTextField diagcountTxt;
    /** Device Response Diagnosis情報 */
    private DriveResponseDiag diagInfo;

    /**
     * リセット処理
     */
    public void reset() {
	// Edits go into the object returned by copy(), which reaches the unit's info again only
	// through okPressed.
	diagInfo = dfu.getAllInfo().getDriveResponseDiag().copy();
	setAutoDiagnosisCount();
    }
    
    /**
     * BackEnd自動診断閾値を表示する
     */
    private void setAutoDiagnosisCount() {
	diagcountTxt.setText(String.valueOf(diagInfo.getAutodiagThreshold()));
    }
    
    /**
     * パラメータチェック
     */
    public String checkParameter() {

        // 閾値文字列を数値に変換
        int autodiagcount = StringTools.convertStringToUIntValue(diagcountTxt.getText());
        // 閾値が数値範囲外（1〜255）ならエラー表示
        if (0<autodiagcount && autodiagcount<256) {
            // 確認ダイアログ
            if (MessageDialog.OK_STATUS != MessageDialog.inquiry(getParentDialog(), 
                                           DiskArrayUtility.getConfirmStr("BACKENDDIAG_SET_CONFIRM"))) {
                // 「Yes」ボタン以外はキャンセルとみなし、処理中止
                return "PARAMPANEL_APPLY_CANCELED";
            } else {
                // null means the value is in range and the user confirmed.
                return null;
            }
        } else {
	    // Returned for any value outside 1 to 255; for example 0 and 256 both end here.
	    return "BACKEND_AUTODIAGTHRESHOLD_ERR";
	}

    }
    
    /**
     * help key
     */
    public String getHelpKey() {
	// No help key is provided for this panel.
	return "";
    }

    /**
     * 本パネルのタイトルを返す
     */
    public String getTitle() {
	return("Backend Diagnosis");
    }

    /**
     * 本パネルのLayoutManagerを初期化する
     * （親クラスより呼び出される）
     */
    public void layoutInit() {
	setLayout(new BorderLayout());
	add(createBackendDiagnosis(), BorderLayout.NORTH);

	// Runs after the table is built, because reset writes into diagcountTxt.
	reset();
    }

    private JPanel createBackendDiagnosis() {
	JPanel componentspanel;

	Component[] components = new Component[COMPORNENT_NUM];

	// タイトル等作成
	String[] titles = new String[COMPORNENT_NUM];
	titles[0] = DiskArrayUtility.getLabelStr("BACKEND_DIAG_AUTODIAGCOUNT");
	// Index 0 pairs this component with the title at index 0 in the table.
	components[0] = createAutoDiagnosisCount();

	MakeTablePanel base = new MakeTablePanel();
	componentspanel = base.makeTable(titles, components);
	return componentspanel;
    }

    private JPanel createAutoDiagnosisCount() {
	JPanel autoDiagnosisCountPanel = new JPanel();
	JPanel spacePanel = new JPanel();
	
	spacePanel.setOpaque(false); // 背景を透明化

	autoDiagnosisCountPanel.setLayout(new GridBagLayout());

	// Three columns are enough for the largest accepted value, 255.
	diagcountTxt = new CTextField(3);
	diagcountTxt.setName(DiskArrayUtility.getLabelStr("BACKEND_DIAG_AUTODIAGCOUNT"));
	autoDiagnosisCountPanel.add(diagcountTxt,
				    new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0,
							   GridBagConstraints.WEST, 
							   GridBagConstraints.HORIZONTAL,
							   new Insets(2, 2, 2, 2), 0, 0));

	// An empty spacer in column 1 takes the same 0.5 horizontal weight, so the text field fills
	// only part of the row.
	autoDiagnosisCountPanel.add(spacePanel, new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0,
				       GridBagConstraints.WEST, 
				       GridBagConstraints.HORIZONTAL,
				       new Insets(0, 0, 0, 0), 0, 0));
	return autoDiagnosisCountPanel;
    }

    /**
     * ＯＫボタンが押下された。
     */
    public boolean okPressed(boolean multipleCallsite) throws DiskArrayException {

	setBackendDiagnosis();
	dfu.getAllInfo().setDriveResponseDiag(diagInfo);

	return(false);
    }

    /**
     * 入力値をBackEnd診断情報に設定する
     */
    private void setBackendDiagnosis() {
	diagInfo.setSetMode(1);
	// The raw field text is parsed again here rather than reusing the value checked in
	// checkParameter.
	diagInfo.setAutodiagThreshold(Integer.parseInt(diagcountTxt.getText()));
    }

    /**
     * DiskArrayが本機能をサポートしているか否かを返す
     *
     * @return trueであれば機能をサポートしている
     */
    public boolean isSupport()
    {
	return(dfu.isSupportBackendAutoDiagThreshold());
    }
}
