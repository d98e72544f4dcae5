/*
 * Describes a disk array: microcode revision, DF type, device type, connection type, single or
 * dual unit configuration, and a bitmask of supported RAID levels. The constants name the values
 * these fields take. SUPPORT_RAID_LEVEL_MASK joins bits 0 to 6, giving 0x7F. makeDummy fills an
 * instance from a DFUnit.
 */
package jp.co.elbelio.str.diskarray;

/**
 *ディスクアレイに対する情報を示すクラスです。
 */
public class BaseInformation extends ApiData
{
	/**
	 * Revision text returned unchanged by getMicroRevision.
	 */
	private String	micro;
	private int		df_type;
	private int		device_type;
	private int		port_type;
	private int		device_type_DF600_sub_code;

	private int		unit_conf;

	/**
	 * Bitmask of SUPPORT_RAID_LEVEL_* bits, kept as a signed int and widened by getSupportRGLevel.
	 */
	private int		sup_rglevel;

	private int		reserved1;
	private int		reserved2;

	/**
	 * DF_TYPE_DF350
	 */
	public static final int	DF_TYPE_DF350 = 0;

	/**
	 * DF_TYPE_DF400
	 */
	public static final int	DF_TYPE_DF400 = 1;

	/**
	 * DF_TYPE_DF500
	 */
	public static final int	DF_TYPE_DF500 = 2;

	/**
	 * DF_TYPE_DF600
	 */
	public static final int	DF_TYPE_DF600 = 3;
	
	/**
	 * DF全般：device_typeはRK family<br>
	 * DF500ただそれだけ
	 */
	public static final int	DEVICE_TYPE_RK = 0;

	/**
	 * DF_TYPE_DF350 || DF_TYPE_DF400 || DF_TYPE_DF500 && device_type<br>
	 * CK RK と RK
	 */
	public static final int	DEVICE_TYPE_CK = 1;

	/**
	 * DF_TYPE_DF350 || DF_TYPE_DF400 || DF_TYPE_DF500 && device_type<br>
	 * LARGE RK と RK
	 */
	public static final int	DEVICE_TYPE_LRK = 2;

	/**
	 * DEVICE_TYPE_400L
	 */
	public static final int	DEVICE_TYPE_400L = 3;

	/**
	 * DEVICE_TYPE_500L
	 */
	public static final int	DEVICE_TYPE_500L = 1;

	/**
	 * PORT_TYPE_SCSI
	 */
	public static final int	PORT_TYPE_SCSI = 0;

	/**
	 * PORT_TYPE_FIBRE
	 */
	public static final int	PORT_TYPE_FIBRE = 1;

	/**
	 * DF_CONF_SINGLE
	 */
	public static final int	DF_CONF_SINGLE = 0;

	/**
	 * DF_TYPE_DUAL
	 */
	public static final int	DF_CONF_DUAL = 1;

	/**
	 * RAIDレベルサポート
	 */
	public static final long	SUPPORT_RAID_LEVEL_0 = (1 << 0);
	
	/**
	 * RAIDレベルサポート
	 */
	public static final long	SUPPORT_RAID_LEVEL_1 = (1 << 1);
	
	/**
	 * RAIDレベルサポート
	 */
	public static final long	SUPPORT_RAID_LEVEL_3 = (1 << 2);
	
	/**
	 * RAIDレベルサポート
	 */
	public static final long	SUPPORT_RAID_LEVEL_5 = (1 << 3);

	/**
	 * RAIDレベルサポート(DF400のみ)
	 */
	public static final long	SUPPORT_RAID_LEVEL_A = (1 << 4);
	
	/**
	 * RAIDレベルサポート(DF400のみ)
	 */
	public static final long	SUPPORT_RAID_LEVEL_B = (1 << 5);
	
	/**
	 * RAIDレベルサポート(DF400のみ)
	 */
	public static final long	SUPPORT_RAID_LEVEL_C = (1 << 6);

	/**
	 * RAIDレベルのビットマスク
	 */

	public static final long	SUPPORT_RAID_LEVEL_MASK = (SUPPORT_RAID_LEVEL_0 |
														   SUPPORT_RAID_LEVEL_1 |
														   SUPPORT_RAID_LEVEL_3 |
														   SUPPORT_RAID_LEVEL_5 |
														   SUPPORT_RAID_LEVEL_A |
														   SUPPORT_RAID_LEVEL_B |
														   SUPPORT_RAID_LEVEL_C );

	public String getMicroRevision()
	{
		return micro;
	}

	/**
	 * Compare with DF_TYPE_DF350 to DF_TYPE_DF600 (0 to 3).
	 */
	public int getDFType()
	{
		return df_type;
	}

	/**
	 * DEVICE_TYPE_500L and DEVICE_TYPE_CK are both 1, so a test against either constant also
	 * matches the other.
	 */
	public int getDeviceType()
	{
		return device_type;
	}

	/**
	 * Returns port_type, which is PORT_TYPE_SCSI or PORT_TYPE_FIBRE.
	 */
	public int getConnectionType()
	{
		return port_type;
	}

	/**
	 * Compare with DF_CONF_SINGLE (0) or DF_CONF_DUAL (1).
	 */
	public int getUnitConfig()
	{
		return unit_conf;
	}

	/**
	 * Masking with 0xffffffffL zero-extends the int, so a stored -1 (all 32 bits set) is returned
	 * as 4294967295 rather than -1.
	 */
	public long getSupportRGLevel()
	{
		/*
		 * java には unsigned が存在しないため、sup_rglevel を符号無し int として
		 * long で返す
		 */
		return ( 0xffffffffL & sup_rglevel );
	}

	private static BaseInformation	dummy;

	/**
	 * Every call replaces the static dummy with values read from unit. The port type is FIBRE when
	 * unit.isFibre() is true and SCSI otherwise.
	 */
	public static BaseInformation makeDummy(DFUnit unit)
	{
		dummy = new BaseInformation();
		dummy.micro = unit.getMicroRevision();
		dummy.df_type = unit.getDFType();
		dummy.device_type = unit.getUnitCondition().getDeviceType();
		int type = PORT_TYPE_SCSI;
		if (unit.isFibre())
			type = PORT_TYPE_FIBRE;
		dummy.port_type = type;
		dummy.unit_conf = unit.getUnitConfig();
		/*
		 * ダミーのRAIDレベルサポートを設定
		 */
		dummy.sup_rglevel = (int) (SUPPORT_RAID_LEVEL_0 | SUPPORT_RAID_LEVEL_1
				| SUPPORT_RAID_LEVEL_5 | SUPPORT_RAID_LEVEL_A);
		return dummy;
	}
}
