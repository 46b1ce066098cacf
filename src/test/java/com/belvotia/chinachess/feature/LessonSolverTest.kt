/*
 * Checks LessonSolver on the shipped LessonContent levels. minMoves finds the shortest solve
 * within a depth limit, hintFirstMove gives the first step of such a solve, and stars grades a
 * move count against par.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.content.LessonContent
import com.belvotia.chinachess.mv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LessonSolverTest {
    /**
     * first throws if the id is missing, which fails the test.
     */
    private fun level(id: String) = LessonContent.allLevels.first { it.id == id }

    @Test fun minMovesAndHint() {
        assertEquals(2, LessonSolver.minMoves(level("1-1")))           // soldier 46 -> 45 -> 44
        val all = level("6-1")                                          // chariot must take both soldiers
        assertEquals(3, LessonSolver.minMoves(all))
        assertNull(LessonSolver.minMoves(all, maxDepth = 2))
        // Every shipped level must be solvable within the default depth.
        assertTrue(LessonContent.allLevels.all { LessonSolver.minMoves(it) != null })

        val one = level("1-1")
        // the hint is the first move of the path, not the move that reaches the goal
        assertEquals(mv("4645"), LessonSolver.hintFirstMove(one.initialBoard, one.side, one.targetPreview.toSet(), false))
        val h = LessonSolver.hintFirstMove(all.initialBoard, all.side, all.targetPreview.toSet(), true)!!
        // Applies the hint by hand; if the hint lies on a shortest path, two of the three moves
        // remain.
        val after = all.initialBoard.copy().apply { this[h.to] = this[h.from]; this[h.from] = null }
        assertEquals(2, LessonSolver.minMoves(all.copy(initialBoard = after)))
    }

    @Test fun stars() {
        // With par 5, a count at or under par earns 3 stars, one or two over earns 2, and three
        // over earns 1.
        assertEquals(listOf(3, 3, 2, 2, 1), listOf(4, 5, 6, 7, 8).map { LessonSolver.stars(it, par = 5) })
    }
}
