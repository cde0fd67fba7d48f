/*
 * intercept takes a nested a_2 chain; the chain exposes D, a(z_2), b and call.
 */
package okhttp3;

import java.io.IOException;

public interface v_2
{
	b0_2 intercept(v_2.a_2 chain) throws IOException;
	
	interface a_2
	{
		z_2 D();
		
		b0_2 a(z_2 request) throws IOException;
		
		i_2 b();
		
		e_2 call();
	}
}
