/*
 * Holds one named series as a fixed window of PFM_DATA_COUNT values: empty slots hold HOLE_VALUE
 * (-1.0) and the newest value sits at the last index. setPlotArray right-aligns a whole array, and
 * addPlotElement scrolls one new value in.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

public class PerformanceViewChartPlotData {
	public static final double HOLE_VALUE = -1.0;

	private String plotName;

	private double[] plotArray;

	
	public PerformanceViewChartPlotData(String name) {
		this.plotName = name;
		this.plotArray = new double[PerformanceViewDefinitions.PFM_DATA_COUNT];
		for (int i = 0; i < this.plotArray.length; i++) {
			this.plotArray[i] = HOLE_VALUE;
		}		
	}
	/**
	 * 引数の配列サイズは PFM_DATA_COUNT(51) まで・・・
	 * @param name
	 * @param array
	 */
	public PerformanceViewChartPlotData(String name, double[] array) {
		this(name);
		this.setPlotArray(array);
	}

	/**
	 * @return Returns the plotName.
	 */
	public String getPlotName() {
		return plotName;
	}

	/**
	 * @return Returns the plotArray.
	 */
	public double[] getPlotArray() {
		return plotArray;
	}
	
	public void setPlotArray(double[] array) {
		
		for (int i = 0; i < this.plotArray.length; i++) {
			this.plotArray[i] = HOLE_VALUE;
		}
		// Right-aligns the input: 3 values in 51 slots give startInt 48. An input longer than 51
		// gives a negative start, and arraycopy then throws IndexOutOfBoundsException.
		int startInt = this.plotArray.length - array.length;
		System.arraycopy(array, 0, this.plotArray, startInt, array.length);
	}

	/**
	 * 先頭を捨てて末尾に新しい値を追加する
	 * @param newElement
	 */
	public void addPlotElement(double newElement) {
		// Shifting left by one drops the oldest value at index 0.
		System.arraycopy(this.plotArray, 1, this.plotArray, 0, this.plotArray.length-1);
		this.plotArray[this.plotArray.length - 1] = newElement;
	}
}
