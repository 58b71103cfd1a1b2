/*
 * Loads the "core" application and checks routing. A listed command runs on its local target, an
 * unlisted one raises TargetPolicyException, and a command with a null input is refused with
 * UnsetInputPropertiesException before any target is looked up.
 */
package com.pelderio.xaf.config;

import static org.junit.Assert.assertEquals;

import com.pelderio.xaf.command.TargetPolicyException;
import com.pelderio.xaf.command.UnsetInputPropertiesException;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommandRoutingTest {

	/** Not in any command-list. */
	public static class UnlistedCommand extends EchoCommand {
		public UnlistedCommand() {
			super("x");
		}
	}

	@BeforeClass
	public static void load() throws Exception {
		XafApplicationFactory.getApplication("core");
	}

	@Test
	public void listedCommandRunsOnItsLocalTarget() throws Exception {
		EchoCommand command = new EchoCommand("abc");
		command.execute();
		assertEquals("ABC", command.output);
	}

	@Test(expected = TargetPolicyException.class)
	public void unlistedCommandFails() throws Exception {
		new UnlistedCommand().execute();
	}

	@Test(expected = UnsetInputPropertiesException.class)
	public void unreadyCommandFails() throws Exception {
		new EchoCommand(null).execute();
	}
}
