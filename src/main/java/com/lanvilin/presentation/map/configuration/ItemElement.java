/*
 * Builds the configuration for a presentation item, together with its ItemConvertor. The
 * constructor checks the required attributes plural, image and ancestorType. It copies these, the
 * optional image maps and the alternate type names into the convertor, and resolves the ancestor
 * type by name. On close, enclose gives the convertor the ancestor list and runs EntityElement's
 * shared closing. It then requires the ancestor type to equal, or be a supertype of, one of the
 * convertor's primary item types. Labels and invisible conditions are compiled with the names
 * "entity" and "item".
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.implementation.expressions.InheritDisplayExpression;
import com.lanvilin.presentation.map.ItemConvertor;
import com.lanvilin.presentation.map.PresentationMapImpl;

import java.util.Collections;

import org.xml.sax.Attributes;

public class ItemElement extends EntityElement {
    private static final ContLogger logger = ContLogger.getLogger(ItemElement.class);
    /**
     * This is resolved from the ancestorType attribute in the constructor. It is non-null once
     * construction succeeds, because a failed lookup throws.
     */
    private IRItemType ancestorType;
    private String image;
    private String plural;
    private String imageMap;
    private String secondaryImageMap;
    private String alternateTypeName;

    public ItemElement(String tag, PresentationMapImpl presentationMap, PresentationLayerElement container, Attributes attributes)
        throws PresentationLayerConfigurationException {

        // The ItemConvertor made here from the name attribute is passed to the superclass.
        // getItemConvertor later reads it back from newConvertor with a cast.
        super(tag, attributes.getValue("name"), attributes.getValue("typeName"), container, presentationMap,
                new ItemConvertor(attributes.getValue("name")));

        ItemConvertor itemConvertor = getItemConvertor();

        plural = attributes.getValue("plural");
        // Unlike image, a missing plural puts the item name in the error message.
        ensureExistence(plural, "plural attribute", name);
        itemConvertor.setPlural(plural);

        image = attributes.getValue("image");
        ensureExistence(image, "image attribute", null);
        itemConvertor.setImagePath(image);

        // unmodifiableMap is a read-only view, so entries added to actions later in parsing still
        // show through the convertor.
        itemConvertor.setActions(Collections.unmodifiableMap(actions));

        imageMap = attributes.getValue("imageMap");
        itemConvertor.setImageMap(new ItemConvertor.ImageMap(image, imageMap));

        secondaryImageMap = attributes.getValue("secondaryIconMap");
        // The secondary map gets null where the primary map gets the image path.
        itemConvertor.setSecondaryImageMap(new ItemConvertor.ImageMap(null, secondaryImageMap));

        alternateTypeName = attributes.getValue("alternateTypeName");
        itemConvertor.setAlternateTypeName(new ItemConvertor.StringToStringMap(alternateTypeName));

        String ancestorTypeName = attributes.getValue("ancestorType");
        ensureExistence(ancestorTypeName, "ancestorType attribute", name);

        // A null from findByName means the type name is unknown, and construction fails with a
        // logged error.
        ancestorType = IRItemTypeFactory.findByName(ancestorTypeName);
        if (ancestorType == null) {
            logger.critical(ancestorTypeName + " (The " + "ancestorType" +
                    " of " + name + ") doesn't exist");
            throw new PresentationLayerConfigurationException(ancestorTypeName + " (The " + "ancestorType" +
                    " of " + name + ") doesn't exist");
        }
    }

    @Override
    protected boolean addConvertorToMap() throws PresentationLayerMappingException {
        // The convertor is registered under the item name, and the map's result is returned.
        return presentationMap.addItemConvertor(name, getItemConvertor());
    }

    @Override
    protected void checkPrimary(IREntityElement primary) throws PresentationLayerConfigurationException{
        // A null primary is accepted. Any primary that is not an IRItemElement is rejected.
        if (primary != null && !(primary instanceof IRItemElement)) {
            logger.critical("Presentation item must base on IR item");
            throw new PresentationLayerConfigurationException("Presentation item must base on IR item");
        }
    }

    @Override
    protected Condition createInvisible(String invisible)
            throws PresentationLayerConfigurationException {
        // The third argument is false here, where IRItemElement's condition passes true.
        return new Condition(invisible, "invisible tag inside " + name + " " + tag + " tag ", false,
                presentationMap.getBaseContext(), "entity", "item");
    }

    @Override
    protected DisplayExpression createLabel(String label) {
        return new DisplayExpression(label, "label tag inside " + name + " " + tag + " tag ", presentationMap.getBaseContext(), "entity", "item");
    }

    @Override
    protected DisplayExpression createLabel(String propertyLabel, String defaultValue) {
        // Unlike the single-argument form, this passes no base context. It builds an
        // InheritDisplayExpression from the property label and a default value.
        return new InheritDisplayExpression(propertyLabel, "label tag inside " + name + " " + tag + " tag ", "entity", defaultValue, "entity", "item");
    }

    @Override
    public boolean enclose() throws PresentationLayerConfigurationException {

        // The ancestor list is set before super.enclose, so the convertor already holds it during
        // the shared closing steps.
        getItemConvertor().setAncestorsList(PresentationMapImpl.getAncestorsList(ancestorType));

        // When the shared closing reports false, the ancestor check is skipped and false is passed
        // on.
        if (!super.enclose()) {
            return false;
        }

        boolean found = false;
        // A match on any primary type is enough. For example, with primary types [File] and a File
        // whose supertypes include Document, ancestor Document gives found = true.
        for (IRItemType currentType: newConvertor.getPrimaryItemsTypes()) {
            if (currentType == ancestorType || currentType.getAllSuperTypes().contains(ancestorType)) {
                found = true;
            }
        }

        // This also throws when the convertor has no primary item types at all.
        if (!found) {
            logger.critical("The ancestor type (" + ancestorType.getName() + ") of " + name + " item isn't from primary item types");
            throw new PresentationLayerConfigurationException("The ancestor type (" + ancestorType.getName() + ") of " + name + " item isn't from primary item types");
        }

        return true;
    }

    private ItemConvertor getItemConvertor() {
        // The cast holds because the constructor always passes an ItemConvertor to the superclass.
        return (ItemConvertor)newConvertor;
    }

    @Override
    public String toString() {
        return name;
    }
}
