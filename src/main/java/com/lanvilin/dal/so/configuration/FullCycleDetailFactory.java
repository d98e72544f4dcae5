package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

public abstract class FullCycleDetailFactory {

	public static List<FullCycleDetail> getFullCycles(int numberOfCyclesResult) {
		Query query = null;
		// Only cycles whose collection ended after they started are listed. A request for 2
		// returns the 2 newest cycles.
		query = HibernateHome.createQuery("from FullCycleDetailHib where endCollectionDate is not null and endCollectionDate > startDate order by id desc");
		query.setMaxResults(numberOfCyclesResult);

		return query.list();
	}

	public static void main(String[] args) {
		TransactionScope s = new TransactionScope();

		try {
			System.out.println(FullCycleDetailFactory.getFullCycles(2) + "");
		} finally {
			s.close();
		}
	}
}
