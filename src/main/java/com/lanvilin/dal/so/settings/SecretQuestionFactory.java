package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.hib.settings.SecretQuestionHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

/**
 * An abstract factory to create secret questions
 * 
 */
public abstract class SecretQuestionFactory {
	
	/**
	 * Create a secret question
	 * 
	 * @return SecretQuestion
	 */
	public static SecretQuestion create() {
		// Returns a new, unsaved Hibernate-backed question. save and delete cast back to that
		// type, so only questions made here can be passed to them.
		return new SecretQuestionHib();
	}
	
	/**
	 * Save a secret question
	 * 
	 * @param question SecretQuestion to be saved
	 */
	public static void save(SecretQuestion question) {
		HibernateHome.save((SecretQuestionHib) question);
	}
	
	/**
	 * Delete a secret question
	 * 
	 * @param question SecretQuestion to be deleted
	 */
	public static void delete(SecretQuestion question) {
		HibernateHome.delete((SecretQuestionHib) question);
	}
	
	/**
	 * Find all secret questions
	 * 
	 * @return self-sorted set of SecretQuestion
	 */
	public static TreeSet<SecretQuestion> findAll() {
		// The comparator orders by question text, so two questions with equal non-null text
		// compare as 0 and only one of them is kept.
		TreeSet<SecretQuestion> set = new TreeSet<SecretQuestion>(new SecretQuestionComparator());
		set.addAll(HibernateHome.findAll(SecretQuestionHib.class.getName()));
		return set;
	}
	
	/**
	 * Check for existence of a secret question
	 * 
	 * @param q Question to check for
	 * @return true if question is in the list of secret questions
	 */
	public static boolean exists(String q) {
		if (q == null)
			return false;
		// Loads every question on each call. The match is exact and case-sensitive, unlike find.
		Set<SecretQuestion> set = findAll();
		for (SecretQuestion sq : set) {
			if (q.equals(sq.getQuestion()))
				return true;
		}
		return false;
	}
	
	/**
	 * Find a secret question by id
	 * 
	 * @param id Secret question id
	 * @return the secret question
	 */
	public static SecretQuestion findById(Integer id) {
		Set<SecretQuestion> set = findAll();
		for (SecretQuestion sq : set) {
			// A null id matches nothing, so null is returned.
			if (sq.getId().equals(id))
				return sq;
		}
		return null;
	}
	
	/**
	 * Find a secret question
	 * 
	 * @param question Secret question to find
	 * @return the secret question
	 */
	public static SecretQuestion find(String question) {
		if (question == null)
			return null;
		Set<SecretQuestion> set = findAll();
		for (SecretQuestion sq : set) {
			// Case-insensitive; if several questions differ only in case, the first in sorted
			// order wins.
			if (sq.getQuestion() != null &&
					sq.getQuestion().equalsIgnoreCase(question))
				return sq;
		}
		return null;
	}
	
	/**
	 * Secret question sorter
	 * 
	 */
	private static class SecretQuestionComparator implements Comparator<SecretQuestion> {

		/**
		 * Nulls sort first, then questions with null text, then text in natural String order.
		 */
		@Override
		public int compare(SecretQuestion o1, SecretQuestion o2) {
			if (o1 == null)
				return -1;
			if (o2 == null)
				return 1;
			if (o1 == o2)
				return 0;
			if (o1.getQuestion() == null)
				return -1;
			if (o2.getQuestion() == null)
				return 1;
			return o1.getQuestion().compareTo(o2.getQuestion());
		}
		
	}
}
