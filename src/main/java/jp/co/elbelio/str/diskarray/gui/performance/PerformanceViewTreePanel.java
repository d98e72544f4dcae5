/*
 * Builds the performance tree: a hidden DF unit root with one Subsystem child. Under the
 * Subsystem, each registered controller gets a CTL node. Each CTL node holds Port, RAID Groups,
 * Logical Unit, Cache, Processor, Drive, Drive Operation and Back-end nodes, in that order.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 * Performance画面のツリーパネル.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreePanel extends PerformanceViewTreePanelBase{

	public PerformanceViewTreePanel(PerformanceViewMainPanel am) {
	    super(am);
	    // Hiding the root leaves the Subsystem node as the top visible row.
	    tree.setRootVisible(false);
	}

    /**
     * Runs from the base constructor through layoutInit, before this class's constructor body. By
     * then dfUnit and arrayUnitPanel are already assigned, so only those fields can be relied on.
     */
    public TreeModel createTreeModel(){
        //ルート
        DefaultMutableTreeNode root = new PerformanceViewTreeNodeDFUnit(dfUnit);

        //サブシステム
        DefaultMutableTreeNode ssys = new PerformanceViewTreeNodeSubsystem(dfUnit);
		root.add(ssys);

		//コントローラノード
		int num = arrayUnitPanel.getDFUnit().isSingle() ?  1 : 2;
		// A single unit visits only index 0, otherwise indexes 0 and 1; an index that isn't
		// registered gets no CTL node or children.
		for(int idx=0;idx<num;idx++){
			if(dfUnit.isRegistController(idx)){
			    DefaultMutableTreeNode ctland = new PerformanceViewTreeNodeCTL(dfUnit,idx);
			    ssys.add(ctland);

			    //ポートノード
		        DefaultMutableTreeNode featpkg = new PerformanceViewTreeNodePort(dfUnit,idx);
		        ctland.add(featpkg);

			    //RAIDGroupsノード
			    DefaultMutableTreeNode rg = new PerformanceViewTreeNodeRAIDGroups(dfUnit,idx);
			    ctland.add(rg);

			    // Every RAID group in dfUnit gets its own RG node under each controller, so with
			    // two controllers each group appears twice.
			    RaidGroup[] rgs = dfUnit.getRaidGroups();
			    for(int i=0;i<rgs.length;i++){
			        PerformanceViewTreeNodeRG rgtree = new PerformanceViewTreeNodeRG(dfUnit,rgs[i].getNo(),idx);
			        rg.add(rgtree);
			    }

		        //論理ユニットノード
		        DefaultMutableTreeNode lu = new PerformanceViewTreeNodeLU(dfUnit,idx);
		        ctland.add(lu);

		        //キャッシュノード
		        DefaultMutableTreeNode cache = new PerformanceViewTreeNodeCache(dfUnit,idx);
		        ctland.add(cache);

		        //プロセッサーノード
		        DefaultMutableTreeNode proc = new PerformanceViewTreeNodeProcessor(dfUnit,idx);
		        ctland.add(proc);

		        //ドライブノード
		        DefaultMutableTreeNode drive = new PerformanceViewTreeNodeDrive(dfUnit,idx);
		        ctland.add(drive);

		        //Drive Operationノード
		        DefaultMutableTreeNode driveOpe = new PerformanceViewTreeNodeDriveOpe(dfUnit,idx);
		        ctland.add(driveOpe);

		        //Back-endノード
		        DefaultMutableTreeNode backEnd = new PerformanceViewTreeNodeBackend(dfUnit,idx);
		        ctland.add(backEnd);
			}
		}

		return new DefaultTreeModel(root);
    }

    /**
     * Left empty, so reset in the base class rebuilds nothing here and restores selection and
     * expansion on the existing model.
     */
    public void updateTreeModel(){

    }
}
