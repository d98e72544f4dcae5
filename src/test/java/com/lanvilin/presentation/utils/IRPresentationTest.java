package com.lanvilin.presentation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The default layer is loaded when the class is first used; a layer file that cannot be read is
 * reported with its configuration error.
 */
public class IRPresentationTest {

	@Test
	public void aDefaultLayerThatCannotBeLoadedIsReportedWithItsError() throws Exception {
		File confDir = Files.createTempDirectory("conf").toFile();
		new File(confDir, "presentation-layer").mkdir();
		Files.write(new File(confDir, "presentation-layer/default_layer.xml").toPath(), "<presentation-layer name=\"default\">".getBytes("UTF-8"));
		System.setProperty("conf", confDir.getPath());
		try {
			Class.forName(IRPresentation.class.getName(), true, new FreshClasses()).getMethod("getPresentationItem", Integer.class).invoke(null, 1);
			fail("a lookup ran without its default layer");
		} catch (ExceptionInInitializerError e) {
			assertEquals(PresentationLayerConfigurationException.class.getName(), e.getCause().getClass().getName());
		} finally {
			System.clearProperty("conf");
		}
	}

	/** Loads the project's classes anew, so the layers and settings start as at a program's start. */
	private static class FreshClasses extends ClassLoader {

		FreshClasses() {
			super(IRPresentationTest.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith("com.lanvilin.")) {
				return super.loadClass(name, resolve);
			}
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
						byte[] bytes = in.readAllBytes();
						loaded = defineClass(name, bytes, 0, bytes.length);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
				return loaded;
			}
		}
	}
}
