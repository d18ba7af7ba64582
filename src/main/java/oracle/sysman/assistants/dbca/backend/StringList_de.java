/*
 * Supplies the German text for the same backend progress steps, summary lines, report headers and
 * completion notices, keyed by the identifiers the English table uses. As a sibling of the English
 * bundle with the _de suffix, ResourceBundle.getBundle selects it for a German locale and uses the
 * English base bundle as its parent. When a key is missing here, the lookup falls through to the
 * English text instead of failing. Its one static table reaches ListResourceBundle through
 * getContents exactly as the English one does, and placeholder slots keep the numbers the English
 * messages use so callers can pass the same arguments whatever the language.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ListResourceBundle;

/**
 * Class StringList_de
 *
 * This class stores all German language messages for the backend
 * of the DBCA program
 *
 */
public class StringList_de extends ListResourceBundle
{
    /**
     * Implements the one abstract method of ListResourceBundle, whose lookup table for this German
     * bundle is built from the pairs returned here. A lookup that finds no pair in this table is
     * passed to the parent English bundle. Because getKeys on a bundle also reports the parent's
     * keys, callers listing keys see the union of both tables, not just the German entries.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array directly rather than a fresh copy, so the superclass and
        // every instance of this bundle see one and the same table. Changing an element through
        // this reference would alter the German text seen by all later lookups that read it.
        return contents;
    }
    
    static final Object[][] contents =
    {
        /* Strings for database creation */
        {"DB_ENTRY_NAME", "Oracle-Instanz wird erstellt und gestartet"},
        {"DB_CREATE_FILES_NAME", "Datenbankdateien werden erstellt"},
        {"DB_CATALOG_NAME", "Data Dictionary Views werden erstellt"},

        /* Strings for advanced options */
        {"VIR_NAME", "Oracle Visual Information Retrieval"},
        {"VIR_OPR_NAME", "Oracle Visual Information Retrieval wird hinzugef\u00fcgt"},
        {"TS_NAME", "Oracle Time Series"},
        {"TS_OPR_NAME", "Oracle Time Series wird hinzugef\u00fcgt"},
        {"REPLICATION_NAME", "Oracle Advanced Replication"},
        {"REPLICATION_OPR_NAME", "Advanced Replication wird hinzugef\u00fcgt"},
        {"SQL_HELP_NAME", "SQL*Plus-Hilfe"},
        {"SQL_HELP_OPR_NAME", "SQL*Plus-Hilfe wird hinzugef\u00fcgt"},
        {"CUSTOM_SCRIPT_NAME", "Benutzerdefinierte Skripte werden ausgef\u00fchrt"},

        /* Strings for Post creation scripts */
        {"POST_DB_CREATION_NAME","Erstellen von Datenbank wird abgeschlossen"},

        /* PostDBconfigure from the Advanced Backend */
        {"POST_DB_CONFIGURE_NAME","Datenbankkonfiguration wird abgeschlossen"},

        /** PreDBConfigure from the Advanced Backend*/
        {"PRE_DB_CONFIGURE_NAME","Datenbankkonfiguration wird vorbereitet"},

        /* Post Cdb Creation Pdb Operation */
        {"POST_CDB_PDB_CREATION","Integrierbare Datenbanken werden erstellt"},

        /* Make Cluster Database Specific Views */
        {"OPS_OPR_NAME", "Clusterdatenbank-Views werden erstellt"},

        /* 
        ** The message to prefix a create database operation.The one or more 
        ** parameters are to be substituted for in the actual message.
        */
        {"CREATION_PROGRESS_MESSAGE", "Erstellen von Datenbank \"{0}\""},
        {"ADD_INSTANCE_PROGRESS_MESSAGE", "Instanz wird hinzugef\u00fcgt"},

        /* 
        ** The message to display script generation for the creation 
        ** of a database
        */
        {"SCRIPT_GEN_PROGRESS_MESSAGE", "Generierung von Skript f\u00fcr Erstellen von Datenbank"},

        /*
        ** The message for clone database creation.
        */
        {"CLONE_DATA_GATHERING", "Informationen aus der Quelldatenbank werden erfasst"},
        {"CLONE_DATA_JARRING", "Datendateien werden als .jar-Dateien erstellt"},
        {"CLONE_RMAN_COMPRESSION", "Datendateien sichern"},
        {"CLONE_TEMPLATE_FILE_GEN", "Vorlagendatei wird erstellt"},
        {"CLONE_TEMPLATE_GEN_MESSAGE", "Generierung von Klonvorlage"},
        {"CLONE_DATA_UNJARRING", "Datenbankdateien werden kopiert"},
        {"CLONE_DB_CREATION_RMAN_RESTORE", "Datenbankdateien werden kopiert"},
        {"CLONE_DB_CREATION_SETUP", "Datenbank wird initialisiert"},
        {"CLONE_DB_CREATION", "Oracle-Instanz wird erstellt und gestartet"},
        {"CLONE_DB_CREATION_MESSAGE", "Erstellen von Klondatenbank \"{0}\""},

        /* 
        ** Subtask for Create as Template.
        */
        {"CREATE_TEMPLATE", "Vorlage wird erstellt"},

        /* 
        ** Common header strings
        */
        {"DATABASE_TEMPLATE", "Datenbank-Template"},
        {"COMMON_OPTIONS","Datenbankkomponenten"},
        {"OPTION_NAME","Komponente"},
        {"SELECTED","Ausgew\u00e4hlt"},
        {"INITIAL_OPTIONS","Initialisierungsparameter"},
        {"PARAM_NAME","Name"},
        {"VALUE","Wert"},
        {"INSTANCE", "Instanz"},
        {"THREAD", "Thread"},
        {"FILENAME", "Dateiname"},
        {"SPFILE", "Server Parameter File"},
        {"CONTROL_FILES","Kontrolldateien"},
        {"CONTROLFILE","Name"},
        {"TABLESPACES","Tablespaces"},
        {"STATUS","Status"},
        {"NAME","Name"},
        {"TYPE","Typ"},
        {"SIZE_M","Gr\u00f6\u00dfe (M)"},
        {"SIZE_K","Gr\u00f6\u00dfe (K)"},
        {"EXTENT_MANAGEMENT","Extent-Verwaltung"},
        {"GROUP","Gruppe"},
        {"SEGMENT_MANAGEMENT","Segment-Speicherverwaltung"},
        {"TABLESPACE", "Tablespace"},
        {"DATA_FILES","Datendateien"},
        {"DATAFILE","Datendatei"},
        {"REDO_LOG_GROUPS","Redo-Loggruppen"},
        {"REDOLOG","Redo-Log"},
        {"ROLLBACK_SEGMENTS","Rollback-Segmente"},
        {"CHAR_SETS","Zeichens\u00e4tze"},
        {"DB_CHAR_SET","Datenbankzeichensatz"},
        {"N_CHAR_SET","L\u00e4nderspezifischer Zeichensatz"},

        /* 
        ** Messages for Create as Template.
        */
        {"PROGRESS_SUFFIX", " in Arbeit..."},
        {"CREATE_TEMPLATE_FROM_DB", "Vorlage wird aus Datenbank erstellt"},
        {"SHUTDOWN_INSTANCE", "Anmeldung bei Datenbank erfolgt"},
        {"DELETE_DATAFILES", "Instanz und Datendateien werden gel\u00f6scht"},
        {"DELETE_DATAFILES_OPS", "Instanzen und Datendateien werden gel\u00f6scht"},
        {"UPDATE_NET_FILES_OPS", "Neukonfiguration von Oracle Net"},
        {"DELETE_DATABASE_MSG", "L\u00f6schen von Datenbank"},
        {"DELETE_DATABASE", "Datenbank l\u00f6schen"},
        {"DELETE_INSTANCE_MSG", "Instanz wird gel\u00f6scht"},

        /* 
        ** Messages for database configuration  
        */
        {"CONFIG_DATABASE", "Datenbankkonfiguration"},

        /*
        ** Messages for summary of grid oracle configassistant.
        ** The header for the summary table
        */
        {"SUMMARY_DESC","Die folgenden Vorg\u00e4nge werden ausgef\u00fchrt:\n"}, 
        {"DB_CREATION", "Eine Datenbank mit dem Namen \"{0}\" wird erstellt."}, 
        {"DB_CREATION_OPS", "Datenbank mit Db-Name \"{0}\" erstellen."},
        {"TEMPLATE_CREATION", "Eine Vorlage mit dem Namen \"{0}\" wird erstellt."},
        {"SCRIPT_CREATION", "Skripts f\u00fcr das Erstellen der Datenbank werden in \"{0}\" gespeichert."},
        {"SCRIPT_CREATION_OPS", "Skripts f\u00fcr das Erstellen der Clusterdatenbank werden in \"{0}\" gespeichert."},
        {"TEMPLATE_FROM_DB_CREATION", "Generieren von Vorlage \"{0}\" aus der Quelldatenbank \"{1}\"."},
        {"TEMPLATE_FOR_CLONE", "Erstellen von Klonvorlage \"{0}\" aus der Quelldatenbank \"{1}\". Die Datendatei-Informationen f\u00fcr diese Klonvorlage sind in \"{2}\" gespeichert."},
        {"TEMPLATE_FOR_CLONE_SHUTDOWN_INFO", "Hinweis: Die Quelldatenbank  \"{0}\" wird w\u00e4hrend des Erstellens der Vorlage heruntergefahren."},
        {"DB_DELETION", "L\u00f6schen von Datenbank \"{0}\""},
        {"OPS_DB_DELETION", "L\u00f6schen der Datenbank \"{0}\", f\u00fcr die Instanzen \"{1}\" auf Knoten \"{2}\" konfiguriert sind."},
        {"SINGLE_INSTANCE_OPS_DB_DELETION", "L\u00f6schen von Datenbank \"{0}\", f\u00fcr die Instanz \"{1}\" auf Knoten \"{2}\" konfiguriert ist."},
        {"INSTANCE_ADDITION", "Instanz \"{0}\" auf Knoten \"{1}\" hinzuf\u00fcgen"},
        {"INSTANCE_DELETION", "Instanz \"{0}\" auf Knoten \"{1}\" l\u00f6schen"},
        {"DB_CONFIGURE", "Konfigurieren Sie neue Einstellungen f\u00fcr Datenbank \"{0}\"."},
        {"DB_CONFIGURE_RAC", "Konfigurieren von zus\u00e4tzlichen Komponenten f\u00fcr die Datenbank \"{0}\"."},
        {"DB_CONFIGURE_REG", "Datenbank \"{0}\" wird mit dem Directory-Service registriert."},
        {"DB_CONFIGURE_UNREG", "Aufheben der Registrierung der Datenbank \"{0}\" mit dem Directory Service."},
        {"DB_CONFIGURE_MEMORY_UPDATE", "Aktualisieren Sie empfohlene Speicherparameter."},
        {"DELETE_TEMPLATE", "Vorlage \"{0}\" wird gel\u00f6scht."},
        {"COPY_JAR","JAR-Datei wird kopiert."},
        {"UPDATE_NET_FILES", "Netzwerk-Konfigurationsdateien werden aktualisiert."},

        /*
        ** The descriptions for the template types shown in DBCA Creation UI
        */    
        {"DATA_WAREHOUSE_DESC","Mit diesem Datenbank-Template erstellen Sie eine vorkonfigurierte Datenbank, die f\u00fcr das Data Warehousing optimiert ist."},
        {"GENERAL_PURPOSE_DESC","Mit diesem Datenbank-Template erstellen Sie eine vorkonfigurierte Datenbank, die f\u00fcr den allgemeinen Gebrauch oder f\u00fcr die Transaktionsverarbeitung optimiert ist."},
        {"TRANSACTION_PROCESSING_DESC","Mit diesem Datenbank-Template erstellen Sie eine vorkonfigurierte Datenbank, die f\u00fcr die Transaktionsverarbeitung optimiert ist."},
        {"NEW_DATABASE_DESC","Mit diesem Template erstellen Sie eine benutzerdefinierte Datenbank."},
        {"DATA_WAREHOUSE","Data Warehouse"},
        {"GENERAL_PURPOSE","Allgemeiner Gebrauch oder Transaktionsverarbeitung"},
        {"NEW_DATABASE","Benutzerdefinierte Datenbank"},
        {"TRANSACTION_PROCESSING","Transaktionsverarbeitung"},

        /* Postservicesconfigure from the Advanced Backend */
        {"SERVICES_CONFIG_MESSAGE","Services werden konfiguriert"},

        /* Post Instance Management from the Advanced Backend */
        {"POST_INSTANCE_MGMT_DESC", "Instanzverwaltung wird abgeschlossen."},
        
        /* Messages for Post Creation operations */
        {"PLUG_DATABASE_NAME","Integrierbare Datenbank wird erstellt"},
        {"UNPLUG_DATABASE_NAME","Integration von Datenbank wird aufgehoben"},
        {"DELETE_PLUGGABLE_DATABASE_NAME","Integrierbare Datenbank wird gel\u00f6scht"},
        {"POST_PDBCREATION_NAME","Erstellen der integrierbaren Datenbank wird abgeschlossen"},
       
        /* Pdb Configuration Progress messages */
        {"PDB_DATA_GATHERING", "Informationen aus der integrierbaren Datenbank werden erfasst"},
        {"PDB_CONFIGURATION", "Integrierbare Datenbank wird konfiguriert"},
        {"POST_CONFIG_ACTIONS_NAME","Aktionen nach Abschluss der Konfiguration werden ausgef\u00fchrt"},
 
        /* Completion messages for the progress bar background task */
        {"ADD_INSTANCE_COMPLETION_MESSAGE", "Hinzuf\u00fcgen der Instanz abgeschlossen."},
        {"CLONE_TEMPLATE_GEN_COMP_MESSAGE", "Generierung der Klonvorlage abgeschlossen"},
        {"CREATE_TEMPLATE_FROM_DB_COMP", "Erstellen der Datenbank-Template abgeschlossen."},
        {"CLONE_TEMPLATE_FILE_GEN_COMP", "Erstellen der Template-Datei abgeschlossen."},
        {"UNPLUG_DATABASE_COMP", "Aufheben der Datenbankintegration abgeschlossen"},
        {"DELETE_PLUGGABLE_DATABASE_COMP", "L\u00f6schen der integrierbaren Datenbank abgeschlossen."},
        {"PLUG_DATABASE_COMP", "Erstellen der integrierbaren Datenbank abgeschlossen."},
        {"SCRIPT_GEN_PROGRESS_COMP", "Generierung von Skript f\u00fcr Erstellen von Datenbank abgeschlossen."},
        {"CLONE_DB_CREATION_COMP", "Erstellen von Klondatenbank \"{0}\" abgeschlossen"},
        {"CREATION_COMPLETION_MESSAGE", "Erstellen von Datenbank \"{0}\" abgeschlossen."},
        {"DELETE_INSTANCE_COMP", "L\u00f6schen von Instanz abgeschlossen."},
        {"DELETE_DATABASE_COMP",  "L\u00f6schen der Datenbank abgeschlossen."},
        {"DBCA_GEN_COMP", "Datenbankkonfiguration abgeschlossen."},
        
        
        /* Messages for move/clone database */
        {"SOURCE_DB","Quelldatenbank"},
        {"TARGET_DB","Zieldatenbank"},
        {"NAME:","Name:"},
        {"ORACLE_HOME","Oracle Home:"},
        {"VERSION", "Release:"},
        {"PDB_STRING", "Integrierbare Datenbanken"},
        {"PDB_NAME", "Integrierbare Datenbank"},
        {"VERSION_HEADER", "Version"},
        {"INSTANCE_DETAILS", "Datenbankinstanzen"},
        
        /* Instance List messages */
        {"INSTANCE_LIST_RESULT", "Status der Datenbankinstanz(en) nach dem Verschieben:"},
        {"INSTANCE_NAME", "Instanzname"},
        {"NODE_NAME", "Knotenname"},
        {"ACTIVE", "Aktiv"},
        {"INACTIVE", "Inaktiv"}
    };
}
