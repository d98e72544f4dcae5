/*
 * Small console program that lists every distinct IR property type name next to its parsed form
 * from IRPropertyFormatter, in alphabetical order.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.util.IRPropertyFormatter;
import com.lanvilin.dal.hib.ir.IRPropertyTypeHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class IRPropertyNameTest {

	public static void main(String[] args) {
		
		TransactionScope s = new TransactionScope();

		// The HashSet removes duplicate names, and the TreeSet below sorts them for printing.
		Set<String> set = new HashSet<String>();
		List obs = HibernateHome.findAll(IRPropertyTypeHib.class.getName());
		for (Object pt : obs) {
			IRPropertyTypeHib h = (IRPropertyTypeHib) pt;
			set.add(h.getName());
		}
		
		for (String name: new TreeSet<String>(set)){
			System.out.println(name + "   =   " + IRPropertyFormatter.parsePropertyName(name));
		}
		// Reached only if nothing above throws.
		s.close();
	}
}
