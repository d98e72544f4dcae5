/*
 * Property button for remote paths that, unlike PathButton, has no revision or fibre condition.
 * regetStatus returns 0 when the option is closed. Otherwise it scans array units 0 through 7 and
 * returns 3 at the first unit with either path at status 2, or 2 if none has.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RvrfSrcArrayUnit;
import jp.co.elbelio.str.diskarray.RvrfSrcInfo;

public class PathButton2 extends PropertyPartsButton{

    public PathButton2(DFUnit unit) {
        super(unit, DiskArrayUtility.getLabelStr("PATH"), 0);
    }

    public String getIconBaseName() {
        return "PATH";
    }

    public PropertyPartsPanel getPropertyPartsPanel(Frame parent) {
        return new PathPropertyPanel(parent, getStatus(), dfu);
    }

    protected int regetStatus() {
        RvrfSrcInfo rvrfInfo = dfu.getAllInfo().getRvrfInfo();
        if(false==rvrfInfo.isOptionOpen()) return 0;
        RvrfSrcArrayUnit rvrfArrayunit;
        // Returns on the first unit with a detached path, so later units are not read.
        for(int i=0;i<8;i++){
            rvrfArrayunit = rvrfInfo.getRvrfArrayunit(i);
            // path status 2: detached
            if(rvrfArrayunit.getPathStatus(0) == 2 ||
                rvrfArrayunit.getPathStatus(1) == 2){
                return 3;
            }
        }
        return 2;
    }
}
