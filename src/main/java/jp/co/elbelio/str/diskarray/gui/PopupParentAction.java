/*
 * Holds an array of child actions and a menu key. getChildActions returns that array, and the
 * action itself does nothing when triggered.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

public class PopupParentAction extends CAction{
    private CAction[] actions = null;
    private String menuKey = "";

    public PopupParentAction(CAction[] actions, String menuKey){
        this.actions = actions;
        this.menuKey = menuKey;
        // Both fields are assigned before initialize runs.
        initialize();
    }

    public CAction[] getChildActions(){
        return actions;
    }

    public String getMenuKey() { return menuKey; }

    public void actionPerformed2(ActionEvent e){
        return;
    }

}
