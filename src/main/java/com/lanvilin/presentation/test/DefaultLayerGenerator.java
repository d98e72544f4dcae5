/*
 * Writes a default presentation-layer XML file from the item and connection types found in the
 * database. addHeader starts the document with five fixed variable declarations and sets the
 * output file. The entry points then add one Item element per distinct item type found in the ITEM
 * table. Next they add connection elements for the connection types in bc_connection, keeping only
 * pairs whose two ends are among those items. addFooter appends a timestamp comment and writes the
 * file, so it must run last. Both entry points do their work inside a TransactionScope that is
 * closed in finally.
 */
package com.lanvilin.presentation.test;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.XMLBuilder;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.rg.RGConnectionType;
import com.lanvilin.dal.rg.RGItemType;
import com.lanvilin.dal.rg.RGObjectModelFactory;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DefaultLayerGenerator {

	/**
	 * Holds the builder of the most recent run; each entry point replaces it with a new builder
	 * from addHeader, and the helpers receive it as a parameter.
	 */
	private static XMLBuilder response;

	/**
	 * Each variable element carries the name and class attributes that VariableElement reads. The
	 * two StringSet variables also get a comma-separated text body, which becomes the text
	 * argument of create.
	 */
	private static XMLBuilder addHeader(String responseFile) throws IOException {
		XMLBuilder response = new XMLBuilder("presentation-layer");
		// Only the target path is set here; the file is written later by extractToFile in
		// addFooter.
		response.setOutputFile(responseFile);
		response.writeAttribute("layerName", "default");
		response.startElement("variable");
		response.writeAttribute("name", "Formatter");
		response.writeAttribute("class", "com.lanvilin.presentation.layer.implementation.PresentationFormatter");
		response.endElement();
		response.startElement("variable");
		response.writeAttribute("name", "Utils");
		response.writeAttribute("class", "com.lanvilin.presentation.layer.internals.PresentationInternalUtils");
		response.endElement();
		response.startElement("variable");
		response.writeAttribute("name", "Logger");
		response.writeAttribute("class", "com.lanvilin.presentation.layer.internals.PresentationInternalUtils$Logger");
		response.endElement();
		response.startElement("variable");
		response.writeAttribute("name", "ResourceAttributeNameFilter");
		response.writeAttribute("class", "com.lanvilin.presentation.layer.internals.PresentationInternalUtils$StringSet");
		response.writeText("Directory, File, ArgListValues");
		response.endElement();
		response.startElement("variable");
		response.writeAttribute("name", "SystemAttributeNameFilter");
		response.writeAttribute("class", "com.lanvilin.presentation.layer.internals.PresentationInternalUtils$StringSet");
		response.writeText("CPUUsageMonitoring, SysInfo");
		response.endElement();
		return response;
	}

	private static void addFooter(XMLBuilder response) throws IOException {
		// The date comment is appended before extraction, so it appears in the written file.
		response.appendComment("End Date: " + new Date().toString());
		response.extractToFile();
	}

	/**
	 * Uses the item type's name for name, typeName, plural and the IR-item reference, and a fixed
	 * image. The ancestor type's name becomes ancestorType, and the IR-item is marked primary.
	 */
	private static void addItem(XMLBuilder response, RGItemType item) {
		response.startElement("Item");
		response.writeAttribute("name", item.getName());
		response.writeAttribute("typeName", item.getName());
		response.writeAttribute("plural", item.getName());
		response.writeAttribute("image", "images/topology/Host.png");
		response.writeAttribute("ancestorType", item.getAncestorSuperType().getName());
		// A label is written only when the item has key properties; it uses whichever key property
		// the set's iterator returns first.
		if (!item.getKeyPropertyTypes().isEmpty()) {
			response.startElement("label");
			response.writeAttribute("useProperty", item.getKeyPropertyTypes().iterator().next().getName());
			response.endElement();
		}
		response.startElement("based-on");
		response.startElement("IR-item");
		response.writeAttribute("name", item.getName());
		response.writeAttribute("primary", "true");
		response.endElement();
		response.endElement(); // based on
		response.endElement(); // Item
	}

	/**
	 * Writes one connection element per possible pair whose two ends are both in allItem. For
	 * example, a type with pairs (A,B) and (A,C) and allItem {A,B} yields only the A-to-B element.
	 */
	private static void addConnection(XMLBuilder response, RGConnectionType connection, Collection<RGItemType> allItem) {
		for (Pair<IRItemType, IRItemType> possibleConnection : connection.getPossibleConnections()) {
			if (allItem.contains(possibleConnection.getFirst()) && allItem.contains(possibleConnection.getSecond())) {
				response.startElement("connection");
				response.writeAttribute("name", connection.getName());
				response.writeAttribute("from", possibleConnection.getFirst().getName());
				response.writeAttribute("to", possibleConnection.getSecond().getName());
				response.writeAttribute("type", "Relationship");
				response.writeAttribute("typeName", connection.getName());
				response.startElement("label");
				response.writeText(connection.getName());
				response.endElement(); // label
				response.startElement("based-on");
				response.startElement("IR-connection");
				response.writeAttribute("name", connection.getName());
				response.writeAttribute("from", possibleConnection.getFirst().getName());
				response.writeAttribute("to", possibleConnection.getSecond().getName());
				response.writeAttribute("primary", "true");
				response.endElement(); // IR-connection
				response.endElement(); // based on
				response.endElement(); // connection
			}
		}
	}

	/**
	 * Recurses through the possible sub-property types: a property with none gets an invisible
	 * element with text true, and otherwise each sub-property is nested inside it as its own
	 * property element.
	 */
	private static void addProperty(XMLBuilder response, IRPropertyType property) {
		response.startElement("property");
		response.writeAttribute("name", property.getName());
		if (property.getPossiblePropertyTypes().isEmpty()) {
			response.startElement("invisible");
			response.writeText("true");
			response.endElement(); // invisible
		} else {
			for (IRPropertyType subProperty : property.getPossiblePropertyTypes()) {
				addProperty(response, subProperty);
			}
		}
		response.endElement(); // property
	}

	/**
	 * Generates the layer file in the presentation-layer folder of the product configuration
	 * directory. Items are gathered first because addConnection filters connection pairs against
	 * them.
	 */
	public static void recreateDefaultLayer() throws Throwable {
		TransactionScope ts = new TransactionScope();
		try {
			response = addHeader(ProductName.getConfDir() + "/presentation-layer/default_layer.xml");
			// A HashSet keeps each item type once even if the factory returns the same object for
			// several ids.
			Collection<RGItemType> allItems = new HashSet<RGItemType>();
			// A raw JDBC connection from the current Hibernate session, used within the
			// TransactionScope opened above.
			Connection connection = HibernateUtil.getSessionFactory().getCurrentSession().connection();
			Statement createStatement = null;
			ResultSet rs = null;
			try {
				createStatement = connection.createStatement();
				rs = createStatement.executeQuery("select distinct ITEM_TYPE_ID from ITEM");
				while (rs.next()) {
					allItems.add(RGObjectModelFactory.getInstance().getItemById(rs.getInt("ITEM_TYPE_ID")));
				}
				for (RGItemType item : allItems) {
					addItem(response, item);
				}
			} finally {
				// Each close is guarded by catching Throwable, which also covers rs or
				// createStatement still being null when an earlier step failed, so a failed close
				// does not hide the original exception.
				try {
					rs.close();
				} catch (Throwable t) {
					// ignored
				}
				try {
					createStatement.close();
				} catch (Throwable t) {
					// ignored
				}
			}
			// The second block reuses the statement and result set variables; by now allItems is
			// complete, so every connection pair can be checked against it.
			try {
				Collection<RGConnectionType> allConnections = new HashSet<RGConnectionType>();
				createStatement = connection.createStatement();
				rs = createStatement.executeQuery("select distinct CONNECTION_TYPE_ID from bc_connection");
				while (rs.next()) {
					allConnections.add(RGObjectModelFactory.getInstance().getConnectionById(rs.getInt("CONNECTION_TYPE_ID")));
				}
				for (RGConnectionType connectionType : allConnections) {
					addConnection(response, connectionType, allItems);
				}
			} finally {
				try {
					rs.close();
				} catch (Throwable t) {
					// ignored
				}
				try {
					createStatement.close();
				} catch (Throwable t) {
					// ignored
				}
			}

			// Reached only if both queries succeed; any exception skips writing the file and
			// propagates after ts.close.
			addFooter(response);
		} finally {
			ts.close();
		}
	}

	/**
	 * Stand-alone run that initializes the object model factory and writes to a fixed local path.
	 * With all set to false, item and connection types come from the same two queries as in
	 * recreateDefaultLayer.
	 */
	public static void main(String[] args) throws IOException, SQLException {
		TransactionScope ts = new TransactionScope();
		try {
			RGObjectModelFactory.init();
			response = addHeader("C:\\TEMP\\default_layer.xml");
			Collection<RGItemType> allItems = new HashSet<RGItemType>();
			boolean all = false;
			if (all) {
				// In the all branch, annotation types of every item are collected and removed from
				// the full item list, so annotations are not emitted as items.
				Set<IREntityType> AnnotationsSet = new HashSet<IREntityType>();
				for (RGItemType item : RGObjectModelFactory.getAllItems()) {
					AnnotationsSet.addAll(item.getAnnotations());
				}
				allItems = RGObjectModelFactory.getAllItems();
				allItems.removeAll(AnnotationsSet);
			} else {
				Connection connection = HibernateUtil.getSessionFactory().getCurrentSession().connection();
				Statement createStatement = connection.createStatement();
				ResultSet rs = createStatement.executeQuery("select distinct ITEM_TYPE_ID from ITEM");
				while (rs.next()) {
					allItems.add(RGObjectModelFactory.getInstance().getItemById(rs.getInt("ITEM_TYPE_ID")));
				}
			}
			for (RGItemType item : allItems) {
				addItem(response, item);
			}

			Collection<RGConnectionType> allConnections = new HashSet<RGConnectionType>();
			if (all) {
				// In the all branch, every known connection type is used, but addConnection still
				// drops pairs whose ends are not in allItems.
				allConnections = RGObjectModelFactory.getAllConnections();
			} else {
				Connection connection = HibernateUtil.getSessionFactory().getCurrentSession().connection();
				Statement createStatement = connection.createStatement();
				ResultSet rs = createStatement.executeQuery("select distinct CONNECTION_TYPE_ID from bc_connection");
				while (rs.next()) {
					allConnections.add(RGObjectModelFactory.getInstance().getConnectionById(rs.getInt("CONNECTION_TYPE_ID")));
				}
			}
			for (RGConnectionType connection : allConnections) {
				addConnection(response, connection, allItems);
			}

			// The footer is written last because it performs the file write.
			addFooter(response);
		} finally {
			ts.close();
		}

	}
}
