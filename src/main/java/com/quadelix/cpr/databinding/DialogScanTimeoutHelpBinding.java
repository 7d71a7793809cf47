/*
 * Binds a scan timeout help dialog whose only required child is an OK button under a CardView
 * root. inflate creates the view tree, and bind checks for the button before building the
 * instance.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class DialogScanTimeoutHelpBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOk;

  private DialogScanTimeoutHelpBinding(@NonNull CardView rootView, @NonNull Button btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanTimeoutHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the caller must place getRoot
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanTimeoutHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_scan_timeout_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanTimeoutHelpBinding bind(@NonNull View rootView) {
    // A single required view needs no labeled block, so the null check and the throw sit inline.
    int id = R.id.btn_ok;
    Button btnOk = ViewBindings.findChildViewById(rootView, id);
    if (btnOk == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs a CardView root; any other root type gives a ClassCastException rather than
    // the NullPointerException used for a missing view.
    return new DialogScanTimeoutHelpBinding((CardView) rootView, btnOk);
  }
}
