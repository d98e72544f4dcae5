package jp.co.elbelio.str.diskarray.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The binary editor's model: the hex grid of sixteen bytes a row with the end mark after the
 * last byte.
 */
public class ViewAreaTest {

	@Test
	public void bytesRoundTripThroughTheGrid() {
		ViewArea view = new ViewArea(null);
		byte[] data = new byte[20];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 13 - 100);
		}
		view.setBinary(data);
		assertEquals(2, view.getRowCount());
		assertEquals("9c", view.getValueAt(0, 1));
		assertEquals(5, view.getEOFColumn());
		assertArrayEquals(data, view.getBinary());

		// A full last row puts the end mark on a row of its own.
		view.setBinary(new byte[32]);
		assertEquals(3, view.getRowCount());
		assertEquals(1, view.getEOFColumn());
		assertEquals(32, view.getBinary().length);
	}

	@Test
	public void hexTextConvertsToBytes() {
		ViewArea view = new ViewArea(null);
		assertArrayEquals(new byte[] {(byte) 0xab, (byte) 0xc0}, view.changeByte("abc"));
		assertEquals("ff05", view.changeString(new byte[] {-1, 5}));
	}
}
