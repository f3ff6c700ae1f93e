// Stand-in for the host's protocol library: a little-endian codec. A Uint32 travels as 4 bytes, a
// String as a 2-byte length and its UTF-8 bytes, a collection or map as a 4-byte count and its items.
package com.yy.mobile.yyprotocol.core

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

typealias Uint32 = Int

fun Uint32(value: Int): Uint32 = value

fun Uint32(value: Long): Uint32 = value.toInt()

class Pack {
    private val out = ByteArrayOutputStream()

    fun push(value: Uint32): Pack {
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array())
        return this
    }

    fun push(value: String): Pack {
        val bytes = value.toByteArray(Charsets.UTF_8)
        out.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(bytes.size.toShort()).array())
        out.write(bytes)
        return this
    }

    fun toBytes(): ByteArray = out.toByteArray()
}

class Unpack(bytes: ByteArray?) {
    private val buffer = ByteBuffer.wrap(bytes ?: ByteArray(0)).order(ByteOrder.LITTLE_ENDIAN)

    fun popUint32(): Uint32 = buffer.int

    fun popString(): String {
        val bytes = ByteArray(buffer.short.toInt() and 0xFFFF)
        buffer.get(bytes)
        return String(bytes, Charsets.UTF_8)
    }
}

object MarshalContainer {
    @JvmStatic
    fun marshalMapStringString(pack: Pack, map: Map<String, String>) {
        pack.push(map.size)
        map.forEach { (key, value) -> pack.push(key).push(value) }
    }

    @JvmStatic
    fun marshalColString(pack: Pack, list: List<String>) {
        pack.push(list.size)
        list.forEach { pack.push(it) }
    }

    @JvmStatic
    fun marshalColMapStringString(pack: Pack, list: List<Map<String, String>>) {
        pack.push(list.size)
        list.forEach { marshalMapStringString(pack, it) }
    }
}

/** Each reader fills the given container in place, so it must be mutable. */
object UnmarshalContainer {
    @JvmStatic
    fun unmarshalMapStringString(unpack: Unpack, map: Map<String, String>) {
        repeat(unpack.popUint32()) { (map as MutableMap<String, String>)[unpack.popString()] = unpack.popString() }
    }

    @JvmStatic
    fun unmarshalColString(unpack: Unpack, list: MutableList<String>) {
        repeat(unpack.popUint32()) { list.add(unpack.popString()) }
    }

    @JvmStatic
    fun unmarshalColMapStringString(unpack: Unpack, list: MutableList<Map<String, String>>) {
        repeat(unpack.popUint32()) { list.add(mutableMapOf<String, String>().also { map -> unmarshalMapStringString(unpack, map) }) }
    }
}
