// Stand-in for WorldEdit (com.sk89q.worldedit.session.SessionOwner): who a WorldEdit session belongs to.
package com.sk89q.worldedit.session;

import java.util.UUID;

public interface SessionOwner {
    UUID getUniqueId();
}
