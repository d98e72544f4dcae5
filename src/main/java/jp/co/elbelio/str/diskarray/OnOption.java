/*
 * Holds a unit's option bit fields in three int arrays indexed by connect mode: host connection
 * mode bits and two common option words. The constants name single bits, and the two masks limit
 * what the common setters store. copy allocates new arrays of length 4 and copies the source
 * entries into them, while equals compares all three arrays entry by entry. A shared static
 * instance in dummy is created on demand by makeDummy and can be replaced by setDummy.
 */
package jp.co.elbelio.str.diskarray;

public class OnOption {

    // HOST CONNECTION MENU
    public final static int WZ_HOST_CONNECT_MODE2_VXVM      = 0x0080;
    public final static int WZ_HOST_CONNECT_MODE2_ODE       = 0x0020;
    public final static int WZ_HOST_CONNECT_MODE2_HP        = 0x0010;
    public final static int WZ_HOST_CONNECT_MODE2_IN        = 0x0008;
    public final static int WZ_HOST_CONNECT_MODE2_UA        = 0x0004;
    public final static int WZ_HOST_CONNECT_MODE2_HISUP     = 0x0002;
    public final static int WZ_HOST_CONNECT_MODE2_CCHS      = 0x0001;

    // COMMON OPTION MENU
    public final static int RAID3_ENABLE                    = 0x80;
    public final static int VXVM_ENABLE                     = 0x40;
    public final static int CLAM_ENABLE                     = 0x20;
    public final static int SOLARIS_ENABLE                  = 0x10;
    public final static int DRIVE_DETACH_ENABLE             = 0x08;

    /**
     * Combines to 0xF8, so setCommon1Option drops bits 0x07 and everything above the low byte.
     */
    public final static int COMMON_OPTION1_MASK             =
        RAID3_ENABLE | VXVM_ENABLE | CLAM_ENABLE | SOLARIS_ENABLE | DRIVE_DETACH_ENABLE;

    public final static int FORCE_UPDATE_MICRO              = 0x8000;
    public final static int MULTIPATH_CONTROLLER            = 0x4000;
    public final static int MULTIPATH_ARRAY_UNIT            = 0x0400;
    public final static int PROCOM_ENABLE                   = 0x1000;
    public final static int REPORT_STATUS                   = 0x0800;
    public final static int REPORT_INQUIRY                  = 0x2000;
    public final static int TURBO_LU_WARNING                = 0x0200;
    public final static int UA_SUPPRESS                     = 0x0100;
    public final static int HISUP_MODE                      = 0x0040;

    /**
     * Keeps only the upper byte of the low 16 bits; HISUP_MODE (0x0040) lies outside it, so
     * setCommon2Option(0x8040, m) stores 0x8000.
     */
    public final static int COMMON_OPTION2_MASK             = 0xFF00;

    private int[] hostconnect;
    private int[] common1;
    private int[] common2;
    /**
     * Shared instance returned by makeDummy; setDummy may replace it, including with null.
     */
    static OnOption dummy = null;

    OnOption() {
    }

    /**
     * The copy always gets length-4 arrays; a source with fewer entries leaves the rest at zero,
     * so the source arrays must hold at most 4 entries.
     */
    public OnOption copy() {
        OnOption onopt = new OnOption();
        onopt.hostconnect = new int[4];
        for (int i = 0; i < hostconnect.length; i++) {
            onopt.hostconnect[i] = hostconnect[i];
        }
        onopt.common1 = new int[4];
        for (int i = 0; i < common1.length; i++) {
            onopt.common1[i] = common1[i];
        }
        onopt.common2 = new int[4];
        for (int i = 0; i < common2.length; i++) {
            onopt.common2[i] = common2[i];
        }
        return onopt;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections and other code calling
     * equals(Object) do not use it; loop bounds come from the argument's arrays.
     */
    boolean equals(OnOption onopt) {
        for (int i = 0; i < onopt.hostconnect.length; i++) {
            if (onopt.hostconnect[i] != hostconnect[i])
                return false;
        }
        for (int i = 0; i < onopt.common1.length; i++) {
            if (onopt.common1[i] != common1[i])
                return false;
        }
        for (int i = 0; i < onopt.common2.length; i++) {
            if (onopt.common2[i] != common2[i])
                return false;
        }
        return true;
    }

    public int getHostConnectionMode(int connectMode) {
        return hostconnect[connectMode];
    }

    public void setHostConnectionMode(int value, int connectMode) {
        hostconnect[connectMode] = value;
    }

    public int getCommon1Option(int connectMode) {
        return common1[connectMode];
    }

    public void setCommon1Option(int value, int connectMode) {
        // For example, a value of 0xFF is stored as 0xF8.
        common1[connectMode] = value & COMMON_OPTION1_MASK;
    }

    public int getCommon2Option(int connectMode) {
        return common2[connectMode];
    }

    public void setCommon2Option(int value, int connectMode) {
        common2[connectMode] = value & COMMON_OPTION2_MASK;
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls until
     * setDummy replaces it.
     */
    static OnOption makeDummy() {
        if (dummy == null)
            dummy = new OnOption();
        return dummy;
    }
    /**
     * Passing null makes the next makeDummy call create a fresh instance.
     */
    static void setDummy(OnOption ops) throws DiskArrayException {
        dummy = ops;
    }
}
