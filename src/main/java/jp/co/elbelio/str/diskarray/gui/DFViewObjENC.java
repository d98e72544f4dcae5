/*
 * Describes one enclosure entry in the disk-array view at one of three levels: all enclosures,
 * every enclosure of one unit (enc_no -1), or a single enclosure. Each getter reads the DFUnit
 * passed in, asking for warning flags, one enclosure's status or the unit type, so the text and
 * icons come from that data at call time. The status and icon methods share one three-way branch.
 * On 600H and 600AT models, the unit-number and type strings show unit 0 with the CTU label and
 * shift every other unit down by one.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ENCオブジェクト
 *
 */
public class DFViewObjENC
  extends DFViewObjPhysicals
{
  /**
   * Left at 0 by the no-argument constructor, which builds the whole-object entry.
   */
  private int unit_no;
  /**
   * -1 means the entry stands for all enclosures of unit_no rather than one of them.
   */
  private int enc_no;

  public DFViewObjENC()
  {
    super();

    enc_no = -1;
    // Only this constructor sets wholeObject; the other two leave it as the superclass constructor
    // set it.
    wholeObject = true;
  }

  public DFViewObjENC( int _unitNO )
  {
    super();

    enc_no = -1;
    unit_no = _unitNO;
  }

  public DFViewObjENC( int _unitNO, int _encNO )
  {
    super();

    unit_no = _unitNO;
    enc_no = _encNO;
  }

  /**
   * The whole-object flag, unit number and ENC number are compared, so two ENCs in the same unit
   * with different ENC numbers are not equal.
   */
  @Override
  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjENC ) )
    {
      return false;
    }

    DFViewObjENC obj = (DFViewObjENC)_obj;
    // A whole-object entry and a per-unit entry for unit 0 both carry unit_no 0 and enc_no -1, so
    // only this flag tells them apart.
    if ( wholeObject != obj.isWholeObject() )
    {
      return false;
    }
    if ( unit_no != obj.getUnitNo() )
    {
      return false;
    }
    if ( enc_no != obj.enc_no )
    {
      return false;
    }

    return true;
  }

  /**
   * ユニットNoを取得する
   *
   * @return ユニットNo
   */
  public int getUnitNo()
  {
    return unit_no;
  }

  /**
   * コンポーネント名を取得する
   *
   * @param _unit ユニットデータ
   */
  public String getName( DFUnit _unit )
  {
    return DiskArrayUtility.getLabelStr( "COMPONENT_ENC" );
  }

  /**
   * ステータスを取得する
   *
   * @param _unit ユニットデータ
   */
  public String getStatus( DFUnit _unit )
  {
    String status = "";

    if ( isWholeObject() )
    {
      if ( _unit.isENCWarning() )
      {
        status = DiskArrayUtility.getLabelStr( "COMPONENT_STATUS_WARNING" );
      }
      else
      {
        status = DiskArrayUtility.getLabelStr( "COMPONENT_STATUS_NORMAL" );
      }
    }
    else
    {
      // -1 selects the per-unit level, which uses only that unit's warning flag; any other value
      // reads one enclosure's status.
      if ( -1 == enc_no )
      {
        if ( _unit.isENCWarning( unit_no ) )
        {
          status = DiskArrayUtility.getLabelStr( "COMPONENT_STATUS_WARNING" );
        }
        else
        {
          status = DiskArrayUtility.getLabelStr( "COMPONENT_STATUS_NORMAL" );
        }
      }
      else
      {
        // ステータス 3 はアラームとして表示する
        if ( 3 == _unit.getENCStatus( unit_no, enc_no ) )
        {
          status = DiskArrayUtility.getLabelStr( "COMPONENT_STATUS_ALARM" );
        }
        else
        {
          status = DiskArrayUtility.getLabelStr( "COMPONENT_STATUS_NORMAL" );
        }
      }
    }

    return status;
  }

  /**
   * アイコンベース名を取得する
   *
   * @param _unit ユニットデータ
   */
  public String getIconBaseName( DFUnit _unit )
  {
    String iconName = "";

    // Same branches as getStatus, so icon and text stay in step; a single enclosure in status 3
    // gets the same -E icon as a warning.
    if ( isWholeObject() )
    {
      if ( _unit.isENCWarning() )
      {
        iconName = "parts/16/Enc-E";
      }
      else
      {
        iconName = "parts/16/Enc-N";
      }
    }
    else
    {
      if ( -1 == enc_no )
      {
        if ( _unit.isENCWarning( unit_no ) )
        {
          iconName = "parts/16/Enc-E";
        }
        else
        {
          iconName = "parts/16/Enc-N";
        }
      }
      else
      {
        if ( 3 == _unit.getENCStatus( unit_no, enc_no ) )
        {
          iconName = "parts/16/Enc-E";
        }
        else
        {
          iconName = "parts/16/Enc-N";
        }
      }
    }

    return iconName;
  }

  /**
   * ユニット番号文字列を取得する
   */
  public String getUnitNoString( DFUnit _unit )
  {
    String unitStr = null;
    // For example, on a 600H unit_no 0 gives the CTU label and unit_no 3 is formatted from 2;
    // other models format unit_no unchanged.
    if ( _unit.is600H() || _unit.is600AT() )
    {
      if ( ( unit_no == 0 ) )
      {
        unitStr = DiskArrayUtility.getLabelStr( "COMPONENT_CTU" );
      }
      else
      {
        unitStr = StringTools.toNumberString( unit_no - 1, 2 );
      }
    }
    else
    {
      unitStr = StringTools.toNumberString( unit_no, 2 );
    }

    return unitStr;
  }


  /**
   * ENC番号文字列を取得する
   */
  public String getENCNoString()
  {
    return String.valueOf( enc_no );
  }

  /**
   * ENC種別文字列を取得する
   *
   * @param _unit ユニット
   * @return ENC種別
   */
  public String getENCTypeString( DFUnit _unit )
  {
    String text = "";

    int unitNo = unit_no;

    if ( _unit.is600H() || _unit.is600AT() )
    {
      // Unit 0 has no type to look up on these models, so "" is returned; other units use the same
      // shift as getUnitNoString.
      if ( unitNo == 0 )
      {
        return text;
      }
      unitNo--;
    }

    // Type 1 gives the ENC label, 2 the SENC label, anything else "----"; e.g. unit_no 4 on a 600H
    // reads getUnitType(3).
    switch ( _unit.getUnitCondition().getUnitType( unitNo ) )
    {
      case 1:
        text = DiskArrayUtility.getLabelStr( "COMPONENT_ENC_TYPE_ENC" );
        break;
      case 2:
        text = DiskArrayUtility.getLabelStr( "COMPONENT_ENC_TYPE_SENC" );
        break;
      default:
        text = "----";
        break;
    }

    return text;
  }

  /**
   * 上オーバーレイアイコンファイル名 (AT) を返す 上オーバーレイアイコンファイル名を配列で返します。
   * オーバーレイしない場合は空文字列（""）を返します。
   *
   * @return アイコンファイル名
   */
  public String[] getOverIconNames( DFUnit _unit )
  {
    // Always one slot, filled with "" first so a caller gets an empty name rather than null when
    // no overlay applies.
    String[] iconNames = new String[ 1 ];
    for ( int i = 0; i < iconNames.length; i++ )
    {
      iconNames[ i ] = "";
    }

    if ( !isWholeObject() )
    {
      // Only per-unit and single-enclosure entries can get the AT mark, and this check uses
      // unit_no without the 600H/600AT shift.
      if ( _unit.getUnitCondition().isSATAUnit( unit_no ) )
      {
        iconNames[ 0 ] = "parts/16/EncMark-AT.jpg";
      }
    }

    return iconNames;
  }

}
