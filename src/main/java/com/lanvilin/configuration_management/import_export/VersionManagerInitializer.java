/*
 * Records the application version in the global system properties on first start and, on later
 * starts, logs a critical message when the stored schema version differs from the running one.
 */
package com.lanvilin.configuration_management.import_export;

import com.lanvilin.commons.initializer.InitializerInterface;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.settings.GlobalSystemProperty;
import com.lanvilin.dal.management.TransactionScope;

public class VersionManagerInitializer implements InitializerInterface
{
    public static String THE_APPLICATION_VERSION = "4.3";
	public static String VERSION = "Version";
    private static ContLogger logger = ContLogger.getLogger(VersionManagerInitializer.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanvilin.commons.initializer.InitializerInterface#initialize()
	 */
	@Override
	public void initialize()
	{
        // The scope is closed in the finally block, so a failed lookup or save still releases it.
        TransactionScope scope = new TransactionScope();
		try
		{
		    // A null value means no version has been stored yet, so the current one is written.
		    String version = GlobalSystemProperty.findValueByName(VERSION);
		    if ( version == null)
		    {
		    	GlobalSystemProperty versionProperty = new GlobalSystemProperty(VERSION, THE_APPLICATION_VERSION );
		    	versionProperty.save();
		    }
		    
		    // Only a stored, differing value is reported; initialization then carries on after
		    // logging.
		    if ( version != null && !version.equals(THE_APPLICATION_VERSION))
		    {
			    logger.critical("version mismatch!!! Version " + THE_APPLICATION_VERSION + " was loaded with Version " + version +" schema.");
		    }
		    
		}
		finally
		{
		    scope.close();
		}

	}

}
