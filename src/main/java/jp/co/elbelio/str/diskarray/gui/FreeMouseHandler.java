/*
 * Moves a component by mouse drag inside its parent. A press records the grab point and the
 * allowed area, drags and the release move the component, and right-button presses do nothing. The
 * handler holds a single grab point, so it serves one drag at a time.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * 自由にパネル上のテーブルを移動可能にするためのリスナー
 */
class FreeMouseHandler implements MouseListener, MouseMotionListener {
    private Point pressedPoint;
    private Dimension size;

    /**
     * 押したコンポーネントを前面に出し、押下位置と移動可能範囲を記録する。
     */
    public void mousePressed(MouseEvent e) {
		// A right-button press leaves pressedPoint null, so the drags and release that follow move
		// nothing.
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0) {
		    Component tc = (Component)e.getSource();
		    pressedPoint = new Point(e.getX(), e.getY());
		    Container container = tc.getParent();
		    container.remove(tc);
		    // Swing paints the child at index 0 last, so it ends up on top.
		    container.add(tc, 0); // 押したコンポーネントをfront
	
		    if( container instanceof JScrollPane){
		    	JScrollPane scrollPane = (JScrollPane)container;
		    	JViewport viewPort = scrollPane.getViewport();
		    	size = viewPort.getSize();
		    	System.out.println("size: " + size);	
		    } else{
		    	size = container.getSize();
		    }
		}
    }

    /**
     * マウスリリース此方へ移動の際の処理。
     */
    public void mouseReleased(MouseEvent e) {
	iconMove(e);
	pressedPoint = null;
    }

    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}

    private int mabiki = 0;
    public void mouseDragged(MouseEvent e) {
	// ドラッグイベントを3回に1回だけ処理する
	mabiki = (mabiki + 1) % 3;
	// Only every third drag event moves the component; the release always makes a final move.
	if (mabiki == 0) {
	    iconMove(e);
	}
    }

    public void mouseMoved(MouseEvent e) {}

    private void iconMove(MouseEvent e) {
	if (pressedPoint != null) {
	    Component tc = (Component)e.getSource();
	    Point p = tc.getLocation();
	    // The event point and the press point are both in the component's own coordinates, so
	    // their difference is the move; a component at (50, 40) grabbed at (5, 5) with an event at
	    // (15, 8) moves to (60, 43).
	    int x = p.x + e.getX() - pressedPoint.x;
	    int y = p.y + e.getY() - pressedPoint.y;

	    // 移動可能範囲内に収める
	    if (x < 0) { x = 0; }
	    if (y < 0) { y = 0; }
	    // At least 20 pixels across and 10 down stay inside the area; with a width of 100, an x of
	    // 90 becomes 80.
	    if (x + 20 >= size.width) {
	    	x = size.width - 20;
	    }
	    if (y + 10 >= size.height){
			y = size.height - 10;
	    }
	    				
	    p.x = x;
	    p.y = y;
	    tc.setLocation(p);
	}
    }
}
