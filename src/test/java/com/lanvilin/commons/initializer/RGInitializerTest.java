package com.lanvilin.commons.initializer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.external.notification.SchedulerInitializer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Runs the server's start, RGInitializer's main, in its own process with the shipped
 * configuration, or with one whose RGInitializer topic is missing.
 */
public class RGInitializerTest {

	@Test
	public void startRunsStartersAndThreads() throws Exception {
		String output = start(configuration().replaceAll("(?s)<Starters>.*</Starters>",
				"<Starters><Invoke name=\"" + HelpMapperName + "\"/></Starters>"));
		assertTrue(output, output.contains("Loading " + HelpMapperName));
		assertTrue(output, output.contains("Modules initialization completed successfully"));
		assertTrue(output, output.contains("StopwatchManager started"));
		assertTrue(output, output.contains("MemoryAssessment started"));
	}

	@Test
	public void startWithoutItsTopicStillStartsThreads() throws Exception {
		String output = start(configuration().replaceAll("(?s)<RGInitializer>.*</RGInitializer>", ""));
		assertFalse(output, output.contains("Modules initialization completed successfully"));
		assertTrue(output, output.contains("StopwatchManager started"));
		// Its stop fails on the missing topic and still ends the process.
		assertTrue(output, output.contains("System Exit!!!"));
	}

	@Test
	public void startWithoutItsLogFolder() throws Exception {
		String output = start(configuration().replace("path=\"?appdir?\"", "path=\"?appdir?/missing\""));
		assertTrue(output, output.contains("Modules initialization completed successfully"));
	}

	@Test
	public void stopRunsTheEnders() throws Exception {
		String output = start(configuration());
		String shutdown = output.substring(output.indexOf("Shutdown modules in process"));
		assertTrue(output, shutdown.contains("Loading " + SchedulerInitializer.class.getName()));
		assertFalse(output, output.contains("SchedulerInitializer.terminate"));
		assertTrue(output, shutdown.contains("Modules shutdown process completed successfully"));
	}

	private static final String HelpMapperName = "com.lanvilin.commons.help.HelpMapper";

	private static String configuration() {
		return StringToStreamCovertor.convertToString(ConfigurationManager.getConfFileAsInputStream("configuration.xml"));
	}

	/**
	 * Output of the start in its first 8 seconds; the process is then stopped (SIGTERM), which runs its shutdown.
	 * A process that ends by itself in that time adds its exit code to the output.
	 */
	private static String start(String configuration) throws Exception {
		return start(configuration, RGInitializer.class);
	}

	private static String start(String configuration, Class<?> main) throws Exception {
		File dir = Files.createTempDirectory("server").toFile();
		new File(dir, "conf").mkdir();
		new File(dir, "target").mkdir();
		Files.copy(new File("conf/header.iss").toPath(), new File(dir, "conf/header.iss").toPath());
		Files.write(new File(dir, "conf/configuration.xml").toPath(), configuration.getBytes("UTF-8"));
		StringBuilder classPath = new StringBuilder(dir.getPath());
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			classPath.append(File.pathSeparator).append(new File(entry).getAbsolutePath());
		}
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.add("--add-opens");
		command.add("java.logging/java.util.logging=ALL-UNNAMED");
		command.add("-cp");
		command.add(classPath.toString());
		command.add(main.getName());
		File output = new File(dir, "output.txt");
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
		try {
			if (process.waitFor(8, TimeUnit.SECONDS)) {
				return new String(Files.readAllBytes(output.toPath()), "UTF-8") + "exit code " + process.exitValue();
			}
		} finally {
			process.destroy();
			if (!process.waitFor(10, TimeUnit.SECONDS)) {
				process.destroyForcibly().waitFor();
			}
		}
		return new String(Files.readAllBytes(output.toPath()), "UTF-8");
	}
}
