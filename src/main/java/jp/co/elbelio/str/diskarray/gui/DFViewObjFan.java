/*
 * Describes one cooling-fan entry in the disk-array view at one of three levels: all fans, all
 * fans of one unit (fan_no -1), or a single fan. Name, status, icon and unit-number text are read
 * from the DFUnit passed in at each call, so no hardware state is kept here. Status and icon share
 * one three-way branch. On 600H and 600AT models, unit 0 is labelled CTU and every later unit is
 * shown one lower.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * 冷却ファンオブジェクト
 *
 */
public class DFViewObjFan
  extends DFViewObjPhysicals
{
  private int unit_no;
  /**
   * -1 means the entry covers all fans of unit_no rather than one fan.
   */
  private int fan_no;

  public DFViewObjFan()
  {
    super();

    fan_no = -1;
    // Only this constructor sets wholeObject; unit_no stays at 0.
    wholeObject = true;
  }

  public DFViewObjFan( int _unitNO )
  {
    super();

    fan_no = -1;
    unit_no = _unitNO;
  }

  public DFViewObjFan( int _unitNO, int _fanNO )
  {
    super();

    unit_no = _unitNO;
    fan_no = _fanNO;
  }

  /**
   * The whole-object flag, unit number and fan number are compared, so two fans in the same unit
   * with different fan numbers are not equal.
   */
  @Override
  public boolean equals( DFViewObj _obj )
  {
    //引数チェック
    if ( null == _obj )
    {
      return false;
    }
    if ( !( _obj instanceof DFViewObjFan ) )
    {
      return false;
    }

    DFViewObjFan obj = (DFViewObjFan)_obj;
    // The whole-object entry and a per-unit entry for unit 0 share unit_no 0 and fan_no -1 and
    // differ only in this flag.
    if ( wholeObject != obj.isWholeObject() )
    {
      return false;
    }
    if ( unit_no != obj.getUnitNo() )
    {
      return false;
    }
    if ( fan_no != obj.fan_no )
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
    return DiskArrayUtility.getLabelStr( "COMPONENT_FAN" );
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
      if ( _unit.isFanWarning() )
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
      // -1 selects the per-unit warning flag; any other value reads the status of that one fan.
      if ( -1 == fan_no )
      {
        if ( _unit.isFanWarning( unit_no ) )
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
        if ( 3 == _unit.getFanStatus( unit_no, fan_no ) )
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

    // Mirrors getStatus branch for branch; a single fan in status 3 gets the same -E icon as a
    // warning.
    if ( isWholeObject() )
    {
      if ( _unit.isFanWarning() )
      {
        iconName = "parts/16/FAN-E";
      }
      else
      {
        iconName = "parts/16/FAN-N";
      }
    }
    else
    {
      if ( -1 == fan_no )
      {
        if ( _unit.isFanWarning( unit_no ) )
        {
          iconName = "parts/16/FAN-E";
        }
        else
        {
          iconName = "parts/16/FAN-N";
        }
      }
      else
      {
        if ( 3 == _unit.getFanStatus( unit_no, fan_no ) )
        {
          iconName = "parts/16/FAN-E";
        }
        else
        {
          iconName = "parts/16/FAN-N";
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
    // other models format unit_no as is.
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
   * FAN番号文字列を取得する
   */
  public String getFanNoString()
  {
    return String.valueOf( fan_no );
  }

}
