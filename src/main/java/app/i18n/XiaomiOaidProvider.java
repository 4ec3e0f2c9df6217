/*
 * Supplies one user-interface text per getter for the app's current language. Each getter asks
 * AppLanguage.readLanguage(LocaleUtils.instance) for the language on every call, switches over the
 * returned enum constant and returns a string literal. Nothing is cached, so each call reflects
 * whatever readLanguage yields at that moment. All callers share the single eagerly built
 * INSTANCE, because the constructor is private and the class is final. The header and footer
 * getters override the LocalizedStrings contract and the rest are final additions. Every getter
 * except getFooterText throws NoWhenBranchMatchedException for a language it does not list, while
 * getFooterText falls back to English.
 */
package app.i18n;

import app.stack.AppLanguage;
import app.stack.LocaleUtils;

import kotlin.NoWhenBranchMatchedException;

// Localized UI texts: each getter returns the string for the app's current language.
public final class XiaomiOaidProvider extends LocalizedStrings {

    /**
     * The only object of this class, created during class initialization before any caller can use
     * it. Callers reach every getter through this field. The class declares no instance fields, so
     * sharing the object gives each caller the same behaviour, with results depending only on the
     * current language.
     */
    public static final XiaomiOaidProvider INSTANCE = new XiaomiOaidProvider();
    /**
     * Exposes the inherited LANG_VERSION value under this class's own name, so code that holds
     * this class can read it as STYLE_ID. It is set once, when the class initializes, and cannot
     * change afterwards because it is final.
     */
    public static final int STYLE_ID = LANG_VERSION;

    /**
     * Private so that INSTANCE remains the only object. The body is empty because each getter
     * works out its text at call time from the current language, not from state set up here.
     */
    private XiaomiOaidProvider() { }

    /**
     * Returns a whole sentence per language. The language is fetched again on every call, so two
     * calls made around a language change can return different texts. For example, when
     * readLanguage yields DE, the DE case assigns its sentence, breaks out of the switch, and the
     * method returns that sentence.
     */
    @Override
    public String getHeaderText() {
        // Declared final and left unassigned on purpose. Java's definite-assignment rules then
        // require every non-throwing branch to assign it exactly once. A case that forgets its
        // assignment fails to compile. So does a case missing its break, because it would fall
        // into a second assignment.
        final String text;
        // A switch over an enum throws NullPointerException before any case or default runs if the
        // selector is null. The default branch below therefore only ever sees a non-null constant
        // that has no case label.
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case EN:
                text = "Just brush it";
                break;
            case ZH:
                text = "刷着刷着就会了";
                break;
            case AR:
                text = "مع فرشاة ، فرشاة .";
                break;
            case BN:
                text = "শুধু ব্রাশ করুন, তারপর তুমি পাবে";
                break;
            case TH:
                text = "แปรงแล้วปัดมันก็จะ";
                break;
            case DE:
                text = "Bürste es einfach und du wirst es bekommen";
                break;
            case RU:
                text = "Просто почисти.";
                break;
            case FA:
                text = "فقط بشورش و ميگيري";
                break;
            case PT:
                text = "Escova-o e apanha-o.";
                break;
            case HI:
                text = "सिर्फ इसे ब्रश करो और आप इसे मिलेंगे";
                break;
            case JA:
                text = "ブラシしているうちにできるようになった";
                break;
            case KO:
                text = "솔솔 하다 보면 곧 알게 된다";
                break;
            case ES:
                text = "Cepillarlo y cepillarlo.";
                break;
            case IT:
                text = "Basta spazzolarlo e lo avrai";
                break;
            case FR:
                text = "Se brosser sera";
                break;
            case IN:
                text = "Bersih saja dan kau akan mendapatkannya";
                break;
            case MS:
                text = "Berus saja dan kau akan dapat.";
                break;
            case PL:
                text = "Po prostu szczotkuj i dostaniesz";
                break;
            case TR:
                text = "Sadece fırçalayın ve sen alacaksın.";
                break;
            case VI:
                text = "Chà chà chà chà là xong.";
                break;
            case IW:
                text = "פשוט תלבש את זה ואתה תקבל את זה";
                break;
            default:
                // The switch covers every language this class knows. A value outside that set
                // throws NoWhenBranchMatchedException, so adding a language to AppLanguage means adding a case to every
                // getter that throws here.
                throw new NoWhenBranchMatchedException();
        }

        // Reached only from a case that has assigned text and hit its break. The default branch
        // leaves by throwing, so the compiler can prove text is set on every path that gets here.
        return text;
    }

    /**
     * Unlike the header getter, this override names only ZH and sends every other language to the
     * default branch. That includes any constant that may later be added to the enum, so it never
     * throws for an unlisted language.
     */
    @Override
    public String getFooterText() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "简单学单词";
                break;
            // English fallback for everything except ZH. For example, with readLanguage yielding
            // FR, no case matches, so default assigns "Learn Chinese" and the method returns it.
            // The same happens for EN, which has no case of its own here.
            default:
                text = "Learn Chinese";
                break;
        }
        // Returns the literal chosen above. Identical string literals are interned by the JVM, so
        // repeated calls in the same language hand back the same String object.
        return text;
    }

    /**
     * The getters from here on are final, so subclasses cannot change these texts. Each one has
     * the same contract: it returns the current language's text or throws NoWhenBranchMatchedException for an unlisted
     * language.
     */
    public final String getStudyLabel() {
        // Same final-local pattern as the header getter, so a missing assignment or a missing
        // break in any case below is caught at compile time.
        final String text;
        // Each enum constant may appear as a label only once per switch. Adding a second IN label
        // here, for instance, is a compile error, which guarantees one text per language in this
        // getter.
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case EN:
                text = "Study";
                break;
            case ZH:
                text = "学习";
                break;
            case AR:
                text = "تعلم .";
                break;
            case BN:
                text = "গবেষণা";
                break;
            case TH:
                text = "การเรียนรู้";
                break;
            case DE:
                text = "Studie";
                break;
            case RU:
                text = "Учиться";
                break;
            case FA:
                text = "مطالعه";
                break;
            case PT:
                text = "Estudo";
                break;
            case HI:
                text = "अभ्यास";
                break;
            case JA:
                text = "勉強";
                break;
            case KO:
                text = "학습";
                break;
            case ES:
                text = "Aprender";
                break;
            case IT:
                text = "Studio";
                break;
            case FR:
                text = "Apprendre";
                break;
            case IN:
                text = "Belajar";
                break;
            case PL:
                text = "Badanie";
                break;
            case TR:
                text = "Çalışma";
                break;
            case VI:
                text = "Học tập";
                break;
            case IW:
                text = "ללמוד";
                break;
            // MS sits last here but first or middle in other getters. An enum switch jumps
            // straight to the matching label, so the order of labels has no effect on which text
            // comes back.
            case MS:
                text = "Kajian";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the label for the target. Throws NoWhenBranchMatchedException for languages outside the listed cases.
     */
    public final String getTargetLabel() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "目标";
                break;
            case EN:
            // EN and IN are stacked labels sharing one assignment. With IN, control enters at the
            // IN label, runs the assignment under it, sets "Target" and breaks. Both languages
            // therefore show the same text, and editing that line changes both.
            case IN:
                text = "Target";
                break;
            case MS:
                text = "Sasaran";
                break;
            case AR:
                text = "الهدف";
                break;
            case BN:
                text = "লক্ষ্য";
                break;
            case TH:
                text = "วัตถุประสงค์";
                break;
            case DE:
                text = "Ziel";
                break;
            case RU:
                text = "Цель";
                break;
            case FA:
                text = "هدف";
                break;
            case PT:
                text = "Alvo";
                break;
            case HI:
                text = "लक्ष्य";
                break;
            case JA:
                text = "ターゲット";
                break;
            case KO:
                text = "목표";
                break;
            case ES:
                text = "Objetivo";
                break;
            case IT:
                text = "Obiettivo";
                break;
            case FR:
                text = "Objectifs";
                break;
            case PL:
                text = "Cel";
                break;
            case TR:
                text = "Hedef";
                break;
            case VI:
                text = "Mục tiêu";
                break;
            case IW:
                text = "מטרה";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the prompt to resume learning. Its one shared assignment is the IN and MS pair near
     * the end; every other language has a case of its own.
     */
    public final String getContinueLearning() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "继续学习";
                break;
            case EN:
                text = "Continue learning";
                break;
            case AR:
                text = "مواصلة الدراسة";
                break;
            case BN:
                text = "শিক্ষা চালিয়ে যাও";
                break;
            case TH:
                text = "เรียนต่อ";
                break;
            case DE:
                text = "Weiter lernen";
                break;
            case RU:
                text = "Продолжайте учиться.";
                break;
            case FA:
                text = "ادامه بده یادگیری";
                break;
            case PT:
                text = "Continuar a aprender";
                break;
            case HI:
                text = "शिक्षण जारी रखें";
                break;
            case JA:
                text = "勉強を続ける";
                break;
            case KO:
                text = "계속 공부하다";
                break;
            case ES:
                text = "Seguir aprendiendo";
                break;
            case IT:
                text = "Continuare a imparare";
                break;
            case FR:
                text = "Continuer à apprendre";
                break;
            // IN falls straight through to the MS label because nothing stands between them, so
            // both get "Teruskan belajar". To give IN its own text, add an assignment and a break
            // under IN. Without that break, control would fall into the MS assignment, assigning
            // the final local twice, which fails to compile.
            case IN:
            case MS:
                text = "Teruskan belajar";
                break;
            case PL:
                text = "Kontynuuj naukę";
                break;
            case TR:
                text = "Öğrenmeye devam et";
                break;
            case VI:
                text = "Tiếp tục học";
                break;
            case IW:
                text = "להמשיך ללמוד";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Three labels, EN, IN and TR, share one assignment here, while MS has its own case. So the
     * IN/MS pairing seen in other getters does not hold in this one.
     */
    public final String getReviewLabel() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "复习";
                break;
            case EN:
            // With TR, control enters at the TR label, the last of the three, and runs the shared
            // assignment. EN and IN reach the same line by falling through the labels below them,
            // so all three return "Review".
            case IN:
            case TR:
                text = "Review";
                break;
            case MS:
                text = "Ulasan";
                break;
            case AR:
                text = "مراجعة";
                break;
            case BN:
                text = "প্রত্যাখ্যান";
                break;
            case TH:
                text = "รีวิว";
                break;
            case DE:
                text = "Überprüfung";
                break;
            case RU:
                text = "Повторение";
                break;
            case FA:
                text = "بازرسی";
                break;
            case PT:
                text = "Revisão";
                break;
            case HI:
                text = "पूर्वावलोकन";
                break;
            case JA:
                text = "復習する";
                break;
            case KO:
                text = "복습";
                break;
            case ES:
                text = "Revisión";
                break;
            case IT:
                text = "Revisione";
                break;
            case FR:
                text = "Révision";
                break;
            case PL:
                text = "Przegląd";
                break;
            case VI:
                text = "Đánh giá";
                break;
            case IW:
                text = "עריכה";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the label for showing more content. IN and MS are paired further down; each
     * remaining language maps to its own literal.
     */
    public final String getMoreLabel() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "更多";
                break;
            case EN:
                text = "More";
                break;
            case AR:
                text = "أكثر .";
                break;
            case BN:
                text = "আরও";
                break;
            case TH:
                text = "มากกว่า";
                break;
            case DE:
                text = "Mehr";
                break;
            case RU:
                text = "Больше.";
                break;
            case FA:
                text = "بیشتر";
                break;
            case PT:
                text = "Mais";
                break;
            case HI:
                text = "अधिक";
                break;
            case JA:
                text = "詳細";
                break;
            case KO:
                text = "추가";
                break;
            case ES:
                text = "Más";
                break;
            case IT:
                text = "Di più";
                break;
            case FR:
                text = "Plus";
                break;
            // IN and MS share "Lebih". With readLanguage yielding MS, the switch jumps to the MS
            // label, assigns the shared text and breaks, exactly as it would for IN.
            case IN:
            case MS:
                text = "Lebih";
                break;
            case PL:
                text = "Więcej";
                break;
            case TR:
                text = "Daha fazla";
                break;
            case VI:
                text = "Thêm";
                break;
            case IW:
                text = "יותר";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the top rating label. This getter has three stacked groups, EN with FR, PT with ES,
     * and IN with MS, so six of its labels rely on fall-through to reach a shared assignment.
     */
    public final String getExcellentLabel() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "优秀";
                break;
            case EN:
            // FR is stacked under EN, so FR users get the same "Excellent" literal as EN users.
            // Splitting them apart needs a separate case, an assignment and its own break.
            case FR:
                text = "Excellent";
                break;
            case AR:
                text = "ممتاز";
                break;
            case BN:
                text = "চমৎকার";
                break;
            case TH:
                text = "ยอดเยี่ยม";
                break;
            case DE:
                text = "Ausgezeichnet";
                break;
            case RU:
                text = "Отлично.";
                break;
            case FA:
                text = "عاليه";
                break;
            case PT:
            // PT and ES share "Excelente". Control entering at ES runs the same assignment as PT
            // because the PT label has no statement of its own.
            case ES:
                text = "Excelente";
                break;
            case HI:
                text = "उत्तम";
                break;
            case JA:
                text = "優れている";
                break;
            case KO:
                text = "우수";
                break;
            case IT:
                text = "Eccellente";
                break;
            case IN:
            case MS:
                text = "Bagus";
                break;
            case PL:
                text = "Doskonałe";
                break;
            case TR:
                text = "Mükemmel.";
                break;
            case VI:
                text = "Xuất sắc";
                break;
            case IW:
                text = "מצוין.";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the second rating label. Here IN and MS are given separate cases and separate texts,
     * unlike several getters that stack them. An edit to one of those two languages in this getter
     * therefore leaves the other untouched.
     */
    public final String getGoodLabel() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "良好";
                break;
            case EN:
                text = "Good";
                break;
            case AR:
                text = "جيد .";
                break;
            case BN:
                text = "ভাল";
                break;
            case TH:
                text = "ดี";
                break;
            case DE:
                text = "Gut";
                break;
            case RU:
                text = "Хорошо.";
                break;
            case FA:
                text = "خوبه";
                break;
            case PT:
                text = "Bom";
                break;
            case HI:
                text = "अच्छा";
                break;
            case JA:
                text = "よい";
                break;
            case KO:
                text = "양호";
                break;
            case ES:
                text = "Bueno";
                break;
            case IT:
                text = "Buono";
                break;
            case FR:
                text = "Bon";
                break;
            case IN:
                text = "Bagus";
                break;
            // MS has its own case in this getter. Stacking it under IN would make both return
            // "Bagus", the text IN already gets here.
            case MS:
                text = "Baik";
                break;
            case PL:
                text = "Dobre";
                break;
            case TR:
                text = "Güzel.";
                break;
            case VI:
                text = "Tốt";
                break;
            case IW:
                text = "טוב.";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the question asked before leaving. No labels are stacked: each of the 21 language
     * constants named here has its own case and its own break, so every language can be edited
     * independently.
     */
    public final String getExitConfirmMessage() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "确定要退出吗?";
                break;
            case EN:
                text = "Are you sure you want to exit?";
                break;
            case AR:
                text = "هل أنت متأكد أنك تريد الخروج ؟";
                break;
            case BN:
                text = "আপনি কি নিশ্চিত যে আপনি প্রস্থান করতে চান?";
                break;
            case TH:
                text = "แน่ใจนะว่าอยากเลิก?";
                break;
            case DE:
                text = "Bist du sicher, dass du aussteigen willst?";
                break;
            case RU:
                text = "Уверены, что хотите выйти?";
                break;
            case FA:
                text = "مطمئني ميخواي از اينجا بري؟";
                break;
            case PT:
                text = "Tens a certeza que queres sair?";
                break;
            case HI:
                text = "क्या आप निश्चित है कि आप बाहर निकलना चाहते हैं?";
                break;
            case JA:
                text = "本当に終了しますか？";
                break;
            case KO:
                text = "종료하시겠습니까?";
                break;
            case ES:
                text = "¿Estás seguro de que quieres retirarte?";
                break;
            case IT:
                text = "Sicura di voler uscire?";
                break;
            case FR:
                text = "Sûr de vouloir quitter?";
                break;
            case IN:
                text = "Kau yakin ingin keluar?";
                break;
            case MS:
                text = "Adakah anda pasti anda mahu keluar?";
                break;
            case PL:
                text = "Na pewno chcesz wyjść?";
                break;
            case TR:
                text = "Çıkmak istediğinden emin misin?";
                break;
            case VI:
                text = "Bạn chắc chắn muốn thoát?";
                break;
            case IW:
                text = "אתה בטוח שאתה רוצה לצאת?";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The returned question carries its own punctuation per language, so callers display it as
        // is, with no question mark appended.
        return text;
    }

    /**
     * Returns the name of the fill-in-the-letter exercise. Every language has its own case, with
     * MS placed last; as with all these switches, that position does not affect the lookup.
     */
    public final String getMissingLetter() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "单词填空";
                break;
            case EN:
                text = "Missing Letter";
                break;
            case AR:
                text = "ملء الفراغات مع الكلمات";
                break;
            case BN:
                text = "অজানা লেখা";
                break;
            case TH:
                text = "เติมคำในช่องว่าง";
                break;
            case DE:
                text = "Fehlender Buchstabe";
                break;
            case RU:
                text = "Заполнение слов";
                break;
            case FA:
                text = "نامه گمشده";
                break;
            case PT:
                text = "Letra Falta";
                break;
            case HI:
                text = "गुम अक्षर";
                break;
            case JA:
                text = "単語の穴埋め";
                break;
            case KO:
                text = "단어 빈칸 채우기";
                break;
            case ES:
                text = "Rellenar los espacios en blanco con palabras";
                break;
            case IT:
                text = "Lettera mancante";
                break;
            case FR:
                text = "Mots à remplir";
                break;
            case IN:
                text = "Surat Hilang";
                break;
            case PL:
                text = "Brakująca litera";
                break;
            case TR:
                text = "Kayıp Mektup";
                break;
            case VI:
                text = "Điền vào từ";
                break;
            case IW:
                text = "מכתב חסר";
                break;
            case MS:
                text = "Huruf Hilang";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the label for the phonetic display. EN and BN are stacked, so BN receives the
     * English text "Phonetic display" through fall-through.
     */
    public final String getPhoneticDisplay() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "音标展示";
                break;
            case EN:
            // Control entering at BN has no statement of its own and falls through to the EN
            // assignment. Giving BN separate text requires an assignment and a break directly
            // under BN.
            case BN:
                text = "Phonetic display";
                break;
            case AR:
                text = "عرض صوتي";
                break;
            case TH:
                text = "การแสดงระดับเสียง";
                break;
            case DE:
                text = "Phonetische Anzeige";
                break;
            case RU:
                text = "Показать фонемы";
                break;
            case FA:
                text = "نمایش صوتی";
                break;
            case PT:
                text = "Ecrã fonético";
                break;
            case HI:
                text = "फोनेटिक प्रदर्शन";
                break;
            case JA:
                text = "音標表示";
                break;
            case KO:
                text = "음표 전시";
                break;
            case ES:
                text = "Exhibición de Símbolos fonéticos";
                break;
            case IT:
                text = "Display fonetico";
                break;
            case FR:
                text = "Affichage de l'étiquette sonore";
                break;
            case IN:
                text = "Tampilan fonetik";
                break;
            case MS:
                text = "Paparan fonetik";
                break;
            case PL:
                text = "Wyświetlacz fonetyczny";
                break;
            case TR:
                text = "Fonetik görüntüler";
                break;
            case VI:
                text = "Trình bày âm thanh";
                break;
            case IW:
                text = "תצוגה פונטית";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the label for sideways paging. IN and MS share one text lower down; all other
     * languages have their own case.
     */
    public final String getLateralSliding() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "横向滑动";
                break;
            case EN:
                text = "Lateral sliding";
                break;
            case AR:
                text = "انزلاق جانبي";
                break;
            case BN:
                text = "পরবর্তী স্লাইড";
                break;
            case TH:
                text = "เลื่อนด้านข้าง";
                break;
            case DE:
                text = "Seitliches Gleiten";
                break;
            case RU:
                text = "Горизонтальное скольжение";
                break;
            case FA:
                text = "پشت سر";
                break;
            case PT:
                text = "Deslizamento lateral";
                break;
            case HI:
                text = "बाद स्लाइडिंग";
                break;
            case JA:
                text = "よこほうこうすべり";
                break;
            case KO:
                text = "가로 슬라이딩";
                break;
            case ES:
                text = "Deslizamiento lateral";
                break;
            case IT:
                text = "Scorrimento laterale";
                break;
            case FR:
                text = "Glissement latéral";
                break;
            case IN:
            // With IN, the switch enters at IN, falls to MS, assigns "Sliding lateral" and breaks.
            // A language added between these two labels would inherit the same text unless it got
            // its own assignment and break.
            case MS:
                text = "Sliding lateral";
                break;
            case PL:
                text = "Przesuwanie boczne";
                break;
            case TR:
                text = "Sonraki bölüm";
                break;
            case VI:
                text = "Trượt ngang";
                break;
            case IW:
                text = "מחליקה צדדית";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the label for vertical paging. Unlike the sideways label above, IN and MS have
     * separate cases here, with MS last, so the two getters group languages differently.
     */
    public final String getVerticalSliding() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "竖向滑动";
                break;
            case EN:
                text = "Vertical sliding";
                break;
            case AR:
                text = "عمودي انزلاق";
                break;
            case BN:
                text = "উল্লেখযোগ্য স্লাইড";
                break;
            case TH:
                text = "เลื่อนแนวตั้ง";
                break;
            case DE:
                text = "Vertikales Schieben";
                break;
            case RU:
                text = "Вертикальное скольжение";
                break;
            case FA:
                text = "خطوط عمودی";
                break;
            case PT:
                text = "Deslizamento vertical";
                break;
            case HI:
                text = "खड़ा स्लाइडिंग";
                break;
            case JA:
                text = "たてすべり";
                break;
            case KO:
                text = "세로 슬라이딩";
                break;
            case ES:
                text = "Deslizamiento vertical";
                break;
            case IT:
                text = "Scorrimento verticale";
                break;
            case FR:
                text = "Glisser verticalement";
                break;
            case IN:
                text = "Sliding vertikal";
                break;
            case PL:
                text = "Przesuwanie pionowe";
                break;
            case TR:
                text = "Dikey dönüş";
                break;
            case VI:
                text = "Trượt dọc";
                break;
            case IW:
                text = "מחליקה אנטית";
                break;
            case MS:
                text = "Lekas Menegak";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The only exit besides the exception. A caller can use the value directly as display
        // text, since every listed case assigns a non-null literal.
        return text;
    }
    
    /**
     * Returns the label for lowering difficulty. Every language has its own case; IN and MS get
     * different texts, and MS is listed last.
     */
    public final String getReduceDifficulty() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "降低难度";
                break;
            case EN:
                text = "Reduce difficulty";
                break;
            case AR:
                text = "الحد من صعوبة";
                break;
            case BN:
                text = "সমস্যা কমাও";
                break;
            case TH:
                text = "ลดความยากลำบาก";
                break;
            case DE:
                text = "Schwierigkeitsgrad verringern";
                break;
            case RU:
                text = "Снижение сложности";
                break;
            case FA:
                text = "کمتر مشکل";
                break;
            case PT:
                text = "Reduzir a dificuldade";
                break;
            case HI:
                text = "कठिन घटाएँ";
                break;
            case JA:
                text = "難易度を下げる";
                break;
            case KO:
                text = "난이도를 낮추다";
                break;
            case ES:
                text = "Reducir la dificultad";
                break;
            case IT:
                text = "Ridurre la difficoltà";
                break;
            case FR:
                text = "Réduire la difficulté";
                break;
            case IN:
                text = "Kurangkan kesulitan";
                break;
            case PL:
                text = "Zmniejsz trudności";
                break;
            case TR:
                text = "Zorluğunu azaltın";
                break;
            case VI:
                text = "Giảm độ khó";
                break;
            case IW:
                text = "פחות קשות";
                break;
            case MS:
                text = "Kurangkan kesukaran";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Like its sibling getIncreaseDifficulty, this returns a plain literal with no format
        // slots, so callers show it unchanged.
        return text;
    }
    
    /**
     * Returns the night mode label. IN and MS are stacked and share "Mod malam"; the other
     * languages each map to their own literal.
     */
    public final String getNightModeLabel() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "夜间模式";
                break;
            case EN:
                text = "Night mode";
                break;
            case AR:
                text = "الوضع الليلي";
                break;
            case BN:
                text = "নাইট মোড";
                break;
            case TH:
                text = "โหมดกลางคืน";
                break;
            case DE:
                text = "Nachtmodus";
                break;
            case RU:
                text = "Ночной режим";
                break;
            case FA:
                text = "شب";
                break;
            case PT:
                text = "Modo noturno";
                break;
            case HI:
                text = "रात मोड";
                break;
            case JA:
                text = "ナイトモード";
                break;
            case KO:
                text = "야간 모드";
                break;
            case ES:
                text = "Modo nocturno";
                break;
            case IT:
                text = "Modalità notturna";
                break;
            case FR:
                text = "Mode nuit";
                break;
            case IN:
            case MS:
                text = "Mod malam";
                break;
            case PL:
                text = "Tryb nocny";
                break;
            case TR:
                text = "Gece tarzı";
                break;
            case VI:
                text = "Chế độ ban đêm";
                break;
            case IW:
                text = "מצב לילה";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // For example, with readLanguage yielding KO, the KO case assigns its text, breaks, and
        // this line returns it.
        return text;
    }
    
    /**
     * Returns the name of the word-clearing game. IN and MS are stacked near the end, and TR
     * follows as its own case after that pair.
     */
    public final String getWordsDispelJoy() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "单词消消乐";
                break;
            case EN:
                text = "Words dispel joy";
                break;
            case AR:
                text = "كلمة تبديد";
                break;
            case BN:
                text = "শব্দ প্রত্যাখ্যান করা আনন্দ";
                break;
            case TH:
                text = "คำยกเลิก";
                break;
            case DE:
                text = "Worte zerstreuen Freude";
                break;
            case RU:
                text = "Терять слова";
                break;
            case FA:
                text = "کلمات خوشحال ميشه";
                break;
            case PT:
                text = "Palavras dissipam alegria";
                break;
            case HI:
                text = "शब्द आनन्द उत्पन्न करते हैं";
                break;
            case JA:
                text = "たんごしょうきょ";
                break;
            case KO:
                text = "단어 소소락";
                break;
            case ES:
                text = "Las palabras disipan la alegría";
                break;
            case IT:
                text = "Le parole dissipano la gioia";
                break;
            case FR:
                text = "Le mot extinction";
                break;
            case PL:
                text = "Słowa rozpraszają radość";
                break;
            case VI:
                text = "Lời bài hát: Disappoint";
                break;
            case IW:
                text = "מילים מפזרות שמחה";
                break;
            case IN:
            // The IN label has no body, so IN falls into MS and both return "Kata-kata menyebarkan
            // kegembiraan". TR after this break is unaffected, because the break ends the switch
            // before TR's label.
            case MS:
                text = "Kata-kata menyebarkan kegembiraan";
                break;
            case TR:
                text = "Kelimeler sevinç yayılır.";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the label for the saved word list. IN and MS share one text; each other language has
     * a distinct case.
     */
    public final String getCollectedWords() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "已收藏单词";
                break;
            case EN:
                text = "Collected words";
                break;
            case AR:
                text = "جمع الكلمات";
                break;
            case BN:
                text = "সংগ্রহিত শব্দ";
                break;
            case TH:
                text = "รวบรวมคำแล้ว";
                break;
            case DE:
                text = "Gesammelte Wörter";
                break;
            case RU:
                text = "Собранные слова";
                break;
            case FA:
                text = "کلمات جمع شده";
                break;
            case PT:
                text = "Palavras recolhidas";
                break;
            case HI:
                text = "संग्रहित शब्द";
                break;
            case JA:
                text = "コレクションされた単語";
                break;
            case KO:
                text = "저장된 단어";
                break;
            case ES:
                text = "Palabras recogidas";
                break;
            case IT:
                text = "Parole raccolte";
                break;
            case FR:
                text = "Mots déjà collectionnés";
                break;
            case PL:
                text = "Zebrane słowa";
                break;
            case VI:
                text = "Bộ sưu tập Words";
                break;
            case IW:
                text = "מילים אוספות";
                break;
            case IN:
            case MS:
                text = "Kata-kata yang dikumpulkan";
                break;
            case TR:
                text = "Birleştirilmiş kelimeler";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Callers receive the literal for the current language. An unlisted constant never reaches
        // this line, because default throws first.
        return text;
    }
    
    /**
     * Returns the label for words not yet learned. IN and MS have separate cases with separate
     * texts here, placed at the end of the switch.
     */
    public final String getUnfamiliarVocabulary() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "未掌握单词";
                break;
            case EN:
                text = "Unfamiliar vocabulary";
                break;
            case AR:
                text = "لم يتقن كلمة";
                break;
            case BN:
                text = "অজানা শব্দভাণ্ডার";
                break;
            case TH:
                text = "คำที่ไม่เข้าใจ";
                break;
            case DE:
                text = "Unbekannter Wortschatz";
                break;
            case RU:
                text = "Слова не освоены";
                break;
            case FA:
                text = "کلمه ناشناخته";
                break;
            case PT:
                text = "Vocabulário desconhecido";
                break;
            case HI:
                text = "अपरिचित शब्दकोश";
                break;
            case JA:
                text = "単語を把握していない";
                break;
            case KO:
                text = "단어 미파악";
                break;
            case ES:
                text = "No dominar las palabras";
                break;
            case IT:
                text = "Vocabolario sconosciuto";
                break;
            case FR:
                text = "Mots non maîtrisés";
                break;
            case PL:
                text = "Nieznane słownictwo";
                break;
            case VI:
                text = "Không nắm vững các từ";
                break;
            case TR:
                text = "Bilinmeyen kelime";
                break;
            case IW:
                text = "מילים לא משפחתיים";
                break;
            case IN:
                text = "Vocabular tidak familiar";
                break;
            case MS:
                text = "Vocabular tidak biasa";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns a middling rating label. ZH and JA have separate cases that assign identical
     * literals. Because equal string literals are interned, both cases return the same String
     * object even though the labels are not stacked.
     */
    public final String getCommonly() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "一般";
                break;
            case EN:
                text = "Commonly";
                break;
            case AR:
                text = "عام .";
                break;
            case BN:
                text = "সাধারণ";
                break;
            case TH:
                text = "ทั่วไป";
                break;
            case DE:
                text = "Häufig";
                break;
            case RU:
                text = "Общие вопросы";
                break;
            case FA:
                text = "معمولا";
                break;
            case PT:
                text = "Comummente";
                break;
            case HI:
                text = "सामान्य";
                break;
            case JA:
                text = "一般";
                break;
            case KO:
                text = "보통";
                break;
            case ES:
                text = "General";
                break;
            case IT:
                text = "Comunemente";
                break;
            case FR:
                text = "Général";
                break;
            case PL:
                text = "Często";
                break;
            case VI:
                text = "Tổng quan";
                break;
            case TR:
                text = "Genelde";
                break;
            case IW:
                text = "בדרך כלל";
                break;
            case IN:
            // IN and MS are stacked and share "Biasanya". Control entering at either label runs
            // the single assignment below.
            case MS:
                text = "Biasanya";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the label for the translate action. Four languages, FA, EN, TR and HI, share the
     * English word "Translate" through one stacked group, and IN with MS form a second group.
     */
    public final String getTranslateLabel() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "翻译";
                break;
            case AR:
                text = "ترجمة .";
                break;
            case BN:
                text = "অনুবাদ";
                break;
            case TH:
                text = "แปลภาษา";
                break;
            case RU:
                text = "Перевод";
                break;
            case FA:
            // FA heads the four stacked labels, but order inside the group is irrelevant. With HI,
            // control enters at the HI label, runs the shared assignment and breaks. With FA, it
            // falls past EN, TR and HI to the same line.
            case EN:
            case TR:
            case HI:
                text = "Translate";
                break;
            case JA:
                text = "翻訳";
                break;
            case KO:
                text = "번역";
                break;
            case ES:
                text = "Traducción";
                break;
            case IT:
                text = "Traduci";
                break;
            case FR:
                text = "Traduction";
                break;
            case PT:
                text = "Traduzir";
                break;
            case PL:
                text = "Tłumaczyć";
                break;
            case VI:
                text = "Dịch";
                break;
            case DE:
                text = "Übersetzen";
                break;
            case IW:
                text = "תרגום";
                break;
            case IN:
            case MS:
                text = "Terjemahkan";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the label for the automatic translation option. No labels are stacked, and IN and MS
     * each get their own text.
     */
    public final String getAutoTranslation() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "自动翻译";
                break;
            case EN:
                text = "Automatic translation";
                break;
            case AR:
                text = "الترجمة الآلية";
                break;
            case BN:
                text = "স্বয়ংক্রিয়ভাবে অনুবাদ";
                break;
            case TH:
                text = "การแปลอัตโนมัติ";
                break;
            case DE:
                text = "Automatische Übersetzung";
                break;
            case RU:
                text = "Автоматический перевод";
                break;
            case FA:
                text = "ترجمه خودکار";
                break;
            case PT:
                text = "Tradução automática";
                break;
            case HI:
                text = "स्वचालित अनुवाद";
                break;
            case JA:
                text = "自動翻訳";
                break;
            case KO:
                text = "자동 번역";
                break;
            case ES:
                text = "Traducción automática";
                break;
            case IT:
                text = "Traduzione automatica";
                break;
            case FR:
                text = "Traduction automatique";
                break;
            case IN:
                text = "Terjemahan otomatis";
                break;
            case MS:
                text = "Terjemahan automatik";
                break;
            case PL:
                text = "Automatyczne tłumaczenie";
                break;
            case TR:
                text = "Otomatik çeviri";
                break;
            case VI:
                text = "Dịch tự động";
                break;
            case IW:
                text = "תרגום אוטומטי";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns a sentence meant to report how many words were learned today. Many of the texts
     * carry one %s slot for that count.
     */
    public final String getLearnedWordsMessage() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "您今天已学习了%s个单词,去复习一下吧";
                break;
            case EN:
                // A caller that passes this EN text and the number 5 to String.format gets "You
                // have learned 5 words today, go review them". String.format ignores surplus
                // arguments, so a text without %s comes back unchanged.
                text = "You have learned %s words today, go review them";
                break;
            case AR:
                text = "كنت قد تعلمت بالفعل %s كلمة اليوم .";
                break;
            case BN:
                text = "তুমি আজকের শব্দ শিখেছ, যাও তাদের পুনরাবৃত্তি করো";
                break;
            case TH:
                text = "คุณได้เรียนรู้ %s คำวันนี้ไปทบทวน";
                break;
            case DE:
                text = "Sie haben Wörter gelernt heute, gehen Sie sie überprüfen";
                break;
            case RU:
                text = "Вы уже выучили сегодня %s слово, попробуйте повторить.";
                break;
            case FA:
                text = "امروز یاد گرفتی %s";
                break;
            case PT:
                text = "Você aprendeu %s palavras hoje, vá revisá-las";
                break;
            case HI:
                text = "आप आज सीखा है %s words, go review them";
                break;
            case JA:
                text = "今日は%sの単語を勉強しましたから、復習してみましょう。";
                break;
            case KO:
                text = "당신은 오늘 이미 %s 단어를 배웠으니 복습하러 갑시다";
                break;
            case ES:
                text = "Has aprendido %s una palabra hoy, ve a revisarla.";
                break;
            case IT:
                text = "Hai imparato %s parole oggi, vai a recensirle";
                break;
            case FR:
                text = "Vous avez appris %s words aujourd'hui, allez le revoir";
                break;
            case IN:
                text = "Anda telah belajar %swords today, go review them";
                break;
            case MS:
                text = "Anda telah belajar %s words today, go review them";
                break;
            case PL:
                text = "Nauczyłeś się dzisiaj słów, idź je przejrzeć";
                break;
            case TR:
                text = "Bugün öğrendiniz. %s";
                break;
            case VI:
                text = "Hôm nay bạn đã học được một từ, hãy ôn lại nó.";
                break;
            case IW:
                text = "למדתם %sמילים היום, לכו לבדוק אותם";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the label for choosing how pages turn. Each language has its own case, and IN and MS
     * are kept apart at the end.
     */
    public final String getPageFlipMethod() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "翻页方式";
                break;
            case EN:
                text = "Page flipping method";
                break;
            case AR:
                text = "طريقة تحويل الصفحة";
                break;
            case BN:
                text = "পৃষ্ঠা ফ্লিপিং পদ্ধতি";
                break;
            case TH:
                text = "วิธีการพลิกหน้า";
                break;
            case DE:
                text = "Seitenumschlag-Methode";
                break;
            case RU:
                text = "Перелистать страницу";
                break;
            case FA:
                text = "روش تغییر صفحه";
                break;
            case PT:
                text = "Método de viragem de páginas";
                break;
            case HI:
                text = "पृष्ठ फ्लिपिंग विधि";
                break;
            case JA:
                text = "ページをめくる";
                break;
            case KO:
                text = "페이지 넘기기";
                break;
            case ES:
                text = "Método de página";
                break;
            case IT:
                text = "Metodo di capovolgimento pagina";
                break;
            case FR:
                text = "La manière de tourner la page";
                break;
            case PL:
                text = "Metoda przewracania strony";
                break;
            case VI:
                text = "Cách lật trang";
                break;
            case TR:
                text = "Sayfa dönüştürme yöntemi";
                break;
            case IW:
                text = "שיטת הפעלת עמוד";
                break;
            case IN:
                text = "Metode penukaran halaman";
                break;
            case MS:
                text = "Kaedah penukaran halaman";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Returned to the caller as is; nothing here depends on earlier calls or stored settings
        // beyond the language read at the top of the method.
        return text;
    }
    
    /**
     * Returns the label for the ad-free mode. IN and MS are stacked and share "Mod bebas iklan";
     * the rest have separate cases.
     */
    public final String getAdFreeMode() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "无广告模式";
                break;
            case EN:
                text = "Ad free mode";
                break;
            case AR:
                text = "لا يوجد نموذج الإعلان";
                break;
            case BN:
                text = "মুক্ত মোড";
                break;
            case TH:
                text = "ไม่มีโหมดโฆษณา";
                break;
            case DE:
                text = "Werbefreier Modus";
                break;
            case RU:
                text = "Без рекламы";
                break;
            case FA:
                text = "مدت آزاد";
                break;
            case PT:
                text = "Modo sem anúncios";
                break;
            case HI:
                text = "एड मुक्त मोड";
                break;
            case JA:
                text = "広告モデルなし";
                break;
            case KO:
                text = "광고 모드 없음";
                break;
            case ES:
                text = "Modo sin publicidad";
                break;
            case IT:
                text = "Modalità senza pubblicità";
                break;
            case FR:
                text = "Mode sans publicité";
                break;
            case IN:
            case MS:
                text = "Mod bebas iklan";
                break;
            case PL:
                text = "Tryb bezreklamowy";
                break;
            case TR:
                text = "Ad özgür modu";
                break;
            case VI:
                text = "Không có chế độ quảng cáo";
                break;
            case IW:
                text = "מצב פרסום חופשי";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the message shown after a wrong answer. Every language has its own case, none
     * stacked, with IN and MS carrying different texts.
     */
    public final String getIncorrectAnswerMessage() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "作答有误,请检查";
                break;
            case EN:
                text = "Incorrect answer, please check";
                break;
            case AR:
                text = "الجواب غير صحيح ، يرجى التحقق من";
                break;
            case BN:
                text = "সঠিক উত্তর, অনুগ্রহ করে পরীক্ষা করুন";
                break;
            case TH:
                text = "ตอบผิดพลาดโปรดตรวจสอบ";
                break;
            case DE:
                text = "Falsche Antwort, bitte überprüfen";
                break;
            case RU:
                text = "Ошибка в ответе, проверьте";
                break;
            case FA:
                text = "جواب غلط ، لطفاً بررسی کنید";
                break;
            case PT:
                text = "Resposta incorrecta, por favor verifique";
                break;
            case HI:
                text = "गलत जवाब, कृपया जाँचें";
                break;
            case JA:
                text = "答えが間違っているので、チェックしてください";
                break;
            case KO:
                text = "답안이 틀렸으니 검사해 주십시오";
                break;
            case ES:
                text = "Respuesta incorrecta, por favor verifique";
                break;
            case IT:
                text = "Risposta errata, controllare";
                break;
            case FR:
                text = "Réponse erronée, veuillez vérifier";
                break;
            case IN:
                text = "Jawaban yang salah, tolong periksa";
                break;
            case MS:
                text = "Jawapan tidak betul, sila semak";
                break;
            case PL:
                text = "Błędna odpowiedź, proszę sprawdzić";
                break;
            case TR:
                text = "Yanlış cevap, lütfen kontrol edin";
                break;
            case VI:
                text = "Trả lời sai, vui lòng kiểm tra";
                break;
            case IW:
                text = "תשובה לא נכונה, בבקשה תבדוק";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The message is a complete sentence in each language, so callers can show it alone, for
        // example in a short notice, with nothing added.
        return text;
    }
    
    /**
     * Returns the hint to swipe upward for more words. Each language has its own case, and MS is
     * listed last after IW.
     */
    public final String getSlideUpHint() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "上滑学习更多单词";
                break;
            case EN:
                text = "Slide up to learn more words";
                break;
            case AR:
                text = "تعلم المزيد من الكلمات";
                break;
            case BN:
                text = "আরো শব্দ শেখার জন্য স্লাইড করুন";
                break;
            case TH:
                text = "เลื่อนขึ้น เรียนรู้คำเพิ่มเติม";
                break;
            case DE:
                text = "Schieben Sie nach oben, um mehr Wörter zu lernen";
                break;
            case RU:
                text = "Показать больше слов";
                break;
            case FA:
                text = "بروید تا کلمات بیشتری یاد بگیرید";
                break;
            case PT:
                text = "Deslize para cima para aprender mais palavras";
                break;
            case HI:
                text = "अधिक शब्द सीखने के लिए स्लाइड करें";
                break;
            case JA:
                text = "スライドアップして単語をもっと学ぶ";
                break;
            case KO:
                text = "더 많은 단어 배우기";
                break;
            case ES:
                text = "Sube y aprende más palabras";
                break;
            case IT:
                text = "Scorri verso l'alto per imparare altre parole";
                break;
            case FR:
                text = "Slip up apprenez plus de mots";
                break;
            case IN:
                text = "Slide up untuk belajar lebih banyak kata";
                break;
            case PL:
                text = "Przesuń się do góry, aby nauczyć się więcej słów";
                break;
            case TR:
                text = "Daha fazla kelimeleri öğrenmek için sıkıştır";
                break;
            case VI:
                text = "Trượt để học thêm từ";
                break;
            case IW:
                text = "התחלקו ללמוד עוד מילים";
                break;
            case MS:
                text = "Slide up untuk belajar lebih banyak perkataan";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // For example, with readLanguage yielding IN, the IN case assigns "Slide up untuk belajar
        // lebih banyak kata" and breaks. MS, though listed separately, gets a similar but distinct
        // text.
        return text;
    }
    
    /**
     * Returns the label for personal settings. The cases follow a different order from most
     * getters, starting ZH, EN, DE, ES. Because an enum switch matches by constant, not by
     * position, the order has no effect on results.
     */
    public final String getPersonalizedSettings() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "个性化设置";
                break;
            case EN:
                text = "Personalized settings";
                break;
            case DE:
                text = "Personalisierte Einstellungen";
                break;
            case ES:
                text = "Configuración personalizada";
                break;
            case FR:
                text = "Personnalisation";
                break;
            case IN:
                text = "Pengaturan pribadi";
                break;
            case IT:
                text = "Impostazioni personalizzate";
                break;
            case PL:
                text = "Ustawienia spersonalizowane";
                break;
            case PT:
                text = "Configuração personalizada";
                break;
            case VI:
                text = "Cá nhân hóa";
                break;
            case TR:
                text = "Kişisel ayarlar";
                break;
            case RU:
                text = "Персонализация";
                break;
            case FA:
                text = "تنظیمات شخصی";
                break;
            case AR:
                text = "إعدادات شخصية";
                break;
            case IW:
                text = "הגדרות אישיות";
                break;
            case HI:
                text = "व्यक्तिगत विन्यास";
                break;
            case JA:
                text = "設定のパーソナライズ";
                break;
            case KO:
                text = "개인화 설정";
                break;
            case BN:
                text = "ব্যক্তিগত বৈশিষ্ট্যাবলী";
                break;
            case TH:
                text = "การตั้งค่าส่วนบุคคล";
                break;
            case MS:
                text = "Tetapan peribadi";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the long hint explaining that difficulty can be adjusted by hand. Every language has
     * its own case, and each text is a single unformatted sentence.
     */
    public final String getDifficultyHint() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "如果您觉得目前匹配的单词过于简单或困难,则可以手动调整难度";
                break;
            case EN:
                text = "If you feel that the currently matched words are too simple or difficult, you can manually adjust the difficulty";
                break;
            case DE:
                text = "Wenn Sie das Gefühl haben, dass die aktuell passenden Wörter zu einfach oder schwierig sind, können Sie die Schwierigkeit manuell anpassen";
                break;
            case ES:
                text = "Si cree que las palabras que coinciden actualmente son demasiado simples o difíciles, puede ajustar manualmente la dificultad.";
                break;
            case FR:
                text = "Si vous trouvez que les mots qui correspondent actuellement sont trop simples ou difficiles, vous pouvez ajuster la difficulté manuellement";
                break;
            case IN:
                text = "Jika Anda merasa bahwa kata yang sekarang cocok terlalu sederhana atau sulit, Anda dapat menyesuaikan kesulitan secara manual";
                break;
            case IT:
                text = "Se ritieni che le parole attualmente corrispondenti siano troppo semplici o difficili, puoi regolare manualmente la difficoltà";
                break;
            case PL:
                text = "Jeśli uważasz, że aktualnie dopasowane słowa są zbyt proste lub trudne, możesz ręcznie dostosować trudność";
                break;
            case PT:
                text = "Se você achar que as palavras correspondentes atualmente são muito simples ou difíceis, você pode ajustar manualmente a dificuldade";
                break;
            case VI:
                text = "Bạn có thể điều chỉnh độ khó theo cách thủ công nếu bạn cảm thấy các từ phù hợp hiện tại quá đơn giản hoặc khó khăn.";
                break;
            case TR:
                text = "Eğer şu anda eşleştirilen kelimelerin çok basit veya zor olduğunu hissediyorsanız, zorlukları elden ayarlayabilirsiniz.";
                break;
            case RU:
                text = "Если вы считаете, что подходящие слова слишком просты или трудны, вы можете настроить сложность вручную";
                break;
            case FA:
                text = "اگر احساس کنید که کلمه\u200cهای متفاوت در حال حاضر خیلی ساده یا سخت هستند، می\u200cتوانید با دست مشکلات را تنظیم کنید";
                break;
            case AR:
                text = "إذا كنت تجد كلمة مطابقة حاليا بسيطة جدا أو صعبة ، يمكنك يدويا ضبط صعوبة";
                break;
            case IW:
                text = "אם אתם מרגישים שהמילים המתאימות כרגע הן פשוטות מדי או קשות מדי, אתם יכולים לתקן את הקשה באופן ידני";
                break;
            case HI:
                text = "यदि आप समझते हैं कि वर्तमान मिलाने वाले शब्द बहुत साधारण या कठिन हैं, तो आप कठिन ही से हाथ संयोजन कर सकते हैं";
                break;
            case BN:
                text = "যদি আপনি অনুভব করেন যে বর্তমানে মিলিত শব্দ খুব সহজ অথবা কঠিন, তাহলে আপনি নিজেই সমস্যার সংশোধন করতে পারেন";
                break;
            case TH:
                text = "หากคุณรู้สึกว่าคำที่จับคู่ในปัจจุบันนั้นง่ายหรือยากเกินไปคุณสามารถปรับความยากด้วยตนเองได้";
                break;
            case JA:
                text = "現在マッチしている単語が簡単すぎたり、困難だと感じている場合は、手動で難易度を調整することができます";
                break;
            case KO:
                text = "현재 일치하는 단어가 너무 간단하거나 어렵다고 생각되면 수동으로 난이도를 조정할 수 있습니다";
                break;
            case MS:
                text = "Jika anda merasa bahawa perkataan yang sepadan semasa terlalu mudah atau sukar, anda boleh menyesuaikan kesukaran secara manual";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The sentence comes back as a single String with no line breaks inserted. Any wrapping is
        // left to whatever view displays it.
        return text;
    }

    /**
     * Returns the label for raising difficulty. It pairs with getReduceDifficulty: both list each
     * language separately, with MS placed last.
     */
    public final String getIncreaseDifficulty() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "增加难度";
                break;
            case EN:
                text = "Increasing difficulty";
                break;
            case AR:
                text = "زيادة صعوبة";
                break;
            case BN:
                text = "সমস্যা বৃদ্ধি করা হচ্ছে";
                break;
            case TH:
                text = "เพิ่มความยากลำบาก";
                break;
            case DE:
                text = "Steigende Schwierigkeit";
                break;
            case RU:
                text = "Увеличить сложность";
                break;
            case FA:
                text = "افزایش مشکل";
                break;
            case PT:
                text = "Aumento da dificuldade";
                break;
            case HI:
                text = "कठिन होता है";
                break;
            case JA:
                text = "難易度を上げる";
                break;
            case KO:
                text = "난이도 증가";
                break;
            case ES:
                text = "Aumentar la dificultad";
                break;
            case IT:
                text = "Aumento della difficoltà";
                break;
            case FR:
                text = "Augmenter la difficulté";
                break;
            case IN:
                text = "Kesulitan meningkat";
                break;
            case PL:
                text = "Zwiększenie trudności";
                break;
            case TR:
                text = "Zorluk arttırma";
                break;
            case VI:
                text = "Tăng độ khó";
                break;
            case IW:
                text = "קשה גדולה";
                break;
            case MS:
                text = "Kekerasan semakin meningkat";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the heading for review results. EN and IN are stacked and share "Review Results",
     * while MS has its own text at the end.
     */
    public final String getReviewResults() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "复习结果";
                break;
            case EN:
            // With IN, control enters at the IN label, which has no statement, and reaches the EN
            // assignment before the break. Both languages therefore return the same literal.
            case IN:
                text = "Review Results";
                break;
            case AR:
                text = "استعراض النتائج";
                break;
            case BN:
                text = "ফলাফল প্রত্যাখ্যান করুন";
                break;
            case TH:
                text = "ผลการทบทวน";
                break;
            case DE:
                text = "Ergebnisse der Überprüfung";
                break;
            case RU:
                text = "Повторение результатов";
                break;
            case FA:
                text = "ردیابی نتایج";
                break;
            case PT:
                text = "Resultados da revisão";
                break;
            case HI:
                text = "परिणाम पुनरावृत्ति";
                break;
            case JA:
                text = "結果の復習";
                break;
            case KO:
                text = "복습 결과";
                break;
            case ES:
                text = "Resultados de la revisión";
                break;
            case IT:
                text = "Risultati della revisione";
                break;
            case FR:
                text = "Réviser les résultats";
                break;
            case PL:
                text = "Wyniki przeglądu";
                break;
            case TR:
                text = "Sonuçlarını inceleyin";
                break;
            case VI:
                text = "Kết quả review";
                break;
            case IW:
                text = "התוצאות";
                break;
            case MS:
                text = "Periksa Keputusan";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the heading for favourite words. IN and MS share one text, and TR follows as its own
     * case after that pair.
     */
    public final String getFavoriteWords() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "收藏的单词";
                break;
            case EN:
                text = "Favorite Words";
                break;
            case AR:
                text = "جمع الكلمات";
                break;
            case BN:
                text = "প্রিয় শব্দ";
                break;
            case TH:
                text = "คำสะสม";
                break;
            case DE:
                text = "Lieblingswörter";
                break;
            case RU:
                text = "Коллекция слов";
                break;
            case FA:
                text = "کلمات مورد علاقه\u200cای";
                break;
            case PT:
                text = "Palavras Favoritas";
                break;
            case HI:
                text = "पसंदीदा शब्द";
                break;
            case JA:
                text = "コレクションの単語";
                break;
            case KO:
                text = "즐겨찾는 단어";
                break;
            case ES:
                text = "Palabras de la colección";
                break;
            case IT:
                text = "Parole preferite";
                break;
            case FR:
                text = "Mots de la collection";
                break;
            case PL:
                text = "Ulubione słowa";
                break;
            case VI:
                text = "Lời bài hát: Collection";
                break;
            case IW:
                text = "מילים אהובות";
                break;
            case IN:
            case MS:
                text = "Kata Kegemaran";
                break;
            case TR:
                text = "Favori Kelimeler";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the heading for the difficulty adjustment panel. No labels are stacked, so each
     * language's text can be changed without affecting another.
     */
    public final String getDifficultyAdjustment() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "难度调整";
                break;
            case EN:
                text = "Difficulty adjustment";
                break;
            case AR:
                text = "صعوبة التكيف";
                break;
            case BN:
                text = "কঠিন সংশোধন";
                break;
            case TH:
                text = "การปรับระดับความยาก";
                break;
            case DE:
                text = "Schwierigkeitsanpassung";
                break;
            case RU:
                text = "Корректировка сложности";
                break;
            case FA:
                text = "تنظیم مشکلی";
                break;
            case PT:
                text = "Dificuldade de adaptação";
                break;
            case HI:
                text = "कठिन समायोजन";
                break;
            case JA:
                text = "難易度調整";
                break;
            case KO:
                text = "난이도 조정";
                break;
            case ES:
                text = "Ajuste de dificultad";
                break;
            case IT:
                text = "Adeguamento della difficoltà";
                break;
            case FR:
                text = "Ajustement de la difficulté";
                break;
            case IN:
                text = "Penyesuaian kesulitan";
                break;
            case PL:
                text = "Dostosowanie trudności";
                break;
            case TR:
                text = "Zorluk ayarlaması";
                break;
            case VI:
                text = "Điều chỉnh độ khó";
                break;
            case IW:
                text = "שינוי קשה";
                break;
            case MS:
                text = "Pelarasan kesulitan";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the question asking how hard the current words feel. Every language has its own
     * case, and MS is last.
     */
    public final String getDifficultyQuestion() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "您觉得当前单词难度如何";
                break;
            case EN:
                text = "How do you think the current word difficulty is";
                break;
            case AR:
                text = "ما رأيك في صعوبة الكلمة الحالية";
                break;
            case BN:
                text = "আপনি কিভাবে মনে করেন বর্তমান শব্দের কঠিন";
                break;
            case TH:
                text = "คุณรู้สึกถึงความยากลำบากของคำในปัจจุบัน";
                break;
            case DE:
                text = "Wie denken Sie, ist das aktuelle Wort Schwierigkeit";
                break;
            case RU:
                text = "Как вы думаете, насколько сложно сейчас слово?";
                break;
            case FA:
                text = "شما فکر می کنید که کلمه فعلی مشکل است";
                break;
            case PT:
                text = "Como você acha que a palavra dificuldade atual é";
                break;
            case HI:
                text = "आप कैसे लगते हैं कि वर्तमान शब्द कठिन है";
                break;
            case JA:
                text = "現在の単語の難易度はどうですか。";
                break;
            case KO:
                text = "현재 단어의 난이도는 어떻다고 생각하십니까?";
                break;
            case ES:
                text = "¿¿ qué crees que es la dificultad de las palabras actuales?";
                break;
            case IT:
                text = "Come pensi che l'attuale parola difficoltà sia";
                break;
            case FR:
                text = "Comment pensez - vous que le mot actuel est difficile";
                break;
            case IN:
                text = "Bagaimana menurutmu kesulitan kata saat ini";
                break;
            case PL:
                text = "Jak myślisz, jak obecne słowo trudność jest";
                break;
            case TR:
                text = "Şimdiki kelime zorluk nasıl olduğunu düşünüyorsunuz?";
                break;
            case VI:
                text = "Bạn nghĩ sao về độ khó của từ ngữ hiện tại?";
                break;
            case IW:
                text = "איך לדעתך הקשה של המילה הנוכחית היא";
                break;
            case MS:
                text = "Bagaimana anda fikir kesulitan perkataan semasa adalah";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Some texts end in a question mark and others do not; callers receive exactly the literal
        // for the current language, with no punctuation added.
        return text;
    }
    
    /**
     * Returns the notice that a feature needs VIP. Each language has its own case; the Latin
     * letters VIP appear unchanged inside many of the translated sentences.
     */
    public final String getVipRequiredMessage() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "启用该功能需要开通VIP";
                break;
            case EN:
                text = "Enabling this feature requires VIP access";
                break;
            case AR:
                text = "تمكين هذه الميزة يتطلب تمكين كبار الشخصيات";
                break;
            case BN:
                text = "এই বৈশিষ্ট্য সক্রিয় করার জন্য VIP প্রবেশ প্রয়োজন";
                break;
            case TH:
                text = "การเปิดใช้งานฟีเจอร์นี้จำเป็นต้องเปิด VIP";
                break;
            case DE:
                text = "Die Aktivierung dieser Funktion erfordert VIP-Zugang";
                break;
            case RU:
                text = "Для использования этой функции требуется VIP.";
                break;
            case FA:
                text = "فعال کردن این ویژگی نیاز به دسترسی VIP است";
                break;
            case PT:
                text = "A activação desta funcionalidade requer acesso VIP";
                break;
            case HI:
                text = "इस विशेषता को सक्षम करने के लिए VIP पहुँच आवश्यक है";
                break;
            case JA:
                text = "この機能を有効にするにはVIPを開通する必要がある";
                break;
            case KO:
                text = "이 기능을 사용하려면 VIP를 개통해야 합니다";
                break;
            case ES:
                text = "Habilitar esta función requiere habilitar VIP";
                break;
            case IT:
                text = "L'abilitazione di questa funzione richiede l'accesso VIP";
                break;
            case FR:
                text = "L'activation de cette fonctionnalité nécessite l'ouverture d'un VIP";
                break;
            case IN:
                text = "Mengaktifkan fitur ini membutuhkan akses VIP";
                break;
            case PL:
                text = "Włączenie tej funkcji wymaga dostępu VIP";
                break;
            case TR:
                text = "Bu özelliği etkinleştirmek için VIP erişimi gerekiyor";
                break;
            case VI:
                text = "Chức năng này đòi hỏi phải mở VIP.";
                break;
            case IW:
                text = "לאפשר את התחום הזה דורש גישה VIP";
                break;
            case MS:
                text = "Membenarkan ciri ini memerlukan akses VIP";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the label for the website link. EN, DE, IN and PT share "Website" through four
     * stacked labels; the other languages have distinct cases.
     */
    public final String getWebsite() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "网站";
                break;
            case EN:
            // For example, with PT, control enters at the PT label, the last of the group, and
            // assigns "Website". With EN, it falls past DE, IN and PT to the same assignment.
            case DE:
            case IN:
            case PT:
                text = "Website";
                break;
            case ES:
                text = "Sitio web";
                break;
            case FR:
                text = "Site Web";
                break;
            case IT:
                text = "Sito web";
                break;
            case PL:
                text = "Strona internetowa";
                break;
            case VI:
                text = "Trang chủ";
                break;
            case TR:
                text = "Web sitesi";
                break;
            case RU:
                text = "Веб - сайт";
                break;
            case IW:
                text = "אתר";
                break;
            case AR:
                text = "موقع .";
                break;
            case FA:
                text = "وبسایت";
                break;
            case HI:
                text = "वेबसाइट";
                break;
            case JA:
                text = "Webサイト";
                break;
            case KO:
                text = "사이트";
                break;
            case BN:
                text = "ওয়েবসাইট";
                break;
            case TH:
                text = "เว็บไซต์";
                break;
            case MS:
                text = "Laman web";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the action label for starting a review. EN and IW are stacked, so IW returns the
     * English "Go review".
     */
    public final String getGoReview() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "去复习";
                break;
            case EN:
            // IW sits directly under EN with no statement between them, so it falls into the EN
            // assignment. Giving IW its own text means adding an assignment and a break under its
            // label.
            case IW:
                text = "Go review";
                break;
            case AR:
                text = "استعراض";
                break;
            case BN:
                text = "পুনরাবৃত্তি করুন";
                break;
            case TH:
                text = "ไปทบทวน";
                break;
            case DE:
                text = "Gehe zur Überprüfung";
                break;
            case RU:
                text = "Повторяю.";
                break;
            case FA:
                text = "برو بررسی";
                break;
            case PT:
                text = "Ir rever";
                break;
            case HI:
                text = "पूर्वावलोकन जाएँ";
                break;
            case JA:
                text = "復習に行く";
                break;
            case KO:
                text = "복습하러 가다";
                break;
            case ES:
                text = "Ir a revisar";
                break;
            case IT:
                text = "Vai a rivedere";
                break;
            case FR:
                text = "Aller à la révision";
                break;
            case IN:
                text = "Pergi ulang";
                break;
            case PL:
                text = "Przejdź do recenzji";
                break;
            case TR:
                text = "Görüntüle git";
                break;
            case VI:
                text = "Đi review";
                break;
            case MS:
                text = "Pergi ulasan";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }
    
    /**
     * Returns the label for resuming a review. Its RU literal is the same text as the RU literal
     * in getGoReview. Interning makes both getters return the same String object for RU.
     */
    public final String getContinueReviewing() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "继续复习";
                break;
            case EN:
                text = "Continue reviewing";
                break;
            case AR:
                text = "مواصلة استعراض";
                break;
            case BN:
                text = "পর্যবেক্ষণ চালিয়ে যাও";
                break;
            case TH:
                text = "ทบทวนต่อไป";
                break;
            case DE:
                text = "Fortsetzen der Überprüfung";
                break;
            case RU:
                text = "Повторяю.";
                break;
            case FA:
                text = "ادامه دهید تحقیقات";
                break;
            case PT:
                text = "Continuar a rever";
                break;
            case HI:
                text = "पुनरावृत्ति जारी रखें";
                break;
            case JA:
                text = "復習を続ける";
                break;
            case KO:
                text = "계속 복습하다";
                break;
            case ES:
                text = "Seguir revisando";
                break;
            case IT:
                text = "Continuare la revisione";
                break;
            case FR:
                text = "Continuer à réviser";
                break;
            case IN:
                text = "Lanjutkan meninjau";
                break;
            case PL:
                text = "Kontynuuj przegląd";
                break;
            case TR:
                text = "Görüntüleme devam et";
                break;
            case VI:
                text = "Tiếp tục review";
                break;
            case IW:
                text = "תמשיך לבדוק";
                break;
            case MS:
                text = "Teruskan meninjau";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the label advertising unlimited words. The cases follow the ZH, EN, DE, ES ordering,
     * and none are stacked.
     */
    public final String getUnlimitedWords() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "不限量单词";
                break;
            case EN:
                text = "Unlimited words";
                break;
            case DE:
                text = "Unbegrenzte Wörter";
                break;
            case ES:
                text = "Palabras ilimitadas";
                break;
            case FR:
                text = "Mots non limités";
                break;
            case IN:
                text = "Kata tak terbatas";
                break;
            case IT:
                text = "Parole illimitate";
                break;
            case PL:
                text = "Nieograniczone słowa";
                break;
            case PT:
                text = "Palavras ilimitadas";
                break;
            case VI:
                text = "Từ không giới hạn";
                break;
            case TR:
                text = "Sınırsız kelimeler";
                break;
            case RU:
                text = "Неограниченное количество слов";
                break;
            case IW:
                text = "מילים ללא גבולות";
                break;
            case AR:
                text = "كلمة غير محدودة";
                break;
            case FA:
                text = "کلمات غیرمحدود";
                break;
            case HI:
                text = "अपरिमित शब्द";
                break;
            case BN:
                text = "অবৈধ শব্দ";
                break;
            case TH:
                text = "คำไม่ จำกัด";
                break;
            case JA:
                text = "限定されない単語";
                break;
            case KO:
                text = "무제한 단어";
                break;
            case MS:
                text = "Kata tanpa batas";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the label for elapsed time. Each language has its own case; IN and MS get different
     * literals, with MS last.
     */
    public final String getTimeConsuming() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "耗时";
                break;
            case EN:
                text = "Time consuming";
                break;
            case DE:
                text = "Zeitaufwendig";
                break;
            case ES:
                text = "Lleva mucho tiempo";
                break;
            case FR:
                text = "Temps long";
                break;
            case IN:
                text = "Menghabiskan waktu";
                break;
            case IT:
                text = "Dispendioso di tempo";
                break;
            case PL:
                text = "Czasochłonne";
                break;
            case PT:
                text = "Demorado";
                break;
            case VI:
                text = "Thời gian";
                break;
            case TR:
                text = "Zamanı";
                break;
            case RU:
                text = "Затраты времени";
                break;
            case IW:
                text = "משתמש בזמן";
                break;
            case AR:
                text = "مضيعة للوقت";
                break;
            case FA:
                text = "زمان مصرف کردن";
                break;
            case HI:
                text = "समय समाप्त";
                break;
            case BN:
                text = "সময় ব্যবহার করা";
                break;
            case TH:
                text = "ใช้เวลานาน";
                break;
            case JA:
                text = "時間がかかる";
                break;
            case KO:
                text = "시간이 걸리다";
                break;
            case MS:
                text = "Memakan masa";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A plain label with no placeholder. Any time value shown next to it has to be formatted
        // by the caller.
        return text;
    }

    /**
     * Returns the label for the VIP badge. It has three stacked groups, EN/DE/TR, IN/MS and IT/PL,
     * so seven of its 21 language labels reach a shared assignment by fall-through.
     */
    public final String getVipPrestigeLogo() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "VIP尊贵标识";
                break;
            case EN:
            case DE:
            // With DE or TR, control enters mid-group and falls to the single assignment under TR.
            // All three languages return "VIP Prestige Logo".
            case TR:
                text = "VIP Prestige Logo";
                break;
            case ES:
                text = "Logotipo VIP noble";
                break;
            case FR:
                text = "LOGO VIP Prestige";
                break;
            case IN:
            case MS:
                text = "Logo Prestige VIP";
                break;
            case IT:
            // IT and PL share "Logo VIP Prestige". Note that this literal differs in word order
            // from the IN/MS text just above it, so the two groups are separate assignments.
            case PL:
                text = "Logo VIP Prestige";
                break;
            case PT:
                text = "Logotipo VIP Prestige";
                break;
            case VI:
                text = "Logo VIP cao cấp";
                break;
            case RU:
                text = "VIP Знак чести";
                break;
            case IW:
                text = "לוגו VIP Prestige";
                break;
            case AR:
                text = "كبار الشخصيات المميزة";
                break;
            case FA:
                text = "لیگو VIP Prestige";
                break;
            case HI:
                text = "वीपी प्रेस्टिग लोगो";
                break;
            case BN:
                text = "VIP প্রিস্টিজ লোগো";
                break;
            case TH:
                text = "โลโก้ VIP Prestige";
                break;
            case JA:
                text = "VIP尊貴標識";
                break;
            case KO:
                text = "VIP 존귀 표식";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the label for articles. ZH and JA are stacked and share one literal, and DE, IN and
     * MS form a second group sharing "Artikel".
     */
    public final String getArticleLabel() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
            case JA:
                text = "文章";
                break;
            case EN:
                text = "Article";
                break;
            case DE:
            // With IN, control enters at the IN label and falls to MS, which assigns "Artikel" and
            // breaks. DE above them reaches the same line by falling through both labels.
            case IN:
            case MS:
                text = "Artikel";
                break;
            case ES:
                text = "Artículo";
                break;
            case FR:
                text = "Articles";
                break;
            case IT:
                text = "Articolo";
                break;
            case PL:
                text = "Artykuł";
                break;
            case PT:
                text = "Artigo";
                break;
            case VI:
                text = "Bài viết";
                break;
            case TR:
                text = "Makale";
                break;
            case RU:
                text = "Статьи";
                break;
            case IW:
                text = "מאמר";
                break;
            case AR:
                text = "مقالات";
                break;
            case FA:
                text = "مقاله";
                break;
            case HI:
                text = "लेख";
                break;
            case BN:
                text = "প্রবন্ধ";
                break;
            case TH:
                text = "บทความ";
                break;
            case KO:
                text = "기사";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the label for document files. Every language has its own case, with no stacked
     * labels, and MS placed last.
     */
    public final String getDocumentFile() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "文档文件";
                break;
            case EN:
                text = "Document file";
                break;
            case DE:
                text = "Dokumentdatei";
                break;
            case ES:
                text = "Archivo de documentos";
                break;
            case FR:
                text = "Fichiers de documents";
                break;
            case IN:
                text = "Berkas Dokumen";
                break;
            case IT:
                text = "File documento";
                break;
            case PL:
                text = "Plik dokumentu";
                break;
            case PT:
                text = "Ficheiro de documento";
                break;
            case VI:
                text = "Tài liệu";
                break;
            case TR:
                text = "Belge dosyası";
                break;
            case RU:
                text = "Файл документа";
                break;
            case IW:
                text = "קובץ מסמך";
                break;
            case AR:
                text = "وثائق";
                break;
            case FA:
                text = "پرونده سند";
                break;
            case HI:
                text = "दस्तावेज़ फ़ाइल";
                break;
            case BN:
                text = "নথি ফাইল";
                break;
            case TH:
                text = "แฟ้มเอกสาร";
                break;
            case JA:
                text = "ドキュメントファイル";
                break;
            case KO:
                text = "문서 파일";
                break;
            case MS:
                text = "Fail Dokumen";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the label for British pronunciation marks. It pairs with getAmericanPhonetic, but
     * here IN and MS have separate cases, while that getter stacks them.
     */
    public final String getBritishPhonetic() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "英式音标";
                break;
            case EN:
                text = "British Phonetic Alphabet";
                break;
            case DE:
                text = "Britisches Phonetisches Alphabet";
                break;
            case ES:
                text = "Alfabeto fonético inglés";
                break;
            case FR:
                text = "Label anglais";
                break;
            case IN:
                text = "Alfabet fonetik Inggris";
                break;
            case IT:
                text = "Alfabeto fonetico britannico";
                break;
            case PL:
                text = "Brytyjski alfabet fonetyczny";
                break;
            case PT:
                text = "Alfabeto Fonético Britânico";
                break;
            case VI:
                text = "Name";
                break;
            case TR:
                text = "İngiliz Fonetik Alfabeti";
                break;
            case RU:
                text = "Английский фонем";
                break;
            case IW:
                text = "אלפאבט פונטי בריטי";
                break;
            case AR:
                text = "الأبجدية الصوتية البريطانية";
                break;
            case FA:
                text = "الفابت فونیک بریتانیایی";
                break;
            case HI:
                text = "ब्रिटिश फोनेटिक अल्फाबेट";
                break;
            case BN:
                text = "ব্রিটিশ ফোনেটিক আলবাবেট";
                break;
            case TH:
                text = "ระดับเสียงภาษาอังกฤษ";
                break;
            case JA:
                text = "イギリス音標";
                break;
            case KO:
                text = "영국식 음표";
                break;
            case MS:
                text = "Alfabet fonetik British";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the label for American pronunciation marks. IN and MS are stacked here and share
     * "Alfabet fonetik Amerika".
     */
    public final String getAmericanPhonetic() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "美式音标";
                break;
            case EN:
                text = "American Phonetic Alphabet";
                break;
            case DE:
                text = "Amerikanisches Phonetisches Alphabet";
                break;
            case ES:
                text = "Alfabeto fonético estadounidense";
                break;
            case FR:
                text = "Étiquette sonore américaine";
                break;
            case IN:
            // IN falls through to MS. Splitting them, as getBritishPhonetic does, requires a
            // separate assignment and break under IN.
            case MS:
                text = "Alfabet fonetik Amerika";
                break;
            case IT:
                text = "Alfabeto fonetico americano";
                break;
            case PL:
                text = "Amerykański alfabet fonetyczny";
                break;
            case PT:
                text = "Alfabeto Fonético Americano";
                break;
            case VI:
                text = "Âm thanh Mỹ";
                break;
            case TR:
                text = "Amerikan Fonetik Alfabeti";
                break;
            case RU:
                text = "Американский фонем";
                break;
            case IW:
                text = "אלפאבט פונטי אמריקאי";
                break;
            case AR:
                text = "الصوتيات الأمريكية";
                break;
            case FA:
                text = "الفابت تلفنی آمریکایی";
                break;
            case HI:
                text = "अमेरिकन फोनेटिक अल्फाबेट";
                break;
            case BN:
                text = "আমেরিকান ফোনেটিক আলবাবেট";
                break;
            case TH:
                text = "ระดับเสียงอเมริกัน";
                break;
            case JA:
                text = "アメリカ音標";
                break;
            case KO:
                text = "미국식 음표";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Returns the app's title-style name text. Each language has its own case, none stacked. Like
     * the other final getters, it throws NoWhenBranchMatchedException for any constant it does not
     * list.
     */
    public final String getCatsLearnVocabulary() {
        final String text;
        switch (AppLanguage.readLanguage(LocaleUtils.instance)) {
            case ZH:
                text = "喵喵学单词";
                break;
            case EN:
                text = "Cats learn vocabulary";
                break;
            case DE:
                text = "Katzenwörter";
                break;
            case ES:
                text = "Los gatos aprenden palabras";
                break;
            case FR:
                text = "Mots catologie";
                break;
            case IN:
                text = "Kata-kata kucing";
                break;
            case IT:
                text = "Parole di gatto";
                break;
            case PL:
                text = "Słowa kotów";
                break;
            case PT:
                text = "Palavras de Cat";
                break;
            case VI:
                text = "Mèo học từ";
                break;
            case TR:
                text = "Kedi Kelimeleri";
                break;
            case RU:
                text = "Коты учат слова";
                break;
            case IW:
                text = "מילים לחתולים";
                break;
            case AR:
                text = "القط يتعلم الكلمات";
                break;
            case FA:
                text = "کلمات گربه";
                break;
            case HI:
                text = "बिल्ली शब्द";
                break;
            case BN:
                text = "বিড়াল শব্দ";
                break;
            case TH:
                text = "แมวเรียนรู้คำ";
                break;
            case JA:
                text = "猫が単語を習う";
                break;
            case KO:
                text = "고양이가 단어를 배우다";
                break;
            case MS:
                text = "Perkataan Kucing";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Last return in the class. Whatever language is current, a listed constant always yields
        // a non-null literal here.
        return text;
    }
}
