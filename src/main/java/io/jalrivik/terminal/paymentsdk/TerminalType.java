/*
 * Terminal kinds that the helper's init switch knows how to set up.
 */
package io.jalrivik.terminal.paymentsdk;

public enum TerminalType {
    NAB;
}
