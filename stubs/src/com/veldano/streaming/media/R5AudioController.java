/*
 * Stand-in for the streaming SDK (com.veldano.streaming.media.R5AudioController): holds the audio
 * settings of a stream.
 */
package com.veldano.streaming.media;

public class R5AudioController {

    public int sampleRate = 44100;
}
