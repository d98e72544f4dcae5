package com.lanvilin.dal.so.gap;

import com.lanvilin.commons.util.table.TableRow;
import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Symptoms represent overall set of data contributing to a given gap.
 * They provide a technical identification of a gap together with all the contextual entities (IRItem) that
 * were identified to contribute to the given gap. Gaps have a display "name" associated to them, which is defined
 * by the parameters associated to them. There is no direct way to find a gap by its name in this API.
 *
 * For continuous verification, Symptoms have attributes to track their verification lifecycle, allowing them to be
 * re-verified and possibly updated or closed.
 * Additionally, it is allowed for a symptom to be marked as suppressed.
 *
 */
public interface Symptom extends ServiceObject, TableRow {

    // Logical entry

    public Integer getId();

    /**
     * @return SymptomType
     */
    public SymptomType getType();

    public String getDescription();

    public String getLongDescription();

    // Key entity dictionary

    public Set<SymptomKeyEntity> getKeyEntities();

    //Raw
    public String getKeyEntityRawValue(String keyName);

    //Finds a key entity
    public SymptomKeyEntity getKeyEntity(String keyName) throws IdentifierDoesNotMatchSymptom;

    /**
     * The getters declare only unchecked exceptions, so callers are not forced to catch them; the
     * add methods below also declare the checked KeyNameDoesNotMatchSymptomType.
     */
    public IRItem getKeyEntityAsIRItem(String keyName) throws IdentifierDoesNotMatchSymptom, KeyEntityTypeDoesNotMatchReturnType;

    public Set<IRItem> getKeyEntityAsIRItemsSet(String keyName) throws IdentifierDoesNotMatchSymptom, KeyEntityTypeDoesNotMatchReturnType;

    public String getKeyEntityAsString(String keyName) throws IdentifierDoesNotMatchSymptom, KeyEntityTypeDoesNotMatchReturnType;

    public List<String> getKeyEntityAsStringsList(String keyName) throws IdentifierDoesNotMatchSymptom, KeyEntityTypeDoesNotMatchReturnType;

    // Verification life cycle

    /**
     * @return Date
     */
    public Date getLastVerifiedDate();

    /**
     * @return Date
     */
    public Date getDetectionDate();

    /**
     * @param lastVerifiedDate
     */
    public void setLastVerifiedDate(Date lastVerifiedDate);

    /**
     * Returns null if gap is open, otherwise the date it was closed on
     *
     * @return Date
     */
    public Date getClosureDate();

    /**
     * @return SymptomState
     */
    public SymptomState getState();

    /**
     * @param date
     */
    public void close(Date date);

    /**
     * Reopens the symptom.
     *
     * @param date
     */
    public void open(Date date);

    /**
     * Suppresses this symptom until further notice.
     */
    public void suppress();

	/**
	 * @param date
	 *            the expiration date
	 */
	public void suppress(Date date);

	/**
	 * Stops the symptoms suppression.
	 */
	public void unsuppress();

	/**
	 * @return
	 *         <ul>
	 *         <li>true when the symptom is suppressed and the suppression date
	 *         either not defined or has not expired</li>
	 *         <li>false otherwise</li>
	 *         </ul>
	 */
	public boolean isSymptomSuppressed();

	/**
	 * @return
	 *         <ul>
	 *         <li>the date of the suppression expiration, if defined; or</li>
	 *         <li>null, otherwise</li>
	 *         </ul>
	 */
	public Date getSuppressionExpirationDate();

    /**
     * Adds an item for a key name.
     *
     * @param keyName
     * @param item
     * @throws KeyNameDoesNotMatchSymptomType
     */
    public void addItemKey(String keyName, IRItem item) throws TypeNotInitiated, KeyNameDoesNotMatchSymptomType, KeyEntityTypeDoesNotMatchReturnType;

    /**
     * Adds a set of items for a key name.
     *
     * @param keyName
     * @param items
     * @throws KeyNameDoesNotMatchSymptomType
     */
    public void addItemSetKey(String keyName, Set<IRItem> items) throws TypeNotInitiated, KeyNameDoesNotMatchSymptomType, KeyEntityTypeDoesNotMatchReturnType;

    /**
     * Assigns a string value to a key.
     *
     * @param keyName
     * @param value
     */
    public void addStringKey(String keyName, String value) throws TypeNotInitiated, KeyNameDoesNotMatchSymptomType, KeyEntityTypeDoesNotMatchReturnType;

    /**
     * Creates a key that contains an ordered list of values.
     * @param keyName
     * @param values
     */
    public void addStringListKey(String keyName, List<String> values) throws TypeNotInitiated, KeyNameDoesNotMatchSymptomType, KeyEntityTypeDoesNotMatchReturnType;

    /**
     * Gets the parameter value with the specified name
     *
     * @param name
     */
    public String getParameter(String name);

    /**
     * Adds or updates a parameter entry with the specified name and value.
     *
     * @param name
     * @param value
     */
    public void setParameter(String name, String value);

    /**
     * Gets all parameters map.
     *
     * @return parameters map
     */
    public Map<String, String> getParameters();

    public void replaceParameters(Map<String, String> parameters);

    public void setNote(String key, String note);

    public void appendNote(String key, String note);

    public void removeNote();

    public String getNote();

    /**
     * Only two states exist. Suppression is tracked apart from the state through suppress,
     * unsuppress and isSymptomSuppressed, so a suppressed symptom is still Open or Closed.
     */
    public enum SymptomState {
        Closed,
        Open
    };
}
