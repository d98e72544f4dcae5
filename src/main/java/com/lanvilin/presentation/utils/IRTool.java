package com.lanvilin.presentation.utils;

import com.lanvilin.commons.entities.Entity;
import com.lanvilin.commons.entities.Item;
import com.lanvilin.commons.entities.Property;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.util.TextDecorationUtils;
import com.lanvilin.omdal.DatabaseUtils;
import com.lanvilin.omdal.OMDALUtils;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.layer.PresentationSession;
import com.lanvilin.presentation.layer.implementation.PresentationFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * An enhanced instance of the PresentationLayerTool class, that can be called in 
 * the graph xsl file.<br>
 * This tool name is 'IR' and it was used in the old var_can file for the older translation language.
 * Does not replace the PresentationLayerTool. 
 *
 */
public class IRTool {

	private static final ContLogger logger = ContLogger.getLogger(IRTool.class);
	/**
	 * Also returned by getUnknownSite().
	 */
	public static final String UNKNOWN_SITE = "Unknown Site";
	

	/**
	 * Any failure is logged and returns "N/A", for example a non-numeric "abc" or a null input,
	 * which makes Long.valueOf throw. Catching Throwable also swallows errors.
	 */
	public String formatSize(String uncompressedValue) {
		String formattedValue = null;
		try {
			formattedValue = PresentationFormatter.formatter.formatSize(Long.valueOf(uncompressedValue));
		} catch (Throwable e) {
			logger.alert("Cannot get size value for " + uncompressedValue);
		}
		if (formattedValue == null) return "N/A";
		return formattedValue;
	}

	/**
	 * Taken from the session once, at construction; every lookup in this tool uses this date.
	 */
	private Date queryDate;
	private PresentationSession session;

	/**
	 * session must not be null, because it is dereferenced immediately.
	 */
	public IRTool(PresentationSession session) {
		queryDate = session.getQueryDate();
		this.session = session;
	}

	/**
	 * Retrieves the value of a given property for some entity.
	 * If there are multiple values then they will all be returned as a collection.
	 * 
	 * @param entity the entity that contains the property. Can be both IREntity or PresentationEntity.
	 * 				 In case of IREntity the Entity will be converted to its equivalent PresentationEntity
	 * 				 within the given session.
	 * @param propertyName
	 * @return the property values or null if: (a) entity is not IREntity/PresentationEntity, 
	 * 			(b) the Item is not in the session anymore, (c) there was a presentation error
	 */
	public Collection<String> getPropertyValues(Entity entity, String propertyName) {
		PresentationEntity presentationEntity;
		
		try {
			if (entity instanceof IREntity) {
				((IRPropertyContainer)entity).setQueryDate(queryDate);
				presentationEntity = getPresentationEntity((IREntity)entity);				
			}
			else if (entity instanceof PresentationPropertyContainer) {
				presentationEntity = session.getUtils().ensureDate((PresentationEntity)entity,queryDate);
			}
			else {
				return null;
			}
		}
		catch (PresentationLayerException e)
		{
			return null;
		}

		if (presentationEntity == null)
		{
			return null;
		}
		
		return getPropertyValues(propertyName, presentationEntity);
	}
	
	/**
	 * This is a recursive method to get property values.
	 * First look for the first prefix predicate.</br>
	 * At the end Of the recursion sequence, the propertyEntity will be based on the 
	 * rightmost predicate. So, if the supplied pureForm was: "from.to.myPredicate", then
	 * propertyEntity will be holding the rightmost predicate called by myPredicate. the 
	 * suppled propertyEntity will be the related entity referenced by the left predicates.</br>
	 * so the propertyEntity will be filled with properties belonging only to the predicate 
	 * and not to the Entity.
	 * @param pureForm
	 * @param propertyEntity
	 * @return
	 */
	private Collection<String> getPropertyValues(String pureForm, PresentationPropertyContainer propertyEntity) {
		//split the predicate and the rest
		String[] splitPureForm = pureForm.split("\\.",2);
		
		//leaf predicate
		if (splitPureForm.length == 1) {
			// Leaf step: collects the value of every property with this exact name. No match gives
			// an empty list, not null.
			Collection<String> result = new ArrayList<String>();
			Set<? extends Property> extendedProperties = getProperties(propertyEntity, splitPureForm[0]);
			for (Property prop : extendedProperties) {
				result.add(prop.getValue());
			}
			return result;
		}
		
		Collection<String> result = new ArrayList<String>();
		Set<? extends PresentationProperty> properties = getProperties(propertyEntity, splitPureForm[0]);

		for (PresentationProperty property : properties) {
			// Recurses into every property matching the first segment. For example, "from.to.name"
			// looks up "to.name" inside each "from" property, and all their values are merged.
			result.addAll(getPropertyValues(splitPureForm[1], property));
		}
		return result;
	}	
	
	/**
	 * Retrieves the value of a given property for
	 * some entity, assuming that there's only one value for this property.<br>
	 * If there are multiple values then they will all be returned as a comma separated string.
	 * 
	 * @param entity the entity that contains the property. Can be both IREntity or PresentationEntity.
	 * 				 In case of IREntity the Entity will be converted to its equivalent PresentationEntity
	 * 				 within the given session.
	 * @param propertyName
	 * @return the property values or "N/A" if: (a) entity is not IREntity/PresentationEntity, 
	 * 			(b) the Item is not in the session anymore, (c) there was a presentation error,
	 * 			(d) there are no values
	 */
	public String getPropertyValue(Entity entity, String propertyName) {
		try {
			// Stays null for entities of neither type. The call below then returns null and the
			// method returns "N/A".
			PresentationEntity presentationEntity=null;
			
			if (entity instanceof IREntity) {
				presentationEntity = getPresentationEntity((IREntity)entity);
			}
			else if (entity instanceof PresentationEntity) {
				presentationEntity = (PresentationEntity) entity;
			}
			
			Collection<String> values = getPropertyValues(presentationEntity, propertyName);
			if (values == null || values.isEmpty()) return "N/A";
			
			// Arrays.toString gives "[a, b]", and cutting the brackets leaves "a, b". A value that
			// itself contains ", " cannot be told apart from two values.
			String valsArrayStr = Arrays.toString(values.toArray());			
			return valsArrayStr.substring(1, valsArrayStr.length()-1);
			
		} catch (PresentationLayerException e) {
			logger.critical(
					"presentation exception occurred while attempting to get the property value '" 
					+ propertyName + "' of entity " + entity, e);
		}
		return "N/A";
	}
	
	/**
	 * Returns the name of a given entity
	 * @param entity an entity that can be of both IREntity and PresentationEntity	
	 * @return the name if it exists. Returns null if the entity is null, is neither an IREntity
	 * 		   nor a PresentationEntity, its corresponding PresentationEntity cannot be found,
	 * 		   or a presentation error occurred
	 */
	public String getName(Entity entity) {
		if (entity == null) {
			logger.alert("entity passed is null");
			return null;
		}
		
		PresentationEntity presentationEntity = null;
		try {
			if (entity instanceof IREntity) {
				presentationEntity = getPresentationEntity((IREntity)entity);
			}
			else if (entity instanceof PresentationEntity) {
				presentationEntity = session.getUtils().ensureDate((PresentationEntity) entity, queryDate);
			}

			if (presentationEntity == null) {
				return null;
			}
			
			return presentationEntity.getName();
		
		} catch (PresentationLayerException e) {
			logger.alert("error getting name of entity " + entity, e);
			return null;
		}
		
	}
	
	/**
	 * Looks up by id in the session at the tool's query date. IR entities of any other kind give
	 * null.
	 */
	private PresentationEntity getPresentationEntity(IREntity entity) throws PresentationLayerException {
		if (entity instanceof IRItem) {
			return session.getPresentationItem(((IRItem) entity).getId(), queryDate);
		}
		else if (entity instanceof IRConnection) {
			return session.getPresentationConnection(((IRConnection) entity).getId(), queryDate);
		}
		return null;
	}
	
	/**
	 * Returns the general type name of a given item
	 * @param item an item that can be of both IREntity and PresentationEntity
	 * @param plural whether to return the plural form of the name
	 * @return the general type name if it exists, or null otherwise.
	 */
	public String getGeneralType(Item item, boolean plural) {
		if (item == null) {
			logger.alert("entity passed is null");
			return null;
		}
		
		try {
			PresentationItem presentationItem = null;
			if (item instanceof IREntity) {
				if (item instanceof IRItem) {
					// A database-file label takes precedence over the presentation layer type. The
					// warning text returned on failure is neither null nor "N/A", so it is
					// returned as the type.
					String dbmdsFileType = getDBMDSFileType((IRItem)item);
					if (dbmdsFileType != null && ! dbmdsFileType.equals("N/A")) {
						return dbmdsFileType;
					}
				}
				presentationItem = (PresentationItem) getPresentationEntity((IREntity)item);
			}
			else if (item instanceof PresentationEntity) {
				presentationItem = (PresentationItem) session.getUtils().ensureDate((PresentationEntity) item, queryDate);
			}

			if (presentationItem == null) {
				return null;
			}
			
			return presentationItem.getGeneralName(plural);
		
		} catch (PresentationLayerException e) {
			return null;
		}		
	}
	
	/**
	 * Returns the singular general type name of a given item
	 * @param entity an item that can be of both IREntity and PresentationEntity
	 * @return the general type name if it exists, or null otherwise.
	 */
	public String getGeneralType(Item entity) {
		return getGeneralType(entity, false);
	}
	
	/**
	 * Returns the type name of a given entity
	 * @param entity an entity that can be of both IREntity and PresentationEntity
	 * @return the type name if it exists, or null otherwise.
	 */
	public String getType(Entity entity) {
		if (entity == null) {
			logger.alert("entity passed is null");
			return null;
		}
		
		try {
			PresentationEntity presentationEntity=null;
			if (entity instanceof IREntity) {
				if (entity instanceof IRItem) {
					String dbmdsFileType = getDBMDSFileType((IRItem)entity);
					if (dbmdsFileType != null && ! dbmdsFileType.equals("N/A")) {
						return dbmdsFileType;
					}
					// Fixed labels are checked in this order before the presentation layer, and
					// the first match wins.
					if (OMDALUtils.isTypeOf("VxVMVG",((IRItem)entity).getType())) {
						return "Veritas DG"; 						
					} else if (OMDALUtils.isTypeOf("ZPOOLVG",((IRItem)entity).getType())) {
						return "ZFS storage pool"; 						
					} else if (OMDALUtils.isTypeOf("LVMVG",((IRItem)entity).getType())) {
						return "AIX native VG" ; 						
					}
				}
				presentationEntity = getPresentationEntity((IREntity)entity);
			}
			else if (entity instanceof PresentationEntity) {
				presentationEntity = session.getUtils().ensureDate((PresentationEntity) entity, queryDate);
			}

			if (presentationEntity == null) {
				return null;
			}
			
			return presentationEntity.getTypeName();
		
		} catch (PresentationLayerException e) {
			return null;
		}		
	}

	/**
	 * Plural form of getType(). For connections, the singular type name is returned.
	 */
	public String getPluralType(IREntity entity) {
		if (entity == null) {
			logger.alert("entity passed is null");
			return null;
		}
		
		PresentationEntity presentationEntity=null;
		try {
			if (entity instanceof IREntity) {
				if (entity instanceof IRItem) {
					String dbmdsFileType = getDBMDSFileType((IRItem)entity);
					if (dbmdsFileType != null && ! dbmdsFileType.equals("N/A")) {
						return dbmdsFileType;
					}
					if (OMDALUtils.isTypeOf("VxVMVG",((IRItem)entity).getType())) {
						return "Veritas DGs";
					} else if (OMDALUtils.isTypeOf("ZPOOLVG",((IRItem)entity).getType())) {
						return "ZFS storage pools";
					} else if (OMDALUtils.isTypeOf("LVMVG",((IRItem)entity).getType())) {
						return "AIX native VGs";
					}
				}
				presentationEntity = getPresentationEntity(entity);
			}
			else if (entity instanceof PresentationEntity) {
				presentationEntity = session.getUtils().ensureDate((PresentationEntity) entity, queryDate);
			}

			if (presentationEntity == null) {
				return null;
			}
			
			if (presentationEntity instanceof PresentationItem) {
				return ((PresentationItem)presentationEntity).getPluralTypeName();
			}
			else if (presentationEntity instanceof PresentationConnection) {
				// There is no plural name for connections here, so the type name is returned as it
				// is.
				return presentationEntity.getTypeName();
			}

			return null;
			
		} catch (PresentationLayerException e) {
			return null;
		}		
	}

	/**
	 * Compares only the type's own name, exactly. Anything unmatched gives "N/A". Any Throwable,
	 * for example from a null item or type, is logged and a warning-decorated text is returned.
	 */
	public String getDBMDSFileType(IRItem dbmdsFile){
		try{
			String firsttype = (dbmdsFile.getType()).getName();
			if("DatabaseDataFiles".equals(firsttype)) {
				return "data files";
			} else if("DatabaseLogFiles".equals(firsttype)) {
				return "log files";
			} else if("DatabaseControlFiles".equals(firsttype)) {
				return "control files";
			} else if("DatabaseArchiveDests".equals(firsttype)) {
				return "archive destinations";
			} else if("DatabaseStandbyLogFiles".equals(firsttype)) {
				return "standby log files";
			} else if("DatabaseTemporaryFiles".equals(firsttype)) {
				return "temporary data files";
			} else if("DatabaseTemporaryUndoFiles".equals(firsttype)) {
				return "undo data files";
			}
			return "N/A";
		}catch(Throwable e){
			logger.alert("caught an exception: ",e);
			return TextDecorationUtils.warn("caught an exception");
		}
	}	
	
	/**
	 * Returns the Ontological Model (OM) entity type name of a given IR entity object
	 * @param entity an IR object of type IREntity 
	 * @return the OM Type name if it exists or null if the entity is null.
	 */
	public String getOMType(IREntity entity) {
		if (entity == null) {
			return null;
		}

		// Changes the passed entity so that its type is read at this tool's query date.
		entity.setQueryDate(queryDate);

		return entity.getType().getName();
	}

	/**
	 * Matches names exactly and case-sensitively, and skips properties that are not
	 * PresentationProperty. The HashSet collapses entries that are equal. No match gives an empty
	 * set.
	 */
	private Set<? extends PresentationProperty> getProperties(PresentationPropertyContainer container, String fullForm) 
	{
		Set<PresentationProperty> properties = new HashSet<PresentationProperty>();
		Set<? extends Property> baseProperties = container.getProperties();
		for (Property prop : baseProperties) {
			if ((prop instanceof PresentationProperty) && (prop.getName().equals(fullForm))) {
				properties.add((PresentationProperty) prop);
			}
		}

		return properties;
	}	

	/**
	 * Returns true iff the given {@code IRItem} represents database files.
	 * @param obj an {@code IRItem}
	 */
	public boolean isDatabaseFiles(IRItem obj) {
		if (DatabaseUtils.isDatabaseFilesType(obj.getType()))  {
			return true; 
		} 
		else {
			return false;
		}
	}

	/**
	 * Returns the default name to use as site name for items that do not have one.
	 */
	public String getUnknownSite() {
		return UNKNOWN_SITE;
	}
	
	/**
	 * Clears the internal cache of the presentation layer
	 */
	public boolean clearCache() {
		// Returns whatever the session reports for the clear.
		return this.session.clearCache();
	}
	
	/**
	 * Returns the current PresentationSession used by this tool. 
	 * This session contains information about the current query.
	 * Refer to the PresentationSession class for methods that can be called using the output of this tool for better information retrieval
	 * @return the current PresentationSession
	 */
	public PresentationSession getPresentationSession(){
		return this.session;
	}
}
