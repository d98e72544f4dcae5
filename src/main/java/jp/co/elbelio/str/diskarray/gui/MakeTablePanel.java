/*
 * Builds Swing form panels that pair title cells with value components using GridBagLayout. Every
 * makeTable overload goes through setLayout. setLayout splits each label at its first newline into
 * a title and a subtitle, sizes all titles to the widest text found by setTitleLabelWidth, and
 * places each title beside its value on one row. The title width kept in lblsize carries over
 * between calls on the same instance. setFont, setTitleLabelSize and setTitleLabelDetailSize
 * affect only tables built after they are called, and the static helpers wrap single components in
 * the same colours.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class MakeTablePanel {
    /**
     * When true, title cells use the light value background and the horizontal value padding
     * becomes 20 instead of 10.
     */
    private boolean modeFlag = false;
    private int padX = 10;
    private int padY = 0;
    /**
     * Minimum title width in pixels; setLayout raises it to each new widest title, so it never
     * shrinks for the life of this instance.
     */
    private int lblsize = 50;
    private int detailsize = 5;
    private int titlewidth = 0;
    /**
     * Width floor set by setTitleLabelSize; while it is zero only lblsize acts as the floor.
     */
    private int widthforout = 0;
    private JLabel[] titleLabelsSub;
    private JLabel[] titleLabels;
    private Font basefont = null;

    ///////////////////////////////////////
    //
    //	Constants
    //
    ///////////////////////////////////////
    public static final int HORIZONTIAL = 0;
    /**
     * Fill types for createGeneralPanel; any value other than BOTH or HARF is handled like
     * HORIZONTIAL.
     */
    public static final int BOTH = 1;
    public static final int HARF = 2;

    protected static final Color externalTitleBack = ConmanCommon.COMP_DARKBACKCOLOR;
    protected static final Color internalTitleBack = ConmanCommon.COMP_RIGHTBACKCOLOR;

    ///////////////////////////////////////
    //
    //	Constructor
    //
    ///////////////////////////////////////
    public MakeTablePanel(){
	new MakeTablePanel(false);
    }
    
    public MakeTablePanel(boolean modeFlag) {
	this.modeFlag = modeFlag;
	if (this.modeFlag) {
	    setPaddingSizeX(20);
	} else {
	    setPaddingSizeX(10);
	}
    }

    public JPanel makeTable(String[] labels, Component[]values) {
	return (setLayout(labels, values, -1, false, -1));
    }

    public JPanel makeTable(String[] labels, Component[] values, boolean border) {
	return (setLayout(labels, values, -1, border, -1));
    }

    public JPanel makeTable(String[] labels, Component[] values, int expandRow) {
	return (setLayout(labels, values, -1, false, expandRow));
    }

    public JPanel makeTable(String[] labels, Component[] values, int placeTypeFull, boolean border) {
	return (setLayout(labels, values, placeTypeFull, border, -1));
    }

    /**
     * When placeTypeFull is not -1, rows before that index go into one inner panel, and the rest
     * are handed to a recursive bordered call. For example, five labels with placeTypeFull 2 put
     * rows 0 and 1 in the inner panel and lay out labels 2 to 4 as a nested table. Values are
     * paired with labels by index, so values needs at least as many entries as labels.
     */
    protected JPanel setLayout(String[] labels, Component[] values, int placeTypeFull, boolean border, int expandRow) {
	int size = labels.length;
	int size2 = values.length;
	JPanel mainPanel = new JPanel();
	JPanel[] titlePanels = new JPanel[size];
	titleLabelsSub = new JLabel[size];
	titleLabels = new JLabel[size];
	JPanel panel = new JPanel();

	// An index past the end turns grouping off; an index equal to the label count is kept, so
	// every row goes into the inner panel and no nested table is built.
	if (placeTypeFull > size) {
	    placeTypeFull = -1;
	}
	// One layout and one constraints object serve mainPanel, the inner panel and every title
	// panel; setConstraints stores a copy for each component, so the order of later edits to gcelm
	// decides what each component receives.
	GridBagLayout gelm = new GridBagLayout();
	GridBagConstraints gcelm = new GridBagConstraints();

	gcelm.weightx = 1.0;
	gcelm.weighty = 1.0;
	gcelm.insets  = new Insets(2, 2, 2, 2);
	gcelm.anchor = GridBagConstraints.WEST;
	mainPanel.setLayout(gelm);
	if (border == true) {
	    mainPanel.setBorder(new LineBorder(Color.black));
	}

	int i;
	int j;
	int strsize;
	int maxstrsize = 0;
	strsize = 0;
	for (i=0;i<size;i++) {
	    int idx = 0;
	    strsize = 0;
	    label:
	    while(true) {
		if (idx >= labels[i].length()) {
		    break label;
		}
		if (labels[i].charAt(idx) !='\n') {
		    strsize ++;
		} else {
		    break label;
		}
		idx ++;
	    }
	    if (strsize > maxstrsize) {
		maxstrsize = strsize;
	    }
	}
	strsize = 0;

	for (i=0;i < size;i++) {
	    String l = "";
	    String l_other = "";
	    boolean flag = false;

	    // split the label into the first line and the rest
	    for(j=0; j<labels[i].length();j++) {
		// Characters before the first newline form the title, and everything after it, including
		// later newlines, forms the subtitle; flag records that a newline was seen. For Size
		// followed by a newline and GB, the title is Size and the subtitle GB.
		if((labels[i].charAt(j) !='\n') && (flag == false)) { 
		    l = l + labels[i].charAt(j);
		} else {
		    if (flag == true) {
			l_other = l_other + labels[i].charAt(j);
		    }
		    flag = true;
		}
	    }

	    titleLabels[i]= new CLabel(l);
	    titleLabelsSub[i]= new CLabel(l_other);
	    setTitleFont(titleLabels[i]);
	    setTitleSubFont(titleLabelsSub[i]);
	    Dimension dsitlelabelsubsize = new Dimension(0,0);

	    ////////////////////////////////////////
	    //  タイトルパネルのサイズ設定
	    ////////////////////////////////////////
	    titlewidth = setTitleLabelWidth(titleLabels, titleLabelsSub, i+1);

	    // titlewidth starts as the widest text among the first i+1 titles and subtitles, then is
	    // raised to the widthforout and lblsize floors. Example: widest text 80 px with lblsize 50
	    // gives 80, and with the default detailsize of 5 every label so far is set to 85 px.
	    if (titlewidth < widthforout) {
		titlewidth = widthforout;
	    }
	    if (titlewidth < lblsize){
		titlewidth = lblsize;
	    }
	    lblsize = titlewidth;

	    ////////////////////////////////////////
	    // 設定したタイトルパネルサイズ変更
	    ////////////////////////////////////////
	    // every title label so far gets the widest title width

	    for(int k =0; k < i+1;k++) {
		// Earlier rows are resized on every pass, so all titles share one width once the last row
		// has been measured.
		Dimension dstitlelabelsize = titleLabels[k].getPreferredSize();
		titleLabels[k].setPreferredSize(new Dimension(titlewidth+detailsize, dstitlelabelsize.height));
		dsitlelabelsubsize = titleLabelsSub[k].getPreferredSize();
		titleLabelsSub[k].setPreferredSize(new Dimension(titlewidth+detailsize, dsitlelabelsubsize.height));
	    }
	    if (placeTypeFull != -1) {
		int idx;
		// Rows inside the grouped panel, at most placeTypeFull of them, get 3 more pixels.
		if (i+1 < placeTypeFull) {
		    idx = i + 1;
		} else {
		    idx = placeTypeFull;
		}
		for(int k=0; k< idx ; k++) {
		    Dimension dstitlelabelsize = titleLabels[k].getPreferredSize();
		    titleLabels[k].setPreferredSize(new Dimension(titlewidth+detailsize+3, dstitlelabelsize.height));
		    dsitlelabelsubsize = titleLabelsSub[k].getPreferredSize();
		    titleLabelsSub[k].setPreferredSize(new Dimension(titlewidth+detailsize+3, dsitlelabelsubsize.height));
		}
	    }
	    panel.setLayout(gelm);
	    double titlesub2panel = 1.0;
	    // With expandRow set, only that row keeps vertical weight 1.0, so it alone takes spare
	    // height.
	    if(-1 != expandRow) {
		if(i == expandRow) {
		    titlesub2panel = 1.0;
		} else {
		    titlesub2panel = 0.0;
		}
	    }

// subtitle line shift (labels)
	    if(flag != false) {
		titlePanels[i] = new JPanel();
		titlePanels[i].setLayout(gelm);
		gcelm.weightx = 0.0;
		gcelm.weighty = 0.0;
		gcelm.gridwidth = GridBagConstraints.REMAINDER;	
		gcelm.anchor = GridBagConstraints.NORTHWEST;
		gcelm.insets = new Insets(1, 3, 1, 5);
		gelm.setConstraints(titleLabels[i], gcelm);
		titlePanels[i].add(titleLabels[i]);
		
		gcelm.weightx = 1.0;
		gcelm.weighty = titlesub2panel;
		gcelm.fill = GridBagConstraints.BOTH;
		gcelm.anchor = GridBagConstraints.NORTHWEST;
		gelm.setConstraints(titleLabelsSub[i], gcelm);
		titlePanels[i].add(titleLabelsSub[i]);
	    } else {
		titlePanels[i] = new JPanel();
		titlePanels[i].setLayout(gelm);
		gcelm.weightx = 1.0;
		gcelm.weighty = titlesub2panel;
		gcelm.anchor = GridBagConstraints.NORTHWEST;
		gcelm.gridwidth = GridBagConstraints.REMAINDER;	
		gcelm.insets = new Insets(1, 3, 1, 5);
		gelm.setConstraints(titleLabels[i], gcelm);
		titlePanels[i].add(titleLabels[i]);
	    }
	    gcelm.insets = new Insets(2, 2, 2, 2);
	    gcelm.fill = GridBagConstraints.BOTH;
	    gcelm.anchor = GridBagConstraints.WEST;
	    // At the grouping index, the title panel just built is discarded. The remaining rows are
	    // copied out and laid out by a recursive call whose panel fills this cell, and then the
	    // method returns. That call shares lblsize, so the nested titles are at least as wide as
	    // the outer ones.
	    if(placeTypeFull != -1 && i == placeTypeFull) {
		String[] spacelabels = new String[size-placeTypeFull];
		Component[] spacevalues = new Component[size-placeTypeFull];
		int idx1 = 0;
		int maxidx;
		maxidx = placeTypeFull;
		for (maxidx = placeTypeFull; idx1<size-placeTypeFull; idx1++){
		    spacelabels[idx1] = labels[maxidx];
		    spacevalues[idx1] = values[maxidx];
		    maxidx ++;
		}
		setPaddingSizeX(padX);
		JPanel mainpnl = setLayout(spacelabels, spacevalues, -1, true, -1);
		gelm.setConstraints(mainpnl, gcelm);
		mainPanel.add(mainpnl);
		return mainPanel;
	    }
	    gcelm.gridwidth = 1;
	    gcelm.weightx =0.0;
	    if (placeTypeFull != -1) {
		gcelm.insets.left = 0;
	    }
	    gelm.setConstraints(titlePanels[i], gcelm);
	    // A row whose first line is empty gets no title cell, but its value still ends the row
	    // because of REMAINDER.
	    if(titleLabels[i].getText().length() != 0){
		if(placeTypeFull == -1) {
		    mainPanel.add(titlePanels[i]);
		} else {
		    panel.add(titlePanels[i]);
		}
	    }
	    gcelm.fill = GridBagConstraints.BOTH;
	    gcelm.weightx = 1.0;
	    gcelm.gridwidth = GridBagConstraints.REMAINDER;	
	    gcelm.ipadx = getPaddingSizeX();
	    if (placeTypeFull == -1) {
		gcelm.insets  = new Insets(2, 2, 2, 2);
	    } else {
		gcelm.insets  = new Insets(2, 2, 2, 0);
	    }
	    gelm.setConstraints(values[i], gcelm);
	    if(placeTypeFull == -1) {
		mainPanel.add(values[i]);
	    } else {
		panel.add(values[i]);
	    }
	    values[i].setBackground(internalTitleBack);
	    gcelm.insets  = new Insets(2, 2, 2, 2);
	    // After the last row before the grouping index, the inner panel is added to mainPanel as
	    // one cell.
	    if (placeTypeFull != -1 && i == placeTypeFull-1) {
		gcelm.ipadx = getPaddingSizeX();
		gcelm.insets  = new Insets(2, 2, 2, 2);
		gelm.setConstraints(panel, gcelm);
		mainPanel.add(panel);
	    }
	    // Reset so the next row's title cell inherits no padding or fill from this value cell.
	    gcelm.ipadx = 0;
	    gcelm.fill = GridBagConstraints.NONE;

	    // Default mode draws white, top-aligned text on the dark title background; modeFlag puts
	    // titles and the inner panel on the light value background.
	    if (!modeFlag) {
		titleLabels[i].setForeground(Color.white);
		titleLabelsSub[i].setForeground(Color.white);
		titlePanels[i].setBackground(externalTitleBack);
		titleLabels[i].setVerticalAlignment(SwingConstants.TOP);
		titleLabelsSub[i].setVerticalAlignment(SwingConstants.TOP);
	    } else {
		titlePanels[i].setBackground(internalTitleBack);
		panel.setBackground(internalTitleBack);
	    }
	}
	return (mainPanel);
    }

    public void setPaddingSizeX(int size){
	padX = size;
    }

    public int getPaddingSizeX(){
	return(padX);
    }

    public void setPaddingSizeY(int size){
	padY = size;
    }

    public int getPaddingSizeY(){
	return(padY);
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    //  タイトルラベルの最大幅を求める
    //
    /////////////////////////////////////////////////////////////////////////////
    public int setTitleLabelWidth(JLabel[] label1, JLabel[] label2, int size) {
	// Measures each label with its own font and returns the widest pixel width among the first
	// size entries of both arrays; the result is 0 when nothing is measured.
	int wsize = 0;
	FontMetrics tlFontMetrics;
	for (int i=0; i<size; i++) {
	    String title = label1[i].getText();
	    if (title != null && title != "") {
		tlFontMetrics = label1[i].getFontMetrics(label1[i].getFont());
		if (wsize < tlFontMetrics.stringWidth(title)){
		    wsize = tlFontMetrics.stringWidth(title);
		}
	    }
	}
	for (int i=0; i<size; i++) {
	    String title = label2[i].getText();
	    if (title != null && title != "") {
		tlFontMetrics = label2[i].getFontMetrics(label2[i].getFont());
		if (wsize < tlFontMetrics.stringWidth(title)){
		    wsize = tlFontMetrics.stringWidth(title);
		}
	    }
	}
	return(wsize);
    }

    public void setTitleLabelSize(int size) {
	widthforout = size;
    }

    public void setTitleLabelDetailSize(int size) {
	// Adds to the current value instead of replacing it, so two calls with 3 turn the default 5
	// into 11.
	detailsize = detailsize+size;
    }

    /**
     * Applies only to labels created by later setLayout calls; while this is null, labels keep
     * their default font.
     */
    public void setFont(Font f) {
	basefont = f;
    }

    private void setTitleFont(JLabel titleLabel) {
	// Apply the base font, if one is set
	if (basefont == null) {
	    return;
	}
	titleLabel.setFont(basefont);
    }

    private void setTitleSubFont(JLabel titleLabelSub){
	// Apply the base font, if one is set
	if (basefont == null) {
	    return;
	}
	titleLabelSub.setFont(basefont);
    }
    
    ////////////////////////////////////////////////
    // 縦のコンポーネントパネル作成
    ////////////////////////////////////////////////
    static JPanel makeVerticalPanel(String label_title, Component component){
	return makeVerticalPanel(label_title, component, false);
    }
    
    /**
     * Stacks a fixed-height title strip over a cell that holds the component and takes all spare
     * height; subPanelFlag centres the title text.
     */
    static JPanel makeVerticalPanel(String label_title, Component component, boolean subPanelFlag){

	JPanel main_panel = new JPanel();
	JPanel title_panel = new JPanel();
	JPanel sub_panel = new JPanel();
	title_panel.setBackground(externalTitleBack);
	sub_panel.setBackground(internalTitleBack);

	GridBagLayout gelm = new GridBagLayout();
	GridBagConstraints gcelm = new GridBagConstraints();
	main_panel.setLayout(gelm);
	
	title_panel.setLayout(new BorderLayout());
	sub_panel.setLayout(new BorderLayout());

	JLabel title_label = new CLabel(label_title);
	if (subPanelFlag) {
	    title_label.setHorizontalAlignment(JLabel.CENTER);
	}
	title_label.setForeground(Color.white);

	gcelm.insets  = new Insets(0, 0, 2, 0);
	gcelm.gridwidth = GridBagConstraints.REMAINDER;
	gcelm.weightx = 1;
	gcelm.weighty = 0;
	gcelm.fill = GridBagConstraints.HORIZONTAL;
	title_panel.add(title_label);
	gelm.setConstraints(title_panel, gcelm);
	main_panel.add(title_panel);
	gcelm.insets  = new Insets(2, 0, 4, 0);
	sub_panel.add(component);
	gcelm.weighty = 1.0;
	gcelm.fill = GridBagConstraints.BOTH;
	gelm.setConstraints(sub_panel, gcelm);
	main_panel.add(sub_panel);
	return main_panel;
    }

    static public JPanel createGeneralPanel(Component c){
	return createGeneralPanel(c, HORIZONTIAL);
    }

    /**
     * BOTH lets the component grow in both directions, and other types fill only horizontally.
     * HARF adds a transparent filler with the same horizontal weight, so the component and the
     * filler split spare width equally.
     */
    static public JPanel createGeneralPanel(Component c, int type){
	JPanel p = new JPanel();
	GridBagLayout gbag = new GridBagLayout();
	GridBagConstraints gbagc = new GridBagConstraints();
	gbagc.weightx = 1.0;
	gbagc.insets = new Insets(4,4,4,4);
	p.setLayout(gbag);
	if (type == BOTH) {
	    gbagc.weighty = 1.0;
	    gbagc.fill = GridBagConstraints.BOTH;
	} else {
	    gbagc.weighty = 0.0;
	    gbagc.fill = GridBagConstraints.HORIZONTAL;
	}
	gbagc.gridwidth = 1;
	gbag.setConstraints(c, gbagc);
	p.add(c);
	if (type == HARF) {
	    JPanel pp = new JPanel();
	    gbagc.gridwidth = GridBagConstraints.REMAINDER;	
	    pp.setOpaque(false);
	    gbag.setConstraints(pp, gbagc);
	    p.add(pp);
	}
	p.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	return p;
    }
}
