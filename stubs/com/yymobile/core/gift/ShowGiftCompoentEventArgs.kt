// Stand-in for the host's event that opens its gift panel, optionally on one gift.
package com.yymobile.core.gift

class ShowGiftCompoentEventArgs @JvmOverloads constructor(val isLandscape: Boolean, val giftId: Int = 0)
