/*
 * Computes one point on a quadratic Bezier curve from start to end and packs its coordinates into
 * a Compose Offset. The control point lies offsetRatio of the way across horizontally and
 * bezierStrength above the vertical midpoint. The $default variant fills omitted arguments from
 * mask bits before delegating.
 */
package geometry;

import app.math.FloatMath;

import androidx.compose.ui.geometry.OffsetKt;

import com.lt.dygzs.common.utils.ScreenConfig;

public abstract class BezierOffset {
    // 二次方贝塞尔公式：(1−t)2P0 +2t(1−t)P1 + t2P2, t∈ [0,1]
    public static long quadraticBezierOffset$default(float t, float startX, float startY, float endX, float endY, float bezierStrength, float offsetRatio, int mask, Object marker) {
        // Bit 32 marks bezierStrength as omitted, and its default is screen height times 100.
        if ((mask & 32) != 0) {
            bezierStrength = (float) (ScreenConfig.INSTANCE.height() * 100);
        }
        if ((mask & 64) != 0) {
            offsetRatio = 0.0f;
        }
        return quadraticBezierOffset(t, startX, startY, endX, endY, bezierStrength, offsetRatio);
    }

    // bezierStrength: 控制曲线高度
    // offsetRatio: 控制点水平位置（0=起点垂直线，0.5=中点垂直线，1=终点垂直线）
    public static final long quadraticBezierOffset(float t, float startX, float startY, float endX, float endY, float bezierStrength, float offsetRatio) {
        // 控制点
        float controlX = startX + ((endX - startX) * offsetRatio);
        // Subtracting lifts the control point upward. For example, startY 400, endY 200 and
        // strength 100 give (400 + 200) / 2 - 100 = 200.
        float controlY = ((startY + endY) / 2) - bezierStrength;
        // t始终在 0~1 范围内计算点坐标
        float clampT = FloatMath.clamp(t, 0.0f, 1.0f);
        // 贝塞尔曲线公式
        float x = ((float) Math.pow((double) (1 - clampT), 2.0d) * startX) + (controlX * (2 * (1 - clampT) * clampT)) + ((float) Math.pow((double) clampT, 2.0d) * endX);
        float y = ((float) Math.pow((double) (1 - clampT), 2.0d) * startY) + ((2 * (1 - clampT) * clampT) * controlY) + ((float) Math.pow((double) clampT, 2.0d) * endY);
        return OffsetKt.Offset(x, y);
    }
}
