/*
 * Loads a credential property type by id by handing HibernateHome a CredentialPropertyTypeHib
 * sample whose id is set to the requested value.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.CredentialPropertyTypeHib;
import com.lanvilin.dal.vo.HibernateHome;

public abstract class CredentialPropertyTypeVOFactory {
    public static CredentialPropertyTypeVO findById(Integer id) throws ObjectNotFoundException {
        CredentialPropertyTypeHib pt = new CredentialPropertyTypeHib();
        pt.setId(id);

        return (CredentialPropertyTypeVO) HibernateHome.findById(pt);
    }
}
