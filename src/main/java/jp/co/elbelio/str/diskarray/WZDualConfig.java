/*
 * Holds a disk array's system options: startup attribute, data sharing, spare disks, host
 * connection mode, serial, delay time, HP2 support, ID takeover, SCSI ID and add-on battery. It
 * also keeps per-index default controllers, host connections and two 2x2 tables of port connection
 * modes. copy builds an instance with its own arrays, equals compares field by field, and toString
 * dumps the main values as text. makeDummy returns one shared default instance, which setDummy can
 * replace.
 */
package jp.co.elbelio.str.diskarray;

/**
 *  システムオプション
 *
 */
public class WZDualConfig extends ApiData {

  /**
   * ATTR_DUAL_MODE and ATTR_DUAL_CONNECT_MODE share the value 0x08, so a stored 0x08 reads as
   * either one.
   */
  public static final int ATTR_SINGLE_MODE                    = 0x00;

  public static final int ATTR_DUAL_MODE                      = 0x08;

  public static final int ATTR_DUAL_CONNECT_MODE              = 0x08;

  public static final int ATTR_DUAL_NOT_CONNECT_MODE          = 0x0a;

  public static final int ATTR_HOT_STANDBY_CONNECT_MODE       = 0x0c;

  public static final int ATTR_HOT_STANDBY_NOT_CONNECT_MODE   = 0x0d;

  public static final int DATA_SHARE_NOUSED                   = 0x00;

  public static final int DATA_SHARE_USED                     = 0x08;

  public static final int SPARE_DISK_ONE                      = 0x00;

  public static final int SPARE_DISK_TWO                      = 0x01;

  public static final int SPARE_DISK_NONE                     = 0x02;

  public static final int HOST_CONNECT_MODE_STANDARD          = 0x00;

  public static final int HOST_CONNECT_MODE_VMS               = 0x01;

  public static final int HOST_CONNECT_MODE_WOLFPACK          = 0x02;

  public static final int HOST_CONNECT_MODE_TRESPASS          = 0x04;

  public static final int HOST_CONNECT_MODE_7135_EMU          = 0x10;

  public static final int HOST_CONNECT_MODE_NCR_EMU           = 0x18;

  public static final int ID_TAKING_OPTION_ON                 = 0x1;

  public static final int ID_TAKING_OPTION_OFF                = 0x0;

  /**
   * ID_TAKING_USED has the same value, 0, as ID_TAKING_OPTION_OFF, which decides how isIdTakingOn
   * answers.
   */
  public static final int ID_TAKING_USED                      = 0x00;

  public static final int ID_TAKING_NOUSED                    = 0x08;

  /**
   * ホスト接続モード 2 を意味します。
   */
    public static final int WZ_HOST_CONNECT_MODE2_VXVM          = 0x8000;
    public static final int WZ_HOST_CONNECT_MODE2_ODE           = 0x2000;
    public static final int WZ_HOST_CONNECT_MODE2_HP            = 0x1000;
    public static final int WZ_HOST_CONNECT_MODE2_IN            = 0x0800;
    public static final int WZ_HOST_CONNECT_MODE2_UA            = 0x0400;
    public static final int WZ_HOST_CONNECT_MODE2_HISUP         = 0x0200;
    public static final int WZ_HOST_CONNECT_MODE2_CCHS          = 0x0100;
    
    public static final int WZ_HOST_CONNECT_MODE2_STDINQ        = 0x0080;
    public static final int WZ_HOST_CONNECT_MODE2_HP2           = 0x0040;
    public static final int WZ_HOST_CONNECT_MODE2_PID400        = 0x0020;
    public static final int WZ_HOST_CONNECT_MODE2_EXINQWWN      = 0x0010;
    public static final int WZ_HOST_CONNECT_MODE2_NACA          = 0x0008;
    public static final int WZ_HOST_CONNECT_MODE2_SUNCLUSTER    = 0x0004;
    public static final int WZ_HOST_CONNECT_MODE2_RSVCLUSTER    = 0x0002;
    public static final int WZ_HOST_CONNECT_MODE2_SPC2          = 0x0001;
    
    /**
     * Every bit of the low 16 is set except 0x4000, which none of the mode 2 flags above uses.
     */
    public static final int WZ_HOST_CONNECT_MODE2_MASK          = 0xBFFF;
    public static final int HP2_NOT_SUPPORT                     = 0x00;
    public static final int HP2_SUPPORT                         = 0x01;
    public static final int WZ_STARTUP_ATTR_ADD_BAT_UNIT_NOUSED = 0x00;
    public static final int WZ_STARTUP_ATTR_ADD_BAT_UNIT_USED   = 0x01;

    private int startup_attr;

    private int data_share;

    private int spare_disk;

    private int connection_mode;

    private String serial;

    private int delay_time;
    
    private int hp2_support;

    private int[] port_d_ctl;

    private int id_taking_over;

    private int scsi_id;

    /**
     *  AddBattery の使用有無
     */
    private int add_bat_unit;
    
    private int[] host_connection;

    /**
     * Both 2x2 tables are addressed by the accessors with the column first and the row second.
     */
    private int[][] port_cnnct_mode1;
    
    private int[][] port_cnnct_mode2;

    WZDualConfig() {
      // serial starts as an empty string so that equals can call serial.equals on a fresh
      // instance. The arrays get their fixed sizes here, and copy, equals and toString rely on
      // those sizes.
      serial = "";
      port_d_ctl = new int[4];
      host_connection = new int[8];
      port_cnnct_mode1 = new int[2][2];
      port_cnnct_mode2 = new int[2][2];
    }

    public WZDualConfig copy() {
      WZDualConfig config = new WZDualConfig();

      config.startup_attr = startup_attr;
      config.data_share = data_share;
      config.spare_disk = spare_disk;
      config.connection_mode = connection_mode;
      // The serial String reference is shared with the source. Every array is freshly allocated or
      // filled cell by cell, so later array edits on one object never show in the other.
      config.serial = serial;
      config.delay_time = delay_time;
      config.hp2_support = hp2_support;
      config.port_d_ctl = new int[4];
      for (int i = 0; i < config.port_d_ctl.length; i++) {
        config.port_d_ctl[i] = port_d_ctl[i];
      }
      config.id_taking_over = id_taking_over;
      config.scsi_id = scsi_id;
      config.add_bat_unit = add_bat_unit;
      config.host_connection = new int[8];
      for (int i = 0; i < config.host_connection.length; i++) {
        config.host_connection[i] = host_connection[i];
      }
      // The 2x2 tables were already allocated by the new instance's constructor, so only their
      // cells are copied here.
      for (int i = 0; i < 2; i++) {
        for (int j = 0; j < 2; j++) {
          config.port_cnnct_mode1[i][j] = port_cnnct_mode1[i][j];
          config.port_cnnct_mode2[i][j] = port_cnnct_mode2[i][j];
        }
      }
      return config;
    }
    boolean equals(WZDualConfig o) {
      // The scalar fields are checked first, and any mismatch returns false at once; the serial
      // comparison below needs o.serial to be non-null.
      if (o.startup_attr != startup_attr || o.data_share != data_share ||
          o.spare_disk != spare_disk || o.connection_mode != connection_mode ||
          o.scsi_id != scsi_id || o.add_bat_unit != add_bat_unit) {
        return false;
      } else {
          if (o.hp2_support != hp2_support)    return false;
          if (o.delay_time != delay_time)    return false;
          if (!o.serial.equals(serial))       return false;
          for (int i = 0; i < o.port_d_ctl.length; i++) {
          if (o.port_d_ctl[i] != port_d_ctl[i]) {
              return false;
          }
        }
        for (int i = 0; i < o.host_connection.length; i++) {
          if (o.host_connection[i] != host_connection[i]) {
            return false;
          }
        }
        // Walks each 2x2 table as four cells: i / 2 picks the row and i % 2 the column, so i = 3
        // checks [1][1].
        for (int i = 0; i < 4; i++) {
          if (o.port_cnnct_mode1[i / 2][i % 2] != port_cnnct_mode1[i / 2][i % 2]) {
            return false;
          }
          if (o.port_cnnct_mode2[i / 2][i % 2] != port_cnnct_mode2[i / 2][i % 2]) {
            return false;
          }
        }
      }
      return true;
    }

    public int getStartUpAttribute() {
      return startup_attr;
    }

    public void setStartUpAttribute(int attr) {
      startup_attr = attr;
    }

    public int getDataShareMode() {
      return data_share;
    }

    public void setDataShareMode(int dataShare) {
        data_share = dataShare;
    }

    public int getSpareDisk() {
      return spare_disk;
    }

    public void setSpareDisk(int spare) {
      spare_disk = spare;
    }

    public int getHostConnectionMode() {
      return connection_mode;
    }

    public void setHostConnectionMode(int mode) {
      connection_mode = mode;
    }

    public String getSerial() {
      return serial;
    }

    public void setSerial(String str) {
      this.serial = str;
    }

    public int getDelayTime() {
      return delay_time;
    }

    public void setDelayTime(int sec) {
        delay_time = sec;
    }

    public int getHP2SupportMode() {
      return hp2_support;
    }
    
    public int getSCSIIDTaking(){
      return scsi_id;
    }

    public void setSCSIIDTaking(int scsiID){
      this.scsi_id = scsiID;
    }
    
    public int getHostConnection(int index) {
      return host_connection[index];
    }

    public void setHostConnection(int index, int mode) {
      host_connection[index] = mode;
    }
    
    /**
     * index2 picks the row and index picks the column: setHostConnectionMode1(1, 0, m) writes
     * port_cnnct_mode1[0][1].
     */
    public void setHostConnectionMode1(int index, int index2, int mode) {
      port_cnnct_mode1[index2][index] = mode;
    }

    public int getHostConnectionMode1(int index, int index2) {
      return port_cnnct_mode1[index2][index];
    }

    /**
     * Same argument order as mode 1: the second argument selects the row.
     */
    public void setHostConnectionMode2(int index, int index2, int mode) {
      port_cnnct_mode2[index2][index] = mode;
    }

    public int getHostConnectionMode2(int index, int index2) {
      return port_cnnct_mode2[index2][index];
    }

    public boolean isIdTakingOn() {
      // Returns false only for 0 (ID_TAKING_USED, equal to ID_TAKING_OPTION_OFF). Any other value,
      // such as ID_TAKING_OPTION_ON (1) set by makeDummy or ID_TAKING_NOUSED (8), gives true.
      if (id_taking_over == ID_TAKING_USED) {
        return false;
      }

      return true;
    }

    public int getDefaultController(int index) {
      return port_d_ctl[index];
    }

    public void setDefaultController(int index, int ctlNo) {
      port_d_ctl[index] = ctlNo;
    }
    
    public int getAddBatUnit(){
      return add_bat_unit;
    }

    /**
     * @param addBatUnit 搭載されている場合は WZ_STARTUP_ATTR_ADD_BAT_UNIT_USED,
     *                   否の場合は WZ_STARTUP_ATTR_ADD_BAT_UNIT_NOUSED
     */
    public void setAddBatUnit(int addBatUnit){
      this.add_bat_unit = addBatUnit;
    }
    

    static WZDualConfig dummy = null;
    /* package scope */static WZDualConfig makeDummy() {
      // Built once, with HP2 support and ID takeover on and everything else at constructor
      // defaults. The same object is returned until setDummy replaces it, so edits to it affect
      // all callers.
      if (dummy == null) {
        dummy = new WZDualConfig();
        dummy.hp2_support     = HP2_SUPPORT;
        dummy.id_taking_over = ID_TAKING_OPTION_ON;
      }
      return dummy;
    }

    /**
     * Declares DiskArrayException, but the body only swaps the shared reference.
     */
    static void setDummy(WZDualConfig wzdcfg) throws DiskArrayException {
      dummy = wzdcfg;
    }
    
    public String toString() {
      // Lists the scalar settings, then the eight port connection cells, mode 1 before mode 2,
      // each in row order [0][0], [0][1], [1][0], [1][1], one value per line.
      String str = "StartUp: " + startup_attr + "\n";
      str += "DataShare: " + data_share + "\n";
      str += "SpareDisk: " + spare_disk + "\n";
      str += "ConnectMode: " + connection_mode + "\n";
      str += "Serial: " + serial + "\n";
      str += "DelayTime: " + delay_time + "\n";
      str += "HPConnect: " + hp2_support + "\n";
      str += "port connect 1: " + port_cnnct_mode1[0][0] + "\n";
      str += "port connect 1: " + port_cnnct_mode1[0][1] + "\n";
      str += "port connect 1: " + port_cnnct_mode1[1][0] + "\n";
      str += "port connect 1: " + port_cnnct_mode1[1][1] + "\n";
      str += "port connect 2: " + port_cnnct_mode2[0][0] + "\n";
      str += "port connect 2: " + port_cnnct_mode2[0][1] + "\n";
      str += "port connect 2: " + port_cnnct_mode2[1][0] + "\n";
      str += "port connect 2: " + port_cnnct_mode2[1][1] + "\n";
      return str;
    }

}
// end of WZDualConfig.java
