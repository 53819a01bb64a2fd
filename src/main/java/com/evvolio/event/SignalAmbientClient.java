/*
 * register() has an empty body, so calling it installs nothing.
 */
package com.evvolio.event;

public class SignalAmbientClient {

    public static void register() {
    }

}
