package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.util.ArrayList;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;

public abstract class Host extends StepContext
{
    /**
     * Assigns the redo log groups to instance threads. In creation mode missing
     * groups are cloned for the remaining instances; in mode 4096 the groups are
     * cloned for the modified instance under new group numbers and file names.
     */
    public void createRedoAttributes ()
    {
        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        String[] redoLogGrNames = m_dbStorageAtributes.getRedoLogGroupIDs ();

        if (redoLogGrNames == null || redoLogGrNames.length == 0)
        {
            Trace.out("No existing redo log groups, returning...");
            return;
        }

        int instanceCount = getInstanceCount();

        int nextRedoGroupNum = 1;
        if (!isDBCreationMode())
        {
            String[] allRedoLogGroupNames = m_dbStorageAtributes.getAllExistingRedoLogs();
            // Integer division of the requested group count by the instance count, never below 2,
            // so each instance is given at least two groups. Example: 5 groups over 2 instances
            // gives 2.
            int redoPerInstance = redoLogGrNames.length/instanceCount;
            redoPerInstance = redoPerInstance>2?redoPerInstance:2;
            // With no existing groups the numbering starts at 1.
            if (allRedoLogGroupNames != null && allRedoLogGroupNames.length > 0)
            {
                // Group numbers are parsed as integers, so a non-numeric ID throws
                // NumberFormatException. The fallback is one past the last listed number, which is
                // taken as the highest only if the list is in ascending order.
                nextRedoGroupNum = Integer.parseInt(allRedoLogGroupNames[allRedoLogGroupNames.length - 1]);
                nextRedoGroupNum += 1;
                // look for the first gap in the existing group numbers large enough for one instance
                for (int i = 0; i < allRedoLogGroupNames.length-1; i++)
                {
                   // A first existing number above redoPerInstance leaves room below it, so
                   // numbering restarts at 1. Example: existing 4,5,6 with redoPerInstance 2 gives
                   // 1.
                   if ((i == 0) && (Integer.parseInt(allRedoLogGroupNames[i]) > redoPerInstance))
                   {
                      nextRedoGroupNum = 1;
                      break;
                   } else
                   {
                       // The gap between neighbours must exceed redoPerInstance. With 1,2,6 and
                       // redoPerInstance 2, 6-2=4 is larger, so numbering continues at 3.
                       if((Integer.parseInt(allRedoLogGroupNames[i+1]) - Integer.parseInt(allRedoLogGroupNames[i]))
                                                                     > redoPerInstance)
                       {
                          nextRedoGroupNum = Integer.parseInt(allRedoLogGroupNames[i]);
                          nextRedoGroupNum += 1;
                          break;
                       }
                   }
                }

            }
            Trace.out("Host:nextRedoGroupNum="+nextRedoGroupNum);
        }
        // Recomputed with the same formula as above, so both modes use the same per-instance
        // count.
        int redoPerInstance = redoLogGrNames.length/instanceCount;
        Trace.out("#of instances ="+instanceCount+" redoPerInstance = "+redoPerInstance);
        redoPerInstance = redoPerInstance>2?redoPerInstance:2;
        Trace.out("createRedoAttributes: redoPerInstance="+redoPerInstance);

        for(int inst=0;inst<instanceCount; inst++)
        {
            // Instance inst takes the slice [inst*redoPerInstance, (inst+1)*redoPerInstance), cut
            // off at the array end. Example: 3 groups, 2 per instance, gives instance 1 groups 0,1
            // and instance 2 group 2. Later instances get nothing here.
            for(int rlg=inst*redoPerInstance; rlg<(inst*redoPerInstance)+redoPerInstance&&rlg<redoLogGrNames.length;rlg++)
            {
                RedoLogGroupBean redoLogGroup;
               redoLogGroup=m_dbStorageAtributes.getRedoLogBean(redoLogGrNames[rlg]);
                RedoLogGroupBean rlgattr = null;
                // In mode 4096 the original keeps its thread and the clone gets the modified
                // instance's thread. Otherwise the original bean itself is reassigned to thread
                // inst+1.
                if (isModeSet(4096))
                {
                    rlgattr = (RedoLogGroupBean)redoLogGroup.clone();
                    rlgattr.setThread(Integer.parseInt(opsAttr.getModifiedInstanceNumber()));
                }
                else
                {
                    Trace.out("existing redoGroup thread "+redoLogGroup.getThread());
                    Trace.out("setting redoGroup thread "+(inst+1));
                    redoLogGroup.setThread(inst+1);
                }
                redoLogGroup.setReuse(false);

                if(isDBCreationMode())
                {
                    Trace.out("adding redoGroup "+redoLogGroup.getGroupId());
                    m_dbStorageAtributes.addRedoLogGroup(redoLogGroup);
                }
                else if(isModeSet(4096))
                {
                        // Members are renamed in place on the clone's member list before the clone
                        // is added under the new group number.
                        ArrayList<RedoFile> memberList = rlgattr.getRedoMembers();
                        for (int m=0; m < memberList.size(); m++)
                        {
                            RedoFile member = memberList.get(m);
                            Trace.out("clone file path " + member.getPath());
                            // An all-uppercase existing name keeps the generated name uppercase
                            // too.
                            boolean bUpperCased=
                                member.getName().equals(member.getName().toUpperCase());
                            Trace.out("logfile uppercased = "+bUpperCased);
                            // Names are zero-padded to two digits. Example: group 3 with two
                            // members gives redo03_1.log and redo03_2.log.
                            String memberName = nextRedoGroupNum < 10?"redo0":"redo";
                            memberName += String.valueOf(nextRedoGroupNum);
                            if (memberList.size() > 1)
                            {
                                memberName += "_"+(m+1);
                            }
                            memberName += ".log";
                            if (bUpperCased)
                                memberName=memberName.toUpperCase();
                            member.setName(memberName);
                            String redoFileNameWithPath = member.getPath()+member.getName();
                            File redoLogFileName = new File(redoFileNameWithPath);
                            // the default name is taken; fall back to an instance-specific name
                            if (redoLogFileName.exists())
                            {
                                // Fallback name joins the padded instance number and padded group
                                // number. Example: instance 2, group 7 gives redo_02_07.log.
                                memberName = Integer.parseInt(
                                                    opsAttr.getModifiedInstanceNumber()) < 10 ?
                                                    "redo_0" + opsAttr.getModifiedInstanceNumber() :
                                                    "redo_" + opsAttr.getModifiedInstanceNumber();
                                memberName += (nextRedoGroupNum < 10 ? "_0" + String.valueOf(nextRedoGroupNum) + ".log" :
                                                     "_" + String.valueOf(nextRedoGroupNum) + ".log");
                                member.setName(memberName);
                                redoFileNameWithPath = member.getPath() + member.getName();
                                redoLogFileName = new File(redoFileNameWithPath);
                                int postFix = 0;
                                if (redoLogFileName.exists())
                                {
                                      // A counter is appended until a free name is found. Example:
                                      // redo_02_07_01.log, then redo_02_07_02.log.
                                      do {
                                          postFix++;
                                          memberName = Integer.parseInt(
                                                                     opsAttr.getModifiedInstanceNumber()) < 10 ?
                                                                     "redo_0" + opsAttr.getModifiedInstanceNumber() :
                                                                     "redo_" + opsAttr.getModifiedInstanceNumber();
                                          memberName += (nextRedoGroupNum < 10) ? "_0" + String.valueOf(nextRedoGroupNum) :
                                                            "_" + String.valueOf(nextRedoGroupNum);
                                          memberName += (postFix < 10 ? "_0" + String.valueOf(postFix) + ".log" :
                                                             "_" + String.valueOf(postFix) + ".log");
                                          member.setName(memberName);
                                          redoFileNameWithPath = member.getPath() + member.getName();
                                          redoLogFileName =  new File(redoFileNameWithPath);
                                      }while(redoLogFileName.exists());
                                }
                            }
                            Trace.out("new file name "+ member.getName());
                            memberList.set(m, member);
                        }
                        // The clone replaces the original group, and nextRedoGroupNum moves on one
                        // per group, so the numbers are consecutive from the starting point found
                        // above.
                        rlgattr.setGroupId(String.valueOf(nextRedoGroupNum));
                        Trace.out("Adding redo log group member "+rlgattr.getGroupId());
                        m_dbStorageAtributes.addRedoLogGroup(rlgattr);
                        Trace.out("Removing existing redo log group member "+redoLogGrNames[rlg]);
                        m_dbStorageAtributes.removeRedoLogGroups(redoLogGrNames[rlg]);
                        nextRedoGroupNum++;
                }
            }

        }

        Trace.out( "Existing redo logs count ="+redoLogGrNames.length);
        // Creation mode only: groups are added until every instance has redoPerInstance groups.
        if(isDBCreationMode() && (redoLogGrNames.length<(instanceCount*redoPerInstance)))
        {
            int reqdRedoLogs = (instanceCount*redoPerInstance)-redoLogGrNames.length;
            Trace.out("Require " + reqdRedoLogs + " additional redo logs");
            // Starting value only; the loop sets cloneCount again before using it, and the update
            // step subtracts the value used in the last pass.
            int cloneCount=(redoLogGrNames.length<redoPerInstance)?redoLogGrNames.length:redoPerInstance;
            Trace.out("1.clone count ="+cloneCount);
            // The first instance that is short of groups is redoLogGrNames.length/redoPerInstance.
            // Example: 3 groups, 2 per instance, 3 instances starts at instance 1.
            for (int inst=redoLogGrNames.length/redoPerInstance; inst<instanceCount && reqdRedoLogs>0;reqdRedoLogs-=cloneCount, inst++)
            {
                if (inst == redoLogGrNames.length/redoPerInstance)
                {
                    // The partly filled instance needs only the groups that are left to reach its
                    // full count. Example: (1+1)*2-3 = 1.
                    cloneCount = ( ( (inst +1) * redoPerInstance) - redoLogGrNames.length);
                }
                else
                {
                   cloneCount = redoPerInstance<reqdRedoLogs? redoPerInstance:reqdRedoLogs;
                }
                Trace.out("2.clone count ="+cloneCount);
                // Clones are always taken from the first cloneCount requested groups. Names and
                // numbers come from the target slot, not from the source.
                for (int rlg=0; rlg < cloneCount; rlg++)
                {
                    RedoLogGroupBean redoLogGroup;
                    redoLogGroup = m_dbStorageAtributes.getRedoLogBean(redoLogGrNames[rlg]);
                    Trace.out("Trying to clone redoLogGroup: "+redoLogGroup.getGroupId() +" <==> "+ redoLogGrNames[rlg]);
                    Trace.out("trying to clone "+redoLogGroup.toString());
                    RedoLogGroupBean cloneRedo = (RedoLogGroupBean)redoLogGroup.clone();
                    Trace.out("original redo "+redoLogGroup.toString());
                    Trace.out("cloned redo "+cloneRedo.toString());
                    cloneRedo.setThread(inst+1);
                    cloneRedo.setReuse(useRawDevices());
                    // Group number is the slot inside the target instance's range, ending at
                    // (inst+1)*redoPerInstance. Example: inst 1, 2 per instance, cloneCount 1
                    // gives group 4. With cloneCount 2 it gives groups 5 and 6 for inst 2.
                    nextRedoGroupNum = ((inst+1)*redoPerInstance) - (cloneCount - (rlg+1));
                    Trace.out("Adding redo log group number "+ nextRedoGroupNum);
                    ArrayList<RedoFile> memberList = cloneRedo.getRedoMembers();
                    for (int m=0; m < memberList.size(); m++)
                    {
                        RedoFile member = memberList.get(m);
                        Trace.out("clone path " + member.getPath());
                        boolean bUpperCased =
                            member.getName().equals(member.getName().toUpperCase());
                        Trace.out("logfile uppercased = " + bUpperCased);
                        // Same naming as in mode 4096, but no check for existing files is made.
                        String memberName = nextRedoGroupNum < 10?"redo0":"redo";
                        memberName += String.valueOf(nextRedoGroupNum);
                        if (memberList.size() > 1)
                        {
                            memberName += "_"+(m+1);
                        }
                        memberName += ".log";
                        if (bUpperCased)
                            memberName=memberName.toUpperCase();
                        Trace.out("new member name ="+memberName);
                        member.setName(memberName);
                        memberList.set(m, member);
                    }
                    cloneRedo.setGroupId(String.valueOf(nextRedoGroupNum));
                    Trace.out("2.current.name="+redoLogGroup.getGroupId() +" rlgattr.name="+cloneRedo.getGroupId());
                    m_dbStorageAtributes.addRedoLogGroup(cloneRedo);
                    Trace.out("original redo "+redoLogGroup.toString());
                    Trace.out("cloned redo "+cloneRedo.toString());
                }
            }
        }

    }

    /**
     * Returns the folders, not restricted to storage folders.
     * @throws VariableFormatException
     * @throws VariableNotFoundException
     */
    String[] getFolders(boolean bOFA, boolean _toCreateFolder)
        throws VariableFormatException, VariableNotFoundException
    {
        return getFolders(bOFA, _toCreateFolder, false);
    }

    /**
     * Returns only the storage (data) folders.
     * @throws VariableFormatException
     * @throws VariableNotFoundException
     */
    String[] getDataFolders()
      throws VariableFormatException, VariableNotFoundException
    {
        return getFolders(false, false,true);
    }

}
