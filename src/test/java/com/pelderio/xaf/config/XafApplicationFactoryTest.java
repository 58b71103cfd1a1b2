/*
 * Tests that XafApplicationFactory builds named applications from XML files, returns the same
 * instance on later lookups, registers their controler config and starts logging while loading. It
 * also checks that an absent or malformed file ends in XmlConfigException. Syslog output is
 * checked by receiving the startup message on a local UDP socket.
 */
package com.pelderio.xaf.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Test;
import org.xml.sax.SAXException;

public class XafApplicationFactoryTest {

	/**
	 * Reads the whole file as UTF-8 so the log files written by the core application can be
	 * searched as text.
	 */
	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void classpathFileIsLoadedOnceWithItsControler() throws Exception {
		XafApplication app = XafApplicationFactory.getApplication("core");
		// A second lookup by the same name must return the same instance, so the factory caches
		// applications by name.
		assertSame(app, XafApplicationFactory.getApplication("core"));
		// Configs are looked up by a "type:ref" key, and the handler table maps each handler path
		// to a class name.
		Hashtable<String, String> handlers = ((XmlControlerConfig) app.getRegisteredConfig("controler:main")).getHandlersDef();
		assertEquals(2, handlers.size());
		assertEquals("com.example.First", handlers.get("/first"));
		assertEquals("com.example.Second", handlers.get("/second"));
		try {
			// An unregistered ref throws XmlConfigException rather than returning null.
			app.getRegisteredConfig("controler:other");
			fail();
		} catch (XmlConfigException expected) {
		}
	}

	@Test
	public void loggingWritesNumberedMessagesToRollingAndOpcFiles() throws Exception {
		XafApplication app = XafApplicationFactory.getApplication("core");
		// Message number 3 is already in the rolling log when getApplication returns, so logging
		// starts during loading.
		assertTrue(read("target/logs/core.log").contains("XAF 3       Demarrage du service de logging"));
		new EchoCommand("x").execute();
		// The opc log has semicolon-separated fields: timestamp, level, application name and
		// message. The (?s) flag lets .* span lines, so the entry can sit anywhere in the file.
		assertTrue(read("target/logs/core-opc.log").matches("(?s).*\\n?[-0-9]+ [:,0-9]+;WARN;core;XAF 3       Demarrage du service de logging\\n.*"));
		// Executing the command in the earlier step writes message 90 at INFO, followed by the
		// command's class name.
		assertTrue(read("target/logs/core-opc.log").contains(";INFO;core;XAF 90      ;performExecute commande OK;" + EchoCommand.class.getName() + ";"));
		assertEquals(com.pelderio.logging.LogService.INFO_LOG_LEVEL, app.getLogService().getLogLevel());
	}

	@Test
	public void fileNamedBySystemPropertyLogsToSyslog() throws Exception {
		// Port 0 lets the system pick a free UDP port, which is then written into the appender's
		// host element.
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("localhost"));
		try {
			// The ten-second timeout makes receive fail instead of hanging if no datagram arrives.
			socket.setSoTimeout(10000);
			Apps.load("syslogapp", "<syslog-appender ref=\"sys\"><pattern>%m</pattern><host>localhost:" + socket.getLocalPort()
					+ "</host><facility>LOCAL0</facility></syslog-appender><logging><priority>notice</priority><appender-ref>sys</appender-ref></logging>");
			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			socket.receive(packet);
			String received = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
			assertTrue(received, received.contains("XAF 3       Demarrage du service de logging"));
		} finally {
			socket.close();
		}
	}

	@Test
	public void missingAndMalformedFilesFail() throws Exception {
		try {
			XafApplicationFactory.getApplication("nosuchapp");
			fail();
		} catch (XmlConfigException expected) {
		}
		// The xaf.nofile property points application nofile at a path that does not exist. It is
		// cleared in finally so later tests don't see it.
		System.setProperty("xaf.nofile", "target/no/such/file.xml");
		try {
			XafApplicationFactory.getApplication("nofile");
			fail();
		} catch (XmlConfigException expected) {
		} finally {
			System.clearProperty("xaf.nofile");
		}
		try {
			XafApplicationFactory.getApplication("malformed");
			fail();
		} catch (XmlConfigException expected) {
			// Malformed XML surfaces as an XmlConfigException whose cause is the parser's
			// SAXException.
			assertTrue(expected.getCause() instanceof SAXException);
		}
	}
}
