/*
 * Command exception that TargetPolicyDefault throws when a command class has no registered target.
 */
package com.pelderio.xaf.command;

public class TargetPolicyException extends CommandException
{
  public TargetPolicyException()
  {
    this("Target policy exception", null);
  }

  public TargetPolicyException(String message)
  {
    this(message, null);
  }

  /**
   * Every other constructor reaches super only through this one, supplying a default message or
   * null cause.
   */
  public TargetPolicyException(String message, Throwable throwable)
  {
    super(message, throwable);
  }

  public TargetPolicyException(Throwable throwable)
  {
    this("Target policy exception", throwable);
  }
}
