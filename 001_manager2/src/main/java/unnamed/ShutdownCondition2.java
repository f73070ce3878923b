/*
 * Holds one shutdown rule: a flag where 1 counts as shutdown, a delay, and an optional load
 * segment.
 */
package unnamed;

public final class ShutdownCondition2{
	
	public int shutdownFlag;
	
	public int delayTime;
	
	public boolean flagSet;
	
	public int loadSegment;
	
	public boolean supportLoadSegment;
	
	public ShutdownCondition2(){}
	
	public ShutdownCondition2(int shutdownFlag,int delayTime
		,boolean isSupportLoadSegment,int loadSegment){
		this.shutdownFlag = shutdownFlag;
		this.delayTime = delayTime;
		this.supportLoadSegment = isSupportLoadSegment;
		this.loadSegment = loadSegment;
	}
	
	public final boolean isShutdown(){
		return shutdownFlag == 1;
	}

	/**
	 * Only shutdownFlag and delayTime decide equality; loadSegment, supportLoadSegment and flagSet
	 * are ignored. hashCode uses the same two fields, so flag 1 with delay 60 gives 601.
	 */
	public final boolean equals(Object obj){
		if (!(obj instanceof ShutdownCondition2))
			return false;
		ShutdownCondition2 sc = (ShutdownCondition2)obj;
		if (sc.shutdownFlag == this.shutdownFlag && sc.delayTime == this.delayTime)
			return true;
		return false;
	}

	public final int hashCode(){
		return shutdownFlag + delayTime*10;
	}
}
