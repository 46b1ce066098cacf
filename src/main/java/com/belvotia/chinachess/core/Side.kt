/*
 * The two players; opposite names the side whose attacks are checked.
 */
package com.belvotia.chinachess.core

enum class Side {
    Red, Black;
    val opposite: Side get() = if (this == Red) Black else Red
}
