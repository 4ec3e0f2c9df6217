// Stand-in for the app's backend, which can't be had here: a small in-memory server on 127.0.0.1
// that answers every path the app calls, written from the app's callers. Replies are
// {code, msg, data}; 200 is success. Tests and the start command run it on a free port.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

/** The server listens on [port] of 127.0.0.1; 0 picks a free one */
class BackendStandIn(port: Int = 0) {
    private class Account(
        val id: Int, var email: String?, var passwordHash: String?, var nick: String,
        var headUrl: String = "", var vipEndTime: Int = 0, var difficulty: Int = 0,
        val bindings: MutableMap<String, String> = LinkedHashMap(), var cancelled: Boolean = false,
        var fishNum: Int = 0,
    ) {
        val studied = LinkedHashMap<Int, Int>()
        var studyNum = 0
        val collected = LinkedHashSet<Int>()
        val target = LinkedHashSet<Int>()
        var phraseId = 0
    }

    private class Word(val id: Int, val word: String, val translates: String, val uk: String, val us: String, val level: Int)
    private class EmailCode(val email: String, val code: String)
    private class StoredFile(val bytes: ByteArray, val contentType: String, val name: String)
    private class Order(val orderId: String, val userId: Int, val vip: JsonObject, val payMethod: String, var state: Int = 0, var payDate: String = "")
    private class Feedback(val id: Int, val userId: Int, val content: String, val contact: String, val urls: List<String>, val isSolve: Int, val moreText: String, val createTime: Long)
    private class Refusal(val code: Int, val msg: String) : Exception(msg)

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val accounts = ArrayList<Account>()
    private val tokens = HashMap<String, Int>()
    private val codes = HashMap<String, EmailCode>()
    private val files = HashMap<String, StoredFile>()
    private val orders = ArrayList<Order>()
    private val videoAds = HashMap<String, Boolean>()
    private val feedbacks = ArrayList<Feedback>()
    private val counters = HashMap<String, Int>()
    private val requests = ArrayList<String>()
    private var update: JsonObject? = null
    private val words = WORDS.trimIndent().lines().mapIndexed { i, line ->
        val (word, translates, uk, us) = line.split('|')
        Word(i + 1, word, translates, uk, us, (i * 100) / 40)
    }
    private val vips = listOf(vip(1, 18, 1, 0), vip(2, 45, 3, 0), vip(3, 128, 12, 1))
    private val groups = listOf(1 to "考试", 2 to "生活")
    private val phrases = listOf(
        Triple(1, "四级", 1) to words.filter { it.level < 50 }, Triple(2, "六级", 1) to words.filter { it.level >= 50 },
        Triple(3, "日常", 2) to words.filter { it.id % 3 == 0 },
    )

    /** The base address the app is to use, ending in '/' */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    val port: Int get() = server.address.port

    fun start(): BackendStandIn = apply {
        server.executor = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Forgets every account, token, order, file and record */
    @Synchronized
    fun reset() {
        accounts.clear(); tokens.clear(); codes.clear(); files.clear(); orders.clear()
        videoAds.clear(); feedbacks.clear(); counters.clear(); requests.clear(); update = null
    }

    /** The code last mailed to [email], as its owner would read it */
    @Synchronized
    fun mailedCode(email: String): String? = codes.values.lastOrNull { it.email == email }?.code

    /** Marks an order paid, as the payment provider's notice would */
    @Synchronized
    fun markPaid(orderId: String) {
        val order = orders.first { it.orderId == orderId }
        if (order.state == 1) return
        order.state = 1
        order.payDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val account = accounts.first { it.id == order.userId }
        val from = maxOf(account.vipEndTime, today())
        account.vipEndTime = addMonths(from, order.vip["monthNumber"]!!.jsonPrimitive.int)
    }

    /** The orders made so far, newest last */
    @Synchronized
    fun orderIds(): List<String> = orders.map { it.orderId }

    /** Credits a registered reward video, as the ad network's notice would */
    @Synchronized
    fun creditVideoAd(key: String) {
        videoAds[key] = true
    }

    /** Publishes a newer version of the app, with its package */
    @Synchronized
    fun publishUpdate(versionCode: Int, version: String, content: String, apk: ByteArray, force: Boolean = false) {
        val fileId = store(StoredFile(apk, "application/vnd.android.package-archive", "app-$version.apk"))
        val md5 = MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02x".format(it) }
        update = obj(
            "version" to version, "versionCode" to versionCode, "content" to content, "md5" to md5,
            "file" to obj("path" to "files/$fileId", "file_class" to 1, "fileSize" to apk.size),
            "systemType" to 0, "isForceUpdate" to if (force) 1 else 0, "isStore" to 0,
        )
    }

    /** The paths the app asked for, oldest first */
    @Synchronized
    fun requests(): List<String> = requests.toList()

    /** How often the app counted [key] */
    @Synchronized
    fun counter(key: String): Int = counters[key] ?: 0

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        synchronized(this) { requests += path }
        val (status, type, body) = try {
            if (path.startsWith("files/") || path == "words/getWordAudio") {
                val file = synchronized(this) { rawReply(path, params(exchange)) }
                Triple(200, file.contentType, file.bytes)
            } else {
                val reply = try {
                    val data = synchronized(this) { reply(path, params(exchange), exchange.requestHeaders.getFirst("token")) }
                    obj("code" to 200, "msg" to "ok", "data" to data)
                } catch (e: Refusal) {
                    obj("code" to e.code, "msg" to e.msg)
                }
                Triple(200, "application/json; charset=utf-8", reply.toString().toByteArray())
            }
        } catch (e: NoSuchElementException) {
            Triple(404, "text/plain", "not found: $path".toByteArray())
        } catch (e: Exception) {
            Triple(500, "text/plain", e.toString().toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** Query and form fields, and each multipart part under its name */
    private fun params(exchange: HttpExchange): Map<String, Any> {
        val map = HashMap<String, Any>()
        exchange.requestURI.rawQuery?.let { map.putAll(form(it)) }
        val body = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        if (contentType.startsWith("multipart/")) {
            map.putAll(multipart(body, contentType.substringAfter("boundary=").trim('"')))
        } else if (body.isNotEmpty()) {
            map.putAll(form(String(body)))
        }
        return map
    }

    private fun form(text: String) = text.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun multipart(body: ByteArray, boundary: String): Map<String, Any> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("[; ]name=\"?([^\";\r\n]*)").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("filename=\"?([^\";\r\n]*)").find(head)?.groupValues?.get(1)
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val partType = Regex("Content-Type: (.*)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1)?.trim()
            name to (if (fileName != null) StoredFile(content, partType ?: "application/octet-stream", fileName) else String(content))
        }.toMap()
    }

    private fun rawReply(path: String, p: Map<String, Any>): StoredFile {
        if (path == "words/getWordAudio") {
            val word = words.first { it.word.equals(p.text("word"), true) }
            return StoredFile(tone(word.id), "audio/wav", "${word.word}.wav")
        }
        return files[path.removePrefix("files/")] ?: throw NoSuchElementException(path)
    }

    private fun reply(path: String, p: Map<String, Any>, headerToken: String?): Any {
        val token = headerToken ?: p["token"] as? String
        val me: Account by lazy { tokens[token]?.let { id -> accounts.firstOrNull { it.id == id } } ?: refuse(401, "请先登录") }
        return when (path) {
            "user/login" -> {
                val account = accounts.firstOrNull { !it.cancelled && it.email.equals(p.text("username"), true) }
                if (account == null || account.passwordHash != hash(p.text("password"))) refuse(400, "账号或密码错误")
                login(account)
            }
            "user/sendEmailVerificationCode" -> {
                val email = p.text("email")
                if (!email.contains('@')) refuse(400, "邮箱格式不正确")
                val twoCode = UUID.randomUUID().toString()
                val code = EmailCode(email, (100000 + (Math.random() * 900000).toInt()).toString())
                codes[twoCode] = code
                // the mail "arrives" on the console
                println("mail to $email: your code is ${code.code}")
                twoCode
            }
            "user/emailRegister" -> {
                val email = checkCode(p)
                if (accounts.any { !it.cancelled && it.email.equals(email, true) }) refuse(400, "该邮箱已注册")
                login(newAccount(email, p.text("password")))
            }
            "user/reSetPassword" -> {
                val email = checkCode(p)
                val account = accounts.firstOrNull { !it.cancelled && it.email.equals(email, true) } ?: refuse(400, "该邮箱未注册")
                account.passwordHash = hash(p.text("password"))
                true
            }
            "user/bindEmail" -> {
                val email = checkCode(p)
                if (accounts.any { it !== me && !it.cancelled && it.email.equals(email, true) }) refuse(400, "该邮箱已被其他账号绑定")
                me.email = email
                me.passwordHash = hash(p.text("password"))
                true
            }
            "user/otherLogin" -> {
                val type = p.text("type"); val id = p.text("data")
                if (id.isEmpty()) refuse(400, "登录失败")
                val account = accounts.firstOrNull { !it.cancelled && it.bindings[type] == id }
                    ?: newAccount(null, null).also { it.bindings[type] = id }
                login(account)
            }
            "user/bindOther" -> {
                val type = p.text("type"); val id = p.text("data")
                if (accounts.any { it !== me && !it.cancelled && it.bindings[type] == id }) refuse(400, "该账号已被其他用户绑定")
                me.bindings[type] = id
                true
            }
            "user/getAccountAssociationInfo" -> me.bindings.keys.toList() + listOfNotNull(me.email?.let { "email" })
            "user/unbindOther" -> {
                if (me.bindings.size + (if (me.email != null) 1 else 0) <= 1) refuse(400, "至少保留一种登录方式")
                me.bindings.remove(p.text("type")) != null
            }
            "user/unbindEmail" -> {
                if (me.bindings.isEmpty()) refuse(400, "至少保留一种登录方式")
                me.email = null
                true
            }
            "user/getUserInfo" -> user(me, token)
            "user/getUserMoreInfo" -> obj("studyWordNum" to me.studied.size, "studyNum" to me.studyNum, "isShowAddFriendRed" to false)
            "user/setNickName" -> {
                val nick = p.text("nickName").trim()
                if (nick.isEmpty()) refuse(400, "昵称不能为空")
                me.nick = nick
                true
            }
            "user/setHead" -> {
                val fileId = p.text("fileId")
                if (fileId !in files) refuse(400, "文件不存在")
                me.headUrl = baseUrl + "files/" + fileId
                me.headUrl
            }
            "user/logout" -> tokens.remove(token) != null
            "user/getIsAccountCancellation" -> me.cancelled
            "user/accountCancellation" -> {
                // under cancellation: the account keeps its session, the page asks about it afterwards
                me.cancelled = true
                true
            }
            "help/getAccountCancellationData" -> obj("text" to "注销后账号的学习记录、会员和绑定信息将被删除且无法恢复。", "timeS" to 10)
            "help/getAccountCancellationAlready" -> "账号已注销"
            "help/getConfig" -> obj(
                "isShowVip" to true, "isShowRewardVideoVip" to true, "lockupVideoVipDays" to 1,
                "adConfig" to listOf(obj("type" to 0, "text" to "", "img" to "", "url" to "")),
            )
            "vip/isShowVip" -> true
            "help/getHelpKV" -> listOf(
                obj("key" to "如何学习单词？", "value" to "在学习页左右滑动单词卡片，点认识或不认识。"),
                obj("key" to "如何开通会员？", "value" to "在我的页面点会员卡片，选择套餐后支付。"),
            )
            "updateApp/getNewVersion" -> update?.takeIf { it["versionCode"]!!.jsonPrimitive.int > p.text("versionCode").toInt() }
                ?: obj("version" to "1.0", "versionCode" to p.text("versionCode").toInt(), "content" to "", "systemType" to 0, "isForceUpdate" to 0, "isStore" to 0)
            "apps/getApps" -> listOf(obj(
                "appName" to "英语单词", "appEnglishName" to "words", "appContent" to "每天记住一点点",
                "imageUrl" to "", "apkUrl" to "", "appMainPage" to "",
            ))
            "buryingPoint/put" -> {
                counters[p.text("key")] = counter(p.text("key")) + 1
                true
            }
            "vip/getAllVipInfo" -> vips
            "pay/getAliPayInfo", "pay/getWxPayInfo" -> {
                val vip = vips.firstOrNull { it["id"]!!.jsonPrimitive.int == p.text("vipId").toIntOrNull() } ?: refuse(400, "套餐不存在")
                val method = if (path == "pay/getAliPayInfo") "ali" else "wx"
                val order = Order(UUID.randomUUID().toString().replace("-", ""), me.id, vip, method).also { orders += it }
                if (method == "ali") obj("orderId" to order.orderId, "payInfo" to "order_id=${order.orderId}")
                else obj(
                    "orderId" to order.orderId, "appid" to "", "partnerId" to "", "prepayId" to order.orderId,
                    "packageVal" to "Sign=WXPay", "nonceStr" to order.orderId.take(16), "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "",
                )
            }
            "pay/isPaySuccess" -> orders.firstOrNull { it.orderId == p.text("orderId") && it.userId == me.id }?.state == 1
            "pay/getOrders" -> orders.filter { it.userId == me.id }.reversed().page(p.text("page").toInt()).map { o ->
                obj(
                    "id" to orders.indexOf(o) + 1, "userId" to o.userId, "orderId" to o.orderId, "orderMoney" to o.vip["chinaAndroidMoney"].toString(),
                    "orderTitle" to "${o.vip["monthNumber"]}个月会员", "orderState" to o.state, "orderType" to 1,
                    "payMethod" to (if (o.payMethod == "ali") 1 else 2), "payDate" to o.payDate,
                )
            }
            "ad/registerVideoAd" -> {
                videoAds[p.text("key")] = false
                true
            }
            "ad/isVideoAdSuccess" -> {
                val credited = videoAds[p.text("key")] == true
                if (credited) {
                    videoAds.remove(p.text("key"))
                    me.vipEndTime = addDays(maxOf(me.vipEndTime, today()), 1)
                }
                credited
            }
            "feedback/commentFeedback" -> {
                val content = p.text("content")
                if (content.isBlank()) refuse(400, "反馈内容不能为空")
                val ids = p.text("photosJson").takeIf { it.isNotEmpty() }?.let { Json.parseToJsonElement(it).jsonArray.map { e -> e.jsonPrimitive.content } }.orEmpty()
                val userId = tokens[token] ?: p.text("user_id").toIntOrNull() ?: 0
                feedbacks += Feedback(feedbacks.size + 1, userId, content, p.text("contact"), ids.map { baseUrl + "files/" + it }, 0, p.text("moreText"), System.currentTimeMillis())
                feedbacks += Feedback(feedbacks.size + 1, userId, "已收到您的反馈，我们会尽快处理。", "", emptyList(), 3, "", System.currentTimeMillis())
                true
            }
            "feedback/applyForAutomaticReply" -> {
                feedbacks += Feedback(feedbacks.size + 1, me.id, "客服已收到您的消息，请稍候。", "", emptyList(), 3, "", System.currentTimeMillis())
                true
            }
            "feedback/getMyFeedbacks" -> feedbacks.filter { it.userId == me.id }.page(p.text("page").toInt()).map {
                obj(
                    "id" to it.id, "userId" to it.userId, "content" to it.content, "contact" to it.contact, "urls" to it.urls,
                    "isSolve" to it.isSolve, "moreText" to it.moreText, "createTime" to it.createTime,
                )
            }
            "phrase/getGroupsAndPhrases" -> obj(
                "groups" to groups.map { obj("id" to it.first, "name" to it.second) },
                "phrases" to phrases.map { (phrase, list) ->
                    obj("id" to phrase.first, "name" to phrase.second, "content" to "${list.size}个单词", "learningObjectivesGroupId" to phrase.third)
                },
            )
            "phrase/setTargetWithPhrase" -> {
                val phrase = phrases.firstOrNull { it.first.first == p.text("phraseId").toIntOrNull() } ?: refuse(400, "目标不存在")
                me.phraseId = phrase.first.first
                me.target.clear()
                me.target += phrase.second.map { it.id }
                true
            }
            "words/addWordAtTarget" -> {
                val sent = p.list("words").map { it.lowercase() }
                me.target += words.filter { it.word.lowercase() in sent }.map { it.id }
                true
            }
            "words/getReviewWords" -> {
                val num = p.text("num").toInt()
                (me.studied.keys.mapNotNull { id -> words.firstOrNull { it.id == id } }.shuffled() + words.shuffled())
                    .distinct().take(num).map(::word)
            }
            "words/checkWords" -> p.list("words").all { sent -> words.any { it.word.equals(sent, true) } }
            "words/studyWord" -> study(me, words.first { it.word.equals(p.text("word"), true) }.id)
            "words/studyWordId" -> study(me, p.text("wordId").toInt())
            "words/getCollectWords" -> me.collected.toList().reversed().page(p.text("page").toInt()).map { id -> word(words.first { it.id == id }) }
            "words/collectWord" -> me.collected.add(p.text("wordId").toInt()).let { true }
            "words/cancelCollectWord" -> me.collected.remove(p.text("wordId").toInt()).let { true }
            "words/checkWordsCollect" -> p.list("wordIds").map { it.toInt() }.filter { it in me.collected }
            "words/getWordList" -> {
                val had = p.list("hadWords").map { it.toInt() }.toSet()
                val fresh = words.filter { it.id !in had && it.id !in me.studied }
                (fresh.filter { it.id in me.target } + fresh.filter { it.id !in me.target }.sortedBy { Math.abs(it.level - me.difficulty) })
                    .take(10).map(::word)
            }
            "words/difficultyAdjustment" -> {
                me.difficulty = (me.difficulty + p.text("changeValue").toInt()).coerceIn(0, 100)
                true
            }
            "words/determineDifficulty" -> true
            "translate/translate" -> translate(p.text("text").trim())
            "file/uploadPhoto", "file/uploadVideo", "file/uploadLogFile" -> {
                val file = p["file"] as? StoredFile ?: refuse(400, "没有文件")
                val id = store(file)
                if (path == "file/uploadLogFile") file.name.ifEmpty { id } else id.toInt()
            }
            "userMore/getUserMore" -> obj("fishNum" to me.fishNum, "id" to me.id)
            "userMore/setFishNum" -> {
                me.fishNum = p.text("fishNum").toInt()
                true
            }
            "_dev/code" -> mailedCode(p.text("email")) ?: refuse(400, "没有验证码")
            else -> throw NoSuchElementException(path)
        }
    }

    private fun refuse(code: Int, msg: String): Nothing = throw Refusal(code, msg)

    private fun Map<String, Any>.text(key: String) = (this[key] as? String).orEmpty()

    /** A list field, sent as one JSON array */
    private fun Map<String, Any>.list(key: String): List<String> =
        text(key).takeIf { it.isNotEmpty() }?.let { Json.parseToJsonElement(it).jsonArray.map { e -> e.jsonPrimitive.content } }.orEmpty()

    private fun <T> List<T>.page(page: Int) = drop(page * PAGE_SIZE).take(PAGE_SIZE)

    private fun checkCode(p: Map<String, Any>): String {
        val sent = codes[p.text("twoCode")]
        if (sent == null || sent.code != p.text("verificationCode") || !sent.email.equals(p.text("email"), true)) refuse(400, "验证码错误")
        codes.remove(p.text("twoCode"))
        return sent.email
    }

    private fun newAccount(email: String?, password: String?): Account {
        val id = (accounts.maxOfOrNull { it.id } ?: 10000) + 1
        return Account(id, email, password?.let(::hash), email?.substringBefore('@') ?: "用户$id").also { accounts += it }
    }

    private fun login(account: Account): JsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = account.id
        return user(account, token)
    }

    private fun user(account: Account, token: String?) = obj(
        "id" to account.id, "token" to token, "username" to (account.email ?: account.nick), "nick" to account.nick,
        "headUrl" to account.headUrl, "email" to account.email, "isTest" to false, "isVip" to (account.vipEndTime >= today()),
        "vipEndTime" to account.vipEndTime, "longId" to account.id.toString(),
    )

    private fun study(account: Account, wordId: Int): Boolean {
        account.studied[wordId] = (account.studied[wordId] ?: 0) + 1
        account.studyNum++
        return true
    }

    private fun word(word: Word) = obj("id" to word.id, "word" to word.word, "translates" to word.translates, "ukPhonetic" to word.uk, "usaPhonetic" to word.us)

    /** An English word gives its meanings; Chinese text gives the words whose meanings hold it */
    private fun translate(text: String): String {
        if (text.isEmpty()) refuse(400, "请输入要翻译的内容")
        words.firstOrNull { it.word.equals(text, true) }?.let { return it.translates }
        if (text.any { it.code > 0x2E80 }) {
            val found = words.filter { it.translates.contains(text) }.map { it.word }
            return found.joinToString(", ").ifEmpty { text }
        }
        return text.split(Regex("\\W+")).filter { it.isNotEmpty() }.joinToString(" ") { part ->
            words.firstOrNull { it.word.equals(part, true) }?.translates?.substringAfter('.')?.substringBefore(' ') ?: part
        }
    }

    private fun store(file: StoredFile): String {
        val id = (files.size + 1).toString()
        files[id] = file
        return id
    }

    private fun hash(password: String) = MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun today() = SimpleDateFormat("yyyyMMdd").format(Date()).toInt()

    private fun addMonths(day: Int, months: Int) = shift(day) { add(Calendar.MONTH, months) }

    private fun addDays(day: Int, days: Int) = shift(day) { add(Calendar.DAY_OF_MONTH, days) }

    private fun shift(day: Int, change: Calendar.() -> Unit): Int {
        val format = SimpleDateFormat("yyyyMMdd")
        val calendar = Calendar.getInstance().apply { time = format.parse(day.toString())!!; change() }
        return format.format(calendar.time).toInt()
    }

    /** A short WAV tone whose pitch follows the word */
    private fun tone(seed: Int): ByteArray {
        val rate = 8000; val samples = rate / 4
        val out = ByteArrayOutputStream()
        fun int(v: Int, n: Int) = repeat(n) { out.write((v shr (8 * it)) and 0xFF) }
        out.write("RIFF".toByteArray()); int(36 + samples, 4); out.write("WAVEfmt ".toByteArray())
        int(16, 4); int(1, 2); int(1, 2); int(rate, 4); int(rate, 4); int(1, 2); int(8, 2)
        out.write("data".toByteArray()); int(samples, 4)
        repeat(samples) { out.write((128 + 60 * Math.sin(2 * Math.PI * (300 + seed * 10) * it / rate)).toInt()) }
        return out.toByteArray()
    }

    private fun vip(id: Int, money: Int, months: Int, optimal: Int) =
        obj("id" to id, "chinaAndroidMoney" to money, "monthNumber" to months, "isOptimal" to optimal)

    private companion object {
        const val PAGE_SIZE = 20

        fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.filter { it.second != null }.associate { it.first to json(it.second) })

        fun json(value: Any?): JsonElement = when (value) {
            null -> JsonNull
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is List<*> -> JsonArray(value.map(::json))
            else -> JsonPrimitive(value.toString())
        }

        const val WORDS = """
            apple|n.苹果|ˈæpl|ˈæpl
            book|n.书 v.预订|bʊk|bʊk
            cat|n.猫|kæt|kæt
            dog|n.狗|dɒɡ|dɔːɡ
            egg|n.蛋|eɡ|eɡ
            fish|n.鱼 v.钓鱼|fɪʃ|fɪʃ
            green|adj.绿色的 n.绿色|ɡriːn|ɡriːn
            house|n.房子|haʊs|haʊs
            ice|n.冰|aɪs|aɪs
            jump|v.跳|dʒʌmp|dʒʌmp
            kind|adj.友好的 n.种类|kaɪnd|kaɪnd
            light|n.光 adj.轻的|laɪt|laɪt
            money|n.钱|ˈmʌni|ˈmʌni
            night|n.夜晚|naɪt|naɪt
            open|v.打开 adj.开着的|ˈəʊpən|ˈoʊpən
            paper|n.纸|ˈpeɪpə|ˈpeɪpər
            quiet|adj.安静的|ˈkwaɪət|ˈkwaɪət
            river|n.河|ˈrɪvə|ˈrɪvər
            school|n.学校|skuːl|skuːl
            table|n.桌子|ˈteɪbl|ˈteɪbl
            under|prep.在…下面|ˈʌndə|ˈʌndər
            voice|n.声音|vɔɪs|vɔɪs
            water|n.水 v.浇水|ˈwɔːtə|ˈwɔːtər
            young|adj.年轻的|jʌŋ|jʌŋ
            zero|num.零|ˈzɪərəʊ|ˈzɪroʊ
            abandon|vt.放弃|əˈbændən|əˈbændən
            benefit|n.好处 v.有益于|ˈbenɪfɪt|ˈbenɪfɪt
            capture|vt.捕获 n.捕获|ˈkæptʃə|ˈkæptʃər
            delicate|adj.精致的|ˈdelɪkət|ˈdelɪkət
            eliminate|vt.消除|ɪˈlɪmɪneɪt|ɪˈlɪmɪneɪt
            fragile|adj.易碎的|ˈfrædʒaɪl|ˈfrædʒl
            genuine|adj.真正的|ˈdʒenjuɪn|ˈdʒenjuɪn
            harvest|n.收获 v.收割|ˈhɑːvɪst|ˈhɑːrvɪst
            identify|vt.识别|aɪˈdentɪfaɪ|aɪˈdentɪfaɪ
            journey|n.旅行|ˈdʒɜːni|ˈdʒɜːrni
            knowledge|n.知识|ˈnɒlɪdʒ|ˈnɑːlɪdʒ
            landscape|n.风景|ˈlændskeɪp|ˈlændskeɪp
            maintain|vt.维持|meɪnˈteɪn|meɪnˈteɪn
            negotiate|v.谈判|nɪˈɡəʊʃieɪt|nɪˈɡoʊʃieɪt
            obstacle|n.障碍|ˈɒbstəkl|ˈɑːbstəkl
        """
    }
}
