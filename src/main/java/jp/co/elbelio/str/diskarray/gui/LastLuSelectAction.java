/*
 * Menu action that asks the array viewer listener to select its last LU, offered outside normal
 * mode only.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;

////////////////////////////////////////////////////////////////////////
/**
 * 最後のＬＵを選択するアクションクラス
 */
////////////////////////////////////////////////////////////////////////
public class LastLuSelectAction extends CAction
{
	// ----------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	// ----------------------------------------------------------------
    public LastLuSelectAction(ArrayViewerListener arrayViewerListener)
    {
        this.arrayViewerListener = arrayViewerListener;
        initialize();
    }

    public String getMenuKey()
    {
        return "LAST_LU_SEL";
    }

    public boolean isSupport(ConmanMode mode)
    {
        if (mode.isNormalMode())
            return false;
        // For an ArrayUnitPanel, support depends only on whether a DFViewObjRAIDGroups item is
        // selected in its tree. Any other listener needs at least one valid LU.
        if (arrayViewerListener instanceof ArrayUnitPanel)
        {
            if (((ArrayUnitPanel)arrayViewerListener).getSelectedTreeItem() instanceof DFViewObjRAIDGroups)
                return true;
            else
                return false;
        }
        return arrayViewerListener.getValidLUCount() > 0;
    }

    public void actionPerformed2(ActionEvent e)
    {
        // With a UnitDetailFrame2 parent, the calling thread sleeps 200 ms before selecting, and
        // an interrupted sleep is ignored.
        if (arrayViewerListener.getParentFrm() instanceof UnitDetailFrame2)
        {
        	//１つ選択状態になるまで待つ
        	try {Thread.sleep(200);}catch(Exception exception){}
        }
        arrayViewerListener.selectLastLU();
    }

    ArrayViewerListener arrayViewerListener;
}
