package jp.co.elbelio.str.diskarray.gui;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Stand-in for the browser that hosted the console's applets (ConmanApplet, ConmanAppletEx), which
 * JDK 17 no longer hosts; not part of the program. It does the browser's part: a frame to hold the applet, the page's code base on this machine (the RMI host
 * the applets look up) and the page's parameters.
 * Usage: ConmanAppletHost &lt;applet class&gt; [name=value ...]; -Dcodebase=URL names another code base.
 */
public class ConmanAppletHost extends JFrame implements AppletStub, AppletContext {
	private final Applet applet;
	private final Map<String, String> params = new HashMap<String, String>();

	public ConmanAppletHost(Applet applet, String[] nameValues) {
		super(applet.getClass().getSimpleName());
		this.applet = applet;
		for (String nv : nameValues) {
			int eq = nv.indexOf('=');
			params.put(nv.substring(0, eq), nv.substring(eq + 1));
		}
		applet.setStub(this);
		getContentPane().add(applet);
		setSize(1024, 768);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ConmanAppletHost.this.applet.stop();
				ConmanAppletHost.this.applet.destroy();
				System.exit(0);
			}
		});
	}

	public static void main(String[] args) throws Exception {
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		String[] nameValues = new String[args.length - 1];
		System.arraycopy(args, 1, nameValues, 0, nameValues.length);
		ConmanAppletHost host = new ConmanAppletHost(applet, nameValues);
		applet.init();
		applet.start();
		host.setVisible(true);
		applet.validate();
	}

	// AppletStub
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public URL getCodeBase() {
		try {
			return new URL(System.getProperty("codebase", "http://localhost/"));
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getParameter(String name) {
		return params.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		setSize(width, height);
	}

	// AppletContext
	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		System.out.println("showDocument: " + url);
	}

	public void showDocument(URL url, String target) {
		showDocument(url);
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.<String>emptyList().iterator();
	}
}
