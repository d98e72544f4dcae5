/*
 * Panel that edits unit and controller identification for a DFUnit. layoutInit builds a unit ID
 * field and two CtlIdentifierPanel instances, then calls reset to load the UnitIdentifier from
 * dfu's info. checkParameter validates the controller panels, the unit ID and, for older unit
 * types, port mapping. okPressed writes edits back into dfu's info, as NowWZParameter objects for
 * DF500 and as a copied UnitIdentifier otherwise. layoutInit must run first, since it creates
 * unitIDText and basepanel, which the other methods use without null checks.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ControllerInfo;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.NowWZParameter;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.UnitIdentifier;

/**
 * Controller Parameter Setting のPanelと等価のPanelを提供する。 追加説明 :<br>
 * 
 */
public class ControllerIdentifierPanel extends ParamPanel{

  /**
   * 利用者のモード<br>
   */
  private int usermode;

  /**
   * ユニットIDの表示に利用する shortfieldクラス
   */
  private CTextField unitIDText;
  
  /**
   * コントローラ設定を利用するためX5コントローラ設定のクラス
   */
  private CtlIdentifierPanel[] basepanel;
  
  /**
   * 待ち時間表示用WaitUtilオブジェクト
   */
  private WaitUtil wutil;
  
  /**
   * UnitIdentifierオブジェクト
   */
  private UnitIdentifier unitIdentifierValue;
  /**
   * <p>
   * layout メソッド
   * 選択された物件情報からControllerParameterを取得し<br>
   * Panelに表示する
   * </p>
   */
  public void layoutInit() {

    // レイアウトの生成
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    setLayout(gbl);
    gbc.fill = GridBagConstraints.HORIZONTAL; // 平行方向に
    gbc.anchor = GridBagConstraints.NORTH; // 上部に
    gbc.weightx = 1.0; // 横設定
    gbc.gridwidth = 1;
    gbc.insets = new Insets(4,4,4,4);
    gbc.weighty = 0.0;

    // Unit ID 表示
    JPanel unitId_area = new JPanel();

    unitIDText = new CTextField();

    {
      unitId_area.setLayout(gbl);
      // setConstraints stores a copy of gbc, so later changes to gbc do not alter constraints
      // already set; the same layout object also serves unitId_area.
      gbl.setConstraints(unitIDText,gbc);
      unitId_area.add(unitIDText);
    }

    String[] s = { DiskArrayUtility.getLabelStr("EQUIPMENT_ID")};  
    Component[] c = { unitId_area};
    MakeTablePanel mcommandPar = new MakeTablePanel();
    JPanel unitId_area2 = mcommandPar.makeTable(s,c); // contents
    // REMAINDER ends the row, so the unit ID table sits alone above the controller panels.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(unitId_area2,gbc);
    add(unitId_area2);

    // CTL Identifier group panel 
    // CTL Name
    gbc.gridwidth = 1;
    gbc.insets = new Insets(4,4,2,4);
    gbc.weighty = 1.0;

    basepanel = new CtlIdentifierPanel[2];
    
    for (int conum = 0; conum < basepanel.length; conum++) {
      basepanel[conum] = new CtlIdentifierPanel(conum,dfu);
      String title = DiskArrayUtility.getLabelStr("CTL"+conum);
      basepanel[conum].setBorder(new CTitledBorder(title));
      gbl.setConstraints(basepanel[conum],gbc);
      add(basepanel[conum]);
      // After the first panel, width switches to REMAINDER and the left inset shrinks, placing the
      // second panel at the end of the same row.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.insets = new Insets(4,2,4,4);
    }
    
    // Loads current values into the fields just created.
    reset();
  }

  /**
   * <p>
   * checkParameter メソッド、
   * 各パネルのパラメータチェックを行う<br>
   * fibre canal 設定のマッピングの確認 少なくとも一つはマッピングされている
   * </p>
   * @return エラーのない場合は null，エラーのある場合には対応する文字列
   */

  public String checkParameter() {
    // コントローラの設定
    for (int conum = 0; conum < 2; conum++) {
    	// The first controller panel reporting an error wins and its message is returned without
    	// checking the rest.
    	String errmsg = basepanel[conum].checkParameter();
    	if (errmsg != null) {
    		return errmsg;
    		}
    }
    
    // Unit ID チェック
    if (dfu.getDFType() >= DFUnit.DF600){
      // 4バイトの設定をしなければならない
      if (!StringTools.lengthCheck(unitIDText.getText(),4,4)) {
        return "INVALID_DATA";
      }

      int unum = 0;

      try {
        // For types at or above DF600 the 4-character ID must also parse as a non-negative int:
        // "0123" passes, "12a4" fails parsing and "-123" fails the sign test below.
        unum = Integer.parseInt(unitIDText.getText());
      } catch (NumberFormatException nfEx) {
        return "INVALID_DATA";
      }

      if (unum < 0) {
        return "INVALID_DATA";
      }

    }

    // X5/X8はチェックしない
    if (dfu.getDFType() >= DFUnit.DF600){
      // Types at or above DF600 skip the port mapping check.
      return null;
    }

    // マッピングチェック
    NowWZParameter nowwz[] = new NowWZParameter[2];
    boolean mapping = false;

    for (int cnt = 0; cnt < 2; cnt++) {
      // Only controllers with a unit condition count; the check passes if port 0 or 1 on any of
      // them is valid.
      if (dfu.getUnitCondition(cnt) != null) {
        // ControllerSettingPanelからNowJWZParameterを取得
        nowwz[cnt] = basepanel[cnt].getNowWZParameter();
        for (int port = 0; port < 2; port++) {
          if (nowwz[cnt].isValid(port) == true) {
            // 一つでもマッピングされている場合はOK
            mapping = true;
          }
        }
      }
    }

    if (mapping == false) {
      // Unlike the other failures, this one also shows an error dialog itself before returning its
      // code.
      MessageDialog.displayError(parent,"NOMAPPIG_NOTSET2");
      return "FIBRE_CAN";
    }

    return null;
  }

  /**.
   * <p>
   * okPressed メソッド。
   * ControllerParameterPanelの内容を確定しするメソッド、
   * </p>
   * @return falseは固定値
   * @param fdBackup
   *          FDのバックアップ
   * @throws DiskArrayException
   *          DiskArrayException
   *
   */

  public boolean okPressed(boolean fdBackup) throws DiskArrayException {
    if (dfu.getDFType() == DFUnit.DF500) {
      // DF_TYPE_X2
      NowWZParameter nowwz[] = new NowWZParameter[2];
      // A controller without a unit condition leaves a null slot in the stored array.
      for (int nowcnt = 0; nowcnt < 2; nowcnt++) {
        if (dfu.getUnitCondition(nowcnt) != null) {
          // ControllerSettingPanelからNowJWZParameterを取得
          nowwz[nowcnt] = basepanel[nowcnt].getNowWZParameter();
          if (nowwz[nowcnt] != null) {
            nowwz[nowcnt].setNowWZFDBackup(fdBackup);
          }
        }
      }
      dfu.getAllInfo().setNowWZParameter(nowwz);
    } else {
      // X2以外
	  UnitIdentifier unitidt = dfu.getAllInfo().getUnitIdentifier().copy();
      // Edits go to a copy of the current UnitIdentifier, which replaces the stored one only after
      // the controller panels have written into it.
      unitidt.setEquipmentId(unitIDText.getText());

      // Controller Identifier

      ControllerInfo tempcnt;
      for (int cnt = 0; cnt < 2; cnt++) {
    	  // In single mode only controllers with a unit condition are updated; otherwise both
    	  // controller entries are.
    	  if(dfu.isSingle()){
    		  if (dfu.getUnitCondition(cnt) != null) {
    			  tempcnt = unitidt.getControllerInfo(cnt);
                  basepanel[cnt].updateControllerInfo(tempcnt);
    		  }
    	  }else{
    		  	tempcnt = unitidt.getControllerInfo(cnt);
               basepanel[cnt].updateControllerInfo(tempcnt);
    	  }
      }
      dfu.getAllInfo().setUnitIdentifier(unitidt);
    }
    // The return value is false for every unit type.
    return false;
  }

  /**
   * サポート評価メソッド
   * @return 対応状況:ture
   */

  public boolean isSupport() {
    return dfu.checkRevision("x5x8");
  }

  /**
   * アドオンサポート評価メソッド
   * @return アドオン状況:ture
   */
  public boolean isBundleSupport() {
    return true;
  }

  /**
   * タブ名を返す。
   * @return タブ名
   */
  public String getTabName() {
    return getTitle();
  }

  /**
   * ヘルプキーを返す
   * @return ヘルプキー(未サポートのため空文字)
   */
  public String getHelpKey() {
    return "";
  }

  /**
   * パネルに設定された模様を取得するメソッド
   * @return 下記のタイトルを返却
   */
  public String getTitle() {
    // Types up to DF500 are titled per controller and later ones per unit; getTabName returns the
    // same text.
    if (dfu.getDFType() <= DFUnit.DF500)
      return "Controller Identifier";
    else
      return "Unit Identifier";
  }

  /**
   * <p>
   * reset メソッド
   * </p>
   */

  public void reset() {
	// Unit Identifierを取得する
  	unitIdentifierValue = dfu.getAllInfo().getUnitIdentifier();
	  
    // For types up to DF500 the unit ID is blanked, disabled and not editable; for later types it
    // shows the stored equipment ID, is disabled and is left editable.
    if (dfu.getDFType() <= DFUnit.DF500) {
      //  設定不可にする 物件IDの表示をさせたくない
      unitIDText.setText("");
      unitIDText.setEnabled(false);
      unitIDText.setEditable(false);
    } else {
      //  設定不可
      unitIDText.setText(unitIdentifierValue.getEquipmentId());
      unitIDText.setEnabled(false);
      // editableにする
      unitIDText.setEditable(true);
    }

	// Each controller panel reloads its own values too.
	for (int conum = 0; conum < 2; conum++) {
	  basepanel[conum].reset();
	}

  }
  
  /**
   * フロッピーに保存する必要があるか
   * return あり:true なし:false
   */
  public boolean needFDCheck() {
    return true;
  }

  /**
   * フロッピーの状態ラベルを表示するか
   * return 表示:true 表示しない:false
   */
  public boolean isFDEnable() {

    // Only DF500 shows the floppy state label, while needFDCheck reports true for every type.
    if (dfu.getDFType() == DFUnit.DF500) {
      // X2のときのみFDEnableとする
      return true;
    } else {
      // X2以外の場合はOFF
      return false;
    }

  }

}
