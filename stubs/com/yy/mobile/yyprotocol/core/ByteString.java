// Stand-in for the host's protocol library: the body bytes of one message.
package com.yy.mobile.yyprotocol.core;

public class ByteString {
    private byte[] bytes;

    public ByteString() {
        this(new byte[0]);
    }

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
