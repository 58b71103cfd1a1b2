package com.pelderio.xaf.command;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.config.XafApplication;

/**
 * <p>
 * This command target executes commands inside the same JVM.
 * </p>
 * 
 */
public class LocalTarget extends CommandTargetImpl {

	/**
	 * Creates a new <code>LocalTarget</code> instance.
	 */
	public LocalTarget() {
	}

	/**
	 * Creates a new <code>LocalTarget</code> instance.
	 * 
	 * @param name
	 *            target name
	 */
	public LocalTarget(String name) {
		// Assigned directly. The implicit super() has already set the default name, which this
		// overwrites.
		this.name = name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelderio.xaf.command.CommandTarget#executeCommand(com.pelderio.xaf.
	 * command .TargetableCommand)
	 */
	public TargetableCommand executeCommand(TargetableCommand command)
			throws CommandException {

		// There is no connection or transaction here. A failing command is logged and rethrown
		// with nothing to roll back.
		try {
			long t = System.currentTimeMillis();
			command.performExecute();
			application.getLogService().info(
					XafMessage.MSG90,
					command.getClass().getName(),
					java.lang.Long.toString(System.currentTimeMillis() - t));
		} catch (CommandException ce1) {
			// getOrigin never returns null, so this call cannot fail for lack of an origin.
			application.getLogService().alert(
					XafMessage.MSG83,
					command.getClass().getName(),
					name,
					ce1.getMessage(),
					ce1.getOrigin().getMessage());
			throw ce1;
		} catch (Exception e1) {
			application.getLogService().alert(
					XafMessage.MSG84,
					command.getClass().getName(),
					name,
					e1.getMessage());
			throw new RuntimeCommandException(e1.getClass().getName()
					+ " occure during command processing", e1);
		}

		// Command execution on target is now terminates
		if (command.hasOutputProperties())
			// Return the command to the controller
			return command;
		else
			// Nothing to give back to the controller
			return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelderio.xaf.command.CommandTarget#init(com.pelderio.xaf.config
	 * .XafApplication)
	 */
	public void init(XafApplication application)
			throws InitTargetException {
		// Must run before executeCommand, which logs through application.
		this.application = application;

		application.getLogService().notice(
				XafMessage.MSG61,
				getClass().getName(),
				name);

	}

}
