package com.lanvilin.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.initializer.RGInitializer;
import com.lanvilin.commons.settings.ConfigurationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The server's start, RGInitializer's main, in its own process on a new database with the shipped
 * configuration: every listed initializer comes up, the configuration one through its site organizer.
 */
public class ServerStartTest {

	@Test
	public void everyListedInitializerStartsCleanly() throws Exception {
		File dir = Files.createTempDirectory("server").toFile();
		new File(dir, "conf").mkdir();
		new File(dir, "target").mkdir();
		Files.copy(new File("conf/header.iss").toPath(), new File(dir, "conf/header.iss").toPath());
		// the start rewrites a setting in configuration.xml: it finds these copies first
		for (String name : new String[] {"configuration.xml", "install.properties"}) {
			Files.copy(ConfigurationManager.getConfFileAsInputStream(name), new File(dir, "conf/" + name).toPath());
		}
		StringBuilder classPath = new StringBuilder(dir.getPath());
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			classPath.append(File.pathSeparator).append(new File(entry).getAbsolutePath());
		}
		File outputFile = new File(dir, "output.txt");
		Process process = new ProcessBuilder(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"--add-opens", "java.logging/java.util.logging=ALL-UNNAMED", "-cp", classPath.toString(),
				"-Doracle.standin.dir=" + new File(dir, "db").getPath(), RGInitializer.class.getName()))
				.directory(dir).redirectErrorStream(true).redirectOutput(outputFile).start();
		File serverLog = new File(dir, "target/rg.0.log");
		String log = "";
		try {
			long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
			while (!log.contains("Modules initialization completed") && process.isAlive() && System.nanoTime() < end) {
				Thread.sleep(200);
				log = serverLog.exists() ? new String(Files.readAllBytes(serverLog.toPath()), "UTF-8") : "";
			}
		} finally {
			process.destroy();
			process.waitFor();
		}
		String output = new String(Files.readAllBytes(outputFile.toPath()), "UTF-8");
		assertTrue(log, log.contains("default_layer.xml was loaded as default presentation layer"));
		assertTrue(log, log.contains("finished site organizer"));
		assertTrue(log, log.contains("Modules initialization completed successfully"));
		assertFalse(output, output.contains("InvocationTargetException") || output.contains("ClassNotFoundException"));
	}
}
