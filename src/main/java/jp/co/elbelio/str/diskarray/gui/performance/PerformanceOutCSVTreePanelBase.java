/*
 * Hosts a CTree in a scroll pane and keeps its selection and expansion across model rebuilds.
 * Subclasses supply createTreeModel, which layoutInit calls once, and updateTreeModel, which reset
 * calls; the defaults here return null and do nothing. reset records the selected object and the
 * deepest expanded nodes, rebuilds the model, then finds the nodes again by DFViewObj equality to
 * restore them. Selection changes are forwarded to treePanelListener whenever one is set.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;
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
import jp.co.elbelio.str.diskarray.gui.DFTreeNode;
import jp.co.elbelio.str.diskarray.gui.DFViewObj;

/**
 *
 * 性能情報 ツリーパネル親
 *
 */
public class PerformanceOutCSVTreePanelBase extends JPanel implements TreeSelectionListener
{
    protected DFUnit dfu;
    protected CTree tree;
    protected PerformanceOutCSVTreeCellRenderer treeRenderer;
    /**
     * May be null; valueChanged then skips notification.
     */
    protected PerformanceViewTreePanelListener treePanelListener;

    /**
     * コンストラクタ
     *
     * @param dfu DFUnit
     */
    public PerformanceOutCSVTreePanelBase(DFUnit dfu)
    {
        this.dfu = dfu;
    }

    /**
     * レイアウトを作成する
     */
    public void layoutInit()
    {
        setLayout(new BorderLayout());

        // Any subclass fields that createTreeModel uses must be set before layoutInit is called.
        tree = new CTree(createTreeModel());
        CScrollPane scrollpane = new CScrollPane();
        add(scrollpane, BorderLayout.CENTER);
        scrollpane.getViewport().add(tree, null);
        tree.setBackground(Color.white);
        tree.setFont(ConmanCommon.getDefaultFont());
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeRenderer = new PerformanceOutCSVTreeCellRenderer();
        tree.setCellRenderer(treeRenderer);
        // Row height follows the font height but is never below 16 pixels; a 13-pixel font still
        // gets 16-pixel rows.
        int rowheight = treeRenderer.getFontMetrics(tree.getFont()).getHeight();
        if (rowheight < 16) {
            rowheight = 16;
        }
        tree.setRowHeight(rowheight);

        tree.addTreeSelectionListener(this);

        // With the root hidden and root handles shown, root's children appear as top-level rows
        // with expand handles.
        tree.setRootVisible(false);

        // A listener cannot be set during construction, so this initial selection is not reported.
        tree.setSelectionRow(0);
    }

    /**
     * 選択情報をリセットする
     */
    public void reset()
    {
        DFViewObj selObj = getSelectedObject();

        // Records only expanded nodes that have no expanded child. expandPath also expands
        // ancestors, so these nodes are enough to restore the whole expanded set.
        Vector needExpand = new Vector();
        DFTreeNode r = (DFTreeNode)  tree.getModel().getRoot();
        collectExpandedNeed(r, needExpand);

        // The tree stays hidden while it is rebuilt and restored, so intermediate states are not
        // drawn.
        tree.setVisible(false);

        updateTreeModel();

        selectObject(selObj);
        for (int i=0; i<needExpand.size(); i++) {
            // 展開されていた物をExpand
            DFViewObj obj = (DFViewObj)needExpand.get(i);
            expandObject(obj);
        }

        tree.setVisible(true);
    }

    public void setTreePanelListener(PerformanceViewTreePanelListener l)
    {
        treePanelListener = l;
    }

    public void removeTreePanelListener()
    {
        treePanelListener = null;
    }

    public TreeModel createTreeModel()
    {
        return null;
    }

    public void updateTreeModel()
    {
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        if (null == treePanelListener) {
            return;
        }

        // 選択されたパネルを返す
        // TreePathからDFTreeNodeを取り出す
        TreePath tp = e.getPath();
        PerformanceViewTreeNode dtn = (PerformanceViewTreeNode)tp.getLastPathComponent();

        // パネルリスナーに通知
        treePanelListener.treeSelectChanged(dtn);
    }

    public void selectObject(DFViewObj obj)
    {
        if (null == obj) {
            return;
        }

        DFTreeNode r = (DFTreeNode) tree.getModel().getRoot();
        DFTreeNode dtn = lookupTreeNode(r, obj);
        // 見つからない場合は親DFViewObjを使う
        if (null == dtn) {
            // Falls back to the nearest ancestor object that still has a node.
            dtn = lookupParentTreeNode(r, obj);
        }
        // それでも見つからない場合は先頭の子を選択
        if ( null == dtn ) {
            // Requires root to have at least one child; the CSV subclass always attaches the
            // subsystem node.
            dtn = (DFTreeNode)r.getChildAt(0);
        }

        // 選択
        TreeNode[] nodes = dtn.getPath();
        tree.setSelectionPath(new TreePath(nodes));
    }

    public void expandObject(DFViewObj obj)
    {
        if (null == obj) {
            return;
        }

        DFTreeNode dtn = lookupTreeNode( (DFTreeNode) tree.getModel().getRoot(), obj);
        // 見つからない場合は親DFViewObjは使わない!
        if (null == dtn) {
            // Unlike selectObject there is no fallback: an object without a node leaves the
            // expansion unchanged.
            return;
        }

        // Expand
        TreeNode[] nodes = dtn.getPath();
        tree.expandPath(new TreePath(nodes));
    }

    public DFTreeNode lookupTreeNode(DFTreeNode parent, DFViewObj obj)
    {
        // Searches depth-first in preorder and returns the first node whose DFViewObj equals obj.
        // obj must not be null, since equals is called on it.
        if (obj.equals(parent.getDFViewObj())) {
            return parent;
        }

        int cc = parent.getChildCount();

        if (0 == cc) {
            return null;
        }

        // child探索
        DFTreeNode foundNode=null;
        for (int i=0; i<cc; i++) {
            foundNode = lookupTreeNode( (DFTreeNode)parent.getChildAt(i), obj);
            if (null != foundNode)  {
                break;
            }
        }

        return foundNode;
    }

    public DFTreeNode lookupParentTreeNode(DFTreeNode parent, DFViewObj obj)
    {
        DFViewObj parentObj = obj;
        DFTreeNode foundNode = null;

        // 親DFViewObjを遡り、見つかるまで探す
        while (null == foundNode) {
            // Starts from obj's parent rather than obj itself, and returns null once getParentObj
            // returns null.
            parentObj = parentObj.getParentObj();
            if (null == parentObj) {
                // TOPまで
                break;
            }

            foundNode = lookupTreeNode(parent, parentObj);
        }

        return foundNode;
    }

    public void collectExpandedNeed(DFTreeNode node, Vector needExpand)
    {
        TreePath tp = new TreePath(node.getPath());
        // Collapsed nodes and their subtrees contribute nothing. For example, if root, the
        // subsystem and one controller are expanded and none of that controller's children are,
        // only the controller's object is recorded.
        if (tree.isExpanded(tp)) {
            // 初期化：子のExpandedがあるか
            boolean expandedExist = false;

            // 子にいるツリーノード群
            int cc = node.getChildCount();
            for (int i=0; i<cc; i++) {
                DFTreeNode child = (DFTreeNode)node.getChildAt(i);
                TreePath childtp = new TreePath(child.getPath());

                if (tree.isExpanded(childtp)) {
                    // 子がExpanded
                    expandedExist = true;

                    collectExpandedNeed(child, needExpand);
                }
            }

            if (!expandedExist) {
                // 展開された子がない場合は自身を記録
                needExpand.add(node.getDFViewObj());
            }
        }
    }

    public DFViewObj getSelectedObject()
    {
        // Null when nothing is selected.
        TreePath tp = tree.getSelectionPath();
        DFViewObj obj = null;
        if (null != tp) {
            obj = ((DFTreeNode)tp.getLastPathComponent()).getDFViewObj();
        }

        return obj;
    }

    public void setTreeEnabled(boolean b)
    {
        tree.setEnabled(b);
        // The renderer is also updated, so the cells are drawn in the disabled state.
        treeRenderer.setTreeCellEnabled(b);
    }

    public PerformanceViewTreeNode getSelectedTreeNode()
    {
        TreePath tp = tree.getSelectionPath();
        if (null != tp) {
            // The cast requires every node in the tree to be a PerformanceViewTreeNode.
            return ((PerformanceViewTreeNode)tp.getLastPathComponent());
        }

        return null;
    }

    /**
     * ツリーを返す
     */
    public CTree getTree() { return tree; }
}
