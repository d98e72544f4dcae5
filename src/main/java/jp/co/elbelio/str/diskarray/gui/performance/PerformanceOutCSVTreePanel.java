/*
 * Builds and maintains the checkable performance tree used for CSV output. It holds one root node,
 * one subsystem node and, for each of two controller slots, a controller node and eight item
 * nodes. The constructor creates every node once; the base layoutInit then calls createTreeModel
 * to attach them, so mngInfo and the nodes must exist before that call. addTreeItems chooses which
 * nodes to attach from the controller count, the controller registration and the cfg bit mask, and
 * updateTreeModel detaches everything and re-attaches it using the current mngInfo. A mouse press
 * on a row's check box area toggles that node's check state, any other press selects the row, and
 * both are reported to the panel listener.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.PerformanceMngInfo;

/**
 *
 * 性能情報 ツリーパネル
 *
 */
public class PerformanceOutCSVTreePanel extends PerformanceOutCSVTreePanelBase implements MouseListener
{
    // インスタンス群
    private PerformanceMngInfo mngInfo;
    /**
     * Tree root; updateTreeModel reassigns it from the live model's root before rebuilding.
     */
    private PerformanceViewTreeNodeDFUnit root;
    private PerformanceViewTreeNodeSubsystem subSystem;
    /**
     * Each per-controller array has two slots, indexed by management controller number 0 or 1. The
     * entries are created once and reused across rebuilds.
     */
    private PerformanceViewTreeNodeCTL[] ctl;
    private PerformanceOutCSVTreeNodePort[] port;
    private PerformanceOutCSVTreeNodeRAIDGroups[] raidgroups;
    private PerformanceOutCSVTreeNodeLU[] lu;
    private PerformanceOutCSVTreeNodeCache[] cache;
    private PerformanceOutCSVTreeNodeProcessor[] processor;
    private PerformanceOutCSVTreeNodeDrive[] drive;
    private PerformanceOutCSVTreeNodeDriveOpe[] drvOpe;
    private PerformanceOutCSVTreeNodeBackend[] backend;

    /**
     * コンストラクタ
     *
     * @param dfu DFUnit
     * @param mi PerformanceMngInfo
     */
    public PerformanceOutCSVTreePanel(DFUnit dfu, PerformanceMngInfo mi)
    {
        super(dfu);

        // May be null; addTreeItems then attaches only the subsystem node.
        mngInfo = mi;

        // Nodes must be built before layoutInit, because layoutInit calls createTreeModel and so
        // addTreeItems on them.
        createTreeNodes();
        layoutInit();

        // 選択状態表示
        tree.addMouseListener(this);
    }

    /**
     * Detaches the children of root, of the subsystem and of every controller and item node in
     * both slots, so that addTreeItems can re-attach from scratch. The node objects themselves are
     * kept.
     */
    public void removeAllChildrenCSV() {
        root.removeAllChildren();
        subSystem.removeAllChildren();

        for(int cn=0; cn<2; cn++) {
            ctl[cn].removeAllChildren();
            port[cn].removeAllChildren();
            raidgroups[cn].removeAllChildren();
            lu[cn].removeAllChildren();
            cache[cn].removeAllChildren();
            processor[cn].removeAllChildren();
            drive[cn].removeAllChildren();
            drvOpe[cn].removeAllChildren();
            backend[cn].removeAllChildren();
        }
    }

    /**
     * ノードの表示有無を返す
     *
     * @param cfg 制御状態
     * @param mask 対象のマスク値
     *
     * @return 表示有無
     */
    public boolean isTreeNodeVisible(int cfg, int mask)
    {
        boolean visible = false;

        // True only when every bit of mask is also set in cfg. For cfg 5, mask 4 gives 5&4=4 and
        // the node is visible, while mask 2 gives 0 and it is hidden. A mask of 0 always counts as
        // visible.
        if (mask == (cfg&mask)) {
            visible = true;
        }

        return visible;
    }

    /**
     * ツリーノード作成
     */
    private void createTreeNodes()
    {
        int cn;

        // Slot 0 and slot 1 each get their own node set, and cn is passed to each node as its
        // index.
        ctl = new PerformanceViewTreeNodeCTL[2];
        port = new PerformanceOutCSVTreeNodePort[2];
        raidgroups = new PerformanceOutCSVTreeNodeRAIDGroups[2];
        lu = new PerformanceOutCSVTreeNodeLU[2];
        cache = new PerformanceOutCSVTreeNodeCache[2];
        processor = new PerformanceOutCSVTreeNodeProcessor[2];
        drive = new PerformanceOutCSVTreeNodeDrive[2];
        drvOpe = new PerformanceOutCSVTreeNodeDriveOpe[2];
        backend = new PerformanceOutCSVTreeNodeBackend[2];

        // 親セルの作成
        root = new PerformanceViewTreeNodeDFUnit(dfu);
        subSystem = new PerformanceViewTreeNodeSubsystem(dfu);

        // 各セルの作成
        for (cn=0; cn<2; cn++) {
            ctl[cn] = new PerformanceViewTreeNodeCTL(dfu, cn);
            port[cn] = new PerformanceOutCSVTreeNodePort(dfu, cn);
            raidgroups[cn] = new PerformanceOutCSVTreeNodeRAIDGroups(dfu, cn);
            lu[cn] = new PerformanceOutCSVTreeNodeLU(dfu, cn);
            cache[cn] = new PerformanceOutCSVTreeNodeCache(dfu, cn);
            processor[cn] = new PerformanceOutCSVTreeNodeProcessor(dfu, cn);
            drive[cn] = new PerformanceOutCSVTreeNodeDrive(dfu, cn);
            drvOpe[cn] = new PerformanceOutCSVTreeNodeDriveOpe(dfu, cn);
            backend[cn] = new PerformanceOutCSVTreeNodeBackend(dfu, cn);
        }
    }

    /**
     * ツリーセルを対応する親ノードに付加
     */
    private void addTreeItems()
    {
        int mngCtl, mngCtlNum;
        int cfg;

        // The subsystem node is attached even when mngInfo is null, so root always has at least
        // one child.
        root.add(subSystem);

        if (null != mngInfo) {
            cfg = mngInfo.getCfg();

            // A single-controller setup considers only slot 0; otherwise both slots are
            // considered.
            if (mngInfo.isSingle() == true) {
                mngCtlNum = 1;
            } else {
                mngCtlNum = 2;
            }

            for (mngCtl=0; mngCtl<mngCtlNum; mngCtl++) {
                // 登録されているか確認
                if (mngInfo.isRegistController(mngCtl) == true) {
                    // Unregistered controllers get no node at all, so their item nodes stay
                    // detached.
                    subSystem.add(ctl[mngCtl]);
                    // Bit 1 shows ports, bit 2 shows RAID groups and LU together, 4 shows cache, 8
                    // processor, 32 drive, 64 drive operation and 16 backend. Children appear in
                    // the order they are added, so backend comes last even though its bit is 16.
                    // For example, cfg 0x23 gives a registered controller port, RAID groups, LU
                    // and drive.
                    if (isTreeNodeVisible(cfg, 1) == true) {
                        ctl[mngCtl].add(port[mngCtl]);
                    }
                    if (isTreeNodeVisible(cfg, 2) == true) {
                        ctl[mngCtl].add(raidgroups[mngCtl]);
                        ctl[mngCtl].add(lu[mngCtl]);
                    }
                    if (isTreeNodeVisible(cfg, 4) == true) {
                        ctl[mngCtl].add(cache[mngCtl]);
                    }
                    if (isTreeNodeVisible(cfg, 8) == true) {
                        ctl[mngCtl].add(processor[mngCtl]);
                    }
                    if (isTreeNodeVisible(cfg, 32) == true) {
                        ctl[mngCtl].add(drive[mngCtl]);
                    }
                    if (isTreeNodeVisible(cfg, 64) == true) {
                        ctl[mngCtl].add(drvOpe[mngCtl]);
                    }

                    if (isTreeNodeVisible(cfg, 16) == true) {
                        ctl[mngCtl].add(backend[mngCtl]);
                    }
                }
            }
        }
    }

    /**
     * ツリーモデルを作成する
     *
     * @return ツリーモデル
     */
    public TreeModel createTreeModel()
    {
        // 親セルの作成
        addTreeItems();
        // Called from layoutInit; the model wraps the same root instance that updateTreeModel
        // later reads back.
        return new DefaultTreeModel(root);
    }

    /**
     * ツリーモデルを更新する
     */
    public void updateTreeModel()
    {
        // The cast assumes the model was built by createTreeModel.
        DefaultTreeModel dtm = (DefaultTreeModel)tree.getModel();

        root = (PerformanceViewTreeNodeDFUnit)dtm.getRoot();
        // Clears the subsystem's check before rebuilding; checks on other nodes are not reset
        // here.
        subSystem.setCheck(false);
        removeAllChildrenCSV();    // 子を全て削除する

        addTreeItems();

        // reload is needed because the children were changed directly on the nodes, which bypasses
        // the model's events.
        dtm.reload();
        tree.repaint();

        // Root is hidden, so row 0 is the first visible row, normally the subsystem node.
        tree.setSelectionRow(0);
    }

    /**
     * PerformanceMngInfoを設定する
     * @param mng 設定対象
     */
    public void setPerformanceMngInfo(PerformanceMngInfo mng)
    {
        mngInfo = mng;
    }

    /**
     * 各種セルを返す
     *
     * @param mngCtl 管理コントローラ
     *
     * @return 対象セル
     */
    public PerformanceOutCSVTreeNodePort getPort(int mngCtl)
    {
        // mngCtl must be 0 or 1, otherwise an ArrayIndexOutOfBoundsException is thrown. Each
        // getter returns its node whether or not addTreeItems attached it.
        return port[mngCtl];
    }

    public PerformanceOutCSVTreeNodeRAIDGroups getRaidGroups(int mngCtl)
    {
        return raidgroups[mngCtl];
    }

    public PerformanceOutCSVTreeNodeLU getLu(int mngCtl)
    {
        return lu[mngCtl];
    }

    public PerformanceOutCSVTreeNodeCache getCache(int mngCtl)
    {
        return cache[mngCtl];
    }

    public PerformanceOutCSVTreeNodeProcessor getProcessor(int mngCtl)
    {
        return processor[mngCtl];
    }

    public PerformanceOutCSVTreeNodeDrive getDrive(int mngCtl)
    {
        return drive[mngCtl];
    }

    public PerformanceOutCSVTreeNodeDriveOpe getDrvOpe(int mngCtl)
    {
        return drvOpe[mngCtl];
    }

    public PerformanceOutCSVTreeNodeBackend getBackend(int mngCtl)
    {
        return backend[mngCtl];
    }

    /**
     * チェックボックスが選択されたかどうか返す
     * @param tp ツリーパス
     * @param p 座標
     *
     * @return 有無
     */
    public boolean isCheckBoxPressed(TreePath tp, Point p)
    {
        boolean boxx = false;
        boolean boxy = false;

        // Hit-tests against a cw-by-cw square at the row's top-left corner, using strict bounds.
        // For bounds at (20,40) and cw 16, only x from 21 to 35 and y from 41 to 55 count as the
        // box.
        Rectangle pathBounds = tree.getPathBounds(tp);
        int cw = treeRenderer.getCheckWidth();
        if ((pathBounds.x<p.x) && ((pathBounds.x+cw)>p.x)) {
            boxx = true;
        }
        if ((pathBounds.y<p.y) && ((pathBounds.y+cw)>p.y)) {
            boxy = true;
        }

        if (boxx && boxy) {
            return true;
        } else {
            return false;
        }
    }

    // マウス操作

    /**
     * Mousepress処理
     */
    public void mousePressed(MouseEvent e)
    {
        // Presses without the primary button are ignored.
        int mod = e.getModifiers();

        // メインボタン以外の場合
        if (0 == (mod&MouseEvent.BUTTON1_MASK)) {
            return;
        }
        // コンポーネントなしの場合
        if (null == (Component)e.getSource()) {
            return;
        }

        // マウスポインタ位置のTreePathを求める
        Point p = e.getPoint();
        // A press outside any row gives a null path and does nothing.
        TreePath tp = tree.getPathForLocation(p.x,p.y);
        PerformanceViewTreeNode dtn = null;
        if (null != tp) {
            dtn = (PerformanceViewTreeNode)tp.getLastPathComponent();
            if (null == dtn) {
                return;
            }

            if (isCheckBoxPressed(tp, p)) {
                // A press on the box toggles the check without changing the selection.
                dtn.setCheck(!dtn.getCheck());
            } else {
                // In single-selection mode this replaces the current selection, which also fires
                // valueChanged.
                tree.addSelectionPath(tp);
            }

            // The listener is notified for both toggles and selections. When the selection
            // changed, valueChanged has already notified it, so the listener may receive the same
            // node twice.
            treePanelListener.treeSelectChanged(dtn);
            tree.repaint();
        }
    }

    /**
     * Mousereleased処理
     *
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * Mouseclicked処理
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * Mouseentered処理
     *
     * @param e MouseEvent
     */
    public void mouseEntered(MouseEvent e)
    {
    }

    /**
     * Mouseexited処理
     *
     * @param e MouseEvent
     */
    public void mouseExited(MouseEvent e)
    {
    }
}
