/*
 * Symbol buffering choices: buffer all, transmit any in set, passthrough, NotSupport.
 */
package settings;

public enum SymbolBufferMode {
    BufferAllSymbols,
    TransmitAnySymbolInSet,
    PassthroughAllSymbols,
    NotSupport;
}
