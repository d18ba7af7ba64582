/*
 * Supplies Italian display text for a database creation and configuration assistant as a
 * java.util.ListResourceBundle, mapping fixed string keys to translated progress, summary,
 * completion and label messages. For an Italian locale, ResourceBundle.getBundle picks this class
 * by the _it suffix on its name. The ListResourceBundle machinery then calls getContents to build
 * the bundle's key lookup. The single static table is the only state: getContents hands it over,
 * and getString or getObject on the bundle then resolve a key to its text. Lookups are exact,
 * case-sensitive matches, so a caller's key must equal an entry character for character, such as
 * "NAME:" with its colon, which is a different key from "NAME".
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ListResourceBundle;

/**
 * StringList_it contains the Italian static string constants.
 */
public class StringList_it extends ListResourceBundle {

  /**
   * Gives ListResourceBundle its key/value pairs: each inner array holds a String key at index 0
   * and its text at index 1. ListResourceBundle reads this result once, when its lookup map is
   * first needed, and copies the pairs into that map, so later getString calls do not call back
   * here. A null key or value in the table makes that load fail with NullPointerException. A key
   * missing from this table is searched in the parent bundle when ResourceBundle has set one;
   * otherwise getString throws MissingResourceException.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the static array itself rather than a copy, so every call and every instance of
    // this bundle see the same pairs. Nothing here filters, sorts or rebuilds the table, and order
    // matters only for reading; lookups go by key.
    return contents;
  }

  /**
   * Rows are key/value pairs. Values containing {n} are written for java.text.MessageFormat: {0},
   * {1} and {2} take the call's arguments in order, a doubled apostrophe '' yields one literal
   * apostrophe, and \" is a Java escape for a literal quote mark. For example, INSTANCE_ADDITION
   * with the arguments inst1 and node1 gives Aggiungere l'istanza "inst1" sul nodo "node1".
   * Several distinct keys share identical text, such as NAME, PARAM_NAME and CONTROLFILE, which
   * all map to Nome, yet each remains a separate entry. The leading space of PROGRESS_SUFFIX and
   * the trailing newline of SUMMARY_DESC belong to the stored values.
   */
  static final Object[][] contents = {
    {"DB_ENTRY_NAME", "Creazione e avvio dell'istanza Oracle"},
    {"DB_CREATE_FILES_NAME", "Creazione dei file di database"},
    {"DB_CATALOG_NAME", "Creazione delle viste del dizionario dati"},
    {"VIR_NAME", "Oracle Visual Information Retrieval"},
    {"VIR_OPR_NAME", "Aggiunta di Oracle Visual Information Retrieval"},
    {"TS_NAME", "Oracle Time Series"},
    {"TS_OPR_NAME", "Aggiunta di Oracle Time Series"},
    {"REPLICATION_NAME", "Oracle Advanced Replication"},
    {"REPLICATION_OPR_NAME", "Aggiunta di Advanced Replication"},
    {"SQL_HELP_NAME", "Guida di SQL*Plus"},
    {"SQL_HELP_OPR_NAME", "Aggiunta della Guida di SQL*Plus"},
    {"CUSTOM_SCRIPT_NAME", "Esecuzione di script personalizzati"},
    {"POST_DB_CREATION_NAME", "Completamento della creazione del database"},
    {"POST_DB_CONFIGURE_NAME", "Completamento della configurazione del database"},
    {"PRE_DB_CONFIGURE_NAME", "Preparazione alla configurazione del database"},
    {"POST_CDB_PDB_CREATION", "Creazione dei pluggable database"},
    
    {"OPS_OPR_NAME", "Creazione di viste di database cluster"},
    {"CREATION_PROGRESS_MESSAGE", "Creazione del database \"{0}\""},
    {"ADD_INSTANCE_PROGRESS_MESSAGE", "Aggiunta dell'istanza"},
    {"SCRIPT_GEN_PROGRESS_MESSAGE", "Generazione dello script di creazione del database"},
    {"CLONE_DATA_GATHERING", "Raccolta di informazioni dal database di origine"},
    {"CLONE_DATA_JARRING", "Conversione dei file di dati in formato jar"},
    {"CLONE_RMAN_COMPRESSION", "Esecuzione del backup dei file di dati "}, 
    {"CLONE_TEMPLATE_FILE_GEN", "Creazione del file di modello"},
    {"CLONE_TEMPLATE_GEN_MESSAGE", "Generazione del modello di copia"},
    {"CLONE_DATA_UNJARRING", "Copia dei file di database"},
    {"CLONE_DB_CREATION_RMAN_RESTORE", "Copia dei file di database"},
    {"CLONE_DB_CREATION_SETUP", "Inizializzazione del database"},
    {"CLONE_DB_CREATION", "Creazione e avvio dell'istanza Oracle"},
    {"CLONE_DB_CREATION_MESSAGE", "Creazione della copia del database \"{0}\""},
    {"CREATE_TEMPLATE", "Creazione del modello in corso"},
    {"DATABASE_TEMPLATE", "Modello del database"},
    {"COMMON_OPTIONS", "Componenti del database"},
    {"OPTION_NAME", "Componente"},
    {"SELECTED", "Selezionato"},
    {"INITIAL_OPTIONS", "Parametri di inizializzazione"},
    {"PARAM_NAME", "Nome"},
    {"VALUE", "Valore"},
    {"INSTANCE", "Istanza"},
    {"THREAD", "Thread"},
    {"FILENAME", "Nome file"},
    {"SPFILE", "File dei parametri del server"},
    {"CONTROL_FILES", "Control file"},
    {"CONTROLFILE", "Nome"},
    {"TABLESPACES", "Tablespace"},
    {"STATUS", "Stato"},
    {"NAME", "Nome"},
    {"TYPE", "Tipo"},
    {"SIZE_M", "Dimensione (M)"},
    {"SIZE_K", "Dimensione (K)"},
    {"EXTENT_MANAGEMENT", "Gestione degli extent"},
    {"GROUP", "Gruppo"},
    {"SEGMENT_MANAGEMENT", "Gestione dello spazio dei segmenti"},
    {"TABLESPACE", "Tablespace"},
    {"DATA_FILES", "File di dati"},
    {"DATAFILE", "File di dati"},
    {"REDO_LOG_GROUPS", "Gruppi di redo log"},
    {"REDOLOG", "Redo log"},
    {"ROLLBACK_SEGMENTS", "Segmenti di rollback"},
    {"CHAR_SETS", "Set di caratteri"},
    {"DB_CHAR_SET", "Set di caratteri del database"},
    {"N_CHAR_SET", "Set di caratteri nazionali"},
    {"PROGRESS_SUFFIX", " in corso..."},
    {"CREATE_TEMPLATE_FROM_DB", "Creazione di un modello dal database"},
    {"SHUTDOWN_INSTANCE", "Connessione al database"},
    {"DELETE_DATAFILES", "Eliminazione dell'istanza e dei file di dati"},
    {"DELETE_DATAFILES_OPS", "Eliminazione delle istanze e dei file di dati"},
    {"UPDATE_NET_FILES_OPS", "Riconfigurazione della rete Oracle"},
    {"DELETE_DATABASE_MSG", "Eliminazione del database"},
    {"DELETE_DATABASE", "Eliminare un database"},
    {"DELETE_INSTANCE_MSG", "Eliminazione dell'istanza"},
    {"CONFIG_DATABASE", "Configurazione del database"},
    
    {"SUMMARY_DESC", "Verranno eseguite le seguenti operazioni:\n"},
    {"DB_CREATION", "Verrà creato un database denominato \"{0}\"."},
    {"DB_CREATION_OPS", "Creare un database con il nome \"{0}\"."},
    {"TEMPLATE_CREATION", "Verrà generato un modello denominato \"{0}\"."},
    {"SCRIPT_CREATION", "Gli script di creazione del database verranno memorizzati in \"{0}\"."},
    {"SCRIPT_CREATION_OPS", "Gli script di creazione del database cluster verranno memorizzati in \"{0}\"."},
    {"TEMPLATE_FROM_DB_CREATION", "Generazione del modello \"{0}\" dal database di origine \"{1}\"."},
    {"TEMPLATE_FOR_CLONE", "Creazione del modello di copia \"{0}\" dal database di origine \"{1}\". Le informazioni del file di dati per questo modello di copia saranno disponibili in \"{2}\"."},
    {"TEMPLATE_FOR_CLONE_SHUTDOWN_INFO", "Nota: il database di origine \"{0}\" verrà chiuso durante la creazione del modello."},
    {"DB_DELETION", "Eliminare il database \"{0}\"."},
    {"OPS_DB_DELETION", "Eliminare il database \"{0}\" che ha le istanze \"{1}\" configurate sui nodi \"{2}\"."},
    {"SINGLE_INSTANCE_OPS_DB_DELETION", "Eliminare il database \"{0}\" che ha l''istanza \"{1}\" configurata sul nodo \"{2}\"."},    
    {"INSTANCE_ADDITION", "Aggiungere l''istanza \"{0}\" sul nodo \"{1}\"."},
    {"INSTANCE_DELETION", "Eliminare l''istanza \"{0}\" sul nodo \"{1}\"."},
    {"DB_CONFIGURE", "Configurare nuove impostazioni per il database \"{0}\"."},
    {"DB_CONFIGURE_RAC", "Configurare i componenti aggiuntivi per il database \"{0}\"."},
    {"DB_CONFIGURE_REG", "Registrazione del database \"{0}\" con il servizio di directory."},
    {"DB_CONFIGURE_UNREG", "Annullamento della registrazione del database \"{0}\" con il servizio di directory."},
    {"DB_CONFIGURE_MEMORY_UPDATE", "Aggiornare i parametri di memoria consigliati."},
    {"DELETE_TEMPLATE", "Eliminazione del modello \"{0}\"."},
    
    {"COPY_JAR", "Copia del file jar."},
    
    {"UPDATE_NET_FILES", "Aggiornamento dei file di configurazione di rete"},
    
    {"DATA_WAREHOUSE_DESC", "Utilizzare questo modello di database per creare un database preconfigurato ottimizzato per data warehousing."},
    {"GENERAL_PURPOSE_DESC", "Utilizzare questo modello di database per creare un database preconfigurato ottimizzato per uso generico o per l'elaborazione delle transazioni."},
    {"TRANSACTION_PROCESSING_DESC", "Utilizzare questo modello di database per creare un database preconfigurato ottimizzato per l'elaborazione delle transazioni."},
    {"NEW_DATABASE_DESC", "Utilizzare questo modello per creare un database personalizzato."},
    {"DATA_WAREHOUSE", "Data Warehouse"},
    {"GENERAL_PURPOSE", "Uso generico o elaborazione delle transazioni"},
    {"NEW_DATABASE", "Database personalizzato"},
    {"TRANSACTION_PROCESSING", "Elaborazione delle transazioni"},
    
    {"SERVICES_CONFIG_MESSAGE", "Configurazione dei servizi"},
    {"POST_INSTANCE_MGMT_DESC", "Completamento della gestione delle istanze."},
    {"PLUG_DATABASE_NAME", "Creazione del pluggable database"},    
    {"UNPLUG_DATABASE_NAME", "Scollegamento del database"},
    {"DELETE_PLUGGABLE_DATABASE_NAME", "Eliminazione del pluggable database" }, 
    {"POST_PDBCREATION_NAME", "Completamento della creazione del pluggable database"},  
    {"PDB_DATA_GATHERING", "Raccolta di informazioni dal pluggable database"},
    {"PDB_CONFIGURATION", "Configurazione del pluggable database"},
    {"POST_CONFIG_ACTIONS_NAME", "Esecuzione delle azioni di postconfigurazione"},
    
    // Completion messages
    {"ADD_INSTANCE_COMPLETION_MESSAGE", "Aggiunta dell'istanza completata."},      
    {"CLONE_TEMPLATE_GEN_COMP_MESSAGE", "Generazione del modello di copia completata"},
    {"CREATE_TEMPLATE_FROM_DB_COMP", "Creazione del modello di database completata."},  
    {"CLONE_TEMPLATE_FILE_GEN_COMP", "Creazione del file modello completata."},  
    {"UNPLUG_DATABASE_COMP", "Scollegamento del database completato."},
    {"DELETE_PLUGGABLE_DATABASE_COMP", "Eliminazione del pluggable database completata."},    
    {"PLUG_DATABASE_COMP", "Creazione del pluggable database completata."},    
    {"SCRIPT_GEN_PROGRESS_COMP", "Generazione dello script di creazione del database completata."},
    {"CLONE_DB_CREATION_COMP", "Creazione della copia del database \"{0}\" completata"},
    {"CREATION_COMPLETION_MESSAGE", "Creazione del database \"{0}\" completata."},
    {"DELETE_INSTANCE_COMP", "Eliminazione dell'istanza completata."},  
    {"DELETE_DATABASE_COMP", "Eliminazione del database completata."},  
    {"DBCA_GEN_COMP", "Configurazione del database completata."},
    
    {"SOURCE_DB", "Database di origine"},
    {"TARGET_DB", "Database di destinazione"},
    {"NAME:", "Nome:"},
    {"ORACLE_HOME", "Oracle home:"},
    {"VERSION", "Release:"},
    {"PDB_STRING", "Pluggable database"},
    {"PDB_NAME", "Pluggable database"},
    {"VERSION_HEADER", "Versione"},
    {"INSTANCE_DETAILS", "Istanze di database"},
    {"INSTANCE_LIST_RESULT", "Stato delle istanze di database dopo lo spostamento:"},
    {"INSTANCE_NAME", "Nome istanza"},
    {"NODE_NAME", "Nome nodo"},
    {"ACTIVE", "Attivo"},
    {"INACTIVE", "Inattivo"},
  };


}
