/*
 * Serializable pair of a server host and an enabled flag; the no-arg constructor leaves host null
 * and enabled false.
 */
package com.meldara.communication.object;

import java.io.Serializable;

public class NatServerConfig implements Serializable
{
    public String host;
    public boolean enabled;

    public NatServerConfig()
    {
    }

    public String getHost()
    {
        return host;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public NatServerConfig(String host, boolean enabled)
    {
        this.host = host;
        this.enabled = enabled;
    }
}
