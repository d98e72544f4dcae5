package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.dal.vo.ir.BCSourceVO;
import com.lanvilin.dal.vo.ir.IRPropertyFactoryVO;
import com.lanvilin.dal.vo.ir.IRPropertyVO;

import java.util.List;

/**
 * {@code IRPropertyFactory} is a factory meant for creating, finding and
 * persisting {@code IRProperty} objects.
 */
public abstract class IRPropertyFactory {
	/**
	 * Create a new IRProperty with the given property type.
	 *
	 * @param propertyType
	 *            The property type from which to create the new property
	 * @return
	 */
	public static IRProperty create(IRPropertyType propertyType) {
		// Creates the property with a type but no BCSource; use the BCSource overload to set one.
		return IRPropertyFactoryVO.create(propertyType);
	}

	/**
	 * Create a new IRProperty with the given property type id.
	 *
	 * @param propertyTypeId
	 *            The property type id from which to create the new property
	 * @return
	 */
	public static IRProperty create(Integer propertyTypeId) {
		return IRPropertyFactoryVO.create(propertyTypeId);
	}

	/**
	 * Create a new IRProperty with the given BCSource and property type.
	 *
	 * @param BCSource
	 *            The BCSource from which to create the new property
	 * @param propertyType
	 *            The property type from which to create the new property
	 * @return
	 */
	public static IRProperty create(BCSource BCSource,
			IRPropertyType propertyType) {
		// The cast requires a BCSourceVO at runtime; any other BCSource implementation throws
		// ClassCastException.
		return IRPropertyFactoryVO.create((BCSourceVO) BCSource,
				propertyType);
	}

	/**
	 * Find an IRProperty by ID.
	 *
	 * @param id
	 *            The ID of the IRProperty to find.
	 * @return
	 * @throws EntityNotFoundException 
	 */
	public static IRProperty findById(Integer id) throws EntityNotFoundException {
		return IRPropertyFactoryVO.findById(id);
	}

	/**
	 * Persist a property.
	 * 
	 * @param source
	 * @throws FailedValidationException
	 */
	protected static void persist(IRProperty source) throws FailedValidationException {
		// Only properties produced by the VO layer can be persisted; another IRProperty
		// implementation throws ClassCastException at this cast.
		IRPropertyFactoryVO.persist((IRPropertyVO) source);
	}

	/**
	 * Delete a property.
	 * 
	 * @param source
	 */
	@SuppressWarnings("unused")
	private static void delete(IRProperty source) {
		IRPropertyFactoryVO.delete((IRPropertyVO) source);
	}

	/**
	 * Find properties matching the given example property.
	 * 
	 * @param source
	 * @return
	 */
	public static List<? extends IRProperty> findByExample(IRProperty source) {
		// The example must be an IRPropertyVO, for the same cast reason as persist.
		return IRPropertyFactoryVO.findByExample((IRPropertyVO) source);
	}

	/**
	 * The match is looked up within the given parent. The parent is not cast, so any
	 * IRPropertyContainer is accepted, while the source must still be an IRPropertyVO.
	 */
	public static IRProperty findByKey(IRProperty source,
			IRPropertyContainer parent) throws FailedValidationException {
		return IRPropertyFactoryVO.findByKey((IRPropertyVO) source, parent);
	}

}
