package com.lanvilin.remote.client.agent;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.security.MassageSignature;
import com.lanvilin.commons.security.MessageCipher;
import com.lanvilin.commons.security.RemoteCipher;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.settings.CipherUtils;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.configuration.spi.ConfigurationFactory;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.client.RemoteClient;
import com.lanvilin.remote.client.agent.message.handlers.AgentHandler;
import com.lanvilin.remote.server.agent.message.CommandData;
import com.lanvilin.remote.server.agent.message.CommandRequest;
import com.lanvilin.remote.server.agent.message.ConnectApproved;
import com.lanvilin.remote.server.agent.message.ConnectRequest;
import com.lanvilin.remote.server.agent.message.DisconnectRequest;
import com.lanvilin.remote.server.agent.message.LogData;
import com.lanvilin.remote.server.agent.message.LogRequest;
import com.lanvilin.remote.server.agent.message.PublicRequest;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;
import com.lanvilin.remote.server.mediator.message.ResultSetDataMessage;

import java.io.File;
import java.io.FileInputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AgentClient {
    
    private static final ContLogger logger = ContLogger.getLogger(AgentClient.class);
    
    private RemoteClient client;  
    private AgentHandler handler;
    private String key;
    private boolean connected = false;
    private String serverName;
    private String serverPort;
    private MassageSignature signature;
    private MessageCipher cipher;
    private RemoteCipher rsaCipher;
    private boolean encryptForth;
    private boolean encryptBack;
    private Integer minSizeToUseZip;
    private String itemID = "-1";
    private Boolean runsOnOldFramework = false;
    private boolean hasFrameworkVersions = false;
    private Map<String,String> FrameworkVersionsMap = null;
    
    public static final String INVALID_VALUE = "N/A";
    
    public AgentClient(String serverName, String serverPort, String itemID) throws ConnectionErrorException,
    AuthenticationErrorException {
        Map<Integer, Object> pramMap = new HashMap<Integer, Object>();
        DataRequestMessage dataRequestMessage = new DataRequestMessage(
                DataRequestMessage.ApprovedQueries.GET_AGENT_KEYS, pramMap);
        ResultSetDataMessage result = RemoteServerManager.getInstance().sendDataRequest(dataRequestMessage);
        ResultSet rs = result.getResultSet();
        String signatureRSAKey = null;
        if (rs.size().intValue() != 0) {
            while (rs.next()) {
                if (rs.getString("NAME").equals("ServerPrivateKey")) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("creating signatureRSAKey!");
                    }
                    try {
                        signatureRSAKey = Cipher.decrypt(rs.getString("VALUE"));
                    } catch (Throwable t) {
                        logger.critical( "cannot open Agent: " + serverName + ":" + serverPort + ", property: Server Private Key missing");
                        throw new AuthenticationErrorException(t.getLocalizedMessage());
                    }
                }
            }
        }
        
        if (signatureRSAKey == null) {
            logger.critical("cannot get Server key property for " + serverName + ":" + serverPort);
            throw new AuthenticationErrorException("cannot get Server key property for " + serverName + ":" + serverPort);
        }

        encryptForth = SystemSettings.getBooleanProperty("agent.encrypt.forth", true);
        encryptBack = SystemSettings.getBooleanProperty("agent.encrypt.back", true);
        minSizeToUseZip = SystemSettings.getIntegerProperty("agent.min.size.to.use.zip", 512);
        
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("generate temporary key!");
            }
            key = MessageCipher.generateKey();
        } catch (NoSuchAlgorithmException e) {
            logger.critical( "cannot open Agent: " + "faild to generate key for "  + serverName + ":" + serverPort);
            throw new AuthenticationErrorException(e.getLocalizedMessage());
        }
        
        init(serverName, serverPort, key, signatureRSAKey, encryptForth, encryptBack, minSizeToUseZip, itemID);
    }
    
    public AgentClient(String serverName, String serverPort, String key, String signatureRSAKey, boolean encryptForth, boolean encryptBack,
            Integer minSizeToUseZip, String itemID)
    throws ConnectionErrorException, AuthenticationErrorException {
        init(serverName, serverPort, key, signatureRSAKey, encryptForth, encryptBack, minSizeToUseZip, itemID);
    }
    
    private void init(String serverName, String serverPort, String key, String signatureRSAKey, boolean encryptForth, boolean encryptBack,
            Integer minSizeToUseZip, String itemID)
    throws ConnectionErrorException, AuthenticationErrorException {
        
        this.serverName = serverName;
        this.serverPort = serverPort;
        this.key = key;
       
        try{
            signature = new MassageSignature(signatureRSAKey, false);
        }catch (Throwable t) {
            logger.critical( "cannot open Agent: " + serverName + ":" + serverPort, t);
            throw new AuthenticationErrorException(t.getLocalizedMessage());
        }
        
        cipher = new MessageCipher(key);
        this.encryptForth = encryptForth;
        this.encryptBack = encryptBack;
        this.minSizeToUseZip = minSizeToUseZip;
        
        handler = new AgentHandler(cipher, serverName);
        boolean retry = true;
        int maxTry = SystemSettings.getIntegerProperty("agent.max.reconnect.tries", 15);
        int nextTryDelay = SystemSettings.getIntegerProperty("agent.next.reconnect.try.delay", 100);
        int count = 0;
        String simpleName = "";
        String message = "";
        // retry the connection while it fails with a RuntimeIOException
        while(retry && count < maxTry) {
            retry = false;
            count++;
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("starting client!");
            }
            client = new RemoteClient(handler, serverName, Integer.valueOf(serverPort), Integer.MAX_VALUE);
            
            Thread agentSelfDistractThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (logger.isDebugEnabled()) {
                        logger.debug("start agent connection self distract countdown!");
                    }
                    
                    int encryptForth = SystemSettings.getIntegerProperty("agent.self.distract.count.down", 60);
                    try {
                        Thread.sleep(encryptForth*1000);
                    } catch (Exception e) {
                        logger.critical("can not sleep - self distract initiated!!!");
                    }
                    
                    if (!connected) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Self distract!!!");
                        }
                        AgentClient.this.client.stop();
                    }
                    else
                    {
                        logger.info("Agent connection self distract Neutralized!!!");
                    }
                }
            });
            } catch(Throwable t) {
                logger.info("Error connecting agent " + serverName + ":" + serverPort + " - " + t.getClass().getSimpleName() + " : " + t.getMessage());
                if (logger.isDebugEnabled()) {
                    logger.debug("Throwable: ", t);
                }
                try {
                    simpleName = t.getClass().getSimpleName();
                    message = t.getMessage();
                    this.itemID = itemID;
                    updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_TO_CONNECT.getId());
                    this.itemID = "-1";
                } finally {
                    try {
                        connected = false;
                        if (client != null) {
                            if (logger.isDebugEnabled()) {
                                logger.debug("Stop agent client!");
                            }
                            client.stop();
                        }
                    } catch (Throwable e) {}
                }
                if (t.getClass().getSimpleName().equals("RuntimeIOException")) {
                    retry = true;
                    try {
                        Thread.sleep(nextTryDelay);
                    } catch (InterruptedException e) {}
                } else {
                    throw new ConnectionErrorException(t.getClass().getSimpleName() + " : " + t.getMessage());
                }
            }
        }
        if (retry) {
            throw new ConnectionErrorException(simpleName + " : " + message);
        }
        logger.info("Connected to agent " + serverName + ":" + serverPort);
    }
    
    private void sendMessage (ClientMessage message) {
        client.send(message);
    }
    
    public String connect(String itemID) throws ConnectionErrorException, AuthenticationErrorException, TimeoutErrorException {
        if (logger.isDebugEnabled()) {
            logger.debug("start connecting!");
        }
        
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("get public key!");
            }
            this.itemID = itemID;
            sendMessage(new PublicRequest());
        } catch(Throwable t) {
            try {
                updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_TO_CONNECT.getId());
                throw new ConnectionErrorException(t.getClass().getName());
            } finally {
                connected = false;
                if (logger.isDebugEnabled()) {
                    logger.debug("Stop agent client!");
                }
                client.stop();
            }
        }
        
        String cipherRSAKey = handler.getCipherRSAKey();
        
        int maxTry = SystemSettings.getIntegerProperty("agent.connection.timeout", 40);
        int trys = 0;
        while (cipherRSAKey == null && trys < maxTry) {
            trys ++;
            try {
                Thread.sleep(100);
            } catch (Throwable t) {
                try {
                    logger.alert("Can not wait!!!", t);
                } finally {
                    connected = false;
                    if (logger.isDebugEnabled()) {
                        logger.debug("Stop agent client!");
                    }
                    client.stop();
                }
            }
            cipherRSAKey = handler.getCipherRSAKey();
        }
        
        if (cipherRSAKey == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("get public key failed!");
            }
            updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_TIMEOUT.getId());
            throw new TimeoutErrorException();
        }
        
        try{
            if (logger.isDebugEnabled()) {
                logger.debug("Public key initialized!");
            }
            rsaCipher = new RemoteCipher(cipherRSAKey, true);
        }catch (Throwable t) {
            logger.critical( "Public key problem cannot open Agent: " + serverName + ":" + serverPort, t);
            throw new AuthenticationErrorException(t.getLocalizedMessage());
        }
        
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Connect Request!");
            }
            this.itemID = itemID;
            sendMessage(new ConnectRequest(rsaCipher.encrypt(this.key), signature.signData(this.key), encryptForth, minSizeToUseZip));
        } catch(Throwable t) {
            try {
                updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_TO_CONNECT.getId());
                throw new ConnectionErrorException(t.getClass().getName());
            } finally {
                connected = false;
                if (logger.isDebugEnabled()) {
                    logger.debug("Stop agent client!");
                }
                client.stop();
            }
        }
        
        ClientMessage connectResponseMessage = handler.getConnectResponseMessage();
        
        int responseTrys = 0;
        while (connectResponseMessage == null && responseTrys < maxTry) {
            responseTrys ++;
            try {
                Thread.sleep(100);
            } catch (Throwable t) {
                try {
                    logger.alert("Can not wait!!!", t);
                } finally {
                    connected = false;
                    if (logger.isDebugEnabled()) {
                        logger.debug("Stop agent client!");
                    }
                    client.stop();
                }
            }
            connectResponseMessage = handler.getConnectResponseMessage();
        }
        
        if (connectResponseMessage == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("Connect failed!");
            }
            updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_TIMEOUT.getId());
            throw new TimeoutErrorException();
        }
        
        if(connectResponseMessage instanceof ConnectApproved) {
            if (logger.isDebugEnabled()) {
                logger.debug("Connect Approved!");
            }
            ConnectApproved connectApproved = (ConnectApproved) connectResponseMessage; 
            
            if (itemID != null) { //The agent record is saved only when an item id is given
                Integer itemIDInteger = null;
                try {
                    itemIDInteger = Integer.valueOf(itemID);
                } catch (Throwable e) {
                    itemIDInteger = -1;
                }
                if (itemIDInteger <= 0) {
                    itemIDInteger = -1;
                }
                Map<Integer, Object> pramMap = new HashMap<Integer, Object>();
                int i = 1;
                pramMap.put(i++, this.serverName);
                pramMap.put(i++, this.serverPort);
                pramMap.put(i++, itemIDInteger);
                if (logger.isDebugEnabled()) {
                    logger.debug("run GET_AGENT_EXISTS!");
                }
                DataRequestMessage dataRequestMessage = new DataRequestMessage(
                        DataRequestMessage.ApprovedQueries.GET_AGENT_EXISTS, pramMap);
                ResultSetDataMessage result = RemoteServerManager.getInstance().sendDataRequest(dataRequestMessage);
                if (result == null) {
                    logger.alert("Cannot verified the Agent in the DB, cannot save the Agent status!");
                } else {
                    if (result.getResultSet().size().intValue() != 0) {
                        pramMap = new HashMap<Integer, Object>();
                        i = 1;
                        
                        //LocalUser need special treatment
                        String localUser = Utils.nvl(connectApproved.getLocalUser(), INVALID_VALUE);
                        if (localUser.contains("$")) {
                            localUser = "Local System";
                        }
                        pramMap.put(i++, localUser);
                        
                        pramMap.put(i++, Utils.nvl(connectApproved.getVersion(), INVALID_VALUE));
                        pramMap.put(i++, Utils.nvl(connectApproved.getOsType(), INVALID_VALUE));
                        pramMap.put(i++, Utils.nvl(connectApproved.getHostName(), INVALID_VALUE));
                        pramMap.put(i++, Utils.nvl(connectApproved.getOsVersion(), INVALID_VALUE));
                        pramMap.put(i++, Utils.nvl(connectApproved.getJavaVersion(), INVALID_VALUE));
                        pramMap.put(i++, ConfigurationFactory.ScanStatus.CONN_AGENT_VERIFIED.getId());
                        pramMap.put(i++, new Date());
    
                        // Values in the recordset
                        pramMap.put(i++, itemIDInteger);
                        pramMap.put(i++, this.serverName);
                        pramMap.put(i++, this.serverPort);
    
                        if (logger.isDebugEnabled()) {
                            logger.debug("do UPDATE_AGENT!");
                        }
                        dataRequestMessage = new DataRequestMessage(
                                DataRequestMessage.ApprovedQueries.UPDATE_AGENT, pramMap);
                        RemoteServerManager.getInstance().sendDataRequest(dataRequestMessage);
                    } else {
                        pramMap = new HashMap<Integer, Object>();
                        i = 1;
                        pramMap.put(i++, this.serverName);
                        pramMap.put(i++, this.serverPort);
                        
                        //LocalUser need special treatment
                        String localUser = Utils.nvl(connectApproved.getLocalUser(), INVALID_VALUE);
                        if (localUser.contains("$")) {
                            localUser = "Local System";
                        }
                        pramMap.put(i++, localUser);
                        
                        pramMap.put(i++, Utils.nvl(connectApproved.getVersion(), INVALID_VALUE));
                        pramMap.put(i++, Utils.nvl(connectApproved.getOsType(), INVALID_VALUE));
                        pramMap.put(i++, Utils.nvl(connectApproved.getHostName(), INVALID_VALUE));
                        pramMap.put(i++, Utils.nvl(connectApproved.getOsVersion(), INVALID_VALUE));
                        pramMap.put(i++, Utils.nvl(connectApproved.getJavaVersion(), INVALID_VALUE));
                        pramMap.put(i++, ConfigurationFactory.ScanStatus.CONN_AGENT_VERIFIED.getId());
                        pramMap.put(i++, new Date());
    
                        pramMap.put(i++, itemIDInteger);
    
                        if (logger.isDebugEnabled()) {
                            logger.debug("do INSERT_AGENT!");
                        }
                        dataRequestMessage = new DataRequestMessage(
                                DataRequestMessage.ApprovedQueries.INSERT_AGENT,
                                pramMap);
                        RemoteServerManager.getInstance().sendDataRequest(dataRequestMessage);
                    }
                }
            }
            
            if (logger.isDebugEnabled()) {
                logger.debug("connected true!");
            }
            connected = true;
            return connectApproved.getOsType();
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("connected false!");
            }
            updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_AUTHENTICATION.getId());
            throw new AuthenticationErrorException();
        }
    }
    
    public boolean checkConnection() {
        return connected;
    }
    
    private static Object saveLogKeeper = new Object(); 
    private void saveLog() {
        
        try {
            sendMessage(new LogRequest(encryptBack, LogRequest.Type.LOG));
        } catch (Exception e) {
            // Do nothing
        }
        
        int maxTry = SystemSettings.getIntegerProperty("agent.command.request.timeout", 3000);
        LogData logData = handler.getLogData();
        
        int trys = 0; 
        while (trys < maxTry && logData == null) {
                try {
                    Thread.sleep(100);
                } catch (Throwable t) {
                    logger.alert("Can not wait - for the log file!!!", t);
                }
                logData = handler.getLogData();
                trys++;
        }
        
        if (logData != null) {
            if (logger.isDebugEnabled()) {
                logger.debug("get and save agent logs!");
            }
            synchronized (saveLogKeeper) {
                (new File(ProductName.getAppDataPath() + "/Logs/AgentLogs")).mkdirs();
                StringToStreamCovertor.inputStreamToFile(StringToStreamCovertor.convertToInputStream(logData.getLog()), ProductName.getAppDataPath()
                        + "/Logs/AgentLogs/Agent_" + this.serverName + "_" + this.serverPort + ".log");
            }
        }
    }
    
    private static Object saveErrorLogKeeper = new Object();
    private void saveErrorLog() {
            
        try {
            sendMessage(new LogRequest(encryptBack, LogRequest.Type.ERROR));
        } catch (Exception e) {
            // Do nothing
        }
        
        int maxTry = SystemSettings.getIntegerProperty("agent.command.request.timeout", 3000);
        LogData logData = handler.getLogData();
        
        int trys = 0; 
        while (trys < maxTry && logData == null) {
            try {
                Thread.sleep(100);
            } catch (Throwable t) {
                logger.alert("Can not wait - for the error log file!!!", t);
            }
           trys++; 
           logData = handler.getLogData();
        }
        
        if (logData != null) {
            if (logData.getFileName() != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("get and save agent error logs!");
                }
                synchronized (saveErrorLogKeeper) {
                    (new File(ProductName.getAppDataPath() + "/Logs/AgentLogs")).mkdirs();
                    StringToStreamCovertor.inputStreamToFile(StringToStreamCovertor.convertToInputStream(logData.getLog()), ProductName.getAppDataPath()
                            + "/Logs/AgentLogs/Agent_" + this.serverName + "_" + this.serverPort + ".output.log");
                }
            } else {
               logger.alert("Log request type error return empty");
            }
        }
    }

    public boolean disconnect() throws TimeoutErrorException {
        return disconnect(true);
    }
    
    public boolean disconnect(boolean getLogs) throws TimeoutErrorException {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("do disconnect!");
            }
            if (logger.isDebugEnabled()) {
                logger.debug("get and send agent logs!");
            }
            if (getLogs) {
                saveLog();
                saveErrorLog();
            }
            try {
                if (logger.isDebugEnabled()) {
                    logger.debug("Disconnect Request!");
                }
                sendMessage(new DisconnectRequest());
            } catch (Exception e) {
                //Do Nothing
            }
            
            int maxTry = SystemSettings.getIntegerProperty("agent.try.disconnect.timeout", 30);
            int trys = 0;
            while (trys < maxTry && !handler.isDisconnect()) {
                    try {
                        Thread.sleep(100);
                    } catch (Throwable t) {
                        logger.alert("Can not wait!!!", t);
                        throw new TimeoutErrorException();
                    }
                    trys++;
            }
            return handler.isDisconnect();
        } finally {
            connected = false;
            if (logger.isDebugEnabled()) {
                logger.debug("Stop agent client!");
            }
            this.client.stop();
        }
        
    }
    
    private void updateAgentStatus(Integer statusID) {

        if (logger.isDebugEnabled()) {
            logger.debug("Update agent status!");
        }
        Map<Integer, Object> pramMap = new HashMap<Integer, Object>();
        int i = 1;
        pramMap.put(i++, this.serverName);
        pramMap.put(i++, this.serverPort);
        try {
            pramMap.put(i++, Integer.valueOf(itemID));
        } catch (Throwable t) {
            pramMap.put(i-1, -1);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Run GET_AGENT_EXISTS!");
        }
        DataRequestMessage dataRequestMessage = new DataRequestMessage(
                DataRequestMessage.ApprovedQueries.GET_AGENT_EXISTS, pramMap);
        ResultSetDataMessage result = RemoteServerManager.getInstance().sendDataRequest(dataRequestMessage);
        if (result == null) {
            logger.alert("Cannot verified the Agent in the DB, can save the Agent status!");
        } else {
            if (result.getResultSet().size().intValue() != 0) {
                pramMap = new HashMap<Integer, Object>();
                i = 1;
                pramMap.put(i++, statusID);
                pramMap.put(i++, new Date());
                //Values in the recordset
                pramMap.put(i++, this.serverName);
                pramMap.put(i++, this.serverPort);
                try {
                    pramMap.put(i++, Integer.valueOf(itemID));
                } catch (Throwable t) {
                    pramMap.put(i-1, -1);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("Run UPDATE_AGENT_STATUS!");
                }
                dataRequestMessage = new DataRequestMessage(DataRequestMessage.ApprovedQueries.UPDATE_AGENT_STATUS, pramMap);
                RemoteServerManager.getInstance().sendDataRequest(dataRequestMessage);
            }
        }
    }
    
    public String runUnixScriptToFile(String fileData, String saveDataLocation) throws CommandErrorException,
    TimeoutErrorException {
        return runCommandToFile("/bin/sh @@AgentScriptFile@@", ".sh", fileData, saveDataLocation, false);
    }
    
    public String runUnixScript(String fileData) throws CommandErrorException, TimeoutErrorException {
        return new String(runCommand("/bin/sh @@AgentScriptFile@@", ".sh", fileData, false));
    }
    
    public String runUnixCommandToFile(String command, String saveDataLocation) throws CommandErrorException,
    TimeoutErrorException {
        return runCommandToFile(command, null, null, saveDataLocation, false);
    }
    
    public String runUnixCommand(String command) throws CommandErrorException, TimeoutErrorException {
        return new String(runCommand(command, null, null, false));
    }
    
    public String runWindowsVBScriptToFile(String fileData, String saveDataLocation) throws CommandErrorException,
    TimeoutErrorException {
        return runCommandToFile("cmd /c cscript /nologo @@AgentScriptFile@@", ".vbs", fileData, saveDataLocation, true);
    }
    
    public String runWindowsVBScript(String fileData) throws CommandErrorException, TimeoutErrorException {
        return new String(runCommand("cmd /c cscript /nologo @@AgentScriptFile@@", ".vbs", fileData, true));
    }
    
    public String runWindowsCommandToFile(String command, String saveDataLocation) throws CommandErrorException,
    TimeoutErrorException {
        return runCommandToFile(command, null, null, saveDataLocation, true);
    }
    
    public String runWindowsCommand(String command) throws CommandErrorException, TimeoutErrorException {
        return new String(runCommand(command, null, null, true));
    }
    
    public String runWindowsWMIToFile(String WMINameSpace, String WMIClass,
            String saveDataLocation) throws CommandErrorException, TimeoutErrorException {
        String fileData = getWindowsWMIFileData(WMINameSpace, WMIClass);
        if (fileData == null) {
            return "";
        }
        else{
            return runCommandToFile("cmd /c cscript /nologo @@AgentScriptFile@@", ".vbs", fileData, saveDataLocation, true);
        }
    }
    
    public String runWindowsWMI(String WMINameSpace, String WMIClass) throws CommandErrorException,
    TimeoutErrorException {
        String fileData = getWindowsWMIFileData(WMINameSpace, WMIClass);
        if (fileData == null) {
            return "";
        }
        else{
            return new String(runCommand("cmd /c cscript /nologo @@AgentScriptFile@@", ".vbs", fileData, true));
        }
    }
    
    private String getWindowsWMIFileData(String WMINameSpace, String WMIClass) throws CommandErrorException {
        
        String agentWmiVbsFileName = "windows_agent_wmi.vbs";
        String confDir = Utils.searchSettingsDir("mediator.conf");
        if (confDir == null) {
            logger.alert("Error getting mediator.conf directory");
            return null;
        }
        
        if(!hasFrameworkVersions)
        {
        	FrameworkVersionsMap = getDotNetFrameworkVersions(confDir);
        	hasFrameworkVersions = true;
        }
        
        if(FrameworkVersionsMap != null)
        {
        	if(FrameworkVersionsMap.get("2") != null || FrameworkVersionsMap.get("3") != null || FrameworkVersionsMap.get("3.5") != null)
        	{
        		runsOnOldFramework = true;
        	}
        	else{
        		runsOnOldFramework = false;
        	}
        }
        
        String agentWmiVbsFullFileName = confDir + "/mediator/scripts/" + agentWmiVbsFileName;
        String command = null;
        try {
            command = StringToStreamCovertor.convertToString(new FileInputStream(agentWmiVbsFullFileName));
        } catch (Throwable e) {
            logger.alert("Error getting " + agentWmiVbsFileName + " : " + e.getMessage());
            return null;
        }
        
        if (command == null) {
            logger.alert("Error getting " + agentWmiVbsFileName);
            return null;
        }
        
        command = command.replaceFirst("@@WMI_NAME_SPACE@@", WMINameSpace);
        command = command.replaceFirst("@@WMI_CLASS@@", WMIClass);
        command = command.replaceFirst("@@RUNS_ON_OLD_FRAMEWORK@@", runsOnOldFramework.toString());
        return command;
    }
    
    private Map<String,String> getDotNetFrameworkVersions(String confDir)
    {
    	Map<String, String> map = new HashMap<String, String>();
    	try
    	{
    		String file = confDir + "/mediator/scripts/get_framework_versions.vbs";
    		String command = StringToStreamCovertor.convertToString(new FileInputStream(file));
    		String outputCommand = runWindowsVBScript(command);
    		String[] dotnets = outputCommand.split(";");
    		for(String instance:dotnets)
    		{
    			String[] parts = instance.split(":");
    			if("Confirm".equals(parts[0]) && parts[1] != null )
    			{
    				String[] partDetails = parts[1].split("-");
    				if(partDetails[0] != null && partDetails[1] != null)
    				{
    					map.put(partDetails[0],partDetails[1]);
    				}
    			}
    		}
    		
    	} catch (Throwable t) {
            logger.alert(t.getLocalizedMessage());
        }
    	return map;
    }
    
    private String runCommandToFile(String command, String fileSuffix, String fileDataString, String saveDataLocation, Boolean addQuotes)
    throws CommandErrorException, TimeoutErrorException {
        byte[] data = runCommandScripts(command, fileSuffix, fileDataString, addQuotes);
        try {
            StringToStreamCovertor.inputStreamToFile(StringToStreamCovertor.convertToInputStream(data), saveDataLocation);
        } catch (Throwable t) {
            throw new CommandErrorException(t.getLocalizedMessage());
        }
        return saveDataLocation;
    }
    
    private String runCommand(String command, String fileSuffix, String fileDataString, Boolean addQuotes)
    throws CommandErrorException, TimeoutErrorException {
        return new String(runCommandScripts(command, fileSuffix, fileDataString, addQuotes));
    }
    
    private byte[] runCommandScripts(String command, String fileSuffix, String fileDataString, Boolean addQuotes)
    throws CommandErrorException, TimeoutErrorException {
        if (logger.isDebugEnabled()) {
            logger.debug("run Command Scripts!");
            logger.debug(command + " " + fileSuffix + " " + fileDataString);
        }
        String cHash = null, fsHash = null, fdHash = null;
        byte[] fileData = null;
        if (fileDataString != null) {
            fileData = fileDataString.getBytes();
        } else {
            fileSuffix = null;
        }
        
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("sign command!");
            }
            cHash = this.signature.signData(command);
            if (fileSuffix != null && fileData != null) {
                fsHash = this.signature.signData(fileSuffix);
                fdHash = this.signature.signData(CipherUtils.byteArrayToHexString(fileData));
            }
        } catch (Throwable t) {
            if (logger.isDebugEnabled()) {
                logger.debug("sign failed!", t);
            }
            updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_COMMAND.getId());
            throw new CommandErrorException(t.getLocalizedMessage());
        }
        
        try {
            if (encryptForth) {
                if (logger.isDebugEnabled()) {
                    logger.debug("encrypting data!");
                }
                cHash = this.cipher.encrypt(cHash);
                command = this.cipher.encrypt(command);
                if (fileSuffix != null && fileData != null) {
                    fsHash = this.cipher.encrypt(fsHash);
                    fileSuffix = this.cipher.encrypt(fileSuffix);
                    fdHash = this.cipher.encrypt(fdHash);
                    fileData = this.cipher.encrypt(fileData);
                }
            }
        } catch (Throwable t) {
            if (logger.isDebugEnabled()) {
                logger.debug("encrypting failed!", t);
            }
            updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_COMMAND.getId());
            throw new CommandErrorException(t.getLocalizedMessage());
        }
        
        if (logger.isDebugEnabled()) {
            logger.debug("send Command Request!");
        }
        sendMessage(new CommandRequest(cHash, command, fsHash, fileSuffix, fdHash, fileData, encryptBack, addQuotes));
        
        CommandData commandData = handler.getCommandOutput();
        int maxTry = SystemSettings.getIntegerProperty("agent.command.request.timeout", 3000);
        int trys = 0;
        while (trys < maxTry && commandData == null) {
                try {
                    Thread.sleep(100);
                } catch (Throwable t) {
                    logger.alert("Can not wait!!!", t);
                }
                commandData = handler.getCommandOutput();
                trys++;
        }
        
        if (commandData == null) {
            updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_TIMEOUT.getId());
            throw new TimeoutErrorException();
        }
        
        byte[] commandOutput = null;
        if (commandData != null) {
            commandOutput = commandData.getCommandOutput(); 
        }
        
        if (commandOutput == null) {
            updateAgentStatus(ConfigurationFactory.ScanStatus.CONN_AGENT_FAILED_COMMAND.getId());
            throw new CommandErrorException("Empty response");
        }
        
        if (logger.isDebugEnabled()) {
            logger.debug("Got Command Output!");
        }
        return commandOutput;
    }
    
}
