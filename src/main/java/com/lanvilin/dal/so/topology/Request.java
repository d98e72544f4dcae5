/*
 * Declares a unit of work queued for a mediator: type, body, UUID, probe, related items, part
 * counts, purpose, method, creator, and a status with an expiry date. Status codes run from
 * created (1), sent (2) and acknowledged (3), through in-progress codes (4 to 6) and completed
 * codes (7 to 9), to timed out (10). MessageDVO moves requests from sent to acknowledged when a
 * mediator fetches them.
 */
package com.lanvilin.dal.so.topology;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public interface Request extends ServiceObject {
    public static final int STATUS_CREATED = 1;
    public static final int STATUS_SENT = 2;
    public static final int STATUS_ACK = 3;
    public static final int STATUS_IN_PROCESS_NO_ERRORS = 4;
    public static final int STATUS_IN_PROCESS_SOME_ERRORS = 5;
    public static final int STATUS_IN_PROCESS_ALL_ERRORS = 6;
    public static final int STATUS_COMPLETED_NO_ERRORS = 7;
    public static final int STATUS_COMPLETED_SOME_ERRORS = 8;
    public static final int STATUS_COMPLETED_ALL_ERRORS = 9;
    public static final int STATUS_FAILED_TIMEDOUT = 10;

    /** used to distinguish between a data scan request and a validation request */
    public static final int PURPOSE_DATA = 1; // for data collection
    public static final int PURPOSE_VALIDATION = 2; // for credentials validation
    
    public static final int METHOD_SCAN = 1;
    public static final int METHOD_DISCOVER = 2;
    
    /**
     * Request type whose ids start at 1 and whose string forms are lower case; both lookups return
     * null for unknown input.
     */
    public enum RequestTypeEnum {
        FULL, DISCOVERY;
        
        /**
         * Holds one copy of values(), so id lookups do not build a new array on each call.
         */
        private static RequestTypeEnum[] values = values();

        private static Map<String, RequestTypeEnum> stringToEnumMap = new HashMap<String, RequestTypeEnum>();
        
        static {
            // Keys come from toString(), so lookups need the lower-case form: "full" finds FULL,
            // while "FULL" returns null.
            for (RequestTypeEnum enumVal : values) {
                stringToEnumMap.put(enumVal.toString(), enumVal);
            }
        }
        
        @Override
        public String toString() {
            return name().toLowerCase();
        }
        
        public int getId() {
            // Ordinal plus one, so FULL is 1 and DISCOVERY is 2; reordering the constants changes
            // every id.
            return ordinal() + 1;
        }

        public static RequestTypeEnum getRequestTypeById(int id) {
            // Rejects ids outside 1..values.length: 0 or 3 returns null, and 2 returns DISCOVERY.
            if (id < 1 || id > values.length) {
                return null;
            }
            return values[id - 1];
        }
        
        public static RequestTypeEnum getRequestTypeByString(String strValue) {
            return stringToEnumMap.get(strValue);
        }

    }

    @Override
    public Integer getId();

    public void setId(Integer id);

    public String getType();

    public RequestTypeEnum getTypeEnum();

    public void setType(String type);

    public String getBody();

    public void setBody(String body);

    public int getStatus();

    public void updateStatus(int status);

    public String getUUID();

    public void setUUID(String uuid);

    public Mediator getMediator();

    public void setMediator(Mediator mediator);
    
    public ProbeType getProbeType();

    /**
     * @return The probe that this request is associated with.
     */
    public Probe getProbe();

    public void setProbe(Probe probe);

    public int getNumberOfCompletedParts();

    public void setNumberOfCompletedParts(int numberOfCompletedParts);

    public int getTotalNumberOfParts();

    public void setTotalNumberOfParts(int totalNumberOfParts);

    public Date getCreateDate();

    public Date getExpiredDate();

    public void expire();

    public void postponeExpirationBy(long duration);

    public int getPurpose();

    public void setPurpose(int purpose);

    public int getMethod();

    public void setMethod(int method);

    public String getCreatedBy();

    public Set<IRItem> getRelatedItems();

    public void setRelatedItems(Set<Integer> relatedItemIds);

    public boolean isActive();
}
