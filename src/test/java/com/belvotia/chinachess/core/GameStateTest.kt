/*
 * Exercises GameState: turn order, captures kept in the move history, undo, game end on king
 * capture or mate, the event callback, and the free-move mode in which one side moves repeatedly.
 */
package com.belvotia.chinachess.core

import com.belvotia.chinachess.bd
import com.belvotia.chinachess.mv
import com.belvotia.chinachess.ps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GameStateTest {
    @Test fun moveCaptureAndUndo() {
        // The no-argument constructor gives the standard start with Red to move.
        val g = GameState()
        assertFalse(g.makeMove(mv("1938")))          // horse leg blocked by the elephant
        assertTrue(g.makeMove(mv("1710")))           // cannon jumps the black cannon, takes the horse
        // The history entry records the captured piece, which undo uses to put it back.
        assertEquals(Piece(Side.Black, PieceKind.Horse), g.moveHistory.last().captured)
        assertEquals(Side.Black, g.sideToMove)
        assertFalse(g.makeMove(mv("7774")))          // not Red's turn
        // Undo restores both squares and hands the turn back. A second undo with an empty history
        // returns false.
        assertTrue(g.undo())
        assertEquals(Piece(Side.Black, PieceKind.Horse), g.board[ps("10")])
        assertEquals(Piece(Side.Red, PieceKind.Cannon), g.board[ps("17")])
        assertEquals(Side.Red, g.sideToMove)
        assertFalse(g.undo())
    }

    @Test fun kingCaptureAndMateEndTheGame() {
        val g = GameState(bd("K39 R45 k40"))
        // Taking the king ends the game at once.
        assertTrue(g.makeMove(mv("4540")))
        assertTrue(g.isGameOver)
        assertEquals(Side.Red, g.winner)
        // Once the game is over, every move is rejected.
        assertFalse(g.makeMove(mv("3938")))

        val check = GameState(bd("K39 R01 R85 k40"))
        check.makeMove(mv("0100"))                   // check, but the king escapes to 41
        assertFalse(check.isGameOver)

        val mate = GameState(bd("K39 R01 R85 k40"))
        val events = mutableListOf<GameEvent>()
        // onEvent is a plain callback that receives each event as it happens.
        mate.onEvent = { events += it }
        mate.makeMove(mv("8580"))
        assertEquals(Side.Red, mate.winner)
        assertTrue(GameEvent.Check in events && events.last() == GameEvent.Mate)
        // Undoing the mating move reopens the game and clears the winner.
        assertTrue(mate.undo())
        assertFalse(mate.isGameOver)
        assertNull(mate.winner)
    }

    @Test fun freeMoveSideMovesRepeatedly() {
        val g = GameState(bd("K39 R05 R85 k40"))
        // With freeMoveSide set, the turn stays with Red after each Red move.
        g.freeMoveSide = Side.Red
        assertTrue(g.makeMove(mv("0501")))
        assertFalse(g.makeMove(mv("4041")))          // Black does not get a turn
        assertTrue(g.makeMove(mv("8580")))           // second Red move in a row mates
        assertEquals(Side.Red, g.winner)
        g.undo()
        assertEquals(Side.Red, g.sideToMove)                     // undo in free mode keeps the side
        g.undo()
        assertEquals(Piece(Side.Red, PieceKind.Chariot), g.board[ps("05")])
    }
}
