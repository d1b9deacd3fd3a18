package com.solviren.myfurniture.configs.messages;

import com.solviren.score.configs.messages.MessageInterface;

/**
 * The messages of the plug-in; each name is its key in messages.yml.
 */
public enum Message implements MessageInterface {
    /**
     * Each name is the key looked up in messages.yml; renaming a constant changes the key.
     */
    NOT_WHITELISTED_WORLD,
    PLAYER_LIMIT
}
