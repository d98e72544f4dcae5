/*
 * Loads images from the images/ resource folder as TransparentImageIcon and caches each one by its
 * resolved URL in a static map; any failure is logged and gives null. Multi-image icons are built
 * fresh on every call.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

@SuppressWarnings("serial")
public class CIcon {
	private final static HashMap _hm = new HashMap();
	final static String imagesPath = "images/";
    
	public static ImageIcon getMultiIcon(String key1, String key2) {
		return getMultiIcon(new String[]{key1, key2});
	}

	public static ImageIcon getMultiIcon(String[] keys) {
		return new MultiImageIcon(keys);
	}

	public static ImageIcon getMultiIcon(ImageIcon base, String subImageName) {
		return new MultiImageIcon(base, subImageName);
	}

	public static ImageIcon getCIcon(String key) {
		try {
			Class appletClass = ConmanCommon.getAppletClass();
			// Under an applet, a key such as disk.gif is looked up as /images/disk.gif from the
			// classpath root. Otherwise the system class loader gets images/disk.gif.
			URL u = appletClass != null ? appletClass.getResource("/" + imagesPath + key)
						: ClassLoader.getSystemResource(imagesPath + key);

			if (_hm.containsKey(u)) {
				return (ImageIcon)_hm.get(u);
			} else {
				TransparentImageIcon mi = new TransparentImageIcon(u);
				_hm.put(u, mi);
				return mi;
			}

		} catch (Exception ex) {
			DiskArrayUtility.putAppLog("image file nothing: " + key);
		}
		return null;
	}

}
