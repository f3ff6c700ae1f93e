// Stand-in for the fans-club service behind the host's protocol channel. It answers every request
// type of the plug-in's protocol (max type 0x1B) from in-memory clubs that the host's example or a
// test sets up. Opening or renewing a club is a purchase: it answers unpaid (status 1, recharge)
// unless markPaid was called for that user.
package com.yymobile.core.ent

import android.util.Base64
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

class FansClubServiceStandIn {

    class Member(val uid: Long, var name: String, var avatar: String = "") {
        var intimacy = 0
        /** Seconds since the epoch. */
        var expire = 0L
        var wearsMedal = true
        /** Daily task id to its state: 1 to do, 2 done and claimable, 3 claimed. */
        val taskStatus = mutableMapOf<String, Int>()
        val level get() = 1 + intimacy / 100
    }

    class Club(val anchorId: Long, var name: String) {
        var nickName = ""
        var avatar = ""
        var price = 0
        var rank = 0
        var detailUrl = ""
        var intimateListUrl = ""
        var weekRankUrl = ""
        var guide = ""
        val members = mutableListOf<Member>()
        /** The daily tasks each member gets: maps of id, name, icon, reward, guide, btntext. */
        val tasks = mutableListOf<Map<String, String>>()
        /** The team's gift task (id, giftId, giftIcon, taskText, current, target, ...); empty for none. */
        val giftTask = mutableMapOf<String, String>()
        var weekendOpen = false
        var weekendTarget = 0
        var weekendIcon = ""
        val weekendSigned = mutableSetOf<Long>()
        var tips1 = ""
        var tips2 = ""

        val teamCurrent get() = members.sumOf { it.intimacy }
        val teamLevel get() = 1 + teamCurrent / 1000

        fun member(uid: Long) = members.firstOrNull { it.uid == uid }

        /** Members by intimacy, highest first. */
        fun ranked() = members.sortedByDescending { it.intimacy }
    }

    class Answer(val minType: Uint32, val body: ByteArray)

    val clubs = mutableMapOf<Long, Club>()
    private val paidUsers = mutableSetOf<Long>()
    /** The extend of each open or renew request, as the service's purchase log keeps it. */
    val openRequests = mutableListOf<Map<String, String>>()

    fun markPaid(uid: Long) {
        paidUsers.add(uid)
    }

    /** Status of [uid] in [club]: 0 not a member, 1 member, 2 expired. */
    private fun status(club: Club?, uid: Long): Int {
        val member = club?.member(uid) ?: return 0
        return if (member.expire > now()) 1 else 2
    }

    private fun now() = System.currentTimeMillis() / 1000

    private fun id(value: Uint32) = Integer.toUnsignedLong(value)

    fun answer(uid: Long, maxType: Uint32, minType: Uint32, body: ByteArray?): List<Answer> {
        if (maxType != 0x1B) return emptyList()
        val up = Unpack(body)
        return when (minType) {
            0x03 -> listOf(page(id(up.popUint32()), id(up.popUint32())))
            0x05 -> listOf(admin(uid, id(up.popUint32())))
            0x07 -> listOf(changeName(uid, id(up.popUint32()), up.popString()))
            0x0B -> openUp(uid, id(up.popUint32()), up.popUint32(), up.popUint32(), readMap(up))
            0x0D -> listOf(basic(id(up.popUint32()), id(up.popUint32())))
            0x0F -> listOf(anchorInfo(id(up.popUint32()), up.popUint32(), up.popUint32()))
            0x11 -> listOf(related(uid, id(up.popUint32())))
            0x13 -> listOf(medals(uid, up.popUint32(), up.popUint32()))
            0x15 -> listOf(optMedal(uid, id(up.popUint32()), up.popUint32()))
            0x19 -> listOf(signIn(id(up.popUint32()), id(up.popUint32()), readMap(up)))
            0x1B -> listOf(teamTask(id(up.popUint32())))
            0x1D -> listOf(members(id(up.popUint32()), id(up.popUint32()), up.popUint32()))
            0x1F -> listOf(intimacy(id(up.popUint32()), id(up.popUint32()), up.popString()))
            else -> emptyList()
        }
    }

    private fun readMap(up: Unpack) = mutableMapOf<String, String>().also {
        UnmarshalContainer.unmarshalMapStringString(up, it)
    }

    private fun Pack.map(map: Map<String, String>) = apply { MarshalContainer.marshalMapStringString(this, map) }

    private fun Pack.list(list: List<String>) = apply { MarshalContainer.marshalColString(this, list) }

    private fun Pack.maps(list: List<Map<String, String>>) = apply { MarshalContainer.marshalColMapStringString(this, list) }

    private fun anchorExtend(anchorId: Long) = mapOf("anchorId" to anchorId.toString())

    private fun page(userId: Long, anchorId: Long): Answer {
        val club = clubs[anchorId] ?: return Answer(0x04, Pack().push(1).push(0).map(mapOf()).map(mapOf()).list(listOf())
                .map(mapOf()).maps(listOf()).list(listOf()).map(mapOf()).map(anchorExtend(anchorId)).toBytes())
        val status = status(club, userId)
        val member = club.member(userId)
        val userInfo = if (member == null) mapOf() else mapOf("guide" to club.guide,
                "active" to ((member.expire - now()).coerceAtLeast(0) / 86400).toString(),
                "score" to member.intimacy.toString(), "goal" to (member.level * 100).toString(),
                "level" to member.level.toString(), "nextlevel" to (member.level + 1).toString(),
                "nickname" to member.name, "avatar" to member.avatar, "expire" to member.expire.toString())
        val tasks = if (status == 1) club.tasks.map { it + ("status" to (member!!.taskStatus[it["id"]] ?: 1).toString()) } else listOf()
        val moneyBtn = if (status == 1) mapOf() else mapOf("money" to club.price.toString(),
                "btntext" to (if (status == 2) "续费" else "开通"))
        val extend = anchorExtend(anchorId) + mapOf("teamLevel" to club.teamLevel.toString(),
                "teamNextLevel" to (club.teamLevel + 1).toString(), "teamCurrent" to club.teamCurrent.toString(),
                "teamNextTarget" to (club.teamLevel * 1000).toString())
        return Answer(0x04, Pack().push(0).push(status)
                .map(mapOf("detail" to club.detailUrl, "intimatelist" to club.intimateListUrl, "weekrank" to club.weekRankUrl))
                .map(mapOf("cnt" to club.members.size.toString(), "clubname" to club.name, "rank" to club.rank.toString(),
                        "nickname" to club.nickName, "avatar" to club.avatar))
                .list(club.ranked().take(3).map { it.avatar })
                .map(userInfo).maps(tasks).list(listOf()).map(moneyBtn).map(extend).toBytes())
    }

    private fun admin(uid: Long, anchorId: Long): Answer {
        val club = clubs[anchorId]
        val canChange = club != null && uid == anchorId
        return Answer(0x06, Pack().push(if (club == null) 1 else 0).push(club?.name ?: "").push(if (canChange) 1 else 0)
                .push(if (canChange) "修改团名" else "未满足条件").list(listOf()).map(anchorExtend(anchorId)).toBytes())
    }

    private fun changeName(uid: Long, anchorId: Long, name: String): Answer {
        val club = clubs[anchorId]
        val changed = club != null && uid == anchorId && name.isNotBlank()
        if (changed) club!!.name = name
        return Answer(0x08, Pack().push(if (changed) 0 else 1).push(if (changed) 0 else 1).push("修改团名")
                .push(if (changed) "修改成功" else "修改失败").map(anchorExtend(anchorId)).toBytes())
    }

    private fun openUp(uid: Long, anchorId: Long, months: Int, opt: Int, extend: Map<String, String>): List<Answer> {
        openRequests.add(extend)
        val club = clubs[anchorId]
        val rsp = { result: Int, msg: String, status: Int, member: Member? ->
            Answer(0x0C, Pack().push(result).push(msg).push(status).push(Uint32(member?.expire ?: 0L))
                    .push(club?.name ?: "").push(member?.level ?: 0).push(club?.name ?: "").push("").push(opt)
                    .map(anchorExtend(anchorId)).toBytes())
        }
        if (club == null || months <= 0) return listOf(rsp(1, "粉丝团不存在", 0, null))
        if (uid !in paidUsers) return listOf(rsp(0, "余额不足", 1, null))
        val member = club.member(uid) ?: Member(uid, "用户$uid").also { club.members.add(it) }
        member.expire = maxOf(member.expire, now()) + months * 30L * 86400
        val notice = Base64.encodeToString("${member.name} 加入了 ${club.name}".toByteArray(), Base64.NO_WRAP)
        return listOf(rsp(0, "", 0, member),
                Answer(0x17, Pack().push(notice).map(anchorExtend(anchorId)).toBytes()))
    }

    private fun basic(uid: Long, anchorId: Long): Answer {
        val club = clubs[anchorId]
        return Answer(0x0E, Pack().push(if (club == null) 1 else 0).push("").push(club?.members?.size ?: 0)
                .push(club?.name ?: "").push(club?.teamLevel ?: 0).push(status(club, uid))
                .map(anchorExtend(anchorId)).toBytes())
    }

    private fun record(member: Member, rank: Int) = mapOf("uid" to member.uid.toString(), "rank" to rank.toString(),
            "name" to member.name, "level" to member.level.toString(), "avatar" to member.avatar,
            "intimacy" to member.intimacy.toString())

    private fun anchorInfo(anchorId: Long, start: Int, limit: Int): Answer {
        val club = clubs[anchorId]
        val ranked = club?.ranked() ?: listOf()
        val page = ranked.withIndex().drop(start).take(limit).map { record(it.value, it.index + 1) }
        return Answer(0x10, Pack().push(if (club == null) 1 else 0).push("").push(if (start + limit >= ranked.size) 1 else 0)
                .maps(page).push(club?.nickName ?: "").push(club?.avatar ?: "").push(club?.rank ?: 0)
                .list(ranked.take(3).map { it.name }).push(club?.teamCurrent ?: 0).push(club?.name ?: "")
                .push(club?.name ?: "").push(ranked.size).map(mapOf()).map(anchorExtend(anchorId)).toBytes())
    }

    private fun related(uid: Long, anchorId: Long): Answer {
        val club = clubs[anchorId]
        val status = if (uid == anchorId) 20 else status(club, uid)
        val expiresSoon = status == 1 && club!!.member(uid)!!.expire - now() < 3 * 86400
        return Answer(0x12, Pack().push(if (club == null) 1 else 0).push("").push(status)
                .map(anchorExtend(anchorId) + ("isShowTips" to if (expiresSoon) "1" else "0")).toBytes())
    }

    private fun medals(uid: Long, start: Int, limit: Int): Answer {
        val medals = clubs.values.mapNotNull { club -> club.member(uid)?.let { club to it } }
        val page = medals.drop(start).take(limit).map { (club, member) ->
            mapOf("anchorId" to club.anchorId.toString(), "medal" to club.name, "level" to member.level.toString(),
                    "expire" to member.expire.toString(), "wear" to (if (member.wearsMedal) "1" else "0"))
        }
        return Answer(0x14, Pack().push(0).push("").push(if (start + limit >= medals.size) 1 else 0).push("")
                .maps(page).list(listOf()).map(mapOf()).toBytes())
    }

    private fun optMedal(uid: Long, anchorId: Long, opt: Int): Answer {
        val member = clubs[anchorId]?.member(uid)
        member?.wearsMedal = opt == 1
        return Answer(0x16, Pack().push(if (member == null) 1 else 0).push("").push(opt).map(anchorExtend(anchorId)).toBytes())
    }

    private fun signIn(uid: Long, anchorId: Long, extend: Map<String, String>): Answer {
        val club = clubs[anchorId]
        val member = club?.member(uid)
        val done = when {
            member == null -> false
            extend["type"] == "2" -> club!!.weekendOpen && club.weekendSigned.size < club.weekendTarget && club.weekendSigned.add(uid)
            (member.taskStatus["dailySignIn"] ?: 1) == 1 -> {
                member.taskStatus["dailySignIn"] = 3
                member.intimacy += extend["intimacy"]?.toIntOrNull() ?: 0
                true
            }
            else -> false
        }
        return Answer(0x1A, Pack().push(if (done) 0 else 1).map(anchorExtend(anchorId)).toBytes())
    }

    private fun teamTask(anchorId: Long): Answer {
        val club = clubs[anchorId] ?: return Answer(0x1C, Pack().push(1).push(0).map(mapOf()).map(mapOf()).map(mapOf()).toBytes())
        val giftDone = club.giftTask.isNotEmpty() && (club.giftTask["current"]?.toIntOrNull() ?: 0) >= (club.giftTask["target"]?.toIntOrNull() ?: 0)
        val weekendDone = club.weekendOpen && club.weekendSigned.size >= club.weekendTarget
        return Answer(0x1C, Pack().push(0).push(listOf(giftDone, weekendDone).count { it }).map(club.giftTask)
                .map(mapOf("isOpen" to (if (club.weekendOpen) "1" else "0"), "current" to club.weekendSigned.size.toString(),
                        "target" to club.weekendTarget.toString(), "icon" to club.weekendIcon))
                .map(mapOf("tips1" to club.tips1, "tips2" to club.tips2)).toBytes())
    }

    private fun members(uid: Long, anchorId: Long, start: Int): Answer {
        val club = clubs[anchorId]
        val ranked = club?.ranked() ?: listOf()
        val page = ranked.withIndex().drop(start).take(MEMBER_PAGE).map { record(it.value, it.index + 1) }
        return Answer(0x1E, Pack().push(if (club == null) 1 else 0).push("").push(if (start + MEMBER_PAGE >= ranked.size) 1 else 0)
                .push(club?.name ?: "").push(club?.name ?: "").map(mapOf()).maps(page).map(anchorExtend(anchorId)).toBytes())
    }

    private fun intimacy(uid: Long, anchorId: Long, taskId: String): Answer {
        val club = clubs[anchorId]
        val member = club?.member(uid)
        val claimed = member != null && member.taskStatus[taskId] == 2
        if (claimed) {
            member!!.taskStatus[taskId] = 3
            member.intimacy += club!!.tasks.firstOrNull { it["id"] == taskId }?.get("reward")?.toIntOrNull() ?: 0
        }
        return Answer(0x20, Pack().push(if (claimed) 0 else 1).push(member?.intimacy ?: 0)
                .map(mapOf("id" to taskId)).toBytes())
    }

    companion object {
        const val MEMBER_PAGE = 20
    }
}
