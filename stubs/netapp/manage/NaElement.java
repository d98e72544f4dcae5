/*
 * Stand-in for the ZAPI client library's element (the library is not served): one XML element of a ZAPI
 * request or reply, with its name, text, attributes and child elements.
 */
package netapp.manage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

public class NaElement {
    private final String name;
    private String content;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final List<NaElement> children = new ArrayList<NaElement>();

    public NaElement(String name) {
        this.name = name;
    }

    public NaElement(String name, String content) {
        this.name = name;
        this.content = content;
    }

    static NaElement fromNode(Node node) {
        NaElement element = new NaElement(node.getNodeName());
        for (int i = 0; node.getAttributes() != null && i < node.getAttributes().getLength(); i++)
            element.attributes.put(node.getAttributes().item(i).getNodeName(), node.getAttributes().item(i).getNodeValue());
        StringBuilder text = new StringBuilder();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) element.children.add(fromNode(child));
            else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) text.append(child.getNodeValue());
        }
        if (element.children.isEmpty() && text.length() > 0) element.content = text.toString();
        return element;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    String getAttr(String attributeName) {
        return attributes.get(attributeName);
    }

    public void addNewChild(String childName, String childContent) {
        children.add(new NaElement(childName, childContent));
    }

    public void addChildElem(NaElement child) {
        children.add(child);
    }

    public List<NaElement> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public NaElement getChildByName(String childName) {
        for (NaElement child : children)
            if (child.name.equals(childName)) return child;
        return null;
    }

    public String getChildContent(String childName) {
        NaElement child = getChildByName(childName);
        return child == null ? null : child.content;
    }

    public String childGetString(String childName) {
        return getChildContent(childName);
    }

    public String toPrettyString(String indent) {
        StringBuilder out = new StringBuilder();
        write(out, indent, true);
        return out.toString();
    }

    public String toString() {
        StringBuilder out = new StringBuilder();
        write(out, "", false);
        return out.toString();
    }

    private void write(StringBuilder out, String indent, boolean pretty) {
        if (pretty) out.append(indent);
        out.append('<').append(name);
        for (Map.Entry<String, String> attribute : attributes.entrySet())
            out.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
        out.append('>');
        if (!children.isEmpty()) {
            if (pretty) out.append('\n');
            for (NaElement child : children) child.write(out, indent + "\t", pretty);
            if (pretty) out.append(indent);
        } else if (content != null) {
            out.append(escape(content));
        }
        out.append("</").append(name).append('>');
        if (pretty) out.append('\n');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
