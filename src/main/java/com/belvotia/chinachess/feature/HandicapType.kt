package com.belvotia.chinachess.feature

/**
 * 让子类型。
 *
 * 本枚举描述摆哪个子不摆以及是否让先，用来驱动初始摆局和轮到谁走。
 */
enum class HandicapType(val label: String, val icon: String) {
    /** 不让子，红方先行（标准开局） */
    None("不让子", "⚖️"),
    /** 让一马（摆成少马局面），红方先行 */
    Horse("让马", "🐴"),
    /** 让一炮（摆成少炮局面），红方先行 */
    Cannon("让炮", "💣"),
    /** 仅让先（平摆，被让方先行） */
    First("让先", "🕊️"),
    /** 让马且让先（少马 + 被让方先手） */
    HorseFirst("让马+先", "🐴🕊️"),
    /** 让炮且让先（少炮 + 被让方先手） */
    CannonFirst("让炮+先", "💣🕊️");

    /** 是否为让先类（先行方为被让方） */
    val givesFirst: Boolean
        get() = this == First || this == HorseFirst || this == CannonFirst
}
