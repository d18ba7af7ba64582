/*
 * Supplies the Italian texts for backend error codes as a key-to-text table that the
 * ApplicationResourceBundle base class reads through getData. Each error code appears in two rows:
 * one keyed by the code itself for the short message, and one keyed by ResourceKey.cause(code) for
 * the cause text. The numbered placeholders in both rows draw on the same arguments, so a caller
 * must supply arguments in the positions the two texts expect. For example, the source-PDB
 * open-mode error uses {1} for the PDB being created and {0} for the source PDB. The texts
 * themselves give no other rule on order or state.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * <p>
 * Error messages
 * </p>
 * 
 */

public class DBCABackendErrorResID_it extends ApplicationResourceBundle{

  /**
   * Hands the base bundle the static contents table itself, not a copy, so every instance returns
   * the same array object. Any change made to a row through the returned array would be seen by
   * later lookups too. The field is filled during class initialization, so it is already set
   * before any instance can call this method.
   */
  @Override
  protected Object[][] getData() {
    return contents;
  }
  
  static final Object[][] contents =
  {
       {DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR,
         "Impossibile creare il pluggable database ''{1}''."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR),
         "Recupero della modalit\u00E0 di apertura del pluggable database di origine ''{0}'' non riuscito."
        },
        {DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR,
         "Impossibile creare il pluggable database ''{1}''."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR),
         "Inizializzazione di SQL Generator durante la creazione del pdb non riuscita a causa dell''errore seguente: ''{0}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
         "Impossibile creare il pluggable database ''{0}''."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR),
         "Creazione del pluggable database non riuscita a causa di questo errore: ''{1}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
         "Creazione del file temporaneo ''{1}'' per il pluggable database ''{0}'' non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR),
         "Si \u00E8 verificato il seguente errore durante la creazione del file temporaneo: ''{2}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR,
         "Creazione dei servizi per il pluggable database ''{0}'' non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR),
         "Si \u00E8 verificato l''errore seguente durante la creazione dei servizi pdb: ''{1}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR,
         "Configurazione di Data Vault per il pluggable database ''{0}'' non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR),
         "Si \u00E8 verificato il seguente errore durante la configurazione di DV: ''{1}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
         "Creazione della tablespace USERS per il pluggable database ''{0}'' non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR),
         "Si \u00E8 verificato il seguente errore durante la creazione della tablespace USERS: ''{1}''."
        },
        {DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR,
         "Eliminazione della tablespace UNDO per il pluggable database ''{0}'' non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR),
         "Si \u00E8 verificato il seguente errore durante l''eliminazione della tablespace UNDO: ''{1}''."
        },
        {DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
         "Riavvio del database non riuscito."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR),
         "Si \u00E8 verificato il seguente errore durante il riavvio del database: ''{0}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR,
         "Creazione del wallet di login automatico non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR),
         "Si \u00E8 verificato il seguente errore durante la creazione del wallet di login automatico: ''{0}''."
        },
        {DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR,
         "Aggiunta del segreto client ''{0}'' al wallet TDE non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR),
         "Si \u00E8 verificato il seguente errore durante l''aggiunta del segreto client: ''{1}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR,
         "Creazione del wallet SEPS TDE non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR),
         "Si \u00E8 verificato il seguente errore durante la creazione del wallet SEPS TDE: ''{0}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
         "Completamento delle configurazioni RAC ed EM per il database non riuscito."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
         "Si \u00E8 verificato il seguente errore durante la configurazione del database: ''{0}''."
        },
        {DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
         "Esecuzione degli script personalizzati non riuscita durante la configurazione del database."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR),
         "Si \u00E8 verificato il seguente errore durante l''esecuzione degli script personalizzati: ''{0}''."
        },
        {DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
         "Recupero dei dettagli del nodo non riuscito durante la creazione dei servizi per il pluggable database ''{0}''."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR),
         "Si \u00E8 verificato il seguente errore durante la configurazione del pdb: ''{1}''."
        },
        {DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
         "Orchestrazione della creazione della tablespace USERS per il pluggable database ''{0}'' non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR),
         "Si \u00E8 verificato il seguente errore durante la configurazione del pdb: ''{1}''."
        },
        {DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
         "Riavvio del database non riuscito."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR),
         "Si \u00E8 verificato il seguente errore durante l''orchestrazione dell''operazione di riavvio del database: ''{0}''."
        },
        {DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
         "Completamento delle configurazioni RAC ed EM per il database non riuscito."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
         "Si \u00E8 verificato il seguente errore durante l''orchestrazione delle configurazioni del database: ''{0}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
         "Configurazione del pluggable database ''{0}'' dopo la creazione non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR),
         "Si \u00E8 verificato il seguente errore durante la configurazione del pdb: ''{1}''."
        },
        {DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR,
         "Configurazione del pluggable database ''{0}'' dopo la creazione del CDB non riuscita."
        },
        {ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR),
         "''{1}'' "
        },
    };
  
}
