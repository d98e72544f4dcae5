/*
 * Static facade for IRConnection. Creation, lookup, delete and example queries go straight to
 * IRConnectionFactoryVO, while saving goes through IRManager.saveOrUpdate as a one-element batch,
 * and only after both endpoint items are checked to be persisted.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.dal.management.ir.IRManager;
import com.lanvilin.dal.vo.ir.BCSourceVO;
import com.lanvilin.dal.vo.ir.IRConnectionFactoryVO;
import com.lanvilin.dal.vo.ir.IRConnectionVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class IRConnectionFactory {
	public static IRConnection create(IRConnectionType type)
			throws FailedValidationException {
		return IRConnectionFactoryVO.create(type);
	}
	
	public static IRConnection create(String type)
			throws FailedValidationException {
		return IRConnectionFactoryVO.create (type);
	}
	
	@SuppressWarnings("unchecked")
	public static IRConnection create(BCSource bcSource,IRConnectionType type)
	throws FailedValidationException {
		return IRConnectionFactoryVO.create ((BCSourceVO) bcSource,type);
	}

	public static IRConnection findById (Integer id) throws EntityNotFoundException {
		return IRConnectionFactoryVO.findById(id);
	}
	
	/**
	 * Protected, so only subclasses and this package can persist directly; outside callers use
	 * saveOrUpdate.
	 */
	protected static void persist (IRConnection source) throws FailedValidationException,
	EntityNotFoundException{
		IRConnectionFactoryVO.persist((IRConnectionVO) source);
	}

	public static void delete(IRConnection source) {
		IRConnectionFactoryVO.delete((IRConnectionVO) source);
	}
	
	public static List<? extends IRConnection> findByExample (IRConnection source ){
		return IRConnectionFactoryVO.findByExample((IRConnectionVO) source);
	}

	/**
	 * Passes includeExpired as false.
	 */
	public static IRConnection findByKey(IRConnection source)
		throws FailedValidationException
	{
		return IRConnectionFactoryVO.findByKey((IRConnectionVO)source,false);
	}
	
	public static IRConnection findByKey(IRConnection source, boolean includeExpired)
	throws FailedValidationException
	{
		return IRConnectionFactoryVO.findByKey((IRConnectionVO)source,includeExpired);
	}
	
	/**
	 * Wraps the connection in a single-element list for IRManager's batch save and returns the
	 * ResultData at index 0.
	 */
	public static ResultData saveOrUpdate(IRConnection connection, Date fileTimeOfLoading) throws FailedValidationException, ArchiveOverWriteException{
		List<IREntity> connections = new ArrayList<IREntity>();
		connections.add(connection);
		
		IRItem itemFrom = connection.getItemFrom();
		IRItem itemTo = connection.getItemTo();
		
		// Both endpoint ids must be non-null and non-zero, so an id of 0 counts as unsaved: from
		// id 12 with to id 0 throws FailedValidationException. A null itemFrom or itemTo throws
		// NullPointerException here.
		if (itemFrom.getId()!=null && !(itemFrom.getId().equals(0)) &&
			itemTo.getId()!=null && !(itemTo.getId().equals(0)))
		{
			return IRManager.saveOrUpdate(false, connections, fileTimeOfLoading).get(0);
		}
		else throw new FailedValidationException("Connection can be saved only with 2 persistent items (from and to)");
	}

	/**
	 * Uses DateUtil's current date as the loading time.
	 */
	public static ResultData saveOrUpdate(IRConnection connection) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException
	{
		return IRConnectionFactory.saveOrUpdate(connection,DateUtil.getCurrentDate());
	}
	
}
