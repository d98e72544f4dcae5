/*
 * Probes remote Windows management through j-Interop DCOM calls. Initializing the class runs
 * connect from the static block, before main. connect creates a WbemScripting.SWbemLocator COM
 * server through a JISession, sets credentials on the object from CreateConnectionOptions, opens a
 * session with CreateSession and prints the XML from enumerating the Win32_OperatingSystem
 * resource. main then runs getPropertiesNames. It and the other query helpers send queries and
 * method calls through the static windowsHelper and print instance properties, methods and
 * results.
 */
package rg.mediator.test;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.TimeoutErrorException;

import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.jinterop.dcom.common.JIException;
import org.jinterop.dcom.common.JISystem;
import org.jinterop.dcom.core.IJIComObject;
import org.jinterop.dcom.core.JIArray;
import org.jinterop.dcom.core.JICallBuilder;
import org.jinterop.dcom.core.JIComServer;
import org.jinterop.dcom.core.JIProgId;
import org.jinterop.dcom.core.JISession;
import org.jinterop.dcom.core.JIString;
import org.jinterop.dcom.core.JIVariant;
import org.jinterop.dcom.impls.JIObjectFactory;
import org.jinterop.dcom.impls.automation.IJIDispatch;
import org.jinterop.dcom.impls.automation.IJIEnumVariant;

import rg.mediator.util.ControlMessage;
import rg.mediator.util.WindowsHelper;

public class HelloWMIJINTROPWRM {


     private static String nameSpace = "cimv2";
     private static String host = "192.168.60.123";

    private static String user = "exampledomain\\jdoe";
    private static String pass = "<password>";

   private static String itemName = "Host ";

    /**
     * Shared by getPropertiesNames, getIP, getDriveProps, getShares, runProcess and
     * getProcessInfo, which all call through it.
     */
    private static WindowsHelper windowsHelper = null;
    private static Set<ControlMessage> controlMessages = new LinkedHashSet<>();

    static {
        // Runs once at class initialization, so connect's output comes before main's. connect
        // catches JIException and UnknownHostException itself and returns, so these do not abort
        // class loading.
        connect(host,user,pass);
    }
    /**
     * Walks one fixed chain, each step using the object from the step before:
     * CreateConnectionOptions, set Username and Password, read SessionFlagCredUserNamePassword,
     * CreateSession, then Enumerate on the session. A failure creating the dispatch, the options
     * or the session returns at once. Failures setting credentials, reading the flag or
     * enumerating are printed and the chain goes on.
     */
    private static void connect(String host, String user, String pass)
    {
        JISystem.getLogger().setLevel(Level.OFF);
        JISystem.setAutoRegisteration(true);
        String[] parts = user.split("\\\\");
        String connectionDomain = host;
        String connectionUser = user;
        if (parts.length == 2) {
            connectionDomain = parts[0];
            connectionUser = parts[1];
        }
        JISession dcomSession = JISession.createSession("exampledomain","jdoe","<password>");
        JIComServer comServer = null;
        IJIDispatch wsman = null;
        try {
            System.out.println("In here 1");

            // The locator is created on localhost through dcomSession; the remote host only enters
            // later, in the CreateSession URL.
            comServer = new JIComServer(JIProgId.valueOf("WbemScripting.SWbemLocator"), "localhost", dcomSession);
            System.out.println("In here 2");
            // Queries the dispatch interface so the narrowed object can be cast to IJIDispatch. On
            // UnknownHostException or JIException, the error is printed and connect returns.
            wsman = (IJIDispatch) JIObjectFactory.narrowObject(comServer.createInstance().queryInterface("00020400-0000-0000-c000-000000000046"));
        } catch (UnknownHostException e) {
            System.out.println("Error loading wsman: "+e.getMessage());
            return;
        } catch (JIException e) {
            System.out.println("Error loading wsman: "+e.getMessage());
            return;
        }

        IJIDispatch connectionOptions = null;
        try {
            System.out.println("In here 3");

            // The map is only printed: its size or No methods, then each name.
            Map<String,IJIDispatch> methods = getMethods(wsman);
            if ( methods.isEmpty() )
                System.out.println("No methods");
            else
                System.out.println(methods.size());
            System.out.println("In here 4");
            for ( Map.Entry<String,IJIDispatch> entry : methods.entrySet() )
                System.out.println("Method: "+entry.getKey());
            System.out.println("In here 5");
            // The no-argument runMethod returns a single variant. Narrowing its COM object to
            // IJIDispatch is what allows the put calls below.
            JIVariant result = runMethod(wsman, "CreateConnectionOptions");
            connectionOptions = (IJIDispatch) JIObjectFactory.narrowObject(result.getObjectAsComObject());
        } catch (JIException e) {
            e.printStackTrace();
            return;
        }

        // Credential failures are printed but not fatal, so CreateSession still runs with whatever
        // options were set.
        try {
            connectionOptions.put("Username", new JIVariant(user));
            connectionOptions.put("Password", new JIVariant(pass));
        } catch (JIException e) {
            e.printStackTrace();
        }

        // Stays 0 when the flag lookup throws, and that 0 is then passed to CreateSession as the
        // flags argument.
        int iFlags = 0;
        try {
            iFlags = runMethod(wsman, "SessionFlagCredUserNamePassword").getObjectAsInt();
        } catch (JIException e) {
            e.printStackTrace();
        }

        Object[] params = new Object[]{new JIString("https://" + host), new Integer(iFlags), connectionOptions};
        IJIDispatch session = null;
        try {
            JIVariant[] results = runMethod(wsman, "CreateSession", params);
            // The varargs runMethod returns every result variant; element 0 holds the session
            // object.
            session = (IJIDispatch) JIObjectFactory.narrowObject(results[0].getObjectAsComObject());
        } catch (JIException e) {
            e.printStackTrace();
            return;
        }

        String resource = "http://schemas.microsoft.com/wbem/wsman/1/wmi/root/cimv2/Win32_OperatingSystem";

        String xml = null;
        params = new Object[]{new JIString(resource), JIVariant.OPTIONAL_PARAM(),JIVariant.OPTIONAL_PARAM(),JIVariant.OPTIONAL_PARAM()};
        try {
            JIVariant[] results = runMethod(session, "Enumerate", params);
            xml = results[0].getObjectAsString().getString();
        } catch (JIException e) {
            e.printStackTrace();
        }
        // Prints null when Enumerate failed, since xml keeps its initial null and the catch only
        // prints the stack trace.
        System.out.println(xml);

    }


    /**
     * Passes params as the argument list of callMethodA and returns all result variants.
     */
    public static JIVariant[] runMethod(IJIDispatch instance, String methodName, Object... params) throws JIException {
        return instance.callMethodA(methodName, params);
    }

    public static JIVariant runMethod(IJIDispatch instance, String methodName) throws JIException {
        return instance.callMethodA(methodName);
    }

    public static void main(String[] args) throws JIException {

        System.out.println("Starting HelloWMI");

        try {
            getPropertiesNames();
        } catch (TimeoutErrorException e) {
            System.out.println("Execution failed on timeout");
        }

        System.out.println("End Main");
    }

    /**
     * Runs the share query with 0 as the second getInstances argument, then prints each property
     * of every instance as key => Value. Value is read from the property object and printed as
     * null when absent.
     */
    private static void getPropertiesNames() throws TimeoutErrorException {
        // Query all shares and list their properties
        String query = "SELECT * FROM Win32_Share";
        try {
            // Instances are instances of Win32_Share. Each fo the retrieved instances has its own properties.
            List<IJIDispatch> objects = windowsHelper.getInstances(query, 0);
            // Iterate the instances
            for ( IJIDispatch object : objects ) {
                // Get the properties for each instance
                Map<String, IJIDispatch> properties = windowsHelper.getProperties_OLD(object);
                // Iterate the properties
                for ( Map.Entry<String, IJIDispatch> entry : properties.entrySet() ) {
                    String value = null;
                    if ( entry.getValue().get("Value") != null )
                        value = entry.getValue().get("Value").toString();
                    System.out.println(entry.getKey()+" => "+value);
                }
            }
        } catch (JIException e) {
            System.out.println("COMError: "+e.getMessage());
        }
    }

    /**
     * Same pattern with 5000 as the getInstances argument, but each line takes the property's own
     * Name and formats its value through windowsHelper.getValue. A JIException prints both the
     * message and the stack trace.
     */
    public static void getIP() throws TimeoutErrorException {
        // Query all IP-enabled network adapters and list their properties
        String query = "SELECT * FROM Win32_NetworkAdapterConfiguration where IPEnabled = true";
        try {
            // IPs are instances of Win32_NetworkAdapterConfiguration. Each fo the retrieved instances has its own properties.
            List<IJIDispatch> IPs = windowsHelper.getInstances(query, 5000);
            // Iterate the instances
            for ( IJIDispatch IP : IPs ) {
                // Get the properties for each instance
                System.out.println("IP:");
                Collection<IJIDispatch> properties = windowsHelper.getProperties_OLD(IP).values();
                // Iterate the properties
                for ( IJIDispatch property : properties ) {
                    String value = windowsHelper.getValue(property);
                    System.out.println("\t"+property.get("Name").getObjectAsString().getString()+" => "+value);
                }

            }
        } catch (JIException e) {
            System.out.println("COMError: "+e.getMessage());
            e.printStackTrace();
        }
    }

    private static void getDriveProps(String drive) throws TimeoutErrorException {
        try {
            // The drive is embedded in quotes, so C: gives Win32_LogicalDisk="C:". GetObjectText_
            // gets the single argument 0, and element 0 of its results is printed as text.
            IJIDispatch wbemObject = windowsHelper.getClass("Win32_LogicalDisk=\""+drive+"\"");
            Object[] params = new Object[]{0};
            System.out.println(windowsHelper.runMethod(wbemObject, "GetObjectText_", params)[0].getObjectAsString().getString());
            System.out.println(windowsHelper.getPropertyValue(wbemObject, "Description"));
            System.out.println(windowsHelper.getPropertyValue(wbemObject, "Size"));
        } catch (JIException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps share name to path, so a repeated name keeps only the last path. It prints every
     * property and method name. For shares whose Type renders as 0, it probes a raw DCOM call and
     * then reads GetAccessMask; other shares print a mask of 0.
     */
    private static Map<String,String> getShares() throws JIException, TimeoutErrorException {
        Map<String,String> sharesMap = new HashMap<>();
        // Get available instances
        String query = "SELECT * FROM Win32_Share";
        List<IJIDispatch> shares = windowsHelper.getInstances(query);
        for ( IJIDispatch share : shares ) {
            Map<String, IJIDispatch> properties = windowsHelper.getProperties_OLD(share);

            String path = windowsHelper.getValue(properties.get("Path"));
            String name = windowsHelper.getValue(properties.get("Name"));
            String type = windowsHelper.getValue(properties.get("Type"));

            for ( Map.Entry<String, IJIDispatch> entry : properties.entrySet() )
                System.out.println("Property: "+entry.getKey()+" => "+windowsHelper.getValue(properties.get(entry.getKey())));

            Map<String, IJIDispatch> methods = windowsHelper.getMethods(share);
            for ( Map.Entry<String, IJIDispatch> entry : methods.entrySet() )
                System.out.println("Method: "+entry.getKey());

            // GetAccessMask gets an omitted first argument, 0, and an omitted third argument.
            Object[] params = new Object[]{JIVariant.OPTIONAL_PARAM(),0,JIVariant.OPTIONAL_PARAM()};
            Integer accessMask = 0;
            if ( type.equals("0") ) {
                JICallBuilder callBuilder = new JICallBuilder();
                // Runs exactly once, with opnum 0x1000001, because the bound is exclusive.
                for ( int opnum = 0x1000001; opnum < 0x1000002; opnum++ ) {
                    try {
                        System.out.println("Interface ID: "+share.getInterfaceIdentifier());
                        System.out.println("Ip ID: "+share.getIpid());
                        System.out.println("IDs of names: "+share.getIDsOfNames("GetAccessMask"));
                        callBuilder.reInit();
                        callBuilder.setOpnum(opnum);

                        IJIComObject shareObj = share;

                        shareObj.call(callBuilder);
                        System.out.println("OPnum: 0");
                        System.out.println("Result: " + callBuilder.getHRESULT());
                    }
                    catch ( JIException e ) {
                        String msg = e.getMessage();
                        // Only out-of-range procedure errors are printed with their opnum; any
                        // other JIException from the probe is dropped and the loop moves on.
                        if ( msg.startsWith("The procedure number is out of range") ) {
                            System.out.println(opnum+": "+msg);
                        }
                    }
                }
                JIVariant[] results = windowsHelper.runMethod(share, "GetAccessMask", params);
                accessMask = results[0].getObjectAsInt();
            }

            System.out.println(name+" => "+path+"|"+accessMask);
            sharesMap.put(name, path);
            System.out.println();
        }
        return sharesMap;
    }

    // Runs the given command as a process through the helper
    private static void runProcess(String execCommand) throws JIException, TimeoutErrorException, CommandErrorException {
        windowsHelper.runProcess(execCommand);
    }


    /**
     * Fetches all Win32_Process instances with 120000 as the getInstances argument; any exception
     * there prints a message and returns. For each process, GetOwner is called with no arguments
     * and element 0 is printed as rc. A JIException on one process is printed and the loop
     * continues.
     */
    public static void getProcessInfo(String pid) throws TimeoutErrorException
    {

        int rc = 0;
        int procID=0;
        // list the running processes and query the owner of each
        String query2    = "Select * From Win32_Process";
        List <IJIDispatch> rightProcess = null; // All running processes

        try {
            rightProcess = windowsHelper.getInstances(query2, 120000);
        }
        catch(Exception e) {
            System.out.println("Problems getting processes list while waiting to process");
            return;
        }

        if ( rightProcess.isEmpty() ) {
            System.out.println("No process found");
        }

        for(IJIDispatch process: rightProcess) {
               try {
                   Object[] params2 = new Object[]{};
                   JIVariant[] results2 = windowsHelper.runMethod(process,"GetOwner", params2);
                   rc = results2[0].getObjectAsInt();
                   System.out.println("results length: "+results2.length);
                   System.out.println("results: "+results2[0]);
                   System.out.println("results: "+results2);

                   System.out.println("rc = "+rc);
               }
               catch(JIException e) {
                    System.out.println("Problems while terminating process");
               }
           }
    }

    /**
     * Reads Methods_, narrows its _NewEnum to IJIEnumVariant and calls next(1) Count times. Each
     * call returns an array whose element 0 is a JIArray of variants. Each variant is narrowed and
     * keyed by its Name, so a repeated name keeps the last method and a Count of 0 gives an empty
     * map.
     */
    public static Map<String, IJIDispatch> getMethods(IJIDispatch wbemObject) throws JIException {
        Map<String, IJIDispatch> methods = new HashMap<>();
        JIVariant result = wbemObject.get("Methods_");
        IJIDispatch wbemMethodSet = (IJIDispatch)JIObjectFactory.narrowObject(result.getObjectAsComObject());
        JIVariant newEnumvariant = wbemMethodSet.get("_NewEnum");
        IJIComObject enumComObject = newEnumvariant.getObjectAsComObject();
        IJIEnumVariant enumVariant = (IJIEnumVariant)JIObjectFactory.narrowObject(enumComObject.queryInterface("00020404-0000-0000-C000-000000000046"));
        JIVariant countVariant = wbemMethodSet.get("Count");
        int numberOfInstances = countVariant.getObjectAsInt();

        for(int i = 0; i < numberOfInstances; ++i) {
            Object[] elements = enumVariant.next(1);
            JIArray aJIArray = (JIArray)elements[0];
            JIVariant[] array = (JIVariant[])aJIArray.getArrayInstance();

            for(JIVariant aJIVariant : array) {
                IJIDispatch wbemMethod = (IJIDispatch)JIObjectFactory.narrowObject(aJIVariant.getObjectAsComObject());
                methods.put(wbemMethod.get("Name").getObjectAsString().getString(), wbemMethod);
            }
        }
        return methods;
    }

}
