/*
 * Stand-in for the streaming SDK (com.veldano.streaming.config.R5Configuration): keeps the server
 * settings the app passes. The licence key is kept as given and never checked.
 */
package com.veldano.streaming.config;

import com.veldano.streaming.R5StreamProtocol;

public class R5Configuration {

    private final R5StreamProtocol protocol;
    private final String host;
    private final int port;
    private final String contextName;
    private final float bufferTime;
    private String licenseKey;
    private String bundleID;

    public R5Configuration(R5StreamProtocol protocol, String host, int port, String contextName, float bufferTime) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.contextName = contextName;
        this.bufferTime = bufferTime;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }
}
