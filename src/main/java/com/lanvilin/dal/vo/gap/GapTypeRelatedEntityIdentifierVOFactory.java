/*
 * Data access contract for related-entity identifiers: create, save or update, delete, and look up
 * all of them, by numeric id, by owning gap type, or by parent identifier.
 */
package com.lanvilin.dal.vo.gap;

import java.util.Collection;
import java.util.List;

public interface GapTypeRelatedEntityIdentifierVOFactory
{
    public Collection<GapTypeRelatedEntityIdentifierVO> findAll();
    public GapTypeRelatedEntityIdentifierVO findById(int id);
    public GapTypeRelatedEntityIdentifierVO create();
    public void saveOrUpdate(GapTypeRelatedEntityIdentifierVO identifier);
    /**
     * Callers must be ready for IllegalArgumentException, which delete declares.
     */
    public void delete(GapTypeRelatedEntityIdentifierVO identifier)
        throws IllegalArgumentException;
    public Collection<GapTypeRelatedEntityIdentifierVO> findByOwnerGapType(GapTypeVO gapType);
    public List<GapTypeRelatedEntityIdentifierVO> findByParentIdentifier(GapTypeRelatedEntityIdentifierVO parentIdentifier);
}
