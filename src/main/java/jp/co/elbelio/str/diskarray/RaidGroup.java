/*
 * Models one RAID group: its number, level code, the port and row where it starts, its width and
 * depth, the remaining capacity stored as two 32-bit halves, the LU maximum capacity, and the
 * drive unit type. Instance methods turn the level code into labels, short codes, data/parity
 * strings and colours, and test whether a drive position belongs to the group. The static methods
 * build and edit one class-wide array, `dummy`. makeDummy500 and makeDummy600 fill it only when it
 * is still null. addDummy, deleteDummy and expandDummy all read `dummy.length`, so the array must
 * already exist before any of them is called.
 */
package jp.co.elbelio.str.diskarray;

import java.awt.Color;

public class RaidGroup extends ApiData {
  /**
   * Level codes stored in `level`. RAIDA is shown as RAID1+0 by levelToString and getLevelString2.
   */
  public final static int RAID0 = 0;
  public final static int RAID1 = 1;
  public final static int RAID3 = 3;
  public final static int RAID5 = 5;
  public final static int RAIDA = 129;
  public final static int RAIDB = 128;
  public final static int RAIDC = 193;

  public final static int MAX_COUNT_DF600AT = 45;
  public final static int MAX_COUNT_DF600H = 90;
  public final static int MAX_COUNT_DF600 = 45;
  public final static int MAX_COUNT_DF500 = 20;
  public final static int MAX_COUNT_DF400 = 6;
  public final static int MAX_COUNT_DF350 = 4;

  public final static int UNIT_TYPE_FC = 1;
  public final static int UNIT_TYPE_SATA = 2;

  public final static int RG_MAX_COUNT = 90;

  /**
   * Group number, used as the identity key when the static array is searched, sorted and deleted
   * from.
   */
  private int rgnum;
  private int level;
  private int port;
  private int row;
  private int width;
  private int depth;
  private int minimum_capa;

  public final static int LBA_MANUAL = 0;
  public final static int LBA_9 = 1;
  public final static int LBA_18 = 2;
  public final static int LBA_36 = 4;
  public final static int LBA_72 = 8;
  /**
   * One of the LBA_* codes; initLBA may set it from a recognised lastLBA value.
   */
  private int lastLBASet;
  private int lastLBA;

  /**
   * High and low 32-bit halves of the remaining capacity; setRest splits the value and getRest
   * joins it back.
   */
  private int rest_h, rest;
  /**
   * Holds an unsigned 32-bit value in an int; read it through getLuMaxCapa.
   */
  private int lumaxcapa;

  private int	unit_type;
  private int unit_type_sub_code;

  /**
   * Class-wide group list shared by the make, add, delete and expand methods; addDummy keeps it
   * sorted by ascending rgnum.
   */
  static RaidGroup[] dummy;
  /**
   * Chooses the rule inRG uses; it stays 0, which selects the rectangle test, until setDFType is
   * called.
   */
  private int dftype;


  public RaidGroup() {
  }
  
	
  /**
   * Starts with lastLBASet LBA_MANUAL (0) and lastLBA 0.
   */
  public RaidGroup(int rgnum,int level,int port,int row,int width,int depth) {
  	this(rgnum, level, port, row, width, depth, 0, 0);
  }
	
  
  RaidGroup(int rgnum,int level,int port,int row,int width,int depth,
		   int lastLBASet,int lastLBA) {
    this.rgnum = rgnum;
    this.level = level;
    this.port = port;
    this.row = row;
    this.width = width;
    this.depth = depth;
    this.lastLBASet = lastLBASet;
    this.lastLBA = lastLBA;
  }
  
  
  /**
   * Reads the int as unsigned: -1 returns 4294967295, and 0xfffffff0 (stored as -16) returns
   * 4294967280.
   */
  public long getLuMaxCapa() {
  	if (0 <= lumaxcapa) {
  		return lumaxcapa;
  	}
  	return lumaxcapa + 0x100000000L;
  }
  
  

  public int getNo() {
    return rgnum;
  }

  
  public void setNo(int rgnum) {
    this.rgnum = rgnum;
  }
  
  
  /**
   * Maps the level to a label key, resolves it with DiskArrayUtility.getLabelStr and trims the
   * result; an unknown level passes an empty key to the lookup.
   */
  public String getName() {
  	String name = "";
  	switch (level) {
  	  case RAID0 :
  	  	name = "RAID_0";
  	  	break;
  	  case RAID1 :
  	  	name = "RAID_1";
  	  	break;
  	  case RAID3 :
  	  	name = "RAID 3";
  	  	break;
  	  case RAID5 :
  	  	name = "RAID_5";
  	  	break;
  	  case RAIDB :
  	  	name = "RAID_B_N";
  	  	break;
  	  case RAIDA :
  	  	name = "RAID_A_N";
  	  	break;
  	  case RAIDC :
  	  	name = "RAID_C_N";
  	  	break;
  	}
  	name = DiskArrayUtility.getLabelStr(name);
  	return name.trim();
  }


  public String getLevelString() {
  	return getLevelString(level);
  }


  /**
   * Short code for a level: 0, 1, 3 and 5 give their own digits, RAIDA gives "01", RAIDB "B",
   * RAIDC "C", and any other value "X".
   */
  public static String getLevelString(int raid_level) {
  	String s = "";
  	switch (raid_level)	{
			case RaidGroup.RAID0:
			case RaidGroup.RAID1:
			case RaidGroup.RAID3:
			case RaidGroup.RAID5:
					s = raid_level + "";
					break;
			case RaidGroup.RAIDB:
					s = "B";
					break;
	  	case RaidGroup.RAIDA:
	  	  	s = "01";
	  	  	break;
	  	case RaidGroup.RAIDC:
					s = "C";
					break;
					
  	  default :
  	  	s = "X";
	  }
  	return s;
  }
  
  
  /**
   * A RAID5 group of width 5 gives "RAID5(4D+1P)".
   */
  public String getLevelCombiString() {
  	return getLevelString2() + "("+ getCombinationString() + ")";
  }
  
  
  
  /**
   * Only levels 0, 1, 3, 5 and RAIDA are named; any other code returns an empty string.
   */
  public String getLevelString2() {
  	String s = "";
  	switch (level) {
  	  case RAID0 :
  	  	s = "RAID0";
  	  	break;
  	  case RAID1 :
  	  	s = "RAID1";
  	  	break;
  	  case RAID3 :
  	  	s = "RAID3";
  	  	break;
  	  case RAID5 :
  	  	s = "RAID5";
  	  	break;
  	  case RAIDA :
  	  	s = "RAID1+0";
  	  	break;
  	} 
  	return s;
  }

  
  public int getLevel() {
    return level;
  }

  
  public void setLevel(int level) {
    this.level = level;
  }
  
  
  public boolean isLevelEqual(int level) {
  	return level == getLevel();
  }
  
  

  public int getPort() {
    return port;
  }
 
	
  public void setPort(int port) {
    this.port = port;
  }

  
  public int getRow() {
    return row;
  }

  
  public void setRow(int row) {
    this.row = row;
  }


  public int getWidth() {
    return width;
  }

  
  public void setWidth(int width) {
    this.width = width;
  }

  
  public int getDepth() {
    return depth;
  }

  
  public void setDepth(int depth) {
    this.depth = depth;
  }
  
  


	/**
	 * Data and parity split derived from width. Width 0 or less, RAID3, RAIDB and RAIDC give "".
	 * RAIDA with width 8 gives "4D+4P", and RAID1 is always "1D+1P".
	 */
	public String getCombinationString() {

		String combination_str = "";
		int width = this.getWidth();
		if (width <= 0) {
			return combination_str;
		}

		switch (level) {
  	  case RAID0:
			  combination_str = (width) + "D";
			  break;
			case RAID1:
			  combination_str = "1D+1P";
			  break;
	  	case RAID5:
			  combination_str = (width - 1) + "D+1P";
			  break;
	  	case RAIDA:
			  combination_str = (width/2) + "D+" + (width/2) + "P";
			  break;
		}
		return combination_str;
	}
	
	
	/**
	 * Number of data drives: width for RAID0, 1 for RAID1, width-1 for RAID5 (width 5 gives 4),
	 * width/2 for RAIDA. Width 0 or less, or any other level, returns -1.
	 */
	public int getWidthOfCombination() {
		int width_of_combination = -1;
		int width = this.getWidth();
		if (width <= 0) {
			return width_of_combination;
		}

		switch (level) {
  	  case RAID0:
			  width_of_combination = width;
			  break;
			case RAID1:
			  width_of_combination = 1;
			  break;
	  	case RAID5:
			  width_of_combination = width-1;
			  break;
	  	case RAIDA:
			  width_of_combination = (width/2) ;
			  break;
		}
		return width_of_combination;
	}
	
	
	public boolean isWidthOfCombinationEqual(int width_of_combination) {
		return width_of_combination == this.getWidthOfCombination();
	}

	

  
  public int getLBASet() {
    return lastLBASet;
  }
  
  
  public int getLBA() {
    return lastLBA;
  }
  

  /**
   * Changes only the layout fields; LBA, capacity and unit-type fields keep their values.
   */
  public void setParam(int rgnum,int level,int port,int row,int width,int depth) {
    this.rgnum = rgnum;
    this.level = level;
    this.port = port;
    this.row = row;
    this.width = width;
    this.depth = depth;
  }


	/**
	 * Pads every label to seven characters so the Level column lines up in toString.
	 */
	public String levelToString() {

		String raid;
		switch (this.getLevel()) {
			case RaidGroup.RAIDA:
				raid = "RAID1+0";
      	  	break;
  	  		case RaidGroup.RAID0:
				raid = "RAID0  ";
      	  		break;
  	  		case RaidGroup.RAID1:
				raid = "RAID1  ";
      	  		break;
  	  		case RaidGroup.RAID3:
				raid = "RAID3  ";
      	  		break;
  	  		case RaidGroup.RAID5:
				raid = "RAID5  ";
      	  		break;
				case RaidGroup.RAIDB:
				raid = "RAIDB  ";
      	  		break;
  	  		case RaidGroup.RAIDC:
				raid = "RAIDC  ";
      	  		break;
  	  		default:
				raid = "???????";
      	  		break;
		}
		return raid;
	}

  public String toString() {
    String s = new String("[RaidGroup Object]");
    s = s + "\n    RG No.      : " + rgnum;
    s = s + "\n    Level       : " + levelToString();
    s = s + "\n    Port,Row    : " + port + "," + row;
    s = s + "\n    Width,Depth : " + width + "," + depth;
    s = s + "\n    lba         : " + lastLBASet + ", " + lastLBA;
    return s;
  }

  

  /**
   * Builds the shared array only on the first call and returns the same array after that.
   * setRest(4294967295) stores rest_h 0 and rest -1, and getRest returns 4294967295 again.
   */
  static  RaidGroup[] makeDummy500() {
    if (dummy != null){
      return dummy;
    }
    dummy = new RaidGroup[2];
    RaidGroup rg0 = new RaidGroup(0, RAID1, 0, 0, 5, 1);
    rg0.setRest(4294967295L);
    rg0.lumaxcapa = 0;
    dummy[0]= rg0;
    RaidGroup rg1 = new RaidGroup(1, RAID5, 0, 1, 5, 1);
    rg1.setRest(2147483647L);
    rg1.lumaxcapa = 0;
    dummy[1]= rg1;
    
    return dummy;
  }

	/**
	 * df is consulted only on the call that builds the array. 1024³×8 = 2^33 is stored as rest_h
	 * 2, rest 0. Group 1 is SATA when df.checkRevision accepts the given pattern, otherwise FC.
	 */
	static RaidGroup[] makeDummy600(DFUnit df) {

			if (dummy != null){
		  	return dummy;
			}
			dummy = new RaidGroup[2];
			RaidGroup rg0 = new RaidGroup(0, RAID1, 0, 0, 5, 1);
			rg0.setRest(1024L *1024 *1024 *8);
			rg0.lumaxcapa = -1;
			rg0.minimum_capa = 1024;
			rg0.unit_type = UNIT_TYPE_FC;
			dummy[0] = rg0;
			RaidGroup rg1 = new RaidGroup(1, RAID5, 0, 1, 5, 1);
			rg1.setRest(1024L *1024 *1024 *24);
			rg1.lumaxcapa = 0xfffffff0;
			rg1.minimum_capa = 1024 * 1024;
			if (df.checkRevision("x6x8")) {
				rg1.unit_type = UNIT_TYPE_SATA;
			} else {
				rg1.unit_type = UNIT_TYPE_FC;
			}

			dummy[1]= rg1;
			return dummy;
	}
  
  
  /**
   * Returns a new 20-entry array, groups 0 to 19, on each call; the shared array is left
   * untouched.
   */
  static RaidGroup[] makeDummyDF500() {
  	RaidGroup[] groups = new RaidGroup[MAX_COUNT_DF500];
		for (int i = 0; i < MAX_COUNT_DF500; i++) {
			groups[i] = new RaidGroup(i, RAID1, 0, 0, 4, 1);
		}
    return groups;
  }
  

	/**
	 * This local array hides the static field, so the shared list is not changed. Of the 90
	 * entries, the first three are RAID1 4x1 and the rest are all-zero.
	 */
	static RaidGroup[] makeDummyConstitute() {
		RaidGroup[] dummy;
		dummy = new RaidGroup[RG_MAX_COUNT];
		for (int i = 0; i < dummy.length; i++) {
			dummy[i] = new RaidGroup(i,0,0,0,0,0);
		}
    for (int i = 0; i < 3; i++) {
			dummy[i] = new RaidGroup(i, RAID1, 0, 0, 4, 1);
		}
  	return dummy;
  }
  

  
  /**
   * Sets rest to Long.MAX_VALUE and then inserts rg in rgnum order. It throws when the list
   * already holds df.getRGMaxCount() entries or already has rg's number. An empty list is replaced
   * by [rg] before either check runs.
   */
  static void addDummy(DFUnit df, RaidGroup rg) throws DiskArrayException{
    rg.setRest(Long.MAX_VALUE);
		int maximum = df.getRGMaxCount();
    int size = dummy.length;
    if(size == 0){
      dummy = new RaidGroup[1];
      dummy[0] = rg;
      return;
    }
    if(size >= maximum){
      throw new DiskArrayException();
    }

    for(int i=0; i<size; i++){
      if(dummy[i].rgnum == rg.rgnum){
        throw new DiskArrayException();
      }
    }

    RaidGroup[] tmp = new RaidGroup[size+1];
    RaidGroup crgr = null;
    int count = 0;
    // Copies the leading entries whose rgnum is below rg's; `count` ends at the insertion index.
    // For example, [0,2,5] plus 3 gives count 2, and the result is [0,2,3,5].
    for(int i=0; count<size; i++){
      crgr = dummy[i];
      if(crgr.rgnum < rg.rgnum){
        tmp[i] = crgr;
      }else{
        break;
      }
      count++;
    }
    tmp[count] = rg;
    for(int i=count; i<size; i++){
      tmp[i+1] = dummy[i];
    }

    dummy = tmp;
    return;

  }
  
  
  static void deleteAllDummy() throws DiskArrayException{
    dummy = new RaidGroup[0];
    return;
  }
  
  
  /**
   * Copies every entry whose number differs into an array one entry shorter. It throws if no entry
   * matched, and the list is then left unchanged; an empty list always throws.
   */
  static void deleteDummy(int rgnum) throws DiskArrayException{

    boolean flg = true;
    int size = dummy.length;
    RaidGroup[] tmp = new RaidGroup[Math.max(size-1, 0)];
    RaidGroup crgr = null;
    for(int i=0, count=0; i<size; i++){
      crgr = dummy[i];
      if(crgr.rgnum == rgnum){
        flg = false;
      }else if(count < tmp.length){
        tmp[count++] = crgr;
      }
    }
    if(flg){
      throw new DiskArrayException();
    }
    dummy = tmp;
    return;

  }
  
  
  
  /**
   * Replaces each entry with rg's number by rg, in place; it throws if there is none.
   */
  static void expandDummy(RaidGroup rg) throws DiskArrayException{
    boolean flg = true;
    int size = dummy.length;
    for(int i=0; i<size; i++){
      if(dummy[i].rgnum == rg.rgnum){
        flg = false;
        dummy[i] = rg;
      }
    }
    if(flg){
      throw new DiskArrayException();
    }
    return;

  }
  

  public int getLastLBASet() {
    return lastLBASet;
  }
  
  
  public int getLastLBA() {
    return lastLBA;
  }


	/**
	 * The sub code is reported only for SATA groups; every other type gives 0.
	 */
	public int getUnit_type_sub_code() {
		if (UNIT_TYPE_SATA == unit_type) {
			return unit_type_sub_code;
		}
		return 0;
	}


	public long getRest() {
		// Masking the low half stops sign extension: rest_h 2 with rest 0 gives 8589934592.
		return ((long)rest_h << 32) | (0xffffffffL & rest);
	}
	

	public String getRestString(ConmanMode conmanmode) {
		return conmanmode.getUtility().blockToFloatedAutoUnitString(this.getRest());
	}
	
	
  public void setRest(long rest) {
  	// Bit 63 is masked off, so rest_h is never negative; Long.MAX_VALUE splits into 0x7fffffff and
  	// -1.
  	rest_h = (int)((rest & 0x7fffffff00000000L) >> 32);
    this.rest  = (int)(rest & 0x00000000FFFFFFFFL);

	}
	
	
	
	public void setDFType(int dftype) {
		this.dftype = dftype;
	}
	
	

	public Color getRaidLevelColor() {
		return getRaidLevelColor(this.level);
	}
	
	
	/**
	 * Returns null for RAID3 and for any unknown level, so callers must handle null.
	 */
	public static Color getRaidLevelColor(int level) {
  	Color c = null;
	  if (level==RAID0) {
  		c = new Color(200,90,90);
	  } else if (level==RAID1) {
  		c = Color.cyan;
	  } else if (level==RAID5) {
  		c = new Color(0,128,255);
	  } else if (level==RAIDA) {
	  	c = Color.pink;
	  } else if (level==RAIDB) {
	  	c = Color.orange;
	  } else if (level==RAIDC) {
	  	c = new Color(128,170,30);
	  }
	  return c;
	}
	
	
	
	/**
	 * When dftype is 2 or more, drives are counted row by row from the group's start. With
	 * getMaxDriveHDU 15, a group starting at port 10, row 0, and a position at port 2, row 1,
	 * driveNo = 15 - 8 + 1 = 8, which is inside if the cell count is at least 8. Otherwise the
	 * test is a port×row rectangle.
	 */
	public boolean inRG(int portNo, int rowNo, DFUnit unit) {
		if (this.dftype >= 2) {
			int driveNo = ((rowNo - row) * unit.getMaxDriveHDU()) + (portNo - port) + 1;
			if (driveNo > 0 && driveNo <= unit.getRGDriveCellCount(port, row, width, depth)) {
				return true;
			}
		}
  	else {
    	if (port <= portNo && portNo < port+width && row <= rowNo && rowNo < row + depth) {
	  		return true;
			}
		}
		return false;
	}

	/**
	 * If lastLBA equals one of two recognised values from the chosen table, the matching LBA_18 or
	 * LBA_36 code is set and lastLBA is cleared to 0; any other value is left as it is.
	 */
	public void initLBA(boolean use_legacy_table) {

		if (use_legacy_table) {
			if (this.lastLBA  == 34550567) {
				this.lastLBASet = RaidGroup.LBA_18;
				this.lastLBA =0;
			} else if (this.lastLBA  == 69101133) {
				this.lastLBASet = RaidGroup.LBA_36;
				this.lastLBA =0;
		  	}
		} else
		{
			if (this.lastLBA  == 35090419) {
				this.lastLBASet = RaidGroup.LBA_18;
				this.lastLBA =0;
			} else if (this.lastLBA  == 70010627) {
				this.lastLBASet = RaidGroup.LBA_36;
				this.lastLBA =0;
		  	}
		}
	}
	
  public int getMinimumUnitSize() {
  	return minimum_capa;
  }
	
	public int getUnitType() {
		return unit_type;
	}
	
	/**
	 * Returns "--" for unknown types, and also for SATA with a sub code other than 0 or 1.
	 */
	public String getUnitTypeString() {
		String unitTypeString  = "--";

		switch (this.getUnitType()) {
			case UNIT_TYPE_FC:
				unitTypeString  = DiskArrayUtility.getLabelStr("ARRAY_UNIT_TYPE_FC");
			 	break;
			case UNIT_TYPE_SATA:
				if (this.getUnit_type_sub_code() == 0) {
					unitTypeString  = DiskArrayUtility.getLabelStr("ARRAY_UNIT_TYPE_AT");
				} else if (this.getUnit_type_sub_code() == 1) {
					unitTypeString  = DiskArrayUtility.getLabelStr("ARRAY_UNIT_TYPE_BD");
				}
				break;
		}
		return unitTypeString;
	}
}
