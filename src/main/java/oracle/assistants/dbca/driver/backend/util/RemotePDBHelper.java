package oracle.assistants.dbca.driver.backend.util;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.ops.mgmt.trace.Trace;

/** Work on the database links that tie a PDB to a remote source database. */
public final class RemotePDBHelper
{
  private RemotePDBHelper()
  {
  }

  public static RemotePDBHelper getInstance()
  {
    // The helper keeps no state, so each call returns a new instance.
    return new RemotePDBHelper();
  }

  /** Drops the database link (a public one when DBA_DB_LINKS lists it under PUBLIC). */
  public void dropDBLink(DBInfo dbInfo, String dbLinkName) throws AssistantException
  {
    // Single quotes are doubled so the name fits in a SQL string literal, e.g. a'b becomes a''b.
    // Only the lookup uses the escaped form.
    String name = dbLinkName.replace("'", "''");
    String[] owner = dbInfo.executeQuery("select owner from dba_db_links where upper(db_link) = upper('" + name + "')");
    // When no row comes back, the link is dropped as a private link.
    boolean isPublic = owner.length > 0 && "PUBLIC".equalsIgnoreCase(owner[0].trim());
    Trace.out("dropping " + (isPublic ? "public " : "") + "database link " + dbLinkName);
    dbInfo.executeQuery("drop " + (isPublic ? "public " : "") + "database link " + dbLinkName);
  }
}
