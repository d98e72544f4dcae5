/*
 * Root entry of the host-group tree with no fields, so any two DFViewObjHostGroups instances
 * compare equal.
 */
package jp.co.elbelio.str.diskarray.gui;

/**
 * ホストグループオブジェクト
 *
 */
public class DFViewObjHostGroups
  extends DFViewObj
{
  public DFViewObjHostGroups()
  {
    super();

    // ホストグループ種別
    assoc_kind = 2;
  }

  @Override
  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjHostGroups ) )
    {
      return false;
    }

    return true;
  }
}
