/*
 * Holds the host comparison rules of one expansion pack and moves them to and from XML. Import
 * replaces the held set with one HostComparisonLogicConfiguration for each LogicConfiguration
 * element under the given element. Export appends the getTag output of each rule under the
 * configuration tag.
 */
package com.lanvilin.commons.expansion.host.diff;

import com.lanvilin.commons.expansion.AbstarctExpansionPack;
import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionPackType;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;

public class HostComparisonExpansionPack extends AbstarctExpansionPack {
	
	/**
	 * A HashSet, so the order in which rules are exported is not fixed.
	 */
	private Set<HostComparisonLogicConfiguration> expansionConfig = new HashSet<>();
	
   	public Set<HostComparisonLogicConfiguration> getExpansionConfig() {
   		return new HashSet<>(this.expansionConfig);
   	}
   	
   	public void addConfig(HostComparisonLogicConfiguration config) {
   		this.expansionConfig.add(config);
   	}
   	
   	public void clearConfig() {
   		this.expansionConfig.clear();
   	}

	@Override
	public ExpansionPackType getType() {
		return ExpansionPackType.HostComparison;
	}
	
	@Override
	protected void importConfigurationElement(Element confElement) {
		// Clearing first makes an import replace the held rules rather than merge with them.
		this.expansionConfig.clear();
		for (Element logicConfElement : DOMUtil.getOneLevelElementsByTagName(confElement, HostComparisonLogicConfiguration.TAG_LOGIC_CONFIG)) {
			HostComparisonLogicConfiguration logicConf = new HostComparisonLogicConfiguration();
			logicConf.importFromElement(logicConfElement);
			this.expansionConfig.add(logicConf);
		}
	}

	@Override
	protected void addConfigInformation(Tag configurationTag) {
		for (HostComparisonLogicConfiguration logicConfig : getExpansionConfig()) {
			configurationTag.addChild(logicConfig.getTag());
		}		
	}
}
