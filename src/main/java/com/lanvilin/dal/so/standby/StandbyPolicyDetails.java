package com.lanvilin.dal.so.standby;

import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.xml.XMLExportable;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Verification settings of a standby policy, exported as StandbyPolicy/Configuration with one
 * boolean text child per flag. All flags start as false.
 */
public class StandbyPolicyDetails implements XMLExportable {

    private static final String TAG_ROOT = "StandbyPolicy";

    private static final String TAG_CONFIGURATION = "Configuration";

    /** The name of the element for the tag for verification of replication results */
    private static final String TAG_REPLICATION_VISIBILITY = "verifyRepilcationVisibility";

    /** The name of the element for the tag for verification of crossover order of appliances */
    private static final String TAG_CROSSOVER_DNS_ORDER = "crossoverDNSOrder";

    /** The name of the element for the tag for file systems comparison */
    private static final String TAG_COMPARE_FILE_SYSTEM = "compareFileSystems";

    /** is verification of replication results required */
    private boolean verifyRepilcationVisibility = false;

    /** is verification of crossover order required */
    private boolean crossoverDNSOrder = false;

    /** is file systems comparison required */
    private boolean compareFileSystems = false;

    /**
     * Parses the XML text and imports from its root element, which must have a Configuration
     * child.
     */
    public StandbyPolicyDetails(String xml) throws SAXException, IOException, ParserConfigurationException {
        Element e = DOMUtil.getRootElement(xml);
        importFromXML(e);
    }

    public StandbyPolicyDetails() {
        // initialize defaults
        verifyRepilcationVisibility = false;
        crossoverDNSOrder = false;
        compareFileSystems = false;
    }

    @Override
    public String toXML() {
        Tag root = new Tag(TAG_ROOT);
        Tag config = new Tag(TAG_CONFIGURATION, root);

        // These element names must match the ones importFromXML reads, or a flag is lost on the
        // round trip.
        Tag t = new Tag(TAG_REPLICATION_VISIBILITY, config);
        t.setTextContent(String.valueOf(verifyRepilcationVisibility), false);

        t = new Tag(TAG_CROSSOVER_DNS_ORDER, config);
        t.setTextContent(String.valueOf(crossoverDNSOrder), false);

        t = new Tag(TAG_COMPARE_FILE_SYSTEM, config);
        t.setTextContent(String.valueOf(compareFileSystems), false);

        return root.toXml();
    }

    @Override
    public void importFromXML(Element element) {
        // Only the first direct Configuration child is read; with none, get(0) throws
        // IndexOutOfBoundsException.
        Element config = DOMUtil.getOneLevelElementsByTagName(element, TAG_CONFIGURATION).get(0);

        // A missing flag element falls back to false, so XML lacking a flag still loads.
        verifyRepilcationVisibility = getBooleanValue(config, TAG_REPLICATION_VISIBILITY, Boolean.FALSE);

        crossoverDNSOrder = getBooleanValue(config, TAG_CROSSOVER_DNS_ORDER, Boolean.FALSE);

        compareFileSystems = getBooleanValue(config, TAG_COMPARE_FILE_SYSTEM, Boolean.FALSE);
    }

    /**
     * Reads a boolean value from the first direct child element with the given tag name
     * 
     * @param config the parent element
     * @param tagName the tag name of the child element
     * @param defaultValue default value
     * @return the parsed result.
     */
    private Boolean getBooleanValue(Element config, String tagName, Boolean defaultValue) {
        List<Element> nl = DOMUtil.getOneLevelElementsByTagName(config, tagName);
        if (nl.isEmpty()) {
            return defaultValue;
        } else {
            // Boolean.valueOf gives true only for "true" in any case; other text, including "true"
            // with surrounding whitespace, gives false.
            return Boolean.valueOf(nl.get(0).getTextContent());
        }
    }

    /**
     * @return the verifyRepilcationVisibility
     */
    public boolean isVerifyRepilcationVisibility() {
        return verifyRepilcationVisibility;
    }

    /**
     * @param verifyRepilcationVisibility the verifyRepilcationVisibility to set
     */
    public void setVerifyRepilcationVisibility(boolean verifyRepilcationVisibility) {
        this.verifyRepilcationVisibility = verifyRepilcationVisibility;
    }

    /**
     * @return the crossoverDNSOrder
     */
    public boolean isCrossoverDNSOrder() {
        return crossoverDNSOrder;
    }

    /**
     * @param crossoverDNSOrder the crossoverDNSOrder to set
     */
    public void setCrossoverDNSOrder(boolean crossoverDNSOrder) {
        this.crossoverDNSOrder = crossoverDNSOrder;
    }

    /**
     * @return the compareFileSystems
     */
    public boolean isCompareFileSystems() {
        return compareFileSystems;
    }

    /**
     * @param compareFileSystems the compareFileSystems to set
     */
    public void setCompareFileSystems(boolean compareFileSystems) {
        this.compareFileSystems = compareFileSystems;
    }

}
