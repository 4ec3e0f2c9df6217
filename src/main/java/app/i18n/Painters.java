package app.i18n;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;

// Painters for the bundled images, each looked up by its resource name.
public final class Painters {
   /**
    * The single shared instance, used in place of construction.
    */
   public static final Painters INSTANCE = new Painters();

   /**
    * Private so INSTANCE stays the only instance.
    */
   private Painters() {
   }

   /**
    * Returns the bundled "default_head" image and must be called from composable code, because it
    * reads from the given Composer. Every getter below follows the same three steps: open a trace
    * section, load by name, close the section. A new image getter should copy this shape with its
    * own trace key and resource name.
    */
   public final Painter getDefaultHead(Composer $composer, int $changed) {
      // The trace calls only run while Compose tracing is active, so with tracing off this getter
      // is just the load call.
      if (ComposerKt.isTraceInProgress()) {
         // The integer key identifies this getter in traces and should be unique per getter. When
         // copying this method for a new image, change the key and the label text too, or the
         // trace entries of two images will merge.
         ComposerKt.traceEventStart(219683590, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-default_head> (Paints.kt:41)");
      }
      // The resource name must match a bundled image name exactly. The second argument is the same
      // literal in every getter here and should stay in step with the others. In the last
      // argument, 0x36 sets the change bits of the first two arguments, which are constants, and
      // PainterLoader.$stable shifted left by 6 fills the bit slot of the third argument. The
      // other getters pass the same value.
      Painter painter = PainterLoader.INSTANCE.load("default_head", "", $composer, PainterLoader.$stable << 6 | 0x36);
      // The section is closed under the same condition that opened it, so each traceEventStart has
      // one matching traceEventEnd.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      // The painter comes from PainterLoader unchanged, so any caching or reuse is decided there
      // and not in this class.
      return painter;
   }

   /**
    * Loads "login_qq"; same steps as getDefaultHead with its own trace key.
    */
   public final Painter getLoginQq(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(495836934, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-login_qq> (Paints.kt:44)");
      }
      Painter painter = PainterLoader.INSTANCE.load("login_qq", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "icon_audio"; same steps as getDefaultHead.
    */
   public final Painter getIconAudio(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1536157626, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-icon_audio> (Paints.kt:89)");
      }
      Painter painter = PainterLoader.INSTANCE.load("icon_audio", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "select", the counterpart of getUnselect.
    */
   public final Painter getSelect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(233604294, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-select> (Paints.kt:14)");
      }
      Painter painter = PainterLoader.INSTANCE.load("select", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "unselect", the counterpart of getSelect.
    */
   public final Painter getUnselect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1771264410, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-unselect> (Paints.kt:17)");
      }
      Painter painter = PainterLoader.INSTANCE.load("unselect", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "pay_success"; same steps as getDefaultHead.
    */
   public final Painter getPaySuccess(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(358498826, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-pay_success> (Paints.kt:29)");
      }
      Painter painter = PainterLoader.INSTANCE.load("pay_success", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "review"; getReviewSelect loads the selected variant.
    */
   public final Painter getReview(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-588352186, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-review> (Paints.kt:32)");
      }
      Painter painter = PainterLoader.INSTANCE.load("review", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "setting_vip"; same steps as getDefaultHead.
    */
   public final Painter getSettingVip(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1997386886, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-setting_vip> (Paints.kt:23)");
      }
      Painter painter = PainterLoader.INSTANCE.load("setting_vip", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "close2"; close3 and close4 are separate images with separate getters.
    */
   public final Painter getClose2(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(595831558, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-close2> (Paints.kt:68)");
      }
      Painter painter = PainterLoader.INSTANCE.load("close2", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "setting_help"; same steps as getDefaultHead.
    */
   public final Painter getSettingHelp(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1780696762, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-setting_help> (Paints.kt:35)");
      }
      Painter painter = PainterLoader.INSTANCE.load("setting_help", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "xxl_background"; same steps as getDefaultHead.
    */
   public final Painter getXxlBackground(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1300727770, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-xxl_background> (Paints.kt:50)");
      }
      Painter painter = PainterLoader.INSTANCE.load("xxl_background", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "share_code"; same steps as getDefaultHead.
    */
   public final Painter getShareCode(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1364451546, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-share_code> (Paints.kt:59)");
      }
      Painter painter = PainterLoader.INSTANCE.load("share_code", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "close3"; same steps as getDefaultHead.
    */
   public final Painter getClose3(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1964215322, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-close3> (Paints.kt:65)");
      }
      Painter painter = PainterLoader.INSTANCE.load("close3", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "close4"; same steps as getDefaultHead.
    */
   public final Painter getClose4(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-229294906, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-close4> (Paints.kt:53)");
      }
      Painter painter = PainterLoader.INSTANCE.load("close4", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "level1"; level2 and level3 follow with their own keys.
    */
   public final Painter getLevel1(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-163121242, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-level1> (Paints.kt:80)");
      }
      Painter painter = PainterLoader.INSTANCE.load("level1", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getLevel2(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1571799174, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-level2> (Paints.kt:86)");
      }
      Painter painter = PainterLoader.INSTANCE.load("level2", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getLevel3(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-988247706, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-level3> (Paints.kt:83)");
      }
      Painter painter = PainterLoader.INSTANCE.load("level3", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "doc"; same steps as getDefaultHead.
    */
   public final Painter getDoc(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(51150962, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-doc> (Paints.kt:77)");
      }
      Painter painter = PainterLoader.INSTANCE.load("doc", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "login_email"; same steps as getDefaultHead.
    */
   public final Painter getLoginEmail(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-362181290, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-login_email> (Paints.kt:104)");
      }
      Painter painter = PainterLoader.INSTANCE.load("login_email", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "login_bg"; same steps as getDefaultHead.
    */
   public final Painter getLoginBg(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-291507674, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-login_bg> (Paints.kt:107)");
      }
      Painter painter = PainterLoader.INSTANCE.load("login_bg", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "search"; same steps as getDefaultHead.
    */
   public final Painter getSearch(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1100839750, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-search> (Paints.kt:113)");
      }
      Painter painter = PainterLoader.INSTANCE.load("search", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "bg"; this name is distinct from "bg_video_vip", which getBgVideoVip loads.
    */
   public final Painter getBg(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(845724966, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-bg> (Paints.kt:101)");
      }
      Painter painter = PainterLoader.INSTANCE.load("bg", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "study"; getStudySelect loads the selected variant.
    */
   public final Painter getStudy(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-157255152, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-study> (Paints.kt:95)");
      }
      Painter painter = PainterLoader.INSTANCE.load("study", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getSettingDiff(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-643538490, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-setting_diff> (Paints.kt:119)");
      }
      Painter painter = PainterLoader.INSTANCE.load("setting_diff", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getWeb(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(311601722, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-web> (Paints.kt:122)");
      }
      Painter painter = PainterLoader.INSTANCE.load("web", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "collect_select", the selected variant of the image getCollect loads.
    */
   public final Painter getCollectSelect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1298923046, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-collect_select> (Paints.kt:125)");
      }
      Painter painter = PainterLoader.INSTANCE.load("collect_select", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getFlip(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1040659994, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-flip> (Paints.kt:131)");
      }
      Painter painter = PainterLoader.INSTANCE.load("flip", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getHand(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1415515098, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-hand> (Paints.kt:140)");
      }
      Painter painter = PainterLoader.INSTANCE.load("hand", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getHelp(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1289090970, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-help> (Paints.kt:152)");
      }
      Painter painter = PainterLoader.INSTANCE.load("help", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "zhuangshi"; getZhuangshiCopy loads "zhuangshicopy", written as one word in both its
    * resource name and its trace label.
    */
   public final Painter getZhuangshi(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-774502560, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-zhuangshi> (Paints.kt:155)");
      }
      Painter painter = PainterLoader.INSTANCE.load("zhuangshi", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getArrowRight(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-686098666, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-arrow_right> (Paints.kt:158)");
      }
      Painter painter = PainterLoader.INSTANCE.load("arrow_right", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getMore(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1215639270, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-more> (Paints.kt:146)");
      }
      Painter painter = PainterLoader.INSTANCE.load("more", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "review_background"; this is a different image from "review_success_background".
    */
   public final Painter getReviewBackground(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1234235080, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-review_background> (Paints.kt:167)");
      }
      Painter painter = PainterLoader.INSTANCE.load("review_background", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getReviewSuccessBackground(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1632007232, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-review_success_background> (Paints.kt:170)");
      }
      Painter painter = PainterLoader.INSTANCE.load("review_success_background", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getStarBackground(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-382109588, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-star_background> (Paints.kt:164)");
      }
      Painter painter = PainterLoader.INSTANCE.load("star_background", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "vip2"; the getters for vip1, vip2 and vip3 are not in numeric order in this class.
    */
   public final Painter getVip2(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1945967334, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-vip2> (Paints.kt:182)");
      }
      Painter painter = PainterLoader.INSTANCE.load("vip2", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getVip3(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1625632774, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-vip3> (Paints.kt:176)");
      }
      Painter painter = PainterLoader.INSTANCE.load("vip3", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getAuto(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-257237978, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-auto> (Paints.kt:179)");
      }
      Painter painter = PainterLoader.INSTANCE.load("auto", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "translate"; getTranslateSelect loads the selected variant.
    */
   public final Painter getTranslate(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(349887430, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-translate> (Paints.kt:197)");
      }
      Painter painter = PainterLoader.INSTANCE.load("translate", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "me"; getMeSelect loads the selected variant.
    */
   public final Painter getMe(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(452321094, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-me> (Paints.kt:203)");
      }
      Painter painter = PainterLoader.INSTANCE.load("me", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getRecommendBanner(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1338976346, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-recommend_banner> (Paints.kt:224)");
      }
      Painter painter = PainterLoader.INSTANCE.load("recommend_banner", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getAutoStudy(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1534429274, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-auto_study> (Paints.kt:230)");
      }
      Painter painter = PainterLoader.INSTANCE.load("auto_study", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getSettingSetting(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1485843488, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-setting_setting> (Paints.kt:218)");
      }
      Painter painter = PainterLoader.INSTANCE.load("setting_setting", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getVipInfoBg(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-169435590, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-vip_info_bg> (Paints.kt:236)");
      }
      Painter painter = PainterLoader.INSTANCE.load("vip_info_bg", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "vip_unselect", paired with "vip_select" in getVipSelect.
    */
   public final Painter getVipUnselect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-509447642, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-vip_unselect> (Paints.kt:251)");
      }
      Painter painter = PainterLoader.INSTANCE.load("vip_unselect", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "login_dy"; the login_* getters each load one image by their own name.
    */
   public final Painter getLoginDy(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1513874470, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-login_dy> (Paints.kt:248)");
      }
      Painter painter = PainterLoader.INSTANCE.load("login_dy", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getLoginWx(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-893197402, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-login_wx> (Paints.kt:302)");
      }
      Painter painter = PainterLoader.INSTANCE.load("login_wx", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getLoginWb(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-423309850, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-login_wb> (Paints.kt:314)");
      }
      Painter painter = PainterLoader.INSTANCE.load("login_wb", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getBack(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(514284326, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-back> (Paints.kt:263)");
      }
      Painter painter = PainterLoader.INSTANCE.load("back", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getLoginAli(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1230238546, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-login_ali> (Paints.kt:92)");
      }
      Painter painter = PainterLoader.INSTANCE.load("login_ali", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * The resource name has no underscore, unlike the getter name, and the load depends on this
    * exact spelling.
    */
   public final Painter getZhuangshiCopy(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(149621942, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-zhuangshicopy> (Paints.kt:194)");
      }
      Painter painter = PainterLoader.INSTANCE.load("zhuangshicopy", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getTranslateSelect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(589135974, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-translate_select> (Paints.kt:188)");
      }
      Painter painter = PainterLoader.INSTANCE.load("translate_select", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getMeSelect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(147974044, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-me_select> (Paints.kt:305)");
      }
      Painter painter = PainterLoader.INSTANCE.load("me_select", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "target"; getTargetSelect loads the selected variant.
    */
   public final Painter getTarget(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1411247910, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-target> (Paints.kt:311)");
      }
      Painter painter = PainterLoader.INSTANCE.load("target", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getVip1(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-2028665402, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-vip1> (Paints.kt:185)");
      }
      Painter painter = PainterLoader.INSTANCE.load("vip1", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getVipSelect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1551787398, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-vip_select> (Paints.kt:173)");
      }
      Painter painter = PainterLoader.INSTANCE.load("vip_select", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getReviewSelect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(466604188, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-review_select> (Paints.kt:269)");
      }
      Painter painter = PainterLoader.INSTANCE.load("review_select", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getCollect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1671102094, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-collect> (Paints.kt:260)");
      }
      Painter painter = PainterLoader.INSTANCE.load("collect", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getZuiyouxuan(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-849307546, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-zuiyouxuan> (Paints.kt:257)");
      }
      Painter painter = PainterLoader.INSTANCE.load("zuiyouxuan", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getImage(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-528825236, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-image> (Paints.kt:215)");
      }
      Painter painter = PainterLoader.INSTANCE.load("image", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "switch_open", paired with "switch_close" in getSwitchClose.
    */
   public final Painter getSwitchOpen(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1528857464, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-switch_open> (Paints.kt:209)");
      }
      Painter painter = PainterLoader.INSTANCE.load("switch_open", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getStudySelect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-133214842, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-study_select> (Paints.kt:227)");
      }
      Painter painter = PainterLoader.INSTANCE.load("study_select", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getIcFish(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(436644136, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-ic_fish> (Paints.kt:200)");
      }
      Painter painter = PainterLoader.INSTANCE.load("ic_fish", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "ic_cat_right"; the ic_cat_* getters each load a different image.
    */
   public final Painter getIcCatRight(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1858393850, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-ic_cat_right> (Paints.kt:242)");
      }
      Painter painter = PainterLoader.INSTANCE.load("ic_cat_right", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getIcCatLeft(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-906656840, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-ic_cat_left> (Paints.kt:38)");
      }
      Painter painter = PainterLoader.INSTANCE.load("ic_cat_left", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getIcCat(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-181740762, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-ic_cat> (Paints.kt:323)");
      }
      Painter painter = PainterLoader.INSTANCE.load("ic_cat", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getTargetSelect(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(849965966, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-target_select> (Paints.kt:287)");
      }
      Painter painter = PainterLoader.INSTANCE.load("target_select", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getIcCatCenter(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1284228572, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-ic_cat_center> (Paints.kt:308)");
      }
      Painter painter = PainterLoader.INSTANCE.load("ic_cat_center", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getIcCatDoubt(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(2076428550, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-ic_cat_doubt> (Paints.kt:317)");
      }
      Painter painter = PainterLoader.INSTANCE.load("ic_cat_doubt", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getIcCatFish(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(77751958, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-ic_cat_fish> (Paints.kt:284)");
      }
      Painter painter = PainterLoader.INSTANCE.load("ic_cat_fish", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getSettingLanguage(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-985442650, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-setting_language> (Paints.kt:254)");
      }
      Painter painter = PainterLoader.INSTANCE.load("setting_language", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getArticle(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-863315210, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-article> (Paints.kt:239)");
      }
      Painter painter = PainterLoader.INSTANCE.load("article", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getSwitchClose(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(850335974, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-switch_close> (Paints.kt:245)");
      }
      Painter painter = PainterLoader.INSTANCE.load("switch_close", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "bg_video_vip"; same steps as getDefaultHead.
    */
   public final Painter getBgVideoVip(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1885759706, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-bg_video_vip> (Paints.kt:143)");
      }
      Painter painter = PainterLoader.INSTANCE.load("bg_video_vip", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   public final Painter getSettingTheme(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1104672722, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-setting_theme> (Paints.kt:299)");
      }
      Painter painter = PainterLoader.INSTANCE.load("setting_theme", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }

   /**
    * Loads "setting_custom"; same steps as getDefaultHead.
    */
   public final Painter getSettingCustom(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1779633082, $changed, -1, "com.lt.dygzs.common.resource.Painters.<get-setting_custom> (Paints.kt:281)");
      }
      Painter painter = PainterLoader.INSTANCE.load("setting_custom", "", $composer, PainterLoader.$stable << 6 | 0x36);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }
      return painter;
   }
}
