package com.pelderio.xaf.command;

/**
 * Base of the targetable commands. execute asks the target policy, which the target
 * configurations fill from their &lt;command-list&gt;, for the target of this command and runs
 * the command there.
 */
public abstract class TargetableCommandImpl implements TargetableCommand {

	/** the one policy of the JVM */
	private static final TargetPolicyDefault targetPolicy = new TargetPolicyDefault();

	public static TargetPolicy getTargetPolicy() {
		return targetPolicy;
	}

	/**
	 * Runs the command on its target, or itself when it has none. When the target gives back
	 * another object, as a remote target does, that object's output is taken.
	 * 
	 * @exception UnsetInputPropertiesException when the command is not ready
	 */
	public void execute() throws CommandException {
		if (!isReadyToCallExecute()) {
			throw new UnsetInputPropertiesException("Command " + getClass().getName() + " is not ready to call execute");
		}
		CommandTarget target = getTargetPolicy().getCommandTarget(this);
		if (target == null) {
			performExecute();
			return;
		}
		TargetableCommand result = target.executeCommand(this);
		if (result != null && result != this) {
			setOutputProperties(result);
		}
	}

	/**
	 * @return null, so that the target policy decides; a command may override it
	 */
	public CommandTarget getCommandTarget() {
		return null;
	}

	/**
	 * @return true, so that the targets hand the command back; a command with no results may
	 *         override it
	 */
	public boolean hasOutputProperties() {
		return true;
	}
}
