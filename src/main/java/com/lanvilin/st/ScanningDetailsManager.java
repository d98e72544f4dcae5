/*
 * Stores, reads and removes string values keyed by a type and a key pair through
 * ScanningDetailsFactory. Each method first looks up the matching entry. A read of a missing entry
 * returns null, a write creates or updates the entry and then saves it, and a delete does nothing
 * when the entry is missing.
 */
package com.lanvilin.st;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.topology.ScanningDetails;
import com.lanvilin.dal.so.topology.ScanningDetailsFactory;

public class ScanningDetailsManager {

    private static final ContLogger logger = ContLogger
            .getLogger(ScanningDetailsManager.class);

    public static String getValue(String type, String key) {

        ScanningDetails scannerDetails = ScanningDetailsFactory.findByTypeAndKey(type,key);
        
        // A missing entry returns null instead of throwing, so callers cannot tell a missing entry
        // from a stored null value.
        if (scannerDetails == null) {
            return null;
        }

        return scannerDetails.getValue();
    }

    public static void setValue(String type,String key, String value) {

        ScanningDetails  scanningDetails = ScanningDetailsFactory.findByTypeAndKey(type,key);

        // Acts as an upsert: create when missing, otherwise overwrite the value. Both paths end in
        // one save.
        if(scanningDetails == null) {
            scanningDetails = ScanningDetailsFactory.create(type, key, value);
        } else {
        	scanningDetails.setValue(value);
        }

        ScanningDetailsFactory.save(scanningDetails);
    }
    
    public static void delete(String type,String key) {

        ScanningDetails scanningDetails = ScanningDetailsFactory.findByTypeAndKey(type,key);

        // Deleting a missing entry is a silent no-op.
        if (scanningDetails == null) {
            return;
        }

        ScanningDetailsFactory.delete(scanningDetails);
    }
}
