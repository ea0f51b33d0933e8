package com.lorredor.vpnfastconnect.ui;

/**
 * Every method has an empty body, so calls log nothing.
 */
public class Logger
{
    public static void logInfo(String message, String className) {
    }

    public static void logDebug(String message, String className) {
    }

    public static void logWarning(String message, String className) {
    }
}
