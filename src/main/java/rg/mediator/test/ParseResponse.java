/*
 * Collects inventory facts from an XML report and prints them again as a summary report. parseXML
 * runs a SAX parse with this object as the handler, so each Report element's id, written as
 * category:payload, is sent by category into the shared fields: array names, per-category host
 * sets, a host-to-type map and groups of clustered hosts. writeXML only reads those fields, so it
 * must run after parseXML, and since nothing clears them, repeated parses accumulate.
 */
package rg.mediator.test;

import com.lanvilin.commons.util.XMLBuilder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseResponse extends DefaultHandler {

	/**
	 * Array names from Report_Arrays ids; being a set, duplicates collapse to one entry.
	 */
	Set<String> arrays = new HashSet<String>();
	/**
	 * Every host named in any category or cluster ends up here, keyed by name; addHostToType keeps
	 * the first type seen.
	 */
	Map<String,String> hostToType = new HashMap<String,String>();
	
	/**
	 * These four sets hold host names only; the types live in hostToType.
	 */
	Set<String> hostsAccessingSAN = new HashSet<String>();
	Set<String> hostsLocalReplicas = new HashSet<String>();
	Set<String> hostsRemoteReplicas = new HashSet<String>();
	Set<String> hostsRemoteVisibility = new HashSet<String>();
	
	/**
	 * Groups of hosts built from host|host|type pairs; a pair joins a group that already holds
	 * either host, otherwise it starts a new group.
	 */
	Set<Set<String>> clusterHosts = new HashSet<Set<String>>();
	
	public void parseXML(InputStream response) {
		SAXParserFactory spf = SAXParserFactory.newInstance();
	    SAXParser sp = null;
		try {
			// do not resolve external entities or DTDs
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			sp = spf.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	    try {
			// Passing this as the handler makes the parser call startElement, which fills the
			// fields; errors are only printed, so whatever was collected before an error is kept.
			sp.parse(response, this);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is the main parser method.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The tag name is matched ignoring case; every other element is skipped.
		if (qName.equalsIgnoreCase("Report")) {
			handleReportElement(attributes);
		}
	}
	
	private void handleReportElement(Attributes attributes) {
		String id = attributes.getValue("id");
		if( id==null ) return;
		// The id is split at its first colon only, so the payload may itself hold colons; i<=0
		// drops ids with no colon or an empty category. Example:
		// "Report_Hosts_Local_Replicas:hostA|Linux" gives category "Report_Hosts_Local_Replicas"
		// and payload "hostA|Linux". Categories must match exactly, and unknown ones are ignored.
		int i = id.indexOf(":");
		if( i<=0) return;
		String name = id.substring(0,i);
		String value = id.substring(i+1);
				
		if( name.equals("Report_Arrays") ) {
			handleArray(value,arrays);
		} else if( name.equals("Report_Hosts_Accessing_SAN") ) {
			handleHostNameAndType(value,hostsAccessingSAN);
		} else if( name.equals("Report_Hosts_Local_Replicas") ) {
			handleHostNameAndType(value,hostsLocalReplicas);
		} else if( name.equals("Report_Hosts_Remote_Replicas") ) {
			handleHostNameAndType(value,hostsRemoteReplicas);
		} else if( name.equals("Report_Hosts_Remote_Visibility") ) {
			handleHostNameAndType(value,hostsRemoteVisibility);
		} else if( name.equals("Report_Cluster_Hosts") ) {
			handleHostNamesAndType(value,clusterHosts);
		}
	}

	private void handleArray(String value,Set<String> set) {
		set.add(value);
	}
	
	private void handleHostNameAndType(String value,Set<String> hostsSet) {
		// The pipe is escaped because split takes a regex; anything other than exactly two parts
		// is dropped. Trailing empty strings are removed by split, so "hostA|" yields one part and
		// is ignored. Example: "hostA|Linux" adds hostA to the set and maps it to Linux.
		String[] nameType = value.split("\\|");
		if( nameType.length!=2 ) return;
		
		hostsSet.add(nameType[0]);
		addHostToType(nameType[0],nameType[1]);
	}

	private void handleHostNamesAndType(String value,Set<Set<String>> clusterSet) {
		String[] nameNameType = value.split("\\|");
		// The payload is host|host|type, and both hosts receive the same type.
		if( nameNameType.length!=3 ) return;
		
		// Example: with a group {a,b}, the payload "b|c|T" matches through b, turning the group
		// into {a,b,c}, and returns before the new-group code runs.
		for( Set<String> cluster : clusterSet ) {
			if( cluster.contains(nameNameType[0]) ||
				cluster.contains(nameNameType[1]) ) {
				cluster.add(nameNameType[0]);
				cluster.add(nameNameType[1]);
				addHostToType(nameNameType[0],nameNameType[2]);
				addHostToType(nameNameType[1],nameNameType[2]);
				return;
			}
		}
		
		Set<String> newSet = new HashSet<String>();
		clusterSet.add(newSet);
		newSet.add(nameNameType[0]);
		newSet.add(nameNameType[1]);
		addHostToType(nameNameType[0],nameNameType[2]);
		addHostToType(nameNameType[1],nameNameType[2]);
	}

    private void addHostToType(String host,String type) {
    	// Only the first type recorded for a host is kept; later differing types are silently
    	// ignored.
    	if( hostToType.get(host)==null )
    		hostToType.put(host, type);
    }

    public void writeXML() {
    	XMLBuilder xmlBuilder = new XMLBuilder("Report");
		// Each startElement below is closed by a matching endElement, in this fixed section order;
		// order within a section follows HashSet iteration and is unspecified.
		xmlBuilder.startElement("Unscanned_Report");
		for( String sa : arrays ) {
			xmlBuilder.startElement("StorageArray");
			xmlBuilder.writeAttribute("name", sa);
			// The type attribute is a constant, not taken from the input.
			xmlBuilder.writeAttribute("type", "Symmetrix");
			xmlBuilder.endElement();
		}
		// Each host appears here once with its type; the category sections below repeat names
		// only.
		for( String host : hostToType.keySet() ) {
			xmlBuilder.startElement("Host");
			xmlBuilder.writeAttribute("name", host);
			xmlBuilder.writeAttribute("type", hostToType.get(host));
			xmlBuilder.endElement();
		}

		xmlBuilder.startElement("SANAccess");
		for( String host : hostsAccessingSAN ) {
			xmlBuilder.startElement("Host");
			xmlBuilder.writeAttribute("name", host);
			xmlBuilder.endElement();
		}
		xmlBuilder.endElement();

		xmlBuilder.startElement("LocalReplicas");
		for( String host : hostsLocalReplicas ) {
			xmlBuilder.startElement("Host");
			xmlBuilder.writeAttribute("name", host);
			xmlBuilder.endElement();
		}
		xmlBuilder.endElement();

		xmlBuilder.startElement("RemoteReplicas");
		for( String host : hostsRemoteReplicas ) {
			xmlBuilder.startElement("Host");
			xmlBuilder.writeAttribute("name", host);
			xmlBuilder.endElement();
		}
		xmlBuilder.endElement();

		xmlBuilder.startElement("RemoteVisibility");
		for( String host : hostsRemoteVisibility ) {
			xmlBuilder.startElement("Host");
			xmlBuilder.writeAttribute("name", host);
			xmlBuilder.endElement();
		}
		xmlBuilder.endElement();
		
		xmlBuilder.startElement("Clusters");
		for( Set<String> cluster : clusterHosts ) {
			xmlBuilder.startElement("Cluster");
			for( String host : cluster )
				xmlBuilder.writeElement("Host",host);
			xmlBuilder.endElement();
		}
		xmlBuilder.endElement(); // Clusters
		
		xmlBuilder.endElement(); // Unscanned_Report
		
		// The builder's output is printed twice, once from toString and once from extractToString,
		// each with a label and quotes.
		System.out.println("XML1=\""+xmlBuilder.toString()+"\"");
		String extractXML2 = xmlBuilder.extractToString();
		
		System.out.println("XML2=\""+extractXML2+"\"");
    }
    
	/**
	 * Reads a fixed file path, returns early if it cannot be opened, and otherwise parses before
	 * writing, as writeXML requires.
	 */
	public static void main(String[] args) {
		ParseResponse pr = new ParseResponse();
		String responseFile = "C:\\workspaces\\Binbeal\\assets\\mediator\\platform\\MEDIATOR" +
				"\\output\\DATA-ECC_10.10.10.10__1.xml";
		InputStream is;
		try {
			is = new FileInputStream(responseFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		
		pr.parseXML(is);
		
		pr.writeXML();
	}

}
