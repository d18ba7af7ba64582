/*
 * Writes and reads a host's initialization parameters, together with creation settings such as
 * database type, memory percentage, character sets, archive log mode and SPFILE. The handler keeps
 * the host's InitParamAttributes and CommonAttributes and changes them in place while parsing, so
 * getAttributes returns that same live object. createElement first runs initHandler to fill two
 * tag lists, then writes InitParams, MiscParams and SPfile under an InitParamAttributes element.
 * During parsing, startElement merges each initParam's attributes into the matching DBParameter
 * and endElement stores text values. When MiscParams closes, endElement recalculates the memory
 * parameters, setting either memory_target or sga_target and pga_aggregate_target from physical
 * memory, command-line options and the parsed settings.
 */
package oracle.sysman.assistants.dbca.backend.template;

import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.MemParams;
import oracle.sysman.assistants.dbca.backend.MemoryCalculator;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * This class is a handler for InitParam Attributes in the Custom template
 */
public class InitParamHandler extends ElementHandler
{

    /**
     * Element and attribute names, used both when writing and when matching names
     * case-insensitively during parsing.
     */
    public static final String SPFILEPARAMS = "SPfile";
    public static final String USE_SPFILE = "useSPFile";
    public static final String INITPARAMS = "InitParams";
    public static final String MISCPARAMS = "MiscParams";
    public static final String INITPARAM = "initParam";
    public static final String MAXUSER_CONN = "maxUserConn";
    public static final String PERCENTAGE_MEMTOSGA = "percentageMemTOSGA";
    public static final String CUSTOM_SGA = "customSGA";
    public static final String DATABASE_TYPE = "databaseType";
    public static final String ARCHIVELOG_MODE = "archiveLogMode";
    public static final String CHARSET_SELECTED = "characterSet";
    public static final String N_CHARSET_SELECTED = "nationalCharacterSet";
    public static final String INITPARAM_FILENAME = "initParamFileName";
    public static final String DV_ENABLED = "dataVaultEnabled";
    public static final String PRIMARY_KEY_OCID = "primaryKeyOCID";
    /**
     * Init parameter tags written as initParam elements; filled by initHandler.
     */
    private Vector tagList = new Vector();
    /**
     * Tags written as child elements of MiscParams.
     */
    private Vector miscTagList = new Vector();
    private StringBuffer elemValue = new StringBuffer();
    /**
     * Taken from the host rather than copied, so every parse change lands directly on the host's
     * parameters.
     */
    private InitParamAttributes m_initAttributes;
    private CommonAttributes m_commonAttributes;
    private boolean m_bClone;
    /**
     * True in add-instance mode, where only the modified instance's instance-specific parameters
     * are written.
     */
    private boolean m_bInstanceMgmt;
    private Host m_host;


    public InitParamHandler(Host host, boolean bClone)
    {
        m_initAttributes = host.getInitParamAttributes();
        m_commonAttributes = host.getCommonAttributes();
        m_bClone = bClone;
        m_host = host;
        m_bInstanceMgmt = host.isModeSet(Host.ADD_INSTANCE_MODE);
        // Starts the DV flag as false; only a parsed dataVaultEnabled element can turn it on.
        m_initAttributes.setDVEnabled(false);
    }
    
    /**
     * Same as the two-argument constructor with clone set to false.
     */
    public InitParamHandler(Host host)
    {
        this(host, false);
    }

    /**
     * Creates Initialization parameters list for xml formating.
     * 
     * Special Handling: Instance Specific Parameters are as follows: <initParam
     * instance="prodb1" name="db_cache_size" value="1" unit="512"/>
     * 
     */
    private void initHandler()
    {
        // Appends to both tag lists without clearing them first, so createElement should run only
        // once per handler to avoid duplicate tags.
        DBParameter dbParam = null;
        if (m_initAttributes != null)
        {
            // Instance specific init params for "Configure Instance" mode
            if (m_bInstanceMgmt)
            {
                // Instance mode writes only that instance's included parameters; no misc tags are
                // added, so MiscParams is written empty.
                String instanceName = m_commonAttributes.getOPSAttributes()
                        .getModifiedInstanceName();
                DBParameter sidParams[] = m_initAttributes
                        .getInstanceSpecificParams(instanceName);
                for (int i = 0; i < sidParams.length; i++)
                {
                    // Null entries and parameters not marked as included are skipped, both here
                    // and in the generic loop.
                    if (sidParams[i] != null && sidParams[i].isInclude())
                    {
                        tagList.addElement(new Tag(sidParams[i]));
                    }
                }
            }
            // Generic init params for other modes
            else
            {
                for (int i = 0; i < m_initAttributes.getNumOfParams(); i++)
                {

                    dbParam = m_initAttributes.getDBParameter(i);
                    if (dbParam != null && dbParam.isInclude())
                    {

                        tagList.addElement(new Tag(dbParam));
                    }
                }
                // Adding Misc Params
                if (m_host.isModeSet(Host.FROM_TEMPLATE_GEN_MODE) || m_host.isModeSet(Host.TEMPLATE_GEN_MODE))
                {
                    // Database type, maximum user connections and memory percentage are recorded
                    // only when generating a template or generating from one.
                    miscTagList.addElement(new Tag(DATABASE_TYPE, m_initAttributes.getDatabaseType()));
                    miscTagList.addElement(new Tag(MAXUSER_CONN, m_initAttributes.m_maxUserConn));
                    miscTagList.addElement(new Tag(PERCENTAGE_MEMTOSGA, m_initAttributes.m_percentageMemToSGA));
                }

                // The custom-SGA flag is written in every non-instance mode.
                miscTagList.addElement(new Tag(CUSTOM_SGA, m_initAttributes.m_bCustomSGA));

                // The Data Vault flag is written only for clone templates and reflects whether the
                // DV option is configured on the host.
                if (m_bClone)
                    miscTagList.addElement(new Tag(DV_ENABLED, m_host.getDBOptionAttributes().isOptionConfigured(StepID.DV)));

				String charset = m_initAttributes.getCharacterSet();
				String nationalCharset = m_initAttributes.getNationalCharacterSet();
				// Null or empty character sets are omitted, so reading the template later leaves
				// the current values alone.
				if(charset!= null && !charset.isEmpty()) {
					miscTagList.addElement(new Tag(CHARSET_SELECTED, charset));
				}
				if(nationalCharset!= null && !nationalCharset.isEmpty()) {
				      miscTagList.addElement(new Tag(N_CHARSET_SELECTED, nationalCharset));
				}

                miscTagList.addElement(new Tag(ARCHIVELOG_MODE, m_initAttributes.hasArchiveMode()));
                // Archive log mode and init file name are always written here; the KMS key OCID is
                // written only when it is non-empty.
                miscTagList.addElement(new Tag(INITPARAM_FILENAME, m_initAttributes.getInitFile()));
                // Setting KMS key OCID
		    if (m_host.getTDEKMSKeyOCID() != null && !m_host.getTDEKMSKeyOCID().isEmpty())
			miscTagList.addElement(new Tag(PRIMARY_KEY_OCID, m_host.getTDEKMSKeyOCID()));
            }

        }
    }

    public void createElement(XMLDocument doc, XMLElement parent)
    {
        // Builds the tag lists before the elements are created.
        initHandler();
        XMLElement root = (XMLElement) doc.createElement("InitParamAttributes");
        XMLElement root1 = (XMLElement) doc.createElement(INITPARAMS);
        // Each included parameter becomes an initParam element under InitParams.
        createAttributeElms(doc, root1, tagList, INITPARAM);
        root.appendChild(root1);
        XMLElement root2 = (XMLElement) doc.createElement(MISCPARAMS);
        createElements(doc, root2, miscTagList);
        root.appendChild(root2);
        XMLElement spfile = (XMLElement) doc.createElement(SPFILEPARAMS);
        // The SPfile element carries the useSPFile flag as "true" or "false" and the SPFILE path
        // as its text.
        createAttr(doc, spfile, USE_SPFILE, String.valueOf(m_initAttributes.useSPFile()));
        spfile.appendChild(doc.createTextNode(m_initAttributes.getSPFile()));
        root.appendChild(spfile);
        parent.appendChild(root);

    }

    @Override
    public void startElement(String name, Attributes atts)
    {
        DBParameter dbParam;
        // An initParam element with at least one attribute is merged into an existing parameter.
        // The name attribute must come before value and unit, because only name creates the
        // temporary parameter; for example, value="1" listed before name="db_cache_size" is
        // ignored.
        if (name.equalsIgnoreCase(INITPARAM) && atts.getLength() != 0)
        {
            String paramName = "";
            String sidName = null;
            DBParameter templateDbParam = null;
            for (int i = 0; i < atts.getLength(); i++)
            {
                if (atts.getQName(i).equalsIgnoreCase("instance"))
                    sidName = atts.getValue(i);
                else
                {
                    // storing it to temp template object
                    if (atts.getQName(i).equalsIgnoreCase("name"))
                    {
                        paramName = atts.getValue(i);
                        templateDbParam = new DBParameter(atts.getValue(i), "", true);
                    }
                    else if (atts.getQName(i).equalsIgnoreCase("value"))
                    {
                        if (templateDbParam != null)
                        {
                            templateDbParam.setValue(atts.getValue(i));
                        }

                    }
                    else if (atts.getQName(i).equalsIgnoreCase("unit"))
                    {
                        if (templateDbParam != null)
                        {
                            // The unit text from the template is turned into the internal unit
                            // code by Tag.getInternalUnit.
                            templateDbParam.setUnit(Tag.getInternalUnit(atts.getValue(i)));
                        }
                    }
                }
            }
            // Getting the actual DBParameter and copying the template
            // parameters
            if (sidName != null)
            {
                // For an instance-specific parameter that does not exist yet, an OPS parameter
                // with an empty value is added first and then looked up again, so the merge below
                // has a target.
                templateDbParam.setInstance(sidName);
                dbParam = m_initAttributes.getDBParameter(sidName, paramName);
                Trace.out("1. sidName:" + sidName + " paramName:" + paramName + " dbParam=" + dbParam);
                if (dbParam == null)
                {
                    m_initAttributes.addOPSParameter(sidName, paramName, "");
                    dbParam = m_initAttributes.getDBParameter(sidName, paramName);

                    Trace.out("2. sidName:" + sidName + " paramName:" + paramName + " dbParam=" + dbParam);
                }
            }
            else
                dbParam = m_initAttributes.getDBParameter(paramName);

            // Generic parameter names unknown to the attributes are skipped, and nothing is merged
            // for them.
            if (dbParam == null)

                return;
            // When the existing parameter is basic, the template copy is marked basic before its
            // attributes are copied across.
            if (dbParam.isBasic())
                templateDbParam.setBasic(true);
            dbParam.copyAttributesFrom(templateDbParam);
            if (paramName.equalsIgnoreCase("db_name"))
                m_commonAttributes.setGDBName(m_commonAttributes.getGDBName());
            else if (paramName.equalsIgnoreCase("instance_name"))
                m_commonAttributes.setSID(m_commonAttributes.getSID());
        }

        // Boolean.valueOf turns any value other than "true", in any case, into false.
        if (name.equalsIgnoreCase(SPFILEPARAMS))
        {
            for (int i = 0; i < atts.getLength(); i++)
            {
                if (atts.getQName(i).equalsIgnoreCase(USE_SPFILE))
                {
                    m_initAttributes.setUseSPFile(Boolean.valueOf(atts.getValue(i)));
                }
            }
        }

        // Each element's text starts empty.
        elemValue.setLength(0);
    }

    @Override
    public void endElement(String name)
    {
        // Integer.valueOf throws on empty or non-numeric text for the two numeric misc values.
        if (name.equalsIgnoreCase(MAXUSER_CONN))
            this.m_initAttributes.m_maxUserConn = Integer.valueOf(elemValue.toString()).intValue();
        else if (name.equalsIgnoreCase(PERCENTAGE_MEMTOSGA))
            this.m_initAttributes.m_percentageMemToSGA = Integer.valueOf(elemValue.toString()).intValue();
        else if (name.equalsIgnoreCase(CUSTOM_SGA))
            this.m_initAttributes.m_bCustomSGA = Boolean.valueOf(elemValue.toString()).booleanValue();
        else if (name.equalsIgnoreCase(DATABASE_TYPE))
            this.m_initAttributes.setDatabaseType(elemValue.toString(), false);
        else if (name.equalsIgnoreCase(ARCHIVELOG_MODE))
            this.m_initAttributes.setArchiveMode(Boolean.valueOf(elemValue
                    .toString()).booleanValue());
        else if (name.equalsIgnoreCase(CHARSET_SELECTED))
            this.m_initAttributes.setCharacterSet(elemValue.toString());
        else if (name.equalsIgnoreCase(N_CHARSET_SELECTED))
            this.m_initAttributes.setNationalCharacterSet(elemValue.toString());
        else if (name.equalsIgnoreCase(INITPARAM_FILENAME))
            this.m_initAttributes.setInitFile(elemValue.toString());
        else if (name.equalsIgnoreCase(PRIMARY_KEY_OCID))
            m_host.setTDEKMSKeyOCID(elemValue.toString());
        else if (name.equalsIgnoreCase(DV_ENABLED))
        {
            this.m_initAttributes.setDVEnabled(Boolean.valueOf(elemValue
                    .toString()));
        }
        else if (name.equalsIgnoreCase(SPFILEPARAMS))
                this.m_initAttributes.setSPFile(elemValue.toString());
            else if (name.equalsIgnoreCase(MISCPARAMS))
            {
                // MiscParams closes after its children, so all parsed misc values are in place
                // here. A command-line memory percentage above zero overrides the percentage from
                // the template.
                if (m_host.getCommandLineArguments().m_memPercentage > 0)
                    this.m_initAttributes.m_percentageMemToSGA = m_host.getCommandLineArguments().m_memPercentage;
                // Any command-line memory setting turns off custom SGA and takes the database type
                // from the command line.
                if (m_host.getCommandLineArguments().m_memPercentage > 0
                        || m_host.getCommandLineArguments().getTotalMemory() > 0)
                {
                    this.m_initAttributes.m_bCustomSGA = false;
                    this.m_initAttributes.setDatabaseType(
                            m_host.getCommandLineArguments().m_databaseType,
                            false);
                }
                Trace.out("CustomSGA flag: "
                        + this.m_initAttributes.m_bCustomSGA);
                Trace.out("Database Type: "
                        + this.m_initAttributes.getDatabaseType());
                Trace.out("Mem Percentage: "
                        + this.m_initAttributes.m_percentageMemToSGA);
                DBParameter dbParam = this.m_initAttributes
                        .getDBParameter("memory_target");
                // Memory is recalculated unless a custom SGA is kept without a positive, included
                // memory_target.
                if (!this.m_initAttributes.m_bCustomSGA
                        || (dbParam.isInclude() && dbParam.getValueInMB() > 0))
                {
                    // Template generation keeps the template's values and does no memory
                    // calculation.
                    if (!m_host.isModeSet(Host.TEMPLATE_GEN_MODE))
                    {
                        // The OS total is divided by 1024 to give megabytes.
                        long physicalMemoryMB = OsUtilsBase.getOsUtils()
                                .getTotalPhysicalMemory() / 1024;
                        long memoryMB = 0;
                        // An explicit total below physical memory sets the target and the
                        // percentage; for example, 8192 of 16384 MB gives 50%.
                        if (m_host.getCommandLineArguments().getTotalMemory() > 0
                                && m_host
                                        .getCommandLineArguments()
                                        .getTotalMemory() < physicalMemoryMB)
                        {
                            memoryMB = m_host.getCommandLineArguments()
                                    .getTotalMemory();
                            this.m_initAttributes.m_percentageMemToSGA = (int) ((memoryMB * 100) / physicalMemoryMB);
                        }
                        else
                        {
                            // A custom memory_target supplies the target size; otherwise the size
                            // is the percentage of physical memory. For example, 40% of 16384 MB
                            // is 655360 / 100, which truncates to 6553 MB.
                            if (this.m_initAttributes.m_bCustomSGA
                                    && this.m_initAttributes
                                            .getDBParameter(
                                                    "memory_target")
                                            .isInclude())
                            {
                                memoryMB = this.m_initAttributes
                                        .getDBParameter(
                                                "memory_target")
                                        .getValueInMB();
                                this.m_initAttributes.m_percentageMemToSGA =
                                        (int) ((memoryMB * 100) / physicalMemoryMB);
                            }
                            else
                                memoryMB = physicalMemoryMB * this.m_initAttributes.m_percentageMemToSGA / 100;
                        }
                        Trace.out("Total memory MB: " + memoryMB);
                        Trace.out("Physical memory MB: " + physicalMemoryMB);
                        // The target is raised to the calculator's minimum, which is converted
                        // from bytes to MB, and the percentage is recalculated to match.
                        if (memoryMB < MemoryCalculator.getMinMemoryTarget(m_host
                                .isOPS()) / 1024 / 1024)
                        {
                            memoryMB = MemoryCalculator
                                    .getMinMemoryTarget(m_host.isOPS()) / 1024 / 1024;
                            this.m_initAttributes.m_percentageMemToSGA = (int) ((memoryMB * 100) / physicalMemoryMB);
                            Trace.out("Adjusted total memory MB: " + memoryMB);
                        }
                        boolean bUseUnified = false;
                        {
                            // Unified memory is used only when memory_target is included, unified
                            // memory is feasible, and physical memory is at most 4096 MB.
                            bUseUnified = dbParam.isInclude()
                                    && MemoryCalculator
                                            .isUnifiedMemoryFeasible(m_host)
                                    && (physicalMemoryMB <= 4096);
                        }
                        if (bUseUnified)
                        {
                            // On Linux, /dev/shm must have at least memoryMB free, converted here
                            // from KB to MB, or the code falls back to separate SGA and PGA
                            // targets.
                            if (OsUtilsBase.isLinux())
                            {
                                long shmDevSize = OsUtilsBase.getOsUtils()
                                        .getFreeDiskSpaceInKB("/dev/shm") / 1024;
                                Trace.out("/dev/shm size in MB: " + shmDevSize);
                                if (shmDevSize < memoryMB)
                                {
                                    Trace.out("Not enough free space in /dev/shm. defaulting to SGA_TARGET");
                                    bUseUnified = false;
                                }
                            }
                        }
                        MemParams params = null;
                        Trace.out("bUseUnified " + bUseUnified);
                        // Use memory target when automatic memory management is requested on the command line
                        if (((m_host.getCommandLineArguments()
                                .isAutomaticMemoryManagement() && MemoryCalculator
                                .isUnifiedMemoryFeasible(m_host))) || bUseUnified)
                        {
                            // memory_target is also used when the command line asks for automatic
                            // memory management and unified memory is feasible, even if the checks
                            // above cleared bUseUnified.
                            if (!bUseUnified)
                            {
                                Trace.out("WARNING : Unified memory not feasible, still using memory target as it is specified in command line.");
                            }
                            // The memory target is stored as memoryMB with the unit set to
                            // megabytes.
                            dbParam.setValue(memoryMB);
                            dbParam.setUnit(StorageEntity.MBYTES.intValue());
                        }
                        else
                        {
                            // memory_target is excluded and the total is split into SGA and PGA
                            // targets. The database type code is 1 for MULTIPURPOSE, 2 for
                            // DATA_WAREHOUSING and 0 for any other type.
                            dbParam.setInclude(false);
                            int dbType = 0;
                            if (this.m_initAttributes.getDatabaseType()
                                    .equalsIgnoreCase(
                                            "MULTIPURPOSE"))
                                dbType = 1;
                            else if (this.m_initAttributes.getDatabaseType()
                                    .equalsIgnoreCase(
                                            "DATA_WAREHOUSING"))
                                dbType = 2;
                            // The calculator is told whether dispatchers are included, whether the
                            // current template is a clone, and whether the JSERVER option is
                            // selected.
                            boolean bMTS = m_host.getInitParamAttributes()
                                    .getDBParameter("dispatchers")
                                    .isInclude();
                            boolean bSeed = m_host.getTemplateManager()
                                    .getCurrentTemplate().isClone();
                            boolean bJVM = (m_host.getDBOptionAttributes()
                                    .isOptionSelected(StepID.JSERVER) ? true
                                    : false);
							// The calculator works in bytes, so 2048 MB becomes 2147483648; long
							// arithmetic keeps this from overflowing.
							long memory = memoryMB * 1024 * 1024;
							params = MemoryCalculator.calculateMemory(memory,
							        dbType, bMTS, bSeed, bJVM, false);
							dbParam = this.m_initAttributes
							        .getDBParameter("sga_target");
							// The calculated SGA and PGA sizes are converted from bytes back to
							// megabytes.
							dbParam.setValue(params.sga / 1024 / 1024);
							dbParam.setUnit(StorageEntity.MBYTES.intValue());

							dbParam = this.m_initAttributes.getDBParameter("pga_aggregate_target");
							dbParam.setValue(params.pga / 1024 / 1024);
							dbParam.setUnit(StorageEntity.MBYTES.intValue());
						}
					}
				}
			}

        // The buffer is cleared after every end tag, so the next element's text starts empty.
        elemValue.setLength(0);
    }

    @Override
    public void characters(char[] cbuf, int start, int len)
    {
        // Appends because a parser may deliver one element's text over several calls.
        elemValue.append(new String(cbuf, start, len));
    }

    @Override
    public Object getAttributes()
    {
        // Returns the host's own InitParamAttributes, including every change made while parsing.
        return m_initAttributes;
    }
}
