/*
 * Describes the binary messages of the fan-club feature. Each class extends EntProtocolAdapter
 * with the shared max type MSG_MAX_TYPE_MEIPAI_FANCLUB and one min type from MsgMinType. Request
 * classes push their fields into a Pack in a fixed order and store the bytes in the ByteString
 * they are given. Response and notify classes read a ByteString back through Unpack in their own
 * fixed order. Nearly every message ends with a string-to-string map that carries extra keys
 * without changing the layout. registerProtocols passes all 28 classes to ProtosMapper in one
 * call.
 */
package com.yy.mobile.unionyyfansclub.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * Holds the type ids, the message classes and the registration call. It keeps no state of its own;
 * each message instance carries only its own fields.
 */
object FansClubProtocol {

    /**
     * Every message below uses this same max type, so one message differs from another only by its
     * min type.
     */
    object MsgMaxType {
        /**
         * 美拍粉丝团；
         */
        val MSG_MAX_TYPE_MEIPAI_FANCLUB = Uint32(0x1B)
    }

    /**
     * Min types come in pairs: a request takes an odd value and its response the next even value,
     * for example 0x03 and 0x04. Two values stand alone: 0x01 and 0x17 belong to decode-only
     * notifies. The values are not listed in numeric order (0x1D and 0x1E come before 0x19). Each
     * value goes to exactly one class below, so a new id must not reuse one already here.
     */
    object MsgMinType {
        /**
         * 美拍等级变更通知
         */
        val MOB_USER_LEVEL_UP_NOTIFY = Uint32(0x01)

        /**
         * 粉丝团 查询 主页请求
         */
        val MOB_USER_FANCLUB_PAGE_REQ = Uint32(0x03)
        /**
         * 粉丝团 查询 主页回复
         */
        val MOB_USER_FANCLUB_PAGE_RSP = Uint32(0x04)

        /**
         *  粉丝团 查询 管理界面请求
         */
        val MOB_FANCLUB_ADMIN_REQ = Uint32(0x05)
        /**
         *  粉丝团 查询 管理界面回复
         */
        val MOB_FANCLUB_ADMIN_RSP = Uint32(0x06)

        /**
         * 粉丝团 更改名称请求
         */
        val MOB_FANCLUB_CHANGE_NAME_REQ = Uint32(0x07)
        /**
         * 粉丝团 更改名称回复
         */
        val MOB_FANCLUB_CHANGE_NAME_RSP = Uint32(0x08)

        /**
         * 粉丝团 开通粉丝团
         */
        val MOB_OPEN_UP_FANCLUB_REQ = Uint32(0x0B)
        /**
         * Response to 0x0B, decoded by PMpOpenUpFanClubRsp.
         */
        val MOB_OPEN_UP_FANCLUB_RSP = Uint32(0x0C)

        /**
         * 粉丝团 查询主播的粉丝团基本信息（用于开通粉丝团前的判定）
         */
        val MOB_ANCHOR_FANCLUB_BASIC_REQ = Uint32(0x0D)

        /**
         * Response to 0x0D, decoded by PMpAnchorFanClubBasicRsp.
         */
        val MOB_ANCHOR_FANCLUB_BASIC_RSP = Uint32(0x0E)

        /**
         * 粉丝团 查询主播粉丝团信息(用于用户中心展示，包括异常数据情况下的降级处理)
         */
        val MOB_QRY_ACNHOR_FANCLUB_INFO_REQ = Uint32(0x0F)

        /**
         * Response to 0x0F, decoded by PMpAnchorFanClubInfoRsp.
         */
        val MOB_QRY_ACNHOR_FANCLUB_INFO_RSP = Uint32(0x10)
        /**
         * 用户粉丝团情况查询请求
         * （查询当前用户对当前主播的粉丝团状态，包括是否粉丝团/时间/荣誉等）
         */
        val MOB_QRY_USER_ACNHOR_RELATED_REQ = Uint32(0x11)
        /**
         * Response to 0x11, decoded by PMpQryFanClubRelatdRsp, whose status holds the codes listed
         * on that class.
         */
        val MOB_QRY_USER_ACNHOR_RELATED_RSP = Uint32(0x12)

        /**
         *  查询用户勋章信息 PMpQryUserMedalsReq
         *  粉丝团 查询勋章
         */
        val MOB_USER_QUERY_MEDALS_REQ = Uint32(0x13)
        /**
         * Response to 0x13, decoded by PMpQryUserMedalsRsp.
         */
        val MOB_USER_QUERY_MEDALS_RSP = Uint32(0x14)

        /**
         *  用户操作粉丝团请求 （设置勋章佩戴或者屏蔽）
         *  粉丝团 操作勋章
         */
        val MOB_USER_QUERY_OPT_MEDALS_REQ = Uint32(0x15)
        /**
         * Response to 0x15, decoded by PMpOptUserMedalsRsp.
         */
        val MOB_USER_QUERY_OPT_MEDALS_RSP = Uint32(0x16)

        /**
         * 用户开通粉丝团通知事件
         */
        val MOB_USER_OPEN_UP_NOTIRY = Uint32(0x17)

        /**
         * 获取粉丝团成员列表 req
         */
        val MOB_FANCLUB_MEMBER_REQ = Uint32(0x1D)
        /**
         * 获取粉丝团成员列表 rsp
         */
        val MOB_FANCLUB_MEMBER_RSP = Uint32(0x1E)

        /**
         * 团签到 req
         */
        val MOB_FANCLUB_SIGNIN_REQ = Uint32(0x19)
        /**
         * 团签到 rsp
         */
        val MOB_FANCLUB_SIGNIN_RSP = Uint32(0x1A)

        /**
         * 团任务详情
         */
        val MOB_FANCLUB_TEAM_TASK_REQ = Uint32(0x1B)
        /**
         * Response to 0x1B. This min value equals the max type's value 0x1B, but the two are given
         * to the adapter as separate constructor arguments.
         */
        val MOB_FANCLUB_TEAM_TASK_RSP = Uint32(0x1C)

        /**
         * 团内亲密度
         */
        val MOB_FANCLUB_INTIMACY_REQ = Uint32(0x1F)
        /**
         * Response to 0x1F, decoded by FansclubInitmacyRsp into a result and a score.
         */
        val MOB_FANCLUB_INTIMACY_RSP = Uint32(0x20)
    }

    /**
     * A notify that overrides unString but not toString(bs), and no other class shares its min
     * type. Its payload order is uid, level, msg, then the extend map.
     */
    internal class PMobUserLevelUpNotify : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_LEVEL_UP_NOTIFY) {
        var uid: Uint32 = Uint32(0)            //用户ID
        var level: Uint32 = Uint32(0)            //提升等级
        var msg: String = ""                        // 提示消息内容
        // 1 - 用户等级升级 消息内容；2 - 用户爵位提升 消息内容
        var extend: Map<String, String> = mutableMapOf() // 扩展内容

        /**
         * Reads the payload from the start of bs's bytes. Each pop consumes the next value, so the
         * order of these lines is the wire order and must stay in step with the sender.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            uid = up.popUint32()
            level = up.popUint32()
            msg = up.popString()
            // The helper's return value is not assigned, so it fills the map object created at
            // construction. The field must still hold a mutable map when this runs.
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        /**
         * Readable dump for logging only; encoding goes through the toString(bs) overload that
         * request classes override.
         */
        override fun toString(): String {
            return "PMobUserLevelUpNotify(uid=$uid, level=$level, msg='$msg', extend=$extend)"
        }
    }

    /**
     * Request carrying the viewer's id and the anchor's id, encoded as userid, anchorId, then
     * extend; PMpUserFanClubPageRsp answers it.
     */
    internal class PMpUserFanClubPageReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_FANCLUB_PAGE_REQ) {
        var userid: Uint32 = Uint32(0)
        var anchorId: Uint32 = Uint32(0)
        var extend: Map<String, String> = mutableMapOf()

        /**
         * This overload encodes rather than formats: it pushes each field into a Pack in order,
         * and the finished bytes replace bs's content. When bs is null, the packed bytes are
         * dropped without any error, so callers must pass a real ByteString.
         */
        override fun toString(bs: ByteString?) {
            // A fresh Pack on every call means the bytes come from this call alone; an earlier
            // encode of the same object leaves nothing behind.
            val pk = Pack()
            pk.push(userid)
            pk.push(anchorId)
            MarshalContainer.marshalMapStringString(pk, extend)
            // setBytes runs after all pushes, so bs receives the payload only once it is complete.
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "PMpUserFanClubPageReq(userid=$userid, anchorId=$anchorId, extend=$extend)"
        }
    }

    /**
     * The largest reply here: two numbers followed by a chain of maps and lists, whose wire order
     * is fixed by unString below.
     */
    internal class PMpUserFanClubPageRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_FANCLUB_PAGE_RSP) {
        var result: Uint32 = Uint32(0)         // 结果。
        var status: Uint32 = Uint32(0)                    /*
	                                   * 用户的当前粉丝团状态
	                                   * 0 - 具备开通资格 对应按钮$vip_purple_open$
	                                   * 1 - 具备开通资格 对应按钮$vip_blue_enjoy$
	                                   * 2 - 具备开通资格 对应按钮$become_vip_purple$
	                                   * 3 - 具备开通资格 对应按钮$become_vip_open$
	                                   * 4 - 具备开通资格 对应按钮$ant_fansclub_send_message$
	                                   * 5 - 具备开通资格 对应按钮$vip_blue_enjoy_tip_justin$
	                                   * 6 - 具备开通资格 对应按钮$fansclub_usernotclub_notes$
	                                   * 20 - 当前用户是主播 首页不展示粉丝团入口
	                                   */
        var detailPageUrls: Map<String, String> = mutableMapOf()             // fansclub_detail_page 数据
        var clubInfo: Map<String, String> = mutableMapOf()                /*
	                                   * 当前主播的粉丝团信息
	                                   * {
	                                   * 	"count" -> 粉丝总数
	                                   * 	"clubname" -> 粉丝团名称
	                                   * 	"detailpage" -> 1/0   # 1 可以显示 2 不可以显示
	                                   * 	"midpage" -> 1/0   # 1 可以显示 2 不可以显示
	                                   * }
	                                   */
        var leaders: MutableList<String> = mutableListOf()                         // 团长
        var userInfo: Map<String, String> = mutableMapOf()                /*
	                                   * 当前用户的粉丝团信息
	                                   * 参见 PMpAnchorFanClubInfoRsp
	                                   */
        var taskInfo: MutableList<Map<String, String>> = mutableListOf()
        var tips: MutableList<String> = mutableListOf()                        // 提示信息 用于展示滚动信息
        var moneybtn: Map<String, String> = mutableMapOf()                // $fansclub_open$ 数据,
        var extend: Map<String, String> = mutableMapOf() // 扩展内容

        /**
         * Decode order is result, status, detailPageUrls, clubInfo, leaders, userInfo, taskInfo,
         * tips, moneybtn, extend.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            status = up.popUint32()
            // detailPageUrls, clubInfo, userInfo, moneybtn and extend share one map type. Swapping
            // two of these calls still compiles but puts each map's contents in the wrong field.
            UnmarshalContainer.unmarshalMapStringString(up, detailPageUrls)
            UnmarshalContainer.unmarshalMapStringString(up, clubInfo)
            UnmarshalContainer.unmarshalColString(up, leaders)
            UnmarshalContainer.unmarshalMapStringString(up, userInfo)
            // Reads a collection of maps into taskInfo, one map per element, in the order
            // received.
            UnmarshalContainer.unmarshalColMapStringString(up, taskInfo)
            UnmarshalContainer.unmarshalColString(up, tips)
            UnmarshalContainer.unmarshalMapStringString(up, moneybtn)
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpUserFanClubPageRsp(result=$result, status=$status, detailPageUrls=$detailPageUrls, " +
                    "clubInfo=$clubInfo, leaders=$leaders, userInfo=$userInfo, taskInfo=$taskInfo, tips=$tips, " +
                    "moneybtn=$moneybtn, extend=$extend)"
        }

    }

    /**
     * Asks for the admin view of one anchor's club. The payload is anchorid then extend, and
     * PMpFanClubAdminRsp answers it.
     */
    internal class PMpFanClubAdminReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_ADMIN_REQ) {
        var anchorid: Uint32 = Uint32(0)
        var extend: Map<String, String> = mutableMapOf()

        /**
         * Pushes anchorid and then the extend map into a new Pack before handing the bytes to bs.
         */
        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(anchorid)
            MarshalContainer.marshalMapStringString(pk, extend)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "PMpFanClubAdminReq(anchorid=$anchorid, extend=$extend)"
        }
    }

    /**
     * Reply to the admin view. btntext and tips carry the display text that goes with status.
     */
    internal class PMpFanClubAdminRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_ADMIN_RSP) {
        var result: Uint32 = Uint32(0)    //结果
        var name: String = ""                    // 粉丝团名称
        var status: Uint32 = Uint32(0)        /*
		                                    * 0 - 按钮将显示"未满足条件"灰色
		                                    * 1 - 满足条件
		                                    * 按钮文案 fansclub_changname_button
		                                    */
        var btntext: String = ""                // 状态对应的按钮文案
        var tips: MutableList<String> = mutableListOf()            // 显示信息
        var extend: Map<String, String> = mutableMapOf() // 扩展内容

        /**
         * Strings and numbers alternate here (result, name, status, btntext). A missing or extra
         * pop shifts every later value into the wrong field.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            name = up.popString()
            status = up.popUint32()
            btntext = up.popString()
            UnmarshalContainer.unmarshalColString(up, tips)
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpFanClubAdminRsp(result=$result, name='$name', status=$status, btntext='$btntext', " +
                    "tips=$tips, extend=$extend)"
        }

    }

    /**
     * Rename request carrying the anchor and the new club name; PMpFanClubChangeNameRsp is the
     * reply.
     */
    internal class PMpFanClubChangeNameReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_CHANGE_NAME_REQ) {
        var anchorUid: Uint32 = Uint32(0)
        var name: String = ""
        var extend: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(anchorUid)
            // name is pushed as a string between the two other fields, giving the order anchorUid,
            // name, extend.
            pk.push(name)
            MarshalContainer.marshalMapStringString(pk, extend)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "PMpFanClubChangeNameReq(anchorUid=$anchorUid, name='$name', extend=$extend)"
        }

    }

    /**
     * Rename reply: two numbers, then two strings, then the map.
     */
    internal class PMpFanClubChangeNameRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_CHANGE_NAME_RSP) {
        var result: Uint32 = Uint32(0)        //结果
        var status: Uint32 = Uint32(0)        //错误码
        var btntext: String = ""            // 按钮文案
        var tip: String = ""                    // 成功/失败 提示
        var extend: Map<String, String> = mutableMapOf() // 扩展内容

        /**
         * Decode order is result, status, btntext, tip, extend.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            status = up.popUint32()
            btntext = up.popString()
            tip = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpFanClubChangeNameRsp(result=$result, status=$status, btntext='$btntext', tip='$tip', " +
                    "extend=$extend)"
        }

    }

    /**
     * Open request for one anchor's club for a number of months. opt is the refresh flag described
     * on it.
     */
    internal class PMpOpenUpFanClubReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_OPEN_UP_FANCLUB_REQ) {
        var anchorid: Uint32 = Uint32(0)        // 主播UID
        var months: Uint32 = Uint32(0)       // 购买的月数
        var opt: Uint32 = Uint32(0)          /*
                                     * 选项 1
                                     * 预留强刷相关
                                     * 0 默认不强刷
                                     * 1 强刷
                                     */
        var extend: Map<String, String> = mutableMapOf() // 扩展内容

        /**
         * Pushes anchorid, months and opt as three numbers, then the extend map.
         */
        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(anchorid)
            pk.push(months)
            pk.push(opt)
            MarshalContainer.marshalMapStringString(pk, extend)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "PMpOpenUpFanClubReq(anchorid=$anchorid, months=$months, opt=$opt, extend=$extend)"
        }
    }

    /**
     * Reply to the open request. Nine single values come before the map, and several share a type,
     * so order is the only thing that tells them apart.
     */
    internal class PMpOpenUpFanClubRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_OPEN_UP_FANCLUB_RSP) {
        var result: Uint32 = Uint32(0)    //结果
        var retmsg: String = ""             //描述
        var status: Uint32 = Uint32(0)            //用户当前亲密度
        var expire: Uint32 = Uint32(0)            //到期时间戳 开通粉丝团发送通知时 使用
        var medal: String = ""                //勋章
        var level: Uint32 = Uint32(0)                //等级
        var clubname: String = ""                // 团名称
        var url: String = ""
        var opt: Uint32 = Uint32(0)           // 附加flag 由call_id 传入
        var extend: Map<String, String> = mutableMapOf() // 扩展内容

        /**
         * Decode order is result, retmsg, status, expire, medal, level, clubname, url, opt, then
         * extend.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            status = up.popUint32()
            expire = up.popUint32()
            medal = up.popString()
            level = up.popUint32()
            clubname = up.popString()
            url = up.popString()
            // opt is the last single value on the wire. A new field must be read at the point
            // where the sender writes it, not wherever it fits in the class.
            opt = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpOpenUpFanClubRsp(result=$result, retmsg='$retmsg', status=$status, expire=$expire, " +
                    "medal='$medal', level=$level, clubname='$clubname', extend=$extend)"
        }

    }

    /**
     * Pre-open check request. The payload is uid, anchorid, then extend.
     */
    internal class PMpAnchorFanClubBasicReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_ANCHOR_FANCLUB_BASIC_REQ) {
        var uid: Uint32 = Uint32(0)
        var anchorid: Uint32 = Uint32(0)
        var extend: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(uid)
            pk.push(anchorid)
            MarshalContainer.marshalMapStringString(pk, extend)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "PMpAnchorFanClubBasicReq(uid=$uid, anchorid=$anchorid, extend=$extend)"
        }
    }

    /**
     * Declared without internal, unlike most message classes here, so code outside this module can
     * use it.
     */
    class PMpAnchorFanClubBasicRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_ANCHOR_FANCLUB_BASIC_RSP) {
        var result: Uint32 = Uint32(0)    //结果
        var retmsg: String = ""             //描述
        var members: Uint32 = Uint32(0)              //团员数量
        var clubname: String = ""           //团名称
        var status: Uint32 = Uint32(0)              //团状态 0 待选长 1 正常 2 过期 3 提醒过期
        var level: Uint32 = Uint32(0)               //团等级
        var extends: Map<String, String> = mutableMapOf() // 拓展字段

        /**
         * Reads result, retmsg, members, clubname, level, status, then the extends map.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            members = up.popUint32()
            clubname = up.popString()
            // level is read before status on the wire, even though status is declared first; keep
            // this order when editing.
            level = up.popUint32()
            status = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "PMpAnchorFanClubBasicRsp(result=$result, retmsg='$retmsg', members=$members, " +
                    "clubname='$clubname', status=$status, level=$level, extends=$extends)"
        }

    }

    /**
     * 查询主播粉丝团信息（包括粉丝排行）
     */
    internal class PMpAnchorFanClubInfoReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB,
            MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_REQ) {
        /**
         * anchorid selects the club. start and limit page through the fan ranking; for example,
         * start 20 with limit 10 asks for up to 10 entries beginning at position 20.
         */
        var anchorid: Uint32 = Uint32(0)
        var start: Uint32 = Uint32(0)    //粉丝排行起始值
        var limit: Uint32 = Uint32(0)           //粉丝排行请求数量
        var extend: Map<String, String> = mutableMapOf() // 拓展字段

        /**
         * Pushes anchorid, start and limit, then the extend map.
         */
        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(anchorid)
            pk.push(start)
            pk.push(limit)
            MarshalContainer.marshalMapStringString(pk, extend)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "PMpAnchorFanClubInfoReq(anchorid=$anchorid, start=$start, limit=$limit, extend=$extend)"
        }
    }

    /**
     * Ranking reply. end marks the paging state of records, and the remaining fields describe the
     * anchor and the club.
     */
    internal class PMpAnchorFanClubInfoRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_RSP) {
        var result: Uint32 = Uint32(0)    //结果
        var retmsg: String = ""             //描述
        var end: Uint32 = Uint32(0)        //结束flag
        var records: MutableList<Map<String, String>> = mutableListOf() // 粉丝排行信息
        var nickName: String = ""              //主播昵称
        var avatar: String = ""                //主播头像
        var ranking: Uint32 = Uint32(0)               //主播排名
        var topusers: MutableList<String> = mutableListOf()                    //top3排行信息
        var finished: Uint32 = Uint32(0)            //当前等级已达成值
        var medal: String = ""                //当前等级勋章
        var clubName: String = ""                //当前团等级对应名称
        var members: Uint32 = Uint32(0)            //团内人数
        var urls: Map<String, String> = mutableMapOf() // 跳转url 信息 （包括 团名称修改勋章预览等）
        var extend: Map<String, String> = mutableMapOf() // 拓展字段

        /**
         * Decode order is result, retmsg, end, records, nickName, avatar, ranking, topusers,
         * finished, medal, clubName, members, urls, extend.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            end = up.popUint32()
            // records becomes a list holding one map per ranked fan, in wire order.
            UnmarshalContainer.unmarshalColMapStringString(up, records)
            nickName = up.popString()
            avatar = up.popString()
            ranking = up.popUint32()
            // topusers is read as a plain list of strings, not of maps, so its entries carry no
            // keys.
            UnmarshalContainer.unmarshalColString(up, topusers)
            finished = up.popUint32()
            medal = up.popString()
            clubName = up.popString()
            members = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, urls)
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpAnchorFanClubInfoRsp(result=$result, retmsg='$retmsg', end=$end, records=$records, " +
                    "nickName='$nickName', avatar='$avatar', ranking=$ranking, topusers=$topusers, " +
                    "finished=$finished, medal='$medal', clubName='$clubName', members=$members, " +
                    "extend=$extend, urls=$urls)"
        }
    }

    /**
     * Asks for the current user's standing toward one anchor. Only anchorid and extend are sent,
     * and the payload has no user id.
     */
    internal class PMpQryFanClubRelatdReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_REQ) {
        var anchorid: Uint32 = Uint32(0)
        var extend: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(anchorid)
            MarshalContainer.marshalMapStringString(pk, extend)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "PMpQryFanClubRelatdReq(anchorid=$anchorid, extend=$extend)"
        }

    }

    /**
     * Reply whose status takes one of the codes listed on it, next to the result, the message and
     * a map.
     */
    internal class PMpQryFanClubRelatdRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var status: Uint32 = Uint32(0)                /* : 0 – 满足粉丝团加入条件
			 * 1 -- 已经是紫V用户。-- 严格意义上属于开通/续费过程中，杜撰状态
			 * 2 -- 非紫V ，且暂时无可展示的帮助信息（无开通入口）
			 * 3 -- 非紫V ，同时有帮助/建议等信息（无开通入口,文案说明：用户身份还不足以成为粉丝，去开通紫v&//vip_purple_notes$ ）
			 * 4 -- 非紫V ，同时有帮助/建议等信息（有开通入口 ，文案说明：用户身份还不足以成为粉丝，去开通紫v&//vip_purple_notes$ ）
			 * 5 -- 非紫V ，同时有帮助/建议等信息（无开通入口,文案说明：用户身份还不足以成为粉丝，去开通紫v&//vip_purple_notes_tip_justin$ ）
			 * 6 -- 非紫V ，同时无帮助/建议等信息（有入口）
			 * 7 -- 被屏蔽，包括其他团/风控等
			 * 20 -- 主播本人，不展示
			 * 7,8,9,10,11,12,13 根据状态取clubInfo 的  RelatedInfo里面extends去渲染页面
			 * 7 状态 先不同时显示
			 * 8-13 状态 可同时显示
			 */
        var extends: Map<String, String> = mutableMapOf() // 拓展字段

        /**
         * Reads result, retmsg, status, then the extends map.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            status = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "PMpQryFanClubRelatdRsp(result=$result, retmsg='$retmsg', status=$status, extends=$extends)"
        }

    }

    /**
     * 查询用户勋章信息
     */
    internal class PMpQryUserMedalsReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB,
            MsgMinType.MOB_USER_QUERY_MEDALS_REQ) {
        /**
         * Medal listing request. Its only values are the paging pair start and limit; it has no
         * user or anchor field.
         */
        var start: Uint32 = Uint32(0)
        var limit: Uint32 = Uint32(0)
        var extends: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            // The adapter's own toString(bs) runs first. Whatever it does with bs, the setBytes
            // below runs later, so its bytes are the ones that remain.
            super.toString(bs)
            val pk = Pack()
            pk.push(start)
            pk.push(limit)
            MarshalContainer.marshalMapStringString(pk, extends)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "PMpQryUserMedalsReq(start=$start, limit=$limit, extends=$extends)"
        }
    }

    /**
     * Medal listing reply. end marks paging, help and tips are text, and medals holds one map per
     * medal.
     */
    internal class PMpQryUserMedalsRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_MEDALS_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var end: Uint32 = Uint32(0)
        var help: String = ""
        var medals: MutableList<Map<String, String>> = mutableListOf()
        var tips: MutableList<String> = mutableListOf()
        var extends: Map<String, String> = mutableMapOf()

        /**
         * Decode order is result, retmsg, end, help, medals, tips, extends.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            end = up.popUint32()
            help = up.popString()
            UnmarshalContainer.unmarshalColMapStringString(up, medals)
            UnmarshalContainer.unmarshalColString(up, tips)
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "PMpQryUserMedalsRsp(result=$result, retmsg='$retmsg', end=$end, help='$help', medals=$medals, " +
                    "tips=$tips, extends=$extends)"
        }


    }

    /**
     * 操作用户勋章信息
     */
    internal class PMpOptUserMedalsReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB,
            MsgMinType.MOB_USER_QUERY_OPT_MEDALS_REQ) {
        /**
         * Medal operation request. opt selects the action, which the min type's note describes as
         * wearing or hiding a medal.
         */
        var anchorId: Uint32 = Uint32(0)
        var opt: Uint32 = Uint32(0)
        var extends: Map<String, String> = mutableMapOf()

        /**
         * Pushes anchorId, then opt, then the extends map.
         */
        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(anchorId)
            pk.push(opt)
            MarshalContainer.marshalMapStringString(pk, extends)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "PMpOptUserMedalsReq(anchorId=$anchorId, opt=$opt, extends=$extends)"
        }
    }

    /**
     * Reply to the medal operation. opt is read back between retmsg and extends.
     */
    internal class PMpOptUserMedalsRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_OPT_MEDALS_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var opt: Uint32 = Uint32(0)
        var extends: Map<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            opt = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "PMpOptUserMedalsRsp(result=$result, retmsg='$retmsg', extends=$extends)"
        }
    }

    /**
     * 用户开通粉丝团通知事件
     */
    internal class PMobUserOpenUpNotify : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_OPEN_UP_NOTIRY) {
        /**
         * The open notify's payload is only msg followed by the extend map.
         */
        var msg: String = ""
        var extend: Map<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            msg = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMobUserOpenUpNotify(msg='$msg', extend=$extend)"
        }
    }

    /**
     * Member list request. start pages through the list, and no limit is sent.
     */
    internal class FanClubMemberReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_MEMBER_REQ) {
        var uid: Uint32 = Uint32(0) //当前用户UID
        var anchorid: Uint32 = Uint32(0)
        var start: Uint32 = Uint32(0)
        var extends: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            // As in the medal request, the base call runs before the payload is packed and set on
            // bs.
            super.toString(bs)
            val pk = Pack()
            pk.push(uid)
            pk.push(anchorid)
            pk.push(start)
            MarshalContainer.marshalMapStringString(pk, extends)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "FanClubMemberReq(uid=$uid, anchorid='$anchorid', extends=$extends)"
        }
    }

    /**
     * Member list reply. end marks paging, userinfo is a single map, and records is a list of
     * maps.
     */
    internal class FanClubMemberRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_MEMBER_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var end: Uint32 = Uint32(0)
        var medal: String = "" // 该团成员可选的当前粉丝团勋章（与该用户的现实勋章）
        var clubname: String = ""
        var userinfo: Map<String, String> = mutableMapOf() //anchor_sub_imgs: 主播牌子 | sub 是副播   | member 是成员
        var records: MutableList<Map<String, String>> = mutableListOf()
        var extends: Map<String, String> = mutableMapOf()

        /**
         * Reads result, retmsg, end, medal and clubname, then userinfo, records and extends.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            end = up.popUint32()
            medal = up.popString()
            clubname = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, userinfo)
            UnmarshalContainer.unmarshalColMapStringString(up, records)
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "FanClubMemberRspEvent(result=$result, retmsg='$retmsg', end=$end, clubname='$clubname'," +
                    " records=$records)"
        }
    }

    /**
     * Sign-in request for one user and one anchor.
     */
    internal class FansclubSignInReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_SIGNIN_REQ) {
        var uid: Uint32 = Uint32(0)
        var anchorUid: Uint32 = Uint32(0)
        var extends: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            // The base toString(bs) runs first; the pushes of uid, anchorUid and extends follow,
            // and setBytes comes last.
            super.toString(bs)
            val pk = Pack()
            pk.push(uid)
            pk.push(anchorUid)
            MarshalContainer.marshalMapStringString(pk, extends)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "FansclubSignInReq(uid=$uid, anchorUid=$anchorUid, extends=$extends)"
        }
    }

    /**
     * Public sign-in reply holding only a result and a map.
     */
    class FansclubSignInRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_SIGNIN_RSP) {
        /**
         * Starts at Uint32(-1) rather than 0, unlike the other results here, so a result of 0 is
         * not the untouched default.
         */
        var result: Uint32 = Uint32(-1)
        var extends: Map<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            // The adapter's unString runs first. The Unpack below is built again from bs's bytes,
            // so this class reads the payload from its start whatever the base call did.
            super.unString(bs)
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "FansclubSignInRsp(result=$result, extends=$extends)"
        }
    }

    /**
     * Team-task request; only anchorUid and extends are sent.
     */
    internal class FansclubTeamTaskReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_TEAM_TASK_REQ) {
        var anchorUid: Uint32 = Uint32(0)
        var extends: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            // Calls the base encoder first, like the sign-in request, then packs anchorUid and
            // extends.
            super.toString(bs)
            val pk = Pack()
            pk.push(anchorUid)
            MarshalContainer.marshalMapStringString(pk, extends)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "FansclubTeamTaskReq(anchorUid=$anchorUid, extends=$extends)"
        }
    }

    /**
     * Team-task reply. finishTask is a number, and the gift task, the sign-in task and the extra
     * data each arrive as their own map.
     */
    class FansclubTeamTaskRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_TEAM_TASK_RSP) {
        var result: Uint32 = Uint32(0)
        var finishTask: Uint32 = Uint32(0)
        var giftTaskInfo: Map<String, String> = mutableMapOf()
        var signInTaskInfo: Map<String, String> = mutableMapOf()
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Maps are read in the order giftTaskInfo, signInTaskInfo, extendInfo. All three share a
         * type, so a swapped line still compiles.
         */
        override fun unString(bs: ByteString?) {
            super.unString(bs)
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            finishTask = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, giftTaskInfo)
            UnmarshalContainer.unmarshalMapStringString(up, signInTaskInfo)
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }

        override fun toString(): String {
            return "FansclubTeamTaskRsp(result=$result, finishTask=$finishTask, giftTaskInfo=$giftTaskInfo, " +
                    "signInTaskInfo=$signInTaskInfo, extendInfo=$extendInfo)"
        }
    }


    /**
     * Intimacy request: two numeric ids and the string taskId, pushed in that order before
     * extends.
     */
    internal class FansclubInitmacyReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_INTIMACY_REQ) {
        var uid: Uint32 = Uint32(0)
        var anchorUid: Uint32 = Uint32(0)
        var taskId: String = ""
        var extends: Map<String, String> = mutableMapOf()

        /**
         * This request does not call the base toString(bs) before packing, unlike the sign-in and
         * team-task requests.
         */
        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(uid)
            pk.push(anchorUid)
            pk.push(taskId)
            MarshalContainer.marshalMapStringString(pk, extends)
            bs?.setBytes(pk.toBytes())
        }

        override fun toString(): String {
            return "FansclubInitmacy(uid=$uid, anchorUid=$anchorUid, taskId='$taskId', extends=$extends)"
        }
    }

    /**
     * Intimacy reply with a result and a score.
     */
    class FansclubInitmacyRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_INTIMACY_RSP) {
        var result: Uint32 = Uint32(0)
        var score: Uint32 = Uint32(0)
        var extends: Map<String, String> = mutableMapOf()

        /**
         * After the base unString, reads result, score, then extends from a fresh Unpack.
         */
        override fun unString(bs: ByteString?) {
            super.unString(bs)
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            score = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "FansclubInitmacyRsp(result=$result, score=$score, extends=$extends)"
        }
    }

    //注册协议
    fun registerProtocols() {
        // Adds all 28 message classes in one call, one for each min type. A new message class gets
        // no entry unless it is added to this list.
        ProtosMapper.add(
                PMobUserLevelUpNotify::class.java,
                PMpUserFanClubPageReq::class.java,
                PMpUserFanClubPageRsp::class.java,
                PMpFanClubAdminReq::class.java,
                PMpFanClubAdminRsp::class.java,
                PMpFanClubChangeNameReq::class.java,
                PMpFanClubChangeNameRsp::class.java,
                PMpOpenUpFanClubReq::class.java,
                PMpOpenUpFanClubRsp::class.java,
                PMpAnchorFanClubBasicReq::class.java,
                PMpAnchorFanClubBasicRsp::class.java,
                PMpAnchorFanClubInfoReq::class.java,
                PMpAnchorFanClubInfoRsp::class.java,
                PMpQryFanClubRelatdReq::class.java,
                PMpQryFanClubRelatdRsp::class.java,
                PMpQryUserMedalsReq::class.java,
                PMpQryUserMedalsRsp::class.java,
                PMpOptUserMedalsReq::class.java,
                PMpOptUserMedalsRsp::class.java,
                PMobUserOpenUpNotify::class.java,
                FanClubMemberReq::class.java,
                FanClubMemberRsp::class.java,
                FansclubSignInReq::class.java,
                FansclubSignInRsp::class.java,
                FansclubTeamTaskReq::class.java,
                FansclubTeamTaskRsp::class.java,
                FansclubInitmacyReq::class.java,
                FansclubInitmacyRsp::class.java
        )
    }
}
