/*
 * View entry for the options of one host group, identified by controller, port and host-group
 * number. Its popup menu puts a simple-option action and a full option action under one set-option
 * submenu. getParentObj rebuilds the host-group entry for this single hg_no.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ホストグループオプションオブジェクト
 *
 */
public class DFViewObjHGOption
  extends DFViewObj
{
  private int ctl_no;
  private int port_no;
  private int hg_no;

  public DFViewObjHGOption( int _ctlNO, int _portNO, int _hgNO )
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
    if ( !( _obj instanceof DFViewObjHGOption ) )
    {
      return false;
    }

    DFViewObjHGOption obj = (DFViewObjHGOption)_obj;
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
      new HGSetSimpleOptionAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener() ),
      new HGSetOptionAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener() )
    };

    DFPopupMenu popupMenu = new DFPopupMenu();
    CMenu menu = new CMenu( DiskArrayUtility.getLabelStr( "HGMENU_SETOPTION" ) );
    // A hidden CMenu is added ahead of the real submenu, so the visible set-option submenu is the
    // popup's second component.
    JMenu dummyMenu = new CMenu( DiskArrayUtility.getLabelStr( "" ) );
    dummyMenu.setVisible( false );
    popupMenu.add( dummyMenu );
    popupMenu.add( menu );
    for ( int j = 0; j < actions.length; j++ )
    {
      // The static addAction puts each action into the submenu rather than straight into the
      // popup.
      DFPopupMenu.addAction( menu, actions[ j ], _mode );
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
    // Wrapping hg_no in a one-element array makes the parent equal to a DFViewObjHG for this one
    // host group, e.g. hg 7 gives {7}.
    int[] hg_nos = new int[ 1 ];
    hg_nos[ 0 ] = hg_no;
    return new DFViewObjHG( ctl_no, port_no, hg_nos );
  }
}
