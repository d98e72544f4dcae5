/*
 * Scroll pane with a white, null-layout base panel whose components layoutInit places left to
 * right and wraps into rows. Adding or removing components does not lay them out; layoutInit runs
 * on every setBounds or can be called directly. There is no horizontal scroll bar, and the
 * vertical one appears when the rows exceed the height.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;

/**
 * 任意配置が可能なJpanel
 */
public class FreeLocationPanel extends CScrollPane {

    private JPanel base;
    private ItemListener itemListener;

    private FreeMouseHandler freeMouseHandler;

    private static final int gapx = 5;
    private static final int gapy = 5;

    private Point pressedPoint;

    public FreeLocationPanel() {

	base = new ScrollablePanel();
	base.setBackground(Color.white);
	base.setLayout(null);

	setViewportView(base);
	setVerticalScrollBarPolicy(ScrollPaneConstants.
				   VERTICAL_SCROLLBAR_AS_NEEDED);
	setHorizontalScrollBarPolicy(ScrollPaneConstants.
				     HORIZONTAL_SCROLLBAR_NEVER);

	// フリー移動可能。
	freeMouseHandler = new FreeMouseHandler();
    }

    public void setBounds(int x, int y, int width, int height) {
	super.setBounds(x, y, width, height);

	layoutInit();
    }

    public void layoutInit() {
	// 15 pixels are kept off the right side of the pane's width.
	int panelwidth = getSize().width - 15;
	Component[] buf = base.getComponents();

	if (buf.length > 0) {
	    // One scroll step moves by the first component's height plus the gap.
	    int bu = (int)(buf[0].getPreferredSize().getHeight()) + gapy;
	    JScrollBar vscroll = getVerticalScrollBar();
	    vscroll.setUnitIncrement(bu);
	}


	int endxpos = gapx;
	int endypos = gapy;
	int tmpypos = 0;
	int dx = 0;

	for (int i=0; i<buf.length; i++) {
	    int width = buf[i].getPreferredSize().width;
	    int height = buf[i].getPreferredSize().height;
	    dx = width;

	    // Example: with panelwidth 200 and components 90 wide, the first goes at x 5 and the
	    // second at x 100; the third would reach 290, so it wraps to x 5 on the next row.
	    if ((endxpos + dx + gapx) >= panelwidth) {
		// 次の行へ移動
		endxpos = gapx;
		// tmpypos holds the tallest component seen so far, not only in the current row, so every
		// row step uses that height.
		endypos = endypos + tmpypos + gapy;
	    }
	    Point p = new Point(endxpos, endypos); //※新規生成しないとバグ !!!

	    buf[i].setBounds(p.x, p.y, width, height);
	    endxpos = endxpos + buf[i].getSize().width + gapx; // 次の基準位置

	    if (tmpypos < height) {
		tmpypos = height;
	    } //2次元座標最大値

	}

	int panelheight = endypos + tmpypos;
	Dimension d = getSize();
	d.width = panelwidth;
	d.height = d.height - gapy*2;
	// The preferred height is at least the pane height minus 10, so the base fills the view, and
	// it grows to fit the rows so the scroll bar can reach the last one.
	if (d.height > panelheight) {
	} else {
	    d.height = panelheight;
	}

	base.setPreferredSize(d);

	revalidate();
	repaint();
    }


    /**
     * 引数で指定されたコンポーネントをセットする。
     */
    public Component add(Component comp) {
	// Each added component turns white to match the base panel.
	comp.setBackground(Color.white);
	base.add(comp);

	return comp;
    }

    public void remove(Component comp) {
	base.remove(comp);
    }
    public void removeAll() {
	base.removeAll();
    }

    public Component[] getFreeComponents() {
	return base.getComponents();
    }

}
