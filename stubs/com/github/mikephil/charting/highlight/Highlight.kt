// Stand-in for MPAndroidChart's Highlight (not served by a reachable registry): the selected entry of a data set.
package com.github.mikephil.charting.highlight

data class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
