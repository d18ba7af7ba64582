/*
 * Builds text fragments for ALTER PLUGGABLE DATABASE statements and runs short PDB maintenance
 * sequences through a caller-supplied StepSQLInterface. getPDBInstancesClause and
 * getSerivceNameConvertClause turn string lists into clause text, and bouncePDB uses the first one
 * on cluster hosts to reopen a PDB on chosen instances. isPDBOpenInReadOnly reads the open mode
 * from V$PDBS, and pdbParallelClause reads the degree of parallelism from the host's common
 * attributes. configureAutomaticPDBSnapshot reconnects as SYSDBA and switches container before it
 * issues its settings. The class keeps no state, so the session and container an engine is left in
 * is the caller's concern.
 */
package oracle.sysman.assistants.dbca.backend.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public class PDBManagementHelper {
	/**
	 * Utility method to get Instances Clause
	 * 
	 * @param pdbInstances
	 * @return
	 */
	public static String getPDBInstancesClause(List<String> pdbInstances) {
		// A null list means every instance, giving " instances=all". An empty list gives "
		// instances=()". For example, ["orcl1","orcl2"] gives " instances=('orcl1','orcl2')".
		String instancesClause = "";
		if (pdbInstances != null) {
			instancesClause += " instances=(";
			StringJoiner instancesList = new StringJoiner(",");
			for (String instance : pdbInstances) {
				instancesList.add("'" + instance + "'");
			}
			instancesClause += instancesList.toString() + ")";
		} else {
			instancesClause += " instances=all";
		}

		return instancesClause;
	}

	public static String getSerivceNameConvertClause(List<String> sourcePDBServiceConvertList) {
		Trace.out("Method begin getSerivceNameConvertClause");
		// Stays null when no entry forms a valid pair, so callers get null rather than an empty
		// clause.
		String serviceNameConvertClause = null;

		if ((sourcePDBServiceConvertList != null) && (!sourcePDBServiceConvertList.isEmpty())) {
			for (String serviceName : sourcePDBServiceConvertList) {

				// Each entry must read "old:new". A trailing empty part is dropped by split, so
				// "a:" gives one element and is skipped. "a:b:c" gives three and is skipped. ":b"
				// passes the length test but fails the empty check.
				String[] servicePair = serviceName.split(":");
				if ((servicePair != null) && (servicePair.length == 2)) {
					if ((servicePair[0] != null) && (!servicePair[0].isEmpty()) && (servicePair[1] != null)
							&& (!servicePair[1].isEmpty())) {

						if (serviceNameConvertClause == null) {
							serviceNameConvertClause = " SERVICE_NAME_CONVERT=(";
						}

						serviceNameConvertClause += "'" + servicePair[0] + "'";
						serviceNameConvertClause += ",";
						serviceNameConvertClause += "'" + servicePair[1] + "'";
						serviceNameConvertClause += ",";
					} else {
						Trace.out("Warning:ignoring incorrect service name convert:" + serviceName);
						continue;
					}
				} else {
					Trace.out("Warning:ignoring incorrect service name convert:" + serviceName);
					continue;

				}

			}
			// Drops the comma left after the last pair and closes the list. For example,
			// ["s1:t1","s2:t2"] gives " SERVICE_NAME_CONVERT=('s1','t1','s2','t2') ".
			if ((serviceNameConvertClause != null) && (serviceNameConvertClause.length() > 0)) {
				serviceNameConvertClause = serviceNameConvertClause.substring(0,
						serviceNameConvertClause.length() - 1);
				serviceNameConvertClause += ") ";

			}
		}
		return serviceNameConvertClause;

	}
	
	public static void bouncePDB(PluggableDatabaseBean pdbAttr, Host host, StepSQLInterface engine)
			throws SQLFatalErrorException, InterruptedException {
		Trace.out("Method begin bouncePDB");
		// Open and close are issued from the root container, so the session is moved there before
		// any PDB statement runs.
		engine.executeSql("alter session set container=cdb$root");
		Trace.out("Bouncing PDB");
		// On a cluster host the PDB is closed on all instances and then reopened only on the
		// instances in its node map. Elsewhere it gets a plain close and open.
		if (host.isOPS()) {
			Trace.out(String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ", pdbAttr.getName())
					+ " instances=all");
			engine.executeSql(
					String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ", pdbAttr.getName())
					+ " instances=all");
			String instancesClause = "";
			Map<String, String> pdbNodeInstanceMap = pdbAttr.getNodeInstanceMap();
			if (pdbNodeInstanceMap != null) {
				List<String> pdbInstances = new ArrayList<>(pdbNodeInstanceMap.values());
				String localInstance = host.getCommonAttributes().getOPSAttributes().getLocalInstanceName();
				// If the PDB does not have a service for the local instance
				// then add it explictly.
				if (!pdbInstances.contains(localInstance)) {
					Trace.out("Adding local instance to instances clause.");
					pdbInstances.add(localInstance);
				}
				// The local instance is added at most once, because of the contains check above.
				instancesClause = PDBManagementHelper.getPDBInstancesClause(pdbInstances);
			} else {
				instancesClause = " instances=all;";
			}
			Trace.out(String.format("ALTER PLUGGABLE DATABASE \"%s\" OPEN ", pdbAttr.getName()) + instancesClause);
			engine.executeSql(
					String.format("ALTER PLUGGABLE DATABASE \"%s\" OPEN ", pdbAttr.getName()) + instancesClause);

		} else {
			Trace.out(String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ", pdbAttr.getName()));
			engine.executeSql(String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ", pdbAttr.getName()));

			Trace.out(String.format("ALTER PLUGGABLE DATABASE \"%s\" OPEN ", pdbAttr.getName()));
			engine.executeSql(String.format("ALTER PLUGGABLE DATABASE \"%s\" OPEN ", pdbAttr.getName()));
		}

	}

	public static boolean isPDBOpenInReadOnly(StepSQLInterface engine, String pdbName)
			throws SQLFatalErrorException, InterruptedException {
		Trace.out("Method begin: isPDBOpenInReadOnly");
		boolean isPDBOpenRO = false;
		if (engine != null) {
			// A null name is formatted as the text null and is compared against upper(name).
			String[] pdbOpenMode = engine
					.executeQuery(String.format("SELECT OPEN_MODE FROM V$PDBS where upper(name)=upper('%s')",
							pdbName == null ? null : pdbName.replace("'", "''")));

			if (pdbOpenMode != null && pdbOpenMode.length > 0) {
				// Only the first returned row is compared, ignoring case.
				if (pdbOpenMode[0].equalsIgnoreCase("READ ONLY")) {
					isPDBOpenRO = true;
				}
			}
		}
		Trace.out("isPDBOpenInReadOnly" + isPDBOpenRO);
		return isPDBOpenRO;
	}

	public static String pdbParallelClause(Host host) {

		int pdbParallelism = host.getCommonAttributes().getPDBParallelism();
		StringBuffer pdbParallelSQL = new StringBuffer(" PARALLEL ");
		// A degree of zero or below leaves " PARALLEL " without a number. A degree of 4 gives "
		// PARALLEL 4 ".
		if (pdbParallelism > 0) {
			pdbParallelSQL.append(pdbParallelism + " ");
		}

		return pdbParallelSQL.toString();
	}

	public static void configureAutomaticPDBSnapshot(final String pdbName, final Integer snapshotInterval,
			final Integer maxPDBSnapshots, final Host host, final StepSQLInterface engine)
			throws SQLFatalErrorException, InterruptedException {
	  	final CommonAttributes comnAtr = host.getCommonAttributes();
		//switch to PDB context
		engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
		// Connecting again as SYSDBA starts a fresh session, so the container switch comes next.
		// The double quotes keep the PDB name's case exactly as given.
		engine.executeSql("alter session set container=\"" + pdbName + "\"");
		
		final String enableAutomaticSnapshotSQL = String
				.format("ALTER PLUGGABLE DATABASE SNAPSHOT MODE EVERY %s MINUTES", snapshotInterval);
		engine.executeSql(enableAutomaticSnapshotSQL);
		// The snapshot limit is set only when it is positive. The interval statement always runs.
		if (maxPDBSnapshots > 0) {
			final String maxPDBSnapshotsSQL = String.format("ALTER PLUGGABLE DATABASE SET MAX_PDB_SNAPSHOTS=%s;",
					maxPDBSnapshots);
			engine.executeSql(maxPDBSnapshotsSQL);
		}
	}
}
