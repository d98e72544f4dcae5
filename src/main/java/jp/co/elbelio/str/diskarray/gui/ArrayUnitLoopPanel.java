/*
 * Puts a loop list panel under a white-on-dark title bar in a unit frame. layoutInit creates the
 * list panel from the unit in the base panel and places the title at the top and the list in the
 * centre. reset and clearSelection are passed straight on to the list panel, so both need
 * layoutInit to have run first.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ユニットフレーム・ループ表示パネル.
 * 
 * 
 */
public class ArrayUnitLoopPanel extends ArrayUnitContentPanel {
    
    private ArrayUnitListLoopPanel listPanel;
    
    /**
     * ループ表示パネルを構築します.
     * 
     * @param extBasePanel パネルのベース
     */
    public ArrayUnitLoopPanel(
        ArrayUnitPanelBase extBasePanel ) {
        super(extBasePanel);
    }
    
    /**
     * 自分自身の内容を構築します.
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitContentPanel#layoutInit()
     */
    public void layoutInit(){
        // The list panel is created here and not in the constructor, which is why the other
        // methods depend on layoutInit having run.
        listPanel = new ArrayUnitListLoopPanel(dfUnit);
        JPanel titlePanel = new JPanel(new BorderLayout());
        JLabel lblTitle = new CLabel(
                DiskArrayUtility.getLabelStr(
                    "COMPONENT_LOOP"));
        // The label is white so that it shows against the dark background of the title panel.
        lblTitle.setForeground(Color.white);
        titlePanel.add(lblTitle,BorderLayout.CENTER);
        titlePanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
        this.setLayout(new BorderLayout());
        this.setBackground(Color.white);
        this.add(titlePanel,BorderLayout.NORTH);
        this.add(listPanel,BorderLayout.CENTER);
    }
    
    /**
     * フレーム情報をリセットします.
     * 
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitContentPanel#reset()
     */
    public void reset(){
        listPanel.reset();
    }
    
    /**
     * 選択を解除します.
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitContentPanel#clearSelection()
     */
    public void clearSelection(){
        listPanel.clearSelection();
    }
}
