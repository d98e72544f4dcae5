/*
 * Adds connections to or between aggregation containers for each plain connection whose ends sit
 * inside an AggregationItem. apply passes every non-connection straight to the result and collects
 * every connection, original and derived, in a working set. For each connection that is not
 * already an AggregationConnection, up to three AggregationConnections are derived: source
 * container to target, source container to target container, and source to target container. Each
 * derived connection carries the original as its single member, and non-containment ones are also
 * registered on the end items through addAggregatedConnection. The whole working set then goes
 * through AggregationUtils.mergeConnections, and that output joins the result.
 */
package com.lanvilin.aggregation.rules;

import com.lanvilin.aggregation.AggregationConnection;
import com.lanvilin.aggregation.AggregationItem;
import com.lanvilin.aggregation.AggregationRule;
import com.lanvilin.aggregation.utils.AggregationUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.implementation.PresentationItemImpl;
import com.lanvilin.presentation.map.EntityConvertor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This rule aggregates connections. If a connection connects items that are
 * inside aggregation containers, new connections will be created to or
 * between the containers.
 */
public class AggregateConnectionsRule implements AggregationRule {

	private static final ContLogger logger = ContLogger.getLogger(AggregateConnectionsRule.class);

    /**
     * Creates AggregateConnectionsRule object
     */
    public AggregateConnectionsRule(){
    }

    /* (non-Javadoc)
     * @see com.lanvilin.aggregation.AggregationRule#apply(java.util.Set)
     */
    @Override
    public Set<PresentationEntity> apply(Set<? extends PresentationEntity> entities) {
    	logger.entering();
    	Set<PresentationEntity> result = new HashSet<PresentationEntity>();
    	Set<PresentationConnection> connections = new HashSet<PresentationConnection>();
		for (PresentationEntity entity : entities) {
			if (entity instanceof PresentationConnection) {
				PresentationConnection connection = (PresentationConnection) entity;
				// The original connection stays in the working set even when derived connections
				// are created, so the merge step receives both.
				connections.add(connection);

				// Connections that are already aggregated are collected but produce no new
				// connections from their ends.
				if (entity instanceof AggregationConnection) {
					// existing aggregation connections are kept as they are
					continue;
				}

                // Ends that are not PresentationItemImpl raise ClassCastException here, while a
                // null end passes the cast unchanged.
                PresentationItemImpl itemFrom = (PresentationItemImpl)connection.getItemFrom();
                PresentationItemImpl itemTo = (PresentationItemImpl)connection.getItemTo();

                // A null end leaves its container null, and that switches off every branch below
                // that needs that end.
                PresentationItem containerFrom = null;
                if (itemFrom != null)
                    containerFrom = itemFrom.getItemIContainedIn();

                PresentationItem containerTo = null;
                if (itemTo != null)
                    containerTo = itemTo.getItemIContainedIn();


                // Two children of one container, such as A and B both inside X, give nothing to
                // draw outside X. Both containers null do not skip here, but then no branch below
                // matches.
                if ((containerFrom != null)&&(containerFrom.equals(containerTo))) {
					// if we process connection between two subelements of the
					// same container, nothing to do - skip

					continue;
				}

                // Each derived connection inherits this flag, and containment connections are not
                // registered on the end items.
                boolean isContainment = connection.isContainment();


				// For A inside aggregation X connected to B, this adds X to B. It is not added
				// when B is X itself.
				if ((containerFrom instanceof AggregationItem)
                    && (containerFrom != null)
                    && (!containerFrom.equals(itemTo))
                    && (itemTo != null))
                {
					// connect the container of the source item to the target
					// item, unless the target is that container
					AggregationConnection aggregationConnection = new AggregationConnection(containerFrom.getPresentationSession(),
                                                                        containerFrom,
                                                                        itemTo,
                                                                        Collections.singleton(connection),
                                                                        isContainment);
					connections.add(aggregationConnection);

					// Only the target end is registered, with the TO entry, because the derived
					// connection keeps itemTo as its target.
					if (!isContainment) {
						itemTo.addAggregatedConnection(connection, aggregationConnection, EntityConvertor.SpecialEntry.TO);
					}
				}

				// The containers differ here because the equal case was skipped above. For A in X
				// connected to B in Y, this adds X to Y, alongside X to B and A to Y from the
				// other two branches.
				if ((containerFrom instanceof AggregationItem
                    && containerTo instanceof AggregationItem)
                    &&(containerFrom != null)
                    &&(containerTo != null))
                {
					// if both ends of the connection are inside aggregation
					// containers - create the connection between the containers
					AggregationConnection aggregationConnection = new AggregationConnection(
                                                                        containerFrom.getPresentationSession(),
                                                                        containerFrom,
                                                                        containerTo,
                                                                        Collections.singleton(connection),
                                                                        isContainment);

					connections.add(aggregationConnection);

					if (!isContainment && itemFrom != null && itemTo != null) {
                        itemFrom.addAggregatedConnection(connection,
                            aggregationConnection, EntityConvertor.SpecialEntry.FROM);
                        itemTo.addAggregatedConnection(connection,
                            aggregationConnection, EntityConvertor.SpecialEntry.TO);
					}
				}

				// Mirrors the first branch: for A connected to B inside aggregation Y, this adds A
				// to Y, unless A is Y.
				if ((containerTo instanceof AggregationItem)
					&& (containerTo != null)
					&& (!containerTo.equals(itemFrom))
                    && (itemFrom != null))
				{
					// connect the source item to the container of the target
					// item, unless the source is that container
					AggregationConnection aggregationConnection = new AggregationConnection(
                                                                        itemFrom.getPresentationSession(),
																		itemFrom,
																		containerTo,
																		Collections.singleton(connection),
																		isContainment);
					connections.add(aggregationConnection);
					if (!isContainment) {
                        itemFrom.addAggregatedConnection(connection, aggregationConnection, EntityConvertor.SpecialEntry.FROM);
					}
				}

			} else {
				// not connection
				result.add(entity);
			}
		}

		// Merging runs once over every collected connection, so connections derived from different
		// originals can be combined in one pass.
		result.addAll(AggregationUtils.mergeConnections(connections));
    	logger.exiting(result);
		return result;
    }

}
