/*
 * Names the two directions of data transfer.
 */
package command;

public enum Direction {
    Incoming,
    Outgoing
}
