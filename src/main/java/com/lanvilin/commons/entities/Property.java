package com.lanvilin.commons.entities;

/**
 * Property could be also container of properties. It means that it has name,
 * type, parametrization and all it's children have the same things. Getter
 * functions: <br>
 * 1. getName <br>
 * 2. getTypeName <br>
 * 3. getValue <br>
 * 4. getPropertiesMap <br>
 * 
 * Example of how the Property's data may be represented: <br>
 * Name, [ValueType] = [Value] // SimpleNode <br>
 * Name, [CompositeNode] = { Name, [ValueType] = [Value], <br>
 * ... <br>
 * Name, [CompositeNode] = { ... } <br>
 * ... <br>
 * ... <br>
 * } // CompositeNode <br>
 */
public interface Property extends PropertyContainer {

    /**
     * True when the property holds child properties rather than a simple value.
     */
    public boolean isComplex();
    
	public String getValue();

	/**
	 * The container that holds this property, either an entity or another property.
	 */
	public PropertyContainer getParent();

}
