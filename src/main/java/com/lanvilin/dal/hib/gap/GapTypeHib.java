package com.lanvilin.dal.hib.gap;

import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.gap.GapTypeToGapTypeCategoryVOFactory;
import com.lanvilin.dal.vo.gap.GapTypeVO;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Hibernate;

/**
 * Represents a gap type node
 */
public class GapTypeHib implements Serializable, GapTypeVO {
    
    private static final ContLogger logger = ContLogger.getLogger(GapTypeHib.class);

    private static final long serialVersionUID = 6574036172901158249L;

    /**
     * Unique identifier of this node
     */
    private Integer id;

    /**
     * parent gap type.
     */
    private GapTypeHib gapType;

    /**
     * name of the gap type.
     */
    private String name;

    /**
     * Template that can be used by user interfaces to create descriptions of gaps of this type.
     * This template can contain placeholders that are replaced (on UIs) with current values of attributes and others.
     * Template example:

     Gap type {@linkplain #getId()}.
     Attribute A value: {att_val:A},
     Attribute B value: {att_val:B},
     Attribute C value: {att_val:C},
     IR entity field value: {<ir_entity_textual_id>.<ir_entity_field_textual_id>}

     In examples above, <ir_entity_textual_id> and <ir_entity_field_textual_id>
     are used as placeholders for textual identifiers of IR entity and IR entity field respectively.

     */
    private String descriptionTemplate;

    /**
     * severity to be assigned by default to gaps of this gap type.
     */
    private String defaultSeverity;
    
    /** Identifier of the rule associated with this gap type.*/
    private Integer associatedRuleId;
    
    /**
     * List of gap types under this branch
     */
    private Set gapTypes;
    
    /**
     * Gap Related Entity
     */
    private List gapRelatedEntities;

    /**
     * the unique textual identifier
     */
    private String uniqueTextualId;

    private String state;

    /**
     * Suppression date of this gap type.
     */
    private Date suppressionDate;

	private Blob text;
	private String gapTypeText;
	private boolean textInitiated = false;
	/**
	 * 1 means the gap type can be suppressed. Any other value, including null, means it cannot
	 * (see isCanSuppress).
	 */
	private Integer suppressable;

    /**
     * Default constructor for Hibernate
     */
    public GapTypeHib() {
    }

    /**
     * Constructs a container with a given id.
     * 
     * @param id id of the container
     */
    public GapTypeHib(Integer id) {
        this.id = id;
    }

    /**
     *
     * {@inheritDoc}
     */
    public Integer getId()
    {
        return id;
    }

    /**
     * Sets the id of the container.
     * 
     * @param id id to set to the container
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * {@inheritDoc}
     */
    public GapTypeVO getGapType()
    {
        return gapType;
    }

    /**
     * Sets a parent gap type.
     *
     * @param gapType a parent container to be set
     */
    public void setGapType(GapTypeVO gapType) {
        // The cast means only GapTypeHib instances or null are accepted as parent; other GapTypeVO
        // implementations throw ClassCastException.
        this.gapType = (GapTypeHib)gapType;
    }

    /**
     * gets the unique textual identifier
     * @return
     */
    public String getUniqueTextualId(){
        return uniqueTextualId;
    }

    /**
     * sets the unique textual identifier
     * @param id
     */
    public void setUniqueTextualId(String id){
        this.uniqueTextualId = id;
    }

	/**
	 *
	 * {@inheritDoc}
	 */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of the GapTypeHib to a given {@code name}.
     *
     * @param name name to set to this GapTypeHib
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the state of this gap type.
     */
    public String getState() {
    	return state;
    }

	/**
     * Sets the state of this gap type.
     */
    public void setState(String state) {
    	this.state = state;
    }

    /**
     * {@inheritDoc}
     */
    public Integer getAssociatedRuleId() {
        return associatedRuleId;
    }

    /**
     * Sets the associated rule id of this gap type.
     *
     * @param ruleId associated rule id of this gap type.
     */
    public void setAssociatedRuleId(Integer ruleId) {
        this.associatedRuleId = ruleId;
    }

    /**
     * Gets the child gap types of this GapTypeHib.
     *
     * @return the gap types of this GapTypeHib
     */
    public Set getGapTypes( ) {
        return gapTypes;
    }

    /**
     * Sets the child gap type list to this GapTypeHib.
     *
     * @param gapTypes child gap types to be set to this GapTypeHib
     */
    public void setGapTypes(Set gapTypes) {
        this.gapTypes = gapTypes;
    }

    /**
     * Gets the gap related entity list of this GapTypeHib.
     *
     * @return the GapRelatedEntities list of this GapTypeHib
     */
    public List getGapRelatedEntities( ) {
        return gapRelatedEntities;
    }

    /**
     * Sets the gap related entity to this GapTypeHib.
     *
     * @param gapRelatedEntitiesIdentifiers
     * 
     */
    public void setGapRelatedEntities(List<String> gapRelatedEntitiesIdentifiers) {
        this.gapRelatedEntities = gapRelatedEntitiesIdentifiers;
    }

    /**
     * Sets the description template.
     * {@see #descriptionTemplate}
     *
     * @param template description template to be set
     */
    public void setDescriptionTemplate(String template) {
        this.descriptionTemplate = template;
    }

    /**
     * Gets the description template.
     *
     * @return description template of this GapTypeHib
     */
    public String getDescriptionTemplate() {
        return descriptionTemplate;
    }

    /**
     * Sets the default severity.
     * {@see #defaultSeverity}
     *
     * @param severity default severity of gaps of this type
     */
    public void setDefaultSeverity(String severity) {
        this.defaultSeverity = severity;
    }

    /**
     * Gets the default severity.
     * {@see #defaultSeverity}
     *
     * @return the default severity of gaps of this type
     */
    public String getDefaultSeverity() {
        return defaultSeverity;
    }

    /**
     * Gets gap type category IDs associated with this gap type
     * 
     * @return category IDs associated with this gap type
     */
    public List<String> getCategoryIds() {
        GapTypeToGapTypeCategoryVOFactory factory = new GapTypeToGapTypeCategoryHibFactory();
        // Requires an assigned id, because getId() is dereferenced; call it only after the gap
        // type has been saved.
        return factory.getCategoriesByGapTypeId(this.getId().toString());
    }

    /**
     * Remove all GapTypeCategory objects associated with this gap type
     */
    public void removeCategories() {
        GapTypeToGapTypeCategoryVOFactory factory = new GapTypeToGapTypeCategoryHibFactory();
        // An unsaved gap type has no id and so no category links, so the removal call is skipped.
        if (id!=null){
            factory.removeCategoriesFromGapType(this.id.toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return "Gap type name: " + this.name;
    }


    /**
     * {@inheritDoc}
     */
    public Date getSuppressionDate() {
        return suppressionDate;
    }

    /**
     * {@inheritDoc}
     */
    public void setSuppressionDate(Date suppressionDate) {
        this.suppressionDate = suppressionDate;
    }
	
    /**{@inheritDoc} */
    @Override
	public String getGapTypeText() {
		// The decoded text is cached in gapTypeText, so the blob is read at most once per
		// instance. Replacing the blob through setText does not clear this cache; only
		// setGapTypeText updates it.
		if (gapTypeText == null) {
			// The blob is read inside a transaction scope, which the finally block closes whether
			// or not reading succeeded.
			TransactionScope scope = new TransactionScope();	
			try{
				Blob txt = getText();
				if (txt == null) {
					// A missing blob is cached as empty text, so later calls skip the transaction.
					gapTypeText = "";
				} else {
					// fetch if not cached
					try {
						byte[] bytes = null;
			            InputStream is = txt.getBinaryStream();
			            boolean isEmpty = (is.read() == 1);
			            if (isEmpty) {
			                bytes = new byte[0];
			            } else {
			                // Blob positions start at 1. The cast to int limits the read to blobs
			                // of at most Integer.MAX_VALUE bytes.
			                bytes = txt.getBytes(1, (int)txt.length());
			            }
						gapTypeText = new String(bytes, "UTF-8");
					} catch (IOException e) {
				        // On an IO or SQL failure the cache stays null, so the next call reads
				        // again. Any other Throwable caches empty text and is not retried.
				        logger.critical("error occured while converting Blob to String, gap type ID: " + this.id, e);
				    } catch (SQLException e) {
				    	logger.critical("error occured while converting Blob to String, gap type ID: " + this.id, e);
				    } catch (Throwable e) {
				    	gapTypeText = "";
				    }
				}
			}  finally {
				scope.close();
			}
		}
		return gapTypeText;
	}
	
	
    /**{@inheritDoc} */
    @Override
	public void setGapTypeText(String newText) {
		String txt = newText;
        // Null is stored as the empty string, so getGapTypeText never returns null after this
        // setter succeeds.
        if (txt == null)
            txt = "";
        
		InputStream is = StringToStreamCovertor.convertToInputStreamWithNullIndicator(txt);
		
		try {
			Blob blob = Hibernate.createBlob(is);
			setText(blob);
			// The cache is updated only after the blob is set. If blob creation fails, both the
			// old blob and the old cached text stay in place.
			this.gapTypeText = txt;
		} catch (IOException e) {
			logger.critical("Problem during creating texts for ticket", e);
		}
	}

	public Blob getText() {
		return text;
	}

	public void setText(Blob text) {
		this.text = text;
	}

	public Integer getSuppressable() 
	{
		return this.suppressable;
	}
	
	public void setSuppressable(Integer suppressable) 
	{
		this.suppressable = suppressable;
	}

	public void setCanSuppress(boolean canSuppress)
	{
		// true is stored as 1 and false as 0, matching the check in isCanSuppress.
		setSuppressable(canSuppress ? 1 : 0);
	}
	
	public boolean isCanSuppress() 
	{
		// Comparing through Integer.equals avoids unboxing, so a null suppressable reads as false
		// instead of throwing.
		return Integer.valueOf(1).equals(getSuppressable());
	}

}
