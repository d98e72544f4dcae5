/*
 * Holds Fibre Channel settings and state for four paths: a topology value and a reported topology
 * per path, plus per-path port, SFC and LUN-security objects, a product number and one
 * LUN-security switch. Most accessors take a path index from 0 to 3 and forward to the matching
 * element, so an index outside that range throws ArrayIndexOutOfBoundsException. copy duplicates
 * the per-path objects. makeDummy caches a two-element sample array, which setDummy overwrites in
 * place.
 */
package jp.co.elbelio.str.diskarray;

/**
 *****************************************************************************
 * <p>ファイバ接続情報の設定・解除</p>
 * <p>FC/ファイバ接続情報を保持するクラスです。ＨＯＳＴから見たときの情報と
 * ディスクアレイから見たときの情報を持つクラスです。</p>
 *****************************************************************************
 */
public class FibreInformation extends ApiData {

    /**
     * Topology codes that topologyToString can name; any other value prints as unknown.
     */
    public static final int TOPOLOGY_FC_AL = 0x02;
    public static final int TOPOLOGY_POINT_TO_POINT = 0x11;

    public static final int TOPOLOGY_AUTO = 0;
    public static final int TOPOLOGY_LOOP = 1;
    public static final int TOPOLOGY_PTOP = 2;

    /**
     * Reported link states; makeDummy stores these in topology_ref.
     */
    public static final int TOPOLOGY_LINK_DOWN = 0;
    public static final int TOPOLOGY_PRIVATE_LOOP = 1;
    public static final int TOPOLOGY_PUBLIC_LOOP = 2;
    public static final int TOPOLOGY_N_PORT_ACCESS = 3;
    public static final int TOPOLOGY_F_PORT_ACCESS = 4;
    public static final int TOPOLOGY_LINK_FAILURE = 5;
    public static final int TOPOLOGY_PORT_ID_STANDBY = 6;
    public static final int TOPOLOGY_LOOP_PORT_BYPASS = 7;

    public static final int ACCESS_GUARD_ON = 1;
    public static final int ACCESS_GUARD_OFF = 0;

    /**
     * 論理ユニットの最大数
     */
    public static final int SECURITY_LU_MAX = 128;

    /**
     * LUNセキュリティ機能の有効/無効
     */
    private int lun_security;
    /**
     * Per-path topology values, written by setTopology and setAccessGuard.
     */
    private int topology[] = new int[4];
    /**
     * Per-path reported topology; there is no setter here, so only copy and makeDummy fill it.
     */
    private int topology_ref[] = new int[4];
    private FibreInformationPort port[] = new FibreInformationPort[4];
    private FibreInformationSfc sfc[] = new FibreInformationSfc[4];
    private FibreInformationSecurity security[] = new FibreInformationSecurity[4];
    private String product_number;
    static FibreInformation dummy[];

    FibreInformation() {
        // Access guard starts on, and every path gets its own port, SFC and security object, so
        // the forwarding accessors never meet null elements.
        lun_security = ACCESS_GUARD_ON;
        for (int i = 0; i < 4; i++) {
            port[i] = new FibreInformationPort();
            sfc[i] = new FibreInformationSfc();
            security[i] = new FibreInformationSecurity();
        }
    }

    public int getTopology(int path) {
        return topology[path];
    }
    /**
     * Reads path 0 only; topologyToString uses this value.
     */
    public int getTopology() {
        return getTopology(0);
    }
    public void setTopology(int path, int value) {
        topology[path] = value;
    }
    public void setTopology(int value) {
        for (int i = 0; i < 4; i++) {
            setTopology(i, value);
        }
    }
    public int getTopologyRef(int path) {
        return topology_ref[path];
    }
    /**
     * 全パスのトポロジ設定値に指定の値を設定します。
     * @param  value 設定値
     */
    public void setAccessGuard(int value) {
        for (int i = 0; i < 4; i++) {
            // Same effect as setTopology(value); lun_security is left as it was.
            topology[i] = value;
        }
    }
    public String getNodeName(int path) {
        return port[path].getNodeName();
    }
    public String getPortName(int path) {
        return port[path].getPortName();
    }
    public String getN_Port_Id(int path) {
        return port[path].getN_Port_Id();
    }
    public void setN_Port_Id(int path, String n_port_id) {
        port[path].setN_Port_Id(n_port_id);
    }
    public String getAddress(int path) {
        return port[path].getAddress();
    }
    public int getFrameSize(int path) {
        return port[path].getFrameSize();
    }
    public void setFrameSize(int path, int value) {
        port[path].setFrameSize(value);
    }
    public int getFibreIfBoard(int path) {
        return port[path].getFibreIfBoard();
    }
    public int getFibreSpeedRef(int path) {
        return port[path].getFibreSpeedRef();
    }
    public int getFibreSpeed(int path) {
        return port[path].getFibreSpeed();
    }
    /**
     * 通信速度を設定します。
     * @param  value 通信速度
     */
    public void setFibreSpeed(int path, int value) {
        port[path].setFibreSpeed(value);
    }
    public String getBiuRev(int path) {
        return sfc[path].getBiuRev();
    }
    public String getSequenceManagerRev(int path) {
        return sfc[path].getSequenceManagerRev();
    }
    public String getOperFirmwareRev(int path) {
        return sfc[path].getOperFirmwareRev();
    }
    public String getPostFirmwareRev(int path) {
        return sfc[path].getPostFirmwareRev();
    }
    public String getEndecRev(int path) {
        return sfc[path].getEndecRev();
    }
    public String getFc_PhLev(int path) {
        return sfc[path].getFc_PhLev();
    }
    public FibreInformationSecurity getSecurity(int path) {
        // The stored object itself is returned, and setSecurity keeps the given one, so changes
        // made through either are seen by this object.
        return security[path];
    }
    public void setSecurity(int path, FibreInformationSecurity
                            sec) {
        security[path] = sec;
    }

    /**
     * LUNセキュリティ機能が有効かどうかを返します。<br>
     * 戻り値が<code>true</code>の場合はLUNセキュリティ機能が有効です。<code>false</code>の場合はLUNセキュリティ機能
     * が無効です。
     * @return LUNセキュリティ機能が有効な場合は<code>true</code>が返されます。
     */
    public boolean isLunSecurityValid() {
        // Only ACCESS_GUARD_OFF (0) counts as disabled. Any other value, such as 2, counts as
        // enabled, since setLunSecurity stores values unchecked.
        if (lun_security == ACCESS_GUARD_OFF)
            return false;
        else return true;
    }

    public void setLunSecurity(int value) {
        lun_security = value;
    }

    public String getProductNumber() {
        return product_number;
    }

    public void setProductNumber(String product_number) {
        this.product_number = product_number;
    }

    private String topologyToString() {
        String s;

        // In the sample data, setAccessGuard(2) puts 2 on every path, which equals TOPOLOGY_FC_AL,
        // so this prints FC_AL.
        switch (getTopology()) {
        case TOPOLOGY_FC_AL:
            s = "FC_AL";
            break;
        case TOPOLOGY_POINT_TO_POINT:
            s = "Fabric Point-to-Point";
            break;
        default:
            s = "!!!! UNKNOWN !!!!";
        }
        return s;
    }
    /**
     * FC情報の内容を<code>String</code>型で取得します。
     *
     * @return FC情報の文字列表現
     */
    public String toString() {
        String s = "[Fibre Information object]";
        s += "\n    Toporogy : " + topologyToString();
        s += "\n    [Port Info]";
        // Prints one line per path with node name, port name and N_Port id, then one line per path
        // of SFC revisions.
        for (int i = 0; i < 4; i++) {
            s += "\n     " + getNodeName(i) + "  " + getPortName(i) + "  " + getN_Port_Id(i);
        }
        s += "\n    [SFC Rev.]";
        for (int i = 0; i < 4; i++) {
            s += "\n     " + getBiuRev(i) + " " + getSequenceManagerRev(i) + " " +
                getOperFirmwareRev(i) + " " + getPostFirmwareRev(i) + " " +
                getEndecRev(i) + " " + getFc_PhLev(i);
        }
        return s;
    }

    public FibreInformation copy() {
        FibreInformation fc = new FibreInformation();
        fc.product_number = product_number;
        for (int i = 0; i < 4; i++) {
            fc.topology[i] = topology[i];
            fc.topology_ref[i] = topology_ref[i];
            // Each per-path object is copied through its own copy method, so the new object shares
            // none of them with this one.
            fc.port[i]     = port[i].copy();
            fc.sfc[i]      = sfc[i].copy();
            fc.security[i] = security[i].copy();
            fc.lun_security = lun_security;
        }

        return fc;
    }

    static FibreInformation[] makeDummy(DFUnit du) {
        int lun_security;
        // du must not be null. Its revision string must have at least two characters, and four
        // when the second character is '4', or charAt throws. The check runs on every call, even
        // when the sample is already cached.
        if (du.getMicroRevision().charAt(1) == '4' &&
            du.getMicroRevision().charAt(3) == '9') {
            lun_security = 1;
        } else {
            lun_security = 1;
        }

        // Built once; later calls return the same array whatever DFUnit is passed.
        if (dummy == null) {
            dummy = new FibreInformation[2];

            FibreInformation f0 = new FibreInformation();
            f0.lun_security = lun_security;
            // Puts 2 in every path's topology, so both samples read as FC_AL.
            f0.setAccessGuard(2);
            f0.topology_ref[0] = FibreInformation.TOPOLOGY_PORT_ID_STANDBY;
            f0.topology_ref[1] = FibreInformation.TOPOLOGY_LOOP_PORT_BYPASS;
            // Each path gets its own sample objects, with the port built from du.
            for (int path = 0; path < 4; path++) {
                f0.port[path] = FibreInformationPort.makeDummy(du);
                f0.sfc[path]  = FibreInformationSfc.makeDummy();
                f0.security[path] = FibreInformationSecurity.makeDummy();
            }
            f0.product_number = "";
            dummy[0] = f0;

            FibreInformation f1 = new FibreInformation();
            f1.lun_security = lun_security;
            f1.setAccessGuard(2);
            f1.topology_ref[0] = FibreInformation.TOPOLOGY_PRIVATE_LOOP;
            f1.topology_ref[1] = FibreInformation.TOPOLOGY_PUBLIC_LOOP;
            f1.topology_ref[2] = FibreInformation.TOPOLOGY_N_PORT_ACCESS;
            f1.topology_ref[3] = FibreInformation.TOPOLOGY_F_PORT_ACCESS;

            for (int path = 0; path < 4; path++) {
                f1.port[path] = FibreInformationPort.makeDummy(du);
                f1.sfc[path]  = FibreInformationSfc.makeDummy();
                f1.security[path] = FibreInformationSecurity.makeDummy();
            }
            f1.product_number = "";
            dummy[1] = f1;
        }
        return dummy;
    }
    static void setDummy(FibreInformation f0, FibreInformation f1) {
        // makeDummy must have run first, since the array is created only there. The existing array
        // is filled in place, so callers already holding it see the new entries.
        dummy[0] = f0;
        dummy[1] = f1;
    }
}
