package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ConnMethodTypeHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * Lookups for connection method types, by id or by name.
 */
public abstract class ConnMethodTypeVOFactory {
	public static ConnMethodTypeVO findById(Integer id) throws ObjectNotFoundException {
		return (ConnMethodTypeVO) HibernateHome.findById(id, ConnMethodTypeHib.class.getName());
    }

    /**
     * retrieves the connection method type by name
     * @param name  connection method type name
     * @return connection method type with that name
     * @throws ObjectNotFoundException
     */
    public static ConnMethodTypeVO findByName(String name) throws ObjectNotFoundException{
        // create the sample object
        ConnMethodTypeHib connMethodTypeHib = new ConnMethodTypeHib();
        connMethodTypeHib.setName(name);

		// The example carries only the name set above. A null or empty list throws; otherwise the
		// first element is returned.
		List<ConnMethodTypeVO> list = (List<ConnMethodTypeVO>)HibernateHome.findByExample(connMethodTypeHib);

		if ( list ==null || list.isEmpty()) {
			throw new ObjectNotFoundException();
		} else {
			return list.get(0);
		}

    }

}
