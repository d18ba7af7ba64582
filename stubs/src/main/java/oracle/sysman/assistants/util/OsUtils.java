/* Replacement library class (stubs/): operating-system services (files, environment, processes, memory) as seen by the assistants. */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;

/**
 * Operating-system services. Obtained from {@link OsUtilsBase#getOsUtils()}, which returns the
 * variant for the platform the program runs on.
 */
public interface OsUtils
{
  /** The platform's file separator. */
  String FILE_SEPARATOR = File.separator;

  /** ORACLE_BASE recorded for the home at install time, or null when none is recorded. */
  String getOracleBaseFromInventory(String oracleHome);

  /** Value of an environment variable, or null. */
  String getEnvironmentValue(String name);

  /** Writes the lines to a command file (a shell script is made executable). */
  void writeCommandIntoFile(String fileName, String[] lines) throws IOException;

  void writeCommandIntoFile(String fileName, String line) throws IOException;

  /** ORACLE_BASE of the home: the recorded one, else (checkEnv) the environment's, else the home. */
  String getOracleBase(String oracleHome, boolean checkEnv);

  /** Whether operating-system authentication is enabled for the instance. */
  boolean isOSAuthentication(String sid);

  /** Whether the operating-system service of the instance runs. */
  boolean isSidServiceStarted(String sid);

  /** Starts the operating-system service of the instance. */
  void startSidService(String sid);

  /** Runs a program and waits for it; true when it exits with status 0. */
  boolean execProgNReturnStatus(String[] cmd, String[] env) throws IOException;

  /** Runs a program and waits for it; true when it exits with status 0. */
  boolean execProg(String[] cmd) throws IOException;

  /** Whether the home's instances run as an operating-system service user whose password is needed. */
  boolean isServiceUserPasswordRequired(String oracleHome);

  /** Deletes a file; true if it was deleted. */
  boolean deleteFile(String fileName);

  /** Deletes a file or a directory with all its contents; true if it is gone. */
  boolean recDelete(File file);

  /** Whether two paths name the same file. */
  boolean isSamePath(String path1, String path2);

  /** Creates a symbolic link at link pointing to target; true on success. */
  boolean createSymLink(String link, String target);

  /** Sets the access control lists of the home's users on the paths. */
  int setACLs(String oracleHome, String[] paths);

  /** Adds the access control lists of the home's users to the paths. */
  void addACLs(String oracleHome, String[] paths, boolean recursive);

  /** Copies a file; true on success. */
  boolean copyFile(String source, String destination);

  /** The given path if no such file exists, else the path with the first free number added. */
  String getUniqueFileName(String path);

  /** Name of the home's directory holding init/spfiles ("dbs"). */
  String getDefaultInitDirName();

  /** The home's directory holding init/spfiles and lock files, e.g. ORACLE_HOME/dbs. */
  String getIFileFolder(String oracleHome);

  /** Free space, in KB, of the file system holding the path. */
  long getFreeDiskSpaceInKB(String path);

  /** Physical memory of the machine in KB. */
  long getTotalPhysicalMemory();
}
