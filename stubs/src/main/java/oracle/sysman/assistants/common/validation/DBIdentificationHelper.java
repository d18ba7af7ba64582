/* Replacement library class (stubs/): checks of database identifiers (user names). */
package oracle.sysman.assistants.common.validation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Validation of names a user gives for database objects. */
public class DBIdentificationHelper
{
  private static final int MAX_NAME_LENGTH = 128;

  /** Reserved words and maintained accounts that cannot name a new user. */
  private static final Set<String> RESERVED = new HashSet<String>(Arrays.asList(
      "ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUDIT", "BETWEEN", "BY", "CHAR",
      "CHECK", "CLUSTER", "COLUMN", "COMMENT", "COMPRESS", "CONNECT", "CREATE", "CURRENT", "DATE",
      "DECIMAL", "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "EXCLUSIVE", "EXISTS",
      "FILE", "FLOAT", "FOR", "FROM", "GRANT", "GROUP", "HAVING", "IDENTIFIED", "IMMEDIATE", "IN",
      "INCREMENT", "INDEX", "INITIAL", "INSERT", "INTEGER", "INTERSECT", "INTO", "IS", "LEVEL",
      "LIKE", "LOCK", "LONG", "MAXEXTENTS", "MINUS", "MODE", "MODIFY", "NOAUDIT", "NOCOMPRESS",
      "NOT", "NOWAIT", "NULL", "NUMBER", "OF", "OFFLINE", "ON", "ONLINE", "OPTION", "OR", "ORDER",
      "PCTFREE", "PRIOR", "PUBLIC", "RAW", "RENAME", "RESOURCE", "REVOKE", "ROW", "ROWID",
      "ROWNUM", "ROWS", "SELECT", "SESSION", "SET", "SHARE", "SIZE", "SMALLINT", "START",
      "SUCCESSFUL", "SYNONYM", "SYSDATE", "TABLE", "THEN", "TO", "TRIGGER", "UID", "UNION",
      "UNIQUE", "UPDATE", "USER", "VALIDATE", "VALUES", "VARCHAR", "VARCHAR2", "VIEW", "WHENEVER",
      "WHERE", "WITH", "SYS", "SYSTEM"));

  private DBIdentificationHelper()
  {
  }

  /**
   * Why the name cannot be a (local) database user name, or null when it can: it must start with a
   * letter, hold only letters, digits, '_', '$' and '#', be at most 128 characters long, and be
   * neither a reserved word nor a common user name (C##...).
   */
  public static String getUserNameError(String userName)
  {
    if (userName == null || userName.trim().length() == 0)
    {
      return "The user name is empty.";
    }
    String name = userName.trim();
    if (name.length() > MAX_NAME_LENGTH)
    {
      return "The user name " + name + " is longer than " + MAX_NAME_LENGTH + " characters.";
    }
    if (!Character.isLetter(name.charAt(0)))
    {
      return "The user name " + name + " must begin with a letter.";
    }
    for (int i = 1; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#')
      {
        return "The user name " + name + " contains the character '" + c
            + "'; only letters, digits, '_', '$' and '#' are allowed.";
      }
    }
    String upper = name.toUpperCase();
    if (RESERVED.contains(upper))
    {
      return "The user name " + name + " is a reserved word.";
    }
    if (upper.startsWith("C##"))
    {
      return "The user name " + name + " is a common user name; a local user name cannot begin with C##.";
    }
    return null;
  }
}
