/* Replacement library class (stubs/): questions about a database's TDE keystore. */
package oracle.assistants.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/** Reads the keystore configuration and state of the database an engine is connected to. */
public final class WalletUtil
{
  private static final Pattern KEYSTORE_CONFIGURATION =
      Pattern.compile("KEYSTORE_CONFIGURATION\\s*=\\s*([^;\\s]+)", Pattern.CASE_INSENSITIVE);
  private static final Pattern SQLNET_METHOD = Pattern.compile(
      "ENCRYPTION_WALLET_LOCATION\\s*=.*?METHOD\\s*=\\s*(\\w+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

  private WalletUtil()
  {
  }

  /**
   * The keystore configuration (FILE, OKV, HSM, OKV|FILE ...): the KEYSTORE_CONFIGURATION of the
   * tde_configuration parameter, else the METHOD of ENCRYPTION_WALLET_LOCATION in the home's
   * sqlnet.ora ($TNS_ADMIN first); null when neither sets one.
   */
  public static String getKeystoreConfigType(StepSQLInterface engine, String oracleHome)
      throws NetAPIException, SQLFatalErrorException, InterruptedException
  {
    String[] values = engine.executeQuery("select value from v$parameter where name='tde_configuration'");
    if (values != null)
    {
      for (String v : values)
      {
        Matcher m = KEYSTORE_CONFIGURATION.matcher(v == null ? "" : v);
        if (m.find())
        {
          return m.group(1).toUpperCase();
        }
      }
    }
    String tnsAdmin = System.getenv("TNS_ADMIN");
    File sqlnet = new File(tnsAdmin != null ? tnsAdmin : oracleHome + File.separator + "network"
                           + File.separator + "admin", "sqlnet.ora");
    if (sqlnet.isFile())
    {
      try
      {
        String text = new String(Files.readAllBytes(sqlnet.toPath()), StandardCharsets.UTF_8)
            .replaceAll("(?m)#.*$", "");
        Matcher m = SQLNET_METHOD.matcher(text);
        if (m.find())
        {
          return m.group(1).toUpperCase();
        }
      }
      catch (IOException e)
      {
        throw new NetAPIException("Cannot read " + sqlnet + ": " + e.getMessage());
      }
    }
    return null;
  }

  /**
   * True when the database reports its encryption wallet(s) of the given configuration (all of
   * them for null) and every one of them is open (STATUS OPEN...).
   */
  public static boolean isEncryptionWalletOpen(StepSQLInterface engine, String keystoreConfigType)
      throws SQLFatalErrorException, InterruptedException
  {
    List<String> statuses = new ArrayList<String>();
    if (keystoreConfigType == null || keystoreConfigType.trim().isEmpty())
    {
      add(statuses, engine.executeQuery("select status from v$encryption_wallet"));
    }
    else
    {
      for (String type : keystoreConfigType.split("\\|"))
      {
        String wrlType = "FILE".equalsIgnoreCase(type.trim()) ? "FILE" : "HSM";
        add(statuses, engine.executeQuery("select status from v$encryption_wallet where wrl_type='" + wrlType + "'"));
      }
    }
    for (String s : statuses)
    {
      if (!s.trim().toUpperCase().startsWith("OPEN"))
      {
        return false;
      }
    }
    return !statuses.isEmpty();
  }

  private static void add(List<String> to, String[] rows)
  {
    if (rows != null)
    {
      for (String r : rows)
      {
        if (r != null)
        {
          to.add(r);
        }
      }
    }
  }
}
