/*
 * Draws a Chinese chess board with Compose and turns taps on it into cell positions or moves.
 * GridOverlay paints the grid lines, the palace diagonals and the river text on a canvas, with
 * each intersection at the centre of a cellSize-pixel cell. ChessBoardView sizes a 9-by-10 box to
 * fit the space it is given. It stacks the board image, that overlay, the hint highlights, the
 * piece images and the target dots, in that order. A tap either goes straight to onCellTap or runs
 * a select-then-move flow that reports the chosen Move through onMove and bumps a local counter so
 * that the legal moves are computed again.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.R
import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.MoveValidator
import com.belvotia.chinachess.core.Piece
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.core.Side
import kotlin.math.roundToInt

/** 九宫/河界辅助：与棋子交点对齐（Compose GridOverlay） */
@Composable
fun GridOverlay(cellSize: Float, modifier: Modifier = Modifier) {
    // The measurer is remembered, so every recomposition reuses one instance to lay out the river
    // text.
    val textMeasurer = rememberTextMeasurer()
    val line = Color(0xFFE8D5B7).copy(alpha = 0.88f)
    val hanziColor = Color(0xFFF5E6C8).copy(alpha = 0.95f)
    Canvas(modifier.fillMaxSize()) {
        // The stroke is 2.2 dp, converted to pixels with the canvas density.
        val w = 2.2f * density
        // Maps a column or row index to the centre of its cell. For example, with cellSize 100,
        // column 0 maps to 50 and column 8 maps to 850.
        fun x(c: Int) = c * cellSize + cellSize / 2f
        fun y(r: Int) = r * cellSize + cellSize / 2f

        // 横线：十行，每行跨九列（含两侧边线）
        for (r in 0 until 10) {
            // The end point width minus half a cell equals x(8) only when the canvas is exactly
            // nine cells wide, which ChessBoardView ensures.
            drawLine(line, Offset(x(0), y(r)), Offset(size.width - cellSize / 2f, y(r)), strokeWidth = w)
        }
        // 竖线：九列，在河界处断开
        for (c in 0 until 9) {
            val xc = x(c)
            // Each column is drawn as two segments, rows 0 to 4 and rows 5 to 9, which leaves the
            // band between rows 4 and 5 open for the river.
            drawLine(line, Offset(xc, y(0)), Offset(xc, y(4)), strokeWidth = w)
            drawLine(line, Offset(xc, y(5)), Offset(xc, y(9)), strokeWidth = w)
        }
        // 九宫斜线
        for ((c0, r0, end) in listOf(Triple(3, 0, 5 to 2), Triple(3, 7, 5 to 9))) {
            val (c1, r1) = end
            drawLine(line, Offset(x(c0), y(r0)), Offset(x(c1), y(r1)), strokeWidth = w)
            // Swapping the columns while keeping the rows draws the crossing diagonal, so each
            // palace gets an X.
            drawLine(line, Offset(x(c1), y(r0)), Offset(x(c0), y(r1)), strokeWidth = w)
        }
        // 楚河 / 汉界（横线中部，位于第 4/5 行之间）
        val hanziSp = (0.34f * cellSize / density).sp
        val hanziStyle = TextStyle(
            color = hanziColor,
            fontSize = hanziSp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Serif,
        )
        val chuHan = textMeasurer.measure(text = "楚 河", style = hanziStyle)
        val hanJie = textMeasurer.measure(text = "汉 界", style = hanziStyle)
        // Row 4's centre lies at 4.5 cells and row 5's at 5.5 cells, so 5 cells is the middle of
        // the river.
        val cyRiver = 5 * cellSize
        drawText(
            textLayoutResult = chuHan,
            topLeft = Offset(2.25f * cellSize - chuHan.size.width / 2f, cyRiver - chuHan.size.height / 2f),
        )
        drawText(
            textLayoutResult = hanJie,
            topLeft = Offset(6.75f * cellSize - hanJie.size.width / 2f, cyRiver - hanJie.size.height / 2f),
        )
    }
}

/**
 * legalTargets, when given, replaces the dots computed from the selection. A change to epoch or
 * isInteractive clears the selection, and a non-null onCellTap takes every tap.
 */
@Composable
fun ChessBoardView(
    game: GameState,
    interactiveSide: Side = Side.Red,
    isInteractive: Boolean = true,
    hintMove: Move? = null,
    legalTargets: Set<Pos>? = null,
    epoch: Int = 0,
    onCellTap: ((Pos) -> Unit)? = null,
    onMove: (Move) -> Unit = {},
) {
    // Because isInteractive and epoch are remember keys, changing either one starts over with no
    // selection.
    var selected by remember(isInteractive, epoch) { mutableStateOf<Pos?>(null) }
    // 用于在触摸内置棋盘后强制 UI 重组，以便合法落点等依赖棋盘状态的派生值被重新计算
    var boardEpoch by remember { mutableIntStateOf(0) }
    val validator = remember { MoveValidator() }
    val visualKey = boardEpoch + epoch + game.moveHistory.size
    // Moves are generated only for interactiveSide, and again only when visualKey or the side
    // changes. A new history entry, an external epoch bump or a local tap each changes the key.
    val legalMoves = remember(visualKey, interactiveSide) {
        validator.legalMoves(interactiveSide, game.board)
    }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Taking the smaller ratio keeps the board at a 9:10 aspect. For example, 360 by 500 dp
        // gives min(40, 50) = 40 dp, so the board is 360 by 400.
        val cell = minOf(maxWidth / 9f, maxHeight / 10f)
        val density = LocalDensity.current
        val cellPx = with(density) { cell.toPx() }

        Box(
            Modifier
                .size(cell * 9f, cell * 10f)
                .align(Alignment.Center)
                .pointerInput(isInteractive, onCellTap, boardEpoch, selected, interactiveSide) {
                    detectTapGestures { offset ->
                        val col = (offset.x / cellPx).toInt().coerceIn(0, 8)
                        val row = (offset.y / cellPx).toInt().coerceIn(0, 9)
                        val pos = Pos(col, row)
                        when {
                            // onCellTap is checked first, so it gets every tap even when
                            // isInteractive is false. Bumping boardEpoch changes visualKey and
                            // forces the legal moves to be recomputed.
                            onCellTap != null -> {
                                onCellTap(pos)
                                boardEpoch++
                            }
                            !isInteractive -> return@detectTapGestures
                            selected != null -> {
                                // Tapping the selected cell again clears the selection.
                                if (selected == pos) {
                                    selected = null
                                } else {
                                    // A move is made only if the pair (selected, pos) appears in
                                    // the generated legal moves.
                                    val mv = legalMoves.find { it.from == selected && it.to == pos }
                                    if (mv != null) {
                                        selected = null
                                        onMove(mv)
                                        boardEpoch++
                                    } else {
                                        // Any other tap re-selects it if it holds one of
                                        // interactiveSide's pieces, or clears the selection
                                        // otherwise.
                                        val p = game.board.get(pos)
                                        selected = if (p?.side == interactiveSide) pos else null
                                    }
                                }
                            }
                            else -> {
                                // With nothing selected, an empty cell or an opponent's piece
                                // leaves the selection null.
                                selected = game.board.get(pos)?.let { p ->
                                    if (p.side == interactiveSide) pos else null
                                }
                            }
                        }
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // 棋盘底图
            Image(
                painter = painterResource(R.drawable.board),
                contentDescription = "棋盘",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // 线条网格 + 楚河汉界
            GridOverlay(cellPx, Modifier.fillMaxSize())

            // 提示着法高亮与棋子
            for (r in 0 until 10) {
                for (c in 0 until 9) {
                    val pos = Pos(c, r)
                    // The highlight is drawn before the piece in the same cell, so the piece
                    // appears on top of it.
                    if (hintMove != null && (hintMove.from == pos || hintMove.to == pos)) {
                        Box(
                            Modifier.cellOffset(cellPx, c, r).size(cell)
                                .background(Color(0x44FFEB3B)),
                        )
                    }
                    val piece = game.board.get(pos) ?: continue
                    // A 6% pad on each side plus an 88% piece size adds up to 100%, which centres
                    // the piece in its cell.
                    val pad = cell * 0.06f
                    Image(
                        painter = painterResource(pieceDrawable(piece)),
                        contentDescription = piece.name,
                        modifier = Modifier
                            .offset {
                                with(density) {
                                    // The pad is a Dp value, so it is converted to pixels inside
                                    // the offset lambda before being added to the cell origin.
                                    IntOffset((c * cellPx + pad.toPx()).roundToInt(), (r * cellPx + pad.toPx()).roundToInt())
                                }
                            }
                            .size(cell * 0.88f)
                            .clip(CircleShape)
                            .then(
                                if (selected == pos) Modifier.background(Color(0x33FF9800), CircleShape) else Modifier,
                            ),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            // 可走落点（优先显示外部传入；否则显示当前选中子的可走目标）
            (legalTargets ?: selected?.let { from ->
                legalMoves.filter { it.from == from }.map { it.to }.toSet()
            })?.forEach { to ->
                Box(Modifier.cellOffset(cellPx, to.col, to.row).size(cell), contentAlignment = Alignment.Center) {
                    // The dot is 28% of a cell, centred by the cell-sized box around it. Because
                    // the dots are emitted last, they draw above the pieces.
                    Box(
                        Modifier
                            .size(cell * 0.28f)
                            .clip(CircleShape)
                            .background(Color(0x8800C853)),
                    )
                }
            }
        }
    }
}

/**
 * Places content at the top-left pixel of cell (c, r), rounded to whole pixels and with no
 * padding.
 */
private fun Modifier.cellOffset(cellPx: Float, c: Int, r: Int): Modifier =
    this.offset { IntOffset((c * cellPx).roundToInt(), (r * cellPx).roundToInt()) }

    /**
     * Picks the drawable for each side and kind pair. Any pair not listed falls back to the red
     * soldier image.
     */
    private fun pieceDrawable(piece: Piece): Int = when (piece.side to piece.kind) {
        Side.Red to PieceKind.King -> R.drawable.red_shuai
        Side.Red to PieceKind.Advisor -> R.drawable.red_shi
        Side.Red to PieceKind.Elephant -> R.drawable.red_xiang
        Side.Red to PieceKind.Horse -> R.drawable.red_ma
        Side.Red to PieceKind.Chariot -> R.drawable.red_ju
        Side.Red to PieceKind.Cannon -> R.drawable.red_pao
        Side.Red to PieceKind.Soldier -> R.drawable.red_bing
        Side.Black to PieceKind.King -> R.drawable.black_jiang
        Side.Black to PieceKind.Advisor -> R.drawable.black_shi
        Side.Black to PieceKind.Elephant -> R.drawable.black_xiang
        Side.Black to PieceKind.Horse -> R.drawable.black_ma
        Side.Black to PieceKind.Chariot -> R.drawable.black_ju
        Side.Black to PieceKind.Cannon -> R.drawable.black_pao
        Side.Black to PieceKind.Soldier -> R.drawable.black_zu
        else -> R.drawable.red_bing
    }
