// Stand-in for the outline tunnel library's org.outline.shadowsocks.ShadowsocksConfig (not served
// by Maven Central): a plain data holder; only the members the app calls exist.
package org.outline.shadowsocks;

public class ShadowsocksConfig {
    public String host;
    public int port;
    public String password;
    public String method;
    public byte[] prefix;
}
