/*
 * Declares what callers can do with a connection: connect, disconnect, read and write byte ranges,
 * and query the last activity time and current session.
 */
package command;

import exceptions.LoginFailedException;
import exceptions.MessageException;

import java.io.IOException;
import java.util.Date;

interface Connector {
   void connect(String username, String password, int timeout) throws IOException, LoginFailedException, MessageException;

   boolean disconnect();

   Session getCurrentResult();

   Date getLastActivity();

   int read(byte[] data, int offset, int length);

   boolean write(byte[] data, int offset, int length);
}
