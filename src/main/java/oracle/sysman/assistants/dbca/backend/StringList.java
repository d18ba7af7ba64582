/*
 * Supplies the English text shown by the backend as a list resource bundle keyed by fixed string
 * identifiers. This covers progress steps, summary lines, report headers and completion notices.
 * The single static table of key/value pairs is handed to ListResourceBundle through getContents,
 * and the platform's bundle lookup answers every request by key from it. Because it is the base
 * bundle of its family, its entries are where a lookup ends up when a locale-specific sibling,
 * such as the German table, has no entry for a key. Several values hold numbered slots such as
 * {0}, {1} and {2} for the caller to fill in, since the table itself does no formatting.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ListResourceBundle;

/**
 * Class StringList
 *
 * This class stores all English language messages for the backend
 * of the DBCA program
 *
 */
public class StringList extends ListResourceBundle
{
    /**
     * Implements the one abstract method of ListResourceBundle, which reads the returned pairs to
     * build its key-to-value lookup. Every getString, getObject or getKeys call on this bundle
     * therefore depends on the array handed back here. Each inner array must hold exactly a String
     * key followed by its value, with neither being null. A key absent from the table is not an
     * error at this level: the lookup moves on to a parent bundle and throws
     * MissingResourceException only when none has it.
     */
    public Object[][] getContents()
    {
        // Hands back the shared static array itself rather than a copy, so every instance of this
        // bundle reads the very same table. An element replaced through this reference would
        // change the text seen by all later lookups that read the table. Being static and final,
        // the reference is set once when the class initialises, though the array cells stay
        // writable.
        return contents;
    }
    
    /**
     * Keys are exact, case-sensitive matches, so "NAME" and "NAME:" are separate entries, and
     * distinct keys may share identical text, as CLONE_DATA_UNJARRING and
     * CLONE_DB_CREATION_RMAN_RESTORE both give "Copying database files". Renaming a key breaks
     * every caller that asks for the old one and every translated table that still uses it, while
     * editing a value only changes what is displayed. With {0} as "t1" and {1} as "orcl",
     * TEMPLATE_FROM_DB_CREATION reads: Generation of template "t1" from the source database
     * "orcl". PROGRESS_SUFFIX starts with a space so it can sit right after another message, and
     * SUMMARY_DESC ends with a newline.
     */
    static final Object[][] contents =
    {
        /* Strings for database creation */
        {"DB_ENTRY_NAME", "Creating and starting Oracle instance"},
        {"DB_CREATE_FILES_NAME", "Creating database files"},
        {"DB_CATALOG_NAME", "Creating data dictionary views"},

        /* Strings for advanced options */
        {"VIR_NAME", "Oracle Visual Information Retrieval"},
        {"VIR_OPR_NAME", "Adding Oracle Visual Information Retrieval"},
        {"TS_NAME", "Oracle Time Series"},
        {"TS_OPR_NAME", "Adding Oracle Time Series"},
        {"REPLICATION_NAME", "Oracle Advanced Replication"},
        {"REPLICATION_OPR_NAME", "Adding Advanced Replication"},
        {"SQL_HELP_NAME", "SQL*Plus Help"},
        {"SQL_HELP_OPR_NAME", "Adding SQL*Plus Help"},
        {"CUSTOM_SCRIPT_NAME", "Running Custom Scripts"},

        /* Strings for Post creation scripts */
        {"POST_DB_CREATION_NAME","Completing Database Creation"},

        /* PostDBconfigure from the Advanced Backend */
        {"POST_DB_CONFIGURE_NAME","Completing Database Configuration"},

        /** PreDBConfigure from the Advanced Backend */
        {"PRE_DB_CONFIGURE_NAME","Preparing to Configure Database"},

        /* Post Cdb Creation Pdb Operation. */
        {"POST_CDB_PDB_CREATION","Creating Pluggable Databases"},
       
        /* Make Cluster Database Specific Views */
        {"OPS_OPR_NAME", "Creating cluster database views"},
       
        /* 
        ** The message to prefix a create database operation.The one or more 
        ** parameters are to be substituted for in the actual message.
        */
        {"CREATION_PROGRESS_MESSAGE", "Database \"{0}\" creation"},
        {"ADD_INSTANCE_PROGRESS_MESSAGE", "Adding instance"},

        /* 
        ** The message to display script generation for the creation 
        ** of a database
        */
        {"SCRIPT_GEN_PROGRESS_MESSAGE", "Database creation script generation"},

        /*
        ** The message for clone database creation.
        */
        {"CLONE_DATA_GATHERING", "Gathering information from the source database"},
        {"CLONE_DATA_JARRING", "Jarring datafiles"},
        {"CLONE_RMAN_COMPRESSION", "Backup datafiles "},
        {"CLONE_TEMPLATE_FILE_GEN", "Creating template file"},
        {"CLONE_TEMPLATE_GEN_MESSAGE", "Clone template generation"},
        {"CLONE_DATA_UNJARRING", "Copying database files"},
        {"CLONE_DB_CREATION_RMAN_RESTORE", "Copying database files"},
        {"CLONE_DB_CREATION_SETUP", "Initializing database"},
        {"CLONE_DB_CREATION", "Creating and starting Oracle instance"},
        {"CLONE_DB_CREATION_MESSAGE", "Clone database \"{0}\" creation"},

        /* 
        ** Subtask for Create as Template.
        */
        {"CREATE_TEMPLATE", "Creating template"},

        /* 
        ** Common header strings
        */
        {"DATABASE_TEMPLATE", "Database Template"},
        {"COMMON_OPTIONS","Database Components"},
        {"OPTION_NAME","Component"},
        {"SELECTED","Selected"},
        {"INITIAL_OPTIONS","Initialization Parameters"},
        {"PARAM_NAME","Name"},
        {"VALUE","Value"},
        {"INSTANCE", "Instance"},
        {"THREAD", "Thread"},
        {"FILENAME", "File Name"},
        {"SPFILE", "Server Parameter File"},
        {"CONTROL_FILES","Control Files"},
        {"CONTROLFILE","Name"},
        {"TABLESPACES","Tablespaces"},
        {"STATUS","Status"},
        {"NAME","Name"},
        {"TYPE","Type"},
        {"SIZE_M","Size(M)"},
        {"SIZE_K","Size(K)"},
        {"EXTENT_MANAGEMENT","Extent Management"},
        {"GROUP","Group"},
        {"SEGMENT_MANAGEMENT","Segment Space Management"},
        {"TABLESPACE", "Tablespace"},
        {"DATA_FILES","Data Files"},
        {"DATAFILE","Data File"},
        {"REDO_LOG_GROUPS","Redo Log Groups"},
        {"REDOLOG","Redo Log"},
        {"ROLLBACK_SEGMENTS","Rollback Segments"},
        {"CHAR_SETS","Character Sets"},
        {"DB_CHAR_SET","Database Character Set"},
        {"N_CHAR_SET","National Character Set"},

        /* 
        ** Messages for Create as Template.
        */
        {"PROGRESS_SUFFIX", " in progress..."},
        {"CREATE_TEMPLATE_FROM_DB", "Creating a template from the database"},
        {"SHUTDOWN_INSTANCE", "Connecting to database"},
        {"DELETE_DATAFILES", "Deleting instance and datafiles"},
        {"DELETE_DATAFILES_OPS", "Deleting instances and datafiles"},
        {"UPDATE_NET_FILES_OPS", "Oracle net reconfiguration"},
        {"DELETE_DATABASE_MSG", "Database deletion"},
        {"DELETE_DATABASE", "Delete a Database"},
        {"DELETE_INSTANCE_MSG", "Deleting instance"},

        /* 
        ** Messages for database configuration  
        */
        {"CONFIG_DATABASE", "Database configuration"},

        /*
        ** Messages for summary of grid oracle configassistant.
        ** The header for the summary table
        */
        {"SUMMARY_DESC","The following operations will be performed:\n"}, 
        {"DB_CREATION", "A database called \"{0}\" will be created."}, 
        {"DB_CREATION_OPS", "Create database with db name \"{0}\"."},
        {"TEMPLATE_CREATION", "A template called \"{0}\" will be generated."},
        {"SCRIPT_CREATION", "Database creation scripts will be stored in \"{0}\"."},
        {"SCRIPT_CREATION_OPS", "Cluster database creation scripts will be stored in \"{0}\"."},
        {"TEMPLATE_FROM_DB_CREATION", "Generation of template \"{0}\" from the source database \"{1}\"."},
        {"TEMPLATE_FOR_CLONE", "Creation of clone template \"{0}\" from the source database \"{1}\". The data file information for this clone template will be at \"{2}\" ."},
        {"TEMPLATE_FOR_CLONE_SHUTDOWN_INFO", "Note: The source database  \"{0}\" will be shutdown during the template creation."},
        {"DB_DELETION", "Delete the database \"{0}\"."},
        {"OPS_DB_DELETION", "Delete the database \"{0}\" that has instances \"{1}\" configured on nodes \"{2}\"."},
        {"SINGLE_INSTANCE_OPS_DB_DELETION", "Delete the database \"{0}\" that has instance \"{1}\" configured on node \"{2}\"."},
        {"INSTANCE_ADDITION", "Add instance \"{0}\" on node \"{1}\"."},
        {"INSTANCE_DELETION", "Delete instance \"{0}\" on node \"{1}\"."},
        {"DB_CONFIGURE", "Configure new settings for database \"{0}\"."},
        {"DB_CONFIGURE_RAC", "Configure additional components for the database \"{0}\"."},
        {"DB_CONFIGURE_REG", "Registering database \"{0}\" with the Directory Service."},
        {"DB_CONFIGURE_UNREG", "Un-registering database \"{0}\" with the Directory Service."},
        {"DB_CONFIGURE_MEMORY_UPDATE", "Update recommended memory parameters."},        
        {"DELETE_TEMPLATE", "Deleting Template \"{0}\"."},
        {"COPY_JAR","Copying Jar File."},
        {"UPDATE_NET_FILES", "Updating network configuration files"},

        /*
        ** The descriptions for the template types shown in DBCA Creation UI
        */    
        {"DATA_WAREHOUSE_DESC","Use this database template to create a pre-configured database optimized for data warehousing."},
        {"GENERAL_PURPOSE_DESC","Use this database template to create a pre-configured database optimized for general purpose or transaction processing usage."},
        {"TRANSACTION_PROCESSING_DESC","Use this database template to create a pre-configured database optimized for transaction processing."},
        {"NEW_DATABASE_DESC","Use this template to create a customized database."},
        {"DATA_WAREHOUSE","Data Warehouse"},
        {"GENERAL_PURPOSE","General Purpose or Transaction Processing"},
        {"NEW_DATABASE","Custom Database"},
        {"TRANSACTION_PROCESSING","Transaction Processing"},

        /* Postservicesconfigure from the Advanced Backend */
        {"SERVICES_CONFIG_MESSAGE","Configuring services"},

        /* Post Instance Management from the Advanced Backend */
        {"POST_INSTANCE_MGMT_DESC", "Completing instance management."},
        
        /* Messages for Post Creation operations */
        {"PLUG_DATABASE_NAME","Creating Pluggable Database"},
        {"UNPLUG_DATABASE_NAME","Unplugging Database"},
        {"DELETE_PLUGGABLE_DATABASE_NAME","Deleting Pluggable Database"},
        {"POST_PDBCREATION_NAME","Completing Pluggable Database Creation"},
         
        /* Pdb Configuration Progress messages */         
        {"PDB_DATA_GATHERING", "Gathering information from the pluggable database"},
        {"PDB_CONFIGURATION", "Configuring Pluggable Database"},
        {"POST_CONFIG_ACTIONS_NAME","Executing Post Configuration Actions"},
 
        /* Completion messages for the progress bar background task */
        {"ADD_INSTANCE_COMPLETION_MESSAGE", "Adding instance completed."},
        {"CLONE_TEMPLATE_GEN_COMP_MESSAGE", "Clone template generation completed"},
        {"CREATE_TEMPLATE_FROM_DB_COMP", "Database template creation completed."},
        {"CLONE_TEMPLATE_FILE_GEN_COMP", "Template file creation completed."},
        {"UNPLUG_DATABASE_COMP", "Unplug database completed."},
        {"DELETE_PLUGGABLE_DATABASE_COMP", "Pluggable database deletion completed."},
        {"PLUG_DATABASE_COMP", "Pluggable database creation completed."},
        {"SCRIPT_GEN_PROGRESS_COMP", "Database creation script generation completed."},
        {"CLONE_DB_CREATION_COMP", "Clone database \"{0}\" creation completed"},
        {"CREATION_COMPLETION_MESSAGE", "Database \"{0}\" creation completed."},
        {"DELETE_INSTANCE_COMP", "Delete instance completed."},
        {"DELETE_DATABASE_COMP",  "Database deletion completed."},
        {"DBCA_GEN_COMP", "Database configuration completed."},
        
        
        /* Messages for move/clone database */
        {"SOURCE_DB","Source Database"},
        {"TARGET_DB","Target Database"},
        {"NAME:","Name:"},
        {"ORACLE_HOME","Oracle Home:"},
        {"VERSION", "Release:"},
        {"PDB_STRING", "Pluggable Databases"},
        {"PDB_NAME", "Pluggable Database"},
        {"VERSION_HEADER", "Version"},
        {"INSTANCE_DETAILS", "Database Instances"},

        /* Instance List messages */
        {"INSTANCE_LIST_RESULT", "The database instance(s) status after move:"},
        {"INSTANCE_NAME", "Instance Name"},
        {"NODE_NAME", "Node Name"},
        {"ACTIVE", "Active"},
        {"INACTIVE", "Inactive"}
    };
}
