/*
 * Holds any number of mouse listeners, chained through AWTEventMulticaster, for a component that
 * forwards its AWT events here. processEvent hands each mouse event to a newly started thread that
 * calls the listener method matching the event ID. It returns true when it did nothing, because
 * the event is not a mouse event or no listener is registered, and false once the event has been
 * handed off.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class CMouseHandler {
	/**
	 * Null until a listener is added; the multicaster chains further listeners into this one
	 * field.
	 */
	private MouseListener mouseListener;

	private Component component;

	public CMouseHandler(Component component) {
		this.component = component;
	}

	public void addMouseListener(MouseListener mouselistener) {
		this.mouseListener = AWTEventMulticaster
				.add(this.mouseListener, mouselistener);
	}

	public void removeMouseListener(MouseListener mouselistener) {
		this.mouseListener = AWTEventMulticaster.remove(this.mouseListener,
				mouselistener);
	}

	// マウスイベントを別スレッドでリスナーに通知する。通知した場合はfalseを返す
	public boolean processEvent(AWTEvent e) {
		if (!(e instanceof MouseEvent) || this.mouseListener == null)
			return true;
		final MouseEvent event = (MouseEvent) e;
		// Every mouse event starts its own thread, so listener callbacks run off the caller's
		// thread.
		Thread thread = new Thread() {
			public void run() {
				handleMouseEvent(event);
			}
		};
		thread.start();
		return false;
	}

	// イベント種別に応じたリスナーのメソッドを呼び出す
	final void handleMouseEvent(MouseEvent mouseevent) {
		// Other IDs, such as moves, drags and wheel events, fall through without any listener
		// call.
		switch (mouseevent.getID()) {
		case MouseEvent.MOUSE_CLICKED:
			mouseListener.mouseClicked(mouseevent);
			break;
		case MouseEvent.MOUSE_PRESSED:
			mouseListener.mousePressed(mouseevent);
			break;
		case MouseEvent.MOUSE_RELEASED:
			mouseListener.mouseReleased(mouseevent);
			break;
		case MouseEvent.MOUSE_ENTERED:
			mouseListener.mouseEntered(mouseevent);
			break;
		case MouseEvent.MOUSE_EXITED:
			mouseListener.mouseExited(mouseevent);
			break;
		}
	}
}
