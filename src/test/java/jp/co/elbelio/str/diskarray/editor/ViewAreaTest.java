package jp.co.elbelio.str.diskarray.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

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

	@Test
	public void keyboardEditsAreKeptOrRevertedWhole() {
		BinaryEditor editor = new BinaryEditor();
		ViewArea view = new ViewArea(editor);
		view.setBinary(new byte[] {0x11, 0x22, 0x33});

		// A key starts the edit on an emptied cell; Escape puts the old byte back.
		view.editCellAt(0, 1, null);
		view.getCellEditor().cancelCellEditing();
		assertArrayEquals(new byte[] {0x11, 0x22, 0x33}, view.getBinary());

		// One digit is a whole byte, and the view is then edited, so exit asks to save.
		view.editCellAt(0, 2, null);
		((JTextField) view.getEditorComponent()).setText("5");
		view.getCellEditor().stopCellEditing();
		assertTrue(view.isEdited());
		assertArrayEquals(new byte[] {0x11, 0x05, 0x33}, view.getBinary());
		editor.dispose();
	}

	@Test
	public void fileOpenedFromAPathWithSpacesKeepsItsName() throws Exception {
		File dir = Files.createTempDirectory("binary editor").toFile();
		File file = new File(dir, "mode sense.bin");
		Files.write(file.toPath(), new byte[] {1, 2});
		BinaryEditor editor = new BinaryEditor(file.getPath());
		assertEquals(file.getPath(), editor.getFileName());
		editor.dispose();
		file.delete();
		dir.delete();
	}

	@Test
	public void failedLoadKeepsTheShownFileName() throws Exception {
		File file = File.createTempFile("shown", ".bin");
		Files.write(file.toPath(), new byte[] {1, 2});
		BinaryEditor editor = new BinaryEditor(file.getPath());
		ViewArea view = new ViewArea(editor);
		view.setBinary(new byte[] {1, 2});
		final String missing = file.getPath() + ".missing";
		new LoadAction(view) {
			protected String getFileName() {
				return missing;
			}
		}.actionPerformed(null);
		// The shown bytes are still the first file's, so an overwrite save must go there.
		assertEquals(file.getPath(), editor.getFileName());
		editor.dispose();
		file.delete();
	}
}
