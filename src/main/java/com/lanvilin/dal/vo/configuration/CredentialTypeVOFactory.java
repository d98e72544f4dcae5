package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.CredentialTypeHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

public abstract class CredentialTypeVOFactory {
    /**
     * Returns the first type whose description matches, or throws ObjectNotFoundException when
     * none does.
     */
    public static CredentialTypeVO findByDescription(String description) throws ObjectNotFoundException{
        // create the sample object
        CredentialTypeHib cred = new CredentialTypeHib();
        cred.setDescription(description);

        // return the list
        List<CredentialTypeVO> creds = (List<CredentialTypeVO>)HibernateHome.findByExample(cred);

        // return the first match, or throw if nothing was found
        if (creds.isEmpty() == false) {
            return creds.get(0);
        } else {
            throw new ObjectNotFoundException();
        }
    }

    public static CredentialTypeVO findById(Integer id) throws ObjectNotFoundException {
        // create the sample object
        CredentialTypeHib cred = new CredentialTypeHib();
        // Only the id is set on the sample handed to findById.
        cred.setId(id);

        // return
        return (CredentialTypeVO)HibernateHome.findById(cred);
    }
}
