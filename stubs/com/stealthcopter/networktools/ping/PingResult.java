/*
 * Stand-in for the AndroidNetworkTools library's PingResult, which no registry here serves: only
 * the member that this app calls, the time that one ping took, in ms.
 */
package com.stealthcopter.networktools.ping;

public class PingResult {
    private final float timeTaken;

    public PingResult(float timeTaken) {
        this.timeTaken = timeTaken;
    }

    public float getTimeTaken() {
        return timeTaken;
    }
}
