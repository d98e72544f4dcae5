package com.lanvilin.dal.vo.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.AddressHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * This class allows to create AddressVO and handle it's persistence
 */
public class AddressVOFactory {


	/** creates a new AddressVO */
	public static AddressVO create() {
		// The new address is not stored until save is called.
		return new AddressHib();
	}

	/** returns AddressVO with this ID */
	public static AddressVO findById(Integer id) throws ObjectNotFoundException {
		// Looks up the AddressHib entity; declared to throw ObjectNotFoundException when no row
		// has this id.
		return (AddressVO)HibernateHome.findById(id, AddressHib.class.getName());
	}

	/** saves the AddressVO to the DB */
	public static void save(AddressVO addressVO) {
		HibernateHome.save(addressVO);
	}


	/** deletes the AddressVO from the DB */
	public static void delete(AddressVO addressVO) {
		HibernateHome.delete(addressVO);
	}





	/**
	 * Manual check that builds an address, saves it and prints each step.
	 */
	public static void main(String[] args) {
		AddressVO address = create();
		address.setDetails("192.168.0.55");
		System.out.println("got address");
		save(address);
		System.out.println("address saved");
	}

		/** finds the Address with this details and returns it.
	 *  If none found - returns null
	 */
	public static AddressVO findByDetails(String details) {
		// Only details is set on this example object, so details is the value the lookup matches
		// on.
		AddressVO addressVO = create();
		addressVO.setDetails(details);
		List addressesVO = HibernateHome.findByExample(addressVO);
		// When several rows match, only the first in list order is returned.
		if((addressesVO != null)&& !(addressesVO.isEmpty()))
			return (AddressVO) addressesVO.get(0);

		return null;
	}

}
