/*
 * Checks an intermediate-representation model against its type definitions. Items and connections
 * must have a type their factory knows by name, and connections must join item types that their
 * connection type allows. Every property is then checked against rules for value versus nesting,
 * its parent type and its multiplicity. The three public overloads hand off to private validators.
 * The item and connection validators call propertyValidator for each direct property, and it
 * recurses into nested properties, so a whole tree is checked depth first. A failure throws
 * FailedValidationException with a message listing the allowed types.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.EntitiesException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashSet;
import java.util.Set;

public class Validator {

    private static final ContLogger logger =
            ContLogger.getLogger(Validator.class);
    
    /**
     * Entry point for items: it returns true or throws, and never returns false.
     */
    public static boolean validate(IRItem item) throws FailedValidationException {
        return itemValidator(item);
    }
    
    public static boolean validate(IRProperty property) throws FailedValidationException {
        return propertyValidator(property);
    }
    
    public static boolean validate(IRConnection connection) throws FailedValidationException {
        return connectionValidator(connection);
    }

    // walks down the properties of an itme, validate'em
    private static boolean itemValidator(IRItem item) throws FailedValidationException {
        
        // The type is looked up again by its name in IRItemTypeFactory, so an item whose type is
        // not registered under that name is rejected even though it carries a type object.
        IRItemType itemType = IRItemTypeFactory.findByName(item.getType().getName());
        if (itemType == null) {
            throw new FailedValidationException("Illegal Item Type");
        }
        
        Set<IRProperty> properties = (Set<IRProperty>) item.getProperties();
        // Only direct properties are passed here; nested ones are reached by propertyValidator's
        // own recursion.
        for (IRProperty property : properties) {
            propertyValidator(property);
        }
        return true;
    }
    
    private static boolean connectionValidator(IRConnection connection) throws FailedValidationException {
        // The same by-name registry check as for items, here against IRConnectionTypeFactory.
        IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connection.getType().getName());
        if (connectionType == null) {
            throw new FailedValidationException("Illegal Connection Type");
        }
        

        // owner Items are allowed to be nested
        // so is the types
        Set<IRItemType> possibleFromTypes = (Set<IRItemType>) connectionType.getPossibleItemTypesFrom();
        Set<IRItemType> possibleToTypes = (Set<IRItemType>) connectionType.getPossibleItemTypesTo();
        IRItemType itemTypeFrom = connection.getItemFrom().getType();
        IRItemType itemTypeTo = connection.getItemTo().getType();
        // Both ends must pass. Membership is tested directly on the two sets, without the
        // supertype walk that propertyValidator uses for parents.
        if (!(possibleFromTypes.contains(itemTypeFrom)) ||
                !(possibleToTypes.contains(itemTypeTo))) {
            // The message names every allowed from and to type, so a caller can see which end
            // failed.
            StringBuilder errlog = new StringBuilder();
            errlog.append(" Possible From items: ");
            for (IRItemType from : possibleFromTypes) {
                errlog.append(from.getName()+" ");
            }
            errlog.append("\n");
            errlog.append("Possible To items: ");
            for (IRItemType to : possibleToTypes) {
                errlog.append(to.getName()+" ");
            }
            errlog.append(" >\n");
            throw new FailedValidationException(
                    "<illegal Items to or from connection Type: "+connectionType.getName()+", "+
                    "Connecting -  From:"+itemTypeFrom.getName()+", "+
                    "To:"+itemTypeTo.getName()+"\n"+
                            errlog);  
        }
        
        Set<IRProperty> properties = (Set<IRProperty>) connection.getProperties();
        for (IRProperty property : properties) {
            propertyValidator(property);
        }

        return true;
    }
    
    /**
     * The checks run in order: value versus nesting, membership in the parent type's allowed set,
     * the actual parent, multiplicity, and then recursion into children. The first failure stops
     * the walk.
     */
    private static boolean propertyValidator(IRProperty property) throws FailedValidationException {
        // check for value to non-emptyTypes
        IRPropertyType propertyType = property.getType();
        // A property type that lists possible child types is a container. Its property must carry
        // only nested properties and no value, so a non-null value is rejected.
        Set<IRPropertyType> possiblePropertyTypes = (Set<IRPropertyType>) propertyType.getPossiblePropertyTypes();
        try {
            if (!possiblePropertyTypes.isEmpty() && property.getValue()!= null) {
            	throw new FailedValidationException("type: "+property.getType().getName()+", with value: "+property.getValue()+" should have empty value, as it got nested properties");
            }
        } catch (FailedValidationException e) {
            // Validation failures are rethrown. An EntitiesException raised by the accessors is
            // only printed, and checking goes on.
            throw e;
        } catch (EntitiesException e) {
            e.printStackTrace();
        }

        // check parent type
       
        IRPropertyContainerType requiredParentType = propertyType.getParentType();
        if (requiredParentType == null) {
            try {
                throw new FailedValidationException("type: "+property.getType().getName()+", with value: "+property.getValue()+" propertyType without a parent type- should be impossible");
            } catch (EntitiesException e) {
                e.printStackTrace();
            }
        }
        

        // is a matching subType (otherwise is invalid int current)
        Set<IRPropertyType> possibleTypes = (Set<IRPropertyType>) requiredParentType.getPossiblePropertyTypes();
        try {
            if (!possibleTypes.contains(propertyType) & !(possibleTypes.isEmpty() & property.getPropertyTypes().isEmpty())) {
                StringBuilder errorString = new StringBuilder();
                errorString.append("Property Type: "+propertyType.getName()+"\n");
                errorString.append("-Available Property types: ");
                // The message lists the property's own available types first, then the parent
                // type's allowed types.
                for (IRPropertyType pt : property.getPropertyTypes()) {
                    errorString.append(pt.getName()+" ");
                }
                errorString.append("\n");
                errorString.append("-possible property Type: ");
                for (IRPropertyType pt : possibleTypes) {
                    errorString.append(pt.getName()+" ");
                }
                throw new FailedValidationException(property.getType().getName()+
                        ": "+property.getValue()+" : "+
                        "illegal property Type "+"\n"+
                        errorString); 
                
            }
        } catch (FailedValidationException e) {
            throw e;
        } catch (EntitiesException e) {
            e.printStackTrace();
        }
        
        // check parent validity
        
        IRPropertyContainer parentPC = null;
            // The required parent type comes from the property's type, while this one comes from
            // the actual container the property sits in.
            parentPC = property.getParent();
            
        IRPropertyContainerType parentType = null;
            parentType = parentPC.getType();
        String parentName = "blah";  
            parentName = parentType.getName();
        // can be diffrent, since a diffrent level of abstraction can be used - check if possible
        if(!parentType.equals(requiredParentType)) {
            if (!(parentType instanceof IREntityType)) {
                try {
                    throw new FailedValidationException("Illegal parent Type value for property of Type: "+property.getType().getName()+ " - "
                            + "expected :"+requiredParentType.getName()+", got :"+parentName);
                } catch (FailedValidationException e) {
                    throw e;
                } catch (EntitiesException e) {
                    e.printStackTrace();
                }
            } else { //parent type already IR Entity, so a further check exists:
                if (!(collectSuperTypes((IREntityType)parentType)).contains(requiredParentType)) {
                    try {
                        throw new FailedValidationException("Illegal parent Type value for property of Type: "+property.getType().getName()+ " - "
                                + "expected :"+requiredParentType.getName()+" or one of its subtypes, got :"+parentName);
                    } catch (FailedValidationException e) {
                        throw e;
                    } catch (EntitiesException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // check multiplicity
        if (!validatePropertyMultiplicity(property)) {
        	StringBuilder s = new StringBuilder();
        	s.append("failed Multiplicity test for propertyType: ");
        	s.append(property.getParent().getType().getName());
        	s.append("."+property.getType().getName());
        	s.append(" with value: ");
        	s.append(property.getValue());
            throw new FailedValidationException(s.toString());
        }
        
        Set<IRProperty> properties = null;
            properties = (Set<IRProperty>) property.getProperties();
        // Depth-first recursion into nested properties; a leaf with an empty set ends it.
        for (IRProperty propertyIt : properties) {
            propertyValidator(propertyIt);
        }
        return true;
    }

    /**
     * Walks getSuperType up to the root. Before each step it adds the annotations of the current
     * type, then adds the supertype it reaches. For a chain C→B→A the result is ann(C) ∪ {B} ∪
     * ann(B) ∪ {A}. The starting type itself is not included, and the root's annotations are not
     * added.
     */
    private static Set<IREntityType> collectSuperTypes(IREntityType iret) {
        Set<IREntityType> resultSet= new HashSet<IREntityType>(0);

        IREntityType curr = iret;
        while (curr.getSuperType() != null) {
            resultSet.addAll(curr.getAnnotations());
            curr = curr.getSuperType();
            resultSet.add(curr);
        }
        return resultSet;
    }

    /**
     * ANY and AT_LEAST_ONE pass at once, as does any other value not named here. MUST and OPTIONAL
     * allow at most one property of that type per parent; only this upper bound is tested.
     */
    private static boolean validatePropertyMultiplicity(IRProperty testedProperty) {
    	IRPropertyType testedPropertyType = testedProperty.getType();
    	IRPropertyType.Multiplicity multiplicity = testedPropertyType.getMultiplicity();
    	
    	if (multiplicity.equals(IRPropertyType.Multiplicity.ANY) || multiplicity.equals(IRPropertyType.Multiplicity.AT_LEAST_ONE) ) {
    	    return true;
    	} else if (multiplicity.equals(IRPropertyType.Multiplicity.MUST) || multiplicity.equals(IRPropertyType.Multiplicity.OPTIONAL)) {
    	    
    	    IRPropertyContainer parentContainer = null;
    	    parentContainer = testedProperty.getParent();
    	    Set<IRProperty> thoseOfThisType = (Set<IRProperty>) parentContainer.getPropertiesByType(testedProperty.getType());
            // The count includes the tested property itself. For example, two Color properties
            // under one parent give size 2, so each of them fails.
            if (thoseOfThisType.size() > 1) {
                // more then 1 of this type - contradicts this testedProperty's Multiplicity.MUST or OPTIONAL
                return false;
            }
    	    
            return true;
        }

    	return true;
    }


}
