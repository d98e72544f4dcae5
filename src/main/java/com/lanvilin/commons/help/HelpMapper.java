/*
 * Maps a module and a context to a help page URL using the WebHelp configuration topic. initialize
 * caches every module element in a static list, and findByModule searches that list, so initialize
 * must run first. A failed initialize only prints the trace and leaves the list null.
 */
package com.lanvilin.commons.help;

import com.lanvilin.commons.initializer.InitializerInterface;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.logging.ContLogger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HelpMapper implements InitializerInterface {
	private static final ContLogger logger = ContLogger.getLogger(HelpMapper.class);
	private static NodeList        modules = null;

	public void initialize() {
		try {
			logger.info("Loading WebHelp configuration");
			Element modulesRoot = ConfigurationManager.getTopic("WebHelp");
			modules = modulesRoot.getElementsByTagName("module");
			logger.info("done");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static String findByModule(String module, String context) {
		// A null context looks up the page whose context attribute is "default".
		String _context = context;
		if (_context == null)
			_context = "default";

		Element elem = null;
		for (int i =0;i<modules.getLength();i++) {
			Element mod = (Element)modules.item(i);
			// IDs compare case-insensitively and the first match wins; e.g. "configuration" finds
			// ID="Configuration".
			if (mod.getAttribute("ID").equalsIgnoreCase(module)) {
				elem = mod;
				break;
			}
		}

		if (elem == null)
			return null;

		NodeList nodes = elem.getElementsByTagName("page");
		String   helpPageURL = null;

		for (int i = 0; i < nodes.getLength(); i++) {
			Element treeNode = (Element)nodes.item(i);
			String entryContext = treeNode.getAttribute("context");
			// A page without a context attribute reads as an empty string, so it matches only an
			// empty context.
			if (entryContext.equalsIgnoreCase(_context)) {
				helpPageURL = treeNode.getAttribute("url");
				break;										
			}
		}
		
		// Null when the module has no page for the context.
		return helpPageURL;								
	}
	
	// Test
	public static void main(String[] args) {
		HelpMapper mapper = new HelpMapper();
		mapper.initialize();
		String url = HelpMapper.findByModule("Configuration", "Sites");
		System.err.println(url);
	}
}
