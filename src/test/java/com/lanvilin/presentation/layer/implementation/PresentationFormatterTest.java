package com.lanvilin.presentation.layer.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;

import java.util.Date;

import org.junit.Test;

/**
 * Property values read from their text and shown by content type.
 */
public class PresentationFormatterTest {

	private static final PresentationFormatter formatter = PresentationFormatter.formatter;

	private static ContentTypeHolder type(ContentTypeHolder.Content content) {
		return new ContentTypeHolder(content, null, null);
	}

	@Test
	public void valuesAreParsedAndFormattedByContentType() throws Exception {
		Object size = formatter.parse(type(ContentTypeHolder.Content.SIZE), "1610612736");
		assertEquals(1610612736L, size);
		assertEquals("1.50 GB", formatter.format(size, type(ContentTypeHolder.Content.SIZE)));
		assertEquals("12.50%", formatter.format(formatter.parse(type(ContentTypeHolder.Content.PERCENT), "12.5%"), type(ContentTypeHolder.Content.PERCENT)));
		assertEquals(new Date(1000L), formatter.parse(type(ContentTypeHolder.Content.DATE), "1000"));
		assertEquals("Yes", formatter.format(formatter.parse(type(ContentTypeHolder.Content.BOOLEAN), "true"), type(ContentTypeHolder.Content.BOOLEAN)));
		assertEquals("b", formatter.parse(new ContentTypeHolder("Enum:a,b"), "b"));
		assertNull(formatter.parse(type(ContentTypeHolder.Content.INTEGER), " "));
		assertNull(formatter.format(null, type(ContentTypeHolder.Content.STRING)));
	}

	@Test
	public void textThatDoesNotFitItsTypeIsRefused() throws Exception {
		for (Object[] bad : new Object[][] { { type(ContentTypeHolder.Content.INTEGER), "12a" },
				{ new ContentTypeHolder("Enum:a,b"), "c" }, { type(ContentTypeHolder.Content.DATE), "not a date" } }) {
			try {
				formatter.parse((ContentTypeHolder) bad[0], (String) bad[1]);
				fail(bad[1] + " was read as " + bad[0]);
			} catch (PresentationLayerConversionException e) {
				// refused
			}
		}
	}

	@Test
	public void propertyNamesGetTheLayersLabelsOrTheirWords() {
		assertEquals("raid type", formatter.mapName("raidType"));
		PresentationFormatter.create("Formatter", null, "numberOfLUNMaps = LUN maps\n");
		assertEquals("LUN maps", formatter.mapName("numberOfLUNMaps"));
	}
}
