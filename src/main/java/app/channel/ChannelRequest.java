/*
 * Combines Runnable with a_2 and declares no members of its own.
 */
package app.channel;

public interface ChannelRequest extends Runnable, anet.channel.request.a_2 {
}
