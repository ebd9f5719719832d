package app.ui.dialog

import android.view.View

import androidx.annotation.IdRes

import com.airbnb.epoxy.EpoxyHolder

/**
 * Epoxy holder that stores the item view and finds child views by id lazily, on first access.
 */
abstract class ViewBindingHolder : EpoxyHolder() {
  lateinit var view: View

  override fun bindView(itemView: View) {
    view = itemView
  }

  /**
   * Read the result only after bindView has set view; the NONE mode assumes the holder is used
   * from a single thread.
   */
  fun <T : View> bind(@IdRes id: Int): Lazy<T> = lazyBind { view.findViewById<View>(id) as T }

  fun <T> lazyBind(bind: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, bind)
}
