package jp.co.elbelio.str.diskarray;

/**
 * hostgroup_option is a class of Java representing API Data about Host Group option.
 * Each Hostgroup option consists of option, option2, option3, Platform,
 * Alternate path, Failover and special mode.
 */
public class HGOptionInfo extends ApiData
{
	/**
	 * member data for hostgroup_option.option
	 */
	private int option;

	/**
	 * member datas for hostgroup_option.option2 ([0]=high word, [1]=low word)
	 */
	private int option2[] = new int[2];

	/**
	 * member data for hostgroup_option.option3
	 */
	private int option3;

	/**
	 * member data for hostgroup_option.Platform
	 */
	private int platform_id;

	/**
	 * member data for hostgroup_option.Alternate_path
	 */
	private int alternate_path_id;
	/**
	 * member data for hostgroup_option.Failover.ID
	 */
	private int failover_id;
	/**
	 * member data for hostgroup_option special mode ID
	 */
	private int special_mode_id;

	/*----< public consts >----*/
	/*--< primary constant >--*/
	/**
	 * hostgroup.option flag represent that the option is standard
	 */
	public final static int HGOPT_CONNECT_MODE_STANDARD = 0;
	/**
	 * hostgroup.option flag represent that the option is TRESPASS
	 */
	public final static int HGOPT_CONNECT_MODE_TRESPASS = 0x2000;
	/**
	 * hostgroup.option flag represent that the option is WOLFPACK
	 */
	public final static int HGOPT_CONNECT_MODE_WOLFPACK = 0x1000;
	/**
	 * hostgroup.option flag represent that the option is VMS
	 */
	public final static int HGOPT_CONNECT_MODE_VMS = 0x0800;

	/**
	 * selectable hostgroup.option connection modes
	 */
	public final static int[] option1Items = { HGOPT_CONNECT_MODE_STANDARD, HGOPT_CONNECT_MODE_TRESPASS,
			HGOPT_CONNECT_MODE_WOLFPACK, HGOPT_CONNECT_MODE_VMS };

	/* hostgroup.option2 flags for extended option definition */
	/** option2 bit 28 */
	public final static int HGOPT_CONNECT_MODE2_SPC2 = 0x10000000;
	/** option2 bit 27 */
	public final static int HGOPT_CONNECT_MODE2_SAME_NODE_NAME = 0x8000000;
	/** option2 bit 26 */
	public final static int HGOPT_CONNECT_MODE2_TRUE64_CLUSTER_MODE = 0x4000000;
	/** option2 bit 24 */
	public final static int HGOPT_CONNECT_MODE2_PATH_SWITCH_APG = 0x1000000;
	/** option2 bit 23 */
	public final static int HGOPT_CONNECT_MODE2_PATH_SWITCH_AP = 0x800000;
	/** option2 bit 22 */
	public final static int HGOPT_CONNECT_MODE2_PATH_SWITCH_AA = 0x400000;
	/** option2 bit 21 */
	public final static int HGOPT_CONNECT_MODE2_PORTID_NOREPORT = 0x200000;
	/** option2 bit 20 */
	public final static int HGOPT_CONNECT_MODE2_PORTID_CONVERSION = 0x100000;
	/** option2 bit 19 */
	public final static int HGOPT_CONNECT_MODE2_NO_RSV_CONF_MODE = 0x80000;
	/** option2 bit 18 */
	public final static int HGOPT_CONNECT_MODE2_FTSRV_MODE1 = 0x40000;
	/** option2 bit 17 */
	public final static int HGOPT_CONNECT_MODE2_FTSRV_MODE2 = 0x20000;
	/** option2 bit 16 */
	public final static int HGOPT_CONNECT_MODE2_SRC_READ_REJECT_MODE = 0x10000;
	/** VxVM */
	public final static int HGOPT_CONNECT_MODE2_VXVM = 0x8000;
	/** HP */
	public final static int HGOPT_CONNECT_MODE2_HP = 0x1000;
	/** 83h中継 */
	public final static int HGOPT_CONNECT_MODE2_83H = 0x800;
	/** UAモード */
	public final static int HGOPT_CONNECT_MODE2_UA = 0x400;
	/** HISUP使用 */
	public final static int HGOPT_CONNECT_MODE2_HISUP = 0x200;
	/** CCHS */
	public final static int HGOPT_CONNECT_MODE2_CCHS = 0x100;
	/** Standard INQUIRY */
	public final static int HGOPT_CONNECT_MODE2_STDINQ = 0x80;
	/** HP(DED) */
	public final static int HGOPT_CONNECT_MODE2_HP2 = 0x40;
	/** PID400 */
	public final static int HGOPT_CONNECT_MODE2_PID400 = 0x20;
	/** NACA */
	public final static int HGOPT_CONNECT_MODE2_NACA = 0x08;
	/** SUN Cluster */
	public final static int HGOPT_CONNECT_MODE2_SUNCLUSTER = 0x04;
	/** Persistent Reserve Cluster */
	public final static int HGOPT_CONNECT_MODE2_PERSISTENTRSVCLUSTER = 0x02;

	// 状態変化通知解除(LIP時)
	/**
	 * hostgroup.option3 flag represent <u>'LIP'</u>
	 */
	public final static int HGOPT_OPTION_LIP_TRSMODE = 0x10000000;
	/**
	 * hostgroup.option3 flag represent <u>'LIP
	 * RESERVATION'</u>
	 */
	public final static int HGOPT_OPTION_LIP_RESERVE = 0x8000000;
	/** LIP LUリセット通知解除 */
	public final static int HGOPT_OPTION_LIP_LURESET = 0x4000000;

	/** 3Party Logout */
	public final static int HGOPT_OPTION_THIRD_PARTY_LOGOUT = 0x2000000;

	/** hostgroup.option2 有効bitmask(HIGH - 上位ワード) */
	public final static int MASK_HGOPT2_HIGH = 0x00000000;
	/** hostgroup.option2 有効bitmask(LOW - 下位ワード) */
	public final static int MASK_HGOPT2_LOW = 0x1DFF9FEE;

	/** hostgroup.option3 有効bitmask */
	public final static int MASK_HGOPT3 = 0x1E000000;
	/** hostgroup.option2 使用不可とするbitmask(LOW - 下位ワード) */
	public final static int DISABLED_OPTIONSET_HGOPT2_LOW = 0x49880;
	/** hostgroup.option2 使用不可とするbitmask(HIGH - 上位ワード) */
	public final static int DISABLED_OPTIONSET_HGOPT2_HIGH = 0x00000000;

	/**
	 * option2 is copied element by element, so the copy never shares the array with this instance.
	 */
	public HGOptionInfo copy(){
		HGOptionInfo buf =new HGOptionInfo();

		buf.option = this.option;
		buf.option2[0] = this.option2[0];
		buf.option2[1] = this.option2[1];
		buf.option3 = this.option3;
		buf.platform_id = this.platform_id;
		buf.alternate_path_id = this.alternate_path_id;
		buf.failover_id = this.failover_id;
		buf.special_mode_id = this.special_mode_id;

		return buf;
	}

	/*----< member funcs >----*/
	/**
	 * Get hostgroup.option.
	 *
	 * @return hostgroup.option 0..OFF, others there are effective bit.
	 * @see #setOption(int)
	 */
	public int getOption(){
		return this.option;
	}

	/**
	 * Set hostgroup.option.
	 *
	 * @param option 0..OFF, others there are effective bit.
	 * @see #getOption()
	 */
	public void setOption(int option){
		// Stored as given; unlike option2 and option3, no mask is applied.
		this.option = option;
	}

	/**
	 * Get hostgroup.option2 without the disabled bits. <br>
	 * [0]=high word, [1]=low word<br>
	 *
	 * @return hostgroup.option2 0..OFF, others there are effective bit.
	 * @see #setOption2s(int[])
	 */
	public int[] getOption2s(){
		// Disabled bits are cleared in a new array. DISABLED_OPTIONSET_HGOPT2_LOW 0x49880 is
		// FTSRV_MODE1, VXVM, HP, 83H and STDINQ (0x40000+0x8000+0x1000+0x800+0x80). A stored low
		// word 0x10008002 therefore reads as 0x10000002.
		int[] result = new int[2];
		result[0] = this.option2[0] & ~DISABLED_OPTIONSET_HGOPT2_HIGH;
		result[1] = this.option2[1] & ~DISABLED_OPTIONSET_HGOPT2_LOW;

		return result;
	}

	/**
	 * Set hostgroup.option2, keeping the disabled bits already set.<br>
	 * [0]=high word, [1]=low word<br>
	 *
	 * @param option2 0..OFF, others there are effective bit.
	 * @see #getOption2s()
	 */
	public void setOption2s(int[] option2)
	{
		// Disabled bits already stored are carried over, so a get, edit, set round trip keeps them
		// even though getOption2s hides them. The caller's array is changed in place and then kept
		// as the field, not copied, and it needs at least two entries.
		option2[0] |= (this.option2[0] & DISABLED_OPTIONSET_HGOPT2_HIGH);
		option2[1] |= (this.option2[1] & DISABLED_OPTIONSET_HGOPT2_LOW);

		this.option2 = option2;
	}

	/**
	 * Get hostgroup.option2 without the disabled bits as a long.
	 *
	 * @return option2 with the high word in the upper 32 bits
	 * @see #setOption2ByLong(long)
	 */
	public long getOption2ByLong(){
		// With high 0 and low 0x90040002 the result is 0x0000000090000002L. The 0xFFFFFFFFL mask
		// stops the sign of a low word with bit 31 set from filling the upper half, and
		// FTSRV_MODE1 is dropped as a disabled bit.
		long result =
			(
					(((long) this.option2[0] << 32) & ~0xFFFFFFFFL) & ~(long) DISABLED_OPTIONSET_HGOPT2_HIGH
					)
					|
					(0xFFFFFFFFL & this.option2[1] & ~(long) DISABLED_OPTIONSET_HGOPT2_LOW);

		return result;
	}

	/**
	 * Set hostgroup.option2 from a long.
	 *
	 * @param option2 option2 with the high word in the upper 32 bits
	 * @see #getOption2ByLong()
	 */
	public void setOption2ByLong(long option2)
	{
		// The arithmetic shift gives the upper 32 bits and the int cast keeps the lower 32. For
		// 0x0000000110000002L, hHigh is 1 and hLow is 0x10000002.
		int hHigh = (int) (option2 >> 32);
		int hLow = (int) option2;

		// Both setters replace the stored word, so unlike setOption2s, disabled bits survive only
		// if present in the argument.
		this.setOption2High(hHigh & 0xFFFFFFFF);
		this.setOption2Low(hLow & 0xFFFFFFFF);
	}

	public int getOption2High()
	{
		return this.option2[0] & ~DISABLED_OPTIONSET_HGOPT2_HIGH;
	}

	public int getOption2Low()
	{
		return this.option2[1] & ~DISABLED_OPTIONSET_HGOPT2_LOW;
	}

	public void setOption2High(int option2High)
	{
		// Only bits in MASK_HGOPT2_HIGH are kept; with that mask at 0, the high word is always
		// stored as 0.
		this.option2[0] = option2High & MASK_HGOPT2_HIGH;
	}

	public void setOption2Low(int option2Low)
	{
		// Keeps only bits in MASK_HGOPT2_LOW 0x1DFF9FEE, which covers every HGOPT_CONNECT_MODE2
		// flag and the disabled bits. For example, 0x02000001 is stored as 0.
		this.option2[1] = option2Low & MASK_HGOPT2_LOW;
	}

	/**
	 * Get hostgroup.option3. <br>
	 *
	 * @return hostgroup.option3 0..OFF, others there are effective bit.
	 * @see #setOption3(int)
	 */
	public int getOption3()
	{
		return this.option3;
	}

	/**
	 * Set hostgroup.option3. <br>
	 *
	 * @param option3 0..OFF, others there are effective bit.
	 * @see #getOption3()
	 */
	public void setOption3(int option3)
	{
		// MASK_HGOPT3 0x1E000000 is exactly LIP_TRSMODE, LIP_RESERVE, LIP_LURESET and
		// THIRD_PARTY_LOGOUT; other bits are dropped, so 0x10000001 becomes 0x10000000.
		this.option3 = option3 & MASK_HGOPT3;
	}

	/**
	 * Get Platform Id.
	 *
	 * @return Platform Id.
	 * @see #setPlatformId(int)
	 */
	public int getPlatformId(){
		return this.platform_id;
	}

	/**
	 * Set Platform Id.
	 *
	 * @param platform_id the Platform Id
	 * @see #getPlatformId()
	 */
	public void setPlatformId(int platform_id){
		this.platform_id = platform_id;
	}

	/**
	 * Get Alternate Path Id.
	 *
	 * @return Alternate Path Id.
	 * @see #setPathId(int)
	 */
	public int getPathId(){
		return this.alternate_path_id;
	}

	/**
	 * Set Alternate Path Id.
	 *
	 * @param alternate_path_id the Alternate Path Id
	 * @see #getPathId()
	 */
	public void setPathId(int alternate_path_id){
		this.alternate_path_id = alternate_path_id;
	}

	/**
	 * Get Failover.
	 *
	 * @return Failover id
	 * @see #setFailoverId(int)
	 */
	public int getFailoverId(){
		return this.failover_id;
	}

	/**
	 * Set Failover.
	 *
	 * @param failover_id the failover id
	 * @see #getFailoverId()
	 */
	public void setFailoverId(int failover_id){
		this.failover_id = failover_id;
	}

	/**
	 * Get special mode.
	 *
	 * @return special mode id
	 * @see #setSpecialModeId(int)
	 */
	public int getSpecialModeId(){
		return this.special_mode_id;
	}

	/**
	 * Set special_mode_id.
	 *
	 * @param special_mode_id the special mode id
	 * @see #getSpecialModeId()
	 */
	public void setSpecialModeId(int special_mode_id){
		this.special_mode_id = special_mode_id;
	}

	/**
	 * Get whether an option2 value is usable, i.e. it is not made up only of
	 * disabled bits.
	 *
	 * @param higher option2 higher word
	 * @param lower option2 lower word
	 * @return usable or not
	 */
	public static boolean isUsableOption2(int higher, int lower){
		// Zero words count as usable. Lower 0x8000 (VXVM alone) is not usable; 0x8002 is, because
		// PERSISTENTRSVCLUSTER is not a disabled bit.
		if((0 != lower) && (lower == (lower & DISABLED_OPTIONSET_HGOPT2_LOW))){
			return false;
		} else if((0 != higher )&&(higher == (higher & DISABLED_OPTIONSET_HGOPT2_HIGH))){
			return false;
		}
		return true;

	}

	/*----< static funcs >----*/
	private static HGOptionInfo[] dummyHGOptionInfos = null;
	/**
	 * Make up dummy data to an array of 128 HGOptionInfo.
	 *
	 * @return the dummy data
	 */
	public static HGOptionInfo[] makeDummy(){
		// Built on the first call only; later calls return the same 128 entries.
		if(null == dummyHGOptionInfos){
			dummyHGOptionInfos = new HGOptionInfo[128];

			for (int i = 0; i < 128; i++)
			{
				dummyHGOptionInfos[i] = new HGOptionInfo();

				dummyHGOptionInfos[i].option = 0x00000000;
				dummyHGOptionInfos[i].option2[0] = 0x00000000;
				dummyHGOptionInfos[i].option2[1] = 0x00000000;
				dummyHGOptionInfos[i].option3 = 0x00000000;
				dummyHGOptionInfos[i].platform_id = 0x00000000;
				dummyHGOptionInfos[i].alternate_path_id = 0x00000000;
				dummyHGOptionInfos[i].failover_id = 0x00000000;
				dummyHGOptionInfos[i].special_mode_id = 0x00000000;

				if (0 == i) {
					dummyHGOptionInfos[i].option = 0x00000000;
					// Entry 0 gets every maskable low option2 bit, so getOption2Low on it returns
					// 0x1DFF9FEE & ~0x49880 = 0x1DFB076E.
					dummyHGOptionInfos[i].option2[1] = MASK_HGOPT2_LOW;
					// Entry 0 also gets all four option3 flags and id 1 everywhere; other entries
					// stay all zero.
					dummyHGOptionInfos[i].option3 = MASK_HGOPT3;
					dummyHGOptionInfos[i].platform_id = 0x00000001;
					dummyHGOptionInfos[i].alternate_path_id = 0x00000001;
					dummyHGOptionInfos[i].failover_id = 0x00000001;
					dummyHGOptionInfos[i].special_mode_id = 0x00000001;
				}
			}
		}
		return dummyHGOptionInfos;
	}

	public static void updateDummy(int arrayAdr, HGOptionInfo buf){
		HGOptionInfo.makeDummy();
		// makeDummy first makes sure the array exists. arrayAdr must be 0 to 127, and buf itself
		// is stored, not a copy.
		HGOptionInfo.dummyHGOptionInfos[arrayAdr] = buf;
	}

}
