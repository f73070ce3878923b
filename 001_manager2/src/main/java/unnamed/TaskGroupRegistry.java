/*
 * Keeps shutdown groups keyed by group id, parses a device's task string into tasks spread across
 * those groups, and rebuilds that string from them. A group is created by the first entry that
 * names its id. buildSaveString walks the groups in ascending id to gather one device's tasks.
 * reindexGroups renumbers both the keys and the groups' own ids into a gap-free run from 0.
 */
package unnamed;

import beans.Device;

import java.util.Iterator;
import java.util.TreeMap;

public final class TaskGroupRegistry{
	
	public TreeMap groups = new TreeMap();
	
	/**
	 * A group with the same id replaces the earlier one in the map.
	 */
	public final void addGroup(TaskGroup taskGroup){
		groups.put(new Integer(taskGroup.groupId),taskGroup);
	}
		
	public final TaskGroup getGroup(int groupId){
		return findGroup(new Integer(groupId));
	}
	
	public final TaskGroup findGroup(Integer groupId){
		Object obj = groups.get(groupId);
		if (obj == null ) return null;
		if (!(obj instanceof TaskGroup)) return null;
		return (TaskGroup)obj;
	}
		
	public final void removeGroup(int index){
		groups.remove(new Integer(index));
	}
	
	public final void addTasks(int portIndex,int upsIndex
		,String taskString){
		// -1 disables the type filter, so every entry is added.
		addTasksByType(portIndex,upsIndex,taskString,-1);
	}

	public final void addTasksByType(int portIndex, int upsIndex
		, String taskString, int conditionType){
		if (portIndex < 0 || upsIndex < 0 || taskString == null
			|| "".equals(taskString)){
			return;
		}
		Device deviceInfo = new Device(portIndex,upsIndex);
		// Expected shape is "port,model_serial+entry;entry". The part before '+' names the device,
		// and each entry holds type, delay, segment, group and agents.
		String temp[] = BitUtil.splitString(taskString,"+");
		int commaIndex = temp[0].indexOf(",");
		// With no comma, or a comma at index 0, the device stays unnamed.
		if (commaIndex > 0){
			// The post-increment cuts the port name before the comma, then moves the index past
			// the comma.
			deviceInfo.setPortName(temp[0].substring(0,commaIndex++));
			String model = temp[0].substring(commaIndex);
			// Splits at the first underscore, so "M1_S9" gives model M1 and serial S9.
			int minusIndex = model.indexOf("_");
			if (minusIndex != -1){
				deviceInfo.setSerial(model.substring(minusIndex+1));
				deviceInfo.setModel(model.substring(0, minusIndex));
			}
			else
				deviceInfo.setModel(model);
		}
		String taskTable[] = BitUtil.splitString(temp[1],";");
		for (int i = 0; i < taskTable.length; i++){
/* Modified pattern
 * onbattery/lowbattery,delaytime,loadSegment,groupid,agentip is split by espace
 */
			String taskItem[] = BitUtil.splitString(taskTable[i],",");
			// Entries without exactly five fields are skipped, but a non-numeric number field
			// throws NumberFormatException.
			if (taskItem.length!=5)
				continue;
			int t = Integer.valueOf(taskItem[0]).intValue();
			if (conditionType>=0 && conditionType != t)
				continue;
			int delayTime = Integer.valueOf(taskItem[1]).intValue();
			int loadSegment = Integer.valueOf(taskItem[2]).intValue();
			boolean isSupportLoadSegment = false;
			// Only segments 0 and 1 count as supported, so the -1 written by buildSaveString reads
			// back as unsupported.
			if (loadSegment == 0 || loadSegment == 1){
				isSupportLoadSegment = true;
			}
			ShutdownCondition2 condition = new ShutdownCondition2(t
				,delayTime,isSupportLoadSegment,loadSegment);
			DeviceTask task = new DeviceTask(deviceInfo,condition);
			int groupId = Integer.valueOf(taskItem[3]).intValue(); 
			TaskGroup group = null;
			// Agents are read only when a group is created, so later entries for the same group
			// add tasks but no agents.
			if (groups.containsKey(new Integer(groupId))){
				group = getGroup(groupId);
			}else{
				group = new TaskGroup(groupId);
				addGroup(group);
				group.addAgents(taskItem[4]);
			}
			group.addTask(task);
		}
	}
	
	public final String buildSaveString(int portIndex, int upsIndex){
		String result = "";
		Device deviceInfo = new Device(portIndex,upsIndex);
		Iterator iter = groups.keySet().iterator();
		while (iter.hasNext()){
			Integer groupKey = (Integer)(iter.next());
			TaskGroup group = findGroup(groupKey);
			for (int i = 0; i < group.tasks.size(); i++){
				DeviceTask task = group.getTask(i);
				// Matches use equalsPlace. The first match opens the result with the device's save
				// string, and each later match adds ';' first.
				if (task.device.equalsPlace(deviceInfo)){
					if ("".equals(result))
						result = task.device.toSaveString();
					else
						result += ";";
/* Modified pattern, it must be onbattery/lowbattery,delaytime,loadSegment,groupid,agentip is split by espace
 * for example: onbattery,60,1,3,192.168.11.58 192.168.10.102 -> type flag,delay second,load segment,group id,agent ip list
 */			
					ShutdownCondition2 cond = task.condition;
					String conditonPattern;
					// The segment is written only when it is supported and the flag is 0, for
					// example "0,60,1,3,h1 h2"; all other cases write -1.
					if (cond.supportLoadSegment){
						if (cond.shutdownFlag == 0) {
							conditonPattern = cond.shutdownFlag + "," 
							+ cond.delayTime + "," + cond.loadSegment + ",";
						} else {
							conditonPattern = cond.shutdownFlag + "," 
							+ cond.delayTime + ",-1,";
						}
					}
                    else{
					   conditonPattern = cond.shutdownFlag +","+ cond.delayTime 
						+"" +",-1,";
                    }
					result += conditonPattern + group.groupId + "," 
						+ group.joinAgents(" ");
				}
			}
		}
		return result;
	}
	
	public final void reindexGroups(){
		compactKeys(groups,0);
	}
	
	private static void compactKeys(TreeMap map, int startKey){
		// Runs while startKey is below the map size, and each missing key takes the next higher
		// entry. With keys {0,2,5}, key 1 takes 2's group and key 2 takes 5's, giving {0,1,2} in
		// the same order.
		while (map.size()-startKey-1 >= 0){
			Integer key = new Integer(startKey);
			Object obj = map.get(key);
			if (obj == null){
				Integer mappedKey = (Integer)map.tailMap(key).firstKey();
				obj = map.get(mappedKey);
				if (obj instanceof TaskGroup){
					TaskGroup group = (TaskGroup)obj;
					group.groupId = startKey;
				}
				map.remove(mappedKey);
				map.put(key,obj);
			}
			startKey++;//Check the next starting key value
		}
	}
}
