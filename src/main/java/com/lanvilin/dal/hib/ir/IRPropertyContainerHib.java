package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.PropertiesCache;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.so.ir.IRPropertyContainerDVO;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;
import com.lanvilin.dal.util.IRQueryUtil;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;

/**
 * Base for entities carrying dated properties. Subclasses supply the table and column names.
 * Values are read from a per-instance PropertiesCache first and from the database otherwise.
 */
public abstract class IRPropertyContainerHib
   implements IRPropertyContainer, ValueObject {
   private static final long serialVersionUID = 6037033547933315152L;
   private static final ContLogger logger = ContLogger
         .getLogger(IRPropertyContainerHib.class);

   @Override
   public Integer getId() {
      return this.id;
   }

   public void setId(final int id) {
      this.id = id;
   }

   /**
    * Zero marks an instance that has not been saved; getProperties then answers from the cache
    * alone.
    */
   protected int id = 0;
   protected PropertiesCache propertiesCache = new PropertiesCache();

   /**
    * Sets that the instance has already been loaded one time for lazy loading of
    * properties
    */
   protected abstract void setHasCache();

   /**
    * The parent table name in the database
    * 
    * @return Table name
    */
   protected abstract String getTableName();

   /**
    * The 'parentTable_id' column name in raw SQL
    * 
    * @return The raw SQL parent column name
    */
   protected abstract String getPropertyParentColumnName();

   /**
    * The 'parentTable_id' column name in HQL
    * 
    * @return The HQL parent column name
    */
   protected abstract String getPropertyParentColumnNameHQL();

   /**
    * Flag showing whether or not this instance should have any properties at
    * all.
    * 
    * @return TRUE - shouldHaveProperties===TRUE; FALSE - otherwise
    */
   protected abstract boolean shouldHaveProperties();

   /**
    * Gets the container type.
    * 
    * @return The container type.
    */
   protected abstract IRPropertyContainerDVO.ContainerType getContainerType();

   /**
    * {@inheritDoc}
    */
   @Override
   public String getPropertyValueByType(final String propertyTypeName) {
      return this
            .getPropertyValueByType(propertyTypeName, this.getQueryDate());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getPropertyValueByType(final String propertyTypeName,
         final Date queryDate) {
      // The cache key pairs the query date with the type name. If the set holds several
      // properties, whichever the iterator yields first is returned.
      final Set<IRProperty> propertiesByType =
            this.propertiesCache.getMap().get(
                  new Pair<Date, String>(queryDate, propertyTypeName));
      if ((propertiesByType != null) && !propertiesByType.isEmpty()) {
         return propertiesByType.iterator().next().getValue();
      }

      // A non-persistent instance has nothing in the database to look up.
      if (!this.isPersistent()) {
         return null;
      }

      final IRPropertyType pt =
            IRPropertyTypeFactory.findByNameAndParentType(propertyTypeName,
                  this.getType());
      // A type name unknown for this container's type yields null rather than an error.
      if (pt == null) {
         return null;
      }

      // VALUE properties are read with one SQL query. Every other value type goes through the HQL
      // path.
      if (IRPropertyType.ValueType.VALUE.equals(pt.getValueType())) {
         return this.__getPropertyValueByType_SQL(pt, queryDate);
      }

      return this.__getPropertyValueByType_HQL(propertyTypeName, queryDate);
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.lanvilin.dal.so.ir.IRPropertyContainer#getProperties(com.lanvilin
    * .commons.util.Timespan)
    */
   @Override
   public Set<? extends IRProperty> getProperties(final Timespan timespan) {
      return IRPropertyContainerDVO.getProperties(this.getContainerType(),
            this.getId(), timespan);
   }

   /**
    * Gets the cache of properties for this instance
    * 
    * @return The properties cache
    */
   public PropertiesCache getPropertiesCache() {
      return this.propertiesCache;
   }

   /**
    * Gets (and stores!) all properties for this instance
    * 
    * @param queryDate
    *           The date as of which to query and store properties.
    * @return The SET (distincts!) of properties
    */
   @Override
   public Set<? extends IRProperty> getProperties(final Date queryDate) {
      if (this.getId().equals(0)) {
         /*
          * We have an unsaved ItemInstance, so we should just give them any
          * properties they've attached to the instance
          */
         return this.propertiesCache.getSet();
      }

      // The database is queried only when the cache reports no entry for this date.
      if (!this.propertiesCache.hasCache(queryDate)) {
         /*
          * We haven't yet accessed the DB for properties, so we should get
          * them...
          */
         if (this.shouldHaveProperties()) {
            /*
             * First, retrieve all properties via HQL that are associated with
             * this instance...
             */
            final StringBuilder queryString = new StringBuilder();
            queryString.append("SELECT property FROM IRPropertyHib AS "
                  + "property WHERE property."
                  + this.getPropertyParentColumnNameHQL() + ".id=:id");
            queryString.append(" AND "
                  + IRQueryUtil.AS_OF_DATE("property", queryDate, false));

            final Query query =
                  HibernateHome.createQuery(queryString.toString());
            // The id is bound as a parameter; only the subclass column name is spliced into the
            // query text.
            query.setInteger("id", this.getId());
            final List<IRProperty> resultList = query.list();
            for (IRProperty property : resultList) {
               this.propertiesCache.add(queryDate, property);
            }
         }
         // setHasCache runs even when no query was made or nothing matched.
         this.setHasCache();
      }
      return this.propertiesCache.getSet();
   }

   /**
    * Retrieves a property value by the property type, using SQL
    * 
    * @param propertyType
    *           Value of property type to retrieve
    * @param queryDate
    *           The date as of which to query properties.
    * @return The property value, or null if none found.
    */
   protected String __getPropertyValueByType_SQL(
         final IRPropertyType propertyType, final Date queryDate) {
      PreparedStatement st = null;
      ResultSet rs = null;
      try {
         st =
               HibernateHome
                     .prepareStatement("SELECT P.VALUE AS VAL FROM PROPERTY P "
                           + "WHERE P."
                           + this.getPropertyParentColumnName()
                           + " = ? AND P.PROPERTY_TYPE_ID = ? AND "
                           + IRQueryUtil.AS_OF_DATE("P", queryDate, true));

         st.setInt(1, this.getId());
         st.setInt(2, propertyType.getId());
         rs = st.executeQuery();
         // Only the first matching row is read. No row returns null without trying HQL.
         if (rs.next()) {
            return rs.getString("VAL");
         } else {
            return null;
         }
      } catch (final Throwable e) {
         logger.alert(this + "", e);
         return this.__getPropertyValueByType_HQL(propertyType.getName(),
               queryDate);
      } finally {
         // Each close has its own try, so a failure closing one does not stop the other or replace
         // the returned value. The same holds for a null left by an earlier failure.
         try {
            st.close();
         } catch (final Throwable e2) {
            // Do nothing
         }
         try {
            rs.close();
         } catch (final Throwable e2) {
            // Do nothing
         }
      }
   }

   /**
    * Retrieves a property value by the property type name, using HQL. Goes
    * through the properties objects to find it
    * 
    * @param propertyTypeName
    *           Value of the property type to retrieve
    * @param queryDate
    *           The date as of which to query properties.
    * @return The property matching the name specified, or null if none found.
    */
   protected String __getPropertyValueByType_HQL(
         final String propertyTypeName, final Date queryDate) {
      final Set<String> values =
            this.getPropertiesValuesByType(propertyTypeName, queryDate);
      if (values.size() == 0) {
         return null;
      }

      // Several values for one type are logged as an alert, and an arbitrary one is still
      // returned.
      if (values.size() > 1) {
         logger.alert(
               this + " has more than 1 instance of property "
                     + propertyTypeName);
         return values.iterator().next();
      }

      return values.iterator().next();
   }
}
