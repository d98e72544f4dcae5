package rg.mediator.manager;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The connection_extension element of a request policy: each child element name with its text.
 */
public class PolicyConnectionExtension {

	public final static String CONNECTION_MANUAL_FOLDER = "manual_folder";

	Map<String, String> attributes = new HashMap<String, String>();

	public PolicyConnectionExtension(Node connectionExtensionNode) {
		NodeList list = connectionExtensionNode.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				attributes.put(node.getNodeName(), node.getTextContent());
			}
		}
	}

	/**
	 * The "!!!DEFAULT!!!" marker is treated the same as an unset value.
	 */
	public String getManualFolder() {
		String manual = attributes.get(CONNECTION_MANUAL_FOLDER);
		if (manual != null && !("!!!DEFAULT!!!".equals(manual)))
			return manual;
		return null;
	}
}
