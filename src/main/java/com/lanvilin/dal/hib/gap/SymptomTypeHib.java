/*
 * Holds one symptom type's stored fields and exposes them through SymptomTypeVO, with the
 * suppressed and abstract flags kept as Integer values where 1 means set. isSymptomTypeSuppressed
 * clears an expired suppression before reporting it. It calls unsuppress inside a TransactionScope
 * and flushes, so a read can also write. Key entity definitions are held as a set of the Hib type
 * and handed out through an unchecked cast to the interface type. Children are not stored but
 * fetched from SymptomTypeFactory on each call.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.gap.SymptomKeyEntityDefinition;
import com.lanvilin.dal.so.gap.SymptomType;
import com.lanvilin.dal.so.gap.SymptomTypeFactory;
import com.lanvilin.dal.vo.gap.SymptomTypeVO;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class SymptomTypeHib implements SymptomTypeVO {
    private static final long serialVersionUID = -2816645395994713919L;
    private Integer id;
    private String name;
    private String presentationName;
    private String descriptionTemplate;
    private String longDescriptionTemplate;
    private String symptomDetector;
    private SymptomTypeHib parent;
    /**
     * Null means no end date, so a suppression with no date never lapses on its own.
     */
    private Date suppressionExpirationDate;
    /**
     * Only the value 1 counts as suppressed; 0, null or any other number reads as not suppressed.
     */
    private Integer suppressed;
    /**
     * isAbstract treats only 1 as abstract, and setAbstract writes 1 or 0.
     */
    private Integer isAbstractSymptomType;
    private String suppressionWarning;
    /**
     * Expected to hold the exact name of a SuppressionWarningType constant;
     * getSuppressionWarningType falls back to INFO when it does not.
     */
    private String suppressionWarningTypeStr;

    /**
     * Starts as an empty set so a new instance can take definitions without a setter call;
     * setKeyEntityDefinitions replaces the set object itself.
     */
    private Set<SymptomKeyEntityDefinitionHib> keyEntityDefinitions = new HashSet<SymptomKeyEntityDefinitionHib>();

    /**
     * Reports suppression, clearing an expired one first as a side effect. Example: suppressed is
     * 1 and the expiration date is one minute in the past, so unsuppress sets suppressed to 0 and
     * the date to null, the flush runs and the method returns false. With a null or future date
     * the flag stays 1 and it returns true.
     */
    @Override
    public boolean isSymptomTypeSuppressed() {
        // Comparing with Integer.valueOf(1).equals keeps a null suppressed value from throwing.
        if (Integer.valueOf(1).equals(getSuppressed())) {
            Date expiryDate = getSuppressionExpirationDate();
            // The test is strictly later than the expiry, so at the exact expiry millisecond the
            // type still counts as suppressed.
            if (expiryDate != null && (System.currentTimeMillis() > expiryDate.getTime())) {
                // unsuppress
                TransactionScope scope = new TransactionScope();
                // The flush and scope close sit in finally, so the scope is closed even when
                // unsuppress throws.
                try {
                    this.unsuppress();
                }
                finally {
                    TransactionScope.executeFlush();
                    scope.close();
                }
            }
        }
        // Reads the field again because unsuppress may have just changed it.
        return Integer.valueOf(1).equals(this.getSuppressed());
    }

    /**
     * Suppress the symptom type, setting suppressed to 1 and setting the
     * suppressed expiration date
     * 
     * @param expiration
     *            - the time to suppress the symptom type
     */
    @Override
    public void suppress(Date expiration) {
        // With a null expiration the type stays suppressed with no end, since only a set date lets
        // isSymptomTypeSuppressed lift it.
        this.setSuppressed(1);
        this.setSuppressionExpirationDate(expiration);
    }

    /**
     * Unsuppress the symptom type, setting suppressed to 0 and setting suppress
     * expiration date to null
     */
    @Override
    public void unsuppress() {
        this.setSuppressed(0);
        this.setSuppressionExpirationDate(null);
    }

    @Override
    public String getDescriptionTemplate() {
        return this.descriptionTemplate;
    }

    public void setDescriptionTemplate(final String descriptionTemplate) {
        this.descriptionTemplate = descriptionTemplate;
    }

    @Override
    public Integer getId() {
        return this.id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * Get the Key Entity Definitions for the symptom type
     * 
     * @return the key entity definitions
     */
    @Override
    @SuppressWarnings("unchecked")
    public Set<SymptomKeyEntityDefinition> getKeyEntityDefinitions() {
        // The double cast through Set<?> returns the backing set itself, not a copy, so adding or
        // removing through it changes this object.
        return (Set<SymptomKeyEntityDefinition>) (Set<?>) this.keyEntityDefinitions;
    }

    @SuppressWarnings("unchecked")
    public void setKeyEntityDefinitions(final Set<SymptomKeyEntityDefinition> keyEntityDefs) {
        // Stores the given set itself, and no check is made on its element type.
        this.keyEntityDefinitions = (Set<SymptomKeyEntityDefinitionHib>) (Set<?>) keyEntityDefs;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String getPresentationName() {
        return this.presentationName;
    }

    public void setPresentationName(final String presentationName) {
        this.presentationName = presentationName;
    }

    public Integer getSuppressed() {
        return this.suppressed;
    }

    public void setSuppressed(final Integer suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * get the suppression expiration date
     * 
     * @return the expiration date of suppression
     */
    @Override
    public Date getSuppressionExpirationDate() {
        // Returns the stored Date object itself; only the setter makes a copy.
        return suppressionExpirationDate;
    }

    /**
     * set the suppression expiration date to a clone of the new date
     * 
     * @param supressionExpirationDate
     *            - the new date to set the expiration to
     */
    public void setSuppressionExpirationDate(Date supressionExpirationDate) {
        if (supressionExpirationDate != null) {
            // Copying the Date keeps later changes to the caller's object from moving this type's
            // expiry.
            this.suppressionExpirationDate = new Date(supressionExpirationDate.getTime());
        }
        else {
            this.suppressionExpirationDate = null;
        }
    }

    @Override
    public String getSymptomDetector() {
        return this.symptomDetector;
    }

    public void setSymptomDetector(final String symptomDetector) {
        this.symptomDetector = symptomDetector;
    }

    /**
     * Mixes five fields with the multiplier 31, and a null field adds 0. It leaves out the id,
     * long description, suppression fields and parent. Every field it reads is also compared in
     * equals, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((this.descriptionTemplate == null) ? 0 : this.descriptionTemplate.hashCode());
        result = PRIME * result + ((this.keyEntityDefinitions == null) ? 0 : this.keyEntityDefinitions.hashCode());
        result = PRIME * result + ((this.name == null) ? 0 : this.name.hashCode());
        result = PRIME * result + ((this.presentationName == null) ? 0 : this.presentationName.hashCode());
        result = PRIME * result + ((this.symptomDetector == null) ? 0 : this.symptomDetector.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // SymptomTypeHib.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SymptomTypeHib other = (SymptomTypeHib) obj;
        if (this.descriptionTemplate == null) {
            if (other.descriptionTemplate != null) {
                return false;
            }
        }
        else if (!this.descriptionTemplate.equals(other.descriptionTemplate)) {
            return false;
        }
        // The long description template is compared here even though hashCode does not use it;
        // this only means some unequal objects share a hash.
        if (this.longDescriptionTemplate == null) {
            if (other.longDescriptionTemplate != null) {
                return false;
            }
        }
        else if (!this.longDescriptionTemplate.equals(other.longDescriptionTemplate)) {
            return false;
        }
        if (this.keyEntityDefinitions == null) {
            if (other.keyEntityDefinitions != null) {
                return false;
            }
        }
        else
            // compare copies of both collections as plain HashSets
            if (!new HashSet<SymptomKeyEntityDefinitionHib>(this.keyEntityDefinitions)
                    .equals(new HashSet<SymptomKeyEntityDefinitionHib>(other.keyEntityDefinitions))) {
                return false;
            }

        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        }
        else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.presentationName == null) {
            if (other.presentationName != null) {
                return false;
            }
        }
        else if (!this.presentationName.equals(other.presentationName)) {
            return false;
        }
        if (this.symptomDetector == null) {
            if (other.symptomDetector != null) {
                return false;
            }
        }
        else if (!this.symptomDetector.equals(other.symptomDetector)) {
            return false;
        }

        return true;
    }

    @Override
    public String getSuppressionWarning() {
        return suppressionWarning;
    }

    public void setSuppressionWarning(final String suppressionWarning) {
        this.suppressionWarning = suppressionWarning;
    }

    /**
     * @return the suppressionWarningTypeStr string
     */
    public String getSuppressionWarningTypeStr() {
        return suppressionWarningTypeStr;
    }

    /**
     * @param suppressionWarningTypeStr
     *            the suppressionWarningTypeStr to set string
     */
    public void setSuppressionWarningTypeStr(String suppressionWarningTypeStr) {
        this.suppressionWarningTypeStr = suppressionWarningTypeStr;
    }

    /**
     * valueOf matches the stored string to a constant name exactly and is case-sensitive. A null
     * string or a name with no matching constant throws, and the catch turns that into INFO.
     * Example: the lowercase spelling of a valid constant name yields INFO.
     */
    @Override
    public SymptomType.SuppressionWarningType getSuppressionWarningType() {
        try {
            return SymptomType.SuppressionWarningType.valueOf(getSuppressionWarningTypeStr());
        }
        catch (Exception e) {
            // any exception type - by default put INFO
            return SymptomType.SuppressionWarningType.INFO;
        }
    }

    @Override
    public SymptomTypeHib getParent() {
        return parent;
    }

    public void setParent(SymptomTypeHib parent) {
        this.parent = parent;
    }

    /**
     * Get the integer representation of isAbstract
     */
    public Integer getIsAbstractSymptomType() {
        return isAbstractSymptomType;
    }

    /**
     * Set the integer representation of isAbstract
     */
    public void setIsAbstractSymptomType(Integer isAbstractSymptomType) {
        this.isAbstractSymptomType = isAbstractSymptomType;
    }

    @Override
    public boolean isAbstract() {
        // A null or 0 value reads as not abstract.
        return Integer.valueOf(1).equals(isAbstractSymptomType);
    }

    public void setAbstract(boolean isAbstract) {
        this.isAbstractSymptomType = isAbstract
                ? Integer.valueOf(1)
                : Integer.valueOf(0);
    }

    /**
     * Nothing is cached here; each call asks SymptomTypeFactory, so the result depends on that
     * lookup at call time.
     */
    @Override
    public Set<SymptomType> getChildren() {
        return SymptomTypeFactory.getChildrenOfSymptomType(this);
    }

    @Override
    public String getLongDescriptionTemplate() {
        return this.longDescriptionTemplate;
    }

    public void setLongDescriptionTemplate(String longDescriptionTemplate) {
        this.longDescriptionTemplate = longDescriptionTemplate;
    }

    /**
	 * Just apply the new fields and only the new fields to the given argument
	 * 
	 * @param hib
	 *            the symptom type to apply changes to
	 */
    public void applyNewFields(SymptomTypeHib hib) {
        // Copies the two description templates, presentation name, expiration date, detector and
        // the two warning fields onto the argument. The target keeps its own id, name, parent,
        // suppressed flag, abstract flag and key entity definitions.
        hib.setDescriptionTemplate(this.descriptionTemplate);
        hib.setLongDescriptionTemplate(this.longDescriptionTemplate);
        hib.setPresentationName(this.presentationName);
        // Going through the setter gives the target its own copy of the date.
        hib.setSuppressionExpirationDate(this.suppressionExpirationDate);
        hib.setSymptomDetector(this.symptomDetector);
        hib.setSuppressionWarning(this.suppressionWarning);
        hib.setSuppressionWarningTypeStr(suppressionWarningTypeStr);

    }
}
