package app.i18n;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import app.painter.PainterLoader;

/**
 * Singleton of Compose painter getters. Every getter follows the same pattern: open a trace
 * section only while tracing is active, load the painter by resource name through PainterLoader,
 * close the section, then return. Start and end must stay paired under the same isTraceInProgress
 * check, or trace sections become unbalanced.
 */
public final class MPainters {

    public final static MPainters INSTANCE = new MPainters();

    private MPainters() {
    }

    public final Painter getSelect2(Composer composer, int changed) {

        String generalName = "select2";
        if (ComposerKt.isTraceInProgress()) {
            // The numeric key identifies this trace section and must be unique per getter; reusing
            // one from another getter merges their traces.
            ComposerKt.traceEventStart(-1255656025, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-select2> (MPainters.kt:46)");
        }

        // The empty second argument and the constant 54 are passed unchanged by every getter here;
        // keep them identical when adding a new painter.
        Painter result = PainterLoader.INSTANCE.load(generalName, "", composer, 54);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return result;
    }


    public final Painter getLoading(Composer composer, int changed) {


        String  name = "loading";
        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(321022107, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-loading> (MPainters.kt:49)");
        }

        // Same load call as the other getters, differing only in the resource name.
        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }


    public final Painter getWxpay(Composer composer, int changed) {
        // toString on a literal returns the same string; the name used is exactly the literal.
        String name = "wxpay".toString();
        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-995226875, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-wxpay> (MPainters.kt:55)");
        }

        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }



    public final Painter getSettingLanguage(Composer composer, int changed) {
        // toString on a literal returns the same string; the name used is exactly the literal.
        String name = "setting_language".toString();
        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1914399529, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-setting_language> (MPainters.kt:34)");
        }

        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }


    public final Painter getLoginYun(Composer composer, int changed) {


        // Resource names use underscores and must match the loader's stored names exactly.
        String name = "login_yun";
        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-986389989, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-login_yun> (MPainters.kt:43)");
        }

        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }


    public final Painter getLoadError(Composer composer, int changed) {


        // Resource names use underscores and must match the loader's stored names exactly.
        String  name = "load_error";
        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2009486825, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-load_error> (MPainters.kt:40)");
        }

        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }


    public final Painter getIconEmpty(Composer composer, int changed) {


        // Resource names use underscores and must match the loader's stored names exactly.
        String  name = "icon_empty";
        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(828924695, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-icon_empty> (MPainters.kt:28)");
        }

        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }



    public final Painter getAddImage(Composer composer, int changed) {

        // Resource names use underscores and must match the loader's stored names exactly.
        String  name = "add_image";
        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-544697383, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-add_image> (MPainters.kt:25)");
        }



        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }

    public final Painter getClose3(Composer composer, int changed) {

        // Distinct from "close" and "close5"; each numbered name loads its own resource.
        String  name = "close3";
        Painter painter;

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-214101481, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-close3> (MPainters.kt:16)");
        }

        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }



    public final Painter getBack(Composer composer, int changed) {


        String  name = "back";

        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-726509225, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-back> (MPainters.kt:13)");
        }

        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }


    public final Painter getIcLauncher(Composer composer, int changed) {


        // Resource names use underscores and must match the loader's stored names exactly.
        String  name = "ic_launcher";

        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1627173047, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-ic_launcher> (MPainters.kt:37)");
        }


        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }

    public final Painter getClose5(Composer composer, int changed) {



        // Distinct from "close" and "close3"; each numbered name loads its own resource.
        String  name = "close5";

        Painter painter;

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-143670313, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-close5> (MPainters.kt:31)");
        }

        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }





    public final  Painter getClose(Composer composer, int changed) {


        // Unnumbered variant, separate from "close3" and "close5".
        String name = "close";

        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1894382371, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-close> (MPainters.kt:22)");
        }


        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);


        if (ComposerKt.isTraceInProgress()) {
            // Closed even when loading returned normally; an exception from load would leave the
            // section open.
            ComposerKt.traceEventEnd();
        }

        return painter;

    }


    public final Painter getArrowRight(Composer composer, int changed) {



        // Resource names use underscores and must match the loader's stored names exactly.
        String  name = "arrow_right";

        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1323926201, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-arrow_right> (MPainters.kt:19)");
        }



        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }


    public final Painter getAlipay(Composer composer, int changed) {


        String  name = "alipay";

        Painter painter;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1410783433, changed, -1, "com.lt.dygzs.common.resource.MPainters.<get-alipay> (MPainters.kt:52)");
        }



        painter = PainterLoader.INSTANCE.load(name, "", composer, 54);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }

}
