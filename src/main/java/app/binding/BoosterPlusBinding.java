/*
 * Turns the booster_plus layout into typed fields. inflate builds the tree and passes its root to
 * bind. bind finds the list, the empty-list text and the progress bar by id and hands them to the
 * constructor, along with the root cast to BaseActivityView. The first missing id ends in a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.samsung.android.game.gameboosterplus.R;
import com.samsung.android.one_ui_components.view.BaseActivityView;

/**
 * Binding for booster_plus, the main screen. appBar and the root are the same BaseActivityView.
 */
public final class BoosterPlusBinding implements ViewBinding {
  @NonNull
  public final BaseActivityView appBar;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final ProgressBar progressBar;

  public BoosterPlusBinding(@NonNull BaseActivityView appBar,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull TextView emptyList,
      @NonNull ProgressBar progressBar) {
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.emptyList = emptyList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public BaseActivityView getRoot() {
    return appBar;
  }

  @NonNull
  public static BoosterPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoosterPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because the optional addView below does the attaching. A true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.booster_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoosterPlusBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order recycler_view, empty_list, progress_bar; the first null breaks out,
    // leaving that id in id for the message.
    missingId: {
      id = R.id.recycler_view;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is never looked up by id. It is cast and stored as appBar, so a layout whose root
      // is not a BaseActivityView throws ClassCastException here.
      return new BoosterPlusBinding((BaseActivityView) rootView, recyclerView, emptyList,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
