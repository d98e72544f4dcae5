/*
 * Creates, loads, saves, deletes and searches address records, all through HibernateHome, with
 * AddressHib as the concrete type.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.AddressHib;
import com.lanvilin.dal.so.configuration.Address;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.ArrayList;
import java.util.List;

public class AddressVOFactory
{
	public static AddressVO create()
	{
		return new AddressHib();
	}
	
	public static AddressVO findById(Integer id) throws ObjectNotFoundException
	{
		return (AddressVO) HibernateHome.findById(id, AddressHib.class.getName());
	}
	
	public static void save(AddressVO addressVO)
	{
		HibernateHome.save(addressVO);
	}
	
	public static void delete(AddressVO addressVO)
	{
		HibernateHome.delete(addressVO);
	}

	/**
	 * Standalone run that saves one address with a fixed IP-style details value and prints
	 * progress to standard out.
	 */
	public static void main(String[] args)
	{
		AddressVO address = AddressVOFactory.create();
		address.setDetails("192.168.0.55");
		System.out.println("got address");
		AddressVOFactory.save(address);
		System.out.println("address saved");
	}
	
	/**
	 * Queries by example on details alone. A null or empty result becomes a new empty list, so
	 * callers can iterate without a null check.
	 */
	public static List<? extends Address> findByDetails(String details) 
	{
		AddressVO addressVO = AddressVOFactory.create();
		addressVO.setDetails(details);
		List<AddressVO> addressesVO = (List<AddressVO>)HibernateHome.findByExample(addressVO);
		if(addressesVO == null || addressesVO.isEmpty())
	    	return new ArrayList<AddressVO>();
		
		return addressesVO;
	}
}
