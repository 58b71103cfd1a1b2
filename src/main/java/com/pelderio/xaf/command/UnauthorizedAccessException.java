package com.pelderio.xaf.command;

public class UnauthorizedAccessException extends CommandException
{

  /**
   * With no arguments, a fixed message and a null origin are used. Every constructor ends in the
   * two-argument one.
   */
  public UnauthorizedAccessException()
  {
    this("Unauthorized access exception");
  }

  /**
   * @param message the detail message
   */
  public UnauthorizedAccessException(String message)
  {
    this(message, null);
  }

  /**
   * @param message the detail message
   * @param origin the cause
   */
  public UnauthorizedAccessException(String message, Throwable origin)
  {
    super(message, origin);
  }

  /**
   * @param origin the cause
   */
  public UnauthorizedAccessException(Throwable origin)
  {
    this("Target policy exception", origin);
  }

}
