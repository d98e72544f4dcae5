/*
 * Holds performance series for a chart through the chart library's data model interfaces. Each
 * PerformanceViewChartPlotData that is added becomes one series, whose Y values and label come
 * from that object. Every series is plotted against fixed X positions 0 to 50.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.util.Vector;

/**
 *グラフ描画用データクラス
 */
 public class PerformanceViewChartDataSource implements ChartDataModel, HoleValueChartDataModel,
		LabelledChartDataModel  {
 	Vector plotDataVector = new Vector();

 	public PerformanceViewChartDataSource() {
 	}

 	public void addSeries(PerformanceViewChartPlotData plotData) {
 		plotDataVector.addElement(plotData);
 	}

 	public void removeAllSeries() {
 		plotDataVector.removeAllElements();
 	}

 	public int getNumSeries() {
 		return plotDataVector.size();
 	}

 	/**
 	 * -1 is the value reported through HoleValueChartDataModel.
 	 */
 	public double getHoleValue() {
 		return -1d;
 	}

 	public double[] getYSeries(int index) {
 		// An index past the last series yields 51 zeros, matching the X series length.
 		if (index >= plotDataVector.size()) {
 			return new double[51];
 		}
 		return ((PerformanceViewChartPlotData)plotDataVector.elementAt(index)).getPlotArray();
 	}

 	public double[] getXSeries(int index) {
 		double[] xVal = new double[51];
 		for (int xValIn = 0; xValIn < xVal.length; xValIn++) {
 			xVal[xValIn] = xValIn;
 		}
 		return xVal;
 	}

	/**
	 * 指定のインデックスに該当する系列へ１データ加える。
	 */
 	public void addPlot(int index, double plot) {
 		// Out-of-range indexes are ignored, so plots for a series not yet added are dropped.
 		if (index >= plotDataVector.size()) {
 			return;
 		}
 		((PerformanceViewChartPlotData)plotDataVector.elementAt(index)).addPlotElement(plot);
 	}

 	public String getAxisXTitle() {
 		return null;
 	}
 	public String getAxisYTitle() {
 		return "";
 	}
 	public String getDataSourceName() {
 		return "";
 	}

	public String[] getPointLabels () {
		return null;
 	}

	public String[] getSeriesLabels() {
		String[] seriesLabels = new String[plotDataVector.size()];
		for (int neLabel = 0; neLabel < seriesLabels.length; neLabel++) {
			PerformanceViewChartPlotData plotData = (PerformanceViewChartPlotData)plotDataVector.elementAt(neLabel);
			seriesLabels[neLabel] = plotData.getPlotName();
		}
		return seriesLabels;
	}
 }
