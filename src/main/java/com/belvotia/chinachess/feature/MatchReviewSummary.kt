/*
 * Holds one finished game's review counts and move lists, and the oneLiner getter turns them into
 * a single summary sentence chosen by result, blunder count and good-move count.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.data.GameBlunder

data class MatchReviewSummary(
    val won: Boolean,
    val drew: Boolean = false,           // 和棋
    val totalPlayerMoves: Int,
    val goodCount: Int,
    val blunderCount: Int,
    val highlights: List<MatchReviewItem>,   // 好棋（可空）
    val blunders: List<MatchReviewItem>,     // 失误（可空）
    val blunderSnapshots: List<GameBlunder> = emptyList()   // 失误记录
) {
    /** 对本局的一句话总结 */
    val oneLiner: String
        get() {
            // A game with zero player moves gets this line whatever the other fields hold.
            if (totalPlayerMoves == 0) return "这盘还没开始走就结束了，再来一局吧！"
            // A draw is checked before a win, so a summary with both drew and won set reads as a
            // draw.
            if (drew) {
                if (blunderCount == 0) {
                    // For example, a draw with 0 blunders and goodCount 3 quotes the move and
                    // good-move counts, while goodCount 2 gives the plain "steady" line.
                    return if (goodCount >= 3) {
                        "势均力敌，握手言和！下了 ${totalPlayerMoves} 手、${goodCount} 步好棋，一步没漏！"
                    } else {
                        "势均力敌，握手言和！这盘下得稳稳的，一步没漏！"
                    }
                }
                return "握手言和！这盘有 ${goodCount} 步好棋，也漏了 ${blunderCount} 步，改掉就更强啦！"
            }
            if (won) {
                if (blunderCount == 0) {
                    return if (goodCount >= 3) {
                        "太棒了！这盘走出 ${goodCount} 步好棋，一步没漏，像小大师！"
                    } else {
                        "赢得漂亮！这盘稳扎稳打，没有漏招！"
                    }
                }
                return "赢啦！这盘有 ${goodCount} 步好棋，也漏了 ${blunderCount} 步，改掉就更强啦！"
            }
            // Only losses reach here; a loss with no blunders gets the encouraging "so close"
            // line.
            if (blunderCount == 0) {
                return "这盘没漏招，输在差一点，再来一局扳回来！"
            }
            return "没关系！这盘漏了 ${blunderCount} 步，看看复盘，下次赢回来！"
        }
}
