/*
 * Builds a Swing panel that plots performance series over a fixed window of PFM_DATA_COUNT points
 * on a JClass chart, with a combo box that picks the Y-axis maximum. The constructor runs
 * layoutInit, which builds the chart through createChartPanel and places a label, the combo, a
 * "Real Time" marker, the chart and a title inside allPanel, which starts hidden. One
 * PerformanceViewChartDataSource feeds both data views, and callers add series and points to it
 * through this panel, then restyle and relabel with setSeriesColor and updateAxisXPoints. Choosing
 * a combo entry passes the matching yAxisItems value to setAxisYMax, while pfmProcessStart and
 * pfmProcessEnd switch the controls for a monitoring run.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCValueLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.CComboBox;
import jp.co.elbelio.str.diskarray.gui.CLabel;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;

public class PerformanceViewChartPanel2 extends JPanel {

	private DFUnit dfu;

	/**
	 * Built once by createChartPanel during layoutInit; data view 0 draws the series and data view
	 * 1 is volumeView.
	 */
	private JCChart chart;
	
	/**
	 * Placed at index 1 by createChartPanel and fed by the shared data source until
	 * updateVolumeLabels gives it another one.
	 */
	protected ChartDataView volumeView = new ChartDataView();
	private JComboBox       yAxis;
	private JLabel          realTimeLabel;
	private JLabel          graphTitleLabel;
	/**
	 * Combo values followed by one trailing element, the index of the initial selection; the combo
	 * shows every element except the last.
	 */
	private int[]           yAxisItems;
	/**
	 * setGraphTitle only stores this value; it reaches graphTitleLabel when reset runs.
	 */
	private String			graphTitle;

	private JPanel				allPanel;
	/**
	 * Shared by data views 0 and 1, clearChart, addSeries and addOnePlot, so all of them act on
	 * one series list.
	 */
	private PerformanceViewChartDataSource dataSource = new PerformanceViewChartDataSource();

	public PerformanceViewChartPanel2(DFUnit dfu) {
		this.dfu = dfu;
		// An empty array makes getSelectedYAxisValue return 0 until setYAxisItems supplies values.
		this.yAxisItems = new int[] {};
		layoutInit();
	}

	public void layoutInit() {
		setLayout( new GridBagLayout() );

		setBorder( BorderFactory.createLoweredBevelBorder() );
		allPanel = new JPanel( new GridBagLayout() );
		// Stays hidden until setVisibleAllComponent(true) is called.
		allPanel.setVisible(false);

		CLabel yAxisLabel = new CLabel(DiskArrayUtility.getLabelStr("PFMVIEW_LABEL_YAXIS"));

		this.yAxis = new CComboBox();
		this.yAxis.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent inEventSrc) {
				// Only SELECTED events rescale, so the DESELECTED event for the previous entry
				// does not trigger a second rescale.
				if (inEventSrc.getStateChange() == ItemEvent.SELECTED) {
					selectChangedAxisYCombo();
				}
			}
		});
		// Enabled by pfmProcessStart.
		this.yAxis.setEnabled(false);

		// 最大アイテム数をもとに幅を調節
		FontMetrics s_fm = this.yAxis.getFontMetrics(this.yAxis.getFont());
		Dimension itemDms = this.yAxis.getPreferredSize();
		// Seven digit widths plus 40 pixels, enough for the longest listed value, 150000, which
		// has six digits.
		itemDms.width = s_fm.stringWidth("0000000") + 40;
		this.yAxis.setPreferredSize(itemDms);

		this.graphTitleLabel = new CLabel();
		JPanel graphTitlePanel = new JPanel( new FlowLayout() );
		graphTitlePanel.add(this.graphTitleLabel);
		
		realTimeLabel = new CLabel("Real Time");

		this.chart = this.createChartPanel();

		allPanel.add(yAxisLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0,0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets( 2,2,2,2 ), 0, 0));

		allPanel.add(this.yAxis,
				new GridBagConstraints(1, 0, 1, 1, 0.0,0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets( 2,2,2,2 ), 0, 0));
		allPanel.add(realTimeLabel,
				new GridBagConstraints(2, 0, 1, 1, 1.0,0.0,
						GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
						new Insets( 2,2,0,2 ), 0, 0));

		allPanel.add(this.chart,
				new GridBagConstraints(0, 1, 3, 1, 1.0,1.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets( 0,2,2,2 ), 0, 0));

		allPanel.add(graphTitlePanel,
				new GridBagConstraints(0, 2, 3, 1, 1.0,0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets( 2,2,2,2 ), 0, 0));

		// The title and the real-time marker stay hidden until pfmProcessStart shows them.
		this.graphTitleLabel.setVisible(false);
		this.graphTitleLabel.setFont(ConmanCommon.getDefaultFont(Font.BOLD));

		this.realTimeLabel.setVisible(false);

		this.add(this.allPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0,0,0,0), 0, 0));
	}

	public JCChart createChartPanel() {
		JCChart chart = new JCChart(0);

		chart.getChartArea().setFastAction(true);

		chart.getDataView(0).setDataSource(dataSource);

		// The Y axis runs from 0 to 100 until a combo selection calls setAxisYMax.
		chart.getChartArea().getYAxis(0).setMinIsDefault(false);
		chart.getChartArea().getYAxis(0).setMin(0);
		
		chart.getChartArea().getYAxis(0).setMaxIsDefault(false);
		chart.getChartArea().getYAxis(0).setMax(100);

		chart.getChartArea().getYAxis(0).setGridVisible(true);
		chart.getChartArea().getYAxis(0).getGridStyle().getLineStyle().setColor(new Color(0xE5,0xE5,0xE5));

		// X軸は常に0
		chart.getChartArea().getXAxis(0).setMinIsDefault(false);
		chart.getChartArea().getXAxis(0).setMin(0);

		chart.getLegend().setVisible(true);

		// Volume用Chartを追加
		volumeView.setChartType(9);
		((JCBarChartFormat)volumeView.getChartFormat(9)).setClusterWidth(1);
		volumeView.setVisibleInLegend(false);
		volumeView.setDataSource(dataSource);
		// The second view shares the data source with view 0 and is kept out of the legend.
		chart.setDataView(1, volumeView);
		chart.getDataView(1).setVisible(true);

		//  X軸ＭＡＸ固定
		chart.getChartArea().getXAxis(0).setMaxIsDefault(false);
		// A maximum of PFM_DATA_COUNT - 1 = 50 gives a slot to each index 0..50 that a
		// PerformanceViewChartPlotData window holds.
		chart.getChartArea().getXAxis(0).setMax(
				PerformanceViewDefinitions.PFM_DATA_COUNT - 1);

		// TickSpacingも5間隔に。
		chart.getChartArea().getXAxis(0).setNumSpacingIsDefault(false);
		// With TICK_INTERVAL 5, numbers and ticks fall at 0, 5, ..., 50, the positions that
		// updateAxisXPoints labels.
		chart.getChartArea().getXAxis(0).setNumSpacing(
				PerformanceViewDefinitions.TICK_INTERVAL);

		chart.getChartArea().getXAxis(0).setTickSpacingIsDefault(false);
		chart.getChartArea().getXAxis(0).setTickSpacing(
				PerformanceViewDefinitions.TICK_INTERVAL);
		chart.getChartArea().getXAxis(0).setAnnotationMethod(1);
		JCAxisTitle axisTitle = new JCAxisTitle(dataSource.getAxisXTitle());
		chart.getChartArea().getXAxis(0).setTitle(axisTitle);
		chart.getChartArea().setOpaque(true);
		chart.getChartArea().getPlotArea().setBackground(new Color(0xcc,0xcc,0xcc));

		return chart;
	}
	/**
	 * モニタリング開始時に前回の情報をリセット
	 */
	public void reset() {
		this.graphTitleLabel.setText(graphTitle);
	}

	/**
	 * DataSourceの設定
	 * @param dataSource
	 */
	public void updateVolumeLabels(PerformanceViewChartDataSource dataSource) {
		// Only view 1 changes; view 0, clearChart and addOnePlot keep using the panel's own
		// dataSource.
		volumeView.setDataSource(dataSource);
		chart.getDataView(1).setVisible(true);
	}
	/**
	 * グラフ作成モニタリング開始時の設定
	 */
	public void pfmProcessStart() {
		this.yAxis.setEnabled(true);
		this.graphTitleLabel.setVisible(true);
		this.realTimeLabel.setVisible(true);
		dataSource.getSeriesLabels();
	}
	/**
	 * グラフ作成モニタリング終了時の設定
	 */
	public void pfmProcessEnd() {
		// The combo and the title keep their state; only the real-time marker is hidden.
		this.realTimeLabel.setVisible(false);
	}
	/**
	 * チャートをクリア
	 */
	public void clearChart() {
		this.dataSource.removeAllSeries();
		
		// X軸のラベルを空にする
		JCValueLabel[] valueLabels = new JCValueLabel[PerformanceViewDefinitions.PFM_DATA_COUNT];
		for (int i = 0; i < valueLabels.length; i++) {
			valueLabels[i] = new JCValueLabel((double)i, "");
		}
		this.chart.getDataView(0).getXAxis().setValueLabels(valueLabels);
	}
	public void addSeries(PerformanceViewChartPlotData series) {
		this.dataSource.addSeries(series);
	}
	
	public void setDataSource() {
		this.chart.getDataView(0).setDataSource(this.dataSource);	
	}
	
	public void setSeriesColor() {
		for (int i = 0 ; i < this.dataSource.getNumSeries() ; i++) {
			// Series i takes entry i of the color and style tables, which have eight entries each,
			// so there must be no more than eight series.
			Color color = PerformanceViewDefinitions.CHART_SERIES_COLOR[i];
			int style = PerformanceViewDefinitions.CHART_SERIES_STYLE[i];
			chart.getDataView(0).getSeries(i).getStyle().setLineColor(color);
			(chart.getDataView(0).getSeries(i).getStyle()).getSymbolStyle().setShape(style);
			chart.getDataView(0).getSeries(i).getStyle().setSymbolColor(color);
		}
		// A single update after every series has been restyled.
		chart.update();
	}
	public void setGraphTitle(String title) {
		this.graphTitle = title;
	}

	public void setGraphTitleVisible() {
		this.graphTitleLabel.setVisible(true);
	}

	/**
	 * Yを手動で変更する場合に使用する機能
	 * 最後の要素は初期選択のインデックス
	 * @param items
	 */
	public void setYAxisItems(int[] items){

		// An empty array is ignored and leaves the previous entries and selection in place.
		if (0 != items.length) {
			// Stored before the combo changes because the listener reads it through
			// getSelectedYAxisValue when a selection event fires.
			this.yAxisItems = items;
			this.yAxis.removeAllItems();

			String[] yaxisstr = new String[this.yAxisItems.length-1];
			for( int i = 0; i < this.yAxisItems.length-1; i++ ) {
				yaxisstr[i] = Integer.toString(this.yAxisItems[i]);
				this.yAxis.addItem(yaxisstr[i]);
			}
			// For {20,50,100,2} the combo lists "20", "50" and "100" and selects index 2, which
			// fires the listener and sets the Y maximum to 100.
			this.yAxis.setSelectedIndex(this.yAxisItems[this.yAxisItems.length - 1]);
		}
	}

	/**
	 * コンボで選択された値を取る
	 */
	public int getSelectedYAxisValue(){
		int ret = 0;
		if (0 != this.yAxisItems.length) {
			// Combo index i maps straight to yAxisItems[i] because the entries were added in
			// order; the trailing index element is never selectable.
			ret = this.yAxisItems[this.yAxis.getSelectedIndex()];
		}
		return ret;
	}

	public void addOnePlot(int seriesIndex, double value) {
		this.dataSource.addPlot(seriesIndex, value);
		// The data source is attached to view 0 again after each point is added.
		chart.getDataView(0).setDataSource(this.dataSource);	
	}

	
	/**
	 * Y軸の最大値を設定する
	 * @param newValue
	 */
	public void setAxisYMax(double newValue) {
		this.chart.getDataView(0).getYAxis().setMax(newValue);
	}
	
	/**
	 * X軸のラベルを更新する。データの無い先頭部分は空ラベルにする。
	 * @param strLabels
	 * @param pointCount
	 */
	public void updateAxisXPoints(String[] strLabels, int pointCount) {

		// Counts the leading slots that have no data; for example pointCount 3 gives noset 48, so
		// strLabels[0..2] go to indices 48, 49 and 50.
		int noset = PerformanceViewDefinitions.PFM_DATA_COUNT - pointCount;

		// (51 - 1) / 5 + 1 = 11 labels, one for each tick at 0, 5, ..., 50.
		JCValueLabel[] valueLabels = new JCValueLabel[(PerformanceViewDefinitions.PFM_DATA_COUNT - 1)/PerformanceViewDefinitions.TICK_INTERVAL+1];

		String label = "";
		int j = 0;
		int k = 0;
		for (int i = 0; i < PerformanceViewDefinitions.PFM_DATA_COUNT; i++) {
			if (i >= noset) {
				// strLabels must hold at least pointCount entries, which are used in order.
				label = strLabels[j];
				j++;
			} else {
				label = "";
			}

			// Only tick positions get a label; in the example above only index 50 shows text
			// (strLabels[2]) and the other ten labels are empty.
			if (0 == i % PerformanceViewDefinitions.TICK_INTERVAL) {
				valueLabels[k] = new JCValueLabel(i, label);
				k++;
			}
		}
		
		// With pointCount 0 the axis keeps its current labels.
		if (0 != pointCount) {
			this.chart.getChartArea().getXAxis(0).setValueLabels(valueLabels);
		}
	}

	/**
	 * Yセレクトの変更に応じて、スケール軸を変更する。
	 */
	public void selectChangedAxisYCombo() {
		int nextMax = this.getSelectedYAxisValue();
		this.setAxisYMax(nextMax);
	}
	/**
	 * このパネル内に配置したGUI部品のvisibleをboolean値で制御します。
	 */
	public void setVisibleAllComponent(boolean flag) {
		this.allPanel.setVisible(flag);
		// The combo's own visibility is set as well as that of its parent panel.
		this.yAxis.setVisible(flag);
	}

	/**
	 * this.yaxisを返す
	 */
	public JComboBox getYAxis() {
		return this.yAxis;
	}
}
