/*
 * Builds the configuration element for one IR item reference. The constructor resolves the IR item
 * type from name through getIRItemType and fixes an alias. addInformationEntry then registers an
 * item entry with an EntityConvertor, using that alias, the type, the condition and the external
 * flag. Conditions written inside the tag are compiled against the presentation map's base
 * context, with the names "entity" and "item".
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.PresentationMapImpl;

import org.xml.sax.Attributes;

class IRItemElement extends IREntityElement {
    private final String alias;

    private final IRItemType itemType;

    public IRItemElement(String tag, BasedOnElement container, Attributes attributes, PresentationMapImpl pm)
            throws PresentationLayerConfigurationException{

        super(pm, tag, attributes.getValue("name"), container, attributes.getValue("includeProperties"),
                attributes.getValue("primary"), attributes.getValue("propertyName"), attributes.getValue("external"));
        this.itemType = getIRItemType(name, "Name", true);
        String alias = attributes.getValue("alias");

        // A missing or blank alias falls back to getDefaultPropertyName, which returns name. For
        // example, a tag with name="Doc" and no alias gets the alias "Doc".
        if (alias == null || alias.trim().equals("")) {
            alias = getDefaultPropertyName();
        }

        this.alias = alias;
    }

    @Override
    protected String getDefaultPropertyName() {
        return name;
    }

    @Override
    EntityConvertor.IREntityEntry addInformationEntry(EntityConvertor pec, String prefix) {
        return pec.addItemEntry(getAlias(), getIRType(), getCondition(), prefix, isExternal);
    }

    @Override
    protected Condition createCondition(String condition)
            throws PresentationLayerConfigurationException {
        // The third argument is true here, while ItemElement's invisible condition passes false.
        return new Condition(condition, "condition tag inside " + name + " " + tag + " tag ", true,
                presentationMap.getBaseContext(), "entity", "item");
    }

    protected String getAlias() {
        return alias;
    }

    @Override
    public IRItemType getIRType() {
        return itemType;
    }
}
