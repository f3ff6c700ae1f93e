// Stand-in for the host's broadcast events that the plug-in listens to.
package com.yy.mobile.plugin.main.events

import com.yymobile.core.ent.protos.IEntProtocol

/** A decoded answer or push of the service. */
class IEntClient_onReceive_EventArgs(val protocol: IEntProtocol)

class IChannelLinkClient_leaveCurrentChannel_EventArgs

class IAuthClient_onLogout_EventArgs
