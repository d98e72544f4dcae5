/*
 * Generates a Java source file of enums from an XML object model. The constructor parses the XML,
 * selects every item and every connection element with XPath, and writes the class header. parse
 * then gathers each element's properties, including those inherited through extends and
 * implements, into a map keyed by id, and writes one enum per id. Items and connections use
 * separate maps, so an extends or implements name is looked up only among elements of the same
 * kind. A parsing error is printed and ends the run.
 */
package com.lanvilin.commons.validation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ObjectModelParser {

	/**
	 * Takes the XML path and the output path from the first two arguments, and falls back to fixed
	 * workspace paths when fewer than two are given.
	 */
	public static void main(String[] args) {

		String objectModelPath = null;
		String constantsPath = null;

		if (args.length < 2){
			// Localhost settings
			objectModelPath = "e:/Workspaces/Main/assets/COMMONS/static_content/webapp/WEB-INF/classes/conf/om/ObjectModel.xml";
			constantsPath = "e:/Workspaces/Main/assets/COMMONS/src/com/lanvilin/commons/validation/ObjectModelConstants.java";		
		} else {
			objectModelPath = args [0];
			constantsPath = args [1];
		}
		
		new ObjectModelParser(objectModelPath, constantsPath);
	}
	
	/**
	 * One property row: x is the constant name, y whether it is a key, z whether it is mandatory,
	 * and w whether it may repeat.
	 */
	private class Quadruplet<X, Y, Z, W> {
		public Quadruplet(X x, Y y, Z z, W w) { this.x = x; this.y = y; this.z = z; this.w = w; }
		public X x;
		public Y y;
		public Z z;
		public W w;		
	}
	
	public ObjectModelParser(String objectModelPath, String constantsPath) {

		File file = null;
		
		file = new File (constantsPath);
		
    	// Parse the object model xml file
    	Object objectsRes = null; 
    	Object connectionsRes = null;
    
    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);

        HashMap<String, LinkedList<Quadruplet<String, Boolean, Boolean, Boolean>>> objectsSet = new HashMap<String, LinkedList<Quadruplet<String,Boolean,Boolean, Boolean>>>();
		HashMap<String, LinkedList<Quadruplet<String, Boolean, Boolean, Boolean>>> connectionsSet = new HashMap<String, LinkedList<Quadruplet<String,Boolean,Boolean, Boolean>>>();
        FileWriter fw;
		try {
			// Opening the writer here empties the output file before the XML is read.
			fw = new FileWriter(file);
			
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			Document doc = factory.newDocumentBuilder().parse(new BufferedInputStream(new FileInputStream(objectModelPath)));

			// Compile the xpath for the items
			XPathFactory xPathFactory = XPathFactory.newInstance();
			XPath xPath = xPathFactory.newXPath();
			
			XPath xPath2 = xPathFactory.newXPath();
	        // Both expressions match elements at any depth, in document order.
	        XPathExpression expression = xPath.compile("//item");
	        XPathExpression expression2 = xPath2.compile("//connection");
	        
	        objectsRes = expression.evaluate(doc, XPathConstants.NODESET);
	        connectionsRes = expression2.evaluate(doc, XPathConstants.NODESET);
	        
	        // Write the package header
	        fw.write("package com.lanvilin.commons.validation;\n");
	        fw.write("\n");
	        
	        
	        fw.write("public class ObjectModelConstants {\n");
	        fw.write("\n");
	        
	        // Item enums are written before connection enums; each call writes only the map it is
	        // given.
	        parse(objectsRes, objectsSet, fw, true);
	        parse(connectionsRes, connectionsSet, fw, false);
	        
	        fw.write("}\n");
	        
	        fw.flush();
	                  
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();			
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
	}


	private String toProgrammaticUpper(String s) {
	    StringBuilder sb = new StringBuilder(s.length() + 3);
	    boolean prevUp = Character.isUpperCase(s.charAt(0));
	    for (int i=0; i<s.length(); i++) {
	        char c = s.charAt(i);
	        if (Character.isUpperCase(c) && !prevUp) {
	        	prevUp = true;
	            sb.append('_');
	        }
	        else if (!Character.isUpperCase(c))
	        	prevUp = false;  
	        sb.append(Character.toUpperCase(c));   
	    }
	    return sb.toString();
	}

	/**
	 * First gathers properties for every node, then writes one enum per map key; the map is a
	 * HashMap, so enums come out in hash order rather than document order.
	 */
	private void parse(Object objectsRes, HashMap<String, LinkedList<Quadruplet<String, Boolean, Boolean, Boolean>>> objectsSet, FileWriter fw, boolean excludeDashes) {
		
		NodeList objects = (NodeList) objectsRes;

        for (int i = 0; i < objects.getLength(); i++) {
                Node object = objects.item(i);
                
                // Nodes sharing an id add to the same list, so their properties merge into one
                // enum.
                String objectId = (object.getAttributes().getNamedItem("id")).getNodeValue();
                
                LinkedList<Quadruplet<String, Boolean, Boolean, Boolean>> properties = objectsSet.get(objectId);
                if (properties == null)
                {
                	properties = new LinkedList<Quadruplet<String,Boolean,Boolean, Boolean>>();
                	objectsSet.put(objectId, properties);
                }
                
                
                Node ext = (object.getAttributes().getNamedItem("extends"));
                if (ext != null)
                {
                	String extObj = ext.getNodeValue();
                	
                	// Copies the parent's rows as they stand at this point, so the parent must
                	// appear earlier in the same node list; inherited rows come before the node's
                	// own.
                	objectsSet.get(objectId).addAll(objectsSet.get(extObj));
                }

                Node imp = (object.getAttributes().getNamedItem("implements"));
                if (imp != null)
                {
                	String implObjs = imp.getNodeValue();
                	
                	// The list is split on commas and each name is trimmed, so "A, B" looks up "B".
                	String [] impObjsarr = implObjs.split(",");
                	// Each implemented type's rows are appended in the order listed, after any
                	// rows inherited through extends.
                	for (String impObj : impObjsarr) {
                		objectsSet.get(objectId).addAll(objectsSet.get(impObj.trim()));						
					}
                }

                // Reads only direct child property elements; the nested loop below goes exactly
                // one level deeper.
                List<Element> elementList = getOneLevelElementsByTagName((Element)object, "property");
                
                for (Element property : elementList) {
                	
                	Node namedItem = property.getAttributes().getNamedItem("id");
                	
                	// The message tells a property that used a name attribute apart from one with
                	// neither attribute.
                	if (null == namedItem)
                	{
                		//ERROR - property name must exists
                    	Node nameItem = property.getAttributes().getNamedItem("name");
                    	if (null != nameItem)
                    	{
                    		String propName = nameItem.getNodeValue();
                    		System.err.println("\nThe property ["+propName+"] has a 'name' attribute instead of 'id' attribute, please check your code again");
                    	}
                    	else
                    	{
                    		System.err.println("\nThere is a property thats missing an 'id' attribute, please check your code again");
                    	}
                	} 
                	
                	String prop = namedItem.getNodeValue();
                	
                	Node isKey = property.getAttributes().getNamedItem("key");
                	boolean isKey_bool = false;
                	// Any key value other than "false" in any case, such as "yes", counts as a
                	// key; with no attribute the property is not a key.
                	if (isKey != null && !isKey.getNodeValue().equalsIgnoreCase("false"))
                		isKey_bool = true;

                	Node mult = property.getAttributes().getNamedItem("multiplicity");
                	
                	if (null == mult)
                	{
                		System.err.println("\nThe property ["+prop+"] doesn't have the multiplicity attribute defiend");
                	}
                	
                	String multiplicity = mult.getNodeValue();
                	
                	
                	// Multiplicity sets the two flags: "1" is mandatory and single, "1..n"
                	// mandatory and multiple, "0..n" optional and multiple, and any other value
                	// such as "0..1" sets neither.
                	Quadruplet<String, Boolean, Boolean, Boolean> kv = new Quadruplet<String, Boolean, Boolean, Boolean>(prop, isKey_bool, (multiplicity.equals("1") || multiplicity.equals("1..n")), (multiplicity.equals("0..n") || multiplicity.equals("1..n")));

                	properties.add(kv);

                	// Nested properties become rows named parent_child, e.g. "address" with child
                	// "city" gives "address_city", each with its own key and multiplicity flags.
                	List<Element> subellementList = getOneLevelElementsByTagName(property, "property");

                	for (Element e : subellementList) {
                		
						String subprop = e.getAttributes().getNamedItem("id").getNodeValue();
						Node isKey2 = e.getAttributes().getNamedItem("key");
	                	boolean isKey2_bool = false;
	                	if (isKey2 != null && !isKey2.getNodeValue().equalsIgnoreCase("false"))
	                		isKey2_bool = true;
	                	
						String submultiplicity = e.getAttributes().getNamedItem("multiplicity").getNodeValue();
						
						// Prepend the subprop with the original prop
						
	                	kv = new Quadruplet<String, Boolean, Boolean, Boolean>(prop + "_" + subprop, isKey2_bool, (submultiplicity.equals("1") || submultiplicity.equals("1..n")), (submultiplicity.equals("0..n") || submultiplicity.equals("1..n")));
	                	properties.add(kv);
					}                	                	
                }
        }
        
        try {
	        for (String key : objectsSet.keySet()) {
	        	        		
				LinkedList<Quadruplet<String, Boolean, Boolean, Boolean>> properties = objectsSet.get(key);
				
				fw.write("\n");
				fw.write("\tpublic enum " + key + " {\n");
				// First specify "this"
				fw.write("\t\tTHIS(\"" + key + "\", " + false + ", " + false + ", " + false + ")");
				if (!properties.isEmpty())
					fw.write(",\n");
				else fw.write(";\n");
				
				LinkedList<String> keyProps = new LinkedList<String>();
				LinkedList<String> mandatoryProps = new LinkedList<String>();

				for(int i = 0; i < properties.size(); i++){
					
					Quadruplet<String, Boolean, Boolean, Boolean > q = properties.get(i);
					
					String qname = q.x;
					
					// The string value is the text after the first underscore, e.g. "address_city"
					// gives "city"; a top-level name such as "first_name" likewise gives "name".
					if (qname.contains("_"))
					{	
						qname = qname.substring(qname.indexOf("_") + 1);
					}
					
					// Each row is written as NAME("value", key, mandatory, multiple), matching the
					// generated constructor's four parameters.
					fw.write("\t\t" + q.x + "(\"" + qname + "\", " + q.y + ", " + q.z + ", " + q.w + ")");;
					
					// The last constant ends in ";" so the fields and methods written below can
					// follow in the enum body.
					if (i < properties.size() - 1)
						fw.write(",\n");
					else fw.write(";\n");
					
					// Names containing an underscore are left out of the key and mandatory lists,
					// which keeps nested rows out of both arrays.
					if (q.y && !q.x.contains("_"))
						keyProps.add(q.x);
					if (q.z && !q.x.contains("_"))
						mandatoryProps.add(q.x);
				}
				fw.write("\n");
				
				fw.write("\t\tprivate final String propertyName;\n");
				fw.write("\t\tprivate final boolean isKey;\n");
				fw.write("\t\tprivate final boolean isMandatory;\n");
				fw.write("\t\tprivate final boolean isMultiple;\n");
				fw.write("\n");
				
				fw.write("\t\tpublic boolean isKey() { return isKey; }\n");
				fw.write("\t\tpublic boolean isMandatory() { return isMandatory; }\n");
				fw.write("\t\tpublic boolean isMultiple() { return isMultiple; }\n");
				fw.write("\n");
				
				fw.write("\t\t@Override\n");
				fw.write("\t\tpublic String toString() { return propertyName; }\n");
				
				fw.write("\n");
				// Each list becomes a static array of the listed constants separated by commas; an
				// empty list yields an empty initializer.
				fw.write("\t\tprivate static final " + key + "[] mandatoryProperties = {" + "\n");
				for(int l = 0; l < mandatoryProps.size(); l++){
					fw.write("\t\t\t" + mandatoryProps.get(l));
					if (l < mandatoryProps.size() - 1)
						fw.write(",");
					fw.write("\n");
				}
				fw.write("\t\t\t};\n");
				fw.write("\t\tprivate static final " + key + "[] keyProperties = {" + "\n");
				for(int l = 0; l < keyProps.size(); l++){
					fw.write("\t\t\t" + keyProps.get(l));
					if (l < keyProps.size() - 1)
						fw.write(",");
					fw.write("\n");
				}
				fw.write("\t\t\t};\n");
				fw.write("\t\t\t\n");
				
				fw.write("\n");
				// The generated constructor stores the four values written with each constant
				// above; getName returns the type's id.
				fw.write("\t\t" + key + "(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {" + "\n");
				fw.write("\t\t\tthis.propertyName = name;\n");
				fw.write("\t\t\tthis.isKey = isKey;\n");
				fw.write("\t\t\tthis.isMandatory = isMandatory;\n");
				fw.write("\t\t\tthis.isMultiple = isMultiple;\n");
				fw.write("\t\t}\n");
				fw.write("\t\t\n");

				fw.write("\t\tpublic static final String getName() { return \"" + key + "\"; }" + "\n\n");
				fw.write("\t\tpublic static " + key + "[] getMandatoryProperties() {" + "\n");
				fw.write("\t\t\treturn mandatoryProperties;\n");
				fw.write("\t\t}\n");
				fw.write("\t\tpublic static " + key + "[] getKeyProperties() {" + "\n");
				fw.write("\t\t\treturn keyProperties;\n");
				fw.write("\t\t}\n");
				fw.write("\t}\n");
				fw.write("\n");
			}
		} catch (Exception e) {//Catch exception if any
			
		}
	}
	
    /**
     * Walks only the direct element children of e, in order, keeping those whose node name equals
     * tagName; text and comment nodes are skipped.
     */
    public static List<Element> getOneLevelElementsByTagName(Element e, String tagName) {
        Element el = getFirstElement(e.getFirstChild());
        List<Element> nl = new LinkedList<Element>();
        while (null != el)
        {
            if (el.getNodeName().equals(tagName))
                nl.add(el);
            el = getNextSiblingElement(el);
        }
        return nl;
    }
    
    /**
     * Returns parent itself if it is an element, else its first following element sibling, or null
     * if there is none; type 1 is the DOM element node type.
     */
    public static Element getFirstElement(Node parent) {
        if (parent == null)
            return null;
        	Node nd = parent;
        while (nd != null && nd.getNodeType() != 1)
            nd = nd.getNextSibling();           

        return (Element)nd;
    }    

    /**
     * Works like getFirstElement but starts after sibling, so it steps to the next element.
     */
    public static Element getNextSiblingElement(Node sibling) {
        if (sibling == null)
            return null;
            
        Node nd = sibling.getNextSibling();
        while (nd != null && nd.getNodeType() != 1)
            nd = nd.getNextSibling();
        return (Element)nd;
    }    


}
