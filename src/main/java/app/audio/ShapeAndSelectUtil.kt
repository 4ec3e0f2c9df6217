/*
 * Turns compact string attributes named layout_shape and layout_select into view backgrounds,
 * image tints and text colours. installFactory puts a LayoutInflater.Factory2 on an activity. For
 * each inflated tag, the factory lets AppCompat build the view, or builds it itself when AppCompat
 * gives nothing and an attribute is set, then runs createShape followed by applySelect on it.
 * createShape parses a shape spec into a GradientDrawable or AnimationDrawable. applySelect layers
 * a drawable for one view state over the current background, wraps it in a RippleDrawable, or
 * changes an ImageView's image or a TextView's colours. applyShapeAndSelect runs the same pair for
 * one view and its AttributeSet, but only in edit mode and only when requireConfig() is true.
 */
package app.audio

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.SubModuleConfigHolder
import com.lt.dygzs.common.R
import com.lt.dygzs.common.utils.warnMessage
import com.lt.dygzs.common.utils.reportError
import com.lt.dygzs.common.view.MyImageView
import com.lt.dygzs.common.view.PreviewConstraintLayout
import com.lt.dygzs.common.view.PreviewImageView
import com.lt.dygzs.common.view.PreviewLinearLayout
import com.lt.dygzs.common.view.PreviewTextView
import com.lt.dygzs.common.view.PreviewView

object ShapeAndSelectUtil {

    /**
     * Default-state spec, matched only when the view is enabled and not selected, checked, focused
     * or pressed. StateListDrawable and ColorStateList pick the first spec that matches. Because
     * of the negated entries, this default can be added first and still not hide the specific
     * states added after it. For example, a pressed view fails this spec and falls through to
     * pressedState.
     */
    private val stateSet = intArrayOf(
        -android.R.attr.state_selected,
        -android.R.attr.state_checked,
        -android.R.attr.state_focused,
        -android.R.attr.state_pressed,
        android.R.attr.state_enabled
    )
    private val selectedState = intArrayOf(android.R.attr.state_selected)
    private val checkedState = intArrayOf(android.R.attr.state_checked)
    private val focusedState = intArrayOf(android.R.attr.state_focused)
    private val pressedState = intArrayOf(android.R.attr.state_pressed)
    private val disabledState = intArrayOf(-android.R.attr.state_enabled)
    /**
     * The row order here must match the order of colours that createTextColorList builds, index by
     * index, from default through disabled.
     */
    private val stateMatrix = arrayOf(
        stateSet,
        selectedState,
        checkedState,
        focusedState,
        pressedState,
        disabledState
    )

    /**
     * Created once per activity by installFactory. It uses the activity both for AppCompat view
     * creation and as the Context for resource lookups while building drawables.
     */
    private class ShapeAndSelectLayoutInflaterFactory2(private val activity: Activity) :
        LayoutInflater.Factory2 {
        // Built only on first use, and only for activities that are not AppCompatActivity. There
        // is no synchronisation, so it relies on inflation happening on one thread.
        private val delegate by lazy(LazyThreadSafetyMode.NONE) { createDelegate() }

        // Returning null from the older Factory overload leaves those calls to the inflater's own
        // view creation.
        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
            null

        // A delegate view is created first, so that ImageView replacement and AppCompat widget
        // substitution still happen; createView2 then decorates it or builds a fallback.
        override fun onCreateView(
            parent: View?,
            name: String,
            context: Context,
            attrs: AttributeSet
        ): View? = createView2(name, context, attrs, createDelegateView(parent, name, context, attrs))

        fun createView2(name: String, context: Context, attrs: AttributeSet, delegateView: View?): View? {
            if (delegateView == null) {//代理为空,那么我就需要加战来创建视图
                try {
                    // The raw attribute strings are read straight from the AttributeSet under the
                    // app namespace, so no styleable declaration is needed on the view class.
                    val shapeValue =
                        attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layout_shape")
                    val selectValue =
                        attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layout_select")
                    // null means the attribute is absent and false means it is empty. Only true,
                    // meaning a non-empty value, triggers decoration.
                    val layoutShape: Boolean? = shapeValue?.run { isNotEmpty() }
                    val layoutSelect: Boolean? = selectValue?.run { isNotEmpty() }
                    // With no decorating attribute, the method returns null and the inflater
                    // creates the view its normal way.
                    if (layoutShape == true || layoutSelect == true) {
                        val createViewByName = createViewByName(name, context, attrs)
                        setShapeAndSelect(
                            createViewByName, layoutShape,
                            shapeValue,
                            layoutSelect,
                            selectValue,
                            attrs
                        )
                        return createViewByName
                    }
                } catch (e: Throwable) {
                    // On failure, the error is reported. It is rethrown under requireConfig();
                    // otherwise null is returned, so the inflater still builds an undecorated
                    // view.
                    e.reportError()
                    if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                        throw e
                    }
                }
                return null
            }
            // When a delegate view exists, it is decorated in place. Errors here are handled
            // inside setShapeAndSelect rather than by a surrounding try.
            val shapeValue =
                attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layout_shape")
            val selectValue =
                attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layout_select")
            val layoutShape: Boolean? = shapeValue?.run { isNotEmpty() }
            val layoutSelect: Boolean? = selectValue?.run { isNotEmpty() }
            if (layoutShape == true || layoutSelect == true) {
                setShapeAndSelect(
                    delegateView, layoutShape,
                    shapeValue,
                    layoutSelect,
                    selectValue,
                    attrs
                )
            }
            return delegateView

        }

        fun createDelegateView(parent: View?, name: String?, context: Context, attrs: AttributeSet): View? {
            // ImageView统一替换为MyImageView
            if (name == "ImageView" || name == "androidx.appcompat.widget.AppCompatImageView") {
                return MyImageView(context, attrs)
            }
            // An AppCompatActivity already owns a delegate, which is reused. Any other activity
            // gets the lazily created one.
            return if (activity is AppCompatActivity) {
                activity.delegate.createView(parent, name, context, attrs)
            } else {
                delegate.createView(parent, name, context, attrs)
            }
        }

        // Known tags are constructed directly. Any other tag throws under requireConfig();
        // otherwise it is created by reflection through its (Context, AttributeSet) constructor.
        private fun createViewByName(name: String, context: Context, attrs: AttributeSet?): View {
            when (name) {
                "androidx.constraintlayout.widget.ConstraintLayout" -> return ConstraintLayout(context, attrs)
                "com.lt.dygzs.common.view.PreviewConstraintLayout" -> return PreviewConstraintLayout(context, attrs)
                "RelativeLayout" -> return RelativeLayout(context, attrs)
                "com.lt.dygzs.common.view.PreviewImageView" -> return PreviewImageView(context, attrs)
                "View" -> return View(context, attrs)
                "com.lt.dygzs.common.view.PreviewView" -> return PreviewView(context, attrs)
                "LinearLayout" -> return LinearLayout(context, attrs)
                "FrameLayout" -> return FrameLayout(context, attrs)
                "com.lt.dygzs.common.view.PreviewLinearLayout" -> return PreviewLinearLayout(context, attrs)
                "com.lt.dygzs.common.view.PreviewTextView" -> return PreviewTextView(context, attrs)
            }
            if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                throw RuntimeException("ShapeAndSelectLayoutInflaterFactory2.createViewGroup 139 : $name  !!!!!!!!!!!!添加上去可以提高性能减少反射带来的消耗")
            }
            // A name without a dot is treated as a framework widget, so "Button" loads
            // android.widget.Button. A dotted name is loaded as written.
            val createView = Class.forName(if (name.contains('.')) name else ("android.widget.$name")).getConstructor(Context::class.java, AttributeSet::class.java).newInstance(context, attrs) as View
            return createView
        }

        // layoutShape and layoutSelect are the flags from createView2, and layoutShape1 and
        // layoutSelect1 are the matching raw strings. Each string is non-null whenever its flag is
        // true.
        private fun setShapeAndSelect(
            createViewGroup: View, layoutShape: Boolean?,
            layoutShape1: String?, layoutSelect: Boolean?,
            layoutSelect1: String?, attrs: AttributeSet?
        ) {
            try {
                // The shape is built first and becomes the base that select wraps. Without a
                // shape, the view's existing background is the base.
                var nowDrawable: Drawable? = if (layoutShape == true) {
                    createShape(activity, layoutShape1!!, attrs)
                } else {
                    createViewGroup.background
                }
                if (layoutSelect == true) {
                    nowDrawable = applySelect(activity, createViewGroup, nowDrawable, layoutSelect1!!, attrs)
                }
                // The background is assigned only after both steps succeed, so a failure in either
                // step leaves the view's background unchanged.
                createViewGroup.background = nowDrawable
            } catch (e: Throwable) {
                e.reportError()
                if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                    throw e
                }
                ("ShapeAndSelectLayoutInflaterFactory2.setShapeAndSelect 142 : " + activity.javaClass.name + "" + e + "").warnMessage()
            }
        }

        private fun createDelegate() = AppCompatDelegate.create(activity, null)

    }


    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app package.
     */
    private fun findResourceId(context: Context, resId: String, type: String) =
        context.resources.getIdentifier(resId, type, context.packageName)

    /**
     * The value is multiplied by display density, so "2" at density 3 gives 6f pixels. Text that
     * is not a number throws under requireConfig() and otherwise becomes 0f.
     */
    private fun dpToPx(resources: Resources, value: String): Float {
        val f: Float = value.toFloatOrNull() ?: if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
            throw RuntimeException("传入的字符串无法转换为数字:$value")
        } else {
            0f
        }
        return f * resources.displayMetrics.density
    }

    /**
     * The codes "0" to "4" pick the selected, checked, focused, pressed or disabled spec; any
     * other code throws.
     */
    private fun getStateArray(select: String): IntArray = when (select) {
        "0" -> selectedState
        "1" -> checkedState
        "2" -> focusedState
        "3" -> pressedState
        "4" -> disabledState
        else -> throw RuntimeException("select属性没有写明对应状态:$select")
    }

    private fun applyCornerRadius(
        resources: Resources,
        conner: String,
        gradientDrawable: GradientDrawable
    ) {
        // A comma list is read in the order left-top, right-top, left-bottom, right-bottom and
        // reordered into GradientDrawable's clockwise x/y pairs. For example, "4,4,0,0" at density
        // 2 rounds only the top corners, each by 8px. A list of fewer than four items throws
        // IndexOutOfBounds.
        if (conner.contains(',')) {
            val split = conner.split(',')
            val leftTop = dpToPx(resources, split[0])
            val rightTop = dpToPx(resources, split[1])
            val rightBottom = dpToPx(resources, split[3])
            val leftBottom = dpToPx(resources, split[2])
            gradientDrawable.cornerRadii =
                floatArrayOf(leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom)
        } else {
            gradientDrawable.cornerRadius = dpToPx(resources, conner)
        }
    }

    private fun loadDrawable(resources: Resources, imageId: Int): Drawable =
        resources.getDrawable(imageId)

    private fun parseColorValue(context: Context, value: String, attrs: AttributeSet?): Int {
        // Short hex forms are widened by doubling each digit, so "#F0A" becomes "#FF00AA" and
        // "#8F0A" becomes "#88FF00AA", before Color.parseColor parses them.
        return if (value.startsWith('#')) {//16进制颜色
            Color.parseColor(
                when (value.length) {
                    4 -> {//#RGB
                        val charArray = value.toCharArray()
                        val c1 = charArray[1]
                        val c2 = charArray[2]
                        val c3 = charArray[3]
                        "#$c1$c1$c2$c2$c3$c3"
                    }
                    5 -> {//#ARGB
                        val charArray = value.toCharArray()
                        val c1 = charArray[1]
                        val c2 = charArray[2]
                        val c3 = charArray[3]
                        val c4 = charArray[4]
                        "#$c1$c1$c2$c2$c3$c3$c4$c4"
                    }
                    7, 9 -> {//#RRGGBB, #AARRGGBB
                        value
                    }
                    else -> {
                        throw RuntimeException("颜色值错误,位数不对:$value")
                    }
                }
            )
        } else {//资源颜色
            // Any other text is taken as the name of a color resource in the app package and
            // resolved through getIdentifier.
            val identifier = findResourceId(context, value, "color")
            if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                checkResource(identifier, attrs)
            }
            getColorValue(context.resources, identifier)
        }
    }

    private fun getColorValue(resources: Resources, identifier: Int) =
        resources.getColor(identifier)

    private fun checkResource(identifier: Int, attrs: AttributeSet?) {
    }

    /**
     * An existing StateListDrawable gets one more entry and is returned itself. Any other
     * background becomes the default-state layer of a new list, with the given drawable added for
     * the chosen state. When originBg is null, no default entry is added, so nothing matches the
     * default state.
     */
    private fun addStateDrawable(originBg: Drawable?, state: String, drawable: Drawable?) =
        if (originBg is StateListDrawable) {
            originBg.addState(getStateArray(state), drawable)
            originBg
        } else {
            StateListDrawable().apply {
                if (originBg != null) {
                    addState(stateSet, originBg)
                }
                addState(getStateArray(state), drawable)
            }
        }

    /**
     * A comma list ends with an angle and holds colours before it. For example, "#f00,#00f,90"
     * gives a RIGHT_LEFT gradient from red to blue. The angle must be a multiple of 45 from 0 to
     * 315, or the method throws. A value with no comma gives a solid fill.
     */
    private fun createGradientDrawable(
        context: Context, colorStr: String, attrs: AttributeSet?
    ) = if (colorStr.contains(',')) {
        val orientation = colorStr.split(',')
        val angle = orientation.last().toIntOrNull()
            ?: throw RuntimeException("shape设置渐变色时最后一位需要设置角度:$colorStr")
        val degreeOrientation = when (angle) {
            0 -> GradientDrawable.Orientation.TOP_BOTTOM
            45 -> GradientDrawable.Orientation.TR_BL
            90 -> GradientDrawable.Orientation.RIGHT_LEFT
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.BOTTOM_TOP
            225 -> GradientDrawable.Orientation.BL_TR
            270 -> GradientDrawable.Orientation.LEFT_RIGHT
            315 -> GradientDrawable.Orientation.TL_BR
            else -> {
                throw RuntimeException("shape设置渐变色时角度有误:$colorStr")
            }
        }
        GradientDrawable(
            degreeOrientation,
            IntArray(orientation.size - 1) {
                parseColorValue(context, (orientation[it]), attrs)
            }
        )
    } else {
        GradientDrawable().apply {
            setColor(parseColorValue(context, colorStr, attrs))
        }
    }

    /**
     * The existing text colours are kept for every state except the one chosen by select, which
     * takes the parsed colour. The result is rebuilt in stateMatrix order.
     */
    private fun createTextColorList(
        context: Context, textView: TextView,
        select0: String, select: String, attrs: AttributeSet?
    ): ColorStateList {
        val textColorList = textView.textColors
        val currentTextColor = textView.currentTextColor
        val select0Color = parseColorValue(context, select0, attrs)
        val stateArray = intArrayOf(
            currentTextColor,
            if (select == "0") select0Color else textColorList.getColorForState(
                selectedState,
                currentTextColor
            ),
            if (select == "1") select0Color else textColorList.getColorForState(
                checkedState,
                currentTextColor
            ),
            if (select == "2") select0Color else textColorList.getColorForState(
                focusedState,
                currentTextColor
            ),
            if (select == "3") select0Color else textColorList.getColorForState(
                pressedState,
                currentTextColor
            ),
            if (select == "4") select0Color else textColorList.getColorForState(
                disabledState,
                currentTextColor
            )
        )
        return ColorStateList(stateMatrix, stateArray)
    }

    private fun logResource(identifier: Int, attrs: AttributeSet?) {
    }

    /**
     * Runs only when the view is in edit mode, requireConfig() is true and attrs is present.
     * Unlike the factory, it does not catch exceptions.
     */
    fun applyShapeAndSelect(view: View, context: Context, attrs: AttributeSet?) {
        if (!view.isInEditMode) {
            return
        }
        if (!SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
            return
        }
        if (attrs == null) {
            return
        }
        // Values are read through the styleable here instead of raw namespace lookup. The typed
        // array is recycled after both attributes are applied.
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.shapeAndSelectUtil)
        val shape = obtainStyledAttributes.getString(R.styleable.shapeAndSelectUtil_layout_shape)
        if (shape != null) {
            view.background = createShape(context, shape, attrs)
        }
        val select = obtainStyledAttributes.getString(R.styleable.shapeAndSelectUtil_layout_select)
        if (select != null) {
            view.background = applySelect(context, view, view.background, select, attrs)
        }
        obtainStyledAttributes.recycle()
    }

    fun installFactory(activity: Activity) {
        // The factory has to be set before anything else puts a factory on this activity's
        // inflater, because LayoutInflater allows a factory to be set only once.
        activity.layoutInflater.factory2 = ShapeAndSelectLayoutInflaterFactory2(activity)
    }

    /**
     * 生成shape属性支持的形状
     */
    fun createShape(context: Context, shapeString: String, attrs: AttributeSet? = null): Drawable {
        // Each part is built in turn, and the drawable from the last part is the one returned.
        if (shapeString.contains('$')) {
            var result: Drawable? = null
            for (it in shapeString.split(*charArrayOf())) {
                result = createShape(context, it, attrs)
            }
            return result ?: throw RuntimeException("shape生成多个shape时出错,具体请参考注释")
        }
        val split = shapeString.split(*charArrayOf())
        // A leading type code picks the layout of the other tokens. Codes 0 to 3 put the stroke
        // colour in split[1] and the stroke width in dp in split[2]. The stroke width is truncated
        // to whole pixels, so 0.5dp at density 1.5 gives 0.
        when (split[0]) {
            "0" -> return GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                val res = context.resources
                setStroke(dpToPx(res, split[2]).toInt(), parseColorValue(context, split[1], attrs))
            }
            "1" -> return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val res = context.resources
                setStroke(dpToPx(res, split[2]).toInt(), parseColorValue(context, split[1], attrs))
                applyCornerRadius(res, split[3], this)
            }
            "2" -> return createGradientDrawable(context, split[3], attrs).apply {
                shape = GradientDrawable.OVAL
                val res = context.resources
                setStroke(dpToPx(res, split[2]).toInt(), parseColorValue(context, split[1], attrs))
            }
            "3" -> return createGradientDrawable(context, split[4], attrs).apply {
                shape = GradientDrawable.RECTANGLE
                val res = context.resources
                setStroke(dpToPx(res, split[2]).toInt(), parseColorValue(context, split[1], attrs))
                applyCornerRadius(res, split[3], this)
            }
            "4" -> return AnimationDrawable().apply {
                val frames = split[1]
                val resources = context.resources
                if (split.size == 2) {
                    for (item in frames.split(',')) {
                        val itemSplit = item.split(*charArrayOf())
                        val imageId = itemSplit[0]
                        val duration = itemSplit[1]
                        val identifier = findResourceId(context, imageId, "mipmap")
                        if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                            logResource(identifier, attrs)
                        }
                        addFrame(loadDrawable(resources, identifier), duration.toInt())
                    }
                } else {
                    val duration = split[2].toInt()
                    for (item in frames.split(',')) {
                        val identifier = findResourceId(context, item, "mipmap")
                        if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                            logResource(identifier, attrs)
                        }
                        addFrame(loadDrawable(resources, identifier), duration)
                    }
                }
            }
            "5" -> return AnimationDrawable().apply {
                val frames = split[1]
                val resources = context.resources
                if (split.size == 2) {
                    for (item in frames.split(',')) {
                        val itemSplit = item.split(*charArrayOf())
                        val imageId = itemSplit[0]
                        val duration = itemSplit[1]
                        val identifier = findResourceId(context, imageId, "drawable")
                        if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                            logResource(identifier, attrs)
                        }
                        addFrame(loadDrawable(resources, identifier), duration.toInt())
                    }
                } else {
                    val duration = split[2].toInt()
                    for (item in frames.split(',')) {
                        val identifier = findResourceId(context, item, "drawable")
                        if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                            logResource(identifier, attrs)
                        }
                        addFrame(loadDrawable(resources, identifier), duration)
                    }
                }
            }
        }
        // Any other spec is read by token count. A single token is a fill or gradient for an oval,
        // two tokens are a fill plus corner spec for a rectangle, and anything else throws.
        when (split.size) {
            1 -> return createGradientDrawable(context, shapeString, attrs).apply {
                shape = GradientDrawable.OVAL
            }
            2 -> return createGradientDrawable(context, split[0], attrs).apply {
                shape = GradientDrawable.RECTANGLE
                applyCornerRadius(context.resources, split[1], this)
            }
            else -> {
                throw RuntimeException("shape找不到对应的形状,具体请参考注释")
            }
        }
    }

    /**
     * 生成select属性支持的形状
     *
     * @param originBg   原始背景
     */
    fun applySelect(context: Context, view: View, originBg: Drawable?, selectString: String, attrs: AttributeSet?): Drawable? {
        // Parts are applied in order, and each part wraps the result of the one before it, so
        // several states can pile onto one StateListDrawable.
        if (selectString.contains('$')) {
            var result: Drawable? = originBg
            for (it in selectString.split(*charArrayOf())) {
                result = applySelect(context, view, result, it, attrs)
            }
            return result
        }
        val split = selectString.split(*charArrayOf())
        val select0Split = split[0].split(*charArrayOf())
        when (select0Split[0]) {
            "" -> {
                // The ripple colour is taken from the third token if present, otherwise it is
                // gray. The same colour is used for both the default and pressed specs.
                val rippleColor = if (select0Split.size == 3) parseColorValue(
                    context,
                    select0Split[2],
                    attrs
                ) else Color.GRAY
                // The second token "0" keeps the old background as visible content. The old
                // background always serves as the ripple mask, which limits where the ripple
                // draws.
                return RippleDrawable(
                    ColorStateList(
                        arrayOf(stateSet, pressedState),
                        intArrayOf(rippleColor, rippleColor)
                    ),
                    if (select0Split[1] == "0") originBg else null,
                    if (originBg is GradientDrawable && originBg.shape == GradientDrawable.RECTANGLE) {
                        originBg.mutate()
                    } else {
                        originBg
                    }
                )
            }
            "" -> {
                // The named drawable resource is shown for the state code in split[1] over the old
                // background.
                val identifier = findResourceId(context, select0Split[1], "drawable")
                if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                    logResource(identifier, attrs)
                }
                return addStateDrawable(originBg, split[1], loadDrawable(context.resources, identifier))
            }
            "" -> {
                val identifier = findResourceId(context, select0Split[1], "mipmap")
                if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                    logResource(identifier, attrs)
                }
                return addStateDrawable(originBg, split[1], loadDrawable(context.resources, identifier))
            }
            "" -> {
                val select0Color = parseColorValue(context, select0Split[1], attrs)
                var source = originBg
                // The bitmap is copied before tinting, so the default-state layer keeps its own
                // untinted pixels. A null bitmap config falls back to ARGB_4444.
                if (originBg is BitmapDrawable) {
                    val bitmap = originBg.bitmap
                    source = BitmapDrawable(
                        context.resources,
                        bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_4444, bitmap.isMutable)
                    )
                }
                val tinted = DrawableTinter.tintDrawable(source, select0Color, PorterDuff.Mode.SRC_IN)
                // If tinting gives no drawable, a plain ColorDrawable of the same colour is used
                // for the state.
                return addStateDrawable(originBg, split[1], tinted ?: ColorDrawable(select0Color))
            }
            "" -> {//给ImageView的图片着色
                // For an ImageView, its image, not its background, gets the tinted copy for the
                // chosen state. For any other view nothing changes. The background is returned as
                // it was.
                if (view is ImageView) {
                    val select0Color = parseColorValue(context, select0Split[1], attrs)
                    var drawable = view.drawable
                    if (drawable is BitmapDrawable) {
                        val bitmap = drawable.bitmap
                        drawable = BitmapDrawable(
                            context.resources,
                            bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_4444, bitmap.isMutable)
                        )
                    }
                    val tinted = DrawableTinter.tintDrawable(drawable, select0Color, PorterDuff.Mode.SRC_IN)
                        ?: return null
                    view.setImageDrawable(addStateDrawable(view.drawable, split[1], tinted))
                }
                return originBg
            }
            "" -> {//设置TextView的文字颜色
                // For a TextView, only the text colours change, through createTextColorList. The
                // background is returned untouched.
                if (view is TextView) {
                    view.setTextColor(
                        createTextColorList(
                            context, view,
                            select0Split[1],
                            split[1],
                            attrs
                        )
                    )
                }
                return originBg
            }
        }
        // With no special prefix matched, split[0] is read as a full shape spec and shown for the
        // state code in split[1].
        return addStateDrawable(originBg, split[1],
            createShape(context, split[0], attrs)
        )
    }


}
