// Stand-in for the web router library com.github.soltezo.core (not served): the base of the host parsers.
package com.github.soltezo.core;

public abstract class AbstractHostParser {
    /** Called with the path when no method of the parser carries its alias. */
    public void onUnknownCommand(String command) {
    }
}
