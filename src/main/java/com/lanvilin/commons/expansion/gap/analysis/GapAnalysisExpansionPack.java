/*
 * Holds the gap analysis configurations of one expansion pack and moves them to and from XML.
 * Import parses each GapConfiguration element under the given element into a new
 * GapAnalysisConfiguration and replaces whatever was held before. Export appends the tag of each
 * held configuration under the configuration tag.
 */
package com.lanvilin.commons.expansion.gap.analysis;

import com.lanvilin.commons.expansion.AbstarctExpansionPack;
import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionPackType;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;

public class GapAnalysisExpansionPack extends AbstarctExpansionPack {

	private Set<GapAnalysisConfiguration> expansionConfig = new HashSet<>();

	public Set<GapAnalysisConfiguration> getExpansionConfig() {
		// Returns a copy of the set, so callers can't add or remove entries; the configurations
		// inside it are shared, not copied.
		return new HashSet<>(this.expansionConfig);
	}

	public void addConfig(GapAnalysisConfiguration config) {
		this.expansionConfig.add(config);
	}

	public void clearConfig() {
		this.expansionConfig.clear();
	}

	@Override
	public ExpansionPackType getType() {
		return ExpansionPackType.GapAnalysis;
	}

	@Override
	protected void importConfigurationElement(Element confElement) {
		this.expansionConfig.clear();
		for (Element logicConfElement : DOMUtil.getOneLevelElementsByTagName(confElement, "GapConfiguration")) {
			GapAnalysisConfiguration gapConf = new GapAnalysisConfiguration();
			gapConf.importFromElement(logicConfElement);
			this.expansionConfig.add(gapConf);
		}
	}

	@Override
	protected void addConfigInformation(Tag configurationTag) {
		for (GapAnalysisConfiguration logicConfig : getExpansionConfig()) {
			configurationTag.addChild(logicConfig.getTag());
		}
	}
}
