/*
 * Stores named string settings, with the name also serving as the entity id. save and findByName
 * go through HibernateHome, and findValueByName turns a missing row into null. main shows the
 * order the lookups are called in: begin a transaction, read, then commit.
 */
package com.lanvilin.dal.hib.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Represents properties which can be stored in the backend and fetched from there
 */
public class GlobalSystemProperty implements ValueObject{

    private static final long serialVersionUID = 1L;

    private String name;

    private String value;

    public GlobalSystemProperty()
    {
    }

    public GlobalSystemProperty(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue( String value )
    {
        this.value = value;
    }

    public void save()
    {
        HibernateHome.save( this );

    }

    public static String findValueByName( String name )
    {
        try
        {
            // Only ObjectNotFoundException is caught here, so any other failure from the lookup
            // propagates.
            return GlobalSystemProperty.findByName( name ).getValue();
        }
        catch ( ObjectNotFoundException e )
        {
            // property not stored
        }

        // A null result means no stored row, and callers cannot tell it apart from a row whose
        // value is null.
        return null;
    }

    public static GlobalSystemProperty findByName(String name) throws ObjectNotFoundException {
        // The name is passed as the primary key, so a lookup is an exact match on it.
        return (GlobalSystemProperty) HibernateHome.findById(name, GlobalSystemProperty.class.getName());
    }

    @Override
    public Object getId() {
        return name;
    }
    
    public static void main( String[] args )
    {
        TransactionManager.begin();
        System.out.println( findValueByName( "TestProperty1" ) );
        TransactionManager.commit();
    }
}
