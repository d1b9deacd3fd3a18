// Stand-in for the events library (com.solviren.sevents.EventName): the events of this library a plug-in can ask to be
// registered for.
package com.solviren.sevents;

public enum EventName {
    PROJECTILE_HIT_ENTITY_EVENT, PROJECTILE_HIT_PLAYER_EVENT
}
