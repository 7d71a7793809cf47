/*
 * Binds the list_item_timeline_chart row to its single BarChart child, using the same
 * summary_chart id and field name as the summary chart binding. inflate builds the row and calls
 * bind, which checks the chart exists and throws if not.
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

public final class ListItemTimelineChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.summary_chart even though this binding inflates list_item_timeline_chart, so
   * code handling either row sees a field of the same name.
   */
  @NonNull
  public final BarChart summaryChart;

  private ListItemTimelineChartBinding(@NonNull ConstraintLayout rootView,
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
  public static ListItemTimelineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTimelineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only shapes LayoutParams; addView attaches it and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_timeline_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTimelineChartBinding bind(@NonNull View rootView) {
    int id = R.id.summary_chart;
    // Looked up below the root; a null result means the inflated layout has no summary_chart view.
    BarChart summaryChart = ViewBindings.findChildViewById(rootView, id);
    if (summaryChart == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs last, so a missing chart is reported before a wrong root type would throw
    // ClassCastException.
    return new ListItemTimelineChartBinding((ConstraintLayout) rootView, summaryChart);
  }
}
