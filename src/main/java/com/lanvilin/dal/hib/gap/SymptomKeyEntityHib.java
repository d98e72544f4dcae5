/*
 * Represents one key of a symptom: a definition that supplies the name and info kind, the owning
 * symptom, and a single string value that encodes the content. An Item stores one item's unique
 * identifier, ItemSet and StringList join several values with "&&", and String stores the text as
 * is. Each typed getter and setter first checks the definition's kind and throws
 * KeyEntityTypeDoesNotMatchReturnType on a mismatch. The item setters also cache the given objects
 * in transient fields, so the getters skip the IRItemFactory lookup until the object is rebuilt.
 * Hash and equality come from toString, so they change with the definition, the value and the
 * symptom's type name.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.gap.KeyEntityTypeDoesNotMatchReturnType;
import com.lanvilin.dal.so.gap.SymptomKeyEntityDefinition;
import com.lanvilin.dal.so.gap.SymptomKeyEntityDefinition.KeyEntityDefinitionType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.vo.gap.SymptomKeyEntityVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The Hibernate implementation of the SymptomKeyEntityVO interface.
 */
public class SymptomKeyEntityHib implements SymptomKeyEntityVO {

    private static ContLogger logger = ContLogger.getLogger(SymptomKeyEntityHib.class);

    private static final long               serialVersionUID = 5596902535088177566L;
    /**
     * This is the separator for multi-valued content; a string element that itself contains "&&"
     * comes back as two elements when read.
     */
    private static final String             delimiter = "&&";

    private Integer                         id;
    private SymptomKeyEntityDefinitionHib   definition;
    private SymptomHib                      symptom;
    private String                          value;
    /**
     * These caches are transient, so after deserialization they are null and the getters resolve
     * items from value again.
     */
    private transient Set<IRItem>           transientItems;
    private transient IRItem                transientItem;


    public SymptomKeyEntityDefinition.KeyEntityDefinitionType getInfoType() {
        return getDefinition().getInfoType();
    }

    public SymptomKeyEntityDefinition getDefinition() {
        return definition;
    }

    public void setDefinition(SymptomKeyEntityDefinition definition) {
        // Any definition that is not a SymptomKeyEntityDefinitionHib fails here with a
        // ClassCastException.
        this.definition = (SymptomKeyEntityDefinitionHib)definition;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIdentifier() {
        return definition.getName();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public IRItem getItem() throws KeyEntityTypeDoesNotMatchReturnType {
        if (!KeyEntityDefinitionType.Item.equals(getInfoType())) {
            throw new KeyEntityTypeDoesNotMatchReturnType();
        }
        // A cached item is returned before the value is inspected, so it wins over whatever value
        // holds.
        if (transientItem != null) {
            return transientItem;
        }
        if (getValue() == null || "".equals(getValue().trim())) {
            return null;
        }
        IRItem item = null;
        try {
            // Any Throwable from the lookup is logged and swallowed, leaving null as the result.
            item = IRItemFactory.findByUniqueIdentifier(getValue());
        } catch (Throwable e) {
            logger.alert("error while getting value", e);
        }
        return item;
    }

    public Set<IRItem> getItems() throws KeyEntityTypeDoesNotMatchReturnType {
        if (!KeyEntityDefinitionType.ItemSet.equals(getInfoType())) {
            throw new KeyEntityTypeDoesNotMatchReturnType();
        }
        if (transientItems != null) {
            // A copy is returned, so callers cannot change the cache.
            return new HashSet<IRItem>(transientItems);
        }
        Set<IRItem> result = new HashSet<IRItem>();
        if (getValue() == null || "".equals(getValue().trim())) {
            return result;
        }
        try {
            // Identifiers that resolve to null are skipped; an exception partway through stops the
            // loop and returns the items collected so far.
            for (String str : getValue().split(delimiter)) {
                IRItem item = IRItemFactory.findByUniqueIdentifier(str);
                if (item != null) {
                    result.add(item);
                }
            }
        } catch (Throwable e) {
            logger.alert("error while getting value", e);
        }
        return result;
    }

    public String getString() throws KeyEntityTypeDoesNotMatchReturnType {
        if (!KeyEntityDefinitionType.String.equals(getInfoType())) {
            throw new KeyEntityTypeDoesNotMatchReturnType();
        }
        // A null value reads as an empty string.
        return Utils.nvl(getValue(), "");
    }

    public List<String> getStrings() throws KeyEntityTypeDoesNotMatchReturnType {
        if (!KeyEntityDefinitionType.StringList.equals(getInfoType())) {
            throw new KeyEntityTypeDoesNotMatchReturnType();
        }
        List<String> result = new ArrayList<String>();
        if (getValue() == null || "".equals(getValue().trim())) {
            return result;
        }
        try {
            // String.split drops trailing empty pieces, so "a&&b" gives [a, b] and "a&&" gives
            // [a].
            for (String str : getValue().split(delimiter)) {
                result.add(str);
            }
        } catch (Throwable e) {
            logger.alert("error while getting value", e);
        }
        return result;
    }

    public void setItem(IRItem item) throws KeyEntityTypeDoesNotMatchReturnType {
        if (!KeyEntityDefinitionType.Item.equals(getInfoType())) {
            throw new KeyEntityTypeDoesNotMatchReturnType();
        }
        if (item == null) {
            setValue(null);
            transientItem = null;
        } else {
            setValue(item.getUniqueIdentifier());
            transientItem = item;
        }
    }

    public void setItems(Set<IRItem> items) throws KeyEntityTypeDoesNotMatchReturnType {
        if (!KeyEntityDefinitionType.ItemSet.equals(getInfoType())) {
            throw new KeyEntityTypeDoesNotMatchReturnType();
        }
        String str = "";
        // Example: items with identifiers x and y give "x&&y" once the trailing delimiter is cut;
        // the order follows the set's iteration, and an empty set stores "".
        for (IRItem item : items) {
            str = str + item.getUniqueIdentifier() + delimiter;
        }
        if (!"".equals(str)) {
            str = str.substring(0, str.length() - delimiter.length());
        }
        setValue(str);
        transientItems = new HashSet<IRItem>(items);
    }

    public void setString(String str) throws KeyEntityTypeDoesNotMatchReturnType {
        if (!KeyEntityDefinitionType.String.equals(getInfoType())) {
            throw new KeyEntityTypeDoesNotMatchReturnType();
        }
        setValue(str);
    }

    public void setStrings(List<String> strs) throws KeyEntityTypeDoesNotMatchReturnType {
        if (!KeyEntityDefinitionType.StringList.equals(getInfoType())) {
            throw new KeyEntityTypeDoesNotMatchReturnType();
        }
        // The caller's list is sorted in place, so [b, a] becomes [a, b] and is stored as "a&&b".
        Collections.sort(strs);
        String str = "";
        for (String s : strs) {
            str = str + s + delimiter;
        }
        if (!"".equals(str)) {
            str = str.substring(0, str.length() - delimiter.length());
        }
        setValue(str);
    }

    public SymptomHib getSymptom() {
        return symptom;
    }

    public void setSymptom(SymptomHib symptom) {
        this.symptom = symptom;
    }

    @Override
    public String toString() {
        // This text is the basis of hashCode and equals, so two entities are equal exactly when it
        // matches.
        String str = definition.toString() + ":" + getValueForToString() + ":";
        if (symptom != null && symptom.getType() != null) {
            str += symptom.getType().getName();
        }
        return str;
    }

    private String getValueForToString() {
        String val = Utils.nvl(value, "");
        // For ItemSet values the identifiers are sorted, so "y&&x" and "x&&y" both render as "[x,
        // y]" and compare equal.
        if (!"".equals(val) && definition != null && KeyEntityDefinitionType.ItemSet.equals(definition.getInfoType())) {
            TreeSet<String> set = new TreeSet<String>();
            for (String s : val.split(delimiter)) {
                set.add(s);
            }
            val = set.toString();
        }
        return val;
    }

    @Override
    public int hashCode() {
        // Because the hash follows toString, setting a new value, definition or symptom changes an
        // entity's hash.
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final SymptomKeyEntityHib other = (SymptomKeyEntityHib) obj;
        if (!toString().equals(other.toString()))
            return false;

        return true;
    }


    public String getRawValue() {
        return getValue();
    }

}
