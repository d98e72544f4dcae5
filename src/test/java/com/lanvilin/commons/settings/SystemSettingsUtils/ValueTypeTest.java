package com.lanvilin.commons.settings.SystemSettingsUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValueTypeTest {

	@Test
	public void validation() {
		ValueType integer = ValueTypeFactory.getValueType("integer");
		assertTrue(integer.isValid("-3"));
		assertFalse(integer.isValid("3.5"));

		ValueType positive = ValueTypeFactory.getValueType("positive-integer");
		assertTrue(positive.isValid("1"));
		assertFalse(positive.isValid("0"));

		ValueType range = ValueTypeFactory.getValueType("range:1-10");
		assertTrue(range.isValid("1"));
		assertTrue(range.isValid("10"));
		assertFalse(range.isValid("11"));
		assertFalse(range.isValid("five"));

		ValueType email = ValueTypeFactory.getValueType("email");
		assertTrue(email.isValid("ops@mail.example.com"));
		assertFalse(email.isValid("ops@localhost"));
		assertFalse(email.isValid("ops mail@example.com"));

		ValueType days = ValueTypeFactory.getValueType("days-list");
		assertTrue(days.isValid("Sunday, monday;FRIDAY"));
		assertFalse(days.isValid("Sunday,Funday"));
	}
}
