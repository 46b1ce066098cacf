/*
 * Holds a fixed catalogue of Chinese chess openings and looks them up. Each line's moves alternate
 * sides starting with red, so even indices hold red moves and odd indices hold black replies.
 * Positions use Pos(column, row), with red's back rank at row 9 as described below. The id lookup
 * and the grouping read both the main list and the variant list, but the red-move matcher searches
 * only the main list.
 */
package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Pos

object OpeningLines {

    // 编号：初始布局下红帅(4,9)、车(0/8,9)、马(1/7,9)、炮(1/7,7)、兵(0/2/4/6/8,6)；
    //      黑帅(4,0)、车(0/8,0)、马(1/7,0)、炮(1/7,2)、卒(0/2/4/6/8,3)

    val all: List<OpeningLineDetail> = listOf(
        OpeningLineDetail(
            id = "op1", name = "当头炮", icon = "💥",
            story = "最经典的进攻开局！架中炮直指黑将，逼对手防守。",
            notes = listOf(
                "炮二平五：架中炮，直指黑方中卒和黑将！",
                "黑马8进7：黑方跳马守住中卒。",
                "马二进三：出马护住中炮。",
                "黑车9平8：黑方出车，准备对攻。",
                "车一平二：红方也出车，针锋相对！",
                "黑马2进3：黑方双马守中，阵型稳固。"
            ),
            moves = listOf(
                Move(Pos(7, 7), Pos(4, 7)), // 炮二平五
                Move(Pos(7, 0), Pos(6, 2)), // 马8进7
                Move(Pos(7, 9), Pos(6, 7)), // 马二进三
                Move(Pos(8, 0), Pos(7, 0)), // 车9平8
                Move(Pos(8, 9), Pos(7, 9)), // 车一平二
                Move(Pos(1, 0), Pos(2, 2))  // 马2进3
            )
        ),
        OpeningLineDetail(
            id = "op2", name = "屏风马", icon = "🐎",
            story = "双马守护中路的稳健开局，练基本功必学。",
            notes = listOf(
                "马二进三：跳右马，控制中路。",
                "黑马8进7：黑方也跳马防守。",
                "马八进七：双马成屏风，护住中卒！",
                "黑马2进3：黑方双马守中，针锋相对。",
                "车一平二：出车抢占要道。",
                "黑车9平8：黑方出车，互相牵制。"
            ),
            moves = listOf(
                Move(Pos(7, 9), Pos(6, 7)),
                Move(Pos(7, 0), Pos(6, 2)),
                Move(Pos(1, 9), Pos(2, 7)),
                Move(Pos(1, 0), Pos(2, 2)),
                Move(Pos(8, 9), Pos(7, 9)),
                Move(Pos(8, 0), Pos(7, 0))
            )
        ),
        OpeningLineDetail(
            id = "op3", name = "仙人指路", icon = "🧭",
            story = "先动兵探路，试探对手意图，变化多端。",
            notes = listOf(
                "兵七进一：先锋兵探路，为马开路。",
                "黑炮2平3：卒底炮！黑方针对性回应。",
                "马二进三：红方出马，稳步发展。",
                "黑马8进7：黑方跳马，稳住阵脚。",
                "车一平二：出车，准备进攻。",
                "黑车9平8：黑方出车对抢先手。"
            ),
            moves = listOf(
                Move(Pos(2, 6), Pos(2, 5)),
                Move(Pos(1, 2), Pos(2, 2)),
                Move(Pos(7, 9), Pos(6, 7)),
                Move(Pos(7, 0), Pos(6, 2)),
                Move(Pos(8, 9), Pos(7, 9)),
                Move(Pos(8, 0), Pos(7, 0))
            )
        ),
        OpeningLineDetail(
            id = "op4", name = "顺手炮", icon = "🔥",
            story = "双方都架中炮，激烈对攻的古老开局。",
            notes = listOf(
                "炮二平五：红方架中炮。",
                "黑炮8平5：黑方也架中炮，顺手炮！",
                "马二进三：红方跳马护炮。",
                "黑马8进7：黑方跳马护炮。",
                "车一平二：红方出车。",
                "黑车9平8：黑方出车，对攻开始！"
            ),
            moves = listOf(
                Move(Pos(7, 7), Pos(4, 7)),
                Move(Pos(7, 2), Pos(4, 2)),
                Move(Pos(7, 9), Pos(6, 7)),
                Move(Pos(7, 0), Pos(6, 2)),
                Move(Pos(8, 9), Pos(7, 9)),
                Move(Pos(8, 0), Pos(7, 0))
            )
        ),
        OpeningLineDetail(
            id = "op5", name = "列手炮", icon = "⚡",
            story = "黑方反向架炮，形成两翼对攻的激烈格局。",
            notes = listOf(
                "炮二平五：红方架中炮。",
                "黑炮2平5：黑方反向架炮，列手炮！",
                "马二进三：红方跳马护炮。",
                "黑马2进3：黑方跳马护炮。",
                "车一平二：红方出车。",
                "黑车1平2：黑方出车，两翼对攻！"
            ),
            moves = listOf(
                Move(Pos(7, 7), Pos(4, 7)),
                Move(Pos(1, 2), Pos(4, 2)),
                Move(Pos(7, 9), Pos(6, 7)),
                Move(Pos(1, 0), Pos(2, 2)),
                Move(Pos(8, 9), Pos(7, 9)),
                Move(Pos(0, 0), Pos(1, 0))
            )
        )
    )


    /**
     * Searches the main lines first, then the variants, and returns the first entry with an equal
     * id, or null if none matches; "op1b", for example, is found only in the variant list.
     */
    fun byId(id: String): OpeningLineDetail? = (all + variantLines).firstOrNull { it.id == id }

    /** 开局库「变例」：已有开局的另一路变化，数据格式完全一致 */
    val variantLines: List<OpeningLineDetail> = listOf(
        OpeningLineDetail(
            id = "op1b", name = "当头炮", icon = "💥",
            story = "当头炮的另一路变化：黑方先跳马守中，红方再出直车。",
            notes = listOf(
                "炮二平五：架中炮，直指黑方中卒！",
                "黑马2进3：黑方跳马守中。",
                "马二进三：出马护住中炮。",
                "黑炮8平5：黑方反架中炮，激烈对攻！",
                "车一平二：红方出车，抢占要道。",
                "黑车9平8：黑方出车，针锋相对。"
            ),
            moves = listOf(
                Move(Pos(7, 7), Pos(4, 7)),
                Move(Pos(1, 0), Pos(2, 2)),
                Move(Pos(7, 9), Pos(6, 7)),
                Move(Pos(7, 2), Pos(4, 2)),
                Move(Pos(8, 9), Pos(7, 9)),
                Move(Pos(8, 0), Pos(8, 1))
            )
        )
    )

    /** 全部开局（含变例）按名字分组，组的顺序按名字首次出现的顺序 */
    fun groups(): List<Pair<String, List<OpeningLineDetail>>> {
        // Records each name once, at its first appearance, so group order follows the main lines
        // and then any new names from the variants.
        val order = mutableListOf<String>()
        val map = LinkedHashMap<String, MutableList<OpeningLineDetail>>()
        // Main lines come before variants, so the main line leads its group; with the shown data
        // "当头炮" gathers op1 then op1b, giving five groups in all.
        for (o in all + variantLines) {
            if (o.name !in order) order += o.name
            // Creates a name's list on its first sighting and appends every later entry with that
            // name.
            map.getOrPut(o.name) { mutableListOf() } += o
        }
        return order.map { it to (map[it] ?: emptyList()) }
    }

    /**
     * 判断红方前几手是否与库内某开局的走法一致，是则返回该开局。
     * （redMoves 只含红方走法，对应 moves 的偶数下标）
     */
    fun matchingLine(redMoves: List<Move>): OpeningLineDetail? {
        // An empty history matches nothing, instead of vacuously matching the first line.
        if (redMoves.isEmpty()) return null
        // Only the main lines are searched, and the first in list order wins, so a single red move
        // from (7,7) to (4,7) returns op1 even though op4 and op5 open the same way.
        for (o in all) {
            // Requires two entries per red move, so a six-move line can match at most three red
            // moves, and four or more red moves always give null.
            if (o.moves.size < redMoves.size * 2) continue
            var ok = true
            for (i in redMoves.indices) {
                // Red's i-th move sits at index i*2 because black replies fill the odd slots;
                // moves are compared with equals, and the check stops at the first mismatch.
                if (o.moves[i * 2] != redMoves[i]) { ok = false; break }
            }
            if (ok) return o
        }
        // Reached when no main line agrees with every given red move.
        return null
    }

}
