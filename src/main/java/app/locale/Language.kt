/*
 * Lists the app's selectable languages. Each entry has a private suffix, a language code, a
 * display name in its own script, and flags for right-to-left layout and fallback.
 */
package app.locale

enum class Language(
    private val suffix: String,
    val code: String,
    val displayName: String,
    val rightToLeft: Boolean = false,
    val fallback: Boolean = false
) {
    /**
     * EN is the only entry with an empty suffix and the only one marked as fallback.
     */
    EN("", "en", "English", fallback = true),
    ZH("-zh", "zh", "简体中文"),
    DE("-de", "de", "Deutsch"),
    ES("-es", "es", "Español"),
    FR("-fr", "fr", "Français"),
    IN("-in", "in", "Indonesia"),
    IT("-it", "it", "Italiano"),
    PL("-pl", "pl", "Polski"),
    PT("-pt", "pt", "Português"),
    VI("-vi", "vi", "Ti\u00ea\u0301ng Vi\u00ea\u0323t"),
    TR("-tr", "tr", "Türkçe"),
    RU("-ru", "ru", "Русский"),
    /**
     * IW, AR and FA are the only right-to-left entries.
     */
    IW("-iw", "iw", "עברית", rightToLeft = true),
    AR("-ar", "ar", "\u0627\u0644\u0639\u0631\u0628\u064a\u0651\u0629", rightToLeft = true),
    FA("-fa", "fa", "فارسی", rightToLeft = true),
    HI("-hi", "hi", "हिंदी"),
    BN("-bn", "bn", "বাংলা"),
    TH("-th", "th", "ภาษาไทย"),
    JA("-ja", "ja", "日本語"),
    KO("-ko", "ko", "한국어"),
    MS("-ms", "ms", "Melayu");
}
