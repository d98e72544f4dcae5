/*
 * View entry for one controller port in the host-group tree. Its popup menu offers add-host-group
 * and set-security actions. When the unit allows LUN management, it also adds a security submenu
 * whose two radio items switch host-group security for this port, with the current setting
 * preselected. getParentObj returns the controller entry.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ホストグループポートオブジェクト
 *
 */
public class DFViewObjHGPort
  extends DFViewObj
{
  private int ctl_no;
  private int port_no;

  public DFViewObjHGPort( int _ctlNO, int _portNO )
  {
    super();

    // ホストグループ種別
    assoc_kind = 2;
    ctl_no = _ctlNO;
    port_no = _portNO;
  }

  @Override
  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjHGPort ) )
    {
      return false;
    }

    DFViewObjHGPort obj = (DFViewObjHGPort)_obj;
    if ( ctl_no != obj.getCtlNo() )
    {
      return false;
    }
    if ( port_no != obj.getPortNo() )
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
   * ポップアップメニューを取得する
   *
   * @return ポップアップメニュー
   */
  public JPopupMenu getPopupMenu( UnitDetailFrameBase _unitDetailFrame, DFUnit _unit, ConmanMode _mode )
  {
    CAction[] actions =
    {
      new HGAddHGAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener(), true ),
      new HGSetSecurityAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener() )
    };

    // The two actions differ only in the boolean before ctl_no; the preselection below picks
    // component 0 when security is on and 1 when it is off, so this order must match the order of
    // the menu items.
    CAction[] radioActions =
    {
      new HGChgHGSecAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener(), true, true, ctl_no, port_no ),
      new HGChgHGSecAction( _unitDetailFrame, _unit, _unitDetailFrame.getArrayViewerListener(), true, false, ctl_no, port_no )
    };

    DFPopupMenu popupMenu = new DFPopupMenu();
    // Without LUN management no security submenu is built, and only the two plain actions appear.
    if ( _unit.isEnableLUNManagement() )
    {
      // セキュリティ
      JMenu menu = new CMenu( DiskArrayUtility.getLabelStr( "HGMENU_SECURITY_HGSEC" ) );
      DFPopupMenu.addRadioPopupMenuAction( menu, radioActions, _mode );
      popupMenu.add( menu );

      // The cast needs the submenu's components to be radio items; e.g. with security enabled on
      // ctl 0, port 1, component 0 is selected.
      JRadioButtonMenuItem menuActionItem1 = (JRadioButtonMenuItem)menu.getMenuComponent( _unit.isEnableHGSecurity( ctl_no, port_no ) ? 0 : 1 );
      menuActionItem1.setSelected( true );
    }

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
    return new DFViewObjHGController( ctl_no );
  }
}
