/*
 * Base for beans passed to registerMBean, binding each to the management interface given to the
 * constructor.
 */
package com.lanvilin.commons.external.execution;

import javax.management.DynamicMBean;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public abstract class RGMBean extends StandardMBean implements DynamicMBean {

	protected RGMBean(Class<?> mbeanInterface) throws NotCompliantMBeanException {
		super(mbeanInterface);
	}
}
