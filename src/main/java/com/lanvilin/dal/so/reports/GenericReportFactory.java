/*
 * Reads, builds and replaces GenericReport rows through HibernateHome, using the GenericReportHib
 * entity. create only builds an unsaved entity. replace deletes the stored reports of the same
 * type and source id and then saves the given one, so each source keeps a single report of that
 * type.
 */
package com.lanvilin.dal.so.reports;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.reports.GenericReportHib;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.reports.GenericReportVO;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.Hibernate;
import org.hibernate.Query;

public abstract class GenericReportFactory
{
    private static ContLogger               logger = ContLogger.getLogger(GenericReportFactory.class);


    public static GenericReport findById(final Integer id) throws ObjectNotFoundException
    {
        return (GenericReport) HibernateHome.findById(id, GenericReportHib.class.getName());
    }

    public static Set<GenericReport> findByType(final GenericReport.GenericReportType type)
    {
        // The type's code is written into the HQL text, so type must not be null. Rows go into a
        // HashSet, so the result has no order.
        Query query = HibernateHome.createQuery("FROM GenericReportHib r where r.type='"+type.getId()+"'");
        return new HashSet<>(query.list());
    }

    public static Set<GenericReport> findByType(final GenericReport.GenericReportType type, final Date fromDate)
    {
        Set<GenericReport> set = findByType(type);

        if (fromDate == null)
            return set;

        Set<GenericReport> result = new HashSet<>();
        // Keeps reports created at or after fromDate. With fromDate 10:00, a report from 10:00
        // stays and one from 09:59 is dropped.
        for (GenericReport report : set)
            if (!fromDate.after(report.getCreateDate()))
                result.add(report);

        return result;
    }

    public static GenericReport create(final Integer bcSourceId, final GenericReport.GenericReportType type, final String data) throws IOException
    {
        GenericReportHib report = new GenericReportHib();
        report.setType(type.getId());
        // The creation time is taken when the entity is built, not when it is saved.
        report.setCreateDate(new Date());
        report.setBcSourceId(bcSourceId);
        InputStream is = StringToStreamCovertor.convertToInputStreamWithNullIndicator(data);
        
        // The shared converter turns the data string into a stream, which is then wrapped as a
        // Hibernate Blob.
        Blob blob = Hibernate.createBlob(is);
        
        report.setData(blob);
        return report;
    }

    private static void delete(final GenericReport so)
    {
        HibernateHome.delete((GenericReportVO)so);
    }

    private static void save(final GenericReport so)
    {
        HibernateHome.save((GenericReportVO)so);
    }

    public static void replace(GenericReport report)
    {
        Set<GenericReport> oldReports = findByType(report.getReportType());
        for (GenericReport r : oldReports)
        {
            // equals is called on the new report's source id, so that id must not be null. Reports
            // from other sources are left alone.
            if ((report.getBcSourceId().equals(r.getBcSourceId())))
                delete(r);
        }
        save(report);
    }
}
