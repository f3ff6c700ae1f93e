// Stand-in for the host's channel core: the channel the user is in and who is on its top mic.
package com.yymobile.core;

import com.yymobile.core.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.List;

public interface IChannelLinkCore {
    long getCurrentTopMicId();

    ChannelInfo getCurrentChannelInfo();

    void appendChannelMsg(ChannelMessage message);

    final class ChannelInfo {
        public long topSid;
    }

    /** The channel the host has joined; the host sets it as the user moves between channels. */
    final class StandIn implements IChannelLinkCore {
        public long topMicId;
        public final ChannelInfo channelInfo = new ChannelInfo();
        public final List<ChannelMessage> messages = new ArrayList<>();

        @Override
        public long getCurrentTopMicId() {
            return topMicId;
        }

        @Override
        public ChannelInfo getCurrentChannelInfo() {
            return channelInfo;
        }

        @Override
        public void appendChannelMsg(ChannelMessage message) {
            messages.add(message);
        }
    }
}
