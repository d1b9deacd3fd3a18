// Stand-in for the framework library (com.solviren.score.configs.messages.MessageInterface): a message of a plug-in
// (an enum constant: its name is the key in the plug-in's messages file).
package com.solviren.score.configs.messages;

import java.util.Arrays;
import java.util.List;

public interface MessageInterface {

    String name();

    static List<MessageInterface> getMessagesEnum(MessageInterface[] values) {
        return Arrays.asList(values);
    }
}
