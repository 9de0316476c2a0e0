// Stand-in for the VPN device's packet engine (the native forwarder between the TUN interface and
// the Shadowsocks or Xray proxy), which is not rebuilt here. It holds the TUN interface while the
// tunnel runs and closes it on stop; it forwards no packets.
package standin.vpn;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class PacketEngine {
    private final ParcelFileDescriptor tun;

    public PacketEngine(ParcelFileDescriptor tun) {
        this.tun = tun;
    }

    public void stop() {
        try {
            tun.close();
        } catch (IOException ignored) {
        }
    }
}
