/*
 * Stand-in for the streaming SDK (com.veldano.streaming.media.IDataSource): a media source that
 * carries an SDP track.
 */
package com.veldano.streaming.media;

import com.veldano.streaming.core.SDPTrack;

public interface IDataSource {

    String getName();

    SDPTrack getSDPTrack();

    void setSDPTrack(SDPTrack track);
}
