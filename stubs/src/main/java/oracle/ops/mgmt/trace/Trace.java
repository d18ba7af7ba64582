/* Replacement library class (stubs/): the trace of a run (trace file and/or standard output). */
package oracle.ops.mgmt.trace;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

/**
 * Static trace: once enabled, every out(...) line is written with a time stamp to the trace file
 * (when one is configured) or else to standard output.
 */
public final class Trace
{
  private static boolean s_enabled;
  private static boolean s_debug;
  private static boolean s_timeStamp = true;
  private static int s_level;
  private static String s_fileName;
  private static PrintWriter s_out;

  private Trace()
  {
  }

  /** Switches tracing on or off. */
  public static synchronized void traceEnabled(boolean enabled)
  {
    s_enabled = enabled;
  }

  /**
   * Sets where the trace goes.
   *
   * @param stdErr not used: output that goes to no file goes to standard output
   * @param append whether an existing trace file is appended to
   * @param timeStamp whether lines start with a time stamp
   * @param toFile whether the trace goes to fileName (else to standard output)
   * @param fileName the trace file
   * @param threadName not used
   */
  public static synchronized void configure(boolean stdErr, boolean append, boolean timeStamp, boolean toFile,
                                            String fileName, boolean threadName)
  {
    s_timeStamp = timeStamp;
    if (toFile && fileName != null && fileName.length() > 0)
    {
      open(fileName, append);
    }
    else
    {
      close();
    }
  }

  /** Sends the trace to the given file (appending or overwriting). */
  public static synchronized void enableLogging(String fileName, boolean append)
  {
    if (!fileName.equals(s_fileName))
    {
      open(fileName, append);
    }
  }

  public static synchronized void setTraceLevel(int level)
  {
    s_level = level;
  }

  public static synchronized void enableDebugTracing()
  {
    s_debug = true;
  }

  public static void out(String message)
  {
    write(message);
  }

  public static void out(String message, String value)
  {
    write(message + value);
  }

  /** Writes the message followed by the arguments. */
  public static void out(String message, Object[] args)
  {
    StringBuilder sb = new StringBuilder(message);
    if (args != null)
    {
      for (int i = 0; i < args.length; i++)
      {
        sb.append(i == 0 ? " " : ", ").append(args[i]);
      }
    }
    write(sb.toString());
  }

  public static void out(Level level, String message)
  {
    write(level.getName() + ": " + message);
  }

  /** Writes the exception with its stack trace. */
  /** Traces the message and then the throwable. */
  public static void out(String message, Throwable t)
  {
    out(message);
    out(t);
  }

  public static void out(Throwable t)
  {
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    write(sw.toString().trim());
  }

  /** Prints the message on standard output and writes it to the trace. */
  public static void traceToStdOut(String message)
  {
    System.out.print(message);
    System.out.flush();
    if (s_out != null)
    {
      write(message.trim());
    }
  }

  private static synchronized void write(String message)
  {
    if (!s_enabled)
    {
      return;
    }
    String line = s_timeStamp
      ? "[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + "] " + message
      : message;
    if (s_out != null)
    {
      s_out.println(line);
      s_out.flush();
    }
    else
    {
      System.out.println(line);
    }
  }

  private static void open(String fileName, boolean append)
  {
    close();
    try
    {
      s_out = new PrintWriter(new FileWriter(fileName, append));
      s_fileName = fileName;
    }
    catch (IOException e)
    {
      System.err.println("Cannot write trace file " + fileName + ": " + e.getMessage());
    }
  }

  private static void close()
  {
    if (s_out != null)
    {
      s_out.close();
    }
    s_out = null;
    s_fileName = null;
  }
}
