/*
 * Dialog that fakes modality: the superclass is always built non-modal. modalFlag disables the
 * parent while the dialog is shown and restores the parent's saved state on close. lockFlag makes
 * setVisible(true) park the calling thread until setVisible(false), cdispose or a window close
 * wakes it. On first display the dialog grows by its insets, shifts its children to match and
 * centres itself on the parent; a frame close reports false to the handler, cdispose reports true.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@SuppressWarnings({"serial"})
public class CDialog extends JDialog implements CDialogHandler {
	boolean modalFlag;
	// Starts true but init clears it, so a dialog blocks its caller only after setLockMode(true)
	// or setModal(true).
	private boolean lockFlag = true;
	// The parent's enabled state, captured in addNotify and put back when a fake-modal dialog
	// closes.
	boolean parentEnable = false;

	public CDialog(Frame frame, boolean modal) {
		super(frame, false);
		init(modal);
	}

	public CDialog(Dialog dialog, boolean modal) {
		super(dialog, false);
		init(modal);
	}

	private void init(boolean modal) {
		this.modalFlag = modal;
		lockFlag = false;

		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				fComponentsAdjusted = false;
				if (modalFlag) {
				    getParent().setEnabled(parentEnable);
				}
				cdialogHandler.dialogClosed(false);
			}
		});
		
		addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				changeLnF(e);
			}
		});

		setResizable(ConmanCommon.getDialogResize());
		setBackground(ConmanCommon.DEFAULT_BACKGROUND_COLOR);

    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	// Set once the insets have been applied. removeNotify, setVisible(false) and window closing
	// clear it, so the next display applies them again.
	boolean fComponentsAdjusted = false;
	public void addNotify() {
		// The size is read before the native peer exists. The insets, known only after
		// super.addNotify, are added to it below.
		Dimension d = getSize();
		super.addNotify();
		parentEnable = getParent().isEnabled();
		if (modalFlag) {
			getParent().setEnabled(false);
		}

		if (fComponentsAdjusted)
			return;


		setSize(getInsets().left + getInsets().right + d.width , getInsets().top + getInsets().bottom + d.height);

		Component c[] = getComponents();
		for (int i = 0; i < c.length; i++) {
			Point p = c[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			c[i].setLocation(p);
		}
		fComponentsAdjusted = true;
		
		Rectangle rect = getParent().getBounds();
		Rectangle bounds = getBounds();
		// Centres the dialog on the parent: a parent at (100, 100) sized 800x600 and a 360x130
		// dialog give (320, 335).
		this.setLocation(rect.x + (rect.width - bounds.width) / 2,
						 rect.y + (rect.height - bounds.height) / 2);
	}

	public void removeNotify() {
		fComponentsAdjusted = false;

		super.removeNotify();
	}

	public void setVisible(boolean b) {
		if(!b)
			fComponentsAdjusted = false;

		super.setVisible(b);
		
		// Blocks the calling thread on this monitor until setVisible(false), cdispose or closing
		// from the window frame calls notify.
		if (b && lockFlag)
			synchronized (this) {
				try {
					wait();
				} catch (Exception e) {
				}
			}
		else if(!b)
			synchronized (this) {
				try {
					notify();
				} catch (Exception e) {
				}
			}
	}

	public void setModal(boolean b) {
		setLockMode(b);
	}

	// modalFlag is set true whatever doLock is, so the parent is disabled while the dialog is
	// shown, even after setModal(false).
	public void setLockMode(boolean doLock) {
		lockFlag = doLock;
		modalFlag = true;
	}

	public boolean isFakeModal() {
		return modalFlag;
	}

	// Ctrl+Shift with F5, F7 or F9 switches to the Metal, Motif or Windows look and feel and
	// refreshes this dialog. Other keys do nothing, and a failed switch is printed.
	final void changeLnF(KeyEvent e) {
		if (((e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
				&& ((e.getModifiers() & KeyEvent.SHIFT_MASK) != 0)) {
			final String Metal = "javax.swing.plaf.metal.MetalLookAndFeel";
			final String Motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
			final String Windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

			String name = null;
			if (e.getKeyCode() == KeyEvent.VK_F5) {
				name = Metal;
			} else if (e.getKeyCode() == KeyEvent.VK_F7) {
				name = Motif;
			} else if (e.getKeyCode() == KeyEvent.VK_F9) {
				name = Windows;
			} else {
				return;
			}

			try {
				UIManager.setLookAndFeel(name);
				SwingUtilities.updateComponentTreeUI(this);
			} catch (Exception ex) {
				System.out.println(ex);
			}
		}
	}

	// Removes children depth first; a JTabbedPane is emptied with removeAll instead of being
	// recursed into.
	private void removeAllComponents(Container parent) {
		if (parent == null)
			return;
		Component[] c = parent.getComponents();
		for (int i=0 ; i<c.length ; i++) {
			Component child = c[i];
			if (child instanceof JTabbedPane) {
			    ((JTabbedPane)child).removeAll();
			} else if (child instanceof Container) {
				removeAllComponents((Container)child);
			}
			parent.remove(child);
		}
	}

	// Any Throwable from the explicit finalize call is ignored, and the parent is repainted last.
	public void dispose() {
		super.dispose();

		try {
			finalize();
		} catch (Throwable thr) {
		}

		System.gc();
		getParent().repaint();
	}

	// The parent is re-enabled and a blocked caller woken before disposal. The handler hears true
	// only after dispose has run.
	public void cdispose() {
		if (modalFlag) {
			getParent().setEnabled(parentEnable);
		}
		synchronized (this) {
			try {
				notify();
			} catch (Exception ex) {
			}
		}
		dispose();
		System.runFinalization();
		cdialogHandler.dialogClosed(true);
	}

	// Defaults to this dialog, whose dialogClosed does nothing.
	CDialogHandler cdialogHandler = this;

	public void setCDialogHandler(CDialogHandler cdialogHandler) {
		this.cdialogHandler = cdialogHandler;
	}

	public void dialogClosed(boolean bool) {}
	
	// With DO_NOTHING_ON_CLOSE the closing event is dropped before the listeners, so the
	// windowClosing handler does not run. Otherwise, once every listener has run, a thread
	// waiting in setVisible(true) is woken.
	protected void processWindowEvent(WindowEvent e) {
		if ((getDefaultCloseOperation() == DO_NOTHING_ON_CLOSE)
			&& (e.getID() == WindowEvent.WINDOW_CLOSING)) {
			return;
		}
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			synchronized (this) {
				try {
					notify();
				} catch (Exception ex) {
				}
			}
		}
	}

}
