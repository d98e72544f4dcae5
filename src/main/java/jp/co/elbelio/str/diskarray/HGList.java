package jp.co.elbelio.str.diskarray;

/**
 * Provides the association(relationship) information between hostgroups and
 * ports for Thunder 9500V series, held per controller.
 */
public class HGList extends ApiData {
    /**
     * member data for dkc_li.lun_manage<br>
     * LUN Manager Option of Thunder 9500V
     */
    private int lun_manage;

    /**
     * member data for dkc_li.ctl<br>
     * array index means a controller of Thunder 9500V
     */
    private HGCtlInfo[] ctl = new HGCtlInfo[2];

	/*----< public consts >----*/
    /*--< primary constant >--*/
    /**
     * dkc_li.lun_manage flag represent that the LUN Manger Option is off
     */
    public final static int LUN_MANAGE_OPTION_OFF = 0;
    /**
     * dkc_li.lun_manage flag represent that the LUN Manger Option is on
     */
    public final static int LUN_MANAGE_OPTION_ON = 1;

    /*----< construcurors >----*/
    /**
     * Create HGList as creating HGCtlInfo instances.
     */
    public HGList() {
        // Every controller slot gets an instance, so getCtl on a new list never returns null.
        super();
        for (int i = 0; i < this.ctl.length; i++) {
            this.ctl[i] = new HGCtlInfo();
        }
    }

    /**
     * Runs over buf.ctl, which always has 2 entries, so this.ctl must hold at least 2 non-null
     * controllers, also after setCtls.
     */
    public HGList copy(){
    	HGList buf =new HGList();

    	buf.lun_manage=this.lun_manage;

    	for(int i=0;i<buf.ctl.length;i++){
    		buf.ctl[i]=this.ctl[i].copy();
    	}

    	return buf;
    }

    /*----< member funcs >----*/
    /**
     * Make sure whether Lun Manager option is enable or not.
     *
     * @return enable or not
     */
    public boolean isEnableLunManage() {
        // Any value other than LUN_MANAGE_OPTION_ON counts as off.
        return (HGList.LUN_MANAGE_OPTION_ON == this.lun_manage);
    }

    /**
     * Get the HGCtlInfo array.
     *
     * @return a HGCtlInfo array
     * @see #setCtls(HGCtlInfo[])
     */
    public HGCtlInfo[] getCtls() {
        // Returns the live array; writes into it change this list.
        return this.ctl;
    }

    /**
     * Set the HGCtlInfo array.
     *
     * @param ctl a HGCtlInfo array
     * @see #getCtls()
     */
    public void setCtls(HGCtlInfo[] ctl) {
        this.ctl = ctl;
    }

    /**
     * Get the HGCtlInfo of a controller.
     *
     * @param ctlNo the index of controller of Thunder 9500V
     * @return a HGCtlInfo
     * @see #setCtl(HGCtlInfo, int)
     */
    public HGCtlInfo getCtl(int ctlNo) {
        // ctlNo is 0 or 1 for the array made by the constructor.
        return this.ctl[ctlNo];
    }

    /**
     * Set the HGCtlInfo of a controller.
     *
     * @param ctl a HGCtlInfo
     * @param ctlNo the index of controller of Thunder 9500V
     * @see #getCtl(int)
     */
    public void setCtl(HGCtlInfo ctl, int ctlNo) {
        this.ctl[ctlNo] = ctl;
    }

    /*----< static funcs >----*/
    private static HGList dummyHGList = null;
    /**
     * Make up dummy data to HGList.
     *
     * @return the dummy data
     * @see #updateDummy(HGList)
     */
    public static HGList makeDummy() {
        // Built on the first call only; later calls return the same instance.
        if (null == dummyHGList) {
            dummyHGList = new HGList();
            dummyHGList.lun_manage = HGList.LUN_MANAGE_OPTION_ON;
            for (int i = 0; i < dummyHGList.ctl.length; i++) {
                dummyHGList.ctl[i] = HGCtlInfo.makeDummy();
            }
        }
        return dummyHGList;
    }

    /**
     * The field ends up holding the given list itself. Passing null makes the next makeDummy build
     * a new default list.
     */
    public static void updateDummy(HGList dummyHGList) {
        HGList.makeDummy();
        HGList.dummyHGList = dummyHGList;
    }
}
