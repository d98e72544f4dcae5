package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.AddressVO;
import com.lanvilin.dal.vo.configuration.AddressVOFactory;

import java.util.List;

/**
 * Address Factory
 * 
 */
public abstract class AddressFactory {

	/**
	 * Create a new Address
	 * 
	 * @return the address created
	 */
	public static Address create() {
		return AddressVOFactory.create();
	}

	/**
	 * Save an existing Address to the database
	 * 
	 * @param address
	 *            the address to be saved
	 */
	public static void save(Address address) {
		// The cast requires an AddressVO; any other Address throws ClassCastException.
		AddressVOFactory.save((AddressVO) address);
	}

	/**
	 * delete an existing Address from the database
	 * 
	 * @param address
	 *            the address to be deleted
	 */
	public static void delete(Address address) {
		AddressVOFactory.delete((AddressVO) address);
	}

	/**
	 * find an Address with an specific identifier
	 * 
	 * @param id
	 *            the Address searched
	 * @return the address found
	 * @throws ObjectNotFoundException
	 *             if address not found
	 */
	public static Address findById(Integer id) throws ObjectNotFoundException {
		return AddressVOFactory.findById(id);
	}

	/**
	 * find all addresses with a given details string
	 * 
	 * @param details
	 *            the address details
	 * @return the address list found, empty if none
	 */
	@SuppressWarnings("unchecked")
	public static List<Address> findByDetails(String details) {
		// Casting through List<?> returns the VO factory's own list without copying it, so changes
		// made through the result reach that list.
		return (List<Address>) (List<?>) AddressVOFactory.findByDetails(details);
	}

}
