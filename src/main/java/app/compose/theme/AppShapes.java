package app.compose.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;
import androidx.compose.ui.unit.Dp;

/**
 * The corner radii grow from 2dp to 12dp, then jump to 20dp. Each shape is created once and
 * shared.
 */
public abstract class AppShapes {
    // 微型圆角
    private static final RoundedCornerShape tinyShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(2));
    // 极小圆角
    private static final RoundedCornerShape extraSmallShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(4));
    // 小圆角
    private static final RoundedCornerShape smallShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(5));
    // 紧凑圆角
    private static final RoundedCornerShape compactShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(6));
    // 常规圆角
    private static final RoundedCornerShape regularShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(7));
    // 中等圆角
    private static final RoundedCornerShape mediumShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(8));
    // 大圆角
    private static final RoundedCornerShape largeShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(9));
    // 较大圆角
    private static final RoundedCornerShape xLargeShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(10));
    // 超大圆角
    private static final RoundedCornerShape xxLargeShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(12));
    // 巨大圆角
    private static final RoundedCornerShape hugeShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(20));

    /**
     * The three Shapes slots in order are small, medium and large, filled with the 2dp, 4dp and
     * 8dp shapes. The comments name the shapes, not the slots.
     */
    private static final Shapes shapes = new Shapes(
        // 微型圆角
        tinyShape,
        // 极小圆角
        extraSmallShape,
        // 中等圆角
        mediumShape
    );

    public static final RoundedCornerShape getXLargeShape() {
        return xLargeShape;
    }

    public static final RoundedCornerShape getMediumShape() {
        return mediumShape;
    }

    public static final RoundedCornerShape getCompactShape() {
        return compactShape;
    }

    /**
     * Returns the shared Shapes used by the Material theme. Only some of the shapes declared above
     * have a public getter.
     */
    public static final Shapes getShapes() {
        return shapes;
    }

    public static final RoundedCornerShape getRegularShape() {
        return regularShape;
    }

    public static final RoundedCornerShape getHugeShape() {
        return hugeShape;
    }

    public static final RoundedCornerShape getXxLargeShape() {
        return xxLargeShape;
    }
}
