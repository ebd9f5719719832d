// Stand-in for MPAndroidChart's line data set interface (not served by a reachable registry).
package com.github.mikephil.charting.interfaces.datasets

/**
 * Declares no members, unlike MPAndroidChart's ILineDataSet.
 */
interface ILineDataSet
