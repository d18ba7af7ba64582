/*
 * Finds, selects, loads and writes database template XML files kept in one template directory,
 * with default (.dbt) and clone (.dbc) templates held together in one ordered list. The list is
 * filled lazily on first use, and two indexes into it track the selected template and the one
 * whose content was last parsed into the Host, so a template is parsed again only when the
 * selection changes. Loading validates the file against an XSD and then runs a SAX parse with one
 * handler per element. getParsedAttributes then moves the parsed beans into the Host's storage and
 * init-parameter attributes and applies command-line overrides. Writing goes the other way:
 * handler classes append elements to a fresh XMLDocument, which is printed as UTF-8. Later calls
 * such as updateDatafileDestination, deleteTemplate and isInstallTemplate read the current
 * template and the CDB and jar-file state left behind by loading.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.template.CloneDatafileHandler;
import oracle.sysman.assistants.dbca.backend.template.CloneTempfileHandler;
import oracle.sysman.assistants.dbca.backend.template.CommonHandler;
import oracle.sysman.assistants.dbca.backend.template.ControlFileHandler;
import oracle.sysman.assistants.dbca.backend.template.DatafileCloneHandler;
import oracle.sysman.assistants.dbca.backend.template.DatafileHandler;
import oracle.sysman.assistants.dbca.backend.template.InitParamHandler;
import oracle.sysman.assistants.dbca.backend.template.PluggableDatabaseHandler;
import oracle.sysman.assistants.dbca.backend.template.RedoLogGroupHandler;
import oracle.sysman.assistants.dbca.backend.template.RollbackSegmentHandler;
import oracle.sysman.assistants.dbca.backend.template.ScriptHandler;
import oracle.sysman.assistants.dbca.backend.template.TablespaceHandler;
import oracle.sysman.assistants.dbca.backend.template.TemplateLauncher;
import oracle.sysman.assistants.dbca.backend.template.VariableHandler;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.RollbackSegmentBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;
import oracle.sysman.assistants.util.xmlParsing.ParseManager;
import oracle.sysman.assistants.util.xmlParsing.XMLUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.SAXException;

public class TemplateManager implements Comparator
{
	/**
	 * Path relative to the Oracle home. The constructor joins it to the home to form the default
	 * location, which ends with a separator.
	 */
	public static final String TEMPLATES_FOLDER = "assistants" +
												  CommonAttributes.FILE_SEPARATOR + "dbca" +
												  CommonAttributes.FILE_SEPARATOR + "templates";

	/**
	 * fillTemplateList keeps a directory entry only when its name ends with this extension or with
	 * CLONE_TEMPLATE_EXT.
	 */
	public static final String DEF_TEMPLATE_EXT = ".dbt";
	public static final String CLONE_TEMPLATE_EXT = ".dbc";
	public static final String CLONE_DATA_FILE_JAR_EXT = ".dfb";
	public static final String TEMPLATE_DESCRIPTION = "description";
	public static final String TEMPLATE_NAME = "name";
	public static final String UTF8 = "UTF-8";
	/**
	 * Attribute names written on the DatabaseTemplate root element. The last five are added only
	 * by createCloneTemplateDocument, and each only when its flag or cloud setting is present.
	 */
	public static final String TEMPLATE_VERSION = "version";
	public static final String TEMPLATE_ONLINE_BACKUP = "onlinebackup";
	public static final String SNAPSHOT_TEMPLATE = "snapshottemplate";
	public static final String RMAN_TAG = "rmantag";
	public static final String CONTROL_FILE_BACKUP_HANDLE = "controlfilebackuphandle";
	public static final String DATA_FILE_BACKUP_HANDLE = "datafilebackuphandle";
	private String m_oracleHome;

	/**
	 * Selectors for getTemplates. ALL_TEMPLATES returns the internal list itself, while the other
	 * two build new filtered lists.
	 */
	public static final int DEF_TEMPLATES = 1;
	public static final int CLONE_TEMPLATES = 2;
	public static final int ALL_TEMPLATES = 3;

	/**
	 * Index into m_templates of the selected template. The value -1 means no selection, and
	 * getCurrentTemplate then returns null.
	 */
	private int m_currentTemplate = -1;
	/**
	 * Index of the template whose content is currently parsed into the Host. loadCurrentTemplate
	 * compares it with m_currentTemplate to skip parsing again, and clearLoadedTemplate sets it
	 * back to -1.
	 */
	private int m_loadedTemplate = -1;
	private ArrayList m_templates;
	/**
	 * Datafile jar path read from a clone template during parseCloneTemplate. loadCurrentTemplate
	 * clears it before each new load, and deleteTemplate acts on the jar only while it is set.
	 */
	private String m_dataFileName = null;
	private CommandLineArguments m_cmdArgs;
	/**
	 * File name of a template that fillTemplateList leaves out of the list in custom-create or
	 * interactive mode.
	 */
	private final String RMAN_TEMPLATE = "Recovery_Catalog_Database.dbc";

	private static final String TEMPLATE_PROPERTIES_FILE = "oracle/sysman/assistants/dbca/backend/template/template.properties";
	/**
	 * Properties whose values are template names with underscores for spaces. findTemplateMapping
	 * matches against the values, not the keys.
	 */
	private Properties m_templateIDs = new Properties();
	private String m_defaultTemplateLocation;
	/**
	 * Set to true when getParsedAttributes computes a recovery-area size itself. No shown code
	 * sets it back to false.
	 */
	private boolean m_dynamicFRA = false;
	/**
	 * True when the last parsed template held at least one pluggable database bean. It decides
	 * per-container paths in updateDatafileDestination.
	 */
	private boolean m_isCDBTemplate = false;
	private boolean m_isOnlineBackupTemplate = false;
	private boolean m_isSnapshotTemplate = false;
	public static final String TEMPLATE_SCHEMA_FILE = "/oracle/assistants/dbca/resource/template_schema.xsd";
	public static final String CLONE_TEMPLATE_SCHEMA_FILE = "/oracle/assistants/dbca/resource/clone_template_schema.xsd";
     // Backup TDE Wallet as auto login wallet
    public boolean m_backupTDEWalletAsAutoLogin; 

	/**
	 * Builds the default location as home + folder + separator, so template file names can be
	 * appended directly. The properties file is read through the system class loader. If it is
	 * missing, or loading fails (the exception is swallowed), m_templateIDs stays empty and
	 * findTemplateMapping then returns null for every name.
	 */
	public TemplateManager(String oracleHome, CommandLineArguments cmdArgs)
	{
		m_oracleHome = oracleHome;
		m_cmdArgs = cmdArgs;
		m_defaultTemplateLocation = m_oracleHome + CommonAttributes.FILE_SEPARATOR + TEMPLATES_FOLDER + CommonAttributes.FILE_SEPARATOR;

		try {
			InputStream in = ClassLoader.getSystemResourceAsStream(TEMPLATE_PROPERTIES_FILE);
			if (in != null) {
				m_templateIDs.load(in);
				in.close();
			} else {
				Trace.out("ERROR:NLS: "+TEMPLATE_PROPERTIES_FILE+" not found");
			}
		}
		catch (IOException ionex) {}
		catch (Exception ex) {}
	}

	public String getDefaultTemplateLocation()
	{
		return m_defaultTemplateLocation;
	}

	public void setDefaultTemplateLocation(String location)
	{
		m_defaultTemplateLocation = location;
	}

	/**
	 * Assumes m_templates has been filled whenever the index is not -1.
	 */
	public Template getCurrentTemplate()
	{
		if (m_currentTemplate == -1)
			return null;
		return (Template)(m_templates.get(m_currentTemplate));
	}

	public int getCurrentTemplateId() {
		return m_currentTemplate;
	}

	/**
	 * The selection is cleared first, so an empty name or no match reports false. The first entry
	 * whose name matches and whose clone flag equals isClone wins, so a .dbt and a .dbc with the
	 * same name are told apart by the flag.
	 */
	public boolean setCurrentTemplate(String templateName, boolean isClone)
	{
		m_currentTemplate = -1;
		if (templateName == null ||
			templateName.equals(""))
			return false;
		if (m_templates == null)
		{
			fillTemplateList();
		}
		for (int i = 0; i < m_templates.size(); i++)
		{
			Template template = (Template) m_templates.get(i);
			if (template.hasSameName(templateName) &&
				template.isClone() == isClone)
			{
				m_currentTemplate = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches on the file name alone, whatever the template type, and selects the first entry that
	 * matches.
	 */
	public boolean setCurrentTemplateFile(String templateFile)
	{
		m_currentTemplate = -1;
		if (templateFile == null ||
			templateFile.equals(""))
			return false;
		if (m_templates == null)
		{
			fillTemplateList();
		}
		for (int i = 0; i < m_templates.size(); i++)
		{
			Template template = (Template)m_templates.get(i);
			if (template.hasSameFileName(templateFile))
			{
				m_currentTemplate = i;
				return true;
			}
		}
		return false;
	}

	public void addTemplate(Template template)
	{
		addTemplate(template, true);
	}

	/**
	 * With setCurrent true, the selection is done again by name and clone flag. If an earlier
	 * entry shares both, that earlier index is selected rather than the one just appended.
	 */
	public void addTemplate(Template template, boolean setCurrent)
	{
		m_templates.add(template);
		if (setCurrent)
			setCurrentTemplate(template.getName(), template.isClone());
	}

	public ArrayList getTemplates()
	{
		return getTemplates(ALL_TEMPLATES);
	}

	/**
	 * Fills the list on first use. An unknown type returns null. Filtered results keep the list
	 * order, so "General" templates come first.
	 */
	public ArrayList getTemplates(int type)
	{
		if (m_templates == null)
			fillTemplateList();

		if (type == ALL_TEMPLATES)
		{
			return m_templates;
		}
		else if (type == DEF_TEMPLATES)
		{
			ArrayList defTemplates = new ArrayList();
			for (int i = 0; i < m_templates.size(); i++)
			{
				Template template = (Template)(m_templates.get(i));
				if (!template.isClone())
				{
					defTemplates.add(template);
				}
			}
			return defTemplates;
		}
		else if (type == CLONE_TEMPLATES)
		{
			ArrayList clones = new ArrayList();
			for (int i = 0; i < m_templates.size(); i++)
			{
				Template template = (Template)(m_templates.get(i));
				if (template.isClone())
				{
					clones.add(template);
				}
			}
			return clones;
		}
		return null;
	}

	/**
	 * Validation runs unless the system property
	 * oracle.sysman.assistant.dbca.skipTemplateValidation is "true". Host attributes are
	 * initialized only after validation passes and before the parse. Failed validation, an
	 * IOException or a SAXException yields false. The parse branch is chosen by the template's
	 * clone flag.
	 */
	public boolean loadTemplate(Template template, Host host)
	{
		String defaultPath = getDefaultTemplateLocation();
		boolean valid;
		try
		{
			String templatePath = defaultPath + template.getFileName();
			valid = true;
			// Validate template only if there is no user defined property
			if (!Boolean.getBoolean("oracle.sysman.assistant.dbca.skipTemplateValidation")) {
				valid = validateTemplate(templatePath, host, template.isClone());
			}
			if (!valid) {
				return false;
			}
			host.initializeAttributes();
			if (template.isClone())
			{
				parseCloneTemplate(defaultPath + template.getFileName(), host);
			}
			else
			{

				parseTemplate(defaultPath + template.getFileName(), host);
			}
			return true;
		}
		catch (IOException e)
		{
			Trace.out(e);
			return false;
		}
		catch (SAXException e)
		{
			Trace.out(e);
			return false;
		}
	}

	/**
	 * Returns false only when validateXML reports a non-empty error. In that case the user is
	 * shown the syntax-error message with the path, and the error is traced. A null or blank path,
	 * a missing schema or any exception during validation is traced and still treated as valid.
	 */
	public boolean validateTemplate(String templateXMLPath, Host host, boolean isCloneTemplate){
		if(templateXMLPath != null && templateXMLPath.trim().length()>0){
			File template = new File(templateXMLPath);
			try
			{
				URL templateXML = template.toURI().toURL();
				// The schema is loaded from the classpath, and which one is used depends on
				// isCloneTemplate.
				URL templateSchema = TemplateManager.class
						.getResource(isCloneTemplate ? CLONE_TEMPLATE_SCHEMA_FILE
								: TEMPLATE_SCHEMA_FILE);
				String errorMessage = XMLUtils
						.validateXML(templateXML, templateSchema);
				if (errorMessage != null && errorMessage.length() > 0)
				{
					host
							.getMessageHandler()
							.showMessage(
									MessageFormat
											.format(
													BackendResource
															.getBackendResource()
															.getMessageResource()
															.getString(
																	"TEMPALTE_XML_SYNTACTICALLY_INCORRECT"),
													new String[] { templateXMLPath }),
									2,
									1, 0);
					Trace.out("Tempalte validation failed with message: "
							+ errorMessage);
					return false;
				}
				else
				{
					Trace.out("Validation of template is succussful");
				}
			}
			catch(Exception e){
				Trace.out(e);
			}
		}
		return true;
	}

	/**
	 * Parses only when the selection changed since the last successful load. For example, with
	 * current 2 and loaded 2 it returns true without touching the Host. If the load fails,
	 * m_loadedTemplate keeps its old value, so the next call tries again.
	 */
	public boolean loadCurrentTemplate(Host host)
	{

		boolean loaded = true;
		if (m_currentTemplate != m_loadedTemplate)
		{
			// Cleared before loading so that a jar path from a previous clone template cannot
			// outlive it. parseCloneTemplate sets it again.
			m_dataFileName = null;
			loaded = loadTemplate(getCurrentTemplate(), host);
			if (loaded)
				m_loadedTemplate = m_currentTemplate;
		}
     
          return loaded;
	}

	/**
	 * Rebuilds m_templates from the directory listing. If the directory cannot be listed, the list
	 * stays empty and the selection is left untouched. Each kept file gets a localized display
	 * name when the properties mapping and the resource bundle both know it.
	 */
	private void fillTemplateList()
	{
		m_templates = new ArrayList();
		String templateDirName = getDefaultTemplateLocation();
		File templateDir = new File(templateDirName);
		String[] templates = null;
		String name = null;
		ResourceBundle rbundle = BackendResource.getBackendResource().getStringResource();
		try
		{
			templates = templateDir.list();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}

		if (templates == null)
		{
			return;
		}

		for (int i = 0; i < templates.length; i++)
		{
			// The recovery-catalog template is listed only when the run is neither custom-create
			// nor interactive. Every other file must carry one of the two template extensions.
			if(((!m_cmdArgs.isCustomCreate() && !m_cmdArgs.isInteractive())
				|| !templates[i].equals(RMAN_TEMPLATE)) &&
				(templates[i].endsWith(DEF_TEMPLATE_EXT) ||
				templates[i].endsWith(CLONE_TEMPLATE_EXT)))
			{
				Template template = new Template(templates[i]);
				// Spaces become underscores before lookup, so "General Purpose" is searched as
				// "General_Purpose".
				String templateMsgID = findTemplateMapping(template.getName().replace(' ','_'));
				if (templateMsgID != null && !templateMsgID.trim().equals(""))
					try {
						template.setDisplayName(rbundle.getString(templateMsgID.trim()));
					} catch (MissingResourceException ex) {
						// It is ok..will take default value
					}
				m_templates.add(template);
			}
		}
		// The list is sorted by display name, then split so that templates whose internal name
		// contains "General" come first, each group keeping its sorted order. For example, Custom
		// Database, Data Warehouse and General Purpose become General Purpose, Custom Database,
		// Data Warehouse.
		if (m_templates.size() > 0) {

			//sort the template list in ascending order alphabetically
			Collections.sort(m_templates, this);
			//puting the general purpose template as first element of the list
			ArrayList gpList = new ArrayList();
			ArrayList nonGpList = new ArrayList();
			Template nameTemplate =null;
			for(int i=0;i<m_templates.size();i++){
				nameTemplate = (Template)m_templates.get(i);
				name = nameTemplate.getName();
				if(name.contains("General")){
					gpList.add(m_templates.get(i));
				}
				else{
					nonGpList.add(m_templates.get(i));
				}
			}
			for(int j=0;j<nonGpList.size();j++){
				gpList.add(nonGpList.get(j));
			}
			m_templates = gpList;
			// m_templates is already non-null here, so setCurrentTemplate does not fill the list
			// again. If no clone template named "General Purpose" exists, the first entry is
			// forced as the selection.
			setCurrentTemplate("General Purpose", true);

			if (m_currentTemplate == -1) {
				// Force selection of first template
				m_currentTemplate = 0;
			}
		}

	}

	/**
	 * Returns the matching property value itself, with the case it has in the properties file, for
	 * use as a resource-bundle key. It returns null when no value equals the name, ignoring case.
	 */
	private String findTemplateMapping(String templateName) {
		String value;
		String key = null;
		Enumeration e = m_templateIDs.propertyNames();
		while (e.hasMoreElements()) {
			key = (String)e.nextElement();
			value = m_templateIDs.getProperty(key);
			if (value.equalsIgnoreCase(templateName))
				return value;
		}
		return null;
	}

	/**
	 * Builds the document that fits the current template type and Host mode (see
	 * createTemplateDocument(Host)), then writes it into templateDir, or into the default location
	 * when templateDir is null or empty.
	 */
	public void createTemplate(String templateDir, String templateFile,Host host) throws IOException
	{
		XMLDocument doc;

		Trace.out("Creating TemplateDocument");

		doc = createTemplateDocument(host);

		Trace.out("Saving XML Document");

		saveXMlDocument(doc, templateDir, templateFile, host);

		Trace.out("After Saving XML Document");
	}

	/**
	 * Reads the current template file back as a DOM without whitespace nodes. A SAXException is
	 * ignored, and whatever document the parser holds afterwards is returned. Needs a current
	 * template.
	 */
	public XMLDocument createTemplateDocument() throws IOException
	{
		Template template = getCurrentTemplate();
		String templateFile = getDefaultTemplateLocation() + template.getFileName();
		DOMParser parser = new DOMParser();

		parser.setPreserveWhitespace(false);
		URL xmlURL = TemplateLauncher.createFileURL(templateFile);
		try
		{
			parser.parse(xmlURL);
		}
		catch (SAXException e)
		{
		}
		return parser.getDocument();
	}

	/**
	 * Picks the builder: a clone template always gets the clone document. Otherwise a cluster Host
	 * in add-instance mode gets the add-instance document, and every other case gets the plain
	 * database document.
	 */
	public XMLDocument createTemplateDocument(Host host) throws IOException
	{
		Template template = getCurrentTemplate();
		if (template != null &&
			template.isClone())
			return createCloneTemplateDocument(host);
		else
		{
			if (host.isOPS())
			{
				Trace.out("TemplateManager->createTemplateDocument: Creating Summary Template for OPS");
				if (host.isModeSet(Host.ADD_INSTANCE_MODE))
				{
					Trace.out("TemplateManager->createTemplateDocument: in add instance selection mode");
					return addInstanceTemplateDocument(host);
				}
				else
				{
					Trace.out("TemplateManager->createTemplateDocument: in create db mode");
					return createOPSDBTemplateDocument(host);
				}
			}
			else
			{
				return createDBTemplateDocument(host);
			}
		}
	}

	/**
	 * Builds a reduced document holding only init parameters plus datafiles, tablespaces and redo
	 * groups, in the order the storage attributes return them. It has no control-file, common,
	 * variable or script sections. The name attribute is the INSTANCE_ADDITION message filled with
	 * the modified instance and node names.
	 */
	public XMLDocument addInstanceTemplateDocument(Host host) throws IOException
	{
		XMLDocument doc = new XMLDocument();
		XMLElement root, storageRoot;
		XMLAttr attr;
		DatabaseStorageAttributes m_storageAttr = host.getDBStorageAtributes();
		root = (XMLElement)doc.createElement("DatabaseTemplate");

		attr = (XMLAttr)doc.createAttribute("name");
		ResourceBundle rbundle = BackendResource.getBackendResource().getStringResource();
		String [] values = new String[2];
		values[0] =  host.getCommonAttributes().getOPSAttributes().getModifiedInstanceName();
		values[1] =  host.getCommonAttributes().getOPSAttributes().getModifiedNodeName();
		String headerString = MessageFormat.format(rbundle.getString("INSTANCE_ADDITION"), (Object[])values);
		attr.setNodeValue(headerString);

		root.setAttributeNode(attr);

		attr = (XMLAttr)doc.createAttribute("description");
		attr.setNodeValue("");
		root.setAttributeNode(attr);

		attr = (XMLAttr)doc.createAttribute("version");
		attr.setNodeValue(host.getCurrentVersion());
		root.setAttributeNode(attr);

		doc.appendChild(root);

		new InitParamHandler(host).createElement(doc, root);

		storageRoot = (XMLElement)doc.createElement("StorageAttributes");
		root.appendChild(storageRoot);

		String[] datafilesNames = m_storageAttr.getDatafileNames();

          for (int i = 0; i < datafilesNames.length; i++ ) {
			new DatafileHandler(m_storageAttr.getDatafile(datafilesNames[i]), datafilesNames[i]).createElement(doc, storageRoot);
          }

		String[] tblSpaceNames = m_storageAttr.getTablespaceNames();

          for (int i = 0; i < tblSpaceNames.length; i++ ) {
			new TablespaceHandler(m_storageAttr.getTablespace(tblSpaceNames[i]), tblSpaceNames[i]).createElement(doc, storageRoot);
          }

		String[] redoGroupIds = m_storageAttr.getRedoLogGroupIDs();

          for (int i = 0; i < redoGroupIds.length; i++) {
			new RedoLogGroupHandler(m_storageAttr.getRedoLogBean(redoGroupIds[i]), redoGroupIds[i]).createElement(doc, storageRoot);
          }

          return doc;

	}

	public XMLDocument createOPSDBTemplateDocument(Host host) throws IOException
	{
		return createDBTemplateDocument(host);
	}

	/**
	 * A null template name or description is written as a single space. Sections follow a fixed
	 * order: common, variables, scripts, pluggable databases (only when the PDB list is
	 * non-empty), init parameters, then StorageAttributes with the control file, datafiles,
	 * tablespaces and redo groups.
	 */
	public XMLDocument createDBTemplateDocument(Host host)
	{
		XMLElement root, storageRoot;
		XMLAttr attr;
		DatabaseStorageAttributes m_storageAttr = host.getDBStorageAtributes();
		XMLDocument doc = new XMLDocument();
		root = (XMLElement)doc.createElement("DatabaseTemplate");

		attr = (XMLAttr)doc.createAttribute("name");
		String templName = host.getTemplateName();
		if (templName == null)
			templName = " ";
		attr.setNodeValue(templName);
		root.setAttributeNode(attr);

		attr = (XMLAttr)doc.createAttribute("description");
		String templDesc = host.getTemplateDesc();
		if (templDesc == null)
			templDesc = " ";
		attr.setNodeValue(templDesc);
		root.setAttributeNode(attr);

		attr = (XMLAttr)doc.createAttribute("version");
		attr.setNodeValue(host.getCurrentVersion());
		root.setAttributeNode(attr);

		doc.appendChild(root);

		new CommonHandler(host).createElement(doc, root);
		new VariableHandler(host).createElement(doc, root);
		new ScriptHandler(host).createElement(doc, root);
		if(host.getDBStorageAtributes().m_pdbBeanList.size() > 0) {
			new PluggableDatabaseHandler(host.getDBStorageAtributes()).createElement(doc, root);
		}
		new InitParamHandler(host).createElement(doc, root);

		storageRoot = (XMLElement)doc.createElement("StorageAttributes");
		root.appendChild(storageRoot);

		ControlFileBean ctlFileBean = m_storageAttr.getControlFileAttribute();
		new ControlFileHandler(ctlFileBean, "Controlfile").createElement(doc, storageRoot);

		String[] datafilesNames = m_storageAttr.getDatafileNames();
		// Arrays.asList is backed by the array, so this sort orders datafilesNames in place and
		// datafiles are written by name.
		List<String>datafilesNamesList=Arrays.asList(datafilesNames);
		Collections.sort(datafilesNamesList);
		for  (String dataFileName : datafilesNamesList){
			new DatafileHandler(m_storageAttr.getDatafile(dataFileName), dataFileName).createElement(doc, storageRoot);
		}

		HashMap<Integer, ArrayList<String>> conIdtbNameMap = m_storageAttr.getConIdTableSpaceNameMap();
		// The key set is copied so container ids can be sorted. Tablespaces are written container
		// by container in ascending id, and by name within each container.
		List<Integer> conIdKeys = Arrays.asList(conIdtbNameMap.keySet().toArray(new Integer[0]));
		Collections.sort(conIdKeys);
		for(Integer conId : conIdKeys) {
			ArrayList<String>tbNamesList = conIdtbNameMap.get(conId);
			// Sorts the list held inside the storage map in place, not a copy.
			Collections.sort(tbNamesList);
			String tblSpaceNames[] = new String[tbNamesList.size()];
			tbNamesList.toArray(tblSpaceNames);

			for(int i = 0; i < tblSpaceNames.length; i++) {
				new TablespaceHandler(m_storageAttr.getTablespace(tblSpaceNames[i],conId.intValue() ), tblSpaceNames[i]).createElement(doc, storageRoot);
			}
		}
		String[] redoGroupIds = m_storageAttr.getRedoLogGroupIDs();

		for (int i = 0; i < redoGroupIds.length; i++)
		{
			new RedoLogGroupHandler(m_storageAttr.getRedoLogBean(redoGroupIds[i]), redoGroupIds[i]).createElement(doc, storageRoot);
		}

		return doc;
	}

	public void createDBTemplate(String templateFile, Host host ) throws IOException
	{
		createDBTemplate(getDefaultTemplateLocation(), templateFile, host);
	}

	public void createDBTemplate(String templateDir, String templateFile, Host host) throws IOException
	{
		XMLDocument doc;

		doc = createDBTemplateDocument(host);

		saveXMlDocument(doc, templateDir, templateFile, host);
	}

	/**
	 * Writes into the default template location.
	 */
	private void saveXMlDocument(XMLDocument doc, String templateName, Host host) throws IOException
	{
		saveXMlDocument(doc, getDefaultTemplateLocation(), templateName, host);
	}

	/**
	 * The file under templateDir is created or overwritten and encoded in UTF-8. The writer is
	 * closed in the finally block even when printing fails.
	 */
	private void saveXMlDocument(XMLDocument doc, String templateDir, String templateName, Host host) throws IOException
	{
		if((null == templateDir) || (true == templateDir.isEmpty()))
		{
			templateDir = getDefaultTemplateLocation();
		}
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(templateDir + File.separator + templateName), UTF8));

		try {
			doc.print(out);
		} finally {
			out.close();
		}
	}

	/**
	 * Builds a clone template document. The root carries name, description, version and, when set,
	 * onlinebackup and snapshottemplate flags plus RMAN tag and backup handles for cloud
	 * templates. Storage holds datafile and tempfile clone entries, the control file and redo
	 * groups rather than tablespace definitions.
	 */
	public XMLDocument createCloneTemplateDocument(Host host) throws IOException
	{
		DatabaseStorageAttributes m_storageAttr = host.getDBStorageAtributes();
		XMLDocument doc = new XMLDocument();
		XMLElement root, storageRoot;
		String templName, templDesc;
		XMLAttr attr;

            // Set the <?xml version="1.0" ?>
            doc.setVersion("1.0");
		root = (XMLElement)doc.createElement("DatabaseTemplate");

		attr = (XMLAttr)doc.createAttribute("name");
		templName = host.getTemplateName();
		if (templName == null)
			templName = " ";
		attr.setNodeValue(templName);
		root.setAttributeNode(attr);

		attr = (XMLAttr)doc.createAttribute("description");
		templDesc = host.getTemplateDesc();
		if (templDesc == null)
			templDesc = " ";
		attr.setNodeValue(templDesc);
		root.setAttributeNode(attr);

		attr = (XMLAttr)doc.createAttribute(TEMPLATE_VERSION);
		attr.setNodeValue(host.getCurrentVersion());
		root.setAttributeNode(attr);

		doc.appendChild(root);
		// These attributes are set after the root was appended, which still places them on the
		// same root element.
		if (isOnlineBackupTemplate()) {
			attr =(XMLAttr)doc.createAttribute(TEMPLATE_ONLINE_BACKUP);
			attr.setNodeValue("true");
			root.setAttributeNode(attr);
		}

		if (isSnapshotTemplate()) {
			attr =(XMLAttr)doc.createAttribute(SNAPSHOT_TEMPLATE);
			attr.setNodeValue("true");
			root.setAttributeNode(attr);
		}

		CloudUploadAttributes cloudUploadAttributes = host.getCloudUploadAttributes();
		if (cloudUploadAttributes != null && cloudUploadAttributes.isCloudTemplate()) {
			attr =(XMLAttr)doc.createAttribute(RMAN_TAG);
			attr.setNodeValue(cloudUploadAttributes.getRmanTag());
			root.setAttributeNode(attr);

			attr =(XMLAttr)doc.createAttribute(CONTROL_FILE_BACKUP_HANDLE);
			attr.setNodeValue(cloudUploadAttributes.getControlFileBackupHandle());
			root.setAttributeNode(attr);

			attr =(XMLAttr)doc.createAttribute(DATA_FILE_BACKUP_HANDLE);
			attr.setNodeValue(cloudUploadAttributes.getDataFileBackupHandle());
			root.setAttributeNode(attr);
		}

		new CommonHandler(host).createElement(doc, root);
		new VariableHandler(host).createElement(doc, root);
		new ScriptHandler(host).createElement(doc, root);
		if(host.getDBStorageAtributes().m_pdbBeanList.size() > 0) {
			// Only PDBs that have datafiles in the clone bean are written. If none qualify, the
			// PluggableDatabase section is left out entirely.
			ArrayList<PluggableDatabaseBean> cleanPDBList = getPDBsPresentInBackupFile(host);
			if(cleanPDBList !=null && !cleanPDBList.isEmpty()) {
				new PluggableDatabaseHandler(cleanPDBList).createElement(doc, root);
			}
		}
		new InitParamHandler(host, true).createElement(doc, root);

		storageRoot = (XMLElement)doc.createElement("StorageAttributes");
		root.appendChild(storageRoot);

		new DatafileCloneHandler(host.getDBStorageAtributes().getCloneDatabaseBean(), host).createElement(doc, storageRoot);
            new CloneTempfileHandler(host.getDBStorageAtributes()).createElement(doc, storageRoot);

		ControlFileBean ctlFileBean = m_storageAttr.getControlFileAttribute();
		new ControlFileHandler(ctlFileBean, "Controlfile").createElement(doc, storageRoot);
		String[] redoGroupIds = m_storageAttr.getRedoLogGroupIDs();

		for (int i = 0; i < redoGroupIds.length; i++) {
			new RedoLogGroupHandler(m_storageAttr.getRedoLogBean(redoGroupIds[i]), redoGroupIds[i]).createElement(doc, storageRoot);
		}
		return doc;
	}

	/**
	 * Writes into the default template location under templateName.
	 */
	public void createCloneTemplate(String templateName, Host host ) throws IOException
	{
		XMLDocument doc;

		doc = createCloneTemplateDocument(host);

		saveXMlDocument(doc, templateName, host);
	}

	/**
	 * Parses a clone template with one handler per element, copies the results into the Host and
	 * then adjusts clone-specific state. The tempfile handler is kept in a local variable because
	 * its collected attributes are read back after the parse.
	 */
	public void parseCloneTemplate(String templateName, Host host)
			throws IOException, SAXException
	{

		SAXParser parser = new SAXParser();
		ParseManager parseMngr = new ParseManager();
		CloneTempfileHandler tempHandler = new CloneTempfileHandler(host.getDBStorageAtributes());

		parseMngr.setElementHandler("CommonAttributes", new CommonHandler(host));
		parseMngr.setElementHandler("Variables", new VariableHandler(host));
		parseMngr.setElementHandler("PluggableDatabase", new PluggableDatabaseHandler());
		parseMngr.setElementHandler("CustomScripts", new ScriptHandler(host));
		parseMngr.setElementHandler("InitParamAttributes", new InitParamHandler(host));
		parseMngr.setElementHandler("DataFiles", new DatafileCloneHandler());
		parseMngr.setElementHandler("TempFiles", tempHandler);
		parseMngr.setElementHandler("ControlfileAttributes", new ControlFileHandler());
		parseMngr.setElementHandler("RedoLogGroupAttributes", new RedoLogGroupHandler());
		parser.setContentHandler(parseMngr);

		InputStreamReader in = new InputStreamReader(new FileInputStream(templateName), UTF8);

		parser.parse(in);

		//get the attributes
		getParsedAttributes(host, parseMngr.getAttributeList());
		CloneDatabaseBean cloneDBBean = host.getDBStorageAtributes().getCloneDatabaseBean();
		// get the jarfile
		m_dataFileName = cloneDBBean.getJarFileName();
		File jarFile = new File(m_dataFileName);
		cloneDBBean.setJarFileName(jarFile.getName());
		cloneDBBean.setJarFileLocation(jarFile.getParent() + CommonAttributes.FILE_SEPARATOR);
		cloneDBBean.m_tempfiles = (Vector)tempHandler.getAttributes();
		// Now clear the vector of transportable datafiles.
		cloneDBBean.m_transportableDatafiles.removeAllElements();
		Trace.out("See for any transportable datafiles in TemplateManager.....");

		// The sample-schema datafile is added only when the Host needs sample schemas and the
		// current template has a properties mapping (isInstallTemplate). It uses the option's
		// default folder, file and tablespace names.
		if ( host.needSampleSchema() && isInstallTemplate() )
		{
			DatabaseOption option = host.getStepManager().getOption(StepID.SAMPLE_SCHEMA);
			String fileName = host.getCommonAttributes().getDatafileFolderInVars()
							+ option.getDefaultDatafileName();
			//create a new datafile bean for sample schema and add it to transportabledatafile vector in CloneDBBean
			Trace.out("create new clone data file for tp file.......");
			cloneDBBean.m_transportableDatafiles.addElement(new CloneDataFileAttributes(
															fileName,
															option.getDefaultTablespaceName(),
															"-1",
															StringUtil.getDoubleValue("130"),
															"PERMANENT" ));
		}


		host.getDBStorageAtributes().setCloneDatabaseBean(cloneDBBean);

		// modify control file property, get initParam attribute
		InitParamAttributes initAttr = host.getInitParamAttributes();
		DBParameter param = initAttr.getDBParameter("control_files");

		// Without OMF, control_files is simply included. With OMF it is excluded and made
		// optional, and a command-line datafile destination replaces db_create_file_dest.
		if (!initAttr.isOMFMode())
			param.setInclude(true);
		else {

                // It gets invoked only for OMF env for clone template

                if(m_cmdArgs.m_datafileDest != null && m_cmdArgs.m_datafileDest.length() > 0)
                {
                    DBParameter omfparam = initAttr.getDBParameter("db_create_file_dest");

                    Trace.out("dataFileDestination value is passed " + m_cmdArgs.m_datafileDest);
                    Trace.out("db_create_file_dest parameter is specified as : " +
                              omfparam.getStringValue());
                    Trace.out("updating db_create_file_dest parameter to dataFileDestination :  " +
                                                    m_cmdArgs.m_datafileDest);

                    omfparam.setValue(m_cmdArgs.m_datafileDest);
                }
			param.setMandatory(false);
			param.setInclude(false);

		}
	}

	/**
	 * Parses a default template with one handler per element, fills the Host through
	 * getParsedAttributes, then derives control_files. Unlike clone templates, datafiles and
	 * tablespaces are parsed as full definitions here.
	 */
	public void parseTemplate(String templateName, Host host) throws IOException, SAXException
	{
		SAXParser parser = new SAXParser();

		ParseManager parseMngr = new ParseManager();

		parseMngr.setElementHandler("CommonAttributes", new CommonHandler(host));
		parseMngr.setElementHandler("Variables", new VariableHandler(host));
		parseMngr.setElementHandler("CustomScripts", new ScriptHandler(host));
		parseMngr.setElementHandler("InitParamAttributes", new InitParamHandler(host));
		parseMngr.setElementHandler("PluggableDatabase", new PluggableDatabaseHandler());
		parseMngr.setElementHandler("ControlfileAttributes", new ControlFileHandler());
		parseMngr.setElementHandler("DatafileAttributes", new DatafileHandler());
		parseMngr.setElementHandler("RedoLogGroupAttributes", new RedoLogGroupHandler());
		parseMngr.setElementHandler("RollbackSegmentAttributes", new RollbackSegmentHandler());
		parseMngr.setElementHandler("TablespaceAttributes", new TablespaceHandler());

		parser.setContentHandler(parseMngr);

		InputStreamReader in = new InputStreamReader(new FileInputStream(templateName), UTF8);

		parser.parse(in);

		//get the attributes

		getParsedAttributes(host, parseMngr.getAttributeList());

		host.getDBOptionAttributes();

		InitParamAttributes initAttr = host.getInitParamAttributes();

		// get storage attribute
		DatabaseStorageAttributes storageAttr = host.getDBStorageAtributes();

		// modify control file property, get initParam attribute

		DBParameter param = initAttr.getDBParameter("control_files");

		// Without OMF, control_files is rebuilt from the parsed control-file bean. The OMF branch
		// treats control_files and db_create_file_dest the same way as parseCloneTemplate.
		if (!initAttr.isOMFMode())
                {
		     param.setValue(storageAttr.getControlFilesForInitParam(), true);
                }
		else
                {
                        if(m_cmdArgs.m_datafileDest != null && m_cmdArgs.m_datafileDest.length() > 0)
                        {
                              DBParameter omfparam = initAttr.getDBParameter("db_create_file_dest");

                              Trace.out("dataFileDestination value is passed " + m_cmdArgs.m_datafileDest);
                              Trace.out("db_create_file_dest parameter is specified as : " +
                                      omfparam.getStringValue());
                              Trace.out("updating db_create_file_dest parameter to dataFileDestination :  " +
                                                    m_cmdArgs.m_datafileDest);

                              omfparam.setValue(m_cmdArgs.m_datafileDest);
                        }
			param.setMandatory(false);
			param.setInclude(false);

		}

	}

	/**
	 * Parses only the DataFiles element of a clone template and returns the datafile jar file that
	 * element names. deleteTemplate uses it to see whether another template refers to the same
	 * jar.
	 */
	public String parseCloneTemplateForJarFile(String templateName, Host host)
		throws IOException, SAXException
	{

		SAXParser parser = new SAXParser();

		Trace.out("parsing " + templateName);
		ParseManager parseMngr = new ParseManager();
		CloneDatafileHandler dataHandler = new CloneDatafileHandler(
				host.getCloneAttributes());

		parseMngr.setElementHandler("DataFiles", dataHandler);
		parser.setContentHandler(parseMngr);

		InputStreamReader in = new InputStreamReader(new FileInputStream(
				templateName), UTF8);

		parser.parse(in);
		return dataHandler.getDatafilesJarFile();
	}

	/**
	 * Moves parsed beans into the Host's storage attributes and applies command-line overrides to
	 * the recovery area, global database name, redo size and control-file limits. Any exception
	 * inside the try block is only traced, and the remaining steps of that block are skipped. The
	 * recovery-area size default after the block runs regardless.
	 */
	private void getParsedAttributes(Host host, Vector attributeList)
	{
		// get the attribute values
		DatabaseStorageAttributes newStorageAttr = host.getDBStorageAtributes();
		// get initParam attribute
		InitParamAttributes initAttr = host.getInitParamAttributes();
		DBParameter param = initAttr.getDBParameter("db_recovery_file_dest");
		Vector<StorageDatafileBean> datafileList = new Vector<StorageDatafileBean>();
		ArrayList<PluggableDatabaseBean> pdbBeans = new ArrayList<PluggableDatabaseBean>();


		try
		{
			// unset fra hidden parameters based on automatic backup setting
			if (!m_cmdArgs.isInteractive() && param.isInclude() && !host.getCommandLineArguments().m_bSetRecoveryArea) {
				Trace.out("Unsetting DB_RECOVERY_FILE_DEST as recoveryAreaDestination is passed as NONE ");
				param.setInclude(false);
				initAttr.getDBParameter("db_recovery_file_dest_size").setInclude(false);
				host.getCommonAttributes().setAutomaticBackupSelected(false);
			}
		
		if( !m_cmdArgs.isInteractive()) {
			/**
			 * In the RAC case, if the FRA parameter is included in the template, it is unset
			 * when there is a single node or the location is not shared.
			 */ 
			if( host.isOPS() && param.isInclude() 
					&& host.getCommandLineArguments().m_recoveryAreaDest==null
					&& host.getCommandLineArguments().m_recoveryGroupName==null) { //checking for non-Local FRA
				
				String path =  host.getCommonAttributes().replaceVariables(param.getStringValue());
				String[] nodes = host.getCommonAttributes().getOPSAttributes().getNodeNames(); 
				boolean bOUIOneNodeCase = (nodes != null && nodes.length == 1) ? true :false;
				// An ASM path (leading "+") is kept. Otherwise the area is dropped when the
				// cluster has exactly one node or the resolved path is not shared across the
				// nodes.
				if(path.startsWith("+") == false && (bOUIOneNodeCase || !ClusterUtils.isShared(path,nodes))) {
					Trace.out("Unsetting DB_RECOVERY_FILE_DEST "+bOUIOneNodeCase+" "+path);
					param.setInclude(false);
					initAttr.getDBParameter("db_recovery_file_dest_size").setInclude(false);
					host.getCommonAttributes().setAutomaticBackupSelected(false);
				}
		 	}
		}
			// set the FRA destination from the command line
			if (host.getCommandLineArguments().m_recoveryAreaDest !=null &&
				host.getCommandLineArguments().m_recoveryAreaDest.trim().length() > 0)
			{
				Trace.out("Setting DB_RECOVERY_FILE_DEST: "+ host.getCommandLineArguments().m_recoveryAreaDest) ;
				param.setValue(host.getCommandLineArguments().m_recoveryAreaDest);
			}	
			
			if (host.getCommandLineArguments().m_gdbname != null) {
				host.getCommonAttributes().setGDBName(m_cmdArgs.m_gdbname);
			}
			
			  
			// Beans are sorted by type. Datafiles are only collected here and added after the
			// loop, once tablespaces are in place.
			for (int i = 0; i < attributeList.size(); i++)
			{
				if (attributeList.elementAt(i) instanceof ControlFileBean)
				{
					ControlFileBean ctlAttr = (ControlFileBean)attributeList.elementAt(i);
					
					if(ctlAttr !=null) {
						// Increase the maxdatafiles and 
						// adjust maxinstances, maxlogmembers and maxlogfiles if required
						updateControlfileAttributes(host,ctlAttr);
						
						ctlAttr.OMFMode = initAttr.isOMFMode();
					}
					newStorageAttr.setControlFileAttribute(ctlAttr);
				} else if (attributeList.elementAt(i) instanceof StorageDatafileBean) {
					datafileList.addElement((StorageDatafileBean)attributeList.elementAt(i));
				} else if (attributeList.elementAt(i) instanceof RedoLogGroupBean) {
					RedoLogGroupBean redoLogAttr = (RedoLogGroupBean)attributeList.elementAt(i);
					redoLogAttr.OMFMode = initAttr.isOMFMode();
					// A positive command-line redo size replaces the template's size for every
					// group and is given in MB.
					if(host.getCommandLineArguments().m_redoLogFileSize > 0) {
						redoLogAttr.setFileSize(host.getCommandLineArguments().m_redoLogFileSize);
						redoLogAttr.setFileUnit(StorageEntity.MBYTES.stringValue());
					}				
					newStorageAttr.addRedoLogGroup(redoLogAttr);
				} else if (attributeList.elementAt(i) instanceof RollbackSegmentBean) {
					RollbackSegmentBean tbsAttr = (RollbackSegmentBean)attributeList.elementAt(i);
					newStorageAttr.addRollbackSegment(tbsAttr);
				} else if (attributeList.elementAt(i) instanceof StorageTablespaceBean) {
					StorageTablespaceBean tbsAttr = (StorageTablespaceBean)attributeList.elementAt(i);
					Trace.out("Tablespace name before replacement : " + tbsAttr.getTablespaceName()) ;
					// Variables in tablespace names are replaced here, and the same replacement is
					// done on each datafile's tablespace below. Both sides must match for
					// getDatafilesOfTablespace to link them.
					String newTName = host.getCommonAttributes().replaceVariables(tbsAttr.getTablespaceName(), true);
					tbsAttr.setTablespaceName(newTName);
					Trace.out("Tablespace name after replacement : " + tbsAttr.getTablespaceName()) ;
					tbsAttr.OMFMode = initAttr.isOMFMode();
					newStorageAttr.addTablespace(tbsAttr);
				} else if (attributeList.elementAt(i) instanceof CloneDatabaseBean) {
					CloneDatabaseBean tbsAttr = (CloneDatabaseBean)attributeList.elementAt(i);
					newStorageAttr.setCloneDatabaseBean(tbsAttr);
					newStorageAttr.setIsClone(true);
                } else if(attributeList.elementAt(i) instanceof PluggableDatabaseBean){
					PluggableDatabaseBean tbsAttr = (PluggableDatabaseBean)attributeList.elementAt(i);
					pdbBeans.add(tbsAttr);
                }
			}
			Trace.out("is Template a CDB "+ (pdbBeans.size() > 0));
			setTemplateAsCDB(pdbBeans.size() > 0);
			// The CDB flag for the Host comes from the clone bean's source, while the manager's
			// own CDB flag above comes from whether PDB beans were parsed.
			host.getCommonAttributes().setIsCDB(host.getDBStorageAtributes().getCloneDatabaseBean().isSourceACDB());
			newStorageAttr.m_pdbBeanList = pdbBeans;
			newStorageAttr.setPdbCount(pdbBeans.size());
			for (int i = 0; i < datafileList.size(); i++)
			{
				if (datafileList.elementAt(i) instanceof StorageDatafileBean)
				{
					StorageDatafileBean dfAttr = (StorageDatafileBean)datafileList.get(i);
					dfAttr.OMFMode = initAttr.isOMFMode();
					Trace.out("container id for "+ dfAttr.getName() + " is "+ dfAttr.getContainerID());
					Trace.out("Tablespace before replacement : " + dfAttr.getTablespace()) ;
					String newTbs = host.getCommonAttributes().replaceVariables(dfAttr.getTablespace(), true);
					dfAttr.setTablespace(newTbs);
					Trace.out("Tablespace after replacement : " + dfAttr.getTablespace()) ;
					newStorageAttr.addDatafile(dfAttr);
				}
			}
			// Each tablespace receives the datafiles that share its name and container id. This is
			// why datafiles have to be added before this loop.
			Collection<StorageTablespaceBean> tableSpaces = newStorageAttr.getTablespaces();
			Iterator<StorageTablespaceBean> it = tableSpaces.iterator();
			while(it.hasNext()) {
				StorageTablespaceBean stb = it.next();
				List<StorageDatafileBean> newDatafilesList = newStorageAttr.getDatafilesOfTablespace(stb.getTablespaceName(), stb.getContainerID());
				Trace.out("Total number of datafile for " + stb.getTablespaceName() + " with container id " + stb.getContainerID() + " is " + newDatafilesList.size());
				stb.setDatafilesList(newDatafilesList);
			}			
		}
		catch (Exception e)
		{
			Trace.out(e);
		}

		// In creation or script-generation mode, an included recovery area with no size, or a size
		// of 0 MB, gets three times the database size in MB. For example, a database size of 2500
		// gives 7500 MB, and m_dynamicFRA is set.
		if ( host.isDBCreationMode() || host.isModeSet(Host.SCRIPT_GEN_MODE))
		{
			// For new and linked templates

			DBParameter paramRecoveryDest = initAttr.getDBParameter("db_recovery_file_dest");

			if (paramRecoveryDest.isInclude()) {
				DBParameter paramRecoverySize = initAttr.getDBParameter("db_recovery_file_dest_size");
				if (!paramRecoverySize.isInclude() || paramRecoverySize.getValueInMB()==0)
                                {

					// The value of this parameter is three times the size of database
					long fraSize = 3L * host.getVerifier().getDatabaseSize();

					Trace.out("Setting DB_RECOVERY_FILE_SIZE to default size: " + fraSize);

					paramRecoverySize.setValue(String.valueOf(fraSize));
					paramRecoverySize.setUnit(StorageEntity.MBYTES.intValue());

					m_dynamicFRA = true;
				}
			}

			Trace.out("Dynamic FRA " + m_dynamicFRA);
		}

	}

	/**
	 * Only for a cluster database in creation mode. Raises and caps control-file limits:
	 * maxdatafiles 1024 to 65534, maxinstances at least max(8 × nodes, 32) and the template value
	 * but at most 128, maxlogmembers 3 to 5, maxlogfiles at least instances × 2 × members and the
	 * template value but at most 1024.
	 */
	public void updateControlfileAttributes(Host host,ControlFileBean ctlAttr) {
	
		CommonAttributes commonAttr =  host.getCommonAttributes();
		// Change the max redo log and max data file numbers
        String dbAttr;
        int serverMax;
		if( commonAttr.isOPS() && host.isDBCreationMode()) {
			int maxDatafiles , maxLogMembers , maxLogfiles ;int maxInstances;
				 
			dbAttr = Integer.toString(ctlAttr.maxDatafiles);
			// Math.min of two constants always yields 65534.
			serverMax = Math.min(2000000, 65534); 
			maxDatafiles = Integer.parseInt(dbAttr) > 1024  ? Integer.parseInt(dbAttr) : 1024;
			maxDatafiles = maxDatafiles<serverMax? maxDatafiles : serverMax;
			ctlAttr.maxDatafiles = maxDatafiles;
			         
			
			try {
				// calculate MaxInstance  
				maxInstances = 8 * host.getClusterUtils().getNodes().length;
				maxInstances = maxInstances  > 32 ? maxInstances:32;
			
			} catch (ClusterException e) {
				maxInstances = 32; 
			}
			maxInstances = ctlAttr.maxInstances  > maxInstances ? ctlAttr.maxInstances : maxInstances;
			serverMax =  128;
			maxInstances = maxInstances<serverMax ?  maxInstances : serverMax;
			ctlAttr.maxInstances = maxInstances;
			         
			  
			dbAttr = Integer.toString(ctlAttr.maxLogMembers);  
			serverMax = 5;
			maxLogMembers  =  Integer.parseInt(dbAttr) > 3 ? Integer.parseInt(dbAttr): 3;
			maxLogMembers = maxLogMembers < serverMax ? maxLogMembers : serverMax;
			ctlAttr.maxLogMembers = maxLogMembers;
			// maxInstances * group per instance * max log members
			dbAttr = Integer.toString(maxInstances * 2 * maxLogMembers);  
			maxLogfiles =  Integer.parseInt(dbAttr) >ctlAttr.maxLogfiles ? Integer.parseInt(dbAttr) : ctlAttr.maxLogfiles;  
			serverMax = 1024;
			maxLogfiles  = maxLogfiles <serverMax ? maxLogfiles  : serverMax ;
			ctlAttr.maxLogfiles =  maxLogfiles; 
		}
	
	}
	/**
	 * Deletes the current template file. For a clone template loaded in this session, it first
	 * deletes its datafile jar pieces and backup control file, unless another clone template
	 * points at the same resolved jar path. Parsing another template can throw, in which case
	 * nothing is deleted.
	 */
	public void deleteTemplate(Host host)
		throws VariableNotFoundException, VariableFormatException, IOException, SAXException
	{
		CommonAttributes comnAttr = host.getCommonAttributes();
		Template template = getCurrentTemplate();
		String templateFile = getDefaultTemplateLocation() + template.getFileName();

		Trace.out("deleting template " + template.getFileName());
		// m_dataFileName is set only by parseCloneTemplate or setJarFileName. Without it, only the
		// template file itself is removed.
		if (template.isClone() == true &&
			m_dataFileName != null)
		{
			String strDataFile = comnAttr.replaceVariables(m_dataFileName);
			boolean bShared = false;

			// Search other clone datafiles
			ArrayList cloneTemplates = getTemplates(CLONE_TEMPLATES);

			for (int i = 0; i < cloneTemplates.size(); i++)
			{
				Template currTemplate = (Template)(cloneTemplates.get(i));

				if (!template.getFileName().equals(currTemplate.getFileName()))
				{
					Trace.out("checking for " + strDataFile + " file in " + currTemplate.getFileName());

					String jarFile = parseCloneTemplateForJarFile(getDefaultTemplateLocation() + currTemplate.getFileName(), host);

					Trace.out("jarfile found: " + jarFile);

					// Both paths are compared after variable replacement, so templates written
					// with different variables for the same location still count as shared.
					if(jarFile != null && strDataFile.equals(comnAttr.replaceVariables(jarFile)))
					{
						bShared = true;
						break;
					}
				}
			}

			if(!bShared)
			{
				File datafile =  new File(strDataFile);
				File parentDirectory =  datafile.getParentFile();
				Pattern pattern = null;
				// Matches the jar name followed by any digits, so "x.dfb" matches "x.dfb",
				// "x.dfb1" and "x.dfb23". The match ignores case on Windows.
				if (OsUtilsBase.isWindows())
					pattern = Pattern.compile(datafile.getName() + "[0-9]*",
							Pattern.CASE_INSENSITIVE);
				else
					pattern = Pattern.compile(datafile.getName() + "[0-9]*");
				if (parentDirectory != null)
				{
					for (String file : parentDirectory.list()) {
						Matcher matcher = pattern.matcher(file);
						if (matcher.matches()) {
							File dataFile = new File(parentDirectory,file);
							Trace.out("Deleting datafile:" + dataFile.getPath());
							dataFile.delete();
						}
					}
				}

				// Delete the backup controlfile of the clone template
				String bkupCtrlFileName = host.getDBStorageAtributes().getCloneDatabaseBean().getBackupControlfileName();
				if( null!= bkupCtrlFileName){
					String controlFileName = host.getCommonAttributes().replaceVariables(bkupCtrlFileName);
					File controlFile =  new File(controlFileName);
					controlFile.delete();				}
			}

		}
		//Delete the template
		File file = new File(templateFile);
		file.delete();
	}

	/**
	 * Rewrites the paths of the control-file copies starting at startIndex, every copy or every
	 * second one, and then rebuilds control_files while keeping its include flag. With 3 copies
	 * and alternate mode, calls with start 0 and 1 put copies 0 and 2 in one directory and copy 1
	 * in the other.
	 */
	public void updateControlFiles(Host host, String controlFileDir, int startIndex, boolean bAlternate ) {
		DatabaseStorageAttributes storageAttributes = host.getDBStorageAtributes();
                String dbUnique = "{DB_UNIQUE_NAME}";
		ControlFileBean controlAttr = storageAttributes.getControlFileAttribute();
		ArrayList<ControlFile> imageList = controlAttr.getcontrolFiles();
		InitParamAttributes initAttr = host.getInitParamAttributes();
		int incr = 1;

		if (bAlternate)
			incr = 2;

		for (int i=startIndex; i < imageList.size(); i=i+incr) {
			ControlFile image = imageList.get(i);

			// db_unique_name should be appended to the control file path
                        if(!controlFileDir.contains(dbUnique))
                            controlFileDir = controlFileDir + CommonAttributes.FILE_SEPARATOR + "{DB_UNIQUE_NAME}";
			image.setPath(controlFileDir);
			imageList.set(i, image);
		}
		DBParameter param = initAttr.getDBParameter("control_files");

		param.setValue(storageAttributes.getControlFilesForInitParam(), param.isInclude());
	}



	/**
	 * Moves every file location to datafileDir/{DB_UNIQUE_NAME}/. For example, "/u02/oradata"
	 * becomes "/u02/oradata/" + the marked DB_UNIQUE_NAME variable + "/". Control files use the
	 * raw directory passed in and receive the marker from updateControlFiles. Nothing happens for
	 * a null directory.
	 */
	public void updateDatafileDestination(Host host, String datafileDir)
	{
		Trace.out("updateDatafiles:datafileDir="+datafileDir);
		String controlPath  = datafileDir;
		if (datafileDir != null)
		{
			host.getCommonAttributes();
			String slash = CommonAttributes.FILE_SEPARATOR;
			InitParamAttributes initAttr = host.getInitParamAttributes();

			if (!datafileDir.endsWith(slash))
				datafileDir = datafileDir + slash;

			datafileDir = datafileDir + CommonAttributes.getVariableWithMarkers("DB_UNIQUE_NAME") +
					CommonAttributes.FILE_SEPARATOR;

			if (host.isOPS())
			{

                                // Cluster database: move the password file and spfile to the datafile location
				updatePasswordAndSPFiles(datafileDir, host);

			}
			DatabaseStorageAttributes storageAttributes = host.getDBStorageAtributes();

			DBParameter paramRecovery = initAttr.getDBParameter("db_recovery_file_dest");

                        DatabaseStorageAttributes dbStorageAttr = host.getDBStorageAtributes();

                // With a recovery area, control-file copies alternate between the datafile
                // directory and the recovery area. Without one, all copies go to the datafile
                // directory.
                if(paramRecovery.isInclude())
                {
               		//If Fast Recovery area is set (linked Templates case)
                	// update control files to be mirrored on the recovery file destination
                  	updateControlFiles(host, controlPath, 0, true);
                  	updateControlFiles(host, paramRecovery.getStringValue(), 1, true);
                }
                else
                {
                  	// Fast Recovery area is not set, for new, linked Templates
                    // update control files
                  	updateControlFiles(host, controlPath, 0, false);
                 }
			// User tablespace datafiles of each PDB are renamed into a subdirectory named after
			// the PDB, keeping their base file names.
			for(PluggableDatabaseBean pluggableDatabase:host.getDBStorageAtributes().getPdbBeanList())
            {
                    for(StorageTablespaceBean userTablespace : pluggableDatabase.getUserTableSpaces())
                    {
						for(StorageDatafileBean userDatafile : userTablespace.getDatafilesList())
                        {
							File name= new File(userDatafile.getName());
							String updatedDFDir = datafileDir + pluggableDatabase.m_pdbDBName + CommonAttributes.FILE_SEPARATOR;
							userDatafile.setName(updatedDFDir + name.getName());
                        }
                    }
            }
			// Clone templates only set the directory on each datafile, tempfile and transportable
			// file. With a CDB template, the directory is chosen by container id.
			if (getCurrentTemplate().isClone())
			{
				CloneDatabaseBean cloneDBBean = storageAttributes.getCloneDatabaseBean();
				for (int i = 0; i < cloneDBBean.getDatafiles().size(); i++)
			    {
					CloneDataFileAttributes datafile = (CloneDataFileAttributes)cloneDBBean.getDatafiles().get(i);
					if(isTemplateCDB()) {
						datafile.m_filepath = getDatafilePathForCDB(datafileDir,datafile.m_conId, dbStorageAttr);
					}
					else {
						datafile.m_filepath = datafileDir;
					}
				}
				// the PDBs' files (and tempfiles), which they took out of the clone bean, by container too
				for (PluggableDatabaseBean pdb : storageAttributes.getPdbBeanList())
					for (CloneDataFileAttributes datafile : pdb.getDatafiles())
						datafile.m_filepath = getDatafilePathForCDB(datafileDir, datafile.m_conId, dbStorageAttr);
				for (int i = 0; i < cloneDBBean.m_tempfiles.size(); i++)
			    {
					CloneTempfileAttributes tempfile = (CloneTempfileAttributes) cloneDBBean.m_tempfiles.elementAt(i);
					if(isTemplateCDB()) {
						tempfile.m_filepath = getDatafilePathForCDB(datafileDir,tempfile.m_conId, dbStorageAttr);
					}
					else {
						tempfile.m_filepath = datafileDir;
					}
				}
				// For tranportable datafiles
				for (int i = 0; i < cloneDBBean.m_transportableDatafiles.size(); i++)
			    {
					CloneDataFileAttributes datafile = (CloneDataFileAttributes) cloneDBBean.m_transportableDatafiles.elementAt(i);
					if(isTemplateCDB()) {
						datafile.m_filepath = getDatafilePathForCDB(datafileDir,datafile.m_conId, dbStorageAttr);
					}
					else {
						datafile.m_filepath = datafileDir;
					}
				}
			}
			else
			{
				// Default templates rename each datafile to the new directory plus its base name,
				// both in the tablespace lists and in the storage datafile map.
				String[] tablespaceNames= storageAttributes.getTablespaceNames();

				for (int i=0; i <tablespaceNames.length; i++)
				{
					StorageTablespaceBean tbsAttr =
							storageAttributes.getTablespace(tablespaceNames[i]);
					for (int j=0; j <tbsAttr.getDatafilesList().size(); j++)
					{
						StorageDatafileBean dfAttr = (StorageDatafileBean)tbsAttr.
								getDatafilesList().get(j);
						File name= new File(dfAttr.getName());
						String updatedDFDir = datafileDir;
						if(isTemplateCDB()) {
							updatedDFDir = getDatafilePathForCDB(datafileDir,dfAttr.getContainerID(), dbStorageAttr);
						}
						dfAttr.setName(updatedDFDir + name.getName());
					}
				}

				// Update the datafile bean list for all common datafiles

				String[] datafileNames = storageAttributes.getDatafileNames();

				for (int j = 0; j < datafileNames.length; j++) {
					StorageDatafileBean dataAttr = storageAttributes.getDatafile(datafileNames[j]);
					// The entry is removed under its old name and added back after renaming, since
					// getDatafile looks datafiles up by name.
					storageAttributes.removeDatafile(datafileNames[j]);
					File name = new File(dataAttr.getName());
					String updatedDFDir = datafileDir;
					if(isTemplateCDB()) {
						updatedDFDir = getDatafilePathForCDB(datafileDir,dataAttr.getContainerID(), dbStorageAttr);
					}
					dataAttr.setName(updatedDFDir + name.getName());
					storageAttributes.addDatafile(dataAttr);
				}
			}

			//store redo log group names before updating names
			String[] redoLogGrNames = storageAttributes.getRedoLogGroupIDs();
			host.setOriginalRedoLogGrNames(redoLogGrNames);

			for (int redo=0; redo <redoLogGrNames.length; redo++)
			{
				Trace.out("From template, RedoLogGrName="+redoLogGrNames[redo]);
				RedoLogGroupBean redoLogGroup =  storageAttributes.getRedoLogBean(redoLogGrNames[redo]);

				ArrayList<RedoFile> members =  redoLogGroup.getRedoMembers();

				for (int m= 0; m < members.size(); m++)
				{
					RedoFile member =  members.get(m);
					member.setPath(datafileDir);
					Trace.out("new file name "+member.getName());
					members.set(m, member);
				}
			}
		}
	}


	/**
	 * Returns the cdbSeed or specific PDB path to update tempfile, datafile and control file
	 * for the templates to respective location.
	 * @param datafileDir directory path of the data files
	 * @param conId container id of the datafile
	 * @param dbStorageAttr storage information from template
	 * @return the datafileDir or path specific to the PDB it belongs to.
	 */
	private String getDatafilePathForCDB(String datafileDir, int conId, DatabaseStorageAttributes dbStorageAttr)
	{
		String dataFilePath = null;
		// Container 1, or any container of a non-CDB template, stays in datafileDir. Container 2
		// goes to the "pdbseed" subdirectory. Any other id goes to a subdirectory named after its
		// PDB, for example con_id 3 of PDB "sales" to datafileDir + "sales" + separator. An
		// unknown id falls back to datafileDir.
		if(isTemplateCDB() && conId != 1){
			if(conId == 2) {
				dataFilePath = datafileDir+"pdbseed"+CommonAttributes.FILE_SEPARATOR;
			}
			else {
				PluggableDatabaseBean pdbattr = dbStorageAttr.getPluggableDB(conId);
				if(pdbattr != null) {
					dataFilePath = datafileDir+ pdbattr.m_pdbDBName + CommonAttributes.FILE_SEPARATOR;
				}
				else {
					Trace.out("ERROR > No PDB with con_id " + conId + " defined in Template. updating the datafile path to CDB root path");
					dataFilePath = datafileDir;
				}
			}
		}
		else {
			dataFilePath = datafileDir;
		}
		return dataFilePath;
	}

	/**
	 * Points the spfile and password file at datafileDir, which is normalized to the OS separator
	 * and given a trailing separator in both branches.
	 */
	public void updatePasswordAndSPFiles(String datafileDir, Host host) {

		datafileDir = CommonUtils.updatePathWithOSSeparator(datafileDir);

		if (datafileDir.startsWith("+")) {
			if (!datafileDir.endsWith(File.separator))
			    datafileDir = datafileDir + File.separator;
		}
		else {
			if (!datafileDir.endsWith(File.separator))
			    datafileDir = datafileDir + File.separator;
		}

		if (host.getInitParamAttributes().useSPFile())
		{
			// When generating from a template, the spfile becomes "spfile{SID}.ora" with the
			// variable left unresolved. Otherwise the existing spfile keeps its file name under
			// the new directory.
			if(host.isModeSet(Host.FROM_TEMPLATE_GEN_MODE)) {
				String sidVar = "{SID}";
				host.getInitParamAttributes().setSPFile(datafileDir + "spfile"+ sidVar+".ora");
			} else {
				File spfile = new File (host.getInitParamAttributes().getSPFile());
				host.getInitParamAttributes().setSPFile(datafileDir + spfile.getName());
			}
		}
		// The password file is "orapw" plus the SID. If variable replacement fails, the unreplaced
		// path is traced and still stored, trimmed.
		String pwdfile = "orapw" + host.getCommonAttributes().getSID();
		pwdfile = datafileDir + pwdfile;
		Trace.out("pwdfile: = " + pwdfile);
		try {
		pwdfile = host.getCommonAttributes().replaceVariables(pwdfile);
		}
		catch (VariableNotFoundException vnfe) {
			Trace.out(vnfe.getMessage());
		}
		catch (VariableFormatException vfe)
		{
			Trace.out(vfe.getMessage());
		}
		host.getCommonAttributes().setPasswordFile(pwdfile.trim());
	}


	public String getJarFileName()
	{
		return m_dataFileName;
	}

	public void setJarFileName(String jarFileName)
	{
		m_dataFileName = jarFileName;
	}

	/**
	 * True when the current template's name, with spaces turned into underscores, matches a
	 * properties value. Needs a current template.
	 */
	public boolean isInstallTemplate()
	{
		Trace.out("Selected Template by user:="+getCurrentTemplate().getName());
		String templateMsgID = findTemplateMapping(getCurrentTemplate().getName().replace(' ','_'));

		Trace.out("The Message Id to be searched:="+templateMsgID);
		if (templateMsgID != null && !templateMsgID.trim().equals(""))
			return true;

		return false;
	}

	public boolean isTemplateCDB(){
		return m_isCDBTemplate;
	}

	/**
	 * Set by getParsedAttributes from whether any pluggable database bean was parsed.
	 */
	public void setTemplateAsCDB(boolean isCDB) {
		m_isCDBTemplate = isCDB;
	}

	/**
	 * This flag will set whether template is for online backup or not.
	 * @param isOnlineBackupTemplate
	 */
	public void setOnlineBackupTemplate(boolean isOnlineBackupTemplate) {
		m_isOnlineBackupTemplate = isOnlineBackupTemplate;
	}

	public boolean isOnlineBackupTemplate() {
		return m_isOnlineBackupTemplate;
	}

	/**
	 * This flag will set whether template is for Snapshot Copy or not.
	 * @param isSnapshotTemplate
	 */
	public void setSnapshotTemplate(boolean isSnapshotTemplate) {
		m_isSnapshotTemplate = isSnapshotTemplate;
	}

	public boolean isSnapshotTemplate() {
		return m_isSnapshotTemplate;
	}

 // Backup TDE Wallet as auto login wallet
	public void setBackupTDEWalletAsAsutoLogin(boolean backupTDEWalletAsAutoLogin) {
         m_backupTDEWalletAsAutoLogin = backupTDEWalletAsAutoLogin;
	}    
    
	public boolean isBackupTDEWalletAsAutoLogin(){
         return m_backupTDEWalletAsAutoLogin;
	}
	   	
	/**
	 * Makes the next loadCurrentTemplate parse the current template again, even if it is
	 * unchanged.
	 */
	public void clearLoadedTemplate()
	{
		m_loadedTemplate = -1;
	}

	/** Interface method implementation for java.util.Comparator.
	 * Compares templates by display name.
	 */
	@Override
	public int compare(Object item1, Object item2){

		Template param1 = (Template)item1;
		Template param2 = (Template)item2;

		return 	param1.getDisplayName().compareTo(param2.getDisplayName());
	}

	public boolean isDynamicFRA() {
		return m_dynamicFRA;
	}

	/**
	 * Needs at least one argument, which is passed as the first argument of the SilentHost
	 * constructor.
	 */
	public static void main(String []args) {
		CommandLineArguments cmdArgs = new CommandLineArguments(args);
		Host host = new SilentHost(args[0], cmdArgs);
		host.getCommonAttributes();
		host.getCloneAttributes();


	}

	/**
	 * Keeps the non-null PDB beans whose container id has a non-empty datafile list in the clone
	 * bean. A null clone bean gives an empty list.
	 */
	private ArrayList<PluggableDatabaseBean> getPDBsPresentInBackupFile(Host host) {
		ArrayList<PluggableDatabaseBean>cleanPDBList = new ArrayList<PluggableDatabaseBean>();
		CloneDatabaseBean cloneDatabaseBean = host.getDBStorageAtributes().getCloneDatabaseBean();
		if(cloneDatabaseBean != null) {
			for(PluggableDatabaseBean pdb: host.getDBStorageAtributes().m_pdbBeanList) {
				if(pdb != null) {
					int contID = pdb.getContainerId();
					if(cloneDatabaseBean.getDatafiles(contID) != null && !cloneDatabaseBean.getDatafiles(contID).isEmpty()) {
						cleanPDBList.add(pdb);
					}
				}
			}
		}
		return cleanPDBList;
	}
}
