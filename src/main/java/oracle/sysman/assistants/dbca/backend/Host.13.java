package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

public abstract class Host extends StepContext
{
  /**
   * update the ASM Storage attributes
   * @param asmDiskGroupNames
   */
  public void updateASMStorageAttributes(String[] asmDiskGroupNames)
  {
    // The disk group names are prefixed with "+" in place, so the caller's array changes too. An
    // empty array fails at index 0 below.
    for (int i = 0; i < asmDiskGroupNames.length; i++ )
    {
      if (!asmDiskGroupNames[i].startsWith("+"))
        asmDiskGroupNames[i] = "+" + asmDiskGroupNames[i];
    }

    String dbNameVar = CommonAttributes.getVariableWithMarkers("DB_UNIQUE_NAME");
    
    // create_file_dest & recovery_file_dest start with "+"
    DBParameter dbParam = m_initParamAttributes.getDBParameter("db_create_file_dest");
    dbParam.setValue(asmDiskGroupNames[0]);
    dbParam = m_initParamAttributes.getDBParameter("db_recovery_file_dest");
    // With a single disk group, recovery files share the create-file destination.
    if (asmDiskGroupNames.length > 1)
      dbParam.setValue(asmDiskGroupNames[1], dbParam.isInclude());
    else
      dbParam.setValue(asmDiskGroupNames[0], dbParam.isInclude());
    

    // Entry 0 is overwritten with the OS-separator form of its path. The later calls receive that
    // form, not the "+"-prefixed original.
    asmDiskGroupNames[0] = CommonUtils.updatePathWithOSSeparator(asmDiskGroupNames[0]);
    getTemplateManager().updatePasswordAndSPFiles(asmDiskGroupNames[0] + File.separator + dbNameVar, this);

    Trace.out("calling API to update storage Attributes");
    getDBStorageAtributes().updateStorageAttributes(
                                                    1, 
                                                    true,
                                                    asmDiskGroupNames);

    dbParam = m_initParamAttributes.getDBParameter("control_files");
  
    String controlFile = "";
    if(isModeSet(128))
    {
      controlFile = getDBStorageAtributes().getControlFilesForInitParam();
    }
    else
    {  
      controlFile = getDBStorageAtributes().getControlFilesForInitParam();
    }
    
    dbParam.setValue(controlFile);
    // Under OMF the control file value is still stored but left out of the init parameters.
    if (m_initParamAttributes.isOMFMode()) // no control.. parameter for OMF
      dbParam.setInclude(false);

    if (isModeSet(128) ) // need to update jar file name along with ASM destination
    {
       getDBStorageAtributes().getCloneDatabaseBean().updateCloneAttributes(1, asmDiskGroupNames[0]);
    }

  }
  
  /**
   * An internal method to track the datafiles in each jar file
   * @return map of compressed jar file name to the ids of its datafiles
   */
  public Hashtable getClonejarFileMapping() throws VariableNotFoundException ,
      VariableFormatException
  {
    // Returns jar file name mapped to a Vector of datafile ids. Datafiles with the same block size
    // share one compressed jar name.
    CloneDatabaseBean clDFBean =  m_dbStorageAtributes.getCloneDatabaseBean();
    
    List<CloneDataFileAttributes> datafiles = new ArrayList<CloneDataFileAttributes>();
    datafiles.addAll(clDFBean.getDatafiles());

    if (m_commonAttr.isEnableDBConsolidation())
    {
      try
      {
        // A failure to read the PDB datafiles is reported and then skipped. The mapping is still
        // built from the remaining datafiles.
        datafiles.addAll(CloneAttributes
            .getPDBDatafilesIfPresentInTemplate(this, false));
      }
      catch (Exception e)
      {
        Trace.out(e);
        getMessageHandler().showMessage(e.getMessage());
      }
    }

    Hashtable jarFileMapping = new Hashtable();
    // jarFileMapping contains the key = compressed file name, value = list of
    // data file id's that get into this jar file
    String jarFile = m_commonAttr.replaceVariables((clDFBean).getJarFileLocation() + (clDFBean).getJarFileName());

    for ( int i = 0; i < datafiles.size(); i++ )
    {
      CloneDataFileAttributes datafile = datafiles.get(i);

      Trace.out(i + " th element has m_ID=" + datafile.m_ID +" name =" + datafile.getName() + "blocksize=" + datafile.m_blocksize);

      Trace.out("isOPS > " + isOPS());
      Trace.out("datafile.isCloned > " + datafile.isCloned());
      
      // In OPS, cloned files are skipped, so they get no jar entry.
      if (isOPS() && datafile.isCloned())
      {
        continue;
      }  
    
      int blockSize = m_initParamAttributes.getDefaultBlockSize();
      // A block size of 0 means none was recorded, and the init-param default is used.
      if (datafile.m_blocksize != 0)
        blockSize = new Integer(datafile.m_blocksize);
    
      String jarFilename = CloneDatabaseBean.getCompressedFileName(jarFile, blockSize , getInitParamAttributes());
      Vector ids = (Vector) jarFileMapping.get(jarFilename);
      if (ids == null)
        ids = new Vector(5);
      ids.addElement(datafile.m_ID);
      jarFileMapping.put(jarFilename, ids);
    }
    return jarFileMapping;
 }
  
  /**
   * Creates the undo tablespace attributes for the instances when the
   * database is created or an instance is added.
   */
  private void createUndoAttrCreateOrAddInst()
  {
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    String[] instanceNames = opsAttr.getInstanceNames();
    int instanceCount = getInstanceCount();


    try
    {
      // need to copy the undo segments info from the earlier undo tablespace
      String[] tbsNames =  m_dbStorageAtributes.getTablespaceNames();
  
      // need to find the existing undo tablespaces
      Vector<String> undoTbsVector = new Vector<String>(instanceCount);
      for ( int cur = 0; cur < tbsNames.length; cur++)
      {
        StorageTablespaceBean tblSpace = m_dbStorageAtributes.getTablespace(tbsNames[cur]);
        if (tblSpace.isUndo())
        {  
          undoTbsVector.addElement(tblSpace.getTablespaceName());
        }  
      }
      
      // copy into our array
      undoTbsVector.trimToSize();
      String[] curUndoTbsNames = new String[undoTbsVector.size()];
      undoTbsVector.copyInto(curUndoTbsNames);
      
      Trace.out("Current undo tablespaces = " + curUndoTbsNames.length);
  
      // The array is sized to the larger of the instance count and the existing undo count.
      // Existing names fill the front, and new tablespaces take their instance's index.
      String[] undoTbsNames = new String[(instanceCount > curUndoTbsNames.length ? instanceCount: curUndoTbsNames.length)];

      for (int cur = 0; cur < curUndoTbsNames.length; cur++ )
      {
        undoTbsNames[cur] = curUndoTbsNames[cur];
      }  
      
      Trace.out("Total undo tablespaces required = " + instanceCount);
  
      StorageTablespaceBean orig = null;
      if (curUndoTbsNames.length > 0)
      {  
        Trace.out("Going to clone undo tablespace=" + curUndoTbsNames[0]);
        orig = m_dbStorageAtributes.getTablespace(curUndoTbsNames[0]);
      }  
      else  //no undo tablespace available
      {  
        Trace.out("Going to clone undo tablespace= SYSTEM");
        orig = m_dbStorageAtributes.getTablespace("SYSTEM");
      }  
      
      Trace.out("orig undoTBS=" + orig);
      Trace.out("current undoTBS=" + curUndoTbsNames.length);
      Trace.out("instance count =" + instanceCount);


      // in create mode the existing undo tablespaces are kept and only the missing ones are added,
      // otherwise undo tablespaces are generated starting from the first instance
      int currentUndo   = isDBCreationMode() ? curUndoTbsNames.length : 0;
      
      // In create mode inst starts after the existing undo tablespaces. Otherwise it starts at 0,
      // and each pass takes its name from the modified instance number, not from inst.
      for ( int inst = currentUndo; inst < instanceCount; inst++ )
      {
        // Each new undo tablespace is a clone of the first existing undo tablespace, or of SYSTEM
        // when there is none. Its datafiles are renamed below.
        StorageTablespaceBean undoTbs = (StorageTablespaceBean)orig.clone();
        Trace.out("cloned TBS=" + undoTbs.toString());
  
        String datafileName = null;
        
        if (isDBCreationMode())
        { 
          undoTbs.setTablespaceName("UNDOTBS" + (inst+1));
          undoTbs.setInstanceName(instanceNames[inst]);
          datafileName = (inst < 9) ? ("undotbs" + "0" + (inst+1)) : ("undotbs" + (inst+1));
        }
        else
        {
          Trace.out("ModifiedInstanceNumber=" + opsAttr.getModifiedInstanceNumber());
          String tbsSuffix = opsAttr.getModifiedInstanceNumber();
          if ( tbsSuffix == null )
          { 
            tbsSuffix = "" + (inst + 1);
          }
          Trace.out("Undo tablespace suffix=" + tbsSuffix);

          undoTbs.setTablespaceName("UNDOTBS" + tbsSuffix);
          List undoList = getUndoTablspaceNames();

          Trace.out("Total Undo tablspace file : "+undoList.size());

          String tempUndoTbsName = undoTbs.getTablespaceName();
          // check if any undo tablespace like UNDOTBS1 already is there, in that case
          // check for a new name
		  int iCount = 0;
          // A name that is already in use gets "_1", "_2", and so on, until it is unique. For
          // example, with UNDOTBS2 taken, the result is UNDOTBS2_1. The same counter is added to
          // the datafile name below so the two stay matched.
          while (undoList.contains(undoTbs.getTablespaceName()) )
          {
             Trace.out(undoTbs.getTablespaceName() + " already exist");
             iCount++;
			 undoTbs.setTablespaceName(tempUndoTbsName +"_" + iCount);
          }   

            Trace.out("undo to be added  : " + undoTbs.getTablespaceName());

          undoTbs.setInstanceName(opsAttr.getModifiedInstanceName());
          // parseInt throws NumberFormatException when the modified instance number is not
          // numeric. Only CloneNotSupportedException is caught below, so that exception leaves the
          // method. The zero padding gives suffix 3 the name "undotbs03" and suffix 12 the name
          // "undotbs12".
          datafileName = (Integer.parseInt(tbsSuffix) < 10) ? ("undotbs" + "0" + tbsSuffix) : ("undotbs" + tbsSuffix);
		  if ( iCount > 0)
            datafileName = datafileName + "_" + iCount;
        }
        undoTbs.setUndo(true);
        undoTbs.useDefaultExtentSize(true);

        for ( int k = 0; k < undoTbs.getDatafilesList().size(); k++ )
        {
          StorageDatafileBean dfAtr = (StorageDatafileBean)undoTbs.getDatafilesList().get(k);
          if (dfAtr != null)
          {
            dfAtr.setName(CommonUtils.updatePathWithOSSeparator(dfAtr.getName()));
            // The folder is taken up to and including the last separator. If the name has no
            // separator, or it sits at index 0, the datafile folder from the common attributes is
            // used instead.
            int sIndex = dfAtr.getName().lastIndexOf(File.separator);
            String path = null;
            if (sIndex > 0)
            {
              path = dfAtr.getName().substring(0, sIndex+1);
            }
            else
            {  
              path = m_commonAttr.getDatafileFolderInVars();
            }  
            // Everything from the last dot is kept as the extension and put back after the new
            // base name. For example, "undotbs01.dbf" keeps ".dbf". A name without a dot gets no
            // extension.
            String suffix = null;
            sIndex = dfAtr.getName().lastIndexOf(".");
            if ( sIndex >= 0 )
            {
              suffix = dfAtr.getName().substring(sIndex); 
            }
  
            // The case of the new base name follows the clone source. An all-uppercase source name
            // makes datafileName uppercase. The variable is reassigned, so it stays uppercase for
            // the later datafiles of this tablespace.
            if (dfAtr.getName().equals(dfAtr.getName().toUpperCase()) )
            {
              Trace.out("datafile is uppercased");
              datafileName = datafileName.toUpperCase();
            }

            String datafileSuffix = "";
            // when the tablespace has more than one datafile, number each one
            // with "_" + (k+1) so the generated names stay distinct
            if ( undoTbs.getDatafilesList().size() > 1 )
            {
              datafileSuffix = "_" + (k+1);
            }

            dfAtr.setName(path + datafileName+ datafileSuffix);

            if (suffix != null)
            {  
              dfAtr.setName(dfAtr.getName() + suffix);
            }  

            dfAtr.setTablespace(undoTbs.getTablespaceName());
            m_dbStorageAtributes.addDatafile(dfAtr);
            undoTbs.getDatafilesList().set(k, dfAtr); // update df in the undotbs
          }
        }

        Trace.out("Undo TBS to add=" + undoTbs.toString());
        m_dbStorageAtributes.addTablespace(undoTbs, true);
        undoTbsNames[inst]= undoTbs.getTablespaceName();

        // This mode moves the tablespace to another node. The clone source is removed after one
        // pass, and only the modified instance is carried into the steps below.
        if (isModeSet(4096)) // tablespace shift will be done from one node to other node
        {
          Trace.out("Removing the tablespace attribute");
          m_dbStorageAtributes.removeTablespace(orig.getTablespaceName());
          // in that case loop should go for one time only
          instanceNames = new String[1];
          instanceNames[0] = opsAttr.getModifiedInstanceName();
          break;
        }
      }

      // without instance names fall back to the modified instance
      if (instanceNames == null )
      {
        instanceNames = new String[1];
        instanceNames[0] = opsAttr.getModifiedInstanceName();
      }

      // update init Params for undo tablespaces
      if ((isModeSet(4096)) || 
          (isDBCreationMode() && getDataBaseConfType() != 2 && getIsDBCentric())) // either of one is true
      {
        // Every entry of undoTbsNames must name a tablespace that getTablespace can resolve. In
        // branches where the loop above breaks early, indexes it never filled stay null.
        String[] undoInstanceNames = new String [undoTbsNames.length]; 
        for (int j = 0; j < undoTbsNames.length; j++)
        {
          StorageTablespaceBean tblSpace = m_dbStorageAtributes.getTablespace(undoTbsNames[j]);
          undoInstanceNames[j] = tblSpace.getInstanceName();                 
        }

        m_initParamAttributes.setUndoTablespaceParams(undoInstanceNames, undoTbsNames, getIsDBCentric());
      }
      
      //free unused rollback segments
      for ( int i = 0; i < instanceCount; i++ )
      {
        // This reads instanceNames[i] up to instanceCount. If instanceNames holds fewer entries,
        // as after the single-instance replacement above, the index goes out of bounds once
        // instanceCount is greater than 1.
        m_initParamAttributes.setRollbackSegments((String)(instanceNames[i]), null, false);
      }
    }  
    catch (CloneNotSupportedException e)
    {
      Trace.out(e);
    }  
  }


  /**
   * This method used for CloneDatabase when user wants to add one or more instance to the Database
   */
  private void createUndoAttributesForCloneDB()
  {
    // find out currently defined undo segments
    Trace.out("CreateOPSConfig: undoMgmt=" +  m_initParamAttributes.getUndoManagement());
    
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    String[] instanceNames = opsAttr.getInstanceNames();
    int instanceCount = getInstanceCount();
    
    // need to copy the undo segments info from the earlier undo tablespace
    Vector undoTbsVector = new Vector(instanceCount);
  
  
    // last undo datafile found, used as the model for new ones
    CloneDataFileAttributes orig = null;

    CloneDatabaseBean cloneAttr = m_dbStorageAtributes.getCloneDatabaseBean();
    List<CloneDataFileAttributes> datafiles = new ArrayList<CloneDataFileAttributes>();
    datafiles.addAll(cloneAttr.getDatafiles());

    if (m_commonAttr.isEnableDBConsolidation())
    {
      try
      {
        datafiles.addAll(CloneAttributes
            .getPDBDatafilesIfPresentInTemplate(this, false));
      }
      catch (Exception e)
      {
        Trace.out(e);
        getMessageHandler().showMessage(e.getMessage());
      }

    }

    // find out highest file id
    int highestFileId = 0;
    
    for ( int i = 0; i < datafiles.size(); i++ )
    {
      CloneDataFileAttributes dfAttr = datafiles.get(i);
      Trace.out(i + "th id=" + dfAttr.m_ID + " tbs=" + dfAttr.m_tblSpace + " file=" + dfAttr.getName());
      
      // find out highest file id
      try
      { 
        // Ids that are not numeric are traced and ignored. New ids start one above the largest
        // numeric id. For example, a highest id of 7 makes the new files 8, 9, and so on.
        int id = Integer.parseInt(dfAttr.m_ID);
        if (id > highestFileId)
          highestFileId = id;  
      }
      catch (NumberFormatException e)
      {
        Trace.out("Invalid File ID for " + dfAttr.getName());
      }  
      
      if (dfAttr.m_tblSpace != null && dfAttr.isUndo())
      {  
        // Names are uppercased so they compare with the generated UNDOTBS names. A tablespace with
        // several datafiles is added once per file. orig ends up as the last undo datafile seen.
        undoTbsVector.addElement(dfAttr.m_tblSpace.toUpperCase());
        orig = dfAttr;
      }
    }
    
    // copy into our array
    undoTbsVector.trimToSize();
    String[] curUndoTbsNames = new String[undoTbsVector.size()];
    undoTbsVector.copyInto(curUndoTbsNames);
    
    Trace.out("Current undo tablespaces = " + curUndoTbsNames.length);
  
    String[] undoTbsNames = new String[(instanceCount > curUndoTbsNames.length ? instanceCount: curUndoTbsNames.length)];

    for (int cur = 0; cur < curUndoTbsNames.length; cur++ )
    {
      undoTbsNames[cur] = curUndoTbsNames[cur];
    }  
      
    Trace.out("Total undo tablespaces required = " + instanceCount);
    Trace.out("Extra required undo tablespaces to be created =" + (instanceCount - curUndoTbsNames.length));

    CloneDataFileAttributes dfAttr       = null;
    int currentID                        = highestFileId + 1;

    // go until we create enough tablespace. Note from array index [0.. curUndoTbsNames.length-1] it is already there
    for ( int inst = curUndoTbsNames.length; inst < instanceCount; inst++)
    {
      Trace.out("currentID=" + currentID);
      if (orig != null)
      {
        String suffix = null;
        dfAttr = (CloneDataFileAttributes)orig.clone();
        
        dfAttr.setCloned(true);
        dfAttr.setIsOriginalFile(false);
        
        dfAttr.m_tblSpace = "UNDOTBS" + (inst+1);
        
        dfAttr.m_name = (inst < 9) ?    ("undotbs" + "0" + (inst+1)) : 
                                        ("undotbs" + (inst+1));

        dfAttr.m_ID   = String.valueOf(currentID);
        dfAttr.setInstanceName(instanceNames[inst]);

        int sIndex = orig.m_name.lastIndexOf(".");
        if ( sIndex >= 0 )
        {
          suffix = orig.m_name.substring(sIndex); 
        }

        if (suffix != null)
          dfAttr.m_name += suffix;  
  
        if (orig.m_name.equals(orig.m_name.toUpperCase()) )
        {
          Trace.out("datafile is uppercased ");
          dfAttr.m_name = dfAttr.m_name.toUpperCase();
        }  
  
        Trace.out("Using clone dfAttr.name=" + dfAttr.m_name);
      }
      else
      {
        // none of the undo tablespaces exists. Create a datafile with default size 
        String undoTbs = "UNDOTBS" + (inst+1);
        String undoTbsDatafile = m_commonAttr.getDatafileFolderInVars();
        undoTbsDatafile += ((inst < 9) ? ("undotbs" + "0" + (inst+1)) : ("undotbs" + (inst+1)));
        undoTbsDatafile += ".dbf";

        // Without an undo datafile to copy, a 200-size "UNDO" file named like "undotbs03.dbf" is
        // created in the datafile folder.
        int undoTbsSize = 200; //default value of undo tablespace

        dfAttr = new CloneDataFileAttributes(undoTbsDatafile, undoTbs,String.valueOf(currentID), undoTbsSize, "UNDO");
        dfAttr.setInstanceName(instanceNames[inst]);
        dfAttr.setCloned(true);
      }  
      Trace.out("Trying to add undotbs = " + dfAttr.m_tblSpace + " df=" + dfAttr.getName() + " id=" +  dfAttr.m_ID + " size=" + dfAttr.getSize());

      cloneAttr.getDatafiles().add(dfAttr);
      undoTbsNames[inst] = dfAttr.m_tblSpace;
      currentID++;
      Trace.out("instance " + instanceNames[inst] + " gets undoTbs=" + dfAttr.m_tblSpace);
    }

    // loop thru tempfiles and update ids
    CloneDatabaseBean cdbean = m_dbStorageAtributes.getCloneDatabaseBean();
    // Tempfile ids are renumbered after the new undo files, so they keep on from currentID and
    // never collide with the ids added above.
    for (int i = 0; i < cdbean.m_tempfiles.size(); i++)
    {
      CloneTempfileAttributes tempfile = (CloneTempfileAttributes) cdbean.m_tempfiles.elementAt(i);
      tempfile.m_ID = String.valueOf(currentID);
      currentID++;
    }
    
    // When instanceCount is less than the existing undo count, undoTbsNames is longer than
    // instanceNames.
    if (getDataBaseConfType() != 2 && 
        getIsDBCentric())
    m_initParamAttributes.setUndoTablespaceParams(instanceNames, undoTbsNames, getIsDBCentric());
      
    //free unused rollback segments
    for ( int i = 0; i < instanceCount; i++ )
    {
      m_initParamAttributes.setRollbackSegments((String)(instanceNames[i]), null, false);
    }
  }
}
