/*
 * Command-line driver that hands one request file to the mediator. After the communication and
 * knowledge steps, it reads the file (default name or -file), swaps each quoted PlainPass: value
 * for Cipher.encrypt output, parses the text into a DOM, then serializes it again and passes that
 * string to MediatorManager.handleRequest. Any read or parse error is logged, and the request is
 * then not sent.
 */
package rg.mediator.test;

import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.util.DOMHelper;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import rg.mediator.dal.MediatorComm;
import rg.mediator.dal.MediatorSystemSetting;
import rg.mediator.manager.MediatorManager;

public class TestMediator {
	

	/**
	 * A relative name, resolved against the working directory; -file replaces it.
	 */
	String fileName = "VSphere_request_example.xml";
	private void run() {
        ContLogger logger = null;
        logger = ContLogger.getLogger("TestMediator");
        
		MediatorComm.waitTillMediatorCommUP();

        System.out.println("Validating knowledge...");
		MediatorSystemSetting.validateKnowledge();

		System.out.println("Mediator using file "+fileName);
		Document dom = null;
		try {
			DocumentBuilderFactory docBuildFac = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			docBuildFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuildFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuildFac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Entity references stay as nodes in the DOM instead of being replaced by their text.
			docBuildFac.setExpandEntityReferences(false);
			DocumentBuilder docBuild = docBuildFac.newDocumentBuilder();
			InputStream is = new FileInputStream(fileName);
			// read the XML
			String XML = StringToStreamCovertor.convertToString(is);
			// convert passwords to encrypted
			int passInx = XML.indexOf("\"PlainPass:");
			// passInx points at the opening quote. Example: for "PlainPass:secret" in quotes,
			// replaceStr is PlainPass:secret (text up to the next quote) and plainPass is secret;
			// the quotes themselves stay in place around the cipher text. Each pass searches again
			// from the start, since a replaced value no longer holds the marker.
			while( passInx >= 0 ) {
				String replaceStr = XML.substring(passInx+1,XML.indexOf("\"",passInx+1));
				String plainPass = replaceStr.substring(replaceStr.indexOf(':')+1);
				String cipherPass = Cipher.encrypt(plainPass);
				// replace
				XML = XML.replaceFirst(Pattern.quote(replaceStr),cipherPass);
				// continue scanning
				passInx = XML.indexOf("\"PlainPass:");
			}
			
			// parse the XML
			dom = docBuild.parse(new InputSource(new StringReader(XML)));
		} catch(ParserConfigurationException pce) {
            logger.alert("Error parsing file "+fileName+" - "+pce);
        } catch(SAXException se) {
            logger.alert("Error parsing file "+fileName+" - "+se);
        } catch(IOException ioe) {
            logger.alert("Error parsing file "+fileName+" - "+ioe);
		}
		// Every caught exception leaves dom null, so this check stops the run before anything is
		// sent.
		if( dom==null ) {
            logger.alert("ERROR parsing XML");
    		return;
		}
		
		// The request passed on is the serialized DOM, not the raw file text.
		String XML = DOMHelper.extractXMLString(dom);
		if( logger.isDebugEnabled() ) {
		    logger.debug("The request is: "+XML);
		}
		
		// handle the whole request
		new MediatorManager();
		try {
			MediatorManager.handleRequest(XML, 1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println("TestMediator ended");
	}
	
	/**
	 * Accepts only "-file name" pairs; any other token prints usage and returns false so main
	 * exits without running.
	 */
	private boolean parse_args(String[] args) {
		for(int i=0; i<args.length; i++) {
    		if( args[i].compareTo("-file")==0 ) {
    			fileName = args[++i];
    		} else {
    			System.out.println("Usage: [-file < file>]");
    			return false;
    		}
    	}
	return true;
	}	

	public static void main(String[] args) {
		TestMediator tm = new TestMediator();
		if( !tm.parse_args(args) )
			return;    	
    	
		tm.run();
	}

}
