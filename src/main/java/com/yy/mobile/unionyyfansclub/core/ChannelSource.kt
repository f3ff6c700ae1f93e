package com.yy.mobile.unionyyfansclub.core

/**
 * Describe:用户标识 接入方
 * FansClub 信息
 */

enum class ChannelSource(val type: Int) {
    /**
     * Each entry carries an integer type code alongside its name.
     */
    YY(0),
    VIVO(1),
}
