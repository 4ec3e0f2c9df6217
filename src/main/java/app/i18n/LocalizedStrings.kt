package app.i18n

import app.locale.Language
import app.stack.LocaleUtils
import app.stack.readLanguage

/**
 * The app's texts in the current language. XiaomiOaidProvider holds the learning texts in every
 * language; the texts here have Chinese and, for any other language, English.
 */
abstract class LocalizedStrings {
    abstract val headerText: String
    abstract val footerText: String

    /** [zh] when the app's language is Chinese, else [en] */
    protected fun text(zh: String, en: String): String = if (LocaleUtils.readLanguage() == Language.ZH) zh else en

    val loginTitle get() = text("欢迎登录", "Welcome")
    val accountHint get() = text("请输入邮箱", "E-mail")
    val passwordHint get() = text("请输入密码", "Password")
    val login get() = text("登录", "Log in")
    val register get() = text("注册", "Sign up")
    val forgotPassword get() = text("忘记密码", "Forgot password")
    val otherLoginMethods get() = text("其他登录方式", "Other ways to log in")
    val pressAgainToExit get() = text("再按一次退出", "Press again to exit")
    val loginSuccessNotice get() = text("登录成功", "Logged in")
    val emailInvalid get() = text("邮箱格式不正确", "Invalid e-mail address")
    val passwordTooShort get() = text("密码至少8位", "The password needs at least 8 characters")
    val passwordLoginFailed get() = text("登录失败", "Login failed")
    val emailLoginFailed get() = text("绑定失败", "Binding failed")
    val acceptanceLabel get() = text("我已阅读并同意", "I have read and agree to")
    val wordSeparator get() = text("", " ")
    val withConjunction get() = text("和", "and")
    val userAgreementLabel get() = text("《用户协议》", "the User Agreement")
    val privacyPolicyLabel get() = text("《隐私政策》", "the Privacy Policy")
    val feedbackText get() = text("意见反馈", "Feedback")
    val sendCodeLabel get() = text("发送验证码", "Send code")
    val verificationPrompt get() = text("请输入验证码", "Enter the code")
    val verificationCodeSentText get() = text("验证码已发送", "Code sent")
    val resendDelayMessage get() = text("%d秒后重发", "Resend in %ds")
    val passwordResetMessage get() = text("密码已重置", "Password reset")
    val emailBoundMessage get() = text("邮箱已绑定", "E-mail bound")
    val resetPassword get() = text("重置密码", "Reset password")
    val helpTitle get() = text("帮助中心", "Help")
    val recommendationTitle get() = text("个性化推荐设置", "Recommendations")
    val personalizedRecommendationsLabel get() = text("个性化推荐", "Personalised recommendations")
    val recommendationHeader get() = text("开启后，%s会根据你的学习记录推荐适合你的单词和难度。关闭后，将无法进行个性化单词学习。", "When on, %s suggests words and a level from your study record. When off, personalised word learning is not available.")
    val activationDescription get() = text("开启后将根据你的学习记录推荐单词", "Words are suggested from your study record")
    val feedbackRecordLabel get() = text("反馈记录", "My feedback")
    val serviceHeaderText get() = text("在线客服", "Customer service")
    val inputHint get() = text("请输入反馈内容", "Your feedback")
    val serviceInputHint get() = text("请输入您的问题", "Your question")
    val sendText get() = text("发送", "Send")
    val noDataMessage get() = text("暂无反馈记录", "No feedback yet")
    val serviceNoDataMessage get() = text("有问题请随时留言", "Leave us a message")
    val recentOnlyLabel get() = text("仅显示最近的记录", "Only recent messages are shown")
    val feedbackFailed get() = text("反馈提交失败", "Feedback could not be sent")
    val feedbackSuccess get() = text("感谢您的反馈", "Thank you for your feedback")
    val problemDescriptionLabel get() = text("问题描述", "Describe the problem")
    val questionHint2 get() = text("请描述您遇到的问题或建议", "Tell us what went wrong or what you would like")
    val imageCountTip get() = text("最多上传%d张图片", "Up to %d pictures")
    val contactInfo get() = text("联系方式", "Contact")
    val contactHint get() = text("邮箱或其他联系方式（选填）", "E-mail or other contact (optional)")
    val submitText get() = text("提交", "Submit")
    val userNameLabel get() = text("昵称", "Nickname")
    val userNamePrompt get() = text("请输入昵称", "Enter a nickname")
    val save get() = text("保存", "Save")
    val bindEmailTitle get() = text("绑定邮箱", "Bind e-mail")
    val bind get() = text("绑定", "Bind")
    val accountAssociationTitle get() = text("账号关联", "Linked accounts")
    val mailboxLabel get() = text("邮箱", "E-mail")
    val alreadyAssociated get() = text("已关联", "Linked")
    val relationLabel get() = text("去关联", "Link")
    val loginMethodRequiredMessage get() = text("至少保留一种登录方式", "Keep at least one way to log in")
    val unlinkConfirmMessage get() = text("确定要取消关联吗？", "Unlink this account?")
    val disassociateSuccessText get() = text("已取消关联", "Unlinked")
    val associationSuccessText get() = text("关联成功", "Linked")
    val personalInformationLabel get() = text("个人信息", "Profile")
    val avatarLabel get() = text("头像", "Avatar")
    val accountSettingsLabel get() = text("密码", "Password")
    val accountSettingsHint get() = text("设置", "Set")
    val settingsText get() = text("设置", "Settings")
    val aboutUsLabel get() = text("关于我们", "About")
    val cancelAccountLabel get() = text("注销账号", "Delete account")
    val shareAppTitle get() = text("分享应用", "Share the app")
    val clearCacheLabel get() = text("清除缓存", "Clear cache")
    val clearCacheSuccessMessage get() = text("缓存已清除", "Cache cleared")
    val versionNumberLabel get() = text("版本号", "Version")
    val signOutAndLogInLabel get() = text("退出登录", "Log out")
    val logoutConfirmationMessage get() = text("确定要退出登录吗？", "Log out now?")
    val applyCancellation get() = text("申请注销", "Delete my account")
    val cancellationReasonHint get() = text("请输入注销原因", "Why are you leaving?")
    val cancellationSuccess get() = text("已提交注销申请", "Account deletion requested")
    val linkCopiedMessage get() = text("链接已复制", "Link copied")
    val shareQrCodeLabel get() = text("扫码下载", "Scan to download")
    val shareLinkLabel get() = text("下载链接", "Download link")
    val copyLinkHintText get() = text("点击复制链接", "Tap to copy the link")
    val shareHint get() = text("把好用的单词应用分享给朋友吧", "Share the app with your friends")
    val discoverNewVersionText get() = text("发现新版本", "New version ")
    val updateImmediatelyText get() = text("立即更新", "Update now")
    val latestVersionMessage get() = text("已是最新版本", "You have the latest version")
    val registeredSuccessfullyMessage get() = text("注册成功", "Signed up")
    val meLabel get() = text("我的", "Me")
    val vipLabel get() = text("会员中心", "VIP")
    val vipRewardTip get() = text("看视频领%s天会员", "Watch a video for %s days of VIP")
    val vipRewardButton get() = text("去观看", "Watch")
    val vipGiftedMessage get() = text("会员已到账", "VIP granted")
    val vipStatusObtainedMessage get() = text("恭喜获得%s天会员", "You got %s days of VIP")
    val recommendOffMessage get() = text("需要开启个性化推荐才能进行个性化单词学习哦!", "Turn on personalised recommendations for personalised word learning")
    val turnOnLabel get() = text("去开启", "Turn on")

    companion object {
        /** Bumped when the texts change */
        const val LANG_VERSION = 1

        /** The texts, in the language the app shows now */
        val current: XiaomiOaidProvider get() = XiaomiOaidProvider.INSTANCE
    }
}
