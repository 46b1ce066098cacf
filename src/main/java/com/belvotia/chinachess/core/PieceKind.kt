/*
 * The seven piece types; pseudo picks a move generator from each.
 */
package com.belvotia.chinachess.core

enum class PieceKind { King, Advisor, Elephant, Horse, Chariot, Cannon, Soldier }
