/*
 * Stand-in for the streaming SDK (com.veldano.streaming.R5StreamProtocol): the transport a
 * configuration names.
 */
package com.veldano.streaming;

public enum R5StreamProtocol {
    RTSP
}
