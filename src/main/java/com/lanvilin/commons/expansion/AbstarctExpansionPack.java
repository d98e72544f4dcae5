/*
 * Base class for expansion packs that holds the shared name, author, platform set and description,
 * writes them as an ExpansionPack tag and reads them back from a DOM element. getRootTag sets the
 * attributes, adds Description and Configuration children, then lets the subclass fill
 * Configuration through addConfigInformation. importFromXML reverses this and passes the first
 * Configuration child to importConfigurationElement. Subclasses supply getType and both
 * configuration hooks.
 */
package com.lanvilin.commons.expansion;

import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

public abstract class AbstarctExpansionPack implements ExpansionPackage {

	protected static final String TAG_EXPANSION_PACK = "ExpansionPack";
	private static final String TAG_DESCRIPTION = "Description";
	private static final String TAG_CONFIGURATION = "Configuration";
	private static final String ATT_NAME = "name";
	private static final String ATT_AUTHOR = "author";
	protected static final String ATT_TYPE = "type";
	private static final String ATT_PLATFORMS = "platforms";
	
	private String name;
	private String author;
	/**
	 * importFromXML empties and refills this same set object rather than replacing it.
	 */
	private Set<ExpansionPackPlatform> platforms = new HashSet<>();
	private String description = "";
	
	protected AbstarctExpansionPack() {
	}
	
	@Override
	public Tag getRootTag() {
		Tag root = new Tag(TAG_EXPANSION_PACK);
		root.setAttribute(ATT_NAME, name);
		root.setAttribute(ATT_AUTHOR, author);
		root.setAttribute(ATT_TYPE, getType().toString());
		// importFromXML reads this attribute back by splitting it on commas and calling valueOf on
		// each piece.
		root.setAttribute(ATT_PLATFORMS, Utils.joinCollection(platforms));
		Tag desc = new Tag(TAG_DESCRIPTION, root);
		desc.setTextContent(description, true);
		Tag config = new Tag(TAG_CONFIGURATION, root);
		// The subclass adds its settings only after the common attributes and the Description
		// child have been built.
		addConfigInformation(config);
		return root;
	}

	@Override
	public String toXML() {
		return getRootTag().toXml();
	}
	
	@Override
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	@Override
	public Set<ExpansionPackPlatform> getPlatforms() {
		return platforms;
	}
	@Override
	public String getPlatformsAsString() {
		return Utils.joinCollection(getPlatforms());
	}
	public void setPlatforms(Set<ExpansionPackPlatform> platforms) {
		this.platforms = platforms;
	}
	@Override
	public String getDescription() {
		// The stored value may be null or untrimmed, and getRootTag writes the raw field. This
		// getter returns "" for null and trims the value otherwise.
		return Utils.nvl(description, "").trim();
	}
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public abstract ExpansionPackType getType();
	
	@Override
	public void importFromXML(Element element) {
		name = element.getAttribute(ATT_NAME);
		// The set is cleared in place, so a set passed to setPlatforms or returned by getPlatforms
		// is emptied as well.
		platforms.clear();
		// An empty attribute splits into one empty string, which the isEmpty check skips, so no
		// platforms are added. A name that matches no constant, including one with spaces around
		// it, makes valueOf throw IllegalArgumentException.
		for (String platform : Utils.nvl(element.getAttribute(ATT_PLATFORMS), "").split(",")) {
			if (!platform.isEmpty()) {
				platforms.add(ExpansionPackPlatform.valueOf(platform));
			}
		}
		author = element.getAttribute(ATT_AUTHOR);
		// Only direct children are searched, and only the first match is used; if there is none,
		// the description is reset to "".
		List<Element> elements = DOMUtil.getOneLevelElementsByTagName(element, TAG_DESCRIPTION);
		if (elements.isEmpty()) {
			description = "";
		} else {
			Element descElement = elements.iterator().next();
			description = descElement.getTextContent();
		}
		
		elements = DOMUtil.getOneLevelElementsByTagName(element, TAG_CONFIGURATION);
		// With no Configuration child the subclass hook is never called, so the subclass keeps
		// whatever configuration it already had.
		if (!elements.isEmpty()) {
			Element confElement = elements.iterator().next();
			importConfigurationElement(confElement);
		}
	}
	
	protected abstract void importConfigurationElement(Element confElement);
	
	protected abstract void addConfigInformation(Tag config);
}
