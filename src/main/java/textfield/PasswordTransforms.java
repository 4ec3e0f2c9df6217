/*
 * Holds a single PasswordVisualTransformation that masks each character with a bullet (U+2022).
 * The getter returns that same instance on every call.
 */
package textfield;

import androidx.compose.ui.text.input.PasswordVisualTransformation;

public abstract class PasswordTransforms {
    // VisualTransformation 是 Compose 文本框的底层接口，用来决定编辑过程中怎么显示文本，不改变真实内容。PasswordVisualTransformation 是 Compose 内置的一种 VisualTransformation，用掩码字符隐藏文本。
    public static final PasswordVisualTransformation getPasswordTransformation() {
        return passwordTransformation;
    }

    private static final PasswordVisualTransformation passwordTransformation = new PasswordVisualTransformation('\u2022');
}
