/*
 * Stand-in for the streaming SDK (com.veldano.streaming.source.R5Microphone): the audio source a
 * publishing stream is given; it records nothing.
 */
package com.veldano.streaming.source;

public class R5Microphone {
}
