/*
 * Holds one persisted symptom: its type, a state string, several dates, a suppression flag, a set
 * of typed key entities and a set of name/value parameters. Key entities are created through
 * addEntity, which needs the type to be set and attaches a definition looked up from it. The typed
 * getters mostly check the identifier against the type's definitions before scanning the entity
 * set. Parameters behave as a string map over SymptomParamHib rows, and the note is one such
 * parameter that replaceParameters keeps. Reading the suppression state can clear an expired
 * suppression and flush it in its own transaction scope, and equality rests only on the key
 * entities and the type.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.gap.IdentifierDoesNotMatchSymptom;
import com.lanvilin.dal.so.gap.KeyEntityTypeDoesNotMatchReturnType;
import com.lanvilin.dal.so.gap.KeyNameDoesNotMatchSymptomType;
import com.lanvilin.dal.so.gap.Symptom;
import com.lanvilin.dal.so.gap.SymptomKeyEntity;
import com.lanvilin.dal.so.gap.SymptomKeyEntityDefinition;
import com.lanvilin.dal.so.gap.SymptomTypeFactory;
import com.lanvilin.dal.so.gap.TypeNotInitiated;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.gap.SymptomVO;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Hibernate implementation of the SymptomVO interface.
 */
public class SymptomHib implements SymptomVO {

    private static ContLogger logger = ContLogger.getLogger(SymptomHib.class);

    private static final long                 serialVersionUID = 9010955799178654195L;
    /**
     * The note is stored as an ordinary parameter under this name, and because PARAMETERS_TO_KEEP
     * contains it, replaceParameters never removes it.
     */
    private static final String               NOTE_PARAMETER_NAME = "A_B_C_NOTE_C_B_A";
    private static final Set<String>          PARAMETERS_TO_KEEP = Utils.asHashSet(new String[]{NOTE_PARAMETER_NAME});

    private Integer                           id;
    private String                            description;
    private String                            longDescription;
    private SymptomTypeHib                    type;
    /**
     * Holds the name of a Symptom.SymptomState constant; getState converts it with valueOf, so
     * null or any other string makes getState throw.
     */
    private String                            symptomState;
    private Set<SymptomKeyEntityHib>          keyEntities = new HashSet<SymptomKeyEntityHib>();
    private Set<SymptomParamHib>              params = new HashSet<SymptomParamHib>();
    private Date                              closureDate;
    private Date                              detectionDate;
    private Date                              lastVerifiedDate;
    private Date                              suppressionExpirationDate;
    /**
     * A value of 1 means suppressed; isSymptomSuppressed compares against Integer 1, so null and 0
     * both count as not suppressed.
     */
    private Integer                           suppressed;

    public SymptomHib() {}

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getSearchString()
     */
    public String getSearchString() {
        // The fields are joined with '#': for example id 7, presentation name "Disk", state Open,
        // description "d" and long description "ld" give "7#Disk#Open#d#ld". A null type or state
        // makes this throw.
        return id + "#" + type.getPresentationName() + "#" + getState().toString() + "#" + description + "#" + longDescription;
    }

    public Symptom.SymptomState getState() {
        return Symptom.SymptomState.valueOf(getSymptomState());
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#close(java.util.Date)
     */
    public void close(Date closureDate) {
        setClosureDate(closureDate);
        setSymptomState(Symptom.SymptomState.Closed.toString());
    }

    /**
     * Checks the name against the type's key-entity definitions, not against the entities actually
     * stored, so a defined identifier with no stored entity passes here and the caller then
     * returns null.
     */
    private boolean isIdentifierExists(String identifier) {
        for (SymptomKeyEntityDefinition def : getType().getKeyEntityDefinitions()) {
            if (def.getName().equals(identifier)) {
                return true;
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getKeyEntity(java.lang.String)
     */
    public SymptomKeyEntity getKeyEntity(String identifier) throws IdentifierDoesNotMatchSymptom {
        // An identifier unknown to the type throws; a known identifier with no matching entity
        // falls through to the final return null.
        if (!isIdentifierExists(identifier)) {
            throw new IdentifierDoesNotMatchSymptom();
        }

        for (SymptomKeyEntity entity : getKeyEntities()) {
            if (entity.getIdentifier().equals(identifier)) {
                return entity;
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getKeyEntityAsIRItem(java.lang.String)
     */
    public IRItem getKeyEntityAsIRItem(String identifier) throws IdentifierDoesNotMatchSymptom, KeyEntityTypeDoesNotMatchReturnType {
        if (!isIdentifierExists(identifier)) {
            throw new IdentifierDoesNotMatchSymptom();
        }

        for (SymptomKeyEntity entity : getKeyEntities()) {
            if (entity.getIdentifier().equals(identifier)) {
                // getItem itself throws KeyEntityTypeDoesNotMatchReturnType when the entity's
                // definition is not of the Item kind.
                return entity.getItem();
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getKeyEntityAsIRItemsSet(java.lang.String)
     */
    public Set<IRItem> getKeyEntityAsIRItemsSet(String identifier) throws IdentifierDoesNotMatchSymptom, KeyEntityTypeDoesNotMatchReturnType {
        if (!isIdentifierExists(identifier)) {
            throw new IdentifierDoesNotMatchSymptom();
        }

        for (SymptomKeyEntity entity : getKeyEntities()) {
            if (entity.getIdentifier().equals(identifier)) {
                return entity.getItems();
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getKeyEntityAsString(java.lang.String)
     */
    public String getKeyEntityAsString(String identifier) throws IdentifierDoesNotMatchSymptom, KeyEntityTypeDoesNotMatchReturnType {
        if (!isIdentifierExists(identifier)) {
            throw new IdentifierDoesNotMatchSymptom();
        }

        for (SymptomKeyEntity entity : getKeyEntities()) {
            if (entity.getIdentifier().equals(identifier)) {
                return entity.getString();
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getKeyEntityRawValue(java.lang.String)
     */
    public String getKeyEntityRawValue(String identifier) {
        // Unlike the typed getters, this skips the definition check and returns the stored encoded
        // string, or null when no entity has the identifier; the cast holds because keyEntities is
        // declared with SymptomKeyEntityHib elements.
        for (SymptomKeyEntity entity : getKeyEntities()) {
            if (entity.getIdentifier().equals(identifier)) {
                return ((SymptomKeyEntityHib) entity).getValue();
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getKeyEntityAsStringsList(java.lang.String)
     */
    public List<String> getKeyEntityAsStringsList(String identifier) throws IdentifierDoesNotMatchSymptom, KeyEntityTypeDoesNotMatchReturnType {
        // No identifier check here, so an identifier unknown to the type yields null instead of
        // IdentifierDoesNotMatchSymptom.
        for (SymptomKeyEntity entity : getKeyEntities()) {
            if (entity.getIdentifier().equals(identifier)) {
                return entity.getStrings();
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#isSymptomSuppressed()
     */
    public boolean isSymptomSuppressed() {
        // A suppressed type makes every symptom of that type count as suppressed, regardless of
        // its own flag and expiry date.
        if (getType().isSymptomTypeSuppressed()) {
            return true;
        } else if (Integer.valueOf(1).equals(getSuppressed())) {
            Date suppressionExpirationDate = getSuppressionExpirationDate();
            // An expired suppression is cleared on read: unsuppress sets the flag to 0 and the
            // date to null, and the finally block flushes and closes the new scope even if
            // unsuppress throws. A null expiry never lapses.
            if (suppressionExpirationDate != null &&
                            System.currentTimeMillis() > suppressionExpirationDate.getTime()) {
                TransactionScope scope = new TransactionScope();
                try {
                    unsuppress();
                } finally {
                    TransactionScope.executeFlush();
                    scope.close();
                }
            }
        }
        // The flag is read again so that a suppression cleared just above reports false; for
        // example, an expiry one second in the past ends with flag 0 and a false result.
        return Integer.valueOf(1).equals(getSuppressed());
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#open(java.util.Date)
     */
    public void open(Date lastVerifiedDate) {
        setLastVerifiedDate(lastVerifiedDate);
        setSymptomState(Symptom.SymptomState.Open.toString());
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#suppress()
     */
    public void suppress() {
        // A null expiry date means the suppression lasts until unsuppress is called.
        suppress(null);
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#suppress(java.util.Date)
     */
    public void suppress(Date expirationDate) {
        setSuppressed(1);
        setSuppressionExpirationDate(expirationDate);
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#unsuppress()
     */
    public void unsuppress() {
        setSuppressed(0);
        setSuppressionExpirationDate(null);
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getClosureDate()
     */
    public Date getClosureDate() {
        return closureDate;
    }

    public void setClosureDate(Date closureDate) {
        this.closureDate = closureDate;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getDescription()
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getId()
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getKeyEntities()
     */
    @SuppressWarnings("unchecked")
    public Set<SymptomKeyEntity> getKeyEntities() {
        // The raw cast exposes the same backing set under the interface element type, so anything
        // added through the returned set goes into keyEntities.
        return (Set) keyEntities;
    }

    public void setKeyEntities(Set<SymptomKeyEntityHib> keyEntities) {
        this.keyEntities = keyEntities;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getDetectionDate()
     */
    public Date getDetectionDate() {
        return detectionDate;
    }

    public void setDetectionDate(Date detectionDate) {
        this.detectionDate = detectionDate;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getLastVerifiedDate()
     */
    public Date getLastVerifiedDate() {
        return lastVerifiedDate;
    }

    public void setLastVerifiedDate(Date lastVerifiedDate) {
        this.lastVerifiedDate = lastVerifiedDate;
    }

    public Integer getSuppressed() {
        return suppressed;
    }

    public void setSuppressed(Integer suppressed) {
        this.suppressed = suppressed;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getSuppressionExpirationDate()
     */
    public Date getSuppressionExpirationDate() {
        return suppressionExpirationDate;
    }

    public void setSuppressionExpirationDate(Date suppressionExpirationDate) {
        this.suppressionExpirationDate = suppressionExpirationDate;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getType()
     */
    public SymptomTypeHib getType() {
        return type;
    }

    public void setType(SymptomTypeHib type) {
        this.type = type;
    }

    public String getSymptomState() {
        return symptomState;
    }

    public void setSymptomState(String symptomState) {
        this.symptomState = symptomState;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#addItemKey(java.lang.String, com.lanvilin.dal.so.ir.IRItem)
     */
    public void addItemKey(String name, IRItem value) throws TypeNotInitiated, KeyNameDoesNotMatchSymptomType, KeyEntityTypeDoesNotMatchReturnType {
        // addEntity puts the new entity into keyEntities before setItem checks the definition
        // kind, so a KeyEntityTypeDoesNotMatchReturnType here leaves an entity with no value in
        // the set.
        SymptomKeyEntityHib key = addEntity(name);
        key.setItem(value);
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#addItemSetKey(java.lang.String, java.util.Set)
     */
    public void addItemSetKey(String name, Set<IRItem> value) throws TypeNotInitiated, KeyNameDoesNotMatchSymptomType, KeyEntityTypeDoesNotMatchReturnType {
        SymptomKeyEntityHib key = addEntity(name);
        key.setItems(value);
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#addStringKey(java.lang.String, java.lang.String)
     */
    public void addStringKey(String name, String value) throws TypeNotInitiated, KeyNameDoesNotMatchSymptomType, KeyEntityTypeDoesNotMatchReturnType {
        SymptomKeyEntityHib key = addEntity(name);
        key.setString(value);
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#addStringListKey(java.lang.String, java.util.List)
     */
    public void addStringListKey(String name, List<String> value) throws TypeNotInitiated, KeyNameDoesNotMatchSymptomType, KeyEntityTypeDoesNotMatchReturnType {
        SymptomKeyEntityHib key = addEntity(name);
        key.setStrings(value);
    }

    /**
     * Every call builds a new entity bound to this symptom, with a definition found by name
     * through SymptomTypeFactory. A null type throws TypeNotInitiated before the lookup is made.
     */
    private SymptomKeyEntityHib addEntity(String name) throws TypeNotInitiated, KeyNameDoesNotMatchSymptomType {

        if (type == null) {
            throw new TypeNotInitiated();
        }

        SymptomKeyEntityDefinition keyDef = SymptomTypeFactory.findByKeyEntityDefinition(type, name);
        SymptomKeyEntityHib key = new SymptomKeyEntityHib();
        key.setSymptom(this);
        key.setDefinition(keyDef);

        // The entity joins the set while its value is still unset; the calling add*Key method
        // supplies the value afterwards.
        keyEntities.add(key);
        return key;
    }

    @Override
    public int hashCode() {
        // Only keyEntities and type feed the hash, which matches equals; id, state, dates and
        // parameters are ignored, so two rows with the same type and key entities hash and compare
        // as equal.
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((keyEntities == null) ? 0 : keyEntities.hashCode());
        result = PRIME * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final SymptomHib other = (SymptomHib) obj;
        if (keyEntities == null) {
            if (other.keyEntities != null)
                return false;
        } else if (!new HashSet<SymptomKeyEntityHib>(keyEntities).equals(new HashSet<SymptomKeyEntityHib>(other.keyEntities)))
            return false;
        if (type == null) {
            if (other.type != null)
                return false;
        } else if (!type.equals(other.type))
            return false;
        return true;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Params
    // /////////////////////////////////////////////////////////////////////////

    public Set<SymptomParamHib> getParams() {
        return params;
    }

    public void setParams(Set<SymptomParamHib> params) {
        this.params = params;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getParameter(java.lang.String)
     */
    public String getParameter(String name) {
        // A null name always yields null; if several rows share the name, whichever the set
        // iterates first wins.
        if (name == null) {
            return null;
        }

        Set<SymptomParamHib> parameters = getParams();
        if (parameters != null) {
            for (SymptomParamHib p : parameters) {
                if (name.equals(p.getName())) {
                    return p.getValue();
                }
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#setParameter(java.lang.String, java.lang.String)
     */
    public void setParameter(String name, String value) {
        // Null or empty values are ignored, so this method cannot clear a parameter; removal
        // happens only in replaceParameters and removeNote.
        if (name == null || value == null || "".equals(value)) {
            return;
        }

        boolean changed = false;
        Set<SymptomParamHib> parameters = getParams();
        if (parameters != null) {
            // Every row with a matching name gets the new value, and a new row is added only when
            // none matched.
            for (SymptomParamHib p : parameters) {
                if (name.equals(p.getName())) {
                    p.setValue(value);
                    changed = true;
                }
            }
            if (!changed) {
                params.add(new SymptomParamHib(this, name, value));
            }
        } else {
            // no parameter set yet
            params = new HashSet<SymptomParamHib>();
            params.add(new SymptomParamHib(this, name, value));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#getParameters()
     */
    public Map<String, String> getParameters() {
        Map<String, String> result = new HashMap<String, String>();
        Set<SymptomParamHib> parameters = getParams();
        if (parameters != null) {
            for (SymptomParamHib p : parameters) {
                // If two rows share a name, the one iterated last wins, and HashSet iteration
                // order is unspecified.
                result.put(p.getName(), p.getValue());
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.vo.gap.SymptomVO#replaceParameters(java.util.Map)
     */
    public void replaceParameters(Map<String, String> paramsMap) {
        // A null map is treated as empty, which removes every parameter except those in
        // PARAMETERS_TO_KEEP.
        Map<String, String> map = paramsMap != null ? paramsMap : new HashMap<String, String>();
        Set<SymptomParamHib> parameters = getParams();
        Set<String> paramsToRemove = new HashSet<String>();
        // When no set is loaded, a local set is used only so the loops have something to read;
        // setParameter later creates the field itself.
        if (parameters == null) {
            parameters = new HashSet<SymptomParamHib>();
        } else {
            // Every current name outside PARAMETERS_TO_KEEP starts out as a candidate for removal.
            for (SymptomParamHib p : parameters) {
                if (!PARAMETERS_TO_KEEP.contains(p.getName())) {
                    paramsToRemove.add(p.getName());
                }
            }
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Taking the key off the removal list comes first, so an entry with an empty value,
            // which setParameter ignores, leaves any existing parameter of that name with its old
            // value.
            paramsToRemove.remove(entry.getKey());
            setParameter(entry.getKey(), entry.getValue());
        }
        for (String pName : paramsToRemove) {
            // Iterating over a copy lets rows be removed from the live set without a
            // ConcurrentModificationException. Example: current a, b and the note with map {b:
            // "2", c: "3"} gives removal list {a}; b is updated, c is added, a is removed and the
            // note stays.
            for (SymptomParamHib p : new HashSet<SymptomParamHib>(getParams())) {
                if (pName.equals(p.getName())) {
                    getParams().remove(p);
                }
            }
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // super.toString is Object's class-name-and-hash form, because no superclass is declared.
        return "ID: " + id + "    " + super.toString();
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    /**
     * Replaces any existing note with a single new header-and-text block; a null note changes
     * nothing, while an empty note still stores the header.
     */
    public void setNote(String username, String note) {
        if (note != null) {
            setParameter(NOTE_PARAMETER_NAME, formatNote(username, null, note));
        }
    }

    public void removeNote() {
        if (getParameter(NOTE_PARAMETER_NAME) != null) {
            // A copy is iterated so that rows can be removed from the live set during the loop.
            for (SymptomParamHib p : new HashSet<SymptomParamHib>(getParams())) {
                if (NOTE_PARAMETER_NAME.equals(p.getName())) {
                    getParams().remove(p);
                }
            }
        }
    }

    /**
     * The existing note, if any, is passed in so that the new block is appended after it instead
     * of replacing it.
     */
    public void appendNote(String username, String note) {
        if (note != null) {
            setParameter(NOTE_PARAMETER_NAME, formatNote(username, getParameter(NOTE_PARAMETER_NAME), note));
        }
    }

    private String formatNote(String username, String oldNote, String newNote) {
        String currentNote = Utils.nvl(oldNote, "");
        // The blank-line separator is added only when an old note exists, so the first block
        // starts directly with the dashes.
        String prefix = (currentNote.isEmpty() ? "" : "\n\n") + "------- ";
        // Example: no old note, user "u1" and text "hi" give "------- Comment from: u1, Created
        // at: " followed by the current date, then " -------\nhi"; an empty or null user drops the
        // "Comment from" part.
        if (!Utils.nvl(username, "").isEmpty()) {
            prefix += "Comment from: " + username + ", ";
        }
        prefix += "Created at: " + DateUtil.formatCurrentDate() + " -------\n";
        return currentNote + prefix + newNote;
    }

    public String getNote() {
        return getParameter(NOTE_PARAMETER_NAME);
    }

}
