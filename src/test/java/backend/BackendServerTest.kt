package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** The backend replacement's rules the jobs rest on, over HTTP. */
class BackendServerTest {
    private val server = BackendServer.start(0)

    @After
    fun stop() = server.stop()

    /** The reply (code, message, data) to [path]?[query] with [body], as the user of [token]. */
    private fun call(token: String, path: String, query: String = "", body: String = ""): JsonObject {
        val c = URL("${server.url()}/api/$path?$query").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", token)
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
    }

    private fun code(token: String, path: String, query: String = "") = call(token, path, query)["code"].asInt

    private fun data(token: String, path: String, query: String = "", body: String = ""): JsonElement =
        call(token, path, query, body).also { assertEquals(it.toString(), 0, it["code"].asInt) }["data"]

    private fun login(snapId: String) = data("", "User/LoginWithSnapChat", body = """{"snapChatId":"$snapId"}""").asJsonObject

    private fun token(snapId: String) = login(snapId)["token"].asString

    private fun userId(snapId: String) = login(snapId)["user"].asJsonObject["userId"].asInt

    private fun diamonds(token: String) = data(token, "User/getUserInfo").asJsonObject["diamond"].asInt

    private fun task(token: String, type: Int) =
        data(token, "User/getTaskInfo").asJsonObject["taskRecords"].asJsonArray.map { it.asJsonObject }.first { it["taskType"].asInt == type }

    @Test
    fun usersPageByCurrentCountLeaveOutCallerAndFollowPreferences() {
        val me = token("me")
        for (i in 1..22) data(token("u$i"), "User/SetGender", "gender=" + if (i % 2 == 0) "female" else "male")
        data(token("u2"), "User/SetCountry", "countryCode=FR&countryName=France")
        fun ids(from: Int) = data(me, "User/getUsers", "currentCount=$from").asJsonArray.map { it.asJsonObject["snapChatId"].asString }
        assertEquals((1..20).map { "u$it" }, ids(0))
        assertEquals(listOf("u21", "u22"), ids(20))
        assertEquals(emptyList<String>(), ids(22))

        data(me, "User/SetSearchPreferences", body = """{"gender":"female","country":"worldside"}""")
        assertEquals((1..11).map { "u${it * 2}" }, ids(0))
        data(me, "User/SetSearchPreferences", body = """{"gender":"both","country":"only my country"}""")
        assertEquals((1..22).map { "u$it" } - "u2", ids(0) + ids(20))
    }

    @Test
    fun likesAreSeenFromBothSidesAndOnlyTheLikedAnswers() {
        val a = token("a")
        val b = token("b")
        val c = token("c")
        val bId = userId("b")
        val ab = data(a, "User/LikeUser", "dstUserId=$bId").asInt
        val cb = data(c, "User/LikeUser", "dstUserId=$bId").asInt
        fun first(token: String, path: String) = data(token, path, "currentCount=0").asJsonArray[0].asJsonObject
        assertEquals("b", first(a, "User/getMyLikes")["dstUserInfo"].asJsonObject["snapChatId"].asString)
        val received = data(b, "User/getLikeMes", "currentCount=0").asJsonArray.map { it.asJsonObject }
        assertEquals(listOf(cb, ab), received.map { it["recordId"].asInt })
        assertEquals(listOf(1, 1), received.map { it["state"].asInt })
        assertFalse(received[0]["read"].asBoolean)
        assertTrue(first(b, "User/getLikeMes")["read"].asBoolean)

        assertEquals(-1, code(a, "User/AgreeLike", "likeRecordId=$ab"))
        data(b, "User/AgreeLike", "likeRecordId=$ab")
        data(b, "User/DisagreeLike", "likeRecordId=$cb")
        assertEquals(2, first(a, "User/getMyLikes")["state"].asInt)
        assertEquals(3, first(c, "User/getMyLikes")["state"].asInt)
    }

    @Test
    fun likeAndBackCostTenDiamondsUntilNotEnough() {
        val a = token("a")
        val bId = userId("b")
        data(a, "User/LikeUser", "dstUserId=$bId")
        assertEquals(90, diamonds(a))
        data(a, "User/ViewPreviousUser", "userId=$bId")
        assertEquals(80, diamonds(a))
        repeat(8) { data(a, "User/LikeUser", "dstUserId=$bId") }
        assertEquals(0, diamonds(a))
        assertEquals(-25, code(a, "User/LikeUser", "dstUserId=$bId"))
        assertEquals(-25, code(a, "User/ViewPreviousUser", "userId=$bId"))
        assertEquals(0, diamonds(a))
        assertEquals(1, data(a, "User/getMyLikes", "currentCount=0").asJsonArray.size())
    }

    @Test
    fun signInOnceADayCountsTheWeekAndStartsOver() {
        val t = token("s")
        val rewards = login("s")["globalConfig"].asJsonObject["dailySignRewardConfigs"].asJsonArray.map { it.asJsonObject["rewards"].asInt }
        var expected = diamonds(t)
        for (day in 0..7) {
            server.clock = Clock.fixed(Instant.parse("2024-01-01T10:00:00Z").plusSeconds(day * 86400L), ZoneOffset.UTC)
            val before = data(t, "User/getTaskInfo").asJsonObject["dailySignInfo"].asJsonObject
            assertFalse(before["isTodaySigned"].asBoolean)
            assertEquals(day % 7, before["weeklySignedCount"].asInt)
            val after = data(t, "User/SignIn").asJsonObject
            assertEquals(day % 7 + 1, after["weeklySignedCount"].asInt)
            assertTrue(after["isTodaySigned"].asBoolean)
            assertEquals(14 * 3600, after["cdTimeInSeconds"].asInt)
            assertEquals(-6, code(t, "User/SignIn"))
            expected += rewards[day % 7]
            assertEquals(expected, diamonds(t))
        }
    }

    @Test
    fun tasksKeepProgressAndAreClaimedOnce() {
        val me = token("me")
        val meId = userId("me")
        val records = (1..5).map { data(token("f$it"), "User/LikeUser", "dstUserId=$meId").asInt }
        assertEquals(-1, code(me, "User/IncreaseAddFriendTaskCount", "likeRecordId=${records[0]}"))
        records.forEach { data(me, "User/AgreeLike", "likeRecordId=$it") }
        for (r in records.dropLast(1)) repeat(2) { data(me, "User/IncreaseAddFriendTaskCount", "likeRecordId=$r") }
        assertEquals(listOf(4, 5, 1), task(me, 2).let { listOf(it["completedCount"], it["minCompletedCount"], it["taskState"]).map { e -> e.asInt } })
        assertEquals(-1, code(me, "User/GainTaskReward", "taskType=2"))
        data(me, "User/IncreaseAddFriendTaskCount", "likeRecordId=${records.last()}")
        assertEquals(2, task(me, 2)["taskState"].asInt)
        val start = diamonds(me)
        val friends = data(me, "User/GainTaskReward", "taskType=2").asJsonObject.also { assertEquals(3, it["taskState"].asInt) }["rewards"].asInt
        assertEquals(3, task(me, 2)["taskState"].asInt)
        assertEquals(-1, code(me, "User/GainTaskReward", "taskType=2"))
        val video = data(me, "User/GainTaskReward", "taskType=4").asJsonObject["rewards"].asInt
        val rate = data(me, "User/GainCommentAppReward").asInt
        assertEquals(0, data(me, "User/GainCommentAppReward").asInt)
        assertEquals(start + friends + video + rate, diamonds(me))
    }
}
