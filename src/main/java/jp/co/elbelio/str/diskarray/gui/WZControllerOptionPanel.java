/*
 * Wizard page that puts two controller option panels, one for controller 0 and one for controller
 * 1, side by side and hands loading and committing to them. layoutInit creates both panels and
 * then calls reset, so reset and setWizard need layoutInit to have run first. On a
 * single-controller unit setWizard commits only controller 0.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ギミック、コントローラオプションを変更するパネル。
 *
 */

public class WZControllerOptionPanel extends WizardFunctionPanel {
   // ~ Instance fields --------------------------------------------------------------------------------------------------
   /** ID 0のコントローラオプション設定パネル */
   CtlOptionPanel ctl0panel ;
   /** ID 1のコントローラオプション設定パネル */
   CtlOptionPanel ctl1panel ;

   // ~ Methods ----------------------------------------------------------------------------------------------------------

   /**
    * タイトル文字列に使用する文字列を返す。
    *
    * @return "Controller Option" というタイトル文字列を返す。
    */
   public String getTitle() {
     return "Controller Option" ;
   }

   /**
    * ヘルプファイル文字列に使用する文字列を返す。
    *
    * @return ヘルプファイル文字列に使用する文字列。
    */
   public String getHelpKey() {
     return "";
   }

   /**
    * このパネルがWizardをサポートしているか返す。
    *
    * @return WizardをサポートなのでTRUEを返す。
    */
   public boolean isWZSupport() {
     return true ;
   }

   /**
    * Wizardのリストにて表示するタイトル名を返す。
    *
    * @return "Controller Option" というタイトル文字列を返す。
    */
   public String getWZTitleString() {
     return "Controller Option" ;
   }

   /**
    * 画面設定処理を行う。
    */
   public void layoutInit() {
     // レイアウトマネージャー
     GridBagLayout gcl ;
     // レイアウト設定変数
     GridBagConstraints gbc ;

     gcl = new GridBagLayout() ;
     gbc = new GridBagConstraints() ;

     gbc.weightx = 1.0 ;
     gbc.weighty = 1.0 ;
     gbc.insets = new Insets(2, 5, 2, 2) ;
     gbc.anchor=gbc.NORTHWEST ;
     gbc.fill =  gbc.BOTH;
     setLayout(gcl) ;
     // With the default relative grid position and equal weights, the two panels share one row and
     // split the width evenly.
     ctl0panel =   new CtlOptionPanel(0, dfu ,wparam) ;
     gcl.setConstraints(ctl0panel, gbc) ;
     add(ctl0panel) ;
     ctl0panel.setBorder(new CTitledBorder(
	       DiskArrayUtility.getLabelStr("CTL0")));
     ctl1panel =   new CtlOptionPanel(1, dfu ,wparam) ;
     gcl.setConstraints(ctl1panel, gbc) ;
     add(ctl1panel) ;
     ctl1panel.setBorder(new CTitledBorder(
        DiskArrayUtility.getLabelStr("CTL1")));
     // Loads both panels from the shared parameters as soon as both exist.
     reset();
   }

   /**
    * 各コンポーネントの値を元にWizardのパラメータを更新する。
    *
    * @return 作成ができたならtrueを返す。
    *
    * @exception DiskArrayException disk array error.
    */
   public boolean setWizard() throws DiskArrayException {
     boolean ctl0,ctl1 ;
     ctl0 = ctl1 =false ;

     // Controller 0 is always committed; controller 1 only when the unit is not single, and in the
     // single case it counts as success, so controller 0 alone decides the result.
     ctl0 = ctl0panel.setwizard() ;
     if (!dfu.isSingle()){
       ctl1 = ctl1panel.setwizard() ;
     }
     else{
       ctl1 = true ;
     }
     // Success needs both sides; for example, true from controller 0 and false from controller 1
     // on a dual unit returns false.
     if (ctl0&&ctl1){
        return true ;
     }
     return false ;
   }

   /**
    * 共有ギミック・モードパラメータを元に各パネルの値を更新する。
    */
   public void reset() {
        // Both panels are reset even on a single-controller unit, unlike in setWizard.
        ctl0panel.reset() ;
        ctl1panel.reset();
   }

   /**
    * データ互換性を返す。
    *
    * @return 互換性があるのでtrueを返す。
    */
   public boolean equals() {
    return true ;
  }
}
