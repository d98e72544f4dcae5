/*
 * View entry for the WWNs logged in on one controller port, identified by controller, port and an
 * array of WWN indexes. equals compares controller and port, then the index arrays element by
 * element. The popup menu holds a single delete-WWN action. getParentObj is not overridden here.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * 接続ホストWWNオブジェクト
 *
 */
public class DFViewObjHGLoginedWWN
  extends DFViewObj
{
  private int ctl_no;
  private int port_no;
  /**
   * Public and stored as passed, so code outside the class can change the indexes that equals
   * compares.
   */
  public int[] wwn_indexes;

  public DFViewObjHGLoginedWWN( int _ctlNO, int _portNO, int[] _wwnIndexes )
  {
    super();

    // ホストグループ種別
    assoc_kind = 2;
    ctl_no = _ctlNO;
    port_no = _portNO;
    wwn_indexes = _wwnIndexes;
  }

  @Override
  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjHGLoginedWWN ) )
    {
      return false;
    }

    DFViewObjHGLoginedWWN obj = (DFViewObjHGLoginedWWN)_obj;
    if ( ctl_no != obj.getCtlNo() )
    {
      return false;
    }
    if ( port_no != obj.getPortNo() )
    {
      return false;
    }

    int[] wwnIndexes = obj.getWWNIndexes();

    // Lengths must match before the element loop, which then needs the same indexes in the same
    // order.
    if ( wwn_indexes.length != wwnIndexes.length )
    {
      return false;
    }

    for ( int i = 0; i < wwn_indexes.length; i++ )
    {
      if ( wwn_indexes[ i ] != wwnIndexes[ i ] )
      {
        return false;
      }
    }

    return true;
  }

  /**
   * コントローラNoを取得する
   *
   * @return コントローラNo
   */
  public int getCtlNo()
  {
    return ctl_no;
  }

  /**
   * ポートNoを取得する
   *
   * @return ポートNo
   */
  public int getPortNo()
  {
    return port_no;
  }

  /**
   * 接続WWNの配列を取得する
   *
   * @return 接続WWNの配列
   */
  public int[] getWWNIndexes()
  {
    return wwn_indexes;
  }

  /**
   * ポップアップメニューを取得する
   *
   * @return ポップアップメニュー
   */
  public JPopupMenu getPopupMenu( UnitDetailFrameBase _unitDetailFrame, DFUnit _unit, ConmanMode _mode )
  {
    CAction[] actions =
    {
      new HGDelWWNAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener(), true )
    };

    DFPopupMenu popupMenu = new DFPopupMenu();
    for ( int j = 0; j < actions.length; j++ )
    {
      popupMenu.addAction( actions[ j ], _mode );
    }

    return popupMenu;
  }

}
