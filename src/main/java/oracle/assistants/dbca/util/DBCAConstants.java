package oracle.assistants.dbca.util;

/** Names the assistant's shared helpers look things up by. */
public final class DBCAConstants
{
  /** Base name of the assistant's message bundle. */
  public static final String STRING_RESOURCE = "oracle.sysman.assistants.dbca.backend.MessageList";

  /**
   * Holds constants only, so it has no instances.
   */
  private DBCAConstants()
  {
  }
}
