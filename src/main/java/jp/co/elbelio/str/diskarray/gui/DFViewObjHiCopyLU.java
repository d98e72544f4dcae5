/*
 * RemoteCopy view entry for one LU number, whose popup menu holds a single split-pair action bound
 * to the frame's listener. No equals is defined here, so comparison uses the inherited one.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * RemoteCopyLUオブジェクト
 *
 */
public class DFViewObjHiCopyLU
  extends DFViewObj
{
  private int lu_no;

  /**
   * super() is not written, so the implicit no-argument superclass constructor runs before lu_no
   * and assoc_kind are set.
   */
  public DFViewObjHiCopyLU( int _luNO )
  {
    lu_no = _luNO;

    // HiCopy種別
    assoc_kind = 6;
  }

  /**
   * LU-no.を取得する 
   *
   * @return LU-no.
   */
  public int getLUNo()
  {
    return lu_no;
  }

  /**
   * ポップアップメニューを取得する
   *
   * @param _unitDetailFrame 親ダイアログ
   * @param _unit ユニットデータ
   * @param _mode オペレーションモード
   * @return ポップアップメニュー
   */
  public JPopupMenu getPopupMenu( UnitDetailFrameBase _unitDetailFrame, DFUnit _unit, ConmanMode _mode )
  {
    ArrayViewerListener listener = _unitDetailFrame.getArrayViewerListener();

    DFPopupMenu popupMenu = new DFPopupMenu();
    popupMenu.addAction( new SplitHiCopyPairAction( _unitDetailFrame, _unit, listener ), _mode );

    return popupMenu;
  }
}
