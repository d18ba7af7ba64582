/*
 * Supplies the Italian texts for the validation, creation and deletion messages, keyed by the same
 * tags as the other locale bundles. ResourceBundle.getBundle picks this class for an Italian
 * locale by its _it suffix, and a key not listed here is looked up in the parent bundle.
 * getContents hands the static table to ListResourceBundle, which loads it into its lookup map on
 * first access.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

/**
 * Italian messages for the database validation tasks.
 */
public class DbcxValidationResourceBundle_it extends ListResourceBundle
{
   /*
    *  Methode implemented from ListResourceBundle
    *  return the table containing the pair(Tag, contents)  
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself, so callers should not modify it.
      return(contents);
   }
   
   /**
    * Each row is a key followed by its text. Keys stay exactly as spelled, including
    * TEMPALTE_XML_SYNTACTICALLY_INCORRECT, because lookups match them exactly. The {0} markers are
    * argument slots filled when the message is formatted, for example with a template file name.
    */
   static final Object[][] contents = {
   	  {"CREATE_DATABASE_ERROR", "Creazione del database non riuscita."},
   	  {"CREATE_PDB_ERROR", "Creazione del PDB non riuscita."},
	  {"CREATE_DATABASE_PREREQS_ERROR", "Controlli dei prerequisiti per la creazione del database non riusciti."},
	  {"CREATE_PDB_PREREQS_ERROR", "Controlli dei prerequisiti per la creazione del PDB non riusciti."},
   	  {"DELETE_DATABASE_ERROR", "Eliminazione del database non riuscita."},
	  {"DELETE_DATABASE_PREREQS_ERROR", "Controlli dei prerequisiti per l'eliminazione del database non riusciti."},
	  {"DELETE_PDB_ERROR", "Eliminazione del PDB non riuscita."},
	  {"DELETE_PDB_PREREQS_ERROR", "Controlli dei prerequisiti per l'eliminazione del PDB non riusciti."},
   	  {"CREATE_DATABASE_PREREQS_SUCCESS", "Controlli dei prerequisiti per la creazione del database riusciti."},
	  {"CREATE_TEMPLATE_ERROR", "Creazione del modello di database non riuscita."},
	  {"PREREQS_SUCCESS", "Controlli dei prerequisiti riusciti."},
	  {"TEMPLATE_VALIDATION_SHORT", "Controllo modello del database"},
	  {"TEMPLATE_LOADED_SUCCESS", "Il modello del database esiste ed è stato caricato correttamente."},
	  {"TEMPLATE_LOADED_ERROR", "Errore durante il caricamento del modello di database {0}."},
	  {"TEMPALTE_XML_SYNTACTICALLY_INCORRECT", "File modello \"{0}\" non valido. I dati del modello non hanno il formato previsto."},
	  {"CHECK_NODE_ACCESSIBILITY", "Controllo accessibilità del nodo"},
	  {"VALIDATE_VIPS", "Convalida VIP nodo"},
	  {"VALIDATE_DAEMONS", "Controllo integrità CRS"},
	  {"CHECK_STORAGE_TYPE", "Controllo tipo di memoria posizioni file di database"},
	  {"CHECK_RAC_LISTENERS", "Controllo listener predefiniti e di scansione"},
	  {"VALIDATE_SERVER_POOLS", "Convalida pool di server"},
	  {"VALIDATE_FILE_LOCATIONS", "Convalida posizioni file"},
	  {"VALIDATE_STORAGE_SPACE", "Convalida spazio di memorizzazione richiesto"},
	  {"VALIDATE_CRS_VERSION", "Convalida versione Grid Infrastructure"},
	  {"VALIDATE_CLONE_TEMPLATE", "Convalida file di dati nel modello"},
	  {"VALIDATE_DBIDENTIFICATION", "Convalida attributi di identificazione database"}
	  };

}
