// Stand-in for the host's protocol channel. send encodes a request and hands it, with the logged-in
// uid as the host's session would, to the fans-club service stand-in; each answer is decoded by
// ProtosMapper and broadcast as IEntClient_onReceive_EventArgs on the main looper, as the host's
// network thread hands it over.
package com.yymobile.core.ent

import android.os.Handler
import android.os.Looper
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.yyprotocol.core.ByteString
import com.yymobile.core.ent.protos.IEntProtocol

interface IEntCore {
    fun send(protocol: IEntProtocol)
}

class EntCoreStandIn : IEntCore {
    val service = FansClubServiceStandIn()

    override fun send(protocol: IEntProtocol) {
        val body = ByteString()
        protocol.toString(body)
        val uid = LoginUtil.getUid()
        Handler(Looper.getMainLooper()).post {
            for (answer in service.answer(uid, protocol.maxType, protocol.minType, body.bytes)) {
                val decoded = ProtosMapper.create(protocol.maxType, answer.minType) ?: continue
                decoded.unString(ByteString(answer.body))
                RxBus.getDefault().post(IEntClient_onReceive_EventArgs(decoded))
            }
        }
    }
}
