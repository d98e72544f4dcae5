/*
 * Builds a leaf presentation property whose raw value is either given directly, parsed from
 * configured text, or calculated from an expression. Its string form is produced lazily and
 * cached. The two configured factories construct the property first, because its conditions,
 * expressions and label receive the new property itself as a positional variable alongside the
 * data and container. Each factory returns null when its condition says the property should not
 * exist. The raw value is set before the label is evaluated.
 */
package com.lanvilin.presentation.implementation;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.implementation.expressions.Expression;
import com.lanvilin.presentation.layer.implementation.PresentationFormatter;
import com.lanvilin.presentation.map.SimpleProperty;

import java.util.Set;

public class PresentationSimpleProperty extends PresentationPropertyImpl {

	private final ContentTypeHolder contentType;
	private String value;
	private Object rawValue;
	private boolean conversionFailed;
	private SimpleProperty baseConvertor;

	/**
	 * Used when the raw value is already known, so no condition, parsing or label expression is
	 * involved and no base convertor is kept.
	 */
	public static PresentationSimpleProperty createNewProperty(PresentationPropertyContainer cotnainer, String name, ContentTypeHolder contentType, boolean isHidden, Object rawValue, String presentationName){
		PresentationSimpleProperty newProperty = new PresentationSimpleProperty(null, new PresentationPropertyImpl.CreatePropertiesParatemers(cotnainer, null, null), name, contentType, isHidden);
		newProperty.rawValue = rawValue;
		newProperty.setPresentationName(presentationName);
		return newProperty;
	}

	public static PresentationSimpleProperty createNewProperty(
			SimpleProperty baseConvertor,
			PresentationPropertyImpl.CreatePropertiesParatemers creationProperties,
			String name,
			Condition invisible,
			ContentTypeHolder contentType,
			String value,
			boolean isHidden,
			DisplayExpression label)
	throws PresentationLayerConversionException {

		PresentationSimpleProperty newProperty = new PresentationSimpleProperty(
				baseConvertor, 
				creationProperties, 
				name, 
				contentType, 
				isHidden);

		// The condition here marks invisibility, so the property is built only when it evaluates
		// to false; the expression-based factory below uses the opposite sense.
		if(!newProperty.checkCondition(invisible)){
			// The configured text is parsed according to the content type, so a number type yields
			// a parsed value rather than the text itself.
			newProperty.rawValue = PresentationFormatter.formatter.parse(contentType, value);
			// The label is evaluated after the raw value is stored, so a label expression that
			// reads this property sees its value.
			newProperty.setPresentationName(label.getValue(creationProperties.getData(), newProperty, creationProperties.getContainer()));
			return newProperty;
		}
		// A null result means the property is omitted, so callers must check for it.
		return null;
	}

	public static PresentationSimpleProperty createNewProperty(
			SimpleProperty baseConvertor,
			PresentationPropertyImpl.CreatePropertiesParatemers creationProperties,
			String name,
			Condition condition,
			Expression expression,
			boolean isHidden, 
			DisplayExpression label) 
	throws PresentationLayerConversionException {

		// The content type comes from the expression rather than from a parameter, so the stored
		// type always matches what the expression calculates.
		PresentationSimpleProperty newProperty = new PresentationSimpleProperty(
				baseConvertor, 
				creationProperties,
				name,
				expression.getContentType(),
				isHidden);

		if(newProperty.checkCondition(condition)){
			newProperty.rawValue = expression.calculate(creationProperties.getData(), newProperty, creationProperties.getContainer());
			newProperty.setPresentationName(label.getValue(creationProperties.getData(), newProperty, creationProperties.getContainer()));
			return newProperty;
		}
		return null;
	}

	private PresentationSimpleProperty(
			SimpleProperty baseConvertor,
			PresentationPropertyImpl.CreatePropertiesParatemers creationProperties,
			String name,
			ContentTypeHolder contentType,
			boolean isHidden){

		super(creationProperties, name, false, isHidden);
		this.contentType = contentType;
		this.conversionFailed = false;
		this.baseConvertor = baseConvertor; 
	}

	/**
	 * Passes the data, this property and the container as positional variables, so the condition's
	 * variable names must be declared in that same order.
	 */
	private boolean checkCondition(Condition condition) throws PresentationLayerConversionException{
		return condition.is(
				creationProperties.getData(),
				this,
				creationProperties.getContainer());
	}

	@Override
	public SimpleProperty getBaseConvertor() {
		return baseConvertor;
	}

	@Override
	public ContentTypeHolder.Content getContentType() {
		return contentType.getContent();
	}
	
	public ContentTypeHolder getFullContentType(){
		return contentType;
	}

	/**
	 * A leaf has no child properties, and callers get null here rather than an empty set.
	 */
	@Override
	public Set<PresentationProperty> getPropertiesByName(String propertyName) {
		return null;
	}

	@Override
	protected Set<String> getPropertiesNames(boolean isIncludeHidden) {
		return null;
	}

	@Override
	public Object getRawValue() {
		return rawValue;
	}

	@Override
	public boolean isComplex() {
		return false;
	}

	@Override
	public String getValue() {
		if(conversionFailed)
			return null;
		// The formatted string is computed once and cached; if both formatting steps return null
		// it is recomputed on every call.
		if(value == null){
			// A name-specific rule wins over type formatting, which is only used when that rule
			// gives null.
			value = PresentationFormatter.formatter.useExceptionsByName(rawValue, name);
			if(value==null)value = PresentationFormatter.formatter.format(rawValue, contentType);
		}
		return value;
	}
}
