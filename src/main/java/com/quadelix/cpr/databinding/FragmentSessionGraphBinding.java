/*
 * Holds typed references to the views of fragment_session_graph: two combined charts, a timeline
 * with start, end and seek labels, two icons, two containers, and a nested binding for the
 * timeline thumb. The static inflate methods build the views from that layout, and bind wraps a
 * view tree that is already inflated. Each overload without a component passes DataBindingUtil's
 * default component on to the deprecated overload that takes one. The protected constructor only
 * stores the references its caller has located.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CombinedChart;
import com.quadelix.cpr.R;

public abstract class FragmentSessionGraphBinding extends ViewDataBinding {
    @NonNull
    public final ImageView breathsIcon;
    @NonNull
    public final ImageView compressionIcon;
    @NonNull
    public final CombinedChart summaryChart;
    @NonNull
    public final CombinedChart timelineChart;
    @NonNull
    public final TextView timelineChartEndTime;
    @NonNull
    public final TextView timelineChartStartTime;
    @NonNull
    public final ConstraintLayout timelineContainer;
    /**
     * Bound from the included timeline_thumb layout, which fragment_session_graph always has. The
     * other views are cast directly.
     */
    @NonNull
    public final TimelineThumbBinding timelineThumb;
    @NonNull
    public final TextView timelineTimeSeek;
    @NonNull
    public final ConstraintLayout zoomableContainer;
    /**
     * Every reference is final and set once here; _localFieldCount is passed on to ViewDataBinding
     * unchanged.
     */
    protected FragmentSessionGraphBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView breathsIcon, ImageView compressionIcon,
        CombinedChart summaryChart, CombinedChart timelineChart, TextView timelineChartEndTime,
        TextView timelineChartStartTime, ConstraintLayout timelineContainer,
        TimelineThumbBinding timelineThumb, TextView timelineTimeSeek,
        ConstraintLayout zoomableContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.breathsIcon = breathsIcon;
        this.compressionIcon = compressionIcon;
        this.summaryChart = summaryChart;
        this.timelineChart = timelineChart;
        this.timelineChartEndTime = timelineChartEndTime;
        this.timelineChartStartTime = timelineChartStartTime;
        this.timelineContainer = timelineContainer;
        this.timelineThumb = timelineThumb;
        this.timelineTimeSeek = timelineTimeSeek;
        this.zoomableContainer = zoomableContainer;
    }
    @NonNull
    public static FragmentSessionGraphBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the new root is not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSessionGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSessionGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding; the cast relies on that
        // layout producing this binding type.
        return (FragmentSessionGraphBinding)inflateInternal(inflater, R.layout.fragment_session_graph, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentSessionGraphBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Same as the three-argument overload with no parent and attachToRoot false.
        return (FragmentSessionGraphBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.fragment_session_graph, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSessionGraphBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSessionGraphBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from fragment_session_graph, without inflating it
        // again.
        return (FragmentSessionGraphBinding)bind(bindingComponent, view, R.layout.fragment_session_graph);
    }
}
