/*
 * A Task that prints "foo" when executed and returns null from getParams.
 */
package com.lanvilin.external.notification.test;

import com.lanvilin.external.notification.interfaces.Task;

import java.io.Serializable;
import java.util.Map;

public class TestTask implements Task {

	@Override
	public void execute() {
		System.out.println("foo");
	}

	@Override
	public Map<String, Serializable> getParams() {
		return null;
	}

}
