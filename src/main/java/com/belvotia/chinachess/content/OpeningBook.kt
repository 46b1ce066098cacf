/*
 * Exposes a fixed list of five openings, built once when the object is first accessed.
 */
package com.belvotia.chinachess.content

object OpeningBook {
    /**
     * Arguments are positional in OpeningLine's order: id, name, icon, then story text; ids run
     * op1 to op5.
     */
    val lines: List<OpeningLine> = listOf(
        OpeningLine(
            "op1", "当头炮", "💥",
            "最经典的进攻开局！架中炮直指黑将，逼对手防守。",
        ),
        OpeningLine(
            "op2", "屏风马", "🐎",
            "双马守护中路的稳健开局，练基本功必学。",
        ),
        OpeningLine(
            "op3", "仙人指路", "🧭",
            "先动兵探路，试探对手意图，变化多端。",
        ),
        OpeningLine(
            "op4", "顺手炮", "🔥",
            "双方都架中炮，激烈对攻的古老开局。",
        ),
        OpeningLine(
            "op5", "列手炮", "⚡",
            "黑方反向架炮，形成两翼对攻的激烈格局。",
        ),
    )
}
