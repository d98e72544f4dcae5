/*
 * Turns raw command output into a ResultSet by running it through an awk script and handing awk's
 * output to ScriptParser. By default the input is first filtered into a temporary file:
 * control-message lines become ControlMessage objects, lines starting with "sudo:" are gathered as
 * error text for later control messages, and every other line is kept for awk. awkRun then
 * launches the configured awk binary, with an optional preliminary script ahead of the command
 * script, and falls back to numbered alternative binaries on failure. When the property
 * "mediator.parser.awk.external" is exactly "false", a class named in settings is called
 * reflectively in place of the binary. An optional Timer interrupts the calling thread while it
 * waits on the process, and the finally block cancels that timer and clears the interrupt flag.
 */
package rg.mediator.parser;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.Util;

public class AwkScriptParser implements Parser
{
	private static final ContLogger logger = ContLogger.getLogger(AwkScriptParser.class);
    /**
     * Script name placed under the scripts directory and run ahead of each command script when no
     * other preliminary script is given.
     */
    private final String PRELIMINARY_AWK = "preliminary_awk.awk";
    /**
     * Lines with this prefix are left out of awk's input and gathered as text for the control
     * messages that follow them.
     */
    private final String SUDO_ERR_MESSAGE = "sudo:";

    /**
     * Connection details are not used by this parser.
     */
    @Override
    public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo) {
		// Empty Implementation 
	}
	
    /**
     * rawInput must be an InputStream, because the cast below has no type check. Null input gives
     * an empty ResultSet, but a missing settings directory gives null. command is the name of a
     * script file under the scripts directory, not an awk program text.
     */
    @Override
	public ResultSet parse(Object rawInput, String tableName, String command, Set<ControlMessage> controlMessages)
    {
        if (rawInput == null)
        {
            logger.alert("NULL input for table " + tableName + " command " + command);
            return new ResultSet(tableName);
        }

        // The binary path is the default; only the exact string "false" switches to the reflective
        // class.
        boolean isGawk = true;
        String isGawkString = SystemSettings.getProperty("mediator.parser.awk.external");
        if (isGawkString != null)
        {
        	if (isGawkString.equals("false"))
        	{
        		isGawk = false;
        	}
        }
    	String confDir = Utils.searchSettingsDir("mediator.conf");
    	if (confDir == null)
    	{
    		logger.alert("Error getting mediator.conf directory");
            return null;
    	}
    	String awkFile = confDir + "/mediator/scripts/" + command;
    	String preliminaryAwkFile = confDir + "/mediator/scripts/" + PRELIMINARY_AWK;
    	InputStream is = (InputStream)rawInput;
    	ResultSet rs = null;
        if (isGawk)
        {
        	// The false passed here can still be overridden by the timeout property read in
        	// awkRun_internal.
        	rs = parseGawk(is, tableName, awkFile, preliminaryAwkFile, controlMessages, false);
        }
        else
        {
        	rs = parseExternalAwk(is, tableName, awkFile, controlMessages);
        }
        return rs;
    }

    /**
     * Passes a null preliminary command, so with isScript set the default preliminary script is
     * used.
     */
    public boolean getAwkOutput(Object rawInput, String awkOutFile, String command, boolean isScript, 
    		String commandName, Set<ControlMessage> controlMessages, boolean useTimeout)
    {
    	return getAwkOutputEx(rawInput, awkOutFile, command, isScript, commandName, controlMessages, useTimeout, null);
    }

    /**
     * When isScript is false, command and preliminaryCommand are used as ready paths, and a null
     * preliminaryCommand runs awk with the command script alone. rawInput may be an InputStream,
     * which is filtered to a temporary file deleted afterwards, or a String path given to awk
     * unchanged and never deleted. The result stays in awkOutFile for the caller; the return value
     * reports only whether every step succeeded.
     */
    public boolean getAwkOutputEx(Object rawInput, String awkOutFile, String command, boolean isScript, 
            String commandName, Set<ControlMessage> controlMessages, boolean useTimeout, String preliminaryCommand)
    {
    	boolean rc = true;
    	
    	String awkFile = command;
    	String preliminaryAwkFile = preliminaryCommand;
    	if (isScript)
    	{
    		String confDir = Utils.searchSettingsDir("mediator.conf");
        	if (confDir == null)
        	{
        		logger.alert("Error getting mediator.conf directory");
                return false;
        	}
        	awkFile = confDir + "/mediator/scripts/" + command;
        	if (preliminaryAwkFile == null)
        		preliminaryAwkFile = confDir + "/mediator/scripts/" + PRELIMINARY_AWK;
    	}

    	String awkInFile = null;
    	boolean useTmpAwkInFile = true;
    	if (rawInput instanceof InputStream)
    	{
    		InputStream is = (InputStream)rawInput;
	    	long tid = Thread.currentThread().getId();
	    	// This name uses the runtime MXBean name and the thread id, like the names in parseGawk.
	    	awkInFile = Util.getTempDir()+"\\"+"_commandParserIn-"+ManagementFactory.getRuntimeMXBean().getName()+"-"+tid+".tmp";
	    	// With a null set, control-message lines are dropped: they are neither collected nor
	    	// written to the file.
	    	if (!gawkControlMessageFilterInputStreamToFile(is, awkInFile, null))
	        {
	            return false;
	        }
    	}
    	else
    	{
    		awkInFile = (String)rawInput;
    		useTmpAwkInFile = false;
    	}
        if (!awkRun(awkFile, preliminaryAwkFile, awkInFile, awkOutFile, commandName, controlMessages, useTimeout))
        {
            logger.alert("Error: awk failed");
            rc = false;
        }
        if (useTmpAwkInFile)
        {
        	// The temporary input is removed whether or not awk succeeded.
        	File f = new File(awkInFile);
        	f.delete();
        }

        return rc;
    }

    /**
     * Loads the class named by "mediator.parser.awk.external.class" and looks up its declared
     * method invoke(String, InputStream). It calls that method with this parser as the receiver,
     * passing the script path and the raw, unfiltered stream. Each failure while finding or
     * calling the method is logged as critical and gives null, and the bytes returned are
     * re-parsed by ScriptParser with a null command.
     */
    private ResultSet parseExternalAwk(InputStream is, String tableName, String awkFile, 
    		Set<ControlMessage> controlMessages) 
    {
    	@SuppressWarnings("rawtypes")
		Class externalAwk = null;
    	String externalAwkClassName = SystemSettings.getProperty("mediator.parser.awk.external.class");
    	if ((externalAwkClassName == null) || (externalAwkClassName.equals("")))
    	{
    		logger.critical("Error getting external awk class name");
            return null;
    	}
    	try 
    	{
    		externalAwk = Class.forName(externalAwkClassName);
		} 
    	catch (ClassNotFoundException e) 
		{
			logger.critical("Error finding external awk class", e);
			return null;
		}
    	
    	@SuppressWarnings("rawtypes")
		Class[] params = new Class[2];
    	Object[] paramsObj = new Object[2];
    	params[0] = String.class;
    	params[1] = InputStream.class;
        paramsObj[0] = awkFile;
        paramsObj[1] = is;
        Method externalAwkInvoke = null; 
        try 
        {
			externalAwkInvoke = externalAwk.getDeclaredMethod("invoke", params);
		} 
        catch (Throwable e) 
		{
			logger.critical("Error finding external awk method", e);
			return null;
		}  	
        OutputStream awkos; 
        try 
        {
			awkos = (OutputStream)externalAwkInvoke.invoke(this, paramsObj);
		} 
        catch (Throwable e) 
		{
			logger.critical("Error running external awk method : " + e.getMessage());
			return null;
		}  	
    	// The returned stream must be a ByteArrayOutputStream. This cast sits outside the try
    	// blocks, so any other type raises a ClassCastException to the caller.
    	InputStream awkis = new ByteArrayInputStream(((ByteArrayOutputStream)awkos).toByteArray());
    	Parser parser = new ScriptParser();
    	return parser.parse(awkis, tableName, null, controlMessages);
    }

    /**
     * Temporary names join the runtime MXBean name and the current thread id, so concurrent
     * threads get separate files, while one thread reuses the same pair on each call. The steps
     * run in a fixed order: filter, then awk, then ScriptParser on the output file, then deletion
     * of both files.
     */
    private ResultSet parseGawk(InputStream is, String tableName, String awkFile, String preliminaryAwkFile, 
    		Set<ControlMessage> controlMessages, boolean useTimeout)
    {
    	long tid = Thread.currentThread().getId();
    	String tmpAwkInFile = Util.getTempDir()+"\\"+"_commandParserIn-"+ManagementFactory.getRuntimeMXBean().getName()+"-"+tid+".tmp";
    	String tmpAwkOutFile = Util.getTempDir()+"\\"+"_commandParserOut-"+ManagementFactory.getRuntimeMXBean().getName()+"-"+tid+".tmp";
    	if (!gawkControlMessageFilterInputStreamToFile(is, tmpAwkInFile, controlMessages))
        {
            return null;
        }
        if (!awkRun(awkFile, preliminaryAwkFile, tmpAwkInFile, tmpAwkOutFile, tableName, controlMessages, useTimeout))
        {
            logger.alert("Error: awk failed");
            return null;
        }
        InputStream stdoutAwk = null;
        try
        {
        	stdoutAwk = new FileInputStream(tmpAwkOutFile);
        }
        catch (FileNotFoundException e)
        {
            logger.alert("Error: No awk output file: " + tmpAwkOutFile);
            return null;
        }
        Parser parser = new ScriptParser();
        // The files are deleted only after parse has consumed the output stream; deleting them
        // earlier would take away the data ScriptParser reads.
        ResultSet rc = parser.parse(stdoutAwk, tableName, null, controlMessages);
        File f = new File(tmpAwkInFile);
        f.delete();
        f = new File(tmpAwkOutFile);
        f.delete();
        return rc;
    }

    /**
     * Runs awk with the configured binary and, if that fails, with numbered variants made by
     * replacing the first "gawk" in the path. For example, "/tools/gawk/bin/gawk.exe" becomes
     * "/tools/gawk1/bin/gawk.exe", since the first match is the directory name. The loop tries 1
     * through 9 and stops at the first variant that is missing or that succeeds.
     */
    private static boolean awkRun(String awkCmdFile, String preliminaryAwkCmdFile, 
    		String awkInFile, String awkOutFile, String commandName, 
    		Set<ControlMessage> controlMessages, boolean useTimeout)
    {
    	String awkBin = getAwkBin();
		boolean awkRC = awkRun_internal(awkBin, awkCmdFile, preliminaryAwkCmdFile, awkInFile, awkOutFile, useTimeout);
		if (!awkRC && awkBin != null)
		{
			// retry with numbered alternative binaries (gawk1, gawk2, ...) while they exist
			for (int i = 1; i < 10; i++)
			{
	    		String altAwkBin = awkBin.replaceFirst("gawk", "gawk"+i);
	    		File f = new File(altAwkBin);
	    		if (!f.exists())
	    		{
	    			break;
	    		}
	    		logger.info("Trying " + altAwkBin);
	        	awkRC = awkRun_internal(altAwkBin, awkCmdFile, preliminaryAwkCmdFile, awkInFile, awkOutFile, useTimeout);
	    		if (awkRC)
	    		{
	    			break;
	    		}
			}
		}
    	// A failure is reported as a CommandError message only when a set is supplied. app is
    	// "ExpansionPackage" only when no preliminary script was used, and empty otherwise.
    	if ((!awkRC) && (controlMessages != null))
    	{
    		String app = "";
       		if (preliminaryAwkCmdFile == null)
    		{
    			app = "ExpansionPackage";
    		}
       		ControlMessage cm = new ControlMessage();
       		cm.addProperty("protocol", "LOCAL");
       		cm.addProperty("type", "CommandError");
       		cm.addProperty("severity", "ERROR");
       		cm.addProperty("app", app);
       		cm.addProperty("command", commandName);
       		cm.addProperty("text", "Error parsing AWK command " + commandName);
       		controlMessages.add(cm);
    	}
		return awkRC;
    }

    /**
     * The timeout property overrides the useTimeout argument only when it reads "true" or "false",
     * ignoring case; any other value keeps the argument. The timeout length is read with a default
     * of 30 and narrowed to an int for Timer and join.
     */
    private static boolean awkRun_internal(String awkBin, String awkCmdFile, 
    		String preliminaryAwkCmdFile, String awkInFile, String awkOutFile, boolean useTimeout)
    {
    	String useTimeoutString = SystemSettings.getProperty("mediator.parser.awk.timeout.use");
        if (useTimeoutString != null)
        {
        	if (useTimeoutString.equalsIgnoreCase("true"))
        	{
        		useTimeout = true;
        		logger.info("Awk use timeout = " + useTimeout);
        	}
        	else if (useTimeoutString.equalsIgnoreCase("false"))
        	{
        		useTimeout = false;
        		logger.info("Awk use timeout = " + useTimeout);
        	}
        }
        int awkTimeout = SystemSettings.getSecondsPropertyAsMillis("mediator.parser.awk.timeout", 30L).intValue();					
        if (awkBin == null)
        {
        	logger.alert("Error getting Awk binary");
            return false;
        }
        if (awkCmdFile == null)
        {
        	logger.alert("Awk Command file not given");
            return false;
        }
        String[] runCmd = null; 
		Timer timer = null;
		Process proc = null;
        try 
        {
        	// Each -f adds one program file, and awk runs them as one program, so functions and
        	// BEGIN rules in the preliminary script are visible to the command script. The input
        	// file comes last, and awk writes its output to stdout.
        	if (preliminaryAwkCmdFile != null)
        	{
	        	runCmd = new String[6];
	        	runCmd[0] = awkBin;
	        	runCmd[1] = "-f";
	        	runCmd[2] = preliminaryAwkCmdFile;
	        	runCmd[3] = "-f";
	        	runCmd[4] = awkCmdFile;
        		runCmd[5] = awkInFile;
        	}
	        else
	        {
	        	runCmd = new String[4];
	        	runCmd[0] = awkBin;
	        	runCmd[1] = "-f";
	        	runCmd[2] = awkCmdFile;
	        	runCmd[3] = awkInFile;
	        }
	        if (logger.isDebugEnabled())
	        {
	        	logger.debug("Executing " + String.join(" ", runCmd));
	        }
	        
	        // set the timeout before the awk.exec call
			if (useTimeout)
			{
				timer = new Timer(true);
			    InterruptTimerTask interrupter = new InterruptTimerTask(Thread.currentThread());
			    timer.schedule(interrupter, awkTimeout);
			}
			Runtime rt = java.lang.Runtime.getRuntime();
			proc = rt.exec(runCmd);
		    if (useTimeout)
		    {
			    // Read output stream from awk to file and collect the error stream from awk
			    AwkStreamGobbler errorGobbler = new AwkStreamGobbler(proc.getErrorStream(), null, true);
			    AwkStreamGobbler outputGobbler = new AwkStreamGobbler(proc.getInputStream(), awkOutFile, false);
			    // kick them off
			    errorGobbler.start();
			    outputGobbler.start();      
			    // wait until both gobblers are running
			    while ((!errorGobbler.isStarted()) || (!outputGobbler.isStarted())) 
			    {
			    	Thread.sleep(10);
			    }
			    // Each join is limited to awkTimeout, but waitFor has no limit, so the timer
			    // interrupt is what cuts short a process that hangs.
			    errorGobbler.join(awkTimeout);
			    outputGobbler.join(awkTimeout);
			    int exitVal = proc.waitFor();
		        if (logger.isDebugEnabled())
		        {
		        	logger.debug("Awk ExitValue = " + exitVal);
		        }
			    if (exitVal != 0)
			    {
			    	logger.info("Awk ERROR for awkCmdFile: " + errorGobbler.getOutput());
			    	return false;
			    }
			    return true;
		    }
		    else
		    {
		    	// Stdout is read to the end before waitFor while stderr is drained on its own
		    	// thread. Stderr is logged only after a non-zero exit.
		    	AwkStreamGobbler errorGobbler = new AwkStreamGobbler(proc.getErrorStream(), null, true);
		    	errorGobbler.start();
		    	InputStream awkOut = proc.getInputStream();
		    	// Reading stdout to its end on this thread returns only after awk closes its
		    	// output, so the waitFor below follows the end of the stream.
		    	if (!StringToStreamCovertor.inputStreamToFile(awkOut, awkOutFile))
		    	{
		    		logger.alert("ERROR writing awk output file " + awkOutFile);
		    	    return false;
		    	}
		    	awkOut.close();
		    	// This join has no limit; it ends once stderr reaches end of stream.
		    	errorGobbler.join();
			    int exitVal = proc.waitFor();
		        if (logger.isDebugEnabled())
		        {
		            logger.debug("Awk ExitValue = " + exitVal);
		        }
		        if (exitVal != 0)
		        {
		        	// Stderr gathered by the gobbler is logged one line at a time at info level.
		        	StringReader isrErr = new StringReader(errorGobbler.getOutput());
		        	BufferedReader brErr = new BufferedReader(isrErr);
		        	String line = null;
		        	while (true)
		        	{
		        		try
		        		{
		        			line = brErr.readLine();
		        		}
		        		catch (IOException e)
		        		{
		        			break;
		        		}
		        		if (line == null)
		        		{
		        			break;
		        		}
		        		logger.info("Awk output: " + line);
		        	}
			    	return false;
		        }
		    }
		    return true;
		} 
        catch (Throwable t) 
        {
        	logger.alert("Error running awk command ("+awkBin+")", t);
        	if (proc != null)
        	{
        		proc.destroy();
        	}
        	return false;
		}
        finally
        {
        	// Cancelling stops a pending interrupt, and Thread.interrupted clears a flag set by a
        	// task that fired after the last blocking call, so it does not carry over into the
        	// caller's next wait.
        	if (timer != null)
        	{
        		timer.cancel();
        		Thread.interrupted();
        	}
        }
    }

    /**
     * The path is the tools settings directory plus "/" plus the "mediator.parser.awk" property.
     * Null from either source makes awkRun_internal fail and awkRun skip the retry loop.
     */
    private static String getAwkBin()
    {
    	String toolsDir = Utils.searchSettingsDir("mediator.tools");
    	if (toolsDir == null)
    	{
    		logger.alert("Error getting tools directory.");
    		return null;
    	}
   		String awkPath = SystemSettings.getProperty("mediator.parser.awk");
   		if (awkPath == null)
    	{
    		logger.alert("No Awk binary configured");
    		return null;
    	}
   		return toolsDir + "/" + awkPath;
    }

    /**
     * Reads the stream with the platform charset and closes only the writer, not the stream. For
     * example, input "sudo: denied", then a control line C, then "data" writes only "data" and
     * builds a message from C plus text="sudo: denied". A control line that comes before any sudo
     * line gets text="", and two sudo lines are joined with " ; ". Returns false if the file
     * cannot be created or a read fails.
     */
    private boolean gawkControlMessageFilterInputStreamToFile(InputStream is, String fileName,
            Set<ControlMessage> controlMessages)
    {
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader stdoutReader = new BufferedReader(isr);
    	File file = new File(fileName);
    	FileWriter tmpFileWriter = null;
    	try
    	{
	    	tmpFileWriter = new FileWriter(file);
    	}
    	catch (IOException e)
    	{
    		return false;
    	}
    	PrintWriter tmpFileOutput = new PrintWriter(tmpFileWriter);
        String line = null;
        String sudoMessage = "";
        while (true)
        {
			try 
			{
				line = stdoutReader.readLine();
			} 
			catch (IOException e) 
			{
				tmpFileOutput.close();
                return false;
			}
            if (line == null)
            {
            	break;
            }
            if (ControlMessage.isControlMessage(line))
            {
                ControlMessage controlMessage = 
                	ControlMessage.getControlMessage(line + " text=\"" + sudoMessage + "\"");
                if ((controlMessage != null) && (controlMessages != null))
                {
                	controlMessages.add(controlMessage);
                }
            }
            else if (line.startsWith(SUDO_ERR_MESSAGE))
            {
            	if (!sudoMessage.equals(""))
            	{
            		sudoMessage += " ; ";
            	}
           		sudoMessage += line;
            }
            else
            {
            	tmpFileOutput.println(line);
            }
        }
        tmpFileOutput.close();
        return true;
    }

    
    
    /**
     * A thread that reads a stream line by line, optionally copies it to a file, and optionally
     * keeps it in output joined with newlines. getOutput gives the full text only once the thread
     * has ended, which is why callers join before reading it.
     */
    private static class AwkStreamGobbler extends Thread
    {
    	private boolean started = false;
        private InputStream is;
        private String outputFileName;
        private boolean saveOutput;
        private String output = "";
    
        AwkStreamGobbler(InputStream is, String outputFileName, boolean saveOutput)
        {
            this.is = is;
            this.outputFileName = outputFileName;
            this.saveOutput = saveOutput;
        }
        
        public String getOutput()
        {
        	return output;
        }
        
        public boolean isStarted()
        {
			return started;
		}
        
        public void run()
        {
        	// Set first, so the caller's polling loop ends as soon as the thread is running.
        	started = true;
        	try
            {
        		PrintWriter tmpFileOutput = null;
        		if (outputFileName != null)
        		{
                	File file = new File(outputFileName);
                	FileWriter tmpFileWriter;
                	tmpFileWriter = new FileWriter(file);
                	tmpFileOutput = new PrintWriter(tmpFileWriter);
        		}
            	InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line=null;
                // Lines are written again with println, so the file uses the platform line
                // separator whatever awk emitted.
                while ( (line = br.readLine()) != null)
                {
					if (tmpFileOutput != null)
                    {
						tmpFileOutput.println(line);
                    }
					if (saveOutput)
					{
						if (output == null)
						{
							output = "";
						}
						else if (!output.equals(""))
						{
							output += "\n";
						}
						output += line;
					}
                }
                if (tmpFileOutput != null)
				{
					tmpFileOutput.close();
				}
            } catch (Throwable e)
            {
            	// A failure is only logged, and output keeps whatever was gathered before it.
            	logger.alert("AwkStreamGobbler failed : " + e.getMessage());
            }
        }
    }
    
    /**
     * Timer task that interrupts the thread given to it; it does not touch the process itself.
     */
    private static class InterruptTimerTask extends TimerTask 
    { 
        private Thread thread; 

        public InterruptTimerTask(Thread t) 
        { 
        	thread = t; 
        } 

        public void run() 
        { 
            thread.interrupt(); 
        } 

    } 
    
    /**
     * Manual run: parses a fixed input file with the script test.awk through the default path and
     * prints the ResultSet. It needs the settings directories to resolve.
     */
    public static void main(String args[])
    {
    	String inFile = "C:\\test.txt";
    	String awkFile = "test.awk";
    	System.out.println("Test AwkScriptParser started");
    	InputStream ins = null;
    	try
    	{
    		ins = new FileInputStream(inFile);
    	}
    	catch (FileNotFoundException e)
    	{
    		e.printStackTrace();
    		return;
    	}
    	Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();
		Parser parser = new AwkScriptParser();
		ResultSet resultSet = parser.parse(ins, "myTable", awkFile, controlMessages);
		System.out.println("resultSet: " + resultSet);
    	System.out.println("Test CommandParser ended");
    }

}
