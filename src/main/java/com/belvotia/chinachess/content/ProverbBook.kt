/*
 * Holds a fixed proverb list and picks one per UTC day from the system clock.
 */
package com.belvotia.chinachess.content

/** Classic Chinese chess proverbs — one per day. */
object ProverbBook {

    /**
     * Each id matches its index here, though today() selects by position, not id.
     */
    val all: List<Proverb> = listOf(
        Proverb(0, "马走日，象走田，车走直路炮翻山", "各兵种走法总口诀：马走日字、象走田字、车走直线、炮隔着棋子打", "formula"),
        Proverb(1, "当头炮，马来跳", "对方架起中炮时，赶紧跳马保护中卒，这是最稳的应对", "tactic"),
        Proverb(2, "一车十子寒", "一辆车的威力能镇住十个棋子，丢车的时候要特别小心", "tactic"),
        Proverb(3, "缺士怕双车", "自己没有士的时候，最怕对方双车一起进攻，要提前防备", "tactic"),
        Proverb(4, "小卒过河顶大车", "小兵过了河能横走能前进，威力顶得上半辆车，别小看它", "tactic"),
        Proverb(5, "炮不轻发", "开局别随便开炮吃子，容易被反捉，还会丢掉先手", "tactic"),
        Proverb(6, "残棋炮归家", "到了残局，炮退回自己阵地，用士相当炮架反而更厉害", "tactic"),
        Proverb(7, "宁失一子，不失一先", "先手比一个棋子更宝贵，抢到先机步步主动最重要", "tactic"),
        Proverb(8, "马有八面威风", "马跳到棋盘中间，能同时控制八个方向的格子，威风凛凛", "tactic"),
        Proverb(9, "车怕低头，马怕蹩腿", "车别轻易冲进敌人底线回不来；马最怕旁边有棋子挡住腿", "tactic"),
        Proverb(10, "三步不出车，必定要输棋", "开局要尽快把车开出来，大子出动慢了处处被动", "tactic"),
        Proverb(11, "象眼谨防塞", "象走田字，最怕田字中心被棋子塞住眼睛就走不动了", "tactic"),
        Proverb(12, "羊角士，防马攻", "把士支成羊角的样子，就不怕对方的马跳进来将军", "tactic"),
        Proverb(13, "观棋不语真君子", "看别人下棋时安静观看，不随便指点，这是棋品", "etiquette"),
        Proverb(14, "胜不骄，败不馁", "赢了不骄傲，输了不气馁，每盘棋都是学习机会", "etiquette"),
    )

    /** The proverb of the current day. */
    fun today(): Proverb {
        // Integer division by milliseconds per day floors to whole UTC days, so the pick changes
        // at UTC midnight, not local midnight.
        val day = System.currentTimeMillis() / 86_400_000L     // days since epoch
        // Example: day 20000 with 15 entries gives 20000 % 15 = 5, the sixth proverb; the list
        // must stay non-empty.
        return all[(day % all.size).toInt()]
    }
}
