/*
 * Host-group view entry identified by a controller, a port and an array of host-group numbers.
 * equals compares all three, checking the array element by element in order. getParentObj rebuilds
 * the owning port entry from the controller and port numbers alone. The popup menu offers delete,
 * initialise and change actions, each bound to the unit detail frame's listener.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ホストグループオブジェクト
 *
 */
public class DFViewObjHG
  extends DFViewObj
{
  private int ctl_no;
  private int port_no;
  /**
   * Stored as passed, without a copy, so later changes to the caller's array change what equals
   * compares.
   */
  private int[] hg_nos;

  public DFViewObjHG( int _ctlNO, int _portNO, int[] _hgNOS )
  {
    super();

    // ホストグループ種別
    assoc_kind = 2;
    ctl_no = _ctlNO;
    port_no = _portNO;
    hg_nos = _hgNOS;
  }

  @Override
  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjHG ) )
    {
      return false;
    }

    DFViewObjHG obj = (DFViewObjHG)_obj;
    if ( ctl_no != obj.getCtlNo() )
    {
      return false;
    }
    if ( port_no != obj.getPortNo() )
    {
      return false;
    }

    int[] hgNos = obj.getHGNos();

    // Arrays of different length never match, and equal length needs the same numbers in the same
    // order, so {1,2} and {2,1} are different entries.
    if ( hg_nos.length != hgNos.length )
    {
      return false;
    }

    for ( int i = 0; i < hg_nos.length; i++ )
    {
      if ( hg_nos[ i ] != hgNos[ i ] )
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
   * ホストグループNoの配列を取得する
   *
   * @return ホストグループNoの配列
   */
  public int[] getHGNos()
  {
    return hg_nos;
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
      new HGDelHGAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener(), true ),
      new HGInitHGAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener(), true ),
      new HGChgHGAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener(), true )
    };

    DFPopupMenu popupMenu = new DFPopupMenu();
    for ( int j = 0; j < actions.length; j++ )
    {
      popupMenu.addAction( actions[ j ], _mode );
    }

    return popupMenu;
  }

  /**
   * 親オブジェクトを取得する
   *
   * @return 親オブジェクト
   */
  @Override
  public DFViewObj getParentObj()
  {
    // A new port entry is built on each call; it equals any other port entry with the same
    // controller and port.
    return new DFViewObjHGPort( ctl_no, port_no );
  }

}
