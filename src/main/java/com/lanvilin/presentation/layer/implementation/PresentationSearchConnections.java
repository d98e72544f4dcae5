/*
 * Searches stored connections for presentation connections whose convertor matches a
 * connection-type name and from/to item-type names, any of which may be null. The superclass gets
 * the IR type triples and candidate convertors from the layer and iterates the base connections
 * for each triple. Each connection is converted through the layer with this object as the
 * convertor filter, and acceptEntity then drops repeats by raw id.
 */
package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationConnectionType;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.PresentationConnectionImpl;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.map.ConnectionConvertor;

import java.nio.IntBuffer;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class PresentationSearchConnections extends PresentationSearchImpl<PresentationConnection, PresentationConnectionType, ConnectionTypeInformation, PresentationLayer.IRConnectionDetails, IRConnection> {
	
	private ConnectionTypeInformation information;

	public PresentationSearchConnections(PresentationLayerImpl layer, ConnectionTypeInformation information, Date queryDate) {
		super(layer, 
			  layer.getBaseIRTypes(information), 
			  layer.getPossibleConnectionTypes(information), 
			  queryDate);
		this.information = information;
	}
	
	@Override
	public boolean filter(PresentationConnectionType type) {
		// Each null field in information acts as a wildcard. Example: name "Uses", from null and
		// to "Server" accepts a convertor named Uses whose to-type names include Server, whatever
		// its from types.
		ConnectionConvertor another = (ConnectionConvertor) type;
		
		// check name is OK
		if ((information.name != null) && (!information.name.equals(another.getTypeName())))
			return false;

		// check that some fromItem is OK
		if ((information.from != null) && (!another.getFromTypesNames().contains(information.from)))
			return false;

		// check that some toItem is OK
		if ((information.to != null) && (!another.getToTypesNames().contains(information.to)))
			return false;

		// we passed the tests
		return true;
	}
	
	@Override
	protected PresentationConnection convert(IRConnection baseEntity) throws PresentationLayerConversionException {
		// Passes this as the filter so that only convertors accepted here are tried, and TRUE for
		// checkPrimaryOnly. Because a filter is given, failures here are not written to the
		// layer's failure cache.
		return layer.convertConnection(baseEntity, this, Boolean.TRUE , EmptySessionData.get());
	}

	@Override
	protected boolean evict(PresentationConnection convertedEntity) {
		return((PresentationConnectionImpl) convertedEntity).evict(Collections.emptySet());
	}

	@Override
	protected Iterator<IRConnection> getBaseIterator(PresentationLayer.IRConnectionDetails baseIRType) {
		return IRConnectionDVO.getConnectionsByTypesIterable(baseIRType.connectionType, baseIRType.fromType, baseIRType.toType, queryDate);
	}
    
	@Override
    protected boolean acceptEntity(PresentationConnection entity, Map<IntBuffer,Class<? extends PresentationEntity>> previousEntitiesIDs) {
    	// IntBuffer equality and hash code compare the wrapped ints, so equal raw id arrays
    	// collide. put returns the earlier class for a repeat, which rejects it. The put runs only
    	// after the superclass accepts, because && short-circuits.
    	return super.acceptEntity(entity, previousEntitiesIDs)  
    			&&  // accept only connections whose raw id was not recorded yet
    			(previousEntitiesIDs.put(IntBuffer.wrap(((PresentationConnectionImpl) entity).getRawUniqId()), entity.getClass()) == null);
    }	
}
