package command;

/**
 * The current result session of a connector; AbstractConnector keeps none.
 */
public class Session {
}
