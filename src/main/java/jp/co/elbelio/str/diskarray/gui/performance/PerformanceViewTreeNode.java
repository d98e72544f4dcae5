/*
 * Abstract tree node that stores a controller number and a check state. setCheck sets this node,
 * refreshes its card if one is set, checks or unchecks every descendant, and then updates the
 * ancestors. Unchecking clears every ancestor up to the root. Checking walks up and marks each
 * ancestor whose children are all checked. Every child and parent must be a
 * PerformanceViewTreeNode, because they are cast to that type.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.util.Vector;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.gui.DFTreeNode;

/**
 * ツリー内ノードクラス
 */
@SuppressWarnings("serial")
public abstract class PerformanceViewTreeNode extends DFTreeNode {
    private int ctl;
    private boolean isChecked;

    protected PerformanceOutCSVItemPanel card;

    /**
     * コンストラクタ
     */
    public PerformanceViewTreeNode(DFUnit dfu, int ctl) {
        super(dfu);
        this.ctl = ctl;
    }

    /**
     * オブジェクトのCtl値取得
     */
    public int getCtlNum(){
        return ctl;
    }

    /**
     * オブジェクトのRG係数取得
     */
    public int getRGNo(){
        // The base class always returns 0.
        return 0;
    }

    /**
     * 詳細情報パネルの取得 (継承先で実装する)
     */
    public PerformanceOutCSVItemPanel getCard(){
        // The base version returns null and never fills card.
        return null;
    }

    /**
     * チェック状態の設定
     */
    public void setCheck(boolean flag){
        isChecked = flag;
        // The card is refreshed only when a subclass has set it.
        if (null != card) {
            card.reset(flag);
        }
        // Descendants are updated first, then ancestors. The upward pass checks siblings' current
        // states.
        setCheckDown(flag);
        setCheckUp(flag);
    }

    /**
     * チェック状態の設定
     */
    public void setCheckOwn(boolean flag){
        // Changes only this node, with no propagation. Ancestors are updated through this method
        // so the walk does not recurse.
        isChecked = flag;
    }

    /**
     * 子チェック状態の設定
     */
    public void setCheckDown(boolean flag){
        if(null != children){
            // 子の処理
            for (int i=0; i<children.size(); i++) {
                PerformanceViewTreeNode child = (PerformanceViewTreeNode)children.get(i);
                child.setCheck(flag);
                child.getCard();
            }
        }
    }

    /**
     * 親チェック状態の設定
     */
    public void setCheckUp(boolean flag){
        isChecked = flag;
        PerformanceViewTreeNode parent;
        // Unchecking any node clears the check on every ancestor up to the root.
        if(false == flag){
            // 親の処理
            parent = (PerformanceViewTreeNode)this.getParent();
            while(null != parent) {
                parent.setCheckOwn(false);
                parent = (PerformanceViewTreeNode)parent.getParent();
            }

        } else {
            // 親の処理
            parent = (PerformanceViewTreeNode)this.getParent();
            // The walk goes all the way to the root. For example, when leaf A is checked but its
            // sibling B is not, the parent is left as it was. The grandparent is still checked if
            // all of its children are already checked.
            while(null != parent) {
                Vector cn = parent.children;
                if(null != cn){
                    // 兄弟の処理
                    boolean allChk = true;
                    for(int i = 0; i < cn.size(); i++){
                        PerformanceViewTreeNode tmpNode = (PerformanceViewTreeNode)cn.get(i);
                        if(!tmpNode.isChecked){
                            allChk = false;
                            break;
                        }
                    }
                    if(allChk){
                        parent.setCheckOwn(true);
                    }
                    parent = (PerformanceViewTreeNode)parent.getParent();
                }
            }
        }
    }

    /**
     * ノードに対する表示選択状態を取得
     */
    public boolean getCheck(){
        return isChecked;
    }

}
