/*
 * Declares two operations, refill and bulk, each taking a quick flag.
 */
package net.valnoren.util;

public interface StonecutterRefillAccess {
    void remastered$refill(boolean quick);
    void remastered$bulk(boolean quick);
}
