/*
 * Registers management beans with the platform MBean server, but only when the
 * application.general.allow.external.execution setting is true. Each bean is wrapped in a dynamic
 * proxy that implements every interface found on its class hierarchy. The proxy handler sets the
 * registering thread's context class loader before every call the server forwards. The result is
 * reported as a boolean instead of as an exception.
 */
package com.lanvilin.commons.external.execution;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;

import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

public class ExternalExecutionManager {
	
	private static final ContLogger logger = ContLogger.getLogger(ExternalExecutionManager.class);
	
	 public static boolean registerMBean(RGMBean mbean) { 
		 if (SystemSettings.getBooleanProperty("application.general.allow.external.execution", Boolean.FALSE)) { 
			 try {
				 if (mbean == null) { 
					 logger.alert("Got MBean = null");
					 return false;
				 }
				 ClassLoader cl = Thread.currentThread().getContextClassLoader();
			        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			        // The name is the bean's package plus type=simple class name, e.g.
			        // "com.lanvilin.commons.external.execution:type=Test".
			        ObjectName on = new ObjectName(mbean.getClass().getPackage().getName() + ":type=" + mbean.getClass().getSimpleName());
			        server.registerMBean(Proxy.newProxyInstance(cl, getAllInterfaces(mbean.getClass()), new ClassLoaderFixHandler(mbean, cl)), on);
				return true;
			 } catch (Throwable e) { 
				 logger.alert("Failed to register mbean " + mbean.getClass().getSimpleName(), e);
				 return false;
			 }
		 } else { 
			 return false;
		 }
	}
	 
	 /**
	  * Captures the context class loader at registration time and installs it on whichever thread
	  * invokes the bean.
	  */
	 private static class ClassLoaderFixHandler implements InvocationHandler {
	        private ClassLoader cl;
	        private Object o;
	        public ClassLoaderFixHandler(Object o, ClassLoader cl) {
	            this.o = o;
	            this.cl = cl;
	        }
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				try {
					Thread.currentThread().setContextClassLoader(cl);
					return method.invoke(o, args);
				} catch (Exception e) {
					return new Integer(0);
				}
			}
	 }
	 
	 
	 /**
	  * Collects the interfaces declared directly on the class and on every superclass, with the
	  * set dropping repeats. For Test this gives TestMBean plus those of StandardMBean, so the
	  * proxy is a DynamicMBean.
	  */
	 private static Class<?>[] getAllInterfaces(Class<?> clazz) {
		 Set<Class<?>> interfaces = new HashSet<>();
		 for (Class<?> inter : clazz.getInterfaces()) { 
			 interfaces.add(inter);
		 }
		 Class<?> parent = clazz.getSuperclass();
		 while (parent != null) { 
			 for (Class<?> inter : getAllInterfaces(parent)) { 
				 interfaces.add(inter);
			 }
			 parent = parent.getSuperclass();
		 }
		 Class[] array = new Class[interfaces.size()];
		 int i = 0;
		 for (Class<?> inter : interfaces) { 
			 array[i] = inter;
			 i++;
		 }
		 return array;
	 }
	 
	 
	 private static class Test extends RGMBean implements TestMBean { 

		protected Test() throws NotCompliantMBeanException {
			super(TestMBean.class);
		}

		@Override
		public int getBla() {
			return 666;
		}} 
		
		private static interface TestMBean { 
			public int getBla();
		}
	 
	 public static void main(String args[]) throws NotCompliantMBeanException { 
		 System.out.println(ExternalExecutionManager.registerMBean(new Test()));
	 }
}
