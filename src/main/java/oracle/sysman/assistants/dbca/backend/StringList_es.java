/*
 * Supplies the Spanish text for the database assistant's progress steps, summary lines, report
 * headings, template descriptions and completion messages. Each entry pairs a fixed key with a
 * translated phrase. The pairs are handed to the standard ResourceBundle machinery, which turns
 * them into a lookup table. Through the "_es" suffix naming convention, ResourceBundle.getBundle
 * picks this class for a Spanish locale under the matching base name. There is no shared mutable
 * state beyond the static table, and no call order is required; callers simply ask the bundle for
 * a key.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means lookup, caching and parent fallback all come from the JDK
 * class; only the table has to be written here. The superclass loads the table the first time any
 * key is requested and copies the pairs into an internal hash map, so later lookups do not walk
 * the array. A key that is absent here is looked for in the parent bundle that getBundle chains
 * in. If no bundle in the chain has the key, getString and getObject throw
 * MissingResourceException rather than returning null.
 */
public class StringList_es extends ListResourceBundle
{
    /**
     * Overrides the protected superclass hook with public access, so code can also read the raw
     * pairs directly without going through key lookup. The superclass calls this while building
     * its lookup map. During that build, a null key or null value in any row causes a
     * NullPointerException. A row whose first element is not a String causes a ClassCastException.
     * If two rows used the same key, the later row would overwrite the earlier one in the map, so
     * keys must stay unique for every phrase to be reachable.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, the same object on every call, so the pairs are defined
        // once per class rather than once per bundle instance.
        return contents;
    }

    static final Object[][] contents =
	{
		{ "DB_ENTRY_NAME",              "Creando e iniciando instancia Oracle" },
		{ "DB_CREATE_FILES_NAME",       "Creando Archivos de Base de Datos" },
		{ "DB_CATALOG_NAME",            "Creando Vistas de Diccionario de Datos" },
		{ "VIR_NAME",                   "Oracle Visual Information Retrieval" },
		{ "VIR_OPR_NAME",               "Agregando Oracle Visual Information Retrieval" },
		{ "TS_NAME",                   "Oracle Time Series" },
	{ "TS_OPR_NAME",               "Agregando Oracle Time Series" },
		{ "REPLICATION_NAME",           "Oracle Advanced Replication" },
		{ "REPLICATION_OPR_NAME",       "Agregando Oracle Advanced Replication" },
		{ "SQL_HELP_NAME",              "Ayuda de SQL*Plus" },
		{ "SQL_HELP_OPR_NAME",          "Agregando Ayuda de SQL*Plus" },
		{ "CUSTOM_SCRIPT_NAME",         "Ejecutando archivos de comandos personalizados" },
		{ "POST_DB_CREATION_NAME",      "Terminando creaci\u00f3n de base de datos" },
		{ "POST_DB_CONFIGURE_NAME",     "Terminando configuraci\u00f3n de base de datos" },
		{ "PRE_DB_CONFIGURE_NAME",      "Preparando para configurar la base de datos" },
		{ "POST_CDB_PDB_CREATION",		"Creando Bases de Datos de Conexi\u00f3n" },
        { "OPS_OPR_NAME",               "Creando vistas de base de datos de cluster" },
        { "CREATION_PROGRESS_MESSAGE",  "Creaci\u00f3n de la base de datos \"{0}\""},
        { "ADD_INSTANCE_PROGRESS_MESSAGE", "Agregando instancia"},
        { "SCRIPT_GEN_PROGRESS_MESSAGE", "Generaci\u00f3n del script de creaci\u00f3n de base de datos"},
	    { "CLONE_DATA_GATHERING",         "Recopilando informaci\u00f3n de la base de datos origen" },
		{ "CLONE_DATA_JARRING",            "Convirtiendo archivos de datos en archivos JAR" },
        { "CLONE_RMAN_COMPRESSION",        "Archivos de datos de copia de seguridad " },
    	{ "CLONE_TEMPLATE_FILE_GEN",      "Creando archivo de plantillas" },
		{ "CLONE_TEMPLATE_GEN_MESSAGE",    "Generaci\u00f3n de plantilla cl\u00f3nica" },
		{ "CLONE_DATA_UNJARRING",          "Copiando archivos de base de datos" },
	{ "CLONE_DB_CREATION_RMAN_RESTORE", "Copiando archivos de base de datos" },
		{ "CLONE_DB_CREATION_SETUP",       "Inicializando base de datos" },
		{ "CLONE_DB_CREATION",             "Creando e iniciando instancia Oracle" },
		{ "CLONE_DB_CREATION_MESSAGE",     "Creaci\u00f3n de la base de datos cl\u00f3nica \"{0}\"" },
		{ "CREATE_TEMPLATE",               "Creando plantilla" },
		{ "DATABASE_TEMPLATE",             "Plantilla de Base de Datos" },
		{ "COMMON_OPTIONS",                "Componentes de la Base de Datos" },
		{ "OPTION_NAME",                   "Componente" },
		{ "SELECTED",                      "Seleccionado" },
		{ "INITIAL_OPTIONS",               "Par\u00e1metros de Inicializaci\u00f3n" },
		{ "PARAM_NAME",                    "Nombre" },
		{ "VALUE",                         "Valor" },
		{ "INSTANCE",                      "Instancia" },
		{ "THREAD",                        "Thread" },
		{ "FILENAME",                      "Nombre de Archivo" },
		{ "SPFILE",                        "Archivo de Par\u00e1metros del Servidor" },
		{ "CONTROL_FILES",                 "Archivos de Control" },
		{ "CONTROLFILE",                   "Nombre" },
		{ "TABLESPACES",                   "Tablespaces" },
		{ "STATUS",                        "Estado" },
		{ "NAME",                          "Nombre" },
		{ "TYPE",                          "Tipo" },
		{ "SIZE_M",                        "Tama\u00f1o (M)" },
		{ "SIZE_K",                        "Tama\u00f1o (K)" },
		{ "EXTENT_MANAGEMENT",             "Gesti\u00f3n de Extensiones" },
		{ "GROUP",                         "Grupo" },
		{ "SEGMENT_MANAGEMENT",            "Gesti\u00f3n de Espacio de Segmento" },
		{ "TABLESPACE",                    "Tablespace" },
		{ "DATA_FILES",                    "Archivos de Datos" },
		{ "DATAFILE",                      "Archivo de Datos" },
		{ "REDO_LOG_GROUPS",               "Grupos de Redo Logs" },
		{ "REDOLOG",                       "Redo Log" },
		{ "ROLLBACK_SEGMENTS",             "Segmentos de Rollback" },
		{ "CHAR_SETS",                     "Juegos de Caracteres" },
		{ "DB_CHAR_SET",                   "Juego de Caracteres de la Base de Datos" },
		{ "N_CHAR_SET",                    "Juego de Caracteres Nacional" },
	{ "PROGRESS_SUFFIX",                   " en curso..." },
		{ "CREATE_TEMPLATE_FROM_DB",       "Creando una plantilla de la base de datos" },
	{ "SHUTDOWN_INSTANCE",       "Conectando a la base de datos" },
	{ "DELETE_DATAFILES",       "Suprimiendo instancia y archivos de datos" },
    { "DELETE_DATAFILES_OPS",       "Suprimiendo instancias y archivos de datos" },
	{ "UPDATE_NET_FILES_OPS","Reconfiguraci\u00f3n de red de Oracle"},
        { "DELETE_DATABASE_MSG",      "Supresi\u00f3n de base de datos" },
		{ "DELETE_DATABASE",               "Suprimir Base de Datos" },
		{ "DELETE_INSTANCE_MSG",               "Suprimiendo instancia" },
		{ "CONFIG_DATABASE",               "Configuraci\u00f3n de base de datos" },
		{ "SUMMARY_DESC",                  "Se realizar\u00e1n las siguientes operaciones:\n" },
		{ "DB_CREATION",                   "Se crear\u00e1 una base de datos denominada \"{0}\"." },
        { "DB_CREATION_OPS",                   "Creaci\u00f3n de base de datos con el nombre \"{0}\"." },
		{ "TEMPLATE_CREATION",             "Se generar\u00e1 una plantilla denominada \"{0}\"." },
		{ "SCRIPT_CREATION",               "Los archivos de comandos de creaci\u00f3n de bases de datos se almacenar\u00e1n en \"{0}\"." },
		{ "SCRIPT_CREATION_OPS",           "Los archivos de comandos de creaci\u00f3n de bases de datos de cluster se almacenar\u00e1n en \"{0}\"." },
		{ "TEMPLATE_FROM_DB_CREATION",     "Generaci\u00f3n de la plantilla \"{0}\" de la base de datos origen \"{1}\"." },
		{ "TEMPLATE_FOR_CLONE",            "Creaci\u00f3n de la plantilla cl\u00f3nica \"{0}\" de la base de datos origen \"{1}\". La informaci\u00f3n del archivo de datos para esta plantilla cl\u00f3nica estar\u00e1 en \"{2}\"." },
		{ "TEMPLATE_FOR_CLONE_SHUTDOWN_INFO", "Nota: La base de datos origen \"{0}\" se cerrar\u00e1 durante la creaci\u00f3n de la plantilla." },
		{ "DB_DELETION",                   "Supresi\u00f3n de la base de datos \"{0}\"." },
        { "OPS_DB_DELETION",                   "Supresi\u00f3n de la base de datos \"{0}\" que tiene instancias \"{1}\" configuradas en los nodos \"{2}\"." },
        { "SINGLE_INSTANCE_OPS_DB_DELETION",   "Supresi\u00f3n de la base de datos \"{0}\" que tiene la instancia \"{1}\" configurada en el nodo \"{2}\"." },
		{ "INSTANCE_ADDITION",             "Adici\u00f3n de la instancia \"{0}\" en el nodo \"{1}\"." },
		{ "INSTANCE_DELETION",             "Supresi\u00f3n de la instancia \"{0}\" en el nodo \"{1}\"." },
		{ "DB_CONFIGURE",                  "Configuraci\u00f3n de nuevos valores para la base de datos \"{0}\"." },
		{ "DB_CONFIGURE_RAC",              "Configuraci\u00f3n de componentes adicionales para la base de datos \"{0}\"." },
		{ "DB_CONFIGURE_REG",              "Registrando la base de datos \"{0}\" con el servicio de directorios." },
		{ "DB_CONFIGURE_UNREG",            "Anulaci\u00f3n del registro de la base de datos \"{0}\" con el servicio de directorios." },
		{ "DB_CONFIGURE_MEMORY_UPDATE",    "Actualice los par\u00e1metros de memoria recomendados." },
		{ "DELETE_TEMPLATE",               "Suprimiendo Plantilla \"{0}\"." },
        { "COPY_JAR",                    "Copiando Archivo Jar." },
		{ "UPDATE_NET_FILES",               "Actualizando archivos de configuraci\u00f3n de red" },

		// Generic Database Templates
		{ "DATA_WAREHOUSE_DESC","Utilice esta plantilla de base de datos para crear una base de datos preconfigurada optimizada para almacenamiento de datos." },
		{ "GENERAL_PURPOSE_DESC","Utilice esta plantilla de base de datos para crear una base de datos preconfigurada optimizada para usos generales o procesamiento de transacciones." },
		{ "TRANSACTION_PROCESSING_DESC","Utilice esta plantilla de base de datos para crear una base de datos preconfigurada optimizada para el procesamiento de transacciones." },    
		{ "NEW_DATABASE_DESC","Utilice esta plantilla para crear una base de datos personalizada."},        
		{ "DATA_WAREHOUSE","Almac\u00e9n de Datos"},
		{ "GENERAL_PURPOSE","Usos Generales o Procesamiento de Transacciones"},
		{ "NEW_DATABASE","Personalizar Base de Datos"},
		{ "TRANSACTION_PROCESSING","Procesamiento de Transacciones" },

	{"SERVICES_CONFIG_MESSAGE","Configurando servicios"},
        {"POST_INSTANCE_MGMT_DESC","Terminando gesti\u00f3n de instancias."},

	// Pluggable Database Messages
	{"PLUG_DATABASE_NAME","Creando base de datos de conexi\u00f3n"},
	{"UNPLUG_DATABASE_NAME","Desconectando base de datos"},
	{"DELETE_PLUGGABLE_DATABASE_NAME","Suprimiendo base de datos de conexi\u00f3n"},
        {"POST_PDBCREATION_NAME","Terminando creaci\u00f3n de base de datos de conexi\u00f3n"},
	{"PDB_DATA_GATHERING", "Recopilando informaci\u00f3n de la base de datos de conexi\u00f3n"},
	{"PDB_CONFIGURATION", "Configuraci\u00f3n de Base de Datos de Conexi\u00f3n"},
	{"POST_CONFIG_ACTIONS_NAME","Ejecutando acciones posteriores a la configuraci\u00f3n"},

	// Completion Messages
        { "ADD_INSTANCE_COMPLETION_MESSAGE","Se ha terminado de agregar la instancia." },
	{ "CLONE_TEMPLATE_GEN_COMP_MESSAGE","Se ha terminado la generaci\u00f3n de la plantilla cl\u00f3nica" },
	{ "CREATE_TEMPLATE_FROM_DB_COMP","Se ha terminado la creaci\u00f3n de la plantilla de la base de datos." },
	{ "CLONE_TEMPLATE_FILE_GEN_COMP","Se ha terminado la creaci\u00f3n del archivo de plantilla." },
	{ "UNPLUG_DATABASE_COMP","Desconexi\u00f3n de base de datos completada." },
	{ "DELETE_PLUGGABLE_DATABASE_COMP","Se ha terminado de suprimir la base de datos de conexi\u00f3n." },
	{ "PLUG_DATABASE_COMP","Se ha terminado la creaci\u00f3n de la base de datos de conexi\u00f3n." },
	{ "SCRIPT_GEN_PROGRESS_COMP", "Se ha terminado la generaci\u00f3n del script de creaci\u00f3n de base de datos." },
	{ "CLONE_DB_CREATION_COMP","Se ha terminado la creaci\u00f3n de la base de datos cl\u00f3nica \"{0}\""},
	{ "CREATION_COMPLETION_MESSAGE", "Se ha terminado la creaci\u00f3n de la base de datos \"{0}\"."},
	{ "DELETE_INSTANCE_COMP","Se ha terminado de suprimir la instancia."},
	{ "DELETE_DATABASE_COMP","Supresi\u00f3n de la base de datos terminada."},
	{ "DBCA_GEN_COMP","Se ha terminado la configuraci\u00f3n de la base de datos."},

	// Database details  
	{ "SOURCE_DB","Base de Datos Origen"},
	{ "TARGET_DB","Base de Datos Destino"},
	{ "NAME:","Nombre:"},
	{ "ORACLE_HOME","Directorio Ra\u00edz de Oracle:"},
	{ "VERSION","Versi\u00f3n:"},
	{ "PDB_STRING","Bases de Datos de Conexi\u00f3n"},
	{ "PDB_NAME","Base de Datos de Conexi\u00f3n"},
	{ "VERSION_HEADER","Versi\u00f3n"},
	{"INSTANCE_DETAILS","Instancias de Bases de Datos"},
	{"INSTANCE_LIST_RESULT","Estado de la instancia de base de datos despu\u00e9s de mover:"},
	{"INSTANCE_NAME","Nombre de la Instancia"},

	{"NODE_NAME","Nombre de Nodo"},
	{"ACTIVE","Activo"},
	{"INACTIVE","Inactivo"}

};
}
