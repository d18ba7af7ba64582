package oracle.assistants.dbca.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.dbca.resource.DBCAErrorCode;

/**
 * The TDE command line tool of a cloud key management keystore (the PKCS11 library's companion):
 * kms-tde-cli for KMS, oramcs-tde-cli for the multi-cloud keystores (Azure, Google, AWS). A file
 * keystore has none. The tool is run only where it is installed.
 */
public final class TDEPKCS11Factory
{
  /**
   * Fixed absolute paths. Local runs check that the file is executable before starting it.
   */
  private static final String KMS_TDE_CLI = "/usr/bin/kms-tde-cli";
  private static final String ORAMCS_TDE_CLI = "/opt/oracle/oramcs/bin/oramcs-tde-cli";

  private final TDEKeystoreConfigType m_type;

  private TDEPKCS11Factory(TDEKeystoreConfigType type)
  {
    m_type = type;
  }

  /** The tool for the keystore type; null for a file keystore (or none). */
  public static TDEPKCS11Factory getInstance(TDEKeystoreConfigType type)
  {
    // FILE and null both give null, so callers must check for null before calling any method.
    return type == null || type == TDEKeystoreConfigType.FILE ? null : new TDEPKCS11Factory(type);
  }

  /** Path of the tool. */
  public String getPKCS11TDECLI()
  {
    // Every type other than KMS uses the multi-cloud tool.
    return m_type == TDEKeystoreConfigType.KMS ? KMS_TDE_CLI : ORAMCS_TDE_CLI;
  }

  /** Arguments (a list the caller may extend) that set the instance's primary key OCID. */
  public List<String> setPrimaryKeyOCIDCommand(String dbSid, String tdeKeyOCID)
  {
    // The list holds no tool path; the caller must put it in front. providerArgs builds a new list
    // on every call, so appending to it is allowed.
    List<String> args = providerArgs();
    args.addAll(Arrays.asList("--set-primary-key", tdeKeyOCID, "--sid", dbSid));
    return args;
  }

  /**
   * Records the key version in the database's TDE metadata and returns the master key ID the tool
   * prints (the given one, when set, is passed on for it to keep).
   *
   * @throws AssistantException when the tool is not installed here, fails or prints no ID
   */
  public String addTDEMetadata(String keyVersionOCID, String dbSid, String dbUniqueName, String masterKeyID)
      throws AssistantException
  {
    List<String> cmd = new ArrayList<String>();
    cmd.add(getPKCS11TDECLI());
    cmd.addAll(providerArgs());
    cmd.addAll(Arrays.asList("--add-tde-metadata", "--key-version", keyVersionOCID, "--sid", dbSid,
                             "--db-unique-name", dbUniqueName));
    // The master key ID is passed only when it is non-empty.
    if (masterKeyID != null && !masterKeyID.isEmpty())
    {
      cmd.addAll(Arrays.asList("--master-key-id", masterKeyID));
    }
    return runTool(cmd, "It printed no master key ID.");
  }

  /**
   * The primary key details (its OCID) of the instance's keystore, as the tool prints them.
   *
   * @throws AssistantException when the tool is not installed here, fails or prints nothing
   */
  public String getPrimaryKeyDetails(String dbSid) throws AssistantException
  {
    List<String> cmd = providerArgs();
    // The tool path goes in front of the provider arguments.
    cmd.add(0, getPKCS11TDECLI());
    cmd.addAll(Arrays.asList("--get-primary-key", "--sid", dbSid));
    return runTool(cmd, "It printed no key.");
  }

  /**
   * Runs the tool and returns the last line it prints.
   *
   * @throws AssistantException when the tool is not installed here, fails or prints nothing
   */
  private String runTool(List<String> cmd, String noOutput) throws AssistantException
  {
    String last = null;
    String failure;
    // Checked before starting, so a missing tool gives this message instead of an IOException.
    if (!new File(getPKCS11TDECLI()).canExecute())
    {
      failure = "The tool is not installed on this host.";
    }
    else
    {
      try
      {
        // Error output is merged into standard output, so the last line may be an error message,
        // and that line becomes part of the failure text.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        // The output is read to the end before waitFor, so the tool does not block on a full pipe.
        for (String line = out.readLine(); line != null; line = out.readLine())
        {
          // Blank lines are skipped, e.g. the lines "Done", "abc" and "" give "abc".
          last = line.trim().isEmpty() ? last : line.trim();
        }
        int rc = p.waitFor();
        // A nonzero exit fails even when there is output. A zero exit with no non-blank line fails
        // with the noOutput text. A null failure means success.
        failure = rc != 0 ? "It exited with status " + rc + ": " + last : last == null ? noOutput : null;
      }
      catch (IOException e)
      {
        failure = e.getMessage();
      }
      catch (InterruptedException e)
      {
        // Restores the interrupt flag for the caller.
        Thread.currentThread().interrupt();
        failure = "Interrupted.";
      }
    }
    if (failure != null)
    {
      // Arguments {0} and {1} of the message: the tool path and the failure text.
      throw new AssistantException(DBCAErrorCode.FAILED_TO_RUN_TDE_CLI_ERR, getPKCS11TDECLI(), failure);
    }
    return last;
  }

  /**
   * Has the tool remove the instance's cdb.json (on the node for a cluster database).
   *
   * @return false when the tool is not installed here, cannot run or fails
   */
  public boolean removeCDBJson(boolean isRAC, String nodeName, String dbSid)
  {
    List<String> args = providerArgs();
    args.addAll(Arrays.asList("--delete-cdb-json", "--sid", dbSid));
    try
    {
      // For a cluster with a node name, the tool runs on that node through ClusterUtils without
      // the local executable check. Without a node name it runs locally, even for a cluster
      // database.
      if (isRAC && nodeName != null)
      {
        return oracle.sysman.assistants.util.ClusterUtils.getInstance().runCmd(getPKCS11TDECLI(),
            args.toArray(new String[args.size()]), null, new String[] { nodeName });
      }
      if (!new File(getPKCS11TDECLI()).canExecute())
      {
        // A missing tool returns false instead of raising an exception.
        return false;
      }
      args.add(0, getPKCS11TDECLI());
      // The tool's output goes to this process's streams; only the exit status decides the result.
      return new ProcessBuilder(args).inheritIO().start().waitFor() == 0;
    }
    catch (Exception e)
    {
      // Any exception gives false.
      return false;
    }
  }

  /**
   * Has the tool remove the secondary key OCID (of a source database) from the instance's keystore
   * configuration (on the node for a cluster database).
   *
   * @throws AssistantException when the tool is not installed here or fails
   */
  public void removeSecondaryKeyOCID(boolean isRAC, String nodeName, String dbSid, String keyOCID)
      throws AssistantException
  {
    List<String> args = providerArgs();
    args.addAll(Arrays.asList("--remove-secondary-key", keyOCID, "--sid", dbSid));
    String failure = null;
    try
    {
      if (isRAC && nodeName != null)
      {
        // A failed remote run becomes the failure text.
        if (!oracle.sysman.assistants.util.ClusterUtils.getInstance().runCmd(getPKCS11TDECLI(),
            args.toArray(new String[args.size()]), null, new String[] { nodeName }))
        {
          failure = "It failed on node " + nodeName + ".";
        }
      }
      else if (!new File(getPKCS11TDECLI()).canExecute())
      {
        failure = "The tool is not installed on this host.";
      }
      else
      {
        args.add(0, getPKCS11TDECLI());
        int rc = new ProcessBuilder(args).inheritIO().start().waitFor();
        failure = rc != 0 ? "It exited with status " + rc + "." : null;
      }
    }
    catch (Exception e)
    {
      failure = e.getMessage();
    }
    if (failure != null)
    {
      throw new AssistantException(DBCAErrorCode.FAILED_TO_RUN_TDE_CLI_ERR, getPKCS11TDECLI(), failure);
    }
  }

  /**
   * Has the tool add the key OCID of a source database as a secondary key of the instance's
   * keystore (on the node for a cluster database), so the restored files can be read.
   *
   * @param customArgs extra authentication arguments of the tool (space separated), or null
   * @throws AssistantException when the tool is not installed here or fails
   */
  public void addSecondaryKeyOCID(boolean isRAC, String nodeName, String dbSid, String keyOCID, String customArgs)
      throws AssistantException
  {
    List<String> args = providerArgs();
    args.addAll(Arrays.asList("--add-secondary-key", keyOCID, "--sid", dbSid));
    if (customArgs != null && !customArgs.trim().isEmpty())
    {
      // Extra arguments are split on whitespace, e.g. " --auth  x " gives "--auth" and "x". A
      // value that contains a space cannot be passed.
      args.addAll(Arrays.asList(customArgs.trim().split("\\s+")));
    }
    String failure = null;
    try
    {
      if (isRAC && nodeName != null)
      {
        // A failed remote run becomes the failure text; success leaves it null.
        failure = oracle.sysman.assistants.util.ClusterUtils.getInstance().runCmd(getPKCS11TDECLI(),
            args.toArray(new String[args.size()]), null, new String[] { nodeName }) ? null : "It failed on node " + nodeName + ".";
      }
      else if (!new File(getPKCS11TDECLI()).canExecute())
      {
        failure = "The tool is not installed on this host.";
      }
      else
      {
        args.add(0, getPKCS11TDECLI());
        int rc = new ProcessBuilder(args).inheritIO().start().waitFor();
        failure = rc != 0 ? "It exited with status " + rc + "." : null;
      }
    }
    catch (Exception e)
    {
      failure = e.getMessage();
    }
    if (failure != null)
    {
      throw new AssistantException(DBCAErrorCode.FAILED_TO_RUN_TDE_CLI_ERR, getPKCS11TDECLI(), failure);
    }
  }

  /** The multi-cloud tool's provider argument (none for KMS). */
  private List<String> providerArgs()
  {
    List<String> args = new ArrayList<String>();
    if (m_type != TDEKeystoreConfigType.KMS)
    {
      // The provider is the enum constant's name in lower case, so renaming a constant changes the
      // argument the tool receives.
      args.addAll(Arrays.asList("--provider", m_type.name().toLowerCase()));
    }
    return args;
  }
}
