/*
 * Runs an action while the network still looks up but the server cannot be reached. during saves
 * the JVM-wide default ProxySelector and installs one that routes every URI to an HTTP proxy at
 * localhost port 1. It then runs the action and restores the saved selector in finally, even if
 * the action throws. Only connections that consult the default selector are affected.
 */
package com.ixlefen.letter.maker.textto.art.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Online, but the server cannot be reached: every connection goes through a proxy on a closed port.
 */
public final class ServerUnreachable {

    private ServerUnreachable() {
    }

    /** Runs `action` with the server unreachable, then reaches it directly again. */
    public static void during(Runnable action) {
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Nothing is expected to listen on port 1, so each connection is refused.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            action.run();
        } finally {
            ProxySelector.setDefault(direct);
        }
    }
}
