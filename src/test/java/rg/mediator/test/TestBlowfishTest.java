package rg.mediator.test;

import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The password dialog, typed into and confirmed as its user does. Needs a display (Xvfb in CI).
 */
public class TestBlowfishTest {

	@Test
	public void matchingPasswordsReleaseTheDialogSoTheProgramCanExit() throws Exception {
		TestBlowfish.PasswordGetter[] getter = new TestBlowfish.PasswordGetter[1];
		Thread asker = new Thread(() -> getter[0] = new TestBlowfish().new PasswordGetter(null));
		asker.start();
		Window dialog = showing(TestBlowfish.PasswordGetter.class, false);
		SwingUtilities.invokeAndWait(() -> {
			for (Component c : all(dialog)) {
				if (c instanceof JPasswordField) {
					((JPasswordField) c).setText("s3cret");
				}
			}
		});
		SwingUtilities.invokeLater(() -> button(dialog).doClick());
		Window message = showing(JDialog.class, true);
		SwingUtilities.invokeLater(() -> button(message).doClick());
		asker.join(60000);
		assertFalse(getter[0].isDisplayable());
	}

	/** Waits for a showing window of the type, with or without an option pane in it. */
	private static Window showing(Class<? extends Window> type, boolean pane) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && all(w).stream().anyMatch(c -> c instanceof JOptionPane) == pane) {
					return w;
				}
			}
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	private static JButton button(Window w) {
		return (JButton) all(w).stream().filter(c -> c instanceof JButton).findFirst().get();
	}

	private static java.util.List<Component> all(Container root) {
		java.util.List<Component> out = new java.util.ArrayList<Component>();
		for (Component c : root.getComponents()) {
			out.add(c);
			if (c instanceof Container) {
				out.addAll(all((Container) c));
			}
		}
		return out;
	}
}
