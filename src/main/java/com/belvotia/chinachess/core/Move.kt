/*
 * A single move between two squares, with any captured piece recorded.
 */
package com.belvotia.chinachess.core

data class Move(val from: Pos, val to: Pos, val captured: Piece? = null)
