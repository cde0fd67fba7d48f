/*
 * Interface with text, ByteString and int/String methods returning boolean, cancel, and a nested
 * builder.
 */
package okhttp3;

import okio.ByteString;

public interface e0_2
{
	boolean b(String text);
	
	boolean a(ByteString bytes);
	
	boolean g(int code, String reason);
	
	void cancel();

	interface a_2
	{
		okhttp3.e0_2 b(z_2 request, f0_2 listener);
	}
}
