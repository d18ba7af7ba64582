/*
 * German-language message table for the database creation assistant's backend errors. Each error
 * code is paired with a headline message, and the key built by ResourceKey.cause for that code is
 * paired with the text explaining the cause. The ApplicationResourceBundle parent reads the table
 * through the getData override. The braced numbers in each text are positions in the argument list
 * supplied with the error. A headline and its cause may draw on different positions of that list.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * Holds only data and adds no lookup logic of its own. Adding an error means adding two rows to
 * the contents table: one for the code and one for its cause key. Otherwise the new code has no
 * German text here.
 */
public class DBCABackendErrorResID_de extends ApplicationResourceBundle
{
    /**
     * Hook through which the ApplicationResourceBundle base class obtains the key/text pairs. The
     * method is the only link between the table and the parent, so entries missing from the
     * returned array are unknown to this bundle.
     */
    @Override
    protected Object[][] getData()
    {
        // Returns the shared static array itself rather than building a new one, so every call
        // sees the same rows in the same order.
        return contents;
    }

    static final Object[][] contents = {
        { DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR, "Die integrierbare Datenbank \"{1}\" kann nicht erstellt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR), "Der Öffnungsmodus der integrierbaren Quelldatenbank \"{0}\" konnte nicht abgerufen werden." },
        { DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR, "Die integrierbare Datenbank \"{1}\" kann nicht erstellt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR), "SQL-Generator konnte während der PDB-Erstellung aufgrund des folgenden Fehlers nicht initialisiert werden: \"{0}\"." },
        { DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR, "Die integrierbare Datenbank \"{0}\" kann nicht erstellt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR), "Die integrierbare Datenbank konnte aufgrund des folgenden Fehlers nicht erstellt werden: \"{1}\"." },
        { DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR, "Die temporäre Datei \"{1}\" konnte für die integrierbare Datenbank \"{0}\" nicht erstellt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR), "Beim Erstellen der temporären Datei ist der folgende Fehler aufgetreten: \"{2}\"." },
        { DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR, "Die Services für die integrierbare Datenbank \"{0}\" konnten nicht erstellt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR), "Beim Erstellen der PDB-Services ist der folgende Fehler aufgetreten: \"{1}\"." },
        { DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR, "Data Vault konnte für die integrierbare Datenbank \"{0}\" nicht konfiguriert werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR), "Beim Konfigurieren von DV ist der folgende Fehler aufgetreten: \"{1}\"." },
        { DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR, "Der USERS-Tablespace für die integrierbare Datenbank \"{0}\" konnte nicht erstellt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR), "Beim Erstellen des USERS-Tablespace ist der folgende Fehler aufgetreten: \"{1}\"." },
        { DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR, "Der UNDO-Tablespace für die integrierbare Datenbank \"{0}\" konnte nicht gelöscht werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR), "Beim Löschen des UNDO-Tablespace ist der folgende Fehler aufgetreten: \"{1}\"." },
        { DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR, "Datenbank konnte nicht neu gestartet werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR), "Beim Neustart der Datenbank ist der folgende Fehler aufgetreten: \"{0}\"." },
        { DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR, "Das Wallet für automatische Anmeldung konnte nicht erstellt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR), "Beim Erstellen des Wallets für automatische Anmeldung ist der folgende Fehler aufgetreten: \"{0}\"." },
        { DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR, "Client Secret \"{0}\" konnte nicht zum TDE-Wallet hinzugefügt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR), "Beim Hinzufügen des Client Secrets ist der folgende Fehler aufgetreten: \"{1}\"." },
        { DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR, "TDE-SEPS-Wallet konnte nicht erstellt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR), "Beim Erstellen des TDE-SEPS-Wallets ist der folgende Fehler aufgetreten: \"{0}\"." },
        { DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, "Die RAC- und EM-Konfigurationen für die Datenbank konnten nicht abgeschlossen werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR), "Beim Konfigurieren der Datenbank ist der folgende Fehler aufgetreten: \"{0}\"." },
        { DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR, "Die benutzerdefinierten Skripte konnten beim Konfigurieren der Datenbank nicht ausgeführt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR), "Beim Ausführen der benutzerdefinierten Skripte ist der folgende Fehler aufgetreten: \"{0}\"." },
        { DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR, "Die Knotendetails konnten beim Erstellen der Services für die integrierbare Datenbank \"{0}\" nicht abgerufen werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR), "Beim Konfigurieren der PDB ist der folgende Fehler aufgetreten: \"{1}\"." },
        { DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR, "Die Erstellung des USERS-Tablespace für die integrierbare Datenbank \"{0}\" konnte nicht orchestriert werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR), "Beim Konfigurieren der PDB ist der folgende Fehler aufgetreten: \"{1}\"." },
        { DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR, "Datenbank konnte nicht neu gestartet werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR), "Beim Orchestrieren des Neustartvorgangs der Datenbank ist der folgende Fehler aufgetreten: \"{0}\"." },
        { DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, "Die RAC- und EM-Konfigurationen für die Datenbank konnten nicht abgeschlossen werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR), "Beim Orchestrieren der Datenbankkonfigurationen ist der folgende Fehler aufgetreten: \"{0}\"." },
        { DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR, "Die integrierbare Datenbank \"{0}\" konnte nach ihrer Erstellung nicht konfiguriert werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR), "Beim Konfigurieren der PDB ist der folgende Fehler aufgetreten: \"{1}\"." },
        { DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR, "Die integrierbare Datenbank \"{0}\" konnte nach der CDB-Erstellung nicht erstellt werden." },
        { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR), "''{1}'' " }

    };
}
