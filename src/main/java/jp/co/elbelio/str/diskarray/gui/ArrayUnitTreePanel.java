package jp.co.elbelio.str.diskarray.gui;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import jp.co.elbelio.str.diskarray.HGName;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 * 論理構成(Logical Status)のツリーパネル.
 * RAID Groups, Host Groups and Functions under a hidden DF unit root.
 */
@SuppressWarnings("serial")
public class ArrayUnitTreePanel extends ArrayUnitTreePanelBase {

	public ArrayUnitTreePanel(ArrayUnitPanelBase am) {
	    super(am);
	    tree.setRootVisible(false);
	}

    public TreeModel createTreeModel(){
        DFTreeNode root = new DFTreeNodeDFUnit(dfUnit);

        //RAID Groups
        DFTreeNode rgs = new DFTreeNodeRAIDGroups(dfUnit);
        root.add(rgs);
        RaidGroup[] raidGroups = dfUnit.getRaidGroups();
        for(int i=0;i<raidGroups.length;i++){
            rgs.add(new DFTreeNodeRG(dfUnit, raidGroups[i].getNo()));
        }

        //Host Groups
        if(dfUnit.isEnableLUNManagement()){
            DFTreeNode hgs = new DFTreeNodeHostGroups(dfUnit);
            root.add(hgs);
            int ctlnum = dfUnit.isSingle() ? 1 : 2;
            for(int ctl=0;ctl<ctlnum;ctl++){
                DFTreeNode ctlnode = new DFTreeNodeHGController(dfUnit, ctl);
                hgs.add(ctlnode);
                for(int port=0;port<dfUnit.getMaxPort();port++){
                    if(!dfUnit.isPortMouted(ctl, port))
                        continue;
                    DFTreeNode portnode = new DFTreeNodeHGPort(dfUnit, ctl, port);
                    ctlnode.add(portnode);
                    HGName[] names = dfUnit.getHGNames(ctl, port);
                    for(int i=0;i<names.length;i++){
                        int hg = names[i].getHGNo();
                        DFTreeNode hgnode = new DFTreeNodeHG(dfUnit, ctl, port, hg);
                        portnode.add(hgnode);
                        hgnode.add(new DFTreeNodeHGOption(dfUnit, ctl, port, hg));
                        hgnode.add(new DFTreeNodeHGMapping(dfUnit, ctl, port, hg));
                        if(dfUnit.isEnableHGSecurity(ctl, port))
                            hgnode.add(new DFTreeNodeHGWWN(dfUnit, ctl, port, hg));
                    }
                }
            }
        }

        //Functions
        DFTreeNode functions = new DFTreeNodeFunctions(dfUnit);
        root.add(functions);
        if(dfUnit.isEnableSnapshot()){
            DFTreeNode snapshot = new DFTreeNodeSnapshot(dfUnit);
            functions.add(snapshot);
            snapshot.add(new DFTreeNodeSnapshotPair(dfUnit));
            snapshot.add(new DFTreeNodeSnapshotDataPool(dfUnit));
        }
        if(dfUnit.isEnableLDEVGuard())
            functions.add(new DFTreeNodeLDEVGuard(dfUnit));
        if(dfUnit.isEnableHiCopy())
            functions.add(new DFTreeNodeHiCopy(dfUnit));

        return new DefaultTreeModel(root);
    }
}
