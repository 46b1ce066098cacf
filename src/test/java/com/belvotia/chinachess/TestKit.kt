/*
 * Small helpers shared by the tests: short text forms for squares, moves and boards, a repository
 * on Robolectric's application context, and fixed time values for day-based checks.
 */
package com.belvotia.chinachess

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Piece
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.core.Side

/** Square "cr": column digit then row digit, e.g. "49" is (4,9). */
fun ps(s: String) = Pos(s[0].digitToInt(), s[1].digitToInt())

/** Move "fromto", e.g. "1710" is (1,7) to (1,0). */
fun mv(s: String) = Move(ps(s), ps(s.substring(2)))

/** Board "K49 r05": upper case Red, lower case Black; K A E H R C P = king advisor elephant horse chariot cannon soldier. */
fun bd(s: String): Board = Board().also { b ->
    s.split(' ').filter { it.isNotEmpty() }.forEach {
        // The letter's case picks the side.
        val side = if (it[0].isUpperCase()) Side.Red else Side.Black
        // The letter's position in "KAEHRCP" indexes PieceKind.entries, so that string must follow
        // the enum's declaration order. An unknown letter gives -1 and throws.
        b[ps(it.substring(1))] = Piece(side, PieceKind.entries["KAEHRCP".indexOf(it[0].uppercaseChar())])
    }
}

/** A repository over the Robolectric application's SharedPreferences (Robolectric tests only). */
fun repo() = com.belvotia.chinachess.data.ProfileRepository(
    androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())

/**
 * One day in milliseconds: 24 × 60 × 60 × 1000.
 */
const val DAY = 86_400_000L

/** Local noon of a fixed day, so day arithmetic never crosses midnight. */
fun noon(): Long = java.util.Calendar.getInstance().apply { set(2024, 2, 10, 12, 0, 0) }.timeInMillis
