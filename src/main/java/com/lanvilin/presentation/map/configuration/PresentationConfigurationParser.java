/*
 * SAX handler that turns the configuration XML into the element tree. A stack holds the open
 * elements. startElement either creates the root PresentationLayerElement from the first tag,
 * which must be presentation-layer, or asks the top element to create the child. characters sends
 * text to the top element, and endElement pops it and encloses it. Inside callbacks, configuration
 * errors are wrapped in SAXException, and parse unwraps them, so callers see the original
 * PresentationLayerConfigurationException.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.map.PresentationMapImpl;

import java.io.IOException;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PresentationConfigurationParser extends DefaultHandler {
    private final static ContLogger logger = ContLogger.getLogger(PresentationConfigurationParser.class);
    /**
     * The stack is instance state. A parse on this handler started while elements are still open
     * treats its first tag as a child of the current top, not as a new root.
     */
    private final Stack<PresentationConfigurationElement> currentElements = new Stack<PresentationConfigurationElement>();

    private PresentationMapImpl presentationMap;

    public PresentationConfigurationParser(PresentationMapImpl presentationMap) throws PresentationLayerConfigurationException{
        this.presentationMap = presentationMap;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        try {
            // SAX may split one text node into several chunks, and each chunk is passed on
            // separately.
            currentElements.peek().appendInternalText(ch, start, length);
        } catch (PresentationLayerConfigurationException e) {
            throw new SAXException(e);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // The element is popped before enclose, so it is off the stack even when enclose throws.
        // Its boolean result is not used.
        PresentationConfigurationElement lastElement =  currentElements.pop();
        try {
            lastElement.enclose();
        } catch (PresentationLayerConfigurationException e) {
            throw new SAXException(e);
        }
    }

    public boolean parse(InputSource inputSource) throws  PresentationLayerConfigurationException {
        SAXParserFactory spf = SAXParserFactory.newInstance();

        SAXParser sp;
        try {
            // Keep external entities and DTDs out of the configuration
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // A factory that does not recognize one of these features throws a SAXException from
            // setFeature, which the catch below turns into a configuration error.
            sp = spf.newSAXParser();
        } catch (ParserConfigurationException e) {
            logger.critical("A serious configuration error has occurred in SAX: " + e.getMessage(), e);
            throw new PresentationLayerConfigurationException("A serious configuration error has occurred in SAX: " + e.getMessage(), e);
        } catch (SAXException e) {
            if (e.getCause() instanceof PresentationLayerConfigurationException) {
                throw (PresentationLayerConfigurationException)e.getCause();
            }

            logger.critical("A SAX error has occurred: " + e.getMessage(), e);
            throw new PresentationLayerConfigurationException("A SAX error has occurred: " + e.getMessage(), e);
        }

        try {
            sp.parse(inputSource, this);
            // Every failure throws, so a completed parse is the only way to return, and it returns
            // true.
            return true;
        }
        catch (SAXException e) {
            // Errors raised by the element classes inside callbacks are rethrown unwrapped,
            // without being logged again here.
            if (e.getCause() instanceof PresentationLayerConfigurationException) {
                throw (PresentationLayerConfigurationException)e.getCause();
            }

            logger.critical("A SAX error has occurred: " + e.getMessage(), e);
            throw new PresentationLayerConfigurationException("A SAX error has occurred: " + e.getMessage(), e);
        } catch (IOException e) {
            logger.critical("An I/O exception of some sort has occurred: " + e.getMessage(), e);
            throw new PresentationLayerConfigurationException("An I/O exception of some sort has occurred: " + e.getMessage(), e);
        }

    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        // An empty stack means this tag is the document root.
        if (currentElements.isEmpty()) {
            if (!qName.equalsIgnoreCase("presentation-layer")) {
                logger.critical("The root tag must be presentation-layer");
                throw new SAXException(new PresentationLayerConfigurationException("The root tag must be presentation-layer"));
            }

            try {
                currentElements.push(new PresentationLayerElement(this, presentationMap, qName, attributes));
            } catch (PresentationLayerConfigurationException e) {
                throw new SAXException(e);
            }
        }
        else {
            try {
                // The child is constructed before it is pushed, so while its constructor runs, the
                // top of the stack is still its container.
                currentElements.push(currentElements.peek().createContainedElement(qName, attributes));
            } catch (PresentationLayerConfigurationException e) {
                throw new SAXException(e);
            }
        }
    }
}
