/*
 * Stand-in for the streaming SDK (com.veldano.streaming.core.SDPTrack): the session description
 * of one media track.
 */
package com.veldano.streaming.core;

import java.util.HashMap;
import java.util.Map;

public class SDPTrack {

    public final Format format = new Format();

    public static class Format {
        public final Map<String, String> parameters = new HashMap<String, String>();
        public int sampleRate;
    }
}
