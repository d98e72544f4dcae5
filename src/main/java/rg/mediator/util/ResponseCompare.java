package rg.mediator.util;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Development checks of a probe's response file: compare it with an expected response, or verify that it
 * is a readable XML document.
 */
public class ResponseCompare {
	private static final ContLogger logger = ContLogger.getLogger(ResponseCompare.class);

	List<String> differences = new ArrayList<String>();

	/**
	 * True when both files hold the same elements, attributes and texts in the same order. The differences
	 * are written to outputFile, or logged when it is null.
	 */
	public boolean compareResponses(String responseFile, String expectedFile, String outputFile) throws Exception {
		differences.clear();
		compare(parse(responseFile).getDocumentElement(), parse(expectedFile).getDocumentElement(), "");
		if (outputFile != null) {
			FileWriter output = new FileWriter(outputFile);
			for (String difference : differences)
				output.write(difference + "\r\n");
			output.close();
		} else {
			for (String difference : differences)
				logger.info("Compare " + responseFile + " : " + difference);
		}
		return differences.isEmpty();
	}

	/**
	 * Logs whether the response file is a readable XML document.
	 */
	public void verifyResponse(String responseFile) {
		try {
			parse(responseFile);
			logger.info("Response verified: " + responseFile);
		} catch (Exception e) {
			logger.alert("Response is not a valid XML document: " + responseFile, e);
		}
	}

	private static Document parse(String file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file));
	}

	private void compare(Node response, Node expected, String path) {
		path = path + "/" + expected.getNodeName();
		if (!response.getNodeName().equals(expected.getNodeName())) {
			differences.add(path + " : element " + response.getNodeName() + " instead of " + expected.getNodeName());
			return;
		}
		NamedNodeMap expectedAttributes = expected.getAttributes();
		NamedNodeMap responseAttributes = response.getAttributes();
		for (int i = 0; expectedAttributes != null && i < expectedAttributes.getLength(); i++) {
			Node attribute = expectedAttributes.item(i);
			Node other = responseAttributes.getNamedItem(attribute.getNodeName());
			if (other == null || !other.getNodeValue().equals(attribute.getNodeValue()))
				differences.add(path + "@" + attribute.getNodeName() + " : " + (other == null ? "missing" : other.getNodeValue())
						+ " instead of " + attribute.getNodeValue());
		}
		List<Node> responseChildren = children(response);
		List<Node> expectedChildren = children(expected);
		if (expectedChildren.isEmpty() && responseChildren.isEmpty()) {
			if (!response.getTextContent().trim().equals(expected.getTextContent().trim()))
				differences.add(path + " : text \"" + response.getTextContent().trim() + "\" instead of \""
						+ expected.getTextContent().trim() + "\"");
			return;
		}
		if (responseChildren.size() != expectedChildren.size())
			differences.add(path + " : " + responseChildren.size() + " child elements instead of " + expectedChildren.size());
		for (int i = 0; i < Math.min(responseChildren.size(), expectedChildren.size()); i++)
			compare(responseChildren.get(i), expectedChildren.get(i), path);
	}

	private static List<Node> children(Node node) {
		List<Node> children = new ArrayList<Node>();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			if (child.getNodeType() == Node.ELEMENT_NODE)
				children.add(child);
		return children;
	}
}
