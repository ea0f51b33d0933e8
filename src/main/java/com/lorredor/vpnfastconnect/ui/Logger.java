/*
 * Logging methods whose bodies are empty, so any call to them has no effect.
 */
package com.lorredor.vpnfastconnect.ui;

public class Logger
{
    public static void logInfo(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }
}
