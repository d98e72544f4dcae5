package jp.co.elbelio.str.diskarray.gui;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * 部品構成(Component Status)のツリーパネル.
 * The DF unit, its subsystem parts, and the units with the parts each holds, in the order of the
 * unit and parts lists.
 */
@SuppressWarnings("serial")
public class ArrayUnitTreePhysicalPanel extends ArrayUnitTreePanelBase {

	public ArrayUnitTreePhysicalPanel(ArrayUnitPanelBase am) {
	    super(am);
	}

    public TreeModel createTreeModel(){
        DFTreeNode root = new DFTreeNodeDFUnit(dfUnit);

        //サブシステム
        DFTreeNode ssys = new DFTreeNodeSubsystem(dfUnit);
        root.add(ssys);
        ssys.add(new DFTreeNodeCTL(dfUnit, new DFViewObjCTL(true)));
        ssys.add(new DFTreeNodeCache(dfUnit, new DFViewObjCache(true)));
        ssys.add(new DFTreeNodeBBK(dfUnit, new DFViewObjBBK(true)));
        ssys.add(new DFTreeNodeBattery(dfUnit, new DFViewObjBattery(true)));
        ssys.add(new DFTreeNodeLoop(dfUnit));
        if(dfUnit.isFibre() && dfUnit.getAllInfo().getRvrfInfo().isOptionOpen())
            ssys.add(new DFTreeNodeRMPath(dfUnit));

        //ユニット
        DFTreeNode units = new DFTreeNodeUnit(dfUnit, new DFViewObjUnit());
        root.add(units);
        boolean ctu = dfUnit.is600H() || dfUnit.is600AT();
        for(int n=dfUnit.getMaxUnit()-1;n>=0;n--){
            if(!dfUnit.isMountedUnit(n))
                continue;
            DFTreeNode unit = new DFTreeNodeUnit(dfUnit, new DFViewObjUnit(n));
            units.add(unit);
            if(!(ctu && 0 == n))
                unit.add(new DFTreeNodeDrive(dfUnit, new DFViewObjDrive(ctu ? n - 1 : n)));
            unit.add(new DFTreeNodeAC(dfUnit, new DFViewObjAC(n)));
            if(0 != n && !dfUnit.is600S())
                unit.add(new DFTreeNodeENC(dfUnit, new DFViewObjENC(n)));
            unit.add(new DFTreeNodeFan(dfUnit, new DFViewObjFan(n)));
        }

        return new DefaultTreeModel(root);
    }
}
