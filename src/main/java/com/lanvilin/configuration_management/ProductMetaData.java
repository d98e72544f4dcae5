/*
 * Reads the PRODUCT_META_DATA name/value table into a map once per instance and exposes selected
 * entries through getters keyed by the PARAM_ constants. updateProduct writes the app id, short
 * name and long name back to the same table; instances created before the update keep their old
 * values.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides access to product meta data
 */
public class ProductMetaData {
  private static final ContLogger logger = ContLogger.getLogger(ProductMetaData.class);
  
  public static final String DEFAULT_PRODUCT_FAMILY = "AvailabilityGuard";
  public static final String DEFAULT_PRODUCT_VRA = "VRA";
  
  public static final String PARAM_APP_ID = "AppID";
  public static final String PARAM_SHORT_APP_NAME = "ShortAppName";
  public static final String PARAM_LONG_APP_NAME = "LongAppName";
  public static final String PARAM_APP_VERSION = "AppVersion";
  public static final String PARAM_APP_BUILD = "AppBuild";
  public static final String PARAM_AGENT_PUBLIC_KEY = "AgentPublicKey";
  public static final String PARAM_SERVER_PRIVATE_KEY = "ServerPrivateKey";
  
  private Map<String, String> map;
  
  /**
   * Loads the map from the database
   */
  public ProductMetaData() {
    // A load failure of any kind is logged as critical and ends the process with exit status 1.
    // Each row's NAME becomes a key, and a repeated name keeps the last VALUE read.
    this.map = new HashMap<String, String>();
    
    try {
      TransactionScope s = new TransactionScope();
      try {
        for (ResultRow r : RGQLManager.getPattern("select value:[md.name, NAME, string], value:[md.value, VALUE, string] from PRODUCT_META_DATA md")) {
          this.map.put(r.getString("NAME"), r.getString("VALUE"));
        }
      } finally {
        s.close();
      }
    } catch (Throwable e) {
      logger.critical("Failed to load the product info from database - aborting", e);
      System.exit(1);
    }
  }
  
  /**
   * Each getter returns null when its name is absent from the table.
   */
  public String getAppID() {
    return this.map.get(PARAM_APP_ID);
  }
  
  public String getShortAppName() {
    return this.map.get(PARAM_SHORT_APP_NAME);
  }

  public String getLongAppName() {
    return this.map.get(PARAM_LONG_APP_NAME);
  }
  
  public String getAppVersion() {
    return this.map.get(PARAM_APP_VERSION);
  }
  
  public String getAppBuild() {
    return this.map.get(PARAM_APP_BUILD);
  }
  
  public String getAgentPublicKey() {
    return this.map.get(PARAM_AGENT_PUBLIC_KEY);
  }
  
  public String getServerPrivateKey() {
    return this.map.get(PARAM_SERVER_PRIVATE_KEY);
  }
  
  /**
   * Runs one prepared UPDATE three times, rebinding the value and the name between runs; a name
   * with no matching row updates nothing. Any error is logged rather than rethrown, and the
   * statement and the TransactionScope are closed in the finally block.
   */
  public static void updateProduct(String appID, String shortName, String longName) {
    TransactionScope s = new TransactionScope();
    PreparedStatement st = null;
    try {
      st = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement("UPDATE PRODUCT_META_DATA SET VALUE = ? WHERE NAME = ?");
      st.setString(1, appID);
      st.setString(2, PARAM_APP_ID);
      st.executeUpdate();
      st.setString(1, shortName);
      st.setString(2, PARAM_SHORT_APP_NAME);
      st.executeUpdate();
      st.setString(1, longName);
      st.setString(2, PARAM_LONG_APP_NAME);
      st.executeUpdate();
    } catch (Throwable e) {
      logger.alert("Failed to set " + appID + " as product!", e);
    } finally {
      try {
        st.close();
      } catch (Throwable ee) {
      }
      s.close();
    }
  }
}
