package oracle.sysman.assistants.dbca.backend;

import java.beans.PropertyChangeSupport;

/**
 * The one property change channel of the back end (e.g. progress updates), shared by the hosts
 * and whoever listens to them.
 */
public class DBCAPropertyChangeSupport extends PropertyChangeSupport
{
  private static final long serialVersionUID = 1L;
  /**
   * Created once when the class loads, so getInstance needs no locking and every caller gets this
   * same object.
   */
  private static final DBCAPropertyChangeSupport s_instance = new DBCAPropertyChangeSupport();

  private DBCAPropertyChangeSupport()
  {
    // Events carry the class object as their source.
    super(DBCAPropertyChangeSupport.class);
  }

  /** @return the shared instance */
  public static DBCAPropertyChangeSupport getInstance()
  {
    return s_instance;
  }
}
