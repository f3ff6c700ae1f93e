// Stand-in for the host's protocol registry: the message class of each (max type, min type).
package com.yymobile.core.ent

import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.protos.IEntProtocol

object ProtosMapper {
    private val types = mutableMapOf<Pair<Uint32, Uint32>, Class<out IEntProtocol>>()

    @JvmStatic
    fun add(vararg protocols: Class<out IEntProtocol>) {
        for (type in protocols) {
            val sample = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            types[sample.maxType to sample.minType] = type
        }
    }

    /** A new, empty message of that type, or null when none is registered. */
    @JvmStatic
    fun create(maxType: Uint32, minType: Uint32): IEntProtocol? =
            types[maxType to minType]?.getDeclaredConstructor()?.apply { isAccessible = true }?.newInstance()
}
