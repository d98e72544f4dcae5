/*
 * Looks up a cluster IR item by item type and cluster-name property with a direct SQL query on
 * all_properties. A null name is logged and gives an empty set. Any throwable during the query is
 * logged, and the set built so far is returned after the result set and statement are closed.
 */
package com.lanvilin.omdal;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class ClusterUtils {
	
	private static final ContLogger logger = ContLogger.getLogger(ClusterUtils.class);

	@SuppressWarnings("unused")
	public static Set<IRItem> findClusterByNameAndType(String clusterName, String clusterType) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException{
		Set<IRItem> foundClusters = new HashSet<IRItem>();
		if (clusterName == null){
			logger.alert("got null as OS name!");
			return foundClusters;
		}
		PreparedStatement st = null;
		ResultSet rs = null;
		//find the first cluster with the given name and item type
		try{

			st = HibernateHome.prepareStatement(
					"SELECT ITEM_ID FROM all_properties "
					+	 "pIP WHERE  item_type = ? AND name = '" + ObjectModelConstants.Cluster.name.toString() + "' AND value = ?"
				);
			// Type and name are bound as parameters; only the constant property name is inlined
			// into the SQL.
			st.setString(1, clusterType);
			st.setString(2, clusterName);
			
			rs = st.executeQuery();
	    	// Only the first row is read, so the set holds at most one item even when several rows
	    	// match.
	    	if(rs.next()){
	    		IRItem item = IRItemFactory.findById(rs.getInt("ITEM_ID"));
	    		if (item !=null)
	    			foundClusters.add(item);
	    	}
		} catch (Throwable t){
			logger.alert("", t);
		} finally {
			try {
				if (rs != null)
					rs.close();
			}catch (SQLException e) {}
			try {
				if (st != null)
					st.close();
			}catch (SQLException e) {}		
		}
		return foundClusters;
	}
	
}
