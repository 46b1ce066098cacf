/*
 * A board square; valid squares span columns 0..8 and rows 0..9.
 */
package com.belvotia.chinachess.core

data class Pos(val col: Int, val row: Int) {
    fun isValid(): Boolean = col in 0..8 && row in 0..9
}
