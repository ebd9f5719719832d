@file:JvmName("f_2")

package p1

import android.view.View

/** Stores [owner] as a tag of this view. */
fun View.a(owner: e_2) {
    // The key is a_2.a, so reading the owner back needs the same key.
    setTag(a_2.a, owner)
}
