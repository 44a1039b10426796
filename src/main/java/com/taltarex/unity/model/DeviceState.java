package com.taltarex.unity.model;

/**
 * Device state kept from system broadcasts. ReceiverManager's battery receiver writes it while the
 * game is in the foreground.
 */
public class DeviceState {
    private static final DeviceState currentState = new DeviceState();

    /** Percent, 0 to 100. It reads 100 until the first battery broadcast arrives. */
    public int batteryLevel = 100;

    private DeviceState() {
    }

    public static DeviceState GetCurrentState() {
        return currentState;
    }
}
