package com.lanvilin.presentation.map;

import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationLayer;

import java.util.List;
import java.util.Set;

/**
 * Each map is responsible to convert all the IR entities of given directory to the relevant presentation entities.
 */
public interface PresentationMap {

    /**
     * @return The connection types this map supports.
     */
    Set<ConnectionTypeInformation> getPossibleConnectionTypes()
            throws PresentationLayerMappingException;

    /**
     * @return The root items this map may create.
     * Mostly this is the same as the result of getPossibleItemTypes()
     * but in some cases we don't want to show all the possible items at the same time
     * but only the starting ones - So we use those.
     */
    Set<PresentationItemType> getRootItemsTypes();

    /**
     * @return The item types this map supports.
     */
    Set<String> getPossibleItemTypes()
            throws PresentationLayerMappingException;

    /**
     * @return The item type convertors that can convert the given item type.
     */
    Set<ItemConvertor> getItemsTypes(String itemType);

    /**
     * Name of this map. This interface sets no rule on its format or uniqueness.
     */
    String getName();

    /**
     * @return The connection type convertors that can convert the given connection type.
     */
    Set<ConnectionConvertor> getConnectionTypes(ConnectionTypeInformation ct);

    /**
     * @return The possible typeConnections that has the input type.
     */
    Set<IRItemType> getBaseIRTypes(String type);

    /**
     * @return The possible typeConnections that can be convert to the input type.
     */
    Set<PresentationLayer.IRConnectionDetails> getBaseIRTypes(ConnectionTypeInformation type);

    /**
     * @return The list of entity convertors that is permitted by the existing maps, and the IR entity
     * @param ir a specific ir we want to convert
     */
    List<? extends EntityConvertor> getPossibleConvertors(IREntity ir, Class<? extends EntityConvertor> classInterface) throws PresentationLayerMappingException;

    /**
     * @return The list of entity convertors that is permitted by the existing maps, and the PresentationEntity entity
     * @param entity a specific entity we want to convert
     */
    List<? extends PresentationEntityConvertor> getPossibleConvertors(PresentationEntity entity) throws PresentationLayerMappingException;
}
