package com.pelderio.xaf.command;

public class UnsetInputPropertiesException extends CommandException
{
  /**
   * With no arguments, a fixed message and a null origin are used. All constructors end in the
   * two-argument one.
   */
  public UnsetInputPropertiesException()
  {
    this("Unset input properties exception", null);
  }

  /**
   * @param message the detail message
   */
  public UnsetInputPropertiesException(String message)
  {
    this(message, null);
  }

  /**
   * @param message the detail message
   * @param origin the cause
   */
  public UnsetInputPropertiesException(String message, Throwable origin)
  {
    super(message, origin);
  }

  /**
   * @param origin the cause
   */
  public UnsetInputPropertiesException(Throwable origin)
  {
    this("Unset input properties exception", origin);
  }
}
