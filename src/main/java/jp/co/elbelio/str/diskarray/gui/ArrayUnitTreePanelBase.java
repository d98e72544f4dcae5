package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ユニット詳細画面のツリーパネルの基底クラス.
 * Same as performance/PerformanceViewTreePanelBase, for the DFTreeNode trees of the unit detail
 * frame; a right click shows the node's popup menu.
 */
@SuppressWarnings("serial")
public class ArrayUnitTreePanelBase extends JPanel implements TreeSelectionListener, FocusListener{

    /** ツリーパネルのリスナー. */
    protected ArrayUnitTreePanelListener treePanelListener;
	/** このツリーパネルが表示するDFサブシステムのオブジェクト. */
	protected DFUnit dfUnit;
	/** JTree. */
	protected JTree tree;
	/** ArrayUnitPanelBase. */
	protected ArrayUnitPanelBase arrayUnitPanel;

	/**
	 * dfUnit and arrayUnitPanel are set before layoutInit, which calls the subclass's
	 * createTreeModel.
	 */
	public ArrayUnitTreePanelBase(ArrayUnitPanelBase am) {
	    dfUnit = am.getDFUnit();
	    arrayUnitPanel = am;
	    layoutInit();
	}

	public void layoutInit(){
	    setLayout(new BorderLayout());

	    TreeModel treemodel = createTreeModel();
		tree = new CTree(treemodel);

		//ツリー表示用のスクロールペイン
		CScrollPane pane = new CScrollPane();
		this.add(pane, BorderLayout.CENTER);
		pane.getViewport().add(tree, null);

		//--ツリーの表示設定
	    tree.setBackground(Color.white);
	    tree.setFont( ConmanCommon.getDefaultFont() );
	    tree.setShowsRootHandles(true);
	    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		DFTreeCellRenderer dftreecellrenderer = new DFTreeCellRenderer();
		tree.setCellRenderer(dftreecellrenderer);
		//行の高さは最低16
		int rowheith = dftreecellrenderer.getFontMetrics(tree.getFont()).getHeight();
		if(rowheith < 16)
		    rowheith = 16;
		tree.setRowHeight(rowheith);

		//リスナー登録
		tree.addTreeSelectionListener(this);
		tree.addFocusListener(this);
		tree.addMouseListener(new MouseAdapter() {
		    public void mousePressed(MouseEvent e) {
		        showPopupMenu(e);
		    }
		    public void mouseReleased(MouseEvent e) {
		        showPopupMenu(e);
		    }
		});
	}

    public void setTreePanelListener(ArrayUnitTreePanelListener l){
        treePanelListener = l;
    }

	public void removeTreePanelListener(){
	    treePanelListener = null;
	}

	/**
	 * ツリー再作成. 選択状態と展開状態は保つ.
	 */
	public void reset(){

	    //選択状態を退避
		DFViewObj selected = getSelectedObject();

		//展開状態を退避
		Vector expandnode = new Vector();
        collectExpandedNeed((DFTreeNode)tree.getModel().getRoot(), expandnode);

		tree.setVisible(false);

		//ツリー再作成
		updateTreeModel();

		//選択状態復帰
		selectObject(selected);

        //展開状態復帰
        for(int i=0;i<expandnode.size();i++){
            expandObject((DFViewObj)expandnode.get(i));
        }

        tree.setVisible(true);
	}

    public TreeModel createTreeModel(){
        return null;
    }

    /**
     * Rebuilds the model from the unit's current state.
     */
    public void updateTreeModel(){
        tree.setModel(createTreeModel());
    }

    /**
     * Events are dropped while no listener is set, and when the selection is cleared.
     */
    public void valueChanged(TreeSelectionEvent e) {

        if(null == treePanelListener)
            return;

        TreePath treepath = e.getNewLeadSelectionPath();
        if(null == treepath)
            return;

        treePanelListener.TreeSelectChanged((DFTreeNode)treepath.getLastPathComponent());
    }

    /**
	 * DFViewObjに対応するツリー要素を選択状態にする. 無ければ直前の親をさがす.
	 */
	public void selectObject(DFViewObj viewobj){

	    if(null == viewobj)
	        return;

		DFTreeNode rootnode = (DFTreeNode)tree.getModel().getRoot();
		DFTreeNode found = lookupTreeNode(rootnode,viewobj);
		if(null == found){
		    //親ノードから探す
		    found = lookupParentTreeNode(rootnode,viewobj);
		}
		if(null == found){
		    //ツリー先頭ノード
            found = (DFTreeNode)rootnode.getChildAt(0);
		}

		TreePath treepath = new TreePath(found.getPath());
		tree.setSelectionPath(treepath);
		tree.scrollPathToVisible(treepath);
	}

	/**
	 * DFViewObjに対応するツリー要素を展開状態にする.
	 */
	public void expandObject(DFViewObj viewobj){

	    if(null == viewobj)
	        return;

		DFTreeNode rootnode = (DFTreeNode)tree.getModel().getRoot();
		DFTreeNode found = lookupTreeNode(rootnode,viewobj);
		if(null == found){
			return;
		}

		tree.expandPath(new TreePath(found.getPath()));
	}

	/**
	 * Depth-first pre-order search by viewobj.equals.
	 */
	public DFTreeNode lookupTreeNode(DFTreeNode rootnode,DFViewObj viewobj){

		if(viewobj.equals(rootnode.getDFViewObj()))
			return rootnode;

		int cnum = rootnode.getChildCount();
		for(int i=0;i<cnum;i++){
			DFTreeNode subnode = lookupTreeNode((DFTreeNode)rootnode.getChildAt(i),viewobj);
			if(null != subnode)
				return subnode;
		}
		return null;
	}

	/**
	 * The nearest ancestor of viewobj that has a node, or null.
	 */
	public DFTreeNode lookupParentTreeNode(DFTreeNode rootnode,DFViewObj viewobj){

	    DFViewObj parentobj = viewobj;
	    DFTreeNode node = null;

	    while(true){
	        parentobj = parentobj.getParentObj();
	        if(null == parentobj){
	            break;
	        }
            node = lookupTreeNode(rootnode,parentobj);
            if(null != node){
                break;
            }
	    }
	    return node;
	}

	/*
	 * 展開されている且つ展開された子の要素がない要素のオブジェクトをベクタに格納.
	 */
	public void collectExpandedNeed(DFTreeNode rootnode,Vector ret){

		TreePath treepath = new TreePath(rootnode.getPath());
		if(tree.isExpanded(treepath)){

		    boolean isLeaf = true;
		    int cnum = rootnode.getChildCount();
			for(int i=0;i<cnum;i++){
				DFTreeNode node = (DFTreeNode)rootnode.getChildAt(i);
				if(tree.isExpanded(new TreePath(node.getPath()))){
				    isLeaf = false;
				    collectExpandedNeed(node,ret);
				}
			}

			if(isLeaf){
				ret.add(rootnode.getDFViewObj());
			}
		}
	}

	/**
	 * 現在選択中のツリーノードのDFViewObjを返す. 無ければnull.
	 */
	public DFViewObj getSelectedObject() {
		TreePath treepath = tree.getSelectionPath();
		if(null != treepath){
			return ((DFTreeNode)treepath.getLastPathComponent()).getDFViewObj();
		}
		return null;
	}

	/**
	 * ツリーの enable/disable のセット.
	 */
	public void setTreeEnabled(boolean tf){
	    tree.setEnabled(tf);
	}

	/**
	 * 右クリックされたノードを選択し、そのポップアップメニューを出す.
	 */
	protected void showPopupMenu(MouseEvent e){
	    if(!e.isPopupTrigger() || !tree.isEnabled())
	        return;
	    TreePath treepath = tree.getPathForLocation(e.getX(), e.getY());
	    if(null == treepath)
	        return;
	    tree.setSelectionPath(treepath);
	    UnitDetailFrameBase frame = arrayUnitPanel.getUnitDetailFrame();
	    JPopupMenu menu = ((DFTreeNode)treepath.getLastPathComponent()).getPopupMenu(frame, frame.getConmanMode());
	    if(null != menu)
	        menu.show(tree, e.getX(), e.getY());
	}

	// for FocusListener ------------------------//
    public void focusGained(FocusEvent e){
        if(null != treePanelListener)
            treePanelListener.treeFocusGained();
    }
	public void focusLost(FocusEvent e){}

	public JTree getTree(){
	    return tree;
	}
}
