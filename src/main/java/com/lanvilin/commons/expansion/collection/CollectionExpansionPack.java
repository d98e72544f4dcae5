/*
 * Holds one collection platform and a set of collection configurations, and converts them to and
 * from XML through the hooks of AbstarctExpansionPack. Every method that changes the set also
 * resets cacheMap. Because of that, the next getConfigurationByType call rebuilds its per-type
 * index from the current configurations.
 */
package com.lanvilin.commons.expansion.collection;

import com.lanvilin.commons.expansion.AbstarctExpansionPack;
import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionPackPlatform;
import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionPackType;
import com.lanvilin.commons.expansion.collection.CollectionConfiguration.CollectionExpansionType;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

public class CollectionExpansionPack extends AbstarctExpansionPack {

private final static String TAG_PLATFORM = "Platform";
  /**
   * Groups the general ExpansionPackPlatform values under two collection platforms.
   * availablePlatforms keeps their toString names; for example, UNIX holds the names of Linux,
   * Solaris, HPUX and AIX.
   */
  public static enum CollectionExpansionPackPlatform {

    UNIX("Unix", ExpansionPackPlatform.Linux, ExpansionPackPlatform.Solaris, ExpansionPackPlatform.HPUX, ExpansionPackPlatform.AIX),
    WINDOWS("Windows", ExpansionPackPlatform.Windows);
    private String presentationName;
    private List<String> availablePlatforms;

    CollectionExpansionPackPlatform(String presentationName, ExpansionPackPlatform ... expansionPackPlatforms) {
      this.presentationName = presentationName;
      this.availablePlatforms = new ArrayList<String>(expansionPackPlatforms.length);
      for (ExpansionPackPlatform p : expansionPackPlatforms) {
        this.availablePlatforms.add(p.toString());
      }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<String> getAvailablePlatforms() {
      return availablePlatforms;
    }

    public String getPresentationName() {
      return presentationName;
    }

    public static Set<CollectionExpansionPackPlatform> getAllPlatforms() {
      return Utils.asHashSet(UNIX, WINDOWS);
    }

    public static Set<CollectionExpansionPackPlatform> getAllWindowsPlatforms() {
      return Utils.asHashSet(WINDOWS);
    }

    public static Set<CollectionExpansionPackPlatform> getAllUNIXPlatforms() {
      return Utils.asHashSet(UNIX);
    }
  }
  private CollectionExpansionPackPlatform platform;
  private Set<CollectionConfiguration> expansionConfig = new HashSet<CollectionConfiguration>();

  public CollectionExpansionPack(CollectionExpansionPackPlatform platform) {
    this.platform = platform;
  }

  /**
   * Returns a copy, so a caller iterating over it is unaffected by later adds or clears.
   */
  public Set<CollectionConfiguration> getExpansionConfig() {
    return new HashSet<CollectionConfiguration>(expansionConfig);
  }

  public CollectionConfiguration createConfiguration(CollectionExpansionType type) {
    CollectionConfiguration c = new CollectionConfiguration(type);
    expansionConfig.add(c);
    cacheMap = null;
    return c;
  }

  @Override
  protected void importConfigurationElement(Element confElement) {
    // The platform comes from the text of the first direct Platform child, read with valueOf. When
    // there is no such child, it defaults to UNIX.
    List<Element> nl = DOMUtil.getOneLevelElementsByTagName(confElement, TAG_PLATFORM);
    if (nl.size() > 0) {
      this.platform = CollectionExpansionPackPlatform.valueOf(nl.iterator().next().getTextContent());
    } else {
      this.platform = CollectionExpansionPackPlatform.UNIX;
    }
    // Existing configurations are dropped and the cache is reset before the configurations are
    // rebuilt from the direct CollectionConfiguration children.
    this.expansionConfig.clear();
    this.cacheMap = null;
    for (Element collectionConfElement : DOMUtil.getOneLevelElementsByTagName(confElement, CollectionConfiguration.TAG_COLLECTION_CONFIG)) {
      CollectionConfiguration conf = new CollectionConfiguration();
      conf.importFromElement(collectionConfElement);
      this.expansionConfig.add(conf);
    }
  }

  @Override
  protected void addConfigInformation(Tag configurationTag) {
    Tag platTag = new Tag(TAG_PLATFORM);
    platTag.setTextContent(getPlatform().toString(), false);
    configurationTag.addChild(platTag);
    for (CollectionConfiguration config : getExpansionConfig()) {
      configurationTag.addChild(config.getTag());
    }
  }

  @Override
  public ExpansionPackType getType() {
    return ExpansionPackType.Collection;
  }

  public void clearConfig() {
    expansionConfig.clear();
    cacheMap = null;
  }

  public void addConfig(CollectionConfiguration config) {
    expansionConfig.add(config);
    cacheMap = null;
  }

  public CollectionExpansionPackPlatform getPlatform() {
    return platform;
  }
  /**
   * Filled on a getConfigurationByType call from the configurations present at that moment, and
   * reset whenever the configurations change.
   */
  private Map<CollectionExpansionType, Set<CollectionConfiguration>> cacheMap = null;

  /**
   * The index is built lazily from a copy of the configurations and covers only types that have at
   * least one configuration. A type with none gets a new empty set. Sets found in the index are
   * the cached instances themselves.
   */
  public synchronized Set<CollectionConfiguration> getConfigurationByType(CollectionExpansionType type) {
    if (cacheMap == null) {
      cacheMap = new HashMap<CollectionExpansionType, Set<CollectionConfiguration>>();
      for (CollectionConfiguration conf : getExpansionConfig()) {
        MapsUtils.putInMultiMap(cacheMap, conf.getType(), conf);
      }
    }
    return Utils.nvl(cacheMap.get(type), new HashSet<CollectionConfiguration>(0));
  }
}
