/*
 * Serves one mediator connection. Messages arrive either over a MINA session or, when the mediator
 * runs in the same JVM, through a BridgeManager listener, and messageReceived routes each one by
 * its type. The handlers run SQL on the mediator's behalf, store rotating passwords on IR items,
 * unpack zipped configuration files and pass log or temp-file chunks to a waiting getter. Each
 * reply goes out through the RemoteClient for a remote mediator, or is handed to the
 * RemoteServerManager singleton for a local one. The getter and counter fields are shared between
 * the thread that sends a logs or temp request and waits, and the thread that receives the chunks.
 */
package com.lanvilin.remote.client.mediator.message.handlers;

import com.lanvilin.commons.function.bridge.BridgeListener;
import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.security.CertificateValidatorManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.rs.JDBCParser;
import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.commons.util.zip.JavaZipper;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.client.RemoteClient;
import com.lanvilin.remote.client.mediator.LogGetter;
import com.lanvilin.remote.client.mediator.MediatorManager;
import com.lanvilin.remote.client.mediator.MediatorTempGetter;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.AboutToChangePasswordConfirmMessage;
import com.lanvilin.remote.server.mediator.message.AboutToChangePasswordMessage;
import com.lanvilin.remote.server.mediator.message.ConnectionSuccessfulMessage;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;
import com.lanvilin.remote.server.mediator.message.DoRestartMessage;
import com.lanvilin.remote.server.mediator.message.GetLogsMessage;
import com.lanvilin.remote.server.mediator.message.GetMediatorTempMessage;
import com.lanvilin.remote.server.mediator.message.LatencyConfirmMessage;
import com.lanvilin.remote.server.mediator.message.LatencyMessage;
import com.lanvilin.remote.server.mediator.message.LogResponseMessage;
import com.lanvilin.remote.server.mediator.message.MediatorTempResponseMessage;
import com.lanvilin.remote.server.mediator.message.PasswordChangeCompletedConfirmMessage;
import com.lanvilin.remote.server.mediator.message.PasswordChangeCompletedMessage;
import com.lanvilin.remote.server.mediator.message.ResponseMessage;
import com.lanvilin.remote.server.mediator.message.ResponseReceivedMessage;
import com.lanvilin.remote.server.mediator.message.ResultSetDataMessage;
import com.lanvilin.remote.server.mediator.message.ValidateCertificateChainConfirmMessage;
import com.lanvilin.remote.server.mediator.message.ValidateCertificateChainMessage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.mina.common.IoHandler;
import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;

/**
 * The handler use to receive messages from the mediator.
 */
public class DBExecutionHandler extends IoHandlerAdapter implements IoHandler {

    /**
     * Logs configuration constants.
     */
    public static int GET_LOGS_DATA_TIMEOUT =
            SystemSettings.getIntegerProperty("mediator.get.logs.data.timeout", 600);

    private static final ContLogger logger = ContLogger.getLogger(DBExecutionHandler.class);

    /**
     * Local Mediator configuration output directory.
     */
    public static final String MEDIATOR_CONFIG_OUTPUT_DIR_DEFAULT = "output";

    /**
     * Local Mediator configuration zip temp directory.
     */
    public static final String MEDIATOR_CONFIG_ZIP_TEMP_DIR_DEFAULT = "zipTemp";

    private boolean connected = false;
    /**
     * Set when the handler is built, so isConnected has a full timeout window before the first
     * message arrives.
     */
    private long lastMessageTime = System.currentTimeMillis();
    /**
     * Only a default; the constructor always overwrites it with its argument.
     */
    private long connectionTimeOut = 30 * 1000;
    private RemoteClient client = null;

    private Integer mediatorID;
    private boolean local;
    private JDBCParser parser;
    /**
     * Non-null while a log request is in progress; a response marked as the last file sets it back
     * to null.
     */
    private LogGetter logGetter;
    private MediatorTempGetter mediatorTempGetter;
    private String displayName;

    /**
     * Create the Handler.
     * 
     * @param mediator Mediator CMDB objects.
     * @param local True is marketplace code run on the same JVM as the mediator.
     * @param connectionTimeOut Time out indicates connectivity.
     */
    public DBExecutionHandler(Mediator mediator, boolean local, long connectionTimeOut) {
        // displayName is used in every log line for this mediator, for example "mediator M1(7)"
        // for name M1 and id 7.
        mediatorID = mediator.getId();
        displayName = "mediator " + mediator.getName() + "(" + mediatorID + ")";
        this.local = local;
        this.parser = new JDBCParser();
        this.logGetter = null;
        this.mediatorTempGetter = null;
        this.connectionTimeOut = connectionTimeOut;
        // A local mediator never sends ConnectionSuccessfulMessage, so it counts as connected from
        // the start; a remote one waits for that message.
        if (this.local) {
            connected = true;
        } else {
            connected = false;
        }
        if (local) {
            // Subscribe to messages sent from the local mediator.
            BridgeManager.registerListener(BridgeManager.Event.MEDIATOR_RECEIVING_DATA,
                    new BridgeListener() {
                        public Object execute(BridgeManager.Event event, Object... objects)
                                throws Exception {
                            // The first bridge argument is dispatched as the message with a null
                            // session; no handler reads the session, so this path behaves like a
                            // network message.
                            messageReceived(null, objects[0]);
                            return null;
                        }
                    });
        }
    }

    public void setClient(RemoteClient client) {
        this.client = client;
    }

    /**
     * @return The mediator ID.
     */
    public Integer getMediatorID() {
        return mediatorID;
    }

    /**
     * Only logs the failure. The connected flag and the client are left alone; sessionClosed
     * clears them.
     */
    @Override
    public void exceptionCaught(IoSession session, Throwable t) throws Exception {
        logger.alert("There's been an unexpected failure in the connection to " + displayName
                + " (" + t.getMessage() + ")");
        if (logger.isDebugEnabled()) {
            logger.debug("Throwable: ", t);
        }
    }

    @Override
    public void messageReceived(IoSession session, Object obj) throws Exception {
        // Any message, even one of an unknown type, refreshes the timestamp, so a mediator sending
        // only unrecognised messages still counts as connected.
        this.lastMessageTime = System.currentTimeMillis();
        // The first matching instanceof wins, so if message types share a superclass, the order of
        // these branches decides which handler runs.
        if (obj instanceof DataRequestMessage) {
            handleDataRequestMessage((DataRequestMessage) obj);
        } else if (obj instanceof LatencyMessage) {
            handleLatencyTestMessage((LatencyMessage) obj);
        } else if (obj instanceof ValidateCertificateChainMessage) {
            handleValidateCertificateChainMessage((ValidateCertificateChainMessage) obj);
        } else if (obj instanceof ResponseMessage) {
            handleResponseMessage((ResponseMessage) obj);
        }
        // rotating credentials messages
        else if (obj instanceof AboutToChangePasswordMessage) {
            handleAboutToChangePasswordMessage((AboutToChangePasswordMessage) obj);
        } else if (obj instanceof PasswordChangeCompletedMessage) {
            handlePasswordChangeCompletedMessage((PasswordChangeCompletedMessage) obj);
        } else if (obj instanceof LogResponseMessage) {
            handleLogResponseMessage((LogResponseMessage) obj);
        } else if (obj instanceof MediatorTempResponseMessage) {
            handleMediatorTempResponseMessage((MediatorTempResponseMessage) obj);
        } else if (obj instanceof ConnectionSuccessfulMessage) {
            // Only sets the flag; isConnected also requires a recent message.
            connected = true;
        } else {
            logger.critical("Wrong Message from the server. " + displayName);
        }
    }

    private void handleValidateCertificateChainMessage(ValidateCertificateChainMessage message) {
        // The first value of the pair is the validity result and the second is the accompanying
        // text; both go unchanged into the confirm message.
        Pair<Boolean, String> validate =
                CertificateValidatorManager.cheackCertificate(message.getCertificateChain());
        ValidateCertificateChainConfirmMessage rsMessage =
                new ValidateCertificateChainConfirmMessage(validate.getFirst(), validate.getSecond());
        if (!this.local) {
            sendMessage(rsMessage);
        } else {
            RemoteServerManager.getInstance().setValidateCertificateChainConfirmMessage(
                    rsMessage);
        }
    }

    /**
     * Replies immediately with an empty confirm, so the round trip measures only transport time.
     */
    private void handleLatencyTestMessage(LatencyMessage message) {
        LatencyConfirmMessage rsMessage = new LatencyConfirmMessage();
        if (!this.local) {
            sendMessage(rsMessage);
        } else {
            RemoteServerManager.getInstance().setLatencyConfirmMessage(rsMessage);
        }

    }

    private void handleDataRequestMessage(DataRequestMessage message) throws Exception {
        // A remote mediator may not run queries marked local-only; such a request is logged and
        // dropped without any reply.
        if (!local && message.getQuery().isLocalOnly()) {
            logger.critical("Remote mediator (" + displayName
                    + ") is trying to run unauthorized queries : " + message.getQuery());
            return;
        }
        // The scope brackets the Hibernate current session, which supplies the JDBC connection
        // below; the finally always closes it.
        TransactionScope s = new TransactionScope();
        try {
            Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();
            PreparedStatement statement = con.prepareStatement(message.getQuery().getQuery());
            ResultSet resultSet = null;
            addStatementParameters(statement, message);
            // QUERY results are parsed into the transferable ResultSet; for any other type
            // resultSet stays null and the reply carries null data.
            if (message.getQuery().getType().equals(DataRequestMessage.QueryType.QUERY)) {
                java.sql.ResultSet rs = statement.executeQuery();
                resultSet = parser.parse(rs);
            } else {
                statement.executeUpdate();
                // Commits explicitly after an update; a query reads only and needs no commit.
                con.commit();
            }
            ResultSetDataMessage rsMessage = new ResultSetDataMessage(message.getQuery(), resultSet);
            if (!local) {
                sendMessage(rsMessage);
            } else {
                RemoteServerManager.getInstance().setResultSetDataMessage(rsMessage);
            }
            statement.close();
        } finally {
            s.close();
        }
    }

    /**
     * Will change IRItem old password which is written in the message with the new one. This should be done as soon as the
     * mediator identifies the it is about to change password and before change is done to avoid the marketplace cmdb have the
     * wrong password.
     * 
     * @param message Needed information for changing passwords.
     */
    private void handleAboutToChangePasswordMessage(AboutToChangePasswordMessage message)
            throws Exception {
        // Reported back so the mediator knows whether the new password was stored before it
        // changes the real one.
        boolean DBUpdate = false;

        TransactionScope s = new TransactionScope();
        try {
            IRItem OSItem =
                    IRItemFactory.findById(Integer.parseInt(message.getIRItemID()));
            OSItem.setPropertyValueByType(ObjectModelConstants.OS.newRotatingPassword.toString(),
                    message.getPassword(), BCSourceFactory.getUserBCSource());
            IREntityDVO.saveOrUpdate(OSItem, new Date());
            DBUpdate = true; // writing to mcdb-db done successfully
        } catch (Throwable e) {
            logger.alert(
                    "Error saving new rotating password for item id " + message.getIRItemID() + " : ", e);
            DBUpdate = false; // error while tying to write to mcdb-db
        } finally {
            s.close();
        }
        if (!this.local) {
            sendMessage(new AboutToChangePasswordConfirmMessage(DBUpdate));
        } else {
            RemoteServerManager.getInstance().setAboutToChangePasswordConfirmMessage(
                    new AboutToChangePasswordConfirmMessage(DBUpdate));
        }
    }

    /**
     * Will change old password which is written in the message with the new one. This should be done as soon as the mediator
     * completed changing passwords in order ot make sure that the marketplace cmdb have the correct password.
     * 
     * @param message Needed information for changing passwords.
     */
    private void handlePasswordChangeCompletedMessage(PasswordChangeCompletedMessage message) throws Exception {
        // Unlike the about-to-change step, this handler sends a plain confirm whatever the
        // outcome; a failed save is only logged.
        TransactionScope s = new TransactionScope();
        try {
            IRItem OSItem = IRItemFactory.findById(Integer.parseInt(message.getIRItemID()));
            OSItem.setPropertyValueByType(ObjectModelConstants.OS.rotatingPassword.toString(),
                    message.getPassword(), BCSourceFactory.getUserBCSource());
            IREntityDVO.saveOrUpdate(OSItem, new Date());
        } catch (Throwable e) {
            logger.alert(
                    "Error saving rotating password for item id " + message.getIRItemID() + " : ", e);
        } finally {
            s.close();
        }
        if (!this.local) {
            sendMessage(new PasswordChangeCompletedConfirmMessage());
        } else {
            RemoteServerManager.getInstance()
                    .setPasswordChangeCompletedConfirmMessage(new PasswordChangeCompletedConfirmMessage());
        }
    }

    private void handleResponseMessage(ResponseMessage message) throws Exception {
        logger.info("Received response from " + displayName + " : " + message.getFileName());
        // Flow: the blob is written as zipTemp/<name>.zip, unzipped inside zipTemp, the zip is
        // deleted, and the extracted file <name> is moved to output/<name>.
        InputStream is = new ByteArrayInputStream(message.getBlob());

        // create destwination dir for zip files
        File zipDestinationDir = new File(MEDIATOR_CONFIG_ZIP_TEMP_DIR_DEFAULT);
        File destinationDir = new File(MEDIATOR_CONFIG_OUTPUT_DIR_DEFAULT);
        // Both directories are relative to the process working directory; mkdir simply returns
        // false when a directory already exists.
        zipDestinationDir.mkdir();
        destinationDir.mkdir();

        // The file name is checked against both directories before anything is written; a rejected
        // name is logged and no reply is sent.
        if (!isInsideDir(zipDestinationDir, message.getFileName())
                || !isInsideDir(destinationDir, message.getFileName())) {
            logger.critical("Response from " + displayName
                    + " has an invalid file name : " + message.getFileName());
            return;
        }

        StringToStreamCovertor.inputStreamToFileBinary(is,
                zipDestinationDir.getAbsoluteFile() + "/" + message.getFileName() + ".zip");

        File zippedfile =
                new File(zipDestinationDir.getAbsoluteFile() + "/" + message.getFileName() + ".zip");

        JavaZipper zipper =
                new JavaZipper(zipDestinationDir, JavaZipper.ZipAction.UNZIP);
        zipper.addFile(zippedfile);
        zipper.unzip();
        zippedfile.delete();
        File resultFile =
                new File(zipDestinationDir.getAbsoluteFile() + "/" + message.getFileName());
        Utils.rename(resultFile, new File(destinationDir.getAbsoluteFile() + "/" + message.getFileName()));

        ResponseReceivedMessage rrMessage = new ResponseReceivedMessage();
        if (!this.local) {
            sendMessage(rrMessage);
        } else {
            RemoteServerManager.getInstance().setResponseReceived(rrMessage);
        }
    }

    /**
     * Resolves dir/name canonically and requires it to lie under dir plus a separator. For dir
     * /app/zipTemp, "a.cfg" resolves to /app/zipTemp/a.cfg and passes, while "../x" resolves to
     * /app/x and fails. A null name always fails.
     */
    private static boolean isInsideDir(File dir, String name) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return name != null && new File(dir, name).getCanonicalPath().startsWith(dirPath);
    }

    private void handleLogResponseMessage(LogResponseMessage message) throws Exception {
        // A chunk that arrives with no getter registered is dropped, but the last-file and counter
        // logic below still runs.
        if (logGetter != null) {
            logGetter.setLogResponseMessage(message);
        }
        // Clearing the getter on the last file ends the waiting loop in sendGetLogsMassage.
        if (message.isLastFile()) {
            logGetter = null;
        } else {
            // Resetting the counter restarts the wait, so the timeout limits the gap between
            // chunks rather than the whole transfer.
            logSynchronizer = 0;
        }
    }

    /**
     * Same protocol as the log response handler, but it uses the temp-file getter and its own
     * counter.
     */
    private void handleMediatorTempResponseMessage(MediatorTempResponseMessage message) throws Exception {
        if (mediatorTempGetter != null) {
            mediatorTempGetter.setMediatorTempResponseMessage(message);
        }
        if (message.isLastFile()) {
            mediatorTempGetter = null;
        } else {
            mediatorTempSynchronizer = 0;
        }
    }

    /**
     * Seconds waited so far for the next log chunk; it is compared against GET_LOGS_DATA_TIMEOUT.
     */
    private int logSynchronizer = 0;

    /**
     * Registers the getter, then sends the request. When synchronize is true, the call polls once
     * per second until the last chunk clears the getter or the counter reaches
     * GET_LOGS_DATA_TIMEOUT. With the default of 600, the call returns at most about 600 seconds
     * after the last chunk. For a local mediator sendMessage sends nothing, so the loop ends only
     * when a response comes in through the bridge.
     */
    public void sendGetLogsMassage(GetLogsMessage getLogsMessage, LogGetter getter, boolean synchronize) {
        logSynchronizer = 0;
        logGetter = getter;
        sendMessage(getLogsMessage);
        if (synchronize) {
            while (logGetter != null && logSynchronizer < GET_LOGS_DATA_TIMEOUT) {
                try {
                    Thread.sleep(1 * 1000);
                } catch (Throwable t) {
                    logger.alert("Can not sleep waiting for the mediator log. " + displayName, t);
                }
                // Incremented even when sleep failed, so an interrupted wait still counts toward
                // the timeout.
                logSynchronizer++;
            }
        }
    }

    /**
     * Seconds waited for the next temp-file chunk; it shares GET_LOGS_DATA_TIMEOUT with the log
     * wait.
     */
    private int mediatorTempSynchronizer = 0;

    /**
     * Works like sendGetLogsMassage, using the temp-file getter and counter; the two requests can
     * run at the same time because their state is separate.
     */
    public void sendGetMediatorTempMassage(GetMediatorTempMessage getMediatorTempMessage,
            MediatorTempGetter getter, boolean synchronize) {
        mediatorTempSynchronizer = 0;
        mediatorTempGetter = getter;
        sendMessage(getMediatorTempMessage);
        if (synchronize) {
            while (mediatorTempGetter != null && mediatorTempSynchronizer < GET_LOGS_DATA_TIMEOUT) {
                try {
                    Thread.sleep(1 * 1000);
                } catch (Throwable t) {
                    logger.alert("Can not sleep witing for the mediator mediatorTemp files. " + displayName, t);
                }
                mediatorTempSynchronizer++;
            }
        }
    }

    /**
     * Fire order for restart the Mediator.
     */
    public void sendDoRestart() {
        // Has no effect for a local mediator, because sendMessage sends only to remote ones.
        sendMessage(new DoRestartMessage());
    }

    /**
     * For a remote mediator, setClient must have been called first. Local replies are delivered by
     * the handlers through RemoteServerManager instead of through this method.
     */
    private void sendMessage(ClientMessage message) {
        if (!local) {
            client.send(message);
        }
    }

    /**
     * @return true is marketplace code run on the same JVM as the mediator.
     */
    public boolean isLocal() {
        return local;
    }

    /**
     * @return true is the Mediator is connected and sending messages regularly.
     */
    public boolean isConnected() {
        // Needs both the flag and recent traffic. With a timeout of 30000 ms and a last message 31
        // s ago, the result is false even though the flag is still true.
        return this.connected
                && (System.currentTimeMillis() - this.lastMessageTime < this.connectionTimeOut);
    }

    private void addStatementParameters(PreparedStatement statement, DataRequestMessage message)
            throws Exception {
        // Keys are JDBC parameter positions, starting at 1. Values are taken from the message's
        // map, but each type comes from the query's map under the same key.
        for (Integer index : message.getPramMap().keySet()) {
            switch (message.getQuery()
                    .getPramMap().get(index)) {

            // Uses toString, so any value type is accepted for a STRING parameter.
            case STRING:
                statement.setString(index, message.getPramMap()
                        .get(index).toString());
                break;
            case INTEGER:
                // The casts for INTEGER, LONG, BLOB and DATE throw ClassCastException if the
                // stored value is of another class; the exception propagates out of
                // handleDataRequestMessage.
                statement
                        .setInt(index, (Integer) message.getPramMap().get(index));
                break;
            case LONG:
                statement
                        .setLong(index, (Long) message.getPramMap().get(index));
                break;
            case BLOB:
                statement.setBytes(index,
                        (byte[]) message.getPramMap().get(index));
                break;
            case DATE:
                // A java.util.Date is widened to a SQL Timestamp so the time of day is kept, not
                // just the date.
                statement.setTimestamp(index, new Timestamp(((Date)
                        message.getPramMap().get(index)).getTime()));
                break;

            // A type not listed here leaves that parameter unbound.
            default:
                break;
            }
        }
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        logger.info("Session closed with " + displayName);
        // Clearing the flag makes isConnected false at once, without waiting for the timeout.
        connected = false;
        if (client != null) {
            client.stop();
        }
        // The handler is unregistered before the client reference is dropped, so the manager no
        // longer hands out this connection.
        MediatorManager.getInstance().removeClient(this);
        this.client = null;
    }
}
