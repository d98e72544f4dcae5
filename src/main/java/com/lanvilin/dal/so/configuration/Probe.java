/*
 * Declares the service-object contract for a probe. A probe carries its type, mediator, policy,
 * site, verification and enabled state, scanning options, and the sets of addresses, action types,
 * credentials and connection methods tied to it. Three nested enums turn stored numeric codes into
 * typed values. VerificationEnum and DiscoveryOptionEnum look a code up by its position and give
 * null when it is out of range. ScanType carries its own byte id, which differs from its
 * declaration order, and falls back to ALL for any unknown code.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.topology.Mediator;

import java.util.EnumSet;
import java.util.Set;

public interface Probe  extends ServiceObject{
    
    Integer getId();

    ProbeType getType();

    void setType(ProbeType probeType);

    Mediator getMediator();
    
    void setMediator(Mediator mediator);

    void setIsVerified(Integer isVerified);

    void setVerifiedStatus(VerificationEnum status);
    
    Integer isVerified();
    
    VerificationEnum getVerifiedStatus();

    void setIsEnabled(boolean isEnabled);

    boolean isEnabled();

    String getScanningDetails();

    void setScanningDetails(String scanningDetails);

    void setDescription(String description);

    String getDescription();

    void setPolicy(Policy policy);

    Policy getPolicy();

    Set<Credential> getRelatedCredentials();
    
    Set<Address> getRelatedAddresses();
    
    void addAddress(Address address);
    
    void removeAddress(int id);
    
    Integer getSiteId();
    
    IRItem getSite();

    void setSiteId(Integer siteId);
    
    Set<ActionType> getRelatedActionTypes();
    
    void addActionType(ActionType actionType);
    
    void removeActionType(int id);

    Set<ConnMethod> getRelatedConnMethods();

    ConnMethod getRelatedConnMethod(String name);
    
    void removeAllAddresses();
    
    void removeAllActionTypes();

    String getUniqueName();

    void setUniqueName(String uniqueName);

    boolean isScanAll();

    boolean isScanDynamic();

    ScanType getScanOption();

    void setScanOption(ScanType scanOption);

    DiscoveryOptionEnum getDiscoveryOptionValue();

    void setDiscoveryOptionValue(DiscoveryOptionEnum discoveryOptionValue);

    public static enum VerificationEnum {
        NOT_VERIFIED, 
        VERIFIED,
        VERIFIED_WITH_ERRORS,
        FAILED, 
        MEDIATOR_NOT_AVAILABLE, 
        CONNECTION_FAILED, 
        AUTHENTICATION_FAILED, 
        INVALID_CLI;
        
        /**
         * Caches values() once, because each call to values() builds a new array; getValue indexes
         * this copy by the stored code.
         */
        private static final VerificationEnum values[] = values();
        /**
         * VERIFIED_WITH_ERRORS counts as verified here, so callers that test
         * isSortOfVerifiedStatus treat a verification with errors like a clean one.
         */
        private static final Set<VerificationEnum> verifiedStatuses = EnumSet.of(VERIFIED, VERIFIED_WITH_ERRORS);
        
        public boolean isSortOfVerifiedStatus() {
            return verifiedStatuses.contains(this);
        }
        
        /**
         * Maps a stored code to the constant at that declaration position, for example 2 gives
         * VERIFIED_WITH_ERRORS; -1 or 8 and above give null rather than throwing.
         */
        public static VerificationEnum getValue(int key) {
            return (key >= 0 && key < values.length) ? values[key] : null;
        }
    }
    
    static public enum DiscoveryOptionEnum {
        ADD_DISABLED_ITEM("Add discovered items to scanning scope"),
        DONT_ADD_ITEM("Do not add discovered items to scanning scope"),
        ADD_ONLY_LOCAL("Add discovered local items to scanning scope");
        
        
        /**
         * Lists the constants by hand in declaration order, so positions 0, 1 and 2 match
         * ordinal() and getUniqueId; the list must be kept in step if constants are added or
         * reordered.
         */
        private static final DiscoveryOptionEnum values[] =
            {ADD_DISABLED_ITEM, DONT_ADD_ITEM, ADD_ONLY_LOCAL};
        
        /**
         * Gives null for any key outside 0 to 2 instead of throwing.
         */
        public static DiscoveryOptionEnum getValue(int key) {
            return (key >= 0 && key < values.length) ? values[key] : null;
        }
        
        private String description;
        
        DiscoveryOptionEnum(String desc) {
            this.description = desc;
        }
        
        public String getDescription() {
            return description;
        }
        
        /**
         * The id is the declaration position, so reordering the constants changes the ids that are
         * stored.
         */
        public Integer getUniqueId() {
            return ordinal();
        }
        
        /**
         * Appends the description to the constant name, for example "DONT_ADD_ITEM(Do not add
         * discovered items to scanning scope)".
         */
        public String toString() {
            return super.toString() + "(" + getDescription() +")";
        }
    }
    
    static public enum ScanType {
        /**
         * Ids do not follow declaration order: ALL is declared first but stores 1, and SELECTED
         * stores 0.
         */
        ALL((byte) 0x01), SELECTED((byte) 0x00), DYNAMIC((byte) 0x02);
        
        private byte id;

        /**
         * Decodes a stored id. 0 gives SELECTED and 2 gives DYNAMIC; 1 and every other value, such
         * as 5 or -1, give ALL, so a bad code widens the scan instead of failing.
         */
        static public ScanType find(byte i) {
            switch (i) {
                case 0:
                    return SELECTED;
                case 2:
                    return DYNAMIC;
                case 1:
                default:
                    return ALL;
            }
        }
        
        private ScanType(byte id) {
            this.id = id;
        }

        public byte getId() {
            return this.id;
        }
    }

}
