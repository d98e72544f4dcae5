package jp.co.elbelio.str.diskarray;

/**
 * This is Data Class, that has Integration LU Option Informations.
 */
public class IntegrationLUInfo2 extends ApiData {
    /**
     * The Table of Integration LU Informations is INVALID.
     */
    public static final int INTEGRATION_LU_INFO_INVALID = 0;

    /**
     * The Table of Integration LU Informations is VALID.
     */
    public static final int INTEGRATION_LU_INFO_VALID = 1;

    /**
     * Only INTEGRATION_LU_INFO_VALID (1) counts as valid; the default 0 reads as invalid.
     */
    private int integration_lu;

    private UniteLU2[] unite_info;

    public IntegrationLUInfo2() {
        // 2048 entries pre-filled, so getUniteInfo returns non-null for LUNs 0..2047.
        this.unite_info = new UniteLU2[2048];
        for (int i = 0; i < this.unite_info.length; i++) {
            this.unite_info[i] = new UniteLU2();
        }
    }

    /**
     * Is Valid the information ?
     */
    public boolean isValidIntegrationLU() {
        return INTEGRATION_LU_INFO_VALID == this.integration_lu;
    }

    /**
     * Get the Integration LU Informations for all.
     * @return the Information UniteLU2[ ]
     */
    public UniteLU2[] getUniteInfos() {
        return this.unite_info;
    }

    /**
     * Get the Integration LU Information for specified LUN.
     * @param lun lun
     * @return the Invormation UniteLU2 for specified LUN.
     */
    public UniteLU2 getUniteInfo(int lun) {
        return this.unite_info[lun];
    }

    /**
     * Make the UniteLU from UniteLU2 information
     *
     * @param lun lun
     * @return UniteLU
     */
    public UniteLU makeUniteLU(int lun) {
        UniteLU ret = null;

        // Parent is tested before child; an entry that is neither gives the type-0 result.
        if (this.unite_info[lun].isParent()) {
            ret = this.makeUniteLUParent(lun);
        } else if (this.unite_info[lun].isChild()) {
            ret = this.makeUniteLUChild(lun);
        } else {
            ret = this.makeUniteLUNone(lun);
        }

        return ret;
    }

    private UniteLU makeUniteLUParent(int lun) {
        UniteLU ret = null;

        UniteLU2 cur = this.unite_info[lun];

        // Returns null for a non-parent; makeUniteLU calls this only for parents.
        if (!cur.isParent()) {
            return null;
        }

        int childnum = cur.getChildLUCount();
        int[] childluns = new int[childnum];
        // follow the chain of child LUs starting at the parent
        UniteLU2 next = cur;
        // Follows the next-LUN chain from the parent, e.g. parent 10 with two children chained 10
        // to 11 to 12 gives {11, 12}. Every next LUN in the chain must be a valid index, including
        // the last one, which is looked up on the final step.
        for (int i = 0; i < childluns.length; i++) {
            childluns[i] = next.getNextLUN();
            next = this.unite_info[next.getNextLUN()];
        }
        // The first argument is 1 here, 2 for children and 0 otherwise. Children and unrelated LUs
        // carry zeros and a null child list.
        ret = new UniteLU(1, cur.getStatus(), (int) cur.getCapacity(), childnum, childluns);

        return ret;
    }

    private UniteLU makeUniteLUChild(int lun) {
        int dummy = 0;

        return new UniteLU(2, dummy, dummy, dummy, null);
    }

    private UniteLU makeUniteLUNone(int lun) {
        int dummy = 0;

        return new UniteLU(0, dummy, dummy, dummy, null);
    }
}
