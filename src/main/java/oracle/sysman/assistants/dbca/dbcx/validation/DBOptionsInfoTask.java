/*
 * Builds an XML fragment that describes the database options of the source Oracle home for the
 * validation framework. extractInformation picks a platform option list and loads each option's
 * class by reflection. For each option it appends one DBOption element with its id, name,
 * comma-separated dependents and feasibility in that home, and wraps them all in a DBOptions
 * element. getCSVList formats the dependents. An option that fails is traced and left out, while
 * the rest are still reported.
 */
package oracle.sysman.assistants.dbca.dbcx.validation;

import java.util.HashMap;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.InformationTask;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;

public class DBOptionsInfoTask extends InformationTask
{

    private HashMap m_options = new HashMap();

    private String m_oraHome = null;

    private ConfigContext m_context;

    private StringBuffer resultXML = new StringBuffer();
    
    public static final String NAME = "name";

    public static final String ID = "id";
    
    public static final String DEPENDENTS = "depends_on";

    public static final String DBOPTIONS = "DBOptions";

    public static final String DBOPTION = "DBOption";

    public static final String FEASIBLE = "feasible";

    private final static StepID[] OPTION_IDS =
    { StepID.JSERVER, StepID.ORACLE_TEXT, StepID.XDB_PROTOCOLS, StepID.IMEDIA, StepID.CWMLITE, StepID.SPATIAL,
            StepID.OMS, StepID.SAMPLE_SCHEMA, StepID.EM_REPOSITORY, StepID.APEX, StepID.OWB, StepID.DV };

    /**
     * Same as the Unix list plus NET_EXTENSIONS, which is reported only on Windows.
     */
    private final static StepID[] OPTION_IDS_WINDOWS =
    { StepID.JSERVER, StepID.ORACLE_TEXT, StepID.XDB_PROTOCOLS, StepID.IMEDIA, StepID.CWMLITE, StepID.SPATIAL,
            StepID.OMS, StepID.SAMPLE_SCHEMA, StepID.EM_REPOSITORY, StepID.APEX, StepID.OWB, StepID.DV,
            StepID.NET_EXTENSIONS };

    public DBOptionsInfoTask()
    {

    }

    public String extractInformation(ConfigContext context)
    {
        DatabaseOption dbopt = null;

        this.m_context = context;

        m_oraHome = context.getSourceHome();

        OracleHome home = new OracleHome(context.getSourceHome());

        // Prepares the home once, before the loop calls feasible(home) on it for every option.
        home.initOptions();

        // for each known option, report its dependents and whether it is feasible in this home

        StepID[] steps = getOptionsList();

        resultXML.append(" <" + DBOPTIONS + ">\n");

        for (int m = 0; m < steps.length; m++)
        {

            StepID stepId = null;

            Class optionClass = null;

            String className = null;

            stepId = steps[m];
            // The try sits inside the loop, so a class that cannot be found, created or cast drops
            // only that one DBOption element.
            try
            {
            	 className = stepId.getStepClass();
                 // The step's class must exist, have a no-argument constructor usable by
                 // newInstance, and implement DatabaseOption. Otherwise an exception goes to the
                 // catch below.
                 optionClass = Class.forName(className);
                 dbopt = (DatabaseOption) optionClass.newInstance();
            	
                 // Each option becomes one element such as <DBOption id="X" name="N"
                 // depends_on="A,B" feasible="true" />, where id is the step's toString and
                 // depends_on comes from getCSVList.
                 resultXML.append( 
                         "<"+DBOPTION + " "+ID+"=\"" + stepId.toString() +  
                         "\" "+NAME+"=\"" + dbopt.getName() + "\" "+DEPENDENTS+"=\"" + getCSVList(dbopt.getDependents()) 
                         + "\" "+FEASIBLE+"=\"" + dbopt.feasible(home) + "\" />");

            }
            catch (Exception e)
            {
                Trace.out("DBOptions info task failed "+ e);
            }

        }

        // Logged after the loop whether or not some options failed.
        Trace.out("DBOptions info tak succeeded ");

        resultXML.append("\n </" + DBOPTIONS + ">");

        return resultXML.toString();
    }

    private StepID[] getOptionsList()
    {
        StepID[] options = null;

        // Unix is checked first. A platform that is neither leaves options null.
        if (OsUtilsBase.isUnix())
        {

            options = OPTION_IDS;
        }
        else if (OsUtilsBase.isWindows())
        {
            options = OPTION_IDS_WINDOWS;
        }

        return options;
    }

    public String getInfoDescription()
    {
        return "DBOptions Information";
    }

    private String getCSVList(StepID[] input)
    {
        String csvList = "";
        String option = null;

        // Null or empty input yields "".
        if (input != null && input.length > 0)
        {

            for (int i = 0; i < input.length; i++)
            {
                option = input[i].toString();

                if (option != null)
                {
                    // Each entry gets a leading comma, so [A, B] builds ",A,B", and the startsWith
                    // step below trims it to "A,B".
                    csvList += "," + option;
                }
            }

            if (csvList != null && csvList.endsWith(",") )
            {
                csvList = csvList.substring(0, csvList.length() - 2);
            }
            
            
            if (csvList != null && csvList.startsWith(",") )
            {
            	csvList = csvList.substring(1);
            }
        }

        if (csvList == null)
            csvList = "";

        return csvList;
    }

}
