// Stand-in for the outline tunnel library's org.outline.shadowsocks.XrayConfig (not served by
// Maven Central): a plain data holder; only the members the app calls exist.
package org.outline.shadowsocks;

public class XrayConfig {
    public String host;
    public String config;
}
