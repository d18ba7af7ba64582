/*
 * Supplies Spanish text for the backend error codes as a table that maps each DBCABackendErrorCode
 * constant to a message pattern. It also maps the key that ResourceKey.cause builds from that same
 * code to a cause pattern. The ApplicationResourceBundle base reads the table through getData, so
 * the class holds no logic beyond handing the table over. Each of the 20 codes appears as a
 * message row followed directly by its cause row, 40 rows in all. Patterns carry numbered
 * placeholders such as {0} and {1}, which are filled from the arguments supplied when the text is
 * formatted.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * Every code listed here has two rows: one keyed by the bare constant and one keyed by
 * ResourceKey.cause of it. A code added to DBCABackendErrorCode therefore needs both rows here to
 * get Spanish message and cause text from this table. The order of rows does not affect which key
 * maps to which text, but keeping each cause next to its message lets the pairs be checked by eye.
 */
public class DBCABackendErrorResID_es extends ApplicationResourceBundle {
    /**
     * Get the locale-specific objects containing text
     *
     * @return Object[][] locale specific text
     */
    protected Object[][] getData() {
        // Returns the static contents array itself rather than a copy, so every call hands back
        // the same object. A change made to any row through the returned reference would be seen
        // by every later lookup. The result is never null or empty: it holds 40 rows, each of two
        // elements, a key and its text.
        return contents;
    }

    /**
     * Each row is {key, pattern}; final fixes only the array reference, not the rows inside it. A
     * placeholder's index picks a position in the argument list, and a message and its cause may
     * read different positions. For FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR, the message uses {0}
     * and {1} while the cause reads {2}, so the arguments must reach index 2 for the cause to show
     * its detail. FAILED_TO_RESTART_DB_ERR has no placeholder in its message, yet its cause reads
     * {0}. Doubled single quotes around {1} print that argument between single quotes. The last
     * cause row is only ''{1}'' plus a space, so its whole text is that argument.
     */
    final static Object[][] contents =
    {
        {
            DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR,
            "No se ha podido crear la base de datos conectable ''{1}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR),
            "Fallo al recuperar el modo abierto de la base de datos conectable de origen ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR,
            "No se ha podido crear la base de datos conectable ''{1}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR),
            "Fallo al inicializar el generador de SQL durante la creación de la PDB debido al siguiente error: ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
            "No se ha podido crear la base de datos conectable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR),
            "Fallo al crear la base de datos conectable debido a este error: ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
            "Fallo al crear el archivo temporal ''{1}'' para la base de datos conectable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR),
            "Se ha encontrado el siguiente error al crear el archivo temporal: ''{2}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR,
            "Fallo al crear los servicios para la base de datos conectable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR),
            "Se ha encontrado el siguiente error al crear los servicios de la PDB: ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR,
            "Fallo al configurar Data Vault para la base de datos conectable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR),
            "Se ha encontrado el siguiente error al configurar DV: ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
            "Fallo al crear el tablespace USERS para la base de datos conectable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR),
            "Se ha encontrado el siguiente error al crear el tablespace USERS: ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR,
            "Fallo al crear el tablespace UNDO para la base de datos conectable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR),
            "Se ha encontrado el siguiente error al suprimir el tablespace UNDO: ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
            "Fallo al reiniciar la base de datos."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR),
            "Se ha encontrado el siguiente error al reiniciar la base de datos : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR,
            "Fallo al crear la cartera de conexión automática."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR),
            "Se ha encontrado el siguiente error al crear la cartera de conexión automática : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR,
            "Fallo al agregar el secreto de cliente ''{0}'' a la cartera de TDE."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR),
            "Se ha encontrado el siguiente error al crear el secreto de cliente : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR,
            "Fallo al crear la cartera de almacén de contraseñas externo seguro de TDE."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR),
            "Se ha encontrado el siguiente error al crear la cartera de SEPS de TDE : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
            "Fallo al completar las configuraciones de RAC y EM para la base de datos."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
            "Se ha encontrado el siguiente error al configurar la base de datos: ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
            "Fallo al ejecutar los scripts personalizados al configurar la base de datos."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR),
            "Se ha encontrado el siguiente error al ejecutar los scripts personalizados: ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
            "Fallo al recuperar los detalles de nodo al crear los servicios para la base de datos conectable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR),
            "Se ha encontrado el siguiente error al configurar la PDB: ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
            "Fallo al orquestar la creación del tablespace USERS para la base de datos conectable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR),
            "Se ha encontrado el siguiente error al configurar la PDB: ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
            "Fallo al reiniciar la base de datos."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR),
            "Se ha encontrado el siguiente error al orquestar la operación de reinicio de la base de datos: ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
            "Fallo al completar las configuraciones de RAC y EM para la base de datos."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
            "Se ha encontrado el siguiente error al orquestar las configuraciones de la base de datos: ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
            "Fallo al configurar la base de datos conectable ''{0}'' tras su creación."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR),
            "Se ha encontrado el siguiente error al configurar la PDB: ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR,
            "Fallo al crear la base de datos conectable \"{0}\" tras la creación de CDB."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR),
            "''{1}'' "
        }
    };
}
