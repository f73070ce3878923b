/*
 * Serializable holder of per-device test state, laid out as [5][129] int grids, with INDEX_ keys
 * counting up by one from 605.
 */
package pelrenex;

import java.io.Serializable;

public class TestClass implements Serializable{

	/**
	 * 測試結果*/
	public int[][]iTestResultsSummary = new int[5][129];

	public int[][]iTestType = new int[5][129];
	
	public static final int INDEX_CANCELTEST = 605;
	public int[][]isCancelTest = new int[5][129];
	
	public static final int DEFAULT_TESTLOWMINTIME = 3;
	/**
	 * Resolves to 606; INDEX_testDataType below then resolves to 607.
	 */
	public static final int INDEX_testLowMinTime = INDEX_CANCELTEST+1;
	public int[][]testLowMinTime = new int[5][129];
	
	public final static int INDEX_testDataType = INDEX_testLowMinTime+1;
}
