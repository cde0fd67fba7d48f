/*
 * Two callbacks on an e_2: one with an IOException, one with a b0_2.
 */
package okhttp3;

import java.io.IOException;

public interface f_2
{
	void b(e_2 call, IOException e);

	void c(e_2 call, b0_2 response) throws IOException;
}
