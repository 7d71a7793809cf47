/*
 * Binds the list_item_summary_chart row, whose one required child is an MPAndroidChart BarChart,
 * to a final field. inflate builds the row and calls bind, which checks that single view and
 * throws if it is absent; with one view there is no labelled block, just one if.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.quadelix.cpr.R;

public final class ListItemSummaryChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The chart is the only child this binding exposes; any other views in the row are reached
   * through getRoot().
   */
  @NonNull
  public final BarChart summaryChart;

  private ListItemSummaryChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart summaryChart) {
    this.rootView = rootView;
    this.summaryChart = summaryChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSummaryChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSummaryChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies LayoutParams; addView attaches it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_summary_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSummaryChartBinding bind(@NonNull View rootView) {
    int id = R.id.summary_chart;
    BarChart summaryChart = ViewBindings.findChildViewById(rootView, id);
    if (summaryChart == null) {
      // A missing chart is reported by full resource name, of the form package:id/summary_chart.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after the lookup, so a missing chart is reported before a
    // non-ConstraintLayout root would throw ClassCastException.
    return new ListItemSummaryChartBinding((ConstraintLayout) rootView, summaryChart);
  }
}
