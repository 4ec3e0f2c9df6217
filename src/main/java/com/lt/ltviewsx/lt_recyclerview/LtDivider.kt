/*
 * Reserves space between RecyclerView items and paints divider strips into it. The theme's list
 * divider loads first, and either secondary constructor then swaps in a solid colour or a given
 * drawable. getItemOffsets stores the grid's column count in spanCount during layout, and onDraw
 * reads it later, so drawing relies on a prior layout pass.
 */
package com.lt.ltviewsx.lt_recyclerview

import android.annotation.SuppressLint
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Description : RecyclerView分割线
 */
@SuppressLint("Recycle")
class LtDivider(rv: RecyclerView) : RecyclerView.ItemDecoration() {
    // 分割线的高度
    private var dividerHeight = 2

    // 分割线的颜色
    private var divider: Drawable? = null

    //布局方向
    private val orientation: Int

    // 列数
    private var spanCount = 0

    /**
     * Skips the last attached child; each strip runs dividerHeight past the child's right edge to
     * fill the corner where a grid's vertical strip meets it.
     */
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val childCount: Int = parent.childCount - 1
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val lp: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            val left: Int = child.getLeft() - lp.leftMargin
            val right: Int = child.getRight() + lp.rightMargin + dividerHeight
            val top: Int = child.getBottom() + lp.bottomMargin
            val bottom = top + dividerHeight
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
    }

    /**
     * Strips sit right of each child; only with an LtAdapter is the last attached child skipped.
     */
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        var childCount: Int = parent.childCount
        if (parent.adapter is LtAdapter<*>) {
            --childCount
        }
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val lp: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            val top: Int = child.getTop() - lp.topMargin
            val bottom: Int = child.getBottom() + lp.bottomMargin
            val left: Int = child.getRight() + lp.rightMargin
            val right = left + dividerHeight
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
    }

    /**
     * 是否是每一行的最后一个item
     *
     * @param parent
     * @param spanCount
     * @param view     当前item的view
     * @return true：是  false：否
     */
    private fun isLastInRow(parent: RecyclerView, spanCount: Int, view: View): Boolean {
        // Only grids are tested; any other or missing layout manager gives false, so the right gap
        // is kept.
        val layoutManager = parent.getLayoutManager() ?: return false
        val position: Int = layoutManager.getPosition(view)
        if (layoutManager is GridLayoutManager) {
            val adapter: RecyclerView.Adapter<*>? = parent.adapter
            if (adapter != null && adapter is LtAdapter<*>) {
                //如果有头部,就-1
                return if ((position - (if (adapter.headerViews().isNullOrEmpty()) 0 else 1) + 1) % spanCount == 0) {
                    true
                } else {
                    false
                }
            } else {
                return if ((position + 1) % spanCount == 0) {
                    true
                } else {
                    false
                }
            }
        }
        return false
    }

    /**
     * init has already run, so this replaces the theme divider with a shape filled with the
     * colour.
     */
    constructor(rv: RecyclerView, dividerHeight:Int, @ColorInt dividerColor: Int) : this(rv) {
        this.dividerHeight = dividerHeight
        divider = GradientDrawable()
        (divider as GradientDrawable).setColor(dividerColor)
    }


    constructor(rv: RecyclerView, drawable: Drawable) : this(rv) {
        divider = drawable
        // Strip thickness follows the drawable's intrinsic height.
        dividerHeight = drawable.getIntrinsicHeight()
    }

    /**
     * -1 for non-grid managers keeps onDraw on its orientation branch.
     */
    private fun getSpanCount2(parent: RecyclerView): Int {
        // 列数
        var spanCount = -1
        val layoutManager: RecyclerView.LayoutManager? = parent.getLayoutManager()
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        }
        return spanCount
    }

    init {
        // The theme drawable may be null; drawing then does nothing.
        val a: TypedArray = rv.context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = a.getDrawable(0)
        a.recycle()

        val layoutManager = rv.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so grids get an orientation too; other
        // managers get -1, and onDraw then draws only when spanCount exceeds 1.
        orientation = if (layoutManager is LinearLayoutManager) {
            layoutManager.orientation
        } else {
            -1
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        //获取列数
        spanCount = getSpanCount2(parent)
        // Last adapter index; an empty or missing adapter gives -1, which no position matches.
        val itemCount: Int = (parent.adapter?.getItemCount() ?: 0) - 1
        parent.layoutManager?.let {
            // The final item reserves no space.
            if (it.getPosition(view) == itemCount) {
                outRect.set(0, 0, 0, 0)
                return
            }
        }
        if (isLastInRow(parent, spanCount, view)) {
            // Row ends reserve only bottom space; other items reserve right and bottom.
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, dividerHeight, dividerHeight)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With several columns both strip kinds are drawn; otherwise vertical lists get strips
        // under items and horizontal lists to their right.
        if (spanCount > 1) {
            drawVertical(c, parent)
            drawHorizontal(c, parent)
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                drawHorizontal(c, parent)
            } else if (orientation == RecyclerView.HORIZONTAL) {
                drawVertical(c, parent)
            }
        }
    }
}
