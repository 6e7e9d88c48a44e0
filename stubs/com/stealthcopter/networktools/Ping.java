/*
 * Stand-in for the AndroidNetworkTools library's Ping, which no registry here serves: a small
 * working replacement with only the members that this app calls. It really pings: it resolves
 * the address (UnknownHostException when it can't) and times a reachability check of it within
 * the timeout.
 */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {
    private final String address;
    private int timeOutMillis = 1000;

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public PingResult doPing() throws UnknownHostException {
        InetAddress inetAddress = InetAddress.getByName(address);
        long start = System.nanoTime();
        boolean reachable = false;
        try {
            // The library first runs the system ping command; this stub uses only isReachable.
            reachable = inetAddress.isReachable(timeOutMillis);
        } catch (IOException e) {
            // A failed check counts as unanswered.
        }
        return new PingResult(reachable, (System.nanoTime() - start) / 1000000f);
    }
}
