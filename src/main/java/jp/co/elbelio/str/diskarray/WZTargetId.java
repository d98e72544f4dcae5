/*
 * Keeps one controller's wildcard Zoning/Mapping targets as a target mode plus four per-port
 * WZTargetConfig objects. The add and delete methods read the port, T-ID, host LUN and LUN from a
 * TargetIdCombination and store or clear them according to the mode: one T-ID per port, one LUN
 * per T-ID, or one LUN per T-ID and host LUN pair. getCombinationList walks the same slots back
 * into TargetIdCombination objects, skipping the -1 undefined marker. Entries whose controller
 * differs from the inherited valid_ctl are ignored. Static helpers build two-element arrays of
 * sample instances for the two controllers, and makeDummy caches its array in a static field.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Vector;

/**
 * ワイルドカードWWNのWildCard Zoning/Mappingのターゲットポートと LUパス情報を格納するワイルドカードWWN専用クラスです。
 * このクラスはワイルドカードWWNのWildCard Zoning/Mapping使用時のみ、
 * WizardParamクラスのターゲットポートとLUパス情報で使用されます。
 * ワイルドカードWWN以外の場合はTargetIdを使用してください。
 * 
 * ワイルドカードのWWNをZoning/Mappingの対象については
 * TargetIdを参照してください。
 * 
 * @see WizardParam
 * @see TargetId
 * @see TargetIdCombination
 * @see TargetLunList
 */
public class WZTargetId extends TargetId {
    /**
     * ターゲットモードレスポンス0h
     */
    static final int TARGET_MODE_SINGLE = 0;
    
    /**
     * ターゲットモードレスポンス80h
     */
    static final int TARGET_MODE_MULTI = 128;
    
    /**
     * ターゲットモードレスポンス40h
     */
    static final int TARGET_MODE_MAPPING = 64;
    
    /**
     * 未定義固定
     */
    static final byte TARGET_UNDEF_LUN = -1;

    /**
     * ターゲットモード
     */
    private int target_id_mode;

    /**
     * WZTargetConfig 0～3
     */
    private WZTargetConfig[] target_config = new WZTargetConfig[4];

    /**
     * dummy
     */
    static WZTargetId[] dummy;

    /**
     * コンストラクター
     */
    public WZTargetId() {
        // Fills all four port slots so the per-port getters and setters never find null; every
        // method that takes a port therefore accepts only 0 to 3.
        for(int i = 0;i < 4;i++) {
            target_config[i] = new WZTargetConfig();
        }
    }

    /**
     * WZTargetIdの複製を生成
     *
     */
    public WZTargetId WZcopy() {
        // The new instance starts with its own four configs, and the loop below replaces them.
        WZTargetId wz = new WZTargetId();

        // valid_ctl comes from TargetId and is copied so that add and delete on the copy filter on
        // the same controller as the original.
        wz.valid_ctl = valid_ctl;
        wz.target_id_mode = this.target_id_mode;
        for (int i = 0; i < 4; i++) {
            // Each slot gets the result of WZTargetConfig.WZcopy, so the copy and the original do
            // not share the config array.
            wz.target_config[i] = target_config[i].WZcopy();
        }
        return wz;
    }

    /**
     * 与えられた WZTargetIdと比較を行う。
     * @param wz 比較対象WZTargetIdオブジェクト
     */
    boolean equals(WZTargetId wz) {
        // This is an overload taking WZTargetId, not an override of Object.equals, so it runs only
        // when the argument's static type is WZTargetId. valid_ctl is not compared; only the mode
        // and the four port configs decide the result.
        if (wz.target_id_mode != target_id_mode) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (!wz.target_config[i].equals(target_config[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * モードレスポンス情報を取得します。
     * 
     * @return モードレスポンス情報を返します。
     * @see #TARGET_MODE_MAPPING
     * @see #TARGET_MODE_MULTI
     * @see #TARGET_MODE_SINGLE
     */
    public int getMode() {
        return target_id_mode;
    }

    /**
     * モードレスポンス情報を設定します。
     * @param target_id_mode モードレスポンス情報を指定します。
     * @see #TARGET_MODE_MAPPING
     * @see #TARGET_MODE_MULTI
     * @see #TARGET_MODE_SINGLE
     */
    public void setMode(int target_id_mode) {
        // No range check is made; a value other than 0, 64 or 128 matches no case in add, delete
        // or getCombinationList, so those methods then do nothing or return an empty array.
        this.target_id_mode = target_id_mode;
    }

    /**
     * Single T-ID,  Multi LUN時のT-IDを獲得します。
     * @param port 対象ポートを指定します。
     * @return 対象ポートで設定されている T-ID を返します。
     */
    public int getSingleT_id(int port) {
        // The port must be 0 to 3; a larger value throws ArrayIndexOutOfBoundsException from the
        // array access.
        return target_config[port].getSingleT_id();
    }

    /**
     * Single T-ID,  Multi LUN時のT-IDを設定します。
     * @param port 対象ポートを指定します。
     * @param t_id 設定されたT-ID
     */
    public void setSingleT_id(int port, int t_id) {
        target_config[port].setSingleT_id(t_id);
    }

    /**
     * Multi T-ID, Single LUN時のLUNを獲得します。
     * @param port 対象ポートを指定します。
     * @param t_id 対象T-IDを指定します。
     * @return 対象ポートで設定されている LUNを返します。
     */
    public byte getMultiLun(int port, int t_id) {
        return target_config[port].getMultiLun(t_id);
    }

    /**
     * Multi T-ID, Single LUN時のLUNを設定します。
     * @param port 対象ポートを指定します。
     * @param t_id 対象T-IDを指定します。
     * @param lun 設定されたLUN
     */
    public void setMultiLun(int port, int t_id, byte lun) {
        target_config[port].setMultiLun(t_id, lun);
    }

    /**
     * Multi T-ID, Multi LUN時のLUNを獲得します。
     * @param port 対象ポートを指定します。
     * @param t_id 対象T-IDを指定します。
     * @param h_lun 対象ホストLUNを指定します。
     * @return 対象ポートで設定されているLUNを返します。
     */
    public byte getMappingLun(int port, int t_id, int h_lun) {
        return target_config[port].getMappingLun(t_id, h_lun);
    }

    /**
     * Multi T-ID, Multi LUN時のLUNを設定します。
     * @param port 対象ポートを指定します。
     * @param t_id 対象T-IDを指定します。
     * @param h_lun 対象ホストLUNを指定します。
     * @param lun 設定されたLUN
     */
    public void setMappingLun(int port, int t_id, int h_lun, byte lun) {
        target_config[port].setMappingLun(t_id, h_lun, lun);
    }

    /**
     * Zoning/Mappingを初期化します。
     */
    public void reset() {
        // Calls reset on each of the four port configs; the mode and valid_ctl are left unchanged.
        for(int i = 0;i < 4;i++) {
            target_config[i].reset();
        }
    }

    /**
     * 指定されたコントローラ番号、ポート、T-ID、ホストLUN、LUNをWildcard Zoning/Mapping
     * 情報に追加します。
     * @param controller 対象コントローラ番号を指定します。
     * @param port 対象ポートを指定します。
     * @param t_id T-IDを指定します。
     * @param h_lun ホストLUNを指定します。
     * @param lun LUNを指定します。
     */
    public void add(int controller, int port, int t_id, int h_lun, int lun) {
        // The array is indexed before the controller check, so a port outside 0 to 3 throws even
        // when the controller would have been filtered out.
        WZTargetConfig tgc = target_config[port];
        if (controller != valid_ctl) {
            // コントローラが異なっていた場合は何もしない
            return;
        }
        
        // The mode chooses how the tuple is stored. For example, in mapping mode (64) the tuple
        // port 1, T-ID 2, host LUN 5, LUN 7 stores 7 at T-ID 2, host LUN 5 of port 1. In multi
        // mode (128) the host LUN is ignored and 7 is stored for T-ID 2.
        switch(target_id_mode) {
        case TARGET_MODE_SINGLE:
            // Single T-ID, Multi LUNモードの場合
            if (t_id != -1) {
                tgc.setSingleT_id(t_id);
            }
            break;
        case TARGET_MODE_MAPPING:
            // Multi T-ID, Multi LUNモードの場合
            if (h_lun == -1 || lun == -1) {
                return;
            }
            tgc.setMappingLun(t_id, h_lun, (byte)lun);
            break;
        case TARGET_MODE_MULTI:
            // Multi T-ID, Single LUNモードの場合
            tgc.setMultiLun(t_id, (byte)lun);
            break;
        }
    }

    /**
     * 引数の情報をWildcard Zoning/Mapping情報に追加します。
     * @param nexus TargetIdCombinationオブジェクトを指定します。
     */
    public void add(TargetIdCombination nexus) {
        add(nexus.getController(), nexus.getPORT(), nexus.getT_ID(), nexus.getH_LUN(), nexus.getLUN());
    }

    /**
     * Wildcard Zoning/Mapping情報から引数の情報を削除します。
     * @param nexus TargetIdCombinationオブジェクトを指定します。
     */
    public void delete(TargetIdCombination nexus) {
        // The controller filter runs first, so a tuple for the other controller is ignored before
        // its port is used as an array index.
        if (valid_ctl != nexus.getController()) {
            // コントローラが異なっていた場合は何もしない
            return;
        }

        byte port = nexus.getPORT();
        byte t_id = nexus.getT_ID();
        byte h_lun = nexus.getH_LUN();
        byte lun = nexus.getLUN();
        // Unlike add, this takes the port, T-ID, host LUN and LUN as bytes straight from the
        // TargetIdCombination getters.
        WZTargetConfig tgc = target_config[port];
        switch(target_id_mode) {
        case TARGET_MODE_SINGLE:
            // Single T-ID, Multi LUNモードの場合
            if (tgc.getSingleT_id() == t_id) {
                tgc.setSingleT_id(-1);
            }
            break;
        case TARGET_MODE_MAPPING:
            // Multi T-ID, Multi LUNモードの場合
            if (tgc.getMappingLun(t_id, h_lun) == lun) {
                tgc.setMappingLun(t_id, h_lun, (byte)-1);
            }
            break;
        case TARGET_MODE_MULTI:
            // Multi T-ID, Single LUNモードの場合
            if (tgc.getMultiLun(t_id) == lun) {
                tgc.setMultiLun(t_id, (byte)-1);
            }
            break;
        }
    }

    /**
     * Wildcard Zoning/Mapping情報からTargetIdCombinationの配列を作成して返します。
     * 結果はポート、T-ID、ホストLUNの昇順で作成されます。
     * @param disk 対象DFUnitを指定します。
     * @param ctl 対象コントローラを指定します。
     * @return TargetIdCombinationの配列を返します。
     */
    public TargetIdCombination[] getCombinationList(DFUnit disk, int ctl) {
        int i, j, k;
        Vector tmp = new Vector();
        WZTargetConfig tgc;
        int controller = ctl;
        byte t_id, lun;

        // Ports are scanned up to disk.getMaxPort(), which must not exceed the four configs.
        // Because ports, T-IDs and host LUNs are scanned in ascending order, the result comes out
        // sorted without a separate sort.
        switch (target_id_mode) {
        case TARGET_MODE_MAPPING: {
            // Multi T-ID and Multi LUN
            for(i = 0;i < disk.getMaxPort();i++) {
                tgc = target_config[i];
                // The T-ID range is fixed at 0 to 15 whatever the disk reports; only the port and
                // host-LUN limits come from the DFUnit.
                for(j = 0;j < 16;j++) {
                    t_id = (byte)j;
                    // For example, if port 0, T-ID 2 holds LUN 7 at host LUN 5, this loop emits
                    // ctl, 0, 2, 5, 7 after any entries for host LUNs 0 to 4.
                    for(k = 0;k < disk.getMaxLU();k++) {
                        lun = tgc.getMappingLun(t_id, k);
                        if (lun != TARGET_UNDEF_LUN) {
                            tmp.addElement(new TargetIdCombination(
                                controller, // ctl
                                i,          // port
                                t_id,       // t_id
                                k,          // h_lun
                                lun));      // lun
                        }
                    }
                }
            }
            break;
        }
        case TARGET_MODE_MULTI: {
            // Multi T-ID and Single LUN
            for(i = 0;i < disk.getMaxPort();i++) {
                tgc = target_config[i];
                for(j = 0;j < 16;j++) {
                    t_id = (byte)j;
                    // Multi-mode entries carry -1 as the host LUN because only one LUN is stored
                    // per T-ID.
                    lun = tgc.getMultiLun(t_id);
                    if (lun != TARGET_UNDEF_LUN) {
                        tmp.addElement(new TargetIdCombination(
                        controller, // ctl
                        i,          // port
                        t_id,       // t_id
                        -1,         // h_lun
                        lun));      // lun
                    }
                }
            }
            break;
        }
        case TARGET_MODE_SINGLE: {
            // Single T-ID and Multi LUN
            for(i = 0;i < disk.getMaxPort();i++) {
                tgc = target_config[i];
                j = tgc.getSingleT_id();
                // The T-ID is compared with TARGET_UNDEF_LUN, which widens to the int -1, so a
                // port whose single T-ID was cleared by delete is skipped. Each remaining port
                // yields one entry with -1 for both the host LUN and the LUN.
                if (j != TARGET_UNDEF_LUN) {
                    tmp.addElement(new TargetIdCombination(
                        controller, // ctl
                        i,          // port
                        (byte)j,    // t_id
                        -1,         // h_lun
                        -1));       // lun
                }
            }
            break;
        }
        }
        // The Vector is copied into a typed array in insertion order. An unknown mode adds nothing
        // and gives a zero-length array, never null.
        TargetIdCombination[] retVal = new TargetIdCombination[tmp.size()];
        for(i = 0;i < retVal.length;i++) {
            retVal[i] = (TargetIdCombination)tmp.elementAt(i);
        }

        return retVal;
    }

    /**
     * ターゲットモードの文字列表現を返します。
     * @return ターゲットモードの文字列表現を返します。
     */
    private String modeToString() {
        String ret;

        // The label comes from getMode(), so any value outside the three constants gives the
        // UNKNOWN text instead of an exception.
        switch (getMode()) {
        case TARGET_MODE_MAPPING:
            ret = "Multi T-ID,  Multi LUN (Mapping)";
            break;
        case TARGET_MODE_MULTI:
            ret = "Multi T-ID,  Single LUN";
            break;
        case TARGET_MODE_SINGLE:
            ret = "Single T-ID,  Multi LUN";
            break;
        default:
            ret = "!!!! UNKNOWN !!!!";
            break;
        }
        return ret;
    }

    /**
     * 文字列表現は作成せず、常にnullを返します。
     * @return null
     */
    public String toString() {
        return null;
    }
    
    /**
     * ダミー情報を作成します。
     * @param disk 対象DFUnitを指定します。
     * @return WZTargetIdの配列を作成して返します。
     * 0 は CTL-A用のダミー情報
     * 1 は CTL-B用のダミー情報
     */
    static WZTargetId[] makeDummy(DFUnit disk) {
        // The array is built only on the first call and the same array is returned afterwards. The
        // disk argument has no effect on its contents.
        if (dummy == null) {
            dummy = new WZTargetId[2];
    
            // CTL-A
            WZTargetId a = new WZTargetId();
            // Both sample instances are set to mapping mode before any entries are added, so each
            // add below takes the mapping branch.
            a.setMode(TARGET_MODE_MAPPING);
            a.add(new TargetIdCombination(0, 0, 0, -1, 0));
            a.add(new TargetIdCombination(0, 0, 1, -1, 1));
            a.add(new TargetIdCombination(0, 0, 2, -1, 2));
            a.add(new TargetIdCombination(0, 0, 3, -1, 3));
            a.add(new TargetIdCombination(0, 0, 0, -1, 4));
            a.add(new TargetIdCombination(0, 0, 1, -1, 5));
            a.add(new TargetIdCombination(0, 0, 2, -1, 6));
            a.add(new TargetIdCombination(0, 0, 3, -1, 7));
            a.add(new TargetIdCombination(0, 1, 0, -1, 8));
            a.add(new TargetIdCombination(0, 1, 1, -1, 9));
            a.add(new TargetIdCombination(0, 1, 2, -1, 10));
            a.add(new TargetIdCombination(0, 1, 3, -1, 11));
            a.add(new TargetIdCombination(0, 1, 0, -1, 12));
            a.add(new TargetIdCombination(0, 1, 1, -1, 13));
            a.add(new TargetIdCombination(0, 1, 2, -1, 14));
            a.add(new TargetIdCombination(0, 1, 3, -1, 15));
            // Slot 0 holds the instance built with controller 0 and slot 1 the one built with
            // controller 1, matching the CTL-A and CTL-B order in the method description.
            dummy[0] = a;

            // CTL-B
            a = new WZTargetId();
            a.setMode(TARGET_MODE_MAPPING);
            a.add(new TargetIdCombination(1, 0, 0, -1, 0));
            a.add(new TargetIdCombination(1, 0, 1, -1, 1));
            a.add(new TargetIdCombination(1, 0, 2, -1, 2));
            a.add(new TargetIdCombination(1, 0, 3, -1, 3));
            a.add(new TargetIdCombination(1, 0, 0, -1, 4));
            a.add(new TargetIdCombination(1, 0, 1, -1, 5));
            a.add(new TargetIdCombination(1, 0, 2, -1, 6));
            a.add(new TargetIdCombination(1, 0, 3, -1, 7));
            a.add(new TargetIdCombination(1, 1, 0, -1, 8));
            a.add(new TargetIdCombination(1, 1, 1, -1, 9));
            a.add(new TargetIdCombination(1, 1, 2, -1, 10));
            a.add(new TargetIdCombination(1, 1, 3, -1, 11));
            a.add(new TargetIdCombination(1, 1, 0, -1, 12));
            a.add(new TargetIdCombination(1, 1, 1, -1, 13));
            a.add(new TargetIdCombination(1, 1, 2, -1, 14));
            a.add(new TargetIdCombination(1, 1, 3, -1, 15));
            dummy[1] = a;
        }

        return dummy;
    }

    /**
     * ダミー情報を設定します。
     * @param wzcta CTL-A用のダミー情報
     * @param wzctb CTL-B用のダミー情報
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     */
    static void setDummy(
        WZTargetId wzcta, WZTargetId wzctb) throws DiskArrayException {
        // This writes into the existing array instead of allocating one, so makeDummy must have
        // created it first.
        dummy[0] = wzcta;
        dummy[1] = wzctb;
    }

    /**
     * インポート時のダミー情報を作成します。
     * @param disk 対象DFUnitを指定します。
     * @return WZTargetIdの配列を作成して返します。
     * 0 は CTL-B用
     * 1 は CTL-A用のダミー
     */
    static WZTargetId[] makeImportDummyWZ(DFUnit disk) {
        // This local array hides the static dummy field, so each call returns a new array and
        // leaves the cached one untouched.
        WZTargetId[] dummy = new WZTargetId[2];
        WZTargetId a;
        
        // CTL-B
        a = new WZTargetId();
        a.setMode(TARGET_MODE_MAPPING);
        // Import order is the reverse of makeDummy: slot 0 holds the controller 1 (CTL-B)
        // instance.
        a.add(new TargetIdCombination(1, 0, 0, -1, 0));
        a.add(new TargetIdCombination(1, 0, 1, -1, 1));
        a.add(new TargetIdCombination(1, 0, 2, -1, 2));
        a.add(new TargetIdCombination(1, 0, 3, -1, 3));
        a.add(new TargetIdCombination(1, 0, 0, -1, 4));
        a.add(new TargetIdCombination(1, 0, 1, -1, 5));
        a.add(new TargetIdCombination(1, 0, 2, -1, 6));
        a.add(new TargetIdCombination(1, 0, 3, -1, 7));
        a.add(new TargetIdCombination(1, 1, 0, -1, 8));
        a.add(new TargetIdCombination(1, 1, 1, -1, 9));
        a.add(new TargetIdCombination(1, 1, 2, -1, 10));
        a.add(new TargetIdCombination(1, 1, 3, -1, 11));
        a.add(new TargetIdCombination(1, 1, 0, -1, 12));
        a.add(new TargetIdCombination(1, 1, 1, -1, 13));
        a.add(new TargetIdCombination(1, 1, 2, -1, 14));
        a.add(new TargetIdCombination(1, 1, 3, -1, 15));
        dummy[0] = a;

        // CTL-A
        if (disk.getUnitConfig() == DFUnit.DUAL_CONF) {
            a = new WZTargetId();
            a.setMode(TARGET_MODE_MAPPING);
            a.add(new TargetIdCombination(0, 0, 0, -1, 0));
            a.add(new TargetIdCombination(0, 0, 1, -1, 1));
            a.add(new TargetIdCombination(0, 0, 2, -1, 2));
            a.add(new TargetIdCombination(0, 0, 3, -1, 3));
            a.add(new TargetIdCombination(0, 0, 0, -1, 4));
            a.add(new TargetIdCombination(0, 0, 1, -1, 5));
            a.add(new TargetIdCombination(0, 0, 2, -1, 6));
            a.add(new TargetIdCombination(0, 0, 3, -1, 7));
            a.add(new TargetIdCombination(0, 1, 0, -1, 8));
            a.add(new TargetIdCombination(0, 1, 1, -1, 9));
            a.add(new TargetIdCombination(0, 1, 2, -1, 10));
            a.add(new TargetIdCombination(0, 1, 3, -1, 11));
            a.add(new TargetIdCombination(0, 1, 0, -1, 12));
            a.add(new TargetIdCombination(0, 1, 1, -1, 13));
            a.add(new TargetIdCombination(0, 1, 2, -1, 14));
            a.add(new TargetIdCombination(0, 1, 3, -1, 15));
            dummy[1] = a;
        }
        return dummy;
    }
}
