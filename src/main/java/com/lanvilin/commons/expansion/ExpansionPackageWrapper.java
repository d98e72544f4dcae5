/*
 * Holds a list of expansion packs plus an index from type to names that allows each name only once
 * per type, and exports or imports all packs under a single ExpansionPackInfo root. addPackage is
 * the only method here that updates both the list and the index, and importFromXML sends every
 * parsed child through it.
 */
package com.lanvilin.commons.expansion;

import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionPackType;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.xml.XMLExportable;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

public class ExpansionPackageWrapper implements XMLExportable {

	private static final String TAG_ROOT = "ExpansionPackInfo";

	private List<ExpansionPackage> packages;
	/**
	 * Index of names per type that addPackage uses for its duplicate check.
	 */
	Map<ExpansionPackType, Set<String>> map;
	
	public ExpansionPackageWrapper() {
		packages = new ArrayList<>();
		map = new HashMap<>();
	}

	public void addPackage(ExpansionPackage pack) {
		// The check runs before anything is changed, so a rejected pack leaves both the map and
		// the list untouched. For example, a second Reporting pack named "A" throws, while a
		// GapAnalysis pack named "A" is accepted.
		if (map.get(pack.getType()) != null && map.get(pack.getType()).contains(pack.getName())) {
			throw new DuplicateNamesException();
		}
		MapsUtils.putInMultiMap(map, pack.getType(), pack.getName());
		packages.add(pack);
	}

	/**
	 * Returns the live map, so changes made through it alter later duplicate checks without
	 * changing the package list.
	 */
	public Map<ExpansionPackType, Set<String>> getPackageNames() {
		return map;
	}

	public List<ExpansionPackage> getPackages() {
		// Returns a copy, so callers cannot add packs around the duplicate check, although the
		// pack objects themselves are shared.
		return new ArrayList<>(packages);
	}

	@Override
	public String toXML() {
		Tag rootTag = new Tag(TAG_ROOT);
		for (ExpansionPackage p : packages) {
			rootTag.addChild(p.getRootTag());
		}
		return rootTag.toXml();
	}

	@Override
	public void importFromXML(Element element) {
		List<Element> expansionPacks = DOMUtil.getOneLevelElementsByTagName(element, AbstarctExpansionPack.TAG_EXPANSION_PACK);
		for (Element e : expansionPacks) {
			String type = e.getAttribute(AbstarctExpansionPack.ATT_TYPE);
			// A missing or unknown type attribute makes valueOf throw IllegalArgumentException.
			// The import stops at the first failing child, and packs added before it remain.
			ExpansionPackage pack = ExpansionPackageFactory.createExpansionPackage(ExpansionPackType.valueOf(type));
			pack.importFromXML(e);
			addPackage(pack);
		}
	}

	/**
	 * Unchecked and without a message. It is thrown by addPackage, and therefore also during
	 * importFromXML.
	 */
	public static class DuplicateNamesException extends RuntimeException {

		private static final long serialVersionUID = 5327418911772755247L;
	}

}
