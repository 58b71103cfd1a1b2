package com.pelderio.xaf.config;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;

/** Loads an application from a file named by its system property, as a user points at one. */
public class Apps {

	/** what every application logged, through the root logger */
	private static final StringWriter out = new StringWriter();
	static {
		Logger.getRootLogger().addAppender(new WriterAppender(new PatternLayout("%m%n"), out));
	}

	public static XafApplication load(String name, String elements) throws Exception {
		File file = File.createTempFile(name, ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), ("<xaf-application>" + elements + "</xaf-application>").getBytes(StandardCharsets.UTF_8));
		System.setProperty("xaf." + name, file.getPath());
		try {
			return XafApplicationFactory.getApplication(name);
		} finally {
			System.clearProperty("xaf." + name);
		}
	}

	public static String log() {
		return out.toString();
	}
}
