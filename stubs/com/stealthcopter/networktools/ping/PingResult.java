/*
 * Stand-in for the AndroidNetworkTools library's PingResult, which no registry here serves: only
 * the members that this app calls: whether the host answered, and the time that one ping took,
 * in ms.
 */
package com.stealthcopter.networktools.ping;

public class PingResult {
    private final boolean reachable;
    private final float timeTaken;

    public PingResult(boolean reachable, float timeTaken) {
        this.reachable = reachable;
        this.timeTaken = timeTaken;
    }

    public boolean isReachable() {
        return reachable;
    }

    public float getTimeTaken() {
        return timeTaken;
    }
}
