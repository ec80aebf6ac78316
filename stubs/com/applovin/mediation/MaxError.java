// Stand-in for an AppLovin MAX error: no ad server here, so every request that does not fill reports "No Fill".
package com.applovin.mediation;

public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
