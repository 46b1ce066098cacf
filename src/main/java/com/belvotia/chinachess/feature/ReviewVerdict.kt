/*
 * Five verdict levels, each carrying a title, emoji and advice text; isGood is true only for
 * Brilliant and Good.
 */
package com.belvotia.chinachess.feature

enum class ReviewVerdict(val title: String, val emoji: String, val advice: String) {
    Brilliant("妙手", "😍", "这一步走得真漂亮，值得鼓掌！"),
    Good("好棋", "😊", "不错的选择，继续保持！"),
    Normal("平稳", "🙂", "还算平稳，想一想有没有更好的走法？"),
    Mistake("失误", "😟", "有点可惜，这一步吃亏了。"),
    Blunder("败着", "😵", "这一步亏大了，记住这个教训！");

    val isGood: Boolean get() = this == Brilliant || this == Good
}
