package jp.co.elbelio.str.diskarray.gui;

/**
 * RemoteCopyオブジェクト
 *
 */
public class DFViewObjHiCopy
  extends DFViewObj
{
  public DFViewObjHiCopy()
  {
    super();

    // HiCopy種別
    assoc_kind = 6;
  }

  /**
   * 引数のオブジェクトが自分自身と等しいかチェックする
   *
   * @param _obj 比較するオブジェクト
   * @return 引数のオブジェクトが自身と等しい場合はtrue、
   *         等しくないまたは null である場合はfalseを返す
   */
  @Override
  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjHiCopy ) )
    {
      return false;
    }

    return true;
  }
}
