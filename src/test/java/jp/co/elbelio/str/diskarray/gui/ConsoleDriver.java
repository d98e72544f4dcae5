package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the console as its user does: presses its buttons and menu items, fills its fields and
 * waits for its windows. Modal dialogs are opened from a later EDT event, so the test thread
 * never blocks on them. Needs a display (Xvfb in CI).
 */
final class ConsoleDriver {

    private ConsoleDriver() {
    }

    /** Starts the console with the demo backend once per JVM, and returns its main window. */
    static synchronized ConmanFrame start() throws Exception {
        for (Window w : Window.getWindows()) {
            if (w instanceof ConmanFrame && w.isShowing()) {
                return (ConmanFrame) w;
            }
        }
        ConmanFrame.main(new String[] {"-demo", "-all"});
        return window(ConmanFrame.class);
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits for the condition, checked on the EDT, up to 60 s (a loaded machine is slow), else fails. */
    static void await(String what, BooleanSupplier condition) throws Exception {
        boolean[] met = new boolean[1];
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(50)) {
            edt(() -> met[0] = condition.getAsBoolean());
            if (met[0]) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
        }
    }

    private static Window showing(Class<? extends Window> type) {
        Window found = null;
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                found = w;
            }
        }
        return found;
    }

    /** The newest showing window of the type, once there is one. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        await("no window " + type.getSimpleName(), () -> showing(type) != null);
        return type.cast(showing(type));
    }

    /** Waits until no window of the type is showing. */
    static void gone(Class<? extends Window> type) throws Exception {
        await("still showing " + type.getSimpleName(), () -> showing(type) == null);
    }

    static List<Component> components(Container root) {
        List<Component> out = new ArrayList<Component>();
        collect(root, out);
        if (root instanceof JFrame && ((JFrame) root).getJMenuBar() != null) {
            collect(((JFrame) root).getJMenuBar(), out);
        }
        return out;
    }

    private static void collect(Component c, List<Component> out) {
        out.add(c);
        if (c instanceof JMenu) {
            for (Component m : ((JMenu) c).getMenuComponents()) {
                collect(m, out);
            }
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                collect(k, out);
            }
        }
    }

    /** The index-th component of the type under root. */
    static <T extends Component> T find(Container root, Class<T> type, int index) {
        int n = 0;
        for (Component c : components(root)) {
            if (type.isInstance(c) && n++ == index) {
                return type.cast(c);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " #" + index);
    }

    /** Clicks, as a later EDT event, the showing button or the menu item whose trimmed text is text, once it is enabled. */
    static void press(Container root, String text) throws Exception {
        click(root, text, c -> isButton(c, text));
    }

    private static boolean isButton(Component c, String text) {
        return c instanceof AbstractButton && text.equals(String.valueOf(((AbstractButton) c).getText()).trim());
    }

    /** Clicks the item of the menu whose trimmed texts are given, once it is enabled. */
    static void pressMenu(Container root, String menu, String item) throws Exception {
        click(root, menu + "/" + item, c -> isButton(c, item) && c.getParent() instanceof JPopupMenu
            && isButton(((JPopupMenu) c.getParent()).getInvoker(), menu));
    }

    private static void click(Container root, String text, Predicate<Component> match) throws Exception {
        AbstractButton[] button = new AbstractButton[1];
        await("no button " + text, () -> (button[0] = (AbstractButton) components(root).stream()
            .filter(c -> match.test(c) && (c.isShowing() || c.getParent() instanceof JPopupMenu)).findFirst().orElse(null)) != null);
        await("disabled: " + text, button[0]::isEnabled);
        SwingUtilities.invokeLater(button[0]::doClick);
        edt(() -> { });
    }

    /** The text field that follows the label with the given text. */
    static JTextComponent field(Container root, String label) {
        List<Component> all = components(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof javax.swing.JLabel && label.equals(((javax.swing.JLabel) all.get(i)).getText())) {
                for (int j = i + 1; j < all.size(); j++) {
                    if (all.get(j) instanceof JTextComponent) {
                        return (JTextComponent) all.get(j);
                    }
                }
            }
        }
        throw new AssertionError("no field " + label);
    }

    /** Fills the field once the window holds it: a dialog may show before its panel is laid in. */
    static void fill(Container root, String label, String value) throws Exception {
        await("no field " + label, () -> components(root).stream().anyMatch(c -> c instanceof javax.swing.JLabel
            && label.equals(((javax.swing.JLabel) c).getText())));
        JTextComponent f = field(root, label);
        edt(() -> f.setText(value));
    }

    /**
     * Waits for a message with the button (progress messages have none), answers it with that
     * button, and returns what it said.
     */
    static String answer(String button) throws Exception {
        await("no message with " + button, () -> showingMessage(button) != null);
        Window w = showingMessage(button);
        String text = find(w, CTextArea.class, 0).getText().replace('\n', ' ');
        press(w, button);
        await("message still showing", () -> !w.isShowing());
        return text;
    }

    private static Window showingMessage(String button) {
        for (Window w : Window.getWindows()) {
            if (w instanceof MessageDialog && w.isShowing() && hasButton(w, button)) {
                return w;
            }
        }
        return null;
    }

    private static boolean hasButton(Container root, String text) {
        return components(root).stream().anyMatch(c -> isButton(c, text));
    }

    static String closeMessage() throws Exception {
        return answer("OK");
    }
}
