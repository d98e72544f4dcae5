package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.topology.MediatorMetaDataHib;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.so.topology.MediatorMetaData;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.topology.MediatorVO;
import com.lanvilin.dal.vo.topology.MediatorVOFactory;

import java.util.List;

public class MediatorFactory {

	private static final ContLogger logger = ContLogger.getLogger(MediatorFactory.class);

	/**
	 * checks if given mediator is the local one, identified by its name
	 *
	 * @param mediator
	 * @return
	 */
	public static boolean isLocalMediator(Mediator mediator) {
		// The local mediator is recognised only by this exact, case-sensitive name, which
		// getDefaultMediator also looks up.
		return "Local Scan Server".equals(mediator.getName());
	}

	/**
	 * finds mediator for given id
	 *
	 * @param id
	 *            mediator id
	 * @return mediator object
	 * @throws ObjectNotFoundException
	 *             if there is no such mediator
	 */
	public static Mediator findById(Integer id) throws ObjectNotFoundException {
		return MediatorVOFactory.findById(id);
	}

	/**
	 * creates new mediator instance
	 *
	 * @return
	 */
	public static Mediator create() {
		return MediatorVOFactory.create();
	}

	/**
	 * saves given mediator
	 *
	 * @param mediator
	 */
	public static void save(Mediator mediator) {
		// Only MediatorVO instances can be saved. Other implementations fail the cast.
		MediatorVOFactory.save((MediatorVO) mediator);
	}

	/**
	 * searches for mediator for given name
	 *
	 * @param name
	 *            mediator's name to search
	 * @return mediator instance
	 * @throws ObjectNotFoundException
	 */
	public static Mediator findByName(String name) throws ObjectNotFoundException {
		return MediatorVOFactory.findByName(name);
	}

	/**
	 * finds default mediator, i.e. the local scan server
	 *
	 * @return the default mediator, or null if it does not exist
	 */
	public static Mediator getDefaultMediator() {
		try {
			// This must match the name tested in isLocalMediator.
			return MediatorFactory.findByName("Local Scan Server");
		} catch (ObjectNotFoundException e) {
			logger.critical("Default Meddiator does not exist!", e);
			// Callers get null rather than an exception when the local scan server is missing, so
			// they must check for it.
			return null;
		}
	}

	/**
	 * finds all available mediators
	 *
	 * @return collection of all available mediators
	 */
	public static List<Mediator> findAll() {
		List lists = MediatorVOFactory.findAll();
		return lists;
	}

	/**
	 * deletes given mediator
	 *
	 * @param mediator
	 *            to be deleted
	 */
	public static void delete(Mediator mediator) {
		// Metadata is found by the mediator's id and read before the mediator itself is deleted.
		MediatorMetaData mediatorMetaData = getMetaData(mediator.getId());

		MediatorVOFactory.delete((MediatorVO) mediator);

		// A mediator without metadata is still deleted. getMetaData has already logged an alert
		// and returned null.
		if (mediatorMetaData != null) {
			HibernateHome.delete((MediatorMetaDataHib) mediatorMetaData);
		}
	}

	/**
	 * Retrieves {@link MediatorMetaData metadata} for a mediator of given ID
	 * @param mediatorId
	 * @return
	 */
	public static MediatorMetaData getMetaData(Integer mediatorId) {
		try {
			return (MediatorMetaData) HibernateHome.findById(mediatorId, MediatorMetaDataHib.class.getName());
		} catch (ObjectNotFoundException e) {
			logger.alert("Meta data wasn't found for mediator id " + mediatorId);
			return null;
		}
	}
}
