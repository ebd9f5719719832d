/*
 * Declares an interface extending p_2 with one method, d, returning c_2.
 */
package p1

import androidx.lifecycle.p_2

interface e_2 : p_2 {

    fun d(): c_2
}
