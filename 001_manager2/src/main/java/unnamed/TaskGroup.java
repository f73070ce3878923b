/*
 * Collects the device tasks of one shutdown group, together with the agent names that belong to
 * the group. describe renders the tasks as one localized line and joinAgents renders the agent
 * set. TaskGroupRegistry stores groups by groupId and may renumber that id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class TaskGroup{
	
	int groupId;
	
    public ArrayList tasks = new ArrayList();

    /**
     * Stays null until addAgents runs; joinAgents treats null and empty alike.
     */
    public HashSet agents;
	
	public boolean enabled = true;
	
	public TaskGroup(int groupIndex){
        groupId = groupIndex;
	}
	
	public TaskGroup(int groupIndex, ArrayList taskList){
		this(groupIndex);
		for(int i=0;i<taskList.size();i++){
			Object obj = taskList.get(i);
			if(obj!=null && (obj instanceof DeviceTask)){
				addTask((DeviceTask)obj);
			}    
		}
	}
	
	public final void addTask(DeviceTask task){
		tasks.add(task);
	}

	public final DeviceTask getTask(int index){
		Object obj = tasks.get(index);
		if (obj == null || !(obj instanceof DeviceTask))
			return null;
		return (DeviceTask)obj;
	}
	
	/**
	 * Agent names are split on spaces, and the set stores a repeated name only once.
	 */
	public final void addAgents(String agentString){
		if (agents == null)
			agents = new HashSet();
		String agent[] = BitUtil.splitString(agentString," ");
		for (int i=0;i<agent.length; i++)
			agents.add(agent[i]);
	}
	
	/**
	 * Flag 0 gives an optional "Load Segment" label plus one localized text. Other flags show
	 * whole minutes, so delayTime 150 gives 2. Each part ends with ", ", and the last two
	 * characters are cut.
	 */
	public final String describe(){
		String result = "";
		for (int i=0; i < tasks.size(); i++){
			DeviceTask task=getTask(i);
			if (task == null)
				continue;
			result += task.device.toDisplayString();
			ShutdownCondition2 condition = task.condition;
			String tmpText = "";
			if (condition.shutdownFlag == 0){
				if (condition.supportLoadSegment) {
					tmpText += " Load Segment" + (condition.loadSegment + 1);
				}
				tmpText += UpsCommands
					.localize("DialogSettingsBeShutdown1");
			}
			else{
				tmpText += UpsCommands
					.localize("DialogSettingsOnbattery");
				tmpText += String.valueOf(condition.delayTime / 60);
				tmpText += UpsCommands
					.localize("DialogSettingsMinute");
			}
			result += tmpText;
			result += ", ";
		}
		if (result.length() < 2)
			return "";
		return result.substring(0, result.length()-2);
	}

	/**
	 * HashSet order is unspecified, so {a, b} with " " may give "a b" or "b a". The trailing
	 * separator is cut once.
	 */
	public final String joinAgents(String spilter){
		if (agents == null || agents.isEmpty()) {
			return "";
		}
		String result = "";
		Iterator iter = agents.iterator();
		while (iter.hasNext()) {
			result += (String)(iter.next()) + spilter;
		}
		result = result.substring(0, result.length() - spilter.length());
		return result;
	}
}
