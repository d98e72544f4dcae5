/*
 * Holds a single-selection JTree for the performance screen and passes each selected node on to
 * one listener. The constructor stores the DF unit and the main panel. It then calls layoutInit,
 * which takes the model from the createTreeModel hook, puts the tree in a scroll pane and
 * registers this panel for selection and focus events. reset saves the selected object and the
 * deepest expanded objects, then calls the updateTreeModel hook while the tree is hidden. It then
 * finds those objects again by equality, reselects and re-expands them. Tree nodes are cast both
 * to DFTreeNode and to PerformanceViewTreeNode.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.gui.CScrollPane;
import jp.co.elbelio.str.diskarray.gui.CTree;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;
import jp.co.elbelio.str.diskarray.gui.DFTreeCellRenderer;
import jp.co.elbelio.str.diskarray.gui.DFTreeNode;
import jp.co.elbelio.str.diskarray.gui.DFViewObj;

/**
 * Performance画面のツリーパネルの基底クラス.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreePanelBase extends JPanel implements TreeSelectionListener, FocusListener{

    /** ツリーパネルのリスナー. */
    protected PerformanceViewTreePanelListener treePanelListener;
	/** このツリーパネルが表示するDFサブシステムのオブジェクト. */
	protected DFUnit dfUnit;
	/** JTree. */
	protected JTree tree;
	/** PerformanceViewMainPanel. */
	protected PerformanceViewMainPanel arrayUnitPanel;

	/**
	 * dfUnit and arrayUnitPanel are set before layoutInit because subclass createTreeModel
	 * implementations read them.
	 */
	public PerformanceViewTreePanelBase(PerformanceViewMainPanel am) {
	    dfUnit = am.getDFUnit();
	    arrayUnitPanel = am;
	    layoutInit();
	}

	public void layoutInit(){
	    setLayout(new BorderLayout());

	    // The model comes from the overridable hook, which returns null in this class itself.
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
		//--rowheith
		int rowheith = dftreecellrenderer.getFontMetrics(tree.getFont()).getHeight();
		//行の高さは最低16
		if(rowheith < 16)
		    rowheith = 16;
		// Row height follows the renderer's font height, raised to at least 16; a font height of
		// 13 gives 16, and 20 stays 20.
		tree.setRowHeight(rowheith);
	    //--

		//リスナー登録
		tree.addTreeSelectionListener(this);
		// Selection events reach valueChanged; focus events reach the empty handlers below.
		tree.addFocusListener(this);
	}

    public void setTreePanelListener(PerformanceViewTreePanelListener l){
        treePanelListener = l;
    }

	/**
	 * With no listener set, valueChanged ignores every selection event.
	 */
	public void removeTreePanelListener(){
	    treePanelListener = null;
	}

	/**
	 * ツリー再作成.
	 */
	public void reset(){

	    //選択状態を退避
		DFViewObj selected = getSelectedObject();

		//展開状態を退避
		Vector expandnode = new Vector();
        // Only expanded nodes with no expanded child are saved, because expandPath also expands
        // every ancestor of the path it is given.
        collectExpandedNeed((DFTreeNode)tree.getModel().getRoot(), expandnode);

		//ツリードロー切り替え
		tree.setVisible(false);

		//ツリー再作成
		updateTreeModel();

		//選択状態復帰
		selectObject(selected);

        //展開状態復帰
        for(int i=0;i<expandnode.size();i++){
            // Each saved object is searched again in the current tree; expandObject skips objects
            // that are no longer present.
            DFViewObj viewobj = (DFViewObj)expandnode.get(i);
            expandObject(viewobj);
        }

        //ツリードロー切り替え
        tree.setVisible(true);
	}

    public TreeModel createTreeModel(){
        return null;
    }

    public void updateTreeModel(){

    }

    /**
     * The last node of the event path is cast to PerformanceViewTreeNode, so the model must
     * contain only nodes of that type.
     */
    public void valueChanged(TreeSelectionEvent e) {

        if(null == treePanelListener)
            return;

        TreePath treepath = e.getPath();
        Object o = treepath.getLastPathComponent();

        PerformanceViewTreeNode treenode = (PerformanceViewTreeNode)o;
        treePanelListener.treeSelectChanged(treenode);
    }

    /**
	 * DFViewObjに対応するツリー要素を選択状態にする. 無ければ直前の親をさがす.
	 */
	public void selectObject(DFViewObj viewobj){

	    if(null == viewobj)
	        return;

		//ツリーの最上位要素からサーチ
		DFTreeNode rootnode = (DFTreeNode)tree.getModel().getRoot();
		DFTreeNode found = lookupTreeNode(rootnode,viewobj);
		// When the object itself is gone, the nearest ancestor present in the tree, reached
		// through getParentObj, is selected instead.
		if(null == found){
		    //親ノードから探す
		    found = lookupParentTreeNode(rootnode,viewobj);
		}
		// If neither the object nor any ancestor is found, the root's first child is selected;
		// this needs the root to have at least one child.
		if(null == found){
		    //ツリー先頭ノード
            found = (DFTreeNode)rootnode.getChildAt(0);
		}

		//選択
		TreeNode[] treenodes = found.getPath();
		TreePath treepath = new TreePath(treenodes);
		// If this changes the selection, the tree fires valueChanged, so the listener hears about
		// the restored selection as well.
		tree.setSelectionPath(treepath);
	}

	/**
	 * DFViewObjに対応するツリー要素を展開状態にする.
	 */
	public void expandObject(DFViewObj viewobj){

	    if(null == viewobj)
	        return;

	    //ツリーの最上位要素からサーチ
		DFTreeNode rootnode = (DFTreeNode)tree.getModel().getRoot();
		DFTreeNode found = lookupTreeNode(rootnode,viewobj);

		// Objects absent from the tree are left unexpanded, and no ancestor is tried.
		if(null == found){
			return;
		}

		//展開
		TreeNode[] treenodes = found.getPath();
		TreePath treepath = new TreePath(treenodes);
		tree.expandPath(treepath);
	}

	/**
	 * Depth-first pre-order search, including the start node, that returns the first node whose
	 * object equals viewobj, or null. viewobj must be non-null because equals is called on it.
	 */
	public DFTreeNode lookupTreeNode(DFTreeNode rootnode,DFViewObj viewobj){

		DFViewObj findobj = rootnode.getDFViewObj();
		if(viewobj.equals(findobj))
			return rootnode;

		int cnum = rootnode.getChildCount();
		if(0 == cnum)
			return null;

		for(int i=0;i<cnum;i++){
			DFTreeNode node = (DFTreeNode)rootnode.getChildAt(i);
			DFTreeNode subnode = lookupTreeNode(node,viewobj);
			if(null != subnode)
				return subnode;
		}
		return null;
	}

	/**
	 * Starts from the object's parent, not the object itself, and climbs getParentObj until an
	 * ancestor is found in the tree. Returns null when the chain ends without a match.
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

	    //展開されているか?
		TreePath treepath = new TreePath(rootnode.getPath());
		// A collapsed node adds nothing and its subtree is not searched. An expanded node is
		// stored only when none of its children is expanded; otherwise each expanded child is
		// visited instead. For example, an expanded CTL0 whose children are all collapsed stores
		// only CTL0's object.
		if(tree.isExpanded(treepath)){

		    //展開された子ノードがない展開中の要素は収集対象.
		    //子ノードも展開されている場合は末端まで処理.
		    boolean isLeaf = true;

		    int cnum = rootnode.getChildCount();
			for(int i=0;i<cnum;i++){
				DFTreeNode node = (DFTreeNode)rootnode.getChildAt(i);
				treepath = new TreePath(node.getPath());
				if(tree.isExpanded(treepath)){
				    //子ノードが展開
				    isLeaf = false;
				    //再帰
				    collectExpandedNeed(node,ret);
				}
			}

			//収集
			if(isLeaf){
				DFViewObj viewobj = rootnode.getDFViewObj();
				ret.add(viewobj);
			}
		}
	}

	/**
	 * 現在選択中のツリーノードのDFViewObjを返す.
	 */
	public DFViewObj getSelectedObject() {
		TreePath treepath = tree.getSelectionPath();

		// Returns null when nothing is selected.
		if(null != treepath){
			DFTreeNode node = (DFTreeNode)treepath.getLastPathComponent();
			return node.getDFViewObj();
		}
		return null;
	}

	/**
	 * ツリーの enable/disable のセット.
	 */
	public void setTreeEnabled(boolean tf){
	    tree.setEnabled(tf);
	}

	// for FocusListener ------------------------//
    public void focusGained(FocusEvent e){}
	/**
	 * Focus events are received but not acted on.
	 */
	public void focusLost(FocusEvent e){}

	public PerformanceViewTreeNode getSelectedTreeNode(){
	    PerformanceViewTreeNode ret = null;
        TreePath treepath = tree.getSelectionPath();

        if(null != treepath){
            // Returns the node itself rather than its DFViewObj, cast to PerformanceViewTreeNode;
            // null when nothing is selected.
            ret = (PerformanceViewTreeNode)treepath.getLastPathComponent();
        }
	    return ret;
	}

	public JTree getTree(){
	    return tree;
	}
}
