package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.TarUtil;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Unplugs a pluggable database: closes it, unplugs it into its XML metadata file, archives its
 * files as the archive type says (1: a tar archive holding the datafiles and the XML, 2: a
 * compressed backup of the datafiles beside the XML, 3: the XML only) and drops it; with an
 * archive or a backup its datafiles go with it, with the XML only they stay for a later plug.
 * The datafiles are those PDBDataGatheringStep collected.
 */
public class UnplugDatabaseStep extends Step
{
  protected static final int PROGRESS_UNIT = 300;
  private static final String LOG_FILE_NAME = "unplugDatabase.log";

  /** archive types of the PDB bean */
  private static final int ARCHIVE_TAR = 1;
  /**
   * Type 3 (the XML only) has no constant; any type other than 1 or 2 creates neither an archive
   * nor a backup.
   */
  private static final int ARCHIVE_RMAN = 2;

  /** The PDB is already closed. */
  private final String[] IGNORABLE_ERRORS = { "ORA-65020" };

  /**
   * Errors that the step's error handling treats as fatal.
   */
  private final String[] FATAL_ERRORS = { "ORA-01034", "ORA-03114" };

  public UnplugDatabaseStep()
  {
    super(DBCAStepID.UNPLUG_DATABASE, DBCAStepID.getString("UNPLUG_DATABASE_NAME"), PROGRESS_UNIT);
    Vector errors = new Vector();
    for (int i = 0; i < IGNORABLE_ERRORS.length; i++)
    {
      errors.addElement(IGNORABLE_ERRORS[i]);
    }
    super.setIgnorableErrors(errors);
    Vector fatalErrors = new Vector();
    for (int i = 0; i < FATAL_ERRORS.length; i++)
    {
      fatalErrors.addElement(FATAL_ERRORS[i]);
    }
    super.setFatalErrors(fatalErrors);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    Host host = (Host)context;
    CommonAttributes comnAttr = host.getCommonAttributes();
    PluggableDatabaseBean pdbAttr = host.getDBStorageAtributes().getPluggableDatabaseBean();
    // Escaped for the double-quoted name in the SQL; the raw name is used for RMAN and for the
    // spool file name.
    String pdbName = quoteIdentifierText(pdbAttr.m_pdbDBName);
    int archiveType = pdbAttr.getPDBArchiveType();
    // Null unless a tar or RMAN archive is wanted; it is used only in those two branches.
    File archive = archiveType == ARCHIVE_TAR || archiveType == ARCHIVE_RMAN
        ? new File(pdbAttr.m_tarFileLocation, pdbAttr.m_tarFileName) : null;
    // without a metadata file name the XML goes beside the archive, named after it
    boolean keepXML = pdbAttr.m_metaDataFileName != null && !pdbAttr.m_metaDataFileName.isEmpty();
    File xml = keepXML ? new File(pdbAttr.m_metaDataFileLocation, pdbAttr.m_metaDataFileName)
        : new File(pdbAttr.m_tarFileLocation, baseName(pdbAttr.m_tarFileName) + ".xml");
    try
    {
      // Checked before anything else, so an existing XML file stops the step before the PDB is
      // closed.
      if (xml.exists())
      {
        throw new StepExecutionException(MessageFormat.format(
            BackendResource.getBackendResource().getMessageResource().getString("ARCHIVE_FILE_EXISTS"), xml.getPath()));
      }
      StepSQLInterface engine = host.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName());
      StepErrorHandler errHandler = host.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());

      // On a cluster the PDB is closed on every instance, as the unplug requires.
      String instances = host.isOPS() ? " instances=all" : "";
      Trace.out("Closing pluggable database " + pdbName);
      engine.executeSql("alter pluggable database \"" + pdbName + "\" close immediate" + instances + ";");
      progressByPercentage(10);

      Trace.out("Unplugging pluggable database " + pdbName + " into " + xml);
      engine.executeSql("alter pluggable database \"" + pdbName + "\" unplug into '" + quoteLiteralText(xml.getPath()) + "';");
      progressByPercentage(20);
      // The XML file is the proof that the unplug took place.
      if (!xml.isFile())
      {
        // the PDB stays as it is when it could not be unplugged
        throw new StepExecutionException(MessageFormat.format(
            BackendResource.getBackendResource().getMessageResource().getString("NOT_VALID_PDB_METADATA_FILE"), xml.getPath()));
      }

      // The names are taken from the collected attributes before the drop; the tar entries and the
      // folder cleanup both rely on them.
      List<String> datafiles = new ArrayList<String>();
      for (CloneDataFileAttributes df : pdbAttr.getDatafiles())
      {
        datafiles.add(df.getName());
      }
      if (archiveType == ARCHIVE_TAR)
      {
        List<String> entries = new ArrayList<String>(datafiles);
        entries.add(xml.getPath());
        Trace.out("Creating the PDB archive " + archive);
        // The tar holds the datafiles first and then the XML.
        new TarUtil().createTar(archive.getPath(), entries);
      }
      else if (archiveType == ARCHIVE_RMAN)
      {
        Trace.out("Backing up the datafiles of " + pdbName + " to " + archive);
        RMANConnectionInfo info = host.getRMANConnectionInfo();
        info.setUser(CommonAttributes.SYSDBA_USER_NAME);
        info.setPassword(comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
        info.setRole("SYSDBA");
        info.setSpool(new File(host.getLoggingFolder(), "rmanUnplug" + pdbAttr.m_pdbDBName).getPath());
        RMANAttributes attribs = new RMANAttributes();
        attribs.setPDBName(pdbAttr.m_pdbDBName);
        attribs.setFormat(archive.getPath());
        RMANUtil.getRMANUtil(info, attribs).backupDataFiles(true, false, host.isTdeWalletConfigured());
      }
      // The four progress calls (10, 20, 40 and 30) add up to 100.
      progressByPercentage(40);

      // an archive or backup holds the datafiles; the XML alone needs them kept for the plug
      boolean archived = archiveType == ARCHIVE_TAR || archiveType == ARCHIVE_RMAN;
      Trace.out("Dropping pluggable database " + pdbName);
      // Datafiles are removed only when an archive or backup holds them; with the XML only they
      // are kept, so the PDB can be plugged in again.
      engine.executeSql("drop pluggable database \"" + pdbName + "\" " + (archived ? "including" : "keep") + " datafiles;");
      if (archived)
      {
        // Only after a drop that included the datafiles can their folders be empty.
        removeEmptyFolders(datafiles);
      }
      // With a tar and no separate metadata file name, the XML is already inside the archive, so
      // the loose copy is removed. A failed delete is only traced. With RMAN the XML stays beside
      // the backup.
      if (archiveType == ARCHIVE_TAR && !keepXML && !xml.delete())
      {
        Trace.out("Could not remove " + xml);
      }
      engine.spoolOff();
      progressByPercentage(30);
    }
    catch (SQLFatalErrorException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (RMANFatalErrorException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
    }
  }

  /** Removes the folders the dropped datafiles were in, when nothing is left in them. */
  private static void removeEmptyFolders(List<String> datafiles)
  {
    // Each folder is checked once, in the order of the datafiles. Only that folder is removed,
    // never its parents.
    Set<File> folders = new LinkedHashSet<File>();
    for (String df : datafiles)
    {
      folders.add(new File(df).getAbsoluteFile().getParentFile());
    }
    for (File folder : folders)
    {
      String[] left = folder.list();
      // list() gives null for a path that is not a readable folder, and such paths are skipped.
      if (left != null && left.length == 0 && folder.delete())
      {
        Trace.out("Removed folder " + folder);
      }
    }
  }

  /** The file name without its last extension (pdb1.pdb gives pdb1). */
  private static String baseName(String fileName)
  {
    int dot = fileName.lastIndexOf('.');
    // A name that starts with its only dot stays whole (".pdb"), and "a.b.pdb" gives "a.b".
    return dot > 0 ? fileName.substring(0, dot) : fileName;
  }

  /** Text for use inside a single-quoted SQL literal. */
  private static String quoteLiteralText(String value)
  {
    // Quotes are doubled and line breaks become spaces, so the path keeps the statement to one
    // line: O'Brien becomes O''Brien.
    return value.replace("'", "''").replaceAll("[\\r\\n]", " ");
  }

  /** Text for use inside a double-quoted SQL identifier. */
  private static String quoteIdentifierText(String value)
  {
    return value.replace("\"", "\"\"").replaceAll("[\\r\\n]", " ");
  }

  @Override
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}
