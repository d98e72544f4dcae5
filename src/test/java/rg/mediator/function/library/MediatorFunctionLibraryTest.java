package rg.mediator.function.library;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

/**
 * The value functions that knowledge files name: times the devices print on a 24-hour clock.
 */
public class MediatorFunctionLibraryTest {

	@Test
	public void noonTimesKeepTheirHour() throws Exception {
		long noon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 12:30:15").getTime();
		assertEquals(String.valueOf(noon), MediatorFunctionLibrary.MFLDB2DiagLogGetTime("2024-03-05-12.30.15.123456-300"));
		assertEquals(String.valueOf(noon + 123), MediatorFunctionLibrary.MFLDB2GetTimestamp("2024-03-05 12:30:15.123456"));
		assertEquals(String.valueOf(noon), MediatorFunctionLibrary.MFLCLARiiONDateGetTime("03/05/24 12:30:15"));
	}
}
