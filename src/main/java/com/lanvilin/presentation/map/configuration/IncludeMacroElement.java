/*
 * Expands one use of a macro. Every attribute of the tag becomes an actual parameter, and "name"
 * picks a macro from the root container as a pair of body text and formal parameter names. Each
 * formal parameter must have a matching attribute. The body is then run through %param%
 * substitution and parsed by the parser that the root container returns. All of this happens in
 * the constructor, so the expansion runs while this tag's start is being handled.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.text.StrSubstitutor;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;

class IncludeMacroElement extends PresentationConfigurationElement {
    private static final ContLogger logger = ContLogger.getLogger(IncludeMacroElement.class);
    public IncludeMacroElement(String tag, PresentationConfigurationElement container, Attributes attributes)
            throws PresentationLayerConfigurationException {
        super(tag, container);

        Map<String, String> actualParameters = new HashMap<String, String>();

        for (int index = 0; index < attributes.getLength(); index++) {
            actualParameters.put(attributes.getQName(index), attributes.getValue(index));
        }

        // The name attribute is taken out of the map so it is not substituted as a parameter.
        // ParameterElement also refuses a formal parameter called name.
        String macroName = actualParameters.remove("name");

        ensureExistence(macroName, "name attribute", null);

        Pair<String, List<String>> macro = getRootContainer().getMacro(macroName);
        if (macro == null) {
            throwException(macroName + " must be existed at " + "presentation-layer" +
                    " tag");
        }

        Set<String> unfoundedFormalParameters = new HashSet<String>(macro.getSecond());

        for (String formalParameter: macro.getSecond()) {
            String actualParameter = actualParameters.get(formalParameter);
            // This throws when an attribute for a declared parameter is absent. Attributes that no
            // parameter declares stay in the map and are only substituted if the body references
            // them.
            ensureExistence(actualParameter, formalParameter + " attribute", macroName);
            unfoundedFormalParameters.remove(formalParameter);
        }

        if (unfoundedFormalParameters.size() > 0) {
            throwException(unfoundedFormalParameters.toString() + " parameters must be existed at " +
                    getTag() + " tag " +macroName);
        }

        // Placeholders are wrapped in % on both sides. For example, with color="red", the body
        // text <a x="%color%"/> becomes <a x="red"/> before parsing.
        getRootContainer().getParser().parse(new InputSource(new StringReader(
            new StrSubstitutor(actualParameters, "%", "%", '%').replace(macro.getFirst()))));
    }

    private void throwException(String message) throws PresentationLayerConfigurationException {
        logger.critical(message);
        throw new PresentationLayerConfigurationException(message);
    }
}
