/*
 * Extends the log4j Logger with five severity families, alert, warning, notice, info and debug,
 * which write at log4j FATAL, ERROR, WARN, INFO and DEBUG respectively. Within each family the
 * NumerotedMessage overloads pack zero to four arguments into an array and hand it to the array
 * overload. That overload checks the level, then builds the text from the message's resource
 * bundle using the locale field. The String overloads instead prefix a header from
 * NumerotedMessage.format with a blank number column. Instances come from getInstance, whose
 * factory makes log4j build LogService objects, and setLogLevel and getLogLevel translate the
 * integer constants to and from log4j levels.
 */
package com.pelderio.logging;

import java.util.Locale;

import org.apache.log4j.Level;

public class LogService extends org.apache.log4j.Logger
{

  /**
   * Integer levels run from most severe (1) to most verbose (5); setLogLevel and getLogLevel map
   * them one to one onto FATAL, ERROR, WARN, INFO and DEBUG, so a larger value lets more messages
   * through.
   */
  public static final int ALERT_LOG_LEVEL		 = 1;
  public static final int WARNING_LOG_LEVEL 	 = 2;
  public static final int NOTICE_LOG_LEVEL 		 = 3;
  public static final int INFO_LOG_LEVEL	 	 = 4;
  public static final int DEBUG_LOG_LEVEL 		 = 5;

  private int logLevel = NOTICE_LOG_LEVEL;

  /**
   * Locale for every NumerotedMessage overload, taken from the JVM default when the logger is
   * built and changed only by setLocale; the plain String overloads do not use it.
   */
  private Locale locale = Locale.getDefault();

  // Shared factory handed to getLogger so that it creates LogService instances
  private static LogServiceFactory factory = new LogServiceFactory();

  /**
   * log4j calls makeNewLoggerInstance only when no logger of the requested name exists yet, so a
   * name first created through getInstance yields a LogService, while an already registered name
   * returns whatever logger log4j holds for it.
   */
  private static class LogServiceFactory implements org.apache.log4j.spi.LoggerFactory
  {
    LogServiceFactory() {}
    public org.apache.log4j.Logger makeNewLoggerInstance(String name)
      {return new LogService(name);}
  }

  /**
   * Protected so that instances are obtained through getInstance; the factory is the only place in
   * this class that constructs one.
   */
  protected LogService(String name)
    {super(name); }

  public void alert(NumerotedMessage message)
  {
    // An empty array keeps zero-argument messages on the same path as the others, so each family
    // has its level check and formatting in one overload.
    Object[] args = {};
    this.alert(message, args);
  }

  public void alert(NumerotedMessage message, Object[] args)
  {
    // Checking the level first skips the resource bundle lookup and MessageFormat work when FATAL
    // is disabled.
    if (!isEnabledFor(Level.FATAL)) return;
    log(Level.FATAL, message.getLocalizedMessage(locale, args));
  }

  public void alert(NumerotedMessage message, Object arg1)
  {
    Object[] args = {arg1};
    this.alert(message, args);
  }

  public void alert(NumerotedMessage message, Object arg1,
      Object arg2)
  {
    Object[] args = {arg1, arg2};
    this.alert(message, args);
  }

  public void alert(NumerotedMessage message, Object arg1,
      Object arg2, Object arg3)
  {
    Object[] args = {arg1, arg2, arg3};
    this.alert(message, args);
  }

  public void alert(NumerotedMessage message, Object arg1,
      Object arg2, Object arg3, Object arg4)
  {
    Object[] args = {arg1, arg2, arg3, arg4};
    this.alert(message, args);
  }

  public void alert(String message)
  {
    if (!isEnabledFor(Level.FATAL)) return;
    StringBuffer buffer = new StringBuffer();
    // Number -1 leaves the number column blank: format pads the empty string to seven spaces, so
    // the header is "APP", a space, seven spaces and a space, twelve characters before the
    // message.
    buffer = NumerotedMessage.format(-1,"APP",buffer);
    buffer.append(message);
    log(Level.FATAL, buffer.toString());
  }

  public void alert(String message, String domain)
  {
    if (!isEnabledFor(Level.FATAL)) return;
    StringBuffer buffer = new StringBuffer();
    // The domain is cut or padded to three characters, so "HTTP" becomes "HTT" and "DB" becomes
    // "DB "; a null domain throws NullPointerException inside format.
    buffer = NumerotedMessage.format(-1,domain,buffer);
    buffer.append(message);
    log(Level.FATAL, buffer.toString());
  }

  public void debug(NumerotedMessage message)
  {
    Object[] args = {};
    this.debug(message, args);
  }

  public void debug(NumerotedMessage message, Object[] args)
  {
    if (!isEnabledFor(Level.DEBUG)) return;
    // If args holds fewer values than the pattern has placeholders, MessageFormat leaves the
    // unmatched placeholders, such as {2}, in the text.
    log(Level.DEBUG, message.getLocalizedMessage(locale, args));
  }

  public void debug(NumerotedMessage message, Object arg1)
  {
    Object[] args = {arg1};
    this.debug(message, args);
  }

  public void debug(NumerotedMessage message, Object arg1,
                            Object arg2)
  {
    Object[] args = {arg1, arg2};
    this.debug(message, args);
  }

  public void debug(NumerotedMessage message, Object arg1,
                            Object arg2, Object arg3)
  {
    Object[] args = {arg1, arg2, arg3};
    this.debug(message, args);
  }

  public void debug(NumerotedMessage message, Object arg1,
                            Object arg2, Object arg3, Object arg4)
  {
    Object[] args = {arg1, arg2, arg3, arg4};
    this.debug(message, args);
  }

  public void debug(String message)
  {
    if (!isEnabledFor(Level.DEBUG)) return;
    StringBuffer buffer = new StringBuffer();
    buffer = NumerotedMessage.format(-1,"APP",buffer);
    buffer.append(message);
    log(Level.DEBUG, buffer.toString());
  }

  public void debug(String message, String domain)
  {
    if (!isEnabledFor(Level.DEBUG)) return;
    StringBuffer buffer = new StringBuffer();
    buffer = NumerotedMessage.format(-1,domain,buffer);
    buffer.append(message);
    log(Level.DEBUG, buffer.toString());
  }


  /**
   * Passing the shared factory makes log4j create a LogService for a new name; the declared return
   * type is Category, so reaching the methods declared here needs a cast to LogService.
   */
  public static org.apache.log4j.Category getInstance(String name)
    {return org.apache.log4j.Logger.getLogger(name, factory); }


  public  java.util.Locale getLocale()
  {return  this.locale;}

  public int getLogLevel()
  {
    // Compares this logger's own level with each of the five mapped log4j levels and returns -1
    // for any other level, such as TRACE, ALL or OFF.
    if (getLevel().equals(Level.FATAL))
      return ALERT_LOG_LEVEL;
    else if (getLevel().equals(Level.ERROR))
        return WARNING_LOG_LEVEL;
    else if (getLevel().equals(Level.WARN))
        return NOTICE_LOG_LEVEL;
    else if (getLevel().equals(Level.INFO))
        return INFO_LOG_LEVEL;
    else if (getLevel().equals(Level.DEBUG))
        return DEBUG_LOG_LEVEL;
    else return -1;
  }

  public void info(NumerotedMessage message)
  {
    Object[] args = {};
    this.info(message, args);
  }

  public void info(NumerotedMessage message, Object[] args)
  {
    if (!isEnabledFor(Level.INFO)) return;
    log(Level.INFO, message.getLocalizedMessage(locale, args));
  }

  public void info(NumerotedMessage message, Object arg1)
  {
    Object[] args = {arg1};
    this.info(message, args);
  }

  public void info(NumerotedMessage message, Object arg1,
                            Object arg2)
  {
    Object[] args = {arg1, arg2};
    this.info(message, args);
  }

  public void info(NumerotedMessage message, Object arg1,
                            Object arg2, Object arg3)
  {
    Object[] args = {arg1, arg2, arg3};
    this.info(message, args);
  }

  public void info(NumerotedMessage message, Object arg1,
                            Object arg2, Object arg3, Object arg4)
  {
    Object[] args = {arg1, arg2, arg3, arg4};
    this.info(message, args);
  }

  public void info(String message)
  {
    if (!isEnabledFor(Level.INFO)) return;
    StringBuffer buffer = new StringBuffer();
    buffer = NumerotedMessage.format(-1,"APP",buffer);
    buffer.append(message);
    log(Level.INFO, buffer.toString());
  }

  public void info(String message, String domain)
  {
    if (!isEnabledFor(Level.INFO)) return;
    StringBuffer buffer = new StringBuffer();
    buffer = NumerotedMessage.format(-1,domain,buffer);
    buffer.append(message);
    log(Level.INFO, buffer.toString());
  }

  // Messages defined as warnings by log4j

  public void notice(NumerotedMessage message)
  {
    Object[] args = {};
    this.notice(message, args);
  }

  public void notice(NumerotedMessage message, Object[] args)
  {
    if (!isEnabledFor(Level.WARN)) return;
    log(Level.WARN, message.getLocalizedMessage(locale, args));
  }

  public void notice(NumerotedMessage message, Object arg1)
  {
    Object[] args = {arg1};
    this.notice(message, args);
  }

  public void notice(NumerotedMessage message, Object arg1,
                            Object arg2)
  {
    Object[] args = {arg1, arg2};
    this.notice(message, args);
  }

  public void notice(NumerotedMessage message, Object arg1,
                            Object arg2, Object arg3)
  {
    Object[] args = {arg1, arg2, arg3};
    this.notice(message, args);
  }

  public void notice(NumerotedMessage message, Object arg1,
                            Object arg2, Object arg3, Object arg4)
  {
    Object[] args = {arg1, arg2, arg3, arg4};
    this.notice(message, args);
  }

  public void notice(String message)
  {
    if (!isEnabledFor(Level.WARN)) return;
    StringBuffer buffer = new StringBuffer();
    buffer = NumerotedMessage.format(-1,"APP",buffer);
    buffer.append(message);
    log(Level.WARN, buffer.toString());
  }

  public void notice(String message, String domain)
  {
    if (!isEnabledFor(Level.WARN)) return;
    StringBuffer buffer = new StringBuffer();
    buffer = NumerotedMessage.format(-1,domain,buffer);
    buffer.append(message);
    log(Level.WARN, buffer.toString());
  }

  /**
   * Affects only later NumerotedMessage calls. A null locale makes ResourceBundle.getBundle throw
   * NullPointerException, which getLocalizedMessage catches and turns into the "Unformatted
   * message" text.
   */
  public void setLocale( java.util.Locale newLocale)
  {this.locale=newLocale;}

  /**
   * Example: setLogLevel(3) sets WARN, so alert, warning and notice are written while info and
   * debug are dropped. A value outside 1 to 5 throws IllegalArgumentException before setLevel
   * runs, leaving the current level unchanged.
   */
  public void setLogLevel(int newLogLevel)
  {
    switch(newLogLevel){
      case ALERT_LOG_LEVEL : setLevel(Level.FATAL); break;
      case WARNING_LOG_LEVEL : setLevel(Level.ERROR) ; break;
      case NOTICE_LOG_LEVEL : setLevel(Level.WARN); break;
      case INFO_LOG_LEVEL: setLevel(Level.INFO); break;
      case DEBUG_LOG_LEVEL: setLevel(Level.DEBUG); break;
      default: throw new IllegalArgumentException("Log service level ["+newLogLevel+"] not defined");
    }
  }

  public void warning(NumerotedMessage message)
  {
    Object[] args = {};
    this.warning(message, args);
  }

  public void warning(NumerotedMessage message, Object[] args)
  {
    // warning maps to ERROR rather than WARN, because WARN is taken by notice and FATAL by alert.
    if (!isEnabledFor(Level.ERROR)) return;
    log(Level.ERROR, message.getLocalizedMessage(locale, args));
  }

  public void warning(NumerotedMessage message, Object arg1)
  {
    Object[] args = {arg1};
    this.warning(message, args);
  }

  public void warning(NumerotedMessage message, Object arg1,
                            Object arg2)
  {
    Object[] args = {arg1, arg2};
    this.warning(message, args);
  }

  public void warning(NumerotedMessage message, Object arg1,
                            Object arg2, Object arg3)
  {
    Object[] args = {arg1, arg2, arg3};
    this.warning(message, args);
  }

  public void warning(NumerotedMessage message, Object arg1,
                            Object arg2, Object arg3, Object arg4)
  {
    Object[] args = {arg1, arg2, arg3, arg4};
    this.warning(message, args);
  }

  public void warning(String message)
  {
    if (!isEnabledFor(Level.ERROR)) return;
    StringBuffer buffer = new StringBuffer();
    buffer = NumerotedMessage.format(-1,"APP",buffer);
    buffer.append(message);
    log(Level.ERROR, buffer.toString());
  }

  public void warning(String message, String domain)
  {
    if (!isEnabledFor(Level.ERROR)) return;
    StringBuffer buffer = new StringBuffer();
    buffer = NumerotedMessage.format(-1,domain,buffer);
    buffer.append(message);
    log(Level.ERROR, buffer.toString());
  }

}
