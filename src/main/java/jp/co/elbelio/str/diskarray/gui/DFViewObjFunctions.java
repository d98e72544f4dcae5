/*
 * Marker view entry with no fields, so equals treats every DFViewObjFunctions instance as equal to
 * any other.
 */
package jp.co.elbelio.str.diskarray.gui;

/**
 * 拡張機能(機能)オブジェクト
 *
 */
public class DFViewObjFunctions extends DFViewObj
{
  public DFViewObjFunctions()
  {
    super();
  }

  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjFunctions ) )
    {
      return false;
    }

    return true;
  }
}
