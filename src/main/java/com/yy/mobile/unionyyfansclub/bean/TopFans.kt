package com.yy.mobile.unionyyfansclub.bean

import java.io.Serializable

/**
 * One of the club's leading fans.
 */
class TopFans : Serializable {
    /**
     * Serializable, so it can be put in a Bundle. avatar is never null.
     */
    var avatar: String = ""
}
