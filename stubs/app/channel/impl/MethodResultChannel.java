/*
 * Stands in for Flutter's MethodChannel.Result under the name ObjectWrapper casts to; it is
 * channels.ChannelResult.
 */
package app.channel.impl;

import channels.ChannelResult;

public interface MethodResultChannel extends ChannelResult {
}
