/*
 * Property button for a unit's remote paths; its panel is a PathPropertyPanel. regetStatus returns
 * 2 or 3 only on fibre units that pass the "x5xD" revision check and have the option open. It then
 * looks at the first array unit only and returns 3 if either path has status 2, otherwise 2.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RvrfSrcArrayUnit;
import jp.co.elbelio.str.diskarray.RvrfSrcInfo;

class PathButton extends PropertyPartsButton{

    public PathButton(DFUnit unit) {
        super(unit, DiskArrayUtility.getLabelStr("PATH"), 0);
    }

    public String getIconBaseName() {
        return "PATH";
    }

    public PropertyPartsPanel getPropertyPartsPanel(Frame parent) {
        return new PathPropertyPanel(parent,getStatus(), dfu);
    }

    /**
     * Returns 0 whenever the revision, fibre or option condition fails.
     */
    protected int regetStatus() {
        RvrfSrcInfo rvrfInfo = dfu.getAllInfo().getRvrfInfo();
        if (dfu.checkRevision("x5xD") && dfu.isFibre() && rvrfInfo.isOptionOpen()) {
            RvrfSrcArrayUnit rvrfArrayunit = rvrfInfo.getRvrfArrayunit(0);
            // path status 2: detached
            if(rvrfArrayunit.getPathStatus(0) != 2 &&
               rvrfArrayunit.getPathStatus(1) != 2){
                return 2;
            }
            return 3;
        }
        else{
            return 0;
        }
    }

}
