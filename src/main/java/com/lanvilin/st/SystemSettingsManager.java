/*
 * Reads, writes and deletes named system settings through SystemSettingFactory, and keeps signed
 * settings. A signed setting stores the output of Cipher.sign instead of the raw value. Checking a
 * signed setting signs the candidate value again and compares that text with the stored text.
 * Stream inputs are first turned into byte arrays and then follow the byte-array path. Reads
 * return null for missing names, checks throw ObjectNotFoundException, and deletes do nothing.
 */
package com.lanvilin.st;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.settings.SystemSetting;
import com.lanvilin.dal.so.settings.SystemSettingFactory;

import java.io.InputStream;

public class SystemSettingsManager {
    private static final ContLogger logger = ContLogger
            .getLogger(SystemSettingsManager.class);

    public static String getProperty(String name) {

        SystemSetting systemSetting = SystemSettingFactory.findByName(name);

        // A missing setting gives null, unlike checkSignedProperty, which throws.
        if (systemSetting == null) {
            return null;
        }

        return systemSetting.getValue();
    }

    /**
     * Throws ObjectNotFoundException when the name has no setting, so a missing setting is never
     * reported as a simple mismatch.
     */
    public static boolean checkSignedProperty(String name, String value)
            throws ObjectNotFoundException {

        SystemSetting systemSetting = SystemSettingFactory.findByName(name);

        if (systemSetting == null) {
            throw new ObjectNotFoundException(
                    "The given property wasn't found");
        }

        String savedSignedValue = systemSetting.getValue();
        String newSignedValue = Cipher.sign(value);
        // The check is an exact string comparison between the stored signature and a fresh
        // signature of the given value. The comparison runs on the stored value, so that value
        // must be non-null.
        return savedSignedValue.equals(newSignedValue);
    }

    public static boolean checkSignedProperty(String name, byte[] value)
            throws ObjectNotFoundException {

        SystemSetting systemSetting = SystemSettingFactory.findByName(name);

        if (systemSetting == null) {
            throw new ObjectNotFoundException(
                    "The given property wasn't found");
        }

        String savedSignedValue = systemSetting.getValue();
        String newSignedValue = Cipher.sign(value);
        return savedSignedValue.equals(newSignedValue);
    }

    /**
     * The stream is read into a byte array and then checked like any byte value. How far the
     * stream is consumed depends on StringToStreamCovertor.
     */
    public static boolean checkSignedProperty(String name, InputStream value)
            throws ObjectNotFoundException {

        boolean result = false;
        result = checkSignedProperty(name,
                StringToStreamCovertor.convertToByteArray(value));
        return result;
    }

    /**
     * Acts as an upsert: create when missing, otherwise replace the value. Both paths end in one
     * save.
     */
    public static void setProperty(String name, String value) {

        SystemSetting systemSetting = SystemSettingFactory.findByName(name);

        if (systemSetting == null) {
            systemSetting = SystemSettingFactory.create(name, value);
        } else {
            systemSetting.setValue(value);
        }

        SystemSettingFactory.save(systemSetting);

    }

    /**
     * Stores the signature of the bytes instead of the bytes themselves, so getProperty later
     * returns the signature, not the original value.
     */
    public static void setSignedProperty(String name, byte[] value) {
        setProperty(name, Cipher.sign(value));
    }

    /**
     * Reads the stream into bytes and signs them in the same way as the byte-array overload.
     */
    public static void setSignedProperty(String name, InputStream value) {
        setSignedProperty(name,
                StringToStreamCovertor.convertToByteArray(value));
    }

    public static void delete(String name) {

        // Deleting a missing setting is a silent no-op.
        SystemSetting systemSetting = SystemSettingFactory.findByName(name);

        if (systemSetting == null) {
            return;
        }

        SystemSettingFactory.delete(systemSetting);
    }

}
