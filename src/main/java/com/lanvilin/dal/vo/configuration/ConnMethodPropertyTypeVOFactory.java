/*
 * Looks up a connection method property type by exact name within one connection method type,
 * using an HQL query through HibernateHome.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ConnMethodPropertyTypeHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

public abstract class ConnMethodPropertyTypeVOFactory {
    public static ConnMethodPropertyTypeVO findByNameAndConnMethodType(String name, ConnMethodTypeVO connMethodTypeVO) throws ObjectNotFoundException{

        StringBuilder queryString = new StringBuilder();
        Query query = null;

        queryString.append(" select cmt ");
        queryString.append(" from ConnMethodPropertyTypeHib as cmt where ");
        queryString.append(" cmt.name=:name ");
        queryString.append(" and cmt.connMethodType=:connMethodType ");

        query = HibernateHome.createQuery( queryString .toString());
        query.setString("name", name);
        // The type is bound by its id as an int, so connMethodTypeVO and its id must be non-null;
        // a null id fails when it is unboxed.
        query.setInteger("connMethodType", connMethodTypeVO.getId());

        List<ConnMethodPropertyTypeHib> list = (List<ConnMethodPropertyTypeHib>)query.list();

        // A null or empty list raises ObjectNotFoundException. With several matches, the first in
        // list order is returned.
        if ( list ==null || list.isEmpty()) {
            throw new ObjectNotFoundException();
        } else {
            return list.iterator().next();
        }
    }
}
