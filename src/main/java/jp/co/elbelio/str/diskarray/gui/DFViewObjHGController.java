/*
 * Host-group view entry for one controller, equal to another only when the controller numbers
 * match; its parent is always a new host-groups root entry.
 */
package jp.co.elbelio.str.diskarray.gui;

/**
 * ホストグループコントローラオブジェクト
 *
 */
public class DFViewObjHGController
  extends DFViewObj
{
  private int ctl_no;

  public DFViewObjHGController( int _ctlNO )
  {
    super();

    // ホストグループ種別
    assoc_kind = 2;
    ctl_no = _ctlNO;
  }

  @Override
  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjHGController ) )
    {
      return false;
    }

    DFViewObjHGController obj = (DFViewObjHGController)_obj;
    if ( ctl_no != obj.getCtlNo() )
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
   * 親オブジェクトを取得する
   *
   * @return 親オブジェクト
   */
  @Override
  public DFViewObj getParentObj()
  {
    // No state is passed, since DFViewObjHostGroups.equals matches any instance of its class.
    return new DFViewObjHostGroups();
  }

}
