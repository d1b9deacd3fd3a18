// Stand-in for the host server's console: the lines a server owner types, plus the verbs that act as players'
// clients (join, tp, as, sneak, rightclick, rightclick-entity, leftclick, hotbar, dismount) and the listings
// (inventory, entities, packets, complete), wait and chunk unload|load.
package org.bukkit.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.world.EntitiesLoadEvent;
import org.bukkit.event.world.EntitiesUnloadEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

final class StandInConsole {
    private static final String USAGE = "Usage: join NAME | quit NAME | tp NAME X Y Z [YAW PITCH] | as NAME LINE | sneak NAME on|off | rightclick NAME"
            + " | rightclick-entity NAME | leftclick NAME | hotbar NAME SLOT | dismount NAME | inventory NAME | entities | packets NAME"
            + " | complete LINE | wait TICKS | chunk unload|load WORLD CX CZ | a server command";
    private final StandInServer s;

    StandInConsole(StandInServer s) { this.s = s; }

    void run(String line) {
        line = line.stripLeading().replace("\r", "");
        if (line.isBlank()) return;
        String[] a = line.split(" +");
        try {
            verb(line, a);
        } catch (NumberFormatException e) {
            StandInServer.print("Not a number: " + e.getMessage() + ". " + USAGE);
        } catch (Throwable t) {
            StandInServer.printStackTrace(t);
        }
    }

    private void verb(String line, String[] a) throws InterruptedException {
        switch (a[0]) {
            case "join":
                if (a.length != 2) break;
                if (s.getPlayerExact(a[1]) != null) {
                    StandInServer.print(a[1] + " is already online");
                    return;
                }
                PlayerJoinEvent join = new PlayerJoinEvent(s.join(a[1]), a[1] + " joined the game");
                s.getPluginManager().callEvent(join);
                if (join.getJoinMessage() != null) StandInServer.print(join.getJoinMessage());
                return;
            case "wait":
                if (a.length != 2) break;
                for (long i = Long.parseLong(a[1]), next = System.nanoTime(); i > 0 && !s.stopping; i--) {
                    s.tick();
                    next += 50_000_000L;
                    long sleep = next - System.nanoTime();
                    if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
                }
                return;
            case "entities":
                if (a.length != 1) break;
                List<StandInEntity> all = new ArrayList<>();
                s.worlds.values().forEach(w -> all.addAll(w.entities));
                StandInServer.print(all.size() + " entities" + all.stream().map(e -> "\n" + describe(e)).collect(Collectors.joining()));
                return;
            case "complete":
                if (a.length < 2) break;
                StandInServer.print("Completions: " + String.join(", ", s.complete(s.getConsoleSender(), line.substring(line.indexOf(' ') + 1))));
                return;
            case "chunk":
                if (a.length != 5 || !a[1].matches("unload|load")) break;
                chunk(a[1].equals("load"), a[2], Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                return;
            case "quit": case "tp": case "as": case "sneak": case "rightclick": case "rightclick-entity": case "leftclick": case "hotbar":
            case "dismount": case "inventory": case "packets":
                if (a.length < 2) break;
                StandInPlayer p = (StandInPlayer) s.getPlayerExact(a[1]);
                if (p == null) StandInServer.print("No player named " + a[1] + " is online");
                else if (!player(p, line, a)) break;
                return;
            default:
                s.dispatchCommand(s.getConsoleSender(), line);
                return;
        }
        StandInServer.print(USAGE);
    }

    private boolean player(StandInPlayer p, String line, String[] a) {
        switch (a[0]) {
            case "quit":
                quit(p);
                return a.length == 2;
            case "tp":
                if (a.length != 5 && a.length != 7) return false;
                Location to = new Location(p.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
                        a.length == 7 ? Float.parseFloat(a[5]) : p.location.getYaw(), a.length == 7 ? Float.parseFloat(a[6]) : p.location.getPitch());
                p.teleport(to);
                StandInServer.print("Teleported " + p.getName() + " to " + num(to.getX()) + ", " + num(to.getY()) + ", " + num(to.getZ()));
                return true;
            case "as":
                if (a.length < 3) return false;
                s.dispatchCommand(p, line.substring(line.indexOf(a[1]) + a[1].length()).trim());
                return true;
            case "sneak":
                if (a.length != 3 || !a[2].matches("on|off")) return false;
                PlayerToggleSneakEvent sneak = new PlayerToggleSneakEvent(p, a[2].equals("on"));
                s.getPluginManager().callEvent(sneak);
                if (!sneak.isCancelled()) p.setSneaking(sneak.isSneaking());
                return true;
            case "rightclick":
            case "leftclick":
                if (a.length != 2) return false;
                boolean right = a[0].equals("rightclick");
                if (!right) s.getPluginManager().callEvent(new PlayerAnimationEvent(p, PlayerAnimationType.ARM_SWING));
                RayTraceResult hit = p.rayTraceBlocks(5);
                // Fired once, for the main hand only; a real server can fire a second
                // PlayerInteractEvent for the off hand.
                s.getPluginManager().callEvent(hit == null
                        ? new PlayerInteractEvent(p, right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR, hand(p), null, BlockFace.SELF, EquipmentSlot.HAND)
                        : new PlayerInteractEvent(p, right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK, hand(p), hit.getHitBlock(), hit.getHitBlockFace(), EquipmentSlot.HAND));
                return true;
            case "rightclick-entity":
                if (a.length != 2) return false;
                rightClickEntity(p);
                return true;
            case "hotbar":
                if (a.length != 3) return false;
                int slot = Integer.parseInt(a[2]), previous = p.getInventory().getHeldItemSlot();
                if (slot < 0 || slot > 8) return false;
                if (slot == previous) return true;
                PlayerItemHeldEvent held = new PlayerItemHeldEvent(p, previous, slot);
                s.getPluginManager().callEvent(held);
                if (!held.isCancelled()) p.getInventory().setHeldItemSlot(slot);
                return true;
            case "dismount":
                if (a.length != 2) return false;
                if (p.vehicle == null) StandInServer.print(p.getName() + " is not riding anything");
                else if (!p.leaveVehicle()) StandInServer.print(p.getName() + " could not dismount (cancelled)");
                return true;
            case "inventory":
                if (a.length != 2) return false;
                StandInPlayerInventory inv = (StandInPlayerInventory) p.getInventory();
                StandInServer.print("Inventory of " + p.getName() + " (held slot " + inv.getHeldItemSlot() + "):" + inv.describe());
                if (p.openTop != null) StandInServer.print("Open inventory \"" + p.openTop.title.get() + "\" (" + p.openTop.getSize() + " slots):" + p.openTop.describe());
                return true;
            default:
                if (a.length != 2) return false;
                Map<String, Integer> counts = new TreeMap<>();
                for (Object packet : StandInClient.received(p)) counts.merge(packet.getClass().getSimpleName(), 1, Integer::sum);
                StandInServer.print(counts.isEmpty() ? "No packets received by " + p.getName() : "Packets received by " + p.getName() + ":"
                        + counts.entrySet().stream().map(e -> "\n  " + e.getKey() + ": " + e.getValue()).collect(Collectors.joining()));
                return true;
        }
    }

    private static org.bukkit.inventory.ItemStack hand(StandInPlayer p) { return p.getInventory().getItem(p.getInventory().getHeldItemSlot()); }

    void quit(StandInPlayer p) {
        PlayerQuitEvent quit = new PlayerQuitEvent(p, p.getName() + " left the game");
        s.getPluginManager().callEvent(quit);
        if (quit.getQuitMessage() != null) StandInServer.print(quit.getQuitMessage());
        p.closeInventory();
        if (p.vehicle != null) p.leaveVehicle();
        p.online = false;
        s.players.values().remove(p);
        p.world().entities.remove(p);
    }

    /** The nearest entity box the player's view ray enters within 5 blocks, before any block. */
    private void rightClickEntity(StandInPlayer p) {
        Location eye = p.getEyeLocation();
        Vector d = eye.getDirection();
        RayTraceResult block = p.rayTraceBlocks(5);
        double best = block == null ? 5 : block.getHitPosition().distance(eye.toVector());
        StandInEntity target = null;
        for (StandInEntity e : p.world().entities) {
            double w = e.size()[0] / 2, h = e.size()[1];
            if (e == p || w == 0 || e instanceof Item || !p.canSee(e)) continue;
            double[] o = {eye.getX(), eye.getY(), eye.getZ()}, dir = {d.getX(), d.getY(), d.getZ()};
            double[] lo = {e.location.getX() - w, e.location.getY(), e.location.getZ() - w}, hi = {e.location.getX() + w, e.location.getY() + h, e.location.getZ() + w};
            double tIn = 0, tOut = best;
            for (int i = 0; i < 3 && tIn <= tOut; i++) {
                if (dir[i] == 0) {
                    if (o[i] < lo[i] || o[i] > hi[i]) tIn = Double.MAX_VALUE;
                    continue;
                }
                double t1 = (lo[i] - o[i]) / dir[i], t2 = (hi[i] - o[i]) / dir[i];
                tIn = Math.max(tIn, Math.min(t1, t2));
                tOut = Math.min(tOut, Math.max(t1, t2));
            }
            if (tIn <= tOut && tIn <= best) {
                best = tIn;
                target = e;
            }
        }
        if (target == null) {
            StandInServer.print(p.getName() + " is not looking at an entity");
            return;
        }
        Vector at = eye.toVector().add(d.multiply(best)).subtract(target.location.toVector());
        // Only the at-entity event is fired; a real server also fires a plain
        // PlayerInteractEntityEvent for the same click.
        s.getPluginManager().callEvent(new PlayerInteractAtEntityEvent(p, target, at, EquipmentSlot.HAND));
    }

    private void chunk(boolean load, String worldName, int cx, int cz) {
        StandInWorld w = s.worlds.get(worldName);
        if (w == null) {
            StandInServer.print("No world named " + worldName);
            return;
        }
        List<Integer> key = List.of(cx, cz);
        if (load == w.isChunkLoaded(cx, cz)) {
            StandInServer.print("Chunk " + cx + " " + cz + " of " + worldName + " is already " + (load ? "loaded" : "unloaded"));
            return;
        }
        if (load) {
            List<Entity> list = StandInServer.restore(w, w.unloaded.remove(key));
            s.getPluginManager().callEvent(new EntitiesLoadEvent(w.getChunkAt(cx, cz), list));
            StandInServer.print("Loaded chunk " + cx + " " + cz + " of " + worldName + " (" + list.size() + " entities)");
            return;
        }
        List<Entity> list = new ArrayList<>();
        for (Entity e : w.getChunkAt(cx, cz).getEntities()) if (e.getType() != EntityType.PLAYER) list.add(e);
        s.getPluginManager().callEvent(new EntitiesUnloadEvent(w.getChunkAt(cx, cz), new ArrayList<>(list)));
        List<Map<String, Object>> saved = new ArrayList<>();
        for (Entity e : list) {
            StandInEntity se = (StandInEntity) e;
            for (StandInEntity rider : new ArrayList<>(se.passengers)) if (!list.contains(rider)) rider.leaveVehicle();
            saved.add(se.save());
        }
        w.entities.removeAll(list);
        w.unloaded.put(key, saved);
        StandInServer.print("Unloaded chunk " + cx + " " + cz + " of " + worldName + " (" + list.size() + " entities)");
    }

    private String describe(StandInEntity e) {
        StringBuilder sb = new StringBuilder(e.uuid + " " + e.type + " " + e.getWorld().getName() + " " + num(e.location.getX()) + " "
                + num(e.location.getY()) + " " + num(e.location.getZ()));
        if (e.location.getYaw() != 0 || e.location.getPitch() != 0) sb.append(" yaw=").append(num(e.location.getYaw())).append(" pitch=").append(num(e.location.getPitch()));
        if (e instanceof StandInPlayer) sb.append(" name=").append(e.getName());
        else if (e.customName != null) sb.append(" name=\"").append(e.customName).append('"');
        if (!e.pdc.isEmpty()) sb.append(" pdc={").append(e.pdc.describe()).append('}');
        if (e.vehicle != null) sb.append(" vehicle=").append(e.vehicle.uuid);
        if (!e.passengers.isEmpty()) sb.append(" passengers=").append(e.passengers.stream().map(x -> x.uuid.toString()).collect(Collectors.toList()));
        if (e instanceof ItemDisplay) sb.append(" item=").append(StandInItemMeta.describe(((ItemDisplay) e).getItemStack()));
        if (e instanceof Item) sb.append(" item=").append(StandInItemMeta.describe(((Item) e).getItemStack()));
        if (e instanceof TextDisplay && ((TextDisplay) e).getText() != null) sb.append(" text=\"").append(((TextDisplay) e).getText()).append('"');
        for (String flag : e.flagNames()) sb.append(' ').append(flag);
        List<String> hiddenFrom = new ArrayList<>();
        for (StandInPlayer p : s.players.values()) if (!p.canSee(e)) hiddenFrom.add(p.getName());
        if (!hiddenFrom.isEmpty()) sb.append(" hidden-from=").append(hiddenFrom);
        return sb.toString();
    }

    private static String num(double d) { return BigDecimal.valueOf(Math.round(d * 1000) / 1000.0).stripTrailingZeros().toPlainString(); }
}
