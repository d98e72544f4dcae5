/*
 * Lays out form rows in which each title sits in its own dark panel, with one white label per
 * title line, beside a value wrapped in a light panel. Because setLayout is overridden, the
 * inherited makeTable overloads reach this version. Their border, grouping and expand-row
 * arguments are ignored, and vfitType alone sets the vertical weights.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MakeTablePanel2 extends MakeTablePanel {
    /**
     * V_FIT_UNIFORM gives every row vertical weight 1; V_FIT_LAST gives it only to the last row,
     * which then takes all spare height.
     */
    private int vfitType = V_FIT_LAST;
    public static final int V_FIT_UNIFORM = 0;
    public static final int V_FIT_LAST = 1;

    public MakeTablePanel2(int type) {
	super();
	this.vfitType = type;
    }

    public void setVFitType(int type) {
	this.vfitType = type;
    }

    private JPanel createTitlePanel(String label_title) {
	JPanel title_panel = new JPanel();
	title_panel.setBackground(externalTitleBack);
	GridBagLayout l = new GridBagLayout();
	title_panel.setLayout(l);

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;	
	gbc.insets = new Insets(2, 4, 2, 4);
	gbc.anchor = GridBagConstraints.NORTHWEST;
	
	// one label per line of the title
	for(int pos = 0, square= 0; pos < label_title.length(); square++) {
	    // Each pass takes the text up to the next newline or the end. A trailing newline adds no
	    // label, two adjacent newlines add an empty one, and an empty title gives a panel with no
	    // labels.
	    int nextpos = label_title.indexOf('\n', pos);
	    if (nextpos == -1) {
		nextpos = label_title.length();
	    }
	    String lang = label_title.substring(pos, nextpos);
	    final JLabel label = new CLabel(lang);
	    label.setForeground(Color.white);
	    label.setOpaque(false);
	    l.setConstraints(label, gbc);
	    title_panel.add(label);
	    pos = nextpos + 1;
	}
	return title_panel;
    }

    protected JPanel setLayout(String[] labels, Component[] values, int expandRow, boolean subPanelFlag, int placeTypeFull){
	JPanel mainPanel = new JPanel();

	GridBagLayout gbag = new GridBagLayout();
	GridBagConstraints gbagc = new GridBagConstraints();

	gbagc.weightx = 1.0;
	gbagc.weighty = 1.0;
	gbagc.insets  = new Insets(2, 2, 2, 2);
	gbagc.anchor = GridBagConstraints.WEST;
	gbagc.fill = GridBagConstraints.BOTH;
	mainPanel.setLayout(gbag);

	for (int i = 0; i < labels.length; i++) {
	    int yfit = 1;
	    if (vfitType == V_FIT_LAST) {
		if (i < labels.length-1) {
		    yfit = 0;
		}
	    }

	    //////////////////
	    // タイトルパネル
	    //////////////////
	    JPanel p1 = createTitlePanel(labels[i]);
	    gbagc.weightx = 0;
	    gbagc.weighty = yfit;
	    // Explicit gridx and gridy keep each title and value on row i whatever the add order.
	    gbagc.gridx = 1;
	    gbagc.gridy = i;
	    gbag.setConstraints(p1, gbagc);
	    mainPanel.add(p1);

	    /////////////////////
	    // コンポーネントパネル
	    /////////////////////
	    gbagc.weightx = 1.0;
	    gbagc.weighty = yfit;
	    gbagc.gridx = 2;
// コンポーネント側の設定
	    JPanel pp1 = createComponentsPanel(values[i]);
	    values[i].setBackground(internalTitleBack);
	    gbag.setConstraints(pp1, gbagc);
	    mainPanel.add(pp1);
	}
	return (mainPanel);
    }

    private JPanel createComponentsPanel(Component c) {
	JPanel p = new JPanel();
	GridBagLayout gbag = new GridBagLayout();
	GridBagConstraints gcelm = new GridBagConstraints();

	gcelm.weightx = 1.0;
	gcelm.weighty = 1.0;
	gcelm.insets  = new Insets(2, 2, 2, 2);
	gcelm.anchor = GridBagConstraints.NORTHWEST;

	gcelm.fill = GridBagConstraints.BOTH;
	p.setLayout(gbag);
	p.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	gcelm.gridwidth = GridBagConstraints.REMAINDER;
	gbag.setConstraints(c, gcelm);
	p.add(c);
	return p;
    }
}
