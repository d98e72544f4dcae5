/*
 * Caches query results and raw input file names separately for each thread, so one thread's
 * entries never mix with another's. Callers pass the thread ID and either a plain key, which is
 * signed with Cipher.sign before use, or an already signed key. Each thread map holds at most
 * capacity entries: when it is full, a put first evicts the entry with the oldest timestamp.
 * Lookups refresh that timestamp, so rarely used entries go first. init must run before puts for
 * the configured capacity to take effect.
 */
package rg.mediator.util;

import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResultSetCache
{
	private static final ContLogger logger = ContLogger.getLogger(ResultSetCache.class);

	/**
	 * Maps a probe name to its per-thread capacity; the static block replaces this with the
	 * "cache" level map from configuration.
	 */
	private static Map<String, Integer> cacheLevelMap = new HashMap<String, Integer>();
	/**
	 * Outer key is the thread ID, inner key is the signed key string; only the outer map is
	 * concurrent.
	 */
	private static Map<Long, Map<String, ResultSetInfo>> resultSetCache;
	private static Map<Long, Map<String, RawInputInfo>> rawInputCache;
	/**
	 * Stays 1 until init sets it, so each thread then keeps just one unnamed entry per cache.
	 */
	private static int capacity = 1;


	/*
	 * Internal class
	 */
	class ResultSetInfo
	{
		/**
		 * The timestamp is refreshed by each lookup and used as the entry's age for eviction; a
		 * non-null synonym exempts the entry from eviction.
		 */
		ResultSet resultSet;
		Date timeStamp;
		ResultSetInfo(ResultSet resultSet, Date timeStamp)
		{
			this.resultSet = resultSet;
			this.timeStamp = timeStamp;
			synonym = null;
		}
		String synonym = null;
	}

	/**
	 * A null fileName marks a key whose command timed out, created by putRawInputRetry; retries
	 * counts those timeouts.
	 */
	class RawInputInfo
	{
		String fileName;
		Date timeStamp;
		RawInputInfo(String fileName, Date timeStamp)
		{
			this.fileName = fileName;
			this.timeStamp = timeStamp;
		}
		int retries = 0;
	}

	static
	{
		logger.info("Init ResultSetCache");
		cacheLevelMap = ConfigurationManager.getMediatorProbeLevelMap("cache");
		resultSetCache = new ConcurrentHashMap<Long, Map<String, ResultSetInfo>>();
		rawInputCache = new ConcurrentHashMap<Long, Map<String, RawInputInfo>>();

	}

	/**
	 * Empties the thread's maps but leaves them registered, so later puts reuse them.
	 */
	public static void clear(long threadID)
	{
		if (resultSetCache.get(threadID) != null)
			resultSetCache.get(threadID).clear();
		if (rawInputCache.get(threadID) != null)
			rawInputCache.get(threadID).clear();
	}

	public static ResultSet getResultSet(long threadID, String keyString)
	{
		if (resultSetCache.get(threadID) == null)
			return null;

		String signedS = Cipher.sign(keyString);
		return getResultSetBySign(threadID, signedS);
	}

	public static ResultSet getResultSetBySign(long threadID, String signedS)
	{
		if (resultSetCache.get(threadID) == null)
			return null;

		ResultSetInfo resultSetInfo = resultSetCache.get(threadID).get(signedS);
		if (resultSetInfo == null)
		{
			return null;
		}

		// Touching the timestamp makes this entry the newest, pushing it to the back of the
		// eviction order.
		resultSetInfo.timeStamp = new Date();
		return resultSetInfo.resultSet;
	}

	public static String getResultSetSynonym(long threadID, String keyString)
	{
		if (resultSetCache.get(threadID) == null)
			return null;

		String signedS = Cipher.sign(keyString);
		return getResultSetSynonymBySign(threadID, signedS);
	}

	public static String getResultSetSynonymBySign(long threadID, String signedS)
	{
		if (resultSetCache.get(threadID) == null)
			return null;

		ResultSetInfo resultSetInfo = resultSetCache.get(threadID).get(signedS);
		if (resultSetInfo == null)
		{
			return null;
		}

		return resultSetInfo.synonym;
	}

	public static void setResultSetSynonym(long threadID, String keyString, String synonym)
	{
		// Unlike the getters, this has no null check on the thread map, so a put must already have
		// happened for this thread.
		ResultSetInfo resultSetInfo = resultSetCache.get(threadID).get(Cipher.sign(keyString));
		if (resultSetInfo != null)
		{
			resultSetInfo.synonym = synonym;
		}
	}

	public static void setResultSetSynonymBySign(long threadID, String signedS, String synonym)
	{
		ResultSetInfo resultSetInfo = resultSetCache.get(threadID).get(signedS);
		if (resultSetInfo != null)
		{
			resultSetInfo.synonym = synonym;
		}
	}

	public static ResultSet getResultSetBySynonym(long threadID, String synonym)
	{
		// should return max one
		if (resultSetCache.get(threadID) == null)
			return null;

		// Returns the first match in HashMap iteration order, so if two entries share a synonym
		// which one wins is not defined.
		for (ResultSetInfo resultSetInfo : resultSetCache.get(threadID).values())
		{
			if (resultSetInfo.synonym != null && resultSetInfo.synonym.equals(synonym))
			{
				resultSetInfo.timeStamp = new Date();
				return resultSetInfo.resultSet;
			}
		}

		return null;
	}

	public static void putResultSet(long threadID, String keyString, ResultSet resultSet, String synonym)
	{
		putResultSetBy(threadID, keyString, resultSet, synonym, false);
	}

	public static void putResultSetBySign(long threadID, String keyString, ResultSet resultSet, String synonym)
	{
		putResultSetBy(threadID, keyString, resultSet, synonym, true);
	}

	private static void putResultSetBy(long threadID, String keyString, ResultSet resultSet, String synonym, boolean isSign)
	{

		if (resultSetCache.get(threadID) == null)
		{
			resultSetCache.put(threadID, new HashMap<String, ResultSetInfo>());
		}

		// Eviction runs whenever the map is full, even if keyString is already present, so with
		// capacity 1, re-putting key A first removes A and then adds it back.
		if (resultSetCache.get(threadID).keySet().size() >= capacity)
		{
			// remove the oldest
			String key = null;
			Date maxTime = new Date();
			for (Map.Entry<String, ResultSetInfo> entry : resultSetCache.get(threadID).entrySet())
			{
				// Only entries without a synonym are candidates; starting maxTime at now selects
				// the earliest timestamp among them.
				if (entry.getValue().timeStamp.before(maxTime) && entry.getValue().synonym == null)
				{
					key = entry.getKey();
					maxTime = entry.getValue().timeStamp;
				}
			}
			// If every entry has a synonym, nothing is removed and the map grows past capacity.
			if (key != null)
			{
				resultSetCache.get(threadID).remove(key);
			}
		}

		// ResultSetInfo is a non-static inner class, so it needs an enclosing ResultSetCache
		// instance to be created.
		ResultSetInfo resultSetInfo = new ResultSetCache().new ResultSetInfo(resultSet, new Date());
		if (synonym != null)
			resultSetInfo.synonym = synonym;
		if (isSign)
			resultSetCache.get(threadID).put(keyString, resultSetInfo);
		else
			resultSetCache.get(threadID).put(Cipher.sign(keyString), resultSetInfo);
	}

	public static InputStream getRawInput(long threadID, String rawKey) throws TimeoutErrorException
	{
		if (rawInputCache.get(threadID) == null)
			return null;

		RawInputInfo rawInputInfo = rawInputCache.get(threadID).get(Cipher.sign(rawKey));
		if (rawInputInfo == null)
		{
			return null;
		}

		rawInputInfo.timeStamp = new Date();
		// The retry count decides the outcome: after one putRawInputRetry (retries 1) this returns
		// null so the caller reruns the command; after the second (retries 2) it throws
		// TimeoutErrorException.
		if (rawInputInfo.fileName == null)
		{
			if (logger.isDebugEnabled()) logger.debug("Retries = " + rawInputInfo.retries);
			if (rawInputInfo.retries < 2)
			{
				logger.info("Trying timedout command again...");
				return null;
			}
			else
			{
				if (logger.isDebugEnabled()) logger.debug("No more retries...");
				throw new TimeoutErrorException();
			}
		}
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(rawInputInfo.fileName);
		}
		catch (FileNotFoundException e)
		{
			fis = null;
		}

		return fis;
	}

	/**
	 * Applies the same timeout and retry rules as getRawInput, but returns the stored file name
	 * instead of opening it.
	 */
	public static String getRawFileName(long threadID, String rawKey) throws TimeoutErrorException
	{
		if (rawInputCache.get(threadID) == null)
			return null;

		RawInputInfo rawInputInfo = rawInputCache.get(threadID).get(Cipher.sign(rawKey));
		if (rawInputInfo == null)
		{
			return null;
		}
		rawInputInfo.timeStamp = new Date();
		if (rawInputInfo.fileName == null)
		{
			if (logger.isDebugEnabled()) logger.debug("Retries = " + rawInputInfo.retries);
			if (rawInputInfo.retries < 2)
			{
				logger.info("Trying timedout command again...");
				return null;
			}
			else
			{
				if (logger.isDebugEnabled()) logger.debug("No more retries...");
				throw new TimeoutErrorException();
			}
		}
		return rawInputInfo.fileName;
	}

	public static void putRawInputRetry(long threadID, String rawKey)
	{
		RawInputInfo rawInputInfo = null;

		if (rawInputCache.get(threadID) == null)
		{
			rawInputCache.put(threadID, new HashMap<String, RawInputInfo>());
		}

		rawInputInfo = rawInputCache.get(threadID).get(Cipher.sign(rawKey));

		if (rawInputInfo == null)
		{
			// first retry, need to create it.
			rawInputInfo = new ResultSetCache().new RawInputInfo(null, new Date());
			rawInputCache.get(threadID).put(Cipher.sign(rawKey), rawInputInfo);
			rawInputInfo = rawInputCache.get(threadID).get(Cipher.sign(rawKey));
		}
		rawInputInfo.retries++;
	}

	public static void putRawInput(long threadID, String rawKey, String rawFileName)
	{

		if (rawInputCache.get(threadID) == null)
		{
			rawInputCache.put(threadID, new HashMap<String, RawInputInfo>());
		}

		// Unlike the result-set cache, this eviction ignores synonyms and can remove a retry
		// placeholder.
		if (rawInputCache.get(threadID).keySet().size() >= capacity)
		{
			// remove the oldest
			String key = null;
			Date maxTime = new Date();
			for (Map.Entry<String, RawInputInfo> entry : rawInputCache.get(threadID).entrySet())
			{
				if (entry.getValue().timeStamp.before(maxTime))
				{
					key = entry.getKey();
					maxTime = entry.getValue().timeStamp;
				}
			}
			rawInputCache.get(threadID).remove(key);
		}

		RawInputInfo rawInputInfo = new ResultSetCache().new RawInputInfo(rawFileName, new Date());
		rawInputCache.get(threadID).put(Cipher.sign(rawKey), rawInputInfo);

	}
	
	public static void init(String probeName)
	{
		// Unboxing fails with NullPointerException if probeName has no entry in the cache level
		// map.
		capacity = cacheLevelMap.get(probeName);
	}

}
