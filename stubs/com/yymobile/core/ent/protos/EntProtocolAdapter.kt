// Stand-in for the host's protocol base: a message named by its max and min type, which encodes
// its body into a ByteString (toString) or decodes it from one (unString).
package com.yymobile.core.ent.protos

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32

interface IEntProtocol {
    val maxType: Uint32
    val minType: Uint32

    fun toString(bs: ByteString?)

    fun unString(bs: ByteString?)
}

open class EntProtocolAdapter(override val maxType: Uint32, override val minType: Uint32) : IEntProtocol {
    override fun toString(bs: ByteString?) {
    }

    override fun unString(bs: ByteString?) {
    }
}
