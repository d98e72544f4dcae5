/*
 * Shows the identifier editor for one controller, index ctl, of a DFUnit, placed as a single table
 * row labelled DISCERN. reset fills the editor from the unit's current data, using the
 * controller's NowWZParameter for DF500 units and the unit identifier's ControllerInfo otherwise.
 * checkParameter checks the front id, and getNowWZParameter and updateControllerInfo write the
 * editor's mode and front id back into those two kinds of object.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ControllerInfo;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.NowWZCtrlId;
import jp.co.elbelio.str.diskarray.NowWZParameter;
import jp.co.elbelio.str.diskarray.StringTools;

class CtlIdentifierPanel extends JPanel {

    private int ctl;             // コントローラ

    private DFUnit dfu;

    CtlIdentifierContentPanel idenPanel;

    public CtlIdentifierPanel(int ctlnum,DFUnit dfu) {
        super();

        this.ctl = ctlnum;
        this.dfu = dfu;

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(2,5,2,5);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        setLayout(gbl);
        idenPanel = new CtlIdentifierContentPanel(true);
        JPanel work = new MakeTablePanel().makeTable(new String[] {DiskArrayUtility.getLabelStr("DISCERN")},new Component[] {idenPanel});
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(work, gbc);
        add(work);
    }

    public void reset() {
        // When the unit has no condition for this controller, units typed below DF600 and single
        // units get a disabled, cleared editor and nothing is loaded.
        if (dfu.getUnitCondition(ctl) == null) {
            if (dfu.getDFType() < DFUnit.DF600) {
                idenPanel.reset(false);
                return;
            }
            if (dfu.isSingle()) {
                idenPanel.reset(false);
                return;
            }
        }
        if (dfu.getDFType() == DFUnit.DF500) {
            NowWZParameter[] pNowWZParameter = dfu.getAllInfo().getNowWZParameter();
            NowWZParameter nowWZPara = pNowWZParameter[ctl];
            nowWZPara.getNowWZCtrlId().setNameMode(true);

            boolean flag = nowWZPara.isValid(0);
            idenPanel.reset(flag);
            // An invalid parameter leaves the editor disabled and cleared, with nothing loaded.
            if (!flag) return;

            NowWZCtrlId nowWZCtrlId = nowWZPara.getNowWZCtrlId();

            idenPanel.setControllerIdentifier(nowWZCtrlId.isNameMode());
            idenPanel.setControllerIdFront(nowWZCtrlId.getIdFront());
            idenPanel.setControllerIdRear(nowWZCtrlId.getIdRear());
            // After loading, the radio buttons are disabled and deselected, so the editor reports
            // mode 1 and returns the loaded front text.
            idenPanel.setIdentCheckEnabled(false);
        } else {
            ControllerInfo    pCtl = dfu.getAllInfo().getUnitIdentifier().getControllerInfo(ctl);
            // For other unit types the editor is always enabled and loaded from ControllerInfo.
            idenPanel.reset(true);
            idenPanel.setControllerIdentifier(pCtl.getCtrlNameMode());
            idenPanel.setControllerIdFront(pCtl.getIdFront());
            idenPanel.setControllerIdRear(pCtl.getIdRear());
        }
    }

    public String checkParameter() {
        // Returns the message key INVALID_DATA when StringTools.lengthCheck rejects the front id
        // against the bounds 0 and 8, and returns null when the id passes.
        if (!StringTools.lengthCheck(idenPanel.getControllerIdFront(),0,8)) return "INVALID_DATA";
        return null;
    }

    public NowWZParameter getNowWZParameter() {
        // Works on a copy of the stored parameter and changes only its name mode and front id.
        NowWZParameter nowWZPara = dfu.getAllInfo().getNowWZParameter()[ctl].copy();

        NowWZCtrlId nowWZCtrlId = nowWZPara.getNowWZCtrlId();
        nowWZCtrlId.setNameMode(idenPanel.getControllerIdentifier2());
        nowWZCtrlId.setIdFront(StringTools.fitLength(idenPanel.getControllerIdFront(),8,3));

        nowWZPara.setNowWZCtrlId(nowWZCtrlId);
        return nowWZPara;
    }

    public void updateControllerInfo(ControllerInfo pCtl) {
        // The front id is written only in mode 1; in mode 0, pCtl keeps the front id it already
        // had.
        int identifer = idenPanel.getControllerIdentifier2() ? 1 : 0;
        pCtl.setCtrlNameMode(identifer);

        if (identifer == 1) {
            pCtl.setIdFront(StringTools.fitLengthExceptNULL(idenPanel.getControllerIdFront(),8,3));
        }
    }
}
