/*
 * Round-trips boards and move lists through BoardCodec's JSON form and checks that decoding
 * discards pieces on squares outside the board.
 */
package com.belvotia.chinachess.core

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.mv
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class BoardCodecTest {
    @Test fun roundTrip() {
        // Emptying (1,7) makes the round trip include an empty square, not only the standard
        // setup.
        val b = Board.standard().apply { this[Pos(1, 7)] = null }
        // The encoded array is turned into text and parsed again, so the check covers real
        // serialisation. The boards are compared by their BoardCodec.key.
        assertEquals(BoardCodec.key(b), BoardCodec.key(BoardCodec.decodeBoard(JSONArray(BoardCodec.encodeBoard(b).toString()))))
        val moves = listOf(mv("7774"), mv("7062"))
        assertEquals(moves, BoardCodec.decodeMoves(JSONArray(BoardCodec.encodeMoves(moves).toString())))
        // off-board squares are dropped
        val off = BoardCodec.decodeBoard(JSONArray("""[{"c":9,"r":0,"s":"Red","k":"King"}]"""))
        // No square returned by allPositions holds a piece, so the column 9 king was never placed.
        assertNull(off.allPositions().firstOrNull { off[it] != null })
    }
}
