/*
 * Composable getters that each pass one fixed drawable name to PainterLoader.load and return the
 * Painter it gives back. They hold no state and keep no Painter between calls, so every call
 * repeats the name lookup, and they can only run inside composition because PainterLoader reads
 * LocalContext. MPainters serves some of the same names (close3, arrow_right, back,
 * setting_language), and both objects resolve those to the same drawable.
 */
package app.i18n

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.painter.PainterLoader

// Painters for the bundled images, each looked up by its resource name.
object Painters {
    @Composable
    fun getDefaultHead(): Painter = PainterLoader.load("default_head")

    @Composable
    fun getLoginQq(): Painter = PainterLoader.load("login_qq")

    @Composable
    fun getIconAudio(): Painter = PainterLoader.load("icon_audio")

    /**
     * select and unselect are two separate drawables. No getter takes a selected flag, so a caller
     * showing a choice decides which of the two to compose.
     */
    @Composable
    fun getSelect(): Painter = PainterLoader.load("select")

    @Composable
    fun getUnselect(): Painter = PainterLoader.load("unselect")

    @Composable
    fun getPaySuccess(): Painter = PainterLoader.load("pay_success")

    @Composable
    fun getReview(): Painter = PainterLoader.load("review")

    @Composable
    fun getSettingVip(): Painter = PainterLoader.load("setting_vip")

    @Composable
    fun getClose2(): Painter = PainterLoader.load("close2")

    @Composable
    fun getSettingHelp(): Painter = PainterLoader.load("setting_help")

    @Composable
    fun getXxlBackground(): Painter = PainterLoader.load("xxl_background")

    @Composable
    fun getShareCode(): Painter = PainterLoader.load("share_code")

    @Composable
    fun getClose3(): Painter = PainterLoader.load("close3")

    @Composable
    fun getClose4(): Painter = PainterLoader.load("close4")

    /**
     * level1, level2 and level3 are separate getters with no index parameter, so code holding a
     * level number must map it to one of them itself.
     */
    @Composable
    fun getLevel1(): Painter = PainterLoader.load("level1")

    @Composable
    fun getLevel2(): Painter = PainterLoader.load("level2")

    @Composable
    fun getLevel3(): Painter = PainterLoader.load("level3")

    @Composable
    fun getDoc(): Painter = PainterLoader.load("doc")

    @Composable
    fun getLoginEmail(): Painter = PainterLoader.load("login_email")

    @Composable
    fun getLoginBg(): Painter = PainterLoader.load("login_bg")

    @Composable
    fun getSearch(): Painter = PainterLoader.load("search")

    @Composable
    fun getBg(): Painter = PainterLoader.load("bg")

    @Composable
    fun getStudy(): Painter = PainterLoader.load("study")

    @Composable
    fun getSettingDiff(): Painter = PainterLoader.load("setting_diff")

    @Composable
    fun getWeb(): Painter = PainterLoader.load("web")

    /**
     * Paired with getCollect further down: these are two drawables, and the caller chooses which
     * one to draw.
     */
    @Composable
    fun getCollectSelect(): Painter = PainterLoader.load("collect_select")

    @Composable
    fun getFlip(): Painter = PainterLoader.load("flip")

    @Composable
    fun getHand(): Painter = PainterLoader.load("hand")

    @Composable
    fun getHelp(): Painter = PainterLoader.load("help")

    @Composable
    fun getZhuangshi(): Painter = PainterLoader.load("zhuangshi")

    @Composable
    fun getArrowRight(): Painter = PainterLoader.load("arrow_right")

    @Composable
    fun getMore(): Painter = PainterLoader.load("more")

    @Composable
    fun getReviewBackground(): Painter = PainterLoader.load("review_background")

    @Composable
    fun getReviewSuccessBackground(): Painter = PainterLoader.load("review_success_background")

    @Composable
    fun getStarBackground(): Painter = PainterLoader.load("star_background")

    /**
     * vip1 is declared further down, after vip2 and vip3. Order does not matter here, because each
     * getter loads only its own name.
     */
    @Composable
    fun getVip2(): Painter = PainterLoader.load("vip2")

    @Composable
    fun getVip3(): Painter = PainterLoader.load("vip3")

    @Composable
    fun getAuto(): Painter = PainterLoader.load("auto")

    @Composable
    fun getTranslate(): Painter = PainterLoader.load("translate")

    @Composable
    fun getMe(): Painter = PainterLoader.load("me")

    @Composable
    fun getRecommendBanner(): Painter = PainterLoader.load("recommend_banner")

    @Composable
    fun getAutoStudy(): Painter = PainterLoader.load("auto_study")

    @Composable
    fun getSettingSetting(): Painter = PainterLoader.load("setting_setting")

    @Composable
    fun getVipInfoBg(): Painter = PainterLoader.load("vip_info_bg")

    @Composable
    fun getVipUnselect(): Painter = PainterLoader.load("vip_unselect")

    @Composable
    fun getLoginDy(): Painter = PainterLoader.load("login_dy")

    @Composable
    fun getLoginWx(): Painter = PainterLoader.load("login_wx")

    @Composable
    fun getLoginWb(): Painter = PainterLoader.load("login_wb")

    @Composable
    fun getBack(): Painter = PainterLoader.load("back")

    @Composable
    fun getLoginAli(): Painter = PainterLoader.load("login_ali")

    /**
     * The resource name "zhuangshicopy" has no underscore, unlike the getter's name. Only the
     * string picks the drawable, so renaming the getter changes nothing it loads.
     */
    @Composable
    fun getZhuangshiCopy(): Painter = PainterLoader.load("zhuangshicopy")

    /**
     * translate/translate_select, me/me_select, study/study_select, target/target_select,
     * review/review_select and vip_select/vip_unselect are pairs of separate images. The caller
     * swaps getters to change the look.
     */
    @Composable
    fun getTranslateSelect(): Painter = PainterLoader.load("translate_select")

    @Composable
    fun getMeSelect(): Painter = PainterLoader.load("me_select")

    @Composable
    fun getTarget(): Painter = PainterLoader.load("target")

    @Composable
    fun getVip1(): Painter = PainterLoader.load("vip1")

    @Composable
    fun getVipSelect(): Painter = PainterLoader.load("vip_select")

    @Composable
    fun getReviewSelect(): Painter = PainterLoader.load("review_select")

    @Composable
    fun getCollect(): Painter = PainterLoader.load("collect")

    @Composable
    fun getZuiyouxuan(): Painter = PainterLoader.load("zuiyouxuan")

    @Composable
    fun getImage(): Painter = PainterLoader.load("image")

    /**
     * switch_open and switch_close (declared further down) are two separate images, and a switch
     * shows one of them at a time.
     */
    @Composable
    fun getSwitchOpen(): Painter = PainterLoader.load("switch_open")

    @Composable
    fun getStudySelect(): Painter = PainterLoader.load("study_select")

    @Composable
    fun getIcFish(): Painter = PainterLoader.load("ic_fish")

    /**
     * ic_cat, ic_cat_left, ic_cat_right, ic_cat_center, ic_cat_doubt and ic_cat_fish are six
     * independent getters. None of them builds its name from a parameter.
     */
    @Composable
    fun getIcCatRight(): Painter = PainterLoader.load("ic_cat_right")

    @Composable
    fun getIcCatLeft(): Painter = PainterLoader.load("ic_cat_left")

    @Composable
    fun getIcCat(): Painter = PainterLoader.load("ic_cat")

    @Composable
    fun getTargetSelect(): Painter = PainterLoader.load("target_select")

    @Composable
    fun getIcCatCenter(): Painter = PainterLoader.load("ic_cat_center")

    @Composable
    fun getIcCatDoubt(): Painter = PainterLoader.load("ic_cat_doubt")

    @Composable
    fun getIcCatFish(): Painter = PainterLoader.load("ic_cat_fish")

    @Composable
    fun getSettingLanguage(): Painter = PainterLoader.load("setting_language")

    @Composable
    fun getArticle(): Painter = PainterLoader.load("article")

    @Composable
    fun getSwitchClose(): Painter = PainterLoader.load("switch_close")

    @Composable
    fun getBgVideoVip(): Painter = PainterLoader.load("bg_video_vip")

    @Composable
    fun getSettingTheme(): Painter = PainterLoader.load("setting_theme")

    /**
     * For a name with no drawable, getIdentifier answers 0, which painterResource cannot load, so
     * a mistyped string here only fails when that getter is composed.
     */
    @Composable
    fun getSettingCustom(): Painter = PainterLoader.load("setting_custom")
}
