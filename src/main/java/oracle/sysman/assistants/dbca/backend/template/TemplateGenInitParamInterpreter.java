package oracle.sysman.assistants.dbca.backend.template;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.assistants.util.attributes.DBParameter;

/**
 * Decides which init parameters of a running database go into a template generated from it.
 * Parameters that name or locate the source database or instance (its unique name, services,
 * listeners, standby settings, instance identity) are left out; some of them keep the default
 * value the attributes give them (which uses variables), some are written with an empty value.
 */
public class TemplateGenInitParamInterpreter
{
  /** The kind of template being generated. */
  public enum TemplateOperationType
  {
    /** Structure-only template: control files come from its storage part. */
    STRUCT_TMPLT_GEN_FROM_DB,
    /** Seed (clone) template with the datafile backup. */
    CLONE_TMPLT_GEN_FROM_DB
  }

  /** Whether the source database is a single instance or a cluster database. */
  public enum DBConfigType
  {
    SI, RAC
  }

  /**
   * All names are lowercase, because canIncludeInitParam lowercases the name it looks up.
   */
  private static final Set<String> EXCLUDED = names("spfile", "ifile", "db_name", "db_unique_name",
      "instance_name", "instance_number", "thread", "service_names", "local_listener",
      "remote_listener", "dg_broker_config_file1", "dg_broker_config_file2", "dg_broker_start",
      "fal_client", "fal_server", "log_archive_config", "cluster_interconnects");
  private static final Set<String> EXCLUDED_RAC = names("cluster_database", "undo_tablespace");
  private static final Set<String> EXCLUDED_STRUCT = names("control_files");
  /**
   * Each of these is also left out by canIncludeInitParam. This set only decides that the default
   * value replaces it.
   */
  private static final Set<String> KEEP_DEFAULT = names("db_name", "db_unique_name", "instance_name",
      "control_files", "cluster_database");
  /**
   * Both are also in EXCLUDED. They are written empty rather than left out.
   */
  private static final Set<String> EMPTY_VALUE = names("local_listener", "remote_listener");

  private static TemplateGenInitParamInterpreter s_instance;

  private TemplateGenInitParamInterpreter()
  {
  }

  /**
   * Synchronized, so threads that call this at the same time still share one instance.
   */
  public static synchronized TemplateGenInitParamInterpreter getInstance()
  {
    if (s_instance == null)
      s_instance = new TemplateGenInitParamInterpreter();
    return s_instance;
  }

  /** True when the database's value of the parameter goes into the template. */
  public boolean canIncludeInitParam(String name, TemplateOperationType operation, DBConfigType config)
  {
    // Trimmed and lowercased, so " DB_NAME" matches "db_name".
    String key = name.trim().toLowerCase();
    if (EXCLUDED.contains(key))
      return false;
    // These are left out only for a cluster source database.
    if (config == DBConfigType.RAC && EXCLUDED_RAC.contains(key))
      return false;
    // control_files is left out only for structure templates. Clone templates keep it.
    return !(operation == TemplateOperationType.STRUCT_TMPLT_GEN_FROM_DB && EXCLUDED_STRUCT.contains(key));
  }

  /** True when a left-out parameter keeps the default value it has in the attributes. */
  public boolean isIncludeDefaultValue(DBParameter param)
  {
    // A null parameter counts as keeping its default.
    return param == null || KEEP_DEFAULT.contains(param.getName().toLowerCase());
  }

  /** True when a left-out parameter is written with an empty value. */
  public boolean isIncludeEmptyValue(DBParameter param)
  {
    // A null parameter is never written with an empty value.
    return param != null && EMPTY_VALUE.contains(param.getName().toLowerCase());
  }

  private static Set<String> names(String... names)
  {
    return new HashSet<String>(Arrays.asList(names));
  }
}
