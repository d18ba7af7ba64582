/*
 * Brazilian Portuguese display text for the database creation and configuration assistant, stored
 * as a resource bundle that maps fixed keys to translated strings. The entries cover several kinds
 * of text: names of creation and cloning steps, progress and completion messages, summary lines
 * with placeholders for database, template, instance and node names, and labels for template and
 * instance reports. The Java resource bundle lookup picks this class for the pt_BR locale because
 * of its name suffix. Keys missing here are then looked up in parent bundles with the same base
 * name, if any exist.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only the key/value table has to be supplied. The base class
 * builds its lookup map from getContents the first time a key is requested and keeps that map.
 * After that, getString and getObject read the map, so the array is not scanned again on each
 * lookup.
 */
public class StringList_pt_BR extends ListResourceBundle {
  /**
   * Returns the shared static table itself rather than a copy. ListResourceBundle expects every
   * row to hold two elements: a non-null key and a non-null value. A null key or null value makes
   * loading fail with a NullPointerException. Lookups are exact and case-sensitive, so "NAME" and
   * "NAME:" are separate entries. If a key is missing from this bundle and from every parent
   * bundle, getString throws MissingResourceException.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents =
  {
    { "DB_ENTRY_NAME", "Criando e iniciando a inst\u00e2ncia Oracle" },
    { "DB_CREATE_FILES_NAME", "Criando arquivos de banco de dados"},
    { "DB_CATALOG_NAME", "Criando views de dicion\u00e1rio de dados" },
    { "VIR_NAME", "Oracle Visual Information Retrieval" },
    { "VIR_OPR_NAME", "Adicionando o Oracle Visual Information Retrieval" },
    { "TS_NAME", "Oracle Time Series" },
    { "TS_OPR_NAME", "Adicionando o Oracle Time Series" },
    { "REPLICATION_NAME", "Replica\u00e7\u00e3o Avan\u00e7ada Oracle" },
    { "REPLICATION_OPR_NAME", "Adicionando a Replica\u00e7\u00e3o Avan\u00e7ada" },
    { "SQL_HELP_NAME", "Ajuda do SQL*Plus" },
    { "SQL_HELP_OPR_NAME", "Adicionando Ajuda do SQL*Plus" },
    { "CUSTOM_SCRIPT_NAME", "Executando Scripts Personalizados" },
    { "POST_DB_CREATION_NAME", "Concluindo Cria\u00e7\u00e3o de Banco de Dados" },
    { "POST_DB_CONFIGURE_NAME", "Concluindo Configura\u00e7\u00e3o de Banco de Dados" },
    { "PRE_DB_CONFIGURE_NAME", "Preparando para Configurar Banco de Dados" },
    { "POST_CDB_PDB_CREATION", "Criando Bancos de Dados Plug\u00e1veis"},
    { "OPS_OPR_NAME", "Criando views do banco de dados do cluster" },

    { "CREATION_PROGRESS_MESSAGE", "Cria\u00e7\u00e3o do banco de dados \"{0}\"" },
    { "ADD_INSTANCE_PROGRESS_MESSAGE", "Adicionando inst\u00e2ncia" },
    { "SCRIPT_GEN_PROGRESS_MESSAGE", "Gera\u00e7\u00e3o de script para cria\u00e7\u00e3o de banco de dados" },
    { "CLONE_DATA_GATHERING", "Reunindo informa\u00e7\u00f5es do banco de dados de origem" },
    { "CLONE_DATA_JARRING", "Transformando arquivos de dados em arquivos .jar" },

    { "CLONE_RMAN_COMPRESSION", "Arquivos de dados de backup " },
    { "CLONE_TEMPLATE_FILE_GEN", "Criando arquivo de modelo" },
    { "CLONE_TEMPLATE_GEN_MESSAGE", "Gera\u00e7\u00e3o de modelo de clone" },
    { "CLONE_DATA_UNJARRING", "Copiando arquivos de banco de dados" },
    { "CLONE_DB_CREATION_RMAN_RESTORE", "Copiando arquivos de banco de dados" },
    { "CLONE_DB_CREATION_SETUP", "Inicializando o banco de dados" },
    { "CLONE_DB_CREATION", "Criando e iniciando a inst\u00e2ncia Oracle" },
    { "CLONE_DB_CREATION_MESSAGE", "Cria\u00e7\u00e3o de banco de dados clone \"{0}\"" },

    { "CREATE_TEMPLATE", "Criando modelo" },
    { "DATABASE_TEMPLATE", "Modelo de Banco de Dados" },
    { "COMMON_OPTIONS", "Componentes do Banco de Dados" },
    { "OPTION_NAME", "Componente" },
    { "SELECTED", "Selecionado" },
    { "INITIAL_OPTIONS", "Par\u00e2metros de Inicializa\u00e7\u00e3o" },
    { "PARAM_NAME", "Nome"},
    { "VALUE", "Valor"},
    { "INSTANCE", "Inst\u00e2ncia"},
    { "THREAD", "Thread"},
    { "FILENAME", "Nome do Arquivo"},
    { "SPFILE", "Arquivo de Par\u00e2metros do Servidor"},
    { "CONTROL_FILES", "Arquivos de Controle"},
    { "CONTROLFILE", "Nome" },
    { "TABLESPACES", "Tablespaces" },
    { "STATUS", "Status" },
    { "NAME", "Nome" },
    { "TYPE", "Tipo" },
    { "SIZE_M" , "Tamanho (M)"},
    { "SIZE_K" , "Tamanho (K)"},
    { "EXTENT_MANAGEMENT", "Gerenciamento de Extens\u00f5es" },
    { "GROUP", "Grupo" },
    { "SEGMENT_MANAGEMENT", "Gerenciamento de Espa\u00e7o do Segmento" },
    { "TABLESPACE", "Tablespace" },
    { "DATA_FILES", "Arquivos de Dados" },
    { "DATAFILE", "Arquivo de Dados" },
    { "REDO_LOG_GROUPS", "Grupos de Redo Logs" },
    { "REDOLOG", "Redo Log" },
    { "ROLLBACK_SEGMENTS", "Segmentos de Rollback" },
    { "CHAR_SETS", "Conjuntos de Caracteres" },
    { "DB_CHAR_SET", "Conjunto de Caracteres do Banco de Dados" },
    { "N_CHAR_SET", "Conjunto de Caracteres Nacionais" },
    { "PROGRESS_SUFFIX", " em andamento..." },

    { "CREATE_TEMPLATE_FROM_DB", "Criando um modelo a partir do banco de dados" },
    { "SHUTDOWN_INSTANCE", "Estabelecendo conex\u00e3o com o banco de dados" },
    { "DELETE_DATAFILES", "Excluindo inst\u00e2ncia e arquivos de dados" },
    { "DELETE_DATAFILES_OPS", "Excluindo inst\u00e2ncias e arquivos de dados" },
    { "UPDATE_NET_FILES_OPS", "Reconfigura\u00e7\u00e3o do Oracle Net" },
    { "DELETE_DATABASE_MSG", "Exclus\u00e3o de banco de dados" },
    { "DELETE_DATABASE", "Excluir um Banco de Dados" },
    { "DELETE_INSTANCE_MSG", "Excluindo inst\u00e2ncia" },
    { "CONFIG_DATABASE", "Configura\u00e7\u00e3o de banco de dados" },

    { "SUMMARY_DESC", "Ser\u00e3o executadas as seguintes opera\u00e7\u00f5es:\n" },
    { "DB_CREATION", "Um banco de dados chamado \"{0}\" ser\u00e1 criado." },
    { "DB_CREATION_OPS", "Criar banco de dados com o nome \"{0}\"." },
    { "TEMPLATE_CREATION", "Um modelo chamado \"{0}\" ser\u00e1 gerado." },
    { "SCRIPT_CREATION", "Scripts de cria\u00e7\u00e3o de banco de dados ser\u00e3o armazenados em \"{0}\"." },
    { "SCRIPT_CREATION_OPS", "Scripts de cria\u00e7\u00e3o de banco de dados de cluster ser\u00e3o armazenados em \"{0}\"." },
    { "TEMPLATE_FROM_DB_CREATION", "Gera\u00e7\u00e3o de modelo \"{0}\" a partir do banco de dados de origem \"{1}\"." },
    { "TEMPLATE_FOR_CLONE", "Cria\u00e7\u00e3o de modelo de clone \"{0}\" a partir do banco de dados de origem \"{1}\". As informa\u00e7\u00f5es do arquivo de dados para este modelo de clone estar\u00e3o em \"{2}\" ." },
    { "TEMPLATE_FOR_CLONE_SHUTDOWN_INFO", "Observa\u00e7\u00e3o: O banco de dados de origem  \"{0}\" ser\u00e1 submetido a shutdown durante a cria\u00e7\u00e3o do modelo." },
    { "DB_DELETION", "Excluir o banco de dados \"{0}\"." },
    { "OPS_DB_DELETION", "Excluir o banco de dados \"{0}\" que tem as inst\u00e2ncias \"{1}\" configuradas nos n\u00f3s \"{2}\"." },
    { "SINGLE_INSTANCE_OPS_DB_DELETION", "Excluir o banco de dados \"{0}\" que tem as inst\u00e2ncias \"{1}\" configuradas no n\u00f3 \"{2}\"." },
    { "INSTANCE_ADDITION", "Adicione a inst\u00e2ncia \"{0}\" no n\u00f3 \"{1}\"." },
    { "INSTANCE_DELETION", "Exclua a inst\u00e2ncia \"{0}\" no n\u00f3 \"{1}\"." },
    { "DB_CONFIGURE", "Configurar novas defini\u00e7\u00f5es do banco de dados \"{0}\"." },
    { "DB_CONFIGURE_RAC", "Configurar componentes adicionais para o banco de dados \"{0}\"." },
    { "DB_CONFIGURE_REG", "Registrando o banco de dados \"{0}\" junto ao Servi\u00e7o de Diret\u00f3rio." },
    { "DB_CONFIGURE_UNREG", "Cancelando o registro do banco de dados \"{0}\" junto ao Servi\u00e7o de Diret\u00f3rio." },
    { "DB_CONFIGURE_MEMORY_UPDATE", "Atualizar par\u00e2metros de mem\u00f3ria recomendados." },

    { "DELETE_TEMPLATE", "Excluindo Modelo \"{0}\"." },
    { "COPY_JAR", "Copiando Arquivo Jar." },
    { "UPDATE_NET_FILES", "Atualizando arquivos de configura\u00e7\u00e3o de rede" },
    { "DATA_WAREHOUSE_DESC", "Use este modelo de banco de dados para criar um banco de dados pr\u00e9-configurado otimizado para data warehousing." },
    { "GENERAL_PURPOSE_DESC", "Use este modelo de banco de dados para criar um banco de dados pr\u00e9-configurado otimizado para fins gerais ou processamento de transa\u00e7\u00e3o." },
    { "TRANSACTION_PROCESSING_DESC", "Use este modelo de banco de dados para criar um banco de dados pr\u00e9-configurado otimizado para processamento de transa\u00e7\u00f5es." },
    { "NEW_DATABASE_DESC", "Use este modelo para criar um banco de dados personalizado." },
    { "DATA_WAREHOUSE", "Data Warehouse" },
    { "GENERAL_PURPOSE", "Finalidade Geral ou Processamento de Transa\u00e7\u00e3o" },
    { "NEW_DATABASE", "Banco de Dados Personalizado" },
    { "TRANSACTION_PROCESSING", "Processamento da Transa\u00e7\u00e3o" },
    { "SERVICES_CONFIG_MESSAGE", "Configurando servi\u00e7os" },
    { "POST_INSTANCE_MGMT_DESC", "Concluindo o gerenciamento da inst\u00e2ncia." },
    { "PLUG_DATABASE_NAME", "Criando um Banco de Dados Plug\u00e1vel" },
    { "UNPLUG_DATABASE_NAME", "Desplugando o Banco de Dados" },
    { "DELETE_PLUGGABLE_DATABASE_NAME", "Excluindo o Banco de Dados Plug\u00e1vel" },
    { "POST_PDBCREATION_NAME", "Concluindo Cria\u00e7\u00e3o de Banco de Dados Plug\u00e1vel" },
    { "PDB_DATA_GATHERING", "Reunindo informa\u00e7\u00f5es do banco de dados plug\u00e1vel" },
    { "PDB_CONFIGURATION", "Configurando o Banco de Dados Plug\u00e1vel" },
    { "POST_CONFIG_ACTIONS_NAME", "Executando A\u00e7\u00f5es P\u00f3s-configura\u00e7\u00e3o" },

    { "ADD_INSTANCE_COMPLETION_MESSAGE", "Adicionando uma inst\u00e2ncia conclu\u00edda." },
    { "CLONE_TEMPLATE_GEN_COMP_MESSAGE", "Gera\u00e7\u00e3o de modelo de clone conclu\u00edda" },
    { "CREATE_TEMPLATE_FROM_DB_COMP", "Cria\u00e7\u00e3o do modelo de banco de dados conclu\u00edda." },
    { "CLONE_TEMPLATE_FILE_GEN_COMP", "Cria\u00e7\u00e3o do arquivo de modelo conclu\u00edda." },
    { "UNPLUG_DATABASE_COMP", "Desplugar banco de dados conclu\u00eddo." },
    { "DELETE_PLUGGABLE_DATABASE_COMP", "Plugagem do banco de dados conclu\u00edda." },
    { "PLUG_DATABASE_COMP", "Cria\u00e7\u00e3o do banco de dados plug\u00e1vel conclu\u00edda." },
    { "SCRIPT_GEN_PROGRESS_COMP", "Gera\u00e7\u00e3o de script para a cria\u00e7\u00e3o de banco de dados conclu\u00edda." },
    { "CLONE_DB_CREATION_COMP", "Cria\u00e7\u00e3o de banco de dados clone \"{0}\" conclu\u00edda." },
    { "CREATION_COMPLETION_MESSAGE", "Cria\u00e7\u00e3o do banco de dados \"{0}\" conclu\u00edda." },
    { "DELETE_INSTANCE_COMP", "Exclus\u00e3o da inst\u00e2ncia conclu\u00edda." },
    { "DELETE_DATABASE_COMP", "Exclus\u00e3o de banco de dados conclu\u00edda." },
    { "DBCA_GEN_COMP", "Configura\u00e7\u00e3o do banco de dados conclu\u00edda." },

    { "SOURCE_DB", "Banco de Dados de Origem" },
    { "TARGET_DB", "Banco de Dados de Destino" },
    { "NAME:", "Nome:" },
    { "ORACLE_HOME", "Oracle Home:" },
    { "VERSION", "Release:" },
    { "PDB_STRING", "Bancos de Dados Plug\u00e1veis" },
    { "PDB_NAME", "Banco de Dados Plug\u00e1vel"},
    { "VERSION_HEADER", "Vers\u00e3o" },

    { "INSTANCE_DETAILS", "Inst\u00e2ncias do Banco de Dados" },
    { "INSTANCE_LIST_RESULT", "O status da(s) inst\u00e2ncia(s) do banco de dados ap\u00f3s a movimenta\u00e7\u00e3o:" },
    { "INSTANCE_NAME", "Nome da Inst\u00e2ncia" },
    { "NODE_NAME", "Nome do N\u00f3" },
    { "ACTIVE", "Ativo" },
    { "INACTIVE", "Inativo" },
  };
}
