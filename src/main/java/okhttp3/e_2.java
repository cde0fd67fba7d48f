/*
 * Cloneable interface: execute returns b0_2 or throws IOException, L takes f_2; nested a_2 builds
 * from z_2.
 */
package okhttp3;

import java.io.IOException;

public interface e_2 extends Cloneable
{
	z_2 D();
	
	b0_2 execute() throws IOException;
	
	void L(f_2 callback);
	
	void cancel();
	
	boolean E();

	// 工厂
	interface a_2
	{
		okhttp3.e_2 a(z_2 request);
	}
}
