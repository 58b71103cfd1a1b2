/*
 * Checks that LogService levels can be set and read back, that an undefined level is refused, and
 * that XafMessage patterns format their arguments.
 */
package com.pelderio.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelderio.xaf.XafMessage;

import java.util.Locale;

import org.junit.Test;

public class LogServiceTest {

	@Test
	public void setLogLevelFollowsItsArgument() {
		LogService log = (LogService) LogService.getInstance("levels");
		log.setLogLevel(LogService.DEBUG_LOG_LEVEL);
		assertEquals(LogService.DEBUG_LOG_LEVEL, log.getLogLevel());
		log.setLogLevel(LogService.ALERT_LOG_LEVEL);
		assertEquals(LogService.ALERT_LOG_LEVEL, log.getLogLevel());
	}

	/**
	 * 42 is not a defined level, so setLogLevel must reject it.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void undefinedLevelThrows() {
		((LogService) LogService.getInstance("levels")).setLogLevel(42);
	}

	@Test
	public void quotedPatternsShowTheirApostropheAndArgument() {
		// This checks that the apostrophe in the French pattern and the [main] argument both
		// appear in the formatted text.
		String text = XafMessage.MSG11.getLocalizedMessage(Locale.FRENCH, new Object[] {"main"});
		assertEquals("XAF 11      Impossible de charger la servlet car il n'existe pas de definition <controler> reference sous le nom [main]", text);
		assertTrue(XafMessage.MSG59.getMessage(new Object[] {"iiop://host"}).endsWith("[url=iiop://host]"));
	}
}
