/*
 * Stands in for Flutter's BinaryMessenger: the handlers of each channel, by name.
 */
package app.messaging;

import app.channel.TaskRunner;

import java.util.HashMap;

public class Messenger {
    public final HashMap<String, TaskRunner> handlers = new HashMap<>();
}
