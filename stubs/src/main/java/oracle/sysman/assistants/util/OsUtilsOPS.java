/* Replacement library class (stubs/): operating-system services addressed to cluster nodes. */
package oracle.sysman.assistants.util;

import java.io.IOException;

import oracle.ops.mgmt.cluster.ClusterException;

/** Operating-system services on the nodes of a cluster. */
public interface OsUtilsOPS extends OsUtils
{
  /** Checks that the current user can act on every node without a password. */
  void validateUserEquivalence(String[] nodes) throws ClusterException;

  /** Creates a directory on a dNFS location; true if it exists afterwards. */
  boolean createDirectoryOnDnfs(String path, String oracleHome) throws ClusterException;

  /** Creates a directory (with its parents) on the nodes with the octal permissions. */
  void createDirectory(String[] nodes, String path, String permissions) throws ClusterException;

  /** Creates a directory (with its parents) on the nodes. */
  void createDirectory(String[] nodes, String path) throws ClusterException;

  /** Creates a directory (with its parents) on a node. */
  void createDirectory(String node, String path) throws ClusterException;

  /** Copies a local file to the path dest on the node. */
  void copyFileToNode(String node, String source, String dest) throws IOException;

  /** Copies a local file to the same path on the nodes. */
  void copyFileToNodes(String[] nodes, String path) throws IOException;

  /** Deletes a file on a node; true if it was deleted. */
  boolean deleteFile(String node, String path) throws ClusterException;

  /** Names of the entries of a directory on a node, null if it is no directory. */
  String[] listDirectories(String node, String dir) throws ClusterException;

  /** Whether the directory exists on the node. */
  boolean dirExists(String node, String dir) throws ClusterException;

  /** Deletes a directory (recursive: with its contents; else only an empty one) on the nodes. */
  void deleteDirectory(String[] nodes, String dir, boolean recursive) throws ClusterException;

  /** Deletes a directory (recursive: with its contents; else only an empty one) on a node. */
  void deleteDirectory(String node, String dir, boolean recursive) throws ClusterException;

  /** Deletes a file on the nodes; true if it was deleted everywhere. */
  boolean deleteFile(String[] nodes, String path) throws ClusterException;

  /** Makes link on the node a symbolic link to target; true when it was made. */
  boolean createSymLink(String node, String target, String link) throws ClusterException;
}
