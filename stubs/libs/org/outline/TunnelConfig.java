// Stand-in for the outline tunnel library's org.outline.TunnelConfig (not served by Maven Central):
// a plain data holder for one VPN tunnel config; only the members the app calls exist.
package org.outline;

import org.outline.shadowsocks.ShadowsocksConfig;
import org.outline.shadowsocks.XrayConfig;

public class TunnelConfig {
    public String id;
    public String tunnelType;
    public ShadowsocksConfig proxy;
    public XrayConfig xrayConfig;
}
