/*
 * Connects to a server through the vim25 API and walks its objects by reflection into one dom4j
 * XML tree, which it writes to a file and prints. main calls connect, then testDumpAllUsingNav,
 * then disconnect. Each node is read through its public get methods; processObject picks how to
 * render each value, and iterateMethods descends into compound values. Dotted property paths such
 * as "hostSystem.config.optionDef" are matched against skipPath to prune subtrees and are recorded
 * in processPath. The class keeps all its state in static fields, so it runs one walk at a time.
 */
package rg.mediator.test;

import com.lanvilin.commons.util.logging.ContLogger;
import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.Event;
import com.vmware.vim25.EventFilterSpec;
import com.vmware.vim25.EventFilterSpecByTime;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.mo.ClusterComputeResource;
import com.vmware.vim25.mo.ComputeResource;
import com.vmware.vim25.mo.Datacenter;
import com.vmware.vim25.mo.EventHistoryCollector;
import com.vmware.vim25.mo.EventManager;
import com.vmware.vim25.mo.ExtensionManager;
import com.vmware.vim25.mo.Folder;
import com.vmware.vim25.mo.HostSystem;
import com.vmware.vim25.mo.InventoryNavigator;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.ManagedObject;
import com.vmware.vim25.mo.ServiceInstance;
import com.vmware.vim25.mo.VirtualMachine;

import java.io.FileWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import rg.mediator.scanner.VIMScanner;

public class HelloVIM {

	/**
	 * Shared by every traversal method; it logs each getter it considers and each one it invokes.
	 */
	private static final ContLogger logger = ContLogger
	.getLogger(VIMScanner.class);

	/**
	 * Connection settings that connect uses; server and type also make up the output file name.
	 */
	private static String server = "192.168.68.155";
	private static String user = "vmware";
	private static String pass = "<password>";
	private static String type = "vSphere";

	/**
	 * Stays null until connect succeeds; testDumpAllUsingNav reads it without a null check, so
	 * connect must come first.
	 */
	private static ServiceInstance si = null;
	/**
	 * Empty argument arrays, so that reflective invoke and getMethod target zero-parameter
	 * getters.
	 */
	private static Object[] OBJ_ARGS = new Object[0];
	private static Class<?>[] CLZ_ARGS = new Class[0];

	/**
	 * Prefix put before a referenced object's id, so a reference shows as text rather than as a
	 * nested subtree.
	 */
	private static final String BACK_REF = "backRef:";
	
	/**
	 * Indent added at each recursion level; depth is passed down but never written out.
	 */
	private static final String TAB = "  ";
	
	/**
	 * Paths pruned by processObject. A path is the lower-cased simple class name followed by each
	 * getter name without "get". For example, getHardware then getCpuFeature on a HostSystem gives
	 * "hostSystem.hardware.cpuFeature". Array elements keep their parent's path, so one entry
	 * skips a whole array.
	 */
	private static Set<String> skipPath = new HashSet<String>();

	/**
	 * Every path that processObject visited and did not skip; the TreeSet makes main print them
	 * sorted and without duplicates.
	 */
	private static Set<String> processPath = new TreeSet<String>();
	
	/**
	 * Set only while processExtensionManager runs; processObject reads it to print selected
	 * extension strings.
	 */
	private static boolean inExtensionManager = false;
	private static boolean inExtensionManagerVcDr = false;


	static {
		// Common 
		skipPath.add("folder.declaredAlarmState");
		skipPath.add("datacenter.declaredAlarmState");
		skipPath.add("datastore.declaredAlarmState");
		skipPath.add("resourcePool.declaredAlarmState");
		skipPath.add("computeResource.declaredAlarmState");
		skipPath.add("hostSystem.declaredAlarmState");
		skipPath.add("virtualMachine.declaredAlarmState");
		
		skipPath.add("folder.serverConnection");
		skipPath.add("datacenter.serverConnection");
		skipPath.add("datastore.serverConnection");
		skipPath.add("resourcePool.serverConnection");
		skipPath.add("computeResource.serverConnection");
		skipPath.add("hostSystem.serverConnection");
		skipPath.add("virtualMachine.serverConnection");
		skipPath.add("network.serverConnection");
		skipPath.add("extensionManager.serverConnection");
		
		skipPath.add("virtualMachine.resourceConfig");
		skipPath.add("virtualMachine.config.cpuFeatureMask");

		skipPath.add("resourcePool.childConfiguration");
		skipPath.add("hostSystem.systemResources.child");
		skipPath.add("hostSystem.config.systemResources.child");
		skipPath.add("hostSystem.config.storageDevice.scsiLun.durableName");
		skipPath.add("hostSystem.config.storageDevice.scsiLun.alternateName");
		skipPath.add("hostSystem.config.storageDevice.scsiLun.standardInquiry");
		skipPath.add("hostSystem.config.storageDevice.hostBusAdapter.supportedAdvancedOptions");
		skipPath.add("hostSystem.config.storageDevice.hostBusAdapter.configuredSendTarget.supportedAdvancedOptions");
		skipPath.add("hostSystem.config.storageDevice.hostBusAdapter.configuredStaticTarget.supportedAdvancedOptions");
		skipPath.add("hostSystem.config.pciPassthruInfo");
		skipPath.add("hostSystem.config.optionDef");
		skipPath.add("hostSystem.hardware.pciDevice");
		skipPath.add("hostSystem.hardware.cpuFeature");
		skipPath.add("hostSystem.hardware.cpuPkg.cpuFeature");
		skipPath.add("hostSystem.runtime.healthSystemRuntime");
		skipPath.add("hostSystem.summary.runtime.healthSystemRuntime");

		// Same path rule applies: the taskList of every extension in the list is skipped.
		skipPath.add("extensionManager.extensionList.taskList");
	}

	/**
	 * Does nothing if connect never succeeded.
	 */
	public static void disconnect() {
		if (si == null) {
			return;
		}
		si.getServerConnection().logout();
	}

	/**
	 * Builds the SDK URL from server and stores the session in si. It returns false instead of
	 * throwing, so main can stop before any traversal.
	 */
	public static boolean connect() {
		try {
			si = new ServiceInstance(new URL("https://" + server + "/sdk"),
					user, pass, false);
		} catch (RemoteException re) {
			// An invalid login is spotted from the exception's string form, which ends with the
			// fault class name.
			String eClass = re.toString();
			if (eClass.endsWith("InvalidLogin")) {
				System.out.println("Authentication Error");
			} else {
				System.out.println("Connection Error : " + re.getMessage());
			}
			return false;

		} catch (MalformedURLException e) {
			System.out.println("Connection Error : " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * The root element takes its attributes from the server's AboutInfo. The ServiceInstance
	 * subtree comes first, then one element per inventory entity that searchManagedEntities(true)
	 * returns.
	 */
	public static void testDumpAllUsingNav() throws Exception {
		Document document = DocumentHelper.createDocument();
		// Add the about information as the root element
		AboutInfo about = si.getAboutInfo();
		Element root = document
				.addElement("Server")
				.addAttribute("apiType", about.getApiType())
				.addAttribute("apiVersion", about.getApiVersion())
				.addAttribute("osType", about.getOsType())
				.addAttribute("productLineId", about.getProductLineId())
				.addAttribute("fullName", about.getFullName())
				.addAttribute("version", about.getVersion());

		// Iterate over the Service Instance Stuff
		processServiceInstanceData(si, root);

		InventoryNavigator nav = new InventoryNavigator(si.getRootFolder());
		ManagedEntity[] entities = nav.searchManagedEntities(true);
		for (ManagedEntity entity : entities) {
			processManagedEntity(entity, root);
		}

		// Dump the document to disk
		OutputFormat outformat = OutputFormat.createPrettyPrint();

		// The file name is type, a hyphen, server and "-output.xml"; the same document is then
		// printed to standard output.
		XMLWriter writer = new XMLWriter(new FileWriter("C:\\" + type + "-"
				+ server + "-output.xml"), outformat);
		writer.write(document);
		writer.close();

		// Pretty print the document to System.out
		writer = new XMLWriter(System.out, outformat);
		writer.write(document);
	}

	private static void processServiceInstanceData(ServiceInstance si,
			Element root) {
		if (si == null) {
			return;
		}
		// The element name and the path root both come from the class name, so a ServiceInstance
		// starts its paths at "serviceInstance".
		String simpleName = si.getClass().getSimpleName();
		Element e = root.addElement(simpleName);
		iterateMethods(si, lowerCaseFirstChar(simpleName), "", e);
	}

	/**
	 * Always adds an element carrying name, id and, when the parent has a reference, the parent
	 * id. Only entity types outside the instanceof chain below get their properties walked; for
	 * the listed types the element stays empty.
	 */
	private static void processManagedEntity(ManagedEntity entity, Element root) {

		String cname = entity.getClass().getSimpleName();
		String id = entity.getMOR().getVal();
		String parent = null;
		ManagedEntity parentEntity = entity.getParent();
		if (parentEntity != null && parentEntity.getMOR() != null) {
			parent = parentEntity.getMOR().getVal();
		}

		// Add the entity to the root of the document
		Element e = root.addElement(cname).addAttribute("name", cname)
				.addAttribute("id", id);
		if (parent != null) {
			e.addAttribute("parent", parent);
		}

		// ClusterComputeResource is a subclass of ComputeResource in this library, so the
		// ComputeResource branch would match clusters as well.
		boolean sholdFilter = false;
		
		if (entity instanceof HostSystem) {
			sholdFilter = true;
		} else if (entity instanceof Folder) {
			sholdFilter = true;
		} else if (entity instanceof Datacenter) {
			sholdFilter = true;
		} else if (entity instanceof ClusterComputeResource) {
			sholdFilter = true;
		} else if (entity instanceof ComputeResource) {
			sholdFilter = true;
		} else if (entity instanceof HostSystem) {
			sholdFilter = true;
		} else if (entity instanceof VirtualMachine) {
			sholdFilter = true;
		} 
		
		// Iterate the methods of the type
		
		if (!sholdFilter) {
			iterateMethods(entity, lowerCaseFirstChar(cname), "", e);
		}
	}

	
	
	/**
	 * Wraps the walk in the inExtensionManager flag, so only strings reached under this manager
	 * trigger the printing in processObject.
	 */
	private static void processExtensionManager(ExtensionManager entity, Element root) {
		String cname = entity.getClass().getSimpleName();
		String id = entity.getMOR().getVal();
		// Add the entity to the root of the document
		Element e = root.addElement(cname).addAttribute("name", cname)
				.addAttribute("id", id);
		
		inExtensionManager = true;
		iterateMethods(entity, lowerCaseFirstChar(cname), "", e);
		inExtensionManager = false;
	}
	
	/**
	 * Events are not read through getters; iterateEventMethods opens a history collector and pages
	 * through it instead.
	 */
	private static void processEventManager(EventManager entity, Element root) {
		String cname = entity.getClass().getSimpleName();
		String id = entity.getMOR().getVal();
		// Add the entity to the root of the document
		Element e = root.addElement(cname).addAttribute("name", cname)
				.addAttribute("id", id);
		
		iterateEventMethods(entity, lowerCaseFirstChar(cname), "", e);
	}
	
	private static void iterateMethods(Object objToIterate, String path, String depth, Element top) {
		iterateMethods(objToIterate, path, depth, top, null);
	}

	/**
	 * Uses every public no-argument getter declared in a com.vmware package. The package check
	 * drops inherited JDK methods such as getClass. A non-null methodsList limits the walk to
	 * those exact method names. Any getter that throws, including one that needs parameters, is
	 * skipped, and the loop goes on to the next.
	 */
	private static void iterateMethods(Object objToIterate, String path,
			String depth, Element top, Set<String> methodsList) {

		Method[] methods = objToIterate.getClass().getMethods();
		for (Method m : methods) {
			Package pkg = m.getDeclaringClass().getPackage();
			if (!pkg.getName().startsWith("com.vmware")) {
				continue;
			}
		
			String methodName = m.getName();
			if (!methodName.startsWith("get")) {
				continue;
			}
			if (methodsList != null && !methodsList.contains(methodName)) {
				continue;
			}
			logger.info("Function=" + path+"/"+methodName);
			
			Class<?> methodReturnType = m.getReturnType();
			// Entity-valued getters are skipped so the walk does not loop through parent and child
			// links. The whole inventory is visited by the navigator anyway.
			if (ManagedEntity.class.isAssignableFrom(methodReturnType) || 
					(methodReturnType.isArray() && ManagedEntity.class.isAssignableFrom(methodReturnType.getComponentType()))) {
				
				// Skip references to other managed entities, except a datacenter's datastores and networks
				if (objToIterate instanceof Datacenter && (methodName.equals("getDatastores") || methodName.equals("getNetworks"))) {
				} else {
					continue;
				}
			}

			// Strips "get" and lowers the first letter: getRuntime under "hostSystem" gives the
			// path "hostSystem.runtime".
			methodName = methodName.substring(3);
			String lmethodName = lowerCaseFirstChar(methodName);

			logger.info("Running=" + path+"/"+methodName);
			try {
				Object obj = m.invoke(objToIterate, OBJ_ARGS);
				processObject(obj, path + "." + lmethodName, depth + TAB, top);
			} catch (Exception e) {
				continue;
			}
		}
	}
	
	/**
	 * Runs only createCollectorForEvents. The path segment keeps the full method name, so each
	 * event element is named "createCollectorForEvents".
	 */
	private static void iterateEventMethods(Object objToIterate,
			String path, String depth, Element top) {

		Method[] methods = objToIterate.getClass().getMethods();
		for (Method m : methods) {
			Package pkg = m.getDeclaringClass().getPackage();
			if (!pkg.getName().startsWith("com.vmware")) {
				continue;
			}
		
			String methodName = m.getName();
			if (!methodName.equals("createCollectorForEvents")) {
				continue;
			}

			// Collect the events of the last two days
			EventFilterSpec eventFilterSpec = new EventFilterSpec();
			EventFilterSpecByTime eventFilterSpecByTime= new EventFilterSpecByTime();
			// Begin time is the current time minus two calendar days; no end time is set.
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			cal.add(Calendar.DATE, -2);
			eventFilterSpecByTime.setBeginTime(cal);
			eventFilterSpec.setTime(eventFilterSpecByTime);
			eventFilterSpec.setDisableFullMessage(false);
			
			Object args[] = new Object[1];
			args[0] = eventFilterSpec;
			
			Object obj;
			try {
				obj = m.invoke(objToIterate, args);
				if (obj instanceof EventHistoryCollector) {
					EventHistoryCollector eventHistoryCollector = (EventHistoryCollector) obj;
					// Pages of at most 1000 events are read until the collector returns null or an
					// empty array.
					int maxCounts = 1000;
					Event[] events = eventHistoryCollector.readNextEvents(maxCounts);
					while (events != null && events.length > 0) {
						processEventObject(events, path + "." + methodName, depth + TAB, top);
						events = eventHistoryCollector.readNextEvents(maxCounts);
					}
				}
			} catch (Exception e) {
				logger.info(e.getMessage());
				continue;
			}
		}
	}

	/**
	 * Sorts a value into one of three cases: a leaf written as a text element, an array or ArrayOf
	 * wrapper whose elements are handled one by one under the same path, or a compound object
	 * recursed into through iterateMethods. The skip check comes before processPath.add, so pruned
	 * paths are never listed.
	 */
	private static void processObject(Object toProcess, String path,
			String depth, Element top) throws Exception {
		if (toProcess == null) {
			return;
		}
		// Skip the stuff we don't care about
		if (skipPath.contains(path)) {
			return;
		}
		
		processPath.add(path);
		// The last path segment names the element: "hostSystem.summary.runtime" gives "runtime".
		String currentLevelPath = path.substring(path.lastIndexOf(".") + 1);
		
		// See if we are dealing with a simple type.
		if (toProcess instanceof Number || toProcess instanceof Boolean
				|| toProcess instanceof Character
				|| toProcess instanceof String ||toProcess instanceof Enum
				|| toProcess instanceof ManagedObjectReference
				|| toProcess instanceof ManagedObject
				|| toProcess instanceof ExtensionManager
				|| toProcess instanceof EventManager
				|| toProcess instanceof GregorianCalendar) {

			Object valToWrite = toProcess;
			String moType = "";
			boolean isRef = false;
			boolean isType = true;

			if (toProcess instanceof String) {
				valToWrite = String.valueOf(toProcess);
				
				// Prints an extension's url strings only after its key string equals
				// "com.vmware.vcDr". The flag stays set until the next key string resets it.
				if (inExtensionManager) {
					if ("key".equals(currentLevelPath)) {
						inExtensionManagerVcDr = false;
						if ("com.vmware.vcDr".equals(valToWrite)) {
							System.out.println(valToWrite);
							inExtensionManagerVcDr = true;
						}
					} else if (inExtensionManagerVcDr) {
						if ("url".equals(currentLevelPath)) {
							System.out.println(valToWrite);
						}
					}
				}
				
			} else if (toProcess instanceof GregorianCalendar) {
				// Calendars are written as epoch milliseconds.
				GregorianCalendar gregorianCalendar = (GregorianCalendar) toProcess;
				valToWrite = gregorianCalendar.getTimeInMillis();
			} else if (toProcess instanceof ManagedObjectReference) {
				ManagedObjectReference moref = (ManagedObjectReference) toProcess;
				valToWrite = BACK_REF + moref.val;
				moType = moref.type;
				isRef = true;
			} else if (toProcess instanceof ManagedEntity) {
				
				// ManagedEntity, ExtensionManager and EventManager are all ManagedObject
				// subclasses, so they must be tested before the general ManagedObject branch.
				// These three write their own elements, and isType false stops a duplicate leaf.
				processManagedEntity((ManagedEntity) toProcess, top);
				isType = false;
			} else if (toProcess instanceof ExtensionManager) {
				
				processExtensionManager((ExtensionManager) toProcess, top);
				isType = false;
			} else if (toProcess instanceof EventManager) {
				
				processEventManager((EventManager) toProcess, top);
				isType = false;
			} else if (toProcess instanceof ManagedObject) {
				ManagedObject mo = (ManagedObject) toProcess;
				valToWrite = BACK_REF + mo.getMOR().getVal();
				moType = mo.getMOR().getType();
				isRef = true;
			}
			if (path.indexOf(".") == path.lastIndexOf(".") && path.endsWith(".name")) {
				path = "name";
			}

			// References get a refType attribute with the referenced type; other leaves get the
			// value's simple class name as type.
			if (isRef) {
				top.addElement(currentLevelPath).addAttribute("refType",
						moType).addText(String.valueOf(valToWrite));
			} else if (isType) {
				top.addElement(currentLevelPath).addAttribute("type",
						toProcess.getClass().getSimpleName()).addText(
						String.valueOf(valToWrite));
			}
			return;
		} else if (toProcess.getClass().isArray()) {

			try {
				// If any element throws, the loop stops and the array falls through to the
				// handling below.
				int len = Array.getLength(toProcess);
				for (int x = 0; x < len; x++) {
					Object o = Array.get(toProcess, x);
					processObject(o, path, depth + TAB, top);
				}
				return;
			} catch (Exception e) {
				// Ignore
			}
		}

		// Attempt to handle arrays as is best possible
		String cname = toProcess.getClass().getName();
		// A wrapper such as com.vmware.vim25.ArrayOfString is unwrapped by calling getString(). If
		// that method is missing, get_string() is tried, and a second failure propagates to the
		// caller.
		if (cname.startsWith("com.vmware.vim25.ArrayOf")) {
			// Get the class name (strip off ArrayOf)
			String realClass = cname.replace("com.vmware.vim25.ArrayOf", "");
			Method m = null;
			try {
				String getRealClass = "get" + realClass;
				m = toProcess.getClass().getMethod(getRealClass, CLZ_ARGS);
			} catch (Exception e) {
				String getRealClass = "get_" + lowerCaseFirstChar(realClass);
				m = toProcess.getClass().getMethod(getRealClass, CLZ_ARGS);
			}

			// Run the get<ClassName>() method instead of iterating over the
			// class
			Object array = m.invoke(toProcess, OBJ_ARGS);
			processObject(array, path, depth + TAB, top);

			return;
		}

		// If not a simple type then iterate the object and see what is
		// interesting
		Element e = top.addElement(currentLevelPath).addAttribute("type",
				toProcess.getClass().getSimpleName());
		// A compound value becomes an element typed by its class, and its getters fill it in under
		// the extended path.
		iterateMethods(toProcess, path, depth + TAB, e);
	}

	/**
	 * Only arrays produce output. Each event becomes one element whose contents are limited to the
	 * six whitelisted getters; a non-array value adds nothing.
	 */
	private static void processEventObject(Object toProcess, String path,
			String depth, Element top) throws Exception {
		if (toProcess == null) {
			return;
		}
		// Skip the stuff we don't care about
		if (skipPath.contains(path)) {
			return;
		}
		
		processPath.add(path);

		// Attempt to handle arrays as is best possible
		if (toProcess.getClass().isArray()) {
			try {
				int len = Array.getLength(toProcess);
				Set<String> methods = new HashSet<String>();
				
				methods.add("getKey");
				methods.add("getChainId");
				methods.add("getUserName");
				methods.add("getCreatedTime");
				methods.add("getFullFormattedMessage");
				methods.add("getChangeTag");
				
				for (int x = 0; x < len; x++) {
					Object o = Array.get(toProcess, x);
					String currDepth = depth + TAB;
					String currentLevelPath = path.substring(path.lastIndexOf(".") + 1);
					Element e = top.addElement(currentLevelPath).addAttribute("type",
					o.getClass().getSimpleName());
					iterateMethods(o, path, currDepth + TAB, e, methods);
				}
				return;
			} catch (Exception e) {
				// Ignore
			}
		}

	}

	/**
	 * For example, "HostSystem" gives "hostSystem". An empty string throws
	 * StringIndexOutOfBoundsException from substring.
	 */
	public static String lowerCaseFirstChar(String s) {
		String fs = s.substring(0, 1);
		String lfs = fs.toLowerCase();
		String ros = s.substring(1);
		String ns = lfs + ros;
		return ns;
	}

	/**
	 * Disconnects only after the dump succeeds, then lists every visited path in sorted order.
	 */
	public static void main(String[] args) throws Exception {
		if (!connect()) {
			System.out.println("Connect error.");
			return;
		}
		testDumpAllUsingNav();
		disconnect();
		for (String s : processPath) {
			System.out.println(s);
		}
	}

}
