package barcode.ipc;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Collection;

/**
  * This class is used to unwrap exceptions passed between processes
  * through IPC.
  */
public abstract class ExceptionUnwrapper extends IllegalStateException
{
	/**
	  * Method for retrieving a specific exception type from an IPC
	  * wrapped exception. The received exception is checked to see that
	  * it is wrapping a specific type (or a sub-type) of exception. If so,
	  * the wrapped exception is thrown. If not, false is returned.
	  *
	  * @param exceptionType the expected exception type
	  * @param e the exception to check
	  */
	public static boolean isWrappedType(IllegalStateException e, Class exceptionType)
	{
		String s = e.getMessage();
		if(s == null) return false;
		if(s.startsWith("data;"))
		{
			byte abyte0[] = Base64.decode(s.substring("data;".length()), 0);
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
			try
			{
				Object exception = (new ObjectInputStream(bytearrayinputstream)
				{
					// Only exceptions and what they hold (stack frames, the list of suppressed ones) are read.
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
					{
						Class<?> type = super.resolveClass(desc);
						Class<?> element = type;
						while(element.isArray())
							element = element.getComponentType();
						if(Throwable.class.isAssignableFrom(element) || element == StackTraceElement.class
								|| (Collection.class.isAssignableFrom(element) && element.getName().startsWith("java.util.")))
							return type;
						throw new InvalidClassException(desc.getName(), "not part of an exception");
					}
				}).readObject();
				if(!(exception instanceof Throwable))
					throw new RuntimeException("Internal error. Received exception is not a throwable");
				Throwable throwable = (Throwable)exception;
				throwable.fillInStackTrace();
				if(exceptionType.isAssignableFrom(throwable.getClass())) 
					throw ExceptionUnwrapper.<RuntimeException>sneakyThrow((Exception)throwable);
			}
			catch(IOException ioexception)
			{
				throw new RuntimeException("Internal error. Exception data is corrupt", ioexception);
			}
			catch(ClassNotFoundException classnotfoundexception)
			{
				throw new RuntimeException("Internal error. Exception class could not be found.", classnotfoundexception);
			}
		}					
		else if(s.startsWith("error;"))
		{
			int length = "error;".length();
			String message = s.substring(length);
			throw new RuntimeException("Exception could not be serialized through IPC: " + message);
		}
		return false;
	}

	/**
	  * Method for retrieving a specific exception from a wrapped exception,
	  * or rethrowing the specified exception. See {@link #isWrappedType(IllegalStateException, Class)}.
	  * If the exception specified is anything except an IPC wrapped exception
	  * of the specified type, the specified exception {@code e} is
	  * rethrown.
	  *
	  * @param e the exception to unwrap or rethrow
	  * @param exceptionType the exception type to unwrap/rethrow.
	  * @throws RuntimeException if the IPC wrapped exception was corrupted.
	  */
	public static Object rethrowUnwrapped(IllegalStateException e, Class exceptionType)
	{
		if(isWrappedType(e, exceptionType)) 
			throw new AssertionError();
		else
		{
			if(e instanceof RuntimeException) 
				throw (RuntimeException) e;
			else
				throw new RuntimeException(e);
		}
	}    

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
