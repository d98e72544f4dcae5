/*
 * Button for one numbered controller of a DFUnit. Its label is the translated STAT_B_CTL text
 * followed by the number, and its icon names use the CON base. Its status is recomputed from the
 * unit's controller registration, detach and reconstruction state and from battery backup and
 * cache status. Status codes are mapped to icon mnemonics, and getPropertyPartsPanel builds a
 * ControllerPropertyPanel with the current number and status.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.CacheStatus;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.UnitCondition;

/**
 * メインウィンドウ ControllerButton
 */

class ControllerButton extends PropertyPartsButton {
  /**
   * コンストラクタ
   */
  public ControllerButton(DFUnit dfunit,int number) {
    super(dfunit,DiskArrayUtility.getLabelStr("STAT_B_CTL")+number,number);
  }

  // アイコン画像ファイル名の基本名称を取得する

  public String getIconBaseName() {
    return "CON";
  }

  /**
   * create PropertyPartsPanel
   */
  public PropertyPartsPanel getPropertyPartsPanel(Frame parent) {
    return new ControllerPropertyPanel(parent,dfu, getNumber(),getStatus());
  }

  /**
   * ステータスに対応した色の文字列を返す。
   */
  protected String getIconNameMnemonic(int s) {
    // Only status codes 4 and 5 get controller-specific mnemonics; every other code uses the
    // superclass mapping.
    if (s == 4) {
      return "ERR";
    } else if (s == 5) {
      return "E";
    }
    return super.getIconNameMnemonic(s);
  }

  /**
   * 自分自身の状態を、現在の異常状態を詳しく調べて更新する。
   */
  protected int regetStatus() {
    int st = 0;
    int num = getNumber();
    UnitCondition uc;

    // An unregistered controller reports 0 before alertCheck or any condition lookup is done.
    if (dfu.isRegistController(num) == false) {
      return 0;
    }

    dfu.alertCheck(); //コントローラの監視を行う

    uc = dfu.getUnitCondition(num);
    // Without a condition object the result is 6 when isReconst holds, else 5 when isDetach holds,
    // else 0; reconstruction takes precedence.
    if (uc == null) {
      if (dfu.isReconst(num)) {
        st = 6;
      } else if (dfu.isDetach(num)) {
        st = 5;
      }
    } else {
      int bbs[] = uc.getBatteryBackupStatus();
      // Any battery backup entry equal to 3, or any detached cache entry, returns 4 at once; only
      // when none match is 2 returned.
      for (int i = 0; i < bbs.length; i++) {
        if (bbs[i] == 3) {
          return 4;
        }
      }

      CacheStatus cs[] = null;
      cs = uc.getCacheStatus();
      for (int k = 0; k < cs.length; k++) {
        if (cs[k].isDetach()) {
          return 4;
        }
      }

      st = 2;
    }
    return st;
  }
}
