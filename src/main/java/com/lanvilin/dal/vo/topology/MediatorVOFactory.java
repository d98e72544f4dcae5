package com.lanvilin.dal.vo.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.topology.MediatorHib;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.configuration.ProbeVO;
import com.lanvilin.dal.vo.configuration.ProbeVOFactory;

import java.util.List;

/**
 * this class allows to create MediatorVO and handle it's persistence
 */
public class MediatorVOFactory {

	/** logger object */
	private static final ContLogger logger = ContLogger.getLogger(MediatorVOFactory.class);


	/** returns Mediator with this id */
	public static MediatorVO findById(Integer id) throws ObjectNotFoundException {
		return (MediatorVO)HibernateHome.findById(id,  MediatorHib.class.getName());
	}

	/** creates a new Mediator */
	public static MediatorVO create() {
		return new MediatorHib();
	}

	/** saves Mediator to DB */
	public static void save(MediatorVO mediatorVO) {
		// Saved as given; no defaults are filled in first.
		HibernateHome.save(mediatorVO);
	}

	/** returns the first Mediator with this name. Throws exception if none is found */
	public static MediatorVO findByName(String name) throws ObjectNotFoundException {
		List<MediatorVO> foundList = (List<MediatorVO>) HibernateHome.findByName(name, MediatorHib.class.getName());
		// An empty result throws, unlike AddressVOFactory.findByDetails, which returns null.
		if(foundList.size() == 0) {
			throw new ObjectNotFoundException("Mediator " + name + " wasn't found in DB");
		}
		// With duplicate names, whichever row the list yields first is returned.
		return foundList.iterator().next();
	}

	/** returns all the Mediators in DB */
	public static List<MediatorVO> findAll() {
		// An otherwise empty instance is the example used to fetch every stored mediator.
		MediatorVO mediatorVO = create();
		return (List<MediatorVO>) HibernateHome.findByExample(mediatorVO);
	}

	/** deletes Mediator from DB */
	public static void delete(MediatorVO mediatorVO) {

		//get all requests that belong to this mediator
		//and delete them
		List<RequestVO> requests = RequestVOFactory.getRequestVOByMediatorVO(mediatorVO);
		// Requests of this mediator are deleted before the mediator itself, so none is left
		// referencing it.
		for(RequestVO requestVO : requests){
			RequestVOFactory.delete(requestVO);
		}

		//get all probes that has this mediator and remove this mediator
		//from that probes
		List<ProbeVO> probes = ProbeVOFactory.getProbeVOByMediatorVO(mediatorVO);
		// Probes are kept, only detached: each is saved with a null mediator before the mediator
		// is deleted.
		for(ProbeVO probeVO : probes){
			probeVO.setMediator(null);
			ProbeVOFactory.save(probeVO);
		}

		//delete the mediator
		HibernateHome.delete(mediatorVO);

	}

}
