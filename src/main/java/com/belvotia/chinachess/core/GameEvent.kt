package com.belvotia.chinachess.core

/** 走子 / 局面事件。*/
enum class GameEvent { MovePlayed, Captured, Check, Mate, Reset }
