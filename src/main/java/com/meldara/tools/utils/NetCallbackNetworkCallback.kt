/*
 * Receives system network events and fans each one out to every listener in NetState.callbacks,
 * then logs the listener keys and the event details under NetState.tag. Validated networks are
 * recorded in NetState.networks, keyed by transport type, and removed again when lost.
 * NetState.connected is set true on onAvailable and false once no recorded network remains. Every
 * callback rebuilds its log line in the one shared buffer.
 */
package com.meldara.tools.utils

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Pair
import androidx.annotation.RequiresApi
import com.meldara.tools.logger.LogHelper
import unnamed.NetState

class NetCallbackNetworkCallback : ConnectivityManager.NetworkCallback() {
    /**
     * Must be assigned before the callback is registered, or the first event throws
     * UninitializedPropertyAccessException. Each event clears it before appending.
     */
    lateinit var buffer: StringBuilder

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // This marks the device connected even before onCapabilitiesChanged records the network in
        // NetState.networks.
        NetState.connected.set(true)
        buffer.clear()
        buffer.append("[")
        NetState.callbacks.forEach {
            // runCatching swallows a listener's exception so the remaining listeners still run.
            // The key is appended before the call, so it appears in the log even if that listener
            // threw.
            runCatching {
                buffer.append(it.key)
                it.value.onAvailable(network)
            }
        }
        buffer.append("]")
        buffer.append("onAvailable-->Network: $network")
        LogHelper.instance
            .logWithTag(NetState.tag, "$buffer", android.util.Log.INFO)
    }

    /**
     * The system calls this only on API 29 and above.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        super.onBlockedStatusChanged(network, blocked)
        buffer.clear()
        buffer.append("[")
        NetState.callbacks.forEach {
            runCatching {
                buffer.append(it.key)
                it.value.onBlockedStatusChanged(network, blocked)
            }

        }
        buffer.append("]")
        buffer.append("onLinkPropertiesChanged-->Network: $network, blocked: $blocked")
        LogHelper.instance
            .logWithTag(NetState.tag, "$buffer", android.util.Log.INFO)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        buffer.clear()
        buffer.append("[")
        NetState.callbacks.forEach {
            runCatching {
                buffer.append(it.key)
                it.value.onCapabilitiesChanged(network, networkCapabilities)
            }
        }
        buffer.append("]")
        buffer.append("onCapabilitiesChanged-->Network: $network, NetworkCapabilities:${networkCapabilities}")
        LogHelper.instance
            .logWithTag(NetState.tag, "$buffer", android.util.Log.INFO)
        // Only validated networks are stored. A network with several transports is stored under
        // the first match in the order Wi-Fi, cellular, Ethernet, Bluetooth, VPN. A later event
        // for the same transport replaces the earlier entry.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                NetState.networks[NetworkCapabilities.TRANSPORT_WIFI] = Pair.create(network, networkCapabilities)
                LogHelper.instance
                    .logWithTag(NetState.tag, "onCapabilitiesChanged-->Network: $network, WIFI", android.util.Log.INFO)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                NetState.networks[NetworkCapabilities.TRANSPORT_CELLULAR] = Pair.create(network, networkCapabilities)
                LogHelper.instance
                    .logWithTag(NetState.tag, "onCapabilitiesChanged-->Network: $network, Cellular", android.util.Log.INFO)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                NetState.networks[NetworkCapabilities.TRANSPORT_ETHERNET] = Pair.create(network, networkCapabilities)
                LogHelper.instance
                    .logWithTag(NetState.tag, "onCapabilitiesChanged-->Network: $network, Ethernet", android.util.Log.INFO)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                NetState.networks[NetworkCapabilities.TRANSPORT_BLUETOOTH] = Pair.create(network, networkCapabilities)
                LogHelper.instance
                    .logWithTag(NetState.tag, "onCapabilitiesChanged-->Network: $network, Bluetooth", android.util.Log.INFO)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                NetState.networks[NetworkCapabilities.TRANSPORT_VPN] = Pair.create(network, networkCapabilities)
                LogHelper.instance
                    .logWithTag(NetState.tag, "onCapabilitiesChanged-->Network: $network, VPN", android.util.Log.INFO)
            } else {
                // Validated networks with none of these transports are only logged, never stored,
                // so they never keep connected true.
                LogHelper.instance
                    .logWithTag(NetState.tag, "onCapabilitiesChanged-->Network: $network, Other", android.util.Log.INFO)
            }
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        buffer.clear()
        buffer.append("[")
        NetState.callbacks.forEach {
            runCatching {
                buffer.append(it.key)
                it.value.onLinkPropertiesChanged(network, linkProperties)
            }
        }
        buffer.append("]")
        buffer.append("onLinkPropertiesChanged-->Network: $network, linkProperties: $linkProperties")
        LogHelper.instance
            .logWithTag(NetState.tag, "$buffer", android.util.Log.INFO)
    }

    /**
     * maxMsToLive is passed through unchanged to every listener.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        buffer.clear()
        buffer.append("[")
        NetState.callbacks.forEach {
            runCatching {
                buffer.append(it.key)
                it.value.onLosing(network, maxMsToLive)
            }
        }
        buffer.append("]")
        buffer.append("onLosing-->Network: $network, maxMsToLive: $maxMsToLive")
        LogHelper.instance
            .logWithTag(NetState.tag, "$buffer", android.util.Log.INFO)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        buffer.clear()
        buffer.append("[")
        NetState.callbacks.forEach {
            runCatching {
                buffer.append(it.key)
                it.value.onLost(network)
            }
        }
        buffer.append("]")
        buffer.append("onLost-->")
        buffer.append("[")
        // filterValues builds a separate map, so removing entries from NetState.networks inside
        // this block does not disturb the keys being iterated. Every transport entry holding the
        // lost network is both logged and removed.
        NetState.networks.filterValues { it.first == network }.keys.run {
            buffer.append(joinToString {
                when (it) {
                    NetworkCapabilities.TRANSPORT_CELLULAR -> "Cellular(${NetState.networks[it]})"
                    NetworkCapabilities.TRANSPORT_WIFI -> "WIFI(${NetState.networks[it]})"
                    NetworkCapabilities.TRANSPORT_ETHERNET -> "Ethernet(${NetState.networks[it]})"
                    else -> "Network: ${NetState.networks[it]}"
                }
            })
            forEach {
                NetState.networks.remove(it)
            }
        }
        buffer.append("]")
        LogHelper.instance
            .logWithTag(NetState.tag, "$buffer", android.util.Log.INFO)
        // For example, with Wi-Fi and cellular stored, losing Wi-Fi leaves cellular, so connected
        // stays true. Losing the last stored network sets it false.
        if (NetState.networks.isEmpty()) {
            NetState.connected.set(false)
        }
    }

    /**
     * The system calls this only on API 26 and above.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onUnavailable() {
        super.onUnavailable()
        buffer.clear()
        buffer.append("[")
        NetState.callbacks.forEach {
            runCatching {
                buffer.append(it.key)
                it.value.onUnavailable()
            }
        }
        buffer.append("]")
        // The log records what NetHelper reports as available at this moment.
        buffer.append("onUnavailable, current has net: ${NetHelper.getInstance().isNetworkAvailable()}")
        LogHelper.instance
            .logWithTag(NetState.tag, "$buffer", android.util.Log.INFO)
    }
}
