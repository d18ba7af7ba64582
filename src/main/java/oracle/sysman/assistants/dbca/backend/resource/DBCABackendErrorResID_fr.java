/*
 * Supplies French text for the same backend error codes, as a table from each DBCABackendErrorCode
 * constant to a message pattern and from the key that ResourceKey.cause builds from that code to a
 * cause pattern. The ApplicationResourceBundle base obtains the table through getData, and this
 * class does nothing but return it. The table lists the same 20 codes, in the same order as the
 * Spanish table, each as a message row followed by its cause row, for 40 rows. Numbered
 * placeholders such as {0}, {1} and {2} are replaced by the arguments given when the text is
 * formatted.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * Lookups for a code rely on both the bare constant and ResourceKey.cause of it being present as
 * keys. Adding a code to DBCABackendErrorCode therefore means adding two rows here if French
 * message and cause text are wanted from this table. The key set here matches the Spanish table
 * row for row, which makes a code missing from one of them easy to spot by comparison.
 */
public class DBCABackendErrorResID_fr extends ApplicationResourceBundle {
    /**
     * Get the locale-specific objects containing text
     *
     * @return Object[][] locale specific text
     */
    protected Object[][] getData() {
        // Hands back the shared static contents array directly, with no copy. Every caller sees
        // the same 40 rows, and a row altered through the returned reference stays altered for
        // later lookups. The method never returns null, since contents is assigned once when the
        // class is initialised and is declared final.
        return contents;
    }

    /**
     * Rows are {key, pattern} pairs; the array reference is final but its elements can still be
     * replaced. In these patterns a doubled single quote stands for one apostrophe, so "Echec de
     * l''extraction" prints l'extraction, and ''{0}'' prints the argument in single quotes.
     * Message and cause for one code may read different argument positions.
     * FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR shows {1} in its message and {0} in its cause,
     * while FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR needs an argument at index 2 for its cause
     * detail. The final cause row holds only ''{1}'' and a trailing space, so the argument itself
     * is the entire cause text.
     */
    final static Object[][] contents =
    {
        {
            DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR,
            "Impossible de créer la base de données pluggable ''{1}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR),
            "Echec de l''extraction du mode d''ouverture de la base de données pluggable source ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR,
            "Impossible de créer la base de données pluggable ''{1}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR),
            "Echec de l''initialisation du générateur SQL lors de la création de la base de données pluggable en raison de l''erreur suivante : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
            "Impossible de créer la base de données pluggable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR),
            "Echec de la création de la base de données pluggable en raison de cette erreur : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
            "Echec de la création du fichier temporaire ''{1}'' de la base de données pluggable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR),
            "L''erreur suivante a été détectée lors de la création du fichier temporaire : ''{2}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR,
            "Echec de la création des services de la base de données pluggable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR),
            "L''erreur suivante a été détectée lors de la création des services de la base de données pluggable : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR,
            "Echec de la configuration de Data Vault pour la base de données pluggable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR),
            "L''erreur suivante a été détectée lors de la configuration de DV : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
            "Echec de la création du tablespace USERS pour la base de données pluggable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR),
            "L''erreur suivante a été détectée lors de la création du tablespace USERS : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR,
            "Echec de la suppression du tablespace UNDO pour la base de données pluggable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR),
            "L''erreur suivante a été détectée lors de la suppression du tablespace UNDO : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
            "Echec du redémarrage de la base de données."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR),
            "L''erreur suivante a été détectée lors du redémarrage de la base de données : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR,
            "Echec de la création du portefeuille de connexion automatique."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR),
            "L''erreur suivante a été détectée lors de la création du portefeuille de connexion automatique : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR,
            "Echec de l''ajout de la clé secrète de client ''{0}'' au portefeuille TDE."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR),
            "L''erreur suivante a été détectée lors de l''ajout de la clé secrète de client : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR,
            "Echec de la création du portefeuille TDE SEPS."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR),
            "L''erreur suivante a été détectée lors de la création du portefeuille TDE SEPS : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
            "Impossible de terminer les configurations RAC et EM pour la base de données."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
            "L''erreur suivante a été détectée lors de la configuration de la base de données : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
            "Echec de l'exécution des scripts personnalisés lors de la configuration de la base de données."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR),
            "L''erreur suivante a été détectée lors de l''exécution des scripts personnalisés : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
            "Echec de l''extraction des détails de noeud lors de la création des services pour la base de données pluggable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR),
            "L''erreur suivante a été détectée lors de la configuration de la base de données pluggable : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
            "Echec de l''orchestration de la création du tablespace USERS pour la base de données pluggable ''{0}''."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR),
            "L''erreur suivante a été détectée lors de la configuration de la base de données pluggable : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
            "Echec du redémarrage de la base de données."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR),
            "L''erreur suivante a été détectée lors de l''orchestration de l''opération de redémarrage de base de données : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
            "Impossible de terminer les configurations RAC et EM pour la base de données."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
            "L''erreur suivante a été détectée lors de l''orchestration des configurations de base de données : ''{0}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
            "Echec de la configuration de la base de données pluggable ''{0}'' après sa création."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR),
            "L''erreur suivante a été détectée lors de la configuration de la base de données pluggable : ''{1}''."
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR,
            "Echec de la création de la base de données pluggable ''{0}'' après la création de la base de données Conteneur."
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR),
            "''{1}'' "
        }
    };
}
