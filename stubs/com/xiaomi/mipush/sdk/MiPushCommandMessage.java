/* Stand-in for the Xiaomi push SDK's command message: the arguments of a command's result. */
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    private final List<String> commandArguments;

    public MiPushCommandMessage(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
