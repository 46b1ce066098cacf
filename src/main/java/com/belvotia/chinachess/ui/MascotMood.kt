/*
 * Lists the four mascot moods as a plain enum without behavior.
 */
package com.belvotia.chinachess.ui

enum class MascotMood { Happy, Think, Cheer, Win }
