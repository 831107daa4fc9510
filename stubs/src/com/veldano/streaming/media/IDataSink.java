/*
 * Stand-in for the streaming SDK (com.veldano.streaming.media.IDataSink): where a source hands its
 * encoded packets.
 */
package com.veldano.streaming.media;

import java.util.ArrayList;
import java.util.List;

public interface IDataSink {

    void write(PacketDataGroup group);

    void videoCodecReady();

    boolean networkIsReady();

    void updateStreamMeta();

    class PacketData {
        public byte[] outData;
    }

    class PacketDataGroup {
        public List<PacketData> packets = new ArrayList<PacketData>();
        public Object source;
        public long timeUS;
        private boolean key;

        public void setKey(boolean key) {
            this.key = key;
        }

        public boolean isKeyFrame() {
            return key;
        }
    }
}
