/*
 * Flow layout that places children left to right and wraps to a new row when the next child would
 * pass the right padding, with a fold arrow kept as child 0. onMeasure and onLayout walk the
 * children from index 1 with the same wrap test. The static layoutItem moves an x/y cursor that
 * onLayout holds in Ref.IntRef objects. The expanded flag is toggled by the arrow's click
 * listener, followed by requestLayout. While expanded is true, layout stops in the third row and
 * the arrow replaces the rest. While it is false, every row is laid out and the arrow follows the
 * last child once there are more than two rows.
 */
package com.lt.dygzs.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import app.fragment.DebouncedClickListener

import com.lt.dygzs.common.R

import kotlin.jvm.internal.Ref

class MyFlowLayout : ViewGroup {
    private var horizontalSpacing = 0 //元素之间的水平间距，单位是像素
    private var verticalSpacing = 0 //元素之间的垂直间距，单位是像素
    /**
     * Reset to 1 at the start of both onMeasure and onLayout and incremented on each wrap, so
     * after a pass it holds that pass's row count; the arrow placement after the layout loop reads
     * it.
     */
    private var rowCount = 1 //当前的行数


    /**
     * Each constructor adds this view before any other child, so it stays at index 0; onMeasure,
     * onLayout and removeAllViews all rely on that index.
     */
    private val arrowView: View = View(context)
    // 标记当前折叠状态，为 true 时最多显示两行
    private var expanded: Boolean = true

    constructor(context: Context) : super(context) {
        arrowView.setBackgroundResource(R.drawable.arrow_down)
        // The listener flips expanded, swaps the arrow drawable and calls requestLayout, so both
        // measure and layout re-apply the row limit; 500 is passed as maxIntervalMills.
        arrowView.setOnClickListener(FoldClickListener(500,arrowView,this))
        var layoutParams = LayoutParams(
            resources.getDimension(R.dimen.dp30).toInt(),
            resources.getDimension(R.dimen.dp30).toInt()
        )
        addView(arrowView, layoutParams.width, layoutParams.height)
    }

    class FoldClickListener(maxIntervalMills: Int,
                            private val view: View,
                            private val layout: MyFlowLayout) : DebouncedClickListener(maxIntervalMills) {
        override fun onDebouncedClick(v: View) {
            // 切换状态
            layout.expanded = !layout.expanded
            // 更新箭头图标
            layout.arrowView.setBackgroundResource(
                if (layout.expanded) R.drawable.arrow_down else R.drawable.arrow_right
            )
            layout.requestLayout() // 触发重新布局
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        arrowView.setBackgroundResource(R.drawable.arrow_down)
        // Same setup as the one-argument constructor, used when inflating from XML; the layout
        // file's own children are added after this constructor runs, so the arrow still comes
        // first.
        arrowView.setOnClickListener(FoldToggleListener(500,arrowView,this))
        var layoutParams = LayoutParams(
            resources.getDimension(R.dimen.dp30).toInt(),
            resources.getDimension(R.dimen.dp30).toInt()
        )
        addView(arrowView, layoutParams.width, layoutParams.height)
    }

    class FoldToggleListener(maxIntervalMills: Int,
                            private val view: View,
                            private val layout: MyFlowLayout) : DebouncedClickListener(maxIntervalMills) {
        override fun onDebouncedClick(v: View) {
            // 切换状态
            layout.expanded = !layout.expanded
            // 更新箭头图标
            layout.arrowView.setBackgroundResource(
                if (layout.expanded) R.drawable.arrow_down else R.drawable.arrow_right
            )
            layout.requestLayout() // 触发重新布局
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width: Int = r - l
        rowCount = 1
        // Zero-size bounds hide the arrow unless layoutItem or the block after the loop places it
        // again in this pass.
        arrowView.layout(0, 0, 0, 0)
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        // IntRef holders let the static layoutItem advance x, y, row height and child index across
        // calls.
        var pl = Ref.IntRef()
        pl.element = paddingLeft
        var pt = Ref.IntRef()
        pt.element = paddingTop

        var maxHeight = Ref.IntRef()//每一行的最大高度，用于fill
        var i = Ref.IntRef()
        i.element = 1//开始位置，第0个是箭头
        val count = childCount
        // layoutItem advances i itself, GONE children included, so the loop has no increment of
        // its own.
        while (i.element < count) {
            if (layoutItem(
                    this,
                    i,
                    maxHeight,
                    pl,
                    paddingRight,
                    width,
                    pt,
                    paddingLeft
                )
            ) {
                // 如果返回true，说明已超过两行并放好了箭头，剩下的视图都不显示
                for (j in i.element until count) {
                    // This also hides the child at i, the one whose wrap triggered the arrow,
                    // because layoutItem returned without advancing past it.
                    getChildAt(j).layout(0, 0, 0, 0)
                }
                break
            }
        }


        // The arrow is appended after the last child on the last row if it fits; otherwise
        // layoutItem wraps it to a new row, and because expanded is false it cannot take the
        // early-return branch.
        if (!expanded && rowCount > 2) {
            // 把箭头（第0个子视图）放在最后
            i.element = 0  // 重置 i
            layoutItem(this, i, maxHeight, pl, paddingRight, width, pt, paddingLeft)
        }
    }

    companion object {
        /** 布局一个视图。
         * @return 是否停止布局后面的视图
         */
        private fun layoutItem(
            flowLayout: MyFlowLayout,
            index: Ref.IntRef,
            maxHeight: Ref.IntRef,
            pl: Ref.IntRef,
            paddingRight: Int,
            width: Int,
            pt: Ref.IntRef,
            paddingLeft: Int
        ): Boolean {
            //获取孩子，即视图
            val view = flowLayout.getChildAt(index.element)
            // GONE children take no space and get no layout call.
            if (view.visibility == GONE) {
                index.element++
                return false
            }
            val childWidth = view.measuredWidth
            val childHeight = view.measuredHeight
            // Example: width 300, paddingRight 0, cursor at 250, child 60 wide: 250 + 60 + 0 = 310
            // > 300, so the child starts a new row.
            if (pl.element + childWidth + paddingRight > width) { //如果加上这个视图超过了最大右边距，就要换行
                // 如果超过右边距，则需要换行了
                flowLayout.rowCount++   //行数加1

                // 当超过两行且处于折叠状态时，检查是否有足够空间放下折叠箭头
                if (flowLayout.rowCount > 2 && flowLayout.expanded) {
                    //如果箭头可以放下就放下，不行就把上一个元素拿掉，用省的地方再放箭头
                    //仍然放不下那就不管拉倒
                    val arrowView = flowLayout.arrowView
                    val arrowW = arrowView.measuredWidth

                    // pl and pt have not moved yet, so the arrow lands at the end of the second
                    // row. Example: width 300, cursor 260, arrow 30 wide: 290 fits.
                    if (pl.element + arrowW + paddingRight <= width) {
                        arrowView.layout(pl.element, pt.element, pl.element + arrowW, pt.element + arrowView.measuredHeight)
                    } else {
                        // The previous child is hidden and the cursor steps back by its width plus
                        // spacing: cursor 280, child 60, spacing 10 gives 210, so the arrow sits
                        // at 210 to 240.
                        val lastChild = flowLayout.getChildAt(index.element - 1)
                        val lastChildw = lastChild.measuredWidth
                        pl.element -= lastChildw + flowLayout.horizontalSpacing
                        lastChild.layout(0, 0, 0, 0)
                        arrowView.layout(pl.element, pt.element, pl.element + arrowW, pt.element + arrowView.measuredHeight)
                    }

                    // true makes onLayout hide this child and every later one.
                    return true
                }

                pl.element = paddingLeft  //指针回到最左边
                // maxHeight still holds the finished row's tallest child here, so the next row
                // starts below it.
                pt.element = pt.element + flowLayout.verticalSpacing + maxHeight.element  //指针直接下移这一行最高视图的高度和垂直边距
                maxHeight.element = childHeight   //新的一行，heightMax要重置
            }

            maxHeight.element = Math.max(childHeight, maxHeight.element)
            view.layout(pl.element, pt.element, pl.element + childWidth, pt.element + childHeight)  //对视图进行布局
            pl.element += childWidth + flowLayout.horizontalSpacing //指针右移视图的宽度和水平边距
            index.element++
            return false
        }

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize(0, spec) yields the exact size under EXACTLY but 0 under AT_MOST, so for
        // AT_MOST the spec size is taken as the wrap limit.
        var w = resolveSize(0, widthMeasureSpec)   //可用的宽度
        var h = 0       //该布局最终的高度
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            w = MeasureSpec.getSize(widthMeasureSpec)
        }
        rowCount = 1


        // 计算需要的宽高
        var lineW = paddingLeft //每一行的宽度
        var maxW = paddingLeft //所有行中最大的宽度
        val paddingTop = paddingTop
        var lineH = 0    //每一行的高度

        val paddingRight = paddingRight
        val paddingBottom = paddingBottom

        // The arrow is measured on its own because the loop starts at 1; layoutItem later reads
        // its measured width.
        measureChild(arrowView, widthMeasureSpec, heightMeasureSpec)

        // 遍历所有的孩子
        val cCount = childCount
        for (i in 1..<cCount) {
            //获取到这个索引的孩子
            val view = getChildAt(i)
            if (view.visibility == GONE) continue
            measureChild(view, widthMeasureSpec, heightMeasureSpec)
            val cWidth = view.measuredWidth
            val cHeight = view.measuredHeight


            // This is the same wrap test as layoutItem, so measure and layout break rows at the
            // same children. While expanded is true, only wraps into the first two rows add the
            // closed row's height.
            if (lineW + cWidth + paddingRight > w) {
                // 超过最大宽度了，需要换行处理
                lineW = cWidth + horizontalSpacing + paddingLeft // 换行后重新计算宽度
                rowCount++
                // 折叠状态下超过两行的部分不再累加高度
                if (rowCount <= 2 || !expanded) h += verticalSpacing + lineH // 累加垂直间距和行高
                lineH = cHeight // 新的一行，行高全新开始计算
            } else { // 没超过最大宽度
                lineW += cWidth + horizontalSpacing //如果没有换行，那么行宽度需要加上这个孩子的宽度
                lineH = Math.max(cHeight, lineH) // 需要选择更大的作为行高
            }
            // maxW includes each row's trailing spacing: no padding, children 100 and 80, spacing
            // 10 gives 100 + 10 + 80 + 10 = 200.
            maxW = Math.max(maxW, lineW + paddingRight)

        }

        // Example with two rows 40 and 50 high, spacing 10, no padding: the wrap adds 10 + 40 and
        // this line adds 50 + 10, so h = 110.
        h += lineH + verticalSpacing + paddingTop + paddingBottom // 加上最后一行的高度

        // 对得出来的宽高尺寸进行规范化
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Under AT_MOST the width shrinks to the widest row; otherwise it takes w.
            setMeasuredDimension(maxW, resolveSize(h, heightMeasureSpec))
        } else {
            setMeasuredDimension(w, resolveSize(h, heightMeasureSpec))
        }
    }

    // 清除所有视图
    override fun removeAllViews() {
        // Only the children after the arrow are removed, always from the end: with 4 children, 3
        // removals take indices 3, 2 and 1, and the arrow at 0 stays.
        val childCount = childCount - 1  // 减去箭头
        for (i in 0 until childCount) {
            removeViewAt(this.childCount - 1)
        }
        requestLayout()  // 重新请求布局
    }

    //设置水平边距
    fun setHorizontalSpacing(pixelSize: Int) {
        // Pixels; requestLayout makes the next measure and layout use the new value.
        this.horizontalSpacing = pixelSize
        requestLayout()
    }

    //设置垂直边距
    fun setVerticalSpacing(pixelSize: Int) {
        // Pixels; takes effect on the next measure and layout pass.
        this.verticalSpacing = pixelSize
        requestLayout()
    }


}
