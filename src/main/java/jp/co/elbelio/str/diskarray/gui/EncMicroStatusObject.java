/*
 * Models one row of the ENC microprogram status table: a unit or the CTU, seen through one ENC
 * number, with five revision strings and a status text. makeObjectList builds the rows for one ENC
 * from an ENCStatusList and takes unit types and the unit count from the DFUnit's unit condition.
 * The getters turn the stored values into display text, with "-----" for missing data, and into
 * icon file names that the table renderer reads.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.util.Vector;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.ENCCTUStatus;
import jp.co.elbelio.str.diskarray.ENCRevision;
import jp.co.elbelio.str.diskarray.ENCStatus;
import jp.co.elbelio.str.diskarray.ENCStatusList;
import jp.co.elbelio.str.diskarray.ENCUnitStatus;
import jp.co.elbelio.str.diskarray.StringTools;

public class EncMicroStatusObject {

    /**
     * Selects which element of the unit's getEnc() array supplies this row's revisions and status.
     */
    private int encNo;
    
    /**
     * Compared with TYPE_CTU, TYPE_FC and TYPE_AT. Any other value shows as "-----" with no icon.
     */
    private int unitType;
    
    /**
     * For AT units, TYPE_SUB_BD or TYPE_SUB_NOT_BD decides between the BD and AT name and mark.
     */
    private int unitTypeSub;
    private int unitNo;
    
    private String revEncMain;
    private String revEncBoot;
    private String revEncECTL;
    private String revSencRtr;
    private String revSencSes;
    private String status;
    

    
    static final public int TYPE_CTU = 0;
    static final public String TYPE_CTU_STRING = "CTU";
    static final public int TYPE_FC = 1;
    static final public String TYPE_FC_STRING = "FC Unit";
    static final public int TYPE_AT = 2;
    static final public String TYPE_AT_STRING = "AT Unit";
    static final private String NA_STRING = "-----";
    
    static final public int TYPE_SUB_BD = 1;
    static final public int TYPE_SUB_NOT_BD = 0;
    static final public String TYPE_BD_STRING = "BD Unit";
    
    
    public EncMicroStatusObject(ENCCTUStatus ctuStatus, int encNo) {
        // 0 is TYPE_CTU, and unitTypeSub and unitNo keep their default 0. encNo must be assigned
        // before initialize(), which indexes the ENC array with it. The CTU status is accepted
        // there as an ENCUnitStatus.
        unitType = 0;
        this.encNo = encNo;
        initialize(ctuStatus);
    }

    public EncMicroStatusObject(ENCUnitStatus unitStatus, int encNo,
        int unitType, int unitTypeSub, int unitNo) {
        this.unitType = unitType;
        this.unitTypeSub = unitTypeSub;
        this.unitNo = unitNo;
        this.encNo = encNo;
        initialize(unitStatus);
    }


    /**
     * Copies the revision strings and status text of the ENC chosen by encNo into this object, so
     * the getters no longer read the status list.
     */
    private void initialize(ENCUnitStatus unitStatus) {
        ENCStatus encStatus = unitStatus.getEnc()[encNo];
        ENCRevision encRev = encStatus.getEncRev();
        revEncMain = encRev.getRevMain();
        revEncBoot = encRev.getRevBoot();
        revEncECTL = encRev.getRevEctl();
        revSencRtr = encRev.getRevRtr();
        revSencSes = encRev.getRevSes();
        status = encStatus.getStatusString();
    }
    
    
    /**
     * Builds the unit column text. FC and AT units, BD included, get unitNo appended through
     * StringTools.toNumberString with width 2. CTU shows a plain "CTU". An unknown type or AT sub
     * code stays "-----" with no number added.
     */
    public String getUnitString() {
        String unitName = NA_STRING;
        boolean isDkau = false;
        switch(unitType) {
            case TYPE_CTU:
                unitName = TYPE_CTU_STRING;
                break;
                
            case TYPE_AT:
                switch(unitTypeSub) {
                    case TYPE_SUB_BD:
                        unitName = TYPE_BD_STRING;
                        isDkau = true;
                        break;
                        
                    case TYPE_SUB_NOT_BD:
                        unitName = TYPE_AT_STRING;
                        isDkau = true;
                        break;
                        
                }
                break;
                
                
            case TYPE_FC:
                unitName = TYPE_FC_STRING;
                isDkau = true;
                
                break;
        }
        
        if(isDkau == true) {
            unitName += StringTools.toNumberString(unitNo, 2);
        }
        
        return unitName;
    }
    
    /**
     * An empty revision string means no value and shows as "-----". The other four revision
     * getters follow the same rule.
     */
    public String getRevEncMain() {
        String encMain = NA_STRING;
        if(revEncMain.length() != 0) {
            encMain = revEncMain;
        }
        return encMain;
    }
    
    public String getRevEncBoot() {
        String encBoot = NA_STRING;
        if(revEncBoot.length() != 0) {
            encBoot = revEncBoot;
        }
        return encBoot;
    }
    
    public String getRevEncECTL() {
        String encECTL = NA_STRING;
        if(revEncECTL.length() != 0) {
            encECTL = revEncECTL;
        }
        return encECTL;
    }
    
    public String getRevSencRtr() {
        String sencRtr = NA_STRING;
        if(revSencRtr.length() != 0) {
            sencRtr = revSencRtr;
        }
        return sencRtr;
    }
    
    public String getRevSencSes() {
        String sencSes = NA_STRING;
        if(revSencSes.length() != 0) {
            sencSes = revSencSes;
        }
        return sencSes;
    }
    
    public String getStatus() {
        return status;
    }

    /**
     * Base path for the row icon; the table panel appends the selection suffix. AT and FC units
     * share the unit image and CTU has its own. Any other type returns an empty string, which the
     * panel treats as no icon.
     */
    public String getIconFileNameBase() {
        
        String fileBase = "";
        switch(unitType) {
            case TYPE_AT:
            case TYPE_FC:
                fileBase = "parts/16/Unit-N";
                break;
                
            case TYPE_CTU:
                fileBase = "parts/16/CTU-N";
                break;
                
        }
        return fileBase;
    }
    
    
    /**
     * Returns a one-element array. The element is an empty string except for AT units, which get
     * the AT or BD mark image depending on unitTypeSub.
     */
    public String[] getOverIconFileName() {
        int overIconNum = 1;
        String[] overIconFileName = new String[overIconNum];
        for(int i = 0; i < overIconFileName.length; i++) {
            overIconFileName[i] = "";
        }
        
        
        switch(unitType) {
            case TYPE_AT:
                switch(unitTypeSub) {
                    case TYPE_SUB_NOT_BD:
                        overIconFileName[0] = "parts/16/UnitMark-AT.jpg";
                        break;
                        
                    case TYPE_SUB_BD:
                        overIconFileName[0] = "parts/16/UnitMark-BD.jpg";
                        break;
                }
                break;

            case TYPE_FC:
                break;
                
        }
        
        return overIconFileName;
    }
    
    
    
    /**
     * Builds the rows for one ENC. Units are walked from the highest index down, and the CTU is
     * appended only when the list marks it valid; with a unit count of 3 the order is unit 2, unit
     * 1, unit 0, CTU. A unit count of 0 gives lastIndex -1, so at most the CTU row appears.
     * statusInfo.getUnit() must hold at least unit-count entries.
     */
    static public Vector makeObjectList(ENCStatusList statusInfo,
        int encNo, DFUnit dfu) {
        Vector vectors = new Vector(1);
        
        final int lastIndex = dfu.getUnitCondition().getUnitCount() - 1;
        
        for(int i = lastIndex; i >= 0; i--) {
        
            ENCUnitStatus udkaStatus = statusInfo.getUnit()[i];
            // On a single configuration, ENC1 of unit 0 is marked with status -1
            if(0 == i) {
                if(dfu.isSingle() == true) {
                    udkaStatus.getEnc()[1].setStatus(-1);
                }
            }
            int unitType = dfu.getUnitCondition().getUnitType(i);
            int unitTypeSub =
                dfu.getUnitCondition().getUnitTypeSubCode(i);
            EncMicroStatusObject dStatusObj =
                new EncMicroStatusObject(
                    udkaStatus, encNo, unitType, unitTypeSub, i);
            vectors.addElement(dStatusObj);
        }

        if(statusInfo.isCTUValid() == true) {
            ENCCTUStatus ctuStatus = statusInfo.getCtu();
            EncMicroStatusObject ctuObj =
                new EncMicroStatusObject(ctuStatus, encNo);
            vectors.addElement(ctuObj);
        }            
        
        return vectors;
    }
    
    
}
