/*
 * Placeholder action whose menu key is the name given at construction and whose handler does
 * nothing when triggered.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

/**
 * ダミーのアクションです．
 */
public class DummyAction extends CAction {
    private String name;

    public DummyAction(String name) {
        this.name = name;
        initialize();
    }

    public String getMenuKey() {
        return name;
    }

    public void actionPerformed2(ActionEvent e) {
    }
}
