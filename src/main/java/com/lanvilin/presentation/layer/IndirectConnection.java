package com.lanvilin.presentation.layer;

import java.util.Arrays;
import java.util.Collection;

/**
 * Allows getting information about paths of indirect connections.
 */
public interface IndirectConnection {
	
	/**
	 * Returns a collection of the indirect connection paths that were found.
	 */
	Collection<IndirectConnectionInfo> getPaths ();
	
	/**
	 * Holds a connection path between a start item and an end item.
	 */
	public class IndirectConnectionInfo {
		/**
		 * The path array is stored as given, not copied, so later changes to the caller's array
		 * show through here.
		 */
		public final String startItem;
		public final String[] connectionsPath;
	    public final String endItem;
		/**
		 * Length is passed in separately and is not derived from connectionsPath.
		 */
		public final int length;
		public IndirectConnectionInfo(String startItem, String[] connectionsPath, String endItem, int length) {
			this.startItem = startItem;
			this.connectionsPath = connectionsPath;
			this.endItem = endItem;
			this.length = length;
		}
		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append("{start item="+startItem+", ");
			// deepToString prints the elements rather than the array reference; a null path prints
			// "null".
			result.append("connections path="+Arrays.deepToString(connectionsPath)+", ");
			result.append("end item="+endItem+", ");
			result.append("length="+length+"}");
			return result.toString();
		}
	}
		
}
