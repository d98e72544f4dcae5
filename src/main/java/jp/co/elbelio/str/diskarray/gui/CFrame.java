/*
 * Frame that listens to its own key presses. On Ctrl+Shift with F5, F7 or F9 it switches to the
 * Metal, Motif or Windows look and feel and refreshes the component tree above the key's source.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import jp.co.elbelio.str.diskarray.editor.BinaryEditor;

@SuppressWarnings({"serial"})
public class CFrame extends JFrame implements KeyListener {

	public CFrame() {
		super();
		addKeyListener(this);
	}
	
	public CFrame(String title) {
		this();
		setTitle(title);
	}
	
	public void keyPressed(KeyEvent evt) {
		Component top = evt.getComponent();
		// Climbs from the event source to the nearest ConmanFrame, UnitDetailFrameBase,
		// ConmanApplet or BinaryEditor. Reaching the top of the hierarchy leaves top null.
		while(!(top instanceof ConmanFrame) && !(top instanceof UnitDetailFrameBase) && !(top instanceof ConmanApplet) && !(top instanceof BinaryEditor)) {
			if((top = top.getParent()) == null) {
				break;
			}
		}
		if (((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0)
			&&((evt.getModifiers() & KeyEvent.SHIFT_MASK) != 0)) {
			final String Metal   = "javax.swing.plaf.metal.MetalLookAndFeel";
			final String Motif   = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
			final String Windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

			String name = null;
			if (evt.getKeyCode() == KeyEvent.VK_F5) {
				name = Metal;
			} else if (evt.getKeyCode() == KeyEvent.VK_F7) {
				name = Motif;
			} else if (evt.getKeyCode() == KeyEvent.VK_F9) {
				name = Windows;
			} else {
				return;
			}
	
			try {
				UIManager.setLookAndFeel(name);
				SwingUtilities.updateComponentTreeUI(top);
			} catch(Exception ex) {
				System.out.println(ex);
			}
		}
	}
	public void keyReleased(KeyEvent evt) {}
	public void keyTyped(KeyEvent evt) {}
}
