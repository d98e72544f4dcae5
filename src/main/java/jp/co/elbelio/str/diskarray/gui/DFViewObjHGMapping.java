/*
 * View entry for the LU mapping of one host group, identified by controller, port and host-group
 * number, all compared in equals. Its popup menu holds one set-mapping action. getParentObj
 * rebuilds the host-group entry by wrapping hg_no in a one-element array.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ホストグループマッピングオブジェクト
 *
 */
public class DFViewObjHGMapping
  extends DFViewObj
{
  private int ctl_no;
  private int port_no;
  private int hg_no;

  public DFViewObjHGMapping( int _ctlNO, int _portNO, int _hgNO )
  {
    super();

    // ホストグループ種別
    assoc_kind = 2;
    ctl_no = _ctlNO;
    port_no = _portNO;
    hg_no = _hgNO;
  }

  @Override
  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjHGMapping ) )
    {
      return false;
    }

    DFViewObjHGMapping obj = (DFViewObjHGMapping)_obj;
    if ( ctl_no != obj.getCtlNo() )
    {
      return false;
    }
    if ( port_no != obj.getPortNo() )
    {
      return false;
    }
    if ( hg_no != obj.getHGNo() )
    {
      return false;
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
   * ホストグループNoを取得する
   *
   * @return ホストグループNo
   */
  public int getHGNo()
  {
    return hg_no;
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
      new HGSetMappingAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener() )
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
    // The one-element array makes the parent equal to a DFViewObjHG built for just this host
    // group, e.g. ctl 0, port 1, hg 5 gives DFViewObjHG(0, 1, {5}); an entry built for several
    // host groups would not match.
    int[] hg_nos = new int[ 1 ];
    hg_nos[ 0 ] = hg_no;
    return new DFViewObjHG( ctl_no, port_no, hg_nos );
  }
}
