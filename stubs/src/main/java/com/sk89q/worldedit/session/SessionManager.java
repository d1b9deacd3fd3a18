// Stand-in for WorldEdit (com.sk89q.worldedit.session.SessionManager): one session per player, kept in memory.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
    private final Map<UUID, LocalSession> sessions = new ConcurrentHashMap<>();

    public LocalSession get(SessionOwner owner) {
        return sessions.computeIfAbsent(owner.getUniqueId(), uuid -> new LocalSession());
    }

    public void clear() {
        sessions.clear();
    }
}
