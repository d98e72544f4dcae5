/*
 * A menu action that opens a dialog listing the JVM system properties for the unit detail frame
 * given to its constructor. It is supported wherever cmode's isAllMode holds, it is never offered
 * in the popup menu, and both menu-visibility checks defer to isSupport.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;
import java.util.Properties;

import jp.co.elbelio.str.diskarray.ConmanMode;

/**
 * プロパティ情報表示のアクションの処理。
 */
public class PropertyInformationAction extends CAction
{
    private UnitDetailFrameBase udframe;

    public PropertyInformationAction( UnitDetailFrameBase frame )
    {
        udframe = frame;
        initialize();
    }

    public String getMenuKey()
    {
        return "PROPERTY_INFO";
    }

    public String getTooltipKey()
    {
        return "";
    }

    public String getIconName()
    {
        return "";
    }

    public String getDisableIconName()
    {
        return "";
    }

    public boolean isSupport(ConmanMode cmode)
    {
        // isVisible and isMenuVisible both end up here.
        return cmode.isAllMode();
    }

    /**
     * 右クリックポップアップメニューでのサポート
     * @param cmode Conmanモード
     * @return true：サポートする、false:サポートしない
     */
    public boolean isPopupSupport(ConmanMode cmode)
    {
        return false;
    }

    /**
     * Actionメニューバーでのサポート
     * @param cmode Conmanモード
     * @return true：サポートする、false:サポートしない
     */
    public boolean isVisible(ConmanMode cmode)
    {
        return isSupport(cmode);
    }

    public boolean isMenuVisible(ConmanMode cmode)
    {
        return isVisible(cmode);
    }

    /** アクションの処理内容。 */
    public void actionPerformed2( ActionEvent evt )
    {
        Properties jenv;
        try {
            // If the security manager forbids reading the properties, the action returns without
            // showing anything.
            jenv = System.getProperties();
        } catch ( SecurityException se ) {
            return;
        }
        PropertyInformationDialog pInfo = new PropertyInformationDialog( udframe, jenv );
        pInfo.setVisible(true);
    }
}
