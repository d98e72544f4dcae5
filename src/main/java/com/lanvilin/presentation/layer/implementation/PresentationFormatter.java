package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.IRPropertyFormatter;
import com.lanvilin.commons.util.StorageUnitFormmater;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.map.PresentationMap;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns property values to and from their text by content type: the raw value of a property is
 * the parsed text (Long, Double, Boolean, Date), and its shown value is the formatted raw value.
 * One formatter serves all layers; a layer's "Formatter" variable returns it, and the lines
 * "name = label" of the variable's text give property names their labels.
 */
public class PresentationFormatter {

    public static PresentationFormatter formatter = new PresentationFormatter();

    private final Map<String, String> names = new HashMap<String, String>();

    public static PresentationFormatter create(String variableName, PresentationMap presentationMap, String text) {
        if (text != null) {
            for (String line : text.split("\n")) {
                int index = line.indexOf('=');
                if (index > 0) {
                    formatter.names.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
                }
            }
        }
        return formatter;
    }

    /**
     * The text shown for a raw value; null for a null value.
     */
    public String format(Object raw, ContentTypeHolder contentType) {
        if (raw == null) {
            return null;
        }
        if (raw instanceof Collection) {
            return Utils.joinCollection((Collection<?>) raw);
        }
        switch (contentType == null ? ContentTypeHolder.Content.UNDEFINED : contentType.getContent()) {
        case DATE:
        case TIME:
            return raw instanceof Date ? DateUtil.formatDate((Date) raw) : raw.toString();
        case SIZE:
            return raw instanceof Number ? formatSize(((Number) raw).longValue()) : raw.toString();
        case PERCENT:
            return raw instanceof Number ? String.format(Locale.ROOT, "%.2f%%", ((Number) raw).doubleValue()) : raw.toString();
        case FLOAT:
            return raw instanceof Number ? String.format(Locale.ROOT, "%.2f", ((Number) raw).doubleValue()) : raw.toString();
        case BOOLEAN:
            return raw instanceof Boolean ? ((Boolean) raw ? "Yes" : "No") : raw.toString();
        default:
            return raw.toString();
        }
    }

    /**
     * The raw value of a property text; null for a null or blank text.
     */
    public Object parse(ContentTypeHolder contentType, String text) throws PresentationLayerConversionException {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String value = text.trim();
        try {
            switch (contentType == null ? ContentTypeHolder.Content.UNDEFINED : contentType.getContent()) {
            case INTEGER:
            case SIZE:
            case RANGE:
                return Long.valueOf(value);
            case FLOAT:
            case PERCENT:
                return Double.valueOf(value.endsWith("%") ? value.substring(0, value.length() - 1) : value);
            case BOOLEAN:
                return Utils.parseBoolean(value, false);
            case DATE:
            case TIME:
                // IR dates are kept as milliseconds; text in the default date format is read too
                Date date = Utils.isNumber(value) ? new Date(Long.parseLong(value)) : DateUtil.parse(value);
                if (date == null) {
                    throw new PresentationLayerConversionException("'" + value + "' isn't a valid date");
                }
                return date;
            case LIST:
                if (!contentType.getPossibleValues().contains(value)) {
                    throw new PresentationLayerConversionException("'" + value + "' isn't one of " + contentType.getPossibleValues());
                }
                return value;
            default:
                return text;
            }
        } catch (PresentationLayerConversionException e) {
            throw e;
        } catch (Exception e) {
            throw new PresentationLayerConversionException("'" + value + "' isn't a valid " + contentType + " value", e);
        }
    }

    /**
     * A format that a property name imposes over its content type, or null to format by
     * content type; no name has one in this layer.
     */
    public String useExceptionsByName(Object raw, String propertyName) {
        return null;
    }

    /**
     * The label of a property name: the one the layer gives it, else its words ("raidType" gives
     * "raid type").
     */
    public String mapName(String name) {
        String label = names.get(name);
        return label != null ? label : IRPropertyFormatter.parsePropertyName(name);
    }

    public String formatSize(Long bytes) {
        return StorageUnitFormmater.of(bytes).format(bytes);
    }
}
