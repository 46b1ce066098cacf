/*
 * Defines a fixed catalogue of endgame exercises as a single Kotlin object, whose entries list is
 * built from literal data when the object is first accessed. Each EndgameEntry pairs display text
 * (name, icon emoji, story and rhyme) with a levels list of Puzzle. Each Puzzle carries a shorter
 * motto, a Board assembled by b from Triples of position, side tag and PieceKind, and one solution
 * Move. Callers read entries in list order. The list comes from listOf and is exposed as List, so
 * callers get no mutating methods through this type.
 */
package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.PieceKind

/**
 * Puzzles eg-4 and eg-6 both place the R King at p(5, 9) and the Chariot at p(5, 5), and they
 * share the solution Move(p(5, 5), p(4, 5)); eg-4 adds only a K Advisor at p(5, 1). eg-3 is the
 * only puzzle whose solution moves a King, from p(4, 9) to p(5, 9). Six solutions change one
 * coordinate by one, such as eg-1 going from p(4, 3) to p(4, 2). eg-7 shifts the Horse by two and
 * one, from p(2, 4) to p(4, 3), and eg-8 sends a Chariot five along the second coordinate, from
 * p(2, 5) to p(2, 0).
 */
object EndgameBook {
    /**
     * Eight entries, each holding exactly one Puzzle. In every entry the name matches that
     * puzzle's title. Entry ids use word slugs ("eg-soldier" and so on), while puzzle ids run
     * "eg-1" to "eg-8" in list order, and all sixteen are distinct. Every setup places one King
     * tagged R and one tagged K. The K King always sits at p(4, 0), and the R King at p(4, 9) or
     * p(5, 9). Each solution starts from a square the setup fills with an R piece and ends on a square
     * the setup leaves empty, so no solution here is a capture. multiMove is true for all eight
     * puzzles. A new entry that changes any of these patterns would be the first in the list to do
     * so.
     */
    val entries: List<EndgameEntry> = listOf(
        EndgameEntry(
            id = "eg-soldier",
            name = "单兵擒王", icon = "🪖",
            story = "一个小兵也能捉住大王！只要冲到九宫中心占住花心，大王就被闷在家里啦。",
            rhyme = "小兵过河当小车，冲到花心将难逃！",
            levels = listOf(
                Puzzle(
                    id = "eg-1",
                    title = "单兵擒王",
                    motto = "小兵冲到底，吃掉大王！",
                    setup = b(
                        Triple(p(4, 9), R, PieceKind.King),
                        Triple(p(4, 3), R, PieceKind.Soldier),
                        Triple(p(4, 0), K, PieceKind.King)
                    ),
                    solution = Move(p(4, 3), p(4, 2)),
                    multiMove = true
                )
            )
        ),
        EndgameEntry(
            id = "eg-two-soldiers",
            name = "双兵擒王", icon = "⚔️",
            story = "两个小兵手拉手，一个从左边围，一个从右边堵，把大王逼到墙角！",
            rhyme = "双兵夹击力量大，大王插翅也难飞！",
            levels = listOf(
                Puzzle(
                    id = "eg-2",
                    title = "双兵擒王",
                    motto = "两路小兵一起围！",
                    setup = b(
                        Triple(p(5, 9), R, PieceKind.King),
                        Triple(p(3, 3), R, PieceKind.Soldier),
                        Triple(p(5, 3), R, PieceKind.Soldier),
                        Triple(p(4, 0), K, PieceKind.King)
                    ),
                    solution = Move(p(3, 3), p(3, 2)),
                    multiMove = true
                )
            )
        ),
        EndgameEntry(
            id = "eg-horse-advisor",
            name = "马擒单士", icon = "🐴",
            story = "马儿最会欺负落单的士！先让帅占住中路，马儿再一圈一圈把士逼进死角。",
            rhyme = "单马擒士要耐心，帅占中路马逼近！",
            levels = listOf(
                Puzzle(
                    id = "eg-3",
                    title = "马擒单士",
                    motto = "帅占中路，马儿绕圈！",
                    setup = b(
                        Triple(p(4, 9), R, PieceKind.King),
                        Triple(p(4, 3), R, PieceKind.Horse),
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(5, 1), K, PieceKind.Advisor)
                    ),
                    solution = Move(p(4, 9), p(5, 9)),
                    multiMove = true
                )
            )
        ),
        EndgameEntry(
            id = "eg-chariot-advisor",
            name = "车胜单士", icon = "🚗",
            story = "大车加上帅，一人占一条线，孤零零的士根本守不住城门！",
            rhyme = "车帅联手占中路，单士孤单守不住！",
            levels = listOf(
                Puzzle(
                    id = "eg-4",
                    title = "车胜单士",
                    motto = "车占中路将难逃！",
                    setup = b(
                        Triple(p(5, 9), R, PieceKind.King),
                        Triple(p(5, 5), R, PieceKind.Chariot),
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(5, 1), K, PieceKind.Advisor)
                    ),
                    solution = Move(p(5, 5), p(4, 5)),
                    multiMove = true
                )
            )
        ),
        EndgameEntry(
            id = "eg-cannon-advisor",
            name = "炮仕胜单士", icon = "🎯",
            story = "大炮要有个架子才能发威！自己的仕就是最好的炮架，隔山打牛，一发入魂。",
            rhyme = "炮有仕来当炮架，隔山打牛擒单士！",
            levels = listOf(
                Puzzle(
                    id = "eg-5",
                    title = "炮仕胜单士",
                    motto = "用仕当炮架！",
                    setup = b(
                        Triple(p(4, 9), R, PieceKind.King),
                        Triple(p(5, 9), R, PieceKind.Advisor),
                        Triple(p(3, 5), R, PieceKind.Cannon),
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(4, 1), K, PieceKind.Advisor)
                    ),
                    solution = Move(p(3, 5), p(4, 5)),
                    multiMove = true
                )
            )
        ),
        EndgameEntry(
            id = "eg-chariot-king",
            name = "车胜孤将", icon = "🏆",
            story = "光杆大王最怕大车！大车一占中路，大王就只能乖乖投降。",
            rhyme = "车占中路，将难逃！",
            levels = listOf(
                Puzzle(
                    id = "eg-6",
                    title = "车胜孤将",
                    motto = "大车直捣黄龙！",
                    setup = b(
                        Triple(p(5, 9), R, PieceKind.King),
                        Triple(p(5, 5), R, PieceKind.Chariot),
                        Triple(p(4, 0), K, PieceKind.King)
                    ),
                    solution = Move(p(5, 5), p(4, 5)),
                    multiMove = true
                )
            )
        ),
        EndgameEntry(
            id = "eg-cannon-horse",
            name = "马炮胜单士", icon = "🔥",
            story = "马和炮是最佳搭档！马儿先挡住士的去路，大炮隔山一轰，大王应声倒地。",
            rhyme = "马挡士路炮将军，好搭档威力大！",
            levels = listOf(
                Puzzle(
                    id = "eg-7",
                    title = "马炮胜单士",
                    motto = "马挡士，炮将军！",
                    setup = b(
                        Triple(p(5, 9), R, PieceKind.King),
                        Triple(p(2, 4), R, PieceKind.Horse),
                        Triple(p(4, 5), R, PieceKind.Cannon),
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(5, 1), K, PieceKind.Advisor)
                    ),
                    solution = Move(p(2, 4), p(4, 3)),
                    multiMove = true
                )
            )
        ),
        EndgameEntry(
            id = "eg-double-chariot",
            name = "双车胜士象", icon = "👑",
            story = "两辆大车一起冲，一车沉底封门，一车守住中路，士象再多也挡不住！",
            rhyme = "双车夹攻，士象破！",
            levels = listOf(
                Puzzle(
                    id = "eg-8",
                    title = "双车胜士象",
                    motto = "一车沉底锁门！",
                    setup = b(
                        Triple(p(4, 9), R, PieceKind.King),
                        Triple(p(2, 5), R, PieceKind.Chariot),
                        Triple(p(6, 5), R, PieceKind.Chariot),
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(4, 1), K, PieceKind.Advisor),
                        Triple(p(6, 0), K, PieceKind.Elephant)
                    ),
                    solution = Move(p(2, 5), p(2, 0)),
                    multiMove = true
                )
            )
        )
    )
}
