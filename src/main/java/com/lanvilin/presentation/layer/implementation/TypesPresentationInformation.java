/*
 * Reads an XML configuration file once, at construction, into a map from entity type to display
 * name, plural display name and small icon, and the three getters then look types up in it. The
 * constructor parses the stream from ConfigurationManager and takes the first entities-types
 * element. It registers each item element through IRItemTypeFactory and each connection element
 * through IRConnectionTypeFactory, both keyed by the typeName attribute. The map is written only
 * in the constructor and only read afterwards, so a failed load produces no instance at all.
 */
package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Loads and provides presentation information of entity types.
 * 
 */
public class TypesPresentationInformation {

	/**
	 * Immutable holder of one type's presentation attributes, read directly from its XML element.
	 */
	private static class TypePresentationInformation {
		public final String name;
		public final String plrual;
		public final String smallIcon;

		public TypePresentationInformation(final Element element) {
			name = element.getAttribute("displayName");
			plrual = element.getAttribute("plrual");
			smallIcon = element.getAttribute("smallIcon");
		}
	}

	private static final ContLogger logger = ContLogger.getLogger(TypesPresentationInformation.class);

	/**
	 * Filled in document order, items first and connections second; a later element whose typeName
	 * resolves to the same type replaces the earlier entry, so a connection wins over an item for
	 * that type.
	 */
	private final Map<IREntityType, TypePresentationInformation> infomartion = new HashMap<IREntityType, TypePresentationInformation>();

	private static final String TYPE_NAME_ATT = "typeName";

	public TypesPresentationInformation(final String fileName) throws PresentationLayerConfigurationException {
		try {
			final DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbfac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbfac.setExpandEntityReferences(false);

			final DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
			final InputStream is = ConfigurationManager.getConfFileAsInputStream(fileName);

			final Document document = docBuilder.parse(is);

			// Only the first entities-types element is used; if there is none, item(0) gives null,
			// the next call throws, and the catch below turns that into the configuration
			// exception.
			final NodeList entitiesRoots = document.getElementsByTagName("entities-types");
			final Element entitiesRoot = (Element) entitiesRoots.item(0);
			// getElementsByTagName matches descendants at any depth, not only direct children, so
			// nested item elements are picked up too.
			NodeList nodes = entitiesRoot.getElementsByTagName("item");

			for (int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++) {
				final Element itemElement = (Element) nodes.item(nodeIndex);
				infomartion.put(IRItemTypeFactory.findByName(itemElement.getAttribute(TYPE_NAME_ATT)),
						new TypePresentationInformation(itemElement));
			}

			nodes = entitiesRoot.getElementsByTagName("connection");
			for (int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++) {
				final Element connectionElement = (Element) nodes.item(nodeIndex);
				infomartion.put(IRConnectionTypeFactory.findByName(connectionElement.getAttribute(TYPE_NAME_ATT)),
						new TypePresentationInformation(connectionElement));
			}
		} catch (Exception e) {
			// Any exception, whether from the parser, the stream lookup or type resolution, is
			// logged and rethrown as one configuration exception that keeps the original as its
			// cause.
			logger.critical("Error in loading entities-names file (" + fileName + "): " + e.getMessage());
			throw new PresentationLayerConfigurationException("Error in loading entities-names file (" + fileName + "): "
					+ e.getMessage(), e);
		}
	}

	/**
	 * @param type
	 * @return The name of the type to be presented
	 * @throws PresentationLayerException
	 */
	public String getDisplayName(final IREntityType type) throws PresentationLayerException {
		return getInformation(type).name;
	}

	/**
	 * @param type
	 * @return The name of the type to be presented where it occupies plural
	 * @throws PresentationLayerException
	 */
	public String getPluralDisplayName(final IREntityType type) throws PresentationLayerException {
		return getInformation(type).plrual;
	}

	public String getSmallIcon(final IREntityType type) throws PresentationLayerException {
		return getInformation(type).smallIcon;
	}

	/**
	 * Shared by the three getters; a type with no entry raises a PresentationLayerException
	 * instead of returning null.
	 */
	private TypePresentationInformation getInformation(final IREntityType type) throws PresentationLayerException {
		final TypePresentationInformation typeInformation = infomartion.get(type);
		if (typeInformation == null) {
			throw new PresentationLayerException("No presentation information for type: " + type);
		}
		return typeInformation;
	}

}
